/*
 * Third step of a document-verification flow: collects a street address, postal code and a
 * country, state and city choice, then submits them with the name and birthday from the host
 * activity's profile as one multipart form. Pressing Next runs validateAddressDetails and, only if
 * it passes, hands this fragment to APIAccess.fetchData; through HttpNetworkBase, httpPost builds
 * and sends the request and httpAfterPost handles the returned text. The chosen location ids live
 * in static fields on UtilityMethods, set by the picker dialogs in onClick and read when the form
 * is built. On a 200 response the new profile is stored in several shared places and the activity
 * moves to step four.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.DocumentVerificationActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Profile;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.nio.charset.Charset;

/**
 * Acts as the click listener only for the three location text views; the Next and Save & Exit
 * buttons get their own anonymous listeners.
 */
public class DocumentVerificationStep3Fragment extends Fragment implements HttpNetworkBase, View.OnClickListener{

    private static final String TAG = DocumentVerificationStep3Fragment.class.getName();
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private Context mContext;
    private Profile mProfile;
    private EditText mAddressEdt,mPinCodeEdt;
    private TextView mCountryTextView,mStateTextView,mCityTextView;
    private Button addDocumentAddressButton, saveExitButton;
    /**
     * Set in onCreateView by casting getActivity(), so the fragment must be hosted by
     * DocumentVerificationActivity or that cast throws ClassCastException.
     */
    private DocumentVerificationActivity documentVerificationActivity;
    /**
     * Shared helper instance used for the location pickers and for loading the location lists.
     */
    private UtilityMethods methods = UtilityMethods.getInstance();

    private TextView txtvw_step1, txtvw_step2, txtvw_step3, txtvw_step4;

    /**
     * Only the indicators for steps one and two are held; onCreateView paints both black.
     */
    private FrameLayout step1_indicator, step2_indicator;


    /**
     * Putting the values in the arguments Bundle rather than fields lets them survive the fragment
     * being re-created by the framework.
     */
    public static DocumentVerificationStep3Fragment newInstance(String param1, String param2) {
        DocumentVerificationStep3Fragment fragment = new DocumentVerificationStep3Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DocumentVerificationStep3Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_verification_step3, container, false);

        // The host activity doubles as mContext, which is later cast to Activity for fetchData,
        // and it must be set before getUserProfile is called below.
        documentVerificationActivity = ((DocumentVerificationActivity) getActivity());
        this.mContext = documentVerificationActivity;

        mProfile = documentVerificationActivity.getUserProfile();
        mAddressEdt = (EditText)view.findViewById(R.id.document_address_edt);
        mPinCodeEdt = (EditText)view.findViewById(R.id.document_postalcode_edt);
        mCountryTextView = (TextView)view.findViewById(R.id.document_country_txtvw);
        // The country is prefilled only when the profile, its data and the country name are all
        // non-null; otherwise the view keeps its layout text, which validation then requires to be
        // non-empty.
        if (mProfile != null && mProfile.getData()!= null && mProfile.getData().getCountryName() != null)
            mCountryTextView.setText(mProfile.getData().getCountryName());
        mStateTextView = (TextView)view.findViewById(R.id.document_state_txtvw);
        mCityTextView = (TextView)view.findViewById(R.id.document_city_txtvw);

        mCountryTextView.setOnClickListener(this);
        mStateTextView.setOnClickListener(this);
        mCityTextView.setOnClickListener(this);

