package com.zenmemex.appcontroller;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenmemex.activities.CallActivity;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.datamodels.frienddata.FavFriendWrapper;
import com.zenmemex.datamodels.plansdata.MembershipPlans;
import com.zenmemex.utils.CallFragmentFromDrawer;
import com.zenmemex.wrapper.Profile;

import org.piwik.sdk.Tracker;

/**
 * The application the manifest names. The app lock is set up by AppPreference.onCreate; this class
 * adds the state screens hand to each other and the shared image loader and tracker.
 */
public class ZenmemexApplication extends AppPreference {

    private static ZenmemexApplication mInstance;

    /** Routes a drawer selection to its screen; set by the screen that holds the drawer. */
    public static CallActivity callActivity;
    /** The screen or fragment that takes a drawer position, null when none does. */
    public static CallFragmentFromDrawer callFragmentFromDrawer;
    /** Set when the feed must be loaded again on its next showing. */
    public static boolean isFeedRefresh;
    /** Set when the profile must be loaded again on its next showing. */
    public static boolean isProfileRefresh;
    /** Id of the user or group the chat screen opens with. */
    public static String ChatUserType;
    /** Page the next search or call history screen opens on. */
    public static int position;
    public static FavFriendWrapper mFavFriendWrapper;
    /** The post the comment, share and media screens show. */
    public static FeedTimelineData mFeedData;
    /** The signed-in user's profile, as last loaded. */
    public static Profile mProfileData;
    public static SponsorsFavoriteData mSelectedChatSponsor;
    private static MembershipPlans mSelectedMembershipPlans;

    private ImageLoader mImageLoader;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized ZenmemexApplication getInstance() {
        return mInstance;
    }

    /**
     * One loader on its own request queue, with its bitmaps kept in memory.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(Volley.newRequestQueue(getApplicationContext()), new BitmapCache());
        }
        return mImageLoader;
    }

    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }

    public static void setSelectedMembershipPlans(MembershipPlans plans) {
        mSelectedMembershipPlans = plans;
    }

    public static MembershipPlans getSelectedMembershipPlans() {
        return mSelectedMembershipPlans;
    }

    /**
     * Keeps the loaded bitmaps up to an eighth of the heap.
     */
    private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapCache() {
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
