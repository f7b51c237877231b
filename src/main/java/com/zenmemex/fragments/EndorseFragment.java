/*
 * Shows a profile's endorsers in a list. On view creation it reads the arguments, resets the
 * paging state and at once requests the list, choosing the project or the user endorse endpoint by
 * the userType argument. httpPost builds the multipart body and posts it; httpAfterPost checks the
 * JSON status, parses the text with Gson into Endorsers and binds an EndorseAdapter. Tapping a row
 * opens the profile screen for that endorser's type, or the own-profile screen when the endorser
 * is the signed-in user. reset drives the request through loadNextRecord and serverHit, and
 * isRequestOngoing keeps a second request from starting while that flag is set.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageChannelTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.adapters.EndorseAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.endorsedata.Endorsers;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class EndorseFragment extends BaseFragment implements HttpNetworkBase, AbsListView.OnScrollListener {

    private final static String TAG = "EndorseFragment";

    private Context mContext;
    private String strUserID,profileId;
    private ListView mEndorseList;
    private EndorseAdapter mEndorseAdapter;

    /**
     * Selects which request httpPost builds and which branch httpAfterPost parses; only 0 is
     * handled, and onCreateView sets it back to 0.
     */
    public int urlIndex = 0;

    private String userType;
    private boolean isMyProfile;
    private Endorsers mEndorsers;
    private MultipartEntity reqEntity;
    private View mFooterView, view;
    private AppPreference mAppPreference;

    /**
     * isPaging picks fetchPagingData over fetchData, isRequestOngoing blocks further server hits,
     * and isLast makes loadNextRecord drop the footer and show a no-records toast.
     */
    private boolean isPaging = false;
    private boolean isRequestOngoing;
    private boolean isLast = false;
    boolean isSearch;
    /**
     * reset puts all three back to -1.
     */
    private int visibleItemCount = -1, firstVisibleItem = -1, totalItemCount = -1;


    @Override
    public boolean canScrollVertically(int direction) {
        // A non-null view shows that onCreateView has run; the list is looked up later in that
        // same method.
        return view != null && mEndorseList.canScrollVertically(direction);
    }

    public EndorseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        mContext = getActivity();
        view = inflater.inflate(R.layout.f_common_friend, container, false);

        // userType must equal "project" or "user", ignoring case, for httpPost to send anything;
        // any other value yields an empty result string.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            userType = mBundle.getString("userType");
            isMyProfile = mBundle.getBoolean("isMyProfile");
            profileId = mBundle.getString("profileId");
        }

        // Must run before the user id is read, because it creates mAppPreference.
        initialiseNormalVariable();
        strUserID = mAppPreference.getUserID();

        Log.d(TAG, "Param Values - isMyProfile: "+isMyProfile+"\tstrUsedID: "+strUserID+"\tprofileId: "+profileId);

        urlIndex = 0;

        mEndorseList = (ListView) view.findViewById(R.id.searchList);
        TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
        // The empty view is shown whenever the adapter has no rows, including after reset clears
        // it.
        mEndorseList.setEmptyView(emptyView);
        // This footer is replaced by the one reset inflates at the end of this method.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.e_footer_listview, null);
        mEndorseList.setOnScrollListener(this);

        mEndorseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                openProfile(position);
            }
        });


        AnalyticsTrackers.trackScreen(getActivity(),
                "Endorsers_Screen", "fetch_endorsers_list..");

        // Passes the activity as the context and starts the first load.
        reset(getActivity());
        return view;
    }

    /**
     * The position indexes straight into mEndorsers.getData(); the list has no header, and the
     * footer sits after the data rows.
     */
    private void openProfile(int fretureListPosition) {
        Intent in;
        String userTypee = mEndorsers.getData().get(fretureListPosition).getUserType();
        Log.d(TAG, "userType: "+userTypee);
        // A null or empty user type makes the tap do nothing.
        if (!TextUtils.isEmpty(userTypee)) {
            AnalyticsTrackers.trackApplicationEvent(getActivity(),
                    "Endorsers_Screen", "clicked on profile", "view endorsers profile id..."+mEndorsers.getData().get(fretureListPosition).getFriendId(), 0.0F);

            // The signed-in id is compared with the endorser's friend id ignoring case; a match
            // opens ProfilePage with isMyProfile set.
            if (AppPreference.getInstance(mContext).getUserID().equalsIgnoreCase(mEndorsers.getData().get(fretureListPosition).getFriendId())) {
                in = new Intent(mContext, ProfilePage.class);
                in.putExtra("isMyProfile", true);
                in.putExtra("profileId", mEndorsers.getData().get(fretureListPosition).getFriendId());
                mContext.startActivity(in);
            } else {

                // Each known type opens its own screen with its own boolean extra; any type other
                // than user, player, brand, team, nonprofit or leagues falls through to the
                // channel screen with isPress.
                if (userTypee.equalsIgnoreCase("user")) {
                    //Fan
                    in = new Intent(mContext, ProfilePageFanTemp.class);
                    in.putExtra("isFan", true);
                    in.putExtra("profileId", mEndorsers.getData().get(fretureListPosition).getFriendId());
                    mContext.startActivity(in);

                } else if (userTypee.equalsIgnoreCase("player")) {
                    //Player
                    in = new Intent(mContext, ProfilePagePlayerTemp.class);
                    in.putExtra("isFromPlayer", true);
                    in.putExtra("profileId", mEndorsers.getData().get(fretureListPosition).getFriendId());
                    mContext.startActivity(in);

                } else if (userTypee.equalsIgnoreCase("brand")) {
                    //Brand
                    in = new Intent(mContext, ProfilePageBrandTemp.class);
                    in.putExtra("isBrand", true);
                    in.putExtra("profileId", mEndorsers.getData().get(fretureListPosition).getFriendId());
                    mContext.startActivity(in);

                } else if (userTypee.equalsIgnoreCase("team")) {
                    //Organization
                    in = new Intent(mContext, ProfilePageTeamTemp.class);
                    in.putExtra("isOrganization", true);
                    in.putExtra("profileId", mEndorsers.getData().get(fretureListPosition).getFriendId());
                    mContext.startActivity(in);
                } else if (userTypee.equalsIgnoreCase("nonprofit")) {
                    //Non Profit
                    in = new Intent(mContext, ProfilePageNonProfitTemp.class);
                    in.putExtra("isNonProfit", true);
                    in.putExtra("profileId", mEndorsers.getData().get(fretureListPosition).getFriendId());
                    mContext.startActivity(in);
                } else if (userTypee.equalsIgnoreCase("leagues")) {
                    //Leagues
                    in = new Intent(mContext, ProfilePageLeague.class);
                    in.putExtra("isLeague", true);
                    in.putExtra("profileId", mEndorsers.getData().get(fretureListPosition).getFriendId());
                    mContext.startActivity(in);

                } else {
                    //channel
                    in = new Intent(mContext, ProfilePageChannelTemp.class);
                    in.putExtra("isPress", true);
                    in.putExtra("profileId", mEndorsers.getData().get(fretureListPosition).getFriendId());
                    mContext.startActivity(in);
                }
            }
        }




    }

    /**
     * Sets mContext again and fetches the shared preferences instance.
     */
    private void initialiseNormalVariable() {
        mContext = getActivity();
        mAppPreference = AppPreference.getInstance(mContext);
    }

    /**
     * Used for the "project" user type: sends profileId as projectId.
     */
    public void paramEndorseUserReq() {
        try {
            reqEntity = new MultipartEntity();
            reqEntity.addPart("projectId", new StringBody(profileId));
            reqEntity.addPart("requestType", new StringBody("android"));

        } catch (Exception e) {
            // reqEntity is assigned before any part is added, so on failure (for example, a null
            // profileId, which StringBody rejects) it holds an entity missing some or all of its
            // parts.
            System.out.println("err" + e);
        }
    }

    public void paramEndorseProjectReq() {
        try {
            reqEntity = new MultipartEntity();
            // Used for the "user" type: the signed-in id is sent on the own profile, profileId
            // otherwise.
            if(isMyProfile)
            reqEntity.addPart("userId", new StringBody(strUserID));
            else
            reqEntity.addPart("userId", new StringBody(profileId));

            reqEntity.addPart("requestType", new StringBody("android"));

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    @Override
    public String httpPost() {
        String str = "";
        // For example, urlIndex 0 with userType "Project" builds the projectId body and posts to
        // the project endorse endpoint.
        if (urlIndex == 0 && userType.equalsIgnoreCase("project")) {
            paramEndorseUserReq();
            str = APIAccess.openConnection("https://app.example/api/Projectendorse", reqEntity, mContext);
        } else if (urlIndex == 0 && userType.equalsIgnoreCase("user")) {
            paramEndorseProjectReq();
            str = APIAccess.openConnection("https://app.example/api/userendorse", reqEntity, mContext);
        }

        return str;
    }

    @Override
    public String httpAfterPost(String str) {
        // A null result is returned untouched with nothing shown; a non-200 status shows the
        // server's error message and returns an empty string.
        if (str != null) {
            if (urlIndex == 0) {
                int returnCode = ZenmemexParse.jsonStatus(str);
                if (returnCode == 200) {
                    mEndorsers = null;
                    Gson gson = new Gson();
                    // The adapter is rebuilt from the whole parsed list each time rather than
                    // appended to.
                    mEndorsers = gson.fromJson(str, Endorsers.class);

                    // If the body has no data, the list keeps whatever adapter it had, which after
                    // reset is none.
                    if (mEndorsers != null && mEndorsers.getData() != null) {
                        mEndorseAdapter = new EndorseAdapter(mContext, mEndorsers.getData());
                        mEndorseList.setAdapter(mEndorseAdapter);
                    }

                } else {
                    Toast.makeText(getActivity(),
                            ZenmemexParse.jsonErrorMessage(str),
                            Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
        }

        return str;
    }

    public void serverHit(boolean isLoader) {
        // Returns without a request while one is marked as ongoing; with no network it shows a
        // toast and leaves the flag unchanged.
        if (isRequestOngoing)
            return;
        if (!UtilityMethods.isInternetConnected(mContext.getApplicationContext())) {
            Toast.makeText(mContext, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both branches set the flag before the call; a loader request uses fetchData, a paging
        // request uses fetchPagingData.
        if (isLoader) {
            isRequestOngoing = true;
            APIAccess.fetchData(EndorseFragment.this, mContext, (Activity)mContext);
        } else {
            isRequestOngoing = true;
            APIAccess.fetchPagingData(EndorseFragment.this, mContext, (Activity)mContext, true);
        }
    }

    /**
     * Checks run in order: network, search mode, last page, then paging. Right after reset,
     * isSearch, isLast and isPaging are all false, so it calls serverHit(true) and hides the
     * footer.
     */
    private void loadNextRecord() {

        if (!UtilityMethods.isInternetConnected(mContext.getApplicationContext())) {
            Toast.makeText(mContext, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isSearch)
            return;
        if (isLast) {
            // Setting the flag here also makes serverHit refuse every later call.
            isRequestOngoing = true;
            if (mFooterView != null) {
                mEndorseList.removeFooterView(mFooterView);
                mFooterView = null;
            }
            Toast.makeText(mContext, getResources().getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isPaging) {
            serverHit(false);
            if (mFooterView != null) {
                mFooterView.setVisibility(View.VISIBLE);
            }
        } else {
            serverHit(true);
            if (mFooterView != null) {
                mFooterView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The parameter shadows the field and is copied into it first, since the footer inflation
     * below uses this.mContext.
     */
    public void reset(Activity mContext) {
        this.mContext = mContext;
        visibleItemCount = -1;
        firstVisibleItem = -1;
        totalItemCount = -1;

        isRequestOngoing = false;
        isPaging = false;
        isLast = false;

        if (mFooterView != null) {
            // The old footer is removed before a fresh, hidden one is inflated and added, so the
            // list holds only one footer.
            mEndorseList.removeFooterView(mFooterView);
        }
        mFooterView = LayoutInflater.from(this.mContext).inflate(R.layout.e_footer_listview, null);
        mFooterView.setVisibility(View.GONE);
        mEndorseAdapter = null;
        // The adapter is cleared before the new footer is added and the first load starts.
        mEndorseList.setAdapter(null);
        mEndorseList.addFooterView(mFooterView);
        isSearch = false;
        mEndorsers = null;
        // With every flag reset, this triggers the first request through serverHit(true).
        loadNextRecord();
    }

    /**
     * Scroll events are received but take no action, and the scroll-position fields are not
     * updated here.
     */
    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }
}
