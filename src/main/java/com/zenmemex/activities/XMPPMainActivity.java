package com.zenmemex.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Profile;
import com.zenmemex.xmpp.ChatConnectionService;
import com.zenmemex.xmpp.XMPPChatListActivity;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * This is the main module of the XMPP Client in the Zenmemex Android Application. This
 * module stores the XMPP credentials, starts the connection service and opens the
 * chat list once the user is authenticated.
 */

public class XMPPMainActivity extends BaseActivityLight implements HttpNetworkBase {

  /** This is the log tag for the class used for all log messages */
  private static final String TAG = "XMPPMainActivity";

  /** Instance of the Context object of the activity */
  private Context mContext;

  /** Broadcast receiver to get updates from the connection service */
  private BroadcastReceiver mBroadcastReceiver;

  /** This is the XMPP connection progress view */
  private View mProgressView;

  /** Progress dialog to be shown and dismissed while connecting with the XMPP server */
  private ProgressDialog progressDialog;

  /** This is for action bar title to be set in it */
  private TextView mActionBarTitle;

  /** This is the text view to be shown as the back option in action bar */
  private TextView mActionBarBackLbl;

  /** This is the profile of the current logged in user */
  public Profile mProfile;

  /**
   * @return This gets user profile data of the user of this Zenmemex account
   */
  public Profile getUserProfile() {
    return mProfile;
  }

  /**
   * @param mProfile This is the user profile of the user whose data is to be set
   */
  public void setUserProfile(Profile mProfile) {
    this.mProfile = mProfile;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.xmpp_main_activity);

    /** Setting the instance of the Calling Context */
    mContext = this;

    /* This is XMPP connection view progress view to be shown */
    mProgressView = findViewById(R.id.xmpp_connection_progress);

    /** This is the progress dialog to be shown */
    progressDialog = new ProgressDialog(this);

    /** Get profile details of the user from the application class */
    mProfile = ZenmemexApplication.mProfileData;

    View actionBarView = LayoutInflater.from(mContext).inflate(R.layout.action_bar_activities_list, null);

    mActionBarTitle = (TextView) actionBarView.findViewById(R.id.tv_title);
    String title = getResources().getString(R.string.xmpp_main_list_text);
    mActionBarTitle.setText(title);

    mActionBarBackLbl = (TextView) actionBarView.findViewById(R.id.tv_back);
    mActionBarBackLbl.setVisibility(View.VISIBLE);

    getActionBar().setCustomView(actionBarView);
    getActionBar().setDisplayShowCustomEnabled(true);

    /* Method to set up back button on the action bar */
    addBackButton(getResources().getString(R.string.back));

    getUserProfile();

    saveCredentialsAndLogin();

