/*
 * Lists journalist users from a paged search endpoint, with a search box and a cancel button. When
 * hosted by FavMyProfileActivity, a tap on a row adds that row as a channel or as a favourite
 * player. Requests start through APIAccess with this fragment as the HttpNetworkBase callback:
 * httpPost builds and posts the multipart body for the mode held in urlIndex, and httpAfterPost
 * handles the reply. reset loads page one of the unfiltered list, scrolling to the bottom asks for
 * the next page, and searchData switches to a search mode that shows one page. The paths share the
 * flags isRequestOngoing, isPaging, isLast, isSearch and isSearchPending, and the page counter
 * ppno.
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

public class PressFragment extends Fragment implements HttpNetworkBase,
		AbsListView.OnScrollListener {
	private Activity mActivity;
	private ListView list;
	private EditText edit;
	private Context context;
	/**
	 * Chooses what httpPost sends and how httpAfterPost reads the reply: 0 is a list page, 2 is a
	 * search, 1 adds a channel and 3 adds a favourite player; any other value sends nothing.
	 */
	public int urlIndex = 0;
	/**
	 * Last values reported by onScroll. Starting at -1 keeps the end-of-list check false until the
	 * first report, because -1 + -1 is -2, not -1.
	 */
	private int visibleItemCount = -1, firstVisibleItem = -1, totalItemCount = -1;
	/** for network access */
	private MultipartEntity reqEntity;
	private Button searchCancel;
	private ProgressBar mProgressFooter;
	private PressAdapter mPressAdapter;
	private Search pressSearch = null;
	private ArrayList<SearchData> arrList = new ArrayList<SearchData>();
	/**
	 * True while a list or search page is in flight, which blocks serverHit and the scroll
	 * trigger. loadNextRecord also sets it at the end of the list, so later scrolls stop there
	 * until reset or a search clears it.
	 */
	private boolean isRequestOngoing;
	/**
	 * False until the first page arrives. httpAfterPost then builds a new adapter, and later pages
	 * only notify it; loadNextRecord uses it to pick fetchData or fetchPagingData.
	 */
	private boolean isPaging = false;
	/**
	 * Set once a later page, or the first page, comes back with no rows; loadNextRecord then shows
	 * a toast instead of sending a request.
	 */
	private boolean isLast = false;
	/** A search asked for while a page load was in flight, sent once that load answers. */
	private boolean isSearchPending = false;

	private boolean isUpdate;

	/**
	 * Read from the arguments only in the favourites activity: a tap then adds a channel when true
	 * and a favourite player when false.
	 */
	private boolean isFromRegistration;

	/**
	 * Id of the tapped row, sent as channelId or playerId.
	 */
	private String brandId;

	private String favourateId;
	
	/**
	 * Set by searchData, which makes loadNextRecord return at once, so search results never load a
	 * second page.
	 */
	boolean isSearch;
	private String strUserID;

	final Handler handler = new Handler();
	/** Runs the search once typing has paused. */
	Runnable mLongPressed = new Runnable() {
		public void run() {
			searchData();
			
		}
	};
	private AppPreference mAppPreference;
	/**
	 * Page number sent as pno, starting at 1. The first reply always advances it, even with no
	 * rows; later replies advance it only when they carry rows, e.g. a first page of 20 rows makes
	 * the next scroll ask for page 2.
	 */
	private int ppno = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search, container, false);
		searchCancel = (Button) view.findViewById(R.id.btnSend);
		edit = (EditText) view.findViewById(R.id.editSearch);
		mProgressFooter = (ProgressBar) view
				.findViewById(R.id.progressBarFooter);
		list = (ListView) view.findViewById(R.id.searchList);
		TextView emptyText = (TextView) view.findViewById(android.R.id.empty);
        emptyText.setText(getResources().getString(R.string.no_record));
        list.setEmptyView(emptyText);
		// Must run before reset and cancelSearch, which use context, and before strUserID is read
		// from mAppPreference.
		initialiseNormalVariable();
		mActivity = getActivity();
		AnalyticsTrackers.trackScreen(mActivity, "channel_screen",
				"fetch_channels_list..");
		// The keyboard's search key drops any pending delayed search and searches at once.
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
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change restarts a 1000 ms wait, so typing three letters quickly posts one
				// search a second after the last key. Clearing the box to zero length cancels the
				// wait without posting.
				handler.removeCallbacks(mLongPressed);
				int textlength = s.length();
				if (textlength >= 1) {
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
						"channel_screen",
						"clicked on cancel button",
						"cancel channel search...", 0);
				cancelSearch();

			}
		});
		// Row taps only do something in this host activity; without arguments isFromRegistration
		// stays false, so taps add a favourite player.
		if (mActivity instanceof FavMyProfileActivity) {
			if (getArguments() != null) {
				isFromRegistration = getArguments().getBoolean(
						"isFromRegistration", false);
				isUpdate = getArguments().getBoolean("isUpdate", false);
			if(isUpdate)
				  favourateId = getArguments().getString("favourateId");
			}
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// Offline taps show a dialog and send nothing.
					if(!UtilityMethods.isInternetConnected(mActivity)){
						UtilityMethods.showDialog(mActivity,getResources().getString(R.string.network_error_title),getResources().getString(R.string.network_error_msg));
						return;
					}else if (isFromRegistration) {
					urlIndex = 1;
					brandId=arrList.get(position).getId();
						APIAccess.fetchData(PressFragment.this, mActivity,
								mActivity);
					}else{
						urlIndex = 3;
						brandId=arrList.get(position).getId();
						APIAccess.fetchData(PressFragment.this, mActivity,
								mActivity);
					}
				}
			});
		}
		// Read before reset, because the first request that reset starts builds its body in
		// paramSearch, which sends this id.
		strUserID = mAppPreference.getUserID();
		list.setOnScrollListener(this);

		reset(mActivity);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Dropping the delayed search keeps it from firing after the view is gone.
		handler.removeCallbacks(mLongPressed);
		super.onDestroyView();
	}

	/**
	 * Hides the keyboard and empties the box, which also cancels a pending delayed search through
	 * the text watcher. reset then reloads the unfiltered list from page one.
	 */
	public void cancelSearch() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.setText("");
		reset(getActivity());

	}

	private void initialiseNormalVariable() {
		context = getActivity();
		mAppPreference=AppPreference.getInstance(context);

	}

	public void value() {
		StringBody paramUserID = null, pno;
		try {
			paramUserID = new StringBody(AppPreference.getInstance(mActivity)
					.getUserID());
			pno = new StringBody("" + ppno);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", paramUserID);
			reqEntity.addPart("pno", pno);
			reqEntity.addPart("requestType", new StringBody(
					"android"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Body for modes 0 and 2: page, user id, trimmed box text and userType journalist. In mode 0
	 * the text is whatever the box holds, which is empty after cancelSearch.
	 */
	public void paramSearch() {
		try {
			StringBody paramPno = null, paramSearch = null, paramusertype = null;
			reqEntity = new MultipartEntity();
			paramPno = new StringBody("" + ppno);
			reqEntity.addPart("pno", paramPno);
			reqEntity.addPart("userId", new StringBody(strUserID));
			paramSearch = new StringBody(edit.getText().toString().trim());
			reqEntity.addPart("search", paramSearch);
			paramusertype = new StringBody("journalist"); 
			reqEntity.addPart("userType", paramusertype);
			reqEntity.addPart("requestType", new StringBody(
					"android"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Body for mode 1: the stored user id plus the tapped brandId as channelId.
	 */
	public void addChannelParam() {
		StringBody paramUserID = null, paramStationID;
		try {
			paramUserID = new StringBody(mAppPreference.getUserID());
			paramStationID = new StringBody(brandId);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", paramUserID);
			reqEntity.addPart("channelId", paramStationID);
			reqEntity.addPart("requestType", new StringBody(
					"android"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Body for mode 3: user id, the tapped brandId as playerId, and type journalist.
	 */
	public void addFavParam() {
		StringBody paramUserID = null, playerID, type;
		try {
			paramUserID = new StringBody(strUserID);
			playerID = new StringBody(brandId);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", paramUserID);
			reqEntity.addPart("playerId", playerID);
			type = new StringBody("journalist");
			reqEntity.addPart("type", type);
			reqEntity.addPart("requestType", new StringBody(
					"android"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The body is built at send time, so it uses the current box text and ppno. Modes 0 and 2
	 * share one endpoint and differ only in the state around them.
	 */
	@Override
	public String httpPost() {
		String urlPress, urlChannel, urlFav;
		if (urlIndex == 0 || urlIndex == 2) {
			urlPress = "https://backend.example/api/searchuser";
			paramSearch();
			return APIAccess.openConnection(urlPress, reqEntity, context);

		} else if (urlIndex == 1) {
			urlChannel = "https://backend.example/api/addchannel";
			addChannelParam();
			return APIAccess.openConnection(urlChannel, reqEntity, context);
		} else if (urlIndex == 3) {
			urlFav = "https://backend.example/api/addfavourateplayer";
			addFavParam();
			return APIAccess.openConnection(urlFav, reqEntity, context);
		}
		return "";
	}

	/**
	 * In list and search modes, the busy flag and footer are cleared before any other check, so
	 * even an empty or unparseable reply frees the list. A search queued meanwhile then runs, and
	 * this reply is dropped because searchData empties the rows it would have joined.
	 */
	@Override
	public String httpAfterPost(String result) {
		Log.d("DEVELPOER", "PressFragment-UrlIndex: " + urlIndex);
		Gson gson = null;
		try {
			if (urlIndex == 0 || urlIndex == 2) {
				isRequestOngoing = false;
				mProgressFooter.setVisibility(View.GONE);
				if (isSearchPending) {
					isSearchPending = false;
					searchData();
					return "";
				}
			}
			// An empty reply ends here; in modes 1 and 3 the activity stays open and no message is
			// shown.
			if (TextUtils.isEmpty(result)) {
				return "";
			}
			if (urlIndex == 0 || urlIndex == 2) {
				gson = new Gson();
				try {
					pressSearch = gson.fromJson(result, Search.class);
				} catch (Exception e) {
					return "";
				}
				try {

					if (pressSearch == null) {
						return "";
					}
					if (pressSearch.getData() != null) {
						if (result == null) {
							return "";
						}
						// The busy flag is cleared as soon as any response for these modes arrives.
						isRequestOngoing = false;
						ArrayList<SearchData> data = pressSearch.getData();
						// Rows are appended to arrList, which the adapter displays, so each page
						// extends the same list.
						arrList.addAll(data);

						// First page: a new adapter is bound to arrList, and the page counter
						// advances whether or not rows came back.
						if (!isPaging) {
							mPressAdapter = new PressAdapter(
									context, arrList, false);
							ppno = ppno + 1;
							list.setAdapter(mPressAdapter);
							if (data.size() == 0) {
								isLast = true;
							}
							isPaging = true;

						} else {
							mPressAdapter.notifyDataSetChanged();

							// A later page with no rows marks the end and leaves ppno unchanged.
							if (data.size() == 0) {
								isLast = true;
							} else {
								ppno = ppno + 1;
							}

							mProgressFooter.setVisibility(View.GONE);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}else{
			// Modes 1 and 3: status 200 gives the host activity RESULT_OK and closes it; any other
			// status shows the server's error message as a toast.
			if (ZenmemexParse.jsonStatus(result) == 200) {
					mActivity.setResult(Activity.RESULT_OK);
					mActivity.finish();
			} else {
				Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(result), Toast.LENGTH_SHORT).show();
				return result;
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Entry point for list pages: ignored while busy, shows a toast when offline, and otherwise
	 * marks busy and uses fetchData for the first page and fetchPagingData for later ones.
	 */
	public void serverHit(boolean isfirst) {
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
		if (isfirst) {
			isRequestOngoing = true;
			APIAccess.fetchData(PressFragment.this, context,
					(Activity) context);
		} else {
			isRequestOngoing = true;
			APIAccess.fetchPagingData(PressFragment.this, context, (Activity) context, true);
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
		// Fires when the last visible row is the last row, e.g. rows 10 to 14 of 15 give 10 + 5 ==
		// 15. An empty list also passes, since 0 + 0 == 0.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (!isRequestOngoing) {
				loadNextRecord();
			}
		}
	}

	private void loadNextRecord() {
		if (!UtilityMethods.isInternetConnected(context
				.getApplicationContext())) {
			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Search mode never pages.
		if(isSearch){
			return;
		}
		if (isLast) {
			// Marking busy here makes later scroll stops skip loadNextRecord, so the toast is not
			// repeated.
			isRequestOngoing = true;
			Toast.makeText(context,
					getResources().getString(R.string.no_record_found),
					Toast.LENGTH_SHORT).show();
			return;
		}
			// Paging always uses mode 0, the unfiltered list.
			urlIndex = 0;
			if (isPaging) {
				serverHit(false);
				// The footer shows only for later pages; httpAfterPost hides it.
				mProgressFooter.setVisibility(View.VISIBLE);
			} else {
				serverHit(true);
				mProgressFooter.setVisibility(View.GONE);
			}
	}

	/**
	 * Returns to page one of the unfiltered list: clears the paging and search state and any
	 * queued search, empties the rows, and requests again. The given activity becomes the new
	 * context, and errors are only printed.
	 */
	public void reset(Activity activity) {

		try {
			ppno = 1;
			context = activity;
			visibleItemCount = -1;
			firstVisibleItem = -1;
			totalItemCount = -1;
			isRequestOngoing = false;
			isPaging = false;
			isLast = false;
			arrList.clear();
			if (mPressAdapter != null)
				mPressAdapter.notifyDataSetChanged();
			isSearch = false;
			isSearchPending = false;
			loadNextRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void searchData() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		// While a page is in flight, the search is queued for httpAfterPost. At the end of the
		// list the flag was set by loadNextRecord with no request out, so the search goes ahead.
		if (isRequestOngoing && !isLast) {
			isSearchPending = true;
			return;
		}
		// Same reset as reset(), but in search mode. The request bypasses serverHit, so it is sent
		// even offline; while a page load is in flight it waits for that response.
		urlIndex = 2;
		isSearch=true;
		ppno = 1;
		visibleItemCount = -1;
		firstVisibleItem = -1;
		totalItemCount = -1;
		isRequestOngoing = false;
		isPaging = false;
		isLast = false;
		arrList.clear();
		if (mPressAdapter != null)
			mPressAdapter.notifyDataSetChanged();
		AnalyticsTrackers.trackApplicationEvent(mActivity,
				"channel_screen",
				"clicked on search button", "search for channel...", 0);
		// With urlIndex 2 and ppno 1, httpPost sends paramSearch with the current box text.
		APIAccess.fetchData(PressFragment.this, getActivity(),
				getActivity());
	}

}
