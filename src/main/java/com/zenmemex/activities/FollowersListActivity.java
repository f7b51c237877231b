/*
 * Lists the followers of the profile given by the "profileId" extra, one page at a time. onCreate
 * starts the first load through APIAccess, which calls back into httpPost to build and send a
 * multipart request and then into httpAfterPost to parse the reply into followersList. The first
 * non-empty page attaches the adapter and switches isPaging on. After that, reaching the end of
 * the list while scrolling fetches the next page through loadNextRecord and serverHit.
 * isRequestOngoing keeps requests from overlapping, and isLast stops loading once a page comes
 * back empty.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.datamodels.followersdata.FollowersData;
import com.zenmemex.datamodels.followersdata.FollowersWrapper;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * This is followers List screen.<br>
 * <b><i>Description:</i></b><br>
 * Fetches followers from web service and display them in list.
 */
public class FollowersListActivity extends BaseActivityLight implements HttpNetworkBase, AbsListView.OnScrollListener {

    private static final String TAG = FollowersListActivity.class.getSimpleName();
    /**
     * Selects which request httpPost and httpAfterPost handle; only the value 0 is ever used, and
     * it never changes.
     */
    int UrlIndex = 0;
    private Context context;
    private Activity activity;
    private ListView followersListView;
    private TextView emptyTextView;


    /**
     * Set before each request and cleared when its response is handled. loadNextRecord also sets
     * it once isLast is reached, which stops further scroll-triggered loads.
     */
    private boolean isRequestOngoing;
    /**
     * Together with the next two fields, these hold the latest values from onScroll, which
     * onScrollStateChanged compares to detect the end of the list.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Becomes true when a page returns zero followers; from then on loadNextRecord only shows a
     * toast.
     */
    private boolean isLast;

    private MultipartEntity reqEntity;

    private String strUserID;

