/*
 * Lists accelerator users page by page, searches them, and, when the host is FavMyProfileActivity,
 * lets a tapped entry be returned to the caller or saved as a favourite. urlIndex is shared state:
 * the caller sets it before an APIAccess fetch, and it decides both which request httpPost builds
 * and how httpAfterPost handles the reply. reset starts the first list page. Scrolling to the
 * bottom loads further pages, and typing sets off a search one second after the last keystroke.
 * isRequestOngoing, isPaging, isLast and isSearch together decide whether a scroll may load more.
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

/**
 * Fragment to display list of Players
 */
public class AcceleratorFragment extends Fragment implements HttpNetworkBase,
		AbsListView.OnScrollListener {
	EditText edit;
	ListView list;
	AppPreference mAppPreference;
	ProgressBar mProgressFooter;
	private Button searchCancel;
	PlayerAdapter adapter;
	/**
	 * Set just before a list fetch and cleared when a list or search reply is parsed. While true,
	 * serverHit and scroll-driven loads do nothing.
	 */
	private boolean isRequestOngoing;
	private Activity mActivity;
	/**
	 * Latest scroll metrics from onScroll. The -1 starting values keep the bottom test in
	 * onScrollStateChanged false until the first onScroll call, since -1 + -1 is -2, not -1.
	 */
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;
	/**
	 * 0 loads a list page, 1 adds a favourite player, 2 runs a search. Any other value makes
	 * httpPost return "".
	 */
	public int urlIndex = 0;
	/**
	 * holds the list of players
	 */
	private ArrayList<SearchData> arrplayerList = new ArrayList<SearchData>();
	/**
	 * Page no to be passed in request.
	 */
	int ppno = 1;

	Context context;
	String strUserID;
	private boolean isFromRegistration;
	private String playerId;
	private boolean isUpdate;
	private String favourateId;
	private MultipartEntity reqEntity;
	private boolean isSearch;
	private View view;
	/**
	 * 1 complete seconds for waiting user to enter search text.
	 */
	final Handler handler = new Handler();
	/**
	 * Debounced search: each text change removes this pending runnable and, if text remains, posts
	 * it again with a 1000 ms delay. Typing "a" at 0 s and "b" at 0.3 s therefore searches once,
	 * at 1.3 s.
	 */
	Runnable mLongPressed = new Runnable() {
		public void run() {

			searchData();
		}
	};
	/**
	 * False until the first list reply creates the adapter. After that, replies are appended to
	 * the existing adapter and the footer spinner is shown while loading.
	 */
	private boolean isPaging = false;
	/**
	 * Set when a later page comes back empty. It stays set until reset, so scrolling no longer
	 * fetches.
	 */
	private boolean isLast = false;

	/**
	 * Switches to search mode and restarts at page 1. It calls fetchData directly, so
	 * isRequestOngoing is neither checked nor set for a search.
	 */
	private void searchData() {
		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(edit.getWindowToken(), 0);

		urlIndex = 2;
		ppno = 1;
		isSearch = true;
		AnalyticsTrackers.trackApplicationEvent(mActivity,
				"player_screen", "clicked on search button",
				"search for players...", 0);
		APIAccess.fetchData(AcceleratorFragment.this, getActivity(),
				getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(com.zenmemex.R.layout.search, container,
				false);
		view = v;
		edit = (EditText) v.findViewById(com.zenmemex.R.id.editSearch);
		list = (ListView) v.findViewById(com.zenmemex.R.id.searchList);
		mProgressFooter = (ProgressBar) view
				.findViewById(R.id.progressBarFooter);
		searchCancel = (Button) view.findViewById(R.id.btnSend);

		// With no rows, the list shows this view with the no_record text.
		TextView tv = (TextView) view.findViewById(android.R.id.empty);
		tv.setText(getResources().getString(R.string.no_record));
		list.setEmptyView(tv);
		mActivity = getActivity();
		AnalyticsTrackers.trackScreen(mActivity, "player_screen",
				"fetch_players_list..");
		// The fragment is its own scroll listener; onScroll and onScrollStateChanged drive paging.
		list.setOnScrollListener(this);
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Pressing the keyboard's search action searches at once instead of waiting for
				// the debounce delay.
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
				handler.removeCallbacks(mLongPressed);
				// Deleting all text cancels the pending search and posts no new one.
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
			public void afterTextChanged(Editable s) {

			}
		});

		searchCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTrackers.trackApplicationEvent(mActivity,
						"player_screen", "clicked on cancel button",
						"cancel players search...", 0);
				cancelSearch();

			}

		});

		// Must run before the next line, which reads from the mAppPreference it sets.
		initialiseNoramlVariable();
		strUserID = mAppPreference.getUserID();

		// context here is the host activity. Item taps are wired only for FavMyProfileActivity;
		// other hosts get a list without tap handling.
		if (context instanceof FavMyProfileActivity) {

			if (getArguments() != null) {
				// Each argument is read in its own try, so a failure reading one flag does not
				// stop the other from being read.
				try {
					isFromRegistration = getArguments().getBoolean(
							"isFromRegistration", false);

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					isUpdate = getArguments().getBoolean("isUpdate",
							false);
					if (isUpdate) {
						favourateId = getArguments().getString(
								"favourateId");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// No header views are added to this list, so position indexes arrplayerList
					// directly.
					if (isFromRegistration) {
						// In the registration flow, the chosen player's name and id go back to the
						// caller as a RESULT_OK intent, and the activity finishes.
						Intent data = new Intent();
						data.putExtra(
								"playerName",
								arrplayerList.get(position)
										.getUsername());
						data.putExtra("playerID",
								arrplayerList.get(position).getId());
						mActivity.setResult(Activity.RESULT_OK, data);
						mActivity.finish();
					} else {
						if (!UtilityMethods.isInternetConnected(context)) {
							UtilityMethods.showDialog(
									context,
									getResources().getString(
											R.string.network_error_title),
									getResources().getString(
											R.string.network_error_msg));
						} else {
							// Otherwise the favourite request is sent; httpAfterPost later
							// finishes the activity on success.
							urlIndex = 1;
							playerId = arrplayerList.get(position).getId();
							APIAccess.fetchData(AcceleratorFragment.this,
									mActivity, mActivity);

						}
					}
				}
			});

		}
		// Clearing the text runs the TextWatcher, which removes any pending search and posts none
		// because the length is 0. reset then loads page 1.
		edit.setText("");
		reset(mActivity);
		return v;
	}

	@Override
	public void onDestroyView() {
		// Drops a pending debounced search so it cannot run after the view is gone.
		handler.removeCallbacks(mLongPressed);
		super.onDestroyView();
	}

	/**
	 * make search empty on cancel
	 */
	public void cancelSearch() {
		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.setText("");
		// Goes through reset, which also leaves search mode, restarts at page 1 and reloads the
		// full list.
		reset(getActivity());
	}

	/**
	 * To set Everything related to Views & flags to initial conditions
	 */
	public void reset(Activity context) {
		try {
			ppno = 1;
			// context is replaced with the given activity; serverHit later casts it back to
			// Activity.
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
			// isPaging was just cleared, so this loads the first page through serverHit(true).
			loadNextRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To initialize Normal variables of class
	 */
	private void initialiseNoramlVariable() {
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}

	/**
	 * Searched players.
	 */
	public void value() {
		try {
			// pno is the page number in decimal, for example "1" for the first page. The search
			// text is sent trimmed, and userType is fixed to "accelerator".
			StringBody param1 = new StringBody("" + ppno);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("pno", param1);
			reqEntity.addPart("userId", new StringBody(strUserID));
			reqEntity.addPart("search",
					new StringBody(edit.getText().toString().trim()));
			reqEntity.addPart("userType", new StringBody("accelerator"));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			// A failure is only printed, so reqEntity keeps whatever it held when the exception
			// was thrown.
			System.out.println("err" + e);
		}
	}

	/**
	 * Player List
	 */
	public void paramPlayerList() {
		try {
			reqEntity = new MultipartEntity();
			StringBody param1 = new StringBody("" + ppno);
			reqEntity.addPart("pno", param1);
			if (isFromRegistration) {
				reqEntity.addPart("userId", new StringBody("1"));
				reqEntity.addPart("ptype", new StringBody("1"));
			} else {
				reqEntity.addPart("userId", new StringBody(strUserID));
				reqEntity.addPart("search", new StringBody(""));
				reqEntity.addPart("userType", new StringBody("player"));
				reqEntity.addPart("requestType", new StringBody("android"));
			}
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Searched players.
	 */
	public void paramSearch() {
		try {
			reqEntity = new MultipartEntity();
			StringBody param1 = new StringBody("" + ppno);
			reqEntity.addPart("pno", param1);
			if (isFromRegistration) {
				reqEntity.addPart("userId", new StringBody("1"));
				reqEntity.addPart("ptype", new StringBody("1"));
			} else {
				reqEntity.addPart("userId", new StringBody(strUserID));
			}
			reqEntity.addPart("search",
					new StringBody(edit.getText().toString().trim()));
			reqEntity.addPart("userType", new StringBody("player"));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Sends the request selected by urlIndex.
	 */
	@Override
	public String httpPost() {
		String result = "";
		// Indexes 0 and 2 send the same request to the same endpoint; they differ only in how
		// httpAfterPost treats the reply.
		if (urlIndex == 0) {
			value();
			result = APIAccess.openConnection(
					"https://app.example/api/searchuser", reqEntity, context);
		}

		if (urlIndex == 1) {

			addFavParam();

			result = APIAccess.openConnection(
					"https://app.example/api/addfavourateplayer", reqEntity,
					context);
		}
		if (urlIndex == 2) {
			value();
			result = APIAccess.openConnection(
					"https://app.example/api/searchuser", reqEntity, context);
		}
		return result;
	}

	/**
	 * This Function holds what to do after http request
	 */
	@Override
	public String httpAfterPost(String result) {

		// A null result skips all handling and is returned unchanged.
		if (result != null) {
			try {
				if (urlIndex == 0) {
					// List page reply. If parsing fails, "" is returned and nothing is appended.
					// Example: pages 1 and 2 return rows and page 3 returns none, leaving ppno at
					// 3 and isLast true.
					isRequestOngoing = false;
					ArrayList<SearchData> tempArrlist;
					/**
					 * gson to fetch data.
					 */
					Gson gson = new Gson();
					try {
						tempArrlist = gson.fromJson(result, Search.class)
								.getData();

					} catch (Exception e) {
						return "";
					}
					arrplayerList.addAll(tempArrlist);
					if (isPaging) {
						adapter.notifyDataSetChanged();
						if (tempArrlist.size() == 0) {
							isLast = true;
						} else {
							ppno++;
						}
						mProgressFooter.setVisibility(View.GONE);
					} else {
						// First reply: the adapter is created around arrplayerList, which is kept
						// and appended to later. ppno moves to 2 even when this page is empty.
						adapter = new PlayerAdapter(getActivity(),
								arrplayerList);
						ppno++;
						list.setAdapter(adapter);
						if (tempArrlist.size() == 0)
							isLast = true;
						isPaging = true;
					}

				}

				else if (urlIndex == 2) // searched players response
				{
					// A search reply replaces the rows and does not advance ppno. isSearch stays
					// true, so scrolling fetches no more pages during a search.
					isRequestOngoing = false;
					// Search results replace the list and are not paged. The adapter is created
					// here if no list response has arrived yet.
					arrplayerList.clear();
					ArrayList<SearchData> tempArrlist;

					Gson gson = new Gson();
					try {
						tempArrlist = gson.fromJson(result, Search.class)
								.getData();

					} catch (Exception e) {
						return "";
					}
					arrplayerList.addAll(tempArrlist);
					if (adapter == null) {
						adapter = new PlayerAdapter(getActivity(),
								arrplayerList);
						list.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				}

				else {
					// Favourite reply. A status of 200 returns RESULT_OK and closes the activity.
					// Any other status shows the server's message and sets urlIndex back to list
					// mode.
					if (ZenmemexParse.jsonStatus(result) == 200) {
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
					} else {

						Toast.makeText(getActivity(),
								ZenmemexParse.jsonErrorMessage(result),
								Toast.LENGTH_SHORT).show();
						urlIndex = 0;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public void addFavParam() {

		try {
			StringBody userId = new StringBody(strUserID);
			StringBody requestType = new StringBody("android");

			StringBody playerIdB = new StringBody(playerId);

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("playerId", playerIdB);

			// When not updating, "0" is sent in place of an existing favourite id.
			if (isUpdate)
				reqEntity.addPart("favourateId", new StringBody(favourateId));
			else
				reqEntity.addPart("favourateId", new StringBody("0"));

			reqEntity.addPart("requestType", requestType);

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * @see android.widget.AbsListView.OnScrollListener
	 */

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only caches the values; the load decision is made in onScrollStateChanged.
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Any scroll-state change counts, including coming to rest. Example: first visible 5 plus
		// 5 visible equals a total of 10, so the next page is requested.
		if ((firstVisibleItem + this.visibleItemCount) == this.totalItemCount) {

			if (!isRequestOngoing)
				loadNextRecord();

		}
	}

	/**
	 * hits the server after and before pagination
	 */

	public void serverHit(boolean isFirst) {
		// A fetch already in progress makes further calls return without doing anything.
		if (isRequestOngoing)
			return;
		if (UtilityMethods.isInternetConnected(context.getApplicationContext())) {

			if (isFirst) {

				// The flag is set before the fetch so repeat scroll events in the meantime are
				// ignored. Later pages go through fetchPagingData rather than fetchData.
				isRequestOngoing = true;
				APIAccess.fetchData(this, context, (Activity) context);
			} else {
				isRequestOngoing = true;
				APIAccess.fetchPagingData(this, context, (Activity) context,
						true);
			}

		} else {

			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Call server hit and load other records
	 */
	private void loadNextRecord() {
		if (UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			// In search mode nothing loads, so search results are never extended by paging.
			if (isSearch)
				return;

			if (isLast) {
				// Setting isRequestOngoing here stops the scroll handler from calling this method
				// again until reset, so the no_record_found toast is not repeated on every scroll.
				isRequestOngoing = true;
				Toast.makeText(context,
						getResources().getString(R.string.no_record_found),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (isPaging) {
					serverHit(false);
					mProgressFooter.setVisibility(View.VISIBLE);
				} else {
					serverHit(true);
					// The null check covers a reset that runs before the footer view has been
					// found.
					if (mProgressFooter != null)
						mProgressFooter.setVisibility(View.GONE);
				}
			}
		} else {

			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();

		}
	}
}
