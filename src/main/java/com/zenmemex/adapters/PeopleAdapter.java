/*
 * Lists people as rows with a round thumbnail, display name, role and follow button, for a people
 * screen or, through the second constructor, a channel screen. A follow tap stores the row's id in
 * strfriendId and passes the adapter itself to APIAccess.fetchData as the HttpNetworkBase; its
 * httpPost builds a multipart body and posts to the endpoint urlIndex selects, and httpAfterPost
 * reads the response code and toggles that row's follow state. strfriendId and urlIndex are fields
 * shared between the click and these callbacks, so each request uses their values at that moment.
 * A thumbnail tap opens a profile screen chosen by user type, and a long press shows options from
 * the fragment given to the constructor.
 */
package com.zenmemex.adapters;

import android.app.Activity;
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
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.branddata.Data;
import com.zenmemex.fragments.ChannelBrandProfileFragment;
import com.zenmemex.fragments.PeopleFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class PeopleAdapter extends BaseAdapter implements HttpNetworkBase {

    private int selectedPosition;
    String strfriendId;
    public String SHARE, ssp;
    AppPreference mAppPreference;
    /**
     * 0 selects the follower endpoint and 2 the channel endpoint in httpPost; any other value
     * posts nothing.
     */
    private int urlIndex = 0;
    /**
     * Both constructors set these to the same context.
     */
    Context context, cxt;
    String strUserID, strServerKey, ppno;
    private MultipartEntity reqEntity;
    PopupWindow popupWindow;
    private int popwidth;
    ArrayList<Data> arr;
    LayoutInflater inflater;
    PeopleFragment peopleFragment;
    String profileId;
    boolean isForChannel;
    /**
     * Only one of peopleFragment and channelBrandProfileFragment is set, depending on the
     * constructor; isForChannel picks which one the long press calls.
     */
    ChannelBrandProfileFragment channelBrandProfileFragment;

    public PeopleAdapter(Context c, ArrayList<Data> arr, PeopleFragment peopleFragment, String profileId) {
        this.context =c;
        this.cxt = c;
        this.arr = arr;
        // Must come after the context assignments, since it reads cxt to load AppPreference.
        initialiseNormalVariable();
        this.peopleFragment = peopleFragment;
        this.profileId = profileId;
    }
    public PeopleAdapter(Context c, ArrayList<Data> arr, boolean iForChannel, ChannelBrandProfileFragment channelBrandProfileFragment, String profileId){
        this.isForChannel = iForChannel;
        this.context =c;
        this.cxt = c;
        this.arr = arr;
        initialiseNormalVariable();
        this.channelBrandProfileFragment = channelBrandProfileFragment;
        this.profileId = profileId;

    }

    public int getCount() {
        return arr.size();
    }

    /**
     * Returns the position itself, not the Data at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        // Reuses a recycled row when one is given; otherwise inflates the row layout with no
        // parent.
        if (row == null)
            row = View.inflate(cxt, R.layout.fansearchfeed, null);

        final ImageView profileImage = (ImageView) row.findViewById(R.id.imageView1111);
        TextView profileName = (TextView) row.findViewById(R.id.textView1);
        TextView profileRole = (TextView) row.findViewById(R.id.msg);
        ImageButton btn1 = (ImageButton) row.findViewById(R.id.btn1);

        // ic_follow when getFollowedBy is false, ic_unfollow when true; update() flips that flag
        // after a successful request, and the rebind redraws the button.
        if (!arr.get(position).getFollowedBy()) {
            btn1.setBackgroundResource(R.drawable.ic_follow);
        } else {
            btn1.setBackgroundResource(R.drawable.ic_unfollow);
        }

        if(isForChannel){
            btn1.setVisibility(View.GONE);
        }

        // The position is stored on the button and read back in the click, so the handler acts on
        // the row the button was last bound to.
        btn1.setTag(position);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                // Uses getId, the same field update() matches when toggling the follow flag.
                strfriendId = arr.get(pos).getId();
                APIAccess.fetchData(PeopleAdapter.this, cxt, (Activity) cxt);
            }
        });

        // This runs after the channel check. The button is hidden on the current user's own row
        // and whenever the user type is "project". On those rows a GONE becomes INVISIBLE and
        // keeps its space.
        if (AppPreference.getInstance(cxt).getUserID().equalsIgnoreCase(arr.get(position).getId())
                || AppPreference.getInstance(cxt).getUserType().equalsIgnoreCase("project")) {
            btn1.setVisibility(View.INVISIBLE);
        } else if (!isForChannel) {
            btn1.setVisibility(View.VISIBLE);
        }

        arr.get(position).getImage();

        // If alias, full name and username are all empty, the text is cleared.
        if (arr.get(position).getAlias() != null && !TextUtils.isEmpty(arr.get(position).getAlias().trim())) {
            // Takes the first of alias, full name and username that is non-null and not blank
            // after trimming; e.g. an alias of "  " with a full name of "Sam" shows "Sam".
            profileName.setText(arr.get(position).getAlias());
        } else if (arr.get(position).getFullName() != null && !TextUtils.isEmpty(arr.get(position).getFullName().trim())) {
            profileName.setText(arr.get(position).getFullName());
        } else if (arr.get(position).getUsername() != null && !TextUtils.isEmpty(arr.get(position).getUsername().trim())) {
            profileName.setText(arr.get(position).getUsername());
        } else {
            profileName.setText("");
        }

        Log.d("People/Channel", "UserRole: " + arr.get(position).getUserRole());
        profileRole.setText(arr.get(position).getUserRole());

        Log.d("People/Channel", "Image URL: " + arr.get(position).getThumbnailUrl());
        // Center-crops, then rounds the corners by 300 pixels on a 200 by 200 target; that radius
        // exceeds half the side, so the image comes out round, and the same drawable shows while
        // loading and on error.
        Glide.with(cxt)
                .load(arr.get(position).getThumbnailUrl())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                .placeholder(R.drawable.profile_iconn)
                .error(R.drawable.profile_iconn)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(200, 200)
                .into(profileImage);

        // On this screen the follow button is hidden and neither the thumbnail nor the long-press
        // listener is set, overriding the visibility chosen above.
        if (context instanceof FavMyProfileActivity) {
            // Hide Follow unfollow button
            btn1.setVisibility(View.GONE);
        } else {

            row.findViewById(R.id.imageView1111).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof FavMyProfileActivity) {
                        strfriendId = arr.get(position).getUserId();
                        FavMyProfileActivity favActivity = (FavMyProfileActivity) context;
                        urlIndex = 2;
                        APIAccess.fetchData(PeopleAdapter.this, cxt, (Activity) cxt);
                    } else {
                        openProfile(position);
                    }

                }
            });

            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Options are shown only when the current user's id equals the profileId given
                    // to the constructor; returning false leaves the long press unconsumed.
                    if (AppPreference.getInstance(cxt).getUserID().
                            equalsIgnoreCase(profileId)) {
                        // Call function to show options
                        if(isForChannel){
                            channelBrandProfileFragment.showPopUp(arr.get(position));
                        }else {
                            peopleFragment.showPopUp(arr.get(position));
                        }
                    }
                    return false;
                }
            });

        }


        return row;
    }

    private void initialiseNormalVariable() {
        context = cxt;
        // Loads the preference object that supplies the user id in request bodies.
        mAppPreference = AppPreference.getInstance(context);
    }

    /**
     * Builds the follow request: userId is the current user, followingId the tapped row's id,
     * requestType "android". If building a part throws, the exception is printed and reqEntity
     * keeps its previous value.
     */
    public void value() {
        ppno = "1";
        try {
            StringBody userID = new StringBody(mAppPreference.getUserID());

            StringBody rt = new StringBody("android");
            StringBody friendId = new StringBody(strfriendId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userID);
            reqEntity.addPart("followingId", friendId);
            reqEntity.addPart("requestType", rt);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    @Override
    public String httpPost() {


        String json_string = "";
        if (urlIndex == 0) {
            // The body is rebuilt from the current strfriendId on each call, so it carries the
            // last tapped row.
            value();
            json_string = APIAccess.openConnection("https://app.example/api/addfollower", reqEntity, context);
        } else if (urlIndex == 2) {
            addChannelParam();
            json_string = APIAccess.openConnection("https://app.example/api/addchannel", reqEntity, context);
        }

        // Any other urlIndex leaves this empty and posts nothing.
        return json_string;
    }

    /**
     * Same fields as value(), except the row id is sent as channelId instead of followingId.
     */
    public void addChannelParam() {

        try {

            StringBody userID = new StringBody(mAppPreference.getUserID());
            StringBody rt = new StringBody("android");
            StringBody channelId = new StringBody(strfriendId);
            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", userID);

            reqEntity.addPart("requestType", rt);
            reqEntity.addPart("channelId", channelId);

        } catch (Exception e) {
            System.out.println("err" + e);
        }

    }

    @Override
    public String httpAfterPost(String result) {
        // A null or empty reply returns early without parsing.
        if (TextUtils.isEmpty(result)) {
            return "";
        }

        String responseCode = new Gson().fromJson(result, GenericWrapper.class).getResponseCode();
        // Only "200" changes anything: index 2 finishes the hosting activity, otherwise update()
        // flips the follow flag. Example: after a follow tap on the row with id "17" and a "200"
        // reply, that row's flag becomes true and its button shows ic_unfollow.
        if (responseCode.equalsIgnoreCase("200")) {
            if (urlIndex == 2) {
                ((Activity) context).finish();
            } else {
                update();
            }
        }
        return null;
    }

    private void update() {
        for (int i = 0; i < arr.size(); i++) {
            // Matches ignoring case and toggles every matching row, so duplicate ids all flip;
            // notifyDataSetChanged then rebinds the rows to redraw the buttons.
            if (strfriendId.equalsIgnoreCase(arr.get(i).getId())) {
                arr.get(i).setFollowedBy(!arr.get(i).getFollowedBy());
            }
        }
        notifyDataSetChanged();
    }


    private void openProfile(int position) {
        String userType = arr.get(position).getUserType();
        // A null or empty type opens nothing.
        if (TextUtils.isEmpty(userType))
            return;

        // Start determining user type and launch profile page
        if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(arr.get(position).getUserId())){
            Intent intent = new Intent(context, ProfilePage.class);
            intent.putExtra("isMyProfile", true);
            intent.putExtra("profileId", arr.get(position).getUserId());
            context.startActivity(intent);
        } else if (userType.equalsIgnoreCase("user")) {
            Intent intent = new Intent(cxt, ProfilePageFanTemp.class);
            intent.putExtra("isFan", true);
            intent.putExtra("profileId", arr.get(position).getUserId());
            cxt.startActivity(intent);
        } else if (userType.equalsIgnoreCase("player")) {
            Intent intent = new Intent(cxt, ProfilePagePlayerTemp.class);
            intent.putExtra("isFromPlayer", true);
            intent.putExtra("profileId", arr.get(position).getUserId());
            cxt.startActivity(intent);
        } else if (userType.equalsIgnoreCase("brand")) {
            Intent intent = new Intent(cxt, ProfilePageBrandTemp.class);
            intent.putExtra("isBrand", true);
            intent.putExtra("profileId", arr.get(position).getUserId());
            cxt.startActivity(intent);
        } else if (userType.equalsIgnoreCase("team")) {
            Intent intent = new Intent(cxt, ProfilePageTeamTemp.class);
            intent.putExtra("isTeam", true);
            intent.putExtra("profileId", arr.get(position).getUserId());
            cxt.startActivity(intent);
        } else if (userType.equalsIgnoreCase("nonprofit")) {
            Intent intent = new Intent(cxt, ProfilePageNonProfitTemp.class);
            intent.putExtra("isNonProfit", true);
            intent.putExtra("profileId", arr.get(position).getUserId());
            cxt.startActivity(intent);
        } else if (userType.equalsIgnoreCase("leagues")) {
            Intent intent = new Intent(context, ProfilePageLeague.class);
            intent.putExtra("isLeague", true);
            intent.putExtra("profileId", arr.get(position).getUserId());
            context.startActivity(intent);
        } else if (userType.equalsIgnoreCase("project")) {
            Intent intent = new Intent(cxt, ProfilePageProject.class);
            intent.putExtra("isProject", true);
            intent.putExtra("profileId", arr.get(position).getUserId());
            cxt.startActivity(intent);
        } else {
            // Any other non-empty type falls through to ProfilePage with isPress set.
            Intent intent = new Intent(cxt, ProfilePage.class);
            intent.putExtra("isPress", true);
            intent.putExtra("profileId", arr.get(position).getUserId());
            cxt.startActivity(intent);
        }

    }

    public void deletedItems(String userId) {

        // Removes through the iterator so the list can shrink during the loop without
        // ConcurrentModificationException; every row whose getUserId matches, ignoring case, is
        // removed from the caller's own list.
        Iterator<Data> iterator = arr.iterator();
        while (iterator.hasNext()) {
            Data data = iterator.next();
            if(data.getUserId().equalsIgnoreCase(userId)){
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }
}
