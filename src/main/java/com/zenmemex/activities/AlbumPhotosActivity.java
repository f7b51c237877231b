/*
 * Shows the photos of one album in a swipeable pager, lets the album owner add a photo from the
 * camera or gallery, and lets the owner delete the photo on a page. The activity passes itself to
 * APIAccess.fetchData as the HttpNetworkBase; its httpPost builds and sends one of three multipart
 * requests, chosen by the isImageUpload and isDelete flags, and its httpAfterPost handles the
 * reply. The flags are shared state and must be set before each fetchData call. An upload or
 * delete that replies with code "200" triggers a fresh album fetch, whose reply builds a new pager
 * adapter. Rotation re-inflates the layout, rebinds the widgets and fetches the album again.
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
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.adapters.ProfileContactsAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.customs.TouchImageView;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.datamodels.photoalbumdata.Data;
import com.zenmemex.datamodels.photoalbumdata.PhotoAlbum;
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
 * Implements HttpNetworkBase so it can hand itself to APIAccess.fetchData as both the request
 * builder and the reply handler.
 */
public class AlbumPhotosActivity extends BaseActivityLight implements
		HttpNetworkBase {
	public static final String TAG = AlbumPhotosActivity.class.getSimpleName();

	private ViewPager viewPager;

	private TextView mActionBarTitle, mActionBarBackLbl;
	private ImageView mActionBarImageView;

	private Button addPhoto;

	/**
	 * Latest picture from the camera or gallery; onActivityResult encodes it into editedImageStr
	 * straight away.
	 */
	private Bitmap imageBitmap;

	/**
	 * Base64 PNG of the picked image. An upload starts only when it is non-empty, and the name and
	 * file parts are added only then.
	 */
	private String editedImageStr;

	/**
	 * Owner of the album shown. It is compared case-insensitively with the logged-in user id to
	 * decide whether the add and delete controls appear.
	 */
	private String profileId;

	private String albumId;

	private String albumName = "";

	/**
	 * Id of the photo picked for deletion. A page's down arrow sets it just before the delete
	 * dialog opens, and putParamDeletePic reads it.
	 */
	public String imageId;

	private Context context;

	private ImageView leftNav, rightNav;

	/**
	 * Multipart body shared between the putParam builders and httpPost. Each builder replaces it,
	 * and httpPost sends it right after.
	 */
	private MultipartEntity reqEntity;

	/**
	 * True selects the upload request in httpPost. The first fetch in onCreate clears it through
	 * loadImageFromServer before any request is sent.
	 */
	private boolean isImageUpload = true;

	/**
	 * Read only when isImageUpload is false. It then chooses delete over album fetch.
	 */
	public boolean isDelete;

	/**
	 * Position last passed to instantiateItem. ViewPager builds neighbouring pages ahead of time,
	 * so this can differ from the page on screen.
	 */
	private int selectedPosition;

	private int imgHeight;

	private int imgWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate()");
		setContentView(R.layout.activity_album_photo);
		context = this;
		viewPager = (ViewPager) findViewById(R.id.pager);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen size in pixels is captured here and again on rotation. It is used as the
		// resize target for gallery picks and as the fixed size of every page image.
		imgWidth = metrics.widthPixels;
		imgHeight = metrics.heightPixels;
		// Must follow setContentView, because initUI looks up views in the inflated layout; it
		// also reads the ids that loadImageFromServer needs.
		initUI();
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.action_bar_activities_list_chat,
				null);
		mActionBarTitle = (TextView) v.findViewById(R.id.tv_title);
		mActionBarTitle.setText(getResources().getString(R.string.create_album));
		mActionBarBackLbl = (TextView) v.findViewById(R.id.tv_back);
		mActionBarBackLbl.setVisibility(View.VISIBLE);
		mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		getActionBar().setCustomView(v);
		getActionBar().setDisplayShowCustomEnabled(true);
		// First request: loadImageFromServer clears both flags, so httpPost asks for the album's
		// images.
		loadImageFromServer();
	}

	/**
	 * Initialize Widgets
	 */
	private void initUI() {
		Log.d(TAG, "initUI()");
		// getExtras returns null when the intent has no extras, which throws here. The catch
		// leaves profileId and albumId null and albumName "".
		try {
			profileId = getIntent().getExtras().getString("profileId");
			albumName = getIntent().getExtras().getString("albumName");
			albumId = getIntent().getExtras().getString("albumId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPhoto = (Button) findViewById(R.id.addPhotoInAlbum);
		// A null profileId makes equalsIgnoreCase return false, so the add button stays hidden.
		if (AppPreference.getInstance(mActivity).getUserID()
				.equalsIgnoreCase(profileId)) {
			addPhoto.setVisibility(View.VISIBLE);
		} else {
			addPhoto.setVisibility(View.GONE);
		}
		addPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsTrackers.trackApplicationEvent(mActivity,
						"My_Profile", "clicked on add photo ",
						"photo added to album..." + albumName, 0);
				selectImage();
			}
		});

		leftNav = (ImageView) findViewById(R.id.leftAroow);
		rightNav = (ImageView) findViewById(R.id.rightAroow);
		leftNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = viewPager.getCurrentItem();
				Log.d(TAG, "LeftNav - tab: " + index);
				AnalyticsTrackers.trackApplicationEvent(mActivity,
						"My_Profile", "clicked on album to view images in it",
						"clicked on next option to see other image of album..."
								+ albumName, 0);
				// On the first page the index stays 0, so the pager does not move.
				if (index > 0) {
					index--;
					viewPager.setCurrentItem(index);
				} else if (index == 0) {
					viewPager.setCurrentItem(index);
				}
			}
		});

		rightNav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int index = viewPager.getCurrentItem();
				Log.d(TAG, "RightNav - tab: " + index);
				AnalyticsTrackers.trackApplicationEvent(mActivity,
						"My_Profile", "clicked on album to view images in it",
						"clicked on next option to see other image of album..."
								+ albumName, 0);
				// No upper bound here; ViewPager clamps the index to the last page, so pressing on
				// the last page keeps it shown.
				viewPager.setCurrentItem(index + 1);
			}
		});

		getActionBar().hide();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult()");
		// Without EXTRA_OUTPUT, the camera returns only a small thumbnail bitmap under "data". Any
		// failure returns before an upload can start.
		if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE
				&& resultCode == RESULT_OK) {
			Bundle extras;
			try {
				extras = data.getExtras();
				imageBitmap = (Bitmap) extras.get("data");
				editedImageStr = getStringFromBitmap(imageBitmap);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY
				&& resultCode == RESULT_OK) {
			Bitmap bm;
			try {
				Uri selectedImage = data.getData();
				String[] filePath = {MediaStore.Images.Media.DATA};
				// Resolves the picked content Uri to a file path through the DATA column, then
				// decodes the file and resizes it to the current screen size.
				Cursor c = managedQuery(selectedImage, filePath, null, null,
						null);
				int columnIndex = c.getColumnIndexOrThrow(filePath[0]);
				c.moveToFirst();
				String picturePath = c.getString(columnIndex);
				bm = MediaUtils.getResizedBitmap(
						BitmapFactory.decodeFile(picturePath), imgWidth,
						imgHeight);
				imageBitmap = bm;
				editedImageStr = getStringFromBitmap(imageBitmap);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		// Uploads only for an OK result of either request whose encoding is non-empty. Setting
		// isImageUpload makes httpPost choose the upload request.
		if ((requestCode == MediaUtils.REQUEST_IMAGE_GALLERY || requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE)
				&& resultCode == RESULT_OK && !TextUtils.isEmpty(editedImageStr)) {
			isImageUpload = true;
			APIAccess.fetchData(this, mActivity, mActivity);
		}

	}

	/**
	 * Show the dialog to choose between <b>camera</b> and <b>gallery</b> and
	 * depending upon selection launch corresponding activity.
	 */
	private void selectImage() {
		Log.d(TAG, "selectImage()");
		final CharSequence[] items = {
				getResources().getString(R.string.camera),
				getResources().getString(R.string.gallery)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.select));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Compares the tapped label rather than its index, so reordering the items does
				// not change which action runs.
				if (items[which].equals(getResources().getString(
						R.string.camera))) {
					Intent takePictureIntent = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

					// The camera is launched only if some app handles the capture intent;
					// otherwise the tap does nothing.
					if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(takePictureIntent,
								MediaUtils.REQUEST_IMAGE_CAPTURE);
					}
				} else if (items[which].equals(getResources().getString(
						R.string.gallery))) {
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(
							Intent.createChooser(intent,
									getResources().getString(
											R.string.select_image)),
							MediaUtils.REQUEST_IMAGE_GALLERY);
				}
			}
		});
		builder.show();
	}

	/**
	 * Converts a bitmap into a Base64-encoded PNG string.
	 * 
	 * @param bitmap
	 * @return String
	 */
	private String getStringFromBitmap(Bitmap bitmap) {
		Log.d(TAG, "getStringFromBitmap()");
		String encodedImage = "";
		// A null bitmap gives "", which onActivityResult treats as nothing to upload.
		if (bitmap != null) {
			ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT also
			// inserts line breaks into the encoded text.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100,
					byteArrayBitmapStream);
			byte[] b = byteArrayBitmapStream.toByteArray();
			encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
		} else {
			encodedImage = "";
		}
		return encodedImage;
	}

	/**
	 * used to send request for getting the album images.
	 */
	private void putParamFromGettingImg() {
		Log.d(TAG, "putParamFromGettingImg()");
		try {
			StringBody contentProfileId = new StringBody(profileId);
			StringBody contentAlbumId = new StringBody(albumId);
			StringBody contentRequestType = new StringBody("android");

			// The three parts (userId, albumId and requestType) identify the album to list. The
			// same fields open the upload request, which adds the image parts.
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", contentProfileId);
			reqEntity.addPart("albumId", contentAlbumId);
			reqEntity.addPart("requestType", contentRequestType);

		} catch (Exception e) {
			Log.e(TAG, "Exception: ");
			e.printStackTrace();
		}
	}

	/**
	 * used to send request for uploading the selected image
	 */
	private void putParamFromPostingImg() {
		Log.d(TAG, "putParamFromPostingImg()");
		try {
			StringBody contentProfileId = new StringBody(profileId);
			StringBody contentAlbumId = new StringBody(albumId);
			StringBody contentRequestType = new StringBody("android");
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", contentProfileId);
			reqEntity.addPart("albumId", contentAlbumId);
			if (!TextUtils.isEmpty(editedImageStr)) {
				// The file name is the logged-in user id and the album id joined by "_". For user
				// "u1" and album "a9" it is "u1_a9.png", the same for every upload to that album.
				String imageName = AppPreference.getInstance(mActivity)
						.getUserID()
						+ "_"
						+ albumId
						+ ".png";
				StringBody contentImage = new StringBody(editedImageStr);
				StringBody contentImageName = new StringBody(imageName);
				reqEntity.addPart("name", contentImageName);
				reqEntity.addPart("file", contentImage);
			}
			reqEntity.addPart("requestType", contentRequestType);

		} catch (Exception e) {
			Log.e(TAG, "err" + e);
		}
	}

	/** used to send request for deleting an album photo */
	private void putParamDeletePic() {
		Log.d(TAG, "putParamDeletePic()");
		try {
			StringBody contentProfileId = new StringBody(profileId);
			// imageId must already be set by a page's down arrow. The request sends it as mediaId
			// together with the profile id.
			StringBody contentImageId = new StringBody(imageId);
			StringBody contentRequestType = new StringBody("android");
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", contentProfileId);
			reqEntity.addPart("mediaId", contentImageId);
			reqEntity.addPart("requestType", contentRequestType);
		} catch (Exception e) {
			Log.e(TAG, "err" + e);
		}
	}

	@Override
	public String httpPost() {
		Log.d(TAG, "httpPost()");
		String response = "";
		// Both flags pick the request. isImageUpload true means upload. With isImageUpload false,
		// isDelete true means delete, otherwise fetch the album.
		if (!isImageUpload) {
			if (isDelete) {
				putParamDeletePic();
				response = APIAccess.openConnection("https://app.example/api/deletemedia",
						reqEntity, context);
			} else {
				putParamFromGettingImg();
				response = APIAccess.openConnection("https://app.example/api/albumimages",
						reqEntity, context);
			}
		} else {
			putParamFromPostingImg();
			response = APIAccess.openConnection("https://app.example/api/addphotoinalbum",
					reqEntity, context);
		}
		return response;
	}

	@Override
	public String httpAfterPost(String respo) {
		Log.d(TAG, "httpAfterPost()");
		// A null reply is ignored; no flag changes and no view updates.
		if (respo != null) {
			// Upload and delete replies carry only a response code, parsed as GenericWrapper.
			// Album replies are parsed as PhotoAlbum.
			if (isImageUpload || isDelete) {
				// The delete flag is cleared before parsing, so a failed delete does not leave the
				// next request marked as a delete.
				isDelete = false;
				try {
					GenericWrapper genericWrapper = new Gson().fromJson(respo,
							GenericWrapper.class);
					// After a successful upload or delete, loadImageFromServer resets both flags
					// and fetches again, so the album shows the change.
					if (genericWrapper != null && "200".equalsIgnoreCase(genericWrapper.getResponseCode())) {
						loadImageFromServer();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					PhotoAlbum photoAlbum = new Gson().fromJson(respo,
							PhotoAlbum.class);
					if (photoAlbum != null) {
						if (photoAlbum.getData() != null) {
							// A new adapter is built for every album reply and replaces the
							// previous one.
							CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(
									mActivity, photoAlbum.getData());
							// The pager is looked up again because a rotation may have inflated a
							// new layout since onCreate. The old reference would belong to a view
							// that is no longer shown.
							viewPager = (ViewPager) findViewById(R.id.pager);
							viewPager.setAdapter(mCustomPagerAdapter);
							if (photoAlbum.getData().length != 0) {
								int count = photoAlbum.getData().length;
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		// The value returned is always null.
		return null;
	}

	/**
	 * used to load the album images from server
	 */
	private void loadImageFromServer() {
		// Offline, only the error dialog appears, and both flags keep their earlier values.
		if (!UtilityMethods.isInternetConnected(mActivity)) {
			UtilityMethods.showDialog(mActivity,
					getResources().getString(R.string.network_error_title),
					getResources().getString(R.string.network_error_msg));
		} else {
			isImageUpload = false;
			isDelete = false;
			APIAccess.fetchData(this, this, this);
		}
	}

	/**
	 * Public because the pager adapter's down arrow calls it after setting imageId.
	 */
	public void showDeletePhotoPopUp() {
		Log.d(TAG, "showDeletePhotoPopUp()");
		AnalyticsTrackers.trackApplicationEvent(this, "Album Photos",
				"Album Photos Actions", "Delete Photo", 0);
		ArrayList<ProfileContactListItems> contactOptionArrayList = new ArrayList<ProfileContactListItems>();

		// The list holds a single option, so position 0 in the click handler is the delete entry.
		contactOptionArrayList.add(new ProfileContactListItems(
				R.drawable.ic_deactivate, getString(R.string.delete),
				getString(R.string.delete_album_photo_txt_desc), "", false));

		int padding = (int) getResources().getDimension(R.dimen.margin_8);

		ProfileContactsAdapter profileDeactivateAccountAdapter = new ProfileContactsAdapter(
				this, contactOptionArrayList);

		DialogPlus.newDialog(this).setContentHolder(new ListHolder())
				.setAdapter(profileDeactivateAccountAdapter)
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(DialogPlus dialog, Object item,
							View view, int position) {
						switch (position) {
							case 0 :
								if (!UtilityMethods
										.isInternetConnected(mActivity)) {
									UtilityMethods
											.showDialog(
													mActivity,
													getResources()
															.getString(
																	R.string.network_error_title),
													getResources()
															.getString(
																	R.string.network_error_msg));
								} else {
									// These flags make httpPost send the delete request for the
									// imageId stored by the page.
									isImageUpload = false;
									isDelete = true;
									APIAccess.fetchData(AlbumPhotosActivity.this,
											mActivity, mActivity);
								}
								// The dialog closes whether or not the request was started.
								dialog.dismiss();
								break;
						}
					}
				}).setGravity(Gravity.BOTTOM).setExpanded(false).setCancelable(true)
				.setPadding(padding, padding, padding, padding).create().show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged()");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Refreshes the screen size so pages built after rotation, and later gallery picks, use
		// the new dimensions.
		imgWidth = metrics.widthPixels;
		imgHeight = metrics.heightPixels;
		Log.d(TAG, "Landscape - ProfileID: " + profileId + " AlbumId: "
				+ albumId + " AlbumName: " + albumName);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
			// A new layout replaces the old views. initUI then rebinds every widget and listener,
			// and the fetch rebuilds the pager with fresh pages.
			setContentView(R.layout.activity_album_photo);
			initUI();
			loadImageFromServer();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
			setContentView(R.layout.activity_album_photo);
			initUI();
			loadImageFromServer();
		}
	}

	/**
	 * Inner class, so it reads the activity's imgWidth, imgHeight and profileId, and writes
	 * imageId and selectedPosition.
	 */
	class CustomPagerAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;

		/**
		 * One entry per page; getCount returns its length.
		 */
		Data[] data;

		/**
		 * These hold the views of the last page built and are overwritten on every
		 * instantiateItem. The listeners therefore capture position, not these fields.
		 */
		TouchImageView imageView;
		ImageView downArrow;
		TextView tv_back;

		public CustomPagerAdapter(Context c, Data[] data) {

			mContext = c;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.data = data;

		}

		@Override
		public int getCount() {

			return data.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// The object returned by instantiateItem is the page view itself, so identity is
			// enough to match them.
			return (view == object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Log.d(TAG, "instantiateItem()");
			View itemView;

			selectedPosition = position;
			// The page layout follows the current orientation, and the two layouts give the image
			// view different ids.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Log.d(TAG, "Landscape View");
				itemView = mLayoutInflater.inflate(
						R.layout.e_album_photo_layout_land, container, false);
				imageView = (TouchImageView) itemView
						.findViewById(R.id.img_land);
			} else {
				Log.d(TAG, "Portrait View");
				itemView = mLayoutInflater.inflate(
						R.layout.e_album_photo_layout, container, false);
				imageView = (TouchImageView) itemView.findViewById(R.id.img);
			}
			downArrow = (ImageView) itemView.findViewById(R.id.downArrow);
			tv_back = (TextView) itemView.findViewById(R.id.tv_back);
			container.addView(itemView);
			tv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AlbumPhotosActivity) context).onBackPressed();
				}
			});

			// Every page image is forced to the full screen size in pixels captured at creation or
			// at the last rotation.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView
					.getLayoutParams();
			lp.height = imgHeight;
			lp.width = imgWidth;

			try {
				Glide.with(mContext).load(data[position].getUrl())
						.error(R.drawable.placeholder_list)
						.placeholder(R.drawable.placeholder_list)
						.into(imageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (AppPreference.getInstance(context).getUserID()
					.equalsIgnoreCase(profileId)) {
				downArrow.setVisibility(View.VISIBLE);
			} else {
				downArrow.setVisibility(View.GONE);
			}

			downArrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Ownership is checked again at tap time, not only when the arrow is shown.
					if (AppPreference.getInstance(context).getUserID()
							.equalsIgnoreCase(profileId)) {
						// position is the final parameter captured by this listener, so the tapped
						// page's photo id is used even after other pages were built.
						imageId = data[position].getId();
						showDeletePhotoPopUp();
					}
				}
			});

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Assumes both page layouts have a RelativeLayout root; any other root would make this
			// cast throw.
			container.removeView((RelativeLayout) object);
		}

		private ScaleGestureDetector SGD;

		private Matrix matrix = new Matrix();

		private float scale = 1f;
	}

	@Override
	public void onSaveInstanceState(Bundle outState,
			PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		Log.d(TAG, "onSaveInstanceState()");
		outState.putString("profileId", profileId);
		outState.putString("albumName", albumName);
		outState.putString("albumId", albumId);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		super.onRestoreInstanceState(savedInstanceState, persistentState);
		Log.d(TAG, "onRestoreInstanceState()");
		// Restores the ids first, because loadImageFromServer below sends them in the album
		// request.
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
