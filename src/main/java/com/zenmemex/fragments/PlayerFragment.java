/*
 * Shows a paged list of players with a text search and, inside FavMyProfileActivity, lets the user
 * pick a player or add one as a favourite. Every request goes through APIAccess with this fragment
 * as the HttpNetworkBase callback. The shared urlIndex picks both the endpoint and body that
 * httpPost builds and the way httpAfterPost reads the reply, so it must be set before each fetch.
 * reset starts the list from page one, scrolling to the end asks for more through loadNextRecord
 * and serverHit, and typing or the search key runs searchData. The repliesDue and staleReplies
 * counters let replies to requests made before a reset or search be dropped.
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

public class PlayerFragment extends Fragment implements HttpNetworkBase, AbsListView.OnScrollListener {

	private View view;
	Context context;
	ListView list;
	PlayerAdapter adapter;
	EditText edit;
	ProgressBar mProgressFooter;
	/**
	 * Last values reported by onScroll. They stay -1 until the list first scrolls, so the
	 * end-of-list test in onScrollStateChanged (-1 + -1 against -1) cannot pass before then.
	 */
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;
	/**
	 * Kind of request: 0 list page, 1 add favourite, 2 search. Both httpPost and httpAfterPost
	 * read it.
	 */
	public int urlIndex = 0;
	/**
	 * Blocks serverHit and scroll-driven loads while a page request is out, and is left true once
	 * the last page is reached.
	 */
	private boolean isRequestOngoing;
	AppPreference mAppPreference;
	String strUserID;
	/**
	 * Backing list handed to PlayerAdapter: pages are appended to it, a search replaces its
	 * contents, and reset empties it.
	 */
	private ArrayList<SearchData> arrplayerList = new ArrayList<SearchData>();
	private MultipartEntity reqEntity;
	private static final String TAG = PlayerFragment.class.getSimpleName();
	private Activity mActivity;
	private Button searchCancel;
	/**
	 * True while search results are shown, so loadNextRecord asks for no further pages until
	 * reset.
	 */
	private boolean isSearch;
	/**
	 * Next page number sent as pno, starting at 1.
	 */
	int ppno = 1;
	final Handler handler = new Handler();
	/**
	 * Debounced search: posted one second after each non-empty text change and removed on every
	 * new change, so searchData runs only once typing pauses.
	 */
	Runnable mLongPressed = new Runnable() {
		public void run() {
			searchData();
		}
	};

	/**
	 * False until the first page arrives; after that, pages are appended to the existing adapter
	 * instead of creating a new one.
	 */
	private boolean isPaging = false;
	/**
	 * Set when a page comes back empty, which stops further page requests.
	 */
	private boolean isLast = false;
	/**
	 * When true, a tapped player is returned to the calling activity, and list and search requests
	 * send a fixed userId and ptype of 1 instead of the stored user.
	 */
	private boolean isFromRegistration;
	/** Page and search requests not yet answered, and how many of them were sent before the list was last cleared. */
	private int repliesDue, staleReplies;

	/**
	 * Id of the tapped player, read by addFavParam.
	 */
	private String playerId;
	/**
	 * When true, addFavParam sends favourateId from the arguments instead of 0.
	 */
	private boolean isUpdate;
	private String favourateId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.search, container, false);
		edit = (EditText) view.findViewById(R.id.editSearch);
		list = (ListView) view.findViewById(R.id.searchList);
		mProgressFooter = (ProgressBar) view
				.findViewById(R.id.progressBarFooter);
		searchCancel = (Button) view.findViewById(R.id.btnSend);

		TextView textview = (TextView) view.findViewById(android.R.id.empty);
		textview.setText(getResources().getString(R.string.no_record));

		list.setEmptyView(textview);

		mActivity = getActivity();
		AnalyticsTrackers.trackScreen(mActivity, "player_screen",
				"fetch_players_list..");

		list.setOnScrollListener(this);
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId,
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
				handler.removeCallbacks(mLongPressed);
				// An emptied field cancels any pending search without scheduling a new one.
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
			public void onClick(View view) {
				AnalyticsTrackers.trackApplicationEvent(mActivity,
						"player_screen", "clicked on cancel button",
						"cancel players search...", 0F);
				cancelSearch();
			}
		});

		// Sets context to the host activity and creates mAppPreference, which both the user id
		// read and the instanceof check below need.
		initialiseNoramlVariable();
		strUserID = mAppPreference.getUserID();

		// Only a FavMyProfileActivity host reads the arguments and gets an item click listener.
		if (context instanceof FavMyProfileActivity) {
			if(getArguments()!=null){
			try {
				isFromRegistration = getArguments().getBoolean(
						"isFromRegistration", false);

			} catch (Exception e) {
				e.printStackTrace();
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
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// position is used directly as an index into arrplayerList, the list handed to
					// PlayerAdapter.
					if (isFromRegistration) {
						Intent intent = new Intent();

						String playerName = arrplayerList.get(position)
								.getUsername();
						String playerID = arrplayerList.get(position).getId();
						intent.putExtra("playerName", playerName);
						intent.putExtra("playerID", playerID);
						mActivity.setResult(Activity.RESULT_OK, intent);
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
							// urlIndex 1 makes httpPost send addFavParam's body and makes
							// httpAfterPost finish the activity on a 200 status. This request is
							// not counted in repliesDue.
							urlIndex = 1;

							playerId = arrplayerList.get(position).getId();
							APIAccess.fetchData(PlayerFragment.this, mActivity,
									mActivity);
						}

					}
				}
			});
		}

		// Clearing the text runs onTextChanged with length 0, which removes any pending search
		// before reset loads page one.
		edit.setText("");
		reset(mActivity);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Drops a pending debounced search so searchData does not run after the view is gone.
		handler.removeCallbacks(mLongPressed);
		super.onDestroyView();
	}

	/**
	 * Hides the keyboard, clears the query and reloads the unfiltered list from page one.
	 */
	public void cancelSearch() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.setText("");
		reset(getActivity());
	}

	private void searchData() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		urlIndex = 2;
		ppno = 1;
		isSearch = true;
		// Marks every reply still due as stale and counts this search. With two page requests out,
		// staleReplies becomes 2 and repliesDue 3, so only the third reply is shown.
		staleReplies = repliesDue++;
		AnalyticsTrackers.trackApplicationEvent(mActivity, "player_screen",
				"clicked on search button", "search for players...", 0F);
		APIAccess.fetchData(this, getActivity(), getActivity());
	}

	/**
	 * Returns to page one of the unfiltered list. It clears the paging flags and the list, marks
	 * outstanding replies stale, takes mcontext as the context for later requests and loads the
	 * first page; any exception is only printed.
	 */
	public void reset(Activity mcontext) {
		try {
			ppno = 1;
			this.context = mcontext;
			visibleItemCount = -1;
			firstVisibleItem = -1;
			totalItemCount = -1;
			isRequestOngoing = false;
			isPaging = false;
			isLast = false;
			isSearch = false;
			staleReplies = repliesDue;
			arrplayerList.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			urlIndex = 0;
			strUserID = mAppPreference.getUserID();
			loadNextRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initialiseNoramlVariable() {
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}

	public void value() {
		try {
			if (isFromRegistration) {
				StringBody parma_userId = new StringBody("1");

				StringBody parma_requestType = new StringBody("android");
				StringBody parma_pno = new StringBody(ppno + "");

				reqEntity = new MultipartEntity();
				reqEntity.addPart("userId", parma_userId);
				reqEntity.addPart("pno", parma_pno);
				reqEntity.addPart("requestType", parma_requestType);
			} else {
				String userid = AppPreference.getInstance(context).getUserID();
				StringBody parma_userId = new StringBody(userid);
				StringBody parma_requestType = new StringBody("android");
				StringBody parma_pno = new StringBody(ppno + "");

				reqEntity = new MultipartEntity();
				reqEntity.addPart("userId", parma_userId);
				reqEntity.addPart("pno", parma_pno);
				reqEntity.addPart("requestType", parma_requestType);
			}
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Body for a list page. It always carries pno; in registration mode it adds only userId and
	 * ptype fixed at 1, otherwise the stored user id, an empty search, userType player and
	 * requestType android. A failed part is printed and reqEntity keeps whatever was added.
	 */
	public void paramPlayerList() {
		try {

			reqEntity = new MultipartEntity();
			StringBody parma_pno = new StringBody(ppno + "");
			reqEntity.addPart("pno", parma_pno);

			if (isFromRegistration) {
				reqEntity.addPart("userId", new StringBody("1"));
				reqEntity.addPart("ptype", new StringBody("1"));
			} else {
				reqEntity.addPart("userId", new StringBody(strUserID));
				reqEntity.addPart("search", new StringBody(""));
				reqEntity.addPart("userType", new StringBody("player"));
				reqEntity
						.addPart("requestType", new StringBody("android"));
			}

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Like a list page but with the trimmed search text, and userType and requestType are sent in
	 * registration mode too.
	 */
	public void paramSearch() {
		try {

			reqEntity = new MultipartEntity();
			StringBody parma_pno = new StringBody(ppno + "");
			reqEntity.addPart("pno", parma_pno);
			if (isFromRegistration) {
				reqEntity.addPart("userId", new StringBody("1"));
				reqEntity.addPart("ptype", new StringBody("1"));

			} else {
				reqEntity.addPart("userId", new StringBody(strUserID));

			}
			reqEntity.addPart("search", new StringBody(edit.getText()
					.toString().trim()));
			reqEntity.addPart("userType", new StringBody("player"));
			reqEntity.addPart("requestType", new StringBody("android"));

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Builds the body and calls the endpoint that matches urlIndex. Any other value returns an
	 * empty string without a request.
	 */
	@Override
	public String httpPost() {
		String response = "";
		if (urlIndex == 0) {
			paramPlayerList();
			response = APIAccess.openConnection(
					"http://sportsapp.example/api/searchuser", reqEntity, context);
		}
		if (urlIndex == 1) {
			addFavParam();
			response = APIAccess.openConnection(
					"http://sportsapp.example/api/addfavourateplayer", reqEntity, context);
		}
		if (urlIndex == 2) {
			paramSearch();
			response = APIAccess.openConnection(
					"http://sportsapp.example/api/searchuser", reqEntity, context);
		}

		return response;
	}

	@Override
	public String httpAfterPost(String response) {
		// Replies come in the order their requests went. One asked for before the list was
		// cleared or searched belongs to the old list and is dropped.
		if (urlIndex != 1) {
			// Add-favourite replies skip this counting because serverHit and searchData never
			// counted them.
			repliesDue--;
			if (staleReplies > 0) {
				staleReplies--;
				return "";
			}
		}

		if (response != null) {
			try {
				// A page reply that fails to parse hides the footer and keeps the list as it was.
				// The first page creates the adapter, sets isPaging and always advances ppno. A
				// later page advances ppno only if it brought rows. For example, a full first page
				// gives ppno 2, then an empty second page sets isLast and leaves ppno at 2.
				if (urlIndex == 0) {
					isRequestOngoing = false;
						Gson gson = new Gson();
						ArrayList<SearchData> arrPlayer;
						try{
						Search search = gson.fromJson(response, Search.class);
						arrPlayer = search.getData();
						}catch(Exception e){
							mProgressFooter.setVisibility(View.GONE);
							return "";
						}
						arrplayerList.addAll(arrPlayer);

						if (isPaging) {
							adapter.notifyDataSetChanged();
							if (arrPlayer.size() == 0) {
								isLast = true;
							} else {
								ppno++;
							}
							mProgressFooter.setVisibility(View.GONE);
						} else {
							adapter = new PlayerAdapter(getActivity(),
									arrplayerList);
							ppno++;

							list.setAdapter(adapter);
							if (arrPlayer.size() == 0) {
								isLast = true;
							}
							isPaging = true;
						}

				} else if (urlIndex == 2) {
					// A search reply replaces the whole list. The adapter is created here if no
					// page has arrived yet.
					isRequestOngoing = false;
						Gson gson = new Gson();
						ArrayList<SearchData> arrPlayer;
						try {
							Search search = gson.fromJson(response,
									Search.class);
							arrPlayer = search.getData();
						} catch (Exception e) {
							return "";
						}
						arrplayerList.clear();
						arrplayerList.addAll(arrPlayer);
						if (adapter == null) {
							adapter = new PlayerAdapter(getActivity(),
									arrplayerList);
							list.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();

				} else {
					// After an add-favourite reply, urlIndex goes back to 0 so later scroll loads
					// request list pages again.
					urlIndex = 0;
					if (ZenmemexParse.jsonStatus(response) == 200) {
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
						
					} else {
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
	 * Body for adding a favourite: the stored user, the tapped playerId, the favourateId from the
	 * arguments when isUpdate is set or 0 otherwise, and requestType. An exception is printed and
	 * leaves a partial body.
	 */
	public void addFavParam() {
		try {
			StringBody parma_userId = new StringBody(strUserID);
			StringBody parma_requestType = new StringBody("android");
			StringBody parma_playerId = new StringBody(playerId);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", parma_userId);
			reqEntity.addPart("playerId", parma_playerId);
			if (isUpdate) {
				reqEntity
						.addPart("favourateId", new StringBody(favourateId));
			} else {
				reqEntity.addPart("favourateId", new StringBody("0"));
			}
			reqEntity.addPart("requestType", parma_requestType);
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

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more on any scroll state change once the last row is visible. For example, first
		// 10 plus visible 5 equals total 15.
		if (firstVisibleItem + this.visibleItemCount == this.totalItemCount
				&& !isRequestOngoing) {
			loadNextRecord();
		}
	}

	/**
	 * Sends one list-page request unless one is already out or there is no connection, and counts
	 * it in repliesDue. isFirstPage picks fetchData over fetchPagingData.
	 */
	public void serverHit(boolean isFirstPage) {
		if (isRequestOngoing) // Prevent Fetch same request again and again
			return;

		if (!UtilityMethods.isInternetConnected(this.context
				.getApplicationContext())) {
			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}

		repliesDue++;
		if (isFirstPage) {
			isRequestOngoing = true;
			APIAccess.fetchData(PlayerFragment.this, context,
					(Activity) context);
		} else {
			isRequestOngoing = true;
			APIAccess.fetchPagingData(PlayerFragment.this, context,
					(Activity) context, true);
		}

	}

	/**
	 * Picks the next list action, relying on urlIndex already being 0. It does nothing during a
	 * search. At the end of the list it shows a toast and leaves isRequestOngoing true so
	 * scrolling stops asking. Otherwise it requests the first page with the footer hidden, or the
	 * next page with the footer shown.
	 */
	private void loadNextRecord() {
		if (!UtilityMethods.isInternetConnected(this.context
				.getApplicationContext())) {
			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (isSearch) {
			return;
		} else {
			if (isLast) {
				isRequestOngoing = true;
				Toast.makeText(context,
						getResources().getString(R.string.no_record_found),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (isPaging) {
				PlayerFragment.this.serverHit(false);
				mProgressFooter.setVisibility(View.VISIBLE);
			} else {
				PlayerFragment.this.serverHit(true);
				if (mProgressFooter != null)
					mProgressFooter.setVisibility(View.GONE);
			}
		}
	}
}
