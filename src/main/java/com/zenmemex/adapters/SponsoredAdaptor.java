/*
 * Binds a list of sponsor records into RecyclerView rows. Each row shows a name and a rounded,
 * center-cropped photo. The constructor reads the screen width once and derives a square image
 * size that every bind reuses. onCreateViewHolder inflates the row, and onBindViewHolder fills it
 * from the list entry at the given position. The context must be an Activity, because the
 * constructor casts it to one to reach the window manager.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;

import java.util.ArrayList;

public class SponsoredAdaptor extends RecyclerView.Adapter<SponsoredAdaptor.ViewHolder> {

    private ArrayList<SponsorsFavoriteData> data;
    private Context context;
    private int width;
    /**
     * Side of the square image request in pixels, a quarter of the screen width: a 1080 px wide
     * screen gives 270.
     */
    private int imgWidth;

    public SponsoredAdaptor(Context context, ArrayList<SponsorsFavoriteData> data) {
        this.data = data;
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        imgWidth = ((int)(width *.25f));
    }

    @Override
    public SponsoredAdaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_sponser_layout, parent, false);
        return new SponsoredAdaptor.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SponsoredAdaptor.ViewHolder holder, int position) {

        SponsorsFavoriteData sponsorsFavoriteData = data.get(position);
        // Both names must be non-null, because trim() runs before the empty check. The full name
        // takes priority over the user name, and if both are blank the text is cleared.
        if (!TextUtils.isEmpty(sponsorsFavoriteData.getFullName().trim())) {
            holder.txt.setText(sponsorsFavoriteData.getFullName());
        } else if (!TextUtils.isEmpty(sponsorsFavoriteData.getUserName().trim())) {
            holder.txt.setText(sponsorsFavoriteData.getUserName());
        } else {
            holder.txt.setText("");
        }

        // The image is center-cropped first and then given 50 px rounded corners, all loaded
        // through the adapter's context.
        Glide
                .with(context)
                .load(sponsorsFavoriteData.getThumbnail_url().replace("_thumb",""))
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(50)))
                .error(R.drawable.profile_iconn)
                .override(imgWidth, imgWidth)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the name and image views once per inflated row, so that binds on recycled rows skip
     * the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt;
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.name);
            img = itemView.findViewById(R.id.img);
        }
    }
}
