/*
 * Shows one profile's media items, each as an image loaded by Glide with the item's id as its
 * caption. Tapping an image opens UserMediaActivity. The intent carries the profile id plus the
 * item's id, name, description, URL and type as extras. The data list and profile id are passed in
 * at construction and kept as given.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenmemex.R;
import com.zenmemex.activities.UserMediaActivity;
import com.zenmemex.datamodels.mediadata.Data;

import java.util.ArrayList;

public class UserMediaRecyclerViewAdapter extends RecyclerView.Adapter<UserMediaRecyclerViewAdapter.ItemViewHolder> {

    private Context mContext;
    private ArrayList<Data> mMediaData;
    private String mProfileId;


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.imgView);
            mTextView = (TextView) itemView.findViewById(R.id.media_text);
        }
    }

    /**
     * profileId is not shown in any row. It is only forwarded to UserMediaActivity on a tap.
     */
    public UserMediaRecyclerViewAdapter(Context ctx, ArrayList<Data> employeeMediaData, String profileId) {
        this.mContext = ctx;
        this.mMediaData = employeeMediaData;
        this.mProfileId = profileId;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_media_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // A null element leaves the holder untouched, though the id is still logged as null.
        final Data dataObject = mMediaData.get(position);
        Log.d("UserMediaView", "ObjectId: "+(dataObject != null ? dataObject.getId() : null)+"\tPosition: "+position);
        if (dataObject != null) {
            Log.d("UserMediaView", "Object: "+dataObject.getUrl());
            try {
                // The same default album icon shows while loading and when loading fails.
                // dontTransform keeps the image as decoded, with no fit or crop applied.
                Glide.with(mContext)
                        .load(dataObject.getUrl())
                        .placeholder(R.drawable.icon_default_album)
                        .error(R.drawable.icon_default_album)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .dontTransform()
                        .into(holder.mImageView);

                // The listener captures this bind's dataObject, so it opens the item the row
                // showed when it was last bound.
                holder.mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dataObject != null){
                            Intent mediaIntent = new Intent(mContext, UserMediaActivity.class);
                            mediaIntent.putExtra("profileId", mProfileId);
                            mediaIntent.putExtra("mediaId", dataObject.getId());
                            mediaIntent.putExtra("mediaName", dataObject.getName());
                            mediaIntent.putExtra("mediaDesc", dataObject.getDesc());
                            mediaIntent.putExtra("mediaUrl", dataObject.getUrl());
                            mediaIntent.putExtra("mediaType", dataObject.getType());
                            mContext.startActivity(mediaIntent);
                        }
                    }
                });

                holder.mTextView.setText(dataObject.getId());
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mMediaData != null)
            return mMediaData.size();

        return 0;
    }

    /**
     * Returns the position as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is reused only for the same position and
     * every new position creates a new one. onCreateViewHolder ignores the type and always
     * inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
