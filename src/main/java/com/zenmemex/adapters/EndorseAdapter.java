/*
 * Fills a list view with endorsement entries, each row showing a rounded thumbnail loaded by
 * Glide, a display name and an optional message. Tapping a row opens a profile screen chosen by
 * the entry's user type. "project" opens ProfilePageProject, "user" opens ProfilePageFanTemp, and
 * any other type is only logged. getItem and getItemId both return the position itself, so code
 * that needs the entry reads it from the backing list.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.endorsedata.Data;

import java.util.ArrayList;

public class EndorseAdapter extends BaseAdapter {
    Context cxt;
    ArrayList<Data> arr;
    public String ssp, SHARE;
    String strServerKey, strUserID;
    AppPreference mAppPreference;
    private int selectedPosition;
    Context context;
    LayoutInflater inflater;
    PopupWindow popupWindow;

    public EndorseAdapter(Context cxt, ArrayList<Data> arr) {
        this.cxt = cxt;
        this.arr = arr;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each row field below is set on every call to replace the values
        // from whichever entry the view showed before.
        if (convertView == null) {
            convertView = View.inflate(cxt, R.layout.list_main_listitem, null);
        }

        TextView tvUserName = convertView.findViewById(R.id.tvusername);
        TextView tvUserMsg = convertView.findViewById(R.id.tvusermsg);

        RelativeLayout relCHAT = convertView.findViewById(R.id.relativeChat);
        relCHAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        String thumbnailUrl = arr.get(position).getThumbnail_url();

        // Glide crops the image to fill the view, then rounds its corners with a 300 px radius at
        // a 200 by 200 size override. The placeholder drawable shows while the image loads, and
        // the same drawable is shown if loading fails. Results are kept in the disk cache so that
        // scrolling back does not fetch the image again.
        Glide.with(cxt)
                .load(thumbnailUrl)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(300)))
                .placeholder(R.drawable.profile_iconn)
                .error(R.drawable.profile_iconn)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) convertView.findViewById(R.id.userImage));

        // Display name falls back from alias to full name to user name. If all are empty, the text
        // is cleared.
        if (!TextUtils.isEmpty(arr.get(position).getAlias())) {
            tvUserName.setText(arr.get(position).getAlias());
        } else if (!TextUtils.isEmpty(arr.get(position).getFullName())) {
            tvUserName.setText(arr.get(position).getFullName());
        } else if (!TextUtils.isEmpty(arr.get(position).getUserName())) {
            tvUserName.setText(arr.get(position).getUserName());
        } else {
            tvUserName.setText("");
        }
        // A non-empty message sets the text and makes the view visible. An empty one only clears
        // the text and does not change visibility in this branch.
        if (!TextUtils.isEmpty(arr.get(position).getMsg())) {
            tvUserMsg.setText(arr.get(position).getMsg());
            tvUserMsg.setVisibility(View.VISIBLE);
        } else {
            tvUserMsg.setText("");
        }

        // The listener is replaced on every getView call and captures the final position. A
        // recycled row therefore always opens the profile of the entry it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("EndorseAdapter", "UserName: " + arr.get(position).getUserName() +
                        "UserID: " + arr.get(position).getUserId() +
                        "UserType: " + arr.get(position).getUserType());
                String strUserType = arr.get(position).getUserType();
                Intent mIntent;
                // The user type is compared without regard to case, so "Project" or "USER" also
                // match. A null user type throws a NullPointerException at this call.
                if (strUserType.equalsIgnoreCase("project")) {
                    Log.d("EndorseAdapter", "UserType Project !!");
                    mIntent = new Intent(cxt, ProfilePageProject.class);
                    // A project profile gets isProject, the raw user type as subProfileType, and
                    // the id as profileId. The user branch below sends only isFan and profileId.
                    mIntent.putExtra("isProject", true);
                    mIntent.putExtra("subProfileType", arr.get(position).getUserType());
                    mIntent.putExtra("profileId", arr.get(position).getUserId());
                    cxt.startActivity(mIntent);
                } else if (strUserType.equalsIgnoreCase("user")) {
                    Log.d("EndorseAdapter", "UserType Members !!");
                    mIntent = new Intent(cxt, ProfilePageFanTemp.class);
                    mIntent.putExtra("isFan", true);
                    mIntent.putExtra("profileId", arr.get(position).getUserId());
                    cxt.startActivity(mIntent);
                } else {
                    Log.d("EndorseAdapter", "UserType Others!");
                }

            }
        });
        return convertView;

    }


}
