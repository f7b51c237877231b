/*
 * Shows a scrollable news feed for one profile, fetched from the server and rendered in a ListView
 * through NewsAdapter. onCreateView reads the profile id, wires the views, then calls
 * loadNextRecord, which goes through serverHit to APIAccess.fetchDataInBackground; the
 * HttpNetworkBase callbacks httpPost and httpAfterPost build the multipart request and consume the
 * JSON reply. The flags isRequestOn, isPaging, isLast and isPullToRefresh are shared across these
 * steps and decide whether a request starts. reset clears those flags and the list so a
 * swipe-to-refresh reloads from scratch, and showPopUp or the in-layout popup route hide, delete,
 * report and edit actions back to the adapter.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.WriteNewPost;
import com.zenmemex.adapters.NewsAdapter;
import com.zenmemex.adapters.SimpleAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.customs.SafeURLSpan;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimeline;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class NewsFragment extends BaseFragment implements HttpNetworkBase{
	NewsAdapter adapter;
	MultipartEntity reqEntity;
	public ListView LV;
	FeedTimeline feedTimeline;
	List<FeedTimelineData> feedTimelineDataList = new ArrayList<FeedTimelineData>();
	ProgressBar progressBar, mProgressBar;
	String strUserID;
	String strrequestType;
	private boolean isPullToRefresh;
	private boolean isRequestOn;
	AppPreference mAppPreference;
	Activity context;
	private boolean ifSwipe = false;
	TextView empty;
	private boolean isPaging = false;
	private boolean isLast = false;
	private ProgressBar progressBarLoader;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private FrameLayout popUplayout;
	private Button deleteComment, reportFeed, cancel;
	private View v;
	private String profileId;
	private Activity activity;
	
	/**
	 * Reports false until onCreateView has set v; after that it defers to the ListView, so a
	 * parent only scrolls once the list reaches its edge.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
	    return v != null && LV.canScrollVertically(direction);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Without arguments profileId stays unset and is later sent as-is by paramNews; with
        // arguments but no key it falls back to "0".
        Bundle b = getArguments();
        if(b != null) {
        	profileId=b.getString("profileId", "0");
        }
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news, null);
        activity=getActivity();
        context=getActivity();
        // init must run before the next line because it is where mAppPreference is assigned.
        init(v);
        strUserID = mAppPreference.getUserID();
         loadNextRecord();
		return v;
	}
	
	private void init(View v) {
		progressBarLoader = (ProgressBar) v.findViewById(R.id.progressBarLoader);
		// progressBar and mProgressBar both point to the same footer view; only mProgressBar is
		// used by the load logic.
		progressBar = (ProgressBar) v.findViewById(R.id.progressBarFeedFooter);
		empty = (TextView) v.findViewById(R.id.empty);
		empty.setText(getResources().getString(R.string.no_current_news));
		deleteComment = (Button) v.findViewById(R.id.delete);
		cancel = (Button) v.findViewById(R.id.cancel);
		deleteComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts on whichever post the adapter has currently selected; the fragment keeps no
				// selection of its own.
				adapter.deleteHidePost();
				hidePopUp();
			}
		});
		v.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hidePopUp();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hidePopUp();
			}
		});
		reportFeed = (Button) v.findViewById(R.id.report);
		reportFeed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hidePopUp();
				adapter.reportDialog();
				
			}
		});
		popUplayout = (FrameLayout) v.findViewById(R.id.popUpLayout);
		mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
		// Swipe-to-refresh goes through reset(true, false): all paging flags are cleared and the
		// list is emptied before the first page is requested again.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				ifSwipe = true;
				reset(true, false);
			}
		});
		LV = (ListView) v.findViewById(R.id.listfeeds);
		mProgressBar = (ProgressBar) v.findViewById(R.id.progressBarFeedFooter);
		if(getActivity() instanceof BaseActivity){
			BaseActivity activity = (BaseActivity) getActivity();
			activity.setTitle(getResources().getString(R.string.feed));
			// A missing user type defaults to "", which falls to the search icon; only a
			// case-insensitive "user" gets the feed icon.
			if(AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")){
				activity.showFeedIcon();
			} else {
				activity.showSearchIcon();
			}
		}
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	}
	
	@Override
	public void onResume() {
		Log.e("process", "Resumed");
		// The adapter is null until the first non-empty response, so a resume before that has
		// nothing to redraw.
		if(null!=adapter)
			adapter.notifyDataSetChanged();
		super.onResume();
	}
	
	@Override
	public String httpPost() {
		paramNews();
		return APIAccess.openConnection(
				"https://app.example/api/news",
				reqEntity, context);
	}

	/**
	 * Builds the three-part form body from the current user id, profileId and a fixed request
	 * type. If building a part throws, the trace is printed and reqEntity keeps its previous
	 * value, which is null on the first call.
	 */
	public void paramNews() {
		try {
			strUserID= mAppPreference.getUserID();
			StringBody userID = new StringBody(
					strUserID);
			StringBody profileID = new StringBody(
					profileId);
			StringBody requestType = new StringBody(
					"android");
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userID);
			reqEntity.addPart("profileId", profileID);
			reqEntity.addPart("requestType", requestType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String httpAfterPost(String result) {
		try {
			// Cleared first so a later serverHit can run even if parsing below fails.
			isRequestOn = false;
			Gson gson = new Gson();
			Log.w("news response","= "+ result);
			feedTimeline = gson.fromJson(result,FeedTimeline.class);
			progressBarLoader.setVisibility(View.GONE);
			try {
				List<FeedTimelineData> list = feedTimeline.getData();
				for (FeedTimelineData feedTimelineData : list) {
					try {
						// Each non-empty text is unescaped, URL-decoded as UTF-8 and parsed into
						// textParsed; the inner catch means one bad item leaves only its own
						// textParsed unset and the loop continues.
						if (!TextUtils.isEmpty(feedTimelineData.getText())) {
							feedTimelineData.textParsed = SafeURLSpan.parseSafeHtml(URLDecoder.decode(UtilityMethods.replaceHTMLSpecialChar(feedTimelineData.getText()), "UTF-8"));
						}
					} catch (Exception e) {
						e.printStackTrace(); 
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the reply was null or unparseable, feedTimeline or its data is null here and the
			// outer catch ends the method, leaving the list unchanged.
			List<FeedTimelineData> list = feedTimeline.getData();
			feedTimelineDataList.addAll(list);
			try
			{
				if(feedTimelineDataList.isEmpty()) {
					empty.setVisibility(View.VISIBLE);
				}
				else
				{
					empty.setVisibility(View.GONE);
				}
				
			}
			catch (Exception e) {
				e.printStackTrace();
				
			}
			// isPaging is false only for the first response after creation or reset; later
			// responses are appended to the same list the adapter already holds, so a redraw is
			// enough.
			if (isPaging) {
				adapter.notifyDataSetChanged();
				// An empty page marks the feed as exhausted, which makes loadNextRecord stop
				// issuing requests.
				if (list.size() == 0) {
					isLast = true;
				}
				mProgressBar.setVisibility(View.GONE);
			} 
			else
				{
				// For an empty first page no adapter is created, so setAdapter below receives
				// whatever adapter existed before, possibly null, and the empty text is shown
				// instead.
				if (feedTimelineDataList.isEmpty()) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					adapter = new NewsAdapter(getActivity(),feedTimelineDataList, this);
				}
				LV.setAdapter(adapter);
				if (list.size() == 0) {
					isLast = true;
				}
				// Set so that subsequent loadNextRecord calls skip serverHit until reset clears it
				// again.
				isPaging = true;
				if (isPullToRefresh)

					mSwipeRefreshLayout.setRefreshing(false);

				isPullToRefresh = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	///////////////////Frst Time Request Call//////////////////////////////
	public void loadNextRecord() {
		// With no connection the refresh spinner is stopped so a pull-to-refresh does not spin
		// forever.
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			mSwipeRefreshLayout.setRefreshing(false);
			Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
			return;
		}
		// Setting isRequestOn here also blocks serverHit until reset clears it.
		if (isLast) {
			isRequestOn = true;
			return;
		}
		// Only the first page is ever requested from here; when paging is active the call just
		// hides the footer loader.
		if (isPaging) {
			mProgressBar.setVisibility(View.GONE);
		} else {
			serverHit(true);
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/** Starts the background request unless one is already running. */
	public void serverHit(boolean isDialog) {
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
			return;
		} else if (isRequestOn) {
			return;
		}
		isRequestOn = true;
		APIAccess.fetchDataInBackground(this, context);

	}

	/*reset values*/
	public void reset(boolean isRefresh, boolean isEmpty) {
		try {
			// With isEmpty true the flags are kept and a reload happens only if a pull-to-refresh
			// is already pending.
			if (!isEmpty) {
				isPullToRefresh = isRefresh;
				isRequestOn = false;
				isPaging = false;
				isLast = false;
				if (ifSwipe)

					ifSwipe = false;

			}

			if (isPullToRefresh) {
				// The list is cleared in place because the adapter holds this same list object;
				// notifying it empties the rows before the new page arrives.
				feedTimelineDataList.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				loadNextRecord();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Builds a bottom sheet of three rows: position 0 is Hide or Delete, position 1 is Report or
	 * Edit, position 2 is Cancel, with the first two chosen by isDelete. Clicks are mapped back by
	 * position, so changing the row order here requires changing the switch too.
	 */
	public void showPopUp(final boolean isDelete, final boolean isPic) {
		AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_", "Selected_feed", 0);
		ArrayList<ListItem> list = new ArrayList<ListItem>();
		if(!isDelete){
			list.add(new ListItem(R.drawable.hide_icon, getString(R.string.hide), ""));
		} else {
			list.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
		}
		if(!isDelete){
			list.add(new ListItem(R.drawable.report_ico, getString(R.string.report), ""));
		} else {
			list.add(new ListItem(R.drawable.edit_icon, getString(R.string.edit_text), ""));
		}
		list.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));
		final SimpleAdapter sa = new SimpleAdapter(getActivity(), list);
		int margin = (int) getActivity().getResources().getDimension(R.dimen.margin_8);
		DialogPlus popup = DialogPlus.newDialog(getActivity())
		.setContentHolder(new ListHolder())
		.setAdapter(sa)
		.setOnItemClickListener(new OnItemClickListener() {
			@Override
		    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
				switch (position) {
				case 0:
					adapter.deleteHidePost();
					dialog.dismiss();
					break;
				case 1:
					if(!isDelete) {
						adapter.reportDialog();
					} else {
						// Editing opens WriteNewPost flagged with edit_post; posts marked isPic
						// cannot be edited and only show a toast.
						if(!isPic){
							AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "clicked on write post action", "clicked on write post view...", 0);
							Intent intent = new Intent(getActivity(), WriteNewPost.class);
							intent.putExtra("edit_post", true);
							startActivity(intent);
						} else {
						 UtilityMethods.showToast(context, context.getResources().getString(R.string.can_not_edit));
						}
					}
					dialog.dismiss();
					break;
				case 2:
					AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_", "Cancel", 0);
					dialog.dismiss();
					break;
				}
				}
		}).setGravity(Gravity.BOTTOM)
		.setExpanded(false)
		.setCancelable(true)
		.setPadding(margin, margin, margin, margin) 
		.create();
		popup.show();
	}
	
	public void hidePopUp() {
		animateHideButtomDownView(popUplayout);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Home button first closes the in-layout popup if it is open, and only otherwise
		// finishes the activity.
		case android.R.id.home:
			if(popUplayout.getVisibility()==View.VISIBLE)
				animateHideButtomDownView(popUplayout);
			else
				getActivity().finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	protected void animateVisibleButtomUpView(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_up));
		v.setVisibility(View.VISIBLE);
	}
	
	protected void animateHideButtomDownView(View v) {
		// Visibility is set to GONE right after the animation starts rather than when it ends.
		v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_down));
		v.setVisibility(View.GONE);
	}
}
