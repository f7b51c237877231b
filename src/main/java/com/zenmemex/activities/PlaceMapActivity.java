package com.zenmemex.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenmemex.R;
import com.zenmemex.appcontroller.ZenmemexApplication;

/**
 * Shows on a map the place a post was written at. The feed adapters hand the post over in
 * ZenmemexApplication.mFeedData; the post carries only the place's name (google_map_name), so the
 * map searches for that name.
 */
public class PlaceMapActivity extends BaseActivityLight {

    public static final String MAP_URL = "https://maps.google.com/maps?output=embed&q=";
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String placeName = ZenmemexApplication.mFeedData.getGoogle_map_name();
        addBackButton(placeName);

        mProgressBar = (ProgressBar) findViewById(R.id.progressWebView);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(MAP_URL + Uri.encode(placeName));
    }
}
