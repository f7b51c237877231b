/*
 * Renders section headers and sponsor-request rows from a list of Items, and posts accept, reject
 * or delete sponsor requests for the tapped row. getView builds a header for Section items and a
 * fansearchfeed row for FavouratePlayer items. It wires each row click to openProfile and two
 * buttons that store the favourite id and action flags in fields before passing the adapter to
 * APIAccess.fetchData. httpPost builds the body with deleteSponsorParam for a delete or with value
 * otherwise, and picks the endpoint from the same flags. httpAfterPost parses the reply and resets
 * the owning SponsorRequestFragment on success, so each request uses the id and action of the
 * latest click.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageChannelTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.fragments.SponsorRequestFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.Section;
import com.zenmemex.wrapper.FavouratePlayer;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Serves as its own HttpNetworkBase callback for APIAccess.fetchData.
 */
public class SponsorRequestAdapter extends ArrayAdapter<Item> implements HttpNetworkBase {
    private LayoutInflater vi;
    private Context context;
    private ArrayList<Item> items;
    /**
     * Must be non-null, since httpAfterPost calls reset on it after a successful reply without a
     * check.
     */
    private SponsorRequestFragment sponsorRequestFragment;
    /**
     * Favourite id of the last tapped row, sent as the sponserId part.
     */
    private String strFavouriteId;
    private MultipartEntity reqEntity;
    /**
     * httpPost checks isDeleteFriend before this flag; with both false the request is a reject.
     */
    private boolean isAcceptFriend;
    private boolean isDeleteFriend;

