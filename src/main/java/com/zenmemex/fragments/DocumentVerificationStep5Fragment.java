/*
 * Shows the final screen of the verification flow and wires its one button to finish the host
 * activity.
 */
package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;
import com.zenmemex.activities.DocumentVerificationActivity;

/**
 * Last step of document verification: every step is done and the details wait for review. Done
 * closes the flow.
 */
public class DocumentVerificationStep5Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_verification_step5, container, false);
        // Cast once and kept final so the click listener can use it; the cast throws if the host
        // is any other activity.
        final DocumentVerificationActivity documentVerificationActivity = (DocumentVerificationActivity) getActivity();

        view.findViewById(R.id.document_verification_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host ends the whole flow, not just this fragment.
                documentVerificationActivity.finish();
            }
        });
        return view;
    }
}
