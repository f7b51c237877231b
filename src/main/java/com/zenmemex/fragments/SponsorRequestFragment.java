/*
 * Shows a sectioned list of the signed-in user's pending sponsor requests, followed by the
 * sponsors already on their profile. Loading is a two-step chain. reset starts a profile request.
 * On a 200 status, httpAfterPost parses the Profile and starts the sponsor-request call. The
 * second httpAfterPost merges both results into one adapter. The shared field urlIndex tells
 * httpPost which endpoint and multipart body to use, and tells httpAfterPost how to read the
 * reply, so it is set before each fetch. Loading is started from reset; the scroll callbacks take
 * no action.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.SponsorRequestAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.Section;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.FavouratePlayer;
import com.zenmemex.wrapper.PlayerSponsors;
import com.zenmemex.wrapper.Profile;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Lists the user's sponsor requests followed by the current sponsors.
 */
public class SponsorRequestFragment extends BaseFragment implements HttpNetworkBase, AbsListView.OnScrollListener {
    AppPreference mAppPreference;
    /**
     * CustomWidget
     */
    private ListView list;
    private View mFooterView;
    /**
     * request type variable
     */
    private int urlIndex = 0;//request Type flag

    /**
     * Context variable
     */
    private Context context;
    private String strUserID;
    private MultipartEntity reqEntity;
    /**
     * Paging Variable
     */
    private int ppno = 1;
    private boolean isPaging;
    private int visibleItemCount = -1;
    private int firstVisibleItem = -1;
    private int totalItemCount = -1;
    /**
     * Set to true when a fetch starts; serverHit returns early while it is true. Only reset sets
     * it back to false.
     */
    private boolean isRequestOngoing;
    private boolean isSearch;

    /**
     * Mixed rows for the adapter: Section headers and FavouratePlayer entries, so FavouratePlayer
     * must be an Item. The list is cleared and rebuilt on each sponsor-request reply.
     */
    private ArrayList<Item> dataArrayList = new ArrayList<>();

    /**
     * Filled by the profile reply (urlIndex 0). Its sponsors are read when the sponsor-request
     * reply arrives, so that reply depends on this having been set first.
     */
    private Profile profile;
    View view;
    /**
     * Comes from the "profileId" fragment argument and is sent only by postData. value() sends the
     * user's own id as profileId instead.
     */
    private String profileId = "";
    private SponsorRequestAdapter adapter;

