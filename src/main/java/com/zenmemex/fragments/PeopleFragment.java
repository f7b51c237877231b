/*
 * Shows a paged list of the people on one profile and lets the profile owner delete entries.
 * onCreateView picks the profile from the "profileId" argument or from the stored user ID, then
 * calls reset, which clears the paging state and asks loadNextRecord for page one. Scrolling to
 * the bottom later asks for the next page the same way. serverHit passes this fragment to
 * APIAccess: its httpPost builds the form with paramPeople, and its httpAfterPost parses the reply
 * into arrList and advances ppno. The fields isRequestOngoing, isPaging and isLast are shared by
 * these steps and keep page requests one at a time and in order.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.AddPeopleActivity;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.adapters.PeopleAdapter;
import com.zenmemex.adapters.SimpleAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.datamodels.branddata.BrandDto;
import com.zenmemex.datamodels.branddata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Lists the people on one profile, loading pages in the order of "pno". urlIndex chooses which
 * request httpPost sends and how httpAfterPost reads the reply; a delete is a request of its own.
 */
public class PeopleFragment extends BaseFragment implements HttpNetworkBase,
		AbsListView.OnScrollListener {

	/**
	 * Selects the request that httpPost sends and the branch that httpAfterPost takes. Only 0
	 * sends anything, and serverHit sets it back to 0 before each page request.
	 */
	public int urlIndex = 0;

	private String peopleId;
	/**
	 * Next page number to ask for, starting at 1. It goes up by one after each reply that brings
	 * items, and reset puts it back to 1.
	 */
	private int ppno = 1;
	private Context context;
	private Activity mActivity;
	View view;
	private ListView list;
	private ProgressBar mProgressFooter;
	private AppPreference mAppPreference;
	private MultipartEntity reqEntity;
	private PeopleAdapter peopleAdapter;
	private BrandDto brandDto;
	/**
	 * isNeedToUpdate is set when the add screen is opened, so that onResume reloads the list from
	 * page one when the user comes back.
	 */
	private boolean isUpdate,isNeedToUpdate;
	/**
	 * True from the moment serverHit sends a page request until its reply is handled, and while
	 * true serverHit and the scroll trigger do nothing. loadNextRecord also sets it once the last
	 * page is reached, which stops paging until reset.
	 */
	private boolean isRequestOngoing;
	boolean isSearch;
	private ImageView createPeople;
	private String strUserID, strrequestType, brandId, favourateId;

	/**
	 * Rows shown by peopleAdapter. Each page reply is appended here, and reset empties it.
	 */
	private ArrayList<Data> arrList = new ArrayList<>();

	@Override
	public void onResume() {
		super.onResume();
		// Set when the add-people screen was opened, so the list is reloaded from page one in case
		// an entry was added.
		if (isNeedToUpdate) {
			reset(mActivity);
			isNeedToUpdate = false;
		}
	}

	@Override
	public boolean canScrollVertically(int direction) {
		// Before onCreateView has inflated the layout there is no list to ask.
		if (view == null) {
			return false;
		} else {
			return list.canScrollVertically(direction);
		}
	}
	public PeopleFragment() {

	}
	/**
	 * isPaging turns true once the first page has built the adapter, so later replies only append.
	 * isLast turns true when a reply brings no items.
	 */
	private boolean isPaging = false;
	private boolean isLast = false;
	/**
	 * Last positions reported by onScroll. They stay -1 until the first callback, and since -1 +
	 * -1 = -2 never equals -1, these defaults never trigger a load.
	 */
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.f_people, container, false);
		// Must run first, because mAppPreference is needed below for the user ID fallback.
		initialiseNormalVariable();

		mProgressFooter = (ProgressBar) view
				.findViewById(R.id.progressBarFooter);
		createPeople = (ImageView) view.findViewById(R.id.createPeople);
		// Without a "profileId" argument, the list shows the signed-in user's own people.
		if (getArguments() != null)
			strUserID = getArguments().getString("profileId");
		else
			strUserID = mAppPreference.getUserID();
		mActivity = getActivity();
		// The add button is offered only on the user's own profile and only when the user type is
		// not "project". Inside a BaseActivity it is hidden in any case.
		if (mAppPreference.getUserID().equalsIgnoreCase(strUserID)
				&& !AppPreference.getInstance(context).getUserType()
						.equalsIgnoreCase("project")) {

			createPeople.setVisibility(View.VISIBLE);
		} else {
			createPeople.setVisibility(View.GONE);
		}
		if (getActivity() instanceof BaseActivity) {
			createPeople.setVisibility(View.GONE);
			BaseActivity baseActivity = (BaseActivity) getActivity();
			baseActivity.setTitle(getResources().getString(R.string.peoples));
			baseActivity.showSearchIcon();
		}

		createPeople.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isNeedToUpdate=true;
				startActivity(new Intent(mActivity, AddPeopleActivity.class));

			}
		});

		list = (ListView) view.findViewById(R.id.searchList);
		TextView tv = (TextView) view.findViewById(android.R.id.empty);
		tv.setText(getString(R.string.no_record));
		list.setEmptyView(tv);

		// This fragment's onScroll and onScrollStateChanged drive the paging.
		list.setOnScrollListener(this);

		// Loads page one, so list and mProgressFooter must already be set above.
		reset(mActivity);

		return view;
	}

	private void initialiseNormalVariable() {
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}

	/**
	 * Builds the page form: "pno" is the current ppno, and both "userId" and "profileId" carry
	 * strUserID. If building fails, the error is printed and reqEntity keeps whatever parts were
	 * already added.
	 */
	public void paramPeople() {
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
			System.out.println("err" + e);
		}

	}

	/**
	 * Builds the delete form from strUserID and the peopleId that deletePeople stored.
	 */
	public void paramDeletePeople() {
		try {
			reqEntity = new MultipartEntity();
			StringBody user_id = new StringBody(strUserID);
			reqEntity.addPart("userId", user_id);

			StringBody people_id = new StringBody(peopleId);
			reqEntity.addPart("peopleId", people_id);

			StringBody request_type = new StringBody("android");
			reqEntity.addPart("requestType", request_type);
		} catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	/**
	 * Offers Delete and Cancel for one row. The item order here matches the positions handled in
	 * the click switch below: 0 deletes, 1 only dismisses.
	 */
	public void showPopUp(final Data data) {
		AnalyticsTrackers.trackApplicationEvent(mActivity,
				"People Fragment",
				"People  Actions",
				"Selected Profile", 0);
		ArrayList<ListItem> arrListItems = new ArrayList<>();
		arrListItems.add(new ListItem(R.drawable.delete_icon,
				getString(R.string.delete), ""));
		arrListItems.add(new ListItem(R.drawable.cancel_icon,
				getString(R.string.btn_cancel), ""));
		SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(),
				arrListItems);
		int margin_8 = (int) getActivity().getResources().getDimension(
				R.dimen.margin_8);
		DialogPlus.newDialog(getActivity()).setContentHolder(new ListHolder())
				.setAdapter(simpleAdapter)
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(DialogPlus dialog, Object item,
							View view, int position) {
						switch (position) {

						case 0:
							deletePeople(data);
							dialog.dismiss();
							break;
						case 1:
							dialog.dismiss();
							break;

						}
					}
				}).setGravity(Gravity.BOTTOM).setExpanded(false)
				.setCancelable(true)
				.setPadding(margin_8, margin_8, margin_8, margin_8).create()
				.show();

	}

	/**
	 * Asks for confirmation and, on yes with a connection, sends the delete. peopleId is stored
	 * now because paramDeletePeople and the reply handler read it later.
	 */
	public void deletePeople(final Data data) {

		peopleId = data.getUserId();
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int button) {
				switch (button) {

				case DialogInterface.BUTTON_POSITIVE:
					if (!UtilityMethods.isInternetConnected(mActivity)) {
						UtilityMethods.showDialog(
								mActivity,
								context.getString(R.string.network_error_title),
								context.getString(R.string.network_error_msg));
					} else {
						AnalyticsTrackers.trackApplicationEvent(
								mActivity,
								"People Screen",
								"clicked on Delete People",
								"ok...", 0);
						// The delete is its own request, so a page load in flight keeps urlIndex 0
						// and its reply.
						APIAccess.fetchData(new HttpNetworkBase() {
							@Override
							public String httpPost() {
								paramDeletePeople();
								return APIAccess.openConnection("https://api.app.example/api/removepeople",
										reqEntity, context);
							}

							@Override
							public String httpAfterPost(String jResult) {
								// Only a status of 200 removes the row through the adapter. Any
								// other reply leaves the list as it is.
								if (ZenmemexParse.jsonStatus(jResult) == 200) {
									peopleAdapter.deletedItems(peopleId);
								}
								return jResult;
							}
						}, context, mActivity);
					}
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					AnalyticsTrackers.trackApplicationEvent(
							mActivity,
							"favorite_screen",
							"clicked on Delete player",
							"cancel...", 0);
					break;
				}
			}
		};
		String msg = context.getString(R.string.sure);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(msg)
				.setTitle(context.getString(R.string.confirmation))
				.setPositiveButton(context.getString(R.string.yes),
						dialogClickListener)
				.setNegativeButton(context.getString(R.string.no),
						dialogClickListener).show();

	}

	@Override
	public String httpPost() {
		String jResult = "";
		// For any urlIndex other than 0, no request is made and "" is returned.
		if (urlIndex == 0) {
			paramPeople();
			jResult = APIAccess.openConnection("https://api.app.example/api/peoples",
					reqEntity, context);
		}
		return jResult;
	}

	@Override
	public String httpAfterPost(String jResult) {
		try {
			if (urlIndex == 0) {
				// The page request has returned, whatever its body, so paging may go on.
				isRequestOngoing = false;
				mProgressFooter.setVisibility(View.GONE);
			}

			// An empty reply ends here after the flag was already cleared, so scrolling to the
			// bottom again retries the same ppno.
			if (TextUtils.isEmpty(jResult)) {
				return "";
			}
			if (urlIndex == 0) {

				Gson gson = new Gson();

				try {
					// A body that is not valid JSON for BrandDto ends handling with no change to
					// the list or the paging state.
					brandDto = gson.fromJson(jResult, BrandDto.class);
				} catch (Exception e) {
					return "";
				}

				if (brandDto == null)
					return "";

				// A reply with no data field adds nothing and leaves isPaging, isLast and ppno
				// unchanged.
				if (brandDto.getData() != null) {
					if (jResult == null)
						return "";
					isRequestOngoing = false;
					ArrayList<Data> listData = brandDto.getData();
					arrList.addAll(listData);

					// Later pages append to the list the adapter already holds. Example: page 2
					// with 10 items sets ppno to 3, and an empty page 3 then sets isLast while
					// ppno stays 3.
					if (isPaging) {
						peopleAdapter.notifyDataSetChanged();
						if (listData.size() == 0) {
							isLast = true;
						} else
							ppno++;
						mProgressFooter.setVisibility(View.GONE);
					} else {
						// The first reply creates the adapter over arrList itself, so rows
						// appended to arrList later show after notifyDataSetChanged.
						peopleAdapter = new PeopleAdapter(context, arrList,
								PeopleFragment.this, strUserID);
						ppno++;
						list.setAdapter(peopleAdapter);

						// An empty first page marks the end at once, so scrolling asks for nothing
						// more.
						if (listData.size() == 0) {
							isLast = true;
						}
						isPaging = true;
					}
				}

			} else {
				// For any other urlIndex, a 200 status closes the host activity with RESULT_OK.
				// Otherwise the server's error message is shown in a toast.
				if (ZenmemexParse.jsonStatus(jResult) == 200) {
					mActivity.setResult(Activity.RESULT_OK);
					mActivity.finish();
				} else {
					Toast.makeText(getActivity(),
							ZenmemexParse.jsonErrorMessage(jResult),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jResult;
	}

	public void serverHit(boolean isFirstPage) {
		// This allows only one request at a time. The flag is cleared when a page reply arrives
		// or when reset runs.
		if (isRequestOngoing) {
			return;
		}
		
		// The offline check comes after the pending check, so the toast only appears when no
		// request is waiting.
		if (!UtilityMethods.isInternetConnected(context
				.getApplicationContext())) {
			Toast.makeText(context,
					getResources().getString(R.string.network_error_msg),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// list loading always uses the people request, even after a delete
		urlIndex = 0;
		// Page one goes through fetchData and later pages through fetchPagingData. context is cast
		// to Activity, as set by reset before any call here.
		if (isFirstPage) {
			isRequestOngoing = true;
			APIAccess.fetchData(PeopleFragment.this, context, (Activity) context);
		} else {
			isRequestOngoing = true;
			APIAccess.fetchPagingData(PeopleFragment.this, context,
					(Activity) context, true);

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Only stores the positions; the decision to load waits for onScrollStateChanged.
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// The last row is on screen when first plus visible equals total, for example 5 + 5 = 10
		// rows. A load starts only if no request is pending.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (!isRequestOngoing) {
				loadNextRecord();
			}
		}

	}

	/**
	 * Chooses the next step: nothing while searching, an end notice once isLast is set, or
	 * otherwise a request for page one or for a later page.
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

		// Setting isRequestOngoing here blocks serverHit and the scroll trigger, so no further
		// page is asked for until reset.
		if (isLast) {
			isRequestOngoing = true;
			Toast.makeText(context,
					getResources().getString(R.string.no_record_found),
					Toast.LENGTH_SHORT).show();

		} else {

			if (isPaging) {

				serverHit(false);
				// The footer shows for later pages and is hidden again when httpAfterPost handles
				// the reply.
				mProgressFooter.setVisibility(View.VISIBLE);
			} else {

				serverHit(true);
				mProgressFooter.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Returns to the state before any page was loaded, points context at the given activity, then
	 * asks for page one. Clearing isRequestOngoing lets this reload start even while an earlier
	 * reply is still expected.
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
			// Cleared in place rather than replaced, so an existing adapter over it shows the
			// empty list at once.
			arrList.clear();
			if (peopleAdapter != null) {
				peopleAdapter.notifyDataSetChanged();
			}
			isSearch = false;
			loadNextRecord();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
