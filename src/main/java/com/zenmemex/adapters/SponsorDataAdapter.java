/*
 * Renders a list that mixes section headers with sponsor rows, and sends sponsor accept, reject or
 * remove requests for whichever row's button is tapped. getView inflates a header layout for
 * Section items and a sponsor row for Data items. Each row click goes to openProfile, and each of
 * the two buttons stores the chosen sponsor id and action in the strSponsorId, isAcceptSponsor and
 * isDeleteSponsor fields before handing the adapter to APIAccess.fetchData. httpPost rebuilds the
 * multipart body through value and picks the endpoint from those flags, while httpAfterPost parses
 * the reply and asks whichever fragment was supplied to reset. Because the action state lives in
 * shared fields, each request uses whatever the most recent click stored.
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
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenmemex.R;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.sponsordata.Data;
import com.zenmemex.fragments.FriendFragment;
import com.zenmemex.fragments.FriendSponsorsFragment;
import com.zenmemex.fragments.MyFavoritesFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.Section;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements HttpNetworkBase so the adapter itself can be passed as the network callback to
 * APIAccess.fetchData.
 */
public class SponsorDataAdapter extends ArrayAdapter<Item> implements HttpNetworkBase {
    private static final String TAG = SponsorDataAdapter.class.getSimpleName();
    private LayoutInflater vi;
    private Context context;
    private Activity activity;
    private ArrayList<Item> items;
    /**
     * At most one of these two fragments is set, depending on which constructor ran, and
     * httpAfterPost checks friendFragment first.
     */
    private FriendFragment friendFragment;
    private FriendSponsorsFragment friendSponsorsFragment;
    /**
     * Favourite id of the row whose button was tapped last; value reads it when building the
     * request body.
     */
    private String strSponsorId;
    /**
     * Together with isDeleteSponsor this selects the endpoint in httpPost: delete is checked
     * before accept, and both false means reject.
     */
    private boolean isAcceptSponsor;
    private boolean isDeleteSponsor;
    /**
     * Multipart body built by value; it is null after a build failure, which makes httpPost return
     * an empty string.
     */
    private MultipartEntity reqEntity;

