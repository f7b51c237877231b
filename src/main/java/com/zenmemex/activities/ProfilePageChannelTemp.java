/*
 * Shows a profile screen whose header, tab set and pages depend on which kind of profile is opened
 * and on the logged-in user's stored type. onCreate binds the header views and calls checkIntent,
 * which turns intent extras into flags, tab titles and fragment instances. It then calls
 * setFragNListeners and builds MyPageAdapter, whose page order must line up with the tabs array.
 * Requests go through APIAccess.fetchData and come back to httpPost, which picks an endpoint from
 * the isImageUpload, isUnfriend and isUserBlock flags or else fetches the profile, and to
 * httpAfterPost, which parses the Profile and pushes it into the header and pages. A camera or
 * gallery pick runs through CropingIMG and onActivityResult into a Base64 upload, while
 * AsynkTaskAddFollow sends friend and follow requests and updates the buttons. The static profile,
 * headerLayout and flag fields are shared by every instance and readable from other classes, so
 * onResume and onDestroy restore or clear them.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zenmemex.adapters.CroppingOptionAdapter;
import com.zenmemex.adapters.SimpleAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.AppPreference.SharedPreferenceKey;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.CropingOption;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.fragments.AboutFragment;
import com.zenmemex.fragments.ActivitiesProfileFragment;
import com.zenmemex.fragments.AlbumFragment;
import com.zenmemex.fragments.BaseFragment;
import com.zenmemex.fragments.ChannelBrandProfileFragment;
import com.zenmemex.fragments.CommonFriendFragment;
import com.zenmemex.fragments.FavPlayerFragment;
import com.zenmemex.fragments.FriendFragment;
import com.zenmemex.fragments.NewsFragment;
import com.zenmemex.fragments.PeopleFragment;
import com.zenmemex.fragments.SponsorForChannelFragment;
import com.zenmemex.fragments.SponsorFragment;
import com.zenmemex.fragments.SponsorRequestFragment;
import com.zenmemex.fragments.TeamFragmentForProfile;
import com.zenmemex.fragments.TimelineFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.FragmentPagerAdapterExt;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.TempStorage;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.Profile;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

/**
 * Implements HttpNetworkBase so that APIAccess.fetchData can call back into httpPost and
 * httpAfterPost. It implements ActionBar.TabListener so that selecting an action-bar tab moves the
 * pager to the same position.
 */
public class ProfilePageChannelTemp extends BaseActivityLight implements HttpNetworkBase, ActionBar.TabListener {

    private static final String TAG = "ProfilePageChannelTemp";
    /**
     * Static, so it outlives this instance. onDestroy nulls it only while it still points at this
     * activity's own header view, which leaves a header stored by a newer instance in place.
     */
    public static RelativeLayout headerLayout;
    /**
     * The profile last parsed in httpAfterPost or passed to setProfileValue. Because it is static,
     * any instance of this screen can overwrite it. ownProfile keeps a per-instance copy, and
     * onResume puts that copy back.
     */
    public static Profile profile;
    /**
     * Per-instance copy of the last profile this activity loaded or was given. onResume restores
     * the shared static profile from it when this screen comes back to the front.
     */
    private Profile ownProfile;
    /**
     * Static flag set from the isFromPlayer extra. checkIntent resets it whenever it handles
     * another profile-kind extra, so when several kind extras are present, the last one handled
     * wins.
     */
    public static boolean isPLayerProfile = false;
    /**
     * Static flag that is true only while the isMyProfile extra is the one that decided the
     * layout; any later kind extra clears it. setProfileData reads it to decide whether the About
     * page gets the profile data pushed in.
     */
    public static boolean isFromMyProfile = true;
    public ImageView add, follow, chat, call, profileImg, flagImage, moodImage, blockUser;
    public ImageView btnFollowers;
    public ImageView btnFollowings;
    public TextView following;
    public TextView follower;
    public TextView activities;
    public TabPageIndicator indicater;
    /**
     * Chooses the target of the delete actions: true sends delete to AlbumFragment.deleteAlbum,
     * false sends it to favFragment.delete. The two showPopUp overloads set it, and the delete
     * button and the popup item handlers read it.
     */
    boolean isFromAlbum;
    public String profileId, timeLineId;
    public FeedImageView coverImg;
    /**
     * Posted with a one-second delay when one's own profile is opened with the fromNotification
     * extra. It moves the pager to the third page, and what that page is depends on the tab layout
     * checkIntent chose: friends for a user, news for a team or player.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            mPager.setCurrentItem(2);
        }
    };
    /**
     * Read from the subProfileType extra for player and team profiles, and defaults to "1". The
     * value "4" switches both the tab titles and MyPageAdapter to a four-page layout (contact,
     * news, mutual, about); any other value keeps the full layout.
     */
    private String SubProfileType = "1";
    /**
     * Overlay hidden through hidePopUp whenever one of the delete, edit or cancel buttons is
     * pressed.
     */
    private FrameLayout popUp;
    private TimelineFragment timelineFragment;
    private AboutFragment aboutFragment;
    private NewsFragment newsFragment;
    private CommonFriendFragment commonFriendFragment;
    private PeopleFragment peopleFragment;
    private SponsorFragment sponsorFragment;
    /**
     * Brand-only page in the fourth tab. It is filled with the list that
     * ZenmemexParse.parseForBrands extracts from the raw profile response, both in httpAfterPost
     * and again when that tab is selected.
     */
    private FavPlayerFragment sponsorFragmentForBrand;
    private SponsorRequestFragment sponsorRequestFragment;
    /**
     * Created on every run of checkIntent so that any layout can place it. It serves the
     * favourites tab and is also the target of the edit and non-album delete popup actions.
     */
    private FavPlayerFragment favFragment;
    private Button deleteComment, editComment, cancel;
    private AlbumFragment AlbumFragment;
    private Activity activity;
    private ViewPager mPager;
    private TabPageIndicator tabsInc;
    private FriendFragment friendFragment;
    private ActivitiesProfileFragment activitiesProfileFragment;
    /**
     * Profile-kind flags set in checkIntent. The isMyProfile variants describe the logged-in
     * user's own profile, split by that user's stored type; the others describe a visited profile.
     * onPageSelected and MyPageAdapter test these flags in a fixed order, so the first true flag
     * decides which branch runs.
     */
    private boolean isBrand, isTeam, isMyProfile, isMyProfileTeam, isMyProfilePlayer, isMyProfilePressNonProfit, isFanProfile;
    /**
     * isImageUpload, isUnfriend and isUserBlock select the request that httpPost builds, and they
     * are tested in that order. isProfile records whether a picked image replaces the avatar
     * (true) or the cover (false).
     */
    private boolean isPress, isNonProfit, isProfile, isUnfriend, isImageUpload, isUserBlock = false;
    /**
     * Titles shown by the tab indicator. Their count is also MyPageAdapter.getCount, so in the
     * list-backed layouts the fragments list needs one entry per title, in the same order.
     */
    private String[] tabs;
    /**
     * Crop destination on external storage. onCreate creates it, CropingIMG passes it as
     * EXTRA_OUTPUT to the crop app, and onActivityResult decodes the cropped image from it.
     */
    private File outPutFile = null;
    private TeamFragmentForProfile teamFragmentForProfile;
    private Context context;
    /**
     * Multipart body for the next request. Every builder method (postData, value, blockUserParam,
     * postImage and the follow task's builders) replaces it with a new entity, and the
     * openConnection call that follows it sends whatever it holds at that moment.
     */
    private MultipartEntity reqEntity;
    /**
     * The image to crop: either the camera output file URI set in selectImage or the URI returned
     * by the gallery. CropingIMG sets it as the crop intent's data.
     */
    private Uri mImageCaptureUri;
    /**
     * Base64 PNG text of the last cropped image. postImage adds the name and file parts only when
     * this is non-empty.
     */
    private String editedImageStr;
    private SponsorForChannelFragment sponsorForChannelFragment;
    private int mTitleOffset;
    private ChannelBrandProfileFragment channelFragment;
    /**
     * Set to "android" by the builders just before they wrap it in the requestType part.
     */
    String strrequestType;
    /**
     * Created while the activity is being constructed, so it posts to the main thread's looper.
     * Its only use is delaying mLongPressed.
     */
    final Handler handler = new Handler();

    /**
     * True only when the isMyProfile extra was present. It is passed to aboutFragment.setView
     * whenever the About tab is selected, so visitors get a read-only About page.
     */
    private boolean isAboutEditable;
    /**
     * Header view that onScrollChanged moves at half the scroll distance.
     */
    private View header;

    /**
     * Same view as mPager, because both are found through R.id.pager. The scroll delegate asks
     * this reference for the current page.
     */
    private ViewPager viewPager;
    /**
     * Replaced in onCreate after checkIntent has already built one. The scroll delegate reads this
     * field at call time, so it always asks whichever adapter is current.
     */
    private MyPageAdapter adapter;

