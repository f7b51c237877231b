/*
 * Shows a searchable, paged list of brands and, when hosted by FavMyProfileActivity, lets a tapped
 * brand be saved as a favourite. Typing schedules a search one second after the last change, the
 * keyboard's search action runs it at once, and the cancel button clears the text and reloads.
 * APIAccess calls back httpPost and httpAfterPost, which choose the request by urlIndex: 0 and 2
 * both send the search request, so an empty term loads the plain list, and 1 posts the favourite.
 * The paging state is shared between the scroll callbacks, loadNextRecord, httpAfterPost,
 * searchData and reset.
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

import org.apache.http.HttpStatus;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class BrandFragment extends Fragment implements HttpNetworkBase,
		AbsListView.OnScrollListener {
	private Button searchCancel;
	/**
	 * When true, loadNextRecord ignores scrolling, and a failed favourite post sets urlIndex back
	 * to 2 instead of 0.
	 */
	boolean isSearch;
	private ListView list;
	private Context context;
	private EditText edit;
	private String brandId, favourateId;
	private boolean isUpdate;
	private boolean isRequestOngoing;
	/**
	 * 0 is a list load, 2 is a search, and both build the same request; 1 posts a favourite.
	 */
	public int urlIndex = 0;
	private Search brandSearch;
	private BrandAdapter mBrandAdapter;
	private ProgressBar mProgressFooter;
	private Activity mActivity;
	private AppPreference mAppPreference;
	private String strUserID;
	private MultipartEntity reqEntity;
	private int ppno = 1;
	/**
	 * Delays mLongPressed so that typing triggers a single search after a pause.
	 */
	final Handler handler = new Handler();

	Runnable mLongPressed = new Runnable() {
		@Override
		public void run() {
			searchData();
		}
	};

	/**
	 * Clears every paging field and the list, then refreshes the adapter so old rows disappear
	 * before results arrive. Since isPaging is false, httpAfterPost builds a new adapter for the
	 * results, and ppno goes from 1 to 2.
	 */
	private void searchData() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		urlIndex = 2;
		isSearch = true;
		ppno = 1;
		visibleItemCount = -1;
		firstVisibleItem = -1;
		totalItemCount = -1;
		isRequestOngoing = false;
		isPaging = false;
		isLast = false;
		arrList.clear();
		if (mBrandAdapter != null)
			mBrandAdapter.notifyDataSetChanged();
		AnalyticsTrackers.trackApplicationEvent(mActivity, "Brand_Screen", "clicked on search button", "search for brand among list...", 0.0F);

		APIAccess.fetchData(this, getActivity(), getActivity());

	}

	public BrandFragment() {

	}

	/**
	 * Binds the views, sets the empty-list text and wires the listeners. reset runs last so that
	 * the first request starts only after context, mActivity and strUserID are set.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.search, container, false);
		searchCancel = (Button) rootView.findViewById(R.id.btnSend);
		edit = (EditText) rootView.findViewById(R.id.editSearch);
		mProgressFooter = (ProgressBar) rootView
				.findViewById(R.id.progressBarFooter);
		list = (ListView) rootView.findViewById(R.id.searchList);
		TextView tv = (TextView) rootView.findViewById(android.R.id.empty);
		tv.setText(getResources().getString(R.string.no_record));
		list.setEmptyView(tv);

		// This has to run before strUserID is read below, because it sets mAppPreference.
		initialiseNormalVariable();
		mActivity = getActivity();
		AnalyticsTrackers.trackScreen(mActivity, "Brand_Screen", "fetch_brands_list..");
						edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
						{
							@Override
							public boolean onEditorAction(TextView v, int actionId,
														  KeyEvent event)
							{
								// Removes any pending delayed search first, so the same text is
								// not searched twice.
								if (actionId == EditorInfo.IME_ACTION_SEARCH)
								{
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
				handler.removeCallbacks(mLongPressed);
				// Every edit removes the pending search and posts a new one for 1000 ms later.
				// Typing "abc" quickly therefore runs a single search one second after the "c";
				// clearing the field removes the pending search and schedules nothing.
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
				AnalyticsTrackers.trackApplicationEvent(mActivity, "Brand_Screen", "clicked on cancel button", "cancel brand search...", 0.0F);
				cancelSearch();
			}

		});

		// Tapping a row only saves a favourite inside FavMyProfileActivity. The arguments say
		// whether an existing favourite, identified by favourateId, is being replaced.
		if (getActivity() instanceof FavMyProfileActivity) {
			if (getArguments() != null) {
				isUpdate = getArguments().getBoolean("isUpdate",
						false);
				if (isUpdate) {
					favourateId = getArguments().getString(
							"favourateId");
				}
			}

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if (!UtilityMethods.isInternetConnected(mActivity)) {
						UtilityMethods.showDialog(mActivity, getResources()
								.getString(R.string.network_error_title),
								getResources()
										.getString(R.string.network_error_msg));
					} else {
						// Sets urlIndex to 1 so that the next httpPost sends the favourite request
						// for the tapped row's id.
						urlIndex = 1;
						brandId = arrList.get(position).getId();
						APIAccess.fetchData(BrandFragment.this, mActivity,
								mActivity);
					}
				}
			});

		}

		strUserID = mAppPreference.getUserID();
		list.setOnScrollListener(this);
		// Sets the paging state and starts the first load.
		reset(mActivity);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Removes any pending search so that searchData cannot run after the view is gone.
		handler.removeCallbacks(mLongPressed);
		super.onDestroyView();
	}

	/**
	 * Clearing the text makes the watcher remove the pending search without posting another,
	 * because the length is 0. reset then reloads the full list.
	 */
	public void cancelSearch() {
		InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
		mInputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.setText("");
		reset(getActivity());
	}

	private void initialiseNormalVariable() {
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}

	/**
	 * Builds a form with pno, the stored user id and requestType.
	 */
	public void value() {
		try {
			StringBody pno = new StringBody("" + ppno);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("pno", pno);
			StringBody user_id = new StringBody(AppPreference.getInstance(
					mActivity).getUserID());
			reqEntity.addPart("userId", user_id);
			StringBody requestType = new StringBody("android");
			reqEntity.addPart("requestType", requestType);
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Sends the brand's id in the playerId part with type "brand". favourateId is the existing id
	 * when updating and "0" otherwise.
	 */
	public void addFavParam() {
		try {
			reqEntity = new MultipartEntity();
			StringBody user_id = new StringBody(strUserID);
			StringBody playerid = new StringBody(brandId);
			StringBody user_type = new StringBody("brand");

			reqEntity.addPart("userId", user_id);
			reqEntity.addPart("playerId", playerid);
			reqEntity.addPart("type", user_type);


			if (isUpdate)
				reqEntity.addPart("favourateId", new StringBody(
						favourateId));
			else
				reqEntity.addPart("favourateId", new StringBody("0"));
			StringBody requestType = new StringBody("android");
			reqEntity.addPart("requestType", requestType);
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Sends the trimmed search text with userType "brand". The first load and cancelSearch send an
	 * empty term, which asks for the unfiltered list.
	 */
	public void paramSearch() {
		try {
			StringBody pno = new StringBody("" + ppno);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("pno", pno);

			StringBody user_id = new StringBody(strUserID);
			reqEntity.addPart("userId", user_id);

			StringBody search = new StringBody(edit.getText().toString().trim());
			reqEntity.addPart("search", search);

			StringBody userType = new StringBody("brand");
			reqEntity.addPart("userType", userType);
			StringBody requestType = new StringBody("android");
			reqEntity.addPart("requestType", requestType);
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	private ArrayList<SearchData> arrList = new ArrayList<SearchData>();

	/**
	 * Any urlIndex other than 0, 1 or 2 posts nothing and returns an empty string.
	 */
	@Override
	public String httpPost() {
		String response = "";

		if (urlIndex == 0 || urlIndex == 2) {
			paramSearch();
			response = APIAccess.openConnection("http://sportsapp.example/api/searchuser", reqEntity, context);
		} else if (urlIndex == 1) {
			addFavParam();
			response = APIAccess.openConnection("http://sportsapp.example/api/addfavourateplayer",
					reqEntity, context);

		}
		return response;
	}

	@Override
	public String httpAfterPost(String response) {
		Log.d("DEVELPOER", "BrandFragment-UrlIndex: " + urlIndex);
		try {
			// The flag is cleared before the empty-reply check so that a failed request does not
			// block later scroll loads.
			isRequestOngoing = false;
			if(TextUtils.isEmpty(response))
				return "";
			if (urlIndex == 0 || urlIndex == 2) {
				Gson gson = new Gson();
				try {
					brandSearch = gson.fromJson(response, Search.class);
				} catch (Exception ex) {
					return "";
				}
				// A null parse result or a null data list leaves the list and ppno unchanged.
				if (brandSearch == null)
					return "";
				if (brandSearch.getData() != null) {
					if (response == null)
						return "";
					isRequestOngoing = false;
					ArrayList<SearchData> playerList = brandSearch.getData();
					arrList.addAll(playerList);
					// Example: the first reply has 20 rows, so an adapter is created and ppno
					// becomes 2. A later empty reply sets isLast, and further scrolling shows "no
					// record" without fetching.
					if (isPaging) { // checks if the page is scrolled or not
						mBrandAdapter.notifyDataSetChanged();// if scrolled then notifies that the adapter is changed
						if (playerList.size() == 0)
							isLast = true;
						else
							ppno++;
						mProgressFooter.setVisibility(View.GONE);
					} else {
						mBrandAdapter = new BrandAdapter(
								context, arrList);
						ppno++;
						list.setAdapter(mBrandAdapter);
						if (playerList.size() == 0)
							isLast = true;
						isPaging = true;
					}
				}
			} else {
				// For a favourite, the status is read from the reply body. On success the activity
				// finishes with RESULT_OK; otherwise the server's message is shown.
				int Status = ZenmemexParse.jsonStatus(response);
				if (Status == HttpStatus.SC_OK) {
					mActivity.setResult(Activity.RESULT_OK);
					mActivity.finish();
				} else {
					Toast.makeText(getActivity(),
							ZenmemexParse.jsonErrorMessage(response),
							Toast.LENGTH_SHORT).show();
					// After a failed favourite, urlIndex goes back to the search or list value so
					// the next request does not repeat the favourite post.
					urlIndex = isSearch ? 2 : 0;
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return response;
	}

	/**
	 * Returns if a request is in flight or the device is offline. The first load uses fetchData
	 * and later pages use fetchPagingData.
	 */
	public void serverHit(boolean isFirstLoad) {
		if (isRequestOngoing)
			return;
		if (!UtilityMethods.isInternetConnected(context
				.getApplicationContext())) {
			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (isFirstLoad) {
			isRequestOngoing = true;
			APIAccess.fetchData(this, context, (Activity) context);
		} else {
			isRequestOngoing = true;
			APIAccess.fetchPagingData(this, context, (Activity) context, true);
		}
	}

	/**
	 * These start at -1 so the end-of-list sum, -1 + -1 = -2, cannot equal the total of -1 before
	 * onScroll has run.
	 */
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;
	private boolean isPaging = false;
	private boolean isLast = false;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int scrollState) {
		// Example: first visible 8 plus 12 visible equals a total of 20, so the next page is
		// requested unless a request is already running.
		if ((this.firstVisibleItem + this.visibleItemCount == this.totalItemCount)
				&& !isRequestOngoing) {
			loadNextRecord();
		}
	}

	/**
	 * In search mode this does nothing. After the last page it shows "no record" and sets
	 * isRequestOngoing so later scroll checks skip. Otherwise it fetches the next page with the
	 * footer spinner shown, or the first page with it hidden.
	 */
	private void loadNextRecord() {
		if (!UtilityMethods.isInternetConnected(context
				.getApplicationContext())) {
			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isSearch) {
			if (isLast) {
				isRequestOngoing = true;
				Toast.makeText(context,
						getResources().getString(R.string.no_record_found),
						Toast.LENGTH_SHORT).show();
			} else if (isPaging) {
				serverHit(false);
				mProgressFooter.setVisibility(View.VISIBLE);
			} else {
				serverHit(true);
				mProgressFooter.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears the list and every paging field, then loads page 1. Because isPaging is false, the
	 * reply builds a fresh adapter. Any exception is only printed.
	 */
	public void reset(Activity activity) {
		try {
			ppno = 1;
			this.context = activity;
			this.visibleItemCount = -1;
			this.firstVisibleItem = -1;
			this.totalItemCount = -1;
			isRequestOngoing = false;
			isPaging = false;
			isLast = false;
			isSearch = false;
			arrList.clear();
			if (mBrandAdapter != null)
				mBrandAdapter.notifyDataSetChanged();
			loadNextRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
