/*
 * Shows a pageable list of teams from the searchuser endpoint, with a debounced text search. When
 * hosted by FavMyProfileActivity, a tapped row either goes back to the caller as a result or
 * becomes an add-favourite-team request. urlIndex picks the request: 0 loads list pages, 1 posts
 * the favourite team, 2 runs a search. httpPost builds the matching multipart body, and
 * httpAfterPost branches on isSearch, isFromRegistration and urlIndex to parse the reply.
 * arrteamList backs the adapter and is cleared or appended in place, then the adapter is notified.
 * Scrolling to the bottom loads the next page, and reset returns everything to page one.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.adapters.TeamFragAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.searchdata.Search;
import com.zenmemex.datamodels.searchdata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Lists and searches teams; inside FavMyProfileActivity a selected team
 * is either returned to the caller or added as favourite team.
 */
public class TeamFragment extends Fragment implements HttpNetworkBase, AbsListView.OnScrollListener {

    /**
     * CustomWidget
     */
    TeamFragAdapter adapter;
    /**
     * Set from getActivity in initialiseNoramlVariable, then replaced by reset. searchData and
     * cancelSearch rely on it for the input method service.
     */
    Context context;
    private EditText edit;
    private ListView list;
    private ProgressBar mProgressFooter;
    private boolean isUpdate;
    private String favourateId;
    private String teamId;
    private boolean isFromRegistration;
    /**
     * The -1 start values keep the bottom check in onScrollStateChanged false until onScroll has
     * reported real positions, since -1 + -1 is not -1.
     */
    private int visibleItemCount = -1;
    private int firstVisibleItem = -1;
    private int totalItemCount = -1;
    boolean isSearch;
    private boolean isRequestOngoing;
    /**
     * 0 is a list page, 1 adds a favourite and 2 is a search. It is public and also decides which
     * httpAfterPost branch handles a reply.
     */
    public int urlIndex = 0;
    /**
     * Backing list given to TeamFragAdapter. Row positions index it directly, which holds because
     * the list has no header views.
     */
    private ArrayList<SearchData> arrteamList = new ArrayList<SearchData>();
    /**
     * Next page to request. It starts at 1 and goes up by one only after a page that returned
     * rows.
     */
    int ppno = 1;
    private boolean isPaging = false;
    private boolean isLast = false;
    private MultipartEntity reqEntity;
    private Button searchCancel;
    String strUserID;
    private Activity mActivity;
    AppPreference mAppPreference;
    /**
     * Created with the looper of the thread that builds the fragment. It runs the delayed search
     * below.
     */
    final Handler handler = new Handler();

    /**
     * Posted about one second after typing. Each keystroke cancels and re-posts it, so only the
     * pause after the last keystroke triggers a search.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            searchData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search, container, false);
        edit = (EditText) view.findViewById(R.id.editSearch);
        list = (ListView) view.findViewById(R.id.searchList);
        searchCancel = (Button) view.findViewById(R.id.btnSend);
        mProgressFooter = (ProgressBar) view
                .findViewById(R.id.progressBarFooter);
        try {
            // getArguments() can be null. The resulting exception is caught and printed, and the
            // flag stays false.
            isFromRegistration = getArguments().getBoolean("isFromRegistration", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
        emptyView.setText(getResources().getString(R.string.no_record));
        list.setEmptyView(emptyView);

        mActivity = getActivity();
        AnalyticsTrackers.trackScreen(mActivity,
                "team_screen", "fetch_team_list..");
        list.setOnScrollListener(this);

        // The keyboard search action runs the search at once instead of waiting for the delay.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchData();
                    return true;
                }
                return false;
            }
        });

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Typing "abc" quickly posts and cancels twice, and searchData runs once, about
                // 1000 ms after the "c". Clearing the field to empty only cancels; it does not
                // reload the list.
                handler.removeCallbacks(mLongPressed);

                // Only if the length is 1 or more, start the delayed search
                if (s.length() >= 1)
                    handler.postDelayed(mLongPressed, 1000);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                handler.removeCallbacks(mLongPressed);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(mActivity,
                        "team_screen",
                        "clicked on cancel button",
                        "cancel team search among all teams...", 0.0f);
                cancelSearch();
            }
        });

        initialiseNoramlVariable();

        strUserID = mAppPreference.getUserID();

        // Row taps are handled only inside FavMyProfileActivity. Under any other host, rows do
        // nothing and only a debug line is logged.
        if (mActivity instanceof FavMyProfileActivity) {
            if (getArguments() != null) {
                isUpdate = getArguments().getBoolean(
                        "isUpdate", false);

                if (isUpdate) {
                    favourateId = getArguments().getString(
                            "favourateId");
                }

            }

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long id) {

                    // In the registration flow, no request is made. The team name and id go back
                    // to the caller as RESULT_OK, and the activity finishes.
                    if (isFromRegistration) {
                        Intent intent = new Intent();
                        intent.putExtra("teamName",
                                arrteamList.get(position).getUsername());

                        intent.putExtra("teamID", arrteamList.get(position).getId());

                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    } else {

                        if (!UtilityMethods.isInternetConnected(mActivity)) {
                            UtilityMethods
                                    .showDialog(
                                            mActivity,
                                            getResources().getString(
                                                    R.string.network_error_title),
                                            getResources().getString(
                                                    R.string.network_error_msg));

                        } else {
                            // urlIndex must be 1 and teamId must be set before fetchData, because
                            // httpPost reads both when it builds the add-favourite body.
                            urlIndex = 1;
                            teamId = arrteamList.get(position).getId();
                            APIAccess.fetchData(TeamFragment.this, mActivity, mActivity);
                        }
                    }

                }
            });

        } else {
            Log.d(FavMyProfileActivity.class.getName(), "activity is not "
                    + FavMyProfileActivity.class.getName());
        }
        // Clearing the text fires the watcher with an empty string, which removes any pending
        // search before reset loads page one.
        edit.setText("");
        reset(mActivity);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops a pending search from running after the view and its EditText are gone.
        handler.removeCallbacks(mLongPressed);
        super.onDestroyView();
    }

    /**
     * Hides the keyboard, then clears the query. reset drops search mode and reloads the plain
     * list from page one.
     */
    public void cancelSearch() {
        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        edit.setText("");
        reset(getActivity());
    }