    /**
     * Casts context to Activity, so callers must pass an Activity; the fragment is kept so the
     * list can be reset after a successful request.
     */
    public SponsorDataAdapter(Context context, ArrayList<Item> items, FriendFragment friendFragment){
        super(context, 0, items);
        this.context = context;
        activity = (Activity) context;
        this.items = items;
        this.friendFragment = friendFragment;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public SponsorDataAdapter(Context context, ArrayList<Item> items, FriendSponsorsFragment friendSponsorsFragment){
        super(context, 0, items);
        this.context = context;
        activity = (Activity)context;
        this.items = items;
        this.friendSponsorsFragment =friendSponsorsFragment;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The fragment argument is not stored, so both fragment fields stay null and httpAfterPost
     * resets nothing for this adapter.
     */
    public SponsorDataAdapter(Context context, ArrayList<Item> items, MyFavoritesFragment myFavoritesFragment) {
        super(context, 0, items);
        this.context = context;
        activity = (Activity)context;
        this.items = items;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Opens the screen for a tapped row. The current user's own id, compared ignoring case, wins
     * before any type check and opens ProfilePage as my-profile. Otherwise the user type picks the
     * screen, and an unrecognised type falls through to ProfilePage flagged as press. A null or
     * empty type opens nothing. For example a type of "COMPANY" matches the team branch and opens
     * ProfilePage with subProfileType "4" and isFromSearch false.
     */
    private void openProfile(final Data data) {
        String usertype = data.getUserType();
        Log.d(TAG, " userType: "+ usertype);
        if (!TextUtils.isEmpty(usertype)) {
                if(AppPreference.getInstance(context).getUserID().equalsIgnoreCase(data.getUserId())){
                    Intent intent1 = new Intent(context, ProfilePage.class);
                    intent1.putExtra("isMyProfile",true);
                    intent1.putExtra("profileId", data.getUserId());
                    context.startActivity(intent1);
                }else if (usertype.equalsIgnoreCase("user")) {
                    Intent intent = new Intent(context, ProfilePageFanTemp.class);
                    intent.putExtra("isFan",true);
                    intent.putExtra("profileId", data.getUserId() );
                    context.startActivity(intent);
                }  else if (usertype.equalsIgnoreCase("player")) {
                    Intent intent = new Intent(context, ProfilePagePlayerTemp.class);
                    intent.putExtra("isFromPlayer",true);
                    intent.putExtra("profileId", data.getUserId());
                    context.startActivity(intent);
                } else if (usertype.equalsIgnoreCase("brand")) {
                    Intent intent = new Intent(context, ProfilePageBrandTemp.class);
                    intent.putExtra("isBrand",true);
                    intent.putExtra("profileId", data.getUserId());
                    context.startActivity(intent);
                } else if (usertype.equalsIgnoreCase("team")|| usertype.equalsIgnoreCase("company")) {
                    Intent intent = new Intent(context, ProfilePage.class);
                    intent.putExtra("isTeam",true);
                    intent.putExtra("subProfileType", "4");
                    intent.putExtra("profileId", data.getUserId());
                    intent.putExtra("isFromSearch", false);
                    context.startActivity(intent);
                } else if (usertype.equalsIgnoreCase("nonprofit")) {
                    Intent intent = new Intent(context, ProfilePageNonProfitTemp.class);
                    intent.putExtra("isNonProfit",true);
                    intent.putExtra("profileId", data.getUserId());
                    context.startActivity(intent);
                } else if (usertype.equalsIgnoreCase("leagues")) {
                    Intent intent = new Intent(context, ProfilePageLeague.class);
                    intent.putExtra("isLeague",true);
                    intent.putExtra("profileId", data.getUserId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ProfilePage.class);
                    intent.putExtra("isPress",true);
                    intent.putExtra("profileId", data.getUserId());
                    context.startActivity(intent);
                }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final Item item = items.get(position);

        // A null item returns convertView unchanged, which may itself be null.
        if (item != null) {
            if (item.isSection()) {
                Section section = (Section)item;
                view = vi.inflate(R.layout.list_item_section,null);
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                final TextView sectionView = (TextView) view.findViewById(R.id.list_item_section_text);
                sectionView.setText(section.getTitle());
            } else {
                // Every non-section item is treated as Data; any other Item type would throw
                // ClassCastException here.
                final Data data = (Data) item;
                view = vi.inflate(R.layout.sponsorsfeed, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView_s);
                TextView textView = (TextView) view.findViewById(R.id.textView_s);
                TextView textView1 = (TextView) view.findViewById(R.id.msg_s);
                ImageButton btn1 = (ImageButton)view.findViewById(R.id.btn1_s);
                ImageButton btn2 = (ImageButton)view.findViewById(R.id.btn2_s);
                if(context instanceof FavMyProfileActivity){
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                }else {
                    view.setTag(position);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag holds the Integer position, and toString followed by
                            // parseInt recovers it.
                            int pos = Integer.parseInt(v.getTag().toString());
                            Data data = (Data) items.get(pos);
                            openProfile(data);
                        }
                    });
                    btn1.setVisibility(View.VISIBLE);
                    // A current sponsor shows only the remove icon on btn1; a pending one also
                    // makes btn2 visible, with accept on btn1 and reject on btn2.
                    if (data.isSponsor) {
                        btn1.setBackgroundResource(R.drawable.ic_remove_friend);
                    } else {
                        btn2.setVisibility(View.VISIBLE);
                        btn1.setBackgroundResource(R.drawable.ic_add_friend);
                        btn2.setBackgroundResource(R.drawable.ic_request_sent);
                    }
                    btn1.setTag(position);
                    btn2.setTag(position);
                    // Reject: clearing both flags sends httpPost to its last branch.
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = Integer.parseInt(v.getTag().toString());
                            strSponsorId = ((Data) items.get(pos)).getFavourateId();
                            AnalyticsTrackers.trackApplicationEvent(activity, "My_Profile", "clicked on reject sponsor request", "reject friend request..." + strSponsorId, 0);
                            isAcceptSponsor = false;
                            isDeleteSponsor = false;
                            // Passes this adapter as the HttpNetworkBase argument; the id and
                            // flags must already be stored, since httpPost reads them from the
                            // fields.
                            APIAccess.fetchData(SponsorDataAdapter.this, context, (Activity) context);
                        }
                    });
                    // btn1 either removes an existing sponsor or accepts a pending one.
                    btn1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int pos = Integer.parseInt(v.getTag().toString());
                            strSponsorId = ((Data) items.get(pos)).getFavourateId();
                            AnalyticsTrackers.trackApplicationEvent(activity, "My_Profile", "clicked on accept sponsor request", "accept friend request..." + strSponsorId, 0);

                            // The choice uses the item's isSponsor at click time, not the value
                            // captured when the row was built.
                            if (((Data) items.get(pos)).isSponsor) {
                                isDeleteSponsor = true;
                                isAcceptSponsor = false;
                            } else {
                                isAcceptSponsor = true;
                                isDeleteSponsor = false;
                            }

                            APIAccess.fetchData(SponsorDataAdapter.this, context, (Activity) context);
                        }
                    });
                }
                if (!TextUtils.isEmpty(data.getUserName())) {
                    textView.setText(data.getUserName());
                } else {
                    textView.setText(data.getUserName());
                }
                // The message line is always left blank in this adapter.
                textView1.setText("");
                // Loads through the application context, center-crops, then rounds with a 300 px
                // radius on a 200x200 override so the thumbnail is drawn fully rounded.
                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk,
                // and profile_iconn is shown if the load fails.
                Glide.with(context.getApplicationContext())
                        .load(data.getThumbnail_url())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)).error(R.drawable.profile_iconn))
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) view.findViewById(R.id.imageView_s));
            }
        }

        return view;
    }

    /*Builds the request parameters for the sponsor call*/
    public void value() {
        // StringBody construction can throw; the exception is logged and reqEntity is cleared, so
        // httpPost sends nothing.
        try {
            Log.d(TAG,"UserID: "+ AppPreference.getInstance(context).getUserID()+
                    "\t ReqType: "+ "android"+
                    "\t SponsorsId: "+ strSponsorId);
            // Parts are the stored user id, the sponsor id from the last click, and the fixed
            // request type "android".
            StringBody strUId  = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody strReqType = new StringBody("android");
            StringBody strFriendsId = new StringBody(strSponsorId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId",  strUId );
            reqEntity.addPart("sponsorsId", strFriendsId);
            reqEntity.addPart("requestType",  strReqType);
        } catch (Exception e) {
            Log.e(TAG,"err"+e);
            reqEntity = null;
        }
    }

    @Override
    public String httpPost() {
        value();
        if (reqEntity == null) {
            return "";
        }
        String strResponse;
        // Example: tapping btn1 on a row whose isSponsor is true sets isDeleteSponsor, so the
        // delete endpoint is used even though the analytics label says accept.
        if (isDeleteSponsor) {
            // delete friend
            strResponse = APIAccess.openConnection("https://zenmemex.example/api/deletefriend", reqEntity , context);
        } else if (isAcceptSponsor) {
            // accept sponsor
            strResponse = APIAccess.openConnection("https://zenmemex.example/api/acceptsponser", reqEntity, context);
        } else {
            // reject sponsor
            strResponse = APIAccess.openConnection("https://zenmemex.example/api/rejectsponser", reqEntity , context);
        }
        return strResponse;
    }

    @Override
    public String httpAfterPost(String response) {
        Log.d("SponsorDataAdapter","SponsorDataAdapter Responses: "+  response);
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        Gson gson = new Gson();
        GenericWrapper generic;
        try {
            generic = gson.fromJson(response, GenericWrapper.class);
        } catch (JsonParseException e) {
            Log.e(TAG,"err"+e);
            return null;
        }
        if(generic != null && "200".equalsIgnoreCase(generic.getResponseCode())) {
            if (friendFragment != null) {
                friendFragment.reset((Activity)context);
            } else if (friendSponsorsFragment != null) {
                friendSponsorsFragment.reset((Activity)context);
            }
            return null;
        }
        return null;
    }
}
