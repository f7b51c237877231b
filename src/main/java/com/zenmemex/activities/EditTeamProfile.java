/*
 * Lets a user edit a team profile and upload a new avatar or cover image. setValue fills the form
 * from AppPreference, and LoadingCountryAsynkTask loads the country, state and city pickers behind
 * a progress bar. An image goes through selectImage, then the camera or gallery, then
 * onActivityResult, then the cropper, then onActivityResult again; that last step previews the
 * crop, Base64-encodes it into editedImageStr, sets isImageUpload and calls APIAccess.fetchData.
 * The save menu item instead sets isForUpdateProfile before the same call. httpPost reads the two
 * flags to build a multipart body and pick an endpoint, and httpAfterPost clears them and hands
 * the reply to saveData. Location IDs are shared with the selector dialogs through static
 * UtilityMethods fields.
 */
package com.zenmemex.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.widget.DatePicker;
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
import java.util.Calendar;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class EditTeamProfile extends BaseActivityLight implements
		HttpNetworkBase, View.OnClickListener {
	/**
	 * The activity itself, assigned in onCreate; used as the Context for preferences, toasts and
	 * network calls, including from the background task.
	 */
	private Context cxt;
	private ImageView profileImg;
	private FeedImageView coverImg;
	private TextView spinOrigin, spinState, spinCity;
	private EditText TeamNameEdit, PhoneEdit, EmailEdit;
	private TextView FoundedYearEdit;
	private EditText MessageEmailEdit, PrivateEmailEdit, PrivatePhoneEdit,
			StatementEdit, LeagueEdit, ManagerEdit, NickNameEdit, AliasEdit;
	/**
	 * Last server reply parsed by saveData; the same object is also published to
	 * ProfilePage.profile and, on code 200, to ZenmemexApplication.mProfileData.
	 */
	private Profile profile;
	/********************** used for image upload ***********************/
	private MultipartEntity reqEntity;
	/**
	 * Base64 PNG of the latest cropped image; postImage attaches it as the "file" part only when
	 * it is non-empty.
	 */
	private String editedImageStr;
	/**
	 * Set after a successful crop and cleared in httpAfterPost; httpPost checks it before
	 * isForUpdateProfile, so a pending image upload takes priority over a profile save.
	 */
	private boolean isImageUpload;
	/**
	 * temp1.jpg on external storage, set by selectImage and used as the crop output target in
	 * CropingIMG.
	 */
	private File outputFile;
	/**
	 * Holds either the camera's target file URI or the content URI returned by the gallery;
	 * whichever is set last is what gets cropped.
	 */
	private Uri mImageCaptureUri;
	/**
	 * Chosen in selectImage (true for avatar, false for cover) and read again in onActivityResult,
	 * httpPost and postImage. It must not change between picking and upload, or the preview,
	 * endpoint and file name will not match.
	 */
	private boolean isProfile;
	private boolean isTouchCountry, isTouchState, isTouchCity;
	/**
	 * Starts as temp.jpg and is replaced by the cropper's result file in onActivityResult.
	 */
	File outPutFile = null;
	private boolean isState;
	private TextView tvUsername;
	private Data profileData;
	int UrlIndex = 0;
	private final static String TAG = "EditTeamProfile";
	private boolean isSelected = false;

	private boolean isRequestGoingOn = true;
	UtilityMethods methods = UtilityMethods.getInstance();
	/**
	 * Set only by the save menu item; tells httpPost to send the editTeam request when no image
	 * upload is pending.
	 */
	private boolean isForUpdateProfile = false;

	/**
	 * Loads the location lists off the UI thread through LoadingCountryAsynkTask.
	 */
	private void loadData() {
		new LoadingCountryAsynkTask().execute();
	}

	/**
	 * Views are bound before setValue fills them. setValue runs before loadData so the stored
	 * country and state IDs are already in the UtilityMethods static fields when the task loads
	 * states and cities for them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_team_profile);
		// Default image file; it is replaced by the cropped result's path once a crop succeeds.
		outPutFile = new File(Environment.getExternalStorageDirectory(),
				"temp.jpg");
		cxt = this;

		addBackButton(getResources().getString(R.string.edit_profile));
		Log.d(getClass().getSimpleName(), "Team Profile");

		profileImg = (ImageView) findViewById(R.id.profileImage);

		coverImg = (FeedImageView) findViewById(R.id.cover_Pic);

		spinOrigin = (TextView) findViewById(R.id.spinOrigin);
		spinState = (TextView) findViewById(R.id.spinState);
		spinCity = (TextView) findViewById(R.id.spinCity);

		TeamNameEdit = (EditText) findViewById(R.id.team_name);
		FoundedYearEdit = (TextView) findViewById(R.id.foundedYear);

		tvUsername = (TextView) findViewById(R.id.tv_username);

		LeagueEdit = (EditText) findViewById(R.id.league);
		ManagerEdit = (EditText) findViewById(R.id.managerTeam);
		StatementEdit = (EditText) findViewById(R.id.statement);

		EmailEdit = (EditText) findViewById(R.id.email_visible);
		PrivateEmailEdit = (EditText) findViewById(R.id.email_invisible);
		PhoneEdit = (EditText) findViewById(R.id.mobile_visible);
		PrivatePhoneEdit = (EditText) findViewById(R.id.mobile_invisible);
		NickNameEdit = (EditText) findViewById(R.id.team_nick_name);
		AliasEdit = (EditText) findViewById(R.id.Team_alias);
		MessageEmailEdit = (EditText) findViewById(R.id.message_email);
		spinOrigin.setOnClickListener(this);
		spinState.setOnClickListener(this);
		spinCity.setOnClickListener(this);

		AnalyticsTrackers.trackScreen(mActivity, "edit_team_profile_screen",
				"edit profile information..");

		findViewById(R.id.editCover).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsTrackers.trackApplicationEvent(mActivity,
								"edit_team_profile_screen",
								"clicked on edit_cover_photo", "team_profile",
								0);
						selectImage(false);
					}
				});

		findViewById(R.id.editProfile).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsTrackers.trackApplicationEvent(mActivity,
								"edit_team_profile_screen",
								"clicked on edit_profile_picture",
								"team_profile", 0);
						selectImage(true);
					}
				});
		// The date is captured once when the activity is created, so the picker always opens on
		// that day, not on the date shown in the field.
		final int pYear;
		int pMonth;
		int pDay;
		final Calendar cal;
		cal = Calendar.getInstance();

		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);
		FoundedYearEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(
						EditTeamProfile.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker va, int year,
									int month, int date) {

								// The month arrives zero-based. Picking 5 March 2010 gives month
								// 2, so the field shows "05-03-2010".
								FoundedYearEdit.setText(String.format(
										"%02d-%02d-%04d", date, (month + 1),
										year));
							}
						}, pYear, pMonth, pDay);

				// Cancelling the picker clears the field, so the next save sends an empty
				// yearFounded.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						FoundedYearEdit.setText("");
					}
				});
				// The maximum is the creation-time instant, which blocks founding dates in the
				// future.
				dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
				dialog.show();
			}
		});
		setValue();
		loadData();
	}

	/**
	 * Each field is overwritten only when its stored string is non-empty, so otherwise the
	 * layout's own text stays. The "0" fallbacks for location IDs never apply, because each read
	 * is guarded by a non-empty check. With no stored value, the static ID keeps whatever an
	 * earlier screen left in it.
	 */
	private void setValue() {

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.USER_NAME.toString(), ""))) {
			tvUsername
					.setText(AppPreference.getInstance(mActivity).getString(
							SharedPreferenceKey.USER_NAME.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.TEAM_NAME.toString(), ""))) {
			TeamNameEdit
					.setText(AppPreference.getInstance(mActivity).getString(
							SharedPreferenceKey.TEAM_NAME.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.NICK_NAME.toString(), ""))) {
			NickNameEdit
					.setText(AppPreference.getInstance(mActivity).getString(
							SharedPreferenceKey.NICK_NAME.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.ALIAS.toString(), ""))) {
			AliasEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.ALIAS.toString(), ""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.YEAR_FOUNDED.toString(), ""))) {
			FoundedYearEdit.setText(AppPreference.getInstance(mActivity)
					.getString(SharedPreferenceKey.YEAR_FOUNDED.toString(), ""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), ""))) {
			PhoneEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.SECONDARY_MOBILE_NO.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.PRIVATE_MOBILE_NO.toString(), ""))) {
			PrivatePhoneEdit.setText(AppPreference.getInstance(mActivity)
					.getString(
							SharedPreferenceKey.PRIVATE_MOBILE_NO.toString(),
							""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.EMAIL_ID.toString(), ""))) {
			EmailEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.EMAIL_ID.toString(), ""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.PRIVATE_EMAIL_ID.toString(), ""))) {
			PrivateEmailEdit.setText(AppPreference.getInstance(mActivity)
					.getString(SharedPreferenceKey.PRIVATE_EMAIL_ID.toString(),
							""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.PROFILESTATUS.toString(), ""))) {
			StatementEdit.setText(AppPreference.getInstance(mActivity)
					.getString(SharedPreferenceKey.PROFILESTATUS.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.LEAGUE.toString(), ""))) {
			LeagueEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.LEAGUE.toString(), ""));
		}
		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.MANAGER.toString(), ""))) {
			ManagerEdit.setText(AppPreference.getInstance(mActivity).getString(
					SharedPreferenceKey.MANAGER.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getString(
				SharedPreferenceKey.MESSAGE_EMAIL.toString(), ""))) {
			MessageEmailEdit.setText(AppPreference.getInstance(mActivity)
					.getString(SharedPreferenceKey.MESSAGE_EMAIL.toString(), ""));
		}

		if (!TextUtils.isEmpty(AppPreference.getInstance(cxt).getString(
				SharedPreferenceKey.CITY.toString(), ""))) {
			// Location IDs go into static UtilityMethods fields rather than views;
			// updateProfileParam later sends them from there.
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
			UtilityMethods.selectedCountryId = AppPreference.getInstance(
					mActivity).getString(
					SharedPreferenceKey.COUNTRY.toString(), "0");
		}

		try {
			// The avatar is loaded whether or not a cover URL is stored. Both loads are
			// wrapped, so a failure here is printed and skipped.
			if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity)
					.getString(SharedPreferenceKey.COVERIMG.toString(), ""))) {
				// The cover is requested at full screen width by the margin_150 height and
				// centre-cropped to fill it.
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int screenWidth = metrics.widthPixels;
				int drawableHeight = (int) getResources().getDimension(
						R.dimen.margin_150);

				Glide.with(this)
						.load(AppPreference
								.getInstance(mActivity)
								.getString(SharedPreferenceKey.COVERIMG.toString(),
										"")).error(R.drawable.profile_iconn)
						.override(screenWidth, drawableHeight).centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImg);
			}

				int drawableDim = (int) getResources().getDimension(
						R.dimen.margin_60);
				// RoundedCorners(50) rounds the centre-cropped avatar with a 50-pixel corner
				// radius, at margin_60 square.
				Glide.with(this)
						.load(AppPreference
								.getInstance(mActivity)
								.getString(
										SharedPreferenceKey.AVATARIMG
												.toString(), ""))
						.apply(new RequestOptions().transform(new CenterCrop(),
								new RoundedCorners(50)))
						.placeholder(R.drawable.profile_iconn)
						.error(R.drawable.profile_iconn)
						.override(drawableDim, drawableDim)
						.diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles three request codes. A camera or gallery result is sent to the cropper, and the
	 * cropper's result is decoded, previewed and uploaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == RESULT_OK) {
				Uri resultUri = result.getUri();
				// The flag is set before decoding, so the upload request still goes out if the
				// file is missing or decoding throws. postImage then leaves out the file part if
				// editedImageStr is empty.
				isImageUpload = true;
				outPutFile = new File(resultUri.getPath());
				try {
					if (outPutFile.exists()) {
						Bitmap bitmap = MediaUtils.decodeFile(outPutFile);
						Bitmap bitmapCircle = MediaUtils
								.decodeFileCircle(outPutFile);
						// The full decoded bitmap is uploaded; the circular bitmap is only used
						// for the avatar preview.
						editedImageStr = getStringFromBitmap(bitmap);
						if (isProfile) {
							profileImg.setImageBitmap(bitmapCircle);
							profileImg
									.setMaxHeight((int) (getResources()
											.getDimension(R.dimen.dim_60)));
							profileImg
									.setMaxWidth((int) (getResources()
											.getDimension(R.dimen.dim_60)));
						} else {
							coverImg.setImageBitmap(bitmap);
							coverImg.setMaxHeight((int) (getResources()
									.getDimension(R.dimen.dim_150)));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The upload starts right after cropping, with no separate save step; httpPost
				// takes the image branch because isImageUpload is now true.
				APIAccess.fetchData(this, this, this);
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				Exception error = result.getError();
				Log.e(TAG, "Image cropping failed", error);
				Toast.makeText(cxt, "Could not crop the image",
						Toast.LENGTH_SHORT).show();
			}
		}

		if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE) {

			if (resultCode == RESULT_OK) {
				// The camera returns no data Intent here; the image is in the file URI stored by
				// selectImage and passed as EXTRA_OUTPUT.
				cropImageLib(mImageCaptureUri);
			}
		} else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY) {
			if (resultCode == RESULT_OK) {
				try {
					// The gallery returns a content URI in data. A null Intent would throw, and
					// that is caught and printed.
					mImageCaptureUri = data.getData();
					Log.d(TAG, "Gallery Image URI : " + mImageCaptureUri);
					cropImageLib(mImageCaptureUri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens the cropper with guidelines shown; its result comes back under
	 * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
	 */
	private void cropImageLib(Uri mImageCaptureUri) {
		CropImage.activity(mImageCaptureUri).setGuidelines(CropImageView.Guidelines.ON)
				.start(this);
	}

	/**
	 * Builds a fresh MultipartEntity for the editTeam request, replacing any image entity left
	 * from an earlier upload. If building throws, the parts added so far stay in reqEntity and
	 * httpPost still sends it.
	 */
	private void updateProfileParam() {
		try {
			reqEntity = new MultipartEntity();
			reqEntity
					.addPart("nickName",
							new StringBody(NickNameEdit.getText().toString()));
			reqEntity.addPart("alias",
					new StringBody(AliasEdit.getText().toString()));

			reqEntity
					.addPart("teamName",
							new StringBody(TeamNameEdit.getText().toString()));
			reqEntity
					.addPart("yearFounded", new StringBody(FoundedYearEdit
							.getText().toString()));
			// "phone" and "email" are taken from the private (mobile_invisible, email_invisible)
			// fields; "secondPhone" and "secondEmail" come from the visible ones.
			reqEntity
					.addPart(
							"phone",
							new StringBody(PrivatePhoneEdit.getText()
									.toString()));
			reqEntity
					.addPart("secondPhone",
							new StringBody(PhoneEdit.getText().toString()));
			reqEntity
					.addPart(
							"email",
							new StringBody(PrivateEmailEdit.getText()
									.toString()));
			reqEntity
					.addPart("secondEmail",
							new StringBody(EmailEdit.getText().toString()));
			reqEntity
					.addPart("messageEmail",
							new StringBody(MessageEmailEdit.getText()
									.toString()));

			// Country, state and city are the IDs last stored by setValue or by the selector
			// dialogs in onClick.
			reqEntity.addPart("country", new StringBody(
					UtilityMethods.selectedCountryId));

			reqEntity.addPart("state", new StringBody(
					UtilityMethods.selectedStateId));
			reqEntity.addPart("city",
					new StringBody(UtilityMethods.selectedCityId));
			reqEntity.addPart("profileStatus",
					new StringBody(StatementEdit.getText().toString()));

			reqEntity
					.addPart("league",
							new StringBody(LeagueEdit.getText().toString()));
			reqEntity
					.addPart("manager",
							new StringBody(ManagerEdit.getText().toString()));
			// The row is identified by the stored user ID, not by anything typed on this screen.
			reqEntity.addPart("id", new StringBody(AppPreference.getInstance(
					this).getUserID()));
			reqEntity.addPart("requestType", new StringBody("android"));

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Chooses the request from the flags. After a crop, isImageUpload sends to the profile or
	 * cover image endpoint even if isForUpdateProfile is also true. If neither flag is set, no
	 * request is made and "" is returned.
	 */
	@Override
	public String httpPost() {

		String response = "";
		if (isImageUpload) {
			// Must run before openConnection, because it replaces reqEntity with the image body.
			postImage();
			if (isProfile) {
				response = APIAccess.openConnection("https://zenmemex.example/api/updateprofileimage",
						reqEntity, cxt);
			} else {
				response = APIAccess.openConnection("https://zenmemex.example/api/updatecoverimage",
						reqEntity, cxt);
			}
		} else if (isForUpdateProfile) {
			updateProfileParam();
			response = APIAccess.openConnection("https://zenmemex.example/api/editTeam", reqEntity,
					cxt);
		}

		return response;
	}

	/**
	 * The toast and the application-wide profile are updated only on response code 200. The later
	 * steps (preferences, ProfilePage.profile, the refresh flag, saveMyProfileData) run for any
	 * reply that parses. A parse failure or null data throws, is printed, and leaves only the
	 * steps before it applied.
	 */
	private void saveData(String string) {
		Gson gson = new Gson();
		try {
			profile = gson.fromJson(string, Profile.class);
			if (profile.getResponseCode() == 200) {

				ZenmemexApplication.mProfileData = profile;
				Toast.makeText(
						cxt,
						getResources().getString(
								R.string.edit_successfully_completed),
						Toast.LENGTH_SHORT).show();
			}

			profileData = profile.getData();
			String userID = profileData.getUserId();
			String email_ID = profileData.getSecondEmail();
			AppPreference.getInstance(this).setUserID(userID);
			// The reply's secondEmail, not its primary email, is what gets stored as the email ID.
			AppPreference.getInstance(this).setEmail_ID(email_ID);
			ProfilePage.profile = profile;
			// Raised so other screens know to reload the profile.
			ZenmemexApplication.isProfileRefresh = true;
			UtilityMethods.saveMyProfileData(profileData, cxt);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String httpAfterPost(String result) {
		if (result != null) {

			if (isForUpdateProfile || isImageUpload) {
				isForUpdateProfile = false;
				isImageUpload = false;
				saveData(result);
			}

		}
		return null;
	}

	/**
	 * Fills the location pickers behind a progress bar shown in onPreExecute and dismissed in
	 * onPostExecute.
	 */
	public class LoadingCountryAsynkTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog pb = null;
		private boolean pagination = false;
		int selectCountryPosition, selectStatePosition, selectCityPosition;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBar(getResources().getString(R.string.please_wait));

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// The three loads run in order because states depend on selectedCountryId and
				// cities on selectedStateId. They share one try block, so an exception in one
				// skips the loads after it.
				methods.loadCountry(cxt, spinOrigin);
				methods.loadState(cxt, UtilityMethods.selectedCountryId,
						spinState);
				methods.loadCity(cxt, UtilityMethods.selectedStateId, spinCity);

			} catch (Exception e2) {

				e2.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissProgressBar();

		}
	}

	/**
	 * Each selector returns the chosen ID, which is stored in the matching static field for
	 * updateProfileParam. The country selector also receives the state and city views, and the
	 * state selector also receives the city view.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spinOrigin:
			UtilityMethods.selectedCountryId = methods
					.CustomCountrySelector(this, spinOrigin, spinState,
							spinCity);

			break;
		case R.id.spinState:
			UtilityMethods.selectedStateId = methods.CustomStateSelector(this,
					spinState, spinCity);

			break;
		case R.id.spinCity:
			UtilityMethods.selectedCityId = methods.CustomCitySelector(this,
					spinCity);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_save) {

			// Set before fetchData so httpPost takes the editTeam branch, unless an image upload
			// is still pending.
			isForUpdateProfile = true;

			InputMethodManager inputManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can be null when no view has focus, so the keyboard is hidden only
			// when there is a focused window token.
			if (getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);

			APIAccess.fetchData(this, this, this);

			AnalyticsTrackers.trackApplicationEvent(mActivity,
					"edit_team_profile_screen", "clicked on save button",
					"save edit information", 0);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.profile, menu);
		// Every menu title is wrapped in a span that colours its whole length white.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem mi = menu.getItem(i);
			SpannableString spanString = new SpannableString(menu.getItem(i)
					.getTitle().toString());
			spanString
					.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
							spanString.length(), 0); // fix the color to
														// white
			mi.setTitle(spanString);
		}

		return true;
	}

	/**
	 * Stores which image is being replaced before the dialog shows, because the result comes back
	 * later through onActivityResult. The choice is matched by comparing the tapped label with the
	 * localized camera and gallery strings.
	 */
	private void selectImage(boolean isProfile) {
		this.isProfile = isProfile;
		outputFile = new File(Environment.getExternalStorageDirectory(),
				"temp1.jpg");
		final CharSequence[] items = {
				getResources().getString(R.string.camera),
				getResources().getString(R.string.gallery) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.select_image));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals(getResources().getString(R.string.camera))) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);

					// The camera writes its photo to temp1.jpg, which is why this URI is kept for
					// cropping when the capture returns.
					mImageCaptureUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "temp1.jpg"));

					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

					startActivityForResult(intent,
							MediaUtils.REQUEST_IMAGE_CAPTURE);

				} else if (items[item].equals(getResources().getString(
						R.string.gallery))) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent,
							getResources().getString(R.string.select_image)),
							MediaUtils.REQUEST_IMAGE_GALLERY);
				}
			}
		});
		builder.show();

	}

	/**
	 * Offers crop apps that handle the system crop action. With none it shows a toast; with one it
	 * launches it directly; with several it shows a chooser built from each app's label and icon.
	 * The crop is square (1:1) at 512x512, written to outputFile, and returns under
	 * REQUEST_IMAGE_CROPPING_CODE.
	 */
	private void CropingIMG() {

		final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);

		int size = list.size();

		if (size == 0) {
			Toast.makeText(this,
					getResources().getString(
							R.string.toast_can_not_cropping_app),
					Toast.LENGTH_SHORT).show();
		} else {
			intent.setData(mImageCaptureUri);

			intent.putExtra("outputX", 512);
			intent.putExtra("outputY", 512);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));

			if (size == 1) {

				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));
				startActivityForResult(i,
						MediaUtils.REQUEST_IMAGE_CROPPING_CODE);

			} else {

				for (ResolveInfo res : list) {
					final CropingOption co = new CropingOption();
					co.title = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);
					// Each option gets its own copy of the base Intent, so setting a component on
					// one does not affect the others.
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
				builder.setTitle(getResources().getString(
						R.string.select_cropping_app));
				// The chooser cannot be dismissed by touching outside it.
				builder.setCancelable(false);
				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								startActivityForResult(cropOptions.get(item).appIntent,
										MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
							}
						});

				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

						// Cancelling the chooser deletes the source image through the content
						// resolver and forgets its URI.
						if (mImageCaptureUri != null) {
							getContentResolver().delete(mImageCaptureUri,
									null, null);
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
	 * Encodes a bitmap as Base64 of a PNG; Base64.DEFAULT inserts line breaks, and the 100 quality
	 * has no effect for lossless PNG. A null bitmap falls back to the target view's current
	 * drawable, which must be a BitmapDrawable or the cast throws. From onActivityResult that
	 * exception is caught.
	 */
	private String getStringFromBitmap(Bitmap bitmapPicture) {
		if (bitmapPicture != null) {
			ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
			bitmapPicture.compress(Bitmap.CompressFormat.PNG, 100,
					byteArrayBitmapStream);
			byte[] b = byteArrayBitmapStream.toByteArray();
			String encodedBitmap = Base64.encodeToString(b, Base64.DEFAULT);
			return encodedBitmap;
		} else {
			if (isProfile) {
				ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
				Bitmap bitmap = ((BitmapDrawable) profileImg.getDrawable())
						.getBitmap();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100,
						byteArrayBitmapStream);
				byte[] b = byteArrayBitmapStream.toByteArray();
				String encodedBitmap = Base64.encodeToString(b, Base64.DEFAULT);
				return encodedBitmap;
			} else {
				ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
				Bitmap bitmap = ((BitmapDrawable) coverImg.getDrawable())
						.getBitmap();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100,
						byteArrayBitmapStream);
				byte[] b = byteArrayBitmapStream.toByteArray();
				String encodedBitmap = Base64.encodeToString(b, Base64.DEFAULT);
				return encodedBitmap;
			}
		}
	}

	/**
	 * Builds the image-upload body: userId and requestType, plus name and file when an encoded
	 * image exists. For user ID 42 and a profile image the name is "42_profile.png". The image is
	 * sent as a Base64 text part, not as binary.
	 */
	public void postImage() {
		try {
			StringBody userId = new StringBody(AppPreference.getInstance(cxt)
					.getUserID());
			StringBody requestType = new StringBody("android");

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("requestType", requestType);

			if (!TextUtils.isEmpty(editedImageStr)) {
				String name;
				if (isProfile) {
					name = AppPreference.getInstance(cxt).getUserID()
							+ "_profile.png";
				} else {
					name = AppPreference.getInstance(cxt).getUserID()
							+ "_cover.png";
				}
				StringBody contentString = new StringBody(editedImageStr);
				reqEntity.addPart("name", new StringBody(name));
				reqEntity.addPart("file", contentString);
			}

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}
}
