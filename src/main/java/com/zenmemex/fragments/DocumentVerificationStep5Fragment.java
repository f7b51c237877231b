package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
        final DocumentVerificationActivity documentVerificationActivity = (DocumentVerificationActivity) getActivity();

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

        view.findViewById(R.id.document_verification_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentVerificationActivity.finish();
            }
        });
        return view;
    }
}
