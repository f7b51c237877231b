/*
 * Shows one profile page as a collapsing header above a tabbed pager of fragments. The page can be
 * the viewer's own, or another fan, player, team, brand, press or non-profit account. onCreate
 * binds the header views. checkIntent then turns the intent extras and the logged-in account type
 * from AppPreference into role flags, a tab-title array and the fragments those tabs need.
 * setFragNListeners recreates several fragments and binds the header buttons, and onCreate builds
 * the final pager adapter last. Server calls pass this activity to APIAccess.fetchData as its
 * HttpNetworkBase callback: httpPost builds and sends the request chosen by flags, and
 * httpAfterPost pushes the parsed profile into views and fragments.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Implements ActionBar.TabListener only so that choosing an action-bar tab moves the pager. The
 * tabs the user actually sees come from the TabPageIndicator wired up in checkIntent and onCreate.
 */
public class ProfilePageTeamTemp extends BaseActivityLight implements HttpNetworkBase, ActionBar.TabListener {

    private final static String TAG = "ProfilePageTeamTemp";
    /**
     * Static, so every instance of this page shares one value, and each checkIntent sets it again.
     * It ends true only when the intent carried isMyProfile and no later role extra cleared it.
     * setProfileData reads it to decide whether to fill the About tab.
     */
    public static boolean isFromMyProfile = true;
    /**
     * Static flag for viewing a player. Like the other static fields, it is shared across
     * instances, so opening another profile page overwrites it.
     */
    public static boolean isPLayerProfile = false;
    /**
     * Static parsed profile shared by every instance of this page. The newest fetch or
     * setProfileValue replaces it, so ownProfile keeps this page's copy and onResume puts it back.
     */
    public static Profile profile;
    /**
     * This instance's own reference to the last profile it parsed or was handed, used to restore
     * the static profile when the page comes back to the front.
     */
    private Profile ownProfile;
    /**
     * Id of the profile on screen, read from the profileId extra in onCreate. It goes into every
     * request body and every fragment bundle built here.
     */
    public String profileId;
    public String timeLineId;
    public TextView follower;
    public TextView following;
    public TextView activities;
    public ImageView follow;
    public ImageView add;
    public ImageView blockUser;
    public ImageView chat;
    public FeedImageView coverImg;
    public ImageView profileImg;
    public ImageView flagImage;
    public ImageView moodImage;
    public ImageView btnFollowers;
    public ImageView btnFollowings;
    public TabPageIndicator indicater;
    /**
     * Field named like its type, so each AlbumFragment.reset, setProfileId or deleteAlbum call
     * below works on this instance. setFragNListeners replaces the instance created in
     * checkIntent.
     */
    private AlbumFragment AlbumFragment;
    private ViewPager mPager;
    private TimelineFragment timelineFragment;
    private AboutFragment aboutFragment;
    private MyPageAdapter adapter;
    /**
     * True for the viewer's own page. checkIntent may later clear it, for example for nonprofit
     * and journalist accounts, which switch to isMyProfilePressNonProfit instead so the
     * press/non-profit tab layout is used.
     */
    private boolean isMyProfile;
    private boolean isPress;
    private boolean isNonProfit;
    private boolean isBrand;
    private boolean isTeam;
    private boolean isFanProfile;
    /**
     * isUnfriend and isUserBlock choose what httpPost sends on the next fetch. Each is set by a
     * confirmed dialog just before APIAccess.fetchData is called.
     */
    private boolean isUnfriend;
    private boolean isUserBlock;
    private boolean isMyProfilePlayer;
    private boolean isMyProfileTeam;
    /**
     * Own page of a nonprofit or journalist account. It routes tabs, fragments and page refreshes
     * through the press and non-profit branches, with the sponsor-request list at position 0.
     */
    private boolean isMyProfilePressNonProfit;
    /**
     * Editable flag passed to AboutFragment.setView when the About tab is selected. It is true
     * only when the page was opened with the isMyProfile extra.
     */
    private boolean isAboutEditable;
    /**
     * Tab titles. Their count is the pager's page count, so every branch that assigns this array
     * must match the fragments the adapter returns for those positions.
     */
    private String[] tabs;
    private FriendFragment friendFragment;
    private SponsorRequestFragment sponsorRequestFragment;
    private FavPlayerFragment favFragment;
    private CommonFriendFragment commonFriendFragment;
    private ChannelBrandProfileFragment channelFragment;
    private Activity activity;
    private Context context;
    private SponsorFragment sponsorFragment;
    private ActivitiesProfileFragment activitiesProfileFragment;
    private SponsorForChannelFragment sponsorForChannelFragment;
    private FavPlayerFragment sponsorFragmentForBrand;
    /**
     * Request body shared by every builder in this activity and by AsynkTaskAddFollow. Each
     * builder replaces it, so it always holds whichever request was built last.
     */
    private MultipartEntity reqEntity;
    private PeopleFragment peopleFragment;
    private NewsFragment newsFragment;
    private TeamFragmentForProfile teamFragmentForProfile;
    /**
     * mPager and viewPager both look up R.id.pager, so they are the same view. The adapter set in
     * onCreate replaces the one set in checkIntent.
     */
    private ViewPager viewPager;
    private TabPageIndicator tabsInc;
    /**
     * Sub-profile type from the intent, defaulting to "1". For player and team pages the value "4"
     * selects the short four-tab layout instead of the full one.
     */
    private String SubProfileType = "1";
    private int mTitleOffset;
    private View header;
    private FrameLayout popUp;
    private Button deleteComment;
    private Button editComment;
    private Button cancel;
    /**
     * Input image for cropping. It is the camera output Uri set in selectImage, or the content Uri
     * returned by a gallery pick.
     */
    private Uri mImageCaptureUri;
    /**
     * Chooses between the profile image and the cover image. It drives the crop preview, the
     * upload file name in postImage and the endpoint picked in httpPost. selectImage sets it.
     */
    private boolean isProfile;
    /**
     * File the crop activity writes into. onActivityResult decodes it after a successful crop.
     */
    private File outPutFile = null;
    /**
     * Base64 PNG text of the cropped image, sent by postImage as the file part.
     */
    private String editedImageStr;
    /**
     * httpPost checks this first, so while it is true every fetch uploads the image instead of
     * loading the profile. A crop result sets it, and the unfriend dialog clears it.
     */
    private boolean isImageUpload;
    /**
     * Decides what the delete action removes: the album when true, the favourite entry when false.
     * The two showPopUp overloads set it.
     */
    boolean isFromAlbum;
    /**
     * Static header view, reassigned by each onCreate and cleared conditionally in onDestroy.
     */
    public static RelativeLayout headerLayout;

