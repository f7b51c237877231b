/*
 * Shows a paged, searchable list of users of type "funding" from the server, and lets a
 * FavMyProfileActivity host either return a chosen row or add it as a favourite. The fragment
 * passes itself to APIAccess as the HttpNetworkBase. httpPost builds and sends the request chosen
 * by urlIndex (0 for list pages, 1 for add favourite, 2 for search), and httpAfterPost parses the
 * reply. reset clears the paging state and loads page one. Scrolling to the end loads the next
 * page. Typing starts a search after a one-second pause. The flags ppno, isPaging, isLast,
 * isRequestOngoing and isSearch are shared by these paths and decide whether another request may
 * start.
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
import com.zenmemex.adapters.FundingAdapter;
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
 * The Class FundingFragment.
 */
public class FundingFragment extends Fragment implements HttpNetworkBase, AbsListView.OnScrollListener {
	
	/** view. */
	View view;
	
	/** edit. */
	EditText edit;
	
	/** list. */
	ListView list;
	
	/** m progress footer. */
	ProgressBar mProgressFooter;
	
	/** searchCancel. */
	private Button searchCancel;
	
	/** Activity. */
	private Activity mActivity;
	
	/** The visible item count. */
	private int visibleItemCount = -1;
	
	/** The first visible item. */
	private int firstVisibleItem = -1;
	
	/** The total item count. */
	private int totalItemCount = -1;
	
	/** The is request ongoing. */
	private boolean isRequestOngoing;
	
	/** The url index. */
	public int urlIndex = 0;
	
	/** The arrplayer list. */
	private ArrayList<SearchData> arrplayerList = new ArrayList<SearchData>();
	
	/** The adapter. */
	FundingAdapter adapter;
	
	/** The pp no. */
	int ppno = 1;
	
	/** The context. */
	Context context;
	
	/** getter for Preferences. */
	AppPreference mAppPreference;
	
	/** The str user id. */
	String strUserID;
	
	/** The req entity. */
	private MultipartEntity reqEntity;
	
	/** The player id. */
	private String playerId;
	
	/** The is update. */
	private boolean isUpdate;
	
	/** The favourate id. */
	private String favourateId;
	
	/** The is search. */
	private boolean isSearch;

	/** The is paging. */
	private boolean isPaging = false;
	
	/** The is last. */
	private boolean isLast = false;
	
	/** The is from registration. */
	private boolean isFromRegistration;
	
	/** The handler. */
	final Handler handler = new Handler();