    /**
     * context is later cast to Activity for fetchData and reset, so it must be an Activity.
     */
    public SponsorRequestAdapter(Context context, ArrayList<Item> items, SponsorRequestFragment sponsorRequestFragment) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.sponsorRequestFragment = sponsorRequestFragment;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same dispatch rule as a row tap: the current user's own id, compared ignoring case, opens
     * ProfilePage first, and a null or empty type opens nothing. Team opens ProfilePageTeamTemp,
     * and any other unmatched type lands on ProfilePageChannelTemp flagged as press. For example
     * "company" has no branch here and opens ProfilePageChannelTemp.
     */
    private void openProfile(final FavouratePlayer data) {
        String usertype = data.getUserType();
        if (!TextUtils.isEmpty(usertype)) {
            if(AppPreference.getInstance(context).getUserID().equalsIgnoreCase(data.getUserId())){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isMyProfile",true);
                intent.putExtra("profileId", data.getUserId());
                context.startActivity(intent);
            }else if (usertype.equalsIgnoreCase("user")) {
                Intent intent = new Intent(context, ProfilePageFanTemp.class);
                intent.putExtra("isFan",true);
                intent.putExtra("profileId", data.getUserId());
                context.startActivity(intent);
            } else if (usertype.equalsIgnoreCase("player")) {
                Intent intent = new Intent(context, ProfilePagePlayerTemp.class);
                intent.putExtra("isFromPlayer",true);
                intent.putExtra("profileId", data.getUserId());
                context.startActivity(intent);
            } else if (usertype.equalsIgnoreCase("brand")) {
                Intent intent = new Intent(context, ProfilePageBrandTemp.class);
                intent.putExtra("isBrand",true);
                intent.putExtra("profileId", data.getUserId());
                context.startActivity(intent);
            } else if (usertype.equalsIgnoreCase("team")) {
                Intent intent = new Intent(context, ProfilePageTeamTemp.class);
                intent.putExtra("isTeam",true);
                intent.putExtra("profileId", data.getUserId());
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
                Intent intent = new Intent(context, ProfilePageChannelTemp.class);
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
                // Every non-section item is treated as FavouratePlayer; any other Item type would
                // throw ClassCastException.
                final FavouratePlayer data = (FavouratePlayer) item;
                view = vi.inflate(R.layout.fansearchfeed, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView1111);
                view.setTag(position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = Integer.parseInt(v.getTag().toString());
                        FavouratePlayer data = (FavouratePlayer) items.get(pos);
                        openProfile(data);
                    }
                });
                TextView textView = (TextView) view.findViewById(R.id.textView1);
                TextView textView1 = (TextView) view.findViewById(R.id.msg);
                ImageButton btn1 = (ImageButton)view.findViewById(R.id.btn1);
                ImageButton btn2 = (ImageButton)view.findViewById(R.id.btn2);
                btn1.setVisibility(View.VISIBLE);
                // isRequests true marks a pending request, where btn1 accepts and btn2 rejects.
                // Otherwise only btn1 is shown, as a remove button.
                if (!data.isRequests) {
                    btn1.setBackgroundResource(R.drawable.ic_remove_friend);
                } else {
                    btn2.setVisibility(View.VISIBLE);
                    btn1.setBackgroundResource(R.drawable.ic_add_friend);
                    btn2.setBackgroundResource(R.drawable.ic_request_sent);
                }
                btn1.setTag(position);
                btn2.setTag(position);
                // Reject: both flags are cleared so httpPost takes its last branch with the value
                // body.
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = Integer.parseInt(v.getTag().toString());
                        strFavouriteId = ((FavouratePlayer) items.get(pos)).getFavourateId();
                        isAcceptFriend = false;
                        isDeleteFriend = false;
                        APIAccess.fetchData(SponsorRequestAdapter.this, context, (Activity) context);
                    }
                });
                btn1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int pos = Integer.parseInt(v.getTag().toString());
                        strFavouriteId = ((FavouratePlayer) items.get(pos)).getFavourateId();
                        // Decided from the item at click time, so a row whose isRequests is false
                        // leads to a delete, and a pending one leads to an accept.
                        if (!((FavouratePlayer) items.get(pos)).isRequests) {
                            isDeleteFriend = true;
                            isAcceptFriend = false;
                        } else {
                            isAcceptFriend = true;
                            isDeleteFriend = false;
                        }
                        APIAccess.fetchData(SponsorRequestAdapter.this, context, (Activity) context);
                    }
                });
                // Shows the alias, else the full name, else the user name
                textView.setText(getAliasName(data));
                // The message line is always blank here.
                textView1.setText("");

                // Uses the given context, so Glide ties the load to that Activity's lifecycle. It
                // center-crops, then rounds with a 300 px radius on a 200x200 override, caches
                // both source and result on disk, and falls back to profile_iconn on error.
                Glide.with(context)
                        .load(data.getThumbnail_url())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)).error(R.drawable.profile_iconn))
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) view.findViewById(R.id.imageView1111));

            }
        }

        return view;
    }

    /**
     * Returns the first of alias, full name and user name that is non-blank after trimming, and
     * trims it. A null item or all-blank names give an empty string. For example an alias of "  "
     * and a full name of " Blue Kites " yield "Blue Kites".
     */
    private String getAliasName(FavouratePlayer data) {
        String name = "";
        if (data == null) {
            return name;
        }
        if (data.getAlias() != null && !TextUtils.isEmpty(data.getAlias().trim())) {
            name = data.getAlias();
        } else if (data.getFullName() != null && !TextUtils.isEmpty(data.getFullName().trim())){
           name = data.getFullName();
        } else if (data.getUserName() != null && !TextUtils.isEmpty(data.getUserName().trim())) {
            name = data.getUserName();
        }
        return name.trim();
    }

    /*Builds the request parameters for accepting or rejecting a sponsor*/
    public void value() {
        // If a body cannot be built, the exception is only printed and reqEntity is cleared.
        try {
            // The accept and reject body carries only sponserId and requestType, with no user id.
            StringBody strReqType = new StringBody("android");
            StringBody strFriendsId = new StringBody(strFavouriteId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("sponserId", strFriendsId);
            reqEntity.addPart("requestType",  strReqType);

        } catch (Exception e) {
            System.out.println("err"+e);
            reqEntity = null;

        }

    }

    /**
     * The delete body adds the stored user id as userId to the same two parts. A build failure
     * prints the error and leaves reqEntity null, so httpPost sends nothing.
     */
    public void deleteSponsorParam() {
        try {
            StringBody strReqType = new StringBody("android");
            StringBody strUId  = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody strFriendsId = new StringBody(strFavouriteId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId",  strUId );
            reqEntity.addPart("sponserId", strFriendsId);
            reqEntity.addPart("requestType",  strReqType);

        } catch (Exception e) {
            System.out.println("err"+e);
            reqEntity = null;

        }

    }

    @Override
    public String httpPost() {
        String strResponse;
        if(isDeleteFriend){
            // delete sponsor
            deleteSponsorParam();
            strResponse = reqEntity == null ? "" : APIAccess.openConnection("https://zenmemex.example/api/deletefavouratebrand", reqEntity , context);
        } else if(isAcceptFriend) {
            // accept sponsor
            value();
            strResponse = reqEntity == null ? "" : APIAccess.openConnection("https://zenmemex.example/api/acceptsponser", reqEntity, context);
        } else {
            // reject sponsor
            value();
            strResponse = reqEntity == null ? "" : APIAccess.openConnection("https://zenmemex.example/api/rejectsponser", reqEntity , context);
        }
        return strResponse;
    }

    @Override
    public String httpAfterPost(String response) {
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        Gson gson = new Gson();
        GenericWrapper generic;
        try {
            generic = gson.fromJson(response, GenericWrapper.class);
        } catch (JsonParseException e) {
            System.out.println("err"+e);
            return null;
        }
        if(generic != null && "200".equalsIgnoreCase(generic.getResponseCode())) {
            sponsorRequestFragment.reset((Activity)context);
        }
        return null;
    }
}
