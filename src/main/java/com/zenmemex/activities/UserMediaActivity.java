/*
 * Shows one media item from the intent extras in a full-screen pager, and lets the profile owner
 * add a photo to an album or delete the shown item. All three network requests share one path: the
 * flags isImageUpload and isDelete are set, APIAccess.fetchData is called with this activity, then
 * httpPost reads the flags to build reqEntity and pick the endpoint, and httpAfterPost reads them
 * again to handle the reply. The flags must therefore be set before each fetchData call and hold
 * until the reply is handled.
 */
package com.zenmemex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.adapters.ProfileContactsAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.customs.TouchImageView;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.datamodels.mediadata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements HttpNetworkBase so that httpPost and httpAfterPost carry the request building and
 * reply handling for this screen.
 */
public class UserMediaActivity extends BaseActivityLight implements HttpNetworkBase {

    public static final String TAG = UserMediaActivity.class.getSimpleName();
    private ViewPager viewPager;
    /**
     * Holds exactly one item, built in onCreate from the intent extras, so the pager always has
     * one page.
     */
    private Data data[];
    private Context context;
    /**
     * Display size in pixels, read once in onCreate; used both to size the pager image and to
     * resize gallery picks.
     */
    private int imgWidth, imgHeight;
    /**
     * Rebuilt by each putParam method just before httpPost sends it, so only the most recent
     * request's fields are held.
     */
    private MultipartEntity reqEntity;
    /**
     * editedImageStr is the Base64 PNG of the picked image; onActivityResult clears it first on
     * every result.
     */
    private String profileId, editedImageStr,albumId;
    /**
     * Starts true; when true, httpPost sends an upload, otherwise isDelete selects a delete or an
     * album-list request.
     */
    private boolean isImageUpload = true;


    private TextView mActionBarTitle, mActionBarBackLbl;
    private Button addPhoto;
    private ImageView leftNav, rightNav;
    private Bitmap imageBitmap;

    /**
     * Only appears in analytics labels and log lines.
     */
    private String albumName = "";
    private int selectedPosition;
    /**
     * Filled by initUI from the intent extras; imageId is later overwritten by the down-arrow tap
     * to pick the item to delete.
     */
    public String imageId;
    public String imageName;
    public String imageDesc ;
    public String imageType;
    public String imageUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        setContentView(R.layout.activity_user_media_photo);
        context = this;
        viewPager = (ViewPager) findViewById(R.id.pager);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Captured once, so after a rotation these still hold the size from the first onCreate.
        imgWidth = metrics.widthPixels;
        imgHeight = metrics.heightPixels;

