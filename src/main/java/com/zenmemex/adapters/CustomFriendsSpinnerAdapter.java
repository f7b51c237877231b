/*
 * Builds spinner rows for common-friend records, each with an avatar and a display name, and
 * always clears the message line. getView and getDropDownView both delegate to initView, which
 * inflates a new row each call, picks a name by a fixed fallback order, and loads the avatar
 * through Glide.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.datamodels.commonfrienddata.Data;

import java.util.ArrayList;

public class CustomFriendsSpinnerAdapter extends ArrayAdapter<Data> {

    private Context context;
    private ArrayList<Data> dataList;

    public CustomFriendsSpinnerAdapter(Context context, ArrayList<Data> dataList) {
        super(context, R.layout.custom_friend_spinner_row_item, dataList);

        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        return (initView(position, convertView, viewGroup));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup viewGroup) {

        // The dropdown row is built without a parent view group; initView never uses the parent.
        return (initView(position, convertView, null));
    }

    private View initView(int position, View convertView, ViewGroup viewGroup) {
        Data spinnerItem = getItem(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is discarded, so each call builds a fresh row and no earlier friend's text
        // or image can remain.
        convertView = inflater.inflate(R.layout.custom_friend_spinner_row_item, null);

        ImageView ivFriendImage = (ImageView) convertView.findViewById(R.id.friend_imageView);
        TextView tvFriendName = (TextView) convertView.findViewById(R.id.friendName_txtvw);
        TextView tvFriendMsg = (TextView) convertView.findViewById(R.id.friendMsg);

        // The trimmed friendName wins when it is not blank. getFriendName is trimmed before it is
        // checked, so a null value throws here.
        if (!TextUtils.isEmpty(spinnerItem.getFriendName().trim())) {
            tvFriendName.setText(spinnerItem.getFriendName().trim());
        } else {
            // Reached when either first or last name is missing. The fallback order is first, then
            // last, then alias, then username, each trimmed. This puts alias before username,
            // which is the reverse of CommonFriendAdapter's order, and there is no "N/A" default.
            if (TextUtils.isEmpty(spinnerItem.getFriendFirstName()) || TextUtils.isEmpty(spinnerItem.getFriendLastName())) {
                if (!TextUtils.isEmpty(spinnerItem.getFriendFirstName())) {
                    tvFriendName.setText(spinnerItem.getFriendFirstName().trim());
                } else if (!TextUtils.isEmpty(spinnerItem.getFriendLastName())) {
                    tvFriendName.setText(spinnerItem.getFriendLastName().trim());
                } else {

                    if (!TextUtils.isEmpty(spinnerItem.getFriendAlias())) {
                        tvFriendName.setText(spinnerItem.getFriendAlias().trim());
                    } else {
                        // The username is trimmed without a null check, so a record with no name
                        // fields, alias or username throws here.
                        tvFriendName.setText(spinnerItem.getFriendUsername().trim());
                    }
                }
            } else {
                // When both names are present they are joined untrimmed with a space, so "Ann"
                // and "Lee" give "Ann Lee".
                tvFriendName.setText(spinnerItem.getFriendFirstName() + " " + spinnerItem.getFriendLastName());
            }
        }

        // The message line is always blanked, whatever getMsg holds.
        tvFriendMsg.setText("");
        try {
            // Loads the avatar with the application context at 200x200 with rounded corners,
            // showing the profile icon only when the load fails. Exceptions thrown while starting
            // the load are printed, and the row is still returned.
            Glide.with(context.getApplicationContext())
                    .load(spinnerItem.getFriendThumbnailUrl())
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                    .error(R.drawable.profile_iconn)
                    .override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) convertView.findViewById(R.id.friend_imageView));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
