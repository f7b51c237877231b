/*
 * Shows a profile's timeline as a paged list of posts and offers a bottom popup to hide, delete or
 * report one. onCreateView builds the views, then loadNextRecord requests the first page through a
 * Volley POST in serverHit. httpAfterPost appends each parsed page to ARR. Later pages are
 * triggered from the scroll callbacks and send the strid of the last loaded item as afterId.
 * isPaging, isLast, isRequestOngoing and requestGeneration are shared by these paths. reset clears
 * them to start over from the first page.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.desmond.parallaxviewpager.ListViewFragment;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.WriteNewPost;
import com.zenmemex.adapters.FeedAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.FeedDataClass;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.CacheRequest;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Receives list scroll callbacks to drive paging, and also implements the HttpNetworkBase request
 * and response hooks.
 */
public class TimelineFragmentTemp extends ListViewFragment implements
		HttpNetworkBase, AbsListView.OnScrollListener {

	private static final String TAG = TimelineFragment.class.getSimpleName();
	public static float stickyViewValue;
	public static float heroImageViewValue;
	ProgressBar mProgressBar;
	
	// Feed arraylist
	ArrayList<FeedDataClass> ARR = new ArrayList<FeedDataClass>();
	FeedAdapter adapter;

	private MultipartEntity reqEntity;
	String strUserID;
	Activity context;
	AppPreference mAppPreference;

	private View v;
	private Button deleteComment, cancel;
	private Button reportFeed;
	private FrameLayout popUplayout;
	private ImageView profilePic;

	/**
	 * Request code that matches the WriteNewPost result in onActivityResult.
	 */
	private final int REQ_WRITE_POST = 101;
	private boolean isPullToRefresh;

	// common variables for pagination
	private boolean isPaging = false;
	/**
	 * Set once a response returns no items. After that, loadNextRecord only shows a toast and
	 * sends nothing.
	 */
	private boolean isLast = false;
	/**
	 * Guards against overlapping loads. It is set before a request is sent and cleared by the
	 * response, by a matching error, or by reset.
	 */
	private boolean isRequestOngoing;
	/**
	 * These three values start at -1, and reset puts them back. The end-of-list check in
	 * onScrollStateChanged then sees -1 + -1 = -2, which is not -1, so nothing loads until
	 * onScroll has recorded real positions.
	 */
	private int visibleItemCount = -1;
	private int firstVisibleItem = -1;
	private int totalItemCount = -1;
	private View stickyViewSpacer;
    private View heroImageView;
	View listHeader;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private String profileId;
	/**
	 * Created lazily by serverHit, and stopped and cleared in onDestroy.
	 */
	private RequestQueue rqueue;
	/**
	 * Incremented by reset. Each request captures the value it was sent with, and its callbacks
	 * ignore the reply if the value has changed since.
	 */
	private int requestGeneration;


 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public static Fragment newInstance(int position,String profileID) {
		// The profile id is kept in the arguments, so each instance keeps its own timeline.
		TimelineFragmentTemp f = new TimelineFragmentTemp();
		Bundle b = new Bundle();
		b.putInt("position", position);
		b.putString("profileId", profileID);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// init has to run before mAppPreference is read below, because init is where it gets
		// assigned.
		v = LayoutInflater.from(getActivity()).inflate(R.layout.post_layout, null);
		AnalyticsTrackers.trackEvent("Feed Page", "Openend ", getActivity());
		init(v);
		ZenmemexApplication.callFragmentFromDrawer = null;
		strUserID = mAppPreference.getUserID();
		v.findViewById(R.id.postLayout).setVisibility(View.GONE);
		heroImageView = (View)getActivity().findViewById(R.id.profileHeaderLayout);

		mPosition = getArguments().getInt("position");
		profileId = getArguments().getString("profileId");
		// The placeholder header is added before the first load, so it counts in totalItemCount
		// for the scroll check.
		listHeader = inflater.inflate(R.layout.header_placeholder, mListView,false);
		mListView.addHeaderView(listHeader);
		setListViewOnScrollListener();
		loadNextRecord();
		return v;
	}

	private void init(View v) {
		deleteComment = (Button) v.findViewById(R.id.delete);
		cancel = (Button) v.findViewById(R.id.cancel);
		// Delete or hide acts on the post through the adapter first and then closes the popup.
		// Report closes the popup before opening the adapter's dialog.
		deleteComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		
		/*
		 * report button on dilog
		 * */	
		reportFeed = (Button) v.findViewById(R.id.report);
		reportFeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopUp(); 
				adapter.reportDialog();
			}
		});
		
		popUplayout = (FrameLayout) v.findViewById(R.id.popUpLayout);
		mListView = (ListView) v.findViewById(R.id.listfeeds);
		mProgressBar = (ProgressBar) v.findViewById(R.id.progressBarFeedFooter);
		TextView emptyText = (TextView) v.findViewById(android.R.id.empty);
		emptyText.setText(R.string.empty_timeline);
		mListView.setEmptyView(emptyText);
		profilePic=(ImageView)v.findViewById(R.id.profile_pic);



		if (getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.setTitle(getResources().getString(R.string.feed));
			activity.showSearchIcon();
		}
		v.findViewById(R.id.feedView).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(getActivity(),
								WriteNewPost.class);
						startActivityForResult(intent, REQ_WRITE_POST);
					}
				});

		// context and mAppPreference are assigned at the end of init. onCreateView depends on them
		// right after init returns.
		context = getActivity();
		mAppPreference = AppPreference.getInstance(context);
	    try {
			// The avatar loads only when a stored URL exists. A corner radius of 300 on a 200 by
			// 200 override is more than half the size, so the corners meet. Any load failure is
			// printed and ignored.
			if(!TextUtils.isEmpty(AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), ""))){
				DisplayMetrics metrics = new DisplayMetrics();
				   context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				   
					Glide.with(context).load(AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), ""))
					.apply(new RequestOptions()
					        .transform(new CenterCrop(), new RoundedCorners(300))
					    ).error(R.drawable.profile_iconn)
						.placeholder(R.drawable.profile_iconn)
						.override(200, 200)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(profilePic);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		Log.d("process", "Resumed");
		// The adapter may still be null here, so it is only refreshed when one exists.
		if(adapter!=null){
		adapter.notifyDataSetChanged();	
		}
				

		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Stopping the queue halts its dispatchers. Clearing the field makes serverHit build a
		// fresh queue if it is called again.
		if (rqueue != null) {
			rqueue.stop();
			rqueue = null;
		}
		super.onDestroy();
	}

	public void timelineParam() {
		try {
			// Inside ProfilePage, the viewed profile's id replaces the logged-in user id as
			// userId.
			if(getActivity() instanceof ProfilePage)							
			strUserID = profileId;
			StringBody sbID 	   = new StringBody(strUserID);
			StringBody sbRequestType = new StringBody("android");

			reqEntity = new MultipartEntity();
			context = getActivity();
			mAppPreference = AppPreference.getInstance(context);
			reqEntity.addPart("userId", sbID);
			reqEntity.addPart("requestType", sbRequestType);
			
			// afterId reads the last item of ARR, so it needs ARR to be non-empty whenever
			// isPaging is true. An empty first page sets isLast, which stops loadNextRecord before
			// another request is built.
			if (isPaging) {
				String strid = ARR.get(ARR.size() - 1).strid;
				StringBody sbAfterId = new StringBody(strid);

				reqEntity.addPart("afterId", sbAfterId);
			}

		} catch (Exception e) {
			Log.e(TAG, "err" + e);
		}
	}

	public void postTimeLine() {
		try {
			StringBody sbID 	   = new StringBody(strUserID);
			StringBody sbRequestType = new StringBody("android");

			reqEntity = new MultipartEntity();
			context = getActivity();
			mAppPreference = AppPreference.getInstance(context);
			reqEntity.addPart("userId", sbID);
			// Unlike timelineParam, this keeps strUserID as userId and sends the viewed profile
			// separately as timelineId.
			reqEntity.addPart("timelineId", new StringBody(profileId));
			reqEntity.addPart("requestType", sbRequestType);
			// if scrolling then post pagination id to Server
			if (isPaging) {
				String strid = ARR.get(ARR.size() - 1).strid;
				StringBody id = new StringBody(strid);
				reqEntity.addPart("afterId", id);
			}

		} catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	/**
	 * This method hits Timeline API.
	 */
	@Override
	public String httpPost() {
		// Builds reqEntity and then posts it synchronously, returning the raw response body for
		// httpAfterPost.
		postTimeLine();
		return APIAccess.openConnection("http://api.example/api/timeline", reqEntity,
				context);
	}

	/**
	 * This method parses data from the Timeline API.
	 */
	@Override
	public String httpAfterPost(String result) {
		// Cleared first so that the next scroll to the bottom can request another page.
		isRequestOngoing = false;
		ArrayList<FeedDataClass> parseResult = ZenmemexParse
				.parseFeedData(result);
			ARR.addAll(parseResult);
		// A later page only refreshes the list. An empty page marks the end and hides the footer
		// spinner.
		if (isPaging) {
			adapter.notifyDataSetChanged();
			if (parseResult.size() == 0)
				isLast = true;
			
			mProgressBar.setVisibility(View.GONE);
		} else {
			if(ARR.isEmpty()){
				mProgressBar.setVisibility(View.GONE);
			}
			
			// The first page attaches the adapter. It also switches isPaging on so later requests
			// carry afterId, and stops the swipe refresh spinner if this load came from
			// pull-to-refresh.
			mListView.setAdapter(adapter);
			if (parseResult.size() == 0)
				isLast = true;
			
			isPaging = true;
			if (isPullToRefresh)
				mSwipeRefreshLayout.setRefreshing(false);
			isPullToRefresh = false;

		}

		return null;
	}

	private void loadNextRecord() {
		// Setting isRequestOngoing here blocks serverHit and the scroll check until reset clears
		// it.
		if (isLast) {
			isRequestOngoing = true;
			Toast.makeText(context, getResources().getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The footer spinner shows only for later pages. The first page loads with it hidden.
		if (isPaging) {
			serverHit(false);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			serverHit(true);
			mProgressBar.setVisibility(View.GONE);
		}
	}	
	
	public void serverHit(boolean flagType) {

		// A call made while a request is in flight does nothing.
		if (isRequestOngoing)
			return;

		// Both branches mark a request as ongoing and send the same request. Neither flagType nor
		// isPullToRefresh changes what is sent.
		if (!flagType) {
			isRequestOngoing = true;
			serverHit();
		} else {
			isRequestOngoing = true;
			if (isPullToRefresh)
				serverHit();
			else
			serverHit();
			

		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {

		// Offline, the stored positions are left as they were.
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext()))
			return;

		visibleItemCount = visibleCount;
		firstVisibleItem = firstVisible;
		totalItemCount = totalCount;
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		try {
			if (!UtilityMethods.isInternetConnected(context.getApplicationContext()))
				return;

			// The last row is visible when first plus visible equals total. For example, 8 + 5 =
			// 13 with 13 rows, header included, loads the next page.
			if ((firstVisibleItem + visibleItemCount == totalItemCount)
					&& !(isRequestOngoing)) {
				loadNextRecord();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a post written successfully reloads the timeline, starting again from the first
		// page.
		if ((requestCode == REQ_WRITE_POST) && (resultCode == Activity.RESULT_OK)) {
			reset(false);
		}

	}

	public void reset(boolean isPullToRefresh) {

		try {
			this.isPullToRefresh = isPullToRefresh;
			visibleItemCount = -1;
			firstVisibleItem = -1;
			totalItemCount = -1;
			// Clearing this also releases the block that loadNextRecord sets once isLast is
			// reached.
			isRequestOngoing = false;
			// Replies to requests sent before this point now fail the generation check and are
			// dropped.
			requestGeneration++;

			isPaging = false;
			isLast = false;
			ARR.clear();
			loadNextRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void serverHit() {
		if (rqueue == null)
			rqueue = Volley.newRequestQueue(context.getApplicationContext());
		// Captured now and compared inside both callbacks.
		final int generation = requestGeneration;
		if (UtilityMethods.isInternetConnected(context
				.getApplicationContext())) {
			// When online, the cached reply for this URL is dropped so a fresh response is
			// fetched. Offline, the cached entry is kept.
			rqueue.getCache().remove("http://api.example/api/timeline");
		}
		CacheRequest request = new CacheRequest(Request.Method.POST,
				"http://api.example/api/timeline",
				new Response.Listener<NetworkResponse>() {
					@Override
					public void onResponse(NetworkResponse response) {

						try {
							String str = "";
							// The body is decoded with the charset from the response headers
							// before the generation check.
							str = new String(
									response.data,
									HttpHeaderParser
											.parseCharset(response.headers));
							if (generation != requestGeneration)
								return;
							httpAfterPost(str);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (generation != requestGeneration)
							return;
						Log.e(TAG, "err" + error);
						// On a current request's failure, the lock is released and the spinner
						// hidden so a later scroll can retry. isPaging and ARR stay as they were.
						isRequestOngoing = false;
						mProgressBar.setVisibility(View.GONE);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// userId and timelineId are both set to the viewed profile here, and strUserID is
				// overwritten with it as a side effect.
				strUserID = profileId;
				
				map.put("userId", strUserID);
				map.put("timelineId", strUserID);
				map.put("lid",AppPreference.getInstance(context).getAppLanguage());
				map.put("requestType", "android");
				// The afterId rule from timelineParam applies here as well.
				if (isPaging) {
					String strid = ARR.get(ARR.size() - 1).strid;
					map.put("afterId", strid);
				}
				
				return map;
			}
		};
		rqueue.add(request);
	}
	public void showPopUp(boolean isHidePost, boolean isAnonymousPost) {
		// A post to hide shows the hide icon and the report button. Otherwise the button reads
		// delete and report is hidden.
		if (!isHidePost) {
			Drawable img = getActivity().getResources().getDrawable(R.drawable.hide_icon);
			// setCompoundDrawables draws using the bounds already set on the drawable, so they are
			// fixed at 60 by 60 first.
			img.setBounds(0, 0, 60, 60);
			deleteComment.setCompoundDrawables(img, null, null, null);
			deleteComment.setText(" "+context.getResources().getString(R.string.hide));
			reportFeed.setVisibility(View.VISIBLE);
		} else {
			Drawable img = getActivity().getResources().getDrawable(R.drawable.delete_icon);
			img.setBounds(0, 0, 60, 60);
			deleteComment.setCompoundDrawables(img, null, null, null);
			deleteComment.setText(" "+context.getResources().getString(R.string.delete));
			reportFeed.setVisibility(View.GONE);
		}
		animateVisibleButtomUpView(popUplayout);
	}

	public void hidePopUp() {
		animateHideButtomDownView(popUplayout);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Up closes an open popup first, and only finishes the activity when no popup is
			// showing. Either way the event is consumed.
			if (popUplayout.getVisibility() == View.VISIBLE) {
				animateHideButtomDownView(popUplayout);
			} else {
				getActivity().finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	protected void animateVisibleButtomUpView(View buttomUpView) {
		// The slide-up animation starts and the view becomes visible in the same call.
		Animation buttomDown = AnimationUtils.loadAnimation(getActivity(),	R.anim.bottom_up);
		buttomUpView.startAnimation(buttomDown);
		buttomUpView.setVisibility(View.VISIBLE);
	}

	protected void animateHideButtomDownView(View buttomUpView) {
		// The view is set to GONE right after the slide-down animation starts.
		Animation buttomDown = AnimationUtils.loadAnimation(getActivity(),	R.anim.bottom_down);
		buttomUpView.startAnimation(buttomDown);
		buttomUpView.setVisibility(View.GONE);
	}

}
