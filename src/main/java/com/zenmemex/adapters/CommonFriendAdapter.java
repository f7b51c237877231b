/*
 * Shows common-friend records as rows with an avatar, a display name and an optional message, and
 * opens a profile screen when the avatar is tapped. getView reads the record at the row's
 * position, picks the first non-empty name in a fixed order, and gives the avatar a click listener
 * that passes that record's friend id and user type to openProfile. openProfile first compares the
 * id with the signed-in user's id from AppPreference, and otherwise picks the target activity by
 * user type. The constructor runs initialiseNormalVariable, which sets mAppPreference.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageChannelTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.commonfrienddata.Data;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;

public class CommonFriendAdapter extends BaseAdapter {


    private static final String TAG = "CommonFriendAdapter";
    /**
     * Holds the caller's list by reference, not a copy, so changes the caller makes to it show up
     * in later getCount and getView calls.
     */
    ArrayList<Data> arr;
    public String SHARE;
    public String ssp;
    Context cxt;
    Context context;
    LayoutInflater inflater;
    private int popwidth;
    PopupWindow popupWindow;
    private MultipartEntity reqEntity;
    private int urlIndex = 0;
    private int selectedPosition;
    String strUserID, strfriendId, strrequestType;
    String strServerKey;
    AppPreference mAppPreference;
    String ppno;

    public CommonFriendAdapter(Context context, ArrayList<Data> arrayList) {

        // Both context fields point to the same Context: getView draws with cxt and openProfile
        // starts activities with context.
        this.context = cxt = context;
        this.arr = arrayList;
        initialiseNormalVariable();
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    /**
     * Returns the boxed position, not the Data record, so callers that want the record must read
     * it from arr themselves.
     */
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


        // There is no view holder, so every call looks the views up again and resets visibility,
        // image, text and listeners for the new position.
        if (convertView == null) {
            convertView = View.inflate(cxt, R.layout.fansearchfeed, null);
        }

        ImageView imageadd = (ImageView) convertView.findViewById(R.id.imageView1111);
        TextView tx1 = (TextView) convertView.findViewById(R.id.textView1);
        TextView msg = (TextView) convertView.findViewById(R.id.msg);
        ImageButton btnAdd = (ImageButton) convertView.findViewById(R.id.btn1);
        // Both buttons are hidden on every bind, and the menu listener only logs.
        btnAdd.setVisibility(View.GONE);
        ImageButton btnMenu = (ImageButton) convertView.findViewById(R.id.btn2);
        btnMenu.setVisibility(View.GONE);
        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d(TAG, "Menu Click Event !!");
            }
        });

        Log.d(TAG, "CommonFriend:: " + arr.get(position).toString());

        // Loads the avatar through Glide at 200x200 with a center crop and rounded corners. The
        // same drawable is used as placeholder and error image, so a missing URL or a failed load
        // shows the default profile icon. DiskCacheStrategy.ALL caches both the source and the
        // transformed image.
        Glide.with(cxt)
                .load(arr.get(position).getFriendThumbnailUrl())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                .placeholder(R.drawable.profile_iconn).error(R.drawable.profile_iconn).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageadd);

        // The listener captures this call's final position, so binding a recycled row replaces it
        // with a listener for the new record.
        imageadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(arr.get(position).getFriendId(),arr.get(position).getUserType());
            }
        });

        // Name order is friendName, then first plus last, first alone, last alone, username,
        // alias, and finally "N/A". For example, an empty friendName with only a last name "Lee"
        // shows "Lee".
        if (!TextUtils.isEmpty(arr.get(position).getFriendName())) {
            tx1.setText(arr.get(position).getFriendName());
        } else {
            if (!TextUtils.isEmpty(arr.get(position).getFriendFirstName()) &&
                    !TextUtils.isEmpty(arr.get(position).getFriendLastName())) {
                // First and last names are joined with a space, so "Ann" and "Lee" show as
                // "Ann Lee".
                tx1.setText(arr.get(position).getFriendFirstName() + " " + arr.get(position).getFriendLastName());
            } else if (!TextUtils.isEmpty(arr.get(position).getFriendFirstName())) {
                tx1.setText(arr.get(position).getFriendFirstName());
            } else if (!TextUtils.isEmpty(arr.get(position).getFriendLastName())) {
                tx1.setText(arr.get(position).getFriendLastName());
            } else if (!TextUtils.isEmpty(arr.get(position).getFriendUsername())) {
                tx1.setText(arr.get(position).getFriendUsername());
            } else if (!TextUtils.isEmpty(arr.get(position).getFriendAlias())) {
                tx1.setText(arr.get(position).getFriendAlias());
            }
            else {
                tx1.setText("N/A");
            }
        }
        // An empty message clears and hides the message view.
        if(!TextUtils.isEmpty(arr.get(position).getMsg())) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(arr.get(position).getMsg());
        } else {
            msg.setText("");
            msg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only the mAppPreference assignment adds anything; the context assignment repeats what the
     * constructor already did.
     */
    private void initialiseNormalVariable() {
        context = cxt;
        mAppPreference = AppPreference.getInstance(context);
    }


     /**
      * Does nothing when userType is empty or null. If friendId matches the signed-in user's id,
      * ignoring case, it opens ProfilePage as the user's own profile whatever the type. Otherwise
      * the type, also compared ignoring case, chooses the screen: "user" opens the fan page,
      * "player", "brand" and "team" open ProfilePage with a matching flag, "nonprofit" and
      * "leagues" open their own pages, and any other value opens the channel page. For example,
      * "Brand" opens ProfilePage with isBrand.
      */
     private void openProfile(String friendId,String userType ) {
           if(!TextUtils.isEmpty(userType)) {
               // A null friendId makes equalsIgnoreCase return false, so the type switch decides
               // the screen.
               if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(friendId)) {
                   Intent intent = new Intent(context, ProfilePage.class);
                   intent.putExtra("isMyProfile", true);
                   intent.putExtra("profileId", friendId);
                   intent.putExtra("subProfileType", friendId);
                   context.startActivity(intent);
               } else {
                   if (userType.equalsIgnoreCase("user")) {
                       Intent intent = new Intent(context, ProfilePageFanTemp.class);
                       intent.putExtra("isFan", true);
                       intent.putExtra("profileId", friendId);
                       context.startActivity(intent);
                   } else if (userType.equalsIgnoreCase("player")) {
                       Intent intent = new Intent(context, ProfilePage.class);
                       intent.putExtra("isFromPlayer", true);
                       intent.putExtra("profileId", friendId);
                       context.startActivity(intent);
                   } else if (userType.equalsIgnoreCase("brand")) {
                       Intent intent = new Intent(context, ProfilePage.class);
                       intent.putExtra("isBrand", true);
                       intent.putExtra("profileId", friendId);
                       context.startActivity(intent);
                   } else if (userType.equalsIgnoreCase("team")) {
                       Intent intent = new Intent(context, ProfilePage.class);
                       intent.putExtra("isTeam", true);
                       intent.putExtra("profileId", friendId);
                       context.startActivity(intent);
                   } else if (userType.equalsIgnoreCase("nonprofit")) {
                       Intent intent=new Intent(context, ProfilePageNonProfitTemp.class);
                       intent.putExtra("isTeam", true);
                       intent.putExtra("profileId", friendId);
                       context.startActivity(intent);
                   } else if (userType.equalsIgnoreCase("leagues")) {
                       Intent intent = new Intent(context, ProfilePageLeague.class);
                       intent.putExtra("isLeague", true);
                       intent.putExtra("profileId", friendId);
                       context.startActivity(intent);
                   } else {
                       Intent intent = new Intent(context, ProfilePageChannelTemp.class);
                       intent.putExtra("isTeam", true);
                       intent.putExtra("profileId", friendId);
                       context.startActivity(intent);
                   }
               }
           }
    }

}
