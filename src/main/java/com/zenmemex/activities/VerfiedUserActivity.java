/*
 * Shows whether the stored profile marks the account as verified. For an unverified account it
 * offers a button that opens document verification and closes this screen.
 */
package com.zenmemex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.utils.AnalyticsTrackers;

/**
 * Settings' "verified user" entry. It tells whether the account is verified, which the profile
 * answer stores as USERTYPE_VERIFIED "1", and leads an unverified user to the document
 * verification that makes it so.
 */
public class VerfiedUserActivity extends BaseActivityLight {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_user);
        addBackButton(getResources().getString(R.string.verification));
        AnalyticsTrackers.trackScreen(this, "verified_user_screen", "verification status opened..");

        ImageView statusIcon = (ImageView) findViewById(R.id.verifiedStatusIcon);
        TextView statusText = (TextView) findViewById(R.id.verifiedStatusText);
        View verifyButton = findViewById(R.id.buttonVerifyDocuments);

        // A missing key reads as "", which counts as unverified. Only "1", compared without case,
        // counts as verified.
        if (AppPreference.getInstance(this).getString(
                AppPreference.SharedPreferenceKey.USERTYPE_VERIFIED.toString(), "").equalsIgnoreCase("1")) {
            statusIcon.setImageResource(R.drawable.checkmark);
            statusText.setText(getResources().getString(R.string.verified_user_text));
            // A verified account has nothing left to do here, so the button is hidden and gets no
            // listener.
            verifyButton.setVisibility(View.GONE);
        } else {
            statusIcon.setImageResource(R.drawable.ic_document_verify_grey);
            statusText.setText(getResources().getString(R.string.not_verified_user_text));
            verifyButton.setVisibility(View.VISIBLE);
            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(VerfiedUserActivity.this, DocumentVerificationActivity.class));
                    // Closing this screen means backing out of document verification skips this
                    // status, which was read before any upload.
                    finish();
                }
            });
        }
    }
}
