/*
 * Loads the user's sponsor list by two requests in turn, the user's own profile and then the
 * sponsor requests. The first answer is kept as profile, urlIndex moves to 1 and serverHit starts
 * the second. The second answer rebuilds dataArrayList, with the requests under one header and the
 * profile's current sponsors under another, and binds a new SponsorDataAdapter. restart puts both
 * pieces of state back, so each reset runs the two requests again.
 */
package com.zenmemex.fragments;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmemex.R;
import com.zenmemex.adapters.SponsorDataAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.sponsordata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.Section;
import com.zenmemex.wrapper.FavouratePlayer;
import com.zenmemex.wrapper.PlayerSponsors;
import com.zenmemex.wrapper.Profile;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * The connections screen's Sponsors tab: the signed-in user's sponsor requests, then the current
 * sponsors. The profile is loaded first (its sponsors), then the requests. SponsorDataAdapter's
 * accept, reject and remove buttons call reset after each change.
 */
public class FriendSponsorsFragment extends RequestListFragment {

    private static final String TAG = "FriendSponsorsFragment";

    /** 0 loads the profile, 1 the sponsor requests. */
    private int urlIndex;
    /**
     * Built fresh by value for the current step, so value must run before each post.
     */
    private MultipartEntity reqEntity;
    private Profile profile;
    /**
     * The rows handed to SponsorDataAdapter; cleared before each rebuild, so repeated resets never
     * stack old rows.
     */
    private ArrayList<Item> dataArrayList = new ArrayList<>();

    public FriendSponsorsFragment() {
        super(R.string.no_sponsor_yet);
    }

    @Override
    protected void restart() {
        // Forgets the last profile and points the next post at the profile request.
        profile = null;
        urlIndex = 0;
    }

    /**
     * The body always holds userId and requestType; profileId, equal to userId, is added only for
     * the profile step. A failure is only logged, and httpPost then posts whatever reqEntity
     * holds.
     */
    private void value() {
        try {
            String userId = AppPreference.getInstance(context).getUserID();
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(userId));
            if (urlIndex == 0) {
                reqEntity.addPart("profileId", new StringBody(userId));
            }
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    @Override
    public String httpPost() {
        // Runs off the main thread; value first, so the body matches urlIndex.
        value();
        if (urlIndex == 0) {
            return APIAccess.openConnection("https://app.example/api/getuserprofile", reqEntity, context);
        }
        return APIAccess.openConnection("https://app.example/api/sponserrequests", reqEntity, context);
    }

    @Override
    public String httpAfterPost(String response) {
        // answered also clears the base class's in-flight flag; without that the serverHit below
        // would return at once.
        if (!answered(response)) {
            return "";
        }
        if (urlIndex == 0) {
            profile = new Gson().fromJson(response, Profile.class);
            // The index moves before serverHit, so the next httpPost builds and sends the requests
            // call.
            urlIndex = 1;
            serverHit();
            return response;
        }

        dataArrayList.clear();
        ArrayList<FavouratePlayer> requests = ZenmemexParse.parseFavouratePlayer(response);
        // A header appears only over a non-empty group. For example, 2 requests and 3 sponsors
        // give 7 rows (header, 2, header, 3). With none of either the list stays empty and its
        // empty text shows.
        if (!requests.isEmpty()) {
            dataArrayList.add(new Section(context.getString(R.string.sponsor_request)));
            for (FavouratePlayer request : requests) {
                dataArrayList.add(sponsor(request.getFavourateId(), request.getUserId(), request.getUserName(),
                        request.getUserType(), request.getThumbnail_url(), false));
            }
        }
        // Any missing level of the profile answer just leaves out the sponsors group.
        if (profile != null && profile.getData() != null && profile.getData().getPlayerSponsors() != null
                && !profile.getData().getPlayerSponsors().isEmpty()) {
            dataArrayList.add(new Section(context.getString(R.string.sponsors_text)));
            for (PlayerSponsors sponsor : profile.getData().getPlayerSponsors()) {
                dataArrayList.add(sponsor(sponsor.getSponsorId(), sponsor.getUserId(), sponsor.getUserName(),
                        sponsor.getUserType(), sponsor.getThumbnail_url(), true));
            }
        }
        // list is null when reset ran before onCreateView; onCreateView's own reset binds the rows
        // later.
        if (list != null) {
            list.setAdapter(new SponsorDataAdapter(context, dataArrayList, this));
        }
        return response;
    }

    /**
     * One row of SponsorDataAdapter; the model is filled as Gson fills it from the backend's keys.
     */
    private static Data sponsor(String favourateId, String userId, String userName, String userType,
                                String thumbnailUrl, boolean isSponsor) {
        JsonObject row = new JsonObject();
        // For sponsor rows the sponsorId goes under this key, so both kinds of row carry their id
        // in the same field.
        row.addProperty("favourateId", favourateId);
        row.addProperty("userId", userId);
        row.addProperty("userName", userName);
        row.addProperty("userType", userType);
        row.addProperty("thumbnail_url", thumbnailUrl);
        Data data = new Gson().fromJson(row, Data.class);
        // isSponsor is not among the JSON keys, so it is set after parsing: true for current
        // sponsors, false for requests.
        data.isSponsor = isSponsor;
        return data;
    }
}
