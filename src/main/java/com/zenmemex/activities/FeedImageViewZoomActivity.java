/*
 * Shows a single image full-screen in a zoomable TouchImageView, with a back button in the header.
 * The image address comes from the "url" extra of the launching intent. Glide loads it, showing a
 * placeholder while it loads and the same drawable if loading fails.
 */
package com.zenmemex.activities;

import android.content.Context;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenmemex.R;
import com.zenmemex.customs.TouchImageView;

public class FeedImageViewZoomActivity extends BaseActivityLight {

    private Context context;
    private String albumId;
    private String albumName;
    TouchImageView imageView;
    private String profileId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_image_view_zoom);
        // Stored so the Glide calls in initUI can use it.
        this.context = this;
        addBackButton(getResources().getString(R.string.back));
        initUI();
    }

    private void initUI() {
        this.imageView = (TouchImageView) findViewById(R.id.img);
        // The intent must carry extras; getExtras() is dereferenced directly for both "url" and
        // "isLinkedIn".
        String imageURL = getIntent().getExtras().getString("url");
        if (getIntent().getExtras().getBoolean("isLinkedIn")) {
            // DiskCacheStrategy.ALL keeps downloaded images in Glide's disk cache, so reopening
            // the same URL can skip the network.
            Glide.with(this.context).load(imageURL).error(R.drawable.placeholder_list).placeholder(R.drawable.placeholder_list).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.imageView);
        } else {
            Glide.with(this.context).load(imageURL).error(R.drawable.placeholder_list).placeholder(R.drawable.placeholder_list).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.imageView);
        }
    }
}
