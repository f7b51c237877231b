/*
 * Shows player sponsors in RecyclerView rows, each with the user name and a rounded,
 * center-cropped photo. It uses the same row layout and image sizing as the sponsor favorites
 * adapter. The constructor fixes the image size from the screen width, and each bind reads the
 * entry at its position. The context must be an Activity, because it is cast to one.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.zenmemex.wrapper.PlayerSponsors;

import java.util.ArrayList;

public class SponsoredTeamAdaptor extends RecyclerView.Adapter<SponsoredTeamAdaptor.ViewHolder> {

    private ArrayList<PlayerSponsors> playerSponsors;
    private Context context;
    private int width;
    /**
     * A quarter of the screen width in pixels, used for both sides of every image request. For
     * example, 720 px gives 180.
     */
    private int imgWidth;

    public SponsoredTeamAdaptor(Context context, ArrayList<PlayerSponsors> playerSponsors) {
        this.playerSponsors = playerSponsors;
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        imgWidth = ((int)(width *.25f));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_sponser_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The user name is shown as it is, with no fallback to another field.
        holder.txt.setText(playerSponsors.get(position).getUserName());
        Glide
                .with(context)
                .load(playerSponsors.get(position).getThumbnail_url().replace("_thumb",""))
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(50)))
                .error(R.drawable.profile_iconn)
                .override(imgWidth, imgWidth)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img);

    }

    @Override
    public int getItemCount() {
        return playerSponsors.size();
    }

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
