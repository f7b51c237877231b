package com.zenmemex.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenmemex.R;

/**
 * Plays a post's YouTube video. The callers pass the post's youtube_url, which holds the video id,
 * as "videoid"; the video plays in YouTube's embedded player.
 */
public class YoutubePlayer extends BaseActivityLight {

    public static final String EMBED_URL = "https://www.youtube.com/embed/";
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        addBackButton(getResources().getString(R.string.video));

        mWebView = (WebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The chrome client lets the embedded player go full screen and play its media.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(EMBED_URL + getIntent().getStringExtra("videoid") + "?autoplay=1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sound when the screen is left.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