    /**
     * Turns the launching intent's extras into profile-kind flags, tab titles and fragment
     * instances, and wires up the header buttons. Extras are examined in the order isMyProfile,
     * isBrand, isPress, isNonProfit, isFan, isFromPlayer, isTeam, and each branch resets the other
     * kind flags. mPager, profileId and the header ImageViews must already be assigned, because
     * this method calls setOffscreenPageLimit and attaches click listeners.
     */
    private void checkIntent() {
        if (getIntent().hasExtra("isMyProfile")) {
            // The own-profile branch makes About editable and shows the edit-cover control instead
            // of the follow/add row. A kind extra handled further down can still override these
            // flags.
            isAboutEditable = true;
            isFromMyProfile = true;
            isMyProfile = getIntent().getExtras().getBoolean("isMyProfile", false);
            isTeam = false;

            isPLayerProfile = false;
            isBrand = false;
            isPress = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isNonProfit = false;
            isFanProfile = false;

            // Friends and sponsor-request pages are created only on this path. Both receive
            // profileId through the same argument bundle.
            friendFragment = new FriendFragment();
            sponsorRequestFragment = new SponsorRequestFragment();

            Bundle bundle = new Bundle();
            bundle.putString("profileId", profileId);
            friendFragment.setArguments(bundle);
            sponsorRequestFragment.setArguments(bundle);

            findViewById(R.id.editProfile).setVisibility(View.GONE);
            findViewById(R.id.editCover).setVisibility(View.VISIBLE);
            findViewById(R.id.followaddLayout).setVisibility(View.GONE);

            // Picks the editor screen from the loaded profile's userType, compared
            // case-insensitively. Any other non-empty type opens the channel editor, and a null or
            // empty type opens nothing. The profile must already have been loaded by
            // httpAfterPost, because it is dereferenced when the control is tapped.
            findViewById(R.id.editCover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userType = profile.getData().getUserType();
                    if (!TextUtils.isEmpty(userType)) {
                        if (userType.equalsIgnoreCase("user")) {
                            startActivity(new Intent(activity, EditFanProfile.class));
                        } else if (userType.equalsIgnoreCase("player")) {
                            startActivity(new Intent(activity, EditPlayerProfile.class));
                        } else if (userType.equalsIgnoreCase("team")) {
                            startActivity(new Intent(activity, EditTeamProfile.class));
                        } else if (userType.equalsIgnoreCase("brand")) {
                            startActivity(new Intent(activity, EditBrandProfile.class));
                        } else if (userType.equalsIgnoreCase("nonprofit")) {
                            startActivity(new Intent(activity, EditNonProfitProfile.class));
                        } else if (userType.equalsIgnoreCase("leagues")) {
                            startActivity(new Intent(activity, EditLeaguesProfile.class));
                        } else {
                            startActivity(new Intent(activity, EditChannelProfile.class));
                        }
                    }

                }
            });

