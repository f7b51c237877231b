/*
 * Runs a five-step document verification flow: each step is a fragment created once in onCreate
 * and swapped into the R.id.document_verification_activity container by the public addStepN
 * methods, which need fragmentManager, so they can only run after onCreate has assigned it. At
 * start it shows step 1 and asks the server for the user's profile through APIAccess.fetchData,
 * which works through this class's httpPost (builds a multipart request from the stored user id)
 * and httpAfterPost (parses the JSON reply with Gson). mProfile starts as the application-wide
 * cached profile and is replaced when a reply with response code 200 arrives. The selected country
 * id is only held here, through its getter and setter.
 */
package com.zenmemex.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.zenmemex.fragments.DocumentVerificationStep1Fragment;
import com.zenmemex.fragments.DocumentVerificationStep2Fragment;
import com.zenmemex.fragments.DocumentVerificationStep3Fragment;
import com.zenmemex.fragments.DocumentVerificationStep4Fragment;
import com.zenmemex.fragments.DocumentVerificationStep5Fragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Profile;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Activity for Document Verification
 */

public class DocumentVerificationActivity extends BaseActivityLight implements HttpNetworkBase {

    private FragmentManager fragmentManager;
    private Fragment documentVerificationStep1Fragment;
    private Fragment documentVerificationStep2Fragment;
    private Fragment documentVerificationStep3Fragment;
    private Fragment documentVerificationStep4Fragment;
    private Fragment documentVerificationStep5Fragment;
    public Profile mProfile;
    public String mSelectedCountryId;
    private TextView mActionBarTitle;
    private TextView mActionBarBackLbl;
    private Context mContext;
    private Integer docVerify = 0;
    private static final String TAG = "DocumentVerification";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_verification_activity);
        mContext = this;
        documentVerificationStep1Fragment = new DocumentVerificationStep1Fragment();
        documentVerificationStep2Fragment = new DocumentVerificationStep2Fragment();
        documentVerificationStep3Fragment = new DocumentVerificationStep3Fragment();
        documentVerificationStep4Fragment = new DocumentVerificationStep4Fragment();
        documentVerificationStep5Fragment = new DocumentVerificationStep5Fragment();

        // Until the profile request succeeds, steps that call getUserProfile see whatever profile
        // the application already had cached.
        mProfile = ZenmemexApplication.mProfileData;

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View mCustomView = mInflater.inflate(R.layout.action_bar_activities_list, null);

        mActionBarTitle = (TextView) mCustomView.findViewById(R.id.tv_title);
        mActionBarTitle.setText(getResources().getString(R.string.document_verification_text));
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

        getUserProfileData();
        fragmentManager = getSupportFragmentManager();

        // On re-creation the fragment manager restores the fragment that was showing, so adding
        // step 1 again would put a second fragment into the container.
        if (savedInstanceState == null) {
            addStep1Fragment();
        }


    }

    private void getUserProfileData() {
        APIAccess.fetchData(this, this, this);
    }

    public Profile getUserProfile() {
        return mProfile;
    }

    public void setUserProfile(Profile profileData) {
        this.mProfile = profileData;
    }


    public String getSelectedCountryId() {
        return mSelectedCountryId;
    }

    public void setSelectedCountryId(String countryId) {
        this.mSelectedCountryId = countryId;
    }

    public void addStep1Fragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Step 1 is the first fragment placed, so it uses add; the later steps use replace, which
        // removes whatever step currently fills the container.
        fragmentTransaction.add(R.id.document_verification_activity, documentVerificationStep1Fragment);
        fragmentTransaction.commit();
    }

    public void addStep2Fragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.document_verification_activity, documentVerificationStep2Fragment);
        fragmentTransaction.commit();
    }

    public void addStep3Fragment() {
        // The first time the step is shown it gets a "documentVerify" argument holding docVerify
        // as text, so 0 becomes "0". commit only schedules the transaction, so arguments set right
        // after it are still attached before the fragment is added.
        if (!documentVerificationStep3Fragment.isAdded()) {

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.document_verification_activity, documentVerificationStep3Fragment);
            fragmentTransaction.commit();

            Bundle bundle = new Bundle();
            bundle.putString("documentVerify", String.valueOf(docVerify));
            documentVerificationStep3Fragment.setArguments(bundle);

        } else {

            // When the fragment is already added, its existing arguments are kept and the same
            // instance is put back into the container.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.document_verification_activity, documentVerificationStep3Fragment);
            fragmentTransaction.commit();
        }
    }


    public void addStep4Fragment() {
        if (!documentVerificationStep4Fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.document_verification_activity, documentVerificationStep4Fragment);
            fragmentTransaction.commit();
            Bundle bundle = new Bundle();
            bundle.putString("documentVerify", String.valueOf(docVerify));
            documentVerificationStep4Fragment.setArguments(bundle);

        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.document_verification_activity, documentVerificationStep4Fragment);
            fragmentTransaction.commit();

        }
    }

    public void addStep5Fragment() {
        if (!documentVerificationStep5Fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.document_verification_activity, documentVerificationStep5Fragment);
            fragmentTransaction.commit();
            Bundle bundle = new Bundle();
            bundle.putString("documentVerify", String.valueOf(docVerify));
            documentVerificationStep5Fragment.setArguments(bundle);

        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.document_verification_activity, documentVerificationStep5Fragment);
            fragmentTransaction.commit();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

    /**
     * The same stored user id fills both userId and profileId, so the request asks for the user's
     * own profile. If a StringBody fails, the error is logged and the entity is returned with only
     * the parts added before the failure.
     */
    private MultipartEntity getProfileParam() {
        MultipartEntity mEntity = new MultipartEntity();
        try {
            mEntity.addPart("userId", new StringBody(AppPreference.getInstance(this).getUserID()));
            mEntity.addPart("requestType", new StringBody("android"));
            mEntity.addPart("profileId", new StringBody(AppPreference.getInstance(this).getUserID()));
        } catch (Exception ex) {
            Log.e(TAG, "Error :" + ex);
        }
        return mEntity;
    }

    @Override
    public String httpPost() {
        String url = "https://app.example/api/getuserprofile";
        MultipartEntity mEntity = getProfileParam();
        // The raw response text from openConnection is returned unchanged.
        String response = APIAccess.openConnection(url, mEntity, this);
        return response;
    }

    @Override
    public String httpAfterPost(String jsonData) {
        // A null or empty reply is ignored, so mProfile keeps its earlier value and no message is
        // shown.
        if (!TextUtils.isEmpty(jsonData)) {
            Log.d(TAG, "Response: " + jsonData);
            try {
                Gson gson = new Gson();
                Profile profile = gson.fromJson(jsonData, Profile.class);
                // On code 200 the profile is stored in three places: the application-wide field,
                // the saved copy written by saveMyProfileData, and this activity's mProfile. Any
                // other code only shows a toast and leaves all three unchanged.
                if (profile.getResponseCode() == 200) {
                    ZenmemexApplication.mProfileData = profile;
                    UtilityMethods.saveMyProfileData(profile.getData(), this);
                    setUserProfile(profile);
                } else {
                    Toast.makeText(mContext, "Unable To Load User Data, Try Again Later !!", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception ex) {
                // JSON that Gson cannot parse, or a parse that yields null, ends here and is only
                // printed. The method returns null in every case.
                ex.printStackTrace();
            }
        }
        return null;
    }
}
