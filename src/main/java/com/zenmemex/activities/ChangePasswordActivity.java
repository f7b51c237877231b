/*
 * Sends a new password for the stored user ID to the server. The submit handler requires both
 * fields to be non-empty and equal after trimming, then checks connectivity before handing this
 * activity to APIAccess.fetchData. httpPost builds the multipart request through changePwdParam
 * and only then posts it, so reqEntity is always filled before it is sent. httpAfterPost hides the
 * progress bar and reads the JSON status. On status 200 the screen closes and shows the server's
 * message; any other status shows that message and keeps the screen open.
 */
package com.zenmemex.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ChangePasswordActivity extends BaseActivityLight implements HttpNetworkBase {
    private static final String TAG = ChangePasswordActivity.class.getSimpleName();
    private TextView mActionBarTitle, mActionBarBackLbl;
    private EditText newPwd, confirmPwd;
    private MultipartEntity reqEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.action_bar_activities_list, null);
        if (v != null) {
            mActionBarTitle = (TextView) v.findViewById(R.id.tv_title);
            mActionBarTitle.setText(R.string.change_pwd);
            mActionBarBackLbl = (TextView) v.findViewById(R.id.tv_back);
            mActionBarBackLbl.setText(getResources().getString(R.string.feed));
            mActionBarBackLbl.setVisibility(View.VISIBLE);

            getActionBar().setCustomView(v);
        }
        getActionBar().setDisplayShowCustomEnabled(true);
        addBackButton("");
        newPwd = (EditText) findViewById(R.id.new_password);
        confirmPwd = (EditText) findViewById(R.id.confirm_password);
        Button sumitBtn = (Button) findViewById(R.id.btn_submit);
        AnalyticsTrackers.trackScreen(mActivity, "change_paswrd_screen", "Opened");
        sumitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = newPwd.getText().toString().trim();
                // An empty new-password field shows the enter-password toast and stops there.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.toast_enter_password), Toast.LENGTH_SHORT).show();
                }
                else {
                    String conPassword = confirmPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(conPassword)) {
                        Toast.makeText(mActivity, getResources().getString(R.string.toast_enter_password), Toast.LENGTH_SHORT).show();
                    } else {
                        // Both values are trimmed and compared exactly, so "Secret1" and
                        // "Secret1 " count as a match.
                        if (confirmPwd.getText().toString().trim().equals(newPwd.getText().toString().trim())) {
                            // Without a connection only a dialog is shown and no request is made.
                            if (!UtilityMethods.isInternetConnected(mActivity)) {
                                UtilityMethods.showDialog(mActivity,
                                        getResources().getString(R.string.network_error_title),
                                        getResources().getString(R.string.network_error_register_msg));
                            } else {
                                // Starts the request through APIAccess with this activity in all
                                // three arguments; the request body is built later, inside
                                // httpPost.
                                APIAccess.fetchData(ChangePasswordActivity.this, ChangePasswordActivity.this, ChangePasswordActivity.this);
                                AnalyticsTrackers.trackApplicationEvent(mActivity, "change_paswrd_screen", "clicked on change password screen", "Change password processing...", 0);
                            }

                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.confirm_password_msg), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
    }

    /**
     * Builds the multipart body from userId, the trimmed new password and requestType "android",
     * replacing any earlier reqEntity. If a StringBody cannot be built, the exception is only
     * printed and reqEntity keeps its previous value, which is null before the first successful
     * build.
     */
    public void changePwdParam() {
        StringBody userIdBody;
        try {
            userIdBody = new StringBody(
                    AppPreference.getInstance(mActivity).getUserID());
            StringBody passwordBody = new StringBody(newPwd.getText().toString().trim());
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userIdBody);
            reqEntity.addPart("password", passwordBody);
            reqEntity.addPart("requestType", new StringBody(
                    "android"));
        } catch (Exception e) {
            System.out.println("err" + e.getMessage());
        }
    }

    @Override
    public String httpPost() {
        // changePwdParam runs first because openConnection sends the reqEntity it builds.
        changePwdParam();
        return APIAccess.openConnection("https://api.example/api/changePassword", reqEntity, ChangePasswordActivity.this);
    }

    @Override
    public String httpAfterPost(String httpRespString) {
        // The progress bar is dismissed before any check, so it closes on every outcome, including
        // an empty reply.
        dismissProgressBar();
        // TextUtils.isEmpty also treats null as empty, so a missing reply returns "" without a
        // toast.
        if (TextUtils.isEmpty(httpRespString)) {
            return "";
        }
        if (httpRespString != null) {
            // Only status 200 closes the screen; the success toast still shows the message text
            // returned by jsonErrorMessage.
            if (ZenmemexParse.jsonStatus(httpRespString) == 200) {
                finish();
                AnalyticsTrackers.trackApplicationEvent(mActivity, "change_paswrd_screen", "clicked on change password screen", "password changed succesfully...", 0);
                Toast.makeText(ChangePasswordActivity.this, ZenmemexParse.jsonErrorMessage(httpRespString), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ChangePasswordActivity.this, ZenmemexParse.jsonErrorMessage(httpRespString), Toast.LENGTH_SHORT).show();
            }
        }
        // A processed reply returns null, unlike the empty-reply case, which returns "".
        return null;
    }
}
