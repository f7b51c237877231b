/*
 * Loads the user's friends list from the server and shows it in a ListView, with friend requests
 * ahead of friends. onCreateView reads profileId from the arguments and prepares mContext and
 * mAppPreference. Only when hosted by XMPPMainActivity does it call reset, which clears paging
 * state and goes through loadNextRecord and serverHit to APIAccess. httpPost builds a multipart
 * body through value while urlIndex is 0. On status 200, httpAfterPost replaces friendDataList
 * with the parsed entries and rebuilds the list through setFriendListingDetails. urlIndex, ppno
 * and isRequestOngoing are shared between these steps and decide whether a request is sent and
 * which one.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.XMPPMainActivity;
import com.zenmemex.adapters.XMPPChatAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.commonfrienddata.CommonFriend;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.Section;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class XMPPChatListFragment extends BaseFragment implements HttpNetworkBase {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ListView mFriendList;
    private ListView mSponsorsList;
    private ListView mFriendReqList;
    private ListView mSponsorsReqList;
    private ListView mFriendDataListView;
    private XMPPMainActivity xmppMainActivity;
    private CommonFriend mCommonFriend;
    /**
     * Picks the request built by httpPost and the reply branch in httpAfterPost. Only 0, the
     * friends fetch, is handled, and onCreateView, reset and setFriendListingDetails set it back
     * to 0.
     */
    public int urlIndex = 0;
    /**
     * Blocks serverHit while set. serverHit and the last-page branch of loadNextRecord set it, and
     * only reset clears it.
     */
    private boolean isRequestOngoing;
    private boolean isSearch;
    private Context mContext;
    private XMPPChatAdapter mFriendAdapter;
    private View mFooterView;
    private Activity activity;
    private String mUserID;
    private ScrollView mCommonFriendScrollView;
    private String profileId = "";
    private XMPPChatAdapter mFriendDataListAdapter;
    /**
     * Friend-request items placed ahead of friendDataList when the list is rebuilt.
     */
    private ArrayList<Item> friendReqDataList = new ArrayList<>();
    private ArrayList<Item> friendDataList = new ArrayList<>();
    /**
     * Page number sent as pno; reset sets it to 1.
     */
    private int ppno = 1;
    private AppPreference mAppPreference;
    private MultipartEntity reqEntity;
    private String strUserID;
    private static final String TAG = XMPPChatListFragment.class.getName();
    private ArrayList<Item> dataArrayList = new ArrayList<>();
    private boolean isPaging = false;
    private boolean isLast = false;
    private int visibleItemCount = -1;
    private int firstVisibleItem = -1;
    private int totalItemCount = -1;
    private View view;


    @Override
    public boolean canScrollVertically(int direction) {
        Log.d(TAG, "Direction: "+direction);
        // view is assigned in onCreateView together with mFriendDataListView, so the null check
        // keeps this false before then.
        return view != null && mFriendDataListView.canScrollVertically(direction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        view = inflater.inflate(R.layout.f_common_friend_new, container, false);

        mFriendDataListView = (ListView) view.findViewById(R.id.my_fav_list);
        mFriendDataListView.setEmptyView(view.findViewById(android.R.id.empty));
        mCommonFriendScrollView = (ScrollView) view.findViewById(R.id.cmn_frnd_scrollview_new);
        activity = getActivity();
        Bundle b = getArguments();
        if (b != null) {
            // Without arguments the field keeps its initial empty string.
            profileId = b.getString("profileId");
        }
        // Must run before the next line, which reads mAppPreference, and before the footer
        // inflation, which uses mContext.
        initialiseNormalVariable();
        strUserID = mAppPreference.getUserID();

        urlIndex = 0;
        mFooterView = LayoutInflater.from(mContext).inflate(
                R.layout.e_footer_listview, null);
        // Only an XMPPMainActivity host starts the first load; with any other host nothing is
        // fetched here.
        if (activity instanceof XMPPMainActivity) {
            reset(activity);
        }

        AnalyticsTrackers.trackScreen(activity, "friend_screen", "fetch_friends_list..");

        return view;
    }

    /**
     * initialise the variable of normal variables
     */
    private void initialiseNormalVariable() {
        mContext = getActivity();
        mAppPreference = AppPreference.getInstance(mContext);
    }


    /**
     * Rebuilds the bound list with friend requests first, then friends. While
     * ZenmemexApplication.mProfileData is null, it starts a fetch instead of binding anything.
     */
    private void setFriendListingDetails() {
        // Cleared first so repeated calls never stack duplicates. The adapter bound earlier holds
        // this same list object, so it sees the list empty too.
        dataArrayList.clear();

        // urlIndex is set to 0 before fetching so httpPost builds the friends request.
        if (ZenmemexApplication.mProfileData == null) {
            urlIndex = 0;
            APIAccess.fetchData(this, mContext, getActivity());
            return;
        }

        if (friendReqDataList != null && friendReqDataList.size() > 0)
            dataArrayList.addAll(friendReqDataList);
        if (friendDataList != null && friendDataList.size() > 0)
            dataArrayList.addAll(friendDataList);
        // A new adapter is bound on every rebuild. For example, two request items and three
        // friends give five rows, with the requests first.
        mFriendDataListAdapter = new XMPPChatAdapter(mContext, dataArrayList, XMPPChatListFragment.this);
        mFriendDataListView.setAdapter(mFriendDataListAdapter);

    }

    public void value() {
        StringBody strUserid;
        StringBody strToUserid;
        StringBody requestType = null;
        try {

            // A fresh entity is created on each call so parts from an earlier page are not carried
            // over.
            reqEntity = new MultipartEntity();

            // userId and profileId both carry the stored user id, and pno carries ppno, which is
            // "1" right after reset.
            strUserid = new StringBody(
                    AppPreference.getInstance(mContext).getUserID());
            strToUserid = new StringBody(AppPreference.getInstance(mContext)
                    .getUserID());

            reqEntity.addPart("userId", strUserid);
            reqEntity.addPart("profileId", strToUserid);
            reqEntity.addPart("pno",
                    new StringBody("" + ppno));


            requestType = new StringBody("android");
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e) {
            // If a part cannot be built, the error is only logged and reqEntity may be left with
            // fewer parts.
            Log.e(TAG, "Error:: " + e);
        }

    }

    @Override
    public String httpPost() {
        String JsonStr = "";
        // Any urlIndex other than 0 sends nothing and returns an empty string.
        if (urlIndex == 0) {
            value();
            JsonStr = APIAccess.openConnection("https://social-backend.example/api/friends", reqEntity,
                    mContext);

        }
        return JsonStr;
    }

    @Override
    public String httpAfterPost(final String str) {

        try {
            if (str != null) {

                Log.d(TAG, "URL Index: " + urlIndex + "\n Response Str: " + str);
                if (urlIndex == 0) {

                    int status = ZenmemexParse.jsonStatus(str);
                    if (status == 200) {
                        // Cleared before parsing so a reload replaces the friends instead of
                        // appending to them.
                        friendDataList.clear();
                        // Set to null first so a failed parse leaves no stale data for
                        // serverFriendReqHit to copy.
                        mCommonFriend = null;
                        mCommonFriend = new Gson().fromJson(str, CommonFriend.class);
                        // An empty or missing data array leaves friendDataList empty, but the list
                        // is still rebuilt, so only request items or the empty view appear.
                        if (mCommonFriend.getData() != null
                                && mCommonFriend.getData().size() != 0) {

                            for (int i = 0; i < mCommonFriend.getData()
                                    .size(); i++) {
                                mCommonFriend.getData().get(i).isFriend = true;
                            }
                            friendDataList.addAll(mCommonFriend.getData());
                        }
                        setFriendListingDetails();
                    } else {
                        Toast.makeText(getActivity(),
                                ZenmemexParse.jsonErrorMessage(str),
                                Toast.LENGTH_SHORT).show();
                        // A non-200 status shows the server's message and returns an empty string
                        // instead of the response, leaving the list untouched.
                        return "";
                    }
                }

            } else {
                Log.d(TAG, "Response Str Is NULL !!");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        return str;
    }

    public void serverHit(boolean isFirstPage) {

        // Returns quietly while a request is marked ongoing, so a second call before reset does
        // nothing.
        if (isRequestOngoing)
            return;
        if (!UtilityMethods.isInternetConnected(mContext
                .getApplicationContext())) {
            Toast.makeText(mContext, getResources()
                            .getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // true fetches the first page through fetchData; false fetches a later page through
        // fetchPagingData.
        if (isFirstPage) {
            isRequestOngoing = true;
            // The cast requires mContext to be an Activity, which holds because both reset and
            // initialiseNormalVariable store the host activity there.
            APIAccess.fetchData(this, mContext, (Activity) mContext);
        } else {

            isRequestOngoing = true;
            APIAccess.fetchPagingData(this, mContext, (Activity) mContext, true);
        }
    }

    /**
     * Adds the friends section to the friend request list and binds it to the list view.
     */
    public void serverFriendReqHit() {

        if (!UtilityMethods.isInternetConnected(mContext
                .getApplicationContext())) {
            Toast.makeText(mContext, getResources()
                            .getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();

            return;
        }

        // Does nothing for other hosts. friendReqDataList is not cleared here, so each call
        // appends another section header and another copy of the friends.
        if (activity instanceof XMPPMainActivity) {

            if (mCommonFriend != null && mCommonFriend.getData() != null
                    && mCommonFriend.getData().size() != 0) {

                // The section header row comes before the friend entries that follow it.
                friendReqDataList.add(new Section(getResources().getString(R.string.friends)));

                for (int i = 0; i < mCommonFriend.getData()
                        .size(); i++) {
                    mCommonFriend.getData().get(i).isFriend = true;
                }
                friendReqDataList.addAll(mCommonFriend.getData());
            }

            mFriendAdapter = new XMPPChatAdapter(mContext,
                    friendReqDataList, this);
            mFriendDataListView.setAdapter(mFriendAdapter);
        }
    }

    private void loadNextRecord() {

        if (!UtilityMethods.isInternetConnected(mContext
                .getApplicationContext())) {
            Toast.makeText(mContext, getResources()
                            .getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks run in order: connectivity first, then search mode, then the last-page check, and
        // only then a fetch.
        if (isSearch)
            return;

        // Past the last page this marks a request as ongoing, so serverHit stays blocked until
        // reset. It also removes the footer and tells the user there are no more records.
        if (isLast) {
            isRequestOngoing = true;
            if (mFooterView != null) {
                mFriendList.removeFooterView(mFooterView);
                mFooterView = null;
            }
            Toast.makeText(
                    mContext,
                    getResources()
                            .getString(R.string.no_record_found),
                    Toast.LENGTH_SHORT).show();
            return;

        }

        // A paging load fetches the next page and shows the footer as a loading row; the first
        // load fetches page one and keeps the footer hidden.
        if (isPaging) {
            serverHit(false);
            if (mFooterView != null) {
                mFriendList.addFooterView(mFooterView);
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
     * Resets the paging state and loads the first page.
     *
     * @param ctx
     */
    public void reset(Activity ctx) {
        try {
            // State returns to the first page before loadNextRecord. With isPaging, isLast and
            // isSearch all false, a connected device always takes the first-page fetch path.
            ppno = 1;
            mContext = ctx;
            visibleItemCount = -1;
            firstVisibleItem = -1;
            totalItemCount = -1;
            isRequestOngoing = false;
            isPaging = false;
            isLast = false;
            // A new hidden footer replaces the one created in onCreateView.
            mFooterView = LayoutInflater.from(mContext).inflate(
                    R.layout.e_footer_listview, null);
            mFooterView.setVisibility(View.GONE);
            mFriendAdapter = null;
            isSearch = false;
            mCommonFriend = null;
            urlIndex = 0;
            loadNextRecord();
        } catch (Exception e) {
            // Any exception during the reset is printed, and the fragment stays in whatever state
            // it had reached.
            e.printStackTrace();
        }
    }

}
