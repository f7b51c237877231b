/*
 * Runs the settings screen: each row of the layout is wired to a stored preference, a network
 * request or another screen, and most taps also log analytics events. Toggling push notifications
 * stores the choice in pushStatus and starts a request through APIAccess; httpPost builds the
 * multipart body from that field, and httpAfterPost saves the PUSH preference only when the reply
 * status is 200. The PIN lock box opens a PIN screen and is reset from the stored PIN state in
 * onActivityResult. A chat wallpaper goes through selectImage, then the camera or gallery, then a
 * crop screen, and finally saveChatWallpaper, with mImageCaptureUri carrying the image between
 * those steps. The language dialog saves the chosen locale and restarts the app process so it
 * takes effect.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zenmemex.R;
import com.zenmemex.activities.pincode.CustomPinActivity;
import com.zenmemex.activities.pinlock.ConfirmPinActivity;
import com.zenmemex.activities.pinlock.PinListener;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.LanguageData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticEventConstants;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.FileUtils;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.UtilityMethods;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class SettingActivity extends BaseActivityLight implements HttpNetworkBase {

    private Activity activity;
    private Context context;
    /**
     * Multipart body for the push request, rebuilt by setParam on every httpPost and sent by
     * APIAccess.openConnection.
     */
    private MultipartEntity reqEntity;
    /**
     * Push choice as the server expects it, "1" for on and "0" for off; written by the checkbox
     * listener before the request starts and read again in setParam and httpAfterPost.
     */
    String pushStatus = "0";
    private TextView mActionBarBackLbl, mActionBarTitle;
    /**
     * Image the crop screen starts from: the FileProvider URI handed to the camera, or the URI
     * returned by the gallery.
     */
    private Uri mImageCaptureUri;
    /**
     * Set to a temp file in selectImage and then to the wallpaper directory in onActivityResult.
     */
    private File outputFile;

    /**
     * Guards the push checkbox listener so that restoring the stored state in onCreate does not
     * send a request.
     */
    boolean isCheckedFirstTime = false;
    /**
     * Request code that lets onActivityResult tell the PIN screen's result apart from camera,
     * gallery and crop results.
     */
    private static final int PIN_LOCK = 41;
    private CheckBox pinLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        this.context = this;
        this.activity= this;

        // The inflated bar view has no parent and becomes the action bar's custom view; its back
        // label behaves like the system back key.
        View view = LayoutInflater.from(this).inflate(R.layout.action_bar_activities_list, null);
        mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
        mActionBarTitle.setText(R.string.setting_text);
        mActionBarBackLbl = (TextView) view.findViewById(R.id.tv_back);
        mActionBarBackLbl.setText(getResources().getString(R.string.feed));
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getActionBar().setCustomView(view);
        getActionBar().setDisplayShowCustomEnabled(true);

        CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignore the first change, caused by restoring the saved state below
                if (!isCheckedFirstTime) {
                    isCheckedFirstTime = true;
                    return;
                }

                // When offline, only a dialog is shown; no request is sent and pushStatus is left
                // unchanged.
                if (!UtilityMethods.isInternetConnected(mActivity)) {
                    UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                            getResources().getString(R.string.network_error_msg));
                    return;
                }
                // pushStatus has to be set before fetchData, because the request body and the
                // saved preference are both built from this field.
                if (isChecked) {

                    pushStatus = "1";
                    AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "notification_status", "notification_on", 0.0F);

                } else {
                    pushStatus = "0";
                    AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "notification_status", "notification_off", 0.0F);

                }
                // This activity is passed as the HttpNetworkBase callback, so the request is built
                // by httpPost and the reply is handled by httpAfterPost.
                APIAccess.fetchData(SettingActivity.this, SettingActivity.this, SettingActivity.this);
            }

        });


        CheckBox tranlastionOff = (CheckBox) findViewById(R.id.tranlastionOff);
        // This listener is registered before the stored value is restored at the setChecked below,
        // so if restoring changes the box, the same value is written back and a translation event
        // is logged.
        tranlastionOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The box state is saved on every change; no server call is involved.
                AppPreference.getInstance(SettingActivity.this).setBoolean(AppPreference.SharedPreferenceKey.TRANLASTION_OFF.toString(), isChecked);

                if (isChecked) {
                    AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "Auto_Translation", "translation_on", 0.0F);

                } else {

                    AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "Auto_Translation", "translation_off", 0.0F);

                }


            }
        });
        // The stored value defaults to false, so the box starts unchecked on a fresh install.
        tranlastionOff.setChecked(AppPreference.getInstance(mActivity).getBoolean(AppPreference.SharedPreferenceKey.TRANLASTION_OFF.toString(), false));

        // The stored PUSH value defaults to true. A box that changes here fires the listener once,
        // and that call is swallowed by the flag.
        checkBox.setChecked(AppPreference.getInstance(mActivity).getBoolean(AppPreference.SharedPreferenceKey.PUSH.toString(), true));
        // The flag is also set when restoring causes no change, because setChecked only notifies
        // listeners when the state actually flips; without this line the user's first tap would be
        // ignored.
        isCheckedFirstTime = true;

        // PIN lock: checking it sets a PIN, unchecking it asks for the PIN first
        pinLock = (CheckBox) findViewById(R.id.pinLock);
        // The box is restored before its listener exists, so opening the screen never starts a PIN
        // screen.
        pinLock.setChecked(AppPreference.getInstance(mActivity).isPinCodeSet());
        pinLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Comparing with the stored state means the reset in onActivityResult, which
                // always matches the stored state, does not start the PIN screen a second time.
                if (isChecked != AppPreference.getInstance(mActivity).isPinCodeSet()) {
                    // Checking the box opens CustomPinActivity with the extra set to true;
                    // unchecking opens ConfirmPinActivity with it set to false, and both use the
                    // same extra key.
                    startActivityForResult(new Intent(SettingActivity.this, isChecked ? CustomPinActivity.class
                            : ConfirmPinActivity.class).putExtra(CustomPinActivity.EXTRA_SET_PIN, isChecked), PIN_LOCK);
                }
            }
        });

        AnalyticsTrackers.trackEvent("Settings", AnalyticEventConstants.params.get("Settings"), context);



        findViewById(R.id.editProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user type saved in preferences picks the edit screen; the analytics events
                // below are logged even when it is empty.
                String userType = AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "");
                AnalyticsTrackers.trackEvent("Select_your_profile_type", AnalyticEventConstants.params.get("Select_your_profile_type"),context);
                AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "Select_your_profile_type", AnalyticEventConstants.params.get("Select_your_profile_type"), 0.0F);

                // With an empty user type the tap does nothing beyond logging.
                if (!TextUtils.isEmpty(userType)) {
                    AnalyticsTrackers.trackEvent("Settings_Edit_Profile", AnalyticEventConstants.params.get("Settings_Edit_Profile"),context);
                    // Types are matched case-insensitively, so "Player" and "player" open the same
                    // screen.
                    if (userType.equalsIgnoreCase("user")) {
                        startActivity(new Intent(SettingActivity.this, EditFanProfile.class));
                    } else if (userType.equalsIgnoreCase("player")) {
                        startActivity(new Intent(SettingActivity.this, EditPlayerProfile.class));
                    } else if (userType.equalsIgnoreCase("team")) {
                        startActivity(new Intent(SettingActivity.this, EditTeamProfile.class));
                    } else if (userType.equalsIgnoreCase("brand")) {
                        startActivity(new Intent(SettingActivity.this, EditBrandProfile.class));
                    } else if (userType.equalsIgnoreCase("nonprofit")) {
                        startActivity(new Intent(SettingActivity.this, EditNonProfitProfile.class));
                    } else if (userType.equalsIgnoreCase("leagues")) {
                        startActivity(new Intent(SettingActivity.this, EditLeaguesProfile.class));
                    } else {
                        // Any non-empty type not listed above, for example "coach", falls through
                        // to the channel profile editor.
                        startActivity(new Intent(SettingActivity.this, EditChannelProfile.class));
                    }
                }
            }
        });

        findViewById(R.id.change_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackEvent("change_pass",AnalyticEventConstants.params.get("change_pass"),context);
                AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "change_pass", AnalyticEventConstants.params.get("change_pass"), 0.0F);

                startActivity(new Intent(SettingActivity.this, ChangePasswordActivity.class));


            }
        });

        findViewById(R.id.change_chat_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackEvent("Chat_Wallpaper",AnalyticEventConstants.params.get("Chat_Wallpaper"),context);
                AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "Chat_Wallpaper", AnalyticEventConstants.params.get("Chat_Wallpaper"), 0.0F);
             // Starts the wallpaper chain, which continues in onActivityResult with the camera,
             // gallery and crop results.
             selectImage();
            }
        });


        findViewById(R.id.blockedUserList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsTrackers.trackEvent("setting_blocked_profile",AnalyticEventConstants.params.get("setting_blocked_profile"),context);
                AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "setting_blocked_profile", AnalyticEventConstants.params.get("setting_blocked_profile"), 0.0F);

                startActivity(new Intent(SettingActivity.this, BlockedUserListActivity.class));
            }
        });

        findViewById(R.id.membershipPlans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, MembershipPlansActivity.class));
            }
        });

        findViewById(R.id.privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackEvent("Settings_Privacy_Policy",AnalyticEventConstants.params.get("Settings_Privacy_Policy"),context);
                AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "Settings_Privacy_Policy", AnalyticEventConstants.params.get("Settings_Privacy_Policy"), 0.0F);

                startActivity(new Intent(SettingActivity.this, PrivacyPolicyActivity.class));
            }
        });

        findViewById(R.id.aboutOurField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsTrackers.trackEvent("Settings_About_Field90",AnalyticEventConstants.params.get("Settings_About_Field90"),context);
                AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "Settings_About_Field90", AnalyticEventConstants.params.get("Settings_About_Field90"), 0.0F);


                startActivity(new Intent(SettingActivity.this, AboutZenmemexActivity.class));
            }
        });

        findViewById(R.id.appLanguages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appLanguageDialog();

            }
        });




        findViewById(R.id.verifiedUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsTrackers.trackEvent("Verify_user", AnalyticEventConstants.params.get("Verify_user"),context);
                AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "Verify_user", AnalyticEventConstants.params.get("Verify_user"), 0.0F);


                AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.USERTYPE_VERIFIED.toString(), "");
                startActivity(new Intent(SettingActivity.this, VerfiedUserActivity.class));

            }
        });

        addBackButton(getResources().getString(R.string.setting_text));

    }


    /**
     * Set params
     */
    public void setParam() {
        try {

            // The user ID comes from stored preferences at request time, and the push value from
            // the field the checkbox listener just set.
            StringBody userIDBody = new StringBody(AppPreference.getInstance(mActivity).getUserID());
            StringBody pushStatusBody = new StringBody(pushStatus);


            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", userIDBody);
            reqEntity.addPart("push", pushStatusBody);
            // Each request also tells the server that it comes from an Android client.
            reqEntity.addPart("requestType", new StringBody("android"));


        } catch (Exception e) {
            // Any failure is only printed; httpPost then sends reqEntity as it stands.
            System.out.println("err" + e);
        }
    }


    /**
     * HTTP post
     *
     * @see com.zenmemex.networkhandler.HttpNetworkBase
     */
    @Override
    public String httpPost() {
        // The body is rebuilt right before sending, so it always reflects the current pushStatus.
        setParam();

        return APIAccess.openConnection("https://backend.example/api/disablepush", reqEntity, this);
    }

    /**
     * Handles the HTTP post response
     *
     * @see com.zenmemex.networkhandler.HttpNetworkBase
     */
    @Override
    public String httpAfterPost(String jsonResponse) {
        Log.d("SettingActivity", "Response Str: " + jsonResponse);

        // ZenmemexParse reads the status from the JSON reply; 200 is the only value treated as
        // success.
        int status = ZenmemexParse.jsonStatus(jsonResponse);

        if (status != 200) {
            // On failure the PUSH preference is not touched, so the stored value keeps its
            // previous state.
            Toast.makeText(activity, ZenmemexParse.jsonErrorMessage(jsonResponse), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Status Code: " + ZenmemexParse.jsonStatus(jsonResponse), Toast.LENGTH_SHORT).show();
            // The preference becomes true only when "1" was sent; for example, unchecking sends
            // "0" and saves false.
            AppPreference.getInstance(activity).setBoolean(AppPreference.SharedPreferenceKey.PUSH.toString(), "1".equals(pushStatus));
        }


        return jsonResponse;
    }


    /**
     * Builds and shows the language picker: marks the current choice in a list of LanguageData,
     * turns each entry into a radio button and, on OK, saves the choice and restarts the app.
     */
    public void appLanguageDialog() {

        final ArrayList<LanguageData> appLanguageList = new ArrayList<>();
        // Entry 0 stands for following the phone's language; its key "Default" is checked for in
        // the OK handler.
        appLanguageList.add(new LanguageData(getResources().getString(R.string.phone_language), "Default"));
        appLanguageList.add(new LanguageData("Arabic", "ar"));
        appLanguageList.add(new LanguageData("Chinese", "zh"));
        appLanguageList.add(new LanguageData("English", "en"));
        appLanguageList.add(new LanguageData("German", "de"));
        appLanguageList.add(new LanguageData("Spanish", "es"));
        appLanguageList.add(new LanguageData("French", "fr"));
        appLanguageList.add(new LanguageData("Italian", "it"));
        appLanguageList.add(new LanguageData("Portuguese", "pt"));
        appLanguageList.add(new LanguageData("Turkish", "tr"));
        appLanguageList.add(new LanguageData("Polish", "pl"));
        appLanguageList.add(new LanguageData("Swedish", "sv"));
        appLanguageList.add(new LanguageData("Norwegian", "no"));
        appLanguageList.add(new LanguageData("Romanian", "ro"));
        appLanguageList.add(new LanguageData("Danish", "da"));
        appLanguageList.add(new LanguageData("Finnish", "fi"));
        appLanguageList.add(new LanguageData("Thai", "th"));
        appLanguageList.add(new LanguageData("Urdu", "ur"));
        // Hebrew uses "iw", the older code that java.util.Locale still reports for that language.
        appLanguageList.add(new LanguageData("Hebrew", "iw"));

        AnalyticsTrackers.trackEvent("Settings_App_Language", AnalyticEventConstants.params.get("Settings_App_Language"),context);
        AnalyticsTrackers.trackApplicationEvent(activity, "Settings", "Settings_App_Language", AnalyticEventConstants.params.get("Settings_App_Language"), 0.0F);

        // The flag defaults to true, so with nothing stored only the phone-language entry is
        // marked.
        if (AppPreference.getInstance(this).getBoolean(AppPreference.SharedPreferenceKey.PHONE_LANGUAGE_KEY.toString(), true)) {

            for (int i = 0; i < appLanguageList.size(); i++) {
                LanguageData onj = appLanguageList.get(i);
                if (i == 0) {
                    onj.setSelectLanguage(true);
                } else {
                    onj.setSelectLanguage(false);
                }

            }
        } else {

            for (LanguageData onj : appLanguageList) {

                // Marking uses substring containment against the stored language, for example a
                // stored "pt" marks Portuguese; the "Default" key is never found inside a
                // two-letter code.
                if (AppPreference.getInstance(this).getAppLanguage().contains(onj.getLanguageKey())) {
                    onj.setSelectLanguage(true);
                } else {
                    onj.setSelectLanguage(false);
                }
            }

        }

        // The dialog is built from its own layout with no title, and tapping outside it closes it.
        final Dialog languageDialog = new Dialog(context);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setCancelable(true);
        languageDialog.setContentView(R.layout.app_langauge_option_layout);
        LinearLayout cancelBtn = (LinearLayout) languageDialog.findViewById(R.id.cancel);
        LinearLayout okBtn = (LinearLayout) languageDialog.findViewById(R.id.set_language);
        final RadioGroup radioGroupLanguageOption = (RadioGroup) languageDialog.findViewById(R.id.language_option_list);


        radioGroupLanguageOption.setOrientation(RadioGroup.VERTICAL);
        for (int i = 0; i < appLanguageList.size(); i++) {

            LanguageData onj = appLanguageList.get(i);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);

            // Creates the new radio buttons.

            RadioButton rbn = new RadioButton(this);
            // Buttons get IDs from size*2 onward; with 19 entries that is 38 to 56, so every
            // button in the group has its own ID and the OK handler can find it again.
            rbn.setId(appLanguageList.size() * 2 + i);
            // The language key travels in the view tag and is read back when OK is pressed.
            rbn.setTag(onj.getLanguageKey());
            rbn.setText(onj.getLanguageName());
            rbn.setButtonDrawable(android.R.color.transparent); // hides the actual radio button
            // The check mark drawn on the right acts as the radio indicator, with a divider below
            // each row.
            rbn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_box_selector, R.drawable.list_devider);
            rbn.setCompoundDrawablePadding(10);
            // Buttons are checked before they are added, so the group opens with the marked
            // language selected.
            rbn.setChecked(onj.isSelectLanguage());

            radioGroupLanguageOption.addView(rbn, params);

        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageDialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before anything else, including when nothing is selected and
                // only the toast follows.
                languageDialog.dismiss();

                // -1 is what RadioGroup reports when no button is checked.
                if (radioGroupLanguageOption.getCheckedRadioButtonId() != -1) {
                    int id = radioGroupLanguageOption.getCheckedRadioButtonId();
                    View radioButton = languageDialog.findViewById(id);
                    // The key comes from the tag set when the button was created, not from its
                    // label.
                    String langKey = radioButton.getTag().toString();
                    Log.d(getClass().getSimpleName(), "Lang Key: " + langKey);

                    // Picking the phone language stores the device locale and sets the flag, so
                    // reopening the dialog marks entry 0 again.
                    if (langKey.equalsIgnoreCase("Default")) {
                        AppPreference.getInstance(context).setBoolean(AppPreference.SharedPreferenceKey.PHONE_LANGUAGE_KEY.toString(), true);
                        AppPreference.getInstance(context).setAppLanguage(UtilityMethods.getLocaleLanguage(context));
                        UtilityMethods.changeLanguage(context);
                    } else {

                        AppPreference.getInstance(context).setBoolean(AppPreference.SharedPreferenceKey.PHONE_LANGUAGE_KEY.toString(), false);
                        AppPreference.getInstance(context).setAppLanguage(langKey);
                        UtilityMethods.changeLanguage(context);
                    }

                    // Runs only after the new language is saved, because the restart ends the
                    // process.
                    restartApp();

                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.toast_select_atleast_one), Toast.LENGTH_LONG).show();
                }
            }
        });

        languageDialog.show();
    }


    /**
     * Relaunches the app from its launcher activity in a fresh task and then ends the current
     * process, so every screen is rebuilt with the new locale.
     */
    public void restartApp() {

        Intent i = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // makeRestartActivityTask clears the existing task, so the screens already open are not
        // kept on the back stack.
        Intent mainIntent = Intent.makeRestartActivityTask(i.getComponent());
        context.startActivity(mainIntent);
        // Ending the process ensures that no code from the old process, which still holds the
        // previous locale, keeps running.
        Runtime.getRuntime().exit(0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PIN_LOCK) {
            // Switching off: the right PIN answers PinListener.SUCCESS (0, which is also RESULT_CANCELED), back
            // answers CANCELLED. The box shows whether a PIN lock is on after either screen.
            if (resultCode == PinListener.SUCCESS && !pinLock.isChecked()) {
                AppPreference.getInstance(mActivity).setPinCode(false);
            }
            // The box always ends up showing the stored PIN state, whatever the PIN screen
            // returned; because the listener compares against that same state, this call does not
            // open another screen.
            pinLock.setChecked(AppPreference.getInstance(mActivity).isPinCodeSet());
        }

        // The crop screen's result, which is the last step of the wallpaper chain.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    // The wallpaper directory lives under external storage and is created on first
                    // use.
                    outputFile = new File(Environment.getExternalStorageDirectory(), "Zenmemex/Chat Wallpaper");
                    if(!outputFile.exists())
                        outputFile.mkdirs();

                    if (outputFile.exists()) {
                        // A copy that throws skips the toast below, because the exception is
                        // caught by the handler after it.
                        saveChatWallpaper(resultUri);
                        UtilityMethods.showToast(SettingActivity.this, getString(R.string.chat_wallpaper_added));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The error value is not used; the user only sees the toast.
                result.getError();
                Toast.makeText(SettingActivity.this, "Could not crop the image", Toast.LENGTH_SHORT).show();
            }
        }

        // The camera has written to the file behind mImageCaptureUri, so cropping starts from the
        // URI kept in the field and not from the returned intent.
        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                CropImage.activity(mImageCaptureUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
            try {
                // The gallery returns the image URI in the intent, and it is kept in the field
                // before cropping starts.
                mImageCaptureUri = data.getData();
                CropImage.activity(mImageCaptureUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies the cropped image to <external storage>/Zenmemex/Chat Wallpaper/chat.jpg. The path of
     * resultUri is read as a local file path.
     */
    private void saveChatWallpaper(Uri resultUri) {
        String inputPath = resultUri.getPath();
        // A fixed file name means every new wallpaper replaces the previous one.
        String outputPath = Environment.getExternalStorageDirectory().getPath() + File.separatorChar +
                "Zenmemex" + File.separatorChar + "Chat Wallpaper" +
                 File.separatorChar + "chat.jpg";


        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(inputPath));
            // append set to false truncates any existing chat.jpg.
            bos = new BufferedOutputStream(new FileOutputStream(outputPath, false));
            byte[] buf = new byte[1024];
            int len;
            // The image is copied in 1024-byte chunks until read returns -1 at end of file.
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.flush();
        } catch (IOException e) {
            try {
                if (bis != null)
                    bis.close();
                if (bos != null)
                    bos.close();
            } catch (IOException e1) {

            }
            // The IOException is wrapped so the caller's catch in onActivityResult receives it and
            // skips the success toast.
            throw new RuntimeException(e);
        } finally {
            try {
                if (bis != null)
                    bis.close();
                if (bos != null)
                    bos.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Select an image from the camera or the gallery
     */
    private void selectImage() {

        outputFile = new File(android.os.Environment.getExternalStorageDirectory(), "temp1.jpg");

        // Item labels come from string resources, and the click handler below matches against the
        // same strings.
        final CharSequence[] items = {getResources().getString(R.string.camera), getResources().getString(R.string.gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);

        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {


                // The tapped item is identified by comparing its label text with the resource
                // strings.
                if (items[item].equals(getResources().getString(R.string.camera))) {

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera branch only runs if some app can handle the capture intent;
                    // otherwise the tap does nothing.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                        File photoFile = null;
                        try {
                            // If the image file cannot be created, photoFile stays null and no
                            // camera is started.
                            photoFile = FileUtils.getCameraImageFile();
                        } catch (Exception ex) {
                            Log.e("Photo Capture", ex.getMessage());
                        }
                        if (photoFile != null) {
                            // A FileProvider URI under the app's configured authority lets the
                            // camera app write to this app's file.
                            mImageCaptureUri = FileProvider.getUriForFile(SettingActivity.this,
                                    getString(R.string.file_provider_authority),
                                    photoFile);
                            // With EXTRA_OUTPUT set, the camera writes the full image to that file
                            // instead of returning it in the result intent.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                            startActivityForResult(takePictureIntent, MediaUtils.REQUEST_IMAGE_CAPTURE);
                        }
                    }
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    // The pick intent is limited to images in external storage and shown through a
                    // chooser, so the user can pick which app to use.
                    Intent getImageFromGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    getImageFromGalleryIntent.setType("image/*");

                    startActivityForResult(Intent.createChooser(getImageFromGalleryIntent, getResources().getString(R.string.select_image)), MediaUtils.REQUEST_IMAGE_GALLERY);
                }
            }
        });

        builder.show();

    }

}
