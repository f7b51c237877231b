/*
 * Drives the login screen: it pre-fills the saved user name, goes straight to the home screen when
 * the session is already logged in, enables the login button only while both fields hold text, and
 * offers a forgot-password dialog. Each network action sets urlIndex and then calls
 * APIAccess.fetchData with this fragment as the HttpNetworkBase. httpPost reads urlIndex to build
 * reqEntity and pick the endpoint, and httpAfterPost reads the same urlIndex to interpret the
 * reply. A successful login reply is parsed into a Profile and stored in preferences and the
 * application. The session is then marked logged in and the host activity is replaced according to
 * the stored user type.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.LoginActivity;
import com.zenmemex.activities.PlayerChatReminderActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.tools.SessionManager;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Data;
import com.zenmemex.wrapper.Profile;

import java.util.regex.Pattern;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class LoginFragment extends Fragment implements View.OnClickListener, HttpNetworkBase {
    private static final String TAG = LoginFragment.class.getSimpleName();
    private Button btnLogin;
    /**
     * Selects the request for httpPost and httpAfterPost: 0 is login, 2 is forgot password and 3
     * is user verification. It must be set before APIAccess.fetchData is called, because both
     * callbacks read it.
     */
    private int urlIndex = 0;
    private EditText edUserName, edPassword;
    private ImageView iv_view_password;
    /**
     * Records whether the password is currently shown as plain text; the eye icon click flips it
     * together with the transformation method and the icon.
     */
    boolean isVisiblePassword = false;
    String userId;
    private Profile profile;
    private Data profileData;
    AppPreference mAppPreference;
    Activity activity;
    String code;
    Context cxt;
    private SessionManager session;
    /**
     * Multipart body built fresh by postLogin, forgetPassParam or valueVerify just before httpPost
     * sends it; each rebuild replaces the previous one.
     */
    private MultipartEntity reqEntity;

    private String strUserName, strPassword, strEmailForgetPass, strEmailID;
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");


    public ConnectivityManager getSystemService(String service) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login, container, false);
        // Must run first, because cxt, activity and mAppPreference are read by the analytics call,
        // the preference lookups and the later callbacks.
        initialiseNormalVariable();
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        edUserName = (EditText) view.findViewById(R.id.edt_username);
        edPassword = (EditText) view.findViewById(R.id.edt_password);
        iv_view_password = (ImageView) view.findViewById(R.id.iv_view_password);
        session = new SessionManager(getActivity());
        AnalyticsTrackers.trackScreen(activity, "login_screen", "Opened");

        // Pre-fills the user name stored under USER_NAME; an empty or absent value leaves the
        // field blank.
        if (!TextUtils.isEmpty(AppPreference.getInstance(cxt).getString(AppPreference.SharedPreferenceKey.USER_NAME.toString(), ""))) {
            edUserName.setText(AppPreference.getInstance(cxt).getString(AppPreference.SharedPreferenceKey.USER_NAME.toString(), ""));
        }
        // An existing session opens HomeActivity and finishes the host activity at once; the rest
        // of the setup below still runs on the view being returned.
        if (session.isLoggedIn()) {

            startActivity(new Intent(getActivity(), HomeActivity.class));

            getActivity().finish();

        }
        iv_view_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod displays the text plainly and
                // PasswordTransformationMethod masks it again; the icon is swapped so it matches
                // the current state.
                if (!isVisiblePassword) {
                    // show password
                    edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_view_password.setImageResource(R.drawable.ic_eye_black);
                    isVisiblePassword = true;
                } else {
                    // hide password
                    edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_view_password.setImageResource(R.drawable.ic_eye);
                    isVisiblePassword = false;
                }
            }
        });
        btnLogin.setOnClickListener(this);
        // Starts disabled and grey, and only the text watchers below enable it, so a pre-filled
        // user name alone does not enable it until the next edit.
        btnLogin.setEnabled(false);
        btnLogin.setBackgroundColor(getResources().getColor(R.color.grey));


        edUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes any error icon set by onClick as soon as the user types, then
                // re-evaluates the button: it is enabled and black only when both user name and
                // password are non-empty, otherwise disabled and grey.
                edUserName.setCompoundDrawables(null, null, null, null);
                if (!TextUtils.isEmpty(edUserName.getText()) && !TextUtils.isEmpty(edPassword.getText())) {
                    btnLogin.setBackgroundColor(getResources().getColor(R.color.black));
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(getResources().getColor(R.color.grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same rule as the user name watcher, so edits in either field update
                // the button.
                edPassword.setCompoundDrawables(null, null, null, null);
                if (!TextUtils.isEmpty(edUserName.getText()) && !TextUtils.isEmpty(edPassword.getText())) {
                    btnLogin.setBackgroundColor(getResources().getColor(R.color.black));
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(getResources().getColor(R.color.grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        view.findViewById(R.id.forgot_password_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(activity, "login_screen", "clicked on forgot password button", "open forgot password dialog...", 0.0f);
                forgetPasswordDialog();
            }
        });

        return view;
    }

    //forget password
    public void forgetPasswordDialog() {
        // Builds a title-less, cancelable dialog from layout_forget_password_dialog each time the
        // link is tapped.
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_forget_password_dialog);
        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.cancelForget);
        LinearLayout submitLayout = (LinearLayout) dialog.findViewById(R.id.submitForget);
        final EditText emailForgetPass = (EditText) dialog.findViewById(R.id.emailForgetPass);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(activity, "login_screen", "opened forgot password dialog", "clicked on cancel button...", 0.0f);
                dialog.dismiss();
            }
        });
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on submit whatever was typed. The input is trimmed of
                // surrounding spaces, and only a non-empty result is stored in strEmailForgetPass
                // and sent with urlIndex 2.
                dialog.dismiss();
                strEmailForgetPass = emailForgetPass.getText().toString().trim();
                if (!TextUtils.isEmpty(strEmailForgetPass)) {
                    AnalyticsTrackers.trackApplicationEvent(activity, "login_screen", "opened forgot password dialog", "clicked on ok button...", 0.0f);
                    urlIndex = 2;
                    APIAccess.fetchData(LoginFragment.this, getActivity(), getActivity());
                }

            }
        });

        dialog.show();
    }

    private void initialiseNormalVariable() {
        cxt = getActivity();
        activity = getActivity();
        mAppPreference = AppPreference.getInstance(cxt);
    }

    //for login
    public void postLogin() {
        // Fills reqEntity from strUserName and strPassword, which onClick captures before starting
        // the request, plus the fixed requestType "android".
        try {
            StringBody username, password, requestType;
            username = new StringBody(strUserName);
            password = new StringBody(strPassword);
            requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("username", username);
            reqEntity.addPart("password", password);
            // The gcmId part is added only when a GCM id is stored, so an empty id is left out of
            // the body.
            if (!TextUtils.isEmpty(mAppPreference.getGCMId())) {
                reqEntity.addPart("gcmId", new StringBody(mAppPreference.getGCMId()));
            }
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    //for forget password
    private void forgetPassParam() {
        // Builds the forgot-password body from the trimmed email captured in the dialog plus the
        // fixed requestType.
        try {
            StringBody emailForget, requestType;
            emailForget = new StringBody(strEmailForgetPass);
            requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("email", emailForget);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                AnalyticsTrackers.trackApplicationEvent(activity, "login_screen", "clicked on login button", "LoginFragment in process...", 0.0f);

                // The checks run in order, so an empty user name flags only that field, and the
                // password is flagged only once a user name is present. The icons are removed by
                // the text watchers on the next keystroke.
                if (edUserName.getText().toString().equalsIgnoreCase("")) {
                    edUserName.setCompoundDrawables(null, null, getErrorIcon(), null);
                } else if (edPassword.getText().toString().equalsIgnoreCase("")) {
                    edPassword.setCompoundDrawables(null, null, getErrorIcon(), null);
                } else {
                    strUserName = edUserName.getText().toString();
                    strPassword = edPassword.getText().toString();
                    // Reset to 0 because an earlier forgot-password request leaves urlIndex at 2,
                    // which would otherwise send the wrong request.
                    urlIndex = 0;
                    // When offline, an error dialog appears and no request starts.
                    if (!UtilityMethods.isInternetConnected(getActivity()))
                        UtilityMethods.showDialog(getActivity(), getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
                    else
                        APIAccess.fetchData(this, getActivity(), getActivity());
                }
                break;
        }

    }

    private Drawable getErrorIcon() {
        Drawable errorIcon = getResources().getDrawable(R.drawable.ic_error_red);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the icon's intrinsic size here.
        errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
        return errorIcon;
    }

    @Override
    public String httpPost() {
        // Stays empty when urlIndex matches none of the three cases, so no connection is opened.
        String jsonStr = "";
        // Each branch first rebuilds reqEntity for its own request and only then opens the
        // connection with it.
        if (urlIndex == 0) {
            postLogin();
            jsonStr = APIAccess.openConnection("http://app-backend.example/api/login", reqEntity, getActivity());
        } else if (urlIndex == 2) {
            forgetPassParam();
            jsonStr = APIAccess.openConnection("http://app-backend.example/api/forgotpassword", reqEntity, getActivity());
        } else if (urlIndex == 3) {
            valueVerify();
            jsonStr = APIAccess.openConnection("http://app-backend.example/api/userverification", reqEntity, getActivity());
        }
        return jsonStr;
    }

    @Override
    public String httpAfterPost(String json) {
        // An empty or null reply is ignored whatever urlIndex is.
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        if (urlIndex == 0) {

            // Only status 200 counts as a successful login. userId is kept for valueVerify and
            // saveData takes over. Any other status shows the parser's error message as a toast.
            if (ZenmemexParse.jsonStatus(json) == 200) {
                userId = ZenmemexParse.parseLoginData(json).strUserId;
                saveData(json);
            } else {
                Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(json), Toast.LENGTH_SHORT).show();
            }
        } else if (urlIndex == 2) {
            if (!TextUtils.isEmpty(json)) {
                // For any non-empty reply, shows the message that ZenmemexParse.jsonErrorMessage
                // extracts.
                Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(json), Toast.LENGTH_SHORT).show();
            }
        } else if (urlIndex == 3) {
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                try {
                    Profile profile = gson.fromJson(json, Profile.class);
                    // Verification counts only when the reply has data whose email_verified equals
                    // "1", ignoring case; it is then saved like a login. A parse error is printed
                    // and nothing else changes.
                    if (profile.getData() != null && !TextUtils.isEmpty(profile.getData().getEmail_verified()) && profile.getData().getEmail_verified().equalsIgnoreCase("1")) {
                        saveData(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The return value carries no result; outcomes act only through toasts, stored data and
        // navigation.
        return null;
    }

    private void saveData(String json) {
        Gson gson = new Gson();
        try {

            // Parses the reply into a Profile and publishes it as
            // ZenmemexApplication.mProfileData, then stores the user id, the second email and the
            // full profile data in preferences.
            profile = gson.fromJson(json, Profile.class);
            profileData = profile.getData();

            ZenmemexApplication.mProfileData = profile;

            String userId = profileData.getUserId();
            String strEmail_ID = profileData.getSecondEmail();

            mAppPreference.setUserID(userId);
            mAppPreference.setEmail_ID(strEmail_ID);

            UtilityMethods.saveMyProfileData(profileData, cxt);


            // When UtilityMethods.checkValidationValue accepts the saved data, the user id is also
            // recorded as having a submitted profile.
            if (UtilityMethods.checkValidationValue(getActivity())) {
                AppPreference.getInstance(getContext()).setUserProfileSubmitted(profile.getData().getUserId());
                Log.d(TAG, "User Profile Submitted Successfully !!");

            }


        } catch (Exception e) {
            // Any failure while parsing or storing returns here before the session is marked
            // logged in, so the user stays on the login screen. For example, a reply without data
            // leaves profileData null, and getUserId then throws.
            e.printStackTrace();
            return;
        }

        // Set only after saving has succeeded; onCreateView reads this flag to skip the login
        // screen next time.
        session.setLogin(true);

        AnalyticsTrackers.trackApplicationEvent(activity, "login_screen", "clicked on login button", "Logged in successfull...", 0.0f);

        // A stored USERTYPE of "player", in any letter case, opens PlayerChatReminderActivity, and
        // any other or missing value opens HomeActivity. Both paths finish the host activity, so
        // back does not return to login.
        if (AppPreference.getInstance(cxt).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {


            startActivity(new Intent(getActivity(), PlayerChatReminderActivity.class));
            getActivity().finish();
        } else {

            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finish();
        }

    }

    public void valueVerify() {
        // Builds the verification body from userId, which a successful login reply sets, together
        // with the code field and the fixed requestType.
        try {

            StringBody id, requestType, Code;
            id = new StringBody(userId);
            requestType = new StringBody("android");
            Code = new StringBody(code);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("id", id);
            reqEntity.addPart("code", Code);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }
}
