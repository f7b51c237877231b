/*
 * Shows a scrolling, paged list of posts, either the main feed or one profile's timeline depending
 * on which activity hosts it, and handles the post menus and row setup the adapter asks for.
 * onCreateView builds the views through init, and on a non-profile host it starts the first load
 * at once; profile hosts must call loadRecordsForProfile instead. loadNextRecord and serverHit
 * hand the fragment to APIAccess.fetchDataInBackground. Its HttpNetworkBase hooks are httpPost,
 * which builds the multipart request, and httpAfterPost, which parses the JSON and appends to the
 * list the adapter shares. The flags isPaging, isLast, isRequestOngoing and isPullToRefresh decide
 * whether a call loads, pages or replaces the list.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.AnnouncementDetails;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageChannelTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.activities.UploadDetailsActivity;
import com.zenmemex.activities.WriteNewPost;
import com.zenmemex.adapters.FeedAdapterRecycle;
import com.zenmemex.adapters.ProfileContactsAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.FeedDraweeView;
import com.zenmemex.customs.PreCachingLayoutManager;
import com.zenmemex.customs.SafeURLSpan;
import com.zenmemex.datamodels.LinkedInData;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimeline;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.datamodels.feedtimelinedata.TimelineProfileData;
import com.zenmemex.datamodels.walletdata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.storage.TempLocalStorage;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.DeviceUtils;
import com.zenmemex.utils.OnFeedImageViewListener;
import com.zenmemex.utils.OnLoadMoreListener;
import com.zenmemex.utils.TempStorage;
import com.zenmemex.utils.UtilityMethods;
import com.viewpagerindicator.TabPageIndicator;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class FeedFragmentRecycle extends BaseFragment implements HttpNetworkBase, ObservableScrollViewCallbacks,OnLoadMoreListener,OnFeedImageViewListener {

	private ProgressBar progressBarLoader;
	private FrameLayout popUpLayout;
	public static final String TAG = FeedFragmentRecycle.class.getSimpleName();
	TextView empty;
	private Activity mContext;
	private AppPreference mAppPreference;
	private TabPageIndicator stickyView;
	private View v;
	private Button btn_complete_profile;
	BaseActivity baseActivity;

	private ProgressBar mProgressBar;
	/**
	 * Request code for the write-post screen; onActivityResult matches it together with RESULT_OK.
	 */
	private int REQ_WRITE_POST = 101;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * The adapter receives this same list instance in init, so rows change only through edits to
	 * this list followed by notify calls. While a page is loading, the list can end with a null
	 * entry that stands for the loading row.
	 */
	private List<FeedTimelineData> feedTimelineDataList = new ArrayList<FeedTimelineData>();
	private LinearLayout ll_complete_profile;
	private FrameLayout fl_wallet_info;
	private FeedAdapterRecycle adapter;
	private boolean isRegistrationAdded = false;
	/**
	 * False until the first response has been handled; while it is true, each request carries an
	 * afterId so the server returns the records after the last one shown.
	 */
	private boolean isPaging = false;
	private Button deleteComment,cancel,reportFeed;
	/**
	 * Set by reset; when true, the next response clears the list before appending, so the first
	 * page replaces what was shown.
	 */
	private boolean isPullToRefresh;
	private ImageView profilePic;
	private Activity activity;
	private boolean ifSwipe;
	private TextView txtView1Val;
	private TextView txtView2Val;
	private TextView txtView3Val;
	private TextView txtView4Val;
	/**
	 * Guard read by serverHit so that only one fetch runs at a time; httpAfterPost and reset clear
	 * it, and loadNextRecord sets it when isLast is true so that no further fetch starts.
	 */
	private boolean isRequestOngoing;
	/**
	 * Filled by postFeed or postTimeLine and read by httpPost right after, so it always describes
	 * the request about to be sent.
	 */
	private MultipartEntity reqEntity;
	/**
	 * Static, so it holds the list view from whichever instance ran init most recently.
	 */
	public static ObservableRecyclerView feedRecyclerView;
	private FeedTimeline feedTimeline;
	private String strUserID;
	/**
	 * Profile whose timeline is loaded; postTimeLine sends it as timelineId, and postFeed sends it
	 * as userId on profile hosts.
	 */
	private String profileId;
	/**
	 * Set once a response brings an empty page; from then on loadNextRecord sends nothing until
	 * reset clears it.
	 */
	private boolean isLast;

	/**
	 * Returns false until onCreateView has inflated the layout, because feedRecyclerView is only
	 * assigned in init.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
		if(v == null){
			return false;
		}
		return feedRecyclerView.canScrollVertically(direction);
	}

	/**
	 * profileId is assigned before loadNextRecord() starts the request, and httpPost() reads
	 * profileId for profile hosts.
	 */
	public void loadRecordsForProfile(String profileId) {
		this.profileId = profileId;
		loadNextRecord();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

		v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_feed_recycle,
				null);
		activity = getActivity();
		// The host must be a BaseActivity; this cast runs outside the try below, so another host
		// type throws here.
		baseActivity = (BaseActivity) getActivity();
		progressBarLoader = (ProgressBar) v.findViewById(R.id.progressBarLoader);
		ll_complete_profile = (LinearLayout) v.findViewById(R.id.ll_complete_profile);
		fl_wallet_info = (FrameLayout) v.findViewById(R.id.fl_wallet_info);
		txtView1Val = (TextView) v.findViewById(R.id.txtView1Val);
		txtView2Val = (TextView) v.findViewById(R.id.txtView2Val);
		txtView3Val = (TextView) v.findViewById(R.id.txtView3Val);
		txtView4Val = (TextView) v.findViewById(R.id.txtView4Val);
		btn_complete_profile = (Button) v.findViewById(R.id.btn_complete_profile);
		// The flag is read only when the host is a HomeActivity; other hosts keep the default.
		if (getActivity() instanceof HomeActivity)
			isRegistrationAdded=((HomeActivity)getActivity()).isRegistrationAdded;

		Data tmpObj = null;
		Log.d(TAG ,"isRegistrationAdded: "  + isRegistrationAdded);
		Log.d(TAG ,"Profile Submitted: "  + AppPreference.getInstance(mContext).getUserProfileSubmitted());


		tmpObj = AppPreference.getInstance(mContext).getWalletBalance();

		// The complete-profile banner is hidden once the profile-submitted preference holds any
		// non-empty value.
		if((AppPreference.getInstance(mContext).getUserProfileSubmitted() != null) && !"".equals(AppPreference.getInstance(mContext).getUserProfileSubmitted()))
		{
			ll_complete_profile.setVisibility(View.GONE);
		}

		Log.d(TAG ,"My Verified Status: "  +AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.USERTYPE_VERIFIED.toString(), ""));

		// The wallet panel appears only when the verified preference equals "1", ignoring case;
		// any other or missing value hides it.
		if(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.USERTYPE_VERIFIED.toString(), "").equalsIgnoreCase("1"))
		{
			fl_wallet_info.setVisibility(View.VISIBLE);

			Log.d(TAG ,"TmpObj: "   + tmpObj);
			if(tmpObj != null) {
				if (tmpObj.getUsd() != null) {
					Log.d(TAG, "Wallet Data: " + tmpObj.toString());
					// A non-numeric balance string throws here, outside the try below. For
					// example, "12.345" parses to 12.345 and the "#.##" pattern shows it as
					// "12.35", while "7.0" shows as "7".
					double val = Double.parseDouble(tmpObj.getUsd());
					DecimalFormat df2 = new DecimalFormat("#.##");
					txtView1Val.setText(df2.format(val));
				}

				if (tmpObj.getTotalIncome() > 0.0) {
					Log.d(TAG, "Wallet Data: " + tmpObj.toString());
					// Currency text and amount are joined directly, so a currency of "$" with
					// income 12.5 shows "$12.5"; an income of zero or less leaves the field
					// untouched.
					txtView4Val.setText(tmpObj.getCurrency() + "" + tmpObj.getTotalIncome());
				}
			}
		}
		else
		{
			fl_wallet_info.setVisibility(View.GONE);
		}
		empty = (TextView) v.findViewById(R.id.empty);
		try {
			// init must run before strUserID is read, because init is what assigns mAppPreference
			// and mContext.
			init(v);
			ZenmemexApplication.callFragmentFromDrawer = null;
			strUserID = mAppPreference.getUserID();

			// On profile hosts the write-post bar is hidden and the host's tab indicator is kept
			// for httpAfterPost to reveal; no load starts here because those hosts supply the
			// profile id through loadRecordsForProfile.
			if (getActivity() instanceof ProfilePage || getActivity() instanceof ProfilePageFanTemp
					|| getActivity() instanceof ProfilePagePlayerTemp || getActivity() instanceof ProfilePageTeamTemp
					|| getActivity() instanceof ProfilePageBrandTemp || getActivity() instanceof ProfilePageChannelTemp || getActivity() instanceof ProfilePageNonProfitTemp) {
				v.findViewById(R.id.postLayout).setVisibility(View.GONE);
				stickyView = (TabPageIndicator) getActivity().findViewById(R.id.indicator1);
			} else {
				loadNextRecord();
				v.findViewById(R.id.postLayout).setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	private void init(View view) {
		// Opens the profile-details screen with the stored user id and name, flagged as coming
		// from the home feed rather than from registration.
		btn_complete_profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UploadDetailsActivity.class);
				intent.putExtra("userId", AppPreference.getInstance(getActivity()).getUserID());
				intent.putExtra("name", AppPreference.getInstance(getActivity()).getUserName());
				intent.putExtra("isFromRegistration", false);
				intent.putExtra("isFromHomeFeed",true);
				startActivity(intent);
			}
		});

		try {
			deleteComment=(Button)view.findViewById(R.id.delete);
			cancel=(Button)view.findViewById(R.id.cancel);

			// The overlay buttons delegate to the adapter and then slide the overlay away; tapping
			// the background only closes it.
			deleteComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adapter.deleteHidePost();
					hidePopUp();
				}
			});

			view.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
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

			reportFeed=(Button)view.findViewById(R.id.report);
			reportFeed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hidePopUp();
					adapter.reportDialog();
				}
			});

			popUpLayout = (FrameLayout) view.findViewById(R.id.popUpLayout);
			mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
			mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
			// A swipe sets ifSwipe and calls reset(true, false), which clears isLast and paging
			// and reloads the first page; httpAfterPost stops the spinner once that response
			// arrives.
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Refresh items
					System.gc();
					ifSwipe = true;
					reset(true,false);
				}
			});

			feedRecyclerView = (ObservableRecyclerView) view.findViewById(R.id.listfeeds);

			PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getActivity());
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			// Passes the screen height to the layout manager as extra layout space.
			layoutManager.setExtraLayoutSpace(DeviceUtils.getScreenHeight(getActivity()));
			feedRecyclerView.setLayoutManager(layoutManager);
			feedRecyclerView.setItemAnimator(new DefaultItemAnimator());
			// The fragment is passed as both trailing listener arguments, since it implements
			// OnLoadMoreListener and OnFeedImageViewListener; onLoadMore, checkActivity and the
			// other callbacks below are reached through the adapter.
			adapter = new FeedAdapterRecycle(feedRecyclerView, feedTimelineDataList, getActivity(), getContext(),this,this);
			feedRecyclerView.setAdapter(adapter);
			feedRecyclerView.setScrollViewCallbacks(this);
			// Lets RecyclerView keep up to 30 off-screen row views without rebinding them.
			feedRecyclerView.setItemViewCacheSize(30);
			feedRecyclerView.setDrawingCacheEnabled(true);
			feedRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

			mProgressBar = (ProgressBar) view.findViewById(R.id.progressBarFeedFooter);
			profilePic = (ImageView) view.findViewById(R.id.profile_pic);
			if (getActivity() instanceof BaseActivity) {
				BaseActivity activity = (BaseActivity) getActivity();
				activity.setTitle(getResources().getString(R.string.feed));
				activity.hideAddGrpIcon();
				if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user"))
					activity.showFeedIcon();
				else activity.showFeedIcon();
			}

			// The write-post bar starts WriteNewPost for a result, so a finished post comes back
			// through onActivityResult with REQ_WRITE_POST.
			view.findViewById(R.id.feedView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "clicked on write post action", "clicked on write post view...",0);
					Intent intent = new Intent(getActivity(), WriteNewPost.class);
					startActivityForResult(intent, REQ_WRITE_POST);

				}
			});


			// mContext and mAppPreference are first assigned here; onCreateView and every request
			// builder read them afterwards.
			mContext = getActivity();
			mAppPreference = AppPreference.getInstance(mContext);
			try {
				// The avatar loads only when the stored URL is non-empty. Otherwise the view keeps
				// whatever image the layout gives it; when a URL is present, Glide shows the
				// placeholder until it loads and the error image if it fails.
				if (!TextUtils.isEmpty(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), ""))) {
					DisplayMetrics dm = new DisplayMetrics();
					mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

					Glide.with(mContext).load(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), ""))
							.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
							.error(R.drawable.profile_iconn)
							.placeholder(R.drawable.profile_iconn)
							.override(200, 200)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.into(profilePic);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		Log.d(TAG , "Resumed");
		// adapter stays null if init failed before creating it, so the null check keeps a resume
		// from throwing.
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		super.onResume();
		// A new, edited or shared post reloads the feed from its first page.
		if (ZenmemexApplication.isFeedRefresh) {
			ZenmemexApplication.isFeedRefresh = false;
			reset(true, false);
		}
		try {
			// Reloads the avatar on every resume, so a picture changed on another screen appears
			// here; dontAnimate skips the fade that would otherwise replay each time.
			if (!TextUtils.isEmpty(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), ""))) {
				DisplayMetrics dm = new DisplayMetrics();
				mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

				Glide.with(mContext)
						.load(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), ""))
						.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
						.dontAnimate()
						.error(R.drawable.profile_iconn)
						.placeholder(R.drawable.profile_iconn)
						.override(200, 200)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(profilePic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the home-feed request: userId, requestType "android", toff as "1" or "0" from the
	 * translation-off preference, and afterId when paging.
	 */
	public void postFeed() {
		try {
			if (getActivity() instanceof ProfilePage || getActivity() instanceof ProfilePageFanTemp
					|| getActivity() instanceof ProfilePagePlayerTemp || getActivity() instanceof ProfilePageTeamTemp
					|| getActivity() instanceof ProfilePageBrandTemp || getActivity() instanceof ProfilePageChannelTemp
					|| getActivity() instanceof ProfilePageNonProfitTemp) {
				// On profile hosts this overwrites strUserID with profileId, and the field keeps
				// that value for later requests.
				strUserID = profileId;
			}

			StringBody user_id = new StringBody(strUserID);
			StringBody req_type = new StringBody("android");

			reqEntity = new MultipartEntity();
			mContext = getActivity();
			mAppPreference = AppPreference.getInstance(mContext);

			reqEntity.addPart("userId", user_id);
			reqEntity.addPart("requestType", req_type);

			Log.d(TAG, "Feed UserID: " + strUserID + "\t" + "RequestType: " + "android");
			if (AppPreference.getInstance(mContext).getBoolean(AppPreference.SharedPreferenceKey.TRANLASTION_OFF.toString(), false)) {
				reqEntity.addPart("toff", new StringBody("1"));
				Log.d(TAG, "Feed TOFF: " + "1" + "\t" + "App Language: " + AppPreference.getInstance(mContext).getAppLanguage());
			} else {
				reqEntity.addPart("toff", new StringBody("0"));
			}

			if (isPaging) {
				// When paging, onLoadMore has already appended a null loading row, so size() - 2
				// is the last real record. For example, with 10 posts plus the null row (size 11),
				// index 9 gives the afterId.
				String id = feedTimelineDataList.get(feedTimelineDataList.size() - 2).getId();
				StringBody afterId = new StringBody(id);
				reqEntity.addPart("afterId", afterId);
			}
		} catch (Exception e) {
			// Failures are only logged; httpPost then sends whatever reqEntity holds.
			Log.e(TAG, "err" + e);
		}
	}
	/**
	 * Same request as postFeed, with profileId added as timelineId; profileId must already be set
	 * by loadRecordsForProfile, or the StringBody constructor fails and the exception is only
	 * logged.
	 */
	public void postTimeLine() {
		try {
			StringBody user_id = new StringBody(strUserID);
			StringBody req_type = new StringBody("android");

			reqEntity = new MultipartEntity();
			mContext = getActivity();
			mAppPreference = AppPreference.getInstance(mContext);

			reqEntity.addPart("userId", user_id);
			reqEntity.addPart("timelineId", new StringBody(profileId));
			reqEntity.addPart("requestType", req_type);

			Log.d(TAG, "TimeLine UserID: " + strUserID + "\t" + "TimeLineID Key: " + profileId + "\t" + "RequestType: " + "android");
			if (AppPreference.getInstance(mContext).getBoolean(AppPreference.SharedPreferenceKey.TRANLASTION_OFF.toString(), false)) {
				reqEntity.addPart("toff", new StringBody("1"));
				Log.d(TAG, "TimeLine TOFF: " + "1" + "\t" + "App Language: " + AppPreference.getInstance(mContext).getAppLanguage());
			} else {
				reqEntity.addPart("toff", new StringBody("0"));
			}

			if (isPaging) {
				System.gc();
				String id = feedTimelineDataList.get(feedTimelineDataList.size() - 2).getId();
				StringBody afterId = new StringBody(id);
				reqEntity.addPart("afterId", afterId);
			}
		} catch (Exception e) {
			Log.e(TAG, "err" + e);
		}
	}

	@Override
	public String httpPost() {
		String resultString = null;
		Log.d(TAG,"Instance : "+getActivity());
		if (getActivity() instanceof ProfilePage  || getActivity() instanceof ProfilePageFanTemp
				|| getActivity() instanceof ProfilePagePlayerTemp || getActivity() instanceof ProfilePageTeamTemp
				|| getActivity() instanceof ProfilePageBrandTemp || getActivity() instanceof ProfilePageChannelTemp
				|| getActivity() instanceof ProfilePageNonProfitTemp) {
			postTimeLine(); // Post Timeline
			resultString = APIAccess.openConnection("https://social-app.example/api/timeline", reqEntity, mContext);
		} else {
			postFeed();
			resultString = APIAccess.openConnection("https://social-app.example/api/feed", reqEntity, mContext);
		}
		return resultString;
	}

	@Override
	public String httpAfterPost(String result) {
		Log.d(TAG, "Feeds Response: " + result);
		try {
			adapter.setLoaded();
			// Drops the trailing entry, which after onLoadMore is the null loading row. Removing
			// it from a list of 11 leaves size 10, which is exactly the index that was removed, so
			// notifyItemRemoved receives 10.
			if(feedTimelineDataList != null & feedTimelineDataList.size()>0){
				feedTimelineDataList.remove(feedTimelineDataList.size() - 1);
				adapter.notifyItemRemoved(feedTimelineDataList.size());
			}
			// The guard is cleared before parsing, so a failure below still lets the next
			// load-more or refresh start a request.
			isRequestOngoing = false;
			// Converting JSON to FEED Data
			Gson gson = new Gson();

			// Gson returns null for an empty or null response. The getData calls that follow then
			// throw, and the outer catch stops the spinners.
			feedTimeline = gson.fromJson(result, FeedTimeline.class);
			progressBarLoader.setVisibility(View.GONE);
			try {
				for (FeedTimelineData mObj : feedTimeline.getData()) {
					try {
						if (!TextUtils.isEmpty(mObj.getText())) {
							Log.d(TAG, "Feed TimeLineData: " + mObj.getText());
							String getHtml = mObj.getText();
							getHtml = UtilityMethods.replaceHTMLSpecialChar(getHtml);

							try {
								// Special characters are replaced, then the text is URL-decoded as
								// UTF-8 before parsing into spans, so "a+b%20c" becomes "a b c". A
								// malformed escape such as "%zz" makes the decoder throw, and the
								// undecoded text is parsed instead.
								mObj.textParsed = SafeURLSpan.parseSafeHtml(URLDecoder.decode(getHtml, "UTF-8"));
							} catch (Exception e) {
								e.printStackTrace();
								mObj.textParsed = SafeURLSpan.parseSafeHtml(getHtml);
							}
						}

						// A LinkedIn preview replaces any textParsed set above with its title, a
						// newline and its description, decoded the same way.
						if (!TextUtils.isEmpty(mObj.getLinkedInData())) {
							Log.d(TAG, "Feed LinkedInData: " + mObj.getLinkedInData());
							LinkedInData linkedInData = gson.fromJson(mObj.getLinkedInData(), LinkedInData.class);

							Log.d(TAG, "ParsedLinkedIn Data - Title: " + linkedInData.getDataTitle() + "\t" +
									"Description: " + linkedInData.getDataDescription() + "\t" +
									"Url: " + linkedInData.getDataUrl() + "\t" +
									"ImageUrl: " + linkedInData.getDataImageUrl());

							String getHtml = linkedInData.getDataTitle() + "\n" + linkedInData.getDataDescription();
							getHtml = UtilityMethods.replaceHTMLSpecialChar(getHtml);

							try {
								mObj.textParsed = SafeURLSpan.parseSafeHtml(URLDecoder.decode(getHtml, "UTF-8"));
							} catch (Exception e) {
								e.printStackTrace();
								mObj.textParsed = SafeURLSpan.parseSafeHtml(getHtml);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			List<FeedTimelineData> data = feedTimeline.getData();
			// On a pull-to-refresh the old rows are cleared before the new page is appended, so
			// the first page replaces the list rather than adding to it.
			if (isPullToRefresh) {
				feedTimelineDataList.clear();
				adapter.notifyDataSetChanged();
			}

			Log.d(TAG, "httpAfterPost - Instance Of " + getActivity());

			// On profile hosts the tab indicator fetched in onCreateView is revealed and the rows
			// are appended without a notify here; the home feed notifies at once.
			if (getActivity() instanceof ProfilePage) {
				stickyView.setVisibility(View.VISIBLE);
				feedTimelineDataList.addAll(data);
				Log.d(TAG, "FeedTimeLineData(Add): " + feedTimelineDataList.size());
			} else if (getActivity() instanceof ProfilePageFanTemp || getActivity() instanceof ProfilePagePlayerTemp
					|| getActivity() instanceof ProfilePageTeamTemp
					|| getActivity() instanceof ProfilePageBrandTemp
					|| getActivity() instanceof ProfilePageChannelTemp
					|| getActivity() instanceof ProfilePageNonProfitTemp) {
				stickyView.setVisibility(View.VISIBLE);
				feedTimelineDataList.addAll(data);
				Log.d(TAG, "FeedTimeLineData(Add): " + feedTimelineDataList.size());
			} else {
				feedTimelineDataList.addAll(data);
				adapter.notifyDataSetChanged();
				Log.d(TAG, "FeedTimeLineData(Add & Notify): " + feedTimelineDataList.size());
			}

			try {
				if (feedTimelineDataList.isEmpty()) {
					empty.setVisibility(View.VISIBLE);
				} else {
					empty.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Later pages end here: on an empty page isLast is set and the footer spinner is
			// hidden. Caching in TempLocalStorage and stopping the swipe spinner happen only on
			// the first-page path below.
			if (isPaging) {
				adapter.notifyDataSetChanged();
				// An empty page means there are no more records.
				if (data.size() == 0)
					isLast = true;
				mProgressBar.setVisibility(View.GONE);
				return null;
			}

			if (feedTimelineDataList.isEmpty()) {
				mProgressBar.setVisibility(View.GONE);
			} else {
				// The first page is handed to TempLocalStorage as the same list instance the
				// adapter shows.
				TempLocalStorage.getInstance().setmFeedTimelineDataList(feedTimelineDataList);
				adapter.notifyDataSetChanged();
			}

			// An empty page means there are no more records.
			if (data.size() == 0)
				isLast = true;

			// Once the first page is handled, every later load sends afterId until reset sets
			// isPaging back to false.
			isPaging = true;

			if (isPullToRefresh) {
				mSwipeRefreshLayout.setRefreshing(false);
			}
			isPullToRefresh = false;

			return null;
		}catch (Exception e){
			e.printStackTrace();
			// On any failure the guard is cleared and both spinners stop, so the user can retry by
			// scrolling or swiping.
			isRequestOngoing = false;
			progressBarLoader.setVisibility(View.GONE);
			if (mSwipeRefreshLayout != null) {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}

		return null;
	}

	public void loadNextRecord() {
		// With no more records, the guard is set so that serverHit ignores further calls, and a
		// trailing null loading row is removed so the footer does not stay on screen.
		if (isLast) {
			// We don't have more record so set the boolean as true.
			isRequestOngoing = true;
			if (!feedTimelineDataList.isEmpty() && feedTimelineDataList.get(feedTimelineDataList.size() - 1) == null) {
				feedTimelineDataList.remove(feedTimelineDataList.size() - 1);
				adapter.notifyItemRemoved(feedTimelineDataList.size());
			}
			return;
		}
		// The footer spinner shows only for later pages; the first load relies on
		// progressBarLoader instead.
		if (isPaging) {
			mProgressBar.setVisibility(View.VISIBLE);
			serverHit(false);

		} else {
			mProgressBar.setVisibility(View.GONE);
			serverHit(true);
		}

	}

	/**
	 * Returns at once while a fetch is running. Otherwise it sets the guard before starting the
	 * background fetch, and the same fetch starts on both branches.
	 */
	public void serverHit(boolean isRefresh) {
		// Just return if a request is already ongoing.
		if (isRequestOngoing) {
			return;
		}
		if (isRefresh) {
			isRequestOngoing = true;
			if (isPullToRefresh) {
				serverHit();
			} else
				serverHit();
		} else {
			isRequestOngoing = true;
			serverHit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return from WriteNewPost started by the write-post bar matches here.
		if (requestCode == REQ_WRITE_POST && resultCode == Activity.RESULT_OK) {
			reset(false,false);
		}
	}

	public void reset(boolean isPullToRefresh,boolean isPopUpCall) {
		try {
			/**
			 * Store the refresh flag and clear isLast, then reload from the first page when refreshing.
			 */
			if(!isPopUpCall){
				this.isPullToRefresh = isPullToRefresh;
				isRequestOngoing = false;
				isLast = false;
				if(ifSwipe){
					ifSwipe = false;
				}
			}

			// Reads the field rather than the parameter, so a call with isPopUpCall true reloads
			// only if an earlier refresh flag is still set.
			if (this.isPullToRefresh) {
				// With isPaging false, the request omits afterId and the response is handled as a
				// first page.
				isPaging = false;
				loadNextRecord();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes this fragment as the HttpNetworkBase callback for the background fetch.
	 */
	private void serverHit() {
		System.gc();
		APIAccess.fetchDataInBackground(this, getActivity());
	}

	@Override
	public void showPopUp(final boolean isDelete, final boolean isShared) {
		ArrayList<ProfileContactListItems> mUserlist = new ArrayList<>();

		// ZenmemexApplication.mFeedData and its timeline must be non-null here, since both are
		// dereferenced without a check.
		FeedTimelineData mTimelineData = ZenmemexApplication.mFeedData;
		Log.d(TAG, "Feed-TimelineData: " + mTimelineData.getTimeline());

		Log.d(TAG, "Timeline Data- Avatar: " + mTimelineData.getTimeline().getAvatar_url() + "\t" +
				"Name: " + mTimelineData.getTimeline().getFullName());

		// The header subtitle comes from getUserStatus and depends on the author's user type.
		String status = getUserStatus(mTimelineData.getTimeline());
		mUserlist.add(new ProfileContactListItems(1, mTimelineData.getTimeline().getFullName(), status, mTimelineData.getTimeline().getAvatar_url(), true));
		if (!isDelete) {
			mUserlist.add(new ProfileContactListItems(R.drawable.ic_hide, getString(R.string.hide), getString(R.string.hide_txt_desc), "", false));
		}else {
			mUserlist.add(new ProfileContactListItems(R.drawable.ic_deactivate, getString(R.string.delete), getString(R.string.delete_txt_desc), "", false));
		}


		if (!isDelete) {
			mUserlist.add(new ProfileContactListItems(R.drawable.ic_report, getResources().getString(R.string.report_txt), getResources().getString(R.string.report_feed_txt_desc), "", false));
		}
		else {
			mUserlist.add(new ProfileContactListItems(R.drawable.ic_edit, getResources().getString(R.string.edit_text), getResources().getString(R.string.edit_feed_txt_desc), "", false));
		}



		ProfileContactsAdapter userAdapter = new ProfileContactsAdapter(getContext(), mUserlist);

		AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_", "Selected_feed",0);

		int padding = (int) getActivity().getResources().getDimension(R.dimen.margin_8);
		DialogPlus dialogPlus = DialogPlus.newDialog(getActivity())
				.setContentHolder(new ListHolder())
				.setAdapter(userAdapter)
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
						if (position == 1) {
							// Hide or delete
							adapter.deleteHidePost();
							dialog.dismiss();
						}
						else if (position == 2) {
							// Report or edit
							if (!isDelete) {
								adapter.reportDialog();
							}else {
								// A shared post cannot be edited; the user gets a toast instead of
								// WriteNewPost, which is otherwise opened with edit_post set.
								if (!isShared) {
									AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "clicked on write post action", "clicked on write post view...",0);
									Intent intent = new Intent(getActivity(), WriteNewPost.class);
									intent.putExtra("edit_post", true);
									startActivity(intent);
								} else {
									UtilityMethods.showToast(mContext, mContext.getResources().getString(R.string.can_not_edit));
								}
							}
							dialog.dismiss();
						}
					}
				})
				.setGravity(Gravity.BOTTOM)
				.setExpanded(false)
				.setCancelable(true)
				.setPadding(padding , padding , padding ,padding)
				.create();

		dialogPlus.show();
	}

	public void hidePopUp() {
		animateHideButtonDownView(popUpLayout);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home button first closes an open overlay; only when no overlay is showing does
			// it finish the host activity.
			case android.R.id.home:
				if (popUpLayout.getVisibility() == View.VISIBLE) {
					animateHideButtonDownView(popUpLayout);
				} else {
					getActivity().finish();
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);


		}
	}

	/**
	 * Visibility is set to GONE immediately after the bottom_down animation starts, so the call
	 * returns without waiting for the animation.
	 */
	protected void animateHideButtonDownView(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_down));
		view.setVisibility(View.GONE);
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// When the list is scrolled back to the very top (scrollY 0), the write-post bar is shown
		// again on the UI thread.
		if (scrollY == 0) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					v.findViewById(R.id.postLayout).setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		// Each finger lift or cancelled gesture hides the write-post bar, whatever the scroll
		// position.
		v.findViewById(R.id.postLayout).setVisibility(View.GONE);
	}

	public void onStateIdle() {

	}

	public void onStateOnTouch() {

	}

	@Override
	public void onLoadMore() {
		// Posted rather than done directly, because RecyclerView rejects adapter changes while it
		// is scrolling or computing a layout. The next page is asked once the row is in.
		feedRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				// Null placeholder item for the loading row at the bottom
				feedTimelineDataList.add(null);
				// The null entry was just added at index size() - 1, so that index is the one
				// reported as inserted.
				adapter.notifyItemInserted(feedTimelineDataList.size() - 1);
				loadNextRecord();
			}
		});
	}

	@Override
	public void onSetImageURI(FeedDraweeView feedDraweeView,Uri uri) {
		feedDraweeView.setImageURI(uri);
	}

	@Override
	public void checkActivity(FeedAdapterRecycle.Holder holder,final FeedTimelineData timelineData) {
		// postType must be non-null. Because holders are reused, both branches set both bottom
		// layouts and the background, so an activity row's state never carries over to a normal
		// post.
		if (timelineData.postType.equals("activity")){
			holder.bottomLayout.setVisibility(View.GONE);
			holder.bottomLayoutActivity.setVisibility(View.VISIBLE);
			holder.itempost.setBackgroundColor(ContextCompat.getColor(mContext,R.color.activity_feed_bg_gray));
			holder.textViewParticipantCounts.setText(String.valueOf(timelineData.participantsCounts));
			// The competition button uses the theme color only when isPrticepated equals 1 and
			// grey for any other value.
			if (timelineData.isPrticepated==1){
				holder.buttonCompetition.setBackgroundColor(ContextCompat.getColor(mContext,R.color.theme));
			}else {
				holder.buttonCompetition.setBackgroundColor(ContextCompat.getColor(mContext,R.color.theme_grey));
			}
			holder.buttonCompetition.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The post reaches AnnouncementDetails through the static TempStorage field
					// rather than through the intent.
					TempStorage.feedTimelineData = timelineData;
					Intent intent = new Intent(getActivity(), AnnouncementDetails.class);
					intent.putExtra("annoucement_data_need_boolean", true);
					getActivity().startActivity(intent);
				}
			});
		}else {
			holder.bottomLayout.setVisibility(View.VISIBLE);
			holder.bottomLayoutActivity.setVisibility(View.GONE);
			holder.itempost.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
		}
	}

	@Override
	public void setSponsorFavoriteDetails(FeedAdapterRecycle.Holder holder, final TimelineProfileData feedData, final Context mContext) {
		if(feedData.getSponsorFavoriteList() != null && feedData.getSponsorFavoriteList().size() > 0){
			LinearLayout.LayoutParams layoutParams = null;
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			for(final SponsorsFavoriteData sponsorsFavoriteData : feedData.getSponsorFavoriteList()){
				ImageView imageProfile = new ImageView(mContext);
				TextView textView = new TextView(mContext);
				final int sizeImage = (int) mContext.getResources().getDimension(R.dimen.sponsor_fav_circle_size);
				final int margin = (int)mContext.getResources().getDimension(R.dimen.dim_10);
				layoutParams.width = sizeImage;
				layoutParams.height = sizeImage;
				layoutParams.setMargins(0,0,margin,0);
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				imageProfile.setLayoutParams(layoutParams);
				try {
					Glide.with(mContext.getApplicationContext())
							.load(sponsorsFavoriteData.getThumbnail_url())
							.placeholder(R.drawable.circle_grey)
							.error(R.drawable.circle_grey)
							.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
							.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
							.override(170, 170)
							.into(imageProfile);

				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.sponsorFavoriteLayout.addView(imageProfile);

				imageProfile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap passes both the timeline profile and the tapped sponsor to the
						// adapter.
						adapter.sponsorClick(feedData,sponsorsFavoriteData);
					}
				});
			}
			holder.sponsorFavoriteLayout.setVisibility(View.VISIBLE);
		}else {
			holder.sponsorFavoriteLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks the subtitle by user type, ignoring case: brand uses its slogan as is; team, player
	 * and other types use league, supporter or profile status with HTML stripped, so
	 * "<b>Premier</b> League" becomes "Premier League". An empty type or field yields "".
	 */
	private String getUserStatus(TimelineProfileData timeline) {
		String status = "";
		String userType = timeline.getUserType();
		if (!TextUtils.isEmpty(userType)) {
			if (userType.equalsIgnoreCase("brand")) {
				if (!TextUtils.isEmpty(timeline.getSlogan()))
					status = timeline.getSlogan();
			} else if (userType.equalsIgnoreCase("team")){
				if (!TextUtils.isEmpty(timeline.getLeague()))
					status = Html.fromHtml(timeline.getLeague()).toString();
			} else if (userType.equalsIgnoreCase("player")){
				if (!TextUtils.isEmpty(timeline.getSupporter()))
					status = Html.fromHtml(timeline.getSupporter()).toString();
			} else {
				if (!TextUtils.isEmpty(timeline.getProfileStatus())) {
					status = Html.fromHtml(timeline.getProfileStatus()).toString();
				}
			}
		}
		return status;
	}

}