        // Must run before the data array is built below, because it fills the image fields from
        // the extras.
        initUI();
        final View customActionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar_activities_list_chat, null);

        mActionBarTitle = (TextView) customActionBarView.findViewById(R.id.tv_title);
        mActionBarTitle.setText(getResources().getString(R.string.create_album));

        mActionBarBackLbl = (TextView) customActionBarView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getActionBar().setCustomView(customActionBarView);
        getActionBar().setDisplayShowCustomEnabled(true);

        // Single-element array: the pager shows only the item passed in the intent.
        data = new Data[1];
        data[0] = new Data();
        data[0].setId(imageId);
        data[0].setName(imageName);
        data[0].setDesc(imageDesc);
        data[0].setType(imageType);
        data[0].setUrl(imageUrl);
        // data.length is always 1 here, so only the URL decides: an exactly empty string shows the
        // toast, while any other value, including null, goes to the adapter.
        if (data.length > 0 && !"".equals(data[0].getUrl())) {
            CustomPagerAdapter adapter = new CustomPagerAdapter(mActivity, data);
            viewPager = (ViewPager) findViewById(R.id.pager);
            viewPager.setAdapter(adapter);
        } else {
            Toast.makeText(context, "Unable To Show Media Data !!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads the extras into fields and wires the buttons; any exception while reading, such as a
     * missing extras bundle, is caught, leaving the remaining fields null while setup continues.
     */
    private void initUI() {
        Log.d(TAG, "initUI()");
        try {
            profileId = getIntent().getExtras().getString("profileId");
            imageId = getIntent().getExtras().getString("mediaId");
            imageName = getIntent().getExtras().getString("mediaName");
            imageDesc = getIntent().getExtras().getString("mediaDesc");
            imageType = getIntent().getExtras().getString("mediaType");
            imageUrl = getIntent().getExtras().getString("mediaUrl");

            Log.d(TAG, "ImageId: " + imageId + "\tImageName: " + imageName + "\tImageDesc: " + imageDesc +
                    "\tImageType: " + imageType + "\tImageUrl: " + imageUrl);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        addPhoto = (Button) findViewById(R.id.addPhotoInAlbum);
        //hiding add to album if it is others profile and not logged in user profile
        if (AppPreference.getInstance(mActivity).getUserID().equalsIgnoreCase(profileId))
            addPhoto.setVisibility(View.VISIBLE);
        else
            addPhoto.setVisibility(View.GONE);
        addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "clicked on add photo ", "photo added to album..." + albumName, 0);
                selectImage();
            }
        });
        leftNav = (ImageView) findViewById(R.id.leftAroow);
        rightNav = (ImageView) findViewById(R.id.rightAroow);

        leftNav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves one page back; at page 0 it re-selects page 0, so with the single page
                // both branches leave the pager where it is.
                int tab = viewPager.getCurrentItem();
                Log.d(TAG, "LeftNav - tab: " + tab);
                AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "clicked on album to view images in it", "clicked on next option to see other image of album..." + albumName, 0);
                if (tab > 0) {
                    tab--;
                    viewPager.setCurrentItem(tab);
                } else if (tab == 0) {
                    viewPager.setCurrentItem(tab);
                }
            }
        });
        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab = viewPager.getCurrentItem();
                Log.d(TAG, "RightNav - tab: " + tab);
                AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "clicked on album to view images in it", "clicked on next option to see other image of album..." + albumName, 0);
                // There is no upper bound check here; ViewPager clamps the index to its last page,
                // so with one page it stays at 0.
                tab++;
                viewPager.setCurrentItem(tab);
            }
        });
        // Hides the action bar before onCreate installs the custom view, so that view is
        // configured but not shown.
        getActionBar().hide();
    }

    /**
     * Handles both picker results: it fills editedImageStr from the camera thumbnail or the
     * gallery file, then starts an upload only when encoding produced text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult()");
        editedImageStr = null;
        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                Bundle extras = data.getExtras();
                // A capture intent without an output URI returns a small thumbnail bitmap in the
                // "data" extra, so the camera path uploads that thumbnail and does not resize it.
                imageBitmap = (Bitmap) extras.get("data");
                editedImageStr = getStringFromBitmap(imageBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
            try {
                Uri selectedImage = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                // Looks up the file path of the picked image through its DATA column; the managed
                // cursor's lifecycle is tied to this activity.
                Cursor c = managedQuery(selectedImage, projection, null,
                        null, null);
                int column_index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                c.moveToFirst();
                String path = c.getString(column_index);
                // The decoded file is resized to the stored display size before encoding.
                imageBitmap = MediaUtils.getResizedBitmap(BitmapFactory.decodeFile(path), imgWidth, imgHeight);
                editedImageStr = getStringFromBitmap(imageBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A cancelled pick, or a failed decode that left editedImageStr null, falls through
        // without sending anything.
        if(requestCode==MediaUtils.REQUEST_IMAGE_GALLERY||requestCode==MediaUtils.REQUEST_IMAGE_CAPTURE){
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(editedImageStr)) {
                // isDelete is not reset here, but httpPost checks isImageUpload first, so the
                // upload endpoint is chosen anyway.
                isImageUpload = true;
                APIAccess.fetchData(this, mActivity, mActivity);
            }
        }
    }

    /**
     * Offers camera or gallery in a simple list dialog; the tapped item is identified by comparing
     * its label with the same string resources.
     */
    private void selectImage() {
        Log.d(TAG, "selectImage()");
        final CharSequence[] items = {getResources().getString(R.string.camera), getResources().getString(R.string.gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.camera))) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no app can handle the capture intent, the tap does nothing.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, MediaUtils.REQUEST_IMAGE_CAPTURE);
                    }
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    Intent iGallery = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    iGallery.setType("image/*");
                    startActivityForResult(
                            Intent.createChooser(iGallery, getResources().getString(R.string.select_image)),
                            MediaUtils.REQUEST_IMAGE_GALLERY);
                }
            }
        });
        builder.show();
    }

    /**
     * Encodes the bitmap as PNG and then Base64; PNG is lossless, so the quality value has no
     * effect. A null bitmap returns null, which makes the empty check in onActivityResult skip the
     * upload.
     */
    private String getStringFromBitmap(Bitmap bitmapPicture) {
        Log.d(TAG, "getStringFromBitmap()");
        final int COMPRESSION_QUALITY = 100;
        String encodedImage = null;
        if (bitmapPicture != null) {
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            bitmapPicture.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
                    byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output, and the text is sent as is in
            // the "file" part.
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } else {
            Log.e(TAG, "Bitmap is null");
        }
        return encodedImage;
    }

    /**
     * Builds the album-list request: userId, albumId and requestType. If building a part throws
     * before reqEntity is replaced, reqEntity keeps its previous value.
     */
    private void putParamFromGettingImg() {
        Log.d(TAG, "putParamFromGettingImg()");
        try {
            StringBody userIdString = new StringBody(profileId);
            StringBody albumIdString = new StringBody(albumId);
            StringBody requestTypeString = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userIdString);
            reqEntity.addPart("albumId", albumIdString);
            reqEntity.addPart("requestType", requestTypeString);

        } catch (Exception e) {
            Log.e(TAG, "Exception: ");
            e.printStackTrace();
        }
    }

    /**
     * Builds the upload request; the name and file parts are added only when an encoded image
     * exists.
     */
    private void putParamFromPostingImg() {
        Log.d(TAG, "putParamFromPostingImg()");
        try {
            StringBody userIdString = new StringBody(profileId);
            StringBody albumIdString = new StringBody(albumId);
            StringBody requestTypeString = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userIdString);
            reqEntity.addPart("albumId", albumIdString);
            if (!TextUtils.isEmpty(editedImageStr)) {
                // The uploaded name joins the logged-in user ID and album ID, e.g. user "42" and
                // album "7" give "42_7.png".
                String name = AppPreference.getInstance(mActivity).getUserID() + "_" + albumId + ".png";
                reqEntity.addPart("name", new StringBody(name));
                StringBody editedImageString = null;
                editedImageString = new StringBody(editedImageStr);
                reqEntity.addPart("file", editedImageString);
            }
            reqEntity.addPart("requestType", requestTypeString);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Builds the delete request, using the imageId that the down-arrow tap last set for the shown
     * page.
     */
    private void putParamDeletePic() {
        Log.d(TAG, "putParamDeletePic()");
        try {
            StringBody userIdString = new StringBody(profileId);
            StringBody imgIdString = new StringBody(imageId);
            StringBody requestTypeString = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userIdString);
            reqEntity.addPart("mediaId", imgIdString);
            reqEntity.addPart("requestType", requestTypeString);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Chooses the request from the flags: isImageUpload true means upload; otherwise isDelete true
     * means delete and false means the album-image list.
     */
    @Override
    public String httpPost() {
        Log.d(TAG, "httpPost()");
        String response = null;
        if (!isImageUpload) {
            if (isDelete) {
                putParamDeletePic();
                response = APIAccess.openConnection("http://api.example/api/deletemedia", reqEntity, context);
            } else {
                putParamFromGettingImg();
                response = APIAccess.openConnection("http://api.example/api/albumimages", reqEntity, context);
            }
        } else {
            putParamFromPostingImg();
            response = APIAccess.openConnection("http://api.example/api/addphotoinalbum", reqEntity, context);
        }
        return response;
    }

    /**
     * Handles the reply for whichever request the flags still describe; a null result is ignored,
     * and the method always returns null.
     */
    @Override
    public String httpAfterPost(String result) {
        Log.d(TAG, "httpAfterPost()");
        if (result != null) {
            if (isImageUpload) {
                try {
                    Gson gson = new Gson();
                    GenericWrapper updateModal = gson.fromJson(result,
                            GenericWrapper.class);
                    if (updateModal != null && "200".equalsIgnoreCase(
                            updateModal.getResponseCode())) {
                        // A successful upload ("200") triggers the album list load, which switches
                        // the flags to list mode.
                        loadImageFromServer();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isDelete) {
                // Cleared before parsing, so a later request does not repeat the delete even if
                // parsing fails.
                isDelete = false;
                try {
                    Gson gson = new Gson();
                    GenericWrapper deleteModal = gson.fromJson(result,
                            GenericWrapper.class);
                    if (deleteModal != null && "200".equalsIgnoreCase(
                            deleteModal.getResponseCode())) {
                        // A successful delete closes the screen, since the item it was showing has
                        // been removed.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The album-list reply is not parsed here; the Gson instance is created and not
                // used.
                try {
                    Gson gson = new Gson();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Defaults to false; set true only by the delete popup and cleared by loadImageFromServer or
     * after a delete reply.
     */
    public boolean isDelete;

    /**
     * Pager adapter over the Data array; imageView, downArrow and tv_back are overwritten by each
     * instantiateItem call, so they refer to the most recently created page.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        Data data[];
        TouchImageView imageView;
        ImageView downArrow;
        TextView tv_back;
        private ScaleGestureDetector SGD;
        private Matrix matrix = new Matrix();
        private float scale = 1f;

        public CustomPagerAdapter(Context context, Data[] data) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its root view, which instantiateItem returns as the page
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Log.d(TAG, "instantiateItem()");
            selectedPosition = position;
            View view = null;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.d(TAG, "Landscape View");
                view = mLayoutInflater.inflate(R.layout.e_album_photo_layout_land, container, false);
                imageView = (TouchImageView) view.findViewById(R.id.img_land);
            } else {
                Log.d(TAG, "Portrait View");
                view = mLayoutInflater.inflate(R.layout.e_album_photo_layout, container, false);
                imageView = (TouchImageView) view.findViewById(R.id.img);
            }
            downArrow = (ImageView) view.findViewById(R.id.downArrow);
            tv_back = (TextView) view.findViewById(R.id.tv_back);
            // The page must be added to the container here, because destroyItem later removes the
            // same view.
            container.addView(view);
            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((UserMediaActivity) context).onBackPressed();
                }
            });

            // set image width and height
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            imageParams.height = imgHeight;
            imageParams.width = imgWidth;
            try {
                // Glide loads the URL asynchronously, showing the placeholder while it loads and
                // the same drawable if loading fails.
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext)
                        .load(data[position].getUrl())
                        .error(R.drawable.placeholder_list)
                        .placeholder(R.drawable.placeholder_list);
                drawableRequestBuilder.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The delete arrow appears only on the owner's own profile.
            if(AppPreference.getInstance(context).getUserID().equalsIgnoreCase(profileId)){
                downArrow.setVisibility(View.VISIBLE);
            }
            else{
                downArrow.setVisibility(View.GONE);
            }

            downArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ownership is checked again on tap, and imageId is set to this page's item
                    // before the popup so that putParamDeletePic targets it.
                    if(AppPreference.getInstance(context).getUserID().equalsIgnoreCase(profileId)){
                    imageId = data[position].getId();
                    showDeletePhotoPopUp();}
                }
            });
            return view;
        }
        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The cast requires each page's root view to be a RelativeLayout.
            collection.removeView((RelativeLayout) view);
        }
    }


    /**
     * Requests the album image list: when offline it only shows the network dialog and leaves the
     * flags unchanged; otherwise it sets list mode and passes this activity in all three
     * arguments.
     */
    private void loadImageFromServer() {
        if (!UtilityMethods.isInternetConnected(mActivity)) {
            UtilityMethods.showDialog(mActivity, getResources()
                            .getString(R.string.network_error_title),
                    getResources().getString(R.string.network_error_msg));
        } else {
            isImageUpload = false;
            isDelete = false;
            APIAccess.fetchData(this, this, this);
        }
    }

    /**
     * Bottom sheet with one entry; position 0 is that entry and starts the delete when online.
     */
    public void showDeletePhotoPopUp() {
        Log.d(TAG, "showDeletePhotoPopUp()");
        AnalyticsTrackers.trackApplicationEvent(this, "Album Photos", "Album Photos Actions", "Delete Photo", 0);
        ArrayList<ProfileContactListItems> listItems = new ArrayList<>();
        listItems.add(new ProfileContactListItems(R.drawable.ic_deactivate, getString(R.string.delete),
                getString(R.string.delete_album_photo_txt_desc), "", false));
        ProfileContactsAdapter reasonListAdapter = new ProfileContactsAdapter(UserMediaActivity.this, listItems);
        int margin = (int) getResources().getDimension(R.dimen.margin_8);
        DialogPlus dialog = DialogPlus.newDialog(UserMediaActivity.this)
                .setContentHolder(new ListHolder()).setAdapter(reasonListAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view,
                                            int position) {
                        if (position == 0) {
                            if (!UtilityMethods.isInternetConnected(mActivity)) {
                                UtilityMethods.showDialog(mActivity, getResources()
                                                .getString(R.string.network_error_title),
                                        getResources().getString(R.string.network_error_msg));
                            } else {
                                isImageUpload = false;
                                isDelete = true;
                                APIAccess.fetchData(UserMediaActivity.this, mActivity, mActivity);
                            }
                            // The sheet is dismissed whether or not the request was sent.
                            dialog.dismiss();
                        }
                    }
                }).setGravity(Gravity.BOTTOM).setExpanded(false)
                .setCancelable(true)
                .setPadding(margin, margin, margin, margin).create();
        dialog.show();
    }

    /**
     * Runs only when the activity handles configuration changes itself; both orientations swap to
     * the album-photo layout and reload the list, and any other orientation value does nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged()");

        Log.d(TAG, "Landscape - ProfileID: " + profileId + " AlbumId: " + albumId + " AlbumName: " + albumName);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
            setContentView(R.layout.activity_album_photo);
            loadImageFromServer();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
            setContentView(R.layout.activity_album_photo);
            loadImageFromServer();
        }
    }

    /**
     * The two-argument overload saves profileId, albumName and albumId so that
     * onRestoreInstanceState can read them back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Log.d(TAG, "onSaveInstanceState()");

        outState.putString("profileId", profileId);
        outState.putString("albumName", albumName);
        outState.putString("albumId", albumId);

    }

    /**
     * Restores the saved album fields before reloading, so the list request sends them instead of
     * the values left by initUI.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        Log.d(TAG, "onRestoreInstanceState()");
        profileId = savedInstanceState.getString("profileId");
        albumId = savedInstanceState.getString("albumId");
        albumName = savedInstanceState.getString("albumName");

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
            setContentView(R.layout.activity_album_photo);
            loadImageFromServer();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
            setContentView(R.layout.activity_album_photo);
            loadImageFromServer();
        }
    }
}