    /**
     * Search mode restarts at page 1 with an emptied list. isPaging is left as it is, so
     * httpAfterPost decides whether to reuse the current adapter. loadNextRecord returns early
     * while isSearch is true, so only the first page of results is shown.
     */
    private void searchData() {
        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        urlIndex = 2;
        ppno = 1;
        isSearch = true;
        arrteamList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        AnalyticsTrackers.trackApplicationEvent(mActivity,
                "team_screen", "clicked on search button",
                "search for team with alphabets...", 0.0f);
        APIAccess.fetchData(this, getActivity(), getActivity());
    }

    private void initialiseNoramlVariable() {
        context = getActivity();
        mAppPreference = AppPreference.getInstance(context);
    }

    /**
     * add entity request
     */
    public void addFavParam() {
        try {
            StringBody u = new StringBody(strUserID);
            StringBody r = new StringBody("android");
            StringBody teamid = new StringBody(teamId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", u);
            reqEntity.addPart("teamId", teamid);
            if (isUpdate) {
                reqEntity.addPart("favourateId", new StringBody(favourateId));
            } else {
                reqEntity.addPart("favourateId", new StringBody("0"));
            }
            reqEntity.addPart("requestType", r);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * paged request parameters for the current user
     */
    public void value() {
        try {
            StringBody u = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody r = new StringBody("android");
            StringBody n = new StringBody("" + ppno);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", u);
            reqEntity.addPart("pno", n);
            reqEntity.addPart("requestType", r);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Body for the plain list (urlIndex 0): the page number, user id, trimmed search text and
     * userType "company". The inner entity replaces the one created just before it.
     */
    public void paramSearchteam() {
        try {
            reqEntity = new MultipartEntity();

            StringBody n = new StringBody("" + ppno);

            try {

                reqEntity = new MultipartEntity();
                reqEntity.addPart("pno", n);
                reqEntity.addPart("userId", new StringBody(strUserID));
                reqEntity.addPart("search",
                        new StringBody(edit.getText().toString().trim()));
                reqEntity.addPart("userType", new StringBody("company"));
                reqEntity.addPart("requestType", new StringBody("android"));

            } catch (Exception e) {
                System.out.println("err" + e);
            }

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Body for a search (urlIndex 2) with userType "team".
     */
    public void paramSearch() {
        try {
            reqEntity = new MultipartEntity();

            StringBody n = new StringBody("" + ppno);

            reqEntity.addPart("pno", n);
            // The if controls only this assignment. The braced block after it always runs, so
            // userId is always sent, empty in the registration flow. strUserID stays empty for
            // later requests.
            if (isFromRegistration)
                strUserID = "";
            {
                reqEntity.addPart("userId", new StringBody(strUserID));
            }
            reqEntity.addPart("search",
                    new StringBody(edit.getText().toString().trim()));
            reqEntity.addPart("userType", new StringBody("team"));
            reqEntity.addPart("requestType", new StringBody("android"));

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * List and search both post to the same endpoint and differ only in the body. Each branch is
     * identical whether or not the flow is registration.
     */
    @Override
    public String httpPost() {
        String res = "";
        // initial list request
        if (urlIndex == 0) {

            if (isFromRegistration) {
                paramSearchteam();
                res = APIAccess.openConnection(
                        "http://backend.example/api/searchuser", reqEntity,
                        context);
            } else {
                paramSearchteam();
                res = APIAccess.openConnection(
                        "http://backend.example/api/searchuser", reqEntity,
                        context);
            }
        } else {
            // For urlIndex 1 and 2, res starts empty here and is set by the blocks below. An
            // unknown index returns an empty string.
            res = "";
        }
        // add fav request
        if (urlIndex == 1) {
            addFavParam();
            res = APIAccess.openConnection(
                    "http://backend.example/api/addfavourateteam", reqEntity,
                    context);

        }
        // search for a team
        if (urlIndex == 2) {

            if (isFromRegistration) {
                paramSearch();
                res = APIAccess.openConnection(
                        "http://backend.example/api/searchuser", reqEntity,
                        context);
            } else {
                paramSearch();
                res = APIAccess.openConnection(
                        "http://backend.example/api/searchuser", reqEntity,
                        context);
            }

        }
        return res;
    }

    @Override
    public String httpAfterPost(String response) {

        if (response != null) {
            try {

                // A search reply replaces the list instead of appending. An add-favourite reply
                // (urlIndex 1) skips this branch even in search mode.
                if (isSearch && urlIndex != 1) {
                    isRequestOngoing = false;
                    arrteamList.clear();
                    Gson gson = new Gson();
                    ArrayList<SearchData> data;
                    try {
                        data = gson.fromJson(response, Search.class).getData();

                    } catch (Exception e) {
                        return "";
                    }
                    arrteamList.addAll(data);
                    // When an adapter already exists, the shared list is updated in place and the
                    // adapter notified.
                    if (isPaging) {
                        adapter.notifyDataSetChanged();

                        if (data.size() == 0)
                            isLast = true;
                        else ppno++;
                        mProgressFooter.setVisibility(View.GONE);
                    } else {

                        adapter = new TeamFragAdapter(getActivity(),
                                arrteamList);
                        ppno++;
                        list.setAdapter(adapter);

                        // After the first page the adapter is created and isPaging turns on, so
                        // later replies only notify. An empty page marks the end.
                        if (data.size() == 0)
                            isLast = true;

                        isPaging = true;
                    }
                } else if (isFromRegistration || urlIndex == 0 || urlIndex == 2) {

                    isRequestOngoing = false;
                    Gson gson = new Gson();
                    ArrayList<SearchData> data;
                    try {
                        data = gson.fromJson(response, Search.class).getData();

                    } catch (Exception e) {
                        return "";
                    }

                    arrteamList.addAll(data);
                    if (isPaging) {
                        adapter.notifyDataSetChanged();

                        if (data.size() == 0)
                            isLast = true;
                        else
                            ppno++;
                        mProgressFooter.setVisibility(View.GONE);
                    } else {
                        adapter = new TeamFragAdapter(getActivity(),
                                arrteamList);
                        ppno++;
                        list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        if (data.size() == 0)
                            isLast = true;

                        isPaging = true;
                    }

                } else {

                    // The add-favourite reply: on a 200 status the host gets RESULT_OK and
                    // finishes. Otherwise urlIndex goes back to 0 so the next list page uses the
                    // list request, and the server's message is toasted.
                    if (ZenmemexParse.jsonStatus(response) == 200) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    } else {
                        urlIndex = 0;
                        String msg = ZenmemexParse.jsonErrorMessage(response);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
                                .show();

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return response;
    }

    /**
     * Only records positions. The load decision happens when the scroll state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // True when the last row is visible. For example, first 10 + visible 10 == total 20. The
        // in-flight flag stops start and stop state changes from both firing a load.
        if (((firstVisibleItem + visibleItemCount) == totalItemCount)
                && !isRequestOngoing) {
            // scrolled to the bottom, load more records
            // if available
            loadNextRecord();
        }
    }

    /**
     * The first page goes through fetchData and later pages through fetchPagingData. The flag is
     * set before either runs and is cleared only by the list and search branches of httpAfterPost.
     */
    public void serverHit(boolean isProgressLoader) {
        if (isRequestOngoing)
            return;
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context,
                    getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (isProgressLoader) {
            isRequestOngoing = true;
            APIAccess.fetchData(this, context, (Activity) context);
            return;
        }
        isRequestOngoing = true;
        APIAccess.fetchPagingData(this, context, (Activity) context, true);

    }

    private void loadNextRecord() {
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context,
                    getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Search results are not paged by scrolling.
        if (isSearch) {
            return;
        }

        // Once the last page is reached, setting isRequestOngoing to true blocks further scroll
        // loads until reset. A "no records" toast is shown for this one attempt.
        if (isLast == true) {
            // Call when last record is available
            isRequestOngoing = true;
            Toast.makeText(context,
                    getResources().getString(R.string.no_record_found),
                    Toast.LENGTH_SHORT).show();
        } else if (isPaging) {
            // request the next page
            serverHit(false);
            // The footer spinner stays visible until a paged reply hides it.
            mProgressFooter.setVisibility(View.VISIBLE);

        } else {
            // call for first time
            serverHit(true);
            mProgressFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to the plain list at page one: urlIndex 0, no search, no paging, and an empty list.
     * The adapter is notified so the cleared rows disappear before the first page is requested.
     */
    public void reset(Activity context) {
        try {
            this.context = context;
            ppno = 1;
            urlIndex = 0;
            this.context = context;
            visibleItemCount = -1;
            firstVisibleItem = -1;
            totalItemCount = -1;
            isRequestOngoing = false;
            isPaging = false;
            isLast = false;
            isSearch = false;
            arrteamList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadNextRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
