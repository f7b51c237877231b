/*
 * Shows one image, given by URL in the launching intent, in a zoomable TouchImageView under a back
 * button. onCreate stores the context that initUI then passes to Glide, so it must be set before
 * initUI runs.
 */
package com.zenmemex.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.customs.TouchImageView;

public class ProfileImageActivity extends BaseActivityLight {
    TouchImageView imageView;
    private String profileId, albumId, albumName;
    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_image_view_zoom);
        context = this;
        addBackButton(getResources().getString(R.string.back));
        initUI();

    }

    private void initUI() {
        imageView = (TouchImageView)findViewById(R.id.img);
        // Requires the launching intent to carry extras with a "url" string.
        String image = getIntent().getExtras().getString("url");
        Log.d("ProfileImage","URL : "+image);

        // Shows placeholder_list while loading and on failure, caches on disk, then center-crops
        // and rounds the corners with a 300 px radius.
        Glide.with(context)
                .load(image)
                .error(R.drawable.placeholder_list)
                .placeholder(R.drawable.placeholder_list)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                .into(imageView);

    }
}
