/*
 * Lists non-profit entries fetched page by page from the server, with a delayed text search, and
 * when hosted by FavMyProfileActivity lets a tapped row be saved as a favourite. Every request
 * goes through APIAccess, which calls back httpPost to build and send the body and httpAfterPost
 * to handle the reply. The field urlIndex, set before each call, picks the request in both: 0 is a
 * listing page, 1 adds a favourite, 2 is a search. Listing and search replies append to arrList,
 * while ppno, isPaging, isLast and isRequestOngoing drive scroll paging. The repliesDue and
 * staleReplies counters let reset and searchData discard replies to requests sent before the list
 * was cleared.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.zenmemex.adapters.PressAdapter;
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

public class NonProfitFragment extends Fragment implements HttpNetworkBase,
        AbsListView.OnScrollListener
{
    private EditText edit;
    private Button searchCancel;
    private ListView list;
    private ProgressBar mProgressFooter;
    private boolean isRequestOngoing;
    private Context context;
    /**
     * Chosen before each APIAccess call and read again by both httpPost and httpAfterPost, so a
     * reply is handled by whatever value is in force when it arrives.
     */
    public int urlIndex = 0;
    private MultipartEntity reqEntity;
    private Activity mActivity;
    private PressAdapter pressAdapter;
    private Search nonProfitSearch;
    private AppPreference mAppPreference;
    private String strUserID;
    private boolean isUpdate;
    private String brandId;
    private String favourateId;
    /**
     * Page number sent as "pno". It starts at 1 and goes up after each shown page; for example,
     * once page 1 is shown the next scroll load asks for page 2.
     */
    private int ppno = 1;
    final Handler handler = new Handler();

    /**
     * Posted by the text watcher with a one second delay, so a search is sent only once typing
     * pauses.
     */
    Runnable mLongPressed = new Runnable() {
        public void run()
        {
            AnalyticsTrackers.trackApplicationEvent(mActivity,
                    "non_Profit_screen", "clicked on search button",
                    "search for non-profits among list...", 0);
            searchData();

        }
    };

    /**
     * Starts a fresh search for the box text. If a request is in flight and paging hasn't ended,
     * the search is parked in isSearchPending, and httpAfterPost calls this again when that reply
     * comes.
     */
    private void searchData()
    {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        if (isRequestOngoing && !isLast)
        {
            isSearchPending = true;
            return;
        }
        // Clears paging state and the list, then sends the search straight through APIAccess
        // rather than serverHit, so isRequestOngoing stays false and repliesDue is counted here
        // instead.
        urlIndex = 2;
        isSearch = true;
        ppno = 1;
        visibleItemCount = -1;
        firstVisibleItem = -1;
        totalItemCount = -1;
        isRequestOngoing = false;
        isPaging = false;
        isLast = false;
        // Every reply still due belongs to the old list and is marked stale, then the search
        // itself is counted as due. With one page request out, staleReplies becomes 1 and
        // repliesDue 2, so the first reply is dropped and the second is shown.
        staleReplies = repliesDue++;
        arrList.clear();
        if (pressAdapter != null)
            pressAdapter.notifyDataSetChanged();
        APIAccess.fetchData(this, getActivity(), getActivity());
    }
    
    /**
     * Rows from every listing or search page received since the last clear; it is handed to a new
     * PressAdapter when a first page arrives.
     */
    private ArrayList<SearchData> arrList = new ArrayList<SearchData>();
    /**
     * False until the first page of a listing or search is shown; after that, replies are appended
     * and the adapter is only notified.
     */
    private boolean isPaging = false;
    /**
     * Set when a page comes back empty; loadNextRecord then requests no more pages.
     */
    private boolean isLast = false;
    /**
     * Last values from onScroll. They are -1 until the list reports, and -1 + -1 never equals -1,
     * so no page load is triggered from unset positions.
     */
    private int visibleItemCount = -1;
    private int firstVisibleItem = -1;
    private int totalItemCount = -1;

    /**
     * True while search results are shown; loadNextRecord then returns early, so scrolling loads
     * no further search pages.
     */
    boolean isSearch;
    /** A search asked for while a page load was in flight, sent once that load answers. */
    private boolean isSearchPending;
    /** Page and search requests not yet answered, and how many of them were sent before the list was last cleared. */
    private int repliesDue, staleReplies;

    /**
     * Binds views and wires the search box, the cancel button and, only for FavMyProfileActivity,
     * row taps, then calls reset to request page 1. initialiseNoramlVariable has to run first,
     * because strUserID is read from the mAppPreference it sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.search, container, false);
        searchCancel = (Button) view.findViewById(R.id.btnSend);
        edit = (EditText) view.findViewById(R.id.editSearch);
        mProgressFooter = (ProgressBar) view
                .findViewById(R.id.progressBarFooter);
        list = (ListView) view.findViewById(R.id.searchList);

        TextView empty = (TextView) view.findViewById(android.R.id.empty);
        empty.setText("No Record");
        list.setEmptyView(empty);

        initialiseNoramlVariable();
        mActivity = getActivity();
        AnalyticsTrackers.trackScreen(mActivity, "non_Profit_screen",
                "fetch_non-profit_list..");
        AnalyticsTrackers.trackEvent("Search_NonProfit_listing", "Opened ",
                mActivity);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event)
            {
                // The keyboard search key cancels any delayed search and searches at once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    handler.removeCallbacks(mLongPressed);
                    searchData();
                    return true;
                }
                return false;
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
                // Each edit drops the scheduled search and, if text remains, schedules it one
                // second later; emptying the box leaves no search scheduled.
                handler.removeCallbacks(mLongPressed);
                if (s.length() >= 1)
                {
                    handler.postDelayed(mLongPressed, 1000);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
                handler.removeCallbacks(mLongPressed);
            }

            public void afterTextChanged(Editable s)
            {
            }

        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                AnalyticsTrackers.trackApplicationEvent(mActivity,
                        "non_Profit_screen", "clicked on cancel button",
                        "cancel non-profit search...", 0);
                cancelSearch();
            }
        });

        // With isUpdate set in the arguments, the existing favourateId is kept for the favourite
        // request; otherwise addFavParam sends "0".
        if (mActivity instanceof FavMyProfileActivity)
        {
            if (getArguments() != null)
            {
                isUpdate = getArguments().getBoolean("isUpdate", false);
                if (isUpdate)
                {
                    favourateId = getArguments().getString("favourateId");
                }
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {

                    if (!UtilityMethods.isInternetConnected(mActivity))
                    {
                        UtilityMethods.showDialog(
                                mActivity,
                                getResources().getString(
                                        R.string.network_error_title),
                                getResources().getString(
                                        R.string.network_error_msg));
                    } else
                    {
                        // brandId is read from arrList at the tapped position, and urlIndex 1
                        // makes httpPost send the favourite request.
                        urlIndex = 1;
                        brandId = arrList.get(position).getId();
                        APIAccess.fetchData(NonProfitFragment.this, mActivity,
                                mActivity);
                    }
                }
            });
        }
        strUserID = mAppPreference.getUserID();
        list.setOnScrollListener(this);
        reset(mActivity);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops a scheduled search so it can't run against a destroyed view.
        handler.removeCallbacks(mLongPressed);
        super.onDestroyView();
    }

    /**
     * Emptying the box fires the text watcher, which drops any scheduled search and schedules none
     * for empty text; reset then reloads the plain listing from page 1.
     */
    public void cancelSearch()
    {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        edit.setText("");
        reset(getActivity());
    }

    private void initialiseNoramlVariable()
    {
        context = getActivity();
        mAppPreference = AppPreference.getInstance(context);
    }

    /**
     * Builds a listing body with user id, page number and request type into reqEntity; an
     * exception is printed and not rethrown.
     */
    public void value()
    {
        try
        {
            StringBody userIds = new StringBody(AppPreference.getInstance(
                    mActivity).getUserID());

            StringBody requestType = new StringBody("android");
            StringBody mPageNumber = new StringBody("" + ppno);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userIds);
            reqEntity.addPart("pno", mPageNumber);
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e)
        {
            System.out.println("err" + e);
        }
    }

    /**
     * Body for the favourite request: the tapped brandId, type "nonprofit", and favourateId from
     * the arguments when isUpdate is set, or "0" otherwise.
     */
    public void addFavParam()
    {
        try
        {
            StringBody userIds = new StringBody(strUserID);
            StringBody requestType = new StringBody("android");
            StringBody brand = new StringBody(brandId);
            StringBody typeValue = new StringBody("nonprofit");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userIds);
            reqEntity.addPart("brandId", brand);
            reqEntity.addPart("type", typeValue);
            if (isUpdate)
            {
                reqEntity.addPart("favourateId", new StringBody(favourateId));
            } else
            {
                reqEntity.addPart("favourateId", new StringBody("0"));
            }
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e)
        {
            System.out.println("err" + e);
        }
    }

    /**
     * Body for both listing and search. The trimmed box text is always sent as "search", so
     * urlIndex 0 and 2 differ only in client-side state, not in body or endpoint.
     */
    public void paramSearch()
    {
        try
        {
            reqEntity = new MultipartEntity();
            StringBody mPageNumber = new StringBody("" + ppno);
            reqEntity.addPart("pno", mPageNumber);
            reqEntity.addPart("userId", new StringBody(strUserID));
            reqEntity.addPart("search", new StringBody(edit.getText()
                    .toString().trim()));
            reqEntity.addPart("userType", new StringBody("nonprofit"));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e)
        {
            System.out.println("err" + e);
        }
    }

    /**
     * Builds the body picked by urlIndex and posts it; 0 and 2 go to the same search endpoint, and
     * any other value returns an empty string.
     */
    @Override
    public String httpPost()
    {
        String jsonValue = "";
        if (urlIndex == 0)
        {
            paramSearch();
            jsonValue = APIAccess.openConnection(
                    "https://app-host.example/api/searchuser", reqEntity, context);
        }
        if (urlIndex == 1)
        {
            addFavParam();
            jsonValue = APIAccess.openConnection(
                    "https://app-host.example/api/addfavouratebrand", reqEntity, context);
        }

        if (urlIndex == 2)
        {
            paramSearch();
            jsonValue = APIAccess.openConnection(
                    "https://app-host.example/api/searchuser", reqEntity, context);
        }
        return jsonValue;
    }

    @Override
    public String httpAfterPost(String jsonValue)
    {
        try
        {
            // Listing and search replies are counted off first, so a dropped or empty reply still
            // updates the counters, busy flag and footer.
            if (urlIndex == 0 || urlIndex == 2)
            {
                // Replies come in the order their requests went. One asked for before the list
                // was cleared belongs to the old list and is dropped.
                repliesDue--;
                if (staleReplies > 0)
                {
                    staleReplies--;
                    return "";
                }
                isRequestOngoing = false;
                mProgressFooter.setVisibility(View.GONE);
                // A search parked by searchData runs now, and this reply is discarded because
                // searchData has just cleared the list.
                if (isSearchPending)
                {
                    isSearchPending = false;
                    searchData();
                    return "";
                }
            }
            // An empty reply ends here; for listing and search the busy flag was already cleared
            // above.
            if (TextUtils.isEmpty(jsonValue))
                return "";
            if (urlIndex == 0 || urlIndex == 2)
            {
                Gson gson = new Gson();
                try
                {
                    nonProfitSearch = gson.fromJson(jsonValue, Search.class);
                } catch (Exception e)
                {
                    return "";
                }
                if (nonProfitSearch == null)
                    return "";
                // On the first page a new adapter is set and ppno goes to 2, while an empty first
                // page also sets isLast. On later pages the adapter is notified; an empty page
                // sets isLast and any other raises ppno.
                if (nonProfitSearch.getData() != null)
                {
                    if (jsonValue == null)
                    {
                        return "";
                    } else
                    {
                        isRequestOngoing = false;
                        ArrayList<SearchData> list = nonProfitSearch.getData();
                        arrList.addAll(list);
                        if (isPaging)
                        {
                            pressAdapter.notifyDataSetChanged();
                            if (list.size() == 0)
                            {
                                isLast = true;
                            } else
                            {
                                ppno++;
                            }
                            mProgressFooter.setVisibility(View.GONE);
                        } else
                        {
                            pressAdapter = new PressAdapter(context, arrList,
                                    true);
                            ppno++;
                            this.list.setAdapter(pressAdapter);
                            if (list.size() == 0)
                            {
                                isLast = true;
                            }
                            isPaging = true;
                        }
                    }
                }

            } else
            {
                // Favourite reply: status 200 returns RESULT_OK to the host and closes it; any
                // other status toasts the server's error message.
                if (ZenmemexParse.jsonStatus(jsonValue) == 200)
                {
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                } else
                {
                    Toast.makeText(getActivity(),
                            ZenmemexParse.jsonErrorMessage(jsonValue),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jsonValue;
    }

    /**
     * Sends a listing page unless one is already in flight or there is no connection. repliesDue
     * is raised before sending so httpAfterPost can match the reply. Page 1 uses fetchData, later
     * pages fetchPagingData, and context is cast to the Activity set by initialiseNoramlVariable
     * or reset.
     */
    public void serverHit(boolean isFirstPage)
    {
        if (isRequestOngoing)
        {
            return;
        }
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext()))
        {
            Toast.makeText(
                    context,
                    getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        repliesDue++;
        if (isFirstPage)
        {
            isRequestOngoing = true;
            APIAccess.fetchData(this, context, (Activity) context);
        } else
        {
            isRequestOngoing = true;
            APIAccess.fetchPagingData(this, context, (Activity) context, true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Loads the next page when the scroll state changes with the last item in view, for example
     * first 10 + visible 5 == total 15; an empty list (0 + 0 == 0) also qualifies.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (this.firstVisibleItem + this.visibleItemCount == this.totalItemCount)
        {
            if (!isRequestOngoing)
            {
                loadNextRecord();
            }
        }
    }

    /**
     * Stops without a request when offline, while search results are shown, or once paging has
     * ended. In the last case it also sets isRequestOngoing, so later scrolls skip it until reset
     * or a search clears the flag. Otherwise it sets urlIndex 0 and sends page 1 or the next page,
     * showing the footer only for later pages.
     */
    private void loadNextRecord()
    {
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext()))
        {
            Toast.makeText(
                    context,
                    getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (isSearch)
        {
            return;
        }

        if (isLast)
        {
            isRequestOngoing = true;
            Toast.makeText(
                    context,
                    getResources().getString(R.string.no_record_found),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        urlIndex = 0;
        if (isPaging)
        {
            serverHit(false);
            mProgressFooter.setVisibility(View.VISIBLE);
        } else
        {
            serverHit(true);
            mProgressFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the fragment to an unsearched first-page state and requests page 1 at once. urlIndex
     * is set back to 0 by loadNextRecord before the listing request.
     */
    public void reset(Activity activity)
    {
        try
        {
            ppno = 1;
            this.context = activity;
            this.visibleItemCount = -1;
            this.firstVisibleItem = -1;
            this.totalItemCount = -1;
            isRequestOngoing = false;
            isPaging = false;
            isLast = false;
            // Every reply still in flight belongs to the cleared list, so all of them are marked
            // stale.
            staleReplies = repliesDue;
            arrList.clear();
            if (pressAdapter != null)
                pressAdapter.notifyDataSetChanged();
            isSearch = false;
            isSearchPending = false;
            loadNextRecord();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
