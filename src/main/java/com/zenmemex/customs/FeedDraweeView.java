package com.zenmemex.customs;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * The image and video thumbnail of a feed post. setImageURI loads any URI, web addresses
 * included, through Glide.
 */
public class FeedDraweeView extends AppCompatImageView {

    public FeedDraweeView(Context context) {
        super(context);
    }

    public FeedDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(getContext()).load(uri).into(this);
    }
}
