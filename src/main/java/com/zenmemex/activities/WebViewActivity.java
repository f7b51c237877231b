/*
 * Opens one of three fixed web pages chosen by the urlType intent extra, titling the screen
 * through addBackButton and showing a progress bar until loading ends. The extra is compared
 * case-insensitively with string resources. Two resources lead to the privacy page, two to the
 * terms-of-use page, and one to the revenue-share terms.
 */
package com.zenmemex.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenmemex.R;

/**
 * WebViewActivity class is used for showing terms and condition type as well as privacy policy type.
 */
public class WebViewActivity extends BaseActivityLight {

    public static final String TERMS_SHARE_URL = "http://share.corp-site.example/";
    public static final String PRIVACY_POLICY_URL = "http://corp-site.example/privacy.php";
    public static final String TERMS_OF_USE_URL = "http://corp-site.example/terms.php";
    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Overriding this method to set contentView to the activity, getting references for views,
     * setting the action-bar, checking intent extras.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        mWebView = (WebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressWebView);
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setWebViewClient(new MyWebViewClient());

        // If the extra matches none of the five resources, no page is loaded, no back button is
        // added and the progress bar stays visible.
        String mType = getIntent().getStringExtra("urlType");

        if (mType.equalsIgnoreCase(getResources().getString(R.string.privacy_policy)) ||
                mType.equalsIgnoreCase(getResources().getString(R.string.full_version_privacy_policy))) {
            addBackButton(getResources().getString(R.string.privacy_policy));
            mWebView.loadUrl(PRIVACY_POLICY_URL);
        } else if (mType.equalsIgnoreCase(getResources().getString(R.string.general_term_condition)) ||
                mType.equalsIgnoreCase(getResources().getString(R.string.full_version_general_term_condition))) {
            addBackButton(getResources().getString(R.string.general_term_condition));
            mWebView.loadUrl(TERMS_OF_USE_URL);
        } else if (mType.equalsIgnoreCase(getResources().getString(R.string.revenue_share_term_condition))) {
            addBackButton(getResources().getString(R.string.revenue_share_term_condition));
            mWebView.loadUrl(TERMS_SHARE_URL);
        }
    }

    /**
     * Keeps link navigation inside the WebView and hides the progress bar.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            mProgressBar.setVisibility(View.GONE);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            // Nothing here makes the bar visible again after this, so later page loads show no
            // progress.
            mProgressBar.setVisibility(View.GONE);
        }
    }

}
