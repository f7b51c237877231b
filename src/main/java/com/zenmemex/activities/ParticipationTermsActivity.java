package com.zenmemex.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenmemex.R;
import com.zenmemex.utils.AnalyticsTrackers;

/**
 * The terms an activity's participants agree to (AnnouncementDetails links here). They are part
 * of the general terms of use, so that page is shown.
 */
public class ParticipationTermsActivity extends BaseActivityLight {

    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        addBackButton(getResources().getString(R.string.terms_of_participations));
        AnalyticsTrackers.trackScreen(this, "participation_terms_screen", "");

        mProgressBar = (ProgressBar) findViewById(R.id.progressWebView);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this screen.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(WebViewActivity.TERMS_OF_USE_URL);
    }
}
