/*
 * Shows a paged list of "leagues" users from the server, lets the user search it, and, when hosted
 * by FavMyProfileActivity, turns a row tap into a pick or a favourite request. The fragment is the
 * HttpNetworkBase callback handed to APIAccess: httpPost builds and sends the request chosen by
 * urlIndex (0 list page, 1 add favourite, 2 search) and httpAfterPost applies the reply, so
 * urlIndex must be set before each fetch. reset loads page one, and each scroll to the list end
 * calls loadNextRecord for page ppno, guarded by isRequestOngoing, isSearch and isLast. Search
 * results replace the rows in arrplayerList, which the adapter shares, and are not paged.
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
import com.zenmemex.adapters.LeaguesAdapter;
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

public class LeaguesFragment extends Fragment implements HttpNetworkBase,
		AbsListView.OnScrollListener {
	private static final String TAG = "LeaguesFragment";
	/**
	 * User id sent in list, search and add-favourite requests; read from AppPreference in
	 * onCreateView and again on every reset.
	 */
	String strUserID;
	/**
	 * True from the moment a list page is requested until its reply arrives; scroll-to-end events
	 * return early while it is set.
	 */
	private boolean isRequestOngoing;
	private Button searchCancel;
	LeaguesAdapter adapter;
	EditText edit;
	ListView list;
	ProgressBar mProgressFooter;
	private Activity mActivity;
	/**
	 * Read from the arguments only when the host is FavMyProfileActivity, so both stay false
	 * elsewhere.
	 */
	private boolean isUpdate, isFromRegistration;
	private String playerId, favourateId;
	/**
	 * Rebuilt by a param method inside httpPost right before it is passed to
	 * APIAccess.openConnection.
	 */
	private MultipartEntity reqEntity;
	private View view;
	/**
	 * Last values from onScroll; the -1 starts make -1 + -1 = -2 differ from -1, so no page loads
	 * before the first onScroll.
	 */
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;
	/**
	 * Chooses the request in httpPost and the reply branch in httpAfterPost: 0 list page, 1 add
	 * favourite, 2 search.
	 */
	public int urlIndex = 0;
	/**
	 * Backing list of the adapter; it is cleared and filled in place so the adapter always reads
	 * this same object.
	 */
	private ArrayList<SearchData> arrplayerList = new ArrayList<SearchData>();
	Context context;
	/**
	 * Number of the next list page to request, starting at 1 and advanced only after a list page
	 * reply.
	 */
	int ppno = 1;

	/**
	 * Posting mLongPressed on this handler runs searchData later on the main thread; the text
	 * watcher and onDestroyView remove it.
	 */
	final Handler handler = new Handler();
	Runnable mLongPressed = new Runnable() {
		public void run() {
			searchData();
		}
	};
	/**
	 * True while the list shows search results; it stops paging in loadNextRecord and sends
	 * urlIndex back to 2 after an add-favourite reply.
	 */
	private boolean isSearch;
	/**
	 * False until the first page reply creates the adapter; after that list replies append rows.
	 */
	private boolean isPaging = false;
	/**
	 * Set when a list page returns no rows; loadNextRecord then only shows a toast.
	 */
	private boolean isLast = false;
	AppPreference mAppPreference;

	/**
	 * Hides the keyboard and switches to search mode at page 1; the reply goes to the urlIndex 2
	 * branch of httpAfterPost.
	 */
	private void searchData() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

		urlIndex = 2;
		ppno = 1;
		isSearch = true;
		AnalyticsTrackers.trackApplicationEvent(mActivity, "leagues_screen",
				"clicked on search button", "search for players...", 0f);
		APIAccess.fetchData(this, getActivity(), getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search, container, false);
		this.view = view;
		edit = (EditText) view.findViewById(R.id.editSearch);
		list = (ListView) view.findViewById(R.id.searchList);
		mProgressFooter = (ProgressBar) view
				.findViewById(R.id.progressBarFooter);
		searchCancel = (Button) view.findViewById(R.id.btnSend);

		TextView emptyText = (TextView) view.findViewById(android.R.id.empty);

		emptyText.setText(getResources().getString(R.string.no_record));
		list.setEmptyView(emptyText);
		mActivity = getActivity();
		AnalyticsTrackers.trackScreen(mActivity, "leagues_screen",
				"fetch_leagues_list..");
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

		// Search automatically one second after the user stops typing
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit reschedules the pending search to 1000 ms after it, and text cleared
				// to empty only cancels it, so emptying the box never searches.
				handler.removeCallbacks(mLongPressed);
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
				AnalyticsTrackers.trackApplicationEvent(mActivity,
						"leagues_screen", "clicked on cancel button",
						"cancel leagues search...", 0f);
				cancelSearch();
			}
		});
		// Must run before the next line, which needs mAppPreference, and before reset, which needs
		// context.
		initialiseNoramlVariable();
		strUserID = mAppPreference.getUserID();
		// Row taps are only handled under FavMyProfileActivity; elsewhere the list has no item
		// click listener.
		if (context instanceof FavMyProfileActivity) {
			if (getArguments() != null) {
				try {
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
			list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// In the registration flow the tapped player's name and id are returned to the
					// caller as the activity result, with no request sent.
					if (isFromRegistration) {

						Intent intent = new Intent();
						intent.putExtra("playerName",
								arrplayerList.get(position).getUsername());
						intent.putExtra("playerID",
								arrplayerList.get(position).getId());

						mActivity.setResult(Activity.RESULT_OK, intent);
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
							// urlIndex 1 makes httpPost send the add-favourite request for this
							// player; its reply finishes the activity on status 200.
							urlIndex = 1;
							playerId = arrplayerList.get(position).getId();

							APIAccess.fetchData(LeaguesFragment.this,
									mActivity, mActivity);
						}
					}
				
					
				}
				
			});
			
		}

		// Clearing the text fires the watcher, which only cancels a pending search because the
		// length is 0; reset then requests page one.
		edit.setText("");
		reset(mActivity);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Keeps a pending delayed search from running after the views are gone.
		handler.removeCallbacks(mLongPressed);
		super.onDestroyView();
	}

	/**
	 * Leaves search mode: reset clears isSearch, empties the list and requests page one again.
	 */
	public void cancelSearch() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.setText("");
		reset(getActivity());
	}

	/**
	 * Resets the paging and search state, clears the list and loads the
	 * first page again.
	 * 
	 * @param context
	 *            - The context to use in all the operation within the class
	 */
	public void reset(Activity context) {
		try {

			ppno = 1;
			this.context = context;
			// Reset all the variables to default value
			visibleItemCount = -1;
			firstVisibleItem = -1;
			totalItemCount = -1;
			isRequestOngoing = false;
			isPaging = false;
			isLast = false;
			isSearch = false;
			arrplayerList.clear();
			// Notifying after the clear keeps the shown rows in step with the emptied list before
			// the reload.
			if (adapter != null)
				adapter.notifyDataSetChanged();
			urlIndex = 0;
			strUserID = mAppPreference.getUserID();
			// Now reload the list
			loadNextRecord();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets the context and preference store that reset, serverHit and the param methods read.
	 */
	private void initialiseNoramlVariable() {
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}

	/**
	 * Builds a body with userId, pno and requestType only; the registration flow sends userId "1"
	 * instead of the stored id.
	 */
	public void value() {
		try {

			if (isFromRegistration) {
				StringBody userId = new StringBody("1");
				StringBody requestType = new StringBody("android");
				StringBody pno = new StringBody("" + ppno);

				reqEntity = new MultipartEntity();
				reqEntity.addPart("userId", userId);
				reqEntity.addPart("pno", pno);
				reqEntity.addPart("requestType", requestType);
		}else{
				StringBody userId = new StringBody(AppPreference.getInstance(
						context).getUserID());
				StringBody requestType = new StringBody("android");
				StringBody pno = new StringBody("" + ppno);

				reqEntity = new MultipartEntity();
				reqEntity.addPart("userId", userId);
				reqEntity.addPart("pno", pno);
				reqEntity.addPart("requestType", requestType);
		}
	} catch(Exception e)
	{
		Log.e(TAG, "err" + e);
	}
}

	/**
	 * Body for one list page: pno from ppno, an empty search string and userType "leagues"; the
	 * registration flow sends userId "1" and adds ptype "1".
	 */
	public void paramPlayerList() {
		try {

			reqEntity = new MultipartEntity();
			StringBody pno = new StringBody("" + ppno);
			reqEntity.addPart("pno", pno);
			if (isFromRegistration) {
				StringBody userId = new StringBody("1");
				StringBody ptype = new StringBody("1");
				reqEntity.addPart("userId", userId);
				reqEntity.addPart("ptype", ptype);
			} else {
				StringBody userId = new StringBody(strUserID);
				reqEntity.addPart("userId", userId);
			}
			StringBody search = new StringBody("");
			StringBody userType = new StringBody("leagues");
			StringBody requestType = new StringBody("android");

			reqEntity.addPart("search", search);
			reqEntity.addPart("userType", userType);
			reqEntity.addPart("requestType", requestType);

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Same fields as the list body but with the trimmed search text; pno is 1 here because
	 * searchData sets it and search replies never advance it.
	 */
	public void paramSearch() {
		try {

			reqEntity = new MultipartEntity();
			StringBody pno = new StringBody("" + ppno);
			reqEntity.addPart("pno", pno);
			if (isFromRegistration) {
				StringBody userId = new StringBody("1");
				StringBody ptype = new StringBody("1");
				reqEntity.addPart("userId", userId);
				reqEntity.addPart("ptype", ptype);
			} else {
				StringBody userId = new StringBody(strUserID);
				reqEntity.addPart("userId", userId);
			}
			StringBody search = new StringBody(edit.getText().toString()
					.trim());
			StringBody userType = new StringBody("leagues");
			StringBody requestType = new StringBody("android");

			reqEntity.addPart("search", search);
			reqEntity.addPart("userType", userType);
			reqEntity.addPart("requestType", requestType);

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Each index builds its own body and then sends it; for an index outside 0 to 2 nothing is
	 * sent and "" is returned.
	 */
	@Override
	public String httpPost() {

		String url = "";
		if (urlIndex == 0) {
			url = "https://sportsapp.example/api/searchuser";
			paramPlayerList();
			url = APIAccess.openConnection(url, reqEntity, context);
		}
		if (urlIndex == 1) {
			url = "https://sportsapp.example/api/addfavourateplayer";
			addFavParam();
			url = APIAccess.openConnection(url, reqEntity, context);
		}
		if (urlIndex == 2) {
			url = "https://sportsapp.example/api/searchuser";
			paramSearch();
			url = APIAccess.openConnection(url, reqEntity, context);
		}
		return url;
	}

	/**
	 * A null reply clears isRequestOngoing and hides the paging footer, so paging can try again.
	 */
	@Override
	public String httpAfterPost(String jsonString) {

		if (jsonString != null) {

			try {
				if (urlIndex == 0) {
					isRequestOngoing = false;
					ArrayList<SearchData> filteredSearchedData = null;
					Gson gson = new Gson();
					try {

						Search search = gson.fromJson(jsonString, Search.class);

						filteredSearchedData = search.getData();

					} catch (Exception e) {

						// An unparsable page hides the footer and returns "" with isRequestOngoing
						// already cleared and ppno unchanged, so the next scroll to the end asks
						// for the same page.
						mProgressFooter.setVisibility(View.GONE);
						return "";
					}

					arrplayerList.addAll(filteredSearchedData);

					// Example: a first reply with 10 rows makes the adapter, ppno 1 to 2, isPaging
					// true; page 2 with 10 rows appends and ppno becomes 3; an empty page 3 sets
					// isLast and ppno stays 3.
					if (isPaging) {
						adapter.notifyDataSetChanged();
						if (filteredSearchedData.size() == 0) {
							isLast = true;
						} else {
							ppno++;
						}
						mProgressFooter.setVisibility(View.GONE);
					} else {
						// The first page always advances ppno, even when empty, in which case
						// isLast is set at once.
						adapter = new LeaguesAdapter(getActivity(),
								arrplayerList);
						ppno++;
						list.setAdapter(adapter);
						if (filteredSearchedData.size() == 0) {
							isLast = true;
						}
						isPaging = true;
					}
				} else if (urlIndex == 2) {
					isRequestOngoing = false;
					// Search replaces the list and reuses the adapter made by the first page load,
					// creating it if no page has loaded yet.
					ArrayList<SearchData> filteredSearchedData = null;
					Gson gson = new Gson();
					try {
						Search search = gson.fromJson(jsonString, Search.class);
						filteredSearchedData = search.getData();

					} catch (Exception e) {

						return "";
					}

					// On a parse failure above, the old rows are kept; otherwise they are swapped
					// for the results in place.
					arrplayerList.clear();
					arrplayerList.addAll(filteredSearchedData);
					if (adapter == null) {
						adapter = new LeaguesAdapter(getActivity(),
								arrplayerList);
						list.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}

				} else {
					// Add-favourite reply: urlIndex goes back to the current mode so later loads
					// build a list or search body again; 200 finishes with RESULT_OK, anything
					// else shows the server's error message.
					urlIndex = isSearch ? 2 : 0;
					int status = ZenmemexParse.jsonStatus(jsonString);
					switch (status) {

					case 200:
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
						break;
					default:
						Toast.makeText(getActivity(),
								ZenmemexParse.jsonErrorMessage(jsonString),
								Toast.LENGTH_SHORT).show();

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			isRequestOngoing = false;
			if (mProgressFooter != null)
				mProgressFooter.setVisibility(View.GONE);
		}

		return jsonString;
	}

	/**
	 * favourateId carries the id from the arguments when updating and "0" for a new favourite.
	 */
	public void addFavParam() {
		try {

			StringBody userId = new StringBody(strUserID);
			StringBody requestType = new StringBody("android");
			StringBody playerid = new StringBody(playerId);

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("playerId", playerid);
			if (isUpdate) {
				reqEntity.addPart("favourateId",
						new StringBody(favourateId));

			} else {
				reqEntity.addPart("favourateId",
						new StringBody("0"));
			}
			reqEntity.addPart("requestType", requestType);
		} catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		this.visibleItemCount = visibleItemCount;

		this.firstVisibleItem = firstVisibleItem;

		this.totalItemCount = totalItemCount;

	}

	/**
	 * Example: with 20 rows, first visible 12 and 8 visible, 12 + 8 = 20 triggers a load; the
	 * check runs on every scroll state change, so both starting and stopping at the end try.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// When our last item is shown in list

		if (firstVisibleItem + visibleItemCount == totalItemCount) {

			if (isRequestOngoing) {// If request is ongoing not need to fired
									// another

				return;

			} else
				loadNextRecord();
		}

	}

	/**
	 * Method shall be called to fired the server. If already request ongoing,
	 * then it wont send request
	 * 
	 * @param isFirstPage
	 *            - tells if it needs to fire request for first page or for
	 *            paging data
	 */
	public void serverHit(boolean isFirstPage) {

		// If request is ongoing return from here
		if (isRequestOngoing) {
			return;
		}

		// If network if not available
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {

			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();

			return;

		}

		// Fetch first page data
		if (isFirstPage) {

			// Set before the call so scrolls during the request are ignored. It is cleared only by
			// list and search replies, and by a null reply, in httpAfterPost.
			isRequestOngoing = true;

			// The cast relies on context being the Activity set by reset or
			// initialiseNoramlVariable.
			APIAccess.fetchData(this, context, (Activity) context);

		} else { // Fetch paging data

			isRequestOngoing = true;

			APIAccess.fetchPagingData(this, context, (Activity) context, true);

		}

	}

	/**
	 * This method is used to load next set of record
	 */
	private void loadNextRecord() {

		// Offline, nothing changes but a toast, so the next scroll to the end tries again.
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {

			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;

		}
		// Search results are never paged.
		if (isSearch) {
			return;
		}
		if (isLast) {

			// Setting isRequestOngoing makes later scroll-to-end events return before reaching
			// here, so the toast shows once until reset clears it.
			isRequestOngoing = true;
			Toast.makeText(context,
					getResources().getString(R.string.no_record_found),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Fetch paging data from server
		if (isPaging) {
			// The footer shows only while a later page loads; the first page relies on the list's
			// empty view.
			serverHit(false);
			mProgressFooter.setVisibility(View.VISIBLE);
		} else {// Fetch first page data from server
			serverHit(true);
			if (mProgressFooter != null)
				mProgressFooter.setVisibility(View.GONE);
		}
	}

}
