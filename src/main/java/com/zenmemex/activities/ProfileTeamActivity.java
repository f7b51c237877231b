/*
 * Shows a team profile under a parallax header with five swipeable tabs and keeps a follow button
 * in step with the server. onCreate builds the views and pager, creates the sponsor and about
 * fragments, then hands the activity to APIAccess.fetchData as its HttpNetworkBase. httpPost
 * builds the multipart body and posts it. httpAfterPost parses the reply into the static profile
 * and pushes it into the two kept fragments, the follow icon, the title and the cover image. The
 * follow button runs AsynkTaskAddFollow, which shares the reqEntity and strrequestType fields with
 * postData.
 */
package com.zenmemex.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.desmond.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.customs.slidingtab.SlidingTabLayout;
import com.zenmemex.fragments.AboutBrandFragment;
import com.zenmemex.fragments.CommonFriendProfileFragment;
import com.zenmemex.fragments.DemoListViewFragment;
import com.zenmemex.fragments.SponsorForTeamFragment;
import com.zenmemex.fragments.TimelineFragmentTemp;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.Profile;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class ProfileTeamActivity extends BaseActivityParallex implements
		HttpNetworkBase {

	/**
	 * Tag for every Log.e call in this file, including those in the follow task.
	 */
	private final static String TAG = ProfileTeamActivity.class.getSimpleName();
	private SlidingTabLayout mNavigBar;
	private ImageView mTopImage;
	/**
	 * Static and set in onCreate; the timeline and mutual tabs read it, and so do all three
	 * request bodies.
	 */
	private static String profileId;
	/**
	 * Created once in onCreate and returned by getItem for tab 2, so httpAfterPost fills the same
	 * instance the adapter hands out.
	 */
	private AboutBrandFragment aboutBrandFragment;
	/**
	 * Created once in onCreate and returned by getItem for tab 0, so httpAfterPost can pass it the
	 * sponsor list.
	 */
	private SponsorForTeamFragment sponsorForTeamFragment;
	private String strrequestType;
	/**
	 * Rebuilt by postData, value or addData just before each request; whichever builder ran last
	 * decides what the next openConnection call sends.
	 */
	private MultipartEntity reqEntity;
	private ImageView follow;
	/**
	 * Public and static; httpAfterPost replaces it each time a response parses.
	 */
	public static Profile profile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_profile);
		profileId = "988";
		initValues();
		aboutBrandFragment = AboutBrandFragment.newInstance(2);
		sponsorForTeamFragment = SponsorForTeamFragment.newInstance(0);
		// Passes this activity both as the context and as the HttpNetworkBase whose httpPost and
		// httpAfterPost carry out the profile request.
		APIAccess.fetchData(this, this, ProfileTeamActivity.this);
	}

	@Override
	protected void initValues() {
		int topPaddingSize = getResources().getDimensionPixelSize(
				R.dimen.margin_40);
		mMinHeaderHeight = getResources().getDimensionPixelSize(
				R.dimen.header_height);
		mHeaderHeight = getResources().getDimensionPixelSize(
				R.dimen.header_height);
		// With header_height at 200px and margin_40 at 40px, the header may slide up to -160,
		// leaving a 40px strip visible.
		mMinHeaderTranslation = -mMinHeaderHeight + topPaddingSize;
		// Must match the five cases in getPageTitle and getItem; a larger count reaches their
		// IllegalArgumentException.
		mNumFragments = 5;
		follow = (ImageView) findViewById(R.id.follow);
		follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsTrackers.trackApplicationEvent(
						ProfileTeamActivity.this, "Team_profile",
						"clicked on follow/unfollow button", " ", 1.0F);
				// Passing false routes doInBackground to value() and the follower endpoint.
				new AsynkTaskAddFollow(false).execute();
			}
		});
		mTopImage = (ImageView) findViewById(R.id.coverImg);
		mPager = (ViewPager) findViewById(R.id.view_pager);
		// A limit of 5 with five pages keeps every tab's fragment alive while swiping.
		mPager.setOffscreenPageLimit(5);
		mNavigBar = (SlidingTabLayout) findViewById(R.id.navig_tab);
		mHeader = findViewById(R.id.header);

		setupAdapter();
		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.strong_green));
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the current parallax offsets of the cover image and the header under these keys.
		outState.putFloat("image_translation_y",
				mTopImage.getTranslationY());
		outState.putFloat("header_translation_y",
				mHeader.getTranslationY());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void setupAdapter() {
		// Reuses an existing adapter, so a second call keeps the same fragments instead of
		// creating a new set.
		if (mAdapter == null)
			mAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
					mNumFragments);
		mPager.setAdapter(mAdapter);

		mNavigBar.setOnPageChangeListener(getViewPagerChangeListener());
		mNavigBar.setViewPager(mPager);
	}

	@Override
	protected void scrollHeader(int scrollY) {

		// Clamps the header. Scrolling 300px with a minimum translation of -160 gives -160, while
		// scrolling 100px gives -100.
		float newTranslationY = Math.max(-scrollY, mMinHeaderTranslation);

		mHeader.setTranslationY(newTranslationY);
		// Moves the cover a third as far as the header and in the opposite direction, so a header
		// at -160 puts the image about 53.3px down.
		mTopImage.setTranslationY(-newTranslationY / 3);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private class ViewPagerAdapter extends ParallaxFragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm, int numFragments) {
			super(fm, numFragments);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles must stay in the same order as the cases in getItem.
			switch (position) {
			case 0:
				return "Sponsors";
			case 1:
				return "TimelineProfileData";
			case 2:
				return "About";
			case 3:
				return "Mutual";
			case 4:
				return "Channel";
			default:
				throw new IllegalArgumentException(
						"wrong position for the fragment in vehicle page");
			}
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			switch (position) {
			case 0:
				// Returns the instance made in onCreate rather than a new one, so the sponsor list
				// set in httpAfterPost reaches this tab.
				fragment = sponsorForTeamFragment;
				break;
			case 1:
				// The timeline and mutual tabs get whatever profileId holds when the pager asks
				// for them.
				fragment = TimelineFragmentTemp.newInstance(1, profileId);
				break;
			case 2:
				fragment = aboutBrandFragment;
				break;
			case 3:
				fragment = CommonFriendProfileFragment.newInstance(3, profileId);
				break;
			case 4:
				fragment = DemoListViewFragment.newInstance(4);
				break;
			default:
				throw new IllegalArgumentException("Wrong page given "
						+ position);

			}

			return fragment;
		}

	}

	/**
	 * 
	 * This method is used to get post params which is post to the server for
	 * the data.
	 * 
	 */
	public void postData() {
		strrequestType = "android";
		String userIdString = "";

		try {
			userIdString = AppPreference.getInstance(this).getUserID();
			StringBody userId = new StringBody(userIdString);
			StringBody requestType = new StringBody(strrequestType);
			StringBody pofileIdBody = new StringBody(profileId);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("requestType", requestType);
			reqEntity.addPart("profileId", pofileIdBody);

		} catch (Exception e) {
			// If building a StringBody throws, the error is only logged and reqEntity keeps
			// whatever it held before, possibly null.
			Log.e(TAG, "err" + e);
		}

	}

	@Override
	public String httpPost() {

		// The body is built first because openConnection reads the shared reqEntity field.
		postData();
		String url = "https://teamapp.example/api/getuserprofile";
		return APIAccess.openConnection(url, reqEntity, ProfileTeamActivity.this);
	}

	@Override
	public String httpAfterPost(String response) {

		// An empty or null reply returns "" before any parsing, so no view changes.
		if (TextUtils.isEmpty(response)) {
			return "";
		}

		Gson gson = new Gson();
		try {
			// A parse failure also returns "" and skips every update below.
			profile = gson.fromJson(response, Profile.class);
		} catch (Exception ex) {
			return "";
		}

		try {
			// Each update sits in its own try, so a failure here, such as getData() returning
			// null, skips only this step.
			if (profile.getData().getPlayerSponsors() != null) {
				sponsorForTeamFragment.setView(profile.getData()
						.getPlayerSponsors(), mActivity, true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			if (profile.getData() != null) {
				aboutBrandFragment.setView(profile.getData(), false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// Any JSON failure here, such as a missing "data" or "isFollowedBy", is logged.
			// The title and cover below are still set.
			JSONObject jobj = new JSONObject(response);
			JSONObject jsonObject = jobj.getJSONObject("data");
				// This only switches to the followed icon; a false value leaves the icon as it
				// was.
				if (jsonObject.getBoolean("isFollowedBy")) {
					follow.setImageResource(R.drawable.followed);
				}
		} catch (Exception ex) {
			Log.e(TAG, "err" + ex);
		}

		/**
		 * To set team name as title from server
		 */
		try {
			if (profile.getData().getFullName() != null)
				addBackButton(profile.getData().getFullName());

		} catch (Exception ex) {
			Log.e(TAG, "err" + ex);
		}

		/**
		 * To set actual cover as cover from Server
		 */
		try {
			if (profile.getData().getActual_cover_url() != null) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				ProfileTeamActivity.this.getWindowManager()
						.getDefaultDisplay().getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				// The image is sized to the full screen width by margin_145 and centre-cropped, so
				// a 1080px screen with margin_145 at 290px requests 1080x290.
				int height = (int) getResources().getDimension(
						R.dimen.margin_145);
				// Loads into coverImg, the view also held in mTopImage, and shows placeholder_list
				// if loading fails.
				Glide.with(ProfileTeamActivity.this)
						.load(profile.getData().getActual_cover_url())
						.error(R.drawable.placeholder_list).override(width, height).centerCrop()
						.into((ImageView) findViewById(R.id.coverImg));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Reached once the response parses as a profile; earlier exits return an empty
		// string.
		return null;
	}

	public class AsynkTaskAddFollow extends AsyncTask<Void, Void, Void> {

		/**
		 * True selects the friend request and false selects the follower request.
		 */
		private boolean isAdd = false;

		/**
		 * Written in doInBackground and read in onPostExecute; it stays "" until openConnection
		 * returns.
		 */
		private String response = "";

		public AsynkTaskAddFollow(boolean isAdd) {
			this.isAdd = isAdd;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, and onPostExecute removes the bar.
			showProgressBar(getResources().getString(R.string.please_wait));
		}

		@Override
		protected Void doInBackground(Void... v) {
			if (isAdd) {
				addData();
				String url = "https://teamapp.example/api/addfriend";
				// Both branches post the shared reqEntity that the builder called just before has
				// replaced.
				response = APIAccess.openConnection(url, reqEntity, ProfileTeamActivity.this);
			} else {
				value();
				String url = "https://teamapp.example/api/addfollower";
				response = APIAccess.openConnection(url, reqEntity, ProfileTeamActivity.this);
			}

			return null;
		}

		/**
		 * Builds the follow body: the same fields as postData, but the profile ID goes under
		 * followingId.
		 */
		public void value() {
			strrequestType = "android";
			String userIdString = "";

			try {
				userIdString = AppPreference
						.getInstance(ProfileTeamActivity.this).getUserID();
				StringBody userId = new StringBody(userIdString);
				StringBody requestType = new StringBody(strrequestType);
				StringBody pofileIdBody = new StringBody(profileId);
				reqEntity = new MultipartEntity();
				reqEntity.addPart("userId", userId);
				reqEntity.addPart("followingId", pofileIdBody);
				reqEntity.addPart("requestType", requestType);

			} catch (Exception e) {
				Log.e(TAG, "err" + e);
			}

		}

		/**
		 * Builds the friend body, which puts the profile ID under friendId.
		 */
		private void addData() {
			strrequestType = "android";
			String userIdString = "";

			try {
				userIdString = AppPreference
						.getInstance(ProfileTeamActivity.this).getUserID();
				StringBody userId = new StringBody(userIdString);
				StringBody requestType = new StringBody(strrequestType);
				StringBody pofileIdBody = new StringBody(profileId);
				reqEntity = new MultipartEntity();
				reqEntity.addPart("userId", userId);
				reqEntity.addPart("requestType", requestType);
				reqEntity.addPart("friendId", pofileIdBody);

			} catch (Exception e) {
				Log.e(TAG, "err" + e);
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissProgressBar();
			// An empty or null response leaves the icon unchanged; only the progress bar is
			// removed.
			if (!TextUtils.isEmpty(response)) {
				Gson gson = new Gson();
				GenericWrapper wrapper = null;
				try {
					wrapper = gson.fromJson(response,
							GenericWrapper.class);
				} catch (Exception ex) {
					Log.e(TAG, "err" + ex);
				}
				// The icon changes only when responseCode is "200", compared ignoring case; any
				// other code or a failed parse leaves it as it is.
				if (wrapper != null && "200".equalsIgnoreCase(wrapper.getResponseCode())) {
					// A non-null data payload shows the followed icon and a null one shows the
					// follow icon, so the server's reply decides which appears.
					if (wrapper.getData() != null) {
						follow.setImageResource(R.drawable.followed);
					} else {
						follow.setImageResource(R.drawable.follow);
					}
				}
			}
		}

	}
}
