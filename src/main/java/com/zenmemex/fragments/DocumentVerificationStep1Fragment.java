/*
 * Shows the first step of a document verification flow: a spinner of countries loaded from a
 * server, a search box that filters them, and buttons to go on or leave. onCreateView binds the
 * views and calls loadNextRecord, which goes through serverHit to APIAccess. The fragment itself,
 * as HttpNetworkBase, supplies the request in httpPost and handles the reply in httpAfterPost,
 * which appends the parsed countries to arrCountryList and rebuilds the spinner adapter. The flags
 * isRequestOngoing, isSearch and isPaging and the scroll counters are shared by the load, search
 * and reset paths, and they decide whether a new request may start. The chosen country goes onto
 * the Profile held by DocumentVerificationActivity before step 2 is added.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.DocumentVerificationActivity;
import com.zenmemex.adapters.CountryAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.Country;
import com.zenmemex.datamodels.CountryData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.networkhandler.OpenConnection;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Profile;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Listens to the list's scrolling so that reaching the last row can start another load.
 */
public class DocumentVerificationStep1Fragment extends Fragment implements HttpNetworkBase, AbsListView.OnScrollListener {
    private static final String TAG = DocumentVerificationStep1Fragment.class.getName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private int mLastFirstVisibleItem;
    /**
     * Static, so the last scroll direction is shared by every instance of this fragment.
     */
    private static boolean isScrollDown = false;
    private String mParam1;
    private String mParam2;
    private Context mContext;
    private DocumentVerificationActivity documentVerificationActivity;
    private Button addDocumentCountryButton, saveExitButton;
    private Button searchCancel;
    private Spinner spinner_country;
    private ImageView iv_arrow;
    public Profile mProfile;
    /**
     * Filled by the spinner's selection listener with the id of the chosen entry in
     * arrCountryList.
     */
    public String mCountryId;
    private ProgressBar mProgressFooter;
    private ListView mCountryListView;
    private int ppno = 1;
    private EditText searchEdt;
    /**
     * Backing list for the spinner adapter; a spinner position indexes straight into it. Replies
     * append to it, and search and reset empty it.
     */
    private ArrayList<Country> arrCountryList = new ArrayList<>();
    private CountryData countrySearch;
    private CountryAdapter mCountryAdapter;
    private AppPreference mAppPreference;
    private String mUserID;
    /**
     * isRequestOngoing blocks duplicate requests. isPaging picks fetchPagingData over fetchData
     * and is only ever assigned false in this class.
     */
    private boolean isRequestOngoing, isPaging = false, isLast = false;
    private boolean isSearch;
    /**
     * A value of -1 means no scroll has been recorded since the last reset or search.
     */
    private int visibleItemCount = -1, firstVisibleItem = -1, totalItemCount = -1;
    private TextView txtvw_step1, txtvw_step2, txtvw_step3, txtvw_step4;

    public DocumentVerificationStep1Fragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the argument bundle so that they survive re-creation; onCreate reads
     * them back.
     */
    public static DocumentVerificationStep1Fragment newInstance(String param1, String param2) {
        DocumentVerificationStep1Fragment fragment = new DocumentVerificationStep1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_document_verification_step1, container, false);
        // The host must be DocumentVerificationActivity, or this cast throws. The same object
        // becomes mContext, which serverHit later casts to Activity.
        documentVerificationActivity = (DocumentVerificationActivity) getActivity();
        mContext = documentVerificationActivity;
        mAppPreference = AppPreference.getInstance(mContext);