    Log.d(TAG, "Start Chat Connection Service...");
    startService(new Intent(this, ChatConnectionService.class));
    mBroadcastReceiver = new BroadcastReceiver() {

      @Override public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        switch (action) {
          case "zenmemex.me.rooster.uiauthenticated":
            Log.d(TAG, "Load ChatList Fragment !!");

            /** This is intent to be triggered with fragment activity */
            Intent listIntent =
                new Intent(getApplicationContext(), XMPPChatListActivity.class);

            showProgress(false);
            startActivity(listIntent);
            finish();
            break;
          case "zenmemex.me.rooster.uiunauthenticated":
            Log.d(TAG, "Authentication Failed !!");
            showProgress(false);
            Toast.makeText(mContext, "Authentication Failed, Try Later !!", Toast.LENGTH_SHORT)
                .show();
            break;
          case "zenmemex.me.rooster.uierror":
            Log.d(TAG, "Connection Error !!");
            showProgress(false);
            Toast.makeText(mContext, "Some Connection Error Occurred, Try Again !!",
                Toast.LENGTH_SHORT).show();
            break;
          default:
            break;
        }
      }
    };
    IntentFilter filter = new IntentFilter();
    filter.addAction("zenmemex.me.rooster.uiauthenticated");
    filter.addAction("zenmemex.me.rooster.uierror");
    filter.addAction("zenmemex.me.rooster.uiunauthenticated");
    registerReceiver(mBroadcastReceiver, filter);
  }

  /**
   * This method set the login credentials in SharedPreferences and set logged in value
   * to be true.
   */
  private void saveCredentialsAndLogin() {
    /** String variables to be set in the shared preferences */
    String userNameForPref;
    String userPassForPref;
    String name = AppPreference.getInstance(this).getUserName();

    Log.d(TAG, "saveCredentialsAndLogin() Called - User:: " + name);

    /** Check for predefined user of the system */
    if (name.equalsIgnoreCase("demo_user_a")) {
      userNameForPref = "user_a@xmpp.example";
      userPassForPref = "<xmpp-password>";
    } else if (name.equalsIgnoreCase("demo_user_b")) {
      userNameForPref = "user_b@xmpp.example";
      userPassForPref = "<xmpp-password-2>";
    } else if (name.equalsIgnoreCase("demo_user_c")) {
      userNameForPref = "user_c@xmpp.example";
      userPassForPref = "<xmpp-password>";
    } else {
      userNameForPref = "default_user@xmpp.example";
      userPassForPref = "<xmpp-password>";
    }

    PreferenceManager.getDefaultSharedPreferences(this).edit()
        .putString("xmpp_jid", userNameForPref)
        .putString("xmpp_password", userPassForPref)
        .putBoolean("xmpp_logged_in", true).commit();

    showProgress(true);
  }

  @Override protected void onStart() {
    super.onStart();
    Log.d(TAG, "onStart()");
  }

  @Override protected void onStop() {
    super.onStop();
    Log.d(TAG, "onStop()");
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "onDestroy()");

    unregisterReceiver(mBroadcastReceiver);
    progressDialog.dismiss();
  }

  /**
   * This method adds the parameters for getting the user information so that it could be used
   * to fetch the profile of user of the application
   *
   * @return This returns the multi-part entity with the required parameters
   */
  private MultipartEntity getProfileParam() {
        /*  Create Multipart variable to add parameter to it  */
    MultipartEntity entity = new MultipartEntity();
    try {
      entity.addPart("userId", new StringBody(AppPreference.getInstance(this).getUserID()));
      entity.addPart("requestType", new StringBody("android"));
      entity.addPart("profileId", new StringBody(AppPreference.getInstance(this).getUserID()));
    } catch (Exception e) {
      Log.e(TAG, "Error :" + e);
    }
    return entity;
  }

  /**
   * @return This triggers a HTTP Post request with the multipart entity defined
   * in getProfileParam()
   */
  @Override public String httpPost() {
    return APIAccess.openConnection("http://app.example/api/getuserprofile", getProfileParam(), this);
  }

  /**
   * @param result This is the response of the POST response that must be parsed
   *               and understood.
   */
  @Override public String httpAfterPost(String result) {
    if (!TextUtils.isEmpty(result)) {
      Log.d(TAG, "Response: " + result);
      try {
        Gson gson = new Gson();
        /** Response got as a result of the request made to the server */
        Profile profileData = gson.fromJson(result, Profile.class);
        if (profileData.getResponseCode() == 200) {
          ZenmemexApplication.mProfileData = profileData;
          UtilityMethods.saveMyProfileData(profileData.getData(), this);
          setUserProfile(profileData);
        } else {
          Toast.makeText(mContext, "Unable To Load User Data, Try Again Later !!",
              Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(mContext, "Unable To Load User Data, Try Again Later !!",
            Toast.LENGTH_SHORT).show();
      }
    }
    return null;
  }

  /**
   * This method shows the progress dialog with the appropriate params and dismisses it
   * on response.
   *
   * @param show This is boolean variable representing whether the progress dialog must be
   *             shown or not
   */
  private void showProgress(boolean show) {
    if (show) {
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setCancelable(false);
      progressDialog.setMessage("Connecting With XMPP Server !!");
      progressDialog.show();
    } else {
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.dismiss();
    }
  }
}
