/*
 * Shows the people on one profile in a RecyclerView, grouped by role under four section headers.
 * onCreateView picks the profile from the "profileId" argument or from the stored user ID, then
 * calls reset, which clears the paging state and asks for page one through serverHit. APIAccess
 * then calls httpPost, which builds the form with paramPeople, and httpAfterPost, which regroups
 * the reply with setPeopleListData, appends the rows to arrList and advances ppno. The fields
 * isRequestOngoing, isPaging and isLast, shared by these methods, keep page requests one at a time
 * and stop asking once a later page comes back empty.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.PeopleListAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.peopledata.Data;
import com.zenmemex.datamodels.peopledata.PeopleDTO;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * A fragment representing a list of Items.
 */
public class PeopleListFragment extends BaseFragment implements HttpNetworkBase,
		AbsListView.OnScrollListener {

	/**
	 * Only 0 makes httpPost send the people request and makes httpAfterPost parse the reply;
	 * nothing here changes it.
	 */
	public int urlIndex = 0;
	/**
	 * Next page to ask for. It starts at 1, grows by one after each reply with items, and reset
	 * returns it to 1.
	 */
	private int ppno = 1;
	private Context context;
	private Activity mActivity;
	private View view;
	private RecyclerView recyclerView;
	private AppPreference mAppPreference;
	private MultipartEntity reqEntity;
	private PeopleListAdapter peopleListAdapter;
	private PeopleDTO peopleDTO;
	private String strUserID;
	private boolean isRequestOngoing;
	boolean isSearch;

	/**
	 * Rows given to peopleListAdapter, with header rows and people mixed. Each page's grouped rows
	 * are appended, and reset empties it.
	 */
	private ArrayList<Data> arrList = new ArrayList<>();

	@Override
	public boolean canScrollVertically(int direction) {
		// With no layout yet there is no list to ask.
		if (view == null) {
			return false;
		} else {
			return recyclerView.canScrollVertically(direction);
		}
	}
	public PeopleListFragment() {

	}
	private boolean isPaging = false;
	private boolean isLast = false;
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must come first, since mAppPreference is read below when there is no "profileId"
		// argument.
		initialiseNormalVariable();

		if (getArguments() != null)
			strUserID = getArguments().getString("profileId");
		else
			strUserID = mAppPreference.getUserID();
		mActivity = getActivity();
		view = inflater.inflate(R.layout.fragment_item_people, container, false);

		// Set the layout manager
		if (view instanceof RecyclerView) {
			Context context = view.getContext();
			// recyclerView is only set when the inflated root is itself a RecyclerView.
			recyclerView = (RecyclerView) view;
			LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(
					context);
			recyclerView.setLayoutManager(linearLayoutManagerVertical);
		}
		// Asks for page one; the adapter is created when that reply arrives.
		reset(mActivity);

		return view;
	}

	private void initialiseNormalVariable() {
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}

	/**
	 * Builds the form with "pno" from ppno and strUserID as both "userId" and "profileId". A
	 * failure is logged, and reqEntity keeps the parts added so far.
	 */
	private void paramPeople() {
		try {
			reqEntity = new MultipartEntity();

			StringBody sb_ppno = new StringBody("" + ppno);
			reqEntity.addPart("pno", sb_ppno);

			StringBody user_id = new StringBody(strUserID);
			reqEntity.addPart("userId", user_id);

			StringBody profile_id = new StringBody(strUserID);
			reqEntity.addPart("profileId", profile_id);

			StringBody request_type = new StringBody("android");
			reqEntity.addPart("requestType", request_type);

		} catch (Exception e) {
			Log.e("PeopleListFragment", "Error : " + e);
		}

	}

	@Override
	public String httpPost() {
		String jResult = "";
		if (urlIndex == 0) {
			paramPeople();
			jResult = APIAccess.openConnection("https://api.app.example/api/peoples",
					reqEntity, context);
		}
		return jResult;
	}

	@Override
	public String httpAfterPost(String jResult) {
		// Cleared before any check, so an empty or unreadable reply still lets a new request
		// start.
		isRequestOngoing = false;
		try {

			if (TextUtils.isEmpty(jResult)) {
				return "";
			}
			if (urlIndex == 0) {

				Gson gson = new Gson();

				try {
					// Invalid JSON ends handling with the list and the paging state unchanged.
					peopleDTO = gson.fromJson(jResult, PeopleDTO.class);
				} catch (Exception e) {
					return "";
				}

				if (peopleDTO == null)
					return "";

				if (peopleDTO.getData() != null) {
					if (jResult == null)
						return "";
					isRequestOngoing = false;
					// Each reply is regrouped on its own, so every page adds its own four header
					// rows.
					ArrayList<Data> listData = setPeopleListData(peopleDTO);
					// On a later page with no people, the four empty headers are not appended. On
					// the first page they always are, so an empty profile still shows the headers.
					// Example: a page with 2 founders and 1 management member adds 7 rows, that is
					// 4 headers and 3 people.
					if (!isPaging || peopleDTO.getData().size() > 0)
						arrList.addAll(listData);

					if (isPaging) {
						peopleListAdapter.notifyDataSetChanged();
						// An empty later page marks the end and keeps ppno, so an empty page 3
						// leaves ppno at 3.
						if (peopleDTO.getData().size() == 0) {
							isLast = true;
						} else {
							ppno++;
						}
					} else {
						// The first reply builds the adapter over arrList and sets it on
						// recyclerView; later replies only notify it.
						peopleListAdapter = new PeopleListAdapter(context,
								arrList, PeopleListFragment.this, strUserID);
						ppno++;
						recyclerView.setAdapter(peopleListAdapter);

						if (peopleDTO.getData().size() == 0) {
							isLast = true;
						}
						isPaging = true;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jResult;
	}

	/**
	 * This allows only one request at a time. The flag is cleared when a response is handled
	 * or when reset runs.
	 */
	public void serverHit(boolean isFirstPage) {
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
		// Page one uses fetchData and later pages use fetchPagingData. The flag is set first so
		// that a second call returns early. context is cast to Activity, as set by reset.
		if (isFirstPage) {
			isRequestOngoing = true;
			APIAccess.fetchData(PeopleListFragment.this, context, (Activity) context);
		} else {
			isRequestOngoing = true;
			APIAccess.fetchPagingData(PeopleListFragment.this, context,
					(Activity) context, true);

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Stores the positions only; onScrollStateChanged decides whether to load.
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// The bottom is reached when first plus visible equals total, for example 8 + 4 = 12. The
		// -1 defaults give -2 against -1, so nothing loads before a scroll callback.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (!isRequestOngoing) {
				loadNextRecord();
			}
		}

	}

	/**
	 * Picks the next step: nothing while searching, an end notice once isLast is set, or otherwise
	 * page one or the next page.
	 */
	private void loadNextRecord() {
		if (!UtilityMethods.isInternetConnected(context
				.getApplicationContext())) {
			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (isSearch)
			return;

		// Setting isRequestOngoing blocks serverHit and the scroll trigger, so paging stops until
		// reset clears it.
		if (isLast) {
			isRequestOngoing = true;
			Toast.makeText(context,
					getResources().getString(R.string.no_record_found),
					Toast.LENGTH_SHORT).show();

		} else {

			if (isPaging) {

				serverHit(false);
			} else {

				serverHit(true);
			}
		}

	}

	/**
	 * This builds section rows in a fixed order: INITIATORS, MEMBERS, ADVISORS, OTHERS. Roles are
	 * matched ignoring case. A role that matches none of the sections appears nowhere, and a null
	 * role is treated as empty.
	 */
	private ArrayList<Data> setPeopleListData(PeopleDTO peopleDTO) {
		// Starts empty, and if the DTO or its data is null the result stays empty.
		ArrayList<Data> arrPeopleList = new ArrayList<>();

		if (peopleDTO != null && peopleDTO.getData() != null) {
			ArrayList<Data> listData = peopleDTO.getData();

			String founder = " INITIATORS ";
			arrPeopleList.add(new Data(founder, false, null, null, null, null,
					null, null, null, null, null, null,
					0));

			// Founder and Co-founder both go under INITIATORS. Each person becomes a new row of
			// type 1 with an empty title, while each header is a type 0 row carrying only its
			// title.
			for (Data data : listData) {
				if ("Founder".equalsIgnoreCase(data.getUserRole())
						|| "Co-founder".equalsIgnoreCase(data.getUserRole())) {
					arrPeopleList.add(new Data("", data.getFollowedBy(), data
							.getId(), data.getUserId(), data.getThumbnailUrl(),
							data.getUserType(), data.getUserRole(), data
									.getAlias(), null, data.getImage(), data
									.getFullName(), data.getMsg(),
							1));
				}
			}

			String management = " MEMBERS ";
			arrPeopleList.add(new Data(management, false, null, null, null,
					null, null, null, null, null, null, null,
					0));

			for (Data data : listData) {
				// Only the role "Management" fills MEMBERS.
				if ("Management".equalsIgnoreCase(data.getUserRole())) {
					arrPeopleList.add(new Data("", data.getFollowedBy(), data
							.getId(), data.getUserId(), data.getThumbnailUrl(),
							data.getUserType(), data.getUserRole(), data
									.getAlias(), null, data.getImage(), data
									.getFullName(), data.getMsg(),
							1));
				}
			}
			String advisor = " ADVISORS ";
			arrPeopleList.add(new Data(advisor, false, null, null, null, null,
					null, null, null, null, null, null,
					0));

			for (Data data : listData) {
				// Only the plural "Advisors" matches here.
				if ("Advisors".equalsIgnoreCase(data.getUserRole())) {
					arrPeopleList.add(new Data("", data.getFollowedBy(), data
							.getId(), data.getUserId(), data.getThumbnailUrl(),
							data.getUserType(), data.getUserRole(), data
									.getAlias(), null, data.getImage(), data
									.getFullName(), data.getMsg(),
							1));
				}
			}

			String other = " OTHERS ";
			arrPeopleList.add(new Data(other, false, null, null, null, null,
					null, null, null, null, null, null,
					0));

			for (Data data : listData) {
				// Only an empty or missing role goes to OTHERS.
				if (TextUtils.isEmpty(data.getUserRole())) {
					arrPeopleList.add(new Data("", data.getFollowedBy(), data
							.getId(), data.getUserId(), data.getThumbnailUrl(),
							data.getUserType(), data.getUserRole(), data
									.getAlias(), null, data.getImage(), data
									.getFullName(), data.getMsg(),
							1));
				}
			}

		}

		return arrPeopleList;

	}

	/**
	 * Returns to the state before any page was loaded, points context at the given activity and
	 * asks for page one. Clearing isRequestOngoing lets the reload start even if an earlier reply
	 * is still pending.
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
			// Cleared in place, so an adapter already holding arrList shows the empty list after
			// the notify.
			arrList.clear();
			if (peopleListAdapter != null)
				peopleListAdapter.notifyDataSetChanged();
			isSearch = false;
			loadNextRecord();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
