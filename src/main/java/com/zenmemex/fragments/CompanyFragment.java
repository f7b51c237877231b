/*
 * Shows a paged, searchable list of companies fetched from a search endpoint and, when hosted by
 * FavMyProfileActivity, lets a tapped company either be handed back to the caller or be added as a
 * favourite. The int urlIndex chooses what httpPost sends: it calls one parameter builder, which
 * replaces the shared reqEntity, then posts it. httpAfterPost parses the reply into arrteamList
 * or, for a favourite, closes the activity. Scrolling to the bottom calls loadNextRecord, which
 * goes through serverHit and the ppno, isPaging, isLast and isRequestOngoing flags to ask for the
 * next page. Typing schedules a search one second after the last edit, and both search and cancel
 * restart from page one.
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
 * The fragment is both the APIAccess network callback and the list's scroll listener, so all
 * request state lives in its fields.
 */
public class CompanyFragment extends Fragment implements HttpNetworkBase,
        AbsListView.OnScrollListener {
    /**
     * strUserID is read from AppPreference in onCreateView and sent as userId by every builder
     * except value(); paramSearch overwrites it in registration mode.
     */
    String strrequestType, strUserID;
    AppPreference mAppPreference;
    private boolean isFromRegistration;
    private String favourateId;
    private boolean isUpdate;
    /**
     * Request body shared by the parameter builders and httpPost: each builder replaces it, and
     * httpPost posts whatever the last builder left, so a builder must run right before each
     * openConnection call.
     */
    private MultipartEntity reqEntity;
    private ProgressBar mProgressFooter;
    private Activity mActivity;
    private ListView list;
    TeamFragAdapter adapter;
    private EditText edit;
    private Button searchCancel;
    /**
     * Set by serverHit when a list request starts and cleared when httpAfterPost handles a list or
     * search reply; while it is set, serverHit and onScrollStateChanged start no new load.
     */
    private boolean isRequestOngoing;
    /**
     * All three stay -1 until the first onScroll call; the bottom check then gives -1 + -1 = -2,
     * which is not -1, so nothing loads before real scroll data arrives.
     */
    private int visibleItemCount = -1, firstVisibleItem = -1,
            totalItemCount = -1;
    Context context;
    public int urlIndex = zero; //0 for company list, 1 for favorite api, 2 for search data
    private String companyId;
    private static final int zero = 0;
    /**
     * Backing data for the adapter: list pages are appended to it, search replies replace its
     * content, and item clicks index into it by list position.
     */
    private ArrayList<SearchData> arrteamList = new ArrayList<>();
    /**
     * Page number sent as pno. It starts at 1 and rises after the first page and after each later
     * non-empty page.
     */
    int ppno = 1;
    /**
     * False until the first reply of a load builds the adapter; after that, replies only notify
     * the adapter and loadNextRecord requests paged data with the footer shown.
     */
    private boolean isPaging = false;
    private boolean isLast = false;

    /**
     * Returns the fragment to its first-load state, stores the context used by later requests, and
     * requests page one at once. Clearing isSearch lets loadNextRecord proceed, and clearing
     * isPaging makes the coming reply build a new adapter.
     */
    public void reset(Activity context) {
        try {
            this.context = context;
            ppno = 1;
            this.context = context;
            urlIndex = zero;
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
            // urlIndex is 0 at this point, so this load posts paramSearchCompany to the search
            // endpoint.
            loadNextRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    boolean isSearch;

    /**
     * Starts a fresh search for the box text: hides the keyboard, switches urlIndex to 2 so
     * httpPost uses paramSearch, and restarts at page 1 with an empty list. isPaging is not
     * cleared here, so if a list page already built the adapter, the search reply only notifies
     * it. With isSearch set, loadNextRecord returns early and scrolling loads no further pages.
     */
    private void searchData() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        urlIndex = 2;
        ppno = 1;
        isSearch = true;
        arrteamList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        AnalyticsTrackers
                .trackApplicationEvent(
                        mActivity,
                        "team_screen",
                        "clicked on search button",
                        "search for team with alphabets...",
                        0.0F);
        // Calls fetchData directly rather than through serverHit, so isRequestOngoing is neither
        // checked nor set for this request.
        APIAccess.fetchData(this, getActivity(), getActivity());
    }

    private TextView emptyView;
    /**
     * Debounce pair: the text watcher reposts mLongPressed on each edit, so searchData runs only
     * after 1000 ms without changes.
     */
    final Handler handler = new Handler();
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

        // initialise view here
        mProgressFooter = (ProgressBar) view.findViewById(R.id.progressBarFooter);
        // retrieving from arguments
        try {
            // getArguments() returns null when no bundle was supplied; the resulting exception is
            // caught, and isFromRegistration stays false.
            isFromRegistration = getArguments().getBoolean("isFromRegistration", false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        emptyView = (TextView) view.findViewById(android.R.id.empty);
        emptyView.setText(getResources().getString(R.string.no_record));
        list.setEmptyView(emptyView);

        mActivity = getActivity();
        AnalyticsTrackers.trackScreen(mActivity,
                "company_profile_screen",
                "fetch_team_list..");

        list.setOnScrollListener(this);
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


        // search one second after the user stops typing
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each edit cancels the pending search, so only the last edit in a burst triggers
                // one; three letters typed 300 ms apart give a single search 1000 ms after the
                // third.
                handler.removeCallbacks(mLongPressed);
                // An empty box schedules nothing, so clearing the text, as cancelSearch does,
                // starts no search.
                if (s.length() >= 1) {
                    handler.postDelayed(mLongPressed, 1000);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                handler.removeCallbacks(mLongPressed);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers
                        .trackApplicationEvent(
                                mActivity,
                                "team_screen",
                                "clicked on cancel button",
                                "cancel team search among all teams...",
                                0.0F);
                cancelSearch();
            }
        });

        // Must run before the next line, because it sets mAppPreference and the context that reset
        // and serverHit use.
        initialiseNormalVariable();
        strUserID = mAppPreference.getUserID();
        // This is activity call when from my profile
        if (mActivity instanceof FavMyProfileActivity) {
            if (getArguments() != null) {
                isUpdate = getArguments().getBoolean("isUpdate", false);
                if (isUpdate) {
                    favourateId = getArguments().getString("favourateId");
                }
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // In registration mode, the tapped company's name and id go back as teamName
                    // and teamID and the activity closes without any request.
                    if (isFromRegistration) {
                        Intent intent = new Intent();
                        intent.putExtra("teamName",
                                arrteamList.get(position).getUsername());
                        intent.putExtra("teamID", arrteamList.get(position)
                                .getId());
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }// if(isFromRegistration){
                    else {
                        if (!UtilityMethods.isInternetConnected(mActivity)) {
                            UtilityMethods.showDialog(
                                    mActivity,
                                    getResources().getString(
                                            R.string.network_error_title),
                                    getResources().getString(
                                            R.string.network_error_msg));
                            return;
                        }
                        // urlIndex 1 makes httpPost send the favourite request for this companyId.
                        // httpAfterPost then closes the activity on status 200, or sets urlIndex
                        // back to 0 on failure.
                        urlIndex = 1;
                        companyId = arrteamList.get(position).getId();
                        APIAccess.fetchData(CompanyFragment.this, mActivity, mActivity);

                    }// else{
                }// public void onItemClick
            });
        }// if (mActivity instanceof FavMyProfileActivity) {
        else {
            Log.d(FavMyProfileActivity.class.getName(), "activity is not "
                    + FavMyProfileActivity.class.getName());
        }
        // Clearing the box fires onTextChanged with length 0, which only cancels any pending
        // search.
        edit.setText("");
        // mActivity was set above, so reset receives a non-null context before the first page
        // request.
        reset(mActivity);
        return view;

    }

    @Override
    public void onDestroyView() {
        // Drops any pending debounced search so searchData cannot run after the view is gone.
        handler.removeCallbacks(mLongPressed);
        super.onDestroyView();
    }

    /**
     * Clears the box without scheduling a search and reloads the unfiltered list from page one
     * through reset.
     */
    public void cancelSearch() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        edit.setText("");
        reset(getActivity());

    }

    /**
     * context is later cast back to Activity in serverHit, so it must hold the host activity.
     */
    private void initialiseNormalVariable() {
        context = getActivity();
        mAppPreference = AppPreference.getInstance(context);


    }

    // adding a company to the logged-in user's favourites
    public void addFavParam() {
        // Builds the same favourite body as addFavCompanyParam: the company id goes in the
        // playerId part with type company. httpPost calls addFavCompanyParam for urlIndex 1.
        try {
            StringBody dId = new StringBody(strUserID);
            StringBody lId = new StringBody(companyId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", dId);
            reqEntity.addPart("playerId", lId);
            reqEntity.addPart("type", new StringBody("company"));
            reqEntity.addPart("requestType", new StringBody("android"));


        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    // adding a company to the logged-in user's favourites
    public void addFavCompanyParam() {
        // Body for the add-favourite request; companyId must already be set by the item click.
        try {
            StringBody dId = new StringBody(strUserID);
            StringBody lId = new StringBody(companyId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", dId);
            reqEntity.addPart("playerId", lId);
            reqEntity.addPart("type", new StringBody("company"));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a page request with pno, a userId read fresh from AppPreference rather than
     * strUserID, and requestType.
     */
    public void value() {
        try {
            StringBody sBody = new StringBody(AppPreference.getInstance(context)
                    .getUserID());
            StringBody pBody = new StringBody(""
                    + ppno);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("pno", pBody);
            reqEntity.addPart("userId", sBody);
            reqEntity.addPart("requestType", new StringBody(
                    "android"));


        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    // search parameters for companies
    public void paramSearchCompany() {
        // Body for urlIndex 0, the default list: page ppno, the stored user id, and the trimmed
        // box text as search, with userType company. Callers of reset clear the box first, so the
        // list is unfiltered.
        try {
            reqEntity = new MultipartEntity();
            StringBody pBody = new StringBody(""
                    + ppno);
            try {
                reqEntity = new MultipartEntity();
                reqEntity.addPart("pno", pBody);
                reqEntity.addPart("userId", new StringBody(strUserID));
                reqEntity.addPart("search", new StringBody(edit
                        .getText().toString().trim()));
                reqEntity.addPart("userType", new StringBody("company"));
                reqEntity.addPart("requestType", new StringBody(
                        "android"));
            } catch (Exception e) {
                System.out.println("err" + e);
            }


        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    // search parameters for teams
    public void paramSearch() {
        // Body for urlIndex 2, the typed search; it has the same parts as paramSearchCompany
        // except for the userId handling below.
        try {
            reqEntity = new MultipartEntity();
            StringBody pBody = new StringBody("" + ppno);
            reqEntity.addPart("pno", pBody);
            // The strUserID field itself is blanked, not just the sent part, so later builders
            // that read strUserID send the blanked value too.
            if (isFromRegistration) {
                strUserID = "";
                reqEntity.addPart("userId", new StringBody(strUserID));

            } else
                reqEntity.addPart("userId", new StringBody(strUserID));
            reqEntity.addPart("search", new StringBody(edit.getText()
                    .toString().trim()));
            reqEntity.addPart("userType", new StringBody("company"));
            reqEntity.addPart("requestType", new StringBody("android"));

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Chooses the request from urlIndex: 0 and 2 both post to the search endpoint with different
     * builders, and 1 posts the favourite. For any other value, the empty initial response is
     * returned. Both isFromRegistration branches run the same code.
     */
    @Override
    public String httpPost() {
        String response = "";

        // search company
        if (urlIndex == 0) {
            if (isFromRegistration) {
                paramSearchCompany();
                response = APIAccess.openConnection("http://app.example/api/searchuser",
                        reqEntity, context);
            }
            else {
                paramSearchCompany();
                response = APIAccess.openConnection("http://app.example/api/searchuser",
                        reqEntity, context);
            }
        }
        // add favourite
        if (urlIndex == 1) {
            addFavCompanyParam();
            response = APIAccess.openConnection("http://app.example/api/addfavourateplayer", reqEntity,context);

        }

        // search team
        if (urlIndex == 2) {
            if (isFromRegistration) {
                paramSearch();
                response = APIAccess.openConnection("http://app.example/api/searchuser",
                        reqEntity, context);
            } else {
                paramSearch();
                response = APIAccess.openConnection("http://app.example/api/searchuser",
                        reqEntity, context);
            }
        }
        return response;
    }

    @Override
    public String httpAfterPost(String response) {
        Log.d("DEVELPOER", "CompanyFragment-UrlIndex: " + urlIndex);
        try {
            // A null response skips all handling and is returned as is, leaving isRequestOngoing
            // set.
            if (response != null) {

                // Search replies replace the whole list rather than appending to it, because the
                // list is cleared before the parsed rows are added.
                if (isSearch && urlIndex != 1) {
                    isRequestOngoing = false;
                    arrteamList.clear();
                    ArrayList<SearchData> data;
                    Gson gson = new Gson();

                    try {
                        data = gson.fromJson(response,
                                Search.class).getData();
                    } catch (Exception e) {
                        // An unparseable search reply leaves the list cleared and returns an empty
                        // string.
                        return "";
                    }

                    arrteamList.addAll(data);

                    if (isPaging) {
                        adapter.notifyDataSetChanged();
                        // An empty page marks the end: with ppno 3 and no rows, isLast is set and
                        // ppno stays 3.
                        if (data.size() == 0) {
                            isLast = true;
                        } else {
                            ppno++;
                        }
                        mProgressFooter.setVisibility(View.GONE);

                    } else {
                        // No adapter exists yet, so one is built around arrteamList and installed,
                        // and isPaging sends later replies down the notify path.
                        adapter = new TeamFragAdapter(getActivity(),
                                arrteamList);
                        ppno++;
                        list.setAdapter(adapter);
                        if (data.size() == 0) {
                            isLast = true;
                        }
                        isPaging = true;

                    }

                    return response;


                } else {
                    // In registration mode, every non-search reply takes this path, so it is never
                    // read as a favourite result.
                    if (isFromRegistration || urlIndex == 0 || urlIndex == 2) {
                        isRequestOngoing = false;
                        Gson gson = new Gson();
                        ArrayList<SearchData> data;
                        try {
                            data = gson.fromJson(response,
                                    Search.class).getData();
                            arrteamList.addAll(data);
                        } catch (Exception e) {
                            // On a parse failure, the footer is hidden and the server's error
                            // message is shown; isRequestOngoing is already cleared, so a later
                            // scroll can retry.
                            mProgressFooter.setVisibility(View.GONE);
                            Toast.makeText(getActivity(),
                                    ZenmemexParse.jsonErrorMessage(response),
                                    Toast.LENGTH_SHORT).show();
                            return "";
                        }
                        if (isPaging) {
                            adapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                isLast = true;
                            } else {
                                ppno++;
                            }
                            mProgressFooter.setVisibility(View.GONE);

                        } else {
                            adapter = new TeamFragAdapter(getActivity(),
                                    arrteamList);
                            // First page of a load: ppno goes from 1 to 2 even when the page is
                            // empty. For example, page 1 with 20 rows leaves ppno at 2, and an
                            // empty page 2 then sets isLast and keeps ppno at 2.
                            ppno++;
                            list.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                isLast = true;
                            }
                            isPaging = true;

                        }
                        return response;
                    } else {
                        // The remaining case is the favourite reply outside registration mode:
                        // status 200 closes the host with RESULT_OK.
                        if (ZenmemexParse.jsonStatus(response) == 200) {
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        } else {
                            // On failure, urlIndex returns to 0 so the next load posts the list
                            // request instead of repeating the favourite.
                            urlIndex = zero;
                            Toast.makeText(getActivity(),
                                    ZenmemexParse.jsonErrorMessage(response),
                                    Toast.LENGTH_SHORT).show();
                        }
                        return response;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a null response or after an exception in the handling above.
        return response;
    }

    @Override
    public void onScroll(AbsListView view, int fVisibleItem, int vItemCount,
                         int tItemCount) {
        // Stores the latest scroll geometry, because onScrollStateChanged receives no item counts
        // of its own.
        visibleItemCount = vItemCount;
        firstVisibleItem = fVisibleItem;
        totalItemCount = tItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The bottom is reached when first plus visible equals total: first 10, visible 5, total
        // 15 gives 15 == 15 and loads; first 0, visible 14, total 20 does not.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && isRequestOngoing == false) {
            loadNextRecord();
        }

    }

    /**
     * Starts a list request unless one is already in flight or there is no connection. isFirstHit
     * picks fetchData for the first page and fetchPagingData for later ones; either way httpPost
     * builds the body from urlIndex.
     */
    public void serverHit(boolean isFirstHit) {
        if (isRequestOngoing) {
            return;
        }
        if (!UtilityMethods.isInternetConnected(context
                .getApplicationContext())) {
            Toast.makeText(context,
                    getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (isFirstHit) {
            isRequestOngoing = true;
            APIAccess.fetchData(this, context, (Activity) context);
        } else {
            isRequestOngoing = true;
            APIAccess.fetchPagingData(this, context, (Activity) context, true);
        }
    }

    /**
     * Checks run in this order: connection, active search (search results are not paged by
     * scrolling), end of data, and then first versus later page.
     */
    private void loadNextRecord() {
        if (!UtilityMethods.isInternetConnected(context
                .getApplicationContext())) {
            Toast.makeText(context,
                    getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (isSearch) {
            return;
        }
        if (isLast) {
            // Setting the flag stops onScrollStateChanged from calling again, so the toast shows
            // once until reset clears both isLast and the flag.
            isRequestOngoing = true;
            Toast.makeText(context,
                    getResources().getString(R.string.no_record_found),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Later pages show the footer spinner, which httpAfterPost hides when the page arrives;
        // the first page keeps it hidden.
        if (isPaging) {
            serverHit(false);
            mProgressFooter.setVisibility(View.VISIBLE);
        } else {
            serverHit(true);
            mProgressFooter.setVisibility(View.GONE);
        }
    }
}
