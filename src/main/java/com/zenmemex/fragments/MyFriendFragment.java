/*
 * Shows the friends of the user stored in AppPreference in a searchable, indexed list, with a
 * People/Sponsors tab pager in the same layout. onCreateView wires the views and then calls reset,
 * which clears paging state and runs loadNextRecord. loadNextRecord decides, through serverHit,
 * whether to start a first-page or a paging request via APIAccess, passing this fragment as the
 * HttpNetworkBase. httpPost sends the parts built by value() while urlIndex is 0. httpAfterPost
 * parses the JSON reply into CommonFriend data, copies it into mMyFriendData and rebuilds the
 * MyFriendsAdapter, which the search box then filters.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.adapters.ConnectionsTabAdapter;
import com.zenmemex.adapters.MyFriendsAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.customs.widget.IndexableListView;
import com.zenmemex.datamodels.commonfrienddata.CommonFriend;
import com.zenmemex.datamodels.commonfrienddata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * a fragment class which is used to display user friend list
 */

public class MyFriendFragment extends BaseFragment implements HttpNetworkBase,ObservableScrollViewCallbacks {
    private static final String TAG = MyFriendFragment.class.getSimpleName();
    View view;
    Activity baseActivity;
    Activity activity;
    /**
     * Selects which request httpPost sends and httpAfterPost handles; only 0 has a branch, so any
     * other value posts nothing and returns the result unparsed.
     */
    private int urlIndex = 0;
    private String strUserID;
    private Context context;
    /**
     * Page number sent as the pno part; reset puts it back to 1.
     */
    private int ppno = 1;
    private IndexableListView mListView;
    private LinearLayout mEmptyLayout;
    private EditText mEditSearch;
    private Button mBtnCancel;
    /**
     * Entries shown by the list; passed as both list arguments when MyFriendsAdapter is built.
     */
    private ArrayList<Data> mMyFriendData = new ArrayList<>();
    private MyFriendsAdapter adapter;
    private CommonFriend mCommonFriend;
    private String profileId = "";
    private AppPreference mAppPreference;
    // View to show Progressbar for paging request only
    private View mFooterView;
    /**
     * Set when a request starts and by the last-page branch of loadNextRecord; while true,
     * serverHit returns at once, and only reset clears it.
     */
    private boolean isRequestOngoing;
    /**
     * Chooses fetchPagingData over fetchData in loadNextRecord; reset sets it to false.
     */
    private boolean isPaging = false;
    /**
     * When true, loadNextRecord removes the footer and shows a no-records toast instead of
     * requesting.
     */
    private boolean isLast = false;
    /**
     * When true, loadNextRecord sends no request at all.
     */
    boolean isSearch;
    /**
     * Read once when onCreateView builds the tab adapter and cleared right after, so a value set
     * from outside affects only the next view creation.
     */
    public static boolean incomingNotificationFlag = false;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public boolean canScrollVertically(int direction) {
        // False until onCreateView has set both the root view and the list, so callers asking
        // before inflation get no scroll.
        boolean canScroll = view != null && mListView != null && mListView.canScrollVertically(direction);
        Log.d(TAG, "direction: " + direction + " canScrollVertically: " + canScroll);
        return canScroll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_my_friend, container, false);
        activity = getActivity();
        // The host is kept as a BaseActivity when it is one and otherwise cast to ProfilePage;
        // title and toolbar icons are changed only for BaseActivity hosts.
        if (activity instanceof BaseActivity){
            baseActivity = (BaseActivity) getActivity();
        } else {
            baseActivity = (ProfilePage)getActivity();
        }
        // Must run before mAppPreference is used on the next line, since it sets both context and
        // the preference instance.
        initialiseNormalVariable();

