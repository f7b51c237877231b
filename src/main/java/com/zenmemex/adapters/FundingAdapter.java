/*
 * Shows a list of SearchData profiles, each row with a name, message, avatar and follow button,
 * and sends follow requests for them. A click on the follow button, or on the single entry of the
 * bottom sheet opened by the second button, stores the chosen profile id in strplayerId, sets
 * urlIndex to 0 and hands this adapter to APIAccess.fetchData as its HttpNetworkBase. httpPost
 * then reads those two fields to build and send the multipart request. On a "200" response code,
 * httpAfterPost flips the follow flag of matching rows through update. A click elsewhere on a row
 * opens ProfilePageFunding for that profile.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePageFunding;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.datamodels.searchdata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public
class FundingAdapter extends BaseAdapter implements HttpNetworkBase {

    ArrayList<SearchData> arr;
    Context cxt;
    LayoutInflater inflater;
    /**
     * Id of the profile the next request targets; it is set just before each fetchData call and
     * read by httpPost, the two param builders and update.
     */
    String strplayerId;
    String strrequestType;
    String strUserID;
    String strServerKey;
    private MultipartEntity reqEntity;
    private int popwidth;
    /**
     * Picks the request in httpPost and the success action in httpAfterPost: 0 means the follower
     * request and toggling rows, and any other value means the people request and finishing the
     * activity.
     */
    private int urlIndex=0;
    private Activity mActivity;

    String strFavoriteId="1";
    private int selectedPosition;

    public String ssp;

    public String SHARE;

    Context context;


    AppPreference mAppPreference;

    PopupWindow popupWindow;

    /**
     * The context must be an Activity, because it is cast for mActivity and again for each
     * fetchData call; any other kind of context throws ClassCastException here.
     */
    public FundingAdapter(Context cxt, ArrayList<SearchData> arr) {

        this.context = cxt;
        mActivity= (Activity) cxt;
        this.cxt = cxt;
        this.arr = arr;
        initialiseNormalVariable();
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    /**
     * Returns the index itself, not the SearchData; row data is read straight from arr.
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

        // Reuses convertView when the list recycles a row, so every view state below is set again
        // on each call rather than only at inflation.
        View row = convertView;
        if (row == null) {


            row = View.inflate(cxt, R.layout.playersearchfeed, null);

        }
        final ImageView img = (ImageView) row.findViewById(R.id.imageView1111);

        TextView name = (TextView) row.findViewById(R.id.textView1);


        TextView msg = (TextView) row.findViewById(R.id.msg);

        ImageButton btn1 = (ImageButton) row.findViewById(R.id.btn1);
        ImageButton btn2 = (ImageButton) row.findViewById(R.id.btn2);



        String url = arr.get(position).getImage();


        // The shown name falls back from alias to full name to username, testing each after trim
        // but showing it untrimmed: an alias of "  " with full name "X" shows "X", and all blank
        // gives an empty label.
        if(!TextUtils.isEmpty(arr.get(position).getAlias().trim())) {
            name.setText(arr.get(position).getAlias());
        }else if(!TextUtils.isEmpty(arr.get(position).getFullName().trim())){
            name.setText(arr.get(position).getFullName());
        }else if(!TextUtils.isEmpty(arr.get(position).getUsername().trim())){
            name.setText(arr.get(position).getUsername());
        }else {
            name.setText("");
        }


        msg.setText(arr.get(position).getMsg());

        // The icon shows the action available: follow when this profile is not yet followed,
        // unfollow when it is.
        if (!arr.get(position).isFollowedBy()) {
            btn1.setBackgroundResource(R.drawable.ic_follow);
        }else {
            btn1.setBackgroundResource(R.drawable.ic_unfollow);
        }





        // Hides the follow button on the current user's own row, matched by id ignoring case;
        // INVISIBLE still reserves the button's space.
        if((AppPreference.getInstance(cxt).getUserID()).equalsIgnoreCase(arr.get(position).getId())){
            btn1.setVisibility(View.INVISIBLE);
        }else {
            btn1.setVisibility(View.VISIBLE);
        }


        ImageView avatar = (ImageView) row.findViewById(R.id.imageView1111);
        // Loads the avatar centre-cropped with rounded corners and scaled to 200 by 200, with the
        // profile icon shown while loading and on error; DiskCacheStrategy.ALL keeps both the
        // downloaded data and the transformed image on disk.
        Glide.with(cxt.getApplicationContext()).load(url)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(300))
                )
                .placeholder(R.drawable.profile_iconn)
                .error(R.drawable.profile_iconn)
                .override(200,200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatar);



        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The captured final position ties the click to this row's profile, and urlIndex
                // is reset so httpPost sends the follower request.
                strplayerId = arr.get(position).getId();

                urlIndex = 0;
                APIAccess.fetchData(FundingAdapter.this, cxt, (Activity) cxt);
            }
        });


        // The position is kept in the tag and read back on click, so the dialog uses the index
        // from the row's latest binding.
        btn2.setTag(position);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = Integer.parseInt(view.getTag().toString());
                showDialog(arr.get(pos));
            }
        });



        row.setTag(position);

        // Inside FavMyProfileActivity no row click listener is set and the follow button is
        // removed with GONE, overriding the visibility chosen above.
        if(!(cxt instanceof FavMyProfileActivity) ) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    AnalyticsTrackers.trackApplicationEvent(
                            mActivity,
                            "project_profile_screen",
                            "clicked on profile",
                            "clicked on profile to look into team profile..id.=" + arr.get(Integer.parseInt(view.getTag().toString())).getId(),
                            0);

                    // ProfilePageFunding receives the funding flag, the player type as
                    // subProfileType and the profile id, all looked up by the index held in the
                    // row tag.
                    Intent in = new Intent(cxt, ProfilePageFunding.class);
                    in.putExtra("isFunding",true);
                    in.putExtra("subProfileType",arr.get(Integer.parseInt(view.getTag().toString())).getPlayerType());
                    in.putExtra("profileId", arr.get(Integer.parseInt(view.getTag().toString())).getId());

                    cxt.startActivity(in);



                }
            });
        }else{
            btn1.setVisibility(View.GONE);
        }



        return row;
    }

    private void initialiseNormalVariable() {
        this.context = this.cxt;
        mAppPreference = AppPreference.getInstance(context);
    }

    /**
     * Invoked through the HttpNetworkBase callback handed to fetchData; it rebuilds reqEntity from
     * strplayerId and the stored user id, logs an analytics event and returns the raw response
     * text from APIAccess.openConnection.
     */
    @Override
    public String httpPost() {
        String response = "";
        if (urlIndex == 0) {
            addFollowerParam();

            AnalyticsTrackers.trackApplicationEvent(mActivity, "player_screen", "clicked on follow button", "clicked on follow button..player_id.=" + strplayerId, 0);

            response = APIAccess.openConnection("https://app-backend.example/api/addfollower", reqEntity, context);
        } else {
            addPeopleParam();

            AnalyticsTrackers.trackApplicationEvent(mActivity, "player_screen", "clicked on unfollow button", "clicked on un follow button...player_id.=" + strplayerId, 0);

            response = APIAccess.openConnection("https://app-backend.example/api/addpeople", reqEntity, context);
        }
        return response;
    }


    /**
     * An empty response returns "" without parsing. Otherwise the body is read as a
     * GenericWrapper: code "200" with urlIndex 0 toggles the matching rows, code "200" with any
     * other urlIndex finishes the hosting activity, and any other code shows the server message in
     * a toast.
     */
    @Override
    public String httpAfterPost(String response) {
        if (TextUtils.isEmpty(response)){
            return "";
        }else {
            GenericWrapper mWrapper = new Gson().fromJson(response, GenericWrapper.class);

            // The response code is compared as text, ignoring case.
            if (mWrapper.getResponseCode().equalsIgnoreCase("200")) {
                if (urlIndex == 0) {

                    update();
                }else {
                    ((Activity)context).finish();
                }

            } else {
                Toast.makeText(context, mWrapper.getResponseMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return null;


    }

    /**
     * Builds a fresh multipart body with the user id, the target as followingId and requestType
     * "android"; if building fails, the exception is printed and reqEntity keeps its previous
     * value.
     */
    public void addFollowerParam() {
        try {
            StringBody userId = new StringBody(mAppPreference.getUserID());
            StringBody followingId = new StringBody(strplayerId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("followingId", followingId);
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as addFollowerParam, but sends the target as peopleId.
     */
    public void addPeopleParam() {
        try {
            StringBody userId = new StringBody(mAppPreference.getUserID());
            StringBody peopleId = new StringBody(strplayerId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("peopleId", peopleId);
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Toggles the follow flag of every entry whose id matches strplayerId ignoring case, so
     * duplicate entries of one profile all change, then redraws so getView picks up the new icon.
     */
    private void update() {
        for (int i = 0; i < arr.size(); i++) {
            if (strplayerId.equalsIgnoreCase(arr.get(i).getId())) {
                arr.get(i).setFollowedBy(!arr.get(i).isFollowedBy());
            }

        }
        notifyDataSetChanged();
    }


    /**
     * Shows a bottom sheet with one entry, follow or unfollow to match the profile's current
     * state; a Resources.NotFoundException from the string or dimension lookups is printed and no
     * dialog appears.
     */
    private void showDialog(final SearchData data) {

        int contentHolderPadding = 0;


        try {

            ArrayList<ProfileContactListItems> FavMenuItems = new ArrayList<>();

            if(!data.isFollowedBy())
                FavMenuItems.add(new ProfileContactListItems(R.drawable.ic_follow, context.getString(R.string.follow_text), context.getString(R.string.follow_project_desc), "", false));
            else
                FavMenuItems.add(new ProfileContactListItems(R.drawable.ic_unfollow, context.getString(R.string.un_follow_text), context.getString(R.string.unfollow_project_desc), "", false));

            final ProfileContactsAdapter adapter = new ProfileContactsAdapter(context, FavMenuItems);
            // The same margin is used as padding on all four sides of the sheet.
            contentHolderPadding = (int) context.getResources().getDimension(R.dimen.margin_8);
            DialogPlus dialog = DialogPlus.newDialog(context)
                    .setContentHolder(new ListHolder())
                    .setAdapter(adapter)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            dialog.dismiss();

                            // The menu holds a single item, so position 0 is that entry; it starts
                            // the same request as the follow button.
                            if (position == 0){

                                strplayerId = data.getId();

                                urlIndex = 0;


                                APIAccess.fetchData(FundingAdapter.this, cxt, (Activity) cxt);
                            }

                        }
                    })
                    .setGravity(Gravity.BOTTOM)
                    .setExpanded(false)
                    .setCancelable(true)
                    .setPadding(contentHolderPadding, contentHolderPadding, contentHolderPadding, contentHolderPadding)
                    .create();


            dialog.show();



        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }





}
