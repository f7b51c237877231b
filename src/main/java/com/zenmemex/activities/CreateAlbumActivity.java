/*
 * Lets the user create a named album on the server and optionally add one photo taken with the
 * camera or picked from the gallery. The chosen image is kept as a Bitmap for the preview and as a
 * Base64 PNG string sent as a form field. Album creation and photo upload share one network path
 * through the HttpNetworkBase callbacks: isCreateAlbum tells httpPost which multipart body and
 * endpoint to use. After a successful create reply, httpAfterPost stores the returned albumId,
 * clears the flag and starts the upload request. A successful upload reply shows a toast, sets
 * RESULT_OK and finishes the activity.
 */
package com.zenmemex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import java.io.ByteArrayOutputStream;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * This Provides the User A Posibility to Create Custom Album and Upload Photos to it.
 *
 */
public class CreateAlbumActivity extends BaseActivityLight implements HttpNetworkBase {

    private static final String TAG = CreateAlbumActivity.class.getSimpleName();
    private EditText albumName, albumDesc;
    private TextView tv_add_photos_hint;
    private ImageView iv_album_photo, iv_album_photo_icon;
    private Button addPhoto, createNewAlbumBtn;
    private Bitmap imageBitmap;
    private MultipartEntity reqEntity;
    private String editedImageStr;
    private Context mContext;

    private String albumId;
    private int imgWidth, imgHeight;

