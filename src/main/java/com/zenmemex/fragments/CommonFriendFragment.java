/*
 * Shows the friends the signed-in user shares with another profile, and opens the matching profile
 * screen when a row is tapped. onCreateView reads the target profileId from the arguments, wires
 * the list and ends with reset, which clears the paging flags, installs a hidden footer and calls
 * loadNextRecord. loadNextRecord and serverHit check connectivity and the in-flight flag before
 * handing this fragment to APIAccess as its HttpNetworkBase callback. httpPost posts a multipart
 * body built by value(), and httpAfterPost parses the JSON reply with Gson into mCommonFriend and
 * binds a CommonFriendAdapter over its data. The click handler indexes that same mCommonFriend.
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
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.adapters.CommonFriendAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.commonfrienddata.CommonFriend;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class CommonFriendFragment extends BaseFragment  implements HttpNetworkBase, AbsListView.OnScrollListener {

    private Activity mActivity;
    private Context context;
    private ListView list;
    private CommonFriend mCommonFriend;
    /**
     * Set just before a request is handed to APIAccess; while it is true, serverHit returns at
     * once. In the code here only reset clears it.
     */
    private boolean isRequestOngoing;
    private View mFooterView;
    /**
     * When true, loadNextRecord returns before any request; reset sets it back to false.
     */
    private boolean isSearch;
    /**
     * Selects which request httpPost and httpAfterPost handle; only 0, the common friends call, is
     * handled, and any other value makes httpPost return an empty string.
     */
    public int urlIndex = 0;
    private CommonFriendAdapter adapter;
    /**
     * Page number sent as the pno part of each request, set to 1 on every reset.
     */
    int ppno = 1;
    /**
     * Multipart body rebuilt by value() on each httpPost, which reads it right afterwards.
     */
    private MultipartEntity reqEntity;
    private AppPreference mAppPreference;
    private String strUserID;
    private View view;
    /**
     * Profile whose shared friends are listed; keeps this empty default when the fragment has no
     * arguments.
     */
    private String profileId = "";
    private static final String TAG = "CommonFriendFragment";


    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false until onCreateView has inflated the layout, so a parent that asks earlier
        // is told nothing can scroll; afterwards it defers to the ListView for the given direction
        // (negative is up, positive is down).
        return view != null && list.canScrollVertically(direction);
    }


    /**
     * isPaging makes loadNextRecord use the paging fetch; isLast makes it drop the footer and show
     * the no-record message instead of requesting. reset puts the three counters back to -1.
     */
    private boolean isPaging = false;
    private boolean isLast = false;
    private int visibleItemCount = -1;
    private int firstVisibleItem = -1;
    private int totalItemCount = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_common_friend, container, false);
        this.mActivity=this.getActivity();

        // Without arguments profileId keeps its empty default, and that value is then sent as the
        // profileId part.
        Bundle bundle = getArguments();
        if (bundle!=null){
            profileId = bundle.getString("profileId");
        }

        // Must run before the next line, because it assigns both mAppPreference and context.
        initialiseNormalVariable();
        strUserID=mAppPreference.getUserID();

        Log.d(TAG, "ProfileId: " + profileId + "\tUserId: " + AppPreference.getInstance(mActivity).getUserID());

        list = (ListView) view.findViewById(R.id.searchList);
        // The empty view shows while the list has no adapter or no rows, which covers the time
        // between reset and the first reply.
        TextView emptyTextView = (TextView) view.findViewById(android.R.id.empty);
        list.setEmptyView(emptyTextView);
        // This first footer is only a placeholder: reset removes it (removing a footer that was
        // never added does nothing) and inflates the one that is actually attached.
        mFooterView = LayoutInflater.from(context).inflate(
                R.layout.e_footer_listview, null);
        list.setOnScrollListener(this);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // No header views are added to this list, so the ListView position is used
                // directly as the index into mCommonFriend's data.
                openProfile(position);
            }
        });

        AnalyticsTrackers.trackScreen(mActivity, "Common_Friends_Screen", "fetch_common friends_list..");
        // reset comes last because it needs list and context, which are set above.
        urlIndex = 0;
        reset(getActivity());
        return view;
    }

    /**
     * Dispatches on the tapped friend's userType, compared case-insensitively, to one profile
     * screen, passing the friend id as profileId plus a screen-specific boolean flag. A null or
     * empty userType opens nothing. The own-id test runs first, so the user's own row opens
     * ProfilePage with isMyProfile whatever its type. Example: type "Team" with another id fails
     * the user, player and brand tests and opens ProfilePageTeamTemp with isOrganization true; an
     * unmatched type such as "press" falls through to ProfilePage with isPress.
     */
    private void openProfile(int position){
        String userType = mCommonFriend.getData().get(position).getUserType();
        Log.d(TAG, "userType: " + userType);
        if(!TextUtils.isEmpty(userType)) {
            AnalyticsTrackers.trackApplicationEvent(mActivity, "Common_Friends_Screen", "clicked on profile", "view friends profile id..." + mCommonFriend.getData().get(position).getFriendId(), 0.0F);

            // Opening one's own entry goes to the own profile page
            if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(mCommonFriend.getData().get(position).getFriendId())) {
                Intent myIntent = new Intent(context, ProfilePage.class);
                myIntent.putExtra("isMyProfile", true);
                myIntent.putExtra("profileId", mCommonFriend.getData().get(position).getFriendId());
                context.startActivity(myIntent);
            } else if(userType.equalsIgnoreCase("user")) {
                Intent myIntent = new Intent(context, ProfilePageFanTemp.class);
                myIntent.putExtra("isFan", true);
                myIntent.putExtra("profileId", mCommonFriend.getData().get(position).getFriendId());
                context.startActivity(myIntent);
            } else if(userType.equalsIgnoreCase("player")) {
                Intent myIntent = new Intent(context, ProfilePagePlayerTemp.class);
                myIntent.putExtra("isFromPlayer", true);
                myIntent.putExtra("profileId", mCommonFriend.getData().get(position).getFriendId());
                context.startActivity(myIntent);
            } else if(userType.equalsIgnoreCase("brand")) {
                Intent myIntent = new Intent(context, ProfilePageBrandTemp.class);
                myIntent.putExtra("isBrand", true);
                myIntent.putExtra("profileId", mCommonFriend.getData().get(position).getFriendId());
                context.startActivity(myIntent);
            } else if(userType.equalsIgnoreCase("team")) {
                Intent myIntent = new Intent(context, ProfilePageTeamTemp.class);
                myIntent.putExtra("isOrganization", true);
                myIntent.putExtra("profileId", mCommonFriend.getData().get(position).getFriendId());
                context.startActivity(myIntent);
            } else if(userType.equalsIgnoreCase("nonprofit")) {
                Intent myIntent = new Intent(context, ProfilePageNonProfitTemp.class);
                myIntent.putExtra("isNonProfit", true);
                myIntent.putExtra("profileId", mCommonFriend.getData().get(position).getFriendId());
                context.startActivity(myIntent);
            } else if(userType.equalsIgnoreCase("leagues")) {
                Intent myIntent = new Intent(context, ProfilePageLeague.class);
                myIntent.putExtra("isLeague", true);
                myIntent.putExtra("profileId", mCommonFriend.getData().get(position).getFriendId());
                context.startActivity(myIntent);
            } else {
                Intent myIntent = new Intent(context, ProfilePage.class);
                myIntent.putExtra("isPress", true);
                myIntent.putExtra("profileId", mCommonFriend.getData().get(position).getFriendId());
                context.startActivity(myIntent);
            }
        }
    }

    /**
     * Caches the host activity as context and its AppPreference instance; onCreateView reads both
     * right afterwards.
     */
    private void initialiseNormalVariable() {
        context=getActivity();
        mAppPreference = AppPreference.getInstance(context);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }



    /**
     * Builds the POST body as four text parts: userId from the stored user id, profileId, pno from
     * ppno (ppno 1 gives "1") and requestType fixed to "android". An exception is only logged.
     */
    public void value(){
        /** create entry for parsing to do the post method  */
        try{

            StringBody requestType= new StringBody("android");
            StringBody pno=new StringBody(""+ppno);

            reqEntity = new MultipartEntity( );

            reqEntity.addPart("userId",new StringBody(strUserID));
            reqEntity.addPart("profileId",new StringBody(profileId));
            reqEntity.addPart("pno", pno);
            reqEntity.addPart("requestType", requestType);


        }catch( Exception e)  {
            Log.e(TAG,"err"+e );
        }
    }

    /**
     * For urlIndex 0 this builds the body, opens the connection and returns the response text; for
     * any other index it returns an empty string without sending anything.
     */
    @Override
    public String httpPost() {
        String responseStr="";

        if (urlIndex == 0) {
            value();
            responseStr = APIAccess.openConnection("https://app-backend.example/api/commonfriends", reqEntity, context);
            }


        return responseStr;
    }

    @Override
    public String httpAfterPost(String responseStr) {
        Log.d(TAG, "Response Str: " + responseStr);
        if (null!=responseStr) {
              if (urlIndex == 0) {
                if (ZenmemexParse.jsonStatus(responseStr) != 200) { //not success
                    Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(responseStr), Toast.LENGTH_SHORT).show();
                    return "";
                }
                // Cleared first, so if Gson throws on a malformed body no earlier result stays
                // behind for openProfile.
                mCommonFriend = null;

                Gson gson = new Gson();
                mCommonFriend = gson.fromJson(responseStr, CommonFriend.class);
                if (mCommonFriend != null && mCommonFriend.getData() != null) {
                    // A new adapter replaces any earlier one, so each reply shows only its own
                    // rows instead of appending to them.
                    adapter = new CommonFriendAdapter(context,mCommonFriend.getData());
                    list.setAdapter(adapter);

                }
            }
        }
        return responseStr;

    }

    /**
     * This method hits the server for the common friends list
     */
    public void serverHit(boolean isFirstPage) {
        // Drops the call while an earlier request is marked as in flight.
        if (isRequestOngoing) {
            return;
        }

        // When offline, a toast is shown and the method returns before the flag is set, so a later
        // call can still try.
        if (!UtilityMethods.isInternetConnected(context
                .getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // context is cast to Activity, so it must hold one; reset ensures this by assigning its
        // Activity argument. true uses fetchData and false uses fetchPagingData.
        if (isFirstPage) {
            isRequestOngoing = true;
            APIAccess.fetchData(this, context, (Activity) context);
        } else {
            isRequestOngoing = true;
            APIAccess.fetchPagingData(this, context, (Activity) context, true);
        }

    }

    /**
     * This method loads the next records from server.
     *
     */
    private void loadNextRecord() {
        // The checks run in a fixed order: connectivity, then search mode, then the last-page
        // flag, and only then a request.
        if (!UtilityMethods.isInternetConnected(context
                .getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (isSearch) {
            return;
        }

        // On the last page isRequestOngoing is set so that serverHit refuses further calls, and
        // the footer is removed and nulled so this removal happens only once.
        if (isLast) {
            isRequestOngoing = true;

            if (mFooterView != null) {
                list.removeFooterView(mFooterView);
                mFooterView = null;
            }
            Toast.makeText(context, getResources().getString(R.string.no_record_found),
                    Toast.LENGTH_SHORT).show();

            return;
        }

        // Paging requests the next page with the loading footer shown; otherwise the first page is
        // requested and the footer stays hidden.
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
     * Resets the paging state and the footer, then loads the first records.
     *
     * @param activity current Activity object
     */
    public void reset(Activity activity) {
        // Each call replaces the footer and empties the list until the new rows arrive.
        ppno = 1;
        // Assigned before the footer inflation below, which uses it, and before loadNextRecord
        // casts it to Activity.
        context = activity;
        visibleItemCount = -1;
        firstVisibleItem = -1;
        totalItemCount = -1;
        // Clearing the in-flight flag is what lets the loadNextRecord at the end send a fresh
        // request.
        isRequestOngoing = false;
        isPaging = false;
        isLast = false;
        // Removes the footer only when one is held; a freshly inflated hidden footer then takes
        // its place.
        if (mFooterView != null) {
            list.removeFooterView(mFooterView);
        }
        mFooterView = LayoutInflater.from(context).inflate(
                R.layout.e_footer_listview, null);
        mFooterView.setVisibility(View.GONE);
        adapter = null;
        list.setAdapter(null);
        list.addFooterView(mFooterView);
        isSearch = false;
        // The parsed data is dropped together with the adapter, so openProfile never indexes rows
        // from the previous result.
        mCommonFriend = null;

        // With every flag cleared this asks for the first page through serverHit(true), provided
        // the device is online.
        loadNextRecord();
    }

}
