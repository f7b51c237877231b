/*
 * Shows one user's profile page. Its header, action buttons and tab pager depend on the profile
 * kind named by intent extras (own, fan, player, team, league, brand, press or nonprofit) and, on
 * the own page, on the stored user type. onCreate binds the views, lets checkIntent set the kind
 * flags, tab titles and fragments, and then calls APIAccess.fetchData. The HttpNetworkBase
 * callbacks httpPost and httpAfterPost send the request chosen by the mode flags and spread the
 * parsed reply over the header and tabs. Each request builder, including AsynkTaskAddFollow's,
 * rebuilds the shared reqEntity just before its own send.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sinch.android.rtc.MissingPermissionException;
import com.sinch.android.rtc.calling.Call;
import com.zenmemex.R;
import com.zenmemex.adapters.CroppingOptionAdapter;
import com.zenmemex.adapters.ProfileContactsAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.CropingOption;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.fragments.AboutFragment;
import com.zenmemex.fragments.ActivitiesProfileFragment;
import com.zenmemex.fragments.AlbumFragment;
import com.zenmemex.fragments.AllMediaFragment;
import com.zenmemex.fragments.BaseFragment;
import com.zenmemex.fragments.BlankFragment;
import com.zenmemex.fragments.ChannelBrandProfileFragment;
import com.zenmemex.fragments.CommonFriendFragment;
import com.zenmemex.fragments.EndorseFragment;
import com.zenmemex.fragments.EventFragment;
import com.zenmemex.fragments.FanContactFragment;
import com.zenmemex.fragments.FavPlayerFragment;
import com.zenmemex.fragments.FriendSponsorsFragment;
import com.zenmemex.fragments.MyFavoritesFragment;
import com.zenmemex.fragments.MyFriendFragment;
import com.zenmemex.fragments.NewsFragment;
import com.zenmemex.fragments.PeopleFragment;
import com.zenmemex.fragments.ProjectProfilePeopleFragment;
import com.zenmemex.fragments.SponsorForChannelFragment;
import com.zenmemex.fragments.SponsorFragment;
import com.zenmemex.fragments.SponsorRequestFragment;
import com.zenmemex.fragments.TeamFragmentForProfile;
import com.zenmemex.fragments.TimelineFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.sinch.CallScreenActivity;
import com.zenmemex.sinch.VideoCallScreenActivity;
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
 * Every request starts from APIAccess.fetchData(this, ...). The mode flags set beforehand
 * (isImageUpload, isUnfriend, isUserBlock) decide in httpPost which endpoint is called, and
 * httpAfterPost reads the same flags to decide whether the reply is parsed as a profile. The
 * TabListener side only moves the pager to the selected action bar tab.
 */
public class ProfilePage extends BaseActivityLight implements HttpNetworkBase, ActionBar.TabListener {

    /**
     * Static, so it is shared with every other instance and with any code that reads it.
     * checkIntent sets it from the isFromPlayer extra and clears it for every other profile-kind
     * extra. The page listener, the adapter and httpAfterPost read it to pick the player tab
     * positions and lists.
     */
    public static boolean isPlayerProfile;
    /**
     * Static and starts true. checkIntent writes true when the isMyProfile extra is present and
     * false in every other profile kind. setProfileData counts it among the flags that refresh the
     * About tab.
     */
    public static boolean isFromMyProfile = true;
    /**
     * Static, so every ProfilePage instance shares it, and the one that parsed a response last
     * owns it. Opening another profile from here, for example through the sponsor image, replaces
     * it; onResume puts back the page's own (shownProfile). The click handlers and popups read it
     * directly, so they rely on a profile response having been parsed.
     */
    public static Profile profile = null;
    /**
     * Profile most recently passed to setProfileData by this instance. onResume copies it back
     * into the static field when no application-wide refresh is pending.
     */
    private Profile shownProfile;
    /**
     * profileId comes from the required "profileId" intent extra, read in onCreate before
     * checkIntent runs. It is handed to fragments in argument bundles and used in most request
     * bodies built here.
     */
    public String profileId, timeLineId;
    private static final String TAG = ProfilePage.class.getSimpleName();
    public ImageView profileImg, flagImage, moodImage;
    public FeedImageView coverImg;
    private AboutFragment aboutFragment;
    public ImageView add;
    public ImageView donate, invest;
    public ImageView follow, chat, call, blockUser;
    public TextView follower, following, activities;
    private CommonFriendFragment commonFriendFragment;
    private AlbumFragment albumFragment;
    private AllMediaFragment allMediaFragment;
    private BlankFragment blankFragment;
    private NewsFragment newsFragment;
    private PeopleFragment peopleFragment;
    private ProjectProfilePeopleFragment pppFragment;
    private TimelineFragment timelineFragment;
    /**
     * Bound to R.id.indicator1 in checkIntent and again in setFragNListeners; tabsInc in onCreate
     * refers to the same view. tabsViewSetter reads its first child as the strip of tab TextViews.
     */
    public TabPageIndicator tabPageIndicator;
    private ActivitiesProfileFragment activitiesProfileFragment;
    private TeamFragmentForProfile teamFragmentForProfile;
    public ImageView btnFollowers, btnFollowings;
    private ChannelBrandProfileFragment channelFragment;
    private EndorseFragment endorseFragment;
    private SponsorFragment sponsorFragment;
    /**
     * Created only in the brand branch of checkIntent. It fills the brand's sponsored tab from the
     * favourites list that httpAfterPost parses out of the raw reply.
     */
    private FavPlayerFragment sponsorFragmentForBrand;
    /**
     * Created with a profileId argument only when the isMyProfile extra is present. Own team and
     * player pages add it to the pager, and own press or nonprofit pages reset it from the first
     * slot.
     */
    private SponsorRequestFragment sponsorRequestFragment;
    private MyFriendFragment friendFragment;
    private FriendSponsorsFragment friendSponsorsFragment;
    private MyFavoritesFragment favFragment;
    private EventFragment eventFragment;
    private SponsorForChannelFragment sponsorForChannelFragment;

    /**
     * Created for fan profiles only. The adapter puts it at position 0, and onPageSelected fills
     * it from the parsed profile when that tab is chosen.
     */
    private FanContactFragment fanContactFragment;

    /**
     * Set from the mere presence of the isFromSearch extra. Within this page it is read only in
     * the log line of showSliderPopUp.
     */
    private boolean isFromSearch = true;
    /**
     * Profile subtype from the subProfileType extra, read only for player, team and league pages
     * and defaulting to "1". The value "4" selects the reduced tab sets in checkIntent,
     * onPageSelected and the adapter; any other value keeps the full set.
     */
    private String SubProfileType = "1";
    /**
     * Crop output target, temp.jpg in the external storage root, set in onCreate. CropingIMG
     * passes it as EXTRA_OUTPUT, and onActivityResult decodes it when the crop returns RESULT_OK.
     */
    private File outPutFile = null;
    /**
     * Buttons of the in-layout popUp panel. Each one hides the panel, and delete also removes the
     * album when isFromAlbum is set.
     */
    private Button deleteComment, editComment, cancel;
    private FrameLayout popUp;
    /**
     * Request mode flags, read by httpPost in the order isImageUpload, isUnfriend, isUserBlock.
     * When none is set, the request is the profile fetch. httpAfterPost reads the same flags to
     * skip profile parsing for upload, unfriend and block replies.
     */
    private boolean isUserBlock = false;
    private boolean isImageUpload;
    private boolean isUnfriend;
    /**
     * The isMyProfile* flags describe the signed-in user's own page by stored user type.
     * checkIntent sets them in the own-profile branch and clears them for every other kind, so at
     * most one of them is true after it runs.
     */
    private boolean isMyProfileTeam;
    private boolean isMyProfilePlayer;
    private boolean isTeam, isMyProfileLeague;
    private boolean isBrand;
    /**
     * Set true for a player page with subtype "4". The adapter then leaves the news page out of
     * the reduced list, so the list matches the two investor tabs.
     */
    private boolean isInvestor;
    private boolean isPress;
    private boolean isNonProfit;
    private boolean isMyProfilePressNonProfit;
    private boolean isLeagueProfile;
    /**
     * Chosen by selectImage. True targets the avatar and the profile-image endpoint; false targets
     * the cover image and the cover endpoint. getStringFromBitmap, postImage and onActivityResult
     * also branch on it.
     */
    private boolean isProfile;
    private boolean isMyProfile;
    /**
     * Set by the popup openers. The panel's delete button and popup item 0 delete an album only
     * when it is true.
     */
    private boolean isFromAlbum;
    private boolean isFanProfile;
    /**
     * Assigned in onCreate before checkIntent, which sets its offscreen limit and its first
     * adapter. It is assigned again later in onCreate from the same view id.
     */
    private ViewPager mPager;
    private TextView mActionBarSubTitle, mActionBarTitle, mActionBarBackLbl;
    private View mCustomView;
    private MyPageAdapter adapter;
    private ImageView mActionBarImageView;
    private LinearLayout layout_show_action, layout_show_connection_state;
    /**
     * Pixel size of R.dimen.margin_40, read in onCreate. scrollToTab subtracts it so that a tab it
     * scrolls to keeps some room on its left.
     */
    private int mTitleOffset;
    /**
     * Tab titles for the current profile kind, set in checkIntent. The adapter takes its page
     * count and titles from this array, and checkIntent uses its length as the offscreen page
     * limit.
     */
    private String[] tabs;
    /**
     * True when the isMyProfile extra is present and false otherwise. It is passed to
     * AboutFragment.setView from the page listener and from httpAfterPost.
     */
    private boolean isAboutEditable;

    private Activity activity;

    private Context context;

    /**
     * Source image for cropping. It holds either the camera output file URI set in selectImage or
     * the URI returned by the gallery pick. The crop chooser's cancel path deletes that image and
     * sets this field to null.
     */
    private Uri mImageCaptureUri;
    private ScrollableLayout mScrollableLayout;
    private View header;
    private TabPageIndicator tabsInc;
    /**
     * Base64 text of the last cropped bitmap, built in onActivityResult. postImage sends it as the
     * "file" part only when it is non-empty.
     */
    private String editedImageStr;
    /**
     * Shared multipart body. postData, blockUserParam, value, postImage and the follow task's
     * builders each replace it with a new entity, and the next send reads whatever was built last.
     */
    private MultipartEntity reqEntity;
    /**
     * Note typed in the friend request dialog. addData adds it as the "message" part only when it
     * is non-null and non-empty.
     */
    private String addFriendNote;
    /**
     * Tab index last selected in the pager. The scroll listener reuses it, so restyling keeps the
     * right tab highlighted.
     */
    private int currentSelectedTab = 0;
    /**
     * True while the scrollable header is scrolled fully away, that is when y equals maxY.
     * tabsViewSetter uses it to keep the light tab style even when it is called with checker 0.
     */
    private boolean isTopReached = false;

