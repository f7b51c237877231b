package com.zenmemex.activities;

import android.os.Bundle;

import com.zenmemex.R;
import com.zenmemex.utils.AnalyticsTrackers;

/**
 * The terms an activity's participants agree to (AnnouncementDetails links here). They are part
 * of the general terms of use, so WebViewActivity shows that page under this screen's title.
 */
public class ParticipationTermsActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("urlType", getResources().getString(R.string.general_term_condition));
        super.onCreate(savedInstanceState);
        addBackButton(getResources().getString(R.string.terms_of_participations));
        AnalyticsTrackers.trackScreen(this, "participation_terms_screen", "");
    }
}
