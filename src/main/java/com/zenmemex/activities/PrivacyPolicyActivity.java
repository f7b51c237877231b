/*
 * Shows a locally built HTML privacy page in a WebView and lets the user follow its two links and
 * come back. onCreate sets up the custom action bar, builds the page from string resources and
 * installs a WebViewClient that keeps every link inside the same WebView. The isNotBack flag is
 * shared by that client and onBackPressed: it marks that one of the two known linked pages is
 * showing, so Back restores the built page instead of closing the activity.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.utils.AnalyticsTrackers;

public class PrivacyPolicyActivity extends BaseActivityLight {

    private WebView mView;
    /**
     * Keeps the built HTML so onBackPressed can reload it without building it again.
     */
    private String PrivacyPolicyPageText;
    private Activity activity;
    /**
     * True while a page reached from one of the two known links is shown; set by the WebViewClient
     * and cleared by onBackPressed.
     */
    private boolean isNotBack = false;
    private TextView mActionBarTitle;
    private TextView mActionBarBackLbl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        AnalyticsTrackers.trackEvent("Privacy_Tab", "Openend ", this);
        AnalyticsTrackers.trackScreen(activity, "privacy_policy_screen", "");
        setContentView(R.layout.activity_privacy_policy);
        isNotBack = false;

        // Inflated without a parent because it is handed to the action bar as its custom view.
        View mCustomView = LayoutInflater.from(this)
                .inflate(R.layout.action_bar_activities_list, null);

        mActionBarTitle = (TextView) mCustomView.findViewById(R.id.tv_title);
        mActionBarTitle.setText(getResources().getString(R.string.privacy_policy));

        mActionBarBackLbl = (TextView) mCustomView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setText(getResources().getString(R.string.back));
        mActionBarBackLbl.setVisibility(View.VISIBLE);

        this.getActionBar().setCustomView(mCustomView);
        this.getActionBar().setDisplayShowCustomEnabled(true);

        addBackButton("");

        // The page is a justified body with three paragraphs from string resources and two links;
        // the link targets must match the strings compared in shouldOverrideUrlLoading for the
        // Back handling to work.
        PrivacyPolicyPageText = "<html><body align=\"justify\">";
        PrivacyPolicyPageText = PrivacyPolicyPageText +
                "<br><p>" + getResources().getString(R.string.privacy_policy_text_1) + "</p>";
        PrivacyPolicyPageText = PrivacyPolicyPageText +
                "<p>" + getResources().getString(R.string.privacy_policy_text_2) + "</p>";
        PrivacyPolicyPageText = PrivacyPolicyPageText +
                "<p>" + getResources().getString(R.string.privacy_policy_text_3) + "</p>";
        PrivacyPolicyPageText = PrivacyPolicyPageText +
                "<br><a href=\"http://portal.example/terms\">"+ getResources().getString(R.string.full_version_general_term_condition) + "</a>";
        PrivacyPolicyPageText = PrivacyPolicyPageText +
                "<br><br><a href=\"http://portal.example/privacy\">"+ getResources().getString(R.string.full_version_privacy_policy) + "</a>";

        PrivacyPolicyPageText = PrivacyPolicyPageText + "</body></html>";
        mView = (WebView) findViewById(R.id.privacyPolicyContent);
        mView.getSettings().setDefaultTextEncodingName("utf-8");
        // The charset is given in the MIME type, and the null encoding argument means the data is
        // not read as base64.
        mView.loadData(PrivacyPolicyPageText, "text/html; charset=utf-8", null);

        mView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d("url", url);
                // The comparison ignores case; any other URL is still loaded below but leaves
                // isNotBack unchanged, so Back from it leaves the activity.
                if (url.equalsIgnoreCase("http://portal.example/privacy")) {
                    isNotBack = true;
                    addBackButton(getResources().getString(R.string.privacy_policy));
                } else if (url.equalsIgnoreCase("http://portal.example/terms")) {
                    isNotBack = true;
                    addBackButton(getResources().getString(R.string.general_term_condition));
                }
                mView.loadUrl(url);
                // Returning true tells the WebView the link is handled here, since loadUrl above
                // has already started it.
                return true;

            }
        });
    }

    @Override
    public void onBackPressed() {

        // Only one level is tracked, so after further navigation inside a linked page Back jumps
        // straight to the built page.
        if (isNotBack) {
            addBackButton(getResources().getString(R.string.privacy_policy));
            isNotBack = false;
            mView.loadData(PrivacyPolicyPageText, "text/html; charset=utf-8", null);
        } else
            super.onBackPressed();
    }
}