    private FollowersListAdapter adapter;
    /**
     * Shared with the adapter, which reads rows straight from it, so appending followed by
     * notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<FollowersData> followersList = new ArrayList<FollowersData>();
    private String friendUserID;
    private ProgressBar mProgressFooter;
    /**
     * Page to request next; it starts at 1 and goes up by one after each non-empty page. Example:
     * page 1 returns 10 rows, pageNo becomes 2, and the next scroll load sends pno=2.
     */
    private int pageNo = 1;
    /**
     * False until the first page is shown. It decides whether a response attaches the adapter or
     * refreshes the existing one, and which APIAccess call serverHit uses.
     */
    private boolean isPaging;

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in onSaveInstanceState(Bundle). <b>
     *                           Note: Otherwise it is null.</b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers_list);
        context = this;
        activity = this;
        // This id is sent to the server as the "userId" part.
        strUserID = getIntent().getStringExtra("profileId");
        followersListView = (ListView) findViewById(R.id.listFollowersList);
        emptyTextView = (TextView) findViewById(android.R.id.empty);
        mProgressFooter = (ProgressBar) findViewById(R.id.progressBarFooter);
        followersListView.setEmptyView(emptyTextView);
        followersListView.setOnScrollListener(this);

        addBackButton(getResources().getString(R.string.followers_text));

        UrlIndex = 0;
        // Not yet attached to the list; httpAfterPost sets a fresh adapter once the first page has
        // rows.
        adapter = new FollowersListAdapter();
        AnalyticsTrackers.trackScreen(activity, "Followers_List", "Followers profiles");
        // Starts the first page load; the data arrives through httpPost and httpAfterPost.
        APIAccess.fetchData(this, context, this);
    }

    /**
     * Builds the multipart parameters used to request the followers list.
     */
    private void getFollowersListParam() {
        // Rebuilt on every request so the "pno" part carries the current pageNo. If building
        // fails, the error is printed and reqEntity keeps its previous value.
        try {
            StringBody userId = new StringBody(strUserID);
            StringBody strRequestType = new StringBody("android");
            StringBody pageNumber = new StringBody(String.valueOf(pageNo));
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("pno", pageNumber);
            reqEntity.addPart("requestType", strRequestType);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Hit the Webservice to get the followers list using multipart
     *
     * @return the raw JSON response
     */
    @Override
    public String httpPost() {

        String JSON_DATA = "";
        // Only the followers request is defined; for any other index, an empty string is returned
        // without contacting the server.
        if (UrlIndex == 0) {
            getFollowersListParam();
            String strUrl = "https://app-server.example/api/followers";
            JSON_DATA = APIAccess.openConnection(strUrl, reqEntity, context);
        }
        return JSON_DATA;
    }


    /**
     * After getting response performing JSon parsing .
     *
     * @param response JSon response
     * @return "" when nothing could be shown, otherwise null
     */
    @Override
    public String httpAfterPost(String response) {

        if (UrlIndex == 0) {
            // Cleared before the status check, so a failed or non-200 reply does not block later
            // scroll loads.
            isRequestOngoing = false;
            if (mProgressFooter != null)
                mProgressFooter.setVisibility(View.GONE);
            int iStatusCode = ZenmemexParse.jsonStatus(response);
            if (iStatusCode == 200) {
                ArrayList<FollowersData> tempArrFollowersData;
                Gson gson = new Gson();
                // A reply that Gson cannot map returns "" and leaves the list and page number
                // unchanged.
                try {
                    FollowersWrapper followersData = gson.fromJson(response, FollowersWrapper.class);
                    tempArrFollowersData = followersData.getData();
                } catch (Exception e) {
                    return "";
                }
                // New rows are appended before either branch runs, so both first and later pages
                // accumulate in the same list.
                followersList.addAll(tempArrFollowersData);

                if (isPaging) {
                    adapter.notifyDataSetChanged();
                    // An empty page marks the end of the data; any other page advances pageNo for
                    // the next request.
                    if (tempArrFollowersData.size() == 0) {
                        isLast = true;
                    } else {
                        pageNo++;
                    }
                    mProgressFooter.setVisibility(View.GONE);
                } else {
                    // First load: rows present means the adapter is attached and the page counter
                    // advanced; an empty result returns "" and isPaging stays false.
                    if (followersList != null && !followersList.isEmpty()) {
                        adapter = new FollowersListAdapter();
                        pageNo++;
                        followersListView.setAdapter(adapter);

                        if (tempArrFollowersData.size() == 0) {
                            isLast = true;
                        }
                        // From here on, responses take the paging branch, which refreshes the
                        // existing adapter instead of replacing it.
                        isPaging = true;
                        return null;
                    } else {
                        return "";
                    }
                }
            }
        }
        return null;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Stored only; the end-of-list check happens in onScrollStateChanged.
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // True when the last item is on screen. Example: first 12, visible 8, total 20 means the
        // end is reached. An empty list (0 + 0 == 0) also passes.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (!isRequestOngoing) {
                loadNextRecord();
                // Moves the selection to the last row right after requesting more, keeping the
                // footer spinner in view.
                scrollListViewToBottom();
            }
        }
    }

    public void loadNextRecord() {
        // When offline, only a toast is shown and no request or state change happens.
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isLast == true) {
            // Setting the in-flight flag here makes onScrollStateChanged skip later calls, so the
            // "no record" toast appears only once.
            isRequestOngoing = true;
            Toast.makeText(context, getResources().getString(R.string
                    .no_record_found), Toast.LENGTH_SHORT).show();
            return;
        }

        // After the first page, fetchPagingData is used and the footer spinner is shown; before
        // it, a background fetch runs with the spinner hidden.
        if (isPaging == true) {
            serverHit(false);
            mProgressFooter.setVisibility(View.VISIBLE);
        } else {
            serverHit(true);
            if(mProgressFooter!=null)
            mProgressFooter.setVisibility(View.GONE);
        }
    }

    private void scrollListViewToBottom() {
        followersListView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the selection runs after the list has laid out the rows just added.
                followersListView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    /***
     * This function is used to do the serverHit
     *
     * @param isRefresh true if its fetching a new data.
     */

    public void serverHit(boolean isRefresh) {
        // Drops the call while another request is still in flight.
        if (isRequestOngoing) {
            return;
        }
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, getResources().getString
                    (R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both paths set the in-flight flag before dispatching; only httpAfterPost clears it.
        if (isRefresh) {

            isRequestOngoing = true;

            APIAccess.fetchDataInBackground(this, context);
        } else {
            isRequestOngoing = true;
            APIAccess.fetchPagingData(this, context, activity, true);
        }
    }


    /**
     * This adapter is used to set required followers List.
     */
    class FollowersListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return followersList.size();
        }

        @Override
        public Object getItem(int position) {
            return followersList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // Reuses recycled row views; every field and the click listener are rebound on each
            // call, so no stale data carries over.
            if (view == null) {
                view = View.inflate(context, R.layout.followers_row_item, null);
            }
            TextView textViewName = (TextView) view.findViewById(R.id.textViewName);
            TextView followersMsg = (TextView) view.findViewById(R.id.followersMsg);
            ImageButton btnUnFollow = (ImageButton) view.findViewById(R.id.btnUnFollow);
            textViewName.setText(getName(followersList.get(position)));
            // The thumbnail is centre-cropped, then its corners are rounded, and it is decoded at
            // 200x200. profile_iconn is shown while loading and on failure.
            Glide.with(context.getApplicationContext())
                    .load(followersList.get(position).getFollowerThumbnailUrl())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(),
                                    new RoundedCorners(300)))
                    .placeholder(R.drawable.profile_iconn)
                    .error(R.drawable.profile_iconn)
                    .override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view.findViewById(R.id.imageViewProfile));


            // Replaced on every bind, so a recycled view opens the profile for its current
            // position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilityMethods.openProfile(context, followersList.get(position).getUserId(),
                            followersList.get(position).getUserType(),
                            followersList.get(position).getPlayerType());

                }
            });
            return view;
        }
    }

    /**
     * Get user's complete name.
     *
     * @param friendProfileData User's Profile data
     * @return user's name
     */
    private String getName(FollowersData friendProfileData) {

        String userName = "";

        // Name precedence: the alias first, then the follower's name, then the username. Example:
        // empty alias and empty name give the username.
        if (TextUtils.isEmpty(friendProfileData.getAlias())) {
            if (TextUtils.isEmpty(friendProfileData.getFollowerName())) {
                userName = friendProfileData.getFollowerUsername();
            } else {
                userName = friendProfileData.getFollowerName();
            }
        } else {
            userName = friendProfileData.getAlias();
        }

        return userName;
    }
}
