/*
 * Shows a server-backed, paged list of records in a ListView through BrandAdapter, with a search
 * box, and lets a tap on a row add a favourite when the host is FavMyProfileActivity. The fragment
 * passes itself to APIAccess as the HttpNetworkBase callback. httpPost builds the multipart body
 * and endpoint chosen by urlIndex, and httpAfterPost parses the reply into arrList. Paging state
 * is shared by the scroll listener, reset and searchData: ppno, isPaging, isLast and
 * isRequestOngoing. The repliesDue and staleReplies counters let replies to requests sent before
 * the list was cleared be discarded.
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
import com.zenmemex.adapters.BrandAdapter;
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
 * The fragment is both the network callback for its own requests and the scroll listener that
 * triggers loading the next page.
 */
public class EventFragment extends Fragment implements HttpNetworkBase,
		AbsListView.OnScrollListener {

	private EditText edit;
	private Context context;
	private Button searchCancel;
	private ListView list;
	private BrandAdapter mBrandAdapter;
	private AppPreference mAppPreference;
	private String strUserID, brandId, favourateId;
	private MultipartEntity reqEntity;
	/**
	 * Next page number to request; starts at 1 and is reset by reset and searchData.
	 */
	private int ppno = 1;
	private Search brandSearch;
	/**
	 * Main-thread handler used only to delay and cancel the typing-pause search.
	 */
	final Handler handler = new Handler();
	private boolean isUpdate, isRequestOngoing;
	// 0 = all events, 1 = add favourite brand, 2 = search
	public int urlIndex=0;
	private ProgressBar mProgressFooter;
	private Activity mActivity;

	// Runs the search once typing has paused
	Runnable mLongPressed = new Runnable() {
		public void run() {
			searchData();
		}
	};

	/**
	 * Backing list handed to BrandAdapter; it is cleared and filled in place so the adapter keeps
	 * seeing the same instance.
	 */
	private ArrayList<SearchData> arrList = new ArrayList<SearchData>();
	/**
	 * isPaging turns true once the first page has been shown, and later loads then append. isLast
	 * turns true when a page comes back empty.
	 */
	private boolean isPaging = false, isLast = false;
	/**
	 * These stay at -1 until the first onScroll, so -1 + -1 never equals -1 and no load is
	 * triggered before then.
	 */
	private int visibleItemCount = -1, firstVisibleItem = -1, totalItemCount = -1;
	boolean isSearch;
	/** Page and search requests not yet answered, and how many of them were sent before the list was last cleared. */
	private int repliesDue, staleReplies;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search, container, false);

		searchCancel = (Button) view.findViewById(R.id.btnSend);
		edit = (EditText) view.findViewById(R.id.editSearch);
		mProgressFooter = (ProgressBar) view.findViewById(R.id.progressBarFooter);
		list = (ListView) view.findViewById(R.id.searchList);
		TextView emptyTextView = (TextView) view.findViewById(android.R.id.empty);

		emptyTextView.setText(getResources().getString(R.string.no_record));
		list.setEmptyView(emptyTextView);

		initialiseNoramlVariable();
		mActivity = getActivity();
		AnalyticsTrackers.trackScreen(mActivity, "Brand_Screen", "fetch_brands_list..");

		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					handler.removeCallbacks(mLongPressed);
					searchData();

					return true;
				}
				return false;

			}
		});
		
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				handler.removeCallbacks(mLongPressed);

				if (charSequence.length() >= 1) {
					// Each keystroke cancels the pending run and posts a new one, so the search
					// fires 1000 ms after the last change. Clearing the box only cancels.
					handler.postDelayed(mLongPressed, 1 * 1000);
				}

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
				AnalyticsTrackers.trackApplicationEvent(mActivity, "Brand_Screen", "clicked on cancel button", "cancel brand search...", 0);
				cancelSearch();

			}
		});

		// When arguments mark an update, the stored favourateId is sent instead of "0".
		if (getActivity() instanceof FavMyProfileActivity) {

			if (getArguments() != null) {

				isUpdate = getArguments().getBoolean("isUpdate", false);

				if (isUpdate)
					favourateId = getArguments().getString("favourateId");

			}

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(!UtilityMethods.isInternetConnected(mActivity))	
						UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));	

					else
					{
					// Setting urlIndex to 1 makes the next httpPost send the add-favourite body
					// for the tapped row's id.
					urlIndex = 1;

					brandId = arrList.get(position).getId();
					APIAccess.fetchData(EventFragment.this, mActivity,mActivity);
					}

				}

			});
		}

		strUserID = mAppPreference.getUserID();
		list.setOnScrollListener(this);
		// Clears any state and starts the first page load.
		reset(mActivity);
		return view;

	}

	public void cancelSearch() {

		final InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		// Clearing the text triggers onTextChanged, which cancels any pending search without
		// posting a new one.
		edit.setText("");
		reset(getActivity());
	}

	@Override
	public void onDestroyView() {
		// Stops a delayed search from running after the views are gone.
		handler.removeCallbacks(mLongPressed);
		super.onDestroyView();
	}

	private void initialiseNoramlVariable() {

		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);

	}

	public void value() {
		try {
			StringBody userId = new StringBody(AppPreference.getInstance(mActivity).getUserID());
			StringBody requestType = new StringBody("android");

			StringBody pno = new StringBody(ppno + "");
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("pno", pno);
			reqEntity.addPart("requestType", requestType);

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	public void addFavParam() {

		try {
			StringBody userId = new StringBody(strUserID);
			StringBody requestType = new StringBody("android");
			StringBody brndId = new StringBody(brandId);
			StringBody type = new StringBody("brand");

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);

			reqEntity.addPart("brandId", brndId);
			reqEntity.addPart("type", type);

			// An update sends the existing favourite's id; a new favourite sends "0".
			if (isUpdate)
				reqEntity.addPart("favourateId", new StringBody(favourateId));

			else
				reqEntity.addPart("favourateId", new StringBody("0"));

			reqEntity.addPart("requestType", requestType);

		} catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	public void paramSearch() {
		try {
			reqEntity = new MultipartEntity();
			StringBody pno = new StringBody(ppno + "");
			reqEntity.addPart("pno", pno);
			// The trimmed box text is sent even for the all-events request, where it is empty
			// after a reset or cancel.
			reqEntity.addPart("search", new StringBody(edit.getText().toString().trim()));

			reqEntity.addPart("userId", new StringBody(strUserID));
			reqEntity.addPart("requestType", new StringBody("android"));

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	@Override
	public String httpPost() {
		// Indexes 0 and 2 send the same paramSearch body to different endpoints, and 1 sends
		// addFavParam. Any other index returns "".
		String HTML="";
		if(urlIndex==0)
		{
			paramSearch();
			HTML = APIAccess.openConnection("http://api.backend.example/api/allevents", reqEntity,context);
		}
		if(urlIndex == 1)
		{
			addFavParam();
			HTML = APIAccess.openConnection("http://api.backend.example/api/addfavouratebrand", reqEntity,context);
		}
		if(urlIndex==2)
		{
			paramSearch();
			HTML = APIAccess.openConnection("http://api.backend.example/api/searchuser", reqEntity,context);
		}
		return HTML;
	}

	@Override
	public String httpAfterPost(String result) {

		try {
			// Replies come in the order their requests went. One asked for before the list was
			// cleared belongs to the old list and is dropped.
			if (urlIndex != 1) {
				repliesDue--;
				// Example: two page requests are outstanding (repliesDue 2) when a search starts.
				// searchData sets staleReplies to 2 and repliesDue to 3, so the first two replies
				// are dropped and the third is shown.
				if (staleReplies > 0) {
					staleReplies--;
					return "";
				}
			}
			if (!TextUtils.isEmpty(result)) {
				if (urlIndex==0 || urlIndex==2) {
					isRequestOngoing = false;
					mProgressFooter.setVisibility(View.GONE);
					Gson mGson;
					try {
						mGson = new Gson();
						try{
							brandSearch = mGson.fromJson(result,Search.class);
						}catch(Exception e)
						{
							return "";
						}
						
						try
						{
							if(brandSearch!=null)
							 {
								 if (brandSearch.getData() != null) {
										
									 if (result == null)
										 return "";
										 
										isRequestOngoing = false;

										ArrayList<SearchData> arrResult = brandSearch.getData();
										
										arrList.addAll(arrResult);
										
										// A later page is appended to the existing adapter. ppno
										// advances only when the page had rows, and an empty page
										// ends paging.
										if(isPaging)
										{
											mBrandAdapter.notifyDataSetChanged();
											
											if(arrResult.size()==0)
												isLast = true;
											
											else 
												ppno++;
											mProgressFooter.setVisibility(View.GONE);
										}
										
										else { mBrandAdapter = new BrandAdapter(context, arrList);
										ppno++;
										list.setAdapter(mBrandAdapter);
										if(arrResult.size()==0)
											isLast = true;
										
										
										
										}
										isPaging = true;
									
								}
							 }
							 else
								 return "";
							
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}

				else
				{
					// A 200 status closes the host activity with RESULT_OK. Otherwise the server's
					// message is shown and urlIndex falls back to list loading.
					int status = ZenmemexParse.jsonStatus(result);
					if (status == 200) {
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
					} else {
						urlIndex = 0;
						String message = ZenmemexParse
								.jsonErrorMessage(result);

						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
								.show();
					}

				}

			} 
			else
			{
				// An empty add-favourite reply only restores list mode. An empty list reply clears
				// the busy flag and the footer.
				if (urlIndex == 1)
					urlIndex = 0;
				else {
					isRequestOngoing = false;
					mProgressFooter.setVisibility(View.GONE);
				}
				return "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public void serverHit(boolean isRefresh) {
		

		// Only one page or refresh request is in flight at a time.
		if (isRequestOngoing) {
			return;
		}

		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {

			Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		
		// Counted before dispatch so that a reset before the reply arrives marks it stale.
		repliesDue++;
		if(isRefresh)
		{
			isRequestOngoing = true;
			// The refresh path is used for the first page and the paging call for later pages.
			APIAccess.fetchData(EventFragment.this, context,(Activity) context);
		}
		
		else
		{
			isRequestOngoing = true;
			APIAccess.fetchPagingData(EventFragment.this, context,(Activity) context,true);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads when the last row is visible and nothing is in flight. On an empty list, onScroll
		// reports 0, 0, 0, which also matches.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& !isRequestOngoing)
			loadNextRecord();
	}

	
	
	
	private void loadNextRecord() {
		
		
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			
			

			Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Search results are a single page; scrolling does not load more of them.
		if(isSearch)
			return ;
		

		if (isLast) {
			// Setting the busy flag here keeps further scrolls from requesting again until reset
			// clears it.
			isRequestOngoing = true;
			Toast.makeText(context, getResources().getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
			return;
		}

		if (isPaging) {
			serverHit(false);
			mProgressFooter.setVisibility(View.VISIBLE);
		}
		else {
			
			serverHit(true);
			
			mProgressFooter.setVisibility(View.GONE);
		}
			

	}

	public void reset(Activity activity) {
		try{
			ppno = 1;
			
			context = activity;
			visibleItemCount = -1; firstVisibleItem = -1;totalItemCount = -1;
			isRequestOngoing = false;isPaging = false;
			isLast = false;
			// Every request still unanswered now belongs to the old list, so all of them will be
			// dropped.
			staleReplies = repliesDue;
			arrList.clear();
			if (mBrandAdapter != null)
				mBrandAdapter.notifyDataSetChanged();
			isSearch = false;
			urlIndex = 0;
			
			loadNextRecord();
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}
		
	}

	private void searchData() {
		final InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

		urlIndex = 2;
		isSearch = true;
		ppno=1;
		visibleItemCount = -1; firstVisibleItem = -1;totalItemCount = -1;
		isRequestOngoing = false;isPaging = false;
		isLast = false;
		// Old outstanding replies become stale, and the post-increment counts this search's own
		// request as due.
		staleReplies = repliesDue++;
		arrList.clear();
		if (mBrandAdapter != null)
			mBrandAdapter.notifyDataSetChanged();
		AnalyticsTrackers.trackApplicationEvent(mActivity, "Brand_Screen", "clicked on search button", "search for brand among list...", 0);
		APIAccess.fetchData(this, getActivity(),getActivity());
	}
	

	
	
}
