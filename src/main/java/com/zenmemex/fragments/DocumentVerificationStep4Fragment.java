/*
 * Lets the user pick one identity photo, keeps it as an encoded string, and sends it with the user
 * id to the edit user endpoint. The pick button starts a gallery chooser, and onActivityResult
 * decodes the chosen image into encodedIdProof, the only state that picking and sending share.
 * Next refuses to send until that string is set, then hands the fragment to APIAccess.fetchData as
 * its HttpNetworkBase. Its httpPost builds the form with idProofParam, and its httpAfterPost
 * stores the returned profile and tells the host activity. Save and exit only finishes the host.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.DocumentVerificationActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Profile;

import java.io.InputStream;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Fourth step of document verification: a photo of an identity document is picked from the
 * gallery and uploaded as the profile's idProof; on a 200 response the host shows step 5.
 */
public class DocumentVerificationStep4Fragment extends Fragment implements HttpNetworkBase {

    private static final String TAG = DocumentVerificationStep4Fragment.class.getName();

    /**
     * Both context fields point at the host activity and are set in onCreateView; every later
     * method relies on that having run.
     */
    private Context mContext;
    private DocumentVerificationActivity documentVerificationActivity;
    private ImageView idProofImageView;
    /** The picked photo as PNG, Base64 encoded as the app uploads images. */
    private String encodedIdProof;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_verification_step4, container, false);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // it works only inside DocumentVerificationActivity.
        documentVerificationActivity = (DocumentVerificationActivity) getActivity();
        mContext = documentVerificationActivity;

        idProofImageView = (ImageView) view.findViewById(R.id.document_id_proof_img);
        view.findViewById(R.id.choose_id_proof_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection returns a content Uri in the
                // result Intent's data, which onActivityResult reads.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The fragment's own startActivityForResult is used, so the result comes back to
                // this fragment's onActivityResult with REQUEST_IMAGE_GALLERY as its request code.
                startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), MediaUtils.REQUEST_IMAGE_GALLERY);
            }
        });
        view.findViewById(R.id.upload_id_proof_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty covers both null, when nothing has been picked yet, and an empty
                // encoding.
                if (TextUtils.isEmpty(encodedIdProof)) {
                    Toast.makeText(mContext, getResources().getString(R.string.toast_choose_id_proof), Toast.LENGTH_SHORT).show();
                } else {
                    // The fragment goes in as the HttpNetworkBase callback; its httpPost supplies
                    // the request and its httpAfterPost handles the reply.
                    APIAccess.fetchData(DocumentVerificationStep4Fragment.this, mContext, (Activity) mContext);
                }
            }
        });
        view.findViewById(R.id.save_exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host leaves the flow without sending, so a photo that was picked
                // but not sent is dropped.
                documentVerificationActivity.finish();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result that carries a Uri is used; a cancel or any other
        // request code leaves encodedIdProof and the preview unchanged.
        if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // openInputStream throws if the Uri cannot be opened, and the catch below turns
                // that into a toast.
                InputStream in = mContext.getContentResolver().openInputStream(uri);
                // The whole image is decoded at full size in memory before it is encoded.
                Bitmap photo = BitmapFactory.decodeStream(in);
                in.close();
                // Replaces any earlier pick, so only the latest photo is sent.
                encodedIdProof = MediaUtils.getStringFromBitmap(photo);
                // The preview loads from the Uri itself, not from the decoded bitmap.
                idProofImageView.setImageURI(uri);
            } catch (Exception e) {
                // Any exception while reading or encoding lands here before encodedIdProof is
                // assigned, so the field keeps its earlier value and Next may still send an
                // earlier pick.
                Log.e(TAG, "Reading the ID proof failed: " + e);
                Toast.makeText(mContext, getResources().getString(R.string.toast_choose_id_proof), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the multipart form with four string parts: id, name, idProof and requestType. For
     * example, with user id 42 the name part is 42_idproof.png.
     */
    private MultipartEntity idProofParam() {
        MultipartEntity reqEntity = new MultipartEntity();
        // Any exception while adding parts is only logged; the parts added before it stay and the
        // form is returned as it is.
        try {
            String userId = AppPreference.getInstance(mContext).getUserID();
            reqEntity.addPart("id", new StringBody(userId));
            reqEntity.addPart("name", new StringBody(userId + "_idproof.png"));
            // The whole encoded image goes in as one text part, not as a file part.
            reqEntity.addPart("idProof", new StringBody(encodedIdProof));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "ID Proof Param Exception: " + e);
        }
        return reqEntity;
    }

    @Override
    public String httpPost() {
        // idProofParam runs at request time, so the request carries whatever encodedIdProof holds
        // at that moment.
        return APIAccess.openConnection("https://app.example/api/edituser", idProofParam(), mContext);
    }

    @Override
    public String httpAfterPost(String str) {
        // An empty or null reply does nothing at all: no toast and no step change.
        if (!TextUtils.isEmpty(str)) {
            try {
                // Malformed text makes Gson throw; the catch below shows the same failure toast.
                Profile profile = new Gson().fromJson(str, Profile.class);
                // Only code 200 counts as success; any other code shows the failure toast and
                // keeps the user on this step.
                if (profile.getResponseCode() == 200) {
                    // The profile is placed in the application's static field, with
                    // isProfileRefresh raised, saved through saveMyProfileData and passed to the
                    // host, all before step 5 is added, so later screens see the updated profile.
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
                Toast.makeText(mContext, "Failed to submit details, Try again later.", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns null on every path.
        return null;
    }
}
