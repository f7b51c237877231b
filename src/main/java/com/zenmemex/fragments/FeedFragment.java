/*
 * Shows a scrolling list of feed posts: either the stored user's general feed or, inside one of
 * the profile-page activities, that profile's timeline. It also lets the user page, refresh,
 * write, hide, delete, report or edit posts. Loading runs through loadNextRecord and serverHit,
 * which hand the fragment to APIAccess as an HttpNetworkBase. httpPost builds a multipart request
 * and returns the raw reply, and httpAfterPost parses JSON into feedTimelineDataList. The shared
 * flags isRequestOngoing, isPaging, isLast and isPullToRefresh decide whether a request starts,
 * whether it carries an afterId, and whether the list is replaced or extended.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageChannelTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageFunding;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.activities.WriteNewPost;
import com.zenmemex.adapters.FeedAdapter;
import com.zenmemex.adapters.SimpleAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.SafeURLSpan;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimeline;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.storage.TempLocalStorage;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;
import com.viewpagerindicator.TabPageIndicator;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * Serves both as the network callback for APIAccess and as the scroll listener that init registers
 * on LV.
 */
public class FeedFragment extends BaseFragment implements HttpNetworkBase,
		ObservableScrollViewCallbacks {

	/**
	 * canScrollVertically delegates to this list, and its scroll events show and hide the
	 * write-post bar.
	 */
	public ObservableListView LV;
	public static final String TAG = FeedFragment.class.getSimpleName();
	FeedAdapter adapter;
	private Activity activity;
	private View v;
	View listHeader;
	AppPreference mAppPreference;
	Activity context;
	FeedTimeline feedTimeline;
	BaseActivity baseActivity;
	/**
	 * Every item received so far, in arrival order across pages; its last item's id becomes the
	 * afterId of the next request, and a pull-to-refresh clears it before the new first page is
	 * added.
	 */
	List<FeedTimelineData> feedTimelineDataList = new ArrayList<FeedTimelineData>();
	/**
	 * Rebuilt by postFeed or postTimeLine inside httpPost and passed to APIAccess in the same
	 * call.
	 */
	private MultipartEntity reqEntity;
	TextView empty;
	ProgressBar mProgressBar;
	private ProgressBar progressBarLoader;
	/**
	 * Sent as timelineId on profile hosts; set by loadRecordsForProfile.
	 */
	private String profileId;
	/**
	 * Blocks overlapping requests: set by serverHit, and by loadNextRecord once the last page is
	 * reached; cleared by httpAfterPost and reset.
	 */
	private boolean isRequestOngoing;
	/**
	 * Set by the swipe handler and cleared again by the reset it calls straight after.
	 */
	private boolean ifSwipe;
	private View heroImageView;
	/**
	 * Request code for WriteNewPost; onActivityResult matches it to reset paging state after a
	 * post is written.
	 */
	private int REQ_WRITE_POST = 101;
	private ImageView profilePic;
	private TabPageIndicator stickyView;
	private Button deleteComment;
	private Button cancel;
	private Button reportFeed;
	private FrameLayout popUplayout;
	/**
	 * False until a first page has been handled; while true, requests carry an afterId and replies
	 * are appended through notifyDataSetChanged instead of a new adapter.
	 */
	private boolean isPaging = false;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Set when a reply holds zero items; loadNextRecord then stops fetching until reset clears it.
	 */
	private boolean isLast = false;
	/**
	 * True only for a reload started by swipe-to-refresh; httpAfterPost uses it to drop old items
	 * and stop the spinner, then clears it.
	 */
	private boolean isPullToRefresh;
	private String strUserID;

	@Override
	public boolean canScrollVertically(int direction) {
		// Returns false before onCreateView has inflated the layout, so a host can ask at any
		// time.
		return v != null && LV.canScrollVertically(direction);

	}

	public void loadRecordsForProfile(String profileId) {
		// Starts a load and then stores profileId, which postTimeLine sends as timelineId.
		loadNextRecord();
		this.profileId = profileId;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_feed,
				null);
		activity = getActivity();
		baseActivity = (BaseActivity) getActivity();
		progressBarLoader = (ProgressBar) v.findViewById(R.id.progressBarLoader);
		empty = (TextView) v.findViewById(R.id.empty);
		
		AppPreference.getInstance(activity).getWalletBalance();
		
		try {
			init(v);
			ZenmemexApplication.callFragmentFromDrawer=null;
			// mAppPreference is assigned inside init, so this has to come after init(v).
			strUserID=mAppPreference.getUserID();
			// No load starts here for these hosts; loadRecordsForProfile starts one with a profile
			// id. The tab indicator and header come from the host activity, and stickyView is made
			// visible once a reply arrives.
			if (getActivity() instanceof ProfilePage
					|| getActivity() instanceof ProfilePageProject
					|| getActivity() instanceof ProfilePageFunding
					|| getActivity() instanceof ProfilePageFanTemp
					|| getActivity() instanceof ProfilePagePlayerTemp
					|| getActivity() instanceof ProfilePageTeamTemp
					|| getActivity() instanceof ProfilePageBrandTemp
					|| getActivity() instanceof ProfilePageChannelTemp
					|| getActivity() instanceof ProfilePageNonProfitTemp) {
				v.findViewById(R.id.postLayout).setVisibility(View.GONE);
				stickyView = (TabPageIndicator) getActivity().findViewById(
						R.id.indicator1);
				heroImageView = getActivity().findViewById(
						R.id.profileHeaderLayout);
			} else {
				// Other hosts load the general feed at once; with isPaging still false this is a
				// first-page request.
				this.loadNextRecord();
				v.findViewById(R.id.postLayout).setVisibility(View.VISIBLE);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * Each failure here is only printed, so views after the failing step may stay unwired.
	 */
	private void init(View v) {
		try {
			
			deleteComment = (Button) v.findViewById(R.id.delete);
			cancel = (Button) v.findViewById(R.id.cancel);
			// Delete, report, cancel and a tap on the background all close the in-layout popup;
			// delete and report hand the action itself to the adapter.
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

			reportFeed = (Button) v.findViewById(R.id.report);
			reportFeed.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hidePopUp();
					adapter.reportDialog();
				}
			});
			popUplayout = (FrameLayout) v.findViewById(R.id.popUpLayout);
			mSwipeRefreshLayout = (SwipeRefreshLayout) v
					.findViewById(R.id.activity_main_swipe_refresh_layout);
			mSwipeRefreshLayout.setColorSchemeResources(R.color.orange,
					R.color.green, R.color.blue);
			mSwipeRefreshLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// Swipe-to-refresh goes through reset(true, false), which clears
							// isLast and isRequestOngoing and restarts from the first page.
							System.gc();
							ifSwipe = true;
							reset(true, false);
						}
					});

			LV = (ObservableListView) v.findViewById(R.id.listfeeds);
			LV.setScrollViewCallbacks(this);
			mProgressBar = (ProgressBar) v
					.findViewById(R.id.progressBarFeedFooter);
			profilePic = (ImageView) v.findViewById(R.id.profile_pic);

			if (getActivity() instanceof BaseActivity) {
				BaseActivity parent = (BaseActivity) getActivity();
				parent.setTitle(getResources().getString(R.string.feed));
				
				String notiCat=AppPreference.getInstance(parent).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "");
				if(notiCat.equalsIgnoreCase("user")){
					parent.showFeedIcon();
				}else{
					parent.showFeedIcon();
				}
			}

			v.findViewById(R.id.feedView).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "clicked on write post action", "clicked on write post view...", 0);
					Intent intent = new Intent(getActivity(), WriteNewPost.class);
					// Started for a result so onActivityResult can reset paging state after a
					// successful post.
					startActivityForResult(intent, REQ_WRITE_POST);
				}
			});
			// context and mAppPreference are also reassigned in postFeed and postTimeLine each
			// time a request is built.
			context = getActivity();
			mAppPreference = AppPreference.getInstance(context);
			
			try {
				// The avatar loads only when a stored avatar URL exists; otherwise profilePic
				// keeps its layout image.
				if (!TextUtils.isEmpty(AppPreference.getInstance(context)
						.getString(AppPreference.SharedPreferenceKey.AVATARIMG.toString(), ""))) {
					DisplayMetrics metrics = new DisplayMetrics();
					context.getWindowManager().getDefaultDisplay()
							.getMetrics(metrics);

					
					// Glide crops to fill, rounds the corners and scales to 200 by 200 pixels,
					// showing the placeholder while loading and the same icon on error;
					// DiskCacheStrategy.ALL keeps both the source and the transformed image on
					// disk.
					Glide.with(context)
							.load(AppPreference
									.getInstance(context)
									.getString(
											AppPreference.SharedPreferenceKey.AVATARIMG
													.toString(), ""
													))
							.apply(new RequestOptions()
									.transform(new CenterCrop(), new RoundedCorners(300)))
							.error(R.drawable.profile_iconn)
							.placeholder(
									R.drawable.profile_iconn)
							.override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into(profilePic);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {

		Log.e("process", "Resumed");
		// Redraws rows from the held list without starting a request; adapter is null until a
		// reply has created one.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		super.onResume();
	}

	/**
	 * Fills reqEntity for the general feed with userId, requestType, toff=1 when the
	 * translation-off preference is set, and afterId once paging. Any exception is only printed,
	 * and httpPost still sends whatever reqEntity then holds.
	 */
	public void postFeed() {

		try {
			// On these hosts the profile id is sent as userId, and strUserID keeps that value for
			// later requests.
			if (getActivity() instanceof ProfilePage
					|| getActivity() instanceof ProfilePageFanTemp
					|| getActivity() instanceof ProfilePagePlayerTemp
					|| getActivity() instanceof ProfilePageTeamTemp
					|| getActivity() instanceof ProfilePageBrandTemp
					|| getActivity() instanceof ProfilePageChannelTemp
					|| getActivity() instanceof ProfilePageNonProfitTemp) {
				strUserID = profileId;
			}
			StringBody userID = new StringBody(strUserID);
			StringBody requestType = new StringBody("android");
			reqEntity = new MultipartEntity();
			context = getActivity();
			mAppPreference = AppPreference.getInstance(context);
			reqEntity.addPart("userId", userID);
			reqEntity.addPart("requestType", requestType);

			if (AppPreference.getInstance(context).getBoolean(AppPreference.SharedPreferenceKey.TRANLASTION_OFF.toString(), false))
				reqEntity.addPart("toff", new StringBody("1"));

			if (isPaging) {

				// Example: with 20 items loaded, afterId is the id at index 19, so the reply
				// should hold items after that one.
				String afterID = feedTimelineDataList.get(
						feedTimelineDataList.size() - 1).getId();
				StringBody afterId = new StringBody(afterID);
				reqEntity.addPart("afterId", afterId);
			}
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Same request shape as postFeed, with the stored user id as userId plus profileId as
	 * timelineId.
	 */
	public void postTimeLine() {

		try {
			StringBody userID = new StringBody(strUserID);
			StringBody requestType = new StringBody("android");
			reqEntity = new MultipartEntity();
			context = getActivity();
			mAppPreference = AppPreference.getInstance(context);

			reqEntity.addPart("userId", userID);
			reqEntity.addPart("timelineId",
					new StringBody(profileId));
			reqEntity.addPart("requestType", requestType);
			
			if (AppPreference.getInstance(context).getBoolean(AppPreference.SharedPreferenceKey.TRANLASTION_OFF.toString(), false))
				reqEntity.addPart("toff", new StringBody("1"));

			if (isPaging) {
				System.gc();
				String afterID = feedTimelineDataList.get(
						feedTimelineDataList.size() - 1).getId();
				StringBody afterId = new StringBody(afterID);
				reqEntity.addPart("afterId", afterId);

			}

		} catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	@Override
	public String httpPost() {
		String strJson = "";

		// Only these seven hosts use the timeline endpoint; ProfilePageProject and
		// ProfilePageFunding hide the post bar in onCreateView but still get the general feed
		// request here.
		if (getActivity() instanceof ProfilePage
				|| getActivity() instanceof ProfilePageFanTemp
				|| getActivity() instanceof ProfilePagePlayerTemp
				|| getActivity() instanceof ProfilePageTeamTemp
				|| getActivity() instanceof ProfilePageBrandTemp
				|| getActivity() instanceof ProfilePageChannelTemp
				|| getActivity() instanceof ProfilePageNonProfitTemp) {
			postTimeLine();
			strJson = APIAccess.openConnection("https://app.example/api/timeline",
					reqEntity, context);
		} else {
			postFeed();
			strJson = APIAccess.openConnection("https://app.example/api/feed", reqEntity,
					context);
		}

		return strJson;

	}

	@Override
	public String httpAfterPost(String json) {
		try {
			// Cleared first so a later loadNextRecord can start a request even if parsing below
			// fails.
			isRequestOngoing = false;
			Gson gson = new Gson();
			Log.w("feeds response", "= " + json);
			// An empty or unmappable reply makes a later step throw, and the outer catch returns
			// with feedTimelineDataList unchanged.
			feedTimeline = gson.fromJson(json, FeedTimeline.class);
			progressBarLoader.setVisibility(View.GONE);
			try {
				// Pre-renders each post's text into textParsed: entities replaced, then
				// URL-decoded as UTF-8 and parsed as HTML; if decoding throws, the undecoded text
				// is parsed instead. A failure on one item is printed and the loop goes on.
				for (FeedTimelineData data : feedTimeline.getData()) {
					try {
						if (!TextUtils.isEmpty(data.getText())) {
							String sourceText = UtilityMethods
									.replaceHTMLSpecialChar(data.getText());

							try {
								data.textParsed = SafeURLSpan
										.parseSafeHtml(URLDecoder.decode(
												sourceText, "UTF-8"));
							} catch (Exception e) {
								e.printStackTrace();
								data.textParsed = SafeURLSpan
										.parseSafeHtml(sourceText);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			List<FeedTimelineData> currentFeedList = feedTimeline.getData();

			// On a refresh the old items are dropped and a temporary adapter shows only this
			// reply; the non-paging branch below replaces it with one over the rebuilt list.
			if (isPullToRefresh) {
				feedTimelineDataList.clear();
				adapter = new FeedAdapter(getActivity(), currentFeedList, this);
				LV.setAdapter(adapter);

			}

			// Both branches append the same way; profile hosts also reveal the tab indicator.
			if (getActivity() instanceof ProfilePage
					|| getActivity() instanceof ProfilePageFanTemp
					|| getActivity() instanceof ProfilePagePlayerTemp
					|| getActivity() instanceof ProfilePageTeamTemp
					|| getActivity() instanceof ProfilePageBrandTemp
					|| getActivity() instanceof ProfilePageChannelTemp
					|| getActivity() instanceof ProfilePageNonProfitTemp) {
				stickyView.setVisibility(View.VISIBLE);
				feedTimelineDataList.addAll(currentFeedList);
				Log.d(TAG, "FeedTimeLineData(Add): "
						+ feedTimelineDataList.size());

			} else {
				feedTimelineDataList.addAll(currentFeedList);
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

			// Later pages: the adapter built in the first-page branch wraps feedTimelineDataList
			// itself, so a redraw shows the appended items.
			if (isPaging) {

				adapter.notifyDataSetChanged();

				// An empty page marks the end; for example, a third request returning 0 items sets
				// isLast, and later loadNextRecord calls stop fetching.
				if (currentFeedList.size() == 0) {
					isLast = true;
				}
				mProgressBar.setVisibility(View.GONE);

			} else {
				// First page: with no items, adapter stays as it was (null on a first load) and
				// the footer spinner is shown; otherwise the list is shared through
				// TempLocalStorage and wrapped in a new adapter.
				if (feedTimelineDataList.isEmpty()) {
					mProgressBar.setVisibility(View.VISIBLE);

				} else {
					TempLocalStorage.getInstance().setmFeedTimelineDataList(
							feedTimelineDataList);
					adapter = new FeedAdapter(getActivity(),
							feedTimelineDataList, this);

				}
				LV.setAdapter(adapter);
				if (currentFeedList.size() == 0) {
					isLast = true;
				}
				// From here on, requests page with afterId until reset clears this.
				isPaging = true;
				// Stops the swipe spinner only after a refresh, then clears the flag so later
				// pages append.
				if (isPullToRefresh) mSwipeRefreshLayout.setRefreshing(false);
				isPullToRefresh = false;
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Joins the text of every body element's children, trimmed; as a side effect getTextFromNode
	 * rewrites text nodes in doc.
	 */
	private String removeHttpTextFromDoc(Document doc) {
		StringBuilder docText = new StringBuilder();
		Elements elements = doc.getElementsByTag("body");
		for (Element element : elements) {
			List<Node> childNodes = element.childNodes();

			for (Node node : childNodes) {
				docText.append(getTextFromNode(node));
			}
		}
		return docText.toString().trim();
	}

	private String getTextFromNode(Node node) {
		StringBuilder text = new StringBuilder();

		if (node instanceof TextNode) {
			TextNode textNode = (TextNode) node;
			String replace = textNode.text().replace("https://", "")
					.replace("http://", "");
			node.replaceWith(new TextNode(replace, node.baseUri()));
			text.append(textNode.text());
		} else {
			List<Node> childNodes = node.childNodes();

			for (Node childNode : childNodes) {

				if (childNode instanceof TextNode) {
					TextNode textNode = (TextNode) childNode;
					String replace = textNode.text().replace("https://", "")
							.replace("http://", "");
					childNode.replaceWith(new TextNode(replace,
							childNode.baseUri()));
					text.append(textNode.text());
				} else {
					text.append(getTextFromNode(childNode));
				}
			}
		}
		return text.toString();
	}

	/**
	 * Entry point for both the first and later pages. Once isLast is set it marks a request as
	 * ongoing, so serverHit refuses too until reset clears both flags.
	 */
	public void loadNextRecord() {
		if (isLast) {
			isRequestOngoing = true;
			return;
		}

		// Later pages show the footer spinner; a first page keeps it hidden.
		if (isPaging) {
			serverHit(false);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			serverHit(true);
			mProgressBar.setVisibility(View.GONE);
		}

	}

	// Starts a feed request unless one is already running
	public void serverHit(boolean isFirstRequest) {
		if (isRequestOngoing) {
			return;
		}

		// Both branches set the flag and call the same private serverHit, so neither
		// isFirstRequest nor isPullToRefresh changes the request; endpoint and afterId are chosen
		// later in httpPost.
		if (isFirstRequest) {
			isRequestOngoing = true;
			if (isPullToRefresh) {
				serverHit();
			} else {
				serverHit();
			}

		} else {
			isRequestOngoing = true;
			serverHit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful write resets. reset(false, false) clears isLast and isRequestOngoing
		// but starts no request, because the refresh flag becomes false.
		if (requestCode == REQ_WRITE_POST) {
			if (resultCode == Activity.RESULT_OK) {
				reset(false, false);
			}

		}
	}

	/**
	 * With isFromResume true the flags are left alone, and a reload happens only if the stored
	 * refresh flag is still set. Otherwise the flags are reset first; reset(true, false) from the
	 * swipe handler then clears isPaging and calls loadNextRecord, whose first-page reply replaces
	 * the list.
	 */
	public void reset(boolean isPullToRefresh, boolean isFromResume) {
		try {
			if (!isFromResume) {
				this.isPullToRefresh = isPullToRefresh;
				isRequestOngoing= false;
				isLast = false;
				if(ifSwipe){
					ifSwipe =false;
				}
			}
			if (this.isPullToRefresh) {
				isPaging = false;
				loadNextRecord();
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * System.gc() only suggests a collection; the request runs through APIAccess with this
	 * fragment as the callback.
	 */
	private void serverHit() {
		System.gc();
		APIAccess.fetchDataInBackground(this, getActivity());
	}

	/**
	 * Shows a bottom DialogPlus whose row positions the click handler relies on: 0 is hide or
	 * delete, 1 is report or edit, 2 is cancel.
	 */
	public void showPopUp(final boolean isdelete,final boolean isShared) {
		
		AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_", "Selected_feed", 0);
		ArrayList<ListItem> list = new ArrayList<ListItem>();
		
		if (!isdelete)
			list.add(new ListItem(R.drawable.hide_icon, getString(R.string.hide),
					""));
		else
			list.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete),
					""));
		
		if (!isdelete)
			list.add(new ListItem(R.drawable.report_ico, getString(R.string.report),
					""));
		else
			list.add(new ListItem(R.drawable.edit_icon, getString(R.string.edit_text),
					""));
		
		list.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel),
				""));
		// This local adapter shadows the FeedAdapter field, hence FeedFragment.this.adapter in the
		// handler.
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), list);
		
		int padding = (int) getActivity().getResources().getDimension(R.dimen.margin_8);

		DialogPlus dialog = DialogPlus.newDialog(getActivity())
				.setContentHolder(new ListHolder()).setAdapter(adapter)
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(DialogPlus dialog, Object item,
							View view, int position) {
						switch (position) {
						case 0:
							
							// Position 0 calls deleteHidePost whether the row reads hide or
							// delete.
							FeedFragment.this.adapter.deleteHidePost();
							dialog.dismiss();
							break;
						case 1:
							if (!isdelete){
								FeedFragment.this.adapter.reportDialog();
							}else {
								// Shared posts only get a toast. Others open WriteNewPost with
								// edit_post set through startActivity, so onActivityResult's reset
								// does not follow an edit.
								if(!isShared){
									AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "clicked on write post action", "clicked on write post view...", 0);
									Intent intent = new Intent(getActivity(), WriteNewPost.class);
									intent.putExtra("edit_post", true);
									startActivity(intent);
								}
								else{
									UtilityMethods.showToast(context, context.getResources().getString(R.string.can_not_edit));
								}
							}
							dialog.dismiss();
							
							
							break;
						case 2:
							AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_", "Cancel", 0);
							dialog.dismiss();
							
							break;
						default:
							break;
						}

					}
				}).setGravity(Gravity.BOTTOM).setExpanded(false).setCancelable(true)
				.setPadding(padding, padding, padding, padding).create();
		dialog.show();
	}
	
	/**
	 * Slides the in-layout popup down and marks it GONE whether or not it is showing.
	 */
	public void hidePopUp() {
		animateHideButtomDownView(popUplayout);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Home closes the popup first when it is visible; only otherwise does it finish the
			// host activity.
			if (popUplayout.getVisibility() == View.VISIBLE) {
				animateHideButtomDownView(popUplayout);
			} else {
				getActivity().finish();
			}
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void animateVisibleButtomUpView(View chatTextLayout) {
		Animation slideDownAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.bottom_up);
		chatTextLayout.startAnimation(slideDownAnimation);
		chatTextLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Plays the bottom_down animation and sets the view GONE in the same call.
	 */
	protected void animateHideButtomDownView(View chatTextLayout) {
		Animation slidingUpAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.bottom_down);

		chatTextLayout.startAnimation(slidingUpAnimation);
		chatTextLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {

		// Reaching the top shows the write-post bar again, on profile hosts as well, where
		// onCreateView had hidden it.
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
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

		// Hides the bar at every finger lift or cancel, whatever the scroll position.
		v.findViewById(R.id.postLayout).setVisibility(View.GONE);
	}

	public void onStateIdle() {
	}

	public void onStateOnTouch() {
	}
}
