/*
 * Shows a paged list of posts: the general feed, or a single profile's timeline when hosted by one
 * of the ProfilePage activities. loadNextRecord and serverHit hand this fragment to
 * APIAccess.fetchDataInBackground. As an HttpNetworkBase it supplies httpPost, which builds the
 * multipart body and picks the endpoint, and httpAfterPost, which parses the JSON with Gson and
 * appends the items to feedTimelineDataList behind a FeedAdapter. The flags isPaging, isLast,
 * isRequestOngoing and isPullToRefresh are shared by these methods and decide whether a request is
 * sent and whether results replace or extend the list. Pull-to-refresh and the write-post result
 * go through reset, and a bottom dialog offers hide/delete/report/edit on a post.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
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

public class TimelineFragment  extends
		BaseFragment implements HttpNetworkBase{

	public ListView LV;
	private static final String TAG = "TimelineFragment";
	/**
	 * False until the first page has been handled. While true, requests carry afterId taken from
	 * the last loaded item, and results are appended with notifyDataSetChanged.
	 */
	private boolean isPaging = false;
	/**
	 * Set when a page returns no items; loadNextRecord then stops sending requests until reset
	 * clears it.
	 */
	private boolean isLast = false;
	/**
	 * Set by reset. It makes httpAfterPost clear the list, install a fresh adapter and stop the
	 * swipe spinner.
	 */
	private boolean isPullToRefresh;
	private List<FeedTimelineData> feedTimelineDataList = new ArrayList<>();
	private FeedAdapter adapter;

	private String strUserID;
	private AppPreference mAppPreference;
	private MultipartEntity reqEntity;
	private Activity activity, context;
	private ProgressBar mProgressBar;
	private FeedTimeline feedTimeline;
	private FrameLayout popUplayout;
	private Button deleteComment, reportFeed, cancel;
	private int REQ_WRITE_POST = 101;
	private ImageView profilePic;

	/**
	 * Blocks overlapping requests in serverHit. It is cleared at the start of httpAfterPost and by
	 * reset.
	 */
	private boolean isRequestOngoing;
	private Handler mHandler = new Handler();
	private SwipeRefreshLayout mSwipeRefreshLayout;

	private boolean ifSwipe;

	private View rootView;
	private TextView empty;
	private String profileId;
	public static float stickyViewValue, heroImageViewValue;

	View listHeader;

	private static boolean isScrollDown;

	@Override
	public boolean canScrollVertically(int direction) {
		// rootView and LV are both assigned during onCreateView, so a null rootView means the list
		// is not built yet.
		return rootView != null && LV.canScrollVertically(direction);
	}

	/**
	 * The id becomes timelineId in postTimeLine, and replaces userId in postFeed when hosted by a
	 * profile activity.
	 */
	public void loadRecordsForProfile(String id) {
		profileId = id;
		loadNextRecord();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.post_layout, null);
		activity = getActivity();
		progressBarLoader = (ProgressBar) rootView.findViewById(R.id.progressBarLoader);
		empty = (TextView) rootView.findViewById(R.id.empty);
		try {
			// init must run before the next line, because it assigns mAppPreference.
			init(rootView);
        ZenmemexApplication.callFragmentFromDrawer = null;
			strUserID = mAppPreference.getUserID();
			rootView.findViewById(R.id.postLayout).setVisibility(View.GONE);
			// These views live in the host activity's layout, not in rootView. stickyView is made
			// visible in httpAfterPost for profile hosts.
			stickyView = (TabPageIndicator) getActivity().findViewById(R.id.indicator1);
			heroImageView = getActivity().findViewById(R.id.profileHeaderLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	private void init(View root) {
		try {
			deleteComment = (Button) root.findViewById(R.id.delete);
			cancel = (Button) root.findViewById(R.id.cancel);
			deleteComment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					adapter.deleteHidePost();
					hidePopUp();
				}
			});


			// Tapping the dimmed background closes the popup, just as cancel does.
			root.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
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

			reportFeed = (Button) root.findViewById(R.id.report);
			reportFeed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hidePopUp();
					adapter.reportDialog();

				}
			});
			popUplayout = (FrameLayout) root.findViewById(R.id.popUpLayout);
			mSwipeRefreshLayout = (SwipeRefreshLayout) root
					.findViewById(R.id.activity_main_swipe_refresh_layout);
			mSwipeRefreshLayout.setColorSchemeResources(R.color.orange,
					R.color.green, R.color.blue);
			mSwipeRefreshLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// reset(true, false) clears isLast and isRequestOngoing, sets isPaging
							// false and reloads the first page, which replaces the list.
							System.gc();
							ifSwipe = true;
							reset(true, false);
						}
					});
			LV = (ListView) root.findViewById(R.id.listfeeds);
			mProgressBar = (ProgressBar) root
					.findViewById(R.id.progressBarFeedFooter);


			profilePic = (ImageView) root.findViewById(R.id.profile_pic);


			root.findViewById(R.id.feedView).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AnalyticsTrackers.trackApplicationEvent(activity,"Feeds_Screen", "clicked on write post action","clicked on write post view...",0);

					Intent intent = new Intent(getActivity(),
							WriteNewPost.class);
					startActivityForResult(intent, REQ_WRITE_POST);
				}
			});
			// context must be set here because AppPreference and Glide below both use it.
			context = getActivity();
			mAppPreference = AppPreference.getInstance(context);
			try {
				// The avatar is loaded only when a saved image address exists; otherwise the
				// layout's default image stays.
				if (!TextUtils.isEmpty(AppPreference.getInstance(context).getString(
						AppPreference.SharedPreferenceKey.AVATARIMG.toString(),
						""))) {
					DisplayMetrics displaymetrics = new DisplayMetrics();
					context.getWindowManager().getDefaultDisplay()
							.getMetrics(displaymetrics);

					Glide.with(context)
							.load(AppPreference.getInstance(context).getString(
									AppPreference.SharedPreferenceKey.AVATARIMG.toString(),
									""))
							.apply(new RequestOptions()
									.transform(new CenterCrop(), new RoundedCorners(300)))
							.error(R.drawable.profile_iconn)
							.placeholder(R.drawable.profile_iconn)
							.override(200, 200)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.into(profilePic);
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
		// Redraws rows on return, so changes made while another screen was on top are shown.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	public TimelineFragment() {
	}
	/**
	 * Builds reqEntity for the feed endpoint. Errors are only logged, so httpPost still sends
	 * whatever entity was built.
	 */
	public void postFeed() {
		try {
			if (getActivity() instanceof ProfilePage
					|| getActivity() instanceof ProfilePageProject
					|| getActivity() instanceof ProfilePageFanTemp
					|| getActivity() instanceof ProfilePagePlayerTemp
					|| getActivity() instanceof ProfilePageTeamTemp
					|| getActivity() instanceof ProfilePageBrandTemp
					|| getActivity() instanceof ProfilePageChannelTemp
					|| getActivity() instanceof ProfilePageNonProfitTemp
				) {
				strUserID = profileId;
			}

			StringBody userId = new StringBody(strUserID);
			StringBody requestType = new StringBody("android");
			reqEntity = new MultipartEntity();
			context = getActivity();
			mAppPreference = AppPreference.getInstance(context);
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("requestType", requestType);
			// Sends toff=1 only when the translation-off preference is true.
			if(AppPreference.getInstance(context).getBoolean(AppPreference.SharedPreferenceKey.TRANLASTION_OFF.toString(),false)){
				reqEntity.addPart("toff", new StringBody("1"));
			}


			if (isPaging) {
				// With 20 items loaded this is the id at index 19. An empty list throws here, and
				// the catch below leaves afterId out.
				String afterId = feedTimelineDataList.get(feedTimelineDataList.size()-1).getId();
				reqEntity.addPart("afterId", new StringBody(afterId));
			}
		} catch (Exception e) {
			Log.d(TAG, "err" + e);
		}
	}

	/**
	 * Like postFeed, but userId stays the logged-in user and the profile is sent as timelineId.
	 */
	public void postTimeLine() {
		try {
			StringBody userId = new StringBody(strUserID);
			StringBody requestType = new StringBody("android");
			reqEntity = new MultipartEntity();
			context = getActivity();
			mAppPreference = AppPreference.getInstance(context);
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("timelineId", new StringBody(profileId));
			reqEntity.addPart("requestType", requestType);
			if(AppPreference.getInstance(context).getBoolean(AppPreference.SharedPreferenceKey.TRANLASTION_OFF.toString(),false)){
				reqEntity.addPart("toff", new StringBody("1"));
			}

			if (isPaging) {
				System.gc();
				String afterId = feedTimelineDataList.get(feedTimelineDataList.size()-1).getId();
				reqEntity.addPart("afterId", new StringBody(afterId));
			}
		} catch (Exception e) {
			Log.d(TAG, "err" + e);
		}
	}
	@Override
	public String httpPost() {
		String result = "";
		if(getActivity() instanceof ProfilePage
				|| getActivity() instanceof ProfilePageProject
				|| getActivity() instanceof ProfilePageFunding
				|| getActivity() instanceof ProfilePageFanTemp
				|| getActivity() instanceof ProfilePagePlayerTemp
				|| getActivity() instanceof ProfilePageTeamTemp
				|| getActivity() instanceof ProfilePageBrandTemp
				|| getActivity() instanceof ProfilePageChannelTemp
				|| getActivity() instanceof ProfilePageNonProfitTemp
		) {
			postTimeLine();
			result = APIAccess.openConnection("https://sportsnet.example/api/timeline", reqEntity, context);
			Log.d(TAG, "!! TIMELINE !!");

		} else {
			postFeed();
			result = APIAccess.openConnection("https://sportsnet.example/api/feed", reqEntity, context);

			Log.d(TAG, "!! FEED !!");
		}
		return result;
	}

	@Override
	public String httpAfterPost(String result) {
		// Nothing is assigned here, so this method returns null.
		String Response = null;
		Gson gson;
		try {
			// Cleared first so that a later loadNextRecord can send a request even if parsing
			// below fails.
			isRequestOngoing = false;
			gson = new Gson();
			Log.d(TAG, "Response::  " + result);
			feedTimeline = gson.fromJson(result, FeedTimeline.class);
			progressBarLoader.setVisibility(View.GONE);
			try {
				// Pre-parses each post's text once. It first replaces special HTML characters,
				// then URL-decodes as UTF-8, and falls back to the undecoded text if decoding
				// throws.
				for (FeedTimelineData data:feedTimeline.getData()){
					try {
						if (!TextUtils.isEmpty(data.getText())){
							String finalText = UtilityMethods.replaceHTMLSpecialChar(data.getText());
							try {
								data.textParsed = SafeURLSpan.parseSafeHtml(URLDecoder.decode(finalText, "UTF-8"));
							}catch (Exception e){
								e.printStackTrace();
								data.textParsed = SafeURLSpan.parseSafeHtml(finalText);
							}
						}
					} catch (Exception e){
						e.printStackTrace();
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			List<FeedTimelineData> comming = feedTimeline.getData();
			// On refresh, the old items are dropped and a new adapter is bound before the new page
			// is appended.
			if (isPullToRefresh) {
				feedTimelineDataList.clear();
				adapter = new FeedAdapter(getActivity(), feedTimelineDataList,
						this);
				LV.setAdapter(adapter);
			}
			if(getActivity() instanceof ProfilePage
					|| getActivity() instanceof ProfilePageProject
					|| getActivity() instanceof ProfilePageFanTemp
					|| getActivity() instanceof ProfilePagePlayerTemp
					|| getActivity() instanceof ProfilePageTeamTemp
					|| getActivity() instanceof ProfilePageBrandTemp
					|| getActivity() instanceof ProfilePageChannelTemp
					|| getActivity() instanceof ProfilePageNonProfitTemp
					) {
				// The tab indicator in the host layout is revealed only for profile hosts; both
				// branches append the page.
				stickyView.setVisibility(View.VISIBLE);
				feedTimelineDataList.addAll(comming);
			} else {
				feedTimelineDataList.addAll(comming);
			}
			try {
				if (feedTimelineDataList.isEmpty()){
					empty.setVisibility(View.VISIBLE);
				} else {
					empty.setVisibility(View.GONE);
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			// Later pages are appended to the adapter already in place. An empty page marks the
			// end, and the footer spinner is hidden.
			if (isPaging) {
				adapter.notifyDataSetChanged();
				if (comming.size() == 0) {
					isLast = true;
				}
				mProgressBar.setVisibility(View.GONE);
			} else {
				// On the first page, an empty result keeps whatever adapter exists (possibly
				// null). A non-empty result stores the list in TempLocalStorage and gets a new
				// adapter.
				if (feedTimelineDataList.isEmpty()){
					mProgressBar.setVisibility(View.GONE);
				} else {
					TempLocalStorage.getInstance().setmFeedTimelineDataList(feedTimelineDataList);
					adapter = new FeedAdapter(getActivity(), feedTimelineDataList,
							this);
				}
				LV.setAdapter(adapter);
				if (comming.size() == 0) {
					isLast = true;
				}

				// From now on, loadNextRecord requests further pages with afterId.
				isPaging = true;
				if (isPullToRefresh) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
				isPullToRefresh = false;
			}
		} catch (Exception e) {
			// On any failure, all loading indicators are cleared so the screen does not stay in a
			// loading state.
			e.printStackTrace();
			progressBarLoader.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mSwipeRefreshLayout.setRefreshing(false);
			isPullToRefresh = false;
		}
		return Response;
	}

	/**
	 * Walks each body element's child nodes and joins their text, trimmed at both ends.
	 */
	private String removeHttpTextFromDoc(Document doc) {
		StringBuilder res = new StringBuilder();
		Elements getTags = doc.getElementsByTag("body");
		for (Element ele : getTags) {
			List<Node> nodes = ele.childNodes();
			for (Node n : nodes) {     //n may be of type TextNode, or Element - handle both
				res.append(getTextFromNode(n));
			}
		}
		return res.toString().trim();
	}

	private String getTextFromNode(Node n) {
		StringBuilder sb = new StringBuilder();
		if (n instanceof TextNode) {
			TextNode tn = (TextNode) n;
			final String txtn = tn.text().replace("https://", "").replace("http://", "");
			TextNode clone = new TextNode(txtn, n.baseUri());

			n.replaceWith(clone);    // replace n with clone
			sb.append(tn.text());
		} else {
			List<Node> cn = n.childNodes();
			for (Node cnode : cn) {
				//is it a text node?
				if (cnode instanceof TextNode) {
					TextNode tn = (TextNode) cnode;
					final String txtn = tn.text().replace("https://", "").replace("http://", "");
					TextNode clone = new TextNode(txtn, cnode.baseUri());
					cnode.replaceWith(clone);    // replace cnode with clone
					sb.append(tn.text());
				} else {

					//a non-text child node
					sb.append(getTextFromNode(cnode));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * At the end of the list, isRequestOngoing is set so serverHit ignores calls until reset
	 * clears it. The footer spinner is shown only for pages after the first.
	 */
	public void loadNextRecord() {
		if (isLast) {
			isRequestOngoing = true;
		} else {
			if (isPaging) {
				serverHit(false);
				mProgressBar.setVisibility(View.VISIBLE);
			} else {
				serverHit(true);
				mProgressBar.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Returns at once while a request is in flight; otherwise it marks one as ongoing and starts
	 * the background fetch.
	 */
	public void serverHit(boolean firstPage) {
		if (isRequestOngoing)
			return;
		if (firstPage) {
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
		if (requestCode == REQ_WRITE_POST
				&& resultCode == Activity.RESULT_OK) {
			// With isPull false, this only clears isLast and isRequestOngoing; reset loads nothing
			// unless a refresh is already pending.
			reset(false, false);
		}
	}

	/**
	 * With skip true, the flags are left as they are and a reload happens only if isPullToRefresh
	 * is already set.
	 */
	public void reset(boolean isPull, boolean skip) {
		try {
			if (!skip) {
				isPullToRefresh = isPull;
				isRequestOngoing = false;
				isLast = false;
				if (ifSwipe) {
					ifSwipe = false;
				}
			}
			if (isPullToRefresh) {
				isPaging = false;
				loadNextRecord();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private TabPageIndicator stickyView;
	private View heroImageView, coverView;
	private View stickyViewSpacer;


	private void serverHit() {
		APIAccess.fetchDataInBackground(this, getActivity());
	}


	/**
	 * delEdit chooses between delete/edit rows (own post) and hide/report rows. shared blocks
	 * editing with a toast.
	 */
	public void showPopUp(boolean delEdit, boolean shared) {
		AnalyticsTrackers.trackApplicationEvent(activity,"Feeds_Screen", "Hide_Delete_Report_Feed_","Selected_feed",0);


		ArrayList<ListItem> list = new ArrayList<ListItem>();

		if (!delEdit) {
			list.add(new ListItem(R.drawable.hide_icon, getString(R.string.hide), ""));
		} else {
			list.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
		}
		if (!delEdit) {
			list.add(new ListItem(R.drawable.report_ico, getString(R.string.report), ""));
		} else {
			list.add(new ListItem(R.drawable.edit_icon, getString(R.string.edit_text), ""));
		}

		list.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));
		// These indices must match the order in which rows were added above: first, second, then
		// cancel.
		final int deleteOrHide = 0;
		final int reportOrEdit = 1;
		final int cancel = 2;
		final boolean delrep = delEdit;
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), list);
		int expectedMargin = (int) getActivity().getResources().getDimension(R.dimen.margin_8);
		DialogPlus dialog = DialogPlus.newDialog(getActivity())
				.setContentHolder(new ListHolder())
				.setAdapter(adapter)
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(DialogPlus dialog, Object item,
											View view, int position) {
						switch (position) {
							case deleteOrHide:
								// The local SimpleAdapter named adapter shadows the field, so the
								// FeedAdapter is reached through TimelineFragment.this.
								TimelineFragment.this.adapter.deleteHidePost();
								dialog.dismiss();
								break;
							case reportOrEdit:
								if (!delrep) {
									TimelineFragment.this.adapter.reportDialog();
								} else {
									if (!shared) {
										AnalyticsTrackers.trackApplicationEvent(activity,"Feeds_Screen", "clicked on write post action","clicked on write post view...",0);


										Intent intent = new Intent(getActivity(),
												WriteNewPost.class);
										intent.putExtra("edit_post", true);
										// Started without a request code, so returning from the
										// editor does not trigger reset through onActivityResult.
										startActivity(intent);
									} else {
										UtilityMethods.showToast(context, context.getResources().getString(R.string.can_not_edit));
									}
								}
								dialog.dismiss();

								break;
							case cancel:
								AnalyticsTrackers.trackApplicationEvent(activity,"Feeds_Screen", "Hide_Delete_Report_Feed_","Cancel",0);

								dialog.dismiss();
								break;

						}
					}
				})
				.setGravity(Gravity.BOTTOM)
				.setExpanded(false)
				.setCancelable(true)
				.setPadding(expectedMargin, expectedMargin, expectedMargin, expectedMargin)
				.create();
		dialog.show();
	}

	private ProgressBar progressBarLoader;


	public void hidePopUp() {
		animateHideButtomDownView(popUplayout);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home first closes an open popup and finishes the host activity only when none is
				// showing.
				if (popUplayout.getVisibility() == View.VISIBLE) {
					animateHideButtomDownView(popUplayout);
				} else {
					getActivity().finish();
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	protected void animateVisibleButtomUpView(View v) {
		// The animation is started before the visibility change, so the view slides in rather than
		// popping in.
		v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.bottom_up));
		v.setVisibility(View.VISIBLE);
	}

	protected void animateHideButtomDownView(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.bottom_down));
		v.setVisibility(View.GONE);
	}
}