        addDocumentAddressButton = (Button) view.findViewById(R.id.add_document_address_next_btn);
        addDocumentAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any required field is empty, its error is already shown on the field and no
                // request is started.
                if (validateAddressDetails())
                APIAccess.fetchData(DocumentVerificationStep3Fragment.this, mContext, (Activity) mContext);
            }
        });


        saveExitButton = (Button) view.findViewById(R.id.save_exit_btn);
        saveExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Save & Exit From Fragment 3");
                // Finishes the host activity without submitting, so anything typed on this step is
                // not sent.
                documentVerificationActivity.finish();
            }
        });

        // Starts the location loading on a background thread before the step views below are
        // looked up.
        loadData();


        txtvw_step1 = (TextView)view.findViewById(R.id.txtvw_step1);
        txtvw_step2 = (TextView)view.findViewById(R.id.txtvw_step2);
        txtvw_step3 = (TextView)view.findViewById(R.id.txtvw_step3);
        txtvw_step4 = (TextView)view.findViewById(R.id.txtvw_step4);

        step1_indicator  = (FrameLayout) view.findViewById(R.id.step1_indicator);
        step1_indicator.setBackgroundColor(getResources().getColor(R.color.black));

        step2_indicator  = (FrameLayout) view.findViewById(R.id.step2_indicator);
        step2_indicator.setBackgroundColor(getResources().getColor(R.color.black));


        return view;
    }

    private void loadData() {
        // Each call starts a new task, so every time the view is re-created the lists are loaded
        // again.
        new LoadingCountryAsycTask().execute();

    }

    /**
     * All four checks run even after one fails, so every empty field shows its error at once. The
     * postal code is not checked, so an empty one is posted as an empty part.
     */
    private boolean validateAddressDetails() {
        boolean validation = true;

        // Only a zero-length value fails; the text is not trimmed, so an address of only spaces
        // passes.
        if (mAddressEdt.getText().toString().isEmpty()) {
            mAddressEdt.setError("Address is required");
            validation = false;
        }

        if(mCountryTextView.getText().toString().isEmpty()){
            mCountryTextView.setError("Country is required");
            validation = false;
        }

        if(mStateTextView.getText().toString().isEmpty()){
            mStateTextView.setError("State is required");
            validation = false;
        }
        if(mCityTextView.getText().toString().isEmpty()){
            mCityTextView.setError("City is required");
            validation = false;
        }

        return validation;
    }

    /**
     * The name and birthday come from mProfile. If mProfile or its data is null, or a StringBody
     * fails, the catch logs and null is returned, so nothing is posted.
     */
    private MultipartEntity updateProfileParam() {
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            // Created first but added last, as the requestType part.
            StringBody sb3 = new StringBody("android");
            // Names and address are encoded as UTF-8; the other parts use the single-argument
            // StringBody constructor's default charset.
            reqEntity.addPart("firstName", new StringBody(mProfile.getData().getFirst_name(), Charset.forName("UTF-8")));
            reqEntity.addPart("lastName", new StringBody(mProfile.getData().getLast_name(), Charset.forName("UTF-8")));
            reqEntity.addPart("birthday", new StringBody(mProfile.getData().getBirthday()));
            // These ids are static, so whatever the last picker on any screen set is sent; a null
            // id makes StringBody throw, and the catch drops the whole request.
            reqEntity.addPart("country", new StringBody(UtilityMethods.selectedCountryId));
            reqEntity.addPart("state", new StringBody(UtilityMethods.selectedStateId));
            reqEntity.addPart("city", new StringBody(UtilityMethods.selectedCityId));
            reqEntity.addPart("address", new StringBody(mAddressEdt.getText().toString(), Charset.forName("UTF-8")));
            reqEntity.addPart("zip", new StringBody(mPinCodeEdt.getText().toString()));
            // The user id comes from stored preferences, not from the profile.
            reqEntity.addPart("id", new StringBody(AppPreference.getInstance(mContext).getUserID()));
            reqEntity.addPart("requestType", sb3);

        } catch (Exception e) {
            Log.e(TAG, "Update Profile Param Exception: "+e);
            return null;
        }
        return reqEntity;
    }

    @Override
    public String httpPost() {
        String str = "";
        MultipartEntity entity = updateProfileParam();
        // A failed build returns null without opening any connection.
        if (entity == null) {
            return null;
        }
        // The response text from the edit-user endpoint is returned unchanged for httpAfterPost.
        str = APIAccess.openConnection("https://app.example/api/edituser", entity, mContext);
        return str;
    }

    @Override
    public String httpAfterPost(String str) {

        Log.d(TAG, "httpAfterPost() Called With: str = ["+str+"]");
        // No request (null) shows the failure toast; an empty response does nothing.
        if (str == null) {
            Toast.makeText(mContext, "Failed to submit details, Try again later.", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            try {
                // A parse failure is caught below and shows the failure message.
                Profile profile = gson.fromJson(str, Profile.class);
                // The code checked is the responseCode field parsed from the JSON body, not the
                // HTTP status.
                if (profile.getResponseCode() == 200) {
                    mProfile = profile;
                    // The new profile is published app-wide, to the profile page's static field
                    // and to storage, and the refresh flag is set, before moving on to step four.
                    ZenmemexApplication.mProfileData = mProfile;
                    Toast.makeText(mContext, getResources().getString(R.string.edit_successfully_completed), Toast.LENGTH_SHORT)
                            .show();
                    ProfilePage.profile = mProfile;
                    ZenmemexApplication.isProfileRefresh = true;
                    UtilityMethods.saveMyProfileData(mProfile.getData(), mContext);

                    /**
                     * Move to Step 4
                     * */

                    documentVerificationActivity.addStep4Fragment();

                } else {
                    Toast.makeText(mContext, "Failed to submit details, Try again later.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Failed to submit details, Try again later.", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns null on every path; the outcome is shown only through toasts and navigation.
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.document_country_txtvw:
                // The returned id is stored straight into the shared static field; the picker is
                // also given the state and city views.
                UtilityMethods.selectedCountryId = methods.CustomCountrySelector(mContext, mCountryTextView, mStateTextView, mCityTextView);

                break;
            case R.id.document_state_txtvw:
                UtilityMethods.selectedStateId = methods.CustomStateSelector(mContext, mStateTextView, mCityTextView);
                break;
            case R.id.document_city_txtvw:
                // The city picker opens only when the state text is non-blank after trimming;
                // otherwise a toast asks for a state first.
                if (!mStateTextView.getText().toString().trim().equalsIgnoreCase("")) {
                    UtilityMethods.selectedCityId = methods.CustomCitySelector(mContext, mCityTextView);
                } else {
                    UtilityMethods.showToast(mContext, "Please Select StateName");
                }
                break;

        }

    }

    /**
     * Inner class, so it reaches the fragment's views and helper directly.
     */
    public class LoadingCountryAsycTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The three loads run in order: the state load reads selectedCountryId as it stands
            // after the country load, and the city load reads selectedStateId after that. An
            // exception in any one skips the rest and is only printed.
            try {
                methods.loadCountry(mContext, mCountryTextView);
                methods.loadState(mContext, UtilityMethods.selectedCountryId,mStateTextView);
                methods.loadCity(mContext, UtilityMethods.selectedStateId,mCityTextView);
            }catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


        }
    }



    @Override
    public void onResume() {
        super.onResume();

        // The step circles are repainted every time the fragment resumes.
        manageTitleIconColors();
    }

    /**
     * Steps one to three get a black circle with white text, and step four gets a grey circle with
     * black text.
     */
    private void manageTitleIconColors() {
        txtvw_step1.setBackgroundResource(R.drawable.stepper_circle_black);
        txtvw_step1.setTextColor(getResources().getColor(R.color.white));

        txtvw_step2.setBackgroundResource(R.drawable.stepper_circle_black);
        txtvw_step2.setTextColor(getResources().getColor(R.color.white));

        txtvw_step3.setBackgroundResource(R.drawable.stepper_circle_black);
        txtvw_step3.setTextColor(getResources().getColor(R.color.white));

        txtvw_step4.setBackgroundResource(R.drawable.stepper_circle_grey);
        txtvw_step4.setTextColor(getResources().getColor(R.color.black));

    }
}
