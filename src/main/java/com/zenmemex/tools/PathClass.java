/*
 * Turns a content Uri into a filesystem path string by reading the MediaStore DATA column of the
 * matching row. The two image methods for older API levels query the given Uri directly and return
 * null when no path is found. The two API 19 methods (images and videos) first check for a
 * document Uri, take the row id from its document id and look it up in the external media table.
 * Those two return an empty string when nothing matches, and the plain Uri path when the Uri is
 * not a document Uri.
 */
package com.zenmemex.tools;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

public class PathClass {

    // Used for only before API 11
    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri)
    {
        // The projection holds only the DATA column, so the cursor carries just the path;
        // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks that column.
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // moveToFirst is false on an empty result, so a Uri that matches no row yields
                // null rather than an exception.
                return cursor.moveToFirst() ? cursor.getString(column_index) : null;
            } finally {
                // The finally block closes the cursor on both the return and the throw path.
                cursor.close();
            }
        } else
            return null;
    }

    //  Used for only API 11 and up
    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri)
    {
        String[] proj = { MediaStore.Images.Media.DATA };
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        // Calling loadInBackground directly runs the query on the calling thread.
        Cursor cursor = cursorLoader.loadInBackground();

        if(cursor != null){
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst())
                result = cursor.getString(column_index);
            cursor.close();
        }
        return result;
    }

    //    Used for only API 19 and up
    public static String getRealPathFromURI_API19(Context context, Uri uri)
    {
        Log.d("uri",uri.getPath());

        // This empty string is what the caller gets when the Uri is a document Uri but its id does
        // not split into exactly two parts, or when no row matches.
        String filePath = "";

        if (DocumentsContract.isDocumentUri(context, uri))
        {
            String wholeID = DocumentsContract.getDocumentId(uri);
            Log.d("wholeID", wholeID);
            // Split at colon, use second item in the array
            String[] parts = wholeID.split(":");

            // A document id such as "image:42" splits into ["image", "42"], so id becomes "42". An
            // id with no colon, or with a second colon, fails this check and leaves filePath
            // empty.
            if (parts.length == 2)
            {
                String id = parts[1];

                String[] column = { MediaStore.Images.Media.DATA };

                // where id is equal to
                String sel = MediaStore.Images.Media._ID + "=?";

                // Only the numeric part is used; the prefix before the colon is ignored, and the
                // row is always looked up in the external images table.
                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{ id }, null);

                int columnIndex = cursor.getColumnIndex(column[0]);

                if (cursor.moveToFirst())
                {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        else
            filePath = uri.getPath();
        return filePath;
    }

    /**
     * Follows the same steps as getRealPathFromURI_API19, but reads the DATA column from the
     * external video table, so an image document id finds no row unless a video shares that _ID.
     */
    public static String getVideoRealPathFromURI_API19(Context context, Uri uri)
    {
        String filePath = "";

        if (DocumentsContract.isDocumentUri(context, uri))
        {
            String wholeID = DocumentsContract.getDocumentId(uri);
            Log.d("wholeID", wholeID);

            // Split at colon, use second item in the array
            String[] parts = wholeID.split(":");

            if (parts.length == 2)
            {
                String id = parts[1];

                String[] column = { MediaStore.Video.Media.DATA };

                // where id is equal to
                String sel = MediaStore.Video.Media._ID + "=?";

                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{ id }, null);

                int columnIndex = cursor.getColumnIndex(column[0]);

                if (cursor.moveToFirst())
                {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        else
            filePath = uri.getPath();

        return filePath;
    }

}
