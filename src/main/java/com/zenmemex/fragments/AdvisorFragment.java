/*
 * Shows a paged list of users loaded from a search endpoint, runs a search on the typed text, and
 * on an item tap either returns the chosen player to the calling activity or sends an
 * add-favourite request. The fragment implements HttpNetworkBase: httpPost builds and sends the
 * multipart request that urlIndex selects, and httpAfterPost handles the response text. The
 * fragment passes itself to APIAccess.fetchData and fetchPagingData as that handler. urlIndex,
 * ppno and the flags isRequestOngoing, isPaging, isLast and isSearch are shared state; reset()
 * restores them before loading page one, and scrolling to the bottom asks loadNextRecord for the
 * next page.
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
import com.zenmemex.adapters.PlayerAdapter;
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

public class AdvisorFragment extends Fragment implements HttpNetworkBase,
		AbsListView.OnScrollListener {
	
	private View view;
	ListView list;
	EditText edit;
	private Button searchCancel;
	/**
	 * These three fields hold the last onScroll snapshot and start at -1, so the bottom test in
	 * onScrollStateChanged fails until a real scroll arrives: -1 + -1 = -2, which is not equal to
	 * -1.
	 */
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;
	 ProgressBar mProgressFooter;
	 AppPreference mAppPreference;
	private Activity mActivity;

	/**
	 * The value 0 means a user-list page, 1 means add favourite and 2 means a fresh search. Both
	 * httpPost and httpAfterPost branch on it, so it must be set before each fetch.
	 */
	public int urlIndex = 0;
	private MultipartEntity reqEntity;
	private ArrayList<SearchData> arrplayerList = new ArrayList<SearchData>();
	PlayerAdapter  adapter;

	Context context;
	/**
	 * Page number sent as "pno". It starts at 1 and is only advanced after a page response is
	 * handled.
	 */
	int ppno = 1;
	String strUserID;
	private boolean isFromRegistration;
	private boolean isUpdate;
	private String favourateId;
	private boolean isSearch;
	final Handler handler = new Handler();
	private String playerId;

	
	/**
	 * Posted 1000 ms after each text change. Every edit removes the pending post first, so
	 * searchData runs only after typing pauses.
	 */
	Runnable mLongPressed = new Runnable() {
		public void run() {
			searchData();

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.search, container, false);
		edit = (EditText) view.findViewById(R.id.editSearch);
		list = (ListView) view.findViewById(R.id.searchList);
		mProgressFooter = (ProgressBar) view.findViewById(R.id.progressBarFooter);
		searchCancel = (Button) view.findViewById(R.id.btnSend);
		TextView emptyView  = (TextView) view.findViewById(android.R.id.empty);
		emptyView.setText(getResources().getString(R.string.no_record));
		list.setEmptyView(emptyView);
		mActivity = getActivity();
		AnalyticsTrackers.trackScreen(mActivity, "player_screen", "fetch_players_list..");

		list.setOnScrollListener(this);

		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// Run the search when the keyboard's search action is pressed
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchData();
					return true;
				}
				return false;
			}
		});

		edit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The field is read after each change, and the pending search is always cancelled
				// first. Clearing the text to length 0 posts nothing, so no search is pending
				// after a clear.
				handler.removeCallbacks(mLongPressed);
				// Search one second after typing stops, if there is any text
				if (s.length() >= 1) {
					handler.postDelayed(mLongPressed, 1000);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				handler.removeCallbacks(mLongPressed);
			}

			public void afterTextChanged(Editable s) {
			}
		});
		
		searchCancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				
				AnalyticsTrackers.trackApplicationEvent(mActivity, "player_screen", "clicked on cancel button", "cancel players search...", 0.0F);
				cancelSearch();
				
			}
		
		});
		
		initialiseNormalVariable();

		strUserID = mAppPreference.getUserID();
		// Item taps are wired only when the host activity is FavMyProfileActivity. In any other
		// host, taps on the list do nothing.
		if (context instanceof FavMyProfileActivity) {
			if(getArguments()!=null){
				try {
					// Each argument is read in its own try block, so a failure reading one still
					// lets the other be read.
					isFromRegistration = getArguments().getBoolean(
							"isFromRegistration", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					isUpdate = getArguments().getBoolean("isUpdate", false);
					if (isUpdate)
						favourateId = getArguments().getString("favourateId");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {
					
					
					                // Coming from registration, the tapped player's name and id go
					                // back as the activity result and the activity closes.
					                // Otherwise the tap posts an add-favourite request.
					                if (isFromRegistration) {
							Intent output = new Intent();
							output.putExtra("playerName",
									arrplayerList.get(position).getUsername());
							output.putExtra("playerID",
									arrplayerList.get(position).getId());
							mActivity.setResult(Activity.RESULT_OK, output);
							mActivity.finish();
						} else {
							if (!UtilityMethods.isInternetConnected(context)) {
								UtilityMethods
										.showDialog(
												context,
												getResources()
														.getString(
																R.string.network_error_title),
												getResources()
														.getString(
																R.string.network_error_msg));
							} else {
								// urlIndex must be 1 before fetchData so that httpPost sends the
								// add-favourite request with this playerId.
								urlIndex = 1;
								playerId = arrplayerList.get(position).getId();
								APIAccess.fetchData(AdvisorFragment.this, mActivity, mActivity);
							}
						}
					}

			});
		}

		edit.setText("");
		// Loads page one through reset, which ends in loadNextRecord → serverHit(true).
		reset(mActivity);
		return view;
	}

	/** To cancel the search result **/
	public void cancelSearch(){
		// Hides the keyboard and clears the text. reset then clears isSearch and the list, so
		// paging from page one works again.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.setText("");
		reset(getActivity());
	}

	/**
	 * The passed activity replaces the stored context. All paging state returns to its starting
	 * values before the first page is requested.
	 */
	public void reset(Activity context) {
		try {
			/** For pagination **/
			ppno = 1;
			this.context = context;
			visibleItemCount = -1;
			firstVisibleItem = -1;
			totalItemCount = -1;
			isRequestOngoing = false;
			isPaging = false;
			isLast = false;
			isSearch = false;
			arrplayerList.clear();
			urlIndex = 0;
			strUserID = mAppPreference.getUserID();
			loadNextRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initialiseNormalVariable() {
		
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}

	/*
	 * Parameters for the user search request (page, user, search text)
	 */
	public void value() {
		// Used for both urlIndex 0 and 2. It sends the current page, the user id and the trimmed
		// search text; for example, ppno 3 gives "pno"="3". StringBody can throw on encoding, and
		// a failure leaves reqEntity with only the parts added so far.
		try {
			reqEntity = new MultipartEntity();
			StringBody pno = new StringBody("" + ppno);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("pno", pno);
			reqEntity.addPart("userId", new StringBody(strUserID));
			reqEntity.addPart("search", new StringBody(edit.getText()
					.toString().trim()));
			reqEntity.addPart("userType", new StringBody("team"));
			reqEntity.addPart("requestType",new StringBody("android"));

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/*
	 * Parameters for the player list, with fixed values when coming from registration
	 */
	public void paramPlayerList() {
		try {
			reqEntity = new MultipartEntity();
			StringBody pno = new StringBody("" + ppno);
			reqEntity.addPart("pno", pno);
			if (isFromRegistration) {
				reqEntity.addPart("userId", new StringBody("1"));
				reqEntity.addPart("ptype", new StringBody("1"));
			} else {
				reqEntity.addPart("userId", new StringBody(strUserID));
				reqEntity.addPart("search", new StringBody(""));
				reqEntity.addPart("userType", new StringBody("player"));
				reqEntity.addPart("requestType",new StringBody("android"));
			}

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/*
	 * Parameters for the player list search, with fixed values when coming
	 * from registration
	 */
	public void paramSearch() {
		try {
			reqEntity = new MultipartEntity();
			StringBody pno = new StringBody("" + ppno);
			reqEntity.addPart("pno", pno);
			if (isFromRegistration) {
				reqEntity.addPart("userId", new StringBody("1"));
				reqEntity.addPart("ptype", new StringBody("1"));
			} else {
				reqEntity.addPart("userId", new StringBody(strUserID));
			}
			reqEntity.addPart("search", new StringBody(edit.getText()
					.toString().trim()));
			reqEntity.addPart("userType", new StringBody("player"));
			reqEntity.addPart("requestType",new StringBody("android"));

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Exactly one branch matches for indexes 0–2. Any other value sends nothing and returns an
	 * empty string.
	 */
	@Override
	public String httpPost() {
		String requestResult = "";

		if (urlIndex == 0) {
			value();
			requestResult = APIAccess.openConnection("http://app-server.example/api/searchuser", reqEntity, context);
		}

		if (urlIndex == 1) {
			addFavParam();
			requestResult = APIAccess.openConnection("http://app-server.example/api/addfavourateplayer", reqEntity, context);
		}

		if (urlIndex == 2) {
			value();
			requestResult = APIAccess.openConnection("http://app-server.example/api/searchuser", reqEntity, context);
		}

		return requestResult;
	}

	/**
	 * A null result is skipped and handed back unchanged. Parse failures in the list branches
	 * return "" and leave the list as it was.
	 */
	@Override
	public String httpAfterPost(String result) {

		if (result != null) {
			try {
				if (urlIndex == 0) {
					isRequestOngoing = false;
					// The first page, when isPaging is false, creates the adapter over
					// arrplayerList itself. Later pages only addAll and notify. Example: a first
					// page of 10 items moves ppno from 1 to 2 and sets isPaging; a later empty
					// page sets isLast.
					Gson gson = new Gson();
					ArrayList<SearchData> dataList = new ArrayList<SearchData>();
					try {
						Search search = gson.fromJson(result, Search.class);
						dataList = search.getData();
					} catch (Exception e) {
						return "";
					}

					/** PlayerAdapter list of Data **/
					arrplayerList.addAll(dataList);
					if (isPaging) {
						adapter.notifyDataSetChanged();
						if (dataList.size() == 0) {
							isLast = true;
						} else {
							ppno++;
						}
						// Hides the footer that loadNextRecord showed while this page was loading.
						mProgressFooter.setVisibility(View.GONE);
					} else {
						adapter = new PlayerAdapter(getActivity(),arrplayerList);
						ppno++;

						list.setAdapter(adapter);
						if (dataList.size() == 0) {
							isLast = true;
						}
						isPaging = true;
					}

				} else if (urlIndex == 2) {
					isRequestOngoing = false;
					arrplayerList.clear();

					Gson gson = new Gson();
					ArrayList<SearchData> dataList = new ArrayList<SearchData>();
					try {
						Search search = gson.fromJson(result, Search.class);
						dataList = search.getData();
					} catch (Exception e) {
						return "";
					}

					/** PlayerAdapter list of Data **/
					arrplayerList.addAll(dataList);

					adapter.notifyDataSetChanged();

				}

				else {

					// The add-favourite response: status 200 closes the activity with RESULT_OK,
					// and any other status shows the server's error message.
					if(ZenmemexParse.jsonStatus(result)==200)
					{
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
					}
					else
					{
						Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(result), Toast.LENGTH_SHORT).show();
					}

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * favourateId is sent as "0" unless the arguments marked this as an update, in which case the
	 * passed id is sent.
	 */
	public void addFavParam() {

		StringBody pid, userid, type;
		try {
			userid = new StringBody(strUserID);
			type = new StringBody("android");
			pid = new StringBody(playerId);

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userid);
			reqEntity.addPart("playerId", pid);
			if (isUpdate) {
				reqEntity.addPart("favourateId", new StringBody(favourateId));
			} else {
				reqEntity.addPart("favourateId", new StringBody("0"));
			}

			reqEntity.addPart("requestType", type);

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/***************************************************************************************
	 * Pagination list view
	 *************************************/

	private boolean isRequestOngoing = false;
	private boolean isPaging = false;
	private boolean isLast = false;

	/**
	 * isSearch stops loadNextRecord from appending pages while search results are shown. Only
	 * cancelSearch, via reset, clears it.
	 */
	private void searchData() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		
		urlIndex = 2;
		ppno = 1;
		isSearch = true;

		AnalyticsTrackers.trackApplicationEvent(mActivity, "player_screen", "clicked on search button", "search for players...", 0.0F);
		APIAccess.fetchData(AdvisorFragment.this, getActivity(), getActivity());

	}

	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// The last row is visible at the bottom; for example, first 5 + visible 10 == total 15
		// triggers a load. This is checked only when the scroll state changes.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {

			if (!isRequestOngoing) {

				loadNextRecord();
			}
		}
	}

	/**
	 * val true fetches the first page with fetchData, and false fetches a later page with
	 * fetchPagingData. isRequestOngoing is set before the call and cleared in httpAfterPost, which
	 * blocks overlapping requests.
	 */
	public void serverHit(boolean val) {
		// Only one request at a time.
		if (isRequestOngoing) {
			// Request is running. need to return.
			return;
		}
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context,getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();

		} else {

			if (val) {
				isRequestOngoing = true;
				APIAccess.fetchData(AdvisorFragment.this, context, (Activity) context);

			} else {
				isRequestOngoing = true;
				APIAccess.fetchPagingData(AdvisorFragment.this, context, (Activity) context, true);

			}
		}
	}

	/**
	 * Checks run in this order: network, then search mode, then last page. Only after those does
	 * it choose a first-page or next-page request.
	 */
	private void loadNextRecord() {
		if (!UtilityMethods
				.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (isSearch)
			return;

		// Setting isRequestOngoing makes onScrollStateChanged skip further calls, so this toast
		// shows once until reset clears the flag.
		if (isLast) {
			isRequestOngoing = true;
			Toast.makeText(context,
					getResources().getString(R.string.no_record_found),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (isPaging) {
			serverHit(false);

			// The footer stays visible while the next page loads. The paging branch of
			// httpAfterPost hides it again.
			mProgressFooter.setVisibility(View.VISIBLE);
		} else {
			serverHit(true);
			if (mProgressFooter != null) {
				mProgressFooter.setVisibility(View.GONE);
			}
		}
	}
	/** PAging end **/

}
