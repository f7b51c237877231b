package com.zenmemex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Request codes of the image picking steps (camera, gallery, crop) and the bitmap work around
 * them: decoding a picked or cropped file, a round copy for avatars, resizing, Base64 for upload.
 */
public class MediaUtils {

    public static final int REQUEST_IMAGE_CAPTURE = 5001;
    public static final int REQUEST_IMAGE_GALLERY = 5002;
    public static final int REQUEST_IMAGE_CROPPING_CODE = 5003;

    /** Decoded images are halved while both sides stay at least this many pixels. */
    private static final int REQUIRED_SIZE = 512;

    /**
     * Decodes the file, downsampled by powers of two while both sides stay at least 512 px (a
     * 4000x3000 photo decodes at 1000x750). Returns null when the file can't be decoded.
     */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int width = bounds.outWidth, height = bounds.outHeight;
        int scale = 1;
        while (width / 2 >= REQUIRED_SIZE && height / 2 >= REQUIRED_SIZE) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * decodeFile cut to the oval inscribed in the image, transparent outside it (a circle for a
     * square crop). Returns null when the file can't be decoded.
     */
    public static Bitmap decodeFileCircle(File file) {
        Bitmap b = decodeFile(file);
        if (b == null) return null;
        Bitmap output = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, b.getWidth(), b.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(new RectF(rect), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(b, rect, rect, paint);
        b.recycle();
        return output;
    }

    /**
     * The bitmap scaled to exactly newWidth x newHeight.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
    }

    /**
     * The bitmap as PNG, Base64 encoded (Base64.DEFAULT) for an upload's image part.
     */
    public static String getStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}
