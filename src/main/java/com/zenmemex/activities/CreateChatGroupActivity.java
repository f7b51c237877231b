/*
 * Lets the user create a chat group or, when opened with the isFromGroup extra, edit an existing
 * one. It loads the user's friends, lets the user pick members through CommonFriendListActivity,
 * and takes a name and an optional cropped avatar before sending the group to the server. Every
 * server call goes through APIAccess with this activity as the HttpNetworkBase. The shared field
 * urlIndex selects both the multipart body httpPost builds and the way httpAfterPost handles the
 * reply, so it must be set before each call. Replies chain further calls: friends lead to group
 * details, create or update lead to the image upload, and exit or join reload the details.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.commonfrienddata.CommonFriend;
import com.zenmemex.datamodels.commonfrienddata.Data;
import com.zenmemex.datamodels.groupchatdata.GroupChatWrapper;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.wrapper.GenericWrapper;
import com.yalantis.ucrop.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class CreateChatGroupActivity extends BaseActivityLight implements HttpNetworkBase {

    private static final String TAG = CreateChatGroupActivity.class.getSimpleName();
    private Context mContext;
    private ListView mGroupChatMemberListView;
    private GroupChatMemberAdapter mGroupChatMemberAdapter;
    /**
     * mMyFriendDataList holds every friend from the urlIndex 0 reply and is the source for the
     * member picker. mGroupChatMembersDataList backs the member list adapter and is filled either
     * by the picker result (create mode) or by the group details reply (edit mode).
     */
    private ArrayList<Data> mMyFriendDataList, mGroupChatMembersDataList;
    private TextView mActionBarTitle, mActionBarBackLbl;
    private ImageButton mAddMemberBtn;
    private Button mCreateGrpBtn;
    /**
     * urlIndex selects the request in httpPost and the handler in httpAfterPost: 0 friend list, 1
     * group details, 2 create, 3 image upload, 4 update, 5 exit or remove a member, 6 join
     * members. ppno is the page number sent as pno and stays at 1 here.
     */
    private int urlIndex = 0, ppno = 1;
    private GroupChatWrapper mGroupChatFriends;
    private CommonFriend mCommonFriend;
    /**
     * Shared between the parameter builders and httpPost; each builder replaces it with a fresh
     * body just before httpPost hands it to APIAccess.openConnection.
     */
    private MultipartEntity reqEntity;
    /**
     * mGroupId is null for a new group until the create reply stores the server's id;
     * editedImageStr holds the base64 PNG sent by postGroupImage; mCreatedById comes from the
     * group details and drives the adapter's remove button.
     */
    private String mUserId, mChatGroupName, mGroupId, editedImageStr, mCreatedById;
    /**
     * Comma-joined member ids, rebuilt by the create button handler and read only by
     * createChatGroupParam.
     */
    private String mFriendListStr = "";
    /**
     * Picker request codes: ADD_MEMBER_IN_GROUP replaces the local member list (create mode),
     * while JOIN_MEMBER_IN_GROUP sends the picks straight to the server (edit mode).
     */
    private static final int ADD_MEMBER_IN_GROUP   = 15;
    private static final int JOIN_MEMBER_IN_GROUP  = 16;
    private boolean mIsFromGroup = false, isAdminRemoved = false, isAdmin = false;
    private ImageView mGroupAvatar, iv_profile_center_icon;
    private EditText mChatGroupNameEdt;
    private TextView mSelectedFriendsText;
    /**
     * Holds one member id for an exit or remove request, or a comma-joined list of ids for a join
     * request.
     */
    private String mSelectedUserId;
    private boolean isImageUpload;
    private File outPutFile = null;
    private static final int REQUEST_IMAGE_CAPTURE = 5001;
    /**
     * Set to the camera's FileProvider Uri or the gallery Uri, then replaced by the cropped Uri.
     * Any non-null value makes the create and update replies start an image upload instead of
     * finishing.
     */
    private Uri mImageCaptureUri;
    private File outputFile;
    private static final int REQUEST_IMAGE_GALLERY = 5002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_activity);
        mContext = this;
        mMyFriendDataList = new ArrayList<>();
        mGroupChatMembersDataList = new ArrayList<>();
        mUserId = AppPreference.getInstance(mContext).getUserID();
        // When true the activity edits an existing group: the name and groupID extras are read and
        // the button gets the update label, which later handlers compare against to choose update
        // over create.
        mIsFromGroup = getIntent().getBooleanExtra("isFromGroup",false);
        LayoutInflater inflator = LayoutInflater.from(mContext);
        View custom = inflator.inflate(R.layout.action_bar_activities_list, null);
        mActionBarTitle = (TextView) custom.findViewById(R.id.tv_title);
        mActionBarBackLbl = (TextView) custom.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getActionBar().setCustomView(custom);
        getActionBar().setDisplayShowCustomEnabled(true);
        // Must run before the mode branch below, because mCreateGrpBtn is only assigned inside
        // initializeUI.
        initializeUI();
        if (mIsFromGroup) {
            mChatGroupName = getIntent().getStringExtra("name");
            mGroupId = getIntent().getStringExtra("groupID");
            mCreateGrpBtn.setText(getResources().getString(R.string.update_chat_grp_btn_lbl));
        } else {
            mChatGroupName = getResources().getString(R.string.add_chat_grp_lbl);
        }
        mActionBarTitle.setText(mChatGroupName);
        mGroupChatMemberListView = (ListView) findViewById(R.id.selected_chat_members_list);
        mGroupChatMemberAdapter = new GroupChatMemberAdapter();
        mGroupChatMemberListView.setAdapter(mGroupChatMemberAdapter);
        Log.d(TAG,"ChatGroup ID: "+mGroupId+"\tChatGroup Name: "+mChatGroupName);
        // Index 0 makes the first call fetch the friend list; its reply then requests group
        // details when mGroupId is set.
        urlIndex = 0;
        APIAccess.fetchData(this, this, this);
    }

    /**
     * Binds the views and the three click handlers: the avatar opens the image source dialog, the
     * members button opens the friend picker, and the create button sends a create or update
     * request.
     */
    private void initializeUI() {
        mGroupAvatar = (ImageView) findViewById(R.id.group_avatar);
        iv_profile_center_icon = (ImageView) findViewById(R.id.iv_profile_center_icon);
        mGroupAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
        mChatGroupNameEdt = (EditText) findViewById(R.id.new_group_name);
        mSelectedFriendsText = (TextView) findViewById(R.id.recipients_text);
        mAddMemberBtn = (ImageButton) findViewById(R.id.members_button);
        mAddMemberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateChatGroupActivity.this, CommonFriendListActivity.class);
                // Edit mode is detected either by a non-empty mGroupId or by the button showing
                // the update label; the create button handler uses the same test.
                if ((null != mGroupId && !mGroupId.equalsIgnoreCase("")) ||
                    (null != mCreateGrpBtn.getText() && mCreateGrpBtn.getText().toString().equalsIgnoreCase(getResources().getString(R.string.update_chat_grp_btn_lbl)))) {
                    // For friends A, B and C and members A plus the current user, the list sent to
                    // the picker is B and C.
                    ArrayList<Data> tmpFriendList = new ArrayList<>(mMyFriendDataList);
                    Log.d(TAG,"Tmp Friend List Size: "+tmpFriendList.size()+" Friend List Size: "+mMyFriendDataList.size()+" Member List Size: "+mGroupChatMembersDataList.size());
                    for (Data memberData:mGroupChatMembersDataList) {
                        Log.d(TAG,"Member ID: "+memberData.getFriendId());
                        for (Data data:mMyFriendDataList) {
                            Log.d(TAG,"Friend ID: "+data.getFriendId());
                            // Members are removed from the copy only, so mMyFriendDataList keeps
                            // every friend and a member who left can be picked again. At most one
                            // friend entry is removed per member, and the current user's own id is
                            // never matched.
                            if ((data.getFriendId().equalsIgnoreCase(memberData.getFriendId())) && (!memberData.getFriendId().equalsIgnoreCase(mUserId))) {
                                tmpFriendList.remove(data);
                                Log.d(TAG,"Removed: "+data.getFriendId());
                                break;
                            }
                        }
                        Log.d(TAG,"Tmp Friend Size After Removal: "+tmpFriendList.size());
                    }
                    intent.putExtra("LIST", tmpFriendList);
                    startActivityForResult(intent, JOIN_MEMBER_IN_GROUP);
                } else {
                    // In create mode the picker gets the full friend list, and its result replaces
                    // mGroupChatMembersDataList entirely.
                    intent.putExtra("LIST", mMyFriendDataList);
                    startActivityForResult(intent, ADD_MEMBER_IN_GROUP);
                }
            }
        });
        mCreateGrpBtn = (Button) findViewById(R.id.btn_create_grp);
        mCreateGrpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recipients text is only filled with a member count by a picker result or a
                // group details reply, so an empty label means no members have been chosen yet.
                if (mSelectedFriendsText.getText().length() > 0) {
                    mChatGroupName = mChatGroupNameEdt.getText().toString();
                    if ((null != mGroupId && !mGroupId.equalsIgnoreCase("")) ||
                        (null != mCreateGrpBtn.getText() && mCreateGrpBtn.getText().toString().equalsIgnoreCase(getResources().getString(R.string.update_chat_grp_btn_lbl)))) {
                        // An update sends only the name and group id; membership changes in edit
                        // mode go through the separate join and exit requests.
                        urlIndex = 4; // Group chat update request.
                    } else {
                        // The id list is rebuilt from scratch on every tap; members with ids 7, 9
                        // and 12 give "7,9,12", with no comma before the first id.
                        mFriendListStr = "";
                        for (int i = 0; i < mGroupChatMembersDataList.size(); i++) {
                            Log.d(TAG, "i: " + i);
                            Log.d(TAG, "Before FriendStr: " + mFriendListStr);
                            if (mFriendListStr.length() > 0) {
                                mFriendListStr = mFriendListStr + "," + mGroupChatMembersDataList.get(i).getFriendId();
                            } else {
                                mFriendListStr = mGroupChatMembersDataList.get(i).getFriendId();
                            }
                            Log.d(TAG, "After FriendStr: " + mFriendListStr);
                        }
                        urlIndex = 2; // Group chat create request.
                    }
                    // urlIndex was set above, so this call ends in the create or update branch of
                    // httpPost.
                    APIAccess.fetchData(CreateChatGroupActivity.this, CreateChatGroupActivity.this, CreateChatGroupActivity.this);
                } else {
                    Toast.makeText(mContext, "Please Select Friend To Add !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == ADD_MEMBER_IN_GROUP) && (resultCode == RESULT_OK)) {
            try {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    // Assigning a new list object is enough for the adapter, because
                    // GroupChatMemberAdapter reads this field on every call instead of holding its
                    // own reference.
                    mGroupChatMembersDataList = (ArrayList<Data>) bundle.getSerializable("SelectedFriendList");
                    Log.d(TAG, "Selected Friend List:: " + mGroupChatMembersDataList.size());
                    mSelectedFriendsText.setText(mGroupChatMembersDataList.size()+" members");
                    mGroupChatMemberAdapter.notifyDataSetChanged();
                } else {
                    Log.d(TAG,"No Selected Friend Data Received !!");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if ((requestCode == JOIN_MEMBER_IN_GROUP) && (resultCode == RESULT_OK)) {
            try {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    // The new picks are not added to the local list; joinInGroupAction sends them,
                    // and its reply reloads the group details that rebuild the list.
                    ArrayList<Data> slectedDataList = (ArrayList<Data>) bundle.getSerializable("SelectedFriendList");
                    Log.d(TAG, "Selected Friend List:: " + slectedDataList.size());
                    joinInGroupAction(slectedDataList);
                } else {
                    Log.d(TAG,"No New Selected Friend Data Received !!");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The camera result carries no Uri of its own; the photo was written to the FileProvider
        // Uri stored in mImageCaptureUri before the camera was launched.
        if ((requestCode == REQUEST_IMAGE_CAPTURE) && (resultCode == Activity.RESULT_OK)) {
            cropImageLib(mImageCaptureUri );
        } else if ((requestCode == REQUEST_IMAGE_GALLERY) && (resultCode == Activity.RESULT_OK)) {
            try {
                // The gallery returns the chosen image's Uri in the result intent's data.
                mImageCaptureUri = data.getData();
                Log.d(TAG,"Gallery Image URI : "+mImageCaptureUri);
                cropImageLib(mImageCaptureUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped Uri replaces the source Uri, so a later upload reads the cropped
                // file.
                mImageCaptureUri = result.getUri();
                if (null != mImageCaptureUri) {
                    // The path is resolved so MediaUtils can decode a circular preview; the centre
                    // placeholder icon is hidden once a preview is shown.
                    String img = getPathFromURI(mImageCaptureUri);
                    Log.i(TAG, "Image Path : " + img);
                    Bitmap bitmapImg = MediaUtils.decodeFileCircle(new File(img));
                    mGroupAvatar.setImageBitmap(bitmapImg);
                    iv_profile_center_icon.setVisibility(View.GONE);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(CreateChatGroupActivity.this, "Could not crop the image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the crop screen with guidelines shown; its result returns to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImageLib(Uri mImageCaptureUri) {
        CropImage.activity(mImageCaptureUri).setGuidelines(CropImageView.Guidelines.ON).start(CreateChatGroupActivity.this);
    }

    /**
     * Decodes the file at a reduced size and masks it to an oval, returning null if the file
     * cannot be opened.
     */
    private Bitmap decodeFileCircle(File file) {
        try {
            final int inSampleSize = 512;
            BitmapFactory.Options optionsDecode = new BitmapFactory.Options();
            optionsDecode.inJustDecodeBounds = true;
            // This first pass only reads the image dimensions into outWidth and outHeight and does
            // not allocate pixels.
            BitmapFactory.decodeStream(new FileInputStream(file), null, optionsDecode);

            int width_tmp = optionsDecode.outWidth, height_tmp = optionsDecode.outHeight;
            int scale = 1;
            // Doubles the sample scale while both halved sides stay at least 512: a 3000 by 2000
            // image halves once to 1500 by 1000, then stops because 1000 / 2 is below 512, giving
            // scale 2.
            while (true) {
                if ((width_tmp / 2 < inSampleSize) || (height_tmp / 2 < inSampleSize)) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            BitmapFactory.Options optionsDecode1 = new BitmapFactory.Options();
            optionsDecode1.inSampleSize = scale;
            Bitmap b = BitmapFactory.decodeStream(new FileInputStream(file), null, optionsDecode1);

            Bitmap output = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, b.getWidth(), b.getHeight());
            RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // Clears the canvas to transparent so pixels outside the oval stay transparent.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.RED);
            canvas.drawOval(rectF, paint);

            // SRC_IN keeps the bitmap's pixels only where the oval was drawn; the red only marks
            // the shape and never appears. A non-square bitmap gives an ellipse, not a circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(b, rect, rect, paint);

            // The sampled bitmap has been copied into output, so its pixel memory is released
            // here.
            b.recycle();

            return output;
        } catch (FileNotFoundException ex) { }
        return null;
    }

    /**
     * Encodes a bitmap as a base64 PNG string; PNG is lossless, so the quality value 100 does not
     * change the result.
     */
    private String getStringFromBitmap(Bitmap bitmapPicture) {
        String encodedImage;
        if (bitmapPicture != null) {
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            bitmapPicture.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output, and the string is sent as is.
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } else {
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            // With a null bitmap the image currently shown in mGroupAvatar is encoded, which
            // requires that view's drawable to be a BitmapDrawable.
            Bitmap bitmap = ((BitmapDrawable) mGroupAvatar.getDrawable()).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        }
        return encodedImage;
    }

    /**
     * Turns a content, document or file Uri into a filesystem path by checking document providers
     * first, then the content and file schemes, then a plain query.
     */
    public String getPathFromURI(Uri contentUri) {
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(mContext, contentUri)) {
            // ExternalStorageProvider
            if (FileUtils.isExternalStorageDocument(contentUri)) {
                final String docId = DocumentsContract.getDocumentId(contentUri);
                // External storage document ids look like "primary:DCIM/a.jpg", which gives the
                // external storage directory plus "/DCIM/a.jpg"; other volume types fall through
                // to the null return below.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            // DownloadsProvider
            else if (FileUtils.isDownloadsDocument(contentUri)) {
                final String id = DocumentsContract.getDocumentId(contentUri);
                // Downloads document ids are parsed as a number and appended to the public
                // downloads Uri; an id that is not a number makes Long.valueOf throw
                // NumberFormatException.
                final Uri contentUriDown = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return getDataColumn(mContext, contentUriDown, null, null);
            }
            // MediaProvider
            else if (FileUtils.isMediaDocument(contentUri)) {
                final String docId = DocumentsContract.getDocumentId(contentUri);
                // Media document ids look like "image:42": the prefix picks the image, video or
                // audio table and 42 becomes the _id selection argument. An unknown prefix leaves
                // the query Uri null.
                final String[] split = docId.split(":");
                final String type = split[0];
                Uri contentUriMdia = null;
                if ("image".equals(type)) {
                    contentUriMdia = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUriMdia = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUriMdia = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(mContext, contentUriMdia, selection, selectionArgs);
            }
            return null;
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            // Google Photos: use the last path segment
            if (FileUtils.isGooglePhotosUri(contentUri)) {
                // For Google Photos Uris the last path segment is returned rather than a queried
                // path.
                return contentUri.getLastPathSegment();
            }
            return getDataColumn(mContext, contentUri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        // Any other scheme falls back to querying the Uri directly.
        return getRealPathFromURIDB(contentUri);
    }

    /**
     * Queries all columns and returns the DATA column of the first row, or the Uri's own path when
     * the resolver returns no cursor.
     */
    private String getRealPathFromURIDB(Uri contentUri) {
        Cursor cursor = mContext.getContentResolver().query(contentUri, null, null, null,null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String filePath = cursor.getString(idx);
            cursor.close();
            return filePath;
        }
    }

    /**
     * Returns the DATA column of the first matching row, or null when the cursor is null or empty;
     * the finally block closes the cursor even when getColumnIndexOrThrow throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Builds the create body: the current user as userId, the group name, and the comma-joined
     * member ids. If a part cannot be built, the catch only prints the error and reqEntity keeps
     * the body of the previous request.
     */
    private void createChatGroupParam() {
        StringBody sb = null;
        StringBody name = null;
        StringBody member = null;
        StringBody requestType = null;
        try {
            member = new StringBody(mUserId);
            requestType = new StringBody("android");
            name = new StringBody(mChatGroupName);
            sb = new StringBody(mFriendListStr);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", member);
            reqEntity.addPart("name", name);
            reqEntity.addPart("friends", sb);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Builds the update body, which has only the name and group id and no member fields.
     */
    private void updateChatGroupParam() {
        StringBody name = null;
        StringBody group = null;
        StringBody requestType = null;
        try {
            group = new StringBody(mGroupId);
            name = new StringBody(mChatGroupName);
            requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("name", name);
            reqEntity.addPart("groupId", group);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG,"err" + e);
        }
    }

    /**
     * Builds the group details body, sent with urlIndex 1 after the friend list and after every
     * join or exit.
     */
    private void getChatGroupDetails() {
        StringBody quip = null;
        StringBody user = null;
        StringBody type = null;
        try {
            user = new StringBody(mUserId);
            type = new StringBody("android");
            quip = new StringBody(mGroupId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user);
            reqEntity.addPart("groupId", quip);
            reqEntity.addPart("requestType", type);
        } catch (Exception e) {
            Log.e(TAG,"err" + e);
        }
    }

    /**
     * Builds the join body; friendId may hold several comma-joined ids from joinInGroupAction.
     */
    private void joinChatGroupParam(String friendId) {
        StringBody quip = null;
        StringBody user = null;
        StringBody type = null;
        StringBody id = null;
        try {
            user = new StringBody(mUserId);
            type = new StringBody("android");
            quip = new StringBody(mGroupId);
            id = new StringBody(friendId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user);
            reqEntity.addPart("groupId", quip);
            reqEntity.addPart("friendId", id);
            reqEntity.addPart("requestType", type);
        } catch (Exception e) {
            Log.e(TAG,"err" + e);
        }
    }

    /**
     * Builds the exit body; userId is the member leaving, which is the current user for an exit
     * and another member for a remove, because both buttons call exitFromGroupAction.
     */
    private void exitChatGroupParam(String userId) {
        StringBody quip = null;
        StringBody user = null;
        StringBody type = null;
        try {
            user = new StringBody(userId);
            quip = new StringBody(mGroupId);
            type = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user);
            reqEntity.addPart("groupId", quip);
            reqEntity.addPart("requestType", type);
        } catch (Exception e) {
            Log.e(TAG,"err" + e);
        }
    }

    /**
     * Builds the friend list body, sending the current user id as both userId and profileId, and
     * ppno as the page number.
     */
    public void getFriendsData() {
        StringBody page = null;
        StringBody quip = null;
        StringBody user = null;
        StringBody type = null;
        try {
            String ppn = "" + ppno;
            page = new StringBody(ppn);
            user = new StringBody(mUserId);
            quip = new StringBody(mUserId);
            type = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user);
            reqEntity.addPart("profileId", quip);
            reqEntity.addPart("pno", page);
            reqEntity.addPart("requestType", type);
        } catch (Exception e) {
            Log.e(TAG,"err" + e);
        }
    }

    public void postGroupImage() {
        StringBody image = null;
        StringBody user = null;
        StringBody name = null;
        StringBody type = null;
        String fileName;
        try {
            // The group id, not the user id, is sent in the userId field of the image upload.
            user = new StringBody(mGroupId);
            type = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user);
            reqEntity.addPart("requestType", type);
            // The file and name parts are added only when an image was encoded; for group 31 the
            // name part is "31_group.png".
            if (!TextUtils.isEmpty(editedImageStr)) {
                fileName = mGroupId + "_group.png";
                image = new StringBody(editedImageStr);
                name = new StringBody(fileName);
                reqEntity.addPart("name", name);
                reqEntity.addPart("file", image);
            }
        } catch (Exception e) {
            Log.e(TAG,"err" + e);
        }
    }

    @Override
    public String httpPost() {
        String url = null;
        if (urlIndex == 0) { // Friends list.
            Log.d(TAG,"Fetching Friend List !!");
            url = "https://chatgroups.example/api/friends";
            getFriendsData();
            return (APIAccess.openConnection(url, reqEntity, mContext));
        } else if (urlIndex == 1) { // Group details.
            Log.d(TAG,"Fetching Chat Group Details !!");
            url = "https://chatgroups.example/api/groupdetail";
            getChatGroupDetails();
            return (APIAccess.openConnection(url, reqEntity, mContext));
        } else if (urlIndex == 2) { // Create chat group.
            Log.d(TAG,"Create Chat Group !!");
            url = "https://chatgroups.example/api/creategroup";
            createChatGroupParam();
            return (APIAccess.openConnection(url, reqEntity, mContext));
        } else if (urlIndex == 3) { // Upload group profile image.
            Log.d(TAG,"Update Group Profile Image !!");
            url = "https://chatgroups.example/api/updateprofileimage";
            postGroupImage();
            return (APIAccess.openConnection(url, reqEntity, mContext));
        } else if (urlIndex == 4) { // Update chat group.
            Log.d(TAG,"Update Chat Group Details !!");
            url = "https://chatgroups.example/api/updategroup";
            updateChatGroupParam();
            return (APIAccess.openConnection(url, reqEntity, mContext));
        } else if (urlIndex == 5) { // Exit from group.
            Log.d(TAG,"Exit From Group !!");
            url = "https://chatgroups.example/api/exitgroup";
            exitChatGroupParam(mSelectedUserId);
            return (APIAccess.openConnection(url, reqEntity, mContext));
        } else if (urlIndex == 6) { // Join selected users into group.
            Log.d(TAG,"Join Selected User In Group !!");
            url = "https://chatgroups.example/api/joingroup";
            joinChatGroupParam(mSelectedUserId);
            return (APIAccess.openConnection(url, reqEntity, mContext));
        } else {
            Log.d(TAG,"Unknown UrlIndexed !!");
        }
        return "";
    }

    @Override
    public String httpAfterPost(String response) {
        Log.d(TAG, "UrlIndex: "+urlIndex+"\tResponse Str: "+response);
        if (!TextUtils.isEmpty(response)) {
            if (urlIndex == 0) {
                if (ZenmemexParse.jsonStatus(response) == 200) {
                    // Every friend is marked isFriend before mMyFriendDataList is replaced; an
                    // empty or missing data array leaves the previous friend list in place.
                    mCommonFriend = null;
                    mCommonFriend = new Gson().fromJson(response, CommonFriend.class);
                    if ((null != mCommonFriend.getData()) && (mCommonFriend.getData().size() != 0)) {
                        for (int i = 0; i < mCommonFriend.getData().size(); i++) {
                            mCommonFriend.getData().get(i).isFriend = true;
                        }
                        mMyFriendDataList.clear();
                        mMyFriendDataList.addAll(mCommonFriend.getData());
                    }
                    // Only edit mode has a group id at this point, so only edit mode goes on to
                    // load the group details.
                    if ((null != mGroupId) && (!mGroupId.equalsIgnoreCase(""))) {
                        urlIndex = 1;   // Next request fetches the group details.
                        APIAccess.fetchDataInBackground(this,mContext);
                    }
                } else {
                    Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
                }
            } else if (urlIndex == 1) {
                if (ZenmemexParse.jsonStatus(response) == 200) {
                    mGroupChatFriends = null;
                    mCommonFriend = null;
                    // Copies the group name into the edit box and stores the creator id, which the
                    // adapter compares with mUserId to decide whether to show remove buttons.
                    mGroupChatFriends = new Gson().fromJson(response, GroupChatWrapper.class);
                    if (null != mGroupChatFriends.getData()) {
                        mChatGroupNameEdt.setText(mGroupChatFriends.getData().getName());
                        mCreatedById = mGroupChatFriends.getData().getCreatedBy();
                        // The avatar is loaded with Glide, scaled to 200 by 200 and centre-cropped
                        // with rounded corners; the profile icon is shown while loading and on
                        // error.
                        Glide.with(mContext.getApplicationContext()).load(mGroupChatFriends.getData().getImage()).error(R.drawable.profile_iconn).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300))).placeholder(R.drawable.profile_iconn).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into(mGroupAvatar);
                        // When the group has no members, the previous member list and count label
                        // are left unchanged.
                        if (mGroupChatFriends.getData().getFriends().size() != 0) {
                            mCommonFriend = new CommonFriend();
                            mGroupChatMembersDataList.clear();
                            mSelectedFriendsText.setText(mGroupChatFriends.getData().getFriends().size()+" members");
                            for (int i = 0; i < mGroupChatFriends.getData().getFriends().size(); i++) {
                                Data data = new Data();
                                data.setFriendName(mGroupChatFriends.getData().getFriends().get(i).getFullname());
                                data.setFriendFirstName(mGroupChatFriends.getData().getFriends().get(i).getFirstName());
                                data.setFriendLastName(mGroupChatFriends.getData().getFriends().get(i).getLastName());
                                data.setFriendUsername(mGroupChatFriends.getData().getFriends().get(i).getUsername());
                                data.setFriendAlias(mGroupChatFriends.getData().getFriends().get(i).getAlias());
                                data.setFriendId(mGroupChatFriends.getData().getFriends().get(i).getId());
                                data.setFriendThumbnailUrl(mGroupChatFriends.getData().getFriends().get(i).getThumbnail_url());
                                data.setFriendUrl(mGroupChatFriends.getData().getFriends().get(i).getAvatar_url());
                                data.setUserType(mGroupChatFriends.getData().getFriends().get(i).getUserType());
                                // The admin flag is copied as well, because the adapter shows the
                                // Host label for admin rows.
                                data.setAdmin(mGroupChatFriends.getData().getFriends().get(i).isAdmin());
                                mGroupChatMembersDataList.add(data);
                            }
                            mGroupChatMemberAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
                }
            } else if (urlIndex == 2) { // Group created; upload the profile image if one was chosen.
                Log.d(TAG,"Create New Chat Grp Response !");
                GenericWrapper genericWrapper = null;
                // The create reply is checked through GenericWrapper's responseCode string instead
                // of ZenmemexParse.jsonStatus, as the other branches do.
                genericWrapper = new Gson().fromJson(response, GenericWrapper.class);
                if (genericWrapper.getResponseCode().equalsIgnoreCase("200")) {
                    Log.d(TAG,"Response Data:: "+genericWrapper.getData());
                    // urlIndex is set to 3 before the upload starts, so the upload's reply is
                    // handled by the image upload branch.
                    urlIndex = 3;
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject requestToJsonObject = obj.getJSONObject("data");
                        // The create reply carries the new group's id under data.id;
                        // postGroupImage needs it to name the uploaded file.
                        mGroupId = requestToJsonObject.getString("id");
                        Log.d(TAG,"Group Id: "+mGroupId);
                        if (mImageCaptureUri != null ) {
                            uploadGroupImage(mImageCaptureUri);
                        } else {
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        }
                    } catch (Exception e) { e.getStackTrace(); }
                } else {
                    Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
                }
            } else if (urlIndex == 3) { // Group image uploaded; finish the activity.
                Log.d(TAG,"Image Upload API Response Section !");
                if (ZenmemexParse.jsonStatus(response) == 200) {
                    // Update mode is recognised by the button label; the result intent carries the
                    // group name in its type field for the caller.
                    if (mCreateGrpBtn.getText().toString().equalsIgnoreCase(getResources().getString(R.string.update_chat_grp_btn_lbl))) {
                        Toast.makeText(mContext, "Group Chat Updated Successfully !!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setType(mChatGroupName);
                        mActivity.setResult(Activity.RESULT_OK,intent);
                        mActivity.finish();
                    } else {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                } else {
                    Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
                }
            } else if (urlIndex == 4) { // Group updated; upload the profile image if one was chosen.
                Log.d(TAG,"Update Chat Grp API Response Section !");
                if (ZenmemexParse.jsonStatus(response) == 200) {
                    urlIndex = 3;
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject requestToJsonObject = obj.getJSONObject("data");
                        // The update reply stores the id under data.groupId, unlike the create
                        // reply's data.id.
                        mGroupId = requestToJsonObject.getString("groupId");
                        Log.d(TAG,"Group Id: "+mGroupId);
                        if (mImageCaptureUri != null ) {
                            uploadGroupImage(mImageCaptureUri);
                        } else {
                            Toast.makeText(mContext, "Group Chat Updated Successfully !!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setType(mChatGroupName);
                            mActivity.setResult(Activity.RESULT_OK,intent);
                            mActivity.finish();
                        }
                    } catch (Exception e) { e.getStackTrace(); }
                } else {
                    Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
                }
            } else if (urlIndex == 5) { // Member removed; reload the group details.
                Log.d(TAG,"Exit From Chat Group !");
                if (ZenmemexParse.jsonStatus(response) == 200) {
                    Toast.makeText(mContext, "User Removed Successfully !!", Toast.LENGTH_SHORT).show();
                    // After an exit or remove, only the group details are fetched again, which
                    // rebuilds the member list and count.
                    urlIndex = 1;
                    APIAccess.fetchDataInBackground(this,mContext);
                } else {
                    Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
                }
            } else if (urlIndex == 6) { // Members added; reload the group details.
                Log.d(TAG,"Join In Chat Group !");
                if (ZenmemexParse.jsonStatus(response) == 200) {
                    Toast.makeText(mContext, "User Added Successfully !!", Toast.LENGTH_SHORT).show();
                    // The join reply is handled like an exit: the group details are reloaded to
                    // show the new members.
                    urlIndex = 1;
                    APIAccess.fetchDataInBackground(this,mContext);
                } else {
                    Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d(TAG,"Unknown API Called !!");
            }
        }
        return "";
    }

    /**
     * Builds a File from the Uri's path, so only a Uri whose path is a real file path finds an
     * existing file; otherwise editedImageStr keeps its earlier value. The request is sent with
     * urlIndex 3, which the callers set beforehand.
     */
    public void uploadGroupImage(Uri imageUri) {
        outPutFile = new File(imageUri.getPath());
        Bitmap edit_avatar = null;
        try {
            if(outPutFile.exists()){
                edit_avatar = MediaUtils.decodeFile(outPutFile);
                editedImageStr = getStringFromBitmap(edit_avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        APIAccess.fetchData(this, this, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Opens the member's profile only when the row's userType is "user"; other types are only
     * logged.
     */
    private void groupChatAction(Data data) {
        if ((null != data) && (!TextUtils.isEmpty(data.getUserType()))) {
            if (data.getUserType().equalsIgnoreCase("user")) {
                Intent i = new Intent(this, ProfilePageFanTemp.class);
                i.putExtra("isFan", true);
                i.putExtra("profileId", data.getFriendId());
                startActivity(i);
            } else {
                Log.d(TAG, "Selected Contact Is Not A Member !!");
            }
        }
    }

    /**
     * Uses the same "user" filter, then stores the member's id for exitChatGroupParam and sends
     * request 5.
     */
    private void exitFromGroupAction(Data data) {
        if ((null != data) && (!TextUtils.isEmpty(data.getUserType()))) {
            if (data.getUserType().equalsIgnoreCase("user")) {
                urlIndex = 5; // Exit from group request.
                mSelectedUserId = data.getFriendId();
                APIAccess.fetchData(this, this, this);
            } else {
                Log.d(TAG, "Selected Contact Is Not A Member !!");
            }
        }
    }

    /**
     * Joins the ids of the picks whose type is "user" with commas: picks user 4, page 8 and user
     * 11 give "4,11". A null or empty list sends nothing, but a list with no users still sends
     * request 6 with an empty id string.
     */
    private void joinInGroupAction(List<Data> memberDataList) {
        if ((null != memberDataList) && (memberDataList.size()>0)) {
            mSelectedUserId = "";
            for (int i=0; i<memberDataList.size();i++) {
                if ((!TextUtils.isEmpty(memberDataList.get(i).getUserType())) && (memberDataList.get(i).getUserType().equalsIgnoreCase("user"))) {
                    if (TextUtils.isEmpty(mSelectedUserId)) {
                        mSelectedUserId = memberDataList.get(i).getFriendId();
                    } else {
                        mSelectedUserId = mSelectedUserId.concat(","+memberDataList.get(i).getFriendId());
                    }
                    Log.d(TAG,"MemberData Position: "+memberDataList);
                } else {
                    Log.d(TAG, "Selected Contact Is Not A Member : "+memberDataList.get(i).getFriendId());
                }
            }
            Log.d(TAG,"SelectedUserIds: "+mSelectedUserId);
            urlIndex = 6;
            APIAccess.fetchData(this, this, this);
        }
    }

    // Image selection from camera or gallery
    private void selectImage() {
        // Builds the dialog offering camera or gallery; the choice is decided by comparing the
        // tapped label with the string resources.
        outputFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
        final CharSequence[] items = {getResources().getString(R.string.camera), getResources().getString(R.string.gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateChatGroupActivity.this);
        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.camera))){
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Without an app that can handle the capture intent, nothing is launched.
                    if (camera.resolveActivity(getPackageManager()) != null) { // Ensure that there's a camera activity to handle the intent.
                        File photoFile = null;// Create the File where the photo should go
                        try {
                            // If the file cannot be created, photoFile stays null and the camera
                            // is not started.
                            photoFile = com.zenmemex.utils.FileUtils.getCameraImageFile();
                        } catch (Exception ex) {
                            Log.e("Photo Capture", ex.getMessage());// Error occurred while creating the File
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // The Uri is stored before launching because the camera result does
                            // not return it; the authority must match the FileProvider declared
                            // for the app.
                            mImageCaptureUri  = FileProvider.getUriForFile(CreateChatGroupActivity.this, getString(R.string.file_provider_authority), photoFile);
                            camera.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                            startActivityForResult(camera, REQUEST_IMAGE_CAPTURE);
                        }
                    }
                } else if (items[item].equals(getResources().getString(R.string.gallery))){
                    // Opens a chooser of gallery apps limited to images; the pick returns under
                    // REQUEST_IMAGE_GALLERY.
                    Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    gallery.setType("image/*");
                    startActivityForResult(Intent.createChooser(gallery, getResources().getString(R.string.select_image)), REQUEST_IMAGE_GALLERY);
                }
            }
        });
        builder.show();
    }

    /**
     * Shows mGroupChatMembersDataList, reading the activity field on each call so a reassigned
     * list is used after notifyDataSetChanged.
     */
    class GroupChatMemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mGroupChatMembersDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mGroupChatMembersDataList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder groupChatMemberViewHolder;
            if (view == null) {
                view = View.inflate(mContext, R.layout.group_chat_members_list_row, null);
                groupChatMemberViewHolder = new ViewHolder(view);
                view.setTag(groupChatMemberViewHolder);
            } else {
                groupChatMemberViewHolder = (ViewHolder) view.getTag();
            }
            // Recycled rows may still show the previous member's button, so it is hidden first and
            // only the branches below make it visible.
            groupChatMemberViewHolder.actionBtn.setVisibility(View.GONE);
            Log.d(TAG,"Action Btn Visibility Status: "+groupChatMemberViewHolder.actionBtn.getVisibility());
            Log.d(TAG,"Action Btn Text: "+groupChatMemberViewHolder.actionBtn.getText());
            Data data = (Data) getItem(position);
            try {
                Glide.with(mContext).load(data.getFriendThumbnailUrl()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300))).error(R.drawable.profile_iconn).placeholder(R.drawable.profile_iconn).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into(groupChatMemberViewHolder.icon);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // The name falls back in order: full name, first plus last, first, last, alias,
                // username. An empty full name with first name "Ana" and an empty last name gives
                // "Ana".
                String frindName = "";
                // trim() is called on each field, so a null name field throws and the catch below
                // leaves the row's labels as they were.
                if (!TextUtils.isEmpty(data.getFriendName().trim())) {
                    frindName = data.getFriendName();
                } else if ((!TextUtils.isEmpty(data.getFriendFirstName().trim())) && (!TextUtils.isEmpty(data.getFriendLastName().trim()))) {
                    frindName = data.getFriendFirstName() + " " + data.getFriendLastName();
                } else if (!TextUtils.isEmpty(data.getFriendFirstName().trim())) {
                    frindName = data.getFriendFirstName();
                } else if (!TextUtils.isEmpty(data.getFriendLastName().trim())) {
                    frindName = data.getFriendLastName();
                } else if (!TextUtils.isEmpty(data.getFriendAlias().trim())) {
                    frindName = data.getFriendAlias();
                } else {
                    frindName = data.getFriendUsername();
                }
                groupChatMemberViewHolder.friendNameTV.setText(frindName);
                Log.d(TAG,"Friend Id: "+data.getFriendId()+"\tUserId: "+mUserId+"\tCreatedById: "+mCreatedById+"\tFriendName: "+frindName+"\tisAdmin: "+data.isAdmin());
                // Roles are checked in order: admin rows get the Host label, the current user's
                // own row gets an exit button, and other rows get a remove button only when the
                // current user created the group.
                if (data.isAdmin()) {
                    groupChatMemberViewHolder.friendUserTypeTV.setText("Host"); // Admin row shows the admin label instead of a remove button.
                    groupChatMemberViewHolder.actionBtn.setVisibility(View.VISIBLE);
                    groupChatMemberViewHolder.actionBtn.setText(getResources().getString(R.string.chat_admin_lbl));
                    groupChatMemberViewHolder.actionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_button_green));
                } else if (data.getFriendId().equalsIgnoreCase(mUserId)) {
                    groupChatMemberViewHolder.friendUserTypeTV.setText("Member");// Own row: show the exit button.
                    groupChatMemberViewHolder.actionBtn.setVisibility(View.VISIBLE);
                    groupChatMemberViewHolder.actionBtn.setText(getResources().getString(R.string.chat_exit_lbl));
                    groupChatMemberViewHolder.actionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_button_orange));
                    // Hiding the add button on the user's own row lasts for the life of the
                    // activity, because no branch makes it visible again.
                    mAddMemberBtn.setVisibility(View.GONE);
                } else if ((!data.isAdmin()) && (!data.getFriendId().equals(mUserId)) && (mCreatedById.equalsIgnoreCase(mUserId))) {
                    Log.d(TAG,"Else - Member");// Group created by the current user: show the remove button.
                    groupChatMemberViewHolder.friendUserTypeTV.setText("Member");
                    groupChatMemberViewHolder.actionBtn.setVisibility(View.VISIBLE);
                    groupChatMemberViewHolder.actionBtn.setText(getResources().getString(R.string.chat_remove_lbl));
                    groupChatMemberViewHolder.actionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_button_red));
                } else {
                    Log.d(TAG,"Else - Default - Member");
                    groupChatMemberViewHolder.friendUserTypeTV.setText("Member");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The icon and the whole row both open the member's profile, using the position
            // captured when the row was bound.
            groupChatMemberViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AnalyticsTrackers.trackEvent("Activity item", "Openend ", mContext);
                        groupChatAction(mGroupChatMembersDataList.get(position));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            groupChatMemberViewHolder.actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "TAG: "+view.getContext().toString());
                    // The admin label does nothing; the exit and remove labels both call
                    // exitFromGroupAction, so an exit sends the current user's own id.
                    if (!((Button) view).getText().toString().equalsIgnoreCase(getResources().getString(R.string.chat_admin_lbl))) {
                        AnalyticsTrackers.trackEvent("Exit From Group", "Opened ", mContext);
                        exitFromGroupAction(mGroupChatMembersDataList.get(position));
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AnalyticsTrackers.trackEvent("Activity item", "Opened ", mContext);
                        groupChatAction(mGroupChatMembersDataList.get(position));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Caches the row's views so getView can rebind a recycled row without repeating findViewById.
     */
    private class ViewHolder {
        private View root;
        private ImageView icon;
        private TextView friendNameTV;
        private TextView friendUserTypeTV;
        private Button actionBtn;

        public ViewHolder(View view) {
            this.root = view;
            this.icon = (ImageView) view.findViewById(R.id.imageViewIcon);
            this.friendNameTV = (TextView) view.findViewById(R.id.textViewFriendName);
            this.friendUserTypeTV = (TextView) view.findViewById(R.id.textViewUserType);
            this.actionBtn = (Button) view.findViewById(R.id.actionBtnView);
        }
    }
}
