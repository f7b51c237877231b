/*
 * Shows a profile screen whose tabs, fragments and header buttons depend on which type extra
 * opened it and, for one's own profile, on the logged-in user type stored in AppPreference.
 * onCreate binds views, runs checkIntent to set type flags, tab titles and fragments, then
 * setFragNListeners for header listeners, and builds a MyPageAdapter whose positions must match
 * the tabs array. Callers set isImageUpload, isUnfriend or isUserBlock before APIAccess.fetchData;
 * httpPost sends the matching request, or a profile load when none is set, and httpAfterPost
 * parses the reply into the header and fragments. AsynkTaskAddFollow sends follow and friend
 * requests through the same reqEntity field.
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
import com.zenmemex.fragments.EventFragment;
import com.zenmemex.fragments.FanContactFragment;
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

public class ProfilePageLeague extends BaseActivityLight implements HttpNetworkBase, ActionBar.TabListener {

    private static final String TAG = "ProfilePageLeague";
    /**
     * These are static, so every open instance of this screen shares them. Opening another profile
     * page replaces them for all instances; onResume puts back this screen's own isPLayerProfile
     * and profile.
     */
    public static boolean isPLayerProfile;
    /**
     * Written by httpAfterPost from each parsed profile reply and by setProfileValue. The header,
     * the page listener, the chat, avatar and edit-cover listeners read this field, while the add
     * listener in setFragNListeners reads screenProfile instead.
     */
    public static Profile profile;
    /**
     * checkIntent overwrites this on every create: it ends true only when the isMyProfile extra is
     * present and none of the later type extras is, since each type block sets it false.
     */
    public static boolean isFromMyProfile = true;
    private NewsFragment newsFragment;
    private EventFragment eventFragment;
    /**
     * The tab strip at R.id.indicator1. checkIntent attaches the page-change listener to it, and
     * onCreate later binds the same view, as tabsInc, to the final adapter.
     */
    public TabPageIndicator indicater;
    private AlbumFragment AlbumFragment;
    private FavPlayerFragment favFragment;
    public ImageView profileImg;
    public FeedImageView coverImg;
    public TextView activities, follower, following;
    public ImageView flagImage, moodImage, follow, add, blockUser, chat;
    public ImageView btnFollowers;
    public ImageView btnFollowings;
    private FanContactFragment fanContactFragment;
    private SponsorRequestFragment sponsorRequestFragment;
    private FriendFragment friendFragment;
    private CommonFriendFragment commonFriendFragment;
    private TeamFragmentForProfile teamFragmentForProfile;
    private PeopleFragment peopleFragment;
    private SponsorFragment sponsorFragment;
    private SponsorForChannelFragment sponsorForChannelFragment;
    private FavPlayerFragment sponsorFragmentForBrand;
    private TimelineFragment timelineFragment;
    /**
     * Profile-type flags. checkIntent sets them from the intent extras and, for one's own profile,
     * from the stored user type; the adapter constructor, getItem and the page listener then test
     * them in a fixed order, so when two are true the first test reached picks the layout.
     */
    private boolean isFanProfile;
    private boolean isTeam;
    private boolean isBrand;
    private boolean isNonProfit;
    private boolean isMyProfilePlayer;
    private boolean isMyprofileLeague;
    private boolean isMyProfileTeam;
    /**
     * Marks the next httpPost as an image upload. httpPost tests it before isUnfriend and
     * isUserBlock, and httpAfterPost clears it once a non-empty reply reaches that branch, so the
     * following fetch is a plain profile load again.
     */
    private boolean isImageUpload;
    private boolean isPress;
    /**
     * Tab titles picked in checkIntent. getCount returns its length and getPageTitle indexes it,
     * so its order must match the fragment each position yields in getItem, and the page
     * listener's page numbers follow the same order.
     */
    private String[] tabs;
    /**
     * Profile subtype from the subProfileType extra, kept at "1" when the extra is missing. Only
     * the value "4" is tested: it gives player, team and league profiles a shorter tab set, for
     * example player tabs drop from nine to four.
     */
    private String SubProfileType = "1";
    /**
     * Set by the unfriend confirmation before APIAccess.fetchData; httpPost then sends the
     * unfriend request, and httpAfterPost resets it and fetches the profile again.
     */
    private boolean isUnfriend;
    private AboutFragment aboutFragment;
    /**
     * Starts as the isMyProfile extra's value. checkIntent clears it for every other type extra
     * and for an own nonprofit or journalist account, and sets it true again for own team, player
     * and league accounts; postData, the page listener and the adapter read it afterwards.
     */
    private boolean isMyProfile;
    private ActivitiesProfileFragment activitiesProfileFragment;
    public String timeLineId;
    private boolean isLeagueProfile;
    private ChannelBrandProfileFragment channelFragment;
    /**
     * Id of the profile being shown, read in onCreate before checkIntent runs, so the bundles that
     * checkIntent hands to fragments carry it; every request body in this class sends it under
     * profileId, friendId or followingId.
     */
    public String profileId;
    private ViewPager mPager;
    private Context context;
    /**
     * True only when the isMyProfile extra was present; the page listener passes it to
     * AboutFragment.setView, while setProfileData passes isMyProfile instead.
     */
    private boolean isAboutEditable;
    /**
     * Request body shared by every request this screen makes. postData, value, blockUserParam,
     * postImage and the follow task's builders each replace it just before their request is sent,
     * so requests running at the same time write to this one field.
     */
    private MultipartEntity reqEntity;
    String strrequestType;
    /**
     * True when the image being picked is the avatar and false for the cover; selectImage sets it,
     * and onActivityResult, httpPost, getStringFromBitmap and postImage read it to choose the
     * target view, the request and the file name.
     */
    private boolean isProfile;
    /**
     * Chooses what the delete actions remove: showPopUp with an argument sets it true, so delete
     * goes to AlbumFragment.deleteAlbum; showPopUp without one sets it false, so delete goes to
     * favFragment.delete.
     */
    boolean isFromAlbum;
    /**
     * Static, so the most recently created instance owns it; onDestroy clears it only while it
     * still holds this screen's header view.
     */
    public static RelativeLayout headerLayout;
    private Button cancel, editComment, deleteComment;
    private FrameLayout popUp;
    /**
     * Used only to post mLongPressed one second after setup, from checkIntent.
     */
    final Handler handler = new Handler();
    // Switches to the third tab; posted when opened from a notification
    Runnable mLongPressed = new Runnable() {
        public void run() {
            mPager.setCurrentItem(2);
        }
    };
    private Activity activity;
    private MyPageAdapter adapter;
    /**
     * Destination file temp.jpg in external storage that the crop activity writes to and
     * onActivityResult decodes.
     */
    private File outPutFile;
    private View header;
    private TabPageIndicator tabsInc;
    private ViewPager viewPager;
    /**
     * Image to crop: the temp1.jpg file URI for a camera shot, set in selectImage, or the URI
     * returned by the gallery, set in onActivityResult.
     */
    private Uri mImageCaptureUri;
    /**
     * PNG bytes of the cropped image in Base64, made in onActivityResult and sent by postImage as
     * the file part.
     */
    private String editedImageStr;
    private Bitmap imageBitmap;
    private boolean isMyProfilePressNonProfit;
    /**
     * Set by the block confirmation before APIAccess.fetchData; httpPost sends the block request
     * and httpAfterPost then closes the screen.
     */
    private boolean isUserBlock = false;
    private int mTitleOffset;
    /**
     * This screen's own copy of the loaded profile. httpAfterPost and setProfileValue set it along
     * with the static profile, and onResume copies it back into the static field.
     */
    private Profile screenProfile;
    /**
     * isPLayerProfile as checkIntent left it, saved in onCreate so onResume can restore the static
     * flag after another profile screen has changed it.
     */
    private boolean screenIsPlayerProfile;

    /**
     * Turns the intent extras into this screen's setup: type flags, tab titles, offscreen limit,
     * toolbar title and the fragments those tabs need, plus header listeners, a first adapter and
     * the tab styling. It reads mPager, chat, follow, add, blockUser and profileId, so onCreate
     * must assign them before calling it. The extras are checked in a fixed order, isMyProfile
     * first and isLeague last, and a later block may undo flags an earlier one set.
     */
    private void checkIntent() {
        Bundle bundle;
        // Own profile: the About tab becomes editable, the cover edit button shows, the follow and
        // add controls hide, and the friend and sponsor-request fragments get the profileId.
        if (getIntent().hasExtra("isMyProfile")) {
            isAboutEditable = true;
            isFromMyProfile = true;
            isMyProfile = getIntent().getExtras().getBoolean("isMyProfile", false);
            isTeam = false;
            isPLayerProfile = false;
            isBrand = false;
            isPress = false;
            isMyProfilePlayer = false;
            isMyprofileLeague = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isNonProfit = false;
            isFanProfile = false;
            isLeagueProfile = false;
            sponsorRequestFragment = new SponsorRequestFragment();
            friendFragment = new FriendFragment();
            bundle = new Bundle();
            bundle.putString("profileId", profileId);
            friendFragment.setArguments(bundle);
            sponsorRequestFragment.setArguments(bundle);
            findViewById(R.id.editProfile).setVisibility(View.GONE);
            findViewById(R.id.editCover).setVisibility(View.VISIBLE);
            findViewById(R.id.followaddLayout).setVisibility(View.GONE);

            // Opens the editor for the loaded profile's user type; an empty or missing type opens
            // nothing, and any type other than the six listed opens EditChannelProfile.
            findViewById(R.id.editCover).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String userType = profile.getData().getUserType();
                    if (!TextUtils.isEmpty(userType)) {
                        if (userType.equalsIgnoreCase("user"))
                            startActivity(new Intent(activity, EditFanProfile.class));
                        else if (userType.equalsIgnoreCase("player"))
                            startActivity(new Intent(activity, EditPlayerProfile.class));
                        else if (userType.equalsIgnoreCase("team"))
                            startActivity(new Intent(activity, EditTeamProfile.class));
                        else if (userType.equalsIgnoreCase("brand"))
                            startActivity(new Intent(activity, EditBrandProfile.class));
                        else if (userType.equalsIgnoreCase("nonprofit"))
                            startActivity(new Intent(activity, EditNonProfitProfile.class));
                        else if (userType.equalsIgnoreCase("leagues"))
                            startActivity(new Intent(activity, EditLeaguesProfile.class));
                        else
                            startActivity(new Intent(activity, EditChannelProfile.class));
                    }
                }
            });
            // Tapping editProfile starts the camera-or-gallery picker with isProfile true, so the
            // cropped result replaces the avatar.
            findViewById(R.id.editProfile).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectImage(true);
                }
            });
        } else {
            // Any other opening leaves the About tab read-only.
            isFromMyProfile = false;
            isAboutEditable = false;
        }
        // Created for every type; the default adapter branch always adds it, and the pop-up edit
        // and delete actions call it.
        favFragment = new FavPlayerFragment();
        // Brand profile. The avatar and the two stat rows show only if the isMyProfile extra was
        // also true; isMyProfile is cleared right after, so the rest of setup treats the screen as
        // someone else's brand page.
        if (getIntent().hasExtra("isBrand")) {
            isBrand = getIntent().getExtras().getBoolean("isBrand", false);
            isFromMyProfile = false;
            isTeam = false;
            isPLayerProfile = false;
            isFanProfile = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isMyprofileLeague = false;
            isPress = false;
            isNonProfit = false;
            isLeagueProfile = false;
            if (isMyProfile) {
                findViewById(R.id.img).setVisibility(View.VISIBLE);
                findViewById(R.id.add).setVisibility(View.GONE);
                findViewById(R.id.chat).setVisibility(View.VISIBLE);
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
        // Press profile: clears the own-profile flags and the fan, team, player, non-profit and
        // league flags, and shows avatar, chat and both stat rows with the add-friend button
        // hidden.
        if (getIntent().hasExtra("isPress")) {
            isPress = getIntent().getExtras().getBoolean("isPress", false);
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPLayerProfile = false;
            isFanProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyprofileLeague = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isLeagueProfile = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.GONE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }
        // Non-profit profile: same header visibility as press; isPress is cleared, so when both
        // extras arrive this one wins over press.
        if (getIntent().hasExtra("isNonProfit")) {
            isNonProfit = getIntent().getExtras().getBoolean("isNonProfit", false);
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPLayerProfile = false;
            isFanProfile = false;
            isPress = false;
            isMyProfilePlayer = false;
            isMyprofileLeague = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isLeagueProfile = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.GONE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }
        // The mutual-friends fragment is made for every type with the profileId, since the page
        // listener and several tab sets use it.
        commonFriendFragment = new CommonFriendFragment();
        bundle = new Bundle();
        bundle.putString("profileId", profileId);
        commonFriendFragment.setArguments(bundle);
        // The fan, player, team and league blocks each clear isMyProfile and every other type
        // flag, so if several of these extras arrive the one checked last, in this order, decides
        // the layout. The fan block also shows the add-friend button.
        if (getIntent().hasExtra("isFan")) {
            isFanProfile = getIntent().getExtras().getBoolean("isFan", false);
            isBrand = false;
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPLayerProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyprofileLeague = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;
            isLeagueProfile = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.VISIBLE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }
        // Player profile; a subProfileType of "4" later chooses the short tab set.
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
            isMyprofileLeague = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;
            isLeagueProfile = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.VISIBLE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }
        // Team profile: the add-friend button stays hidden.
        if (getIntent().hasExtra("isTeam")) {
            isTeam = getIntent().getExtras().getBoolean("isTeam", false);
            SubProfileType = getIntent().getExtras().getString("subProfileType", "1");
            isBrand = false;
            isFromMyProfile = false;
            isMyProfile = false;
            isPLayerProfile = false;
            isMyprofileLeague = false;
            isFanProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;
            isLeagueProfile = false;
            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.GONE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }
        // League profile: the add-friend button shows, and the subtype is read the same way as for
        // players and teams.
        if (getIntent().hasExtra("isLeague")) {
            isLeagueProfile = getIntent().getExtras().getBoolean("isLeague", false);
            SubProfileType = getIntent().getExtras().getString("subProfileType", "1");
            isBrand = false;
            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPLayerProfile = false;
            isMyprofileLeague = false;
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
        // Own profile: the tab set comes from the user type stored under USERTYPE, and for team,
        // player and league types the matching isMyProfile flag variant is raised. For example a
        // stored "player" yields eight tabs starting with sponsors, an offscreen limit of eight
        // and isMyProfilePlayer true.
        if (isMyProfile) {
            Bundle bundlenew = new Bundle();
            bundlenew.putBoolean("isFromMyProfile", true);
            favFragment.setArguments(bundlenew);
            // Fan account: six tabs with friends at index 2 and activities last.
            if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                tabs = new String[]{getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text),
                        getResources().getString(R.string.activities)

                };

                // An offscreen limit equal to the tab count keeps every page's fragment attached
                // once created, so switching back to a tab does not rebuild it.
                mPager.setOffscreenPageLimit(tabs.length);
                TempStorage.isFan = true;
                TempStorage.isMyProfile = true;
                activitiesProfileFragment = new ActivitiesProfileFragment();
            } else if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")
                    || AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")) {
                // Own nonprofit or journalist account: isMyProfile is cleared and
                // isMyProfilePressNonProfit set, so the adapter and page listener take the press
                // path with the sponsor-request page at index 0. Both fragments are told they
                // belong to the own profile through isFromMyProfile.
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                bundle = new Bundle();
                bundle.putString("profileId", profileId);
                bundle.putBoolean("isFromMyProfile", true);
                peopleFragment.setArguments(bundle);
                sponsorForChannelFragment.setArguments(bundle);
                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.people)

                };
                mPager.setOffscreenPageLimit(tabs.length);
                isMyProfilePlayer = false;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = true;
                isMyProfile = false;
                isMyprofileLeague = false;

            } else if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
                // Own team account: seven tabs, sponsors first, no activities tab.
                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text)

                };

                mPager.setOffscreenPageLimit(7);
                isMyProfilePlayer = false;
                isMyProfileTeam = true;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;
                isMyprofileLeague = false;
            } else if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text),
                        getResources().getString(R.string.activities)

                };

                mPager.setOffscreenPageLimit(8);
                isMyProfilePlayer = true;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;
                TempStorage.isFan = false;
                TempStorage.isMyProfile = true;
                isMyprofileLeague = false;
                // Among own accounts only the fan and player branches create
                // activitiesProfileFragment, matching the activities tab they list.
                activitiesProfileFragment = new ActivitiesProfileFragment();

            } else if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("leagues")) {
                // Own league account: the same five tabs a visitor sees on a league page; the
                // adapter's league branch serves them and EventFragment is made for the events
                // tab.
                tabs = new String[]{
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.events_text),
                        getResources().getString(R.string.albums_text)

                };
                mPager.setOffscreenPageLimit(5);
                isMyprofileLeague = true;
                isMyProfilePlayer = false;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;
                TempStorage.isFan = false;
                TempStorage.isMyProfile = false;
                eventFragment = new EventFragment();

            } else {
                // Any other stored type gets five tabs and no type-specific own flag, so the page
                // listener uses its plain own-profile branch of timeline, about, friends, albums
                // and favourites.
                TempStorage.isMyProfile = false;
                tabs = new String[]{
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text)

                };
                mPager.setOffscreenPageLimit(5);
            }
            // The own-profile title; httpAfterPost replaces a title only when isMyProfile is
            // false, which an own nonprofit or journalist account also is.
            addBackButton(getResources().getString(R.string.my_profile));
        } else {
            // Visitor view starts with a generic title; the brand, press and non-profit branches
            // set their own, and httpAfterPost later switches to the alias, full name or username.
            addBackButton(getResources().getString(R.string.profile));
            // Fan profile: contact tab first; TempStorage receives the fan flag and the viewed id.
            if (isFanProfile) {
                TempStorage.isFan = true;
                TempStorage.profileActivityId = profileId;
                activitiesProfileFragment = new ActivitiesProfileFragment();
                fanContactFragment = new FanContactFragment();

                tabs = new String[]{getResources().getString(R.string.contact_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text),
                        getResources().getString(R.string.activities)
                };
                mPager.setOffscreenPageLimit(tabs.length);
            } else if (isPLayerProfile) {
                teamFragmentForProfile = new TeamFragmentForProfile();
                activitiesProfileFragment = new ActivitiesProfileFragment();

                // The add-friend button shows on a player's page only when the viewer is also a
                // player.
                if (AppPreference.getInstance(mActivity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                    findViewById(R.id.add).setVisibility(View.VISIBLE);

                } else {
                    findViewById(R.id.add).setVisibility(View.GONE);

                }
                sponsorFragment = new SponsorFragment();
                // Subtype "4" players get contact, news, mutual and about only.
                if (SubProfileType.equalsIgnoreCase("4")) {

                    tabs = new String[]{getResources().getString(R.string.contact_text),
                            getResources().getString(R.string.news_text),
                            getResources().getString(R.string.mutual_text),
                            getResources().getString(R.string.about_text)
                    };
                    mPager.setOffscreenPageLimit(tabs.length);

                } else {
                    tabs = new String[]{getResources().getString(R.string.contact_text),
                            getResources().getString(R.string.timeline_text),
                            getResources().getString(R.string.news_text),
                            getResources().getString(R.string.about_text),
                            getResources().getString(R.string.mutual_text),
                            getResources().getString(R.string.teams),
                            getResources().getString(R.string.albums_text),
                            getResources().getString(R.string.fav_text),
                            getResources().getString(R.string.activities)
                    };
                    mPager.setOffscreenPageLimit(tabs.length);

                }
            } else if (isLeagueProfile) {
                eventFragment = new EventFragment();
                // League subtype "4" has two tabs, news and about, and getItem has a dedicated
                // case for it.
                if (SubProfileType.equalsIgnoreCase("4")) {
                    tabs = new String[]{getResources().getString(R.string.news_text),
                            getResources().getString(R.string.about_text)};
                    mPager.setOffscreenPageLimit(2);
                } else {
                    tabs = new String[]{getResources().getString(R.string.timeline_text),
                            getResources().getString(R.string.news_text),
                            getResources().getString(R.string.about_text),
                            getResources().getString(R.string.events_text),
                            getResources().getString(R.string.albums_text)

                    };
                    mPager.setOffscreenPageLimit(5);
                }
            } else if (isTeam) {
                // Team profile mirrors the player sets, with players in place of teams and no
                // activities tab.
                teamFragmentForProfile = new TeamFragmentForProfile();
                sponsorFragment = new SponsorFragment();

                try {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        tabs = new String[]{getResources().getString(R.string.contact_text),
                                getResources().getString(R.string.news_text),
                                getResources().getString(R.string.mutual_text),
                                getResources().getString(R.string.about_text)
                        };
                        mPager.setOffscreenPageLimit(tabs.length);
                    } else {
                        tabs = new String[]{getResources().getString(R.string.contact_text),
                                getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.news_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.mutual_text),
                                getResources().getString(R.string.players),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.fav_text)
                        };
                        mPager.setOffscreenPageLimit(tabs.length);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isBrand) {
                // Brand profile: six tabs; ChannelBrandProfileFragment gets the profileId, and
                // brand sponsorships use the sponsorFragmentForBrand made earlier.
                channelFragment = new ChannelBrandProfileFragment();
                Bundle bundlenew = new Bundle();
                bundlenew.putString("profileId", profileId);
                channelFragment.setArguments(bundlenew);
                TempStorage.isFan = false;
                TempStorage.profileActivityId = profileId;
                activitiesProfileFragment = new ActivitiesProfileFragment();
                sponsorFragment = new SponsorFragment();

                tabs = new String[]{getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.sponsored),
                        getResources().getString(R.string.channel),
                        getResources().getString(R.string.activities)
                };
                mPager.setOffscreenPageLimit(tabs.length);
                addBackButton(getResources().getString(R.string.brand_text));
            } else if (isPress) {
                // Press profile: PeopleFragment is told this is not the own profile.
                peopleFragment = new PeopleFragment();
                sponsorFragment = new SponsorFragment();
                bundle = new Bundle();
                bundle.putString("profileId", profileId);
                bundle.putBoolean("isFromMyProfile", false);
                peopleFragment.setArguments(bundle);

                tabs = new String[]{getResources().getString(R.string.contact_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.people)

                };
                mPager.setOffscreenPageLimit(tabs.length);
                addBackButton(getResources().getString(R.string.press));
            } else if (isNonProfit) {
                // Non-profit visitor view: the sponsors tab uses SponsorForChannelFragment rather
                // than SponsorFragment.
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                bundle = new Bundle();
                bundle.putString("profileId", profileId);
                bundle.putBoolean("isFromMyProfile", false);
                peopleFragment.setArguments(bundle);
                sponsorForChannelFragment.setArguments(bundle);

                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.people)
                };
                mPager.setOffscreenPageLimit(tabs.length);

                addBackButton(getResources().getString(R.string.non_profit));
            }
        }
        // Fragments shared by most tab sets, each given the profileId. setFragNListeners, which
        // onCreate runs afterwards, makes new album and timeline instances, and those are the ones
        // the final adapter uses.
        AlbumFragment = new AlbumFragment();
        timelineFragment = new TimelineFragment();
        bundle = new Bundle();
        bundle.putString("profileId", profileId);
        timelineFragment.setArguments(bundle);
        newsFragment = new NewsFragment();
        bundle = new Bundle();
        bundle.putString("profileId", profileId);
        newsFragment.setArguments(bundle);

        indicater = (TabPageIndicator) findViewById(R.id.indicator1);
        try {
            // Chat rules for a logged-in fan: another fan needs friendship first; any other target
            // type is refused with a toast when PACKAGE_ID is "0", otherwise a premium notice
            // opens a group chat on OK. Other logged-in types apply the friendship rule to players
            // and fans. setFragNListeners later sets its own chat listener on this button.
            chat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePageLeague.this, "Profile", "clicked on chat button",
                                AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(), ""), 1f);
                        if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                            if (profile.getData().getUserType().equalsIgnoreCase("user")) {
                                if (!profile.getData().getIsFriendBy())
                                    Toast.makeText(activity, getResources().getString(R.string.please_add) + " " + profile.getData().getFullName() +
                                            " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                                else {
                                    Intent in = new Intent(activity, ChatActivity.class);
                                    in.putExtra("iMaGeUrL", profile.getData().getThumbnail_url());
                                    in.putExtra("name", profile.getData().getFullName());
                                    in.putExtra("recipientid", profileId);
                                    startActivity(in);
                                }
                            } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase("0"))
                                Toast.makeText(activity, activity.getResources().getString(R.string.stardard_user_chat_msg), Toast.LENGTH_SHORT).show();
                            else {
                                new AlertDialog.Builder(activity)
                                        .setIcon(R.drawable.star_icon)
                                        .setTitle(getResources().getString(R.string.premium_plan))
                                        .setMessage(getResources().getString(R.string.premium_feature_text))
                                        .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(activity, ChatSplitGroupActivity.class);
                                                in.putExtra("frndid", profile.getData().getUserId());
                                                in.putExtra("name", profile.getData().getFullName());
                                                in.putExtra("recipientid", profile.getData().getGroupId());
                                                startActivity(in);
                                            }
                                        })
                                        .show();
                            }
                        } else {
                            if (profile.getData().getUserType().equalsIgnoreCase("player") || profile.getData().getUserType().equalsIgnoreCase("user")) {
                                if (!profile.getData().getIsFriendBy())
                                    Toast.makeText(activity, getResources().getString(R.string.please_add) + " " + profile.getData().getFullName() +
                                            " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                                else {
                                    Intent in = new Intent(activity, ChatActivity.class);
                                    in.putExtra("iMaGeUrL", profile.getData().getThumbnail_url());
                                    in.putExtra("name", profile.getData().getFullName());
                                    in.putExtra("recipientid", profileId);
                                    startActivity(in);
                                }
                            } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase("0"))
                                Toast.makeText(activity, activity.getResources().getString(R.string.stardard_user_chat_msg), Toast.LENGTH_SHORT).show();
                            else {
                                new AlertDialog.Builder(activity)
                                        .setIcon(R.drawable.star_icon)
                                        .setTitle(getResources().getString(R.string.premium_plan))
                                        .setMessage(getResources().getString(R.string.premium_feature_text))
                                        .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(activity, ChatSplitGroupActivity.class);
                                                in.putExtra("name", profile.getData().getFullName());
                                                in.putExtra("recipientid", profile.getData().getGroupId());
                                                startActivity(in);
                                            }
                                        })
                                        .show();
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
        // Follow toggles through AsynkTaskAddFollow(false); its reply decides the icon and the
        // follower count.
        follow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsTrackers.trackApplicationEvent(ProfilePageLeague.this, "Profile", "clicked on follow button",
                        AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(), ""), 1f);
                new AsynkTaskAddFollow(false).execute();
            }
        });

        // Sends a friend request when not yet friends; when already friends, a confirmed dialog
        // sets isUnfriend so the next httpPost sends the unfriend request.
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!profile.getData().getIsFriendBy()) {
                    AnalyticsTrackers.trackApplicationEvent(ProfilePageLeague.this, "Profile", "clicked on follow button", "Ok ...", 1f);
                    new AsynkTaskAddFollow(true).execute();
                } else {
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(getResources().getString(R.string.unfriend))
                            .setMessage(getResources().getString(R.string.sure_to_unfriend))
                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsTrackers.trackApplicationEvent(ProfilePageLeague.this, "Profile", "clicked on add friend button",
                                            "", 1f);
                                    isUnfriend = true;
                                    isImageUpload = false;
                                    APIAccess.fetchData(ProfilePageLeague.this, activity, activity);
                                }

                            })
                            .setNegativeButton(getResources().getString(R.string.no), null)
                            .show();

                }
            }

        });

        // A confirmed block sets isUserBlock, and httpAfterPost closes the screen once a non-empty
        // reply returns.
        blockUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isUserBlock = true;
                                APIAccess.fetchData(ProfilePageLeague.this, activity, activity);
                            }

                        })
                        .setNegativeButton(getResources().getString(R.string.no), null)
                        .show();

            }
        });
        // Must exist before MyPageAdapter is built, since its constructor adds this instance to
        // most tab lists.
        aboutFragment = new AboutFragment();

        // Built after every fragment for the chosen type exists, because the constructor copies
        // the fields into its list. onCreate later replaces this adapter with a new one on the
        // same pager view.
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        indicater.setViewPager(mPager);
        adapter.notifyDataSetChanged();
        // Refreshes the fragment behind the newly selected page and restyles the tabs. Page
        // numbers follow the tabs order chosen above for each type, and the fragment fields are
        // read at selection time, so instances replaced by setFragNListeners are the ones
        // refreshed. Most refreshes sit in try blocks, so a missing profile or fragment leaves the
        // page as it was.
        indicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public int prevPage = 0;
            public int curPage = 0;

            @Override
            public void onPageSelected(int page) {

                if (page == 0) indicater.setCurrentItem(0);
                // Player visitor view: subtype "4" pages are contact, news, mutual and about;
                // otherwise the nine-tab order from contact to activities.
                if (isPLayerProfile) {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (page == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null)
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(),
                                            profileId, profile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 1) {
                            newsFragment.reset(false, true);
                        } else if (page == 2) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (page == 3 && profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Full player order: 0 sponsorFragment under the contact title, 1
                        // timeline, 2 news, 3 about, 4 mutual, 5 teams, 6 albums, 7 favourites, 8
                        // activities.
                        if (page == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null)
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(),
                                            profileId, profile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 1) {
                            timelineFragment.reset(false, true);
                        } else if (page == 2) {
                            try {
                                newsFragment.reset(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 4) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 5) {
                            try {
                                if (profile.getData().getTeam() != null)
                                    teamFragmentForProfile.setValue(profile.getData().getTeam(),
                                            isPLayerProfile, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 6) {
                            AlbumFragment.reset(activity);
                        } else if (page == 7) {
                            try {
                                if (profile.getData().getFavouratePlayer() != null) {
                                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 8) {
                            try {
                                activitiesProfileFragment.showData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (isLeagueProfile) {
                    // League visitor view: subtype "4" maps 0 to news and 1 to about; otherwise
                    // timeline, news, about, events and albums.
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (page == 0) {
                            newsFragment.reset(false, true);
                        } else {
                            try {
                                if (page == 1 && profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        if (page == 0) {
                            timelineFragment.reset(false, true);
                        } else {
                            try {
                                if (page == 1) {
                                    newsFragment.reset(false, true);
                                } else if (page == 2) {
                                    if (profile.getData() != null) {
                                        aboutFragment.setView(profile.getData(), isAboutEditable);
                                    }
                                } else if (page == 3) {
                                    eventFragment.reset(activity);
                                } else if (page == 4) {
                                    AlbumFragment.reset(activity);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (isTeam) {
                    // Team visitor view: the same positions as the player view, with the players
                    // list at 5 and no page 8.
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (page == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null)
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(),
                                            profileId, profile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 1) {
                            newsFragment.reset(false, true);
                        } else if (page == 2) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (page == 3 && profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (page == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null)
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(),
                                            profileId, profile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 1) {
                            timelineFragment.reset(false, true);
                        } else if (page == 2) {
                            try {
                                newsFragment.reset(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 4) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 5) {
                            try {
                                if (profile.getData().getPlayers() != null)
                                    teamFragmentForProfile.setValue(profile.getData().getPlayers(),
                                            isPLayerProfile, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 6) {
                            AlbumFragment.reset(activity);
                        } else if (page == 7) {
                            try {
                                if (profile.getData().getFavouratePlayer() != null) {
                                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if ((isMyProfile || isMyProfilePlayer) && !isMyprofileLeague) {
                    // Own profiles other than league: the player account's eight pages start with
                    // sponsor requests and end with activities.
                    if (isMyProfilePlayer) {
                        if (page == 0) {
                            sponsorRequestFragment.reset(activity);
                        } else if (page == 1) {
                            timelineFragment.reset(false, false);
                        } else if (page == 2) {
                            try {

                                newsFragment.reset(false, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 4) {
                            try {
                                friendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 5) {
                            AlbumFragment.reset(activity);
                        } else if (page == 6) {
                            try {
                                favFragment.setView(profile, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (page == 7) {
                            try {
                                activitiesProfileFragment.showData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Own team uses the player order without activities; any other own account
                        // falls to the five-page order timeline, about, friends, albums,
                        // favourites.
                        if (isMyProfile || isMyProfileTeam) {
                            if (isMyProfileTeam) {
                                if (page == 0) {
                                    sponsorRequestFragment.reset(activity);
                                } else if (page == 1) {
                                    timelineFragment.reset(false, false);
                                } else if (page == 2) {
                                    try {

                                        newsFragment.reset(false, false);
                                    } catch (Exception e) {
                                    }
                                } else if (page == 3) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(profile.getData(), isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                    }
                                } else if (page == 4) {
                                    try {
                                        friendFragment.reset(activity);
                                    } catch (Exception e) {
                                    }
                                } else if (page == 5) {
                                    AlbumFragment.reset(activity);
                                } else if (page == 6) {
                                    try {
                                        favFragment.setView(profile, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (page == 0) {
                                    timelineFragment.reset(false, false);
                                } else if (page == 1) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(profile.getData(), isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                    }
                                } else if (page == 2) {
                                    try {
                                        friendFragment.reset(activity);
                                    } catch (Exception e) {
                                    }
                                } else if (page == 3) {
                                    AlbumFragment.reset(activity);
                                } else if (page == 4) {
                                    try {
                                        favFragment.setView(profile, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (page == 5) {
                                    if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")
                                            || AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")) {
                                        try {
                                            if (profile.getData().getPlayerSponsors() != null)
                                                sponsorForChannelFragment.setView(profile.getData().getPlayerSponsors(), activity);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (isFanProfile) {
                    // Fan visitor view: 0 contact, 1 timeline, 2 about, 3 mutual, 4 albums, 5
                    // favourites; the activities page at 6 gets no refresh call.
                    if (page == 0) {

                        fanContactFragment.setView(profile.getData());
                    } else if (page == 1) {
                        timelineFragment.reset(false, false);
                    } else if (page == 2) {
                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                        }
                    } else if (page == 3) {
                        try {
                            commonFriendFragment.reset(activity);
                        } catch (Exception e) {
                        }
                    } else if (page == 4) {
                        AlbumFragment.reset(activity);
                    } else if (page == 5) {
                        try {
                            favFragment.setView(profile, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (isBrand) {
                    // Brand: page 3 receives the favourites list as sponsorships, and page 4, the
                    // channel, gets no refresh call.
                    if (page == 0) {
                        timelineFragment.reset(false, false);
                    } else if (page == 1) {
                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                        }
                    } else if (page == 2) {
                        AlbumFragment.reset(activity);
                    } else if (page == 3) {
                        sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                    } else if (page == 5) {
                        activitiesProfileFragment.showData();
                    }
                } else if (isPress || isMyProfilePressNonProfit) {
                    // Press visitor view and own nonprofit or journalist account: page 0 is the
                    // sponsor requests for the own account and the sponsor list otherwise.
                    if (page == 0) {
                        try {
                            if (isMyProfilePressNonProfit) {
                                sponsorRequestFragment.reset(activity);
                            } else {
                                if (profile.getData().getPlayerSponsors() != null)
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId,
                                            profile);
                            }
                        } catch (Exception e) {
                        }
                    } else if (page == 1) {
                        timelineFragment.reset(false, false);
                    } else if (page == 2) {
                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {

                        }
                    } else if (page == 3) {
                        try {
                            commonFriendFragment.reset(activity);
                        } catch (Exception e) {
                        }
                    } else if (page == 4) {
                        AlbumFragment.reset(activity);
                    } else if (page == 5) {
                        peopleFragment.reset(activity);
                    }
                } else if (isNonProfit) {
                    // Non-profit visitor view: page 0 shows sponsors through
                    // SponsorForChannelFragment.
                    if (page == 0) {
                        try {
                            if (isMyProfilePressNonProfit) {
                                sponsorRequestFragment.reset(activity);
                            } else {
                                if (profile.getData().getPlayerSponsors() != null)
                                    sponsorForChannelFragment.setView(profile.getData().getPlayerSponsors(), activity);
                            }
                        } catch (Exception e) {
                        }
                    } else if (page == 1) {
                        timelineFragment.reset(false, false);
                    } else if (page == 2) {
                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                        }
                    } else if (page == 3) {
                        try {
                            commonFriendFragment.reset(activity);
                        } catch (Exception e) {
                        }
                    } else if (page == 4) {
                        AlbumFragment.reset(activity);
                    } else if (page == 5) {
                        peopleFragment.reset(activity);
                    }
                } else if (isMyProfile || isMyprofileLeague) {
                    // Own league account: the same five pages as a league visitor view.
                    if (page == 0) {
                        timelineFragment.reset(false, true);
                    } else {
                        try {
                            if (page == 1) {
                                newsFragment.reset(false, true);
                            } else if (page == 2) {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } else if (page == 3) {
                                eventFragment.reset(activity);
                            } else if (page == 4) {
                                AlbumFragment.reset(activity);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                prevPage = curPage;
                curPage = page;
                // The indicator's first child holds one TextView per tab. Each tab is set to wrap
                // its text on one line; the selected one gets a black background and white text,
                // the rest gray with black text.
                LinearLayout ll = (LinearLayout) indicater.getChildAt(0);
                for (int i = 0; i < ll.getChildCount(); i++) {
                    TextView tv = (TextView) ll.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // right margin acts as a separator between tabs
                    params.setMargins(0, 0, 1, 0);
                    tv.setLayoutParams(params);
                    tv.setLines(1);

                    if (i == page) {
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
                    ll.getChildAt(i).setLayoutParams(params);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Initial styling, matching what the page listener applies, with tab 0 selected because no
        // page has been picked yet.
        LinearLayout ll = (LinearLayout) indicater.getChildAt(0);
        for (int i = 0; i < ll.getChildCount(); i++) {
            TextView tv = (TextView) ll.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // right margin acts as a separator between tabs
            params.setMargins(0, 0, 1, 0);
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
            ll.getChildAt(i).setLayoutParams(params);

        }

        // An own profile opened from a notification jumps to index 2 after one second; which tab
        // that is depends on the tab set, for example friends for a fan account and news for a
        // player account.
        if (isMyProfile && getIntent().hasExtra("fromNotification")) {
            handler.postDelayed(mLongPressed, 1000);
        }
    }

    /**
     * Binds the layout and header views, runs checkIntent and setFragNListeners, starts the
     * profile fetch and wires the collapsing header to the tab strip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_new);
        activity = this;
        context = this;

        mTitleOffset = (int) getResources().getDimension(R.dimen.margin_40);
        // Crop output goes to temp.jpg at the external storage root.
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // The intent must carry extras; profileId is read before checkIntent so the fragment
        // bundles include it.
        this.profileId = getIntent().getExtras().getString("profileId");
        headerLayout = (RelativeLayout) findViewById(R.id.profileHeaderLayout);
        deleteComment = (Button) findViewById(R.id.delete);
        editComment = (Button) findViewById(R.id.edit);
        cancel = (Button) findViewById(R.id.cancel);
        // Buttons of the popUp layout: cancel only hides it, edit goes to the favourites fragment,
        // and delete removes an album or a favourite depending on isFromAlbum.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
            }
        });
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
                favFragment.edit();
            }
        });
        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
                if (isFromAlbum)
                    AlbumFragment.deleteAlbum();
                else
                    favFragment.delete();
            }
        });
        popUp = (FrameLayout) findViewById(R.id.popUpLayout);
        // Header views bound here are used by checkIntent, so these lookups have to stay above
        // that call.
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
        checkIntent();
        // Saved right after checkIntent, before another screen can change the static flag.
        screenIsPlayerProfile = isPLayerProfile;
        // No request flag is set yet, so httpPost sends the profile load.
        APIAccess.fetchData(this, activity, activity);
        // Makes new album, timeline and about fragments and sets header listeners that replace
        // those checkIntent put on chat, follow, add and blockUser.
        setFragNListeners();

        header = findViewById(R.id.header);
        tabsInc = (TabPageIndicator) findViewById(R.id.indicator1);
        ScrollableLayout scrollableLayout
                = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        // Dragging the tab strip moves the collapsing layout.
        scrollableLayout.setDraggableView(tabsInc);

        // Same R.id.pager view as mPager; the new adapter here uses the fragments made by
        // setFragNListeners.
        viewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new MyPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabsInc.setViewPager(viewPager);
        adapter.notifyDataSetChanged();

        // The layout asks the fragment on the current page whether it can still scroll, through
        // MyPageAdapter.canScrollVertically.
        scrollableLayout.setCanScrollVerticallyDelegate(
                new CanScrollVerticallyDelegate() {
                    @Override
                    public boolean canScrollVertically(int direction) {
                        // return true, if it can scroll vertically, otherwise - false
                        return adapter.canScrollVertically(viewPager.getCurrentItem(), direction);
                    }
                }
        );
        scrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // keep the tabs pinned once the header is scrolled out; header moves at half speed
                float tabsTranslationY = 0;
                // Once y reaches maxY the strip moves down by the overshoot, and the header moves
                // by half of y with integer division: for maxY 300 and y 350 the strip shifts 50
                // and the header 175.
                if (y >= maxY) {
                    tabsTranslationY = y - maxY;
                }
                tabsInc.setTranslationY(tabsTranslationY);
                header.setTranslationY(y / 2);
            }
        });
    }

    /**
     * Replaces the album, timeline and about fragments with new instances and sets the header
     * listeners. onCreate runs it after checkIntent, so these are the listeners left on chat,
     * follow, add and blockUser, and onCreate builds the final adapter from the new fragments.
     */
    private void setFragNListeners() {
        AlbumFragment = new AlbumFragment();
        timelineFragment = new TimelineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("profileId", profileId);
        timelineFragment.setArguments(bundle);

        indicater = (TabPageIndicator) findViewById(R.id.indicator1);
        try {
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chat checks are done inside UtilityMethods.openChatSession with the static
                    // profile.
                    UtilityMethods.openChatSession(context, activity, profile);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageLeague.this, "Profile", "clicked on follow button",
                        AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(), ""), 1f);
                new AsynkTaskAddFollow(false).execute();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a profile has loaded into this screen.
                if (screenProfile == null || screenProfile.getData() == null)
                    return;
                // Not yet friends: send a friend request; friends: confirm, then the unfriend
                // request goes through httpPost.
                if (!screenProfile.getData().getIsFriendBy()) {
                    AnalyticsTrackers.trackApplicationEvent(ProfilePageLeague.this, "Profile", "clicked on follow button", "Ok ...", 1f);
                    new AsynkTaskAddFollow(true).execute();
                } else {
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(getResources().getString(R.string.unfriend))
                            .setMessage(getResources().getString(R.string.sure_to_unfriend))
                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    isUnfriend = true;
                                    isImageUpload = false;
                                    AnalyticsTrackers.trackApplicationEvent(ProfilePageLeague.this, "Profile", "clicked on add friend button",
                                            AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(), ""), 1f);
                                    APIAccess.fetchData(ProfilePageLeague.this, activity, activity);
                                }

                            })
                            .setNegativeButton(getResources().getString(R.string.no), null)
                            .show();

                }
            }

        });

        profileImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the full-size avatar; the url extra is empty when the profile has no
                // original avatar.
                String profileUrl = "";
                if (profile.getData().getOrignal_avatar_url() != null)
                    profileUrl = profile.getData().getOrignal_avatar_url();
                Intent profileImage = new Intent(ProfilePageLeague.this,
                        ProfileImageActivity.class);
                profileImage.putExtra("url", profileUrl);
                startActivity(profileImage);
            }

        });


        blockUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsTrackers.trackApplicationEvent(ProfilePageLeague.this, "Profile", "clicked on block button",
                                        AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(), ""), 1f);
                                // Block confirmed: httpPost sends the block request, after which
                                // httpAfterPost finishes the screen.
                                isUserBlock = true;
                                APIAccess.fetchData(ProfilePageLeague.this, activity, activity);
                            }

                        })
                        .setNegativeButton(getResources().getString(R.string.no), null)
                        .show();

            }
        });

        // Follower and following lists open for profileId; tapping the count labels does the same
        // through performClick.
        btnFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FollowersListActivity.class);
                intent.putExtra("profileId", profileId);
                startActivity(intent);
            }
        });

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

        // The final adapter built in onCreate picks up this instance.
        aboutFragment = new AboutFragment();
    }

    /**
     * Builds the profile-load body: userId of the logged-in user, requestType "android", the
     * viewed profileId and lid with the app language. An exception is only printed, so reqEntity
     * keeps whatever was built by then.
     */
    public void postData() {
        this.strrequestType = "android";
        try {
            StringBody userId = null, requestType = null, profileId = null;
            if (isMyProfile) {
                userId = new StringBody(
                        AppPreference.getInstance(activity).getUserID());
                requestType = new StringBody(strrequestType);

                profileId = new StringBody(this.profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("profileId", profileId);
            } else {
                userId = new StringBody(
                        AppPreference.getInstance(activity).getUserID());
                requestType = new StringBody(strrequestType);

                profileId = new StringBody(this.profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("profileId", profileId);
            }
            reqEntity.addPart("lid", new StringBody(AppPreference.getInstance(this).getAppLanguage()));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Camera and gallery results both go to CropingIMG; the crop result starts the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            CropingIMG();
        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
            try {
                // A gallery pick supplies the image URI here; a camera shot uses the URI set in
                // selectImage.
                mImageCaptureUri = data.getData();
                System.out.println("Gallery Image URI : " + mImageCaptureUri);
                CropingIMG();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Crop finished: the image is decoded from outPutFile, encoded for upload and shown in the
        // avatar or cover view, then fetchData runs httpPost with isImageUpload set.
        if (requestCode == MediaUtils.REQUEST_IMAGE_CROPPING_CODE && resultCode == RESULT_OK) {
            isImageUpload = true;
            try {
                if (outPutFile.exists()) {
                    Bitmap bitmap =
                            MediaUtils.decodeFile(outPutFile);
                    editedImageStr = getStringFromBitmap(bitmap);
                    if (isProfile) {
                        profileImg.setImageBitmap(bitmap);
                        // The avatar view is capped at dim_60 in both directions.
                        profileImg.setMaxHeight((int) getResources().getDimension(R.dimen.dim_60));
                        profileImg.setMaxWidth((int) getResources().getDimension(R.dimen.dim_60));
                    } else
                        coverImg.setImageBitmap(bitmap);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            APIAccess.fetchData(this, activity, activity);
        }
    }

    /**
     * Block body: the viewed profile goes as friendId along with userId and requestType.
     */
    private void blockUserParam() {
        try {
            StringBody userId = null, requestType = null, strprofileId = null;
            userId = new StringBody(
                    AppPreference.getInstance(activity).getUserID());
            requestType = new StringBody("android");
            strprofileId = new StringBody(this.profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("friendId", strprofileId);
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Unfriend body: userId, requestType "android" and the viewed profileId. AsynkTaskAddFollow
     * has its own value(), which builds the follow body instead.
     */
    public void value() {
        try {
            StringBody userId = null, requestType = null, profileId = null;

            userId = new StringBody(
                    AppPreference.getInstance(activity).getUserID());
            requestType = new StringBody("android");

            profileId = new StringBody(this.profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("profileId", profileId);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Sends one request chosen by the flags, in priority order: image upload, unfriend, block,
     * otherwise the profile load. Each branch first rebuilds reqEntity, and the reply text is
     * returned.
     */
    @Override
    public String httpPost() {
        String result = "";
        if (isImageUpload) {
            postImage();
            // isProfile decides between the avatar upload and the cover upload.
            result = isProfile ? APIAccess.openConnection("https://sportsapp.example/api/updateprofileimage", reqEntity, context) :
                    APIAccess.openConnection("https://sportsapp.example/api/updatecoverimage", reqEntity, context);
        } else if (isUnfriend) {
            value();
            result = APIAccess.openConnection("https://sportsapp.example/api/deletefriend", reqEntity, context);
        } else if (isUserBlock) {
            blockUserParam();
            result = APIAccess.openConnection("https://sportsapp.example/api/blockuser", reqEntity, context);
        } else {
            postData();
            result = APIAccess.openConnection("https://sportsapp.example/api/getuserprofile", reqEntity, context);
        }
        return result;
    }

    /**
     * Handles the reply of httpPost's request. Early exits return an empty string: an empty reply,
     * a finished unfriend, a block, an upload, or a reply that fails to parse. A full profile
     * reply updates the profile fields, header, counters, friend icons, title and fragments, then
     * returns null.
     */
    @Override
    public String httpAfterPost(String result) {
        Log.d("MyProfile", "" + result);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        // After an unfriend, the add icon resets and the profile is fetched again; isUnfriend is
        // cleared first so that fetch is a profile load.
        if (isUnfriend) {
            add.setImageResource(R.drawable.add_user_ico);
            isUnfriend = false;
            APIAccess.fetchData(this, activity, activity);
            return "";
        }
        // A block closes the screen.
        if (isUserBlock) {
            isUnfriend = false;
            finish();
            return "";
        }
        // An upload reply only clears the flag; the new image is already shown from
        // onActivityResult.
        if (isImageUpload) {
            isImageUpload = false;
            return "";
        }
        Gson gson = new Gson();
        try {
            // Both the static profile and screenProfile get the parsed reply, so onResume can
            // restore it after another profile screen overwrites the static field.
            profile = gson.fromJson(result, Profile.class);
            screenProfile = profile;
            if (isMyProfile) {
                // One's own profile is cached in ZenmemexApplication and saved through
                // saveMyProfileData, so other screens see the fresh copy.
                ZenmemexApplication.mProfileData = profile;
                UtilityMethods.saveMyProfileData(profile.getData(), context);
            }
            if (isFanProfile)
                if (fanContactFragment != null)
                    fanContactFragment.setView(profile.getData());
            // The chat sponsor of the loaded profile becomes the app-wide selection.
            ZenmemexApplication.mSelectedChatSponsor = profile.getData().getChatSponsor();
        } catch (Exception e) {
            Log.i("Profile", e.getMessage());
            return "";
        }
        // data.isFollowedBy must be a boolean in the reply; if it is missing the method returns
        // here, before the friend icons, title, counters and header are updated. Only true changes
        // the follow icon.
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            boolean isFollowedBy = dataObject.getBoolean("isFollowedBy");
            if (isFollowedBy) {
                follow.setImageResource(R.drawable.followed);
            }
        } catch (Exception e) {
            return "";
        }

        try {
            // Brand favourites are read again from the raw reply with parseForBrands and shown as
            // sponsorships; the same step runs once more near the end of the method.
            if (isBrand) {
                profile.getData().setFavouratePlayer(ZenmemexParse.parseForBrands(result));
                sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
            }
        } catch (Exception e) {
        }

        // favFragment gets the whole profile first; player and team pages then pass their
        // favourite list explicitly.
        try {
            favFragment.setView(profile, activity);
        } catch (Exception e) {
        }

        if (isTeam || isPLayerProfile) {
            try {
                if (profile.getData().getFavouratePlayer() != null) {
                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                }
            } catch (Exception e) {
            }
        }
        // Friend state sets the icons: friends show the unfriend icon and green chat, others white
        // chat, and a pending request then overrides the add icon. For example isFriendBy false
        // with isFriendRequested true gives request_sent and white chat.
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
        } catch (Exception e) {
            return "";
        }
        // Another person's page is titled by alias, then full name, then username, taking the
        // first that is neither null nor empty.
        try {
            if (!isMyProfile)
                if (profile.getData().getAlias() != null && !profile.getData().getAlias().isEmpty())
                    addBackButton(profile.getData().getAlias());
                else if (profile.getData().getFullName() != null && !profile.getData().getFullName().isEmpty())
                    addBackButton(profile.getData().getFullName());
                else if (profile.getData().getUsername() != null && !profile.getData().getUsername().isEmpty())
                    addBackButton(profile.getData().getUsername());
        } catch (Exception e) {
        }
        // Sponsors go to sponsorFragment whenever the reply has them; when that fragment was not
        // created for this type the call fails inside the try and is ignored.
        try {
            if (profile.getData().getPlayerSponsors() != null)
                sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
        } catch (Exception e) {
        }

        try {
            if (profile.getData() != null) {
                // The timeline loads the records for profileId once profile data exists.
                timelineFragment.loadRecordsForProfile(profileId);
            }
        } catch (Exception e) {

        }
        // Player pages give the team fragment the player's teams; other types pass the players
        // list, and where teamFragmentForProfile was never made the call fails inside the try.
        try {
            if (profile.getData() != null) {
                if (isPLayerProfile) {
                    teamFragmentForProfile.setValue(profile.getData().getTeam(), isPLayerProfile, true);
                } else
                    teamFragmentForProfile.setValue(profile.getData().getPlayers(), isPLayerProfile, false);
            }
        } catch (Exception e) {
        }

        // Redraws the header from the new profile.
        setProfileData(profile);
        if (profile.getData() != null) {
            // Counters are replaced only by non-empty values, so an empty field keeps the previous
            // number.
            if (!TextUtils.isEmpty(profile.getData().getFollowers()))
                follower.setText(profile.getData().getFollowers());

            if ((!TextUtils.isEmpty(profile.getData().getFollowings())))
                following.setText(profile.getData().getFollowings());

            if (!TextUtils.isEmpty(profile.getData().getActive()))
                activities.setText(profile.getData().getActive());

            // For another user's profile, or a fan profile, favourites are parsed again from the
            // raw reply with ZenmemexParse.parsePlayer. This replaces what Gson put in that field.
            if (!isMyProfile || isFanProfile)
                profile.getData().setFavouratePlayer(ZenmemexParse.parsePlayer(result));
            // Fan pages push the reparsed favourites to favFragment.
            if (isFanProfile) {
                try {
                    if (profile.getData().getFavouratePlayer() != null) {
                        favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                    }
                    if (profile.getData().getFavouratePlayer() != null)
                        favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                } catch (Exception e) {
                }
            }

            try {
                if (isBrand) {
                    profile.getData().setFavouratePlayer(ZenmemexParse.parseForBrands(result));
                    sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                }
            } catch (Exception e) {
            }

        }
        return null;
    }

    /**
     * The static flag and profile are first set back to this screen's own. isProfileRefresh is
     * then consumed once and the header is redrawn from that profile without a new request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPLayerProfile = screenIsPlayerProfile;
        if (screenProfile != null)
            profile = screenProfile;
        if (ZenmemexApplication.isProfileRefresh) {
            ZenmemexApplication.isProfileRefresh = false;
            setProfileData(profile);

        }
    }

    /**
     * Draws the header: a badge chosen from user type, gender and player type, then mood, flag,
     * cover and avatar images through Glide, and finally the About tab for own or brand pages. A
     * failure in the image part is printed and skipped, so the About step still runs.
     */
    public void setProfileData(Profile profile) {
        int icon;
        try {
            // Badge choice: player and fan accounts use gender and player type "1" to "4", any
            // gender other than "male" taking the women set; teams use player type only; unknown
            // values and other user types get the star. For example a female player of type "2"
            // gets player_women_type_2.
            if (profile.getData().getUserType().equalsIgnoreCase("player")) {
                if (profile.getData().getGender().equalsIgnoreCase("male")) {
                    if (profile.getData().getPlayerType().equalsIgnoreCase("1"))
                        icon = R.drawable.player_type_1;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("2"))
                        icon = R.drawable.player_type_2;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("3"))
                        icon = R.drawable.player_type_3;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("4"))
                        icon = R.drawable.player_type_4;
                    else
                        icon = R.drawable.star;
                } else {
                    if (profile.getData().getPlayerType().equalsIgnoreCase("1"))
                        icon = R.drawable.player_women_type_1;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("2"))
                        icon = R.drawable.player_women_type_2;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("3"))
                        icon = R.drawable.player_women_type_3;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("4"))
                        icon = R.drawable.player_women_type_4;
                    else
                        icon = R.drawable.star;
                }
            } else if (profile.getData().getUserType().equalsIgnoreCase("user")) {
                if (profile.getData().getGender().equalsIgnoreCase("male")) {
                    if (profile.getData().getPlayerType().equalsIgnoreCase("1"))
                        icon = R.drawable.fan_type_1;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("2"))
                        icon = R.drawable.fan_type_2;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("3"))
                        icon = R.drawable.fan_type_3;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("4"))
                        icon = R.drawable.fan_type_4;
                    else
                        icon = R.drawable.star;
                } else {
                    if (profile.getData().getPlayerType().equalsIgnoreCase("1"))
                        icon = R.drawable.fan_women_type_1;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("2"))
                        icon = R.drawable.fan_women_type_2;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("3"))
                        icon = R.drawable.fan_women_type_3;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("4"))
                        icon = R.drawable.fan_women_type_4;
                    else
                        icon = R.drawable.star;
                }
            } else if (profile.getData().getUserType().equalsIgnoreCase("team")) {
                if (profile.getData().getPlayerType().equalsIgnoreCase("1"))
                    icon = R.drawable.team_type_1;
                else if (profile.getData().getPlayerType().equalsIgnoreCase("2"))
                    icon = R.drawable.team_type_2;
                else if (profile.getData().getPlayerType().equalsIgnoreCase("3"))
                    icon = R.drawable.team_type_3;
                else if (profile.getData().getPlayerType().equalsIgnoreCase("4"))
                    icon = R.drawable.team_type_4;
                else
                    icon = R.drawable.star;
            } else icon = R.drawable.star;

            // The chosen icon reaches the profile_type view as Glide's placeholder and error
            // image, sized 50 by 50 with rounded corners.
            Glide.with(getApplicationContext()).load("http://google.co.in/")
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                    .placeholder(icon)
                    .error(icon)
                    .override(50, 50)
                    .into((ImageView) findViewById(R.id.profile_type));

            // Mood and flag skip the memory cache but keep the disk cache; each falls back to its
            // own default drawable on error.
            if (profile.getData().getMoodUrl() != null) {
                Glide.with(getApplicationContext()).load(profile.getData().getMoodUrl())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.smile_icon)
                        .placeholder(R.drawable.smile_icon)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(moodImage);

                Log.e(getClass().getSimpleName(), "mood : " + profile.getData().getMoodUrl());
            }
            // The flag loads only when its value is non-null and non-empty.
            if (profile.getData().getFlag() != null
                    && !profile.getData().getFlag().isEmpty()) {
                Glide.with(getApplicationContext())
                        .load(profile.getData().getFlag())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.flag)
                        .placeholder(R.drawable.flag)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(flagImage);
                Log.e(getClass().getSimpleName(), "Flag : " + profile.getData().getFlag());
            }

            // The cover is centre-cropped into coverImg with a list placeholder while loading.
            if (profile.getData().getActual_cover_url() != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                Glide.with(getApplicationContext())
                        .load(profile.getData().getActual_cover_url())
                        .error(R.drawable.placeholder_list)
                        .placeholder(R.drawable.placeholder_list)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(coverImg);
                Log.e(getClass().getSimpleName(), "imageurl : " + profile.getData().getActual_cover_url());
            }

            float corner_radius = getResources().getDimension(R.dimen.margin_60);
            // The avatar is drawn at 200 by 200 with a corner radius of 300 and the profile icon
            // while loading or on error.
            if (profile.getData().getOrignal_avatar_url() != null) {
                Glide.with(getApplicationContext())
                        .load(profile.getData().getOrignal_avatar_url())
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

        try {
            // The About tab is filled here for own, own team, own player, own press or non-profit,
            // isFromMyProfile or brand pages, with isMyProfile as its editable flag; other pages
            // get it filled when the page listener selects that tab.
            if (aboutFragment != null && (isMyProfile || (isMyProfileTeam | isMyProfilePlayer | isMyProfilePressNonProfit) || isFromMyProfile | isBrand))
                aboutFragment.setView(profile.getData(), isMyProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        Log.d("Robin", "onTabReselected");
    }

    /**
     * ActionBar tab selection moves the pager to the same position.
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
     * Back closes the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only clears the static header when it still points at this screen's view, so a newer
        // profile screen keeps its own.
        if (headerLayout == findViewById(R.id.profileHeaderLayout))
            headerLayout = null;
        super.onDestroy();
    }

    /**
     * Sets both the static profile and this screen's copy, so onResume keeps the value.
     */
    public void setProfileValue(Profile profile1) {
        this.profile = profile1;
        screenProfile = profile1;
    }

    /**
     * Offers camera or gallery and records in isProfile whether the result is for the avatar or
     * the cover; the result comes back through onActivityResult.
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
                // The pick is matched by comparing the chosen label with the camera and gallery
                // strings.
                if (items[item].equals(getResources().getString(R.string.camera))) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(Environment.getExternalStorageDirectory(),
                            "temp1.jpg");

                    // The camera writes its photo to temp1.jpg at the external storage root, and
                    // the same URI later goes to the crop step.
                    mImageCaptureUri = Uri.fromFile(f);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    startActivityForResult(intent, MediaUtils.REQUEST_IMAGE_CAPTURE);
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photoPickerIntent, MediaUtils.REQUEST_IMAGE_GALLERY);
                }
            }
        });
        builder.show();
    }

    /**
     * Encodes a bitmap as lossless PNG in Base64 with Android's DEFAULT flags, which insert line
     * breaks. With a null bitmap it encodes what the avatar or cover view currently shows, which
     * has to be a BitmapDrawable.
     */
    private String getStringFromBitmap(Bitmap thumbnail) {
        if (thumbnail != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            return encodedImage;
        } else {
            if (isProfile) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ((BitmapDrawable) profileImg.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                return encodedImage;
            } else {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ((BitmapDrawable) coverImg.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                return encodedImage;
            }
        }
    }

    /**
     * Upload body: userId and requestType always, plus name and file only when editedImageStr is
     * non-empty. The file part is the Base64 text as a string body, not binary. For user id 42 the
     * name is 42_profile.png for the avatar or 42_cover.png for the cover.
     */
    public void postImage() {

        try {

            StringBody userId = new StringBody(
                    AppPreference.getInstance(mActivity).getUserID());
            StringBody requestType = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            if (!TextUtils.isEmpty(editedImageStr)) {
                String imageName = null;
                if (isProfile)
                    imageName = AppPreference.getInstance(mActivity).getUserID() + "_profile.png";
                else
                    imageName = AppPreference.getInstance(mActivity).getUserID() + "_cover.png";
                StringBody byteArray = new StringBody(editedImageStr);
                reqEntity.addPart("name", new StringBody(imageName));
                reqEntity.addPart("file", byteArray);
            }

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Finds activities that answer the crop action for mImageCaptureUri: none shows a toast, one
     * is launched directly, several are offered in a chooser. Each asks for a 512 by 512 square
     * written to outPutFile, and its result returns as REQUEST_IMAGE_CROPPING_CODE.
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
            intent.setData(mImageCaptureUri);
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));
            // A single handler is started with an explicit component, skipping the chooser.
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
            } else {
                // Each entry copies the base intent and pins it to one handler, with its label and
                // icon for the list.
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
                    public void onClick(DialogInterface dialog, int item) {
                        startActivityForResult(cropOptions.get(item).appIntent, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
                    }
                });
                // On cancel the source image is deleted through the content resolver and the URI
                // cleared.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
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
     * Bottom sheet with delete and cancel; it sets isFromAlbum true, so delete removes the album
     * through AlbumFragment.deleteAlbum. Cancel only logs an analytics event and closes.
     */
    public void showPopUp(boolean fromAlbum) {
        this.isFromAlbum = true;
        ArrayList<ListItem> listItems = new ArrayList<>();
        listItems.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        listItems.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));
        SimpleAdapter adapterList = new SimpleAdapter(this, listItems);
        int padding = (int) (getResources().getDimension(R.dimen.margin_8));
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(adapterList)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0:
                                if (isFromAlbum) {
                                    AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album",
                                            "Ok", 0f);
                                    AlbumFragment.deleteAlbum();
                                } else
                                    favFragment.delete();
                                dialog.dismiss();
                                break;
                            case 1:
                                AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album",
                                        "Cancel", 0f);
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
     * Bottom sheet with delete, edit and cancel for a favourite; isFromAlbum false sends both
     * delete and edit to favFragment.
     */
    public void showPopUp() {
        isFromAlbum = false;
        ArrayList<ListItem> listItems = new ArrayList<>();
        listItems.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        listItems.add(new ListItem(R.drawable.edit_icon, getString(R.string.edit_text), ""));
        listItems.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));
        SimpleAdapter adapterList = new SimpleAdapter(this, listItems);
        int padding = (int) (getResources().getDimension(R.dimen.margin_8));
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(adapterList)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0:
                                if (isFromAlbum)
                                    AlbumFragment.deleteAlbum();
                                else
                                    favFragment.delete();
                                dialog.dismiss();
                                break;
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
                .setPadding(padding, padding, padding, padding)
                .create();
        dialog.show();
    }

    /**
     * Hides the popUp layout through the base class animation.
     */
    public void hidePopUp() {
        animateHideButtomDownView(popUp);
    }

    /**
     * Sends a friend request when isAdd is true or a follow toggle when false, off the main thread
     * with a progress bar shown around it. The body goes into the activity's shared reqEntity, and
     * onPostExecute updates the add or follow button from the reply.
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

        /**
         * Runs in the background: builds the body, posts it and keeps the reply text for
         * onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {
            if (isAdd) {
                addData();
                response = APIAccess.openConnection("https://sportsapp.example/api/addfriend", reqEntity, context);
            } else {
                value();
                response = APIAccess.openConnection("https://sportsapp.example/api/addfollower", reqEntity, context);
            }
            return null;
        }

        /**
         * Shadows the activity's value() inside this task: the follow body sends the viewed
         * profile as followingId.
         */
        public void value() {
            strrequestType = "android";
            try {
                StringBody userId = null, requestType = null, profileId = null;

                userId = new StringBody(
                        AppPreference.getInstance(activity).getUserID());
                requestType = new StringBody(strrequestType);
                profileId = new StringBody(ProfilePageLeague.this.profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("followingId", profileId);
                reqEntity.addPart("requestType", requestType);

            } catch (Exception e) {
                System.out.println("err" + e);
            }
        }

        /**
         * Friend-request body: the viewed profile goes as friendId.
         */
        private void addData() {
            strrequestType = "android";
            try {
                StringBody userId = null, requestType = null, profileId = null;

                userId = new StringBody(
                        AppPreference.getInstance(activity).getUserID());
                requestType = new StringBody(strrequestType);

                profileId = new StringBody(ProfilePageLeague.this.profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("friendId", profileId);
            } catch (Exception e) {
                System.out.println("err" + e);
            }
        }


        /**
         * Acts only on a non-empty reply whose responseCode is "200": non-null data shows
         * request_sent or followed, null data shows add_user_ico or follow, for the friend and
         * follow cases respectively.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            dismissProgressBar();

            if (isAdd) {
                if (!TextUtils.isEmpty(response)) {
                    GenericWrapper wrapper = new Gson().fromJson(response, GenericWrapper.class);
                    if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                        if (wrapper.getData() != null)
                            add.setImageResource(R.drawable.request_sent);
                        else
                            add.setImageResource(R.drawable.add_user_ico);

                    }
                }
            } else {
                if (!TextUtils.isEmpty(response)) {
                    GenericWrapper wrapper = new Gson().fromJson(response, GenericWrapper.class);
                    if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                        if (wrapper.getData() != null) {
                            follow.setImageResource(R.drawable.followed);
                            // The follower text must parse as an integer; for "12" a follow makes
                            // it "13" and an unfollow "11".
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
     * Pager adapter built from the type flags. The constructor collects fragments in tab order,
     * getItem returns fixed fragments for brand, press, non-profit and league pages before falling
     * back to that list, and getCount comes from tabs.
     */
    private class MyPageAdapter extends FragmentPagerAdapterExt implements IconPagerAdapter {
        private List<Fragment> fragments;


        /**
         * Reads the flags and fragment fields at construction, so it must be built after
         * checkIntent and setFragNListeners have made them.
         */
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
            // Brand order: timeline, about, albums, sponsorships, channel, activities.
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
                // Press pages and own nonprofit or journalist pages: sponsor or sponsor-request
                // first, then timeline, about, albums and people.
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

            } else if (isLeagueProfile || isMyprofileLeague) {
                // League pages: timeline, news, about, events, albums, for visitors and own
                // accounts alike.
                fragments = new ArrayList<Fragment>();
                if (isMyprofileLeague) {
                    fragments.add(timelineFragment);

                } else {
                    fragments.add(timelineFragment);
                }

                fragments.add(newsFragment);
                fragments.add(aboutFragment);
                fragments.add(eventFragment);
                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);

            } else if (SubProfileType.equalsIgnoreCase("4")) {
                if (isLeagueProfile || isMyprofileLeague) {
                    fragments = new ArrayList<Fragment>();

                    fragments.add(timelineFragment);
                    fragments.add(aboutFragment);
                } else {
                    fragments = new ArrayList<Fragment>();
                    fragments.add(sponsorFragment);
                    fragments.add(newsFragment);
                    fragments.add(commonFriendFragment);
                    fragments.add(aboutFragment);
                }
            } else {
                // Default order: sponsor, sponsor-request or contact, timeline, news when the
                // viewer type allows, about, friends or mutual, teams, albums, favourites, then
                // activities by viewer type. A fan account viewing a full player page gets
                // sponsor, timeline, news, about, mutual, teams, albums, favourites, activities:
                // nine entries for the nine player tabs.
                fragments = new ArrayList<Fragment>();
                if (!isMyProfile && !isFanProfile)
                    fragments.add(sponsorFragment);
                if (isMyProfileTeam)
                    fragments.add(sponsorRequestFragment);
                if (isMyProfilePlayer)
                    fragments.add(sponsorRequestFragment);
                if (isFanProfile) {
                    fragments.add(fanContactFragment);
                }
                fragments.add(timelineFragment);
                // Whether news appears depends on the stored viewer type: fan and journalist or
                // nonprofit viewers see it only on player and team pages, while player, team and
                // other viewers also see it on their own player or team page.
                if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                    if (isTeam || isPLayerProfile)
                        fragments.add(newsFragment);
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                    if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam)
                        fragments.add(newsFragment);
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")
                        || AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")) {
                    if (isPLayerProfile || isTeam)
                        fragments.add(newsFragment);
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
                    if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam)
                        fragments.add(newsFragment);
                } else {
                    if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam)
                        fragments.add(newsFragment);
                }
                fragments.add(aboutFragment);
                // The own profile lists friends; visitors get mutual friends.
                if (isMyProfile)
                    fragments.add(friendFragment);
                else
                    fragments.add(commonFriendFragment);

                if (isPLayerProfile)
                    fragments.add(teamFragmentForProfile);
                if (isTeam) {
                    fragments.add(teamFragmentForProfile);
                }
                // The album fragment is given profileId before being listed.
                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);
                fragments.add(favFragment);
                if (isFanProfile) {
                    fragments.add(activitiesProfileFragment);
                }
                // Activities: fan viewers always get it, other viewers only on player pages, and
                // own player accounts when the stored type is player.
                if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                    if (isPLayerProfile)
                        fragments.add(activitiesProfileFragment);
                    else
                        fragments.add(activitiesProfileFragment);
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                    if (isMyProfilePlayer || isPLayerProfile)
                        fragments.add(activitiesProfileFragment);
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")
                        || AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")) {
                    if (isPLayerProfile)
                        fragments.add(activitiesProfileFragment);
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
                    if (isPLayerProfile)
                        fragments.add(activitiesProfileFragment);
                } else {
                    if (isPLayerProfile)
                        fragments.add(activitiesProfileFragment);
                }

            }

        }

        /**
         * Also removes the page view from the pager after the standard teardown.
         */
        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            super.destroyItem(container, position, object);
            mPager.removeView((View) object);
        }

        /**
         * Page count follows the tabs titles, not the size of the fragments list.
         */
        @Override
        public int getCount() {
            return tabs.length;
        }

        /**
         * Asks the fragment at position whether it can scroll in direction; every fragment getItem
         * can return must extend BaseFragment, or the cast throws.
         */
        public boolean canScrollVertically(int position, int direction) {
            BaseFragment currentFragment = (BaseFragment) getItem(position);
            return currentFragment.canScrollVertically(direction);
        }


        @Override
        public Fragment getItem(int position) {
            // Type checks run in this order, and the first matching one answers every position its
            // tab set has.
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
            // League subtype "4": position 0 is news and any other position is about.
            if (isLeagueProfile && SubProfileType.equalsIgnoreCase("4")) {
                return position == 0 ? newsFragment : aboutFragment;
            }
            if (isLeagueProfile || isMyprofileLeague) {
                if (position == 0) {
                    return timelineFragment;
                } else if (position == 1) {
                    return newsFragment;
                } else if (position == 2) {
                    return aboutFragment;
                } else if (position == 3) {
                    return eventFragment;
                } else if (position == 4) {
                    return AlbumFragment;
                }
            }
            // Default types index the list built in the constructor.
            return fragments.get(position);
        }

        /**
         * No tab icons are used.
         */
        @Override
        public int getIconResId(int index) {
            return 0;
        }

        /**
         * Titles come straight from tabs.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }

    }

}