            findViewById(R.id.editProfile).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // true marks the picked image as the avatar, so the crop result goes to
                    // profileImg and httpPost uses the profile-image upload branch.
                    selectImage(true);
                }
            });
        } else {
            isFromMyProfile = false;
            isAboutEditable = false;
        }

        // Created before the kind branches so every layout can include it. On one's own profile it
        // later receives the isFromMyProfile argument.
        favFragment = new FavPlayerFragment();
        if (getIntent().hasExtra("isBrand")) {
            isBrand = getIntent().getExtras().getBoolean("isBrand", false);

            isFromMyProfile = false;
            isTeam = false;
            isPLayerProfile = false;
            isFanProfile = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;
            isNonProfit = false;

            // isMyProfile still holds the value from the isMyProfile extra at this point, so a
            // brand opened as one's own shows the avatar and both linear layouts and hides chat.
            // The flag is cleared right after, and the rest of the method treats the page as a
            // visited brand.
            if (isMyProfile) {
                findViewById(R.id.img).setVisibility(View.VISIBLE);
                findViewById(R.id.add).setVisibility(View.GONE);
                findViewById(R.id.chat).setVisibility(View.GONE);
                findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
                findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);

            } else {
                findViewById(R.id.img).setVisibility(View.GONE);
                findViewById(R.id.add).setVisibility(View.GONE);
                findViewById(R.id.chat).setVisibility(View.VISIBLE);
                findViewById(R.id.linearLayout4).setVisibility(View.GONE);
                findViewById(R.id.linearLayout5).setVisibility(View.GONE);
            }

            isMyProfile = false;
            sponsorFragmentForBrand = new FavPlayerFragment();

        }
        // A press profile hides only the add button. The non-profit branch below also hides chat.
        if (getIntent().hasExtra("isPress")) {
            isPress = getIntent().getExtras().getBoolean("isPress", false);
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPLayerProfile = false;
            isFanProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;

            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.GONE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }
        if (getIntent().hasExtra("isNonProfit")) {
            isNonProfit = getIntent().getExtras().getBoolean("isNonProfit", false);
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPLayerProfile = false;
            isFanProfile = false;
            isPress = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;

            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.GONE);
            findViewById(R.id.chat).setVisibility(View.GONE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }

        // The mutual-friends page is created for every kind and gets profileId in its arguments.
        // It is used on visited profiles in place of the friends page.
        commonFriendFragment = new CommonFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("profileId", profileId);
        commonFriendFragment.setArguments(bundle);

        // Fan and player profiles show the add button, while the team, press and non-profit
        // branches hide it.
        if (getIntent().hasExtra("isFan")) {
            isFanProfile = getIntent().getExtras().getBoolean("isFan", false);
            isBrand = false;
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPLayerProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;

            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.VISIBLE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }

        if (getIntent().hasExtra("isFromPlayer")) {
            isPLayerProfile = getIntent().getExtras().getBoolean("isFromPlayer", false);
            // Falls back to "1" when the extra is missing, which selects the full nine-tab player
            // layout.
            SubProfileType = getIntent().getExtras().getString("subProfileType", "1");

            isBrand = false;
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isFanProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;

            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.VISIBLE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }

        if (getIntent().hasExtra("isTeam")) {
            isTeam = getIntent().getExtras().getBoolean("isTeam", false);
            SubProfileType = getIntent().getExtras().getString("subProfileType", "1");
            isBrand = false;
            isFromMyProfile = false;
            isMyProfile = false;
            isPLayerProfile = false;
            isFanProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.GONE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }

        // For one's own profile, the tab set comes from the logged-in user's stored USERTYPE
        // rather than the loaded profile. The profile is only requested after checkIntent returns
        // in onCreate, so it is not available yet.
        if (isMyProfile) {
            Bundle b = new Bundle();
            b.putBoolean("isFromMyProfile", true);
            favFragment.setArguments(b);

            String userType = AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "");

            if (userType.equalsIgnoreCase("user")) {
                tabs = new String[]{getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text),getResources().getString(R.string.activities)};
                // A limit equal to the tab count keeps every page alive once it is created, so
                // swiping between tabs does not tear down fragments that already hold data.
                mPager.setOffscreenPageLimit(tabs.length);

                TempStorage.isFan = true;
                TempStorage.isMyProfile = true;
                activitiesProfileFragment = new ActivitiesProfileFragment();
            } else if (userType.equalsIgnoreCase("nonprofit") || userType.equalsIgnoreCase("journalist")) {
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();

                Bundle bd = new Bundle();
                bd.putString("profileId", profileId);
                bd.putBoolean("isFromMyProfile", true);

                peopleFragment.setArguments(bd);
                sponsorForChannelFragment.setArguments(bd);

                tabs = new String[]{
                        getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(tabs.length);

                isMyProfilePlayer = false;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = true;
                isMyProfile = false;
            } else if (userType.equalsIgnoreCase("team")) {
                tabs = new String[]{
                        getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text)};
                mPager.setOffscreenPageLimit(tabs.length);
                isMyProfilePlayer = false;
                isMyProfileTeam = true;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;
            } else if (userType.equalsIgnoreCase("player")) {
                tabs = new String[]{
                        getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text),getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(tabs.length);
                isMyProfilePlayer = true;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;

                TempStorage.isFan = false;
                TempStorage.isMyProfile = true;
                activitiesProfileFragment = new ActivitiesProfileFragment();
            } else {
                TempStorage.isMyProfile = false;
                tabs = new String[]{getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text)};
                mPager.setOffscreenPageLimit(tabs.length);
            }
            addBackButton(getResources().getString(R.string.my_profile));
        } else {
            addBackButton(getResources().getString(R.string.profile));

            // Visited fan: six tabs ending with activities. TempStorage receives isFan and the
            // visited profileId before the activities page is created.
            if (isFanProfile) {

                TempStorage.isFan = true;
                TempStorage.profileActivityId = profileId;
                activitiesProfileFragment = new ActivitiesProfileFragment();
                tabs = new String[]{getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text),
                        getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text), getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(tabs.length);

            } else if (isPLayerProfile) {
                teamFragmentForProfile = new TeamFragmentForProfile();
                activitiesProfileFragment = new ActivitiesProfileFragment();
                // On a visited player, the add button appears only when the logged-in user is also
                // a player.
                if (AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                        .equalsIgnoreCase("player")) {
                    findViewById(R.id.add).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.add).setVisibility(View.GONE);
                }
                sponsorFragment = new SponsorFragment();

                if (SubProfileType.equalsIgnoreCase("4")) {
                    tabs = new String[]{getResources().getString(R.string.contact_text),getResources().getString(R.string.news_text),
                            getResources().getString(R.string.mutual_text),getResources().getString(R.string.about_text)};
                    mPager.setOffscreenPageLimit(tabs.length);
                } else {
                    tabs = new String[]{getResources().getString(R.string.contact_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.news_text),
                            getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.teams),
                            getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text),getResources().getString(R.string.activities)};
                    // 9 equals the length of the nine-title array just above, matching the other
                    // branches that use tabs.length.
                    mPager.setOffscreenPageLimit(9);
                }

            } else if (isTeam) {
                teamFragmentForProfile = new TeamFragmentForProfile();
                sponsorFragment = new SponsorFragment();
                try {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        tabs = new String[]{getResources().getString(R.string.contact_text),getResources().getString(R.string.news_text),
                                getResources().getString(R.string.mutual_text),getResources().getString(R.string.about_text)};
                        mPager.setOffscreenPageLimit(tabs.length);
                    } else {
                        tabs = new String[]{getResources().getString(R.string.contact_text),
                                getResources().getString(R.string.timeline_text), getResources().getString(R.string.news_text),
                                getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.players),
                                getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text)};
                        mPager.setOffscreenPageLimit(tabs.length);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (isBrand) {
                channelFragment = new ChannelBrandProfileFragment();
                Bundle bdl = new Bundle();
                bdl.putString("profileId", profileId);
                channelFragment.setArguments(bdl);

                TempStorage.isFan = false;
                TempStorage.profileActivityId = profileId;
                activitiesProfileFragment = new ActivitiesProfileFragment();
                sponsorFragment = new SponsorFragment();
                tabs = new String[]{getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text),
                        getResources().getString(R.string.albums_text),getResources().getString(R.string.sponsored),
                        getResources().getString(R.string.channel),getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(tabs.length);
                addBackButton(getResources().getString(R.string.brand_text));
            } else if (isPress) {
                peopleFragment = new PeopleFragment();
                sponsorFragment = new SponsorFragment();

                Bundle bd = new Bundle();
                bd.putString("profileId", profileId);
                bd.putBoolean("isFromMyProfile", false);

                peopleFragment.setArguments(bd);
                tabs = new String[]{getResources().getString(R.string.contact_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text),
                        getResources().getString(R.string.mutual_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(tabs.length);
                addBackButton(getResources().getString(R.string.press));
            } else if (isNonProfit) {
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();

                Bundle bd = new Bundle();
                bd.putString("profileId", profileId);
                bd.putBoolean("isFromMyProfile", false);

                peopleFragment.setArguments(bd);
                sponsorForChannelFragment.setArguments(bd);

                tabs = new String[]{getResources().getString(R.string.sponsors_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text),
                        getResources().getString(R.string.mutual_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(tabs.length);
                addBackButton(getResources().getString(R.string.non_profit));
            }
        }


        // Album and timeline pages are created here for the adapter built at the end of this
        // method. setFragNListeners then creates them again, and the adapter onCreate builds
        // afterwards uses those newer instances.
        AlbumFragment = new AlbumFragment();
        timelineFragment = new TimelineFragment();

        Bundle bundle1 = new Bundle();
        bundle1.putString("profileId", profileId);
        timelineFragment.setArguments(bundle1);

        newsFragment = new NewsFragment();

        Bundle bu = new Bundle();
        bu.putString("profileId", profileId);
        newsFragment.setArguments(bu);

        // Same indicator view that onCreate later stores in tabsInc.
        indicater = (TabPageIndicator) findViewById(R.id.indicator1);

        try {
            // Chat rules by the logged-in user's type. A user may open one-to-one chat only with a
            // user profile that is a friend; from other logged-in types, player and user profiles
            // also need friendship. All remaining cases go to group chat behind a premium dialog,
            // or show only a toast when PACKAGE_ID is "0". setFragNListeners later replaces this
            // listener.
            chat.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePageChannelTemp.this,
                                "Profile",
                                "clicked on chat button",
                                AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(), ""),
                                1);
                        if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                            if (profile.getData().getUserType().equalsIgnoreCase("user")) {
                                // Users can only chat with their friends
                                if (!profile.getData().getIsFriendBy()) {
                                    Toast.makeText(activity, getResources().getString(R.string.please_add) + " " + profile.getData().getFullName() + " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent i = new Intent(activity, ChatActivity.class);
                                i.putExtra("iMaGeUrL", profile.getData().getThumbnail_url());
                                i.putExtra("name", profile.getData().getFullName());
                                i.putExtra("recipientid", profileId);
                                startActivity(i);

                            } else {
                                String packageId = AppPreference.getInstance(activity).getString(SharedPreferenceKey.PACKAGE_ID.toString(), "");
                                if (packageId.equalsIgnoreCase("0")) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.stardard_user_chat_msg), Toast.LENGTH_SHORT).show();
                                } else {
                                    new AlertDialog.Builder(activity)
                                            .setIcon(R.drawable.star_icon)
                                            .setTitle(getResources().getString(R.string.premium_plan))
                                            .setMessage(getResources().getString(R.string.premium_feature_text))
                                            .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(activity, ChatSplitGroupActivity.class);
                                                    intent.putExtra("name", profile.getData().getFullName());
                                                    // Group chat is addressed by the profile's group id,
                                                    // while one-to-one chat above uses profileId.
                                                    intent.putExtra("recipientid", profile.getData().getGroupId());
                                                    startActivity(intent);
                                                }
                                            })
                                            .show();
                                }
                            }
                        } else {
                            if (profile.getData().getUserType().equalsIgnoreCase("player") ||
                                    profile.getData().getUserType().equalsIgnoreCase("user")) {

                                // Users can only chat with their friends
                                if (!profile.getData().getIsFriendBy()) {
                                    Toast.makeText(activity, getResources().getString(R.string.please_add) + " " + profile.getData().getFullName() + " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(activity, ChatActivity.class);
                                intent.putExtra("iMaGeUrL", profile.getData().getThumbnail_url());
                                intent.putExtra("name", profile.getData().getFullName());
                                intent.putExtra("recipientid", profileId);
                                startActivity(intent);
                            } else {
                                //open group chat
                                String packageId = AppPreference.getInstance(activity).getString(SharedPreferenceKey.PACKAGE_ID.toString(), "");
                                if (packageId.equalsIgnoreCase("0")) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.stardard_user_chat_msg), Toast.LENGTH_SHORT).show();
                                } else {
                                    new AlertDialog.Builder(activity)
                                            .setIcon(R.drawable.star_icon)
                                            .setTitle(getResources().getString(R.string.premium_plan))
                                            .setMessage(getResources().getString(R.string.premium_feature_text))
                                            .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(activity, ChatSplitGroupActivity.class);
                                                    intent.putExtra("name", profile.getData().getFullName());
                                                    intent.putExtra("recipientid", profile.getData().getGroupId());
                                                    startActivity(intent);
                                                }
                                            })
                                            .show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends a follow request through AsynkTaskAddFollow(false), whose onPostExecute updates
        // the follow icon and the follower count.
        follow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageChannelTemp.this,
                        "Profile",
                        "clicked on follow button",
                        AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(), ""),
                        1);
                new AsynkTaskAddFollow(false).execute();
            }
        });
        // If the profile is not yet a friend, a friend request goes out through
        // AsynkTaskAddFollow(true). If it is already a friend, a confirmation dialog sets
        // isUnfriend, so the next httpPost sends the delete-friend request.
        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!profile.getData().getIsFriendBy()) {
                    AnalyticsTrackers.trackApplicationEvent(ProfilePageChannelTemp.this,
                            "Profile",
                            "clicked on follow button",
                            "Ok ...",
                            1);
                    new AsynkTaskAddFollow(true).execute();
                } else {
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(getResources().getString(R.string.unfriend))
                            .setMessage(getResources().getString(R.string.sure_to_unfriend))
                            .setPositiveButton(getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            AnalyticsTrackers.trackApplicationEvent(ProfilePageChannelTemp.this,
                                                    "Profile",
                                                    "clicked on add friend button",
                                                    "",
                                                    1);
                                            isUnfriend = true;
                                            // Cleared because httpPost checks isImageUpload before
                                            // isUnfriend; a leftover upload flag would resend the
                                            // image instead of removing the friend.
                                            isImageUpload = false;
                                            APIAccess.fetchData(ProfilePageChannelTemp.this, activity,
                                                    activity);
                                        }
                                    }

                            )
                            .setNegativeButton(getResources().getString(R.string.no), null)
                            .show();
                }

            }
        });

        // After confirmation, isUserBlock makes httpPost send the block request, and httpAfterPost
        // then closes this screen.
        blockUser.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        isUserBlock = true;
                                        APIAccess.fetchData(ProfilePageChannelTemp.this, activity,
                                                activity);
                                    }
                                }

                        )
                        .setNegativeButton(getResources().getString(R.string.no), null)
                        .show();
            }
        });
        aboutFragment = new AboutFragment();

        // First adapter on the pager. onCreate installs a second adapter on the same pager after
        // setFragNListeners, and that second one is the adapter left in place.
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        indicater.setViewPager(mPager);
        adapter.notifyDataSetChanged();

        // Registered through the indicator that was attached to the pager just above.
        // onPageSelected refreshes the page at the chosen position and restyles every tab; its
        // position-to-page mapping follows the tab arrays chosen for each profile kind.
        indicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            public int prevPage = 0, curPage = 0;

            private void scrollToTab(int tabIndex, int positionOffsetPixels) {
                final int tabStripChildCount = indicater.getChildCount();
                if ((tabStripChildCount == 0) || (tabIndex < 0) || (tabIndex >= tabStripChildCount)) {
                    return;
                }

                View selectedChild = indicater.getChildAt(tabIndex);
                if (selectedChild != null) {
                    int targetScrollX = selectedChild.getLeft() + positionOffsetPixels;

                    if (tabIndex > 0 || positionOffsetPixels > 0) {
                        // If we're not at the first child and are mid-scroll, make sure we obey the offset
                        targetScrollX -= mTitleOffset;
                    }

                    indicater.scrollTo(targetScrollX, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Each branch pushes fresh data from the static profile into the fragment at that
            // position. A tab therefore shows values from the latest fetch, not only from when it
            // was first created.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    indicater.setCurrentItem(0);
                }


                // Kinds are tested in a fixed order: visited player, visited team, own profile,
                // fan, brand, press or own non-profit, visited non-profit. The player and team
                // branches pass true as reset's second argument for timeline and news, while the
                // other kinds pass false.
                if (isPLayerProfile) {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (position == 0) {
                            try {
                                // profile stays null until the first fetch completes, so switching
                                // tabs early raises an exception inside these try blocks, and it
                                // is printed and ignored.
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 1) {
                            newsFragment.reset(false, true);
                        } else if (position == 2) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (position == 0) {

                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 1) {
                            timelineFragment.reset(false, true);
                        } else if (position == 2) {

                            try {
                                newsFragment.reset(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (position == 3) {

                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 4) {

                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else if (position == 5) {
                            try {
                                if (profile.getData().getTeam() != null) {
                                    // A visited player's teams page shows getTeam with the last
                                    // argument true. A visited team's page shows getPlayers with
                                    // false.
                                    teamFragmentForProfile.setValue(profile.getData().getTeam(), isPLayerProfile,true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (position == 6) {
                            AlbumFragment.reset(activity);
                        } else if (position == 7) {

                            try {
                                if (profile.getData().getFavouratePlayer() != null) {
                                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else if (position == 8) {
                            try {
                                // The ninth page, activities, exists only in the full
                                // visited-player layout.
                                activitiesProfileFragment.showData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (isTeam) {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (position == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 1) {
                            newsFragment.reset(false, true);
                        } else if (position == 2) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        if (position == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 1) {
                            timelineFragment.reset(false, true);
                        } else if (position == 2) {
                            try {
                                newsFragment.reset(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 4) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 5) {
                            try {

                                if (profile.getData().getPlayers() != null) {
                                    teamFragmentForProfile.setValue(profile.getData().getPlayers(), isPLayerProfile,false);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 6) {
                            AlbumFragment.reset(activity);
                        } else if (position == 7) {
                            try {
                                if (profile.getData().getFavouratePlayer() != null) {
                                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (isMyProfile || isMyProfilePlayer) {

                    // Own player: eight positions matching the adapter list, starting with the
                    // sponsor-request page. Favourites receive the whole profile rather than just
                    // its favourite-player list.
                    if (isMyProfilePlayer) {
                        if (position == 0) {
                            sponsorRequestFragment.reset(activity);

                        } else if (position == 1) {
                            timelineFragment.reset(false, false);

                        } else if (position == 2) {
                            try {
                                newsFragment.reset(false, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (position == 4) {
                            try {
                                friendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (position == 5) {
                            AlbumFragment.reset(activity);

                        } else if (position == 6) {

                            try {
                                favFragment.setView(profile, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else if (position == 7) {
                            try {
                                activitiesProfileFragment.showData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Own team: the same mapping as own player minus the activities position.
                        if (isMyProfileTeam) {
                            if (position == 0) {
                                sponsorRequestFragment.reset(activity);
                            } else if (position == 1) {
                                timelineFragment.reset(false, false);
                            } else if (position == 2) {
                                try {
                                    newsFragment.reset(false, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (position == 3) {
                                try {
                                    if (profile.getData() != null) {
                                        aboutFragment.setView(profile.getData(), isAboutEditable);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (position == 4) {
                                try {
                                    friendFragment.reset(activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (position == 5) {
                                AlbumFragment.reset(activity);
                            } else if (position == 6) {
                                try {
                                    favFragment.setView(profile, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Remaining own-profile types use the five-tab layout, where timeline
                            // is at position 0 and favourites at 4.
                            if (position == 0) {
                                timelineFragment.reset(false, false);
                            } else if (position == 1) {
                                try {
                                    if (profile.getData() != null) {
                                        aboutFragment.setView(profile.getData(), isAboutEditable);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (position == 2) {
                                try {
                                    friendFragment.reset(activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (position == 3) {
                                AlbumFragment.reset(activity);
                            } else if (position == 4) {
                                try {
                                    favFragment.setView(profile, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (position == 5) {
                                if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                                        .equalsIgnoreCase("nonprofit") ||
                                        AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                                                .equalsIgnoreCase("journalist")) {
                                    try {
                                        if (profile.getData().getPlayerSponsors() != null) {
                                            sponsorForChannelFragment.setView(profile.getData().getPlayerSponsors(), activity);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }


                    }
                } else if (isFanProfile) {
                    // Fan: positions 0–4 are refreshed here. The activities page at position 5 is
                    // not refreshed on selection.
                    if (position == 0) {
                        timelineFragment.reset(false, false);
                    } else if (position == 1) {
                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (position == 2) {
                        try {
                            commonFriendFragment.reset(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 3) {
                        AlbumFragment.reset(activity);
                    } else if (position == 4) {
                        try {
                            favFragment.setView(profile, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else if (isBrand) {
                    if(position ==0){
                        timelineFragment.reset(false, false);
                    }else if(position ==1){
                        try {
                            if(profile.getData() != null){
                                aboutFragment.setView(profile.getData(),isAboutEditable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else if(position == 2){
                        AlbumFragment.reset(activity);

                    }else if(position == 3){
                        // The favourite-player slot holds the brand list that httpAfterPost
                        // replaced via parseForBrands, and true is passed as the last argument for
                        // the brand page.
                        sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                    }else if(position ==5){
                        activitiesProfileFragment.showData();
                    }
                } else if (isPress || isMyProfilePressNonProfit) {
                    if (position == 0) {
                        try {
                            if (isMyProfilePressNonProfit) {
                                sponsorRequestFragment.reset(activity);
                            } else {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 1) {
                        timelineFragment.reset(false, false);
                    } else if (position == 2) {
                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 3) {
                        try {
                            commonFriendFragment.reset(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 4) {
                        AlbumFragment.reset(activity);
                    } else if (position == 5) {
                        peopleFragment.reset(activity);
                    }
                } else if (isNonProfit || isMyProfilePressNonProfit) {
                    if (position == 0) {
                        try {
                            if (isMyProfilePressNonProfit) {
                                sponsorRequestFragment.reset(activity);
                            } else {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorForChannelFragment.setView(profile.getData().getPlayerSponsors(), activity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 1) {
                        timelineFragment.reset(false, false);
                    } else if (position == 2) {
                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 3) {
                        try {
                            commonFriendFragment.reset(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 4) {
                        AlbumFragment.reset(activity);
                    } else if (position == 5) {
                        peopleFragment.reset(activity);
                    }
                }

                prevPage = curPage;
                curPage = position;
                // Assumes the indicator's first child is the LinearLayout of tab TextViews. Each
                // tab is sized to its text with a one-pixel right margin, leaving a thin gap
                // between tabs. The selected tab is drawn white on black and the others black on
                // gray.
                LinearLayout ll = (LinearLayout) indicater.getChildAt(0);
                int tabCount = ll.getChildCount();
                for (int i = 0; i < tabCount; i++) {
                    TextView textView = (TextView) ll.getChildAt(i);
                    LayoutParams param = (LayoutParams) textView.getLayoutParams();
                    param.width = LayoutParams.WRAP_CONTENT;
                    param.setMargins(0, 0, 1, 0);
                    textView.setLayoutParams(param);
                    textView.setLines(1);
                    if (i == position) {
                        textView.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                        textView.setBackgroundColor(getResources().getColor(R.color.black));
                        textView.setTextColor(Color.WHITE);
                    } else {
                        textView.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                        textView.setBackgroundColor(getResources().getColor(R.color.gray));
                        textView.setTextColor(Color.BLACK);
                    }
                    ll.getChildAt(i).setLayoutParams(param);
                }

            }
        });

        // Styles the first tab as selected at start-up, because ViewPager does not call
        // onPageSelected for the page it first shows. This mirrors what onPageSelected applies for
        // position 0.
        LinearLayout ll = (LinearLayout) indicater.getChildAt(0);
        int tabCount = ll.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            TextView textView = (TextView) ll.getChildAt(i);
            LayoutParams param = (LayoutParams) textView.getLayoutParams();
            param.width = LayoutParams.WRAP_CONTENT;
            param.setMargins(0, 0, 1, 0);
            textView.setLayoutParams(param);
            textView.setLines(1);

            if (i == 0) {
                textView.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                textView.setBackgroundColor(getResources().getColor(R.color.black));
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                textView.setBackgroundColor(getResources().getColor(R.color.gray));
                textView.setTextColor(Color.BLACK);

            }
            ll.getChildAt(i).setLayoutParams(param);
        }

        // Only an own profile opened from a notification jumps ahead; mLongPressed switches to the
        // third page after one second.
        if (isMyProfile) {
            if (getIntent().hasExtra("fromNotification")) {
                handler.postDelayed(mLongPressed, 1000);
            }
        }
    }

    /**
     * Ordering matters here. profileId, mPager and the header views are read first, because
     * checkIntent bundles profileId into fragment arguments, sets the pager's offscreen limit and
     * attaches listeners. setFragNListeners then recreates some pages, and the final adapter is
     * built from the fragments that exist at that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_new);

        this.activity = this;
        context = this;
        final Resources resources = getResources();
        mTitleOffset = (int) resources.getDimension(R.dimen.margin_40);
        // Fixed crop output file shared by every crop this screen starts, so each crop overwrites
        // the previous one.
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // The intent must carry extras holding profileId, because getExtras() returns null for an
        // intent without extras and this call would then throw.
        profileId = getIntent().getExtras().getString("profileId");

        // Written to the static field so that other code can reach this screen's header. onDestroy
        // clears it only while it still refers to this view.
        headerLayout = (RelativeLayout) findViewById(R.id.profileHeaderLayout);
        deleteComment = (Button) findViewById(R.id.delete);
        editComment = (Button) findViewById(R.id.edit);
        cancel = (Button) findViewById(R.id.cancel);

        // Delete applies to the album when the popup was opened through showPopUp(boolean), and to
        // the favourite item otherwise.
        deleteComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
                if (isFromAlbum) {
                    AlbumFragment.deleteAlbum();
                } else {
                    favFragment.delete();
                }
            }
        });

        // Edit always applies to the favourites page, whichever popup was shown.
        editComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
                favFragment.edit();
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
            }
        });
        popUp = (FrameLayout) findViewById(R.id.popUpLayout);

        add = (ImageView) findViewById(R.id.add);
        blockUser = (ImageView) findViewById(R.id.blockUser);
        follow = (ImageView) findViewById(R.id.follow);
        chat = (ImageView) findViewById(R.id.chat);
        call = (ImageView) findViewById(R.id.call);
        // The call button is always hidden on this screen.
        call.setVisibility(View.GONE);

        follower = (TextView) findViewById(R.id.follower);
        btnFollowers = (ImageView) findViewById(R.id.btnFollower);
        btnFollowings = (ImageView) findViewById(R.id.btnFollowing);
        following = (TextView) findViewById(R.id.following);
        activities = (TextView) findViewById(R.id.activity);
        flagImage = (ImageView) findViewById(R.id.flag);
        moodImage = (ImageView) findViewById(R.id.profile_mood);

        profileImg = (ImageView) findViewById(R.id.img);
        coverImg = (FeedImageView) findViewById(R.id.coverImg);

        // Must be assigned before checkIntent, which calls setOffscreenPageLimit on it.
        mPager = (ViewPager) findViewById(R.id.pager);
        checkIntent();

        // First request: no upload, unfriend or block flag is set yet, so httpPost takes its final
        // profile-fetch branch, built by postData.
        APIAccess.fetchData(this, activity, activity);
        // Runs after checkIntent, so the listeners and fragments it creates replace the earlier
        // ones.
        setFragNListeners();
        header = findViewById(R.id.header);
        tabsInc = (TabPageIndicator) findViewById(R.id.indicator1);

        ScrollableLayout mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        mScrollableLayout.setDraggableView(tabsInc);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // This adapter replaces the one checkIntent installed and is built from the fragments
        // created by setFragNListeners.
        adapter = new MyPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        tabsInc.setViewPager(viewPager);
        adapter.notifyDataSetChanged();

        // Lets the scrollable layout ask the page currently shown whether it can still scroll in
        // the given direction, through MyPageAdapter.canScrollVertically.
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return adapter.canScrollVertically(viewPager.getCurrentItem(), direction);
            }
        });
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                float tabsTranslationY;
                // Pins the tab strip once the header has fully scrolled away. For example, with y
                // = 300 and maxY = 240 the tabs move down by 60, cancelling the extra scroll;
                // below maxY they stay at 0.
                if (y < maxY) {
                    tabsTranslationY = 0;
                } else {
                    tabsTranslationY = y - maxY;
                }
                tabsInc.setTranslationY(tabsTranslationY);
                // The header moves at half the scroll distance, using integer division: y = 301
                // gives a translation of 150.
                header.setTranslationY(y / 2);
            }
        });
    }

    /**
     * Creates new album, timeline and about pages and attaches the header click listeners. A view
     * keeps only its latest click listener, so the chat, follow, add and block listeners set here
     * replace those from checkIntent; chat now goes through UtilityMethods.openChatSession. It
     * must run after the header views are found and before onCreate builds the final adapter.
     */
    private void setFragNListeners() {
        AlbumFragment = new AlbumFragment();
        timelineFragment = new TimelineFragment();

        Bundle bundle1 = new Bundle();
        bundle1.putString("profileId", profileId);
        timelineFragment.setArguments(bundle1);
        indicater = (TabPageIndicator) findViewById(R.id.indicator1);

        try {
            chat.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    UtilityMethods.openChatSession(context,activity,profile);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        follow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageChannelTemp.this,
                        "Profile",
                        "clicked on follow button",
                        AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(), ""),
                        1);
                new AsynkTaskAddFollow(false).execute();
            }
        });
        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Uses the same friend-or-unfriend logic as in checkIntent. This version also
                // reports the logged-in user's type in the unfriend analytics event.
                if (!profile.getData().getIsFriendBy()) {
                    AnalyticsTrackers.trackApplicationEvent(ProfilePageChannelTemp.this,
                            "Profile",
                            "clicked on follow button",
                            "Ok ...",
                            1);
                    new AsynkTaskAddFollow(true).execute();
                } else {
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(getResources().getString(R.string.unfriend))
                            .setMessage(getResources().getString(R.string.sure_to_unfriend))
                            .setPositiveButton(getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            isUnfriend = true;
                                            isImageUpload = false;
                                            AnalyticsTrackers.trackApplicationEvent(ProfilePageChannelTemp.this,
                                                    "Profile",
                                                    "clicked on add friend button",
                                                    AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(), ""),
                                                    1);
                                            APIAccess.fetchData(ProfilePageChannelTemp.this, activity,
                                                    activity);
                                        }
                                    }

                            )
                            .setNegativeButton(getResources().getString(R.string.no), null)
                            .show();
                }

            }
        });

        // Opens the full avatar image. When the profile has no original avatar URL, an empty
        // string is passed, and ProfileImageActivity receives no image address.
        profileImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String imageUrl = "";
                if (profile.getData().getOrignal_avatar_url() != null) {
                    imageUrl = profile.getData().getOrignal_avatar_url();
                }
                Intent intent = new Intent(ProfilePageChannelTemp.this, ProfileImageActivity.class);
                intent.putExtra("url", imageUrl);
                startActivity(intent);
            }
        });

        // Same block flow as in checkIntent, with an analytics event recorded before isUserBlock
        // is set.
        blockUser.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        AnalyticsTrackers.trackApplicationEvent(ProfilePageChannelTemp.this,
                                                "Profile",
                                                "clicked on block button",
                                                AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(), ""),
                                                1);
                                        isUserBlock = true;
                                        APIAccess.fetchData(ProfilePageChannelTemp.this, activity,
                                                activity);
                                    }
                                }

                        )
                        .setNegativeButton(getResources().getString(R.string.no), null)
                        .show();
            }
        });

        // Followers and followings lists open for the viewed profileId. The count TextViews
        // forward their taps to these buttons through performClick.
        btnFollowers.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FollowersListActivity.class);
                intent.putExtra("profileId", profileId);
                startActivity(intent);
            }
        });
        follower.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFollowers.performClick();
            }
        });
        btnFollowings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FollowingsListActivity.class);
                intent.putExtra("profileId", profileId);
                startActivity(intent);
            }
        });
        following.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFollowings.performClick();
            }
        });
        // The About page used by the final adapter, and the one setProfileData fills for own
        // profiles.
        aboutFragment = new AboutFragment();
    }

    /**
     * Builds the profile-fetch body: the logged-in userId, requestType "android", the viewed
     * profileId, and lid holding the app language. Unlike the other builders, only this one adds
     * the language part.
     */
    public void postData() {
        strrequestType = "android";
        // StringBody's String constructor declares a checked encoding exception. On failure the
        // error is only printed, and reqEntity keeps whatever it was last assigned.
        try {
            StringBody brandid;
            if (isMyProfile) {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody(strrequestType);
                brandid = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("profileId", brandid);
            } else {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody(strrequestType);
                brandid = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("profileId", brandid);
            }
            reqEntity.addPart("lid", new StringBody(AppPreference.getInstance(this).getAppLanguage()));

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Chains the image flow. A camera or gallery result starts CropingIMG. A crop result decodes
     * outPutFile, shows it in the avatar or cover view according to isProfile, stores its Base64
     * text, and starts the upload through fetchData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera wrote to the file whose URI selectImage already stored in mImageCaptureUri,
        // so no data from the result intent is needed.
        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            CropingIMG();
        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
            try {
                // A gallery result supplies the picked image URI in its data; a null data intent
                // throws here and is printed, so no crop starts.
                mImageCaptureUri = data.getData();
                System.out.println("Gallery Image URI : " + mImageCaptureUri);
                CropingIMG();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == MediaUtils.REQUEST_IMAGE_CROPPING_CODE && resultCode == Activity.RESULT_OK) {
            // Set before decoding, and the fetch below sits outside the try, so the upload request
            // is sent even when decoding fails. In that case postImage adds image parts only if
            // editedImageStr already holds text.
            isImageUpload = true;
            Bitmap photo = null;
            try {
                if (outPutFile.exists()) {
                    photo = MediaUtils.decodeFile(outPutFile);

                    editedImageStr = getStringFromBitmap(photo);
                    if (isProfile) {
                        profileImg.setImageBitmap(photo);
                        // Caps the avatar view at the 60dp dimension in both directions while it
                        // shows the local bitmap.
                        profileImg.setMaxHeight((int) getResources().getDimension(R.dimen.dim_60));
                        profileImg.setMaxWidth((int) getResources().getDimension(R.dimen.dim_60));
                    } else {
                        coverImg.setImageBitmap(photo);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            APIAccess.fetchData(this, activity, activity);
        }
    }


    /**
     * Block request body: friendId carries the viewed profileId, alongside userId and requestType.
     */
    private void blockUserParam() {
        try {

            StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
            StringBody requestType = new StringBody("android");
            StringBody brandid = new StringBody(profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("friendId", brandid);
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);


        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Delete-friend body: userId, requestType and profileId, without the language part. Inside
     * AsynkTaskAddFollow, calls to value() reach that class's own method instead of this one.
     */
    public void value() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
            StringBody requestType = new StringBody("android");
            StringBody brandid = new StringBody(profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("profileId", brandid);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * APIAccess calls this to perform the request. It picks one endpoint by flag priority: image
     * upload (profile or cover according to isProfile), then unfriend, then block, else the
     * profile fetch. Each branch rebuilds reqEntity immediately before sending it, and the raw
     * response text is returned for httpAfterPost.
     */
    @Override
    public String httpPost() {
        String response = null;
        if (isImageUpload) {
            postImage();
            if (isProfile) {
                response = APIAccess.openConnection("https://backend.example/api/updateprofileimage", reqEntity, context);
            } else {
                response = APIAccess.openConnection("https://backend.example/api/updatecoverimage", reqEntity, context);
            }
        } else if (isUnfriend) {
            value();
            response = APIAccess.openConnection("https://backend.example/api/deletefriend", reqEntity, context);
        } else if (isUserBlock) {
            blockUserParam();
            response = APIAccess.openConnection("https://backend.example/api/blockuser", reqEntity, context);
        } else {
            postData();
            response = APIAccess.openConnection("https://backend.example/api/getuserprofile", reqEntity, context);
        }
        return response;
    }

    /**
     * Handles the text returned by httpPost. An empty or null response returns at once and leaves
     * every flag unchanged, so the next fetchData repeats the same request. Unfriend resets the
     * add icon and refetches, block closes the screen, an upload needs no further work, and
     * anything else is parsed as a Profile and spread over the header and pages.
     */
    @Override
    public String httpAfterPost(String response) {
        Log.d("MyProfile", "" + response);
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        // isUnfriend is cleared before the refetch, so httpPost takes the profile-fetch branch
        // this time and the friend state is reloaded.
        if (isUnfriend) {
            add.setImageResource(R.drawable.add_user_ico);
            isUnfriend = false;
            APIAccess.fetchData(ProfilePageChannelTemp.this, activity, activity);
            return "";
        } else if (isUserBlock) {
            // A block ends the visit: the activity finishes instead of refreshing.
            isUnfriend = false;
            finish();
            return "";
        } else if (isImageUpload) {

            return "";
        } else {

            Gson gson;
            gson = new Gson();
            try {
                // A parse failure returns early and leaves the previous views untouched. For one's
                // own profile, the result is also stored app-wide and saved through
                // UtilityMethods; the chat sponsor is stored for every profile.
                profile = gson.fromJson(response, Profile.class);
                ownProfile = profile;
                if (isMyProfile) {
                    ZenmemexApplication.mProfileData = profile;
                    UtilityMethods.saveMyProfileData(profile.getData(),context);
                }
                ZenmemexApplication.mSelectedChatSponsor = profile.getData().getChatSponsor();
            } catch (Exception e) {
                Log.i("Profile", "" + e.getMessage());
                return "";
            }
            try {
                // isFollowedBy is read from the raw JSON rather than from the Profile object. If
                // data or that key is missing, the method returns here, before any other view is
                // updated. The icon is only switched to followed here, never back.
                JSONObject data = new JSONObject(response);
                JSONObject dataObj = data.getJSONObject("data");
                boolean profileFollowed = dataObj.getBoolean("isFollowedBy");
                if (profileFollowed) {
                    follow.setImageResource(R.drawable.followed);
                }
            } catch (Exception ignored) {
                return "";
            }
            try {
                // For brands, the favourite-player slot is overwritten with the list parsed by
                // parseForBrands, and the brand page is filled from it.
                if (isBrand) {
                    profile.getData().setFavouratePlayer(ZenmemexParse.parseForBrands(response));
                    sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                }
            } catch (Exception e) {

            }

            try {
            	// Every kind gets the whole profile pushed to favourites; exceptions, for example
            	// from a page not yet attached, are ignored.
            	favFragment.setView(profile, activity);
            } catch (Exception e) {
            }
            // Visited teams and players additionally show the favourite-player list itself.
            if (isTeam || isPLayerProfile) {

                try {
                	if (profile.getData().getFavouratePlayer() != null) {
                        favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                    }
                } catch (Exception e) {
                }
            }

            // A friend shows the unfriend icon and a green chat icon, and a non-friend shows a
            // white chat icon. A pending request then sets the request-sent icon, overriding the
            // add icon chosen just above.
            try {
                if (profile.getData().getIsFriendBy()) {
                    add.setImageResource(R.drawable.unfriend);
                    chat.setImageResource(R.drawable.chat_green);
                } else {
                    chat.setImageResource(R.drawable.chat_white);
                }
                if (profile.getData().getIsFriendRequested()) {
                    add.setImageResource(R.drawable.request_sent);
                }
            } catch (Exception ignored) {
                return "";
            }

            try {
                // Visited profiles take their title from the alias, else the full name, else the
                // username, each used only when non-null and non-empty. If all three are missing,
                // the title set in checkIntent stays.
                if (!isMyProfile) {
                    if (!(profile.getData().getAlias() == null) && !profile.getData().getAlias().isEmpty()) {
                        addBackButton(profile.getData().getAlias());
                    } else if (!(profile.getData().getFullName() == null) && !profile.getData().getFullName().isEmpty()) {
                        addBackButton(profile.getData().getFullName());
                    } else if (!(profile.getData().getUsername() == null) && !profile.getData().getUsername().isEmpty()) {
                        addBackButton(profile.getData().getUsername());
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                if (profile.getData().getPlayerSponsors() != null) {
                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                }
            } catch (Exception ignored) {
            }

            try {
                if (profile.getData() != null) {
                    // Timeline records are loaded for profileId only after a profile with data has
                    // arrived.
                    timelineFragment.loadRecordsForProfile(profileId);
                }
            } catch (Exception e) {

            }

            try {
                if (profile.getData() != null) {
                    // The team page shows a player's teams or a team's players, matching the
                    // true/false argument used on tab selection.
                    if (isPLayerProfile) {
                        teamFragmentForProfile.setValue(profile.getData().getTeam(), isPLayerProfile,true);
                    } else {
                        teamFragmentForProfile.setValue(profile.getData().getPlayers(), isPLayerProfile,false);
                    }

                }
            } catch (Exception e) {

            }

            // Applies the badge, mood, flag, cover, avatar and own-profile About data.
            setProfileData(profile);

            if (profile.getData() != null) {

                // Counters are replaced only by non-empty values. AsynkTaskAddFollow later parses
                // the follower text as an integer when it adjusts the count.
                if (!TextUtils.isEmpty(profile.getData().getFollowers())) {
                    follower.setText(profile.getData().getFollowers());
                }

                if (!TextUtils.isEmpty(profile.getData().getFollowings())) {
                    following.setText(profile.getData().getFollowings());
                }

                if (!TextUtils.isEmpty(profile.getData().getActive())) {
                    activities.setText(profile.getData().getActive());
                }

                // Visited profiles and fans have their favourite-player list replaced with the one
                // parsed directly from the raw response.
                if (!isMyProfile || isFanProfile) {
                    profile.getData().setFavouratePlayer(ZenmemexParse.parsePlayer(response));
                }
                if (isFanProfile) {
                    try {
                        if (profile.getData().getFavouratePlayer() != null) {
                            favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                        }
                        if (profile.getData().getFavouratePlayer() != null) {
                            favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                        }
                    } catch (Exception e) {
                    }
                }

                try {
                    if (isBrand) {
                        profile.getData().setFavouratePlayer(ZenmemexParse.parseForBrands(response));
                        sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                    }
                } catch (Exception e) {

                }
            }

        }
        // Returns null after a full profile update; the early exits above return an empty string.
        return null;
    }


    @Override
    protected void onDestroy() {
        // Compares references. If another instance has stored its own header in the static field
        // since this one started, that header is left alone.
        if (headerLayout == findViewById(R.id.profileHeaderLayout)) {
            headerLayout = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts this instance's profile back into the static field, which another instance or
        // setProfileValue may have changed while this screen was hidden.
        if (ownProfile != null)
            profile = ownProfile;
        if (ZenmemexApplication.isProfileRefresh) {
            // Flipping a true flag sets it to false, so a requested refresh happens only once.
            ZenmemexApplication.isProfileRefresh = !ZenmemexApplication.isProfileRefresh;
            setProfileData(profile);
        }
    }

    /**
     * Fills the header from a profile and then, for own profiles, the About page. The two parts
     * are in separate try blocks, so a failure among the image steps (for instance a null gender
     * or player type) skips the remaining images but still lets About update.
     */
    public void setProfileData(Profile profile) {
        try {
                // Badge choice: players and users split by gender ("male", case-insensitive,
                // versus anything else) and then by player type "1"–"4"; teams split by type only;
                // everything else gets the star. For example, a player whose gender is "female"
                // and type "3" gets player_women_type_3, and a type of "7" falls back to the star.
                int drawable =0;
                if(profile.getData().getUserType().equalsIgnoreCase("player")){
                    if(profile.getData().getGender().equalsIgnoreCase("male")) {
                        if(profile.getData().getPlayerType().equalsIgnoreCase("1")){
                            drawable = R.drawable.player_type_1;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("2")){
                            drawable = R.drawable.player_type_2;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("3")){
                            drawable = R.drawable.player_type_3;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("4")){
                            drawable = R.drawable.player_type_4;
                        } else {
                            drawable = R.drawable.star;
                        }
                    } else {
                        if(profile.getData().getPlayerType().equalsIgnoreCase("1")){
                            drawable = R.drawable.player_women_type_1;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("2")){
                            drawable = R.drawable.player_women_type_2;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("3")){
                            drawable = R.drawable.player_women_type_3;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("4")){
                            drawable = R.drawable.player_women_type_4;
                        } else {
                            drawable = R.drawable.star;
                        }
                    }
                } else if(profile.getData().getUserType().equalsIgnoreCase("user")){
                    if(profile.getData().getGender().equalsIgnoreCase("male")) {
                        if(profile.getData().getPlayerType().equalsIgnoreCase("1")){
                            drawable = R.drawable.fan_type_1;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("2")){
                            drawable = R.drawable.fan_type_2;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("3")){
                            drawable = R.drawable.fan_type_3;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("4")){
                            drawable = R.drawable.fan_type_4;
                        } else {
                            drawable = R.drawable.star;
                        }
                    } else {
                        if(profile.getData().getPlayerType().equalsIgnoreCase("1")){
                            drawable = R.drawable.fan_women_type_1;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("2")){
                            drawable = R.drawable.fan_women_type_2;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("3")){
                            drawable = R.drawable.fan_women_type_3;
                        } else if(profile.getData().getPlayerType().equalsIgnoreCase("4")){
                            drawable = R.drawable.fan_women_type_4;
                        } else {
                            drawable = R.drawable.star;
                        }
                    }

                } else if(profile.getData().getUserType().equalsIgnoreCase("team")) {
                    if(profile.getData().getPlayerType().equalsIgnoreCase("1")){
                        drawable = R.drawable.team_type_1;
                    } else if(profile.getData().getPlayerType().equalsIgnoreCase("2")){
                        drawable = R.drawable.team_type_2;
                    } else if(profile.getData().getPlayerType().equalsIgnoreCase("3")){
                        drawable = R.drawable.team_type_3;
                    } else if(profile.getData().getPlayerType().equalsIgnoreCase("4")){
                        drawable = R.drawable.team_type_4;
                    } else {
                        drawable = R.drawable.star;
                    }
                } else {
                    drawable = R.drawable.star;
                }



                // The chosen badge drawable is passed as both the placeholder and the error image,
                // cropped to the centre, rounded with a 50-pixel corner radius and sized 50×50.
                Glide.with(getApplicationContext()).load("http://google.co.in/")
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .placeholder(drawable).error(drawable).override(50, 50).into(((ImageView) findViewById(R.id.profile_type)));

                // The mood icon loads only when a mood URL exists; the smile icon stands in while
                // loading and on error. The request skips the memory cache but caches everything
                // on disk.
                if (profile.getData().getMoodUrl() != null) {
                Glide.with(getApplicationContext()).load(profile.getData().getMoodUrl())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.smile_icon)
                        .placeholder(R.drawable.smile_icon)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(moodImage);
                Log.e(getClass().getSimpleName(), "mood : " + profile.getData().getMoodUrl());
            }


            // The flag needs a non-empty URL, not just a non-null one. It uses the same rounding
            // and caching as the mood icon.
            if (profile.getData().getFlag() != null && !profile.getData().getFlag().isEmpty()) {
                Glide.with(getApplicationContext()).load(profile.getData().getFlag())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.flag)
                        .placeholder(R.drawable.flag)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(flagImage);
                Log.e(getClass().getSimpleName(), "Flag : " + profile.getData().getFlag());
            }
            // The cover fills coverImg with a centre crop, and the list placeholder shows while it
            // loads or if it fails.
            if (profile.getData().getActual_cover_url() != null) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                Glide.with(getApplicationContext()).load(profile.getData().getActual_cover_url())
                        .error(R.drawable.placeholder_list)
                        .placeholder(R.drawable.placeholder_list)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImg);

                Log.e(getClass().getSimpleName(), "imageurl : " + profile.getData().getActual_cover_url());
            }

            getResources().getDimension(R.dimen.margin_60);

            // The avatar loads at 200×200 with the profile icon as its placeholder and error
            // image.
            if (profile.getData().getOrignal_avatar_url() != null) {
                Glide.with(getApplicationContext()).load(profile.getData().getOrignal_avatar_url())
                        .placeholder(R.drawable.profile_iconn)
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                        .error(R.drawable.profile_iconn)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(200, 200)
                        .into(profileImg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only own-profile variants push data into About here, and editability follows
        // isMyProfile. Visited profiles fill About when its tab is selected.
        try {
            if (aboutFragment != null
                    && (isMyProfile || isMyProfileTeam | isMyProfilePlayer
                    || isMyProfilePressNonProfit || isFromMyProfile)) {
                aboutFragment.setView(profile.getData(), isMyProfile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * CallBack Methods for Tab Changing
     */

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        Log.d("Robin", "onTabReselected");
    }

    /**
     * Moves the pager to the selected action-bar tab's position; any failure is printed and
     * ignored.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        Log.d("Robin", "onTabSelected");
        try {
            mPager.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        Log.d("Robin", "onTabUnselected");
    }

    /**
     * Lets other code swap in a different profile. Updating ownProfile as well stops onResume from
     * putting the old profile back.
     */
    public void setProfileValue(Profile profile) {
        ProfilePageChannelTemp.profile = profile;
        ownProfile = profile;
    }

    /**
     * Records the target (avatar or cover) in isProfile, then offers camera or gallery. The camera
     * writes to temp1.jpg on external storage through EXTRA_OUTPUT, so onActivityResult crops
     * mImageCaptureUri directly. The gallery's URI arrives in the result intent instead.
     */
    private void selectImage(final boolean isProfile) {
        this.isProfile = isProfile;
        final CharSequence[] items = {getResources().getString(R.string.camera),
                getResources().getString(R.string.gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // The chosen item is recognised by comparing its text with the camera and gallery
                // strings, so both labels must stay distinct.
                if (items[item].equals(getResources().getString(R.string.camera))) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    File f = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");

                    mImageCaptureUri = Uri.fromFile(f);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    startActivityForResult(takePictureIntent, MediaUtils.REQUEST_IMAGE_CAPTURE);
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, MediaUtils.REQUEST_IMAGE_GALLERY);
                }


            }
        });
        builder.show();
    }


    /**
     * Encodes a bitmap as PNG, which ignores the quality argument, and returns it as Base64 text
     * that includes line breaks in the DEFAULT mode. With a null bitmap, it falls back to the
     * image currently shown in the avatar or cover view, which must be a BitmapDrawable.
     */
    private String getStringFromBitmap(Bitmap bitmapPicture) {
        String encodedImage;
        ByteArrayOutputStream byteArrayBitmapStream;
        byte[] b;
        if(bitmapPicture != null){
            byteArrayBitmapStream = new ByteArrayOutputStream();
            bitmapPicture.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            b = byteArrayBitmapStream.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

        } else {
            if(isProfile){
                byteArrayBitmapStream = new ByteArrayOutputStream();
                ((BitmapDrawable) profileImg.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                b = byteArrayBitmapStream.toByteArray();
                encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

            } else {
                byteArrayBitmapStream = new ByteArrayOutputStream();
                ((BitmapDrawable) coverImg.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                b = byteArrayBitmapStream.toByteArray();
                encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            }
        }
        return encodedImage;
    }

    /**
     * Upload body: userId and requestType are always sent; name and file are added only when
     * editedImageStr has text. The name joins the user id with a suffix, so user id 42 uploads an
     * avatar as "42_profile.png" or a cover as "42_cover.png".
     */
    public void postImage() {
        try {
            StringBody imageName;
            StringBody userId = new StringBody(AppPreference.getInstance(mActivity).getUserID());
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);

            if (!TextUtils.isEmpty(editedImageStr)) {
                String name = "";
                if (isProfile) {
                    name = AppPreference.getInstance(mActivity).getUserID() + "_profile" + ".png";
                } else {
                    name = AppPreference.getInstance(mActivity).getUserID() + "_cover" + ".png";
                }
                StringBody file = new StringBody(editedImageStr);
                imageName = new StringBody(name);
                reqEntity.addPart("name", imageName);
                reqEntity.addPart("file", file);
            }

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }


    /**
     * Sends mImageCaptureUri to a crop app that writes a square 512×512 result into outPutFile,
     * then returns through onActivityResult with REQUEST_IMAGE_CROPPING_CODE.
     */
    private void CropingIMG() {


        final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();

        // With no app able to handle the crop action, a toast is shown and the flow stops, so
        // nothing is uploaded.
        if (size == 0) {
            Toast.makeText(this, getResources().getString(R.string.toast_can_not_cropping_app), Toast.LENGTH_SHORT).show();
            return;
        } else {
            intent.setData(mImageCaptureUri);
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));

            // A single crop app is launched directly through an explicit component, with no
            // chooser.
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
            } else {
                // With several crop apps, each option holds a copy of the base intent aimed at one
                // app, and the dialog starts whichever copy the user picks.
                for (ResolveInfo res : list) {
                    final CropingOption co = new CropingOption();
                    co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);
                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }

                CroppingOptionAdapter adapter = new CroppingOptionAdapter(getApplicationContext(), cropOptions);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.select_cropping_app));
                builder.setCancelable(false);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        startActivityForResult(cropOptions.get(item).appIntent, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        // When the chooser is cancelled, the source image is deleted through the
                        // content resolver and the URI dropped.
                        if (mImageCaptureUri != null) {
                            getContentResolver().delete(mImageCaptureUri, null, null);
                            mImageCaptureUri = null;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }


    /**
     * Sends a friend request (isAdd true) or a follow toggle (isAdd false) off the main thread.
     * The request body is written into the activity's shared reqEntity, and the icons and follower
     * count are updated in onPostExecute.
     */
    public class AsynkTaskAddFollow extends AsyncTask<Void, Void, Void> {

        private boolean isAdd = false;
        /**
         * Filled in doInBackground and read in onPostExecute. A null or empty response skips every
         * UI change.
         */
        private String response = "";

        public AsynkTaskAddFollow(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator shown here is dismissed at the start of onPostExecute,
            // whatever the response.
            showProgressBar(getResources().getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Inside this class, value() resolves to the inner method below rather than the
            // activity's value(), so the follow body carries followingId instead of profileId.
            if (isAdd) {
                addData();
                response = APIAccess.openConnection("http://backend.example/api/addfriend", reqEntity, context);
            } else {
                value();
                response = APIAccess.openConnection("http://backend.example/api/addfollower", reqEntity, context);
            }
            return null;
        }

        /**
         * Follow body: userId, followingId set to the viewed profileId, and requestType.
         */
        @SuppressWarnings("deprecation")
        public void value() {
            strrequestType = "android";
            try {
                StringBody brandid;
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody(strrequestType);
                brandid = new StringBody(profileId);
                reqEntity = new MultipartEntity();

                reqEntity.addPart("userId", userId);
                reqEntity.addPart("followingId", brandid);
                reqEntity.addPart("requestType", requestType);

            } catch (Exception e) {
                System.out.println("err" + e);
            }
        }

        /**
         * Friend-request body: userId, requestType, and friendId set to the viewed profileId.
         */
        @SuppressWarnings("deprecation")
        private void addData() {
            strrequestType = "android";
            try {
                StringBody brandid;
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody(strrequestType);
                brandid = new StringBody(profileId);
                reqEntity = new MultipartEntity();

                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("friendId", brandid);

            } catch (Exception e) {
                System.out.println("err" + e);
            }
        }


        /**
         * Only a "200" response code changes anything. For a friend request, non-null data shows
         * request-sent, and null data shows the add icon. For a follow, non-null data marks
         * followed and adds one, so a text of "12" becomes "13"; null data restores the follow
         * icon and subtracts one.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressBar();
            if (isAdd) {
                if (!TextUtils.isEmpty(response)) {
                    GenericWrapper wrapper = new Gson().fromJson(response, GenericWrapper.class);
                    if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                        if (wrapper.getData() != null) {
                            add.setImageResource(R.drawable.request_sent);
                        } else {
                            add.setImageResource(R.drawable.add_user_ico);
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(response)) {
                    GenericWrapper wrapper = new Gson().fromJson(response, GenericWrapper.class);
                    if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                        if (wrapper.getData() != null) {
                            follow.setImageResource(R.drawable.followed);
                            follower.setText("" + (Integer.valueOf(follower.getText().toString()) + 1));
                        } else {
                            follow.setImageResource(R.drawable.follow);
                            follower.setText("" + (Integer.valueOf(follower.getText().toString()) - 1));
                        }
                    }
                }
            }
        }
    }


    /**
     * Supplies the pager's pages. For brand, press (including own non-profit) and visited
     * non-profit profiles, getItem returns fixed fragments by position; otherwise it reads the
     * fragments list the constructor assembles from the flags and the logged-in user type. Count
     * and titles come from tabs, so both sides must agree in order and length.
     */
    private class MyPageAdapter extends FragmentPagerAdapterExt implements IconPagerAdapter {
        private List<Fragment> fragments;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPager.removeView((View) object);
        }

        /**
         * Every page must be a BaseFragment, because the page is cast before being asked whether
         * it can scroll in the given direction.
         */
        public boolean canScrollVertically(int pos, int direction) {
            BaseFragment fragment = (BaseFragment) getItem(pos);
            return fragment.canScrollVertically(direction);
        }

        /**
         * Example: a player visiting another player with SubProfileType "1" gets sponsors,
         * timeline, news, about, mutual, teams, album, favourites and activities. That is nine
         * pages, matching the nine titles built in checkIntent.
         */
        public MyPageAdapter(FragmentManager fm) {
            super(fm);

            if (isBrand) {
                fragments = new ArrayList<Fragment>();
                fragments.add(timelineFragment);
                fragments.add(aboutFragment);
                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);
                fragments.add(sponsorFragmentForBrand);
                fragments.add(channelFragment);
                fragments.add(activitiesProfileFragment);
            } else if(isPress || isMyProfilePressNonProfit){
                fragments = new ArrayList<Fragment>();
                if(isMyProfilePressNonProfit){
                    fragments.add(sponsorRequestFragment);
                } else {
                    fragments.add(sponsorFragment);
                }
                fragments.add(timelineFragment);
                fragments.add(aboutFragment);
                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);
                fragments.add(peopleFragment);
            } else if(isNonProfit || isMyProfilePressNonProfit){
                fragments = new ArrayList<Fragment>();
                if(isMyProfilePressNonProfit){
                    fragments.add(sponsorRequestFragment);
                } else {
                    fragments.add(sponsorFragment);
                }
                fragments.add(timelineFragment);
                fragments.add(aboutFragment);
                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);
                fragments.add(peopleFragment);
            } else {
                if(SubProfileType.equalsIgnoreCase("4")) {
                    fragments = new ArrayList<Fragment>();
                    fragments.add(sponsorFragment);
                    fragments.add(newsFragment);
                    fragments.add(commonFriendFragment);
                    fragments.add(aboutFragment);
                } else {
                    fragments = new ArrayList<Fragment>();
                    // Visited non-fan profiles start with the sponsors page. Own team and player
                    // profiles start with sponsor requests instead, and own user profiles start
                    // with the timeline.
                    if (!isMyProfile && !isFanProfile) {
                        fragments.add(sponsorFragment);
                    }
                    if (isMyProfileTeam) {
                        fragments.add(sponsorRequestFragment);
                    }
                    if (isMyProfilePlayer) {
                        fragments.add(sponsorRequestFragment);
                    }
                    fragments.add(timelineFragment);
                    // Whether a news page is added depends on the logged-in user's type and on
                    // whether the viewed profile is a player or team (own or visited).
                    if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                            .equalsIgnoreCase("user")) {
                        if (isTeam || isPLayerProfile) {
                            fragments.add(newsFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                            .equalsIgnoreCase("player")) {
                        if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                            fragments.add(newsFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                            .equalsIgnoreCase("journalist") || AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                            .equalsIgnoreCase("nonprofit")) {
                        if (isPLayerProfile || isTeam) {
                            fragments.add(newsFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                            .equalsIgnoreCase("team")) {

                        if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                            fragments.add(newsFragment);
                        }
                    } else {
                        if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                            fragments.add(newsFragment);
                        }
                    }
                    fragments.add(aboutFragment);
                    // Own profiles list their friends; visited profiles list mutual friends
                    // instead.
                    if (isMyProfile) {
                        fragments.add(friendFragment);

                    } else {
                        fragments.add(commonFriendFragment);
                    }

                    // Visited players and teams both get the team page, in the slot after friends,
                    // matching the teams or players title.
                    if (isPLayerProfile) {
                        fragments.add(teamFragmentForProfile);
                    }

                    if (isTeam) {
                        fragments.add(teamFragmentForProfile);
                    }

                    // The album page is told whose albums to show before it is added.
                    AlbumFragment.setProfileId(profileId);
                    fragments.add(AlbumFragment);


                    fragments.add(favFragment);

                    if(isFanProfile){
                        fragments.add(activitiesProfileFragment);
                    }

                    // Whether an activities page is appended also depends on the logged-in user's
                    // type; pages beyond tabs.length are never requested, because getCount returns
                    // the title count.
                    if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                            .equalsIgnoreCase("user")) {
                        if (isPLayerProfile) {
                            fragments.add(activitiesProfileFragment);
                        }else{
                            fragments.add(activitiesProfileFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                            .equalsIgnoreCase("player")) {
                        if (isMyProfilePlayer || isPLayerProfile) {
                            fragments.add(activitiesProfileFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                            .equalsIgnoreCase("journalist") || AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                            .equalsIgnoreCase("nonprofit")) {
                        if (isPLayerProfile) {
                            fragments.add(activitiesProfileFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                            .equalsIgnoreCase("team")) {

                        if (isPLayerProfile) {
                            fragments.add(activitiesProfileFragment);

                        }
                    } else {
                        if (isPLayerProfile) {
                            fragments.add(activitiesProfileFragment);
                        }
                    }

                }
            }
        }

        /**
         * The fixed branches answer positions 0–5 for their kinds, and every other case indexes
         * the fragments list directly.
         */
        @Override
        public Fragment getItem(int position) {
            if (isBrand) {
                if(position == 0){
                    return timelineFragment;
                }else if(position == 1){
                    return aboutFragment;
                }else if(position == 2){
                    return AlbumFragment;
                }else if(position == 3){
                    return  sponsorFragmentForBrand;
                }else if (position == 4){
                    return channelFragment;
                } else if(position == 5){
                    return activitiesProfileFragment;

                }
            }
            if(isPress || isMyProfilePressNonProfit){
                if(position == 0){
                    if(isMyProfilePressNonProfit){
                        return sponsorRequestFragment;
                    } else {
                        return sponsorFragment;
                    }
                }else if(position == 1){
                    return timelineFragment;
                }else if(position == 2){
                    return aboutFragment;
                }else if(position == 3){
                    return commonFriendFragment;
                }else if (position == 4){
                    return AlbumFragment;
                } else if(position == 5){
                    return peopleFragment;
                }
            }
            if(isNonProfit || isMyProfilePressNonProfit){
                if(position == 0){
                    if(isMyProfilePressNonProfit){
                        return sponsorRequestFragment;
                    } else {
                        return sponsorForChannelFragment;
                    }
                }else if(position == 1){
                    return timelineFragment;
                }else if(position == 2){
                    return aboutFragment;
                }else if(position == 3){
                    return commonFriendFragment;
                }else if (position == 4){
                    return AlbumFragment;
                } else if(position == 5){
                    return peopleFragment;
                }
            }

            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from the tabs array chosen in checkIntent.
            return tabs[position];
        }

        @Override
        public int getCount() {
            return tabs.length;
        }


        @Override
        public int getIconResId(int i) {
            // Returning 0 means no tab shows an icon.
            return 0;
        }
    }

    /**
     * Bottom sheet with delete and cancel items. isFromAlbum is set true, so delete removes the
     * album through AlbumFragment.deleteAlbum. Cancel records an analytics event before
     * dismissing.
     */
    public void showPopUp(boolean isAlbum) {
        isFromAlbum = true;
        ArrayList<ListItem> items = new ArrayList<ListItem>();
        items.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        items.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));

        SimpleAdapter adapter = new SimpleAdapter(this, items);
        float dip = getResources().getDimension(R.dimen.margin_8);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0: {
                                if (isFromAlbum) {
                                    AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album", "Ok", 0);
                                    AlbumFragment.deleteAlbum();
                                } else {
                                    favFragment.delete();
                                }
                                dialog.dismiss();
                                break;
                            }
                            case 1:
                            	{
                                AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album", "Cancel", 0);
                                dialog.dismiss();
                                break;
                            }
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding((int) dip, (int) dip, (int) dip, (int) dip)
                .create();
        dialog.show();
    }

    /**
     * Bottom sheet with delete, edit and cancel items for the favourites page. isFromAlbum is set
     * false, so delete goes to favFragment.delete, and edit goes to favFragment.edit.
     */
    public void showPopUp() {
        isFromAlbum = false;
        ArrayList<ListItem> items = new ArrayList<ListItem>();
        items.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        items.add(new ListItem(R.drawable.edit_icon, getString(R.string.edit_text), ""));
        items.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));

        SimpleAdapter adapter = new SimpleAdapter(this, items);
        float dip = getResources().getDimension(R.dimen.margin_8);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0: {
                                if (isFromAlbum) {
                                    AlbumFragment.deleteAlbum();
                                } else {
                                    favFragment.delete();
                                }
                                dialog.dismiss();
                                break;
                            }
                            case 1:
                                favFragment.edit();
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding((int) dip, (int) dip, (int) dip, (int) dip)
                .create();
        dialog.show();
    }

    /**
     * Hides the overlay that holds the delete, edit and cancel buttons, using the base activity's
     * slide-down animation.
     */
    public void hidePopUp() {
        animateHideButtomDownView(popUp);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
