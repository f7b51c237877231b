/*
 * Shows the photos of an album as square images, each sized to 90% of the screen width. The
 * constructor reads the display width once, and getView resizes each recycled row's image view and
 * loads the photo URL into it with Glide.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenmemex.R;
import com.zenmemex.datamodels.photoalbumdata.Data;

public class PhotoAlbumAdapter extends BaseAdapter {
    Data[] data;
    Context activity;
    int width;
    int imgWidth;

    /**
     * Needs an Activity rather than any Context, because the screen size comes from its
     * WindowManager.
     */
    public PhotoAlbumAdapter(Activity activity, Data[] data) {
        this.activity = activity;
        this.data = data;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;

        // The width is truncated to an int; for example, a 1080-pixel-wide screen gives (int)(1080
        // * 0.9) = 972.
        imgWidth = (int) (width * .9);
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Data element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses a recycled row when one is given and inflates the layout only when there is none.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.e_album_photo_layout,
                    null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        // The cast requires the image view's parent in e_album_photo_layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img
                .getLayoutParams();
        // Setting width and height to the same value makes the view square, and the request below
        // decodes at that same size before center-cropping.
        params.width = params.height = imgWidth;
        Glide.with(activity).load(data[position].getUrl()).error(R.drawable.placeholder_list)
                .placeholder(R.drawable.placeholder_list)
                .override(imgWidth, imgWidth)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(img);
        return convertView;
    }
}
