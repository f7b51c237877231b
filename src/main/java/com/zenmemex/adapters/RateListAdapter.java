/*
 * Shows sponsored favorites as a row of round thumbnails, each labeled with its ppc value, and
 * turns a tap into two actions: a background post of sponsor stats and the opening of the matching
 * profile screen. A tap builds the request body with getSponsoredStatsParam and stores it in
 * reqEntity, then hands this adapter to APIAccess as its HttpNetworkBase. This adapter's httpPost
 * sends that stored body, and httpAfterPost reads the reply and may show a toast. openProfile
 * picks the screen class and extras from the tapped item's user type.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class RateListAdapter extends RecyclerView.Adapter<RateListAdapter.ViewHolder> implements HttpNetworkBase {
    private static final String TAG = RateListAdapter.class.getSimpleName();
    private Context context;
    /**
     * Request body for the next httpPost; each tap overwrites it, so it holds the body for the
     * item tapped last.
     */
    private MultipartEntity reqEntity;
    /**
     * Stored by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    private List<SponsorsFavoriteData> selectedUserList;

    public RateListAdapter(Context context, List<SponsorsFavoriteData> sponsorsFavoriteList) {
        this.context = context;
        this.selectedUserList = sponsorsFavoriteList;
    }

    @Override
    public RateListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rate_layout, null);

        return new RateListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SponsorsFavoriteData sponsorsFavoriteData = selectedUserList.get(position);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The thumbnail is forced to a square, sponsor_fav_circle_size on each side, with a dim_10
        // gap on its right; getDimension returns pixels as a float, which is cast down here.
        int size = (int) context.getResources().getDimension(R.dimen.sponsor_fav_circle_size);
        int right = (int) context.getResources().getDimension(R.dimen.dim_10);


        layoutParams.width = size;
        layoutParams.height = size;
        layoutParams.setMargins(0, 0, right, 0);
        holder.img.setLayoutParams(layoutParams);

        try {
            RequestOptions requestOptions = new RequestOptions();
            // Shows circle_grey while loading and on failure, center-crops, rounds the corners
            // with a 50-pixel radius, scales to 40 by 40 pixels, and lets Glide choose what to
            // cache on disk.
            Glide.with(context.getApplicationContext())
                    .load(sponsorsFavoriteData.getThumbnail_url()).
                    placeholder(R.drawable.circle_grey)
                    .error(R.drawable.circle_grey)
                    .apply(requestOptions.transform(new CenterCrop(), new RoundedCorners(50))).override(40, 40)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.img);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reqEntity must be set before the fetch starts, because httpPost reads the field
                // rather than taking the body as an argument.
                reqEntity = getSponsoredStatsParam(sponsorsFavoriteData);
                APIAccess.fetchDataInBackground(RateListAdapter.this, context);
                // The profile opens right away; it does not wait for the stats post or its reply.
                openProfile(sponsorsFavoriteData.getUserId(), sponsorsFavoriteData.getUserType(), sponsorsFavoriteData.getPlayerType());
            }
        });

        // Puts a space and a dollar sign before the ppc value, so a ppc of 0.50 reads " $0.50".
        holder.name.setText(" $" + sponsorsFavoriteData.getPpc());
    }

    /**
     * Starts a profile activity chosen by userType, compared without regard to case, and passes
     * profileId, subProfileType and one boolean extra naming the kind of profile.
     */
    public void openProfile(String userID, String userType, String playerType) {
        // An empty or null type opens nothing, even for the signed-in user's own id, because this
        // check comes before the own-profile check.
        if (TextUtils.isEmpty(userType))
            return;

        // The signed-in user's own id wins over the type: whatever the type, ProfilePage opens
        // with isMyProfile.
        if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(userID)) {// open my profile
            Intent openProfile = new Intent(context, ProfilePage.class);
            openProfile.putExtra("isMyProfile", true);
            openProfile.putExtra("subProfileType", playerType);
            openProfile.putExtra("profileId", userID);
            context.startActivity(openProfile);
        } else {

            // Only user, leagues, nonprofit and project get their own screen classes; player,
            // brand, team and company reuse ProfilePage and differ only in the boolean extra, with
            // company sending isTeam just as team does.
            if (userType.equalsIgnoreCase("user")) {
                Intent openProfile = new Intent(context, ProfilePageFanTemp.class);
                openProfile.putExtra("isFan", true);
                openProfile.putExtra("subProfileType", playerType);
                openProfile.putExtra("profileId", userID);
                context.startActivity(openProfile);
            } else if (userType.equalsIgnoreCase("player")) {
                Intent openProfile = new Intent(context, ProfilePage.class);
                openProfile.putExtra("isFromPlayer", true);
                openProfile.putExtra("subProfileType", playerType);
                openProfile.putExtra("profileId", userID);
                context.startActivity(openProfile);
            } else if (userType.equalsIgnoreCase("brand")) {
                Intent openProfile = new Intent(context, ProfilePage.class);
                openProfile.putExtra("isBrand", true);
                openProfile.putExtra("subProfileType", playerType);
                openProfile.putExtra("profileId", userID);
                context.startActivity(openProfile);
            } else if (userType.equalsIgnoreCase("team")) {
                Intent openProfile = new Intent(context, ProfilePage.class);
                openProfile.putExtra("isTeam", true);
                openProfile.putExtra("subProfileType", playerType);
                openProfile.putExtra("profileId", userID);
                context.startActivity(openProfile);
            } else if (userType.equalsIgnoreCase("leagues")) {
                Intent openProfile = new Intent(context, ProfilePageLeague.class);
                openProfile.putExtra("isLeague", true);
                openProfile.putExtra("subProfileType", playerType);
                openProfile.putExtra("profileId", userID);
                context.startActivity(openProfile);
            } else if (userType.equalsIgnoreCase("nonprofit")) {
                Intent openProfile = new Intent(context, ProfilePageNonProfitTemp.class);
                openProfile.putExtra("isNonProfit", true);
                openProfile.putExtra("subProfileType", playerType);
                openProfile.putExtra("profileId", userID);
                context.startActivity(openProfile);
            } else if (userType.equalsIgnoreCase("project")) {
                Intent openProfile = new Intent(context, ProfilePageProject.class);
                openProfile.putExtra("isProject", true);
                openProfile.putExtra("subProfileType", playerType);
                openProfile.putExtra("profileId", userID);
                context.startActivity(openProfile);
            } else if (userType.equalsIgnoreCase("company")) {
                Intent openProfile = new Intent(context, ProfilePage.class);
                openProfile.putExtra("isTeam", true);
                openProfile.putExtra("subProfileType", playerType);
                openProfile.putExtra("profileId", userID);
                context.startActivity(openProfile);
            } else {
                // any other type opens as press profile
                Intent openProfile = new Intent(context, ProfilePage.class);
                openProfile.putExtra("isPress", true);
                openProfile.putExtra("subProfileType", playerType);
                openProfile.putExtra("profileId", userID);
                context.startActivity(openProfile);
            }
        }
    }

    /**
     * Builds the stats body from six text parts: the signed-in user id, the fixed type feed, the
     * item's user, sponsor and campaign ids, and the fixed requestType android. Part names go to
     * the server exactly as spelled here, so renaming one changes the request.
     */
    public MultipartEntity getSponsoredStatsParam(SponsorsFavoriteData sponsorsFavoriteData) {
        MultipartEntity multiPartEntity = new MultipartEntity();
        try {

            System.out.println("Sponsors Data: User Id:" + AppPreference.getInstance(context).getUserID() + "\nType:feed\nProfile Id:" + sponsorsFavoriteData.getUserId() + "\nSponsor Id:" + sponsorsFavoriteData.getSponsorId() + "\nCampaign Id:" + sponsorsFavoriteData.getCampaignId() + "\n");

            String userId = AppPreference.getInstance(context).getUserID();
            multiPartEntity.addPart("userId",
                    new StringBody(userId));
            multiPartEntity.addPart("type",
                    new StringBody("feed"));
            multiPartEntity.addPart("profileId",
                    new StringBody(sponsorsFavoriteData.getUserId()));
            multiPartEntity.addPart("sponserId",
                    new StringBody(sponsorsFavoriteData.getSponsorId()));
            multiPartEntity.addPart("campignId",
                    new StringBody(sponsorsFavoriteData.getCampaignId()));
            multiPartEntity.addPart("requestType",
                    new StringBody("android"));


        } catch (Exception ex) {
            // If building any part throws, the error is logged and the entity is still returned,
            // holding only the parts added before the failure.
            Log.e(TAG, "err" + ex);
        }
        return multiPartEntity;
    }

    @Override
    public int getItemCount() {
        return selectedUserList.size();
    }

    @Override
    public String httpPost() {
        Log.i(TAG, "Sponsors Stats");
        // Posts whatever reqEntity holds at the moment of the call and returns the raw response
        // text.
        String response = APIAccess.openConnection("http://backend.example/api/sponserstats", reqEntity, context);
        return response;
    }

    @Override
    public String httpAfterPost(String result) {
        Log.i(TAG, "httpAfterPost - Response: " + result);
        if (TextUtils.isEmpty(result))
            return null;

        try {
            Gson gson = new Gson();
            GenericWrapper wrapper = gson.fromJson(result, GenericWrapper.class);
            if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                Log.i(TAG, " Response:" + wrapper.getResponseMessage());
               UtilityMethods.showToast(context,wrapper.getResponseMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Holds the price label and the thumbnail of one row, looked up once for each inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView img;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }
}
