package com.zenmemex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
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
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.AppPreference.SharedPreferenceKey;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Profile;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * What the Edit*Profile screens of brands, fans and leagues share: the location pickers, the
 * profile and cover images (picked, cropped, shown and uploaded), and the save from the menu. Each
 * screen names its layout, its analytics name, its endpoint and its fields with their params.
 * Like the other Edit*Profile screens it sends either an image upload or the profile edit.
 */
public abstract class EditProfileBase extends BaseActivityLight implements
		HttpNetworkBase, View.OnClickListener {

	private TextView spinOrigin, spinState, spinCity, tvUsername;
	private ImageView profileImg, coverImg;
	private final List<EditText> fieldEdits = new ArrayList<EditText>();
	private final List<String> fieldParams = new ArrayList<String>();

	UtilityMethods methods = UtilityMethods.getInstance();
	private Context cxt;
	private boolean isProfile, isImageUpload, isForUpdateProfile;
	private Uri mImageCaptureUri;
	private String editedImageStr;
	private MultipartEntity reqEntity;
	private final int layout;
	private final String name, editUrl;

	/**
	 * @param name the screen's analytics name, as in "edit_" + name + "_profile_screen"
	 */
	protected EditProfileBase(int layout, String name, String editUrl) {
		this.layout = layout;
		this.name = name;
		this.editUrl = editUrl;
	}

	/**
	 * Binds the screen's fields with {@link #field}, in the order the edit request sends them.
	 */
	protected abstract void bindFields();

	/**
	 * Binds an EditText, shows its stored value (empty leaves it empty) and sends it under param.
	 */
	protected void field(int id, SharedPreferenceKey key, String param) {
		EditText edit = (EditText) findViewById(id);
		edit.setText(pref(key));
		fieldEdits.add(edit);
		fieldParams.add(param);
	}

	/**
	 * The status and the contacts every screen has: the private phone and email go as phone and
	 * email, the visible ones as secondPhone and secondEmail.
	 */
	protected void statusAndContactFields() {
		field(R.id.status, SharedPreferenceKey.PROFILESTATUS, "profileStatus");
		field(R.id.mobile_invisible, SharedPreferenceKey.PRIVATE_MOBILE_NO, "phone");
		field(R.id.mobile_visible, SharedPreferenceKey.SECONDARY_MOBILE_NO, "secondPhone");
		field(R.id.email_invisible, SharedPreferenceKey.PRIVATE_EMAIL_ID, "email");
		field(R.id.email_visible, SharedPreferenceKey.EMAIL_ID, "secondEmail");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		cxt = this;
		addBackButton(getResources().getString(R.string.edit_profile));
		AnalyticsTrackers.trackScreen(mActivity, "edit_" + name + "_profile_screen", "edit profile information opened..");

		profileImg = (ImageView) findViewById(R.id.profileImage);
		coverImg = (ImageView) findViewById(R.id.cover_Pic);
		spinOrigin = (TextView) findViewById(R.id.spinOrigin);
		spinState = (TextView) findViewById(R.id.spinState);
		spinCity = (TextView) findViewById(R.id.spinCity);
		tvUsername = (TextView) findViewById(R.id.tv_username);
		bindFields();

		spinOrigin.setOnClickListener(this);
		spinState.setOnClickListener(this);
		spinCity.setOnClickListener(this);
		findViewById(R.id.editCover).setOnClickListener(this);
		findViewById(R.id.editProfile).setOnClickListener(this);
		// setValue seeds the selected country and state ids the loaders read; each loader fills
		// its picker in the background.
		setValue();
		methods.loadCountry(cxt, spinOrigin);
		methods.loadState(cxt, UtilityMethods.selectedCountryId, spinState);
		methods.loadCity(cxt, UtilityMethods.selectedStateId, spinCity);
	}

	private String pref(SharedPreferenceKey key) {
		return AppPreference.getInstance(cxt).getString(key.toString(), "");
	}

	/**
	 * Shows the stored user name, location and images; empty values leave them empty.
	 */
	private void setValue() {
		tvUsername.setText(pref(SharedPreferenceKey.USER_NAME));
		if (!TextUtils.isEmpty(pref(SharedPreferenceKey.COUNTRY))) {
			UtilityMethods.selectedCountryId = pref(SharedPreferenceKey.COUNTRY);
		}
		if (!TextUtils.isEmpty(pref(SharedPreferenceKey.STATE))) {
			UtilityMethods.selectedStateId = pref(SharedPreferenceKey.STATE);
		}
		if (!TextUtils.isEmpty(pref(SharedPreferenceKey.CITY))) {
			UtilityMethods.selectedCityId = pref(SharedPreferenceKey.CITY);
		}
		if (!TextUtils.isEmpty(pref(SharedPreferenceKey.COVERIMG))) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			Glide.with(this).load(pref(SharedPreferenceKey.COVERIMG))
					.error(R.drawable.profile_iconn)
					.override(displayMetrics.widthPixels, (int) getResources().getDimension(R.dimen.margin_150))
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(coverImg);
		}
		if (!TextUtils.isEmpty(pref(SharedPreferenceKey.AVATARIMG))) {
			int avtarSize = (int) getResources().getDimension(R.dimen.margin_60);
			Glide.with(this).load(pref(SharedPreferenceKey.AVATARIMG))
					.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
					.error(R.drawable.profile_iconn)
					.override(avtarSize, avtarSize)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(profileImg);
		}
	}

	@Override
	public void onClick(View v) {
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
		case R.id.editCover:
			AnalyticsTrackers.trackApplicationEvent(mActivity, "edit_" + name + "_profile_screen",
					"clicked on edit_cover_photo", name + "_profile", 0.0F);
			selectImage(false);
			break;
		case R.id.editProfile:
			AnalyticsTrackers.trackApplicationEvent(mActivity, "edit_" + name + "_profile_screen",
					"clicked on edit_profile_picture", name + "_profile", 0.0F);
			selectImage(true);
			break;
		default:
			break;
		}
	}

	/**
	 * A picked or captured image goes to the crop screen; the cropped one is shown and uploaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == RESULT_OK) {
				File outputFile = new File(result.getUri().getPath());
				if (outputFile.exists()) {
					Bitmap croppedImage = MediaUtils.decodeFile(outputFile);
					editedImageStr = MediaUtils.getStringFromBitmap(croppedImage);
					if (isProfile) {
						profileImg.setImageBitmap(MediaUtils.decodeFileCircle(outputFile));
					} else {
						coverImg.setImageBitmap(croppedImage);
					}
					isImageUpload = true;
					APIAccess.fetchData(this, this, this);
				}
			}
		} else if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
			cropImageLib(mImageCaptureUri);
		} else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
			mImageCaptureUri = data.getData();
			cropImageLib(mImageCaptureUri);
		}
	}

	private void cropImageLib(Uri uri) {
		CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).start(this);
	}

	private void selectImage(boolean isProfile) {
		this.isProfile = isProfile;
		final CharSequence[] items = { getResources().getString(R.string.camera), getResources().getString(R.string.gallery) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.select_image));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp1.jpg"));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
					startActivityForResult(intent, MediaUtils.REQUEST_IMAGE_CAPTURE);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)),
							MediaUtils.REQUEST_IMAGE_GALLERY);
				}
			}
		});
		builder.show();
	}

	/**
	 * Image upload: userId, requestType, and the image as name and file (Base64).
	 */
	private void postImage() {
		try {
			String userId = AppPreference.getInstance(cxt).getUserID();
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", new StringBody(userId));
			reqEntity.addPart("requestType", new StringBody("android"));
			if (!TextUtils.isEmpty(editedImageStr)) {
				reqEntity.addPart("name", new StringBody(userId + (isProfile ? "_profile.png" : "_cover.png")));
				reqEntity.addPart("file", new StringBody(editedImageStr));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateProfileParam() {
		try {
			reqEntity = new MultipartEntity();
			for (int i = 0; i < fieldEdits.size(); i++) {
				reqEntity.addPart(fieldParams.get(i), new StringBody(fieldEdits.get(i).getText().toString(), Charset.forName("UTF-8")));
			}
			reqEntity.addPart("country", new StringBody(UtilityMethods.selectedCountryId));
			reqEntity.addPart("state", new StringBody(UtilityMethods.selectedStateId));
			reqEntity.addPart("city", new StringBody(UtilityMethods.selectedCityId));
			reqEntity.addPart("id", new StringBody(AppPreference.getInstance(this).getUserID()));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public String httpPost() {
		if (isImageUpload) {
			postImage();
			if (isProfile) {
				return APIAccess.openConnection("https://app-backend.example/api/updateprofileimage", reqEntity, cxt);
			}
			return APIAccess.openConnection("https://app-backend.example/api/updatecoverimage", reqEntity, cxt);
		} else if (isForUpdateProfile) {
			updateProfileParam();
			return APIAccess.openConnection(editUrl, reqEntity, cxt);
		}
		return "";
	}

	@Override
	public String httpAfterPost(String response) {
		if (response != null && (isForUpdateProfile || isImageUpload)) {
			isForUpdateProfile = false;
			isImageUpload = false;
			try {
				Profile profile = new Gson().fromJson(response, Profile.class);
				if (profile.getResponseCode() == 200) {
					ZenmemexApplication.mProfileData = profile;
					ProfilePage.profile = profile;
					ZenmemexApplication.isProfileRefresh = true;
					UtilityMethods.saveMyProfileData(profile.getData(), cxt);
					Toast.makeText(cxt, getResources().getString(R.string.edit_successfully_completed), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_save) {
			isForUpdateProfile = true;
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			APIAccess.fetchData(this, this, this);
			AnalyticsTrackers.trackApplicationEvent(mActivity, "edit_" + name + "_profile_screen",
					"clicked on save button", "save edit information", 0.0F);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.profile, menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem mi = menu.getItem(i);
			SpannableString spanColor = new SpannableString(mi.getTitle().toString());
			spanColor.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spanColor.length(), 0);
			mi.setTitle(spanColor);
		}
		return true;
	}
}
