/*
 * Edits a non-profit account's profile, starting from values stored in AppPreference, and sends
 * changes either as a new profile or cover picture or as the text and location fields. A picture
 * comes from the camera or the gallery, goes through the CropImage cropper, is Base64-encoded and
 * shown at once. It is then uploaded through APIAccess.fetchData with this activity as the
 * HttpNetworkBase. The flags isImageUpload, isForUpdateProfile and isProfile, set before each
 * fetchData call, decide which request httpPost builds. httpAfterPost clears those flags and hands
 * the reply to saveData. Country, state and city ids live in static UtilityMethods fields shared
 * by setValue, the selector clicks and the profile request.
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

public class EditNonProfitProfile extends BaseActivityLight implements
		HttpNetworkBase, View.OnClickListener {

	@SuppressWarnings("unused")
	private static final String TAG = EditNonProfitProfile.class
			.getSimpleName();
	private ImageView profileImg, coverImg;
	private int positionState;
	private TextView spinState, spinCity, spinOrigin;
	private EditText PhoneEdit, PrivatePhoneEdit, EmailEdit,
			PrivateEmailEdit,FullNameEdit;
	private TextView tvUsername;
	/**
	 * Set once a cropped picture has been encoded; httpPost checks it before isForUpdateProfile,
	 * so a picture upload takes priority over a profile save.
	 */
	private boolean isImageUpload;
	/**
	 * Rebuilt from scratch by postImage or updateProfileParam just before each request, so no
	 * parts carry over from an earlier request.
	 */
	private MultipartEntity reqEntity;
	/**
	 * Base64 PNG text of the last cropped picture, sent by postImage as the "file" part.
	 */
	private String  editedImageStr;
	@SuppressWarnings("unused")
	private boolean isTouchCity, isTouchState,isTouchCountry;
	private boolean isState;
	UtilityMethods methods = UtilityMethods.getInstance();
	int UrlIndex = 0;
	/**
	 * Holds either the camera output file URI set in selectImage or the URI the gallery returns,
	 * and is what gets cropped.
	 */
	private Uri mImageCaptureUri;
	private File outputFile;
	private Context cxt;
	/**
	 * Chosen by selectImage; it decides whether a crop result goes to the avatar or the cover, and
	 * it picks the upload endpoint and the image file name.
	 */
	private boolean isProfile;
	private Data profileData;
	private Profile profile;

	/**
	 * Fills the country, state and city views in that order, because loadState reads the selected
	 * country id and loadCity reads the selected state id.
	 */
	public class LoadingCountryAsynkTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBar(getResources().getString(R.string.please_wait));
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				methods.loadCountry(cxt, spinOrigin);
				methods.loadState(cxt, UtilityMethods.selectedCountryId,
						spinState);
				methods.loadCity(cxt, UtilityMethods.selectedStateId, spinCity);
			} catch (Exception e) {
				// Failures are only printed, so onPostExecute still runs and the progress bar is
				// always dismissed.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissProgressBar();
		}

	}

	private void loadCountryData() {
		new LoadingCountryAsynkTask().execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsTrackers.trackEvent("Non_Profit_Profile_People",
				"Openend ", EditNonProfitProfile.this);

		setContentView(R.layout.edit_non_profit_profile);
		
		// Must be set before setValue and the loading task run, since both use cxt.
		cxt = this;
		
		addBackButton(getResources().getString(R.string.edit_profile));
		Log.d(getClass().getSimpleName(), "Team Profile");

		profileImg = (ImageView) findViewById(R.id.profileImage);
		coverImg = (ImageView) findViewById(R.id.cover_Pic);

		spinOrigin = (TextView) findViewById(R.id.spinOrigin);
		spinState = (TextView) findViewById(R.id.spinState);
		spinCity = (TextView) findViewById(R.id.spinCity);
		FullNameEdit = (EditText) findViewById(R.id.FullName);
		EmailEdit = (EditText) findViewById(R.id.email_visible);
		tvUsername = (TextView) findViewById(R.id.tv_username);
		
		PrivateEmailEdit = (EditText) findViewById(R.id.email_invisible);
		PhoneEdit = (EditText) findViewById(R.id.mobile_visible);
		PrivatePhoneEdit = (EditText) findViewById(R.id.mobile_invisible);

		AnalyticsTrackers.trackScreen(mActivity, "edit_non_profit_profile_screen",
				"edit profile information opened..");

		spinOrigin.setOnClickListener(this);
		spinState.setOnClickListener(this);
		spinCity.setOnClickListener(this);

		findViewById(R.id.editCover).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						AnalyticsTrackers.trackApplicationEvent(mActivity, 
								"edit_non_profit_profile_screen",
								"clicked on edit_cover_photo", "non-profit_profile", 0);
						selectImage(false);
						
					}
				});

		findViewById(R.id.editProfile).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						AnalyticsTrackers.trackApplicationEvent(mActivity, 
								"edit_non_profit_profile_screen",
								"clicked on edit_profile_picture",
								"non-profit_profile", 0);
						selectImage(true);
					}
				});

		// setValue runs first because it copies the stored location ids into the static fields
		// that the loading task then reads.
		setValue();
		 loadCountryData();

	}

	/**
	 * This method is used for setting data in all edittext
	 */
	private void setValue() {

		// Each field below is filled only when its stored value is non-empty; otherwise the
		// layout's own text stays.
		if (!TextUtils.isEmpty(AppPreference
				.getInstance(mActivity)
				.getString(SharedPreferenceKey.USER_NAME.toString(), ""))) {
			tvUsername
					.setText(AppPreference
							.getInstance(mActivity)
							.getString(SharedPreferenceKey.USER_NAME.toString(),
									""));
		}

		if (!TextUtils.isEmpty(AppPreference
				.getInstance(mActivity)
				.getString(SharedPreferenceKey.FULL_NAME.toString(), ""))) {
			FullNameEdit
					.setText(AppPreference
							.getInstance(mActivity)
							.getString(SharedPreferenceKey.FULL_NAME.toString(),
									""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), ""))) {
			PhoneEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.PRIVATE_MOBILE_NO.toString(), ""))) {
			PrivatePhoneEdit.setText(AppPreference.getInstance(mActivity)
					.getString(SharedPreferenceKey.PRIVATE_MOBILE_NO.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.EMAIL_ID.toString(), ""))) {
			EmailEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.EMAIL_ID.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.PRIVATE_EMAIL_ID.toString(), ""))) {
			PrivateEmailEdit.setText(AppPreference.getInstance(mActivity)
					.getString(SharedPreferenceKey.PRIVATE_EMAIL_ID
							.toString(), ""));
		}

		// A location id is overwritten only when a value is stored; otherwise the static field
		// keeps whatever value it already held.
		if (!TextUtils.isEmpty(AppPreference.getInstance(cxt).getString(
				SharedPreferenceKey.CITY.toString(), ""))) {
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

		try {
			// set the cover and profile images
			if (!TextUtils.isEmpty(AppPreference
					.getInstance(mActivity).getString(SharedPreferenceKey.COVERIMG.toString(),
							""))) {
				// The cover is decoded at full screen width and margin_150 in height, so Glide
				// does not hold a larger bitmap than the view shows.
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int  DeviceWidth = metrics.widthPixels;
				int coverHeight = (int) getResources().getDimension(R.dimen.margin_150);
				Glide
						.with(this)
						.load(AppPreference
								.getInstance(mActivity)
								.getString(SharedPreferenceKey.COVERIMG.toString(), ""))
						.error(R.drawable.profile_iconn)
						.override(DeviceWidth, coverHeight)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(coverImg);
			}

				// getDimension returns pixels, so the avatar is requested as a square of margin_60
				// pixels on each side.
				int dip =  (int) getResources().getDimension(R.dimen.margin_60);
				// The avatar is loaded whether or not a cover URL is stored. RoundedCorners takes a
				// radius in pixels.
				Glide
						.with(this)
						.load(AppPreference
								.getInstance(mActivity)
								.getString(SharedPreferenceKey.AVATARIMG.toString(), ""))
						.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
						.placeholder(R.drawable.profile_iconn)
						.error(R.drawable.profile_iconn)
						.override(dip, dip)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(profileImg);
		} catch (Exception e) {
			// Any failure while loading the images is only logged, so the screen still opens with
			// the text fields filled.
			e.printStackTrace();

		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {

		// The final step of the picture flow: camera or gallery leads to cropImageLib, and the
		// cropper's result returns here.
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == RESULT_OK) {
				Uri resultUri = result.getUri();
				// The cropper hands back a file URI, so its path can be opened directly as a File.
				outputFile = new File(resultUri.getPath());
				try {
					if (outputFile.exists()) {
						Bitmap croppedBitmap = MediaUtils
								.decodeFile(outputFile);
						
						// The circular bitmap is only for the avatar on screen; the upload uses
						// the square cropped bitmap encoded on the next line.
						Bitmap croppedBitmapCircular = MediaUtils
								.decodeFileCircle(outputFile);
					
						editedImageStr = getStringFromBitmap(croppedBitmap);


						if (isProfile) {
							profileImg.setImageBitmap(croppedBitmapCircular);

						} else {
							coverImg.setImageBitmap(croppedBitmap);
						}
						// The flag must be set before fetchData so that httpPost chooses the image
						// upload instead of the profile save.
						isImageUpload = true;

						APIAccess.fetchData(this, this, this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				result.getError();
				Toast.makeText(EditNonProfitProfile.this, "Could not crop the image", Toast.LENGTH_SHORT).show();
			}
		}

		// The camera wrote its photo to mImageCaptureUri, which selectImage set, so the intent
		// data is not read here.
		if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE
				&& resultCode == RESULT_OK) {
			try {
				cropImageLib(mImageCaptureUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY
				&& resultCode == RESULT_OK) {
			try {
				// A gallery pick returns the chosen image's URI in the intent data.
				mImageCaptureUri = data.getData();
				System.out.println("Gallery Image URI : "+ mImageCaptureUri);
				cropImageLib(mImageCaptureUri);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} 
	}

	private void cropImageLib(Uri uri) {

		// The cropper returns its result with CROP_IMAGE_ACTIVITY_REQUEST_CODE, which the first
		// branch of onActivityResult handles.
		CropImage.activity(uri)
				.setGuidelines(CropImageView.Guidelines.ON)
				.start(this);
	}

	/**
	 * This method is used for adding the UpdateProfile params
	 */
	private void updateProfileParam() {
		// The private fields are sent as "phone" and "email" and the visible ones as "secondPhone"
		// and "secondEmail"; saveData later stores the returned secondEmail as EMAIL_ID, the value
		// that prefills the visible email field.
		try {
			reqEntity = new MultipartEntity();
			reqEntity.addPart("fullName",
					new StringBody(FullNameEdit.getText().toString()));
			reqEntity.addPart("phone", new StringBody(PrivatePhoneEdit
					.getText().toString()));
			reqEntity.addPart("secondPhone",
					new StringBody(PhoneEdit.getText().toString()));
			reqEntity.addPart("email", new StringBody(PrivateEmailEdit
					.getText().toString()));
			reqEntity.addPart("secondEmail",
					new StringBody(EmailEdit.getText().toString()));
			reqEntity.addPart("country", new StringBody(
					UtilityMethods.selectedCountryId));
			reqEntity.addPart("state", new StringBody(
					UtilityMethods.selectedStateId));
			reqEntity.addPart("city",
					new StringBody(UtilityMethods.selectedCityId));
			reqEntity.addPart("id", new StringBody(AppPreference.getInstance(
					EditNonProfitProfile.this).getUserID()));
			reqEntity.addPart("requestType", new StringBody("android"));

		} catch (Exception e) {
			// A failure here is only printed; reqEntity then holds just the parts added before the
			// failure.
			System.out.println("err" + e);
		}
	}

	private boolean isSelected = false;
	private boolean isRequestGoingOn = true;

	/**
	 * Returns an empty string when neither flag is set, so no request is sent.
	 */
	@Override
	public String httpPost() {

		String result = "";
		if (isImageUpload) {

			// Replaces reqEntity with the user id, the request type and, when present, the encoded
			// image.
			postImage();

			// isProfile, recorded by selectImage, sends the picture to the profile-image endpoint
			// or the cover-image endpoint.
			if (isProfile) {
				result = APIAccess.openConnection(
						"https://app-server.example/api/updateprofileimage", reqEntity,
						cxt);
			} else {

				result = APIAccess.openConnection(
						"https://app-server.example/api/updatecoverimage", reqEntity,
						cxt);
			}

		} else if (isForUpdateProfile) {
			updateProfileParam();
			result = APIAccess.openConnection(
					"https://app-server.example/api/editnonprofit", reqEntity,
					cxt);
		}
		return result;
	}

	/**
	 * Set by the save menu item and cleared in httpAfterPost once a reply arrives.
	 */
	private boolean isForUpdateProfile = false;

	private void saveData(String response) {

		Gson gson = new Gson();
		try {
			// Gson maps the JSON reply onto Profile; malformed JSON throws and is caught below, so
			// nothing is stored.
			profile = gson.fromJson(response,
					Profile.class);
			// Only a 200 response code updates the shared profile and shows the success toast.
			// Any other code, a parse failure or a reply without data stores nothing.
			if (profile.getResponseCode() == 200) {
				ZenmemexApplication.mProfileData = profile;				Toast.makeText(
						cxt,
						getResources().getString(
								R.string.edit_successfully_completed),
						Toast.LENGTH_SHORT).show();				
			} else {
				return;
			}
			// The data block is read only after a 200 code; a reply without it stops at the null
			// check below.
			profileData = profile.getData();

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (profileData == null) {
			return;
		}

		// Only the user id and the second email are written back to preferences directly; the rest
		// of the profile goes through saveMyProfileData.
		String userId = profileData.getUserId();
		String secondEmail = profileData.getSecondEmail();

		AppPreference.getInstance(EditNonProfitProfile.this).setUserID(userId);
		AppPreference.getInstance(EditNonProfitProfile.this).setEmail_ID(secondEmail);

		// Publishes the parsed profile in ProfilePage's static field and raises the application
		// refresh flag.
		ProfilePage.profile = profile;
		ZenmemexApplication.isProfileRefresh = true;
		
		UtilityMethods.saveMyProfileData(profileData, cxt);
	}

	@Override
	public String httpAfterPost(String string) {

		// A null reply leaves both flags set; otherwise both are cleared before saveData, so the
		// next request starts from a clean state.
		if (string != null && (isForUpdateProfile || isImageUpload)) {
			isForUpdateProfile = false;
			isImageUpload = false;
			saveData(string);
		}

		return null;
	}

	
	/**
	 * Click listener for all UI component
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.spinOrigin:

			// Each selector returns the id the user picked; the country selector also gets the
			// state and city views, and the state selector gets the city view.
			UtilityMethods.selectedCountryId = methods.CustomCountrySelector(
					EditNonProfitProfile.this, spinOrigin, spinState, spinCity);

			break;

		case R.id.spinState:

			UtilityMethods.selectedStateId = methods.CustomStateSelector(
					EditNonProfitProfile.this, spinState, spinCity);
			break;

		case R.id.spinCity:
			UtilityMethods.selectedCityId = methods.CustomCitySelector(
					EditNonProfitProfile.this, spinCity);
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_save:
			// Set before fetchData so that httpPost builds the profile-save request.
			isForUpdateProfile = true;

			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// With no focused view there is no window token, so the keyboard is hidden only when
			// one exists.
			if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

			APIAccess.fetchData(EditNonProfitProfile.this, EditNonProfitProfile.this,
					this);
			AnalyticsTrackers.trackApplicationEvent(mActivity, "edit_non_profit_profile_screen",
					"clicked on save button","save edit information", 0);

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.profile, menu);

		// Change the title to white color
		for (int i = 0; i < menu.size(); i++) {
			MenuItem mi = menu.getItem(i);

			// Change the title to white color now mi contains your
			// MenuItem
			SpannableString spanString = new SpannableString(menu
					.getItem(i).getTitle().toString());
			// The span runs from 0 to the title length, so the whole title turns white.
			spanString.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					spanString.length(), 0);

			mi.setTitle(spanString);
		}
		return true;

	}

	private void selectImage(boolean isProfileImage) {
		
		// Records which picture is being changed; onActivityResult and postImage read it after the
		// camera or gallery returns.
		this.isProfile = isProfileImage;
		// Points outputFile at the same external-storage file that the camera intent writes to.
		outputFile = new File(Environment.getExternalStorageDirectory(),
				"temp1.jpg");
		final String options[] = { getResources().getString(R.string.camera),
				getResources().getString(R.string.gallery) };
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setTitle(getResources().getString(R.string.select_image));
		dialog.setItems(options, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {

				// The dialog only reports the tapped index, so the choice is found by comparing
				// the label with the localized strings.
				if (options[item].equals(getResources().getString(
						R.string.camera))) {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					mImageCaptureUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "temp1.jpg"));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

					startActivityForResult(intent,
							MediaUtils.REQUEST_IMAGE_CAPTURE);

				} else if (options[item].equals(getResources().getString(
						R.string.gallery))) {
					// The gallery pick is wrapped in a chooser; the chosen URI comes back under
					// REQUEST_IMAGE_GALLERY.
					Intent intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");

					startActivityForResult(Intent.createChooser(intent,getResources().getString(
							R.string.select_image)),
							MediaUtils.REQUEST_IMAGE_GALLERY);
				}
			}
		});

		dialog.show();
	}

	/**
	 * Offers the system crop action. With no handler it shows a toast, with one handler it
	 * launches it directly, and with several it lets the user choose.
	 */
	private void CropingIMG() {

		final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);

		int size = list.size();
		if (size == 0) {
			Toast.makeText(this, getResources().getString(
					R.string.toast_can_not_cropping_app), Toast.LENGTH_SHORT).show();
			return;
		}

		// Asks for a 1:1 crop scaled to 512 by 512 pixels, written to outputFile.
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
			// let the user choose between the available cropping apps
			for (ResolveInfo res : list) {
				final CropingOption co = new CropingOption();
				co.title = getPackageManager().getApplicationLabel(
						res.activityInfo.applicationInfo);
				co.icon = getPackageManager().getApplicationIcon(
						res.activityInfo.applicationInfo);
				co.appIntent = new Intent(intent);
				co.appIntent.setComponent(new ComponentName(
						res.activityInfo.packageName, res.activityInfo.name));
				cropOptions.add(co);
			}

			CroppingOptionAdapter adapter = new CroppingOptionAdapter(
					getApplicationContext(), cropOptions);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.select_cropping_app));
			builder.setCancelable(false);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int item) {
					startActivityForResult(cropOptions.get(item).appIntent,
							MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the chooser deletes the source image through the content resolver
					// and clears the URI so that it is not reused.
					if (mImageCaptureUri != null) {
						getContentResolver().delete(mImageCaptureUri, null, null);
						mImageCaptureUri = null;
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Encodes a bitmap as PNG and then Base64. For example, a 30,000-byte PNG becomes 40,000
	 * characters, since every 3 bytes become 4, plus the line breaks that Base64.DEFAULT inserts.
	 */
	private String getStringFromBitmap(Bitmap myBitmap) {
		String encodedImage = "";
		if (myBitmap != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byte_arr = stream.toByteArray();

			encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);

		} else {
			// With no bitmap given, it falls back to the picture currently shown in the target
			// view, which it casts to BitmapDrawable.
			if (isProfile) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				Bitmap myBitmapProfile = ((BitmapDrawable) profileImg
						.getDrawable()).getBitmap();
				myBitmapProfile.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] byte_arr = stream.toByteArray();

				encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);

			} else {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				Bitmap myBitmapProfile = ((BitmapDrawable) coverImg
						.getDrawable()).getBitmap();
				myBitmapProfile.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] byte_arr = stream.toByteArray();

				encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);

			}
		}
		return encodedImage;
	}

	public void postImage() {

		try {

			StringBody userId = new StringBody(AppPreference.getInstance(cxt)
					.getUserID());
			StringBody requestType = new StringBody("android");



			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);

			reqEntity.addPart("requestType", requestType);

			// The name and file parts are added only when an encoded image exists; otherwise only
			// the user id and the request type are sent.
			if (!TextUtils.isEmpty(editedImageStr)) {

				StringBody nameOfImage = null;
				if (isProfile) {
					// The file name is the user id plus a suffix, so user id 42 gives
					// "42_profile.png" for the avatar and "42_cover.png" for the cover.
					nameOfImage = new StringBody(AppPreference
							.getInstance(cxt).getUserID()
							+ "_profile.png");
				} else {
					nameOfImage = new StringBody(AppPreference
							.getInstance(cxt).getUserID()
							+ "_cover.png");
				}

				StringBody imageBody = new StringBody(editedImageStr);

				reqEntity.addPart("name", nameOfImage);
				reqEntity.addPart("file", imageBody);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
