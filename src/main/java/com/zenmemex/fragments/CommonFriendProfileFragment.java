/*
 * Lists the friends shared with a given profile on a ListViewFragment page that carries a
 * placeholder header, and opens the matching profile screen when a row is tapped. newInstance
 * packs the page position and profile id into the arguments; onCreateView reads them, wires the
 * inherited mListView, adds the header and calls reset, which clears paging state and has
 * loadNextRecord and serverHit request the first page. With this fragment as its HttpNetworkBase
 * callback, httpPost posts the multipart body built by value(), and httpAfterPost parses the JSON
 * with Gson and binds a CommonFriendAdapter. Row clicks subtract the header count before indexing
 * the parsed data.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.desmond.parallaxviewpager.ListViewFragment;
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
import com.zenmemex.utils.UtilityMethods;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class CommonFriendProfileFragment extends ListViewFragment implements HttpNetworkBase, AbsListView.OnScrollListener {


    /**
     * When true, loadNextRecord returns without requesting; reset sets it back to false.
     */
    boolean isSearch;
    /**
     * Class-wide copy written by newInstance and shared by every instance; requests use
     * mProfileId, read from each fragment's own arguments, instead.
     */
    private static String profileId ;
    private String mProfileId;
    private CommonFriend mCommonFriend;

    private View mFooterView;
    CommonFriendAdapter adapter;
    Context context;
    /**
     * Selects the request: only 0 is built and handled, and any other value makes httpPost return
     * an empty string.
     */
    public int urlIndex = 0;
    /**
     * Page number sent as pno; reset sets it to 1.
     */
    int ppno = 1;
    private MultipartEntity reqEntity;
    AppPreference mAppPreference;
    String strUserID;
    /**
     * In-flight guard read by serverHit; it is set when a request starts and, in the code here,
     * cleared only by reset.
     */
    private boolean isRequestOngoing;
    /**
     * isPaging chooses the paging fetch; isLast drops the footer and shows the no-record message
     * instead of fetching. reset puts the three counters back to -1.
     */
    private boolean isPaging = false;
    private boolean isLast = false;
    private int visibleItemCount = -1;
    private int firstVisibleItem = -1;
    private int totalItemCount = -1;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_common_friend, container, false);
        // Sets context and mAppPreference, which the following lines read.
        initialiseNoramlVariable();
        // getArguments() must be non-null, which newInstance guarantees; a fragment created any
        // other way fails here.
        mProfileId = getArguments().getString("profileId");
        strUserID=mAppPreference.getUserID();
        urlIndex = 0;
        // mListView is the field inherited from ListViewFragment; reset, the header setup and the
        // click handler all use it.
        mListView = (ListView) view.findViewById(R.id.searchList);
        TextView emptyTextView = (TextView) view.findViewById(android.R.id.empty);
        mListView.setEmptyView(emptyTextView);
        // Placeholder footer; each reset inflates and attaches its own.
        mFooterView = LayoutInflater.from(context).inflate(
                R.layout.e_footer_listview, null);
        mListView.setOnScrollListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions include header views, so the data index is position minus
                // getHeaderViewsCount(). With the one placeholder header, position 1 maps to index
                // 0. Tapping the header gives -1 and a footer tap lands past the data size; both
                // are ignored, as is any tap before data has arrived.
                int index = position - mListView.getHeaderViewsCount();
                if (mCommonFriend == null || mCommonFriend.getData() == null
                        || index < 0 || index >= mCommonFriend.getData().size()) {
                    return;
                }
                openProfile(index);
            }
        });

        // This first reset runs before the header is added, so its request starts with only the
        // footer in place.
        reset(getActivity());

        // mPosition is inherited from the base class and is filled from the position that
        // newInstance stored.
        mPosition = getArguments().getInt("position");

        // Inflated with mListView as its parent but not attached, so its layout params suit the
        // list; it is then added as a header.
        View placeholderView = inflater.inflate(
                R.layout.header_placeholder, mListView, false);
        mListView.addHeaderView(placeholderView);

        setListViewOnScrollListener();

        // A second reset after the header and the inherited scroll listener are set; it clears
        // isRequestOngoing again, so another first-page request can go out.
        reset(getActivity());

        return view;

    }

    /**
     * position is already a data index adjusted by the click handler. The own-id test runs first
     * and opens ProfilePage with isMyProfile; known types, compared case-insensitively, open their
     * own screens with a flag, and any other non-empty type opens ProfilePage with isPress.
     * Example: type "leagues" with another id opens ProfilePageLeague with isLeague true. A null
     * or empty userType opens nothing.
     */
    private void openProfile(int position){
        String userType = mCommonFriend.getData().get(position).getUserType();
        if(!TextUtils.isEmpty(userType)) {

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
     * Caches the host activity and its AppPreference; this must come before the user id is read.
     */
    private void initialiseNoramlVariable() {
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
     * Assembles four text parts: userId, profileId from mProfileId, pno from ppno (1 gives "1")
     * and requestType fixed to "android".
     */
    public void value(){
        /** create entry for parsing to do the post method  */
        try{

            StringBody userId= new StringBody(strUserID);
            StringBody requestType= new StringBody("android");
            StringBody pno=new StringBody(""+ppno);

            reqEntity = new MultipartEntity( );

            reqEntity.addPart("userId",userId);
            reqEntity.addPart("profileId",new StringBody(mProfileId));
            reqEntity.addPart("pno", pno);
            reqEntity.addPart("requestType", requestType);


        }catch( Exception e)  {
            // Failures are printed to standard output and leave reqEntity null, so no request is
            // sent.
            System.out.println("err"+e );
            reqEntity = null;
        }
    }

    @Override
    public String httpPost() {
        String responseStr="";
        // When value() failed, this returns null without a network call, and httpAfterPost treats
        // null as nothing to do. A urlIndex other than 0 returns an empty string.
        if (urlIndex == 0) {
            value();
            if (reqEntity == null) {
                return null;
            }


            responseStr = APIAccess.openConnection("https://app-backend.example/api/commonfriends", reqEntity, context);
        }


        return responseStr;
    }

    @Override
    public String httpAfterPost(String responseStr) {
        if (null!=responseStr) {
            if (urlIndex == 0) {
                // A status other than 200 shows the server's error message and returns an empty
                // string. Otherwise Gson fills mCommonFriend; if parsing throws, mCommonFriend
                // stays null from the line below, and the click bounds check then ignores taps.
                if (ZenmemexParse.jsonStatus(responseStr) != 200) { //not success
                    Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(responseStr), Toast.LENGTH_SHORT).show();
                    return "";
                }
                mCommonFriend = null;

                Gson gson = new Gson();
                mCommonFriend = gson.fromJson(responseStr, CommonFriend.class);
                if (mCommonFriend != null && mCommonFriend.getData() != null) {
                    // A new adapter replaces the old one, so each reply shows only its own rows.
                    adapter = new CommonFriendAdapter(context,mCommonFriend.getData());
                    mListView.setAdapter(adapter);

                }
            }
        }
        return responseStr;

    }


    /**
     * Stores the position and profile id in the arguments, which the framework keeps when it
     * re-creates the fragment. It also writes the static profileId shared by all instances.
     */
    public static Fragment newInstance(int position, String _profileId) {

        profileId = _profileId;
        CommonFriendProfileFragment f = new CommonFriendProfileFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("profileId", _profileId);
        f.setArguments(b);
        return f;


}

    /**
     * This method hits the server for the common friends list
     */
    public void serverHit(boolean isFirstPage) {
        // Returns at once while a request is in flight.
        if (isRequestOngoing) {
            return;
        }

        // When offline, a toast is shown and the method returns before the flag is set, so a later
        // call can retry.
        if (!UtilityMethods.isInternetConnected(context
                .getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast requires context to be an Activity; reset assigns it from its Activity
        // argument. true uses fetchData and false uses fetchPagingData.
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
        // The checks run in a fixed order: connectivity, then search mode, then the last page,
        // then the paging choice.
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
        // the footer is removed and nulled so this happens only once.
        if (isLast) {
            isRequestOngoing = true;

            if (mFooterView != null) {
                mListView.removeFooterView(mFooterView);
                mFooterView = null;
            }
            Toast.makeText(context, getResources().getString(R.string.no_record_found),
                    Toast.LENGTH_SHORT).show();

            return;
        }

        // Paging shows the loading footer with the next-page fetch; the first page keeps it
        // hidden.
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
        // Restores page 1 and every flag, but keeps the current adapter on the list until
        // httpAfterPost replaces it.
        ppno = 1;
        // Assigned before the inflation below and before loadNextRecord casts it to Activity.
        context = activity;
        visibleItemCount = -1;
        firstVisibleItem = -1;
        totalItemCount = -1;
        // Cleared so that the loadNextRecord below can start a request.
        isRequestOngoing = false;
        isPaging = false;
        isLast = false;
        // A fresh hidden footer is inflated and appended on each call.
        mFooterView = LayoutInflater.from(context).inflate(
                R.layout.e_footer_listview, null);
        mFooterView.setVisibility(View.GONE);
        adapter = null;
        mListView.addFooterView(mFooterView);
        isSearch = false;
        // The parsed data is dropped, so clicks are ignored until the new reply arrives.
        mCommonFriend = null;

        // With every flag cleared this requests the first page, provided the device is online.
        loadNextRecord();
    }



}