    /**
     * Turns intent extras into profile kind flags, tab titles, fragments and click listeners. It
     * dereferences chat, call, follow, blockUser, mPager and mActionBarTitle, so onCreate binds
     * those views first. Extras are read in three groups: isMyProfile, then the first present of
     * isBrand, isPress and isNonProfit, then the first present of isFan, isFromPlayer, isTeam and
     * isLeague. A later group clears the kind flags an earlier group set, so the kind it names
     * wins.
     */
    private void checkIntent() {
        // Reset on each call; only the own-profile path at the end turns it back on, and only when
        // the fromNotification extra is present.
        isNotifyConnections = false;
        // Only the presence of the extra is checked; its value is not read.
        if (getIntent().hasExtra("isFromSearch")) {
            isFromSearch = true;
        } else {
            isFromSearch = false;
        }
        // Presence of this extra alone makes About editable and shows the cover edit control,
        // while isMyProfile itself takes the extra's boolean value.
        if (getIntent().hasExtra("isMyProfile")) {
            isMyProfile = getIntent().getExtras().getBoolean("isMyProfile",
                    false);
            isAboutEditable = true;
            isFromMyProfile = true;
            isTeam = false;
            isPlayerProfile = false;
            isBrand = false;
            isPress = false;
            isMyProfilePlayer = false;
            isMyProfileLeague = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isNonProfit = false;
            isFanProfile = false;
            isLeagueProfile = false;

            // These four fragments are created only on this path, so the own-profile tabs that use
            // friendFragment, friendSponsorsFragment, sponsorRequestFragment or pppFragment rely
            // on the isMyProfile extra being present. pppFragment gets no argument bundle.
            Bundle bundle = new Bundle();
            bundle.putString("profileId", profileId);
            sponsorRequestFragment = new SponsorRequestFragment();
            friendFragment = new MyFriendFragment();
            friendSponsorsFragment = new FriendSponsorsFragment();
            pppFragment = new ProjectProfilePeopleFragment();
            friendFragment.setArguments(bundle);
            friendSponsorsFragment.setArguments(bundle);
            sponsorRequestFragment.setArguments(bundle);

            // The follow, add-contact and action controls act on another user, so they are hidden
            // on the own page, and the cover edit control is shown instead.
            findViewById(R.id.editProfile).setVisibility(View.GONE);
            findViewById(R.id.followaddLayout).setVisibility(View.GONE);
            findViewById(R.id.add_contact_layout).setVisibility(View.GONE);
            findViewById(R.id.layout_show_action).setVisibility(View.GONE);

            findViewById(R.id.layout_edit_cover).setVisibility(View.VISIBLE);

            // Opens the edit menu for the user type taken from the parsed static profile.
            findViewById(R.id.layout_edit_cover).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String profileType = profile.getData().getUserType();
                    showEditProfilePopUp(profileType);
                }
            });

            // selectImage(true) starts the avatar change flow: pick or capture, crop, then upload
            // through httpPost's profile-image branch.
            findViewById(R.id.editProfile).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectImage(true);
                }
            });

        } else {
            // Any other page keeps About read-only and is not counted as coming from the own
            // profile.
            isFromMyProfile = false;
            isAboutEditable = false;
        }

        // Created for every kind with only profileId. The own-profile branch below replaces its
        // arguments with a bundle that also sets isFromMyProfile to true.
        favFragment = new MyFavoritesFragment();
        Bundle bFav = new Bundle();
        bFav.putString("profileId", profileId);
        favFragment.setArguments(bFav);

        // Second group: the first present of isBrand, isPress and isNonProfit takes its boolean
        // value and clears the other kind flags, including isMyProfile.
        if (getIntent().hasExtra("isBrand")) {
            isBrand = getIntent().getExtras().getBoolean("isBrand", false);
            isFromMyProfile = false;

            isMyProfile = false;
            isTeam = false;
            isPlayerProfile = false;
            isFanProfile = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isMyProfileLeague = false;
            isPress = false;
            isNonProfit = false;
            isLeagueProfile = false;
            isMyProfile = false;
            sponsorFragmentForBrand = new FavPlayerFragment();

            // The profile type icon is shown for brands; setProfileData later fills it with the
            // icon chosen from the reply.
            findViewById(R.id.profile_type).setVisibility(View.VISIBLE);
            if (isMyProfile) {
                findViewById(R.id.img).setVisibility(View.VISIBLE);
                findViewById(R.id.chat).setVisibility(View.VISIBLE);
                findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.img).setVisibility(View.GONE);
                findViewById(R.id.chat).setVisibility(View.VISIBLE);
                findViewById(R.id.linearLayout4).setVisibility(View.GONE);
            }
        } else if (getIntent().hasExtra("isPress")) {
            isPress = getIntent().getExtras().getBoolean("isPress", false);
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPlayerProfile = false;
            isFanProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileLeague = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isLeagueProfile = false;
            // Press pages hide the call button while keeping chat and the avatar visible.
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.call).setVisibility(View.GONE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
        } else if (getIntent().hasExtra("isNonProfit")) {
            isNonProfit = getIntent().getExtras().getBoolean("isNonProfit", false);
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPlayerProfile = false;
            isFanProfile = false;
            isPress = false;
            isMyProfilePlayer = false;
            isMyProfileLeague = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isLeagueProfile = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
        }
        // Third group, evaluated after the second. The first present of isFan, isFromPlayer,
        // isTeam and isLeague also clears isMyProfile and the brand, press and nonprofit flags, so
        // it overrides any second-group extra.
        if (getIntent().hasExtra("isFan")) {
            isFanProfile = getIntent().getExtras().getBoolean("isFan", false);
            isBrand = false;
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPlayerProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileLeague = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;
            isLeagueProfile = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
        }
        else if (getIntent().hasExtra("isFromPlayer")) {
            isPlayerProfile = getIntent().getExtras().getBoolean("isFromPlayer",
                    false);
            // The subtype is read only for player, team and league extras and defaults to "1".
            SubProfileType = getIntent().getExtras().getString("subProfileType",
                    "1");
            isBrand = false;
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isFanProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileLeague = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;
            isLeagueProfile = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            // Player and team pages show call and chat greyed out and disabled, so taps on them do
            // not reach their click listeners.
            call.setImageResource(R.drawable.icon_call_answer_grey);
            call.setEnabled(false);
            chat.setImageResource(R.drawable.icon_group_chat_bubbles_grey);
            chat.setEnabled(false);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);

        } else if (getIntent().hasExtra("isTeam")) {
            isTeam = getIntent().getExtras().getBoolean("isTeam", false);
            SubProfileType = getIntent().getExtras().getString("subProfileType",
                    "1");
            isBrand = false;
            isFromMyProfile = false;
            isMyProfile = false;
            isPlayerProfile = false;
            isMyProfileLeague = false;
            isFanProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;
            isLeagueProfile = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            // Team pages also hide the mood icon.
            findViewById(R.id.profile_mood).setVisibility(View.GONE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            call.setImageResource(R.drawable.icon_call_answer_grey);
            call.setEnabled(false);
            chat.setImageResource(R.drawable.icon_group_chat_bubbles_grey);
            chat.setEnabled(false);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);

        } else if (getIntent().hasExtra("isLeague")) {
            isLeagueProfile = getIntent().getExtras().getBoolean("isLeague",
                    false);
            SubProfileType = getIntent().getExtras().getString("subProfileType",
                    "1");
            isBrand = false;
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPlayerProfile = false;
            isMyProfileLeague = false;
            isFanProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
        }

        // The mutual-friends fragment is created for every kind and receives the viewed profileId.
        commonFriendFragment = new CommonFriendFragment();
        Bundle bundleProfileId = new Bundle();
        bundleProfileId.putString("profileId", profileId);
        commonFriendFragment.setArguments(bundleProfileId);

        // Own page: the tab set comes from the stored USERTYPE preference rather than from extras,
        // and the branches below set the matching own-type flags.
        if (isMyProfile) {
            Bundle bFav2 = new Bundle();
            bFav2.putBoolean("isFromMyProfile", true);
            bFav2.putString("profileId", profileId);
            favFragment.setArguments(bFav2);
            // Signed-in fan: eight tabs ending in activities and endorsers. The endorse fragment
            // is told that it is on the own profile and that the type is "user".
            if (AppPreference.getInstance(this)
                    .getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                            "").equalsIgnoreCase("user")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMyProfile", isMyProfile);
                bundle.putString("userType", "user");
                bundle.putString("profileId", profileId);
                endorseFragment = new EndorseFragment();
                endorseFragment.setArguments(bundle);

                tabs = new String[]{getResources().getString(R.string.about_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.show_text),
                        getResources().getString(R.string.fav_text),
                        getResources().getString(R.string.activities),
                        getResources().getString(R.string.endorser_txt_cmp)};
                // The offscreen limit equals the tab count, so every page stays attached once
                // created and keeps its state; onPageSelected refreshes the page being shown.
                mPager.setOffscreenPageLimit(tabs.length);
                TempStorage.isFan = true;
                TempStorage.isMyProfile = true;
            } else if (!AppPreference
                    .getInstance(this)
                    .getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                            "").equalsIgnoreCase("nonprofit")
                    && !AppPreference
                    .getInstance(this)
                    .getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                            "").equalsIgnoreCase("journalist")
                    && !AppPreference
                    .getInstance(this)
                    .getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                            "").equalsIgnoreCase("journalist")) {

                if (AppPreference
                        .getInstance(this)
                        .getString(
                                AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                                "").equalsIgnoreCase("team")) {

                    // Signed-in team: the same eight titles as a signed-in player. isMyProfileTeam
                    // makes the adapter add the sponsor request page.
                    tabs = new String[]{
                            getResources().getString(R.string.about_text),
                            getResources().getString(R.string.timeline_text),
                            getResources().getString(R.string.sponsors_text),
                            getResources().getString(R.string.news_text),
                            getResources().getString(R.string.friends_text),
                            getResources().getString(R.string.albums_text),
                            getResources().getString(R.string.show_text),
                            getResources().getString(R.string.fav_text)};
                    mPager.setOffscreenPageLimit(tabs.length);
                    isMyProfilePlayer = false;
                    isMyProfileTeam = true;
                    isMyProfilePressNonProfit = false;
                    isMyProfile = true;
                    isMyProfileLeague = false;

                } else if (AppPreference
                        .getInstance(this)
                        .getString(
                                AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                                "").equalsIgnoreCase("player")) {
                    // Signed-in player: the flags match the team case except that
                    // isMyProfilePlayer is set, and an activities fragment is created.
                    tabs = new String[]{
                            getResources().getString(R.string.about_text),
                            getResources().getString(R.string.timeline_text),
                            getResources().getString(R.string.sponsors_text),
                            getResources().getString(R.string.news_text),
                            getResources().getString(R.string.friends_text),
                            getResources().getString(R.string.albums_text),
                            getResources().getString(R.string.show_text),
                            getResources().getString(R.string.fav_text)};
                    mPager.setOffscreenPageLimit(tabs.length);
                    isMyProfilePlayer = true;
                    isMyProfileTeam = false;
                    isMyProfilePressNonProfit = false;
                    isMyProfile = true;
                    TempStorage.isFan = false;
                    TempStorage.isMyProfile = true;
                    isMyProfileLeague = false;
                    activitiesProfileFragment = new ActivitiesProfileFragment();
                } else if (AppPreference
                        .getInstance(this)
                        .getString(
                                AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                                "").equalsIgnoreCase("leagues")) {
                    // Signed-in league: five tabs in the same order as a viewed league page, so
                    // the league positions in onPageSelected and getItem serve both.
                    tabs = new String[]{
                            getResources().getString(R.string.timeline_text),
                            getResources().getString(R.string.news_text),
                            getResources().getString(R.string.about_text),
                            getResources().getString(R.string.events_text),
                            getResources().getString(R.string.albums_text)};
                    mPager.setOffscreenPageLimit(tabs.length);
                    isMyProfileLeague = true;
                    isMyProfilePlayer = false;
                    isMyProfileTeam = false;
                    isMyProfilePressNonProfit = false;
                    isMyProfile = true;
                    TempStorage.isFan = false;
                    TempStorage.isMyProfile = false;
                    eventFragment = new EventFragment();
                } else {
                    // Project profile
                    Log.d(TAG, "Profile Page Project -  Tabs !!");
                    TempStorage.isMyProfile = false;
                    // Any other own type gets seven tabs. The page listener resets pppFragment at
                    // position 6 when the stored type is "project".
                    tabs = new String[]{getResources().getString(R.string.about_text),
                            getResources().getString(R.string.timeline_text),
                            getResources().getString(R.string.friends_text),
                            getResources().getString(R.string.sponsors_text),
                            getResources().getString(R.string.albums_text),
                            getResources().getString(R.string.fav_text),
                            getResources().getString(R.string.people_txt_cmp)
                    };
                    mPager.setOffscreenPageLimit(tabs.length);
                }
            } else {
                // Signed-in nonprofit or journalist: isMyProfile is switched off and
                // isMyProfilePressNonProfit on. The adapter and page listener therefore treat it
                // like a viewed press page. The people and channel-sponsor fragments get
                // isFromMyProfile true.
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                Bundle bundlemy = new Bundle();
                bundlemy.putString("profileId", profileId);
                bundlemy.putBoolean("isFromMyProfile", true);
                peopleFragment.setArguments(bundlemy);
                sponsorForChannelFragment.setArguments(bundlemy);

                tabs = new String[]{
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.show_text),
                        getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(tabs.length);
                isMyProfilePlayer = false;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = true;
                isMyProfile = false;
                isMyProfileLeague = false;
            }
            // Fixed title for the own page. httpAfterPost renames only pages whose isMyProfile is
            // false, so this title stays.
            mActionBarTitle.setText(getResources().getString(R.string.my_profile));
        } else if (isFanProfile) {
            // Fan page: contact comes first and about third. Its activities, contact and endorse
            // fragments are created here, with the endorse fragment told that the page is not the
            // own profile.
            activitiesProfileFragment = new ActivitiesProfileFragment();

            fanContactFragment = new FanContactFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean("isMyProfile", false);
            bundle.putString("userType", "user");
            bundle.putString("profileId", profileId);
            endorseFragment = new EndorseFragment();
            endorseFragment.setArguments(bundle);

            tabs = new String[]{
                    getResources().getString(R.string.contact_text),
                    getResources().getString(R.string.timeline_text),
                    getResources().getString(R.string.about_text),
                    getResources().getString(R.string.mutual_text),
                    getResources().getString(R.string.albums_text),
                    getResources().getString(R.string.fav_text),
                    getResources().getString(R.string.activities),
                    getResources().getString(R.string.endorser_txt_cmp)
            };
            mPager.setOffscreenPageLimit(tabs.length);
            TempStorage.isFan = true;
            // The viewed profile id is also stored in TempStorage.profileActivityId, here and on
            // brand pages.
            TempStorage.profileActivityId = this.profileId;
        }
        else if (isPlayerProfile) {
            // Player pages create team, activities and sponsor fragments; the adapter lists them
            // according to the subtype.
            teamFragmentForProfile = new TeamFragmentForProfile();
            activitiesProfileFragment = new ActivitiesProfileFragment();

            // The add button is shown on player pages only when the signed-in user is a player
            // too.
            if (AppPreference
                    .getInstance(mActivity)
                    .getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                            "").equalsIgnoreCase("player")) {
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.add).setVisibility(View.GONE);
            }
            sponsorFragment = new SponsorFragment();

            // Subtype "4" marks an investor: only the about and mutual tabs are shown, and
            // isInvestor keeps news out of the adapter list.
            if (SubProfileType.equalsIgnoreCase("4")) {
                tabs = new String[]{
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.mutual_text)
                };
                mPager.setOffscreenPageLimit(tabs.length);
                isInvestor = true;
            } else {
                tabs = new String[]{
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.news_text),
                        getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.teams),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text),
                        getResources().getString(R.string.activities)
                };
                mPager.setOffscreenPageLimit(tabs.length);
            }
        } else if (isLeagueProfile) {
            // League subtype "4" shows news then about. Other subtypes show the same five tabs as
            // a signed-in league.
            eventFragment = new EventFragment();
            if (SubProfileType.equalsIgnoreCase("4")) {
                tabs = new String[]{
                        getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text)
                };
                mPager.setOffscreenPageLimit(tabs.length);
            } else {
                tabs = new String[]{
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.events_text),
                        getResources().getString(R.string.albums_text)
                };
                mPager.setOffscreenPageLimit(tabs.length);
            }
        } else if (isTeam) {
            // Team pages create channel and people fragments with isFromMyProfile false. Subtype
            // "4" drops sponsors, news and players and adds a channel tab, giving seven tabs
            // instead of nine.
            activitiesProfileFragment = new ActivitiesProfileFragment();
            teamFragmentForProfile = new TeamFragmentForProfile();

            sponsorFragment = new SponsorFragment();
            channelFragment = new ChannelBrandProfileFragment();
            Bundle bundleChannelFrag = new Bundle();
            bundleChannelFrag.putString("profileId", profileId);
            bundleChannelFrag.putBoolean("isFromMyProfile", false);
            channelFragment.setArguments(bundleChannelFrag);
            peopleFragment = new PeopleFragment();
            peopleFragment.setArguments(bundleChannelFrag);
            try {
                if (SubProfileType.equalsIgnoreCase("4")) {
                    tabs = new String[]{
                            getResources().getString(R.string.about_text),
                            getResources().getString(R.string.timeline_text),
                            getResources().getString(R.string.mutual_text),
                            getResources().getString(R.string.channel),
                            getResources().getString(R.string.albums_text),
                            getResources().getString(R.string.show_text),
                            getResources().getString(R.string.people_txt_cmp)
                    };
                    mPager.setOffscreenPageLimit(tabs.length);
                } else {
                    tabs = new String[]{
                            getResources().getString(R.string.about_text),
                            getResources().getString(R.string.timeline_text),
                            getResources().getString(R.string.sponsors_text),
                            getResources().getString(R.string.news_text),
                            getResources().getString(R.string.mutual_text),
                            getResources().getString(R.string.players),
                            getResources().getString(R.string.albums_text),
                            getResources().getString(R.string.show_text),
                            getResources().getString(R.string.people_txt_cmp)
                    };
                    mPager.setOffscreenPageLimit(tabs.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isBrand) {
            // Brand pages have eight tabs. The sponsored tab shows the brand's list through
            // sponsorFragmentForBrand, and the channel fragment receives the viewed profileId.
            channelFragment = new ChannelBrandProfileFragment();
            sponsorFragment = new SponsorFragment();
            Bundle bundleChannelFrag = new Bundle();
            bundleChannelFrag.putString("profileId", profileId);
            bundleChannelFrag.putBoolean("isFromMyProfile", false);
            channelFragment.setArguments(bundleChannelFrag);

            TempStorage.isFan = false;
            TempStorage.profileActivityId = this.profileId;
            activitiesProfileFragment = new ActivitiesProfileFragment();
            tabs = new String[]{getResources().getString(R.string.about_text),
                    getResources().getString(R.string.timeline_text),
                    getResources().getString(R.string.mutual_text),
                    getResources().getString(R.string.albums_text),
                    getResources().getString(R.string.show_text),
                    getResources().getString(R.string.sponsored),
                    getResources().getString(R.string.channel),
                    getResources().getString(R.string.activities)
            };
            mPager.setOffscreenPageLimit(tabs.length);
            // Provisional title. httpAfterPost replaces it with the alias, full name or username
            // once the profile arrives, because brand pages have isMyProfile false.
            mActionBarTitle.setText(getResources().getString(R.string.brand_text));
        } else if (isPress) {
            // Press pages show six tabs ending in people, and the people fragment is told that the
            // page is not the own profile.
            peopleFragment = new PeopleFragment();
            sponsorFragment = new SponsorFragment();
            Bundle bundlePeople = new Bundle();
            bundlePeople.putString("profileId", profileId);
            bundlePeople.putBoolean("isFromMyProfile", false);
            peopleFragment.setArguments(bundlePeople);

            tabs = new String[]{
                    getResources().getString(R.string.about_text),
                    getResources().getString(R.string.timeline_text),
                    getResources().getString(R.string.mutual_text),
                    getResources().getString(R.string.albums_text),
                    getResources().getString(R.string.show_text),
                    getResources().getString(R.string.people)
            };
            mPager.setOffscreenPageLimit(tabs.length);
            mActionBarTitle.setText(getResources().getString(R.string.press));
        } else if (isNonProfit) {
            // Nonprofit pages have seven tabs led by contact and sponsors. getItem answers each of
            // these positions itself and puts sponsorForChannelFragment at position 1.
            peopleFragment = new PeopleFragment();
            sponsorFragment = new SponsorFragment();
            sponsorForChannelFragment = new SponsorForChannelFragment();
            Bundle bundlePeople = new Bundle();
            bundlePeople.putString("profileId", profileId);
            bundlePeople.putBoolean("isFromMyProfile", false);
            peopleFragment.setArguments(bundlePeople);
            sponsorForChannelFragment.setArguments(bundlePeople);

            tabs = new String[]{
                    getResources().getString(R.string.contact_text),
                    getResources().getString(R.string.sponsors_text),
                    getResources().getString(R.string.about_text),
                    getResources().getString(R.string.timeline_text),
                    getResources().getString(R.string.mutual_text),
                    getResources().getString(R.string.albums_text),
                    getResources().getString(R.string.people)
            };
            mPager.setOffscreenPageLimit(tabs.length);
            mActionBarTitle.setText(getResources().getString(
                    R.string.non_profit_text));
        }

        // Created for every kind. setFragNListeners, which onCreate calls right after this method,
        // replaces the album, all-media and timeline fragments with new instances before the final
        // adapter is built.
        albumFragment = new AlbumFragment();
        allMediaFragment = new AllMediaFragment();
        timelineFragment = new TimelineFragment();
        Bundle bundleTimeline = new Bundle();
        bundleTimeline.putString("profileId", profileId);
        timelineFragment.setArguments(bundleTimeline);
        newsFragment = new NewsFragment();
        Bundle bundleNews = new Bundle();
        bundleNews.putString("profileId", profileId);
        newsFragment.setArguments(bundleNews);

        tabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator1);

        try {
            // setFragNListeners later sets another chat listener on the same view, and a view
            // keeps only its last OnClickListener, so this one is replaced before the user can
            // tap. Its rule: a fan viewer chats one-to-one only with friends and reaches other
            // kinds through group chat unless PACKAGE_ID is "0".
            chat.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePage.this, "Profile",
                                "clicked on chat button", AppPreference.getInstance(context)
                                        .getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);

                        // Fan viewer: one-to-one chat is allowed only with fan profiles that are
                        // friends; other profile kinds go to group chat.
                        if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {

                            if (profile.getData().getUserType().equalsIgnoreCase("user")) {
                                if (profile.getData().getIsFriendBy()) {
                                    Intent intent = new Intent(activity,
                                            ChatActivity.class);
                                    intent.putExtra("name", profile.getData()
                                            .getFullName());
                                    intent.putExtra("iMaGeUrL", profile.getData()
                                            .getThumbnail_url());
                                    intent.putExtra("recipientid", profileId);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(
                                            activity,
                                            getResources().getString(R.string.please_add)
                                                    + " "
                                                    + profile.getData()
                                                    .getFullName()
                                                    + " "
                                                    + getResources()
                                                    .getString(
                                                            R.string.only_friends_have_chat_option),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A package id of "0" gets a toast instead of group chat.
                                if (AppPreference.getInstance(activity)
                                        .getString(
                                                AppPreference.SharedPreferenceKey.PACKAGE_ID
                                                        .toString(), "")
                                        .equalsIgnoreCase("0")) {
                                    Toast.makeText(
                                            activity,
                                            activity.getResources()
                                                    .getString(
                                                            R.string.stardard_user_chat_msg),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(activity,
                                            ChatSplitGroupActivity.class);
                                    intent.putExtra("frndid", profile.getData()
                                            .getUserId());
                                    intent.putExtra("name", profile.getData()
                                            .getFullName());
                                    intent.putExtra("recipientid", profile.getData()
                                            .getGroupId());
                                    startActivity(intent);
                                }

                            }

                        } else {
                            // A viewer of any other type may chat one-to-one with players and fans
                            // who are friends, with the same package rule for everyone else.
                            if (profile.getData().getUserType().equalsIgnoreCase("player")
                                    || profile.getData().getUserType()
                                    .equalsIgnoreCase("user")) {
                                if (profile.getData().getIsFriendBy()) {
                                    Intent intent = new Intent(activity,
                                            ChatActivity.class);
                                    intent.putExtra("name", profile.getData()
                                            .getFullName());
                                    intent.putExtra("iMaGeUrL", profile.getData()
                                            .getThumbnail_url());
                                    intent.putExtra("recipientid", profileId);
                                    startActivity(intent);

                                } else {
                                    Toast.makeText(
                                            activity,
                                            getResources().getString(R.string.please_add)
                                                    + " "
                                                    + profile.getData()
                                                    .getFullName()
                                                    + " "
                                                    + getResources()
                                                    .getString(
                                                            R.string.only_friends_have_chat_option),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (AppPreference.getInstance(activity)
                                        .getString(
                                                AppPreference.SharedPreferenceKey.PACKAGE_ID
                                                        .toString(), "")
                                        .equalsIgnoreCase("0")) {
                                    Toast.makeText(
                                            activity,
                                            activity.getResources()
                                                    .getString(
                                                            R.string.stardard_user_chat_msg),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(activity,
                                            ChatSplitGroupActivity.class);
                                    intent.putExtra("frndid", profile.getData()
                                            .getUserId());
                                    intent.putExtra("name", profile.getData()
                                            .getFullName());
                                    intent.putExtra("recipientid", profile.getData()
                                            .getGroupId());
                                    startActivity(intent);
                                }

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // setFragNListeners also replaces this listener; both versions run the follow toggle task
        // with isAdd false.
        follow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePage.this, "Profile",
                        "clicked on follow button", AppPreference.getInstance(context)
                                .getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                new AsynkTaskAddFollow(false).execute();

            }
        });

        // Replaced by setFragNListeners' block listener, which logs an analytics event before
        // taking the same steps.
        blockUser.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(

                                getResources()
                                        .getString(R.string.sure_to_block_user))
                        .setPositiveButton(
                                getResources().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        // isUserBlock routes the next httpPost to the block
                                        // request; httpAfterPost then closes the page when the
                                        // reply is non-empty.
                                        isUserBlock = true;
                                        APIAccess.fetchData(ProfilePage.this, activity,
                                                activity);

                                    }
                                }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });

        // The adapter constructor below reads aboutFragment, so it must exist first.
        // setFragNListeners creates another instance, and that one is used by the adapter built
        // later in onCreate.
        aboutFragment = new AboutFragment();

        // First adapter, over checkIntent's fragments. onCreate installs a second adapter after
        // setFragNListeners has replaced some of those fragments.
        adapter = new MyPageAdapter(getSupportFragmentManager());

        mPager.setAdapter(adapter);

        tabPageIndicator.setViewPager(mPager);
        adapter.notifyDataSetChanged();
        // On each page selection, refreshes the fragment under that position for the current
        // profile kind and then restyles the tabs. Positions are tied to the tabs arrays built
        // above, so adding or reordering a tab means changing the same index in the matching
        // branch here and in the adapter.
        tabPageIndicator
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Page bookkeeping, updated at the end of onPageSelected.
                    public int curPage = 0, prevPage = 0;

                    // Scrolls the tab strip so that tab tabIndex sits near the left edge. Example:
                    // a child at left 300 px with offset 0 and mTitleOffset 40 px scrolls to 260;
                    // tab 0 at offset 0 scrolls to its own left with nothing subtracted.
                    private void scrollToTab(int tabIndex, int positionOffset) {
                        final int tabStripChildCount = tabPageIndicator
                                .getChildCount();
                        // An empty strip or an out-of-range index leaves the strip where it is.
                        if (tabStripChildCount == 0 || tabIndex < 0
                                || tabIndex >= tabStripChildCount) {
                            return;
                        }

                        View selectedChild = tabPageIndicator.getChildAt(tabIndex);
                        if (selectedChild != null) {
                            int extraOffset = positionOffset;
                            int targetScrollX =
                                    selectedChild.getLeft() + extraOffset;

                            if (tabIndex > 0 || positionOffset > 0) {
                                targetScrollX -= mTitleOffset;
                            }

                            tabPageIndicator.scrollTo(targetScrollX, 0);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int position) {
                    }

                    @Override
                    public void onPageScrolled(int position, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Selecting the first page also sets the indicator to tab 0.
                        if (position == 0) {
                            tabPageIndicator.setCurrentItem(0);
                        }

                        // Player pages: subtype "4" has only about and mutual; other subtypes
                        // refresh by the longer index list below.
                        if (isPlayerProfile) {
                            if (SubProfileType.equalsIgnoreCase("4")) {
                                // about, mutual
                                if (position == 0) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 1) {
                                    try {
                                        commonFriendFragment
                                                .reset(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                // about, timeline, mutual, news, team, album,
                                // fav, activity
                                if (position == 0) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 1) {
                                    timelineFragment.reset(false, true);
                                } else if (position == 2) {
                                    try {
                                        commonFriendFragment
                                                .reset(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 3) {
                                    try {
                                        newsFragment.reset(false, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 4) {

                                    try {
                                        // The team list may be absent from the reply, so the teams
                                        // fragment is filled only when it is present.
                                        if (profile.getData().getTeam() != null) {
                                            teamFragmentForProfile
                                                    .setValue(profile
                                                            .getData()
                                                            .getTeam(),
                                                            isPlayerProfile, true);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 5) {
                                    albumFragment.reset(activity);
                                } else if (position == 6) {
                                    try {
                                        profile.getData().getFavouratePlayer();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 7) {
                                    try {
                                        activitiesProfileFragment
                                                .showData();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if (isLeagueProfile || isMyProfileLeague) {

                            // League pages, viewed or own, share one position map that follows the
                            // two-tab or five-tab title arrays.
                            if (SubProfileType.equalsIgnoreCase("4")) {
                                // news, about
                                if (position == 0) {
                                    newsFragment.reset(false, true);
                                } else {
                                    try {
                                        if (position == 1 && profile.getData() != null) {
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // timeline, news, about, event, album
                                if (position == 0) {
                                    timelineFragment.reset(false, true);
                                } else if (position == 1) {
                                    try {
                                        newsFragment.reset(false, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 2) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 3) {
                                    try {
                                        eventFragment.reset(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 4) {
                                    try {
                                        albumFragment.reset(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if (isTeam) {

                            // Team pages: subtype "4" and the full subtype each have their own
                            // position map. A failure in one tab is logged with the tab name and
                            // does not stop the listener.
                            Log.d(TAG, "Inside Check isTeam: " + SubProfileType + "| Position: " + position);

                            if (SubProfileType.equalsIgnoreCase("4")) {

                                if (position == 0) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        Log.d(TAG, "Team - About Fragment!!");
                                        e.printStackTrace();
                                    }
                                } else if (position == 1) {
                                    timelineFragment.reset(false, true);
                                } else if (position == 2) {
                                    try {
                                        commonFriendFragment
                                                .reset(activity);
                                    } catch (Exception e) {
                                        Log.d(TAG, "Team - Common Friend Fragment!!");
                                        e.printStackTrace();
                                    }
                                } else if (position == 3) {
                                    try {
                                        if (profile.getData()
                                                .getPlayerSponsors() != null) {
                                            sponsorFragment.setView(profile
                                                    .getData()
                                                    .getPlayerSponsors(), profileId, profile);
                                        }
                                    } catch (Exception e) {
                                        Log.d(TAG, "Team - Sponsor Fragment!!");
                                        e.printStackTrace();
                                    }

                                } else if (position == 4) {
                                    try {
                                        channelFragment.reset(activity);
                                    } catch (Exception e) {
                                        Log.d(TAG, "Team - Channel Fragment!!");
                                        e.printStackTrace();
                                    }
                                } else if (position == 5) {
                                    try {
                                        albumFragment.reset(activity);
                                    } catch (Exception e) {
                                        Log.d(TAG, "Team - Album Fragment!!");
                                        e.printStackTrace();
                                    }
                                } else if (position == 6) {
                                    try {
                                        allMediaFragment.reset(activity);
                                    } catch (Exception e) {
                                        Log.d(TAG, "Team - AllMedia Fragment!!");
                                        e.printStackTrace();
                                    }
                                } else if (position == 7) {
                                    try {
                                        peopleFragment.reset(activity);
                                    } catch (Exception e) {
                                        Log.d(TAG, "Team - People Fragment!!");
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                if (position == 0) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 1) {
                                    timelineFragment.reset(false, true);

                                } else if (position == 2) {
                                    try {
                                        commonFriendFragment
                                                .reset(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 3) {
                                    try {
                                        newsFragment.reset(false, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 4) {
                                    try {
                                        if (profile.getData()
                                                .getPlayerSponsors() != null) {
                                            sponsorFragment.setView(profile
                                                    .getData()
                                                    .getPlayerSponsors(), profileId, profile);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (position == 5) {
                                    try {
                                        if (profile.getData().getPlayers() != null) {
                                            teamFragmentForProfile
                                                    .setValue(profile
                                                            .getData()
                                                            .getPlayers(),
                                                            isPlayerProfile, false);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 6) {
                                    albumFragment.reset(activity);
                                } else if (position == 7) {
                                    allMediaFragment.reset(activity);
                                } else if (position == 8) {
                                    try
                                    {
                                        peopleFragment.reset(activity);
                                    } catch (Exception e) {
                                        Log.d(TAG, "Team - People Fragment!!");
                                        e.printStackTrace();
                                    }
                                }

                            }

                        } else if (!isMyProfile && !isMyProfilePlayer) {

                            // Pages other than the own profile: fan, then brand, then the
                            // nonprofit and press fallbacks.
                            if (isFanProfile) {
                                if (position == 0) {
                                    // The contact tab reads straight from the parsed profile.
                                    fanContactFragment.setView(profile.getData());

                                } else if (position == 1) {
                                    timelineFragment.reset(false, false);
                                } else if (position == 2) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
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
                                    albumFragment.reset(activity);
                                } else if (position == 6) {
                                    try {
                                        endorseFragment.reset(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (isBrand) {
                                if (position == 0) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 1) {
                                    timelineFragment.reset(false, false);
                                } else if (position == 2) {
                                    try {
                                        commonFriendFragment.reset(activity);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 3) {
                                    albumFragment.reset(activity);
                                } else if (position == 4) {
                                    allMediaFragment.reset(activity);
                                } else if (position == 5) {
                                    // The sponsored tab shows the favourites list that
                                    // httpAfterPost parsed from the reply for brands.
                                    sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                                } else if (position == 6) {
                                    channelFragment.reset(activity);
                                } else if (position == 7) {
                                    activitiesProfileFragment.showData();
                                }

                            } else if (!isPress && !isMyProfilePressNonProfit) {

                                // Nonprofit pages take the position list after this block; the
                                // own-flag map inside it uses league-style positions.
                                if (!isNonProfit && !isMyProfilePressNonProfit) {
                                    if (isMyProfile || isMyProfileLeague) {
                                        if (position == 0) {
                                            timelineFragment.reset(false, true);
                                        } else if (position == 1) {
                                            try {
                                                newsFragment.reset(false, true);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (position == 2) {
                                            try {
                                                if (profile.getData() != null) {
                                                    aboutFragment
                                                            .setView(profile.getData(),
                                                                    isAboutEditable);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (position == 3) {
                                            try {
                                                eventFragment.reset(activity);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (position == 4) {
                                            try {
                                                albumFragment.reset(activity);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } else if (position == 0) {
                                    try {
                                        // On the own nonprofit or journalist page the first slot
                                        // holds sponsor requests. On a viewed page it holds the
                                        // profile's sponsors, filled only when the reply lists
                                        // them.
                                        if (isMyProfilePressNonProfit) {
                                            sponsorRequestFragment
                                                    .reset(activity);
                                        } else {
                                            if (profile.getData()
                                                    .getPlayerSponsors() != null) {
                                                sponsorFragment
                                                        .setView(
                                                                profile.getData()
                                                                        .getPlayerSponsors(),
                                                                profileId, profile);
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
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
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
                                    albumFragment.reset(activity);
                                } else if (position == 6) {
                                    peopleFragment.reset(activity);
                                }

                            } else {
                                // Press pages: about, timeline, mutual, album, media and people,
                                // in title order.
                                if (position == 0) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 1) {
                                    timelineFragment.reset(false, false);
                                } else if (position == 2) {
                                    try {
                                        commonFriendFragment.reset(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 3) {
                                    albumFragment.reset(activity);
                                } else if (position == 4) {
                                    allMediaFragment.reset(activity);
                                } else if (position == 5) {
                                    peopleFragment.reset(activity);
                                }
                            }

                        } else if (isMyProfilePlayer) {
                            // Own player page: each position refreshes one fragment; positions
                            // without a case are left as they are.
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
                                        aboutFragment.setView(
                                                profile.getData(),
                                                isAboutEditable);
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
                                albumFragment.reset(activity);
                            } else if (position == 7) {
                                try {
                                    activitiesProfileFragment.showData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else if (isMyProfile || isMyProfileTeam) {
                            // The own team page has its own map; any other own page, such as fan
                            // or project, uses the one after it.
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
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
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
                                    albumFragment.reset(activity);
                                }
                            } else {
                                if (position == 0) {
                                    Log.d(TAG, "TimeLineFragment Reset!!");
                                    timelineFragment.reset(false, false);

                                } else if (position == 1) {
                                    try {
                                        if (profile.getData() != null) {
                                            Log.d(TAG, "AboutFragment SetView!!");
                                            aboutFragment.setView(
                                                    profile.getData(),
                                                    isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 2) {
                                    try {
                                        Log.d(TAG, "Friend/Connections Fragment Reset!!");
                                        // Passes the isFriendRequested extra to the friends
                                        // fragment through its static flag before reloading it.
                                        MyFriendFragment.incomingNotificationFlag = getIntent().getExtras().getBoolean("isFriendRequested", false);
                                        friendFragment.reset(activity);
                                        // After the reload the tab strip is scrolled to x 0, y 50.
                                        tabPageIndicator.scrollTo(0, 50);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (position == 3) {
                                    try {
                                        // Loads Current Sponsors
                                        Log.d(TAG, "Friend/Connections Sponsors Fragment Reset!!");
                                        friendSponsorsFragment.reset(activity);
                                        tabPageIndicator.scrollTo(0, 50);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (position == 4) {
                                    Log.d(TAG, "AlbumFragment Reset!!");
                                    albumFragment.reset(activity);
                                } else if (position == 5) {
                                    try {
                                        Log.d(TAG, "FavFragment SetView!!");
                                    } catch (Exception e) {
                                        Log.d(TAG, "Exception In Position 4 & FavFragment !!");
                                        e.printStackTrace();
                                    }
                                } else if (position == 6 && (AppPreference
                                        .getInstance(activity)
                                        .getString(
                                                AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                                                "").equalsIgnoreCase("nonprofit") || AppPreference.getInstance(activity)
                                        .getString(
                                                AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                                                "").equalsIgnoreCase("journalist"))) {
                                    // Slot 6 depends on the stored user type. Nonprofit or
                                    // journalist fills the channel sponsors when the reply lists
                                    // them; project resets pppFragment instead.
                                    try {
                                        if (profile.getData()
                                                .getPlayerSponsors() != null) {
                                            Log.d(TAG, "SponsorForChannelFragment SetView!!");
                                            sponsorForChannelFragment.setView(profile
                                                    .getData()
                                                    .getPlayerSponsors(), activity);
                                        }

                                    } catch (Exception e) {
                                        Log.d(TAG, "Exception In Position 5 & SponsorsForChannel !!");
                                    }
                                } else if (position == 6 && AppPreference
                                        .getInstance(activity)
                                        .getString(
                                                AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                                                "").equalsIgnoreCase("project")) {
                                    try {
                                        Log.d(TAG, "ProjectProfilePeople Fragment - Reset!!");
                                        pppFragment.reset(activity);

                                    } catch (Exception e) {
                                        Log.d(TAG, "Exception In Position 5 & ProjectProfilePeople !!");
                                    }
                                } else if (position == 7) {
                                    try {
                                        endorseFragment.reset(activity);
                                    } catch (Exception e) {
                                        Log.d(TAG, "Exception In Position 6 & Endorse !!");
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Bookkeeping after any refresh. tabsViewSetter with checker 0 still gives
                        // the light style if the header is already scrolled away, because it also
                        // checks isTopReached.
                        prevPage = curPage;
                        curPage = position;
                        currentSelectedTab = position;
                        tabsViewSetter(currentSelectedTab, 0);
                    }
                });

        // Initial styling with tab 0 selected, before any scroll has happened.
        tabsViewSetter(0, 0);

        if (isMyProfile) {

            // The action bar image opens the fan profile editor, and only for a signed-in fan.
            mActionBarImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE.toString(),
                                    "").equalsIgnoreCase("user")) {
                        startActivity(new Intent(activity,
                                EditFanProfile.class));
                    }

                }
            });

            // Arriving from a notification: after 1000 ms, mLongPressed selects page 2, and
            // isNotifyConnections makes onCreate and httpAfterPost scroll the header down by 600
            // px.
            if (getIntent().hasExtra("fromNotification")) {
                handler.postDelayed(mLongPressed, 1000);
                isNotifyConnections = true;
            }
        }
    }

    /**
     * Restyles every tab TextView in the indicator's first child: single line, wrap-content width,
     * no margins, and bold text for selectedTab. checkerValue 0 with isTopReached false gives
     * white text on a dark transparent strip, for use over the header. Any other combination gives
     * black text on white; for example, checker 1 always does, and so does checker 0 once the top
     * is reached.
     */
    private void tabsViewSetter(int selectedTab, int checkerValue) {

        // Assumes the indicator's first child is a LinearLayout whose children are all TextViews;
        // any other child type would fail the cast.
        LinearLayout mLinearLayout = (LinearLayout) tabPageIndicator.getChildAt(0);
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            TextView mTabsTextView = (TextView) mLinearLayout.getChildAt(i);
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mTabsTextView.getLayoutParams();
            mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLayoutParams.setMargins(0, 0, 0, 0);
            mTabsTextView.setLayoutParams(mLayoutParams);
            mTabsTextView.setLines(1);

            // The strip background is set on every pass of the loop, always to the same colour for
            // a given pair of checkerValue and isTopReached.
            if (checkerValue == 0 && !isTopReached) {

                tabPageIndicator.setBackgroundColor(getResources().getColor(R.color.black_transparent));
                if (i == selectedTab) {
                    mTabsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    mTabsTextView.setBackground(getResources().getDrawable(R.drawable.textview_bottom_white_border_bg_transparent));
                    mTabsTextView.setTextColor(Color.WHITE);
                    mTabsTextView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    mTabsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    mTabsTextView.setBackground(getResources().getDrawable(R.drawable.textview_bottom_transparent_border_bg_transparent));
                    mTabsTextView.setTextColor(Color.WHITE);
                    mTabsTextView.setTypeface(Typeface.DEFAULT);
                }
            } else {
                tabPageIndicator.setBackgroundColor(getResources().getColor(R.color.white));

                if (i == selectedTab) {
                    mTabsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    mTabsTextView.setBackground(getResources().getDrawable(R.drawable.textview_bottom_black_border_bg_white));
                    mTabsTextView.setTextColor(Color.BLACK);
                    mTabsTextView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    mTabsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    mTabsTextView.setBackground(getResources().getDrawable(R.drawable.textview_bottom_white_border_bg_white));
                    mTabsTextView.setTextColor(Color.BLACK);
                    mTabsTextView.setTypeface(Typeface.DEFAULT);
                }
            }

            // The parameters are set again on the same child after styling, so the width and
            // margin changes stay in effect.
            mLinearLayout.getChildAt(i).setLayoutParams(mLayoutParams);
        }
    }

    /**
     * The order here matters. Views and the custom action bar are bound before checkIntent, which
     * dereferences them. The profile fetch starts after the kind flags are set, because httpPost
     * and postData read them. The final adapter is installed after setFragNListeners has replaced
     * the album, media, timeline and about fragments it lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_new);
        // Kept as fields so listeners, dialogs and the follow task can reach the activity and its
        // resources.
        activity = this;
        context = this;
        mTitleOffset = (int) getResources().getDimension(R.dimen.margin_40);
        // Shared by every crop: CropingIMG writes here through EXTRA_OUTPUT, and onActivityResult
        // reads the result back.
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // The profileId extra is required and is stored before checkIntent, so the fragment
        // bundles built there carry it.
        profileId = getIntent().getExtras().getString("profileId");

        // The popUp panel's delete button removes an album only when isFromAlbum is set; edit and
        // cancel just hide the panel.
        deleteComment = (Button) findViewById(R.id.delete);
        editComment = (Button) findViewById(R.id.edit);
        cancel = (Button) findViewById(R.id.cancel);

        deleteComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
                if (isFromAlbum) {
                    albumFragment.deleteAlbum();
                }
            }
        });

        editComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
            }
        });

        popUp = (FrameLayout) findViewById(R.id.popUpLayout);
        blockUser = (ImageView) findViewById(R.id.blockUser);
        follow = (ImageView) findViewById(R.id.follow);
        chat = (ImageView) findViewById(R.id.chat);
        call = (ImageView) findViewById(R.id.call);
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
        layout_show_action = (LinearLayout) findViewById(R.id.layout_show_action);
        layout_show_connection_state = (LinearLayout) findViewById(R.id.layout_show_connection_state);

        // Custom action bar view with a title, subtitle, back label and image. The back label
        // calls onBackPressed, which here simply finishes.
        mCustomView = LayoutInflater.from(this).inflate(R.layout.action_bar_activities_list, null);
        mActionBarTitle = (TextView) mCustomView.findViewById(R.id.tv_title);
        mActionBarSubTitle = (TextView) mCustomView.findViewById(R.id.tv_sub_title);
        mActionBarBackLbl = (TextView) mCustomView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        mActionBarBackLbl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mActionBarImageView = (ImageView) mCustomView.findViewById(R.id.business_card_img);
        getActionBar().setCustomView(mCustomView);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(false);

        checkIntent();
        // No mode flag is set at this point, so httpPost performs the profile fetch built by
        // postData.
        APIAccess.fetchData(ProfilePage.this, activity, activity);
        // Must follow checkIntent, because it replaces some of the fragments and listeners that
        // checkIntent set.
        setFragNListeners();

        header = findViewById(R.id.header);
        tabsInc = (TabPageIndicator) findViewById(R.id.indicator1);
        mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        // Dragging the tabs strip also scrolls the header layout.
        mScrollableLayout.setDraggableView(tabsInc);
        // Rebuilds the adapter so the pager lists the fragments created in setFragNListeners
        // rather than the ones captured by checkIntent's adapter.
        mPager = (ViewPager) findViewById(R.id.pager);
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        tabsInc.setViewPager(mPager);
        adapter.notifyDataSetChanged();

        Log.d(TAG, "isNotifyConnections: " + isNotifyConnections);
        // A page opened from a notification starts with the header scrolled down 600 px.
        if (isNotifyConnections) {
            mScrollableLayout.scrollTo(0, 600);
        }

        // The scrollable layout asks the fragment on the current page whether it can scroll
        // further in the given direction; the adapter answers through
        // BaseFragment.canScrollVertically.
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return adapter.canScrollVertically(mPager.getCurrentItem(), direction);
            }
        });

        // Keeps the tabs pinned and moves the header at half speed. Below maxY the tabs are not
        // shifted; from maxY on they shift by y - maxY. Example: with maxY 500, y 300 gives tabs 0
        // and header 150; y 500 gives tabs 0, top reached and the light tab style; y 520 gives
        // tabs 20.
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                final float tabsTranslationY;
                if (y < maxY) {
                    tabsTranslationY = 0.0F;
                } else {
                    tabsTranslationY = y - maxY;
                }

                // Tabs switch to the light style once the header is fully scrolled away
                if (y == maxY) {
                    isTopReached = true;
                    tabsViewSetter(currentSelectedTab, 1);
                } else {
                    isTopReached = false;
                    tabsViewSetter(currentSelectedTab, 0);
                }

                tabsInc.setTranslationY(tabsTranslationY);
                // y / 2 is integer division, so y 301 moves the header 150 px.
                header.setTranslationY(y / 2);
            }
        });
    }

    /**
     * Creates the album, all-media, timeline and about fragments again and sets the final click
     * listeners for chat, call, follow, connection state, action menu, avatar, block and the
     * follower counters. These listeners replace checkIntent's listeners on the same views.
     */
    private void setFragNListeners() {
        Bundle bundleProfileId = new Bundle();
        bundleProfileId.putString("profileId", profileId);
        albumFragment = new AlbumFragment();
        allMediaFragment = new AllMediaFragment();
        timelineFragment = new TimelineFragment();
        timelineFragment.setArguments(bundleProfileId);
        tabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator1);

        try {
            chat.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Chat goes entirely through UtilityMethods.openChatSession with the parsed
                    // static profile.
                    UtilityMethods.openChatSession(context,activity,profile);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Call is disabled on player and team pages, so this listener only fires for other
            // kinds.
            call.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectCallOption();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        follow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePage.this, "Profile",
                        "clicked on follow button", AppPreference.getInstance(context)
                                .getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);

                new AsynkTaskAddFollow(false).execute();
            }
        });

        // Tapping the connection state area runs the same follow toggle as the follow button.
        layout_show_connection_state.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePage.this, "Profile",
                        "clicked on follow button", AppPreference.getInstance(context)
                                .getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);

                new AsynkTaskAddFollow(false).execute();
            }
        });

        // The action area opens the bottom sheet with the call and follow options.
        layout_show_action.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showSliderPopUp();
            }
        });

        profileImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // An empty URL is passed when the reply has no original avatar URL.
                String imgurl = "";
                if(profile.getData().getOrignal_avatar_url()!= null) {
                    imgurl = profile.getData().getOrignal_avatar_url();
                }
				Intent i = new Intent(ProfilePage.this,ProfileImageActivity.class);
				i.putExtra("url",imgurl);
				startActivity(i);

			}
		});

        // Block confirmation: on yes, logs an analytics event, sets isUserBlock and starts a
        // request. httpPost sends the block, and httpAfterPost finishes the activity when the
        // reply is non-empty.
        blockUser.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(

                                getResources()
                                        .getString(R.string.sure_to_block_user))
                        .setPositiveButton(
                                getResources().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        AnalyticsTrackers.trackApplicationEvent(ProfilePage.this, "Profile",
                                                "clicked on block button", AppPreference.getInstance(context)
                                                        .getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);

                                        isUserBlock = true;
                                        APIAccess.fetchData(ProfilePage.this, activity,
                                                activity);

                                    }
                                }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });

        // The followers and followings lists open with the viewed profileId; the count TextViews
        // forward taps to these buttons through performClick.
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

        // This instance replaces the one from checkIntent and is the one shown by the adapter
        // built afterwards in onCreate.
        aboutFragment = new AboutFragment();
    }

    /**
     * Chooses the friend action from the parsed profile. A pending request asks to withdraw and
     * goes through the friend request task. No friendship opens the note dialog, which sends a
     * request. An existing friendship asks to disconnect and sends the unfriend request through
     * httpPost.
     */
    private void connectionStatus() {

        if (!profile.getData().isFriendRequested()) {
            if (!profile.getData().getIsFriendBy()) {

                AnalyticsTrackers.trackApplicationEvent(ProfilePage.this, "Profile",
                        "clicked on follow button", "OK ...", 1);
                addFriendNotes();
            } else {
                // customActionDialog takes the title, the message, then the "no" and "yes" labels;
                // the callback acts only when it receives true.
                UtilityMethods.customActionDialog(activity, new UtilityMethods.ConfirmationClick() {
                    @Override
                    public void onConfirmationClick(boolean upload) {
                        if (upload) {
                            AnalyticsTrackers.trackApplicationEvent(ProfilePage.this, "Profile",
                                    "clicked on delete friend button", "", 1);

                            // isUnfriend routes httpPost to the delete-friend request.
                            // isImageUpload is cleared because httpPost checks it first.
                            isUnfriend = true;
                            isImageUpload = false;
                            APIAccess.fetchData(ProfilePage.this, activity, activity);
                        }
                    }
                }, "Connection Cancellation", context.getResources()
                        .getString(R.string.sure_disconnect_friend),
                        context.getResources().getString(R.string.no),
                        context.getResources().getString(R.string.yes));

            }
        } else {
            UtilityMethods.customActionDialog(activity, new UtilityMethods.ConfirmationClick() {
                @Override
                public void onConfirmationClick(boolean upload) {
                    if (upload) {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePage.this, "Profile",
                                "clicked on follow button", "OK ...", 1);
                        // A pending request is withdrawn through the same friend request call;
                        // onPostExecute then picks the icon by whether the reply carries data.
                        new AsynkTaskAddFollow(true).execute();
                    }
                }
            }, "Connection Cancel Request", context.getResources()
                    .getString(R.string.sure_withdraw_friend),
                    context.getResources().getString(R.string.no),
                    context.getResources().getString(R.string.yes));
        }
    }



    /**
     * Builds the profile fetch body: userId, profileId, requestType "android" and lid from the
     * stored app language. If building a part throws, the error is logged, and reqEntity may be
     * left from an earlier request or only partly built.
     */
    public void postData() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(
                    activity).getUserID());
            StringBody requestType = null;
            StringBody profileId = null;

            requestType = new StringBody("android");
            profileId = new StringBody(this.profileId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);

            if (isMyProfile) {
                // On the own page the signed-in user id is sent as profileId, so the fetch targets
                // the own profile whatever the profileId extra holds.
                reqEntity.addPart("profileId", userId);
            } else {
                reqEntity.addPart("profileId", profileId);
            }
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("lid", new StringBody(AppPreference.getInstance(
                    this).getAppLanguage()));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Three steps of the image change flow. A camera capture and a gallery pick both lead to
     * CropingIMG, with the gallery URI replacing the camera one. A successful crop decodes
     * outPutFile, previews it, encodes it and starts the upload request. Results with other codes
     * or without RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE
                && resultCode == RESULT_OK) {

            CropingIMG();
        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY
                && resultCode == RESULT_OK) {
            try {
                // If data is null, the exception is caught, so a failed pick never reaches the
                // crop step.
                mImageCaptureUri = data.getData();

                System.out.println("Gallery Image URI : " + mImageCaptureUri);
                CropingIMG();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        if (requestCode == MediaUtils.REQUEST_IMAGE_CROPPING_CODE && resultCode == RESULT_OK) {

            // Set before fetchData so httpPost picks the upload branch, with isProfile choosing
            // the avatar or the cover endpoint.
            isImageUpload = true;
            try {

                if (outPutFile.exists()) {
                    Bitmap bitmapCropedImg = MediaUtils.decodeFile(outPutFile);
                    editedImageStr = getStringFromBitmap(bitmapCropedImg);

                    // The preview appears before the server answers and uses the same bitmap that
                    // was encoded.
                    if (isProfile) {
                        profileImg.setImageBitmap(bitmapCropedImg);
                        profileImg.setMaxHeight((int) getResources().getDimension(R.dimen.dim_60));
                        profileImg.setMaxWidth((int) getResources().getDimension(R.dimen.dim_60));
                    } else {
                        coverImg.setImageBitmap(bitmapCropedImg);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            APIAccess.fetchData(ProfilePage.this, activity, activity);

        }
    }

    /**
     * Block body: friendId carries the viewed profileId, together with userId and requestType
     * "android".
     */
    private void blockUserParam() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(
                    activity).getUserID());
            StringBody requestType = null;
            StringBody profileId = null;

            requestType = new StringBody("android");
            profileId = new StringBody(this.profileId);

            reqEntity = new MultipartEntity();

            // The viewed profile goes under friendId here, not under profileId as in the fetch
            // body.
            reqEntity.addPart("friendId", profileId);
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }

    }

    /**
     * Unfriend body: userId, requestType "android" and the viewed profileId. AsynkTaskAddFollow
     * has its own value() that sends followingId instead, and calls made inside that task reach
     * that one.
     */
    public void value() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(this.activity).getUserID());
            StringBody requestType = new StringBody("android");
            StringBody profileId = new StringBody(this.profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);

            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("profileId", profileId);

        } catch (Exception e) {
            System.out.println("err" + e);
        }

    }

    /**
     * Builds the body for the current mode and sends it, returning the raw reply. Mode order:
     * image upload (profile or cover endpoint by isProfile), then unfriend, then block, otherwise
     * the profile fetch. Each branch builds reqEntity right before its own send, so no earlier
     * body is reused.
     */
    @Override
    public String httpPost() {
        String response="";
        if (isImageUpload) {
            postImage();
            if (isProfile) {
                response = APIAccess
                        .openConnection(
                                "https://backend.example/api/updateprofileimage",
                                reqEntity, context);

            } else {
                response = APIAccess
                        .openConnection("https://backend.example/api/updatecoverimage",
                                reqEntity, context);

            }
        }else if (isUnfriend){
            value();
            response = APIAccess.openConnection(
                    "https://backend.example/api/deletefriend", reqEntity, context);
        }
        else if (isUserBlock) {
            blockUserParam();
            response = APIAccess.openConnection(
                    "https://backend.example/api/blockuser", reqEntity, context);
        }else {
            postData();
            response = APIAccess.openConnection(
                    "https://backend.example/api/getuserprofile", reqEntity, context);
        }
        return response;
    }

    /**
     * Handles the reply. Empty, unfriend, block and upload replies stop early; otherwise the reply
     * becomes the static profile and is spread over fragments, header, counters and titles. Each
     * section sits in its own try, so one missing field does not stop the rest. Early exits return
     * "", while the full path returns null.
     */
    @Override
    public String httpAfterPost(String response) {

        Log.d("ProfilePage", "" + response);

        // TextUtils.isEmpty is true for both null and "", so an empty reply changes nothing on
        // screen.
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        // Unfriend reply: the flag is cleared so the next request is a profile fetch again; the
        // page content is not refreshed.
        if (isUnfriend) {
            isUnfriend = false;
            return "";
        } else if (isUserBlock) {
            // Block reply: the page closes right away.
            isUnfriend = false;
            finish();
            return "";
        }
        // Upload reply: nothing is parsed, so the preview set in onActivityResult stays.
        if(isImageUpload){
            return "";
        }
        Gson gson = new Gson();
        try {
            // If Gson throws, the assignment does not happen: the static profile keeps its earlier
            // value, and the method returns "" before touching the UI.
            profile = gson.fromJson(response, Profile.class);

            // On the own page the parsed profile is also stored on the application object and
            // saved through UtilityMethods.
            if(isMyProfile){
                ZenmemexApplication.mProfileData = profile;
                UtilityMethods.saveMyProfileData(profile.getData(),context);
            }

            if (aboutFragment != null) {
                aboutFragment.setView(profile.getData(), isAboutEditable);
            }
            // The viewed profile's chat sponsor is stored application-wide.
            ZenmemexApplication.mSelectedChatSponsor = profile.getData().getChatSponsor();
        } catch (Exception err) {
            Log.e(TAG, err.getMessage());
            return "";
        }

        try {
            // Read from the raw JSON rather than the parsed object. A true data.isFollowedBy
            // switches the follow icon to unfollow; false leaves the icon unchanged.
            if (new JSONObject(response).getJSONObject("data").getBoolean(
                    "isFollowedBy")) {
                follow.setImageResource(R.drawable.ic_unfollow_white);
            }
        } catch (Exception e1) {
            Log.e(TAG,"Exception: ");
            e1.printStackTrace();
        }
        try {
            // Brand favourites are parsed from the raw reply by ZenmemexParse and shown in the
            // sponsored tab.
            if (isBrand) {
                profile.getData().setFavouratePlayer(
                        ZenmemexParse.parseForBrands(response));
                sponsorFragmentForBrand.setView(profile.getData()
                        .getFavouratePlayer(), activity, true);

            }

        } catch (Exception e) {
            Log.e(TAG,"Exception: ");
            e.printStackTrace();
        }
        try {
            if (isPlayerProfile) {
                profile.getData().getFavouratePlayer();
            }

        } catch (Exception e) {
            Log.e(TAG,"Exception: ");
            e.printStackTrace();
        }
        try {
            if (!isMyProfile) {
                // Title preference: alias, then full name, then username, taking the first that is
                // non-null and non-empty. Example: an empty alias with a full name set gives the
                // full name.
                if (profile.getData().getAlias() != null && !profile.getData().getAlias().isEmpty()) {
                    mActionBarTitle.setText(profile.getData().getAlias());
                } else if (profile.getData().getFullName() != null && !profile.getData().getFullName().isEmpty()) {
                    mActionBarTitle.setText(profile.getData().getFullName());
                } else if (profile.getData().getUsername() != null && !profile.getData().getUsername().isEmpty()) {
                    mActionBarTitle.setText(profile.getData().getUsername());
                }
            }
        } catch (Exception e) {
            Log.e(TAG,"Exception: ");
            e.printStackTrace();
        }

        try {
            // After each parsed profile, the profile status becomes the subtitle and the subtitle
            // is made visible.
            mActionBarSubTitle.setText(profile.getData().getProfileStatus());
            mActionBarSubTitle.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The sponsor list goes to sponsorFragment whenever the reply contains one.
            if (profile.getData().getPlayerSponsors() != null) {
                sponsorFragment.setView(
                        profile.getData().getPlayerSponsors(), profileId, profile);
            }

        } catch (Exception e) {
            Log.e(TAG,"Exception: ");
            e.printStackTrace();
        }
        try {
            if (profile.getData() != null) {
                // Timeline records are loaded for this profileId once the profile data exists.
                timelineFragment.loadRecordsForProfile(profileId);
            }

        } catch (Exception e) {
            Log.e(TAG,"Exception: ");
            e.printStackTrace();
        }
        Log.d(TAG, "UserType: "+profile.getData().getUserType());

        // Header images and the About refresh come from setProfileData, which also records this
        // profile as shownProfile.
        setProfileData(profile);

        if (profile.getData() != null) {
            // Counters keep their current text when the reply's value is empty.
            if (TextUtils.isEmpty(profile.getData().getFollowers()) == false)
                follower.setText(profile.getData().getFollowers());

            if (TextUtils.isEmpty(profile.getData().getFollowings()) == false)
                following.setText(profile.getData().getFollowings());

            if (TextUtils.isEmpty(profile.getData().getActive()) == false)
                activities.setText(profile.getData().getActive());

            // Non-own pages, and fan pages, also get the favourites list parsed from the raw
            // reply.
            if (isMyProfile == false || isFanProfile) {
                try {
                    profile.getData().setFavouratePlayer(
                            ZenmemexParse.parsePlayer(response));

                } catch (Exception e) {
                    Log.e(TAG,"Exception: ");
                    e.printStackTrace();
                }
            }
            if (isFanProfile) {
                try {
                    profile.getData().getFavouratePlayer();

                } catch (Exception e) {
                    Log.e(TAG,"Exception: ");
                    e.printStackTrace();
                }
            }

            try {
                if (isBrand) {
                    profile.getData().setFavouratePlayer(
                            ZenmemexParse.parseForBrands(response));
                    sponsorFragmentForBrand.setView(profile.getData()
                            .getFavouratePlayer(), activity, true);
                }

            } catch (Exception e) {
                Log.e(TAG,"Exception: ");
                e.printStackTrace();
            }

        }

        // Repeats the notification scroll after the reply has filled the header.
        if (isNotifyConnections) {
            mScrollableLayout.scrollTo(0, 600);
        }
        return null;
    }

    /**
     * Set by checkIntent for an own page opened with the fromNotification extra, and read in
     * onCreate and httpAfterPost.
     */
    private boolean isNotifyConnections = false;
    /**
     * Created when the activity object is constructed, on the main thread, so mLongPressed runs on
     * the main thread.
     */
    final Handler handler = new Handler();
    /**
     * Selects page 2, which for a signed-in fan is the friends tab.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            mPager.setCurrentItem(2);
        }
    };

    /**
     * A pending application-wide refresh request re-applies the static profile to the header and
     * clears that request. Otherwise this page's own profile is put back into the static field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(ZenmemexApplication.isProfileRefresh) {
            ZenmemexApplication.isProfileRefresh = false;
            setProfileData(profile);
        } else if (shownProfile != null) {
            profile = shownProfile;
        }
    }

    /**
     * Fills the header from a parsed profile and records it as shownProfile: top-right sponsor
     * badge, profile type icon, mood, flag, cover and avatar, then the About tab for own-kind
     * pages and brands. A failure in the sponsor block does not stop the images, and a failure
     * among the images does not stop the About refresh.
     */
    public void setProfileData(Profile profileType) {
        shownProfile = profileType;
        try {
            // Only the first sponsor is shown, centre-cropped with rounded corners.
            if (profileType.getData().getSponserdata() != null&profileType.getData().getSponserdata().size()>0) {
                ImageView topRightImage = (ImageView) findViewById(R.id.profile_sponser_image_right_top);
                Glide.with(getApplicationContext())
                        .load(profileType.getData().getSponserdata().get(0).getThumbnail_url())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(50))).into(topRightImage);
                // Tapping the badge opens another ProfilePage as a brand page for that sponsor,
                // with its player type as subProfileType. That page's parsed reply replaces the
                // static profile until this page resumes.
                topRightImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(context,
                                ProfilePage.class);
                        intent.putExtra("subProfileType", profileType.getData().getSponserdata().get(0)
                                .getPlayerType());
                        intent.putExtra("profileId", profileType.getData().getSponserdata().get(0).getUserId());
                        intent.putExtra("isBrand", true);
                        startActivity(intent);
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // Icon choice: players by gender and type 1 to 4, teams by type 1 to 4, and fans by
            // gender, with types 3 and 4 sharing one icon; anything unmatched keeps the star.
            // Example: a fan of gender "female" and type "4" gets fan_women_type_3.
            int profileIcon = R.drawable.star;
            if (profileType.getData().getUserType().equalsIgnoreCase("player"))
            {
                // Only "male" is tested, case-insensitively, so any other gender value uses the
                // women icons.
                if (profileType.getData().getGender().equalsIgnoreCase(
                        "male"))
                {
                    if (profileType.getData().getPlayerType().equalsIgnoreCase(
                            "1"))
                    {
                        profileIcon = R.drawable.player_type_1;

                    } else if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("2")) {
                        profileIcon = R.drawable.player_type_2;

                    } else if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("3")) {
                        profileIcon = R.drawable.player_type_3;

                    } else if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("4")) {
                        profileIcon = R.drawable.player_type_4;
                    }
                } else {

                    if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("1")) {
                        profileIcon = R.drawable.player_women_type_1;
                    } else if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("2")) {
                        profileIcon = R.drawable.player_women_type_2;
                    } else if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("3")) {
                        profileIcon = R.drawable.player_women_type_3;
                    } else if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("4")) {
                        profileIcon = R.drawable.player_women_type_4;
                    }
                }
            } else if (profileType.getData().getUserType()
                    .equalsIgnoreCase("team")) {
                if (profileType.getData().getPlayerType()
                        .equalsIgnoreCase("1")) {
                    profileIcon = R.drawable.team_type_1;
                } else if (profileType.getData().getPlayerType()
                        .equalsIgnoreCase("2")) {
                    profileIcon = R.drawable.team_type_2;
                } else if (profileType.getData().getPlayerType()
                        .equalsIgnoreCase("3")) {
                    profileIcon = R.drawable.team_type_3;
                } else if (profileType.getData().getPlayerType()
                        .equalsIgnoreCase("4")) {
                    profileIcon = R.drawable.team_type_4;
                }
            }
            else if (profileType.getData().getUserType()
                    .equalsIgnoreCase("user"))
            {

                if (profileType.getData().getGender().equalsIgnoreCase("male"))
                {
                    if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("1"))
                    {
                        profileIcon = R.drawable.fan_type_1;

                    } else if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("2"))
                    {
                        profileIcon = R.drawable.fan_type_2;

                    }else if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("3")|| profileType.getData().getPlayerType()
                            .equalsIgnoreCase("4"))
                    {
                        profileIcon = R.drawable.fan_type_3;

                    }
                }

                else
                {
                    if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("1"))
                    {
                        profileIcon = R.drawable.fan_women_type_1;

                    } else if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("2"))
                    {
                        profileIcon = R.drawable.fan_women_type_2;
                    } else if (profileType.getData().getPlayerType()
                            .equalsIgnoreCase("3")|| profileType.getData().getPlayerType()
                            .equalsIgnoreCase("4")) {
                        profileIcon = R.drawable.fan_women_type_3;

                    }
                }
            }


                // profileIcon is given as both placeholder and error drawable, so the type icon
                // shows whenever this load yields no image. The result is 50 by 50 with rounded
                // corners and bypasses the memory cache.
                Glide.with(getApplicationContext())
                        .load("http://google.co.in/")
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(50)))
                        .placeholder(profileIcon)
                        .error(profileIcon)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into((ImageView) findViewById(R.id.profile_type));

            // Mood and flag fall back to bundled icons when loading fails. The flag needs a
            // non-empty URL; the mood needs only a non-null one.
            if (profileType.getData().getMoodUrl() != null) {

                Glide.with(getApplicationContext())
                        .load(profileType.getData().getMoodUrl())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.smile_icon)
                        .placeholder(R.drawable.smile_icon)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(moodImage);

                Log.d(TAG,"mood : "+ profileType.getData().getMoodUrl());
            }

            if (profileType.getData().getFlag() != null&&!profileType.getData().getFlag().isEmpty()) {
                Glide.with(getApplicationContext())
                        .load(profileType.getData().getFlag())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.flag)
                        .placeholder(R.drawable.flag)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(flagImage);

                Log.d(this.getClass().getSimpleName(), "Flag : " +
                        profileType.getData().getFlag());
            }

            // The cover image is centre-cropped into coverImg, with a list placeholder while
            // loading and on error.
            if (profileType.getData().getActual_cover_url()!= null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(
                        displayMetrics);

                Glide.with(getApplicationContext())
                        .load(profileType.getData().getActual_cover_url())
                        .error(R.drawable.placeholder_list)
                        .placeholder(R.drawable.placeholder_list)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(coverImg);

                Log.d(this.getClass().getSimpleName(), "Imageurl : "
                        +profileType.getData().getActual_cover_url());
            }
            // The avatar loads at 200 by 200 with rounded corners, using the default profile icon
            // as placeholder and fallback.
            if (profileType.getData().getOrignal_avatar_url()!= null) {

                Glide.with(getApplicationContext())
                        .load(profileType.getData().getOrignal_avatar_url())
                        .placeholder(R.drawable.profile_iconn)
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(300)))
                        .error(R.drawable.profile_iconn)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(200, 200)
                        .into(profileImg);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // About is refreshed here for own-kind pages and brands. The editable argument is
            // isMyProfile, so a brand's About stays read-only.
            if (aboutFragment != null && (isMyProfile ||
                    isMyProfileTeam |  isMyProfilePlayer
                    || isMyProfilePressNonProfit || isFromMyProfile || isBrand)) {

                aboutFragment.setView(profileType.getData(), isMyProfile);

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }



    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        Log.d(TAG, "onTabReselected");
    }

    /**
     * Selecting an action bar tab moves the pager to the same position; reselect and unselect only
     * log.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        Log.d(TAG, "onTabSelected");

        try {
            mPager.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        Log.d(TAG, "onTabUnselected");
    }

    /**
     * Pager adapter whose fragment list is built once in the constructor from the kind flags
     * current at that moment. getCount and the titles come from tabs. getItem returns fixed
     * positions for brand, press, nonprofit and league pages and otherwise indexes the list, so
     * the list order has to match the tab titles position by position.
     */
    private class MyPageAdapter extends FragmentPagerAdapterExt
            implements IconPagerAdapter {
        private List<Fragment> fragments;

        public MyPageAdapter(FragmentManager fm) {
            super(fm);


            Log.d(TAG,"Flags Team: "+isTeam+ "| Brand: "+isBrand+ "| Press: "+isPress
                    + "| Non-Profile: "+isNonProfit+ "| MyProfile: "+isMyProfile+ "| PlayerProfile: "+isPlayerProfile);
            // Brand list: the same eight positions that getItem also returns explicitly.
            if (isBrand) {
                fragments = new ArrayList<Fragment>();
                fragments.add(aboutFragment);
                fragments.add(timelineFragment);
                fragments.add(commonFriendFragment);
                albumFragment.setProfileId(profileId);
                fragments.add(albumFragment);
                allMediaFragment.setProfileId(profileId);
                fragments.add(allMediaFragment);
                fragments.add(sponsorFragmentForBrand);
                fragments.add(channelFragment);
                fragments.add(activitiesProfileFragment);

            } else if (isPress || isMyProfilePressNonProfit) {
                // Press pages and own nonprofit or journalist pages share this six-entry list, in
                // title order.
                fragments = new ArrayList<Fragment>();
                fragments.add(aboutFragment);
                fragments.add(timelineFragment);
                fragments.add(commonFriendFragment);
                albumFragment.setProfileId(profileId);
                fragments.add(albumFragment);
                allMediaFragment.setProfileId(profileId);
                fragments.add(allMediaFragment);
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
                albumFragment.setProfileId(profileId);
                fragments.add(albumFragment);
                fragments.add(peopleFragment);

            } else if (isLeagueProfile || isMyProfileLeague) {
                // League list, in the same order as the full five-tab league titles.
                fragments = new ArrayList<Fragment>();
                if (isMyProfileLeague) {
                    fragments.add(timelineFragment);
                } else {
                    fragments.add(timelineFragment);
                }
                fragments.add(newsFragment);
                fragments.add(aboutFragment);
                fragments.add(eventFragment);
                albumFragment.setProfileId(profileId);
                fragments.add(albumFragment);

            } else {
                // Reduced subtype "4" lists. Example: a team page gives about, timeline, mutual,
                // channel, album, media and people, seven entries for seven titles. An investor
                // player page gives about and mutual.
                if (SubProfileType.equalsIgnoreCase("4")) {
                    if (isLeagueProfile || isMyProfileLeague) {
                        fragments.add(aboutFragment);
                        fragments.add(timelineFragment);
                    } else {
                        fragments = new ArrayList<Fragment>();
                        fragments.add(aboutFragment);
                        if(isTeam){
                            fragments.add(timelineFragment);
                        }else if (!isInvestor) {
                            fragments.add(newsFragment);
                        }

                        fragments.add(commonFriendFragment);
                        if(isTeam){
                            fragments.add(channelFragment);
                            albumFragment.setProfileId(profileId);
                            fragments.add(albumFragment);
                            allMediaFragment.setProfileId(profileId);
                            fragments.add(allMediaFragment);
                            fragments.add(peopleFragment);
                        }
                    }
                } else {

                    Log.d(TAG,"Flags isMyProfile: "+isMyProfile+ "| isFanProfile: "+isFanProfile+"| isMyProfileTeam: "+isMyProfileTeam);
                    Log.d(TAG,"UserType: "+AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""));

                    // General list for own, fan, player and team pages, added in title order:
                    // about and timeline, then sponsors, sponsor requests, news by viewer type,
                    // friends or mutual, teams, album, media, people or favourites, own extras,
                    // activities and endorsers.
                    fragments = new ArrayList<Fragment>();

                    Log.d(TAG,"Add About Fragment !!");
                    fragments.add(aboutFragment);

                    Log.d(TAG,"Add Timeline Fragment !!");
                    fragments.add(timelineFragment);

                    // Worked case, a fan viewer on a full player page: about, timeline, sponsors,
                    // news, mutual, teams, album, favourites and activities, nine entries matching
                    // the nine player titles.
                    if (!isMyProfile && !isFanProfile) {
                        fragments.add(sponsorFragment);
                    }


                    if (isMyProfileTeam || isMyProfilePlayer) {
                        fragments.add(sponsorRequestFragment);
                    }
                    if (isFanProfile) {
                        // Contact comes first and about third, matching the fan tab titles.
                        fragments.set(0, fanContactFragment);
                        fragments.add(aboutFragment);
                    }


                    // News is added according to the signed-in user type read from preferences,
                    // combined with the viewed kind.
                    if (AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE
                                            .toString(), "")
                            .equalsIgnoreCase("user")) {
                        if (isTeam || isPlayerProfile) {
                            fragments.add(newsFragment);
                        }
                    } else if (AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE
                                            .toString(), "")
                            .equalsIgnoreCase("player")) {

                        if (isMyProfilePlayer || isPlayerProfile || isTeam || isMyProfileTeam) {
                            fragments.add(newsFragment);
                        }
                    } else if (AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE
                                            .toString(), "")
                            .equalsIgnoreCase("journalist")

                            || AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE
                                            .toString(), "")
                            .equalsIgnoreCase("nonprofit")) {

                        if ((isPlayerProfile || isTeam)) {
                            fragments.add(newsFragment);
                        }
                    } else if (AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE
                                            .toString(), "")
                            .equalsIgnoreCase("team")) {

                        if (isMyProfilePlayer || isPlayerProfile || isMyProfileTeam) {
                            fragments.add(newsFragment);

                        }

                        if(isTeam)
                        fragments.add(newsFragment);

                    } else {

                        if (isMyProfilePlayer || isPlayerProfile || isMyProfileTeam) {
                            fragments.add(newsFragment);

                        }

                        if(isTeam)
                        fragments.add(newsFragment);
                    }

                    // The own page lists the friends fragment; other pages list mutual friends.
                    if (isMyProfile) {
                        Log.d(TAG,"Add Friend Fragment !!");
                        fragments.add(friendFragment);
                    } else {
                        fragments.add(commonFriendFragment);
                    }

                    if (isPlayerProfile || isTeam) {
                        fragments.add(teamFragmentForProfile);
                    }


                    Log.d(TAG,"Add Album Fragment !!");
                    albumFragment.setProfileId(profileId);
                    fragments.add(albumFragment);

                    if (isMyProfile || isTeam) {
                        Log.d(TAG,"Add AllMedia Fragment !!");
                        allMediaFragment.setProfileId(profileId);
                        fragments.add(allMediaFragment);
                    }

                    if (isTeam) {
                        Log.d(TAG,"Add People Fragment !!");
                        fragments.add(peopleFragment);
                    }else {
                        Log.d(TAG,"Add MyFavorites Fragment !!");
                        fragments.add(favFragment);
                    }

                    if (isMyProfile) {
                        if (AppPreference
                                .getInstance(activity)
                                .getString(
                                        AppPreference.SharedPreferenceKey.USERTYPE
                                                .toString(), "")
                                .equalsIgnoreCase("project")) {

                            Log.d(TAG,"MyProfile - Add Project Profile People Fragment!!");
                            fragments.add(pppFragment);
                        }else {
                            Log.d(TAG,"MyProfile - Add BlankFragment!!");
                            fragments.add(new BlankFragment());
                        }
                    }

                    if (isFanProfile) {
                        Log.d(TAG,"Add Profile Activites Fragment !!");
                        fragments.add(activitiesProfileFragment);
                    }

                    if(isMyProfile || isFanProfile) {

                        Log.d(TAG,"Add Endorse Fragment !!");
                        fragments.add(endorseFragment);
                    }

                    // The activities page again depends on the signed-in user type; a fan viewer
                    // gets it appended on either path.
                    if (AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE
                                            .toString(), "")
                            .equalsIgnoreCase("user")) {

                        if(isPlayerProfile ) {
                            fragments.add(activitiesProfileFragment);
                        }else {
                            fragments.add(activitiesProfileFragment);
                        }
                    } else if (AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE
                                            .toString(), "")
                            .equalsIgnoreCase("player")) {

                        if (isMyProfilePlayer || isPlayerProfile) {
                            fragments.add(activitiesProfileFragment);
                        }
                    } else if (AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE
                                            .toString(), "")
                            .equalsIgnoreCase("journalist")

                            || AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE
                                            .toString(), "")
                            .equalsIgnoreCase("nonprofit")) {
                        if (isPlayerProfile )
                            fragments.add(activitiesProfileFragment);
                    } else if (AppPreference
                            .getInstance(activity)
                            .getString(
                                    AppPreference.SharedPreferenceKey.USERTYPE
                                            .toString(), "")
                            .equalsIgnoreCase("team")) {
                        if (isPlayerProfile) {
                            fragments.add(activitiesProfileFragment);

                        }
                    } else {
                        if (isPlayerProfile) {
                            fragments.add(activitiesProfileFragment);

                        }
                    }

                }
            }

        }

        /**
         * After the base class destroys the page, its view is also removed from the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPager.removeView((View) object);
        }

        /**
         * Used by the scrollable layout's delegate. Every page returned by getItem must extend
         * BaseFragment, or the cast throws ClassCastException.
         */
        public boolean canScrollVertically(int pagerPosition, int direction) {
            return ((BaseFragment) getItem(pagerPosition)).
                    canScrollVertically(direction);
        }

        /**
         * Brand, press, nonprofit and league pages return fixed fragments by position. Everything
         * else, and any position those maps do not cover, falls through to the list built in the
         * constructor.
         */
        @Override
        public Fragment getItem(int position) {

            if (isBrand) {
                if (position == 0) {
                    return aboutFragment;
                } else if (position == 1) {
                    return timelineFragment;

                } else if (position == 2) {
                    return commonFriendFragment;
                } else if (position == 3) {
                    return albumFragment;

                } else if (position == 4) {
                    return allMediaFragment;

                } else if (position == 5) {
                    return sponsorFragmentForBrand;
                } else if (position == 6) {
                    return channelFragment;
                }
                else if (position == 7) {
                    return activitiesProfileFragment;
                }

            } else if (isPress || isMyProfilePressNonProfit) {
                if (position == 0) {
                    return aboutFragment;
                } else if (position == 1) {
                    return timelineFragment;

                } else if (position == 2) {
                    return commonFriendFragment;
                } else if (position == 3) {
                    return albumFragment;
                } else if (position == 4) {
                    return allMediaFragment;
                } else if (position == 5) {
                    return peopleFragment;
                }


            } else if (isNonProfit || isMyProfilePressNonProfit) {
                if (position == 0) {
                    if (isMyProfilePressNonProfit) {
                        return sponsorRequestFragment;
                    } else {
                        return sponsorFragment;
                    }
                } else if (position == 1) {
                    return sponsorForChannelFragment;
                }  else if (position == 2) {
                    return aboutFragment;
                }  else if (position == 3) {
                    return timelineFragment;
                } else if (position == 4) {
                    return commonFriendFragment;
                }
                else if (position == 5) {
                    return albumFragment;
                } else if (position == 6) {
                    return peopleFragment;
                }


            } else if (isLeagueProfile || isMyProfileLeague) {
                if (position == 0) {
                    return timelineFragment;
                } else if (position == 1) {
                    return newsFragment;
                } else if (position == 2) {
                    return aboutFragment;
                } else if (position == 3) {
                    return eventFragment;
                } else if (position == 4) {
                    return albumFragment;
                }

            } else {
                if (isTeam) {
                }
            }
            // For the fall-through kinds the list must hold at least getCount entries, or get
            // throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from tabs, so tab text and page order must agree.
            return tabs[position];
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public int getIconResId(int index) {
            // No tab icons: 0 for every index.
            return 0;
        }

    }

    /**
     * Replaces the shared static profile; onResume may later put this page's shownProfile back.
     */
    public void setProfileValue(Profile mProfile) {
        profile = mProfile;
    }

    /**
     * Starts the image change flow. isProfile records the target, the avatar for true and the
     * cover for false, and then a camera or gallery choice is offered. Items are matched by their
     * localized text.
     */
    private void selectImage(boolean b) {
        isProfile = b;
        final CharSequence[] items = {
                getResources().getString(R.string.camera),
                getResources().getString(R.string.gallery)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.camera))) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(
                            Environment.getExternalStorageDirectory(),
                            "temp1.jpg");
                    // The camera writes to temp1.jpg through EXTRA_OUTPUT, and its file URI is
                    // kept in mImageCaptureUri for the crop step when the camera returns.
                    mImageCaptureUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    startActivityForResult(intent,
                            MediaUtils.REQUEST_IMAGE_CAPTURE);
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    // A gallery pick returns its URI in onActivityResult, which overwrites
                    // mImageCaptureUri before cropping.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent,
                            MediaUtils.REQUEST_IMAGE_GALLERY);
                }
            }
        });
        builder.show();
    }

    /**
     * Encodes a bitmap as PNG and then as Base64 text. PNG is lossless, so the quality value 100
     * does not affect it, and Base64.DEFAULT inserts line breaks into the output. A null bitmap
     * falls back to the drawable currently shown in the avatar or cover view, chosen by isProfile,
     * which must then be a BitmapDrawable.
     */
    private String getStringFromBitmap(Bitmap bitmapPicture) {
        final int COMPRESSION_QUALITY = 100;
        String encodedImage;
        if (bitmapPicture != null) {
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            bitmapPicture.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
                    byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } else {
            if (isProfile) {
                BitmapDrawable drawable = (BitmapDrawable) profileImg.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
                        byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            } else {
                BitmapDrawable drawable = (BitmapDrawable) coverImg.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
                        byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            }
        }

        return encodedImage;
    }

    /**
     * Upload body: userId and requestType always, and name and file only when a cropped image was
     * encoded. Example: user id 42 changing the avatar sends name 42_profile.png, with the Base64
     * text as a plain string part rather than a file part.
     */
    public void postImage() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(
                    mActivity).getUserID());
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);

            if (!TextUtils.isEmpty(editedImageStr)) {
                String fileName = "";
                if (isProfile) {
                    fileName = AppPreference.getInstance(mActivity)
                            .getUserID() + "_profile.png";
                } else {
                    fileName = AppPreference.getInstance(mActivity)
                            .getUserID() + "_cover.png";
                }
                StringBody uploadEditedFile = new StringBody(editedImageStr);

                reqEntity.addPart("name", new StringBody(fileName));
                reqEntity.addPart("file", uploadEditedFile);
            }

        } catch (Exception e) {
            System.out.println("err" + e);
        }

    }

    /**
     * Sends mImageCaptureUri to a crop activity that writes a square image to outPutFile. With no
     * handler a toast is shown; with one handler it is launched directly; with several, a dialog
     * lists each app by label and icon and launches the chosen one. The result returns to
     * onActivityResult under REQUEST_IMAGE_CROPPING_CODE.
     */
    private void CropingIMG() {

        final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        // The query uses only the action and MIME type; the data URI and extras are added
        // afterwards to the same intent.
        final List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        final int size = list.size();

        if (size == 0) {
            Toast.makeText(this, getResources().getString(R.string.toast_can_not_cropping_app),
                    Toast.LENGTH_SHORT).show();

        } else {
            intent.setData(mImageCaptureUri);

            // outputX and outputY of 512 with an aspect of 1:1 ask the crop app for a 512 px
            // square; scale lets it resize smaller sources.
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));
            // With exactly one crop app no chooser is shown, and the intent is pinned to that
            // app's component.
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);

                i.setComponent(new ComponentName(res.activityInfo.packageName,
                        res.activityInfo.name));

                startActivityForResult(i,
                        MediaUtils.REQUEST_IMAGE_CROPPING_CODE);

            } else {
                // Each option gets its own copy of the intent, so setting one component does not
                // change the others.
                for (ResolveInfo res : list) {
                    final CropingOption co = new CropingOption();

                    co.title = getPackageManager().getApplicationLabel(
                            res.activityInfo.applicationInfo);
                    co.icon = getPackageManager().getApplicationIcon(
                            res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);

                    co.appIntent.setComponent(new ComponentName(
                            res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }

                CroppingOptionAdapter adapter = new CroppingOptionAdapter(
                        getApplicationContext(), cropOptions);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.select_cropping_app));
                builder.setCancelable(false);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        startActivityForResult(
                                cropOptions.get(item).appIntent,
                                MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
                    }
                });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        // Cancelling the chooser deletes the source image through the content
                        // resolver and forgets its URI.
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
     * Back finishes the page directly.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * Offers voice or video, matched by item text, and hands off to the matching call method.
     */
    private void selectCallOption() {
        final CharSequence[] items = {
                getResources().getString(R.string.voice),
                getResources().getString(R.string.video)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.select_call_type));
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.voice))) {

                    voiceCallButtonClicked();
                } else if (items[item].equals(getResources().getString(R.string.video))) {

                    videoCallButtonClicked();
                }
            }
        });
        builder.show();
    }

    /**
     * Starts a voice call only for a friend whose callstatus is 1 and whose username is non-empty;
     * each failing check returns, the first two with a toast. The call is placed through the base
     * activity's Sinch service interface, and a null call is logged and dropped.
     */
    private void voiceCallButtonClicked() {
        Log.e(TAG,"voiceCallButtonClicked: "+profileId);
        if (!profile.getData().getIsFriendBy()) {
            Toast.makeText(activity, getResources().getString(R.string.please_add) +
                            " " + profile.getData().getFullName() + " " +
                            getResources().getString(R.string.only_friends_have_call_option),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (profile.getData().getCallstatus() != 1) {
            Toast.makeText(activity, getResources()
                            .getString(R.string.phone_service_not_available),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String userName = profile.getData().getUsername();
        if (userName.isEmpty()) {
            return;
        }
        try {
            Call call = ((BaseActivityLight) activity).getSinchServiceInterface().callUser(userName);
            if (call == null) {
                // Service failed for some reason, log and abort
                Log.d("Service failed", "Service is not started. Try stopping the service and starting it again before "
                        + "placing a call.");
                return;
            }
            String callId = call.getCallId();
            Intent callScreen = new Intent(activity, CallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            // The call screen receives the call id, the full profile data and the Outgoing type
            // label.
            callScreen.putExtra("PROFILE_DATA", profile.getData());
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);
        } catch (MissingPermissionException e) {
            // Only the permission named by the exception is requested, with request code 0; the
            // call is not retried after it is granted.
            ActivityCompat.requestPermissions(activity, new String[]{e.getRequiredPermission()}, 0);
        }
    }

    /**
     * Same flow as the voice call, but it opens the video call screen, and the friendship and
     * service checks run only when profile data is non-null.
     */
    private void videoCallButtonClicked() {

        if(profile.getData() != null) {
            if (!profile.getData().getIsFriendBy()) {
                Toast.makeText(activity, getResources().getString(R.string.please_add) +
                                " " + profile.getData().getFullName() + " " +
                                getResources().getString(R.string.only_friends_have_call_option),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if(profile.getData() != null) {
            if (profile.getData().getCallstatus() != 1) {
                Toast.makeText(activity, getResources()
                                .getString(R.string.phone_service_not_available),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String userName = profile.getData().getUsername();
        if (userName.isEmpty()) {
            return;
        }
        try {
            Call call = ((BaseActivityLight) activity).getSinchServiceInterface().callUserVideo(userName);
            if (call == null) {
                // Service failed for some reason, log and abort
                Log.d("Service failed", "Service is not started. Try stopping the service and starting it again before "
                        + "placing a call.");
                return;
            }
            String callId = call.getCallId();
            Intent callScreen = new Intent(activity, VideoCallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            callScreen.putExtra("PROFILE_DATA", profile.getData());
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);
        } catch (MissingPermissionException e) {
            ActivityCompat.requestPermissions(activity, new String[]{e.getRequiredPermission()}, 0);
        }
    }

    /**
     * Dialog for an optional note with a live counter; for example, 12 typed characters show
     * 12/150. OK stores a non-empty note in addFriendNote, closes the dialog and sends the friend
     * request; cancel only closes it.
     */
    private void addFriendNotes() {
        try {
            final Dialog mDialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View mDialogView = inflater.inflate(R.layout.add_friend_req_notes, null);
            mDialog.setContentView(mDialogView);
            mDialog.show();
            final EditText notes_edit_text = (EditText) mDialogView.findViewById(R.id.dialog_addfriend_notes_edit_text);
            final TextView notes_text_count = (TextView) mDialogView.findViewById(R.id.notes_text_count);
            notes_edit_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    notes_text_count.setText(String.valueOf(s.length()) + "" + "/150");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            Button mPublishBtn = (Button) mDialogView.findViewById(R.id.addFriendOKBtn);
            Button mCancelBtn = (Button) mDialogView.findViewById(R.id.addFriendCancelBtn);
            mPublishBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!notes_edit_text.getText().toString().isEmpty()) {
                        addFriendNote = notes_edit_text.getText().toString();
                    }
                    mDialog.dismiss();
                    new AsynkTaskAddFollow(true).execute();
                }
            });
            mCancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet with one deactivate-account item. Choosing it logs an analytics event and
     * deletes the current album through albumFragment when isFromAlbum is set.
     */
    public void showPopUp(boolean isFromAlbumFrag) {
        isFromAlbum = true;
        ArrayList<ProfileContactListItems> listItem = new ArrayList<>();
        listItem.add(new ProfileContactListItems(R.drawable.ic_deactivate, getString(R.string.deactivate_account_txt), getString(R.string.deactivate_account_desc), "", false));
        ProfileContactsAdapter profileContactsAdapter = new ProfileContactsAdapter(this, listItem);
        int padding = (int) getResources().getDimension(R.dimen.margin_8);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(profileContactsAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                        switch (position) {
                            case 0:
                                if (isFromAlbum){
                                    AnalyticsTrackers.trackApplicationEvent(mActivity,
                                            "My_Profile","delete album","Ok",0);
                                    albumFragment.deleteAlbum();
                                }
                                else
                                    dialog.dismiss();
                                break;
                            case 1:
                                AnalyticsTrackers.trackApplicationEvent(mActivity,
                                        "My_Profile","delete album","Cancel",0);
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
                .setPadding(padding, padding, padding, padding)
                .create();
        dialog.show();
    }

    /**
     * The same sheet with isFromAlbum false, so its single item just dismisses.
     */
    public void showPopUp() {
        isFromAlbum = false;
        ArrayList<ProfileContactListItems> listItem = new ArrayList<>();
        listItem.add(new ProfileContactListItems(R.drawable.ic_deactivate, getString(R.string.deactivate_account_txt), getString(R.string.deactivate_account_desc), "", false));
        ProfileContactsAdapter profileContactsAdapter = new ProfileContactsAdapter(this, listItem);
        int padding = (int) getResources().getDimension(R.dimen.margin_8);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(profileContactsAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                        switch (position) {
                            case 0:
                                if (isFromAlbum)
                                    albumFragment.deleteAlbum();
                                dialog.dismiss();
                                break;
                            case 1:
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
                .setPadding(padding, padding, padding, padding)
                .create();
        dialog.show();
    }

    /**
     * Hides the in-layout popUp panel through the base activity's animation helper.
     */
    public void hidePopUp() {
        animateHideButtomDownView(popUp);
    }

    /**
     * Bottom sheet with two items: 0 opens the voice or video choice, and 1 follows or unfollows.
     * Item 1's label depends on profile.getData().isFollowedBy(), which onPostExecute updates
     * after each successful toggle.
     */
    public void showSliderPopUp() {
        Log.d(TAG, "showSliderPopUp - isMyProfile: "+isMyProfile + "\tisTeam: "+isTeam
                +"\tisFanProfile: "+isFanProfile+"\tisBrand: "+isBrand
                +"\tisInvestor: "+isInvestor + "\tisPress: "+isPress
                +"\tisNonProfit: "+isNonProfit
                +"\tisSearch: "+isFromSearch );

            isFromAlbum = false;
            ArrayList<ProfileContactListItems> listItem = new ArrayList<>();

            listItem.add(new ProfileContactListItems(R.drawable.ic_call_user, getString(R.string.viop_call), getString(R.string.voip_call_desc), "", false));

            if (!profile.getData().isFollowedBy()) {
                listItem.add(new ProfileContactListItems(R.drawable.ic_follow, getString(R.string.follow_text), getString(R.string.follow_text_desc), "", false));
            } else {
                listItem.add(new ProfileContactListItems(R.drawable.ic_unfollow, getString(R.string.un_follow_text), getString(R.string.unfollow_text_desc), "", false));
            }

            ProfileContactsAdapter profileContactsAdapter = new ProfileContactsAdapter(this, listItem);
            int padding = (int) getResources().getDimension(R.dimen.margin_8);


            DialogPlus dialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ListHolder())
                    .setAdapter(profileContactsAdapter)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            Log.d(TAG, "Position Item Clicked: " + position);

                            switch (position) {
                                case 0:
                                    selectCallOption();
                                    dialog.dismiss();
                                    break;
                               case 1:
                                   AnalyticsTrackers.trackApplicationEvent(ProfilePage.this, "Profile",
                                           "clicked on follow button", AppPreference.getInstance(context)
                                                   .getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);

                                    new AsynkTaskAddFollow(false).execute();
                                    dialog.dismiss();
                                    break;
                                }
                            }

                    })
                    .setGravity(Gravity.BOTTOM)
                    .setExpanded(false)
                    .setCancelable(true)
                    .setPadding(padding, padding, padding, padding)
                    .create();
            dialog.show();
    }

    /** The profile editor for a user type. */
    public static Class<?> editorFor(String userType) {
        // Case-insensitive match. Team and company share the team editor, and any unmatched type
        // opens the channel editor; for example, "Brand" gives EditBrandProfile. A null argument
        // would throw, so the caller here checks for empty text first.
        if (userType.equalsIgnoreCase("user")) {
            return EditFanProfile.class;
        } else if (userType.equalsIgnoreCase("player")) {
            return EditPlayerProfile.class;
        } else if (userType.equalsIgnoreCase("team") || userType.equalsIgnoreCase("company")) {
            return EditTeamProfile.class;
        } else if (userType.equalsIgnoreCase("brand")) {
            return EditBrandProfile.class;
        } else if (userType.equalsIgnoreCase("nonprofit")) {
            return EditNonProfitProfile.class;
        } else if (userType.equalsIgnoreCase("leagues")) {
            return EditLeaguesProfile.class;
        }
        return EditChannelProfile.class;
    }

    /**
     * Bottom sheet whose first row shows the profile's alias, industry and avatar; every option
     * row below it opens the editor for userType.
     */
    private void showEditProfilePopUp(final String userType) {
        isFromAlbum = false;
        ArrayList<ProfileContactListItems> listItem = new ArrayList<>();

        // Header row built from the alias, industry and avatar URL. Position 0 has no case below,
        // so tapping it does nothing.
        listItem.add(new ProfileContactListItems(R.drawable.profile_iconn, profile.getData().getAlias(),
                profile.getData().getIndustry(), profile.getData().getAvatar_url(), true));

        listItem.add(new ProfileContactListItems(R.drawable.ic_change_profile, getString(R.string.change_profile_photo_txt), getString(R.string.change_profile_photo_desc), "", false));
        listItem.add(new ProfileContactListItems(R.drawable.ic_change_cover, getString(R.string.change_cover_photo_txt), getString(R.string.change_cover_photo_desc), "", false));
        listItem.add(new ProfileContactListItems(R.drawable.ic_edit_profile_info, getString(R.string.edit_profile_info_txt), getString(R.string.edit_profile_info_desc), "", false));
        listItem.add(new ProfileContactListItems(R.drawable.ic_emoji, getString(R.string.change_mood_txt), getString(R.string.change_mood_desc), "", false));
        listItem.add(new ProfileContactListItems(R.drawable.ic_edit_profile, getString(R.string.edit_additional_info_txt), getString(R.string.edit_additional_info_desc), "", false));
        listItem.add(new ProfileContactListItems(R.drawable.ic_deactivate, getString(R.string.deactivate_account_txt), getString(R.string.deactivate_account_desc), "", false));

        ProfileContactsAdapter profileContactsAdapter = new ProfileContactsAdapter(this, listItem);
        int padding = (int) getResources().getDimension(R.dimen.margin_8);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(profileContactsAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                        // Every option except the header opens the edit screen for the user type
                        switch (position) {
                            case 1: //ChangeProfilePhoto
                            case 2: //ChangeCoverPhoto
                            case 3: //EditProfileInfo
                            case 4: //Change Mood
                            case 5: //Additional Info
                            case 6: //Deactivate Account
                            case 7:
                            case 8:
                                // An empty or null userType only dismisses the sheet.
                                if (!TextUtils.isEmpty(userType)) {
                                    startActivity(new Intent(activity, editorFor(userType)));
                                }
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding(padding, padding, padding, padding)
                .create();
        dialog.show();
    }

    /**
     * Background request for follow and friend actions: isAdd true sends a friend request with the
     * optional note, and false toggles following. A progress bar is shown before the request and
     * removed after it, and the icons are then updated from the reply. The body is built into the
     * shared reqEntity on the background thread.
     */
    public class AsynkTaskAddFollow extends AsyncTask<Void, Void, Void> {

        private boolean isAdd = false;
        /**
         * Raw reply, written in doInBackground and read in onPostExecute.
         */
        private String response = "";

        public AsynkTaskAddFollow(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar(getResources().getString(
                    R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Each branch builds its body just before sending it.
            if (isAdd) {
                addData();
                response = APIAccess
                        .openConnection(
                                "https://backend.example/api/addfriend",
                                reqEntity, context);
            } else {
                value();
                response = APIAccess.openConnection(
                        "https://backend.example/api/addfollower", reqEntity,
                        context);
            }
            return null;
        }

        /**
         * Follow body: followingId carries the viewed profileId. Inside this task, this method
         * shadows the activity's value(), which sends profileId for unfriend.
         */
        public void value() {
            try {
                StringBody userId = new StringBody(AppPreference.getInstance(
                        activity).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody followingId = new StringBody(profileId);

                reqEntity = new MultipartEntity();

                reqEntity.addPart("userId", userId);
                reqEntity.addPart("followingId", followingId);
                reqEntity.addPart("requestType", requestType);

            } catch (Exception e) {
                Log.e(TAG, "err" + e);
            }

        }

        /**
         * Friend request body: friendId is the viewed profileId, and message is added only for a
         * non-empty note.
         */
        private void addData() {
            try {
                StringBody userId = new StringBody(AppPreference.getInstance(
                        activity).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody friendId = new StringBody(profileId);

                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("friendId", friendId);
                if (addFriendNote != null && !addFriendNote.equalsIgnoreCase("")) {
                    reqEntity.addPart("message", new StringBody(addFriendNote));
                }

            } catch (Exception e) {
                Log.e(TAG, "err" + e);
            }
        }


        /**
         * Only a reply whose responseCode is "200" changes anything. Non-null data means the
         * request was sent or following began; null data means it was removed or following
         * stopped.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            dismissProgressBar();
            Log.d(TAG, "isAdd Flag: "+isAdd);
            if (isAdd) {

                if(!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    GenericWrapper data = gson.fromJson(response, GenericWrapper.class);

                    if (data.getResponseCode().equalsIgnoreCase("200")) {
                        Log.d(TAG, "Add/Remove Success - Data: "+data.getData());
                        if(data.getData() != null) { //Request Is Sent
                            add.setImageResource(R.drawable.ic_request_sent_white);
                        } else {    //Request Is Removed
                            add.setImageResource(R.drawable.ic_add_friend_white);
                        }
                    }
                }

            } else {

                if(!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    GenericWrapper data = gson.fromJson(response, GenericWrapper.class);

                    if (data.getResponseCode().equalsIgnoreCase("200")) {
                        Log.d(TAG, "Follow/Unfollow Success - Data: "+data.getData());
                        if(data.getData() != null) { //Now following
                            follow.setImageResource(R.drawable.ic_unfollow_white);
                            // The follower count is read back from its TextView and changed by
                            // one, so that text must be a plain integer; for example, "12" becomes
                            // "13" on follow and "11" on unfollow. Any other text throws
                            // NumberFormatException.
                            follower.setText((Integer.valueOf(follower.getText().toString())+1) +"");
                            // The parsed profile's followed flag is kept in step, so
                            // showSliderPopUp offers the right label next time.
                            profile.getData().setFollowedBy(true);
                        } else {    //No longer following
                            follow.setImageResource(R.drawable.ic_follow_white);
                            follower.setText((Integer.valueOf(follower.getText().toString())-1) +"");
                            profile.getData().setFollowedBy(false);
                        }
                    }
                }
            }
        }
    }

}
