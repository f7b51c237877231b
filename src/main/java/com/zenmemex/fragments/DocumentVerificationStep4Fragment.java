package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.DocumentVerificationActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Profile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Fourth step of document verification: a photo of an identity document is picked from the
 * gallery and uploaded as the profile's idProof; on a 200 response the host shows step 5.
 */
public class DocumentVerificationStep4Fragment extends Fragment implements HttpNetworkBase {

    private static final String TAG = DocumentVerificationStep4Fragment.class.getName();
    private static final int REQUEST_ID_PROOF = 5004;

    private Context mContext;
    private DocumentVerificationActivity documentVerificationActivity;
    private ImageView idProofImageView;
    /** The picked photo, Base64 encoded as the app uploads images. */
    private String encodedIdProof;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_verification_step4, container, false);
        documentVerificationActivity = (DocumentVerificationActivity) getActivity();
        mContext = documentVerificationActivity;

        idProofImageView = (ImageView) view.findViewById(R.id.document_id_proof_img);
        view.findViewById(R.id.choose_id_proof_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), REQUEST_ID_PROOF);
            }
        });
        view.findViewById(R.id.upload_id_proof_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(encodedIdProof)) {
                    Toast.makeText(mContext, getResources().getString(R.string.toast_choose_id_proof), Toast.LENGTH_SHORT).show();
                } else {
                    APIAccess.fetchData(DocumentVerificationStep4Fragment.this, mContext, (Activity) mContext);
                }
            }
        });
        view.findViewById(R.id.save_exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentVerificationActivity.finish();
            }
        });

        // Steps 1 to 3 are done and step 4 is the current one.
        int[] steps = {R.id.txtvw_step1, R.id.txtvw_step2, R.id.txtvw_step3, R.id.txtvw_step4};
        for (int step : steps) {
            TextView stepView = (TextView) view.findViewById(step);
            stepView.setBackgroundResource(R.drawable.stepper_circle_black);
            stepView.setTextColor(getResources().getColor(R.color.white));
        }
        int[] indicators = {R.id.step1_indicator, R.id.step2_indicator, R.id.step3_indicator};
        for (int indicator : indicators) {
            ((FrameLayout) view.findViewById(indicator)).setBackgroundColor(getResources().getColor(R.color.black));
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ID_PROOF && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                InputStream in = mContext.getContentResolver().openInputStream(uri);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                encodedIdProof = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
                idProofImageView.setImageURI(uri);
            } catch (Exception e) {
                Log.e(TAG, "Reading the ID proof failed: " + e);
                Toast.makeText(mContext, getResources().getString(R.string.toast_choose_id_proof), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private MultipartEntity idProofParam() {
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            String userId = AppPreference.getInstance(mContext).getUserID();
            reqEntity.addPart("id", new StringBody(userId));
            reqEntity.addPart("name", new StringBody(userId + "_idproof.png"));
            reqEntity.addPart("idProof", new StringBody(encodedIdProof));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "ID Proof Param Exception: " + e);
        }
        return reqEntity;
    }

    @Override
    public String httpPost() {
        return APIAccess.openConnection("https://app.example/api/edituser", idProofParam(), mContext);
    }

    @Override
    public String httpAfterPost(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                Profile profile = new Gson().fromJson(str, Profile.class);
                if (profile.getResponseCode() == 200) {
                    ZenmemexApplication.mProfileData = profile;
                    ZenmemexApplication.isProfileRefresh = true;
                    UtilityMethods.saveMyProfileData(profile.getData(), mContext);
                    documentVerificationActivity.setUserProfile(profile);
                    documentVerificationActivity.addStep5Fragment();
                } else {
                    Toast.makeText(mContext, "Failed to submit details, Try again later.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