    private TextView mActionBarTitle, mActionBarBackLbl;
    private boolean isCreateAlbum = false, isImageUpload = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_album);
        mContext = this;
        initUI();

        // Screen width and height in pixels, later passed to MediaUtils.getResizedBitmap as the
        // target size for gallery images.
        DisplayMetrics dis = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dis);
        imgWidth = dis.widthPixels;
        imgHeight = dis.heightPixels;


        // Replaces the action bar content with a custom view holding the title and a back label
        // that calls onBackPressed.
        LayoutInflater inflator = LayoutInflater.from(this);
        View actionView = inflator.inflate(R.layout.action_bar_activities_list,
                null);
        mActionBarTitle = (TextView) actionView.findViewById(R.id.tv_title);
        mActionBarTitle.setText(getResources().getString(R.string.create_album));
        mActionBarBackLbl = (TextView) actionView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getActionBar().setCustomView(actionView);
        getActionBar().setDisplayShowCustomEnabled(true);

    }


    private void initUI() {
        albumDesc = (EditText) findViewById(R.id.albumDesc);
        albumName = (EditText) findViewById(R.id.albumName);
        tv_add_photos_hint = (TextView) findViewById(R.id.tv_add_photos_hint);
        iv_album_photo = (ImageView) findViewById(R.id.iv_album_photo);
        iv_album_photo_icon = (ImageView) findViewById(R.id.iv_album_photo_icon);


        createNewAlbumBtn = (Button) findViewById(R.id.createNewAlbum);
        createNewAlbumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String albumNameStr, albumDescStr;
                albumNameStr = albumName.getText().toString();
                albumDescStr = albumDesc.getText().toString();

                // Whitespace-only names count as empty and are rejected; the description may be
                // blank.
                if (albumNameStr.trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_enter_album_name), Toast.LENGTH_SHORT).show();
                } else {
                    if (!UtilityMethods.isInternetConnected(mContext))
                        UtilityMethods.showDialog(mContext, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
                    else {
                        // Set before the request so httpPost builds the create request instead of
                        // the photo upload.
                        isCreateAlbum = true;
                        APIAccess.fetchData(CreateAlbumActivity.this, mContext, CreateAlbumActivity.this);
                        AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "clicked on create album button", "album created...", 0);
                    }
                }
            }
        });
        addPhoto = (Button) findViewById(R.id.addPhotoToNewAlbum);
        addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "clicked on add photo ", "Photo Added To New Album..."+albumName.getText().toString(), 0);
                selectImage();
            }
        });
    }

    /**
     * Both branches set imageBitmap and editedImageStr and hide the empty-state icon and hint. A
     * failure shows a toast and returns before the upload check below, and a cancelled result
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult()");
        // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail Bitmap in the "data"
        // extra, and that thumbnail is what gets previewed and encoded here.
        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                Bundle extras = data.getExtras();
                imageBitmap = (Bitmap) extras.get("data");
                if (imageBitmap == null) {
                    Toast.makeText(mContext, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                editedImageStr = getStringFromBitmap(imageBitmap);
                iv_album_photo.setImageBitmap(imageBitmap);
                iv_album_photo_icon.setVisibility(View.GONE);
                tv_add_photos_hint.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};

                // The gallery result is a content Uri; the media store's DATA column gives the
                // file path so the image can be decoded from disk.
                Cursor cursor = managedQuery(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String selectedImagePath = cursor.getString(column_index);
                Bitmap bm;

                // The full-size image is decoded, then scaled by MediaUtils against the screen
                // dimensions measured in onCreate before it is encoded.
                bm = BitmapFactory.decodeFile(selectedImagePath);
                bm = MediaUtils.getResizedBitmap(bm, imgWidth, imgHeight);


                editedImageStr = getStringFromBitmap(bm);
                imageBitmap = bm;
                iv_album_photo.setImageBitmap(imageBitmap);
                iv_album_photo_icon.setVisibility(View.GONE);
                tv_add_photos_hint.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // A pick uploads at once only into an album that exists; before Create, create chains it.
        // httpPost still chooses the request by isCreateAlbum, not by isImageUpload.
        if ((requestCode == MediaUtils.REQUEST_IMAGE_GALLERY || requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE) && resultCode == RESULT_OK && albumId != null) {
            isImageUpload = true;
            APIAccess.fetchData(this, mActivity, mActivity);
        }
    }

    /**
     * Offers camera or gallery, comparing the tapped label with the string resources to decide
     * which intent to start. The camera is launched only if some app can handle the capture
     * intent. Results arrive in onActivityResult under the matching request code.
     */
    private void selectImage() {

        Log.d(TAG, "selectImage()");
        final CharSequence[] items = {getResources().getString(R.string.camera), getResources().getString(R.string.gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.camera))) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, MediaUtils.REQUEST_IMAGE_CAPTURE);
                    }
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), MediaUtils.REQUEST_IMAGE_GALLERY);
                }
            }
        });
        builder.show();
    }

    /**
     * Encodes the bitmap as lossless PNG, where the quality argument has no effect, and then as
     * Base64, with Base64.DEFAULT inserting line breaks in the output. A null bitmap yields null,
     * which putParamFromPostingImg treats as no image.
     */
    private String getStringFromBitmap(Bitmap bitmapPicture) {
        Log.d(TAG, "getStringFromBitmap()");
        String encodedImage;
        if (bitmapPicture != null) {
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            bitmapPicture.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } else {
            encodedImage = null;
        }
        return encodedImage;
    }


    /**
     * Builds the upload body; albumId must already hold the id from the create reply. The image
     * parts are added only when an encoded image exists, so an album created without a photo still
     * sends a request carrying just userId, albumId and requestType.
     */
    private void putParamFromPostingImg() {
        Log.d(TAG, "putParamFromPostingImg()");
        try {

            StringBody albumIDBody = new StringBody(albumId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(mActivity).getUserID()));
            reqEntity.addPart("albumId", albumIDBody);
            if (!TextUtils.isEmpty(editedImageStr)) {
                // The uploaded name combines user and album ids; user 12 and album 7 give
                // "12_7.png", so every upload to the same album uses the same name.
                String mImageVal = AppPreference.getInstance(mActivity).getUserID() + "_" + albumId + ".png";
                StringBody imageBody = new StringBody(editedImageStr);
                reqEntity.addPart("name", new StringBody(mImageVal));
                reqEntity.addPart("file", imageBody);
            }
            reqEntity.addPart("requestType", new StringBody("android"));

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Builds the create-album body from the current text fields; the Create button checks the name
     * before it sets isCreateAlbum.
     */
    public void postdata() {
        String albumNameStr, albumDescStr;
        albumNameStr = albumName.getText().toString();
        albumDescStr = albumDesc.getText().toString();
        try {
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(mActivity).getUserID()));
            reqEntity.addPart("requestType", new StringBody("android"));
            reqEntity.addPart("albumName", new StringBody(albumNameStr));
            reqEntity.addPart("albumDescr", new StringBody(albumDescStr));

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    @Override
    public String httpPost() {

        if (isCreateAlbum) {
            postdata();
            return APIAccess.openConnection("https://app-backend.example/api/createalbum", reqEntity, this);
        } else {
            putParamFromPostingImg();
            return APIAccess.openConnection("https://app-backend.example/api/addphotoinalbum", reqEntity, this);
        }
    }

    @Override
    public String httpAfterPost(String strResponse) {

        // An empty or unparseable reply returns an empty string without showing any dialog and
        // leaves isCreateAlbum unchanged.
        if (TextUtils.isEmpty(strResponse))
            return "";

        GenericWrapper response;
        try {
            response = new Gson().fromJson(strResponse,
                    GenericWrapper.class);
        } catch (Exception e) {
            return "";
        }
        // Only a response code equal to the string "200" counts as success; anything else,
        // including a null parse result, shows the retry dialog.
        if (response == null || !"200".equalsIgnoreCase(response.getResponseCode())) {
            UtilityMethods.showDialog(mActivity, getResources().getString(R.string.try_again), getResources().getString(R.string.something_went_wrong));
        } else {

            if (isCreateAlbum) {
                try {

                    // The create reply is read again as raw JSON to take the new id from
                    // data.albumId. Clearing isCreateAlbum before fetchData makes the follow-up
                    // request the photo upload.
                    JSONObject job = new JSONObject(strResponse);
                    JSONObject dataJOB = job.getJSONObject("data");
                    albumId = dataJOB.getString("albumId");
                    isCreateAlbum = false;
                    APIAccess.fetchData(this, mContext, this);

                } catch (Exception e) {
                    // If the id cannot be read, isCreateAlbum stays true, so the next Create tap
                    // repeats the create request.
                    Toast.makeText(mContext, "Error Creating Album, Try Again Later !!", Toast.LENGTH_SHORT).show();
                    e.getStackTrace();
                }
            } else {
                // Reached after the upload reply, whether or not a photo part was included.
                Toast.makeText(mActivity, albumName.getText().toString() + " " + getResources().getString(R.string.sucessfully_created), Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

        }
        return null;
    }
}