        strUserID = mAppPreference.getUserID();
        // The list is the user's own, so profileId mirrors the stored user ID.
        profileId = strUserID;
        urlIndex = 0;
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setTitle(getResources().getString(R.string.friends_text));
            activity.showAddFriendIcon();
            activity.hideAddGrpIcon();
        }
        mListView = (IndexableListView) view.findViewById(
                R.id.searchList);
        mListView.setFastScrollEnabled(true);

        mEmptyLayout = (LinearLayout) view.findViewById(R.id.inviteFriends);
        mBtnCancel = (Button) view.findViewById(R.id.btnCancel);

        mEditSearch = (EditText) view.findViewById(R.id.editSearch);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab().setText("People"));
        tabLayout.addTab(tabLayout.newTab().setText("Sponsors"));

        // Built after both tabs are added, so the tab count passed is 2; the notification flag is
        // handed over here before it is cleared.
        ConnectionsTabAdapter adapter = new ConnectionsTabAdapter(getActivity(), getChildFragmentManager(), tabLayout.getTabCount(), incomingNotificationFlag);
        viewPager.setAdapter(adapter);

        // This listener and the tab listener below keep pager and tabs in step both ways: swiping
        // selects the tab, and selecting a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        incomingNotificationFlag =  false;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Replaced by a new footer in reset, which runs at the end of this method.
        mFooterView = LayoutInflater.from(context).inflate(R.layout.e_footer_listview, null);
        AnalyticsTrackers.trackScreen(activity, "friend_screen", "fetch_freinds_list..");

        // Tapping the empty-state layout asks the host, cast to HomeActivity, to start a friend
        // invite.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity)getActivity()).inviteFriend();
            }
        });
        // edit text change listener use to handle search option
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editableText) {
                try {
                    // Lowercased with the default locale before filtering; an empty query hides
                    // the list, so friends appear only while something is typed.
                    String text = mEditSearch.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    mListView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                    if (MyFriendFragment.this.adapter != null) {
                        MyFriendFragment.this.adapter.filter(text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {

            }

        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilityMethods.hideKeyboard(getActivity(), mEditSearch);
                // Clearing the text also fires afterTextChanged, which hides the list; the filter
                // call below then resets the adapter with an empty query.
                mEditSearch.setText("");
                String text = mEditSearch.getText().toString()
                        .toLowerCase(Locale.getDefault());
                if (MyFriendFragment.this.adapter != null) {
                    MyFriendFragment.this.adapter.filter(text);
                }
            }
        });
        // Starts the first friends request; the views that httpAfterPost touches are all assigned
        // above, so this call must stay last.
        reset(getActivity());
        return view;

    }

    public static void quickScroll(String direction){
        Log.d("quickScroll", direction);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    private void initialiseNormalVariable(){
        context = getActivity();
        mAppPreference = AppPreference.getInstance(context);
    }

    /**
     *
     * @return multipartEntity(post parameter for paging)
     */
    public MultipartEntity value() {
        MultipartEntity multipartEntity = new MultipartEntity();
        // userId and profileId both carry the stored user ID, pno the current page and requestType
        // a fixed platform string. If building a part throws, the error is logged and the entity
        // is returned with only the parts added before it.
        try {
            StringBody pno = new StringBody(ppno + "");
            multipartEntity.addPart("userId", new StringBody(AppPreference.getInstance(context).getUserID()));
            multipartEntity.addPart("profileId", new StringBody(AppPreference.getInstance(context).getUserID()));
            multipartEntity.addPart("pno", pno);
            multipartEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
        return multipartEntity;
    }

    /**
     * calls http connection class
     * @return string
     */
    @Override
    public String httpPost() {
        // Only index 0 has an endpoint; any other index yields an empty string in place of a
        // response.
        if (urlIndex == 0) {
            return APIAccess.openConnection("https://app-backend.example/api/friends", value(), context);
        }else {
            return "";
        }
    }

    /**
     *
     * @param result post result
     * @return string post result
     */
    @Override
    public String httpAfterPost(String result) {
        Log.d("DEVELOPER", "MyFriendFragment-URL Index: " + urlIndex);
        // A null result is passed back untouched, with no view changes.
        if(result == null) {
            return result;
        }else if(urlIndex == 0) {
            // Only a JSON status of 200 is parsed; any other status shows the server's error
            // message as a toast and returns an empty string.
            if (ZenmemexParse.jsonStatus(result) == 200) {
                mCommonFriend = null;
                Gson gson = new Gson();
                mCommonFriend = gson.fromJson(result, CommonFriend.class);

                // Every returned entry is flagged as a friend before it replaces the list; a null
                // or empty data array skips the replacement, so earlier entries stay.
                if (mCommonFriend.getData() != null
                        && mCommonFriend.getData().size() != 0) {
                    for (int i = 0; i < mCommonFriend.getData().size(); i++) {
                        mCommonFriend.getData().get(i).isFriend = true;
                    }
                    mMyFriendData.clear();
                    mMyFriendData.addAll(mCommonFriend.getData());
                }
                if (mMyFriendData.isEmpty()) {
                    mListView.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // Even with entries present, the list stays hidden unless the search box holds
                    // text, matching the watcher's rule; an empty query leaves only the search box
                    // shown.
                    mListView.setVisibility(mEditSearch.getText().length() > 0 ? View.VISIBLE : View.GONE);
                    mEmptyLayout.setVisibility(View.GONE);
                    // A fresh adapter is built for each response, and the search watcher and
                    // cancel button filter that one.
                    adapter = new MyFriendsAdapter(context, mMyFriendData, this, mMyFriendData);
                    mListView.setAdapter(adapter);
                    mListView.setFastScrollEnabled(true);
                }
            } else {
                Toast.makeText(getActivity(),
                        ZenmemexParse.jsonErrorMessage(result),
                        Toast.LENGTH_SHORT).show();
                return "";
            }
        }
        return result;
    }
    /**
     *
     * @param isFirstPage true for the initial request, false for a paging request
     */
    public void serverHit(boolean isFirstPage) {
        Log.d("DEVELOPER", "ServerHit-MyFriendFragment");
        //Server is already hit so will not hit again in case of multiple
        if (isRequestOngoing) {
            return;
        }else if(!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
        }else if(isFirstPage) {
            // The flag is set before the fetch call so a second call during the request returns at
            // the guard above.
            isRequestOngoing = true;
            // context is cast to Activity here; reset stores the Activity it is given, which makes
            // the cast hold after reset.
            APIAccess.fetchData(this, context, (Activity) context);
        }else {
            isRequestOngoing = true;
            APIAccess.fetchPagingData(this, context, (Activity) context,
                    true);
        }
    }

    /**
     * loadNextRecord method will load next record on basis of paging
     */
    private void loadNextRecord() {
        //Checks the internet connection and returns the current status of wifi adapter
        if(!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
        } else if(isSearch) {
            //filter will be done manually
            //server hit will not take place
        } else if(isLast) {
            // Marking a request as ongoing here makes every later serverHit return at once until
            // reset runs.
            isRequestOngoing = true;
            //Remove the last footer view since we know that we have already  traversed the entire list
            if(mFooterView != null) {
                mListView.removeFooterView(mFooterView);
                // Nulling the footer makes the removal happen once and keeps the paging branch
                // from adding it back.
                mFooterView = null;
            }
            Toast.makeText(context, getResources().getString(R.string.no_record_found),
                    Toast.LENGTH_SHORT).show();
        } else {
            Log.d("DEVELOPER", "LoadNextRecord-MyFriendFragment");
            // A paging request shows the footer spinner under the list; a first-page request keeps
            // the footer hidden.
            if(isPaging) {
                serverHit(false);
                if(mFooterView != null) {
                    mListView.addFooterView(mFooterView);
                    mFooterView.setVisibility(View.VISIBLE);
                }
            } else {
                serverHit(true);
                if(mFooterView != null) {
                    mFooterView.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     *reset will refresh the fragment
     */
    public void reset(Activity context) {
        Log.d("DEVELOPER", "Reset-MyFriendFragment");
        //Initialization of all values
        try {
            // All paging and search flags return to first-page values, so the loadNextRecord call
            // below takes the serverHit(true) path unless the device is offline.
            ppno = 1;
            // The Activity passed in replaces context, which serverHit later casts back to
            // Activity.
            this.context = context;
            isRequestOngoing = false;
            isPaging = false;
            isLast = false;
            // A new footer replaces any removed or earlier one, hidden until a paging request
            // shows it.
            mFooterView = LayoutInflater.from(this.context).inflate(R.layout.e_footer_listview, null);
            mFooterView.setVisibility(View.GONE);
            adapter = null;
            isSearch = false;
            mCommonFriend = null;
            urlIndex = 0;
            //Server hit of very first time
            loadNextRecord();
        } catch(Exception e){
            // An exception anywhere in the reset is printed and not rethrown.
            e.printStackTrace();
        }
    }

    public void onStateIdle() {

    }

    public void onStateOnTouch() {

    }
}