	/** The m long pressed. */
	Runnable mLongPressed = new Runnable() {
		public void run() {
			// Runs after the one-second pause queued in onTextChanged; each keystroke removes the
			// pending run first, so only the last pause sends a search.
			searchData();
		}
	};

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.search, container, false);
		edit = (EditText) view.findViewById(R.id.editSearch);
		list = (ListView) view.findViewById(R.id.searchList);
		mProgressFooter = (ProgressBar) view.findViewById(R.id.progressBarFooter);
		searchCancel = (Button) view.findViewById(R.id.btnSend);

		// The ListView shows this text on its own whenever the adapter has no rows, including
		// before the first page arrives.
		TextView tvEmpty = (TextView) view.findViewById(android.R.id.empty);
		tvEmpty.setText(getResources().getString(R.string.no_record));
		list.setEmptyView(tvEmpty);

		// Kept for analytics, for row clicks and for the result and finish calls in httpAfterPost.
		mActivity = getActivity();
		AnalyticsTrackers
				.trackScreen(mActivity, "player_screen", "fetch_players_list..");

		list.setOnScrollListener(this);

		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search key runs the search at once and consumes the action; other
				// actions return false so default handling continues.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchData();
					return true;
				}
				return false;
			}
		});

		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				handler.removeCallbacks(mLongPressed);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				handler.removeCallbacks(mLongPressed);
				// Only non-empty text queues a search, so clearing the box only cancels any
				// pending search and does not reload the list.
				if (s.length() >= 1)
					handler.postDelayed(mLongPressed, 1000);
			}
		});

		searchCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTrackers
						.trackApplicationEvent(mActivity, "player_screen",
								"clicked on cancel button",
								"cancel players search...", 0f);
				cancelSearch();
			}
		});

		// Must run before the user id is read, because it sets mAppPreference.
		initialiseNormalVariable();
		strUserID = mAppPreference.getUserID();

		// Argument flags and row clicks are wired only under FavMyProfileActivity; under any other
		// host the rows do nothing when tapped.
		if (context instanceof FavMyProfileActivity) {

			if (getArguments() != null) {
				try {
					isFromRegistration = getArguments().getBoolean("isFromRegistration", false);
				} catch (Exception e) {
				}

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
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// From registration, the row's name and id go back to the caller as RESULT_OK
					// and the screen closes; otherwise the row's id becomes playerId and an
					// add-favourite request (urlIndex 1) is sent.
					if (isFromRegistration) {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("playerName", arrplayerList.get(position).getUsername());
						returnIntent.putExtra("playerID", arrplayerList.get(position).getId());

						mActivity.setResult(Activity.RESULT_OK, returnIntent);
						mActivity.finish();
					} else {
						if (UtilityMethods.isInternetConnected(context)) {
							urlIndex = 1;
							playerId = arrplayerList.get(position).getId();
							APIAccess.fetchData(FundingFragment.this, mActivity, mActivity);
						} else {
							UtilityMethods.showDialog(context, getResources()
									.getString(R.string.network_error_title), getResources()
									.getString(R.string.network_error_msg));
						}
					}
				}
			});
		}
		// The empty text reaches onTextChanged with length 0, which queues no search, and reset
		// then loads the first page.
		edit.setText("");
		reset(mActivity);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Drops a queued search so it cannot run against a destroyed view.
		handler.removeCallbacks(mLongPressed);
		super.onDestroyView();
	}

	/**
	 * Initialise normal variable.
	 */
	private void initialiseNormalVariable() {
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}

	/**
	 * Cancel search.
	 */
	public void cancelSearch() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.setText("");
		reset(getActivity());
	}

	/**
	 * Reset.
	 * 
	 * @param context
	 *            the context
	 */
	public void reset(Activity context) {
		try {
			// Puts paging back to page 1 with no known scroll position, so onScrollStateChanged
			// cannot load more until onScroll reports real counts.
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
			// The adapter is null until the first page has been parsed.
			if (adapter != null)
				adapter.notifyDataSetChanged();
			urlIndex = 0;
			strUserID = mAppPreference.getUserID();
			// With isPaging false this goes through serverHit(true) for page one.
			loadNextRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the search user param.
	 */
	public void addSearchUserParam() {

		try {
			// The page number is sent as text, for example "1" after reset and "2" once page one
			// has arrived.
			StringBody pno = new StringBody(ppno + "");
			reqEntity = new MultipartEntity();
			reqEntity.addPart("pno", pno);
			reqEntity.addPart("userId", new StringBody(strUserID));
			// After reset the box is empty, so list pages send an empty search term; a search
			// sends the trimmed text.
			reqEntity.addPart("search", new StringBody(edit.getText().toString()
					.trim()));
			reqEntity.addPart("userType", new StringBody("funding"));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.zenmemex.networkhandler.HttpNetworkBase#httpPost()
	 */
	@Override
	public String httpPost() {
		String response = "";
		// Both list pages and searches post to the same search endpoint with the same fields; only
		// httpAfterPost treats them differently. Any other index returns the empty string.
		switch (urlIndex) {
			case 0:
			case 2:
				addSearchUserParam();
				response = APIAccess.openConnection("https://backend.example/api/searchuser", reqEntity, context);
				break;
			case 1:
				addFavParam();
				response = APIAccess.openConnection("https://backend.example/api/addfavourateplayer", reqEntity, context);
				break;
		}
		return response;
	}

	/* (non-Javadoc)
	 * @see com.zenmemex.networkhandler.HttpNetworkBase#httpAfterPost(java.lang.String)
	 */
	@Override
	public String httpAfterPost(String response) {

		Log.d("DEVELPOER", "FundingFragment-UrlIndex: " + urlIndex);
		if (response != null) {
			try {
				// List pages are appended to arrplayerList; a missing data list or a parse failure
				// hides the footer, shows the server's error message and returns "".
				if (urlIndex == 0) {
					isRequestOngoing = false;

					ArrayList<SearchData> searchDataList;
					Gson gson = new Gson();

					try {
						Search searchPlayers=gson.fromJson(response, Search.class);
						searchDataList = searchPlayers.getData();
						if (searchDataList == null) {
							throw new IllegalStateException("No data");
						}
					} catch (Exception e) {
						mProgressFooter.setVisibility(View.GONE);
						Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT)
								.show();
						return "";
					}

					arrplayerList.addAll(searchDataList);

					// The first page creates the adapter, raises ppno from 1 to 2 and turns on
					// isPaging. Later pages advance ppno only when they carry rows. For example,
					// if pages 1 and 2 have rows and page 3 is empty, ppno stays 3 and isLast
					// becomes true, so the next scroll to the end only shows the no-record toast.
					if (isPaging) {
						adapter.notifyDataSetChanged();

						if (searchDataList.size() == 0) {
							isLast = true;
						} else {
							ppno++;
						}
						mProgressFooter.setVisibility(View.GONE);
					} else {

						adapter = new FundingAdapter(
								getActivity(), arrplayerList);
						ppno++;
						list.setAdapter(adapter);

						if (searchDataList.size() == 0) {
							isLast = true;
						}
						isPaging = true;
					}
				} else if (urlIndex == 2) {
					isRequestOngoing = false;
					// A search replaces the rows instead of appending them, and it reuses the
					// adapter made by the first page, creating it if that page has not arrived.
					ArrayList<SearchData> searchDataList;

					Gson gson = new Gson();
					try {
						Search searchPlayers = gson.fromJson(response, Search.class);
						searchDataList = searchPlayers.getData();
					} catch (Exception e) {
						return "";
					}
					arrplayerList.clear();
					arrplayerList.addAll(searchDataList);
					if (adapter == null) {
						adapter = new FundingAdapter(getActivity(), arrplayerList);
						list.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					// Status 200 closes the screen with RESULT_OK. Any other status sets urlIndex
					// back to 0, so later list loads go to the list branch again, and shows the
					// server's message.
					if (ZenmemexParse.jsonStatus(response) == 200) {
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
					} else {
						urlIndex = 0;
						Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT)
								.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The raw response is returned after handling; only the two parse-failure paths return "".
		return response;
	}

	/**
	 * Adds the fav param.
	 */
	public void addFavParam() {

		StringBody userIdBody;
		try {

			// playerId is set by the row click just before urlIndex is set to 1, so it holds the
			// tapped row's id.
			userIdBody = new StringBody(strUserID);
			StringBody requestType = new StringBody("android");
			StringBody playerIdBody = new StringBody(playerId);

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userIdBody);
			reqEntity.addPart("playerId", playerIdBody);
			reqEntity.addPart("type", new StringBody("project"));
			reqEntity.addPart("requestType", requestType);


		} catch (Exception err) {
			System.out.println("err" + err);
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Only records the position; the load decision waits for onScrollStateChanged.
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// The last row is visible when the first index plus the visible count equals the total,
		// for example 10 + 8 == 18. The starting values of -1 give -2 against -1, so nothing loads
		// before the first onScroll.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (!isRequestOngoing) {
				loadNextRecord();
			}

		}
	}

	/**
	 * Server hit.
	 * 
	 * @param showProgressDialog
	 *            the show progress dialog
	 */
	public void serverHit(boolean showProgressDialog) {
		// Prevents a second request while one is in flight; httpAfterPost clears the flag only for
		// list and search replies.
		if (isRequestOngoing) {
			return;
		}

		if (UtilityMethods.isInternetConnected(context.getApplicationContext())) {

			// Page one uses fetchData. Later pages use fetchPagingData, with loadNextRecord
			// showing the footer bar during the request.
			if (showProgressDialog) {
				isRequestOngoing = true;
				APIAccess.fetchData(this, context, (Activity) context);
			} else {
				isRequestOngoing = true;
				APIAccess.fetchPagingData(this, context, (Activity) context, true);
			}
		} else {

			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Load next record.
	 */
	private void loadNextRecord() {
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// While a search is showing, scrolling loads no more pages until reset clears isSearch.
		if (isSearch) {
			return;
		}
		// Setting isRequestOngoing here stops onScrollStateChanged from calling again, so the
		// no-record toast appears once until reset.
		if (isLast) {
			isRequestOngoing = true;
			Toast.makeText(context,
					getResources().getString(R.string.no_record_found),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (isPaging) {
			serverHit(false);
			mProgressFooter.setVisibility(View.VISIBLE);
		} else {
			serverHit(true);
			// On the first page the footer is hidden, because there are no rows yet to show it
			// below.
			if (mProgressFooter != null) {
				mProgressFooter.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Search data.
	 */
	private void searchData() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		// A search always asks for page 1 and sets isSearch, so paging stays off for its results.
		urlIndex = 2;
		ppno = 1;
		isSearch = true;
		AnalyticsTrackers.trackApplicationEvent(mActivity, "player_screen",
				"clicked on search button", "search for players...", 0f);
		APIAccess.fetchData(this, getActivity(), getActivity());
	}
}
