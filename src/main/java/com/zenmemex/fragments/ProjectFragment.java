/*
 * Shows a paged list of "project" users fetched from the server, with a debounced text search and,
 * inside FavMyProfileActivity, a tap action on each row. The fragment implements HttpNetworkBase:
 * httpPost builds and sends the request picked by urlIndex, and httpAfterPost parses the reply and
 * updates arrplayerList and the adapter. reset starts list mode at page 1. loadNextRecord then
 * pages on as the user scrolls to the end. searchData switches to search mode, which stops paging
 * until cancelSearch calls reset again. The flags isRequestOngoing, isPaging, isLast and isSearch,
 * with ppno, carry this paging state between calls.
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
import com.zenmemex.adapters.ProjectAdapter;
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

public class ProjectFragment extends Fragment implements HttpNetworkBase,
		AbsListView.OnScrollListener {

	Context context;
	AppPreference mAppPreference;
	ListView list;
	ProjectAdapter adapter;
	EditText edit;

	private boolean isUpdate;
	String strUserID;
	private String playerId, favourateId;

	private MultipartEntity reqEntity;
	private boolean isFromRegistration;

	private View view;
	private Button searchCancel;
	private Activity mActivity;
	ProgressBar mProgressFooter;

	/**
	 * These start at -1 so no load fires before onScroll has run: the end check in
	 * onScrollStateChanged gives -1 + -1 = -2, which never equals -1.
	 */
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;

	/**
	 * 0 requests a list page, 1 adds a favourite and 2 runs a text search; httpPost and
	 * httpAfterPost both branch on it.
	 */
	public int urlIndex = 0;
	private ArrayList<SearchData> arrplayerList = new ArrayList<SearchData>();

	/**
	 * Page number sent as "pno"; httpAfterPost advances it after a page is loaded.
	 */
	int ppno = 1;

	final Handler handler = new Handler();
	/**
	 * Posted with a delay by the text watcher, so one search runs after typing pauses.
	 */
	Runnable mLongPressed = new Runnable() {
		public void run() {
			searchData();
		}
	};

	/**
	 * isRequestOngoing blocks overlapping loads, isPaging is set once the first page has built the
	 * adapter, isLast is set after an empty page, and isSearch stops scroll paging.
	 */
	private boolean isRequestOngoing;
	private boolean isPaging = false;
	private boolean isLast = false;
	private boolean isSearch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.search, container, false);

		view = v;

		edit = (EditText) v.findViewById(R.id.editSearch);
		list = (ListView) v.findViewById(R.id.searchList);
		mProgressFooter = (ProgressBar) v.findViewById(R.id.progressBarFooter);
		searchCancel = (Button) v.findViewById(R.id.btnSend);
		TextView emptyText = (TextView) v.findViewById(android.R.id.empty);
		emptyText.setText(getResources().getString(R.string.no_record));
		list.setEmptyView(emptyText);

		mActivity = getActivity();

		AnalyticsTrackers.trackScreen(mActivity, "player_screen", "fetch_players_list..");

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

		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Search one second after the user stops typing
				handler.removeCallbacks(mLongPressed);
				// Only non-empty text schedules a search, so clearing the field cancels any
				// pending search without starting a new one.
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

				AnalyticsTrackers.trackApplicationEvent(mActivity, "player_screen",
						"clicked on cancel button", "cancel players search...", 0F);

				cancelSearch();
			}
		});

		// Must run before the next line, since it sets context and mAppPreference.
		initialiseNormalVariable();
		strUserID = mAppPreference.getUserID();

		// Row taps and arguments are handled only in this host; elsewhere tapping a row does
		// nothing.
		if (context instanceof FavMyProfileActivity) {
			if(getArguments() != null) {
				try{
					isFromRegistration = getArguments().getBoolean("isFromRegistration", false);
				}catch(Exception e){ }

				try {
					isUpdate = getArguments().getBoolean("isUpdate", false);
					if (isUpdate) {
						favourateId = getArguments().getString("favourateId");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Hands the chosen name and id back to the calling activity instead of calling
					// the server.
					if(isFromRegistration){
						Intent intent = new Intent();
						intent.putExtra("playerName", arrplayerList.get(position).getUsername());
						intent.putExtra("playerID", arrplayerList.get(position).getId());
						mActivity.setResult(Activity.RESULT_OK, intent);
						mActivity.finish();
					}else{
						if (!UtilityMethods.isInternetConnected(context)) {
							UtilityMethods.showDialog(context,
									getResources().getString(R.string.network_error_title),
									getResources().getString(R.string.network_error_msg));
						} else {
							// Selects the add-favourite request; addFavParam reads playerId when
							// httpPost runs.
							urlIndex = 1;

							playerId = arrplayerList.get(position).getId();
							
							APIAccess.fetchData(ProjectFragment.this, mActivity, mActivity);
						}
					}
				}
			});
		}
		
		// Empty text schedules no search through the watcher.
		edit.setText("");

		// Loads the first page of the unfiltered list.
		reset(mActivity);

		return v;
	}

	@Override
	public void onDestroyView() {
		// Drops any pending search so it cannot run after the view is gone.
		handler.removeCallbacks(mLongPressed);
		super.onDestroyView();
	}

	private void initialiseNormalVariable() {
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}

	/**
	 * Hides the keyboard and clears the query, then reset returns to the unfiltered list from page
	 * 1.
	 */
	public void cancelSearch() {

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.setText("");
		reset(getActivity());
	}

	/**
	 * Restores every paging flag and counter, empties the list and notifies any adapter so old
	 * rows vanish, and rereads the user id. It then calls loadNextRecord, which requests page 1
	 * because isPaging is false. The Activity argument becomes context, which serverHit later
	 * casts to Activity. Exceptions are printed and swallowed.
	 */
	public void reset(Activity context) {
		try {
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
			if (adapter != null)
				adapter.notifyDataSetChanged();

			this.urlIndex = 0;
			strUserID = mAppPreference.getUserID();
			loadNextRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting isSearch makes loadNextRecord return early, so scrolling fetches no more pages until
	 * reset. The request goes straight to APIAccess rather than through serverHit.
	 */
	private void searchData() {

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		urlIndex = 2;
		ppno = 1;
		isSearch = true;

		AnalyticsTrackers.trackApplicationEvent(mActivity, "player_screen",
				"clicked on search button", "search for players...", 0F);

		APIAccess.fetchData(this, getActivity(), getActivity());
	}

	/**
	 * The search text is the trimmed field content, which is empty in list mode because
	 * cancelSearch and onCreateView clear the field before reset.
	 */
	public void addSearchUserParam() {
		try {
			StringBody pno = new StringBody("" + ppno);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("pno", pno);
			reqEntity.addPart("userId", new StringBody(strUserID));
			reqEntity.addPart("search", new StringBody(edit.getText()
					.toString().trim()));
			reqEntity.addPart("userType", new StringBody("project"));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String httpPost() {
		String strResponse = "";
		// Cases 0 and 2 send the same request; they differ only in how httpAfterPost uses the
		// reply. Any other index returns "".
		switch (urlIndex) {
		case 0:
			addSearchUserParam();
			strResponse = APIAccess.openConnection(
					"http://api.example/api/searchuser", reqEntity, context);
			break;

		case 1:
			addFavParam();
			strResponse = APIAccess.openConnection(
					"http://api.example/api/addfavourateplayer", reqEntity, context);
			break;

		case 2:
			addSearchUserParam();
			strResponse = APIAccess.openConnection(
					"http://api.example/api/searchuser", reqEntity, context);
			break;
		}
		return strResponse;
	}

	/**
	 * A null response changes nothing. For urlIndex 1, a status of 200 closes the activity with
	 * RESULT_OK. Any other status sets urlIndex back to 0 and shows the server's message.
	 */
	@Override
	public String httpAfterPost(String response) {
		Log.d("DEVELPOER", "ProjectFragment-UrlIndex: " + urlIndex);
		if (response != null) {
			try {
				if (urlIndex == 0) {
					isRequestOngoing = false;

					ArrayList<SearchData> data = null;
					Gson gson = new Gson();
					try {
						Search search = gson.fromJson(response,
								Search.class);
						data = search.getData();
					} catch (Exception e) {
						mProgressFooter.setVisibility(View.GONE);
						return "";
					}
					arrplayerList.addAll(data);
					// Example: a first page of 20 rows creates the adapter, sets ppno to 2 and
					// sets isPaging. The next scroll fetches pno 2. If that reply is empty, isLast
					// is set and ppno stays at 2.
					if (isPaging) {

						adapter.notifyDataSetChanged();

						if (data.size() == 0) { // No more data from server
							isLast = true;
						} else {
							ppno++;
						}

						mProgressFooter.setVisibility(View.GONE);
					} else {
						adapter = new ProjectAdapter(getActivity(),
								arrplayerList);
						ppno++;
						list.setAdapter(adapter);
						if (data.size() == 0) { // No more data from server
							isLast = true;
						}
						isPaging = true;
					}
				} else if (urlIndex == 2) {
					isRequestOngoing = false;
					ArrayList<SearchData> data = null;
					Gson gson = new Gson();
					try {
						Search search = gson.fromJson(response,
								Search.class);
						data = search.getData();
					} catch (Exception e) {
						return "";
					}
					// A search replaces the list instead of appending to it, and reuses the
					// adapter if one already exists.
					arrplayerList.clear();
					arrplayerList.addAll(data);
					if (adapter == null) {
						adapter = new ProjectAdapter(getActivity(),
								arrplayerList);
						list.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				} else {
					if (ZenmemexParse.jsonStatus(response) == 200) {
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
					} else {
						urlIndex = 0;
						Toast.makeText(getActivity(),
								ZenmemexParse.jsonErrorMessage(response),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * Uses playerId set by the row tap, so it must run after that tap.
	 */
	public void addFavParam() {
		try {
			StringBody userId = new StringBody(strUserID);
			StringBody requestType = new StringBody("android");

			StringBody playerIdBody = new StringBody(playerId);

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("playerId", playerIdBody);
			reqEntity.addPart("type", new StringBody("project"));
			reqEntity.addPart("requestType", requestType);
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stores positions for the end-of-list test in onScrollStateChanged.
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: first 15 plus visible 5 equals total 20, so the next page loads. The check runs
		// on every scroll state change, including the change to idle.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& !isRequestOngoing) {
			loadNextRecord();
		}
	}

	/**
	 * isRequestOngoing is set before each call, and httpAfterPost clears it when a list or search
	 * reply arrives. The first page uses fetchData; later pages use fetchPagingData.
	 */
	public void serverHit(boolean isFirstPage) {

		if (isRequestOngoing) {
			return;
		}

		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context, getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (isFirstPage) {

			isRequestOngoing = true;

			APIAccess.fetchData(this, context, (Activity) context);

		} else {
			isRequestOngoing = true;
			APIAccess.fetchPagingData(this, context, (Activity) context, true);

		}

	}

	/**
	 * Once isLast is set, this sets isRequestOngoing and leaves it set, so onScrollStateChanged
	 * stops calling here until reset. The footer spinner is shown only while a later page is
	 * loading.
	 */
	private void loadNextRecord() {
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context, getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (isSearch) {
			return;
		}
		if (isLast) {
			isRequestOngoing = true;
			Toast.makeText(context, getResources().getString(R.string.no_record_found),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (isPaging) {
			serverHit(false);
			mProgressFooter.setVisibility(View.VISIBLE);
		} else {
			serverHit(true);
			if (mProgressFooter != null) {
				mProgressFooter.setVisibility(View.GONE);
			}
		}
	}
}