    // Tells the parent whether the list can still scroll in the given direction
    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false before onCreateView has assigned the list, so the parent never scrolls
        // into a missing view.
        return list != null && list.canScrollVertically(direction);
    }

    /**
     * Context and preferences must be initialised before the user id is read and before the footer
     * is inflated with that context. reset then replaces the footer and starts loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_common_friend, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays an empty string when there are no arguments. If the bundle exists but has no
            // such key, getString returns null.
            profileId = bundle.getString("profileId");

        }
        initialiseNormalVariable();

        strUserID = mAppPreference.getUserID();
        urlIndex = 0;

        list = (ListView) view.findViewById(R.id.searchList);
        mFooterView = LayoutInflater.from(context)
                .inflate(R.layout.e_footer_listview, null);
        list.setOnScrollListener(this);

        reset(getActivity());

        return view;
    }


    private void initialiseNormalVariable() {
        context = getActivity();
        mAppPreference = AppPreference.getInstance(context);
    }

    /**
     * Builds the body for the sponsor-request endpoint: userId and requestType only, with no page
     * number.
     */
    public void paramValues() {
        try {
            StringBody u = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody r = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(context).getUserID()));
            reqEntity.addPart("requestType", r);
        } catch (Exception e) {
            Log.d("SponsorRequestFragment", "Err: " + e);

        }
    }


    /**
     * Get Param Value
     */
    public void value() {
        // Builds the profile request body: userId, profileId (also the user's own id), the current
        // page number and requestType. A new entity is created each call, so nothing carries over
        // from earlier requests.
        try {
            StringBody u = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody r = new StringBody("android");
            StringBody n = new StringBody("" + ppno);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", u);
            reqEntity.addPart("profileId", new StringBody(AppPreference.getInstance(context).getUserID()));
            reqEntity.addPart("pno", n);
            reqEntity.addPart("requestType", r);
        } catch (Exception e) {
            Log.d("SponsorRequestFragment", "Err: " + e);

        }
    }

    /**
     * Runs through APIAccess. urlIndex 0 fetches the profile and 1 fetches sponsor requests; any
     * other value returns an empty string without a network call.
     */
    @Override
    public String httpPost() {
        String res = "";

        //get the user's profile
        if (urlIndex == 0) {

            value();
            res = APIAccess.openConnection("http://backend.example/api/getuserprofile", reqEntity, context);
        }
        //get the user's sponsor requests
        else if (urlIndex == 1) {
            paramValues();
            res = APIAccess.openConnection("http://backend.example/api/sponserrequests", reqEntity, context);
        }

        return res;
    }

    /**
     * Builds a body whose profileId is the id passed in the fragment arguments, not the signed-in
     * user's id.
     */
    public void postData() {

        try {
            StringBody u = new StringBody(strUserID);
            StringBody r = new StringBody("android");
            StringBody p = new StringBody(profileId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", u);
            reqEntity.addPart("profileId", p);
            reqEntity.addPart("requestType", r);
        } catch (Exception e) {
            Log.d("SponsorRequestFragment", "Err: " + e);
        }
    }

    /**
     * Get Data after request successfully placed to server
     *
     * @param response : server response.
     * @return the response, or an empty string if it could not be used
     */

    @Override
    public String httpAfterPost(String response) {
        // A null response is returned unchanged and nothing else happens.
        if (response != null) {
            if (urlIndex == 0) {
                // On a non-200 status, the server's error message is toasted and the chain stops,
                // so the sponsor-request call is never made.
                if (ZenmemexParse.jsonStatus(response) == 200) {
                    Gson gson = new Gson();
                    try {
                        profile = gson.fromJson(response, Profile.class);
                    } catch (Exception e) {
                        return "";
                    }

                    // profile loaded, now fetch the sponsor requests
                    urlIndex = 1;
                    // Starts the second request from inside the first reply. urlIndex is already
                    // 1, so httpPost chooses the sponsor-request endpoint.
                    serverFriendReqHit();

                } else {
                    String msg = ZenmemexParse.jsonErrorMessage(response);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    return "";
                }

            } else {
                ArrayList<FavouratePlayer> friendlist = ZenmemexParse
                        .parseFavouratePlayer(response);
                dataArrayList.clear();

                // The request header is added only when at least one request came back. For
                // example, 2 requests and 3 sponsors give 7 rows: header, 2 requests, header, 3
                // sponsors.
                if (friendlist != null && friendlist.size() != 0) {
                    dataArrayList.add(new Section(getResources().getString(R.string.sponsor_request)));
                    for (int i = 0; i < friendlist.size(); i++) {
                        FavouratePlayer f = friendlist.get(i);
                        // Flags each row as a pending request, as opposed to the sponsor rows
                        // added below.
                        f.isRequests = true;

                    }
                    dataArrayList.addAll(friendlist);

                }
                if (profile.getData() != null) {
                    ArrayList<FavouratePlayer> favouratePlayers = new ArrayList<>();
                    if (profile.getData().getPlayerSponsors() != null && profile.getData().getPlayerSponsors().size() != 0) {
                        dataArrayList.add(new Section(getResources().getString(R.string.sponsors_text)));
                        for (PlayerSponsors sponsors : profile.getData().getPlayerSponsors()) {
                            FavouratePlayer player = new FavouratePlayer();
                            // Each PlayerSponsors entry is copied field by field into a new
                            // FavouratePlayer so both sections share one row type. The sponsor id
                            // goes into the favourite id.
                            player.setFavourateId(sponsors.getSponsorId());
                            player.setUserId(sponsors.getUserId());
                            player.setAlias(sponsors.getAlias());
                            player.setUserType(sponsors.getUserType());
                            player.setUserName(sponsors.getUserName());
                            player.setFullName(sponsors.getFullName());
                            player.setThumbnail_url(sponsors.getThumbnail_url());
                            favouratePlayers.add(player);
                        }
                        dataArrayList.addAll(favouratePlayers);
                    }
                }

                // A new adapter is built on every reply instead of notifying the old one.
                adapter = new SponsorRequestAdapter(context, dataArrayList, this);

                list.setAdapter(adapter);
            }
        }

        return
                response;
    }


    /**
     * Sends the request, either with a progress loader
     * or as a paging request
     */
    public void serverHit(boolean isProgressLoader) {
        // The first-page path uses fetchData and the paging path uses fetchPagingData. Both set
        // the in-flight flag first. context is cast to Activity, which holds because reset stores
        // the Activity.
        if (isRequestOngoing)
            return;
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (isProgressLoader) {
            isRequestOngoing = true;
            APIAccess.fetchData(this, context,
                    (Activity) context);
            return;
        }
        isRequestOngoing = true;
        APIAccess.fetchPagingData(this, context,
                (Activity) context, true);

    }

    public void serverFriendReqHit() {
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Forces the sponsor-request endpoint even if called from elsewhere. This path skips the
        // in-flight check that serverHit has.
        urlIndex = 1;
        APIAccess.fetchDataInBackground(this, context);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    /**
     * Picks one of three paths: no more records (remove the footer and toast), next page (show the
     * footer), or first load (hide the footer). isSearch is never set to true here, so that early
     * return does not fire.
     */
    private void loadNextRecord() {
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (isSearch) {
            return;
        }
        /**
         * Check available record is last or not
         * if not then call paging
         */
        if (isLast == true) {
            // Call when last record is available
            isRequestOngoing = true;
            // Removing the footer and nulling it lets both later footer branches skip safely.
            if (mFooterView != null) {
                list.removeFooterView(mFooterView);
                mFooterView = null;
            }
            Toast.makeText(context, getResources().getString(R.string.no_record_found),
                    Toast.LENGTH_SHORT).show();
        } else if (isPaging) {
            // request the next page
            serverHit(false);
            if (mFooterView != null) {
                list.addFooterView(mFooterView);
                mFooterView.setVisibility(View.VISIBLE);
            }
        } else {
            // call for first time
            serverHit(true);
            if (mFooterView != null) {
                mFooterView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isLast;

    /**
     * Restores all paging state to page one with the profile request (urlIndex 0), then loads at
     * once. Exceptions are printed, not rethrown, so a failure leaves the list empty.
     */
    public void reset(Activity context) {
        try {
            ppno = 1;
            this.context = context;
            visibleItemCount = -1;
            firstVisibleItem = -1;
            totalItemCount = -1;
            isRequestOngoing = false;
            isPaging = false;
            isLast = false;
            // Replaces the footer inflated in onCreateView with a fresh hidden one tied to the
            // given activity.
            mFooterView = LayoutInflater.from(this.context)
                    .inflate(R.layout.e_footer_listview, null);
            mFooterView.setVisibility(View.GONE);
            adapter = null;
            isSearch = false;
            urlIndex = 0;
            loadNextRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
