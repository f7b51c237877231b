/*
 * Shows a brand profile screen with a parallax header above five tabbed fragments and a follow
 * button. onCreate calls initValues to bind views and the pager, creates the About and Sponsored
 * fragments, then starts a profile request through APIAccess with this activity as its
 * HttpNetworkBase callback. httpPost builds the multipart body with postData and sends it, and
 * httpAfterPost parses the JSON reply into the static profile and fills the two kept fragments,
 * the follow icon, the title and the cover image. The follow button runs AsynkTaskAddFollow, which
 * builds its own body in the shared reqEntity field and updates the icon from the reply.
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
import com.zenmemex.fragments.DemoListViewFragment;
import com.zenmemex.fragments.SponsoredForBrandFragment;
import com.zenmemex.fragments.TimelineFragmentTemp;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.Profile;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class ProfileBrandActivity extends BaseActivityParallex implements HttpNetworkBase {
    private final static String TAG = ProfileBrandActivity.class.getSimpleName();
    /**
     * Static, so the last parsed profile is shared by every instance of this activity;
     * httpAfterPost replaces it on each successful parse.
     */
    public static Profile profile = null;
    private SponsoredForBrandFragment sponsoredForBrandFragment;
    private AboutBrandFragment aboutBrandFragment;
    private ImageView follow;
    /**
     * Shared request body: postData, value and addData each replace it just before the matching
     * openConnection call, so each builder must run right before its send.
     */
    private MultipartEntity reqEntity;
    private ImageView mTopImage;
    private SlidingTabLayout mNavigBar;
    /**
     * Static so the nested adapter and the follow task can read it; onCreate sets it before any
     * request is built.
     */
    private static String profileId;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brand_profile);

        // Set before initValues because the pager adapter passes it to the timeline fragment and
        // both requests send it.
        profileId = "488";

        initValues();

        // Created before the request starts and kept in fields, so httpAfterPost can call setView
        // on the same instances the pager shows.
        aboutBrandFragment = AboutBrandFragment.newInstance(1);
        sponsoredForBrandFragment = SponsoredForBrandFragment.newInstance(2);

        APIAccess.fetchData(ProfileBrandActivity.this, this, this);
    }

    @Override
    protected void initValues() {
        // mMinHeaderTranslation is how far the header may move up while a tab-height strip stays
        // visible; with header_height at 250 px and margin_40 at 40 px it is -210.
        final int tabHeight = getResources().getDimensionPixelSize(R.dimen.margin_40);
        mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        mMinHeaderTranslation = -mMinHeaderHeight + tabHeight;
        // Must match the five positions handled by ViewPagerAdapter.getItem and getPageTitle.
        mNumFragments = 5;

        follow = (ImageView) findViewById(R.id.follow);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTrackers.trackApplicationEvent(ProfileBrandActivity.this,
                        "Brand_Profile",
                        "clicked on follow/unfollow button",
                        " ", 1.00f);
                // The task is started with false here, so doInBackground takes the follower
                // branch.
                boolean isAddedForTimeLine = false;

                new AsynkTaskAddFollow(isAddedForTimeLine).execute();
            }
        });

        mTopImage = (ImageView) findViewById(R.id.coverImg);
        mPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 5 covers every other page, so all five fragments stay alive while switching
        // tabs.
        mPager.setOffscreenPageLimit(5);
        mNavigBar = (SlidingTabLayout) findViewById(R.id.navig_tab);

        mHeader = findViewById(R.id.header);
        setupAdapter();

        ColorDrawable colorDrawable
                = new ColorDrawable(getResources().getColor(R.color.strong_green));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putFloat("image_translation_y", mTopImage.getTranslationY());
        outState.putFloat("header_translation_y", mHeader.getTranslationY());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setupAdapter() {
        // The adapter is created once and reused if setupAdapter runs again, so the kept fragments
        // are not replaced.
        if (mAdapter == null) {
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mNumFragments);
        }
        mPager.setAdapter(mAdapter);
        mNavigBar.setOnPageChangeListener(getViewPagerChangeListener());
        mNavigBar.setViewPager(mPager);
    }

    @Override
    protected void scrollHeader(int scrollY) {
        // Clamps the header move at mMinHeaderTranslation; with that at -210, scrollY 100 gives
        // -100 and scrollY 300 gives -210.
        float newTranslationY = Math.max(-scrollY, mMinHeaderTranslation);

        mHeader.setTranslationY(newTranslationY);
        // The cover moves down by a third of the header's upward move for the parallax effect:
        // -100 gives 33.3 and -210 gives 70.
        mTopImage.setTranslationY(-(newTranslationY) / 3);
    }

    private class ViewPagerAdapter extends ParallaxFragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm, int numFragments) {
            super(fm, numFragments);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0, 3 and 4 get a new fragment on each call, while 1 and 2 return the
            // instances created in onCreate; any other position throws.
            switch (position) {
                case 0:
                    return TimelineFragmentTemp.newInstance(0, profileId);
                case 1:
                    return aboutBrandFragment;

                case 2:
                    return sponsoredForBrandFragment;
                case 3:
                    return DemoListViewFragment.newInstance(3);
                case 4:
                    return DemoListViewFragment.newInstance(4);
            }
            throw new IllegalArgumentException("Wrong page given " + position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "TimelineProfileData";
                case 1:
                    return "About";
                case 2:
                    return "Sponsored";
                case 3:
                    return "Albums";
                case 4:
                    return "Channel";

            }
            throw new IllegalArgumentException("wrong position for the fragment in vehicle page");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String httpPost() {

        // Builds reqEntity first, since openConnection sends whatever reqEntity holds at that
        // moment.
        postData();

        return APIAccess.openConnection("http://api.example/api/getuserprofile",
                reqEntity, ProfileBrandActivity.this);
    }

    public void postData() {
        // If creating a part throws, the error is only logged and reqEntity keeps its previous
        // value.
        try {

            StringBody userId = new StringBody(AppPreference.getInstance(this).getUserID());
            StringBody requestType = new StringBody("android");
            StringBody profileIdString = new StringBody(profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("profileId", profileIdString);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    @Override
    public String httpAfterPost(String resp) {
        // A null or empty response, or one Gson cannot parse, returns an empty string and leaves
        // the screen unchanged.
        if (TextUtils.isEmpty(resp)) {
            return "";
        } else {

            Gson gson = new Gson();
            try {
                profile = gson.fromJson(resp, Profile.class);

            } catch (Exception e) {
                return "";
            }
            // Each step below has its own try, so a missing field in one part of the reply does
            // not stop the later steps.
            try {

                // The brand list is parsed again from the raw response by ZenmemexParse and stored
                // in the profile data before the Sponsored fragment is given it.
                profile.getData().setFavouratePlayer(ZenmemexParse.parseForBrands(resp));
                sponsoredForBrandFragment.setView(profile.getData().getFavouratePlayer(), this.mActivity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (profile.getData() != null)
                    aboutBrandFragment.setView(profile.getData(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {


                // The follow state is read from the raw JSON data object rather than from Profile;
                // only true changes the icon, so false or a missing key keeps the current icon.
                JSONObject rootResponse = new JSONObject(resp);
                JSONObject dataFeeds = rootResponse.getJSONObject("data");
                if (dataFeeds.getBoolean("isFollowedBy")) {
                    follow.setImageResource(R.drawable.ic_unfollow);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (profile.getData().getFullName() != null) {
                    addBackButton(profile.getData().getFullName());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (profile.getData().getActual_cover_url() != null) {

                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    int width = metrics.widthPixels;
                    // The cover is loaded at screen width by the margin_145 height and
                    // center-cropped, with placeholder_list shown if loading fails.
                    int height = (int) getResources().getDimension(R.dimen.margin_145);

                    Glide.with(this).load(profile.getData().getActual_cover_url())
                            .error(R.drawable.placeholder_list)
                            .override(width, height).centerCrop().into(((ImageView) findViewById(R.id.coverImg)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Returns null after a successful parse but an empty string on the early exits above.
        return null;
    }


    /**
     * Sends the follow request on a background thread while a please-wait progress bar shows;
     * response is written in doInBackground and read in onPostExecute on the UI thread.
     */
    public class AsynkTaskAddFollow extends AsyncTask<Void, Void, Void> {
        private boolean isAdd = false;
        private String response = "";

        public AsynkTaskAddFollow(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar(getResources().getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // isAdd picks the friend endpoint with a friendId part; otherwise the follower
            // endpoint with a followingId part is used.
            if (isAdd) {
                addData();
                response = APIAccess.openConnection("http://api.example/api/addfriend",
                        reqEntity, ProfileBrandActivity.this);
            } else {
                value();
                response = APIAccess.openConnection("http://api.example/api/addfollower",
                        reqEntity, ProfileBrandActivity.this);
            }
            return null;
        }

        public void value() {
            try {
                StringBody userId = new StringBody(AppPreference.getInstance(ProfileBrandActivity.this).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody followingId = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("followingId", followingId);
                reqEntity.addPart("requestType", requestType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addData() {
            try {
                StringBody userId = new StringBody(AppPreference.getInstance(ProfileBrandActivity.this).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody friendId = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("friendId", friendId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressBar();

            // An empty response, a reply Gson cannot parse, or a code other than "200" leaves the
            // icon as it is.
            if (!TextUtils.isEmpty(response)) {

                GenericWrapper wrapper = null;
                try {
                    wrapper = new Gson().fromJson(response, GenericWrapper.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wrapper != null && "200".equalsIgnoreCase(wrapper.getResponseCode())) {
                    // A non-null data field is taken as now following and a null one as not
                    // following, so the same button switches between the two icons.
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