        searchCancel = (Button) view.findViewById(R.id.btnCancelSearch);
        searchEdt = (EditText) view.findViewById(R.id.editCountrySearch);
        spinner_country = (Spinner) view.findViewById(R.id.spinner_country);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);

        txtvw_step1 = (TextView) view.findViewById(R.id.txtvw_step1);
        txtvw_step2 = (TextView) view.findViewById(R.id.txtvw_step2);
        txtvw_step3 = (TextView) view.findViewById(R.id.txtvw_step3);
        txtvw_step4 = (TextView) view.findViewById(R.id.txtvw_step4);

        mProgressFooter = (ProgressBar) view.findViewById(R.id.progressBarFooter);
        mCountryListView = (ListView) view.findViewById(R.id.countrySearchList);

        // The keyboard's search key starts searchCountryData; returning true consumes that action,
        // and other actions pass through.
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchCountryData();
                    return true;
                }
                return false;
            }
        });

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke sends the whole current text, lowercased with the default locale,
                // to the adapter's filter.
                String text = searchEdt.getText().toString().toLowerCase(Locale.getDefault());
                Log.d(TAG, "Search: " + text);
                // The adapter only exists once country data has been loaded
                if (mCountryAdapter != null) {
                    mCountryAdapter.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSearch();
            }
        });

        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the arrow opens the spinner's dropdown as if the spinner itself had been
                // tapped.
                spinner_country.performClick();
            }
        });

        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The selection is only recorded while a connection exists. Offline, a dialog is
                // shown, and mCountryId and the profile keep their earlier values.
                if (UtilityMethods.isInternetConnected(documentVerificationActivity)) {
                    mCountryId = arrCountryList.get(position).getId();
                    Log.d(TAG, "CountryId: " + mCountryId);
                    // The id is also kept in the static UtilityMethods.selectedCountryId, besides
                    // this fragment's field.
                    UtilityMethods.selectedCountryId = mCountryId;
                    mProfile = documentVerificationActivity.getUserProfile();
                    if (mProfile != null) {
                        // The profile is fetched again from the activity and given the country
                        // name, but only when the activity holds one.
                        mProfile.getData().setCountryName(arrCountryList.get(position).getName());
                    }
                } else {
                    UtilityMethods.showDialog(documentVerificationActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        addDocumentCountryButton = (Button) view.findViewById(R.id.add_document_country_next_btn);
        addDocumentCountryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateAddCountry returns true as written, so every tap hands mProfile back to
                // the activity and adds step 2.
                if (validateAddCountry()) {
                    documentVerificationActivity.setUserProfile(mProfile);
                    documentVerificationActivity.addStep2Fragment();
                }
            }
        });

        saveExitButton = (Button) view.findViewById(R.id.save_exit_btn);
        saveExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Save & Exit From Fragment 1");
                // Only closes the activity; this step writes nothing beyond what the selection has
                // already put on the profile.
                documentVerificationActivity.finish();
            }
        });

        mUserID = mAppPreference.getUserID();
        mCountryListView.setOnScrollListener(this);

        mProfile = documentVerificationActivity.getUserProfile();
        if (mProfile != null) {
            Log.d(TAG, "Profile Object: " + mProfile);
            Log.d(TAG, "Profile Data Object: " + mProfile.getData());
        }
        // The first load starts after every view is bound, since httpAfterPost uses
        // spinner_country and searchEdt.
        loadNextRecord();
        return view;
    }

    /*Fetches the first page of countries, or the next page when paging.*/
    public void serverHit(boolean isfirstPage) {
        // isRequestOngoing is set before the call and is cleared in httpAfterPost when any
        // response arrives, or by reset.
        if (isRequestOngoing) { // no duplicate service calls
            return;
        }
        if (!UtilityMethods.isInternetConnected(mContext.getApplicationContext())) {
            Toast.makeText(mContext, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        // The first page comes from fetchData and later pages from fetchPagingData. In both cases
        // the flag is set before the call so that a second trigger returns early.
        if (isfirstPage) {
            isRequestOngoing = true;
            APIAccess.fetchData(this, mContext, (Activity) mContext);
        } else {
            isRequestOngoing = true;
            APIAccess.fetchPagingData(this, mContext, (Activity) mContext, true);
        }
    }

    /**
     * Records the visible range of the list and the scroll direction.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;

        // A larger first-visible index than last time means scrolling down, and a smaller one
        // means up. For example, 3 then 5 sets isScrollDown to true; an equal index leaves it
        // unchanged.
        if (mLastFirstVisibleItem < firstVisibleItem) {
            isScrollDown = true;
        }
        if (mLastFirstVisibleItem > firstVisibleItem) {
            isScrollDown = false;
        }
        mLastFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when the last row is on screen. For example, first 10 plus 8 visible equals 18 in
        // total. After a reset or search all three are -1, so -1 + -1 = -2 never equals -1 until a
        // real scroll is recorded.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (!isRequestOngoing) {
                loadNextRecord();
            }
        }
    }

    @Override
    public String httpPost() {
        String response = "";

        try {
            // Any exception is printed and the empty string is returned, and httpAfterPost treats
            // that as no data.
            response = OpenConnection.callUrl("http://api.example/api/country");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    public String httpAfterPost(String result) {
        // Empty, unparseable or null responses return "" and leave the list and the adapter
        // untouched.
        isRequestOngoing = false;
        if (TextUtils.isEmpty(result)) {
            return "";
        }

        Gson gson = new Gson();
        try {
            // A JSON body that Gson can't parse into CountryData is dropped here with an empty
            // result.
            countrySearch = gson.fromJson(result, CountryData.class);
        } catch (Exception e) {
            return "";
        }
        if (countrySearch == null) {
            return "";
        }

        if (countrySearch.getData() != null) {
            isRequestOngoing = false;
            ArrayList<Country> list = countrySearch.getData();
            Log.d(TAG, "CountryList Size: " + list.size());
            // Countries are appended, not replaced; searchCountryData and reset clear the list
            // first so that a fresh reply starts from empty.
            arrCountryList.addAll(list);
            // A new adapter is built over the whole list on every reply and set on the spinner.
            // This replaces the earlier one, so any filter must be applied again.
            mCountryAdapter = new CountryAdapter(mContext, arrCountryList);
            spinner_country.setAdapter(mCountryAdapter);
            String text = searchEdt.getText().toString().toLowerCase(Locale.getDefault());
            // Re-applies the typed search text so that the new adapter shows the same subset the
            // user was filtering for.
            if (!TextUtils.isEmpty(text)) {
                mCountryAdapter.filter(text);
            }
        }
        return result;
    }

    /**
     * Cancel search operation and reset listview result set.
     */
    public void cancelSearch() {
        // Order: hide the keyboard, clear the text (which makes onTextChanged filter with an empty
        // string), then reset and reload.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
        searchEdt.setText("");
        reset(documentVerificationActivity);
    }

    /**
     * Loads the first page, or the next page when paging, unless a search is active.
     */
    private void loadNextRecord() {
        if (UtilityMethods.isInternetConnected(mContext.getApplicationContext())) {
            if (!isSearch) {
                // Since isPaging stays false here, this always takes the first-page branch and
                // hides the footer spinner.
                if (isPaging) // paging
                {
                    serverHit(false);
                    mProgressFooter.setVisibility(View.VISIBLE);
                } else // generic mode
                {
                    serverHit(true);
                    mProgressFooter.setVisibility(View.GONE);
                }
            }
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the keyboard, clears the list state and fetches data for a search.
     */
    private void searchCountryData() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
        // The scroll counters go back to -1 so the end-of-list check can't fire on stale values.
        // fetchData is called directly, skipping serverHit's connectivity check; a request already
        // in progress fills the list instead of a second one.
        boolean pending = isRequestOngoing;
        isSearch = true;
        visibleItemCount = -1;
        firstVisibleItem = -1;
        totalItemCount = -1;
        isRequestOngoing = true;
        isPaging = false;
        isLast = false;
        // No search text goes to fetchData; the typed text is applied afterwards through
        // mCountryAdapter.filter in httpAfterPost. isSearch stays true, which stops loadNextRecord
        // until reset clears it.
        arrCountryList.clear();
        if (!pending) {
            APIAccess.fetchData(this, getActivity(), getActivity());
        }
    }

    /**
     * Puts all paging, search and scroll state back to its starting values and loads the first
     * page again. Clearing isRequestOngoing lets the new load start even while an older request is
     * unanswered. Exceptions are printed and swallowed.
     */
    public void reset(Activity context) {
        try {
            ppno = 1;
            // mContext is replaced by the given activity, which serverHit later casts to Activity.
            mContext = context;
            visibleItemCount = -1;
            firstVisibleItem = -1;
            totalItemCount = -1;
            isRequestOngoing = false;
            isPaging = false;
            isLast = false;
            isSearch = false;
            arrCountryList.clear();
            loadNextRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the step indicator is redrawn whenever this fragment returns to
        // the foreground.
        manageTitleIconColors();
    }

    /**
     * Marks step 1 as current with a black circle and white text, and shows steps 2 to 4 as grey
     * circles with black text.
     */
    private void manageTitleIconColors() {
        txtvw_step1.setBackgroundResource(R.drawable.stepper_circle_black);
        txtvw_step1.setTextColor(getResources().getColor(R.color.white));

        txtvw_step2.setBackgroundResource(R.drawable.stepper_circle_grey);
        txtvw_step2.setTextColor(getResources().getColor(R.color.black));

        txtvw_step3.setBackgroundResource(R.drawable.stepper_circle_grey);
        txtvw_step3.setTextColor(getResources().getColor(R.color.black));

        txtvw_step4.setBackgroundResource(R.drawable.stepper_circle_grey);
        txtvw_step4.setTextColor(getResources().getColor(R.color.black));
    }

    private boolean validateAddCountry() {
        boolean valid = true;
        return valid;
    }
}
