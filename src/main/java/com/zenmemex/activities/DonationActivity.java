/*
 * Lets the user donate wallet money to a project whose id arrives in the "profileId" intent extra,
 * showing the cached wallet balance from AppPreference. Agree validates the amount, then sets
 * isDonated before calling APIAccess.fetchData, so the shared httpPost and httpAfterPost callbacks
 * send and handle a donation request. After a donation reply with code 200, the flag is cleared
 * and a second fetch asks for the user profile. Its balance is copied into AppPreference, and then
 * the activity finishes. isDonated is the only state that decides which endpoint is called and how
 * a reply is handled.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.walletdata.Balance;
import com.zenmemex.datamodels.walletdata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.Profile;

import java.text.DecimalFormat;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * To Show Donation screen
 */

public class DonationActivity extends BaseActivityLight implements HttpNetworkBase {

    private static final String TAG = DonationActivity.class.getSimpleName();
    private TextView mActionBarTitle;
    private TextView mActionBarBackLbl;
    private TextView mWalletBal;
    private EditText mEditTextAmount;
    private String mAmount;
    private Button mDonateAbort;
    private Button mDonateAgree;
    private String mProfileId;
    private String mUserId;
    private Activity mDonationActivity;
    private Context mContext;
    private AppPreference mAppPreference;
    private boolean isDonated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_donation);

        mContext = this;
        mDonationActivity = this;
        mAppPreference = AppPreference.getInstance(this);

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View mCustomView = mInflater.inflate(R.layout.action_bar_activities_list, null);

        mActionBarTitle = (TextView) mCustomView.findViewById(R.id.tv_title);
        mActionBarTitle.setText(R.string.donation_lbl);
        mActionBarBackLbl = (TextView) mCustomView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);

        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getActionBar().setCustomView(mCustomView);
        getActionBar().setDisplayShowCustomEnabled(true);

        mWalletBal = (TextView) findViewById(R.id.wallet_bal_val);
        mEditTextAmount = (EditText) findViewById(R.id.edt_amount_to_donate);
        mDonateAbort = (Button) findViewById(R.id.donate_abort_btn);
        mDonateAbort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abort sends no request; it clears the amount and closes the screen.
                mAmount = "";
                finish();
            }
        });
        mDonateAgree = (Button) findViewById(R.id.donate_agree_btn);
        mDonateAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is trimmed, so " 5 " is sent as "5". It must be non-empty and
                // numeric before it is sent.
                mAmount = mEditTextAmount.getText().toString().trim();
                if (!isValidAmount(mAmount)) {
                    mEditTextAmount.setError("Enter a valid amount");
                    return;
                }
                sendDonation();
            }
        });

        mUserId = mAppPreference.getUserID();
        mProfileId = getIntent().getStringExtra("profileId");
        Data mWalletBalance = AppPreference.getInstance(mContext).getWalletBalance();
        // With no stored balance, the wallet text keeps whatever the layout shows.
        if (mWalletBalance != null) {

            // "0" gets its own text because the "#0.##" pattern below would print it as just "0".
            if (mWalletBalance.getUsd().equalsIgnoreCase("0")) {
                mWalletBal.setText("0.00 USD");
            } else {

                // "#0.##" drops trailing zeros and keeps at most two decimals: "12.50" shows as
                // "12.5 USD" and "3.456" as "3.46 USD".
                DecimalFormat df = new DecimalFormat("#0.##");

                mWalletBal.setText(df.format(Double.valueOf(mWalletBalance.getUsd())) + " USD");
            }

        }
    }

    /**
     * Accepts any text Double.parseDouble reads as a finite number, such as "10", "2.5" or "1e3".
     * "NaN" and "Infinity" parse but are rejected, and "" or "abc" throw and return false.
     */
    private static boolean isValidAmount(String amount) {
        try {
            double value = Double.parseDouble(amount);
            return !Double.isNaN(value) && !Double.isInfinite(value);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    private void sendDonation() {
        // The flag must be set before fetchData so that httpPost picks the donation endpoint and
        // httpAfterPost treats the reply as a donation result.
        isDonated = true;
        APIAccess.fetchData(this, this, this);

    }

    /**
     * The amount is sent as the trimmed text the user typed, not a reformatted number. If the
     * first StringBody throws, null is returned; a later failure returns the entity with only the
     * parts added so far.
     */
    private MultipartEntity getDonationParam() {
        MultipartEntity mEntity = null;
        Log.d(TAG, "UserId: " + mUserId + "\tProjectId: " + mProfileId);
        try {
            StringBody mRequestTypeParam = new StringBody("android");
            mEntity = new MultipartEntity();

            mEntity.addPart("userId", new StringBody(mUserId));
            mEntity.addPart("projectId", new StringBody(mProfileId));
            mEntity.addPart("amount", new StringBody(mAmount));
            mEntity.addPart("requestType", mRequestTypeParam);

        } catch (Exception ex) {
            Log.e(TAG, "err" + ex);
        }
        return mEntity;
    }

    /**
     * Builds the profile request: profileId carries the user id, so it asks for the user's own
     * profile, and "lid" adds the app language stored in preferences.
     */
    public MultipartEntity postData() {
        MultipartEntity mEntity = null;
        Log.d(TAG, "UserId: " + AppPreference.getInstance(this).getUserID() + "\tProfileId: " + mProfileId);
        try {
            StringBody mUserIDParam = new StringBody(mUserId);
            StringBody mRequestTypeParam = new StringBody("android");
            StringBody mProfileID = new StringBody(mUserId);
            mEntity = new MultipartEntity();

            mEntity.addPart("userId", mUserIDParam);
            mEntity.addPart("requestType", mRequestTypeParam);
            mEntity.addPart("profileId", mProfileID);
            mEntity.addPart("lid", new StringBody(AppPreference.getInstance(this).getAppLanguage()));


        } catch (Exception ex) {
            Log.d(TAG, "err" + ex);
        }
        return mEntity;
    }

    @Override
    public String httpPost() {

        String url = "https://app.example/api/";
        String response;
        // Both requests share the same base URL and differ only in the last path part, chosen by
        // isDonated.
        if (isDonated) {
            url = url + "donation";
            response = APIAccess.openConnection(url, getDonationParam(), this);
        } else {
            url = url + "getuserprofile";
            response = APIAccess.openConnection(url, postData(), this);
        }

        return response;
    }

    @Override
    public String httpAfterPost(String jsonString) {
        Log.d(TAG, "Response: " + jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            GenericWrapper mWrapper = null;
            try {
                mWrapper = gson.fromJson(jsonString, GenericWrapper.class);
            } catch (JsonParseException ex) {
                Log.e(TAG, "err" + ex);
            }
            // When parsing fails or the code is not "200", nothing else happens: the activity
            // stays open and isDonated keeps its value.
            if (mWrapper != null && "200".equalsIgnoreCase(mWrapper.getResponseCode())) {
                if (isDonated) {
                    UtilityMethods.showToast(this, mWrapper.getResponseMessage());
                    // The flag is cleared before the second fetch so that this profile request and
                    // its reply take the non-donation branches.
                    isDonated = false;
                    APIAccess.fetchData(this, this, this);
                } else {
                    try {
                        Profile profileData = gson.fromJson(jsonString, Profile.class);
                        // Profile's response code is compared as a number, while GenericWrapper's
                        // code above is compared as the text "200".
                        if (profileData.getResponseCode() == 200) {
                            ZenmemexApplication.mProfileData = profileData;
                            UtilityMethods.saveMyProfileData(profileData.getData(), this);

                            // Only when checkValidationValue returns true is the profile marked as
                            // submitted for the user id in the reply.
                            if (UtilityMethods.checkValidationValue(this)) {

                                AppPreference.getInstance(getApplicationContext()).setUserProfileSubmitted(profileData.getData().getUserId());
                                Log.d(TAG, "User Profile Submitted Successfully !!");
                            }

                            Balance mBalance = profileData.getData().getBalance();

                            if (mBalance != null) {

                                // The profile's Balance fields are copied into a wallet Data
                                // object, the same type onCreate reads to show the balance, so the
                                // stored balance reflects the amount after the donation.
                                Data mData = new Data();

                                mData.setPoint(mBalance.getPoint());
                                mData.setUsd(mBalance.getUsd());
                                mData.setBtc(mBalance.getBtc());
                                mData.setEth(mBalance.getEth());
                                mData.setConi(mBalance.getConi());
                                mData.setTotalIncome(mBalance.getTotalIncome());
                                mData.setCurrency(mBalance.getCurrency());

                                Log.d(TAG, "Storing Balance In Preference");

                                AppPreference.getInstance(getApplicationContext()).setWalletBalance(mData);

                                Log.d(TAG, "Fetching Balance From Preference");

                                Data mWalletBalance = AppPreference.getInstance(getApplicationContext()).getWalletBalance();

                                Log.d(TAG, "Wallet Balance: " + mWalletBalance);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The activity closes even when the profile parse failed or its code was not
                    // 200, as long as the generic wrapper reported "200".
                    finish();
                }
            }
            // Any non-empty reply returns null; an empty or null reply returns "" and nothing else
            // is done.
            return null;
        }
        return "";
    }
}
