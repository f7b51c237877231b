/*
 * Screen for editing a channel profile: text fields, a country/state/city location and a new
 * avatar or cover picture. On create it fills the fields from stored preferences, loads both
 * images with Glide, then fills the location pickers in a background task. A picked image goes
 * from camera or gallery to the cropper, and the cropped result is Base64-encoded and sent at
 * once; the save menu item sends the text fields instead. The flags isImageUpload,
 * isForUpdateProfile and isProfile, set before APIAccess.fetchData, decide which multipart body
 * httpPost builds and which endpoint it hits. The selected location ids are static fields on
 * UtilityMethods, shared with its picker and loader methods.
 */
package com.zenmemex.activities;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenmemex.adapters.CroppingOptionAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.AppPreference.SharedPreferenceKey;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.CropingOption;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Data;
import com.zenmemex.wrapper.Profile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * This activity is for editing user profile
 * 
 */
public class EditChannelProfile extends BaseActivityLight implements
		HttpNetworkBase, View.OnClickListener {
	/**
	 * Log tag used for the gallery URI log line.
	 */
	private static final String TAG = "EditChannelProfile";
	int UrlIndex = 0;
	private boolean isSelected = false;
	private boolean isRequestGoingOn = true;

	/**
	 * Plain text views used as location pickers; clicks are routed to onClick, which opens the
	 * matching UtilityMethods selector.
	 */
	private TextView spinOrigin, spinState, spinCity;
	/**
	 * isProfile is true when the avatar is being replaced and false for the cover; it is set in
	 * selectImage and read later by onActivityResult, httpPost, postImage and getStringFromBitmap.
	 */
	private boolean isState, isProfile;
	private int positionState;

	/**
	 * Data part of the last response that parsed with code 200; it stays null if the request
	 * fails.
	 */
	private Data profileData;
	private Profile profile;
	private ImageView profileImg;
	private FeedImageView coverImg;

	/**
	 * Shared UtilityMethods singleton that loads and shows the country, state and city choices.
	 */
	UtilityMethods methods = UtilityMethods.getInstance();
	private Context cxt;
	/**
	 * Set by the save menu item and cleared in httpAfterPost once a non-null response arrives.
	 */
	private boolean isForUpdateProfile = false;
	/**
	 * Set after a successful crop; in httpPost it takes priority over isForUpdateProfile.
	 */
	private boolean isImageUpload;

	/**
	 * First set to temp1.jpg on external storage in selectImage, then replaced by the cropper's
	 * output file in onActivityResult.
	 */
	private File outputFile;
	/** To keep captured Image Uri */
	private Uri mImageCaptureUri;
	/**
	 * Base64 PNG of the last cropped image; postImage only adds the name and file parts when this
	 * is non-empty.
	 */
	private String editedImageStr;
	private TextView tvUsername;
	private boolean isTouchCountry, isTouchState, isTouchCity;

	private EditText FullNameEdit, AliasEdit, DescriptionEdit, ProfileStatusEdit, EmailEdit,
			PrivateEmailEdit, PhoneEdit, PrivatePhoneEdit, MessageEmailEdit;

	/**
	 * Multipart request body, rebuilt from scratch by postImage or updateProfileParam before each
	 * request.
	 */
	private MultipartEntity reqEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_channel_profile);
		// mActivity comes from the base activity and is used for preferences and analytics, while
		// cxt is used for preferences and network calls.
		cxt = this;
		mActivity = this;
		addBackButton(getResources().getString(R.string.edit_profile));
		Log.d(getClass().getSimpleName(), "Channel Profile");
		profileImg = (ImageView) findViewById(R.id.profileImage);
		coverImg = (FeedImageView) findViewById(R.id.cover_Pic);

		spinOrigin = (TextView) findViewById(R.id.spinOrigin);
		spinState = (TextView) findViewById(R.id.spinState);
		spinCity = (TextView) findViewById(R.id.spinCity);

		tvUsername = (TextView) findViewById(R.id.tv_username);

		FullNameEdit = (EditText) findViewById(R.id.FullNameTeam);
		AliasEdit = (EditText) findViewById(R.id.AliasChannel);
		DescriptionEdit = (EditText) findViewById(R.id.description);
		ProfileStatusEdit = (EditText) findViewById(R.id.status);
		EmailEdit = (EditText) findViewById(R.id.email_visible);
		PrivateEmailEdit = (EditText) findViewById(R.id.email_invisible);
		PhoneEdit = (EditText) findViewById(R.id.mobile_visible);
		PrivatePhoneEdit = (EditText) findViewById(R.id.mobile_invisible);
		MessageEmailEdit = (EditText) findViewById(R.id.message_email);

		AnalyticsTrackers.trackScreen(mActivity, "edit_channel_profile_screen", "edit profile information opened..");

		spinOrigin.setOnClickListener(this);
		spinState.setOnClickListener(this);
		spinCity.setOnClickListener(this);
		/**
		 * Options to edit cover and profile images
		 */
		findViewById(R.id.editCover).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTrackers.trackApplicationEvent(mActivity, "edit_channel_profile_screen",
						"clicked on edit_cover_photo", "channel_profile", 0.0F);
				selectImage(false);
			}
		});

		findViewById(R.id.editProfile).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTrackers.trackApplicationEvent(mActivity, "edit_channel_profile_screen",
						"clicked on edit_profile_picture", "channel_profile", 0.0F);
				selectImage(true);
			}
		});
		// setValue must run before loadCountryData, because it copies the stored location ids into
		// the UtilityMethods static fields that the task reads.
		setValue();
	    loadCountryData();
	}

	private void loadCountryData(){
		LoadingCountryAsynkTask loadingCountryAsynkTask = new LoadingCountryAsynkTask();
		loadingCountryAsynkTask.execute();
	}


	/**
	 * Shows a progress bar, loads the three location lists off the main thread, then dismisses the
	 * bar.
	 */
	public class LoadingCountryAsynkTask extends AsyncTask<Void,Void,Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBar(getResources().getString(R.string.please_wait));
		}

		@Override
		protected Void doInBackground(Void... voids) {
			try{
			// Order matters: states are loaded for the selected country id and cities for the
			// selected state id. Any exception is only printed, so onPostExecute still dismisses
			// the progress bar.
			methods.loadCountry(cxt, spinOrigin);
			methods.loadState(cxt, UtilityMethods.selectedCountryId, spinState);
			methods.loadCity(cxt, UtilityMethods.selectedStateId, spinCity);
			}catch (Exception e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			dismissProgressBar();
		}
	}

	private void setValue() {

		// Each field is set only when its stored value is non-empty; otherwise the layout's
		// default text stays.
		if (!TextUtils
				.isEmpty(AppPreference.getInstance(mActivity).getString(
						SharedPreferenceKey.FULL_NAME.toString(), ""))) {
			FullNameEdit.setText(AppPreference.getInstance(mActivity)
					.getString(SharedPreferenceKey.FULL_NAME.toString(), ""));
		}
		if (!TextUtils
				.isEmpty(AppPreference.getInstance(mActivity).getString(
						SharedPreferenceKey.USER_NAME.toString(), ""))) {
			tvUsername.setText(AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.USER_NAME.toString(), ""));
		}


		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), ""))) {
			PhoneEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), ""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.PRIVATE_MOBILE_NO.toString(), ""))) {
			PrivatePhoneEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.PRIVATE_MOBILE_NO.toString(), ""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.EMAIL_ID.toString(), ""))) {
			EmailEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.EMAIL_ID.toString(), ""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.PRIVATE_EMAIL_ID.toString(), ""))) {
			PrivateEmailEdit.setText(AppPreference.getInstance(mActivity)
					.getString(SharedPreferenceKey.PRIVATE_EMAIL_ID.toString(), ""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(cxt).getString(
				SharedPreferenceKey.CITY.toString(), ""))) {
			// A stored location id replaces the shared static id only when it is non-empty, so an
			// empty preference keeps whatever id the static field already holds.
			UtilityMethods.selectedCityId = AppPreference.getInstance(cxt)
					.getString(SharedPreferenceKey.CITY.toString(), "0");
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(cxt).getString(
				SharedPreferenceKey.STATE.toString(), ""))) {
			UtilityMethods.selectedStateId = AppPreference.getInstance(cxt)
					.getString(SharedPreferenceKey.STATE.toString(), "0");
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(cxt).getString(
				SharedPreferenceKey.COUNTRY.toString(), ""))) {
			UtilityMethods.selectedCountryId = AppPreference
					.getInstance(mActivity).getString(
							SharedPreferenceKey.COUNTRY.toString(), "0");

		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.PROFILESTATUS.toString(), ""))) {
			ProfileStatusEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.PROFILESTATUS.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.ALIAS.toString(), ""))) {
			AliasEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.ALIAS.toString(), ""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.DESCRIPTION.toString(), ""))) {
			DescriptionEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.DESCRIPTION.toString(), ""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.MESSAGE_EMAIL.toString(), ""))) {
			MessageEmailEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.MESSAGE_EMAIL.toString(), ""));
		}
		try {
			// The cover is only loaded when a cover URL is stored. The avatar is loaded after
			// this block.
			if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity)
					.getString(SharedPreferenceKey.COVERIMG.toString(), ""))) {


				// The cover is decoded at the screen width and the margin_150 height, then
				// center-cropped; for example, a 1080-pixel-wide screen requests a 1080 by
				// margin_150 image.
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int width = displayMetrics.widthPixels;
				int height = (int) (getResources().getDimension(R.dimen.margin_150));

				Glide.with(this)
						.load(AppPreference
								.getInstance(mActivity).getString(SharedPreferenceKey.COVERIMG.toString(), ""))
						.error(R.drawable.profile_iconn)
						.override(width, height)
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(coverImg);
			}

				// The avatar is requested at a margin_60 square, center-cropped and given a
				// 50-pixel corner radius, with profile_iconn shown while loading and on error.
				int avtarSize = (int) (getResources().getDimension(R.dimen.margin_60));
				Glide.with(this)
						.load(AppPreference
								.getInstance(mActivity).getString(SharedPreferenceKey.AVATARIMG.toString(), ""))
						.apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(50)))
						.placeholder(R.drawable.profile_iconn)
						.error(R.drawable.profile_iconn)
						.override(avtarSize, avtarSize)
						.diskCacheStrategy(DiskCacheStrategy.ALL)

						.into(profileImg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Calls on different view objects click
	 * 
	 */
	@Override
	public void onClick(View v) {

		// Each selector returns the newly chosen id, which is written back to the shared static
		// field. The country selector also receives the state and city views, and the state
		// selector the city view.
		switch (v.getId()) {
		case R.id.spinOrigin:
			UtilityMethods.selectedCountryId = methods.CustomCountrySelector(this, spinOrigin, spinState, spinCity);
			break;
		case R.id.spinState:
			UtilityMethods.selectedStateId = methods.CustomStateSelector(this, spinState, spinCity);
			break;
		case R.id.spinCity:
			UtilityMethods.selectedCityId = methods.CustomCitySelector(this, spinCity);
			break;
		default:
			break;
		}
	}

	/**
	 * get the path to load selected image
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The cropper reports back with its own request code. A camera or gallery result only
		// forwards the image to the cropper, so the upload starts from the crop branch.
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage
					.getActivityResult(data);
			if (resultCode == RESULT_OK) {
				Uri resultUri = result.getUri();
				// The cropped file replaces the temp path set in selectImage.
				outputFile = new File(resultUri.getPath());
				try {
					if (outputFile.exists()) {
						// Two decodes of the same file: the plain bitmap is shown as the cover and
						// is always the one encoded for upload; the circular one is only shown as
						// the avatar.
						Bitmap croppedImage = MediaUtils
								.decodeFile(outputFile);
						Bitmap croppedImageCircle = MediaUtils
								.decodeFileCircle(outputFile);
						editedImageStr = getStringFromBitmap(croppedImage);
						if (isProfile) {
							profileImg.setImageBitmap(croppedImageCircle);
						} else {
							coverImg.setImageBitmap(croppedImage);
						}
						// The flag must be set before fetchData so that httpPost takes the image
						// branch.
						isImageUpload = true;
						APIAccess.fetchData(this, this, this);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				// A crop error only shows a toast; no flag changes and nothing is sent.
				result.getError();
				Toast.makeText(EditChannelProfile.this, "Could not crop the image", Toast.LENGTH_SHORT).show();
			}
		}

		if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE
				&& resultCode == RESULT_OK) {
			try {
                // The camera result carries no image URI, so the URI saved in selectImage is
                // cropped.
                cropImageLib(mImageCaptureUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY
				&& resultCode == RESULT_OK) {
			try {
				// A gallery pick returns the chosen image's content URI in the result data.
				mImageCaptureUri = data.getData();
				Log.d(TAG, "Gallery Image URI : " + mImageCaptureUri);
				cropImageLib(mImageCaptureUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Apply cropping on selected image
	 */
	private void CroppingIMG() {
		final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
		/**
		 * Intent to pick all the type of images in crop form
		 */
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);

		int size = list.size();

		if (size == 0) {
			Toast.makeText(this, getResources().getString(R.string.toast_can_not_cropping_app), Toast.LENGTH_SHORT)
					.show();
			return;
		} else {
			intent.setData(mImageCaptureUri);
			intent.putExtra("outputX", 512);
			intent.putExtra("outputY", 512);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("output", Uri.fromFile(outputFile));

			if (size == 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);

				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));

				startActivityForResult(i, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
			} else {
				for (ResolveInfo res : list) {
					final CropingOption co = new CropingOption();

					co.title = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);
					co.appIntent = new Intent(intent);

					co.appIntent
							.setComponent(new ComponentName(
									res.activityInfo.packageName,
									res.activityInfo.name));

					cropOptions.add(co);
				}

				CroppingOptionAdapter adapter = new CroppingOptionAdapter(
						getApplicationContext(), cropOptions);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.select_cropping_app));
				builder.setCancelable(false);
				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								startActivityForResult(
										cropOptions.get(item).appIntent,
										MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
							}
						});

				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

						if (mImageCaptureUri != null) {
							getContentResolver().delete(mImageCaptureUri, null,
									null);
							mImageCaptureUri = null;
						}
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Starts the cropper with guidelines shown; its result comes back to onActivityResult under
	 * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
	 */
	private void cropImageLib(Uri uri) {
		CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON)
				.start(this);
	}
	/**
	 * Update profile parameters
	 */
	private void updateProfileParam() {
		try {

			// A fresh entity is built so that no parts from an earlier image upload remain.
			reqEntity = new MultipartEntity();
			/**
			 * Get the data from edit text and pass to the add part
			 */
			reqEntity.addPart("fullName", new StringBody(FullNameEdit.getText()
					.toString()));
			// "phone" and "email" take the private fields, while "secondPhone" and "secondEmail"
			// take the visible ones.
			reqEntity.addPart("phone", new StringBody(PrivatePhoneEdit.getText()
					.toString()));
			reqEntity.addPart("secondPhone",new StringBody(PhoneEdit.getText().toString()));
			reqEntity.addPart("email",
					new StringBody(PrivateEmailEdit.getText().toString()));
			reqEntity.addPart("secondEmail",
					new StringBody(EmailEdit.getText().toString()));
			reqEntity.addPart("id",
					new StringBody(AppPreference.getInstance(this).getUserID()));
			reqEntity.addPart("requestType", new StringBody("android"));
			// The location parts come from the shared static ids, not from the picker text.
			reqEntity.addPart("country", new StringBody(
					UtilityMethods.selectedCountryId));
			reqEntity.addPart("state", new StringBody(
					UtilityMethods.selectedStateId));
			reqEntity.addPart("city", new StringBody(
					UtilityMethods.selectedCityId));
			reqEntity.addPart("profileStatus", new StringBody(ProfileStatusEdit
					.getText().toString()));
			reqEntity.addPart("alias", new StringBody(AliasEdit
					.getText().toString()));
			reqEntity.addPart("description", new StringBody(DescriptionEdit
					.getText().toString()));
			reqEntity.addPart("messageEmail", new StringBody(MessageEmailEdit
					.getText().toString()));

		} catch (Exception ex) {
			System.out.println("err" + ex);
		}
	}

	@Override
	public String httpPost() {
		String response = "";

		// When both flags are set, only the image request is sent; httpAfterPost then clears both
		// flags.
		if (isImageUpload) {
			postImage();
			/**
			 * Call Different Api for image according to selected screen type
			 * Profile or Cover
			 */
			if (isProfile) { // Profile Image

				// postImage has just rebuilt reqEntity, and isProfile picks the profile-image or
				// cover-image endpoint.
				response = APIAccess.openConnection("https://social-app.example/api/updateprofileimage",reqEntity, cxt);
			} else { // Cover Image

				response = APIAccess.openConnection("https://social-app.example/api/updatecoverimage",reqEntity, cxt);
			}
		} else if (isForUpdateProfile) {
			updateProfileParam();
			response = APIAccess.openConnection("https://social-app.example/api/editjournalist", reqEntity, cxt);
		} else {
			// With neither flag set, no request is made and an empty response is returned.
			response = "";
		}

		return response;
	}

	/**
	 * Set the result and data to views and to shared pref
	 */
	private void saveData(String response) {
		Gson gson = new Gson();

		/**
		 * Get the data from the response according to requirement
		 */
		try {
			// Parses the whole response into a Profile; a parse failure is printed and the method
			// returns with no change.
			profile = gson.fromJson(response, Profile.class);
			/**
			 * Check response to confirm request is completed successfully
			 */
			if (profile.getResponseCode() == 200) {
				// Stores the new profile in the application-wide static field for other screens.
				ZenmemexApplication.mProfileData = profile;
				Toast.makeText(cxt, getResources().getString(R.string.edit_successfully_completed), Toast.LENGTH_SHORT).show();
			} else {
				return;
			}
			profileData = profile.getData();

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// A successful response with no data part shows the toast but stores nothing more.
		if (profileData == null) {
			return;
		}
		String userId = profileData.getUserId();
		// The stored email comes from the response's second email, the same field that is sent as
		// "secondEmail".
		String email = profileData.getSecondEmail();

		// Storing values in preferences
		AppPreference.getInstance(this).setUserID(userId);
		AppPreference.getInstance(this).setEmail_ID(email);
		// Puts the result into ProfilePage's static field and sets the refresh flag, so the
		// profile screen can pick up the change.
		ProfilePage.profile = profile;
		ZenmemexApplication.isProfileRefresh = true;
		// Saving data in shared pref
		UtilityMethods.saveMyProfileData(profileData, cxt);
	}

	@Override
	public String httpAfterPost(String response) {

		// A null response leaves both flags set, so a later request still follows the same branch.
		// Otherwise both flags are cleared before parsing, whether or not the save succeeds.
		if (response != null) {
			if (isForUpdateProfile || isImageUpload) {
				isForUpdateProfile = false;
				isImageUpload = false;
				saveData(response);
			}
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_save) {
			// The flag must be set before fetchData so that httpPost builds the profile-edit body.
			isForUpdateProfile = true;
			// for soft key board close on save
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can be null when no view has focus, so the keyboard is hidden only
			// when one does.
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			APIAccess.fetchData(this, this, this);
			AnalyticsTrackers.trackApplicationEvent(mActivity, "edit_channel_profile_screen",
					"clicked on save button", "save edit information", 0.0F);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu
		getMenuInflater().inflate(R.menu.profile, menu);
		// Changing color to the custom color
		for (int i = 0; i < menu.size(); i++) {
			MenuItem mi = menu.getItem(i);
			SpannableString spanColor = new SpannableString(menu
					.getItem(i).getTitle().toString());
			spanColor.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					spanColor.length(), 0);
			mi.setTitle(spanColor);
		}
		return true;
	}

	private void selectImage(boolean isProfile) {
		// Stored in the field because the choice is needed later, after the camera or gallery
		// result returns.
		this.isProfile = isProfile;
		outputFile = new File(
				android.os.Environment.getExternalStorageDirectory(),
				"temp1.jpg");

		final CharSequence[] items = { getResources().getString(R.string.camera), getResources().getString(R.string.gallery) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.select_image));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// The tapped item is identified by comparing its label with the camera and gallery
				// strings.
				if (items[item].equals(getResources().getString(R.string.camera))) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera is told to write to temp1.jpg, and the same URI is kept for the
					// crop step.
					mImageCaptureUri = Uri.fromFile(new File(
									Environment.getExternalStorageDirectory(),
									"temp1.jpg"));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
					startActivityForResult(intent,
							MediaUtils.REQUEST_IMAGE_CAPTURE);
				} else if (items[item].equals(getResources().getString(R.string.gallery))) {
					Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					// The gallery intent is wrapped in a chooser with the select-image title.
					startActivityForResult(Intent.createChooser(intent,getResources().getString(R.string.select_image)),MediaUtils.REQUEST_IMAGE_GALLERY);
				}
			}
		});

		builder.show();

	}

	/**
	 * Converts data from Bitmap to String
	 */
	private String getStringFromBitmap(Bitmap selectedImg) {

		Bitmap bitmap;
		// A non-null bitmap is compressed to PNG; PNG is lossless, so the quality value of 100 has
		// no effect. It is then Base64-encoded with DEFAULT flags, which inserts line breaks.
		if (selectedImg != null) {
			bitmap = selectedImg;
			ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byte_arr);
			return Base64.encodeToString(byte_arr.toByteArray(),
					Base64.DEFAULT);
		} else {
			// With a null bitmap, the image currently shown in the avatar or cover view is encoded
			// instead; this relies on that view holding a BitmapDrawable.
			String encodedImage = "";
			if (isProfile) { // Profile Image
				bitmap = ((BitmapDrawable) profileImg.getDrawable()).getBitmap();
				ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, byte_arr);
				encodedImage = Base64.encodeToString(byte_arr.toByteArray(),
						Base64.DEFAULT);
			} else { // Cover Image
				bitmap = ((BitmapDrawable) coverImg.getDrawable()).getBitmap();
				ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, byte_arr);
				encodedImage = Base64.encodeToString(byte_arr.toByteArray(),
						Base64.DEFAULT);
			}
			return encodedImage;
		}
	}

	/**
	 * Add Image parameters
	 */
	public void postImage() {

		try {
			String userId = AppPreference.getInstance(cxt).getUserID();
			String fileName = null;
			StringBody editsubMitType, useridReq;

			useridReq = new StringBody(userId);
			editsubMitType = new StringBody("android");

			// A fresh body always carries userId and requestType; the image parts are added only
			// when an encoded image exists.
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", useridReq);
			reqEntity.addPart("requestType", editsubMitType);

			if (!TextUtils.isEmpty(editedImageStr)) {
				// The file name is the user id plus a suffix; for example, id 42 gives
				// "42_profile.png" for the avatar or "42_cover.png" for the cover.
				if (isProfile) { // Profile Image
					fileName = AppPreference.getInstance(cxt).getUserID()
							+ "_profile.png";
				} else { // CoverImage
					fileName = AppPreference.getInstance(cxt).getUserID()
							+ "_cover.png";
				}

				// The image is sent as a text part holding the Base64 string, not as a binary file
				// part.
				StringBody sb = new StringBody(editedImageStr);
				reqEntity.addPart("name", new StringBody(fileName));
				reqEntity.addPart("file", sb);

			}
		} catch (Exception ex) {
			System.out.println("err" + ex);
		}
	}
}
