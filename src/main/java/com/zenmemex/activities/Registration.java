/*
 * Runs the sign-up screen, whose form and terms text change with a profile number passed in the
 * launching intent: 0 by default, 1 and 2 with a phone field and a generated numeric password, and
 * 6 with a visible password. The register button's click handler validates the form, then passes
 * the activity to APIAccess as its HttpNetworkBase; httpPost builds a multipart body and picks the
 * endpoint, and httpAfterPost reads the reply. For profile 1 without an earlier upload or a
 * referral code, a first round sends the picked or recorded video, stores the returned address in
 * url, clears isVideo and starts a second round that registers. The flags isVideo and
 * videoUploadedAlready, the shared reqEntity and mediaFile link these rounds, so each must be set
 * before its request starts. A successful reply either shows a confirmation dialog or saves the
 * profile and opens the upload-details screen.
 */
package com.zenmemex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.Industry;
import com.zenmemex.datamodels.userprofiledata.UserProfile;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.tools.SessionManager;
import com.zenmemex.utils.AnalyticEventConstants;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Data;
import com.zenmemex.wrapper.Profile;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class Registration extends BaseActivityLight implements
        HttpNetworkBase {

    private static final String TAG = Registration.class.getSimpleName();
    private EditText screen_edt, password_edt, contact_person, referral_code, phone_edt;
    private EditText general_desc_edt;


    private Button register_btn;
    private TextView login_now_txt;
    private ImageView iv_view_password;
    private SessionManager session;
    /**
     * Id read from a status-200 register reply in httpAfterPost; VerifyTask sends it and saveData
     * passes it on, so both need a successful registration first.
     */
    private String userId;

    /**
     * Needs at least one uppercase letter, one lowercase letter, one digit and one of the listed
     * symbols, and eight or more characters in all; for example "Abcdef1!" matches, while
     * "abcdef1!" fails for lack of an uppercase letter.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$");

    /**
     * Address of the uploaded video, parsed from the upload reply; postSignup sends it as idProof
     * for profile 1 whenever it is not null, and it stays set across attempts, so a retry reuses
     * it.
     */
    private String url;
    private CheckBox checkBoxAgreement;
    /**
     * Form values copied, trimmed, on each register click; postSignup reads them when building the
     * body, and strusertype starts as "user" before postSignup replaces it for some profiles.
     */
    String strusername, strpassword, strusertype, strrequestType, strPhone, strcodereferral, strGeneralDesc, strFavIndustry;
    private Profile profile;
    private Data profileData;
    /**
     * Sign-up kind read from the intent extra, 0 when absent; onCreate, the click handler,
     * postSignup and httpAfterPost all branch on it.
     */
    private int selectedProfile = 0;
    /**
     * Set once a video passes isValidVideo from the camera or the gallery; for profile 1 it lets
     * the form pass without a referral code.
     */
    private boolean videoPicked;

    /**
     * Filled from a REQ_ADD result; teamID is sent as playerId for profile 0 and stays an empty
     * string if no such result came back.
     */
    private String teamName = "", teamID = "";
    private int REQ_ADD = 101;
    private String htmlSource;
    /**
     * True after the server accepted the video, or answered 501 or 502 for profile 1, so the next
     * register click skips the upload; picking a new video resets it to false.
     */
    private boolean videoUploadedAlready;
    /**
     * Tells httpPost which body and endpoint to use and httpAfterPost how to read the reply: true
     * for the video upload round, false for registration.
     */
    private boolean isVideo;
    /**
     * Camera output uri pointing at mediaFile, passed as EXTRA_OUTPUT so the recording lands in
     * that file.
     */
    private Uri fileUri;
    private final static int VIDEO_CAPTURE = 1011;
    private static int REQUEST_IMAGE_GALLERY = 5002;
    private CheckBox showHidePwdCheckBox;

    /**
     * Request body shared by httpPost, setVideoParam, postSignup and VerifyTask; each builder
     * replaces it with a new entity just before the request that sends it.
     */
    private MultipartEntity reqEntity;
    private TextView userAgreementText;
    /**
     * State of the eye icon toggle, kept apart from the show-password checkbox.
     */
    boolean isVisiblePassword = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The confirmation dialog in httpAfterPost sets this flag before finishing, so returning
        // to this screen after a player or team sign-up closes it at once.
        if (LoginActivity.isPlayerRegistered) {
            finish();
        }
    }

    private boolean isValidVideo(String path) {
        boolean ret = true;
        File mp4 = new File(path);
        long filesizeInBytes = mp4.length();
        // Integer division rounds down: a 30,000,000-byte file gives 29,296 KB, which is above the
        // limit, so a toast is shown and false returned.
        long filesizeInKB = filesizeInBytes / 1024;
        int FileSize = Integer.parseInt(String.valueOf(filesizeInKB)); // mp4 size in kb.
        if (FileSize > 25600) {
            ret = false;
            Toast.makeText(Registration.this, getResources().getString(R.string.video_file_error_msg), Toast.LENGTH_SHORT).show();
        }
        // Maximum allowed size is 25,600 KB.
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A REQ_ADD result carries the chosen team's name and id in its extras; nothing changes
        // unless the result is RESULT_OK.
        if (requestCode == REQ_ADD) {
            if (resultCode == RESULT_OK) {
                teamName = data.getExtras().getString("teamName");
                teamID = data.getExtras().getString("teamID");
            }
        }
        // mediaFile was set by startRecording before the camera was launched, so its path is the
        // file the camera wrote.
        if (requestCode == VIDEO_CAPTURE) {

            if (resultCode == RESULT_OK) {

                // An oversized recording is dropped here and the earlier videoPicked value stays
                // as it was.
                if (!isValidVideo(mediaFile.getPath())) {
                    return;
                }
                // Clearing videoUploadedAlready makes the next register click upload this new
                // video instead of reusing url.
                videoPicked = true;
                videoUploadedAlready = false;
                TextView video_selected = (TextView) findViewById(R.id.video);
                video_selected.setText(getResources().getString(R.string.video_selected_msg));
            }
        }

        // A gallery pick returns a content uri, which must be turned into a file path before its
        // size can be checked.
        if (requestCode == REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
            Uri selectedImageUri = data.getData();

            String path = getPath(selectedImageUri);
            if (path == null || !isValidVideo(path)) {
                return;
            }

            videoPicked = true;
            TextView video_selected = (TextView) findViewById(R.id.video);
            video_selected.setText(getResources().getString(R.string.video_selected_msg));
            // Replacing mediaFile makes setVideoParam upload the picked file instead of any
            // earlier recording.
            mediaFile = new File(getPath(selectedImageUri));
            videoUploadedAlready = false;

        }


    }

    /**
     * Queries the media store for the uri and reads the DATA column of the first row, giving the
     * file path that isValidVideo and File need.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Video.Media.DATA};
        // When no cursor, data column or row comes back, this returns null.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndex(MediaStore.Video.Media.DATA);

            if (column_index < 0 || !cursor.moveToFirst())
                return null;
            return cursor.getString(column_index);
        } else
            return null;
    }

    UtilityMethods methods = UtilityMethods.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        getActionBar().hide();


        password_edt = (EditText) findViewById(R.id.password_edt);
        contact_person = (EditText) findViewById(R.id.contact_person);
        referral_code = (EditText) findViewById(R.id.referral_code_edt);
        iv_view_password = (ImageView) findViewById(R.id.iv_view_password);
        // The referral field starts hidden and no branch below shows it, so strcodereferral reads
        // whatever text the hidden field holds.
        referral_code.setVisibility(View.GONE);
        phone_edt = (EditText) findViewById(R.id.phone_edt);
        // The video button stays hidden unless profile 1 shows it below.
        findViewById(R.id.video).setVisibility(View.GONE);
        showHidePwdCheckBox = (CheckBox) findViewById(R.id.show_hide_pwd_checkbox);
        // Checking shows the password as plain text and unchecking masks it again; the eye icon
        // below changes the same field on its own flag.
        showHidePwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    password_edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else
                    password_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        // Each click flips isVisiblePassword, the field's masking and the icon together, without
        // reading the checkbox state.
        iv_view_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isVisiblePassword) {
                    password_edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_view_password.setImageResource(R.drawable.ic_eye_black);
                    isVisiblePassword = true;
                } else {
                    password_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_view_password.setImageResource(R.drawable.ic_eye);
                    isVisiblePassword = false;
                }

            }
        });


        checkBoxAgreement = (CheckBox) findViewById(R.id.check_box_agreement);
        // Only the checking is tracked; the register click reads isChecked itself, so unchecking
        // needs no handler.
        checkBoxAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked) {
                    AnalyticsTrackers.trackApplicationEvent(Registration.this, "register_screen", "Accept_policies", "accept privacy policies...", 0);
                }

            }
        });

        userAgreementText = (TextView) findViewById(R.id.agreement_text);
        // Default terms text with one link, kept when the intent carries no profile extra.
        htmlSource = getResources().getString(R.string.agree_text) + " <font color='#000'> <a href=\"http://site.example/terms.php\"> <b>" + getResources().getString(R.string.general_term_condition) + "</b></a></font>";


        // Create Industry List array and pull out value from string resource
        String[] strArrFavIndustry = getResources().getStringArray(R.array.favourite_industry_arr);

        ArrayList<Industry> industryArrayList = new ArrayList<Industry>();
        for (int index = 0; index < strArrFavIndustry.length; index++) {
            Industry industry = new Industry();
            industry.setName(strArrFavIndustry[index]);
            // Each industry's id is its array index as text, so the third entry gets id "2".
            industry.setId(Integer.toString(index));
            industryArrayList.add(industry);
        }


        // When a profile is passed in, the scroll view takes the full weight and the down arrow
        // back to the chooser is hidden.
        if (getIntent().hasExtra("selectedVlaue")) {
            selectedProfile = getIntent().getIntExtra("selectedVlaue", 0);
            ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.weight = 100.0f;
            scrollView.setLayoutParams(params);
            findViewById(R.id.downArrow).setVisibility(View.GONE);


            // depends upon player terms and condition
            if (selectedProfile == 1) {

                // Player terms add a second link for the revenue share terms after the general
                // terms.
                htmlSource = getResources().getString(R.string.agree_text) + " <a href=\"http://site.example/terms.php/\"><b>" + getResources().getString(R.string.general_term_condition) + "</b></a> " + getResources().getString(R.string.and) + " <a href=\"http://share.example/\"><b>" + getResources().getString(R.string.revenue_share_term) + "</b></a>";


                ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.player_signup));
                findViewById(R.id.video).setVisibility(View.VISIBLE);
                findViewById(R.id.videomsg).setVisibility((View.VISIBLE));
                findViewById(R.id.textViewOR).setVisibility(View.VISIBLE);
                referral_code.setVisibility(View.GONE);


                // The chooser opens only while the referral field is empty; with a code typed in,
                // a toast is shown, since a referral code already satisfies the player check.
                findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(referral_code.getText().toString().trim())) {
                            selectVideo();
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.toast_already_have_referral_code), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                phone_edt.setHint(getResources().getString(R.string.phone));
                // With the field hidden, a random six-digit number fills it, so the form watchers
                // see a non-empty password and the strength pattern at the click is skipped.
                password_edt.setVisibility(View.GONE);
                Random rnd = new SecureRandom();
                // nextInt(888889) returns 0 to 888888, so the sum ranges from 111111 to 999999 and
                // always has six digits.
                int crmPassword = 111111 + rnd.nextInt(888889);
                password_edt.setText("" + crmPassword);

                // depends upon team terms and condition

            } else if (selectedProfile == 2) {

                htmlSource = getResources().getString(R.string.agree_text) + " <a href=\"http://terms.example/\"><b>" + getResources().getString(R.string.general_term_condition) + "</b></a> " + getResources().getString(R.string.and) + " <a href=\"http://share.example/\"><b>" + getResources().getString(R.string.revenue_share_term) + "</b></a>";
                phone_edt.setHint(getResources().getString(R.string.phone));
                // Team sign-up gets the same hidden, generated password as players.
                password_edt.setVisibility(View.GONE);
                Random rnd = new SecureRandom();
                int crmPassword = 111111 + rnd.nextInt(888889);
                password_edt.setText("" + crmPassword);
                ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.team_signup));
                // The contact person field is shown only here, and the click handler requires it
                // for profile 2.
                contact_person.setVisibility(View.VISIBLE);
                // default user terms and condition


            } else if (selectedProfile == 0) {
                htmlSource = getResources().getString(R.string.agree_text) + " <a href=\"http://terms.example/\"><b>" + getResources().getString(R.string.general_term_condition) + "</b></a>";

                //  leagues terms and condition
            } else if (selectedProfile == 6) {
                htmlSource = getResources().getString(R.string.agree_text) + " <a href=\"http://terms.example/\"><b>" + getResources().getString(R.string.general_term_condition) + "</b></a> " + getResources().getString(R.string.and) + " <a href=\"http://share.example/\"><b>" + getResources().getString(R.string.revenue_share_term) + "</b></a>";

                ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.league_signup));
                phone_edt.setHint(getResources().getString(R.string.phone));
                // League passwords stay visible, so the strength pattern applies to them at the
                // click.
                password_edt.setVisibility(View.VISIBLE);
            }
        }


        // Goes back to the profile chooser with a slide-down animation and closes this screen.
        findViewById(R.id.downArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track Event
                AnalyticsTrackers.trackApplicationEvent(Registration.this, "register_screen", " choose to signup as teams or players", "signup categories...", 0);

                startActivity(new Intent(Registration.this,
                        WelcomeScreen.class));
                Registration.this.overridePendingTransition(R.anim.down_from_top, R.anim.stay);

                finish();
            }
        });

        session = new SessionManager(mActivity);
        screen_edt = (EditText) findViewById(R.id.screen_edt);
        general_desc_edt = (EditText) findViewById(R.id.generalDesc);
        register_btn = (Button) findViewById(R.id.register_btn);
        // Starts disabled and grey until the text watchers find all three required fields filled.
        register_btn.setEnabled(false);
        register_btn.setBackgroundColor(getResources().getColor(R.color.grey));


        // This runs after every profile branch has set htmlSource; fromHtml turns the anchors into
        // link spans and LinkMovementMethod makes them tappable.
        userAgreementText.setText(Html.fromHtml(htmlSource));
        userAgreementText.setMovementMethod(LinkMovementMethod.getInstance());


        screen_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when the screen name, password and general
                // description are all non-empty. This check runs on screen name edits, and the
                // watcher below repeats it for the password and general description.
                if (TextUtils.isEmpty(screen_edt.getText())
                        || TextUtils.isEmpty(password_edt.getText())
                        || TextUtils.isEmpty(general_desc_edt.getText())) {
                    register_btn.setEnabled(false);
                    register_btn.setBackgroundColor(getResources().getColor(R.color.grey));
                } else {
                    register_btn.setBackgroundColor(getResources().getColor(R.color.black));
                    register_btn.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        // Same enable check as the screen-name watcher, attached to the password and general
        // description fields, so an edit to any of the three updates the button.
        TextWatcher formWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(screen_edt.getText())
                        || TextUtils.isEmpty(password_edt.getText())
                        || TextUtils.isEmpty(general_desc_edt.getText())) {
                    register_btn.setEnabled(false);
                    register_btn.setBackgroundColor(getResources().getColor(R.color.grey));
                } else {
                    register_btn.setBackgroundColor(getResources().getColor(R.color.black));
                    register_btn.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        password_edt.addTextChangedListener(formWatcher);
        general_desc_edt.addTextChangedListener(formWatcher);


        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each value is trimmed, so a description of only spaces counts as empty below.
                strusername = screen_edt.getText().toString().trim();
                strPhone = phone_edt.getText().toString().trim();
                strpassword = password_edt.getText().toString().trim();
                strcodereferral = referral_code.getText().toString().trim();
                strGeneralDesc = general_desc_edt.getText().toString().trim();

                if (TextUtils.isEmpty(strusername)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.toast_enter_screen_name), Toast.LENGTH_SHORT).show();
                    return;
                }


                //  -----------------------------------Screen name  ---------------------------------------
                if (screen_edt.getText().toString().contains(" ")) {
                    Toast.makeText(mActivity, getResources().getString(R.string.toast_space_not_allowed), Toast.LENGTH_SHORT).show();
                    return;
                }


                // Counts trimmed characters, so "abcde" with five characters is refused and
                // "abcdef" passes.
                if (screen_edt.getText().toString().trim().length() < 6) {
                    Toast.makeText(mActivity, getResources().getString(R.string.toast_length_al_least_6), Toast.LENGTH_SHORT).show();
                    return;
                }

                //  ----------------------------------- Password  ---------------------------------------
                if (TextUtils.isEmpty(strpassword)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.toast_enter_password), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Six characters pass this check, but a visible password must also match the
                // pattern, which needs eight; "Abc1!x" passes here and fails there.
                if (strpassword.length() < 6) {
                    Toast.makeText(mActivity, getResources().getString(R.string.toast_pwd_length_atleast_6), Toast.LENGTH_SHORT).show();
                    return;
                }


                // Generated passwords for profiles 1 and 2 are hidden and digits only, so the
                // pattern is applied only when the field is visible.
                if (password_edt.getVisibility() == View.VISIBLE && !PASSWORD_PATTERN.matcher(strpassword).matches()) {

                    Toast.makeText(mActivity, getResources().getString(R.string.toast_pwd_is_weak), Toast.LENGTH_SHORT).show();

                    return;
                }

                //  ----------------------------------- General Statement ---------------------------------------

                if (TextUtils.isEmpty(strGeneralDesc)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.general_statement_error), Toast.LENGTH_SHORT).show();
                    return;
                }


                //  ----------------------------------- Agree General  ---------------------------------------
                if (!checkBoxAgreement.isChecked()) {
                    Toast.makeText(mActivity, getResources().getString(R.string.toast_agree_to_terms_of_uses), Toast.LENGTH_SHORT).show();
                    return;
                }


                //  ----------------------------------- phone ---------------------------------------

                if (selectedProfile == 1) {
                    if (TextUtils.isEmpty(strPhone)) {
                        Toast.makeText(mActivity, getResources().getString(R.string.toast_enter_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if (!videoPicked) {
                        if (TextUtils.isEmpty(strcodereferral)) {
                            Toast.makeText(mActivity, getResources().getString(R.string.toast_upload_video_enter_referral_code), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else if (selectedProfile == 2) {
                    if (TextUtils.isEmpty(strPhone)) {
                        Toast.makeText(mActivity, getResources().getString(R.string.toast_enter_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(contact_person.getText().toString())) {
                        Toast.makeText(mActivity, getResources().getString(R.string.toast_enter_contact_person_name), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                // Default user type; postSignup replaces it for profiles 1, 2, 3, 4 and 6, so
                // profile 0 registers as "user".
                strusertype = "user";
                strrequestType = "android";


                // Track analytics event
                AnalyticsTrackers.trackEvent("register_fan", AnalyticEventConstants.params.get("register_fan"), getApplicationContext());
                AnalyticsTrackers.trackEvent("Register_Fan", "Opened ", mActivity);
                // Track application event
                AnalyticsTrackers.trackApplicationEvent(Registration.this, "register_fan", "clicked on register button", "Registration in process...", 0);

                // With no connection a dialog explains the error and no request is started.
                if (!UtilityMethods.isInternetConnected(mActivity)) {
                    UtilityMethods.showDialog(
                            mActivity,
                            getResources().getString(
                                    R.string.network_error_title),
                            getResources().getString(
                                    R.string.network_error_register_msg));
                } else {

                    // Profile 1 skips the upload when the video is already on the server or a
                    // referral code stands in for it; otherwise it uploads first, and every other
                    // profile registers directly.
                    if (selectedProfile == 1 && (videoUploadedAlready || !TextUtils.isEmpty(strcodereferral))) {
                        isVideo = false;
                        APIAccess.fetchData(Registration.this, Registration.this, Registration.this);
                    } else if (selectedProfile == 1) {

                        // isVideo must be true before the fetch starts, since httpPost and
                        // httpAfterPost both read it to choose the upload path.
                        isVideo = true;
                        showProgressBar(getResources().getString(
                                R.string.please_wait_uploading_video));
                        APIAccess.fetchPagingData(Registration.this, Registration.this, Registration.this, true);
                    } else {
                        isVideo = false;
                        APIAccess.fetchData(Registration.this, Registration.this, Registration.this);

                    }
                }

            }
        });


    }

    /**
     * Builds a body holding only the picked video file under "video"; on failure the error is
     * printed and reqEntity is left as it was.
     */
    public void setVideoParam() {
        try {
            final FileBody videoFileBody = new FileBody(mediaFile);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("video", videoFileBody);
        } catch (Exception ex) {
            System.out.println("err" + ex);
        }

    }

    /**
     * Builds the multipart request body for sign-up.
     */

    public void postSignup() {

        try {


            // Maps the profile to the userType value and tracks a matching sign-up event; profile
            // 0 and any unlisted value keep the "user" set at the click.
            if (selectedProfile == 1) {

                strusertype = "player";

                // Track analytics event
                AnalyticsTrackers.trackEvent("register_player", AnalyticEventConstants.params.get("register_fan"), getApplicationContext());

                // Track application event
                AnalyticsTrackers.trackApplicationEvent(Registration.this, "Player_Signup", "clicked on register button", "Registration successfull...", 0);

            } else if (selectedProfile == 2) {
                // Team


                strusertype = "team";

                // Track analytics event
                AnalyticsTrackers.trackEvent("register_team", AnalyticEventConstants.params.get("Team_Signup"), getApplicationContext());

                // Track application event
                AnalyticsTrackers.trackApplicationEvent(Registration.this, "Team_Signup", "clicked on register button", "Registration successfull...", 0);


            } else if (selectedProfile == 3) {

                strusertype = "brand";

                // Track analytics event
                AnalyticsTrackers.trackEvent("register_bran", AnalyticEventConstants.params.get("Band_Signup"), getApplicationContext());

                // Track application event
                AnalyticsTrackers.trackApplicationEvent(Registration.this, "Band_Signup", "clicked on register button", "Registration successfull...", 0);


            } else if (selectedProfile == 4) {

                strusertype = "journalist";

                // Track analytics event
                AnalyticsTrackers.trackEvent("register_channel", AnalyticEventConstants.params.get("Channel_Signup"), getApplicationContext());

                // Track application event
                AnalyticsTrackers.trackApplicationEvent(Registration.this, "Channel_Signup", "clicked on register button", "Registration successfull...", 0);

            } else if (selectedProfile == 6) {
                // Leagues
                strusertype = "leagues";
                // Track analytics event
                AnalyticsTrackers.trackEvent("register_league", AnalyticEventConstants.params.get("League_Signup"), getApplicationContext());

                // Track application event
                AnalyticsTrackers.trackApplicationEvent(Registration.this, "League_Signup", "clicked on register button", "Registration successfull...", 0);

            }

            // One text part per form value; the "referral" value comes from stored preferences
            // with "0" as its default, separate from the typed referralCode part.
            final StringBody username = new StringBody(strusername);
            final StringBody phone = new StringBody(strPhone);
            final StringBody password = new StringBody(strpassword);
            final StringBody genStatement = new StringBody(strGeneralDesc);
            final StringBody usertype = new StringBody(strusertype);
            final StringBody requestType = new StringBody(strrequestType);
            final StringBody referral = new StringBody(AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.USER_REG_REFERRAL_CODE.toString(), "0"));


            // The logged values include no password.
            Log.d(TAG, "Username: " + strusername
                    + "\nPhone: " + strPhone
                    + "\nUsertype: " + strusertype
                    + "\nGenStatement: " + genStatement
                    + "\nRefferral Code: " + AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.USER_REG_REFERRAL_CODE.toString(), "0"));

            // A new entity is started here, so parts from an earlier upload or attempt are never
            // carried over.
            reqEntity = new MultipartEntity();
            reqEntity.addPart("username", username);
            reqEntity.addPart("phone", phone);
            // The push id is added only when one has been stored.
            if (!TextUtils.isEmpty(AppPreference.getInstance(mActivity).getGCMId())) {
                final StringBody gcmId = new StringBody(AppPreference.getInstance(mActivity).getGCMId());
                reqEntity.addPart("gcmId", gcmId);
            }
            // Per-profile extras: profile 0 sends teamID as playerId, profile 1 sends the uploaded
            // video address and any referral code, profile 2 sends the contact person.
            if (selectedProfile == 0) {
                final StringBody playerId = new StringBody(teamID);
                reqEntity.addPart("playerId", playerId);
            } else if (selectedProfile == 1) {
                // url is set only after a successful upload round, so a profile 1 sign-up by
                // referral code sends no idProof unless an earlier upload set it.
                if (url != null) {
                    final StringBody idProof = new StringBody(url);
                    reqEntity.addPart("idProof", idProof);
                }
                if (!TextUtils.isEmpty(strcodereferral)) {
                    final StringBody code = new StringBody(strcodereferral);
                    reqEntity.addPart("referralCode", code);
                }
            } else if (selectedProfile == 2) {
                final StringBody contact = new StringBody(contact_person.getText().toString());
                reqEntity.addPart("contact", contact);
            }
            // Parts sent for every profile, after the profile-specific ones.
            reqEntity.addPart("password", password);
            reqEntity.addPart("statement", genStatement);
            reqEntity.addPart("userType", usertype);
            reqEntity.addPart("referral", referral);
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e) {
            // Failures are only logged, and httpPost still sends whatever reqEntity holds
            // afterwards.
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }

    @Override
    public String httpPost() {
        // The upload round sends only the video to the upload endpoint; otherwise postSignup
        // rebuilds the full sign-up body for the register endpoint.
        if (isVideo) {
            setVideoParam();
            return APIAccess.openConnection("https://api.example/api/uploadvideo", reqEntity,
                    this);
        } else {
            postSignup();
            return APIAccess.openConnection("https://api.example/api/register", reqEntity,
                    this);
        }
    }

    @Override
    public String httpAfterPost(String response) {
        // An empty or null reply ends here with an empty string, before any flag or progress state
        // is changed.
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        if (isVideo) {

            try {
                // The upload reply is parsed for the stored video's address; an empty result
                // counts as a failed upload and leaves the user on the form.
                url = ZenmemexParse.parseVideo(response);
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(Registration.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    dismissProgressBar();
                    return "";

                } else {
                    // Marking the video as uploaded lets a later register click skip the upload if
                    // registration fails.
                    videoUploadedAlready = true;
                    TextView video_selected = (TextView) findViewById(R.id.video);
                    video_selected.setText(getResources().getString(R.string.video_uploaded));
                }
                // Clearing isVideo before the next fetch makes its httpPost call postSignup, which
                // now includes url as idProof; for example, a player's first round stores url, and
                // this second round registers the account.
                isVideo = false;
                changeProgessMsg(getResources().getString(R.string.please_wait_registration_in_process));
                APIAccess.fetchPagingData(this, this, this, true);
            } catch (Exception e) {
                e.printStackTrace();
                dismissProgressBar();
            }

        } else {
            // Registration round: the progress bar is closed before the status is read.
            dismissProgressBar();
            if (response != null) {
                int status = ZenmemexParse.jsonStatus(response);
                if (status == 200) {

                    // The user id is kept for saveData's intent and for VerifyTask.
                    userId = ZenmemexParse.parseLoginData(response).strUserId;
                    // Players and teams see a dialog that cannot be cancelled; its OK button sets
                    // the registered flag that onResume checks, then closes this screen.
                    if (selectedProfile == 1 || selectedProfile == 2) {

                        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle(getResources().getString(R.string.title_ourfield));
                        builder.setMessage(getResources().getString(R.string.reg_msg));
                        builder.setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                        LoginActivity.isPlayerRegistered = true;
                                        Registration.this.finish();
                                    }
                                });
                        builder.setCancelable(false).show();


                    } else {
                        // Other profiles are saved and logged in at once.
                        saveData(response);
                    }
                } else {
                    // For a player, status 501 or 502 marks the video as already on the server, so
                    // the next click goes straight to registration with the stored url.
                    if (selectedProfile == 1 && (status == 501 || status == 502)) {
                        videoUploadedAlready = true;

                    }
                    // Any non-200 status shows the server's error message from the reply.
                    Toast.makeText(Registration.this, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();

                }
            }
        }
        return null;

    }

    /**
     * Parses the reply into a Profile, stores it globally and the id, name and second email in
     * preferences, then logs the session in and opens the upload-details screen; if parsing or
     * storing throws, it returns before the login, so the user stays here.
     */
    private void saveData(String response) {
        Gson gson = new Gson();
        try {
            profile = gson.fromJson(response, Profile.class);
            ZenmemexApplication.mProfileData = profile;
            profileData = profile.getData();
            String user_id = profileData.getUserId();
            String username = profileData.getUsername();
            String email_id = profileData.getSecondEmail();

            AppPreference.getInstance(mActivity).setUserID(user_id);
            AppPreference.getInstance(mActivity).setUserName(username);
            AppPreference.getInstance(mActivity).setEmail_ID(email_id);
            UtilityMethods.saveMyProfileData(profileData, mActivity);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        // Login is set only after the profile has been parsed and stored.
        session.setLogin(true);


        // The id comes from the userId field, so it is the one read by httpAfterPost, not the one
        // just parsed.
        Intent intent = new Intent(mActivity, UploadDetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("name", strusername);
        intent.putExtra("isFromRegistration", true);
        startActivity(intent);

        mActivity.finish();
    }


    /**
     * Verify TASK
     */
    private class VerifyTask extends AsyncTask<Void, Void, Void> {
        /**
         * Verification code typed in the dialog, and the raw reply from the verification request,
         * empty until one arrives.
         */
        private String code;
        private String response = "";

        public VerifyTask(String code) {
            this.code = code;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar(getResources().getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The body must be built before openConnection, which posts reqEntity to the
            // verification endpoint.
            value();
            response = APIAccess.openConnection("https://api.example/api/userverification", reqEntity,
                    Registration.this);
            return null;
        }

        /**
         * Sends userId, the code and the request type; it needs userId from a successful
         * registration, and on failure the error is printed and reqEntity keeps its earlier
         * content.
         */
        public void value() {
            strrequestType = "android";
            try {
                final StringBody id = new StringBody(userId);
                final StringBody requestType = new StringBody(strrequestType);
                final StringBody verificationCode = new StringBody(code);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("id", id);
                reqEntity.addPart("code", verificationCode);
                reqEntity.addPart("requestType", requestType);
            } catch (Exception ex) {
                System.out.println("err" + ex);
            }

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressBar();
            // An empty reply leaves the screen as it is once the progress bar is closed.
            if (!TextUtils.isEmpty(response)) {
                Gson gson = new Gson();
                try {
                    UserProfile userProfile = gson.fromJson(response, UserProfile.class);
                    if (userProfile.getData() != null && !TextUtils.isEmpty(userProfile.getData().getEmail_verified())) {
                        // The profile is saved only when the reply marks the email as verified
                        // with "1", compared without case; any parse error is swallowed.
                        if (userProfile.getData().getEmail_verified().equalsIgnoreCase("1")) {
                            saveData(response);
                        }
                    }
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * open dialog to enter the verification code
     */
    private void openDialog() {
        // Builds a dialog around an inflated layout holding one text field for the verification
        // code.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View subView = inflater.inflate(R.layout.e_verify_email, null);
        final EditText subEditText = (EditText) subView.findViewById(R.id.dialogEditText);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.verification));
        builder.setMessage(getResources().getString(R.string.please_enter_verification_code));
        builder.setView(subView);
        builder.create();
        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The trimmed text must be non-empty, but the untrimmed text is what
                        // VerifyTask sends.
                        if (!TextUtils.isEmpty(subEditText.getText().toString().trim())) {
                            new VerifyTask(subEditText.getText().toString()).execute();

                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.enter_verification), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });

        builder.show();
    }

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

    /**
     * This method is used for validate email.
     *
     * @param email
     * @return true if email is valid else return false.
     */
    private boolean checkEmail(String email) {
        return EMAIL_PATTERN.matcher(email).matches();
    }


    /**
     * Video file shared by startRecording, the activity result handler and setVideoParam; it holds
     * the last recording or gallery pick.
     */
    File mediaFile;


    /**
     * Each recording uses the same fixed file on external storage, so a new recording overwrites
     * the last one.
     */
    public void startRecording() {
        mediaFile =
                new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/myvideo.mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        fileUri = Uri.fromFile(mediaFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, VIDEO_CAPTURE);
    }

    /**
     * Offers camera or gallery in a list dialog; the choice is matched by comparing the item text
     * against the same string resources.
     */
    private void selectVideo() {


        final CharSequence[] items = {getResources().getString(R.string.camera), getResources().getString(R.string.gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_video) + ":");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (items[which].equals(getResources().getString(R.string.camera))) {
                    startRecording();

                } else if (items[which].equals(getResources().getString(R.string.gallery))) {
                    // The gallery pick is narrowed to video types, and its result returns under
                    // REQUEST_IMAGE_GALLERY.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    intent.setType("video/*");
                    startActivityForResult(
                            Intent.createChooser(intent, getResources().getString(R.string.select_video)),
                            REQUEST_IMAGE_GALLERY);

                }
            }
        });

        builder.show();
    }


    public void backClick(View v) {
        finish();
    }

    /**
     * Link movement method that hands the URL of a tapped link to onLinkClick instead of following
     * it.
     */
    public abstract class TextViewLinkHandler extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            // Only the finger-up event is handled here; down and move events keep the default
            // behaviour.
            if (action != MotionEvent.ACTION_UP)
                return super.onTouchEvent(widget, buffer, event);

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point into text layout coordinates: for example, a tap at x 50
            // with left padding 10 and no scroll gives x 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range at the offset finds any link span covering that character, and
            // only the first one is passed on.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            if (link.length != 0)
                onLinkClick(link[0].getURL());

            // The finger-up event is consumed even when no link was hit.
            return true;
        }

        public abstract void onLinkClick(String url);
    }


}
