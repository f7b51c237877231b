/*
 * Shows a pageable list of users from a search endpoint, with a search box, a cancel button and an
 * invite footer; when hosted by FavMyProfileActivity, tapping a user adds them as a favourite.
 * urlIndex is read by httpPost, which builds and posts the request, and by httpAfterPost, which
 * handles the reply, so callers set it before each APIAccess fetch call. reset and searchData
 * clear the list and request a first page, and scrolling to the end calls loadNextRecord for later
 * pages. These paths share isRequestOngoing, isPaging, isLast, isSearch and ppno, and use
 * repliesDue with staleReplies to drop replies meant for a list already cleared.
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
import com.zenmemex.adapters.FanAdapter;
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

public class FanFragment extends Fragment implements HttpNetworkBase,AbsListView.OnScrollListener {
	private static final String TAG = FanFragment.class.getSimpleName();
	private Context context;
	private Button searchCancel;
	private EditText edit;
	private String favourateId;
	private ProgressBar mProgressFooter; // Progress bar for paging
	private ListView list;
	private String strUserID;
	/**
	 * Selects the request: 0 loads list pages and 2 runs a typed search, both against the search
	 * endpoint with the same body; 1 adds userId as a favourite. httpAfterPost sets it back to 0
	 * after a failed favourite add.
	 */
	public int urlIndex = 0;
	/**
	 * Set when a page or search request goes out and cleared by its reply if that reply is empty
	 * or has a data list; loadNextRecord also sets it once isLast is reached, so scrolling stops
	 * asking for pages.
	 */
	private boolean isRequestOngoing;
	private Handler mHandler = new Handler();
	private Activity mActivity;
	private ArrayList<SearchData> arrFanList = new ArrayList<SearchData>();
	private boolean isUpdate;
	private String userId;
	private AppPreference mAppPreference;
	/**
	 * ppno is sent as pno, starts at 1, rises after every first page and after each later page
	 * that brings records. mLastFirstVisibleItem keeps the first visible row from the previous
	 * onScroll.
	 */
	private int ppno = 1, mLastFirstVisibleItem;
	private View mInviteFooter;
	private FanAdapter mFanAdapter;
	private Search memberSearch;
	private boolean isSearch;
	/** A search asked for while a page load was in flight, sent once that load answers. */
	private boolean isSearchPending;
	/** Page and search requests not yet answered, and how many of them were sent before the list was last cleared. */
	private int repliesDue, staleReplies;
	/**
	 * Debounce queue: mLongPressed is posted here by the text watcher and removed on each edit, on
	 * an IME search and in onDestroyView.
	 */
	final Handler handler = new Handler();
	
	/**
	 * Posted one second after the last text change, so quickly typing "abc" sends one search for
	 * "abc", not three.
	 */
	Runnable mLongPressed = new Runnable() {
	    public void run() { 
	    	Log.d(TAG, "Handler - RUN - SearchData()");
	    	searchData();
	    }
	};
	private MultipartEntity reqEntity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View convertview = inflater.inflate(R.layout.search, container, false);
		searchCancel = (Button) convertview.findViewById(R.id.btnSend);
		edit = (EditText) convertview.findViewById(R.id.editSearch);
		mProgressFooter = (ProgressBar) convertview.findViewById(R.id.progressBarFooter);
		list = (ListView) convertview.findViewById(R.id.searchList);
		TextView emptyText = (TextView) convertview.findViewById(android.R.id.empty);
		emptyText.setText(getResources().getString(R.string.no_record));
		list.setEmptyView(emptyText);
		initialiseNormalVariable();
	
		// The footer scrolls after the last row; it starts invisible, and loadNextRecord shows it
		// on a first-page load and hides it while a later page loads.
		mInviteFooter = getLayoutInflater().inflate(R.layout.invite_friend_footer, null);
		mInviteFooter.setVisibility(View.INVISIBLE);
		list.addFooterView(mInviteFooter);
		
		/** GOOGLE ANALYTICS MODULE**/
		
		mActivity = getActivity();
		
		AnalyticsTrackers.trackScreen(mActivity, "fan_screen", "fetch_fans_list..");
		
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Log.d(TAG, "ActionId - IME_ACTION_SEARCH - SearchData()");
					// Drops the delayed search so pressing search right after typing sends one
					// request, not two.
					handler.removeCallbacks(mLongPressed);
					searchData();

					return true;
				}
				return false;
			}
		});
		
		edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				handler.removeCallbacks(mLongPressed);
				// Only non-empty text schedules a search; clearing the box, as cancelSearch does,
				// just cancels a pending one.
				if(s.length() >= 1)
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
				
				AnalyticsTrackers.trackApplicationEvent(mActivity, "fan_screen", "clicked on cancel button", "cancel fans search...", 0.0F);
				
				cancelSearch();
			}
		});
		

		/** SETTING ITEM CLICK LISTENER ACCORDING TO THE LAUNCH SCREEN **/

		if(mActivity instanceof FavMyProfileActivity){
			
			
			if (getArguments() != null) {

				isUpdate = getArguments().getBoolean("isUpdate", false);

				if (isUpdate) {

					favourateId =  getArguments().getString("favourateId");

				}
			} 

		
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					if (!UtilityMethods.isInternetConnected(mActivity)) {
						UtilityMethods
						.showDialog(
								mActivity,
								getResources().getString(
										R.string.network_error_title),
										getResources().getString(
												R.string.network_error_msg));

					} else {

						// The next httpPost sends addFavParam with the tapped row's user id to the
						// favourite endpoint; a 200 reply finishes the activity with RESULT_OK.
						urlIndex = 1;

						userId = arrFanList.get(position).getId();

						APIAccess.fetchData(FanFragment.this, mActivity, mActivity);

					}
				}
			});
		}

		
		mInviteFooter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UtilityMethods.inviteFriend(context);

			}
		});

		// Must be read before reset below, since the first page request puts it in the body.
		strUserID = mAppPreference.getUserID();

		list.setOnScrollListener(this);
		reset(mActivity);
		return convertview;
	}

	@Override
	public void onDestroyView() {
		// Keeps a pending search from running after the views are gone.
		handler.removeCallbacks(mLongPressed);
		super.onDestroyView();
	}
	
	/** CLEAR THE SEARCH TEXT AND RELOAD THE LIST **/
	
	public void cancelSearch() {
		InputMethodManager mgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		// Clearing the text also cancels any pending search through the text watcher; reset then
		// reloads the first page.
		edit.setText("");
		reset(mActivity);
	}
	
	/** NORMAL RECIEVE VARIABLE **/

	private void initialiseNormalVariable() {
		context = getActivity();
		mAppPreference = AppPreference
				.getInstance(context);
	}
	
	/** CONFIGUARATION OF PARAMETER TO POST REQUEST **/

	public void value() {

		try {
			StringBody pno = new StringBody("" + ppno);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("pno", pno);
			reqEntity.addPart("userId", new StringBody(strUserID));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			Log.e(TAG, "err" + e);
		}
	}
	
	/** CONFIGUARATION OF PARAMETER TO POST REQUEST **/

	public void addFavParam() {

		try {
			// A new entity per request, so no part from the previous request carries over.
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", new StringBody(strUserID));
			reqEntity.addPart("type", new StringBody("user"));
			reqEntity.addPart("playerId", new StringBody(userId));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			Log.e(TAG, "err" + e);
		}
	}
	
	/** PARAMETER PASSING FOR PARTICULAR URL **/

	public void paramSearch() {
		try {
			StringBody pno = new StringBody("" + ppno);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("pno", pno);
			reqEntity.addPart("userId", new StringBody(strUserID));
			// The text is trimmed, so "  ann " is sent as "ann".
			reqEntity.addPart("search",
					new StringBody(edit.getText().toString().trim()));
			reqEntity.addPart("userType", new StringBody("user"));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			Log.e(TAG, "err" + e);
		}
	}

	@Override
	public String httpPost() {
		String strResponse = "";

		// Search and list loads share endpoint and body; only isSearch, set by searchData,
		// differs, and it stops loadNextRecord from paging search results.
		if(urlIndex == 0 || urlIndex == 2){
			paramSearch();
			strResponse = APIAccess.openConnection("https://app.example/api/searchuser", reqEntity, context);

		}

		// Any other urlIndex posts nothing and returns an empty string.
		if (urlIndex == 1) {
			addFavParam();
			strResponse = APIAccess.openConnection("https://app.example/api/addfavourateplayer",
					reqEntity, context);

		}
		return strResponse;
	}
	
	/** PARSING AND WORKING AFTER RESPONSE AFTER GETTING FROM SERVER **/

	@Override
	public String httpAfterPost(String msg) {
		Log.d("DEVELPOER", "FanFragment-UrlIndex: "+ urlIndex);
		try {
			// Replies come in the order their requests went. One asked for before the list was
			// cleared belongs to the old list and is dropped.
			if(urlIndex != 1){
				repliesDue--;
				if(staleReplies > 0){
					staleReplies--;
					return "";
				}
			}
			// A page reply that arrived while a search waited is dropped unread; isRequestOngoing
			// is cleared first so searchData does not defer again, and it then clears the list and
			// sends the search.
			if(urlIndex != 1 && isSearchPending){
				isRequestOngoing = false;
				isSearchPending = false;
				searchData();
				return "";
			}
			// An empty reply releases the paging lock and hides the spinner so a later scroll can
			// retry; for a favourite add nothing changes.
			if(TextUtils.isEmpty(msg)){
				if(urlIndex != 1){
					isRequestOngoing = false;
					mProgressFooter.setVisibility(View.GONE);
				}
				return "";
			}
			
			if(urlIndex == 0 || urlIndex == 2 ){
				
				Gson gson = new Gson();
				try {
				memberSearch = gson.fromJson(msg, Search.class);
				} catch (Exception e) {
					return "";
				}
				
				if(memberSearch ==null){
					return "";
				}
				if(memberSearch.getData() != null){
					if(msg==null){
						return "";
					}
					// isRequestOngoing is cleared here when the response has a data list, and above
					// when it is empty. Unparsable or data-less responses leave it set, so serverHit
					// returns early until reset or searchData.
					isRequestOngoing = false;
					ArrayList<SearchData> mDataList =  memberSearch.getData();
					arrFanList.addAll(mDataList);
				
					// isPaging false means a first page after reset or search: a new adapter over
					// arrFanList is set and ppno rises even if empty. Later pages only notify the
					// adapter and advance ppno when they bring records. Example: first page of 20
					// gives ppno 2, the next page of 20 gives 3, an empty page keeps 3 and sets
					// isLast.
					if(isPaging){
						
						mFanAdapter.notifyDataSetChanged();
						
						if(mDataList.size()==0){
							isLast = true;
						}
						else{
							ppno ++;
							
						}
						mProgressFooter.setVisibility(View.GONE);

					}else{
						
						mFanAdapter = new FanAdapter(context, arrFanList);
						ppno ++;
						list.setAdapter(mFanAdapter);
						if(mDataList.size()==0){
							isLast = true;
						}
						isPaging = true;
					}


				}
			}
			else{
				// Favourite reply: status is read from the JSON, and any non-200 shows the
				// server's message.
				if(ZenmemexParse.jsonStatus(msg) !=200){
					urlIndex = 0;
					Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(msg), Toast.LENGTH_SHORT).show();
				}
				else {

					mActivity.setResult(Activity.RESULT_OK);
					mActivity.finish();
				}
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The raw reply is returned when handled; dropped, deferred or unparsable replies return
		// an empty string.
		return msg;
		
	}
	
	/** SERVER GETTING AND RESPONSE AFTER SCROLLING THE LISTVIEW **/

	public void serverHit(boolean isFirstPage) {
		// One request at a time. repliesDue is counted only after the connectivity check passes,
		// so it matches fetch calls made.
		if (isRequestOngoing)
			return;
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context,getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
			return;
		}
		repliesDue++;
		if(isFirstPage){

			isRequestOngoing = true;
			// The cast relies on context having been set from reset's Activity argument.
			APIAccess.fetchData(FanFragment.this, context , (Activity)context);

		}else{
			isRequestOngoing = true;
			APIAccess.fetchPagingData(FanFragment.this, context, (Activity)context, true);
		}
	}
	
	/** CITERIA SET IF THE USERT SCROLL THE LISTVIEW **/

	private static boolean isScrollDown = false;
	/**
	 * False until the first page reply builds the adapter; afterwards loads go through
	 * fetchPagingData.
	 */
	private boolean isPaging = false;
    /**
     * Set when a page comes back with no records.
     */
    private boolean isLast = false;

	/**
	 * -1 until onScroll reports; reset and searchData put them back.
	 */
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;
	/** USER SCROLLING THE LISTVIEW ***/

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
		// Direction is flagged only when the first visible row changes; equal values leave
		// isScrollDown as it was.
		if(mLastFirstVisibleItem<firstVisibleItem)
		{
			isScrollDown = true;
		}
		if(mLastFirstVisibleItem>firstVisibleItem)
		{
			isScrollDown = false;
		}
		mLastFirstVisibleItem=firstVisibleItem;
	}
	
	/** SERVER HIT FUNCTION FOR PAGING **/

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// Loads when the last visible row is the last item, footer included. Example: first 10,
		// visible 5, total 15 gives 10+5 == 15, so it loads. The -1 values left by reset give -2
		// against -1, so nothing loads until onScroll has reported.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& !isRequestOngoing) {
			 loadNextRecord();

		} 
	}
	
	/** LOAD NEXT RECORD FOR PAGING **/

	private void loadNextRecord() {
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context,getResources().getString(R.string.network_error_msg) , Toast.LENGTH_SHORT).show();
			return;
		}
		// Search results come as one page; scrolling them sends nothing more.
		if (isSearch) {
			return;
		}
		if (isLast) {
			// Setting the lock makes onScrollStateChanged stop calling here, so the toast shows
			// once until reset or a search.
			isRequestOngoing = true;
			Toast.makeText(context,getResources().getString(R.string.no_record_found) , Toast.LENGTH_SHORT).show();
			return;
		}

		Log.d(TAG, "LoadNextRecord - isPaging: "+ isPaging);

		// First page goes through fetchData with the invite footer shown; later pages through
		// fetchPagingData with the progress footer shown.
		if(isPaging){

			serverHit(false);

			mProgressFooter.setVisibility(View.VISIBLE);
			mInviteFooter.setVisibility(View.GONE);
		}else{
			serverHit(true);

			mProgressFooter.setVisibility(View.GONE);
			mInviteFooter.setVisibility(View.VISIBLE);
		}
	}
	
	/** RESET THE PAGE WHILE CLICKING BUTTON **/
	
	public void reset(Activity activity) {
		try {
			ppno = 1;
			urlIndex = 0;
			context = activity;
			visibleItemCount = -1;
			firstVisibleItem = -1;
			totalItemCount = -1;
			isRequestOngoing = false;
			isPaging = false;
			isLast = false;
			isSearch = false;
			isSearchPending = false;
			// Every reply still due belongs to the list cleared below and will be dropped.
			// Example: one page load out, repliesDue 1, so staleReplies becomes 1 and that reply
			// is discarded.
			staleReplies = repliesDue;
			arrFanList.clear();         
			if (mFanAdapter != null)
				mFanAdapter.notifyDataSetChanged();
			// isPaging is false here, so this requests the first page.
			loadNextRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** SEARCHING THE DATAS WHILING CLICKING ON THE BUTTON **/
	
	private void searchData(){
		InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE); 
		inputManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		// A real page load in flight defers the search until its reply; once isLast is set,
		// isRequestOngoing only blocks scrolling, so the search goes ahead.
		if (isRequestOngoing && !isLast) {
			isSearchPending = true;
			return;
		}

		// Repeats the reset steps, but marks a search and calls fetchData directly. It skips
		// serverHit's connectivity check; while a page load is in flight it waits for that answer.
		urlIndex  = 2;
		isSearch= true;
		ppno = 1;
		visibleItemCount = -1;
		firstVisibleItem = -1;
		totalItemCount = -1;
		isRequestOngoing = false;
		isPaging = false;
		isLast = false;
		// Marks replies already due as stale, then counts this search's own reply. Example:
		// repliesDue 0 gives staleReplies 0 and repliesDue 1, so the search reply is handled.
		staleReplies = repliesDue++;
		arrFanList.clear(); 
		if (mFanAdapter != null)
			mFanAdapter.notifyDataSetChanged();
		
		AnalyticsTrackers.trackApplicationEvent(mActivity, "fan_screen", "clicked on search button", "search for fans among list...", 0.0F);
		
		APIAccess.fetchData(FanFragment.this, getActivity(), getActivity());
	}
}
