/*
 * Composes a new feed post or, when started with "edit_post" true, edits the post held in
 * ZenmemexApplication.mFeedData. The user writes text and can pick a photo from the gallery and a
 * place from the place picker. Both picks come back through onActivityResult and are kept in
 * fields. Send checks that there is text or a photo, URL-encodes the text and hands the request to
 * APIAccess.fetchData with this activity as its HttpNetworkBase. httpPost sends the multipart form
 * built by getPostParams, and httpAfterPost reads the JSON reply, finishing with RESULT_OK and
 * flagging a feed reload on code "200".
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Writes a feed post: a text, optionally a photo and the place it was written at. The feed and
 * timeline fragments open it for a result (RESULT_OK once the post is saved). With "edit_post"
 * true it edits the post the feed's pop-up was opened on (ZenmemexApplication.mFeedData) instead.
 */
public class WriteNewPost extends BaseActivityLight implements HttpNetworkBase {

    /** UtilityMethods.placePicker answers under this request code. */
    private static final int REQUEST_PLACE_PICKER = 256;
    /** Pictures wider than this are scaled down before the upload. */
    private static final int MAX_IMAGE_WIDTH = 1024;

    private EditText postEdit;
    private ImageView postImage;
    private TextView placeText;
    /**
     * Read once in onCreate from the "edit_post" extra. It chooses the title, the prefilled text
     * and place, the post_id part and which endpoint httpPost calls.
     */
    private boolean isEditPost;
    /**
     * The picked photo as produced by MediaUtils.getStringFromBitmap. It stays null until a photo
     * is picked, so an edit without a new photo sends no name or file part.
     */
    private String editedImageStr;
    /**
     * Never null: showPlace turns a null name into "". A post without a place therefore sends an
     * empty google_map_name.
     */
    private String placeName = "";
    /**
     * Set only by the send button, just before the request. getPostParams reads it when the
     * request is built.
     */
    private String postText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_new_post);
        isEditPost = getIntent().getBooleanExtra("edit_post", false);
        addBackButton(getResources().getString(isEditPost ? R.string.edit_text : R.string.write_post_title));
        AnalyticsTrackers.trackScreen(this, "Write_a_Post", isEditPost ? "edit post opened.." : "write post opened..");

        postEdit = (EditText) findViewById(R.id.writePostText);
        postImage = (ImageView) findViewById(R.id.writePostImage);
        placeText = (TextView) findViewById(R.id.writePostPlace);

        String avatar = AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), "");
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                    .error(R.drawable.profile_iconn)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) findViewById(R.id.writePostAvatar));
        }
        ((TextView) findViewById(R.id.writePostName)).setText(
                AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.FULL_NAME.toString(), ""));

        if (isEditPost) {
            // The post's stored text is URL-encoded; the feed keeps it decoded in textParsed. The
            // post being edited keeps its place unless another one is picked.
            if (ZenmemexApplication.mFeedData.textParsed != null) {
                // Only the decoded textParsed is shown. If it is null, the field starts empty and
                // the stored text is not used.
                postEdit.setText(ZenmemexApplication.mFeedData.textParsed.toString());
                postEdit.setSelection(postEdit.getText().length());
            }
            // getGoogle_map_name may be null; showPlace then hides the place line.
            showPlace(ZenmemexApplication.mFeedData.getGoogle_map_name());
        }

        findViewById(R.id.writePostAddPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)),
                        MediaUtils.REQUEST_IMAGE_GALLERY);
            }
        });
        findViewById(R.id.writePostAddPlace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilityMethods.placePicker(v, WriteNewPost.this);
            }
        });
        findViewById(R.id.writePostSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty. A post may therefore be a photo with no
                // text, but not neither.
                if (TextUtils.isEmpty(postEdit.getText().toString().trim()) && TextUtils.isEmpty(editedImageStr)) {
                    Toast.makeText(WriteNewPost.this, getResources().getString(R.string.toast_write_post_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Encoded as comments are (spaces as %20), since the feed URL-decodes the text.
                    postText = URLEncoder.encode(postEdit.getText().toString().trim(), "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                AnalyticsTrackers.trackApplicationEvent(mActivity, "Feeds_Screen", "clicked on post button",
                        isEditPost ? "edit post" : "new post", 0);
                // This activity is passed as the HttpNetworkBase whose httpPost and httpAfterPost
                // below build the request and handle the reply.
                APIAccess.fetchData(WriteNewPost.this, WriteNewPost.this, WriteNewPost.this);
            }
        });
    }

    private void showPlace(String name) {
        // Keeps placeName non-null so that the StringBody in getPostParams always has a value. The
        // place line is hidden while there is no name.
        placeName = name == null ? "" : name;
        placeText.setText(placeName);
        placeText.setVisibility(TextUtils.isEmpty(placeName) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data leave the current text, photo and place as they
        // were.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // REQUEST_PLACE_PICKER is the code UtilityMethods.placePicker starts the picker with.
        if (requestCode == REQUEST_PLACE_PICKER) {
            Place place = PlaceAutocomplete.getPlace(this, data);
            if (place != null) {
                // Replaces the previous place, including the place an edited post came with.
                showPlace(place.getName().toString());
            }
        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY) {
            try {
                Uri uri = data.getData();
                // Any failure from here on, such as an unreadable image, ends in the catch below
                // with the generic toast, leaving the previous photo in place.
                InputStream in = getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // Keeps the aspect ratio with integer division. For example, a 3000x2000 picture
                // becomes 1024 wide and 2000*1024/3000 = 682 high; pictures 1024 wide or narrower
                // are kept as they are.
                if (bitmap.getWidth() > MAX_IMAGE_WIDTH) {
                    bitmap = MediaUtils.getResizedBitmap(bitmap, MAX_IMAGE_WIDTH,
                            bitmap.getHeight() * MAX_IMAGE_WIDTH / bitmap.getWidth());
                }
                // A second pick replaces the first, both in the preview and in the uploaded
                // string.
                editedImageStr = MediaUtils.getStringFromBitmap(bitmap);
                postImage.setImageBitmap(bitmap);
                postImage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * userId, requestType, lid, text and google_map_name; post_id when editing; name and file (the
     * photo, Base64) when one was picked.
     */
    private MultipartEntity getPostParams() {
        MultipartEntity reqEntity = new MultipartEntity();
        // If building a part throws, the parts added before it stay and the partly filled entity
        // is still returned.
        try {
            String userId = AppPreference.getInstance(this).getUserID();
            reqEntity.addPart("userId", new StringBody(userId));
            reqEntity.addPart("requestType", new StringBody("android"));
            reqEntity.addPart("lid", new StringBody(AppPreference.getInstance(this).getAppLanguage()));
            reqEntity.addPart("text", new StringBody(postText));
            // Only the place name is given an explicit UTF-8 charset; postText is already plain
            // ASCII after URL-encoding.
            reqEntity.addPart("google_map_name", new StringBody(placeName, Charset.forName("UTF-8")));
            if (isEditPost) {
                // Editing requires mFeedData to still hold the post that onCreate prefilled from.
                reqEntity.addPart("post_id", new StringBody(ZenmemexApplication.mFeedData.getPost_id()));
            }
            if (!TextUtils.isEmpty(editedImageStr)) {
                // The file name is built from the user id, for example "42_post.png" for user 42.
                reqEntity.addPart("name", new StringBody(userId + "_post.png"));
                reqEntity.addPart("file", new StringBody(editedImageStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqEntity;
    }

    @Override
    public String httpPost() {
        // Both branches send the same parts from getPostParams; only the endpoint differs between
        // edit and add.
        if (isEditPost) {
            return APIAccess.openConnection("https://feedservice.example/api/editpost", getPostParams(), this);
        }
        return APIAccess.openConnection("https://feedservice.example/api/addpost", getPostParams(), this);
    }

    @Override
    public String httpAfterPost(String response) {
        try {
            GenericWrapper wrapper = new Gson().fromJson(response, GenericWrapper.class);
            // A reply that fails to parse, or that has no response code, throws into the catch and
            // shows the generic toast; the screen then stays open so the post can be sent again.
            if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                // The feed reloads on its next showing.
                ZenmemexApplication.isFeedRefresh = true;
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, wrapper.getResponseMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        return null;
    }
}
