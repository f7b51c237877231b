/*
 * Collects an amount and an investment type for the profile given in the "profileId" extra and
 * posts them, with the signed-in user's ID, to the invest request endpoint. The agree button
 * checks the amount, reads the label of the checked radio button and starts the request. httpPost
 * builds the form from these fields when the request runs. httpAfterPost shows the server's
 * message and closes the screen only when the response code is "200".
 */
package com.zenmemex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Sends an investment request for the profile passed as "profileId". Abort closes the screen.
 */
public class InvestmentActivity extends BaseActivityLight implements HttpNetworkBase {

    private AppPreference mAppPreference;

    private TextView mActionBarTitle, mActionBarBackLbl;

    /**
     * Filled by onCreate and the agree click, then read by getInvestmentParam when the request is
     * built.
     */
    private String mUserId, mProfileId, mInvestmentType, mAmount;

    private EditText mEditTextAmount;

    private RadioGroup mRadioGroupId;

    private RadioButton mRadioInvestTypeBtn;

    private Button mInvestAbort, mInvestAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment);

        mAppPreference = AppPreference.getInstance(this);

        // set action bar
        LayoutInflater layoutInflater;
        layoutInflater = LayoutInflater.from(this);
        View actionBarView = layoutInflater.inflate(
                R.layout.action_bar_activities_list, null);

        mActionBarTitle = (TextView) actionBarView.findViewById(R.id.tv_title);
        mActionBarTitle.setText(R.string.investment_lbl);

        mActionBarBackLbl = (TextView) actionBarView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);

        getActionBar().setCustomView(actionBarView);
        getActionBar().setDisplayShowCustomEnabled(true);

        mEditTextAmount = (EditText) findViewById(R.id.edt_amount_to_invest);

        mRadioGroupId = (RadioGroup) findViewById(R.id.invest_radio_grp);

        mInvestAbort = (Button) findViewById(R.id.invest_abort_btn);
        mInvestAbort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mInvestAgree = (Button) findViewById(R.id.invest_agree_btn);
        mInvestAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The amount is trimmed, and it must be a number before it is sent.
                mAmount = mEditTextAmount.getText().toString().trim();
                try {
                    // Only checks that the text parses; the trimmed text itself is sent, not the
                    // parsed number, and an empty field throws NumberFormatException, so the error
                    // shows instead.
                    Double.parseDouble(mAmount);
                } catch (NumberFormatException ex) {
                    mEditTextAmount.setError("Enter a valid amount");
                    return;
                }
                int selectedId = mRadioGroupId.getCheckedRadioButtonId();
                mRadioInvestTypeBtn = (RadioButton) findViewById(selectedId);
                // The type sent is the checked radio button's label as shown on screen.
                mInvestmentType = mRadioInvestTypeBtn.getText().toString();

                sendInvestment();
            }
        });

        // Both IDs are read here; the agree click can only run after onCreate, so they are set
        // before any request is built.
        mUserId = mAppPreference.getUserID();

        Intent bundleIntent = getIntent();
        mProfileId = bundleIntent.getStringExtra("profileId");
    }

    private void sendInvestment() {
        // The activity is both the callback and the context, so the reply comes to httpAfterPost
        // below.
        APIAccess.fetchData(this, this, this);
    }

    /**
     * Each field is wrapped in a StringBody; if building fails, the error is printed and the
     * entity built so far, or null, goes to openConnection.
     */
    private MultipartEntity getInvestmentParam() {
        StringBody requestTypeStrBody;
        MultipartEntity reqEntity = null;
        try {
            requestTypeStrBody = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(mUserId));
            reqEntity.addPart("CompanyId", new StringBody(mProfileId));
            reqEntity.addPart("amount", new StringBody(mAmount));
            reqEntity.addPart("investype", new StringBody(mInvestmentType));
            reqEntity.addPart("requestType", requestTypeStrBody);

        } catch (Exception ex) {
            System.out.println("err" + ex);
        }
        return reqEntity;
    }

    @Override
    public String httpPost() {
        return APIAccess.openConnection(
                "https://api.example/api/investrequest",
                getInvestmentParam(), this);
    }

    @Override
    public String httpAfterPost(String responseOutput) {
        // An empty or unparseable reply returns "" and leaves the screen open with no message.
        if (TextUtils.isEmpty(responseOutput))
            return "";

        Gson json = new Gson();
        GenericWrapper sendInvestmentWrapper;
        try {
            sendInvestmentWrapper = json.fromJson(responseOutput, GenericWrapper.class);
        } catch (JsonParseException ex) {
            return "";
        }
        // The code is compared as text; any other code, or a null wrapper, leaves the form open
        // for another try.
        if (sendInvestmentWrapper != null && "200".equalsIgnoreCase(sendInvestmentWrapper.getResponseCode())) {
            UtilityMethods.showToast(this, sendInvestmentWrapper.getResponseMessage());
            this.finish();
        }

        return null;
    }

}