    /**
     * Derives the role flags, tab titles and fragments from the intent. Extras are read in a fixed
     * order: isMyProfile, isBrand, isPress, isNonProfit, isFan, isFromPlayer, then isTeam or
     * isOrganization. Each block resets the other role flags, so the last extra present wins; an
     * intent carrying both isFan and isTeam ends as a team page. mPager and the header views must
     * already be bound, since this calls setOffscreenPageLimit and sets their listeners.
     */
    private void checkIntent() {
        if (getIntent().hasExtra("isMyProfile")) {
            isAboutEditable = true;
            isFromMyProfile = true;
            // The extra's value, not just its presence, sets isMyProfile. An extra of false still
            // sets isFromMyProfile and isAboutEditable to true above.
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
            // The friend and sponsor-request fragments share one bundle carrying profileId. They
            // only appear on own-profile layouts.
            friendFragment = new FriendFragment();
            sponsorRequestFragment = new SponsorRequestFragment();
            Bundle bundle = new Bundle();
            bundle.putString("profileId", profileId);
            friendFragment.setArguments(bundle);
            sponsorRequestFragment.setArguments(bundle);
            // On an own page, the follow and add row is hidden and the cover edit button is shown.
            findViewById(R.id.editProfile).setVisibility(View.GONE);
            findViewById(R.id.editCover).setVisibility(View.VISIBLE);
            findViewById(R.id.followaddLayout).setVisibility(View.GONE);
            // Opens the edit screen that matches the loaded profile's userType, compared ignoring
            // case. Any other non-empty type falls back to EditChannelProfile; an empty type does
            // nothing. The profile must already be parsed when this is clicked, because
            // profile.getData() is read first.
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
            // Starts the profile-image change with isProfile set to true. The photo goes through
            // the camera or gallery, then cropping, then the upload in onActivityResult.
            findViewById(R.id.editProfile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImage(true);
                }
            });
        } else {
            isFromMyProfile = false;
            isAboutEditable = false;
        }

        // Created for every page type. It is the Favourites tab in most layouts and the target of
        // the edit and delete popups.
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
            // isMyProfile still holds the isMyProfile extra here. A brand opening its own page
            // therefore shows the avatar and both count rows, while other viewers see chat
            // instead. isMyProfile is then cleared so the brand tab set is used.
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
            // Brand pages reuse FavPlayerFragment for their Sponsored tab. httpAfterPost fills it
            // with the brand list parsed from the raw reply.
            sponsorFragmentForBrand = new FavPlayerFragment();
        }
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
        // The mutual-friends fragment is built for every page and reads profileId from its own
        // bundle.
        commonFriendFragment = new CommonFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("profileId", profileId);
        commonFriendFragment.setArguments(bundle);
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
        // Player page. It also reads subProfileType, which decides between the four-tab and
        // nine-tab player layouts below.
        if (getIntent().hasExtra("isFromPlayer")) {
            isPLayerProfile = getIntent().getExtras().getBoolean("isFromPlayer", false);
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

        if (getIntent().hasExtra("isTeam") || getIntent().hasExtra("isOrganization")) {
            // Defaults to true, so an intent carrying only isOrganization still produces a team
            // page.
            isTeam = getIntent().getExtras().getBoolean("isTeam", true);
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
        // Own profile. The tab set follows the logged-in account type stored under USERTYPE. An
        // account type other than user, nonprofit, journalist, team or player gets five tabs:
        // timeline, about, friends, albums and favourites.
        if (isMyProfile) {

            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isFromMyProfile", true);
            favFragment.setArguments(bundle1);
            if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                tabs = new String[] { getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text), getResources().getString(R.string.activities) };
                // With the limit equal to the tab count, the pager keeps every page attached
                // instead of destroying distant ones. Each fragment is then created once and only
                // refreshed by onPageSelected.
                mPager.setOffscreenPageLimit(tabs.length);
                TempStorage.isFan = true;
                TempStorage.isMyProfile = true;
                activitiesProfileFragment = new ActivitiesProfileFragment();


            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit") || AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")) {
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("profileId", profileId);
                bundle2.putBoolean("isFromMyProfile", true);
                peopleFragment.setArguments(bundle2);
                sponsorForChannelFragment.setArguments(bundle2);
                tabs = new String[] { getResources().getString(R.string.sponsors_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.people) };
                mPager.setOffscreenPageLimit(tabs.length);
                isMyProfilePlayer = false;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = true;
                // Clearing isMyProfile sends MyPageAdapter and onPageSelected down the
                // press/non-profit branch. There, position 0 is the sponsor-request list and the
                // last tab is People.
                isMyProfile = false;


            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
                tabs = new String[] { getResources().getString(R.string.sponsors_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.news_text), getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text) };
                mPager.setOffscreenPageLimit(tabs.length);
                isMyProfilePlayer = false;
                isMyProfileTeam = true;
                isMyProfilePressNonProfit = false;
                // Team and player accounts keep isMyProfile. They get a sponsor-request tab in
                // front of the timeline.
                isMyProfile = true;

            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                tabs = new String[] { getResources().getString(R.string.sponsors_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.news_text), getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text), getResources().getString(R.string.activities) };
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
                tabs = new String[] { getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text) };
                mPager.setOffscreenPageLimit(tabs.length);

            }
            // Title for the own page. httpAfterPost only retitles other people's pages, so this
            // title stays.
            addBackButton(getResources().getString(R.string.my_profile));

        } else {
            // Generic title. It is replaced below for brand, press and non-profit pages, and later
            // by the profile's name once loaded.
            addBackButton(getResources().getString(R.string.profile));
            if (isFanProfile) {
                // Static TempStorage values are set before the activities fragment is created.
                TempStorage.isFan = true;
                TempStorage.profileActivityId = profileId;
                activitiesProfileFragment = new ActivitiesProfileFragment();

                tabs = new String[] { getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text), getResources().getString(R.string.activities) };
                mPager.setOffscreenPageLimit(tabs.length);

            } else if (isPLayerProfile) {
                teamFragmentForProfile = new TeamFragmentForProfile();
                activitiesProfileFragment = new ActivitiesProfileFragment();
                // The add-friend button on another player's page shows only when the viewer's own
                // account is a player.
                if (AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                    findViewById(R.id.add).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.add).setVisibility(View.GONE);
                }
                sponsorFragment = new SponsorFragment();
                // Sub-profile "4" gets four tabs. Every other value gets the nine-tab player
                // layout, which ends with Activities.
                if (SubProfileType.equalsIgnoreCase("4")) {
                    tabs = new String[] { getResources().getString(R.string.contact_text), getResources().getString(R.string.news_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.about_text) };
                    mPager.setOffscreenPageLimit(tabs.length);
                } else {
                    tabs = new String[] { getResources().getString(R.string.contact_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.news_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.teams), getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text), getResources().getString(R.string.activities) };
                    mPager.setOffscreenPageLimit(tabs.length);
                }
            } else if (isTeam) {
                // Team pages use the same team fragment as players; onPageSelected hands it the
                // team's players instead of a player's team.
                teamFragmentForProfile = new TeamFragmentForProfile();
                sponsorFragment = new SponsorFragment();
                try {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        tabs = new String[] { getResources().getString(R.string.contact_text), getResources().getString(R.string.news_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.about_text) };
                        mPager.setOffscreenPageLimit(tabs.length);
                    } else {
                        tabs = new String[] { getResources().getString(R.string.contact_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.news_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.players), getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text) };
                        mPager.setOffscreenPageLimit(tabs.length);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (isBrand) {
                // The channel fragment gets profileId through its own bundle.
                channelFragment = new ChannelBrandProfileFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("profileId", profileId);
                channelFragment.setArguments(bundle1);

                TempStorage.isFan = false;
                TempStorage.profileActivityId = profileId;
                activitiesProfileFragment = new ActivitiesProfileFragment();

                sponsorFragment = new SponsorFragment();
                tabs = new String[] { getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.sponsored), getResources().getString(R.string.channel), getResources().getString(R.string.activities) };
                mPager.setOffscreenPageLimit(tabs.length);
                addBackButton(getResources().getString(R.string.brand_text));

            } else if (isPress) {
                peopleFragment = new PeopleFragment();
                sponsorFragment = new SponsorFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("profileId", profileId);
                bundle1.putBoolean("isFromMyProfile", false);
                peopleFragment.setArguments(bundle1);
                tabs = new String[] { getResources().getString(R.string.contact_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.people) };
                mPager.setOffscreenPageLimit(tabs.length);
                addBackButton(getResources().getString(R.string.press));
            } else if (isNonProfit) {
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("profileId", profileId);
                bundle1.putBoolean("isFromMyProfile", false);
                peopleFragment.setArguments(bundle1);
                sponsorForChannelFragment.setArguments(bundle1);
                tabs = new String[] { getResources().getString(R.string.sponsors_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.albums_text), getResources().getString(R.string.people) };
                mPager.setOffscreenPageLimit(tabs.length);
                addBackButton(getResources().getString(R.string.non_profit));
            }

        }
        // Album, timeline and news fragments are built for every layout. Timeline and news each
        // get profileId through a separate bundle.
        AlbumFragment = new AlbumFragment();

        timelineFragment = new TimelineFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("profileId", profileId);
        timelineFragment.setArguments(bundle1);

        newsFragment = new NewsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("profileId", profileId);
        newsFragment.setArguments(bundle2);
        indicater = (TabPageIndicator) findViewById(R.id.indicator1);

        try {
            // Chat rules. A fan viewer may chat directly only with a fan who is already a friend.
            // For any other target, a message appears when PACKAGE_ID is "0"; otherwise a premium
            // dialog opens the group chat. A non-fan viewer chats directly when both sides are
            // players or the target is a fan, again only with friends. setFragNListeners later
            // replaces this listener with one that calls UtilityMethods.openChatSession.
            chat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePageTeamTemp.this, "Profile", "clicked on chat button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);

                        if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                            if (profile.getData().getUserType().equalsIgnoreCase("user")) {
                                if (profile.getData().getIsFriendBy()) {
                                    Intent intent = new Intent(activity, ChatActivity.class);
                                    intent.putExtra("iMaGeUrL", profile.getData().getThumbnail_url());
                                    intent.putExtra("name", profile.getData().getFullName());
                                    intent.putExtra("recipientid", profileId);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(activity, getResources().getString(R.string.please_add) + " " + profile.getData().getFullName() + " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The stored package id decides between the standard-user message
                                // and the premium dialog, whose OK button opens
                                // ChatSplitGroupActivity with the profile's group id.
                                if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase("0")) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.stardard_user_chat_msg), Toast.LENGTH_SHORT).show();
                                } else {
                                    new android.app.AlertDialog.Builder(activity).setIcon(R.drawable.star_icon).setTitle(getResources().getString(R.string.premium_plan)).setMessage(getResources().getString(R.string.premium_feature_text)).setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent(activity, ChatSplitGroupActivity.class);
                                            intent.putExtra("frndid", profile.getData().getUserId());
                                            intent.putExtra("name", profile.getData().getFullName());
                                            intent.putExtra("recipientid", profile.getData().getGroupId());
                                            startActivity(intent);
                                        }
                                    }).show();
                                }
                            }

                        } else {
                            // && binds tighter than ||, so this reads: not ((viewer is a player
                            // and target is a player) or target is a fan). A team viewer opening a
                            // fan's page therefore takes the else branch to direct chat.
                            if (!(AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player") && profile.getData().getUserType().equalsIgnoreCase("player") || profile.getData().getUserType().equalsIgnoreCase("user"))) {

                                if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase("0")) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.stardard_user_chat_msg), Toast.LENGTH_SHORT).show();
                                } else {
                                    new android.app.AlertDialog.Builder(activity).setIcon(R.drawable.star_icon).setTitle(getResources().getString(R.string.premium_plan)).setMessage(getResources().getString(R.string.premium_feature_text)).setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent i = new Intent(activity, ChatSplitGroupActivity.class);
                                            i.putExtra("name", profile.getData().getFullName());
                                            i.putExtra("recipientid", profile.getData().getGroupId());
                                            startActivity(i);
                                        }
                                    }).show();
                                }
                            } else {
                                if (profile.getData().getIsFriendBy()) {
                                    Intent intent = new Intent(activity, ChatActivity.class);
                                    intent.putExtra("iMaGeUrL", profile.getData().getThumbnail_url());
                                    intent.putExtra("name", profile.getData().getFullName());
                                    intent.putExtra("recipientid", profileId);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(activity, getResources().getString(R.string.please_add) + " " + profile.getData().getFullName() + " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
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

        // Follow runs AsynkTaskAddFollow with isAdd false. This listener and the add and block
        // listeners below are replaced in setFragNListeners.
        follow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageTeamTemp.this, "Profile", "clicked on follow button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                new AsynkTaskAddFollow(false).execute();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Not yet a friend: send a friend request in the background. Already a friend:
                // confirm, then send an unfriend through fetchData.
                if (!profile.getData().getIsFriendBy()) {
                    AnalyticsTrackers.trackApplicationEvent(ProfilePageTeamTemp.this, "Profile", "clicked on follow button", "Ok ...", 1);
                    new AsynkTaskAddFollow(true).execute();
                } else {

                    new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getResources().getString(R.string.unfriend)).setMessage(getResources().getString(R.string.sure_to_unfriend)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsTrackers.trackApplicationEvent(ProfilePageTeamTemp.this, "Profile", "clicked on add friend button", "", 1);
                            isUnfriend = true;
                            // Cleared because httpPost tests isImageUpload before isUnfriend. A
                            // flag left over from an earlier upload would otherwise send the image
                            // again instead of the unfriend.
                            isImageUpload = false;
                            APIAccess.fetchData(ProfilePageTeamTemp.this, activity, activity);
                        }

                    }).setNegativeButton(getResources().getString(R.string.no), null).show();

                }
            }

        });
        blockUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getResources().getString(R.string.title_ourfield)).setMessage(getResources().getString(R.string.sure_to_block_user)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Once the block request returns a non-empty reply, httpAfterPost closes
                        // the page.
                        isUserBlock = true;
                        APIAccess.fetchData(ProfilePageTeamTemp.this, activity, activity);

                    }

                }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });
        aboutFragment = new AboutFragment();
        // Adapter built from the fragments created above. onCreate replaces it after
        // setFragNListeners recreates several of them.
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        indicater.setViewPager(mPager);
        adapter.notifyDataSetChanged();
        // Registered on the indicator, which passes page changes on from the pager. Each selection
        // refreshes the fragment now on screen and restyles the tab strip.
        indicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public int prevPage = 0;
            public int curPage = 0;

            private void scrollToTab(int tabIndex, int positionOffset) {
                final int tabStripChildCount = indicater.getChildCount();
                if ((tabStripChildCount == 0) || (tabIndex < 0) || (tabIndex >= tabStripChildCount)) {
                    return;
                }

                View selectedChild = indicater.getChildAt(tabIndex);
                if (selectedChild != null) {
                    int targetScrollX = selectedChild.getLeft() + positionOffset;

                    if (tabIndex > 0 || positionOffset > 0) {
                        // If we're not at the first child and are mid-scroll,
                        // make sure we obey the offset
                        targetScrollX -= mTitleOffset;
                    }
                    indicater.scrollTo(targetScrollX, 0);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            // Maps the selected position to a fragment using the same role flags as MyPageAdapter,
            // and refreshes that fragment with the current profile. Tabs opened before the profile
            // arrived fill in once they are shown again. Most calls sit in try blocks that only
            // print the stack trace, so a failing call leaves that tab as it was.
            @Override
            public void onPageSelected(int position) {

                // Keeps the indicator in step when the pager returns to the first page.
                if (position == 0) {
                    indicater.setCurrentItem(0);
                }
                // Player layout with sub-profile "4": positions 0 to 3 refresh the sponsor, news,
                // mutual-friends and about fragments, the same four items MyPageAdapter lists for
                // that layout.
                if (isPLayerProfile) {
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

                        } else {
                            try {
                                if (position == 3) {
                                    if (profile.getData() != null) {
                                        aboutFragment.setView(profile.getData(), isAboutEditable);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Full player layout: positions 0 to 8 refresh sponsors, timeline, news,
                        // about, mutual friends, the player's team, album, favourites and
                        // activities. Other pages pass true as reset's second argument here, while
                        // own pages pass false.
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
                                    // The player's team list goes in with isPLayerProfile and
                                    // true. The team branch below passes the players list with
                                    // false.
                                    teamFragmentForProfile.setValue(profile.getData().getTeam(), isPLayerProfile, true);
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
                        } else if (position == 8) {
                            try {
                                activitiesProfileFragment.showData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (isTeam) {
                    // The team layout mirrors the player one. Position 5 shows the team's players
                    // instead of a team, and there is no activities page at position 8.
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

                        } else {
                            try {
                                if (position == 3) {
                                    if (profile.getData() != null) {
                                        aboutFragment.setView(profile.getData(), isAboutEditable);
                                    }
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
                                    teamFragmentForProfile.setValue(profile.getData().getPlayers(), isPLayerProfile, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (position == 6) {
                            AlbumFragment.reset(activity);
                        } else if (position == 7) {
                            try {
                                if (position == 7) {
                                    if (profile.getData().getFavouratePlayer() != null) {
                                        favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Own page of a player, team or fan account. The flags checkIntent set for the
                    // logged-in account type pick the layout.
                    if (isMyProfile || isMyProfilePlayer) {
                        if (isMyProfilePlayer) {
                            // Own player page. Position 0 is the sponsor-request list, and
                            // positions 1 to 7 follow the other seven own-player tabs, ending with
                            // Activities.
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
                            } else if (position == 7) {
                                try {
                                    activitiesProfileFragment.showData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Own team page: the same order as the own player page, but without
                            // the activities page at position 7.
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
                                // Own fan layout and the fallback own layout: timeline, about,
                                // friends, album and favourites at positions 0 to 4.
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
                                    // Position 5 shows channel sponsors only when the logged-in
                                    // account is nonprofit or journalist.
                                    if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit") || AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")) {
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
                        // Another fan's page: timeline, about, mutual friends, album and
                        // favourites at positions 0 to 4.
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
                    } else if (isBrand) {
                        // Brand page: timeline, about, album, Sponsored and, at position 5,
                        // activities.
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
                            AlbumFragment.reset(activity);
                        } else if (position == 3) {
                            // Position 3 is the Sponsored tab. It is filled from the brand list
                            // that httpAfterPost parsed into favouratePlayer.
                            sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                        } else if (position == 5) {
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
                        // Other people's non-profit pages land here, since an own nonprofit page
                        // already matched the branch above. Position 0 shows the channel sponsor
                        // list.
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
                }

                prevPage = curPage;
                curPage = position;

                // Highlight the selected tab and reset the others
                LinearLayout tabStrip = (LinearLayout) indicater.getChildAt(0);
                // The indicator's first child is taken to be a LinearLayout holding one TextView
                // per tab. Every tab gets wrap-content width, a one-pixel right margin and a
                // single line. Only the selected tab gets the deep-orange background and white
                // text.
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    TextView tv = (TextView) tabStrip.getChildAt(i);
                    ViewGroup.LayoutParams params = tv.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((LinearLayout.LayoutParams) params).setMargins(0, 0, 1, 0);
                    tv.setLayoutParams(params);
                    tv.setLines(1);
                    if (i == position) {
                        tv.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                        tv.setBackgroundColor(getResources().getColor(R.color.deep_orange));
                        tv.setTextColor(Color.WHITE);
                    } else {
                        tv.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                        tv.setBackgroundColor(getResources().getColor(R.color.gray));
                        tv.setTextColor(Color.BLACK);
                    }
                    // Sets the same params object again on the child, which is the same view as
                    // tv.
                    tabStrip.getChildAt(i).setLayoutParams(params);
                }

            }

        });

        // This local LinearLayout named tabs hides the String[] tabs field for the rest of the
        // method.
        LinearLayout tabs = (LinearLayout) indicater.getChildAt(0);

        // Initial styling before any selection. Tab 0 gets a black background with white text and
        // the rest gray with black text; after that, onPageSelected marks the selected tab deep
        // orange.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = (TextView) tabs.getChildAt(i);
            ViewGroup.LayoutParams params = tv.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) params).setMargins(0, 0, 1, 0);
            tv.setLayoutParams(params);
            tv.setLines(1);
            if (i == 0) {
                tv.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                tv.setBackgroundColor(getResources().getColor(R.color.black));
                tv.setTextColor(Color.WHITE);
            } else {
                tv.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                tv.setBackgroundColor(getResources().getColor(R.color.gray));
                tv.setTextColor(Color.BLACK);
            }

            tabs.getChildAt(i).setLayoutParams(params);
        }

        // When the own page is opened from a notification, the pager jumps to page index 2 one
        // second later through mLongPressed.
        if (isMyProfile) {
            if (getIntent().hasExtra("fromNotification")) {
                handler.postDelayed(mLongPressed, 1000);

            }
        }

    }
    /**
     * Handler created with the activity on the main thread, used only for the delayed page jump.
     */
    final Handler handler = new Handler();
    /**
     * Moves the pager to index 2, the third tab of whichever layout was built. On an own fan page
     * that is Friends; on an own player page it is News.
     */
    Runnable mLongPressed = new Runnable() {

        @Override
        public void run() {
            mPager.setCurrentItem(2);
        }
    };
    /**
     * Binds views in an order the later steps rely on. The popup buttons, header views and mPager
     * come before checkIntent, which uses them. The first profile fetch starts right after
     * checkIntent. setFragNListeners then recreates the album, timeline and about fragments, and
     * the final adapter is built after that so it holds the new instances.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_new);
        this.activity = this;
        this.context = this;
        mTitleOffset = (int) getResources().getDimension(R.dimen.margin_40);
        // Crop output always goes to temp.jpg on external storage. The camera writes to a
        // different file, temp1.jpg, which becomes the crop input.
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // The profileId extra is required: getExtras() is read without a check, and every bundle
        // and request below uses this value.
        profileId = getIntent().getExtras().getString("profileId");

        headerLayout = (RelativeLayout) findViewById(R.id.profileHeaderLayout);
        deleteComment = (Button) findViewById(R.id.delete);
        editComment = (Button) findViewById(R.id.edit);
        cancel = (Button) findViewById(R.id.cancel);

        deleteComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopUp();
                // The delete button removes an album or a favourite, depending on which popup last
                // set isFromAlbum. The edit button always edits the favourite.
                if (isFromAlbum) {
                    AlbumFragment.deleteAlbum();
                } else {
                    favFragment.delete();
                }

            }
        });
        editComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopUp();
                favFragment.edit();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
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
        follower = (TextView) findViewById(R.id.follower);
        btnFollowers = (ImageView) findViewById(R.id.btnFollower);
        btnFollowings = (ImageView) findViewById(R.id.btnFollowing);
        following = (TextView) findViewById(R.id.following);
        activities = (TextView) findViewById(R.id.activity);
        flagImage = (ImageView) findViewById(R.id.flag);
        moodImage = (ImageView) findViewById(R.id.profile_mood);
        profileImg = (ImageView) findViewById(R.id.img);
        coverImg = (FeedImageView) findViewById(R.id.coverImg);

        mPager = (ViewPager) findViewById(R.id.pager);
        // checkIntent must run after mPager and the header views are bound and before the fetch,
        // since the flags it sets decide the request and the tab layout.
        checkIntent();
        // First request. With none of isImageUpload, isUnfriend or isUserBlock set, httpPost falls
        // through to postData and the profile request.
        APIAccess.fetchData(ProfilePageTeamTemp.this, activity, activity);
        // Runs after checkIntent, so its chat, follow, add and block listeners replace the ones
        // set there. Its new album, timeline and about fragments replace the earlier instances
        // before the adapter below is built.
        setFragNListeners();
        ScrollableLayout scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        header = findViewById(R.id.header);

        int height = 0;

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        height = display.heightPixels;

        int statusBarHeight = getStatusBarHeight();
        int titleBarHeight = getActionBarHeight();

        // Maximum header scroll leaves room for the status bar, action bar and tab strip. For
        // example, a 1920 px screen with a 72 px status bar, 168 px action bar and 120 px tab
        // height gives 1920 - (168 + 120 + 72) = 1560.
        int maxScrollY = height - (titleBarHeight + (int) getResources().getDimension(R.dimen.scrollable_header_tab_height) + statusBarHeight);

        scrollableLayout.setMaxScrollY(
                maxScrollY);

        tabsInc = (TabPageIndicator) findViewById(R.id.indicator1);
        // The tab strip is the view the user drags to move the scrollable header.
        scrollableLayout.setDraggableView(tabsInc);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // Second adapter on the same pager view as mPager. It replaces checkIntent's adapter and
        // uses the fragments recreated by setFragNListeners.
        adapter = new MyPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabsInc.setViewPager(viewPager);
        // refresh data
        adapter.notifyDataSetChanged();

        // provide "canScrollVertically" for children (e.g. ListView, WebView, etc)
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            // Passes the check to the fragment on the current page through
            // MyPageAdapter.canScrollVertically, so each page reports whether its own content can
            // still scroll.
            @Override
            public boolean canScrollVertically(int direction) {
                return adapter.canScrollVertically(viewPager.getCurrentItem(), direction);
            }
        });

        scrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {

                float tabsTranslationY = 0;
                // The tabs stay still until the header reaches maxY, then follow any scroll beyond
                // it. With maxY 1560 and y 1600 they move down 40 px.
                if (y < maxY) {
                    tabsTranslationY = .0F;
                } else {
                    tabsTranslationY = y - maxY;
                }
                tabsInc.setTranslationY(tabsTranslationY);

                // Integer division halves the scroll before it becomes a float, so the header
                // moves at half speed; y = 301 gives 150.
                float headerTranslationY = y / 2;
                header.setTranslationY(headerTranslationY);

            }
        });
    }

    /**
     * Recreates the album, timeline and about fragments and binds every header button. It runs
     * after checkIntent, so the chat, follow, add and block listeners here replace the ones set
     * there. Chat now goes through UtilityMethods.openChatSession instead of the inline rules.
     */
    private void setFragNListeners() {

        AlbumFragment = new AlbumFragment();
        timelineFragment = new TimelineFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("profileId", profileId);
        timelineFragment.setArguments(bundle1);
        indicater = (TabPageIndicator) findViewById(R.id.indicator1);

        try {
            chat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UtilityMethods.openChatSession(context, activity, profile);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        follow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageTeamTemp.this, "Profile", "clicked on follow button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                new AsynkTaskAddFollow(false).execute();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same friend and unfriend logic as in checkIntent. The unfriend path clears
                // isImageUpload so httpPost reaches the isUnfriend branch.
                if (!profile.getData().getIsFriendBy()) {
                    AnalyticsTrackers.trackApplicationEvent(ProfilePageTeamTemp.this, "Profile", "clicked on follow button", "Ok ...", 1);
                    new AsynkTaskAddFollow(true).execute();
                } else {

                    new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getResources().getString(R.string.unfriend)).setMessage(getResources().getString(R.string.sure_to_unfriend)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isUnfriend = true;
                            isImageUpload = false;
                            AnalyticsTrackers.trackApplicationEvent(ProfilePageTeamTemp.this, "Profile", "clicked on add friend button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                            APIAccess.fetchData(ProfilePageTeamTemp.this, activity, activity);
                        }
                    }).setNegativeButton(getResources().getString(R.string.no), null).show();

                }
            }

        });

        // Opens the full-size avatar. When there is no original avatar URL, an empty string is
        // sent. The profile must already be loaded.
        profileImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String imageUrl = "";
                if (profile.getData().getOrignal_avatar_url() != null) {
                    imageUrl = profile.getData().getOrignal_avatar_url();
                }

                Intent intent = new Intent(ProfilePageTeamTemp.this, ProfileImageActivity.class);
                intent.putExtra("url", imageUrl);
                startActivity(intent);

            }
        });
        blockUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getResources().getString(R.string.title_ourfield)).setMessage(getResources().getString(R.string.sure_to_block_user)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePageTeamTemp.this, "Profile", "clicked on block button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                        isUserBlock = true;
                        APIAccess.fetchData(ProfilePageTeamTemp.this, activity, activity);

                    }

                }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });
        // Followers and followings lists are separate activities keyed by the viewed profileId.
        btnFollowers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FollowersListActivity.class);
                intent.putExtra("profileId", profileId);
                startActivity(intent);

            }
        });

        // Tapping a count behaves like tapping its icon, through performClick.
        follower.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnFollowers.performClick();

            }
        });

        btnFollowings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, FollowingsListActivity.class);
                intent.putExtra("profileId", profileId);
                startActivity(intent);

            }
        });

        following.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnFollowings.performClick();

            }
        });
        // New AboutFragment that the adapter built next in onCreate will hold. setProfileData and
        // onPageSelected push profile data into it.
        aboutFragment = new AboutFragment();

    }

    /**
     * Builds the profile-fetch body: the logged-in userId, requestType "android" and the viewed
     * profileId. The own and other branches add the same three parts. If building a StringBody
     * throws, the error is only logged, and reqEntity may be partly built or still hold the
     * previous body.
     */
    public void postData() {
        try {
            if (isMyProfile) {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody profileIdBody = new StringBody(profileId);

                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("profileId", profileIdBody);

            } else {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody profileIdBody = new StringBody(profileId);

                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("profileId", profileIdBody);

            }
            // lid is added outside the branches, so every profile fetch carries the app language
            // setting.
            reqEntity.addPart("lid", new StringBody(AppPreference.getInstance(this).getAppLanguage()));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Camera and gallery results both feed CropingIMG through mImageCaptureUri. Only a successful
     * crop leads to an upload, and cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

            // mImageCaptureUri already points at the camera output file, set in selectImage before
            // the camera started.
            CropingIMG();

        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {

            try {
                // A gallery pick replaces mImageCaptureUri with the picked content Uri. The catch
                // covers a null data intent.
                mImageCaptureUri = data.getData();

                System.out.println("Gallery Image URI : " + mImageCaptureUri);
                CropingIMG();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Handled as its own if, since the crop result arrives with a separate request code.
        if (requestCode == MediaUtils.REQUEST_IMAGE_CROPPING_CODE && resultCode == RESULT_OK) {

            // Set before the file check, so the upload is sent even when temp.jpg is missing.
            // postImage then sends only userId and requestType, unless editedImageStr still holds
            // an earlier image.
            isImageUpload = true;
            try {
                if (outPutFile.exists()) {

                    Bitmap mBitmap = MediaUtils.decodeFile(outPutFile);

                    editedImageStr = getStringFromBitmap(mBitmap);

                    // Shows the cropped image at once, before the upload returns. The profile
                    // image is capped at dim_60 in both directions; the cover takes the bitmap as
                    // is.
                    if (isProfile) {
                        profileImg.setImageBitmap(mBitmap);
                        profileImg.setMaxHeight((int)getResources().getDimension(R.dimen.dim_60));
                        profileImg.setMaxWidth((int)getResources().getDimension(R.dimen.dim_60));
                    } else {
                        coverImg.setImageBitmap(mBitmap);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // With isImageUpload set, httpPost sends the image to the profile or cover endpoint,
            // and httpAfterPost returns without parsing.
            APIAccess.fetchData(ProfilePageTeamTemp.this, activity, activity);

        }
    }

    /**
     * Block body: the viewed profile goes in friendId, beside the viewer's userId and requestType.
     */
    private void blockUserParam() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
            StringBody requestType = new StringBody("android");
            StringBody profileIdBody = new StringBody(profileId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("friendId", profileIdBody);
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e) {
            Log.e("Profile-TeamTemp", "err" + e);
        }
    }

    /**
     * Unfriend body keyed by profileId. AsynkTaskAddFollow has its own value(), which uses
     * followingId.
     */
    public void value() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
            StringBody requestType = new StringBody("android");
            StringBody profileIdBody = new StringBody(profileId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("profileId", profileIdBody);

        } catch (Exception e) {
            Log.e("Profile-TeamTemp", "err" + e);
        }
    }

    /**
     * Sends one request, chosen in priority order: image upload, then unfriend, then block, else
     * the profile fetch. Each branch rebuilds reqEntity right before sending. Returns the raw
     * reply text from APIAccess.openConnection.
     */
    @Override
    public String httpPost() {
        String response = "";
        if (isImageUpload) {
            postImage();
            // isProfile picks the profile-image endpoint or the cover-image endpoint.
            if (isProfile) {
                response = APIAccess.openConnection("http://app.example/api/updateprofileimage", reqEntity, context);
            } else {
                response = APIAccess.openConnection("http://app.example/api/updatecoverimage", reqEntity, context);
            }
        } else if (isUnfriend) {
            value();
            response = APIAccess.openConnection("http://app.example/api/deletefriend", reqEntity, context);
        } else if (isUserBlock) {
            blockUserParam();
            response = APIAccess.openConnection("http://app.example/api/blockuser", reqEntity, context);
        } else {
            postData();
            response = APIAccess.openConnection("http://app.example/api/getuserprofile", reqEntity, context);
        }

        return response;
    }

    /**
     * Handles the reply to whatever httpPost sent. Empty replies stop here, and unfriend, block
     * and upload replies each end early. A profile reply is parsed with Gson into the static
     * profile and then pushed to the follow and friend icons, title, fragments, header images and
     * counters, in that order. A parse failure returns early and skips every later step.
     */
    @Override
    public String httpAfterPost(String response) {
        Log.d("MyProfile", response + "");
        if (TextUtils.isEmpty(response)) {
            return "";
        }

        // After an unfriend, the add icon is reset and the profile is fetched again. isUnfriend
        // must be cleared first, or that fetch would send the unfriend again.
        if (isUnfriend) {

            add.setImageResource(R.drawable.add_user_ico);
            isUnfriend = false;
            APIAccess.fetchData(ProfilePageTeamTemp.this, activity, activity);
            return "";
        }

        // A confirmed block closes the page once the server answers.
        if (isUserBlock) {
            isUnfriend = false;
            finish();
            return "";
        }

        // Upload replies are not parsed; the preview shown in onActivityResult stays on screen.
        if (isImageUpload) {
            return "";
        }

        Gson gson = new Gson();
        try {
            // ownProfile keeps this instance's copy, because the static profile can be replaced by
            // another page.
            profile = gson.fromJson(response, Profile.class);
            ownProfile = profile;
            // Only the viewer's own profile is cached app-wide and saved locally through
            // UtilityMethods.
            if (isMyProfile) {
                ZenmemexApplication.mProfileData = profile;
                UtilityMethods.saveMyProfileData(profile.getData(), context);
            }

            // The chat sponsor of whichever profile loaded last is stored app-wide, own or not.
            ZenmemexApplication.mSelectedChatSponsor = profile.getData().getChatSponsor();

        } catch (Exception e) {
            Log.i("Profile", e.getMessage());
            return "";
        }
        try {

            // Read again from the raw JSON. A missing data object or isFollowedBy key throws and
            // returns here, skipping every later update. A false value leaves the follow icon
            // unchanged.
            JSONObject jsn = new JSONObject(response);
            JSONObject data = jsn.getJSONObject("data");
            if (data.getBoolean("isFollowedBy")) {
                follow.setImageResource(R.drawable.followed);
            }

        } catch (Exception e) {
            return "";
        }

        try {
            // Brand pages replace favouratePlayer with the brand list parsed from the raw reply
            // and show it on the Sponsored tab. The same step runs again at the end of this
            // method.
            if (isBrand) {
                profile.getData().setFavouratePlayer(ZenmemexParse.parseForBrands(response));
                sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The favourites fragment first gets the whole profile. Team and player pages then
            // also get the favourite list itself, passed with false.
            favFragment.setView(profile, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isTeam || isPLayerProfile) {
            try {
                if (profile.getData().getFavouratePlayer() != null) {
                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {

            // request_sent is applied after the friend icon, so a pending request overrides the
            // unfriend icon when both flags are true. The chat icon is green only for friends.
            if (profile.getData().getIsFriendBy()) {
                add.setImageResource(R.drawable.unfriend);
                chat.setImageResource(R.drawable.chat_green);
            }

            else {
                chat.setImageResource(R.drawable.chat_white);
            }
            if (profile.getData().getIsFriendRequested()) {
                add.setImageResource(R.drawable.request_sent);
            }
        }

        catch (Exception e) {
            return "";
        }
        try {

            // Other people's pages are retitled with the first non-empty value among alias, full
            // name and username. If all are empty, the title from checkIntent stays.
            if (!isMyProfile) {
                if (profile.getData().getAlias() != null && !profile.getData().getAlias().isEmpty()) {

                    addBackButton(profile.getData().getAlias());
                } else {
                    if (profile.getData().getFullName() != null && !profile.getData().getFullName().isEmpty()) {
                        addBackButton(profile.getData().getFullName());
                    } else {
                        if (profile.getData().getUsername() != null && !profile.getData().getUsername().isEmpty()) {
                            addBackButton(profile.getData().getUsername());
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (profile.getData().getPlayerSponsors() != null) {
                // Sponsor data goes to sponsorFragment whenever the profile has sponsors.
                sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (profile.getData() != null) {
                // The timeline loads the viewed profile's records once profile data exists.
                timelineFragment.loadRecordsForProfile(profileId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (profile.getData() != null) {
                // Player pages give the team fragment their team list; other pages give it their
                // players list.
                if (isPLayerProfile) {
                    teamFragmentForProfile.setValue(profile.getData().getTeam(), isPLayerProfile, true);
                } else {
                    teamFragmentForProfile.setValue(profile.getData().getPlayers(), isPLayerProfile, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Header images and the About tab are drawn only after the tab fragments have their data.
        setProfileData(profile);

        if (profile.getData() != null) {
            // Each counter changes only when the server sends a non-empty value; otherwise it
            // keeps its previous text.
            if (!TextUtils.isEmpty(profile.getData().getFollowers())) {
                follower.setText(profile.getData().getFollowers());
            }
            if (!TextUtils.isEmpty(profile.getData().getFollowings())) {
                following.setText(profile.getData().getFollowings());
            }
            if (!TextUtils.isEmpty(profile.getData().getActive())) {
                activities.setText(profile.getData().getActive());
            }

            // Other people's pages and fan pages take their favourite players from the raw reply
            // through ZenmemexParse, replacing the Gson value.
            if (!isMyProfile || isFanProfile) {
                profile.getData().setFavouratePlayer(ZenmemexParse.parsePlayer(response));
            }

            if (isFanProfile) {
                try {
                    if (profile.getData().getFavouratePlayer() != null) {
                        favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (isBrand) {
                    profile.getData().setFavouratePlayer(ZenmemexParse.parseForBrands(response));
                    sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        // headerLayout is static, so it is cleared only while it still points at this activity's
        // view. A newer instance's header is left alone.
        if (headerLayout == findViewById(R.id.profileHeaderLayout)) {
            headerLayout = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts this page's own profile back into the shared static field, which a profile page
        // opened on top may have replaced.
        if (ownProfile != null)
            profile = ownProfile;

        // isProfileRefresh is an app-wide flag consumed here: it is cleared and the header is
        // redrawn once.
        if (ZenmemexApplication.isProfileRefresh) {
            ZenmemexApplication.isProfileRefresh = false;
            setProfileData(profile);
        }
    }

    /**
     * Fills the header from the given profile in separate try blocks: the sponsor badge, then the
     * type badge with the mood, flag, cover and avatar images, then the About tab. A failure in
     * one block leaves the views it had not reached unchanged. The sponsor block swallows its
     * error silently, for example when the sponsor list is empty.
     */
    public void setProfileData(Profile profile) {

        try {

            final ImageView sponsers = (ImageView)findViewById(R.id.profile_sponser_image_right_top);

            // Only the first sponsor is shown. Tapping it opens that sponsor as a brand profile,
            // with the sponsor's player type as subProfileType.
            Glide.with(getApplicationContext()).load(profile.getData().getSponserdata().get(0).getThumbnail_url()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50))).into(sponsers);
            sponsers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, ProfilePage.class);
                    intent.putExtra("subProfileType", profile.getData().getSponserdata().get(0).getPlayerType());
                    intent.putExtra("profileId", profile.getData().getSponserdata().get(0).getUserId());
                    intent.putExtra("isBrand", true);
                    startActivity(intent);
                }
            });

        } catch (Exception e) {

        }

        try {
            // The badge defaults to the star. Player and fan badges depend on gender and on
            // playerType "1" to "4"; team badges depend only on playerType. A player with gender
            // "female" and playerType "3" gets player_women_type_3, while playerType "5" keeps the
            // star.
            int type = R.drawable.star;
            if (profile.getData().getUserType().equalsIgnoreCase("player")) {
                // Any gender other than "male", compared ignoring case, takes the women's set of
                // badges.
                if (profile.getData().getGender().equalsIgnoreCase("male")) {
                    if (profile.getData().getPlayerType().equalsIgnoreCase("1")) {
                        type = R.drawable.player_type_1;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("2")) {
                        type = R.drawable.player_type_2;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("3")) {
                        type = R.drawable.player_type_3;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("4")) {
                        type = R.drawable.player_type_4;
                    }
                } else {

                    if (profile.getData().getPlayerType().equalsIgnoreCase("1")) {
                        type = R.drawable.player_women_type_1;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("2")) {
                        type = R.drawable.player_women_type_2;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("3")) {
                        type = R.drawable.player_women_type_3;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("4")) {
                        type = R.drawable.player_women_type_4;
                    }

                }
            }

            else if (profile.getData().getUserType().equalsIgnoreCase("user")) {
                if (profile.getData().getGender().equalsIgnoreCase("male")) {
                    if (profile.getData().getPlayerType().equalsIgnoreCase("1")) {
                        type = R.drawable.fan_type_1;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("2")) {
                        type = R.drawable.fan_type_2;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("3")) {
                        type = R.drawable.fan_type_3;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("4")) {
                        type = R.drawable.fan_type_4;
                    }
                } else {

                    if (profile.getData().getPlayerType().equalsIgnoreCase("1")) {
                        type = R.drawable.fan_women_type_1;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("2")) {
                        type = R.drawable.fan_women_type_2;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("3")) {
                        type = R.drawable.fan_women_type_3;
                    } else if (profile.getData().getPlayerType().equalsIgnoreCase("4")) {
                        type = R.drawable.fan_women_type_4;
                    }

                }
            }
            else if (profile.getData().getUserType().equalsIgnoreCase("team")) {
                if (profile.getData().getPlayerType().equalsIgnoreCase("1")) {
                    type = R.drawable.team_type_1;
                } else if (profile.getData().getPlayerType().equalsIgnoreCase("2")) {
                    type = R.drawable.team_type_2;
                } else if (profile.getData().getPlayerType().equalsIgnoreCase("3")) {
                    type = R.drawable.team_type_3;
                } else if (profile.getData().getPlayerType().equalsIgnoreCase("4")) {
                    type = R.drawable.team_type_4;
                }
            }

            final ImageView typeImageView = (ImageView)findViewById(R.id.profile_type);
            // placeholder and error are both the chosen badge drawable, so that drawable shows
            // while loading and after any load failure.
            Glide.with(getApplicationContext()).load("http://google.co.in/").apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50))).placeholder(type).error(type).override(50, 50).into(typeImageView);

            // Mood and flag images show their smile and flag drawables while loading or on
            // failure, are sized to 50 by 50 and skip the memory cache.
            if (profile.getData().getMoodUrl() != null) {
                final ImageView imageView = (ImageView)findViewById(R.id.profile_mood);
                Glide.with(getApplicationContext()).load(profile.getData().getMoodUrl()).error(R.drawable.smile_icon).placeholder(R.drawable.smile_icon).override(50, 50).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
                Log.e(getClass().getSimpleName(), "mood : " + profile.getData().getMoodUrl());
            }
            if (profile.getData().getFlag() != null && !profile.getData().getFlag().isEmpty()) {
                final ImageView imageView = (ImageView)findViewById(R.id.flag);
                Glide.with(getApplicationContext()).load(profile.getData().getFlag()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50))).error(R.drawable.flag).placeholder(R.drawable.flag).override(50, 50).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
                Log.e(getClass().getSimpleName(), "Flag : " + profile.getData().getFlag());
            }

            // The cover is center-cropped and shows placeholder_list while loading or on error.
            if (profile.getData().getActual_cover_url() != null) {
                final ImageView imageView = (ImageView)findViewById(R.id.coverImg);

                DisplayMetrics metrics  = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                Glide.with(getApplicationContext()).load(profile.getData().getActual_cover_url()).error(R.drawable.placeholder_list).placeholder(R.drawable.placeholder_list).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                Log.e(getClass().getSimpleName(), "imageurl : " + profile.getData().getActual_cover_url());
            }

            int width = (int)getResources().getDimension(R.dimen.margin_60);
            // The avatar loads at 200 by 200 with rounded corners and falls back to profile_iconn.
            if (profile.getData().getOrignal_avatar_url() != null) {
                final ImageView imageView = (ImageView)findViewById(R.id.img);
                Glide.with(getApplicationContext()).load(profile.getData().getOrignal_avatar_url()).placeholder(R.drawable.profile_iconn).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300))).error(R.drawable.profile_iconn).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(200, 200).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // The About tab is filled here only on own pages; for other pages onPageSelected fills
            // it when its tab is chosen. The non-short-circuit | evaluates every flag but gives
            // the same result as ||.
            if (aboutFragment != null) {

                if (isMyProfile | isMyProfileTeam | isMyProfilePlayer | isMyProfilePressNonProfit || isFromMyProfile) {
                    // Editability follows isMyProfile. A nonprofit or journalist own page, where
                    // isMyProfile was cleared, therefore gets a read-only About here.
                    aboutFragment.setView(profile.getData(), isMyProfile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Choosing an action-bar tab moves the pager to the same index.
     */
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        try {
            mPager.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    /**
     * Lets other code hand in a profile. It updates both the static profile and this instance's
     * ownProfile, so onResume keeps it.
     */
    public void setProfileValue(Profile profile) {
        this.profile = profile;
        ownProfile = profile;

    }

    /**
     * Records whether the profile or the cover image is being changed, then offers camera or
     * gallery. The camera writes to temp1.jpg on external storage, and that file's Uri becomes
     * mImageCaptureUri for the crop step. Results come back through onActivityResult.
     */
    private void selectImage(final boolean isProfile) {
        this.isProfile = isProfile;

        final CharSequence[] items = { getResources().getString(R.string.camera), getResources().getString(R.string.gallery) };

        AlertDialog.Builder builder = new AlertDialog.Builder(ProfilePageTeamTemp.this);
        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // Choices are matched by their localized labels, so both comparisons must use the
                // same string resources as the items array.
                if (items[item].equals(getResources().getString(R.string.camera))) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File outputFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
                    mImageCaptureUri = Uri.fromFile(outputFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

                    startActivityForResult(intent, MediaUtils.REQUEST_IMAGE_CAPTURE);
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, MediaUtils.REQUEST_IMAGE_GALLERY);
                }

            }
        });
        builder.show();

    }

    /**
     * Encodes a bitmap as PNG, then as Base64 text. PNG is lossless, so the quality of 100 has no
     * effect, and Base64.DEFAULT inserts line breaks into long output. With a null bitmap it
     * encodes whatever the profile or cover view currently shows, and that drawable must be a
     * BitmapDrawable.
     */
    private String getStringFromBitmap(Bitmap bitmapPicture) {
        if (bitmapPicture != null) {
            final int COMPRESSION_QUALITY = 100;
            String encodedImage;
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            bitmapPicture.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            return encodedImage;

        } else {
            if (isProfile) {
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                ((BitmapDrawable)profileImg.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                String base64 = Base64.encodeToString(b, Base64.DEFAULT);
                return base64;
            } else {
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                ((BitmapDrawable)coverImg.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                String base64 = Base64.encodeToString(b, Base64.DEFAULT);
                return base64;
            }
        }
    }

    /**
     * Upload body: userId and requestType always, plus name and file only when editedImageStr is
     * non-empty. The name joins the user id to "profile" or "cover"; user 42 uploading a cover
     * sends "42_cover.png".
     */
    public void postImage() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(mActivity).getUserID());
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);

            if (!TextUtils.isEmpty(editedImageStr)) {

                String fileName = "";

                if (isProfile) {
                    fileName = AppPreference.getInstance(mActivity).getUserID() + "_" + "profile" + ".png";
                } else {
                    fileName = AppPreference.getInstance(mActivity).getUserID() + "_" + "cover" + ".png";
                }
                StringBody fileStr = new StringBody(editedImageStr);

                reqEntity.addPart("name", new StringBody(fileName));
                reqEntity.addPart("file", fileStr);

            }
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Finds the activities that handle the crop action for images. None: a toast and no crop. One:
     * launched directly. Several: a non-cancelable chooser lists each app by label and icon. Every
     * path asks for a 512 by 512 square, scaled, written to outPutFile, and returns with
     * REQUEST_IMAGE_CROPPING_CODE.
     */
    private void CropingIMG() {

        final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();
        if (size == 0) {
            Toast.makeText(this, getResources().getString(R.string.toast_can_not_cropping_app), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The input Uri is attached only after the lookup, which matched on the image type
            // alone.
            intent.setData(mImageCaptureUri);

            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));

            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
            } else {
                // Each option gets its own copy of the crop intent, aimed at that app's activity
                // through an explicit component.
                for (ResolveInfo res : list) {
                    CropingOption co = new CropingOption();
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
                    public void onClick(DialogInterface dialog, int item) {
                        startActivityForResult(cropOptions.get(item).appIntent, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
                    }
                });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        // On cancel, the captured or picked image is deleted through the content
                        // resolver and the Uri is cleared.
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
     * Bottom sheet with delete and cancel for an album. It sets isFromAlbum to true, so delete
     * removes the album.
     */
    public void showPopUp(boolean isFromAlbum) {
        this.isFromAlbum = true;
        ArrayList<ListItem> dataList = new ArrayList<ListItem>();
        dataList.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));

        dataList.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));
        SimpleAdapter adapter = new SimpleAdapter(this, dataList);
        final int padding = (int) getResources().getDimension(R.dimen.margin_8);
        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new ListHolder()).setAdapter(adapter).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                // Position 0 logs the event, deletes and dismisses; position 1 logs the cancel and
                // dismisses.
                switch (position) {

                case 0:
                    if (ProfilePageTeamTemp.this.isFromAlbum) {
                        AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album", "Ok", 0);
                        AlbumFragment.deleteAlbum();
                    } else {
                        favFragment.delete();
                    }
                    dialog.dismiss();
                    break;
                case 1:
                    AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album", "Cancel", 0);
                    dialog.dismiss();
                    break;
                case 2:
                    dialog.dismiss();
                    break;

                default:
                    break;
                }

            }
        }).setGravity(Gravity.BOTTOM).setExpanded(false).setCancelable(true).setPadding(padding, padding, padding, padding).create();
        dialog.show();
    }

    /**
     * Bottom sheet for a favourite entry with delete, edit and cancel. isFromAlbum is cleared, so
     * delete removes the favourite and edit opens favFragment's editor.
     */
    public void showPopUp() {
        this.isFromAlbum = false;
        ArrayList<ListItem> dataList = new ArrayList<ListItem>();
        dataList.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        dataList.add(new ListItem(R.drawable.edit_icon, getString(R.string.edit_text), ""));

        dataList.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));
        SimpleAdapter adapter = new SimpleAdapter(this, dataList);
        final int padding = (int) getResources().getDimension(R.dimen.margin_8);
        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new ListHolder()).setAdapter(adapter).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                switch (position) {
                case 0:
                    if (isFromAlbum) {
                        AlbumFragment.deleteAlbum();

                    } else {
                        favFragment.delete();
                    }
                    dialog.dismiss();
                    break;
                case 1:
                    favFragment.edit();
                    dialog.dismiss();
                    break;
                case 2:
                    dialog.dismiss();
                    break;

                default:
                    break;
                }

            }
        }).setGravity(Gravity.BOTTOM).setExpanded(false).setCancelable(true).setPadding(padding, padding, padding, padding).create();
        dialog.show();
    }
    /**
     * Hides the popUp frame with the base activity's slide-down animation.
     */
    public void hidePopUp() {
        animateHideButtomDownView(popUp);
    }
    /**
     * Supplies one fragment per tab. The constructor fills the fragments list from the flags
     * checkIntent set. getItem answers brand, press and non-profit pages by fixed position and
     * every other layout from the list, while getCount comes from tabs. In the list case, tabs
     * must not be longer than the list, or getItem throws for the extra positions.
     */
    private class MyPageAdapter extends FragmentPagerAdapterExt implements IconPagerAdapter {

        private List<Fragment> fragments;

        public MyPageAdapter(FragmentManager fm) {
            super(fm);

            // The brand list matches getItem's fixed brand positions: timeline, about, album,
            // Sponsored, channel and activities.
            if (isBrand) {
                fragments = new ArrayList<Fragment>();
                fragments.add(timelineFragment);
                fragments.add(aboutFragment);
                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);

                fragments.add(sponsorFragmentForBrand);
                fragments.add(channelFragment);
                fragments.add(activitiesProfileFragment);

            } else if (isPress || isMyProfilePressNonProfit) {
                fragments = new ArrayList<Fragment>();
                if (isMyProfilePressNonProfit) {
                    fragments.add(sponsorRequestFragment);

                } else {
                    fragments.add(sponsorFragment);

                }
                fragments.add(timelineFragment);
                fragments.add(aboutFragment);
                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);
                fragments.add(peopleFragment);
            } else if (isNonProfit || isMyProfilePressNonProfit) {
                fragments = new ArrayList<Fragment>();
                if (isMyProfilePressNonProfit) {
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
                // Sub-profile "4" gets the short list of sponsors, news, mutual friends and about,
                // one item per title in the four-title arrays.
                if (SubProfileType.equalsIgnoreCase("4")) {
                    fragments = new ArrayList<Fragment>();
                    fragments.add(sponsorFragment);
                    fragments.add(newsFragment);
                    fragments.add(commonFriendFragment);
                    fragments.add(aboutFragment);
                } else {
                    // Built in tab order. A fan viewing a player with sub-profile "1" gets
                    // sponsor, timeline, news, about, mutual friends, team, album, favourites and
                    // activities: nine items for the nine player tabs.
                    fragments = new ArrayList<Fragment>();
                    // Own pages and fan pages have no sponsor page in front; every other page in
                    // this branch starts with one.
                    if (isMyProfile || isFanProfile) {

                    } else {

                        fragments.add(sponsorFragment);
                    }
                    if (isMyProfileTeam) {
                        fragments.add(sponsorRequestFragment);

                    }
                    if (isMyProfilePlayer) {
                        fragments.add(sponsorRequestFragment);

                    }
                    fragments.add(timelineFragment);
                    // Whether News is included depends on the viewer's account type from
                    // AppPreference as well as on the page's role flags.
                    if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                        if (isTeam || isPLayerProfile) {
                            fragments.add(newsFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                        if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                            fragments.add(newsFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist") || AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")) {
                        if (isPLayerProfile || isTeam) {
                            fragments.add(newsFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
                        if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                            fragments.add(newsFragment);
                        }
                    } else {
                        if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                            fragments.add(newsFragment);
                        }
                    }

                    fragments.add(aboutFragment);

                    // Own pages list friends; other pages list mutual friends.
                    if (isMyProfile) {
                        fragments.add(friendFragment);
                    } else {
                        fragments.add(commonFriendFragment);
                    }

                    if (isPLayerProfile) {
                        fragments.add(teamFragmentForProfile);
                    }
                    if (isTeam) {
                        fragments.add(teamFragmentForProfile);
                    }
                    AlbumFragment.setProfileId(profileId);
                    fragments.add(AlbumFragment);
                    fragments.add(favFragment);

                    if (isFanProfile) {
                        fragments.add(activitiesProfileFragment);

                    }
                    // Fan viewers always get a trailing activities page here. Player viewers get
                    // it on their own page or another player's page, and every other viewer only
                    // on player pages.
                    if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                        if (isPLayerProfile) {
                            fragments.add(activitiesProfileFragment);
                        } else {
                            fragments.add(activitiesProfileFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                        if (isMyProfilePlayer || isPLayerProfile) {
                            fragments.add(activitiesProfileFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist") || AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")) {
                        if (isPLayerProfile) {
                            fragments.add(activitiesProfileFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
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
         * Brand, press and non-profit pages return fragments by fixed position. A position outside
         * 0 to 5 there, like every other layout, falls through to the fragments list.
         */
        @Override
        public Fragment getItem(int position) {
            if (isBrand) {
                if (position == 0) {
                    return timelineFragment;
                } else if (position == 1) {
                    return aboutFragment;
                } else if (position == 2) {
                    return AlbumFragment;
                } else if (position == 3) {
                    return sponsorFragmentForBrand;
                } else if (position == 4) {
                    return channelFragment;
                } else if (position == 5) {
                    return activitiesProfileFragment;
                }
            }
            // Position 0 is the sponsor-request list on a nonprofit or journalist own page, and
            // sponsors on a press page.
            if (isPress || isMyProfilePressNonProfit) {
                if (position == 0) {
                    if (isMyProfilePressNonProfit) {
                        return sponsorRequestFragment;

                    } else {
                        return sponsorFragment;

                    }
                } else if (position == 1) {
                    return timelineFragment;
                } else if (position == 2) {
                    return aboutFragment;
                } else if (position == 3) {
                    return commonFriendFragment;
                } else if (position == 4) {
                    return AlbumFragment;
                } else if (position == 5) {
                    return peopleFragment;
                }

            }
            // For positions 0 to 5, only other people's non-profit pages get here, since the block
            // above already returned for the own nonprofit page.
            if (isNonProfit || isMyProfilePressNonProfit) {
                if (position == 0) {
                    if (isMyProfilePressNonProfit) {
                        return sponsorRequestFragment;

                    } else {
                        return sponsorForChannelFragment;

                    }
                } else if (position == 1) {
                    return timelineFragment;
                } else if (position == 2) {
                    return aboutFragment;
                } else if (position == 3) {
                    return commonFriendFragment;
                } else if (position == 4) {
                    return AlbumFragment;
                } else if (position == 5) {
                    return peopleFragment;
                }

            }
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from tabs, so their order must match the fragments returned for
            // the same positions.
            return tabs[position];
        }

        @Override
        public int getCount() {
            // The page count is the number of titles, not the size of the fragments list.
            return tabs.length;
        }

        @Override
        public int getIconResId(int index) {
            return 0;
        }

        /**
         * Every page fragment must extend BaseFragment, or this cast throws.
         */
        public boolean canScrollVertically(int page, int direction) {
            BaseFragment fragment = (BaseFragment)getItem(page);
            return fragment.canScrollVertically(direction);
        }

        /**
         * After the base adapter removes the page, its view is also removed from the pager.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPager.removeView((View)object);

        }

    }

    /**
     * Back closes the page directly.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * Sends a friend request (isAdd true) or a follow request (isAdd false) behind a progress bar,
     * then updates the add or follow icon. doInBackground only builds the body and stores the raw
     * reply; all view changes happen in onPostExecute on the main thread.
     */
    public class AsynkTaskAddFollow extends AsyncTask<Void, Void, Void> {

        private boolean isAdd = false;

        public AsynkTaskAddFollow(boolean isAdd) {
            this.isAdd = isAdd;

        }

        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar(getResources().getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (isAdd) {
                addData();
                response = APIAccess.openConnection("http://app.example/api/addfriend", reqEntity, context);
            } else {
                // Calls the task's own value(), which hides the activity's method of the same name
                // and sends followingId instead of profileId.
                value();
                response = APIAccess.openConnection("http://app.example/api/addfollower", reqEntity, context);
            }
            return null;
        }

        /**
         * Follow body: the viewer's userId, the viewed profile as followingId, and requestType.
         */
        public void value() {
            try {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody profileIdBody = new StringBody(profileId);

                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("followingId", profileIdBody);
                reqEntity.addPart("requestType", requestType);

            } catch (Exception e) {
                Log.e(TAG, "err" + e);
            }
        }

        /**
         * Friend-request body, with the viewed profile as friendId.
         */
        private void addData() {
            try {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody profileIdBody = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("friendId", profileIdBody);

            } catch (Exception e) {
                Log.e("ProfilePageTeamTemp", "err" + e);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            dismissProgressBar();
            if (isAdd) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    GenericWrapper gData = gson.fromJson(response, GenericWrapper.class);

                    // Only a "200" response code changes the icon. Data present shows
                    // request_sent; null data restores the add icon.
                    if (gData.getResponseCode().equalsIgnoreCase("200")) {

                        if (gData.getData() != null) {
                            add.setImageResource(R.drawable.request_sent);
                        } else {
                            add.setImageResource(R.drawable.add_user_ico);
                        }

                    }
                }
            } else {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    GenericWrapper gData = gson.fromJson(response, GenericWrapper.class);
                    // A 200 reply with data marks the page followed and adds one to the count;
                    // null data marks it unfollowed and subtracts one. The counter text must be a
                    // plain integer, so "12" becomes "13" or "11".
                    if (gData.getResponseCode().equalsIgnoreCase("200")) {
                        if (gData.getData() != null) {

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

}
