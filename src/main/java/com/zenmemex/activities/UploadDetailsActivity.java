/*
 * Collects a user's profile details through a stepwise form and an optional profile picture, then
 * sends each to the server. The submit button decides which step to show from which fields are
 * filled. Once first name, last name, date of birth and country are all set, it builds a multipart
 * body and runs ProfileUpdateTask, which saves the reply through saveData and may open
 * HomeActivity. A picture goes from selectImage to the camera or gallery, then through
 * onActivityResult to the crop screen. The cropped image is turned into editedImageStr and the
 * activity is passed to APIAccess.fetchData as the HttpNetworkBase. Its httpPost sends the image
 * only while isImageUpload is set, and its httpAfterPost clears that flag and saves the reply
 * through saveImageData.
 */
package com.zenmemex.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.FileUtils;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Data;
import com.zenmemex.wrapper.Profile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class UploadDetailsActivity extends BaseActivityLight implements HttpNetworkBase {

    private static String TAG = UploadDetailsActivity.class.getSimpleName();

    private Context mContext;
    private TextView txtTitleDesc;
    private RelativeLayout take_profile_pic;
    private ImageView iv_profile;
    private ImageView iv_profile_center_icon;
    private File outputFile;
    /**
     * Holds the camera output URI given as EXTRA_OUTPUT, or the picked gallery URI;
     * onActivityResult reads it to start the crop, so it must still hold that value when the
     * camera returns.
     */
    private Uri mImageCaptureUri;
    /**
     * Shared multipart body, rebuilt from scratch by the submit button and by postImage;
     * ProfileUpdateTask keeps its own reference to the body it was given.
     */
    private MultipartEntity reqEntity;
    /**
     * Cropped square image as a string from MediaUtils.getStringFromBitmap; postImage adds the
     * name and file parts only when this is non-empty.
     */
    private String editedImageStr;
    /**
     * Set by selectImage and read later by onActivityResult, postImage and httpPost, so it must be
     * set before the image result arrives.
     */
    private boolean isProfile;
    /**
     * Set after a successful crop and cleared in httpAfterPost when a non-null response arrives;
     * httpPost uploads only while it is true.
     */
    private boolean isImageUpload;
    /**
     * Filled by saveData or saveImageData; onPostExecute prefers it over mUserID and mUserName for
     * the Home extras.
     */
    private Data profileData;
    private Profile profile;
    /**
     * Taken from the launching intent's extras; used as the Home extras on cancel and as the
     * fallback when profileData is null.
     */
    private String mUserID, mUserName;
    /**
     * From the extras; isFromRegistration shows the cancel button, and the pair decides whether a
     * successful save opens Home.
     */
    private boolean isFromRegistration = false, isFromHomeFeed = false;

    private Button btnSubmit, btnCancel;
    private EditText txtFirstName, txtLastName, txtEmailId;
    private TextView txtDOB, txtCountryName, firstName, lastName, emailId;
    private Spinner genderSpinner;
    private LinearLayout titleLinearLayout, regFirstLayout, regSecondLayout, regCountryLayout, regGenderLayout,
            regDOBLayout, dicLinearLayout, regSkipLayout,emailIdLayout;

    private UtilityMethods methods;

    private Calendar cal;
    /**
     * Today's date, captured once in initViews; the date picker opens on it and cannot go past it.
     */
    private int pDay, pYear, pMonth;

    /**
     * Last form step shown (0 none, 1 names, 2 country, 3 date of birth and gender); the submit
     * fallback branch re-shows this step when the filled fields match no known step.
     */
    int dlgScreen = 0;

    /**
     * File behind the crop screen's result URI; it is decoded only if it exists.
     */
    private File outPutFile = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_details);
        getActionBar().hide();

        mContext = UploadDetailsActivity.this;

        // Extras are read before initViews, because initViews uses isFromRegistration to decide
        // whether the cancel button is shown; a missing bundle leaves both flags false and the ids
        // null.
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                isFromRegistration = b.getBoolean("isFromRegistration");
                isFromHomeFeed = b.getBoolean("isFromHomeFeed");
                mUserName = b.getString("name");
                mUserID = b.getString("userId");
            }
            else {
                Log.d(TAG, "onCreate: ELSE");
            }
        } catch(Exception x) {
            Log.e(TAG, "onCreate: x : "+x);
        }

        // initViews must run before onClick, which attaches listeners to the views it finds.
        initViews();
        onClick();

    }

    private void onClick() {
        iv_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(true);
            }
        });

        firstName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtFirstName.requestFocus();
            }
        });

        lastName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtLastName.requestFocus();
            }
        });

        txtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on pYear, pMonth and pDay from initViews, not on any date
                // already in the field.
                DatePickerDialog dpd = new DatePickerDialog(UploadDetailsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Display Selected date in textbox
                                txtDOB.setText(String.format("%02d-%02d-%04d", dayOfMonth, monthOfYear + 1, year));
                            }
                        }, pYear, pMonth, pDay);
                // Cancelling the picker empties the date, so the next submit treats the date of
                // birth as missing and chooses its step again.
                dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        txtDOB.setText("");
                    }
                });
                // The latest selectable date is the moment initViews ran, so a future birth date
                // cannot be chosen.
                dpd.getDatePicker().setMaxDate(cal.getTimeInMillis());
                dpd.show();

            }
        });

        txtCountryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen country id is kept in the static selectedCountryId, which the submit
                // button later sends as the country part.
                UtilityMethods.selectedCountryId = methods.CustomCountrySelectorOnly(
                        UploadDetailsActivity.this,
                        txtCountryName);
            }
        });





        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("RegDialog", "Current Screen: " + dlgScreen);

                // Chooses a step from the four fields: all empty shows names (step 1); names only
                // shows country (step 2); names and country without a date shows date and gender
                // (step 3); all four filled submits. For example, first name "Ann" with an empty
                // last name matches none, so the else branch re-shows the step held in dlgScreen.
                if (txtFirstName.getText().toString().trim().length() <= 0
                        && txtLastName.getText().toString().trim().length() <= 0
                        && txtDOB.getText().toString().trim().length() <= 0
                        && txtCountryName.getText().toString().trim().length() <= 0) {
                    txtTitleDesc.setText(getResources().getString(R.string.profile_heading_desc));
                    txtTitleDesc.setTextColor(getResources().getColor(R.color.white));
                    txtTitleDesc.setBackgroundColor(getResources().getColor(R.color.black));
                    btnSubmit.setText(getResources().getString(R.string.save_proceed));
                    btnCancel.setText(getResources().getString(R.string.skip_txt_desc));
                    regFirstLayout.setVisibility(View.VISIBLE);
                    regSecondLayout.setVisibility(View.VISIBLE);
                    dicLinearLayout.setVisibility(View.VISIBLE);
                    dlgScreen = 1;
                } else if (txtFirstName.getText().toString().trim().length() > 0  //First Name
                        && txtLastName.getText().toString().trim().length() > 0 // Last NAme
                        && txtDOB.getText().toString().trim().length() <= 0  //DOB
                        && txtCountryName.getText().toString().trim().length() <= 0) { //CountryID

                    regFirstLayout.setVisibility(View.GONE);
                    regSecondLayout.setVisibility(View.GONE);
                    regCountryLayout.setVisibility(View.VISIBLE);
                    dlgScreen = 2;
                } else if (txtFirstName.getText().toString().trim().length() > 0
                        && txtLastName.getText().toString().trim().length() > 0
                        && txtCountryName.getText().toString().trim().length() > 0
                        && txtDOB.getText().toString().trim().length() <= 0) {
                    regFirstLayout.setVisibility(View.GONE);
                    regSecondLayout.setVisibility(View.GONE);
                    regCountryLayout.setVisibility(View.GONE);
                    regDOBLayout.setVisibility(View.VISIBLE);
                    regGenderLayout.setVisibility(View.VISIBLE);
                    btnSubmit.setText(getResources().getString(R.string.save_proceed));
                    dlgScreen = 3;
                } else if (txtFirstName.getText().toString().trim().length() > 0
                        && txtLastName.getText().toString().trim().length() > 0
                        && txtDOB.getText().toString().trim().length() > 0
                        && txtCountryName.getText().toString().trim().length() > 0) {
                    // Gender is not checked here; the spinner's selected item is sent as it is.
                    Log.d(TAG, "ProfilePopUp - UserID(In Function): " + mUserID);
                    Log.d(TAG, "ProfilePopUp - UserID(Stored): " + AppPreference.getInstance(UploadDetailsActivity.this).getUserID());
                    Log.d(TAG, "ProfilePopUp - FirstName: " + txtFirstName.getText().toString().trim());
                    Log.d(TAG, "ProfilePopUp - LastName: " + txtLastName.getText().toString().trim());
                    Log.d(TAG, "ProfilePopUp - DOB: " + txtDOB.getText().toString().trim());
                    Log.d(TAG, "ProfilePopUp - Gender: " + genderSpinner.getSelectedItem().toString());
                    Log.d(TAG, "ProfilePopUp - FavIndustry: " + UtilityMethods.selectedCountryId);


                    // The two name parts are encoded as UTF-8; the other parts use StringBody's
                    // default charset.
                    reqEntity = new MultipartEntity();
                    try {
                        StringBody requestType = new StringBody("android");
                        StringBody id = new StringBody(AppPreference.getInstance(UploadDetailsActivity.this).getUserID());
                        StringBody firstName = new StringBody(txtFirstName.getText().toString().trim(), Charset.forName("UTF-8"));
                        StringBody lastName = new StringBody(txtLastName.getText().toString().trim(), Charset.forName("UTF-8"));
                        StringBody birthday = new StringBody(txtDOB.getText().toString().trim());
                        StringBody gender = new StringBody(genderSpinner.getSelectedItem().toString());
                        StringBody countryId = new StringBody(UtilityMethods.selectedCountryId);

                        reqEntity.addPart("id", id);
                        reqEntity.addPart("firstName", firstName);
                        reqEntity.addPart("lastName", lastName);
                        reqEntity.addPart("birthday", birthday);
                        reqEntity.addPart("gender", gender);
                        reqEntity.addPart("country", countryId);
                        reqEntity.addPart("requestType", requestType);

                        // The task runs the request off the UI thread and handles saving and
                        // navigation when it finishes.
                        new ProfileUpdateTask(reqEntity).execute();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached when the filled fields fit no step, such as a date without a
                    // country; it re-shows the step held in dlgScreen, or shows a toast if no step
                    // has been shown yet.
                    if (dlgScreen == 1) {
                        txtTitleDesc.setText(getResources().getString(R.string.profile_heading_desc));
                        txtTitleDesc.setTextColor(getResources().getColor(R.color.white));
                        txtTitleDesc.setBackgroundColor(getResources().getColor(R.color.black));
                        btnSubmit.setText(getResources().getString(R.string.save_proceed));
                        btnCancel.setText(getResources().getString(R.string.skip_txt_desc));
                        regFirstLayout.setVisibility(View.VISIBLE);
                        regSecondLayout.setVisibility(View.VISIBLE);
                        dicLinearLayout.setVisibility(View.VISIBLE);
                    } else if (dlgScreen == 2) {
                        regFirstLayout.setVisibility(View.GONE);
                        regSecondLayout.setVisibility(View.GONE);
                        regCountryLayout.setVisibility(View.VISIBLE);
                    } else if (dlgScreen == 3) {
                        regFirstLayout.setVisibility(View.GONE);
                        regSecondLayout.setVisibility(View.GONE);
                        regCountryLayout.setVisibility(View.GONE);
                        regDOBLayout.setVisibility(View.VISIBLE);
                        regGenderLayout.setVisibility(View.VISIBLE);
                        btnSubmit.setText(getResources().getString(R.string.save_proceed));
                    } else {
                        Toast.makeText(getBaseContext(), "Please enter required information.", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping goes to Home with isRegistrationAdded false; this button is visible
                // only when isFromRegistration is set.
                Intent in = new Intent(mActivity,HomeActivity.class);
                in.putExtra("userId", mUserID);
                in.putExtra("name", mUserName);
                in.putExtra("isFromRegistration", true);
                in.putExtra("isRegistrationAdded", false);
                startActivity(in);
                mActivity.finish();

            }
        });

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Gender" hint, so a toast appears only for a real
                // choice.
                if (position > 0) {
                    String gender = parent.getItemAtPosition(position).toString();
                    Toast.makeText(UploadDetailsActivity.this, "Selected Gender: " + gender,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void initViews() {


        methods = UtilityMethods.getInstance();

        // The static country id is reset to "0" on every creation, so a value chosen on an earlier
        // screen is not sent.
        UtilityMethods.selectedCountryId = "0";

        // cover profile images of the user
        txtTitleDesc = (TextView) findViewById(R.id.txtTitleDesc);
        take_profile_pic = (RelativeLayout) findViewById(R.id.take_profile_pic);
        iv_profile = (ImageView) findViewById(R.id.iv_profile);
        iv_profile_center_icon = (ImageView) findViewById(R.id.iv_profile_center_icon);

        txtTitleDesc.setText(getResources().getString(R.string.profile_heading_desc));

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        // Depends on isFromRegistration having been read from the extras in onCreate before this
        // call.
        if (isFromRegistration) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        titleLinearLayout = (LinearLayout) findViewById(R.id.regTitleLayout);
        regFirstLayout = (LinearLayout) findViewById(R.id.regFirstLayout);
        regSecondLayout = (LinearLayout) findViewById(R.id.regSecondLayout);
        regCountryLayout = (LinearLayout) findViewById(R.id.regCountryLayout);
        regDOBLayout = (LinearLayout) findViewById(R.id.regDOBLayout);
        regGenderLayout = (LinearLayout) findViewById(R.id.regGenderLayout);
        dicLinearLayout = (LinearLayout) findViewById(R.id.regDisLayout);
        regSkipLayout = (LinearLayout) findViewById(R.id.regSkipLayout);


        // personal detail section of the user
        firstName = (TextView) findViewById(R.id.lblFirstName);
        txtFirstName = (EditText) findViewById(R.id.txtFirstName);
        lastName = (TextView) findViewById(R.id.lblLastName);
        txtLastName = (EditText) findViewById(R.id.txtLastName);
        txtDOB = (TextView) findViewById(R.id.txtDOB);
        txtCountryName = (TextView) findViewById(R.id.txtCountryName);
        genderSpinner = (Spinner) findViewById(R.id.radioSex);

        //Gender list
        List<String> list = new ArrayList<String>();
        // The first entry is a hint; the adapter below greys it out and disables it.
        list.add("Select Gender");
        list.add("Male");
        list.add("Female");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_simple_list_item, list) {

            // Draws the hint row grey and real choices black in the open drop-down.
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            // Returning false for position 0 keeps the hint from being picked in the drop-down,
            // though it is still the spinner's starting selection.
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(dataAdapter);


        methods.loadCountry(this, txtCountryName);

        // Process to get Current Date
        cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);


    }

    private void selectImage(final boolean isProfiles) {

        // Stored for the later result and upload steps, since the chosen image arrives in a
        // separate onActivityResult call.
        this.isProfile = isProfiles;

        outputFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");

        final CharSequence[] items = {getResources().getString(R.string.camera), getResources().getString(R.string.gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(UploadDetailsActivity.this);
        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The tapped row is matched by comparing its label with the resource strings used
                // to build the list.
                if (items[item].equals(getResources().getString(R.string.camera))) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no app can handle the capture intent, nothing happens.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            // If the file cannot be made, the error is logged and photoFile stays
                            // null, so the camera is not started.
                            photoFile = FileUtils.getCameraImageFile();
                        } catch (Exception e) {
                            Log.e("Photo Capture", e.getMessage());
                        }

                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // The camera writes to this content URI from FileProvider; it is kept
                            // in mImageCaptureUri because the capture result is read from there,
                            // not from the returned intent.
                            mImageCaptureUri = FileProvider.getUriForFile(UploadDetailsActivity.this,
                                    getString(R.string.file_provider_authority),
                                    photoFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                            startActivityForResult(takePictureIntent, MediaUtils.REQUEST_IMAGE_CAPTURE);
                        }
                    }
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    // Gallery picks come back under REQUEST_IMAGE_GALLERY, with the image URI in
                    // the result intent's data.
                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, getResources().getString(R.string.select_image)), MediaUtils.REQUEST_IMAGE_GALLERY);
                }
            }
        });
        builder.show();
    }

    /**
     * Builds a new reqEntity with userId and requestType, adding name and file only when
     * editedImageStr is set. For example, user id "42" with isProfile true gives the name
     * "42_profile.png", otherwise "42_cover.png". Any exception is printed and leaves whatever
     * parts were already added.
     */
    public void postImage() {

        try {
            StringBody userID = new StringBody(AppPreference.getInstance(UploadDetailsActivity.this).getUserID());
            StringBody requestType = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userID);
            reqEntity.addPart("requestType", requestType);

            if (!TextUtils.isEmpty(editedImageStr)) {
                String fileName;
                if (isProfile) {
                    fileName = AppPreference.getInstance(UploadDetailsActivity.this).getUserID() + "_profile.png";
                } else {
                    fileName = AppPreference.getInstance(UploadDetailsActivity.this).getUserID() + "_cover.png";
                }

                StringBody file = new StringBody(editedImageStr);
                StringBody name = new StringBody(fileName);

                reqEntity.addPart("name", name);
                reqEntity.addPart("file", file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Crop results are handled first; the capture and gallery checks below compare the
            // request code against their own codes.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                isImageUpload = true;

                outPutFile = new File(resultUri.getPath());

                try {
                    if (outPutFile.exists()) {
                        // The square bitmap is encoded for upload, while the circular one is only
                        // shown in iv_profile.
                        Bitmap bmSqare = MediaUtils.decodeFile(outPutFile);
                        Bitmap bmCircular = MediaUtils.decodeFileCircle(outPutFile);
                        editedImageStr = MediaUtils.getStringFromBitmap(bmSqare);
                        if (isProfile) {
                            iv_profile.setImageBitmap(bmCircular);
                            iv_profile.setMaxHeight((int) getResources().getDimension(R.dimen.dim_120));
                            iv_profile.setMaxWidth((int) getResources().getDimension(R.dimen.dim_120));
                            iv_profile_center_icon.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even when the file is missing or decoding fails, with isImageUpload already
                // true; editedImageStr then keeps any earlier value.
                APIAccess.fetchData(this,this,this);

            }else if (resultCode ==  CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                // The error is fetched but not used; the user sees only the toast.
                result.getError();
                Toast.makeText(UploadDetailsActivity.this, "Could not crop the image", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // The capture result is read from the URI saved in selectImage, so mImageCaptureUri
            // must still hold it here.
            cropImageLib(mImageCaptureUri);

        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
            try {
                // A null data intent throws here and is caught, so no crop starts.
                mImageCaptureUri = data.getData();
                System.out.println("Gallery Image URI : " + mImageCaptureUri);
                cropImageLib(mImageCaptureUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the crop screen with guidelines on; its result comes back to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImageLib(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);

    }

    @Override
    public String httpPost() {
        // Sends only when an image is pending and isProfile is true; every other case returns "".
        // postImage replaces reqEntity, so any body built by the submit button is dropped.
        if (isImageUpload) {
            postImage();

            if (isProfile) {
                return APIAccess.openConnection("https://app.example/api/updateprofileimage", reqEntity, this);
            }
        }
        return "";
    }

    @Override
    public String httpAfterPost(String response) {
        // A null response leaves isImageUpload true; this method always returns null.
        if (response != null) {
            if (isImageUpload) {
                isImageUpload = false;
                saveImageData(response);
            }
        }
        return null;
    }

    private void saveImageData(String response) {
        final Gson gson = new Gson();
        try {

            // On code 200 the profile is stored in the application and a toast is shown. The
            // fields below are read whatever the code is, and a null data object throws and is
            // caught, so the preferences are not updated.
            profile = gson.fromJson(response, Profile.class);

            if (profile.getResponseCode() == 200) {
                ZenmemexApplication.mProfileData = profile;
                Toast.makeText(this, getResources().getString(R.string.image_uploaded_sucessfully), Toast.LENGTH_SHORT).show();
            }
            profileData = profile.getData();
            String userId = profileData.getUserId();
            String email = profileData.getSecondEmail();

            AppPreference.getInstance(UploadDetailsActivity.this).setUserID(userId);
            AppPreference.getInstance(UploadDetailsActivity.this).setEmail_ID(email);

            // Shares the new profile through ProfilePage's static field and raises the refresh
            // flag for other screens.
            ProfilePage.profile = profile;
            ZenmemexApplication.isProfileRefresh = true;

            UtilityMethods.saveMyProfileData(profileData, this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like saveImageData but with no response-code check, and it also stores the username;
     * onPostExecute calls it only after code 200 with non-null data.
     */
    private void saveData(String response) {
        final Gson gson = new Gson();
        try {

            profile = gson.fromJson(response, Profile.class);
            ZenmemexApplication.mProfileData = profile;

            profileData = profile.getData();
            String userId = profileData.getUserId();
            String email = profileData.getSecondEmail();
            String username = profileData.getUsername();

            AppPreference.getInstance(UploadDetailsActivity.this).setUserID(userId);
            AppPreference.getInstance(UploadDetailsActivity.this).setUserName(username);
            AppPreference.getInstance(UploadDetailsActivity.this).setEmail_ID(email);

            UtilityMethods.saveMyProfileData(profileData, this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the profile form to the edituser endpoint. onPreExecute shows a progress bar on the UI
     * thread, doInBackground makes the network call, and onPostExecute hides the progress bar and
     * handles the reply on the UI thread.
     */
    private class ProfileUpdateTask extends AsyncTask<Void, Void, Void> {
        private String response = "", code;
        private MultipartEntity reqEntity;

        public ProfileUpdateTask(MultipartEntity reqEntity) {
            this.reqEntity = reqEntity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar(getResources().getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d("HomeActivity", "EditUser Profile");
            // The reply is kept in the task's field so onPostExecute can read it.
            response = APIAccess.openConnection("https://app.example/api/edituser", reqEntity, UploadDetailsActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressBar();
            // An empty reply, a code other than 200 or a parse error leaves the activity open with
            // no message; only the progress bar is removed.
            if (!TextUtils.isEmpty(response)) {
                Gson gson = new Gson();
                try {
                    Profile profile = gson.fromJson(response, Profile.class);
                    if (profile.getResponseCode() == 200) {
                        if (profile.getData() != null) {
                            saveData(response);
                            // Marks the profile as submitted under the user id from the response.
                            AppPreference.getInstance(getApplicationContext()).setUserProfileSubmitted(profile.getData().getUserId());
                            Log.d(TAG, "User Profile Submitted Successfully !!");
                        }

                        Log.d(TAG, "Profile Add Response:: " + response);

                        Log.d(TAG, "isFromRegistration: " + isFromRegistration + "\t" + "isFromHomeFeed: " + isFromHomeFeed);

                        // Home is opened only when exactly one of isFromRegistration and
                        // isFromHomeFeed is true. profileData here is the value saveData set; without
                        // it the id and name from the extras are used.
                        if ((isFromRegistration && !isFromHomeFeed) || (!isFromRegistration && isFromHomeFeed))
                        {
                            Intent in = new Intent(mActivity, HomeActivity.class);
                            in.putExtra("userId", profileData != null ? profileData.getUserId() : mUserID);
                            in.putExtra("name", profileData != null ? profileData.getUsername() : mUserName);
                            in.putExtra("isFromRegistration", true);
                            in.putExtra("isRegistrationAdded", true);
                            startActivity(in);
                        }
                        // The activity closes on any 200 reply, whether or not Home was opened
                        // above.
                        mActivity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
