/*
 * Shows one profile screen for fans, players, teams, brands, press, nonprofits and the signed-in
 * user's own profile. It has a header, a paged tab strip of fragments, and follow, friend, chat
 * and block buttons. checkIntent turns intent extras into flags that reset one another, picks the
 * tab titles and creates only the fragments those tabs need. MyPageAdapter and the page-change
 * listener then map positions to fragments by the same flags, so titles, adapter order and
 * listener cases must stay aligned. httpPost picks the upload, unfriend, block or profile request
 * from flags, and httpAfterPost parses the reply into the shared static profile. Follow and friend
 * requests run in AsynkTaskAddFollow, and a new image goes through selectImage, a crop app and
 * onActivityResult before it is uploaded.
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
import android.view.View.OnClickListener;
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
 * The activity passes itself to APIAccess.fetchData as an HttpNetworkBase: httpPost builds and
 * sends a request and httpAfterPost handles the reply text. The ActionBar.TabListener methods only
 * log or move the pager. Most fields below are per-profile flags, and which of them are true after
 * checkIntent decides the tab titles, the adapter's page order and what each page does when it is
 * selected.
 */
public class ProfilePageBrandTemp extends BaseActivityLight implements HttpNetworkBase, ActionBar.TabListener {

    private static final String TAG = "ProfilePageBrandTemp";
    /**
     * Static, so one value is shared by every instance of this activity and is readable from other
     * classes. It starts out true; checkIntent sets it true only when the isMyProfile extra is
     * present, and the brand, press, nonprofit, fan, player and team extras set it back to false.
     */
    public static boolean isFromMyProfile = true;
    /**
     * Static flag for viewing another user's player profile. It is set from the isFromPlayer extra
     * and cleared by every other profile-kind block in checkIntent; when it is true, the adapter
     * and page listener use the player layouts.
     */
    public static boolean isPLayerProfile = false;
    /**
     * Static and shared across instances. httpAfterPost replaces it with each parsed reply, so a
     * second instance of this screen showing another profile overwrites it; ownProfile keeps this
     * instance's copy for onResume to put back.
     */
    public static Profile profile;
    private Profile ownProfile;
    public ImageView profileImg;
    public FeedImageView coverImg;
    /**
     * True while the screen shows the signed-in user's own profile. It is read from the
     * isMyProfile extra and cleared by the other kind extras. The own nonprofit or journalist
     * branch also clears it, setting isMyProfilePressNonProfit instead.
     */
    private boolean isMyProfile;
    /**
     * Field named like its class. In expressions such as AlbumFragment.reset(activity) or
     * AlbumFragment.deleteAlbum() the field takes precedence, so these are calls on this instance;
     * only new AlbumFragment() names the type. setFragNListeners replaces the instance that
     * checkIntent creates.
     */
    private AlbumFragment AlbumFragment;
    private AboutFragment aboutFragment;
    private ViewPager mPager;
    private MyPageAdapter adapter;
    private ChannelBrandProfileFragment channelFragment;
    private Activity activity;
    private boolean isTeam;
    private boolean isBrand;
    private boolean isNonProfit;
    private boolean isFanProfile;
    /**
     * Routes the delete action. showPopUp(boolean) sets it true and showPopUp() sets it false, and
     * both the deleteComment button and the dialogs' delete item then call deleteAlbum on the
     * album fragment or delete on favFragment.
     */
    boolean isFromAlbum;
    public TabPageIndicator indicater;
    private boolean isPress;
    /**
     * Passed to AboutFragment.setView by the page listener. It is true only when the isMyProfile
     * extra was present and false for every viewed profile.
     */
    private boolean isAboutEditable;
    /**
     * Read from the subProfileType extra for player and team profiles, defaulting to "1". The
     * value "4", compared case-insensitively, selects the short four-tab layout (contact, news,
     * mutual, about) in checkIntent, the adapter and the page listener alike.
     */
    private String SubProfileType = "1";
    private TimelineFragment timelineFragment;
    /**
     * Multipart body shared by every request builder in this class, including those in
     * AsynkTaskAddFollow. Each builder replaces it just before its request is sent, so a body must
     * be built immediately before the openConnection call that reads it.
     */
    private MultipartEntity reqEntity;
    private NewsFragment newsFragment;
    private FriendFragment friendFragment;
    private TeamFragmentForProfile teamFragmentForProfile;
    private ActivitiesProfileFragment activitiesProfileFragment;
    private SponsorRequestFragment sponsorRequestFragment;
    private SponsorFragment sponsorFragment;
    /**
     * Separate favourites fragment used only for brands, at tab 3 (sponsored). httpAfterPost fills
     * it with the list returned by parseForBrands, and the page listener pushes that list again
     * when the tab is selected.
     */
    private FavPlayerFragment sponsorFragmentForBrand;
    /**
     * Tab titles chosen in checkIntent. getCount and getPageTitle read this array, so it must be
     * assigned before an adapter is set on the pager. Its order must match the fragment order
     * MyPageAdapter returns and the cases in the page listener.
     */
    private String[] tabs;
    private CommonFriendFragment commonFriendFragment;
    /**
     * These three own-profile flags are set only from the stored user type of the signed-in user,
     * not from intent extras, and only on the isMyProfile path.
     */
    private boolean isMyProfilePlayer;
    private boolean isMyProfileTeam;
    private boolean isMyProfilePressNonProfit;
    private Context context;
    private PeopleFragment peopleFragment;
    private SponsorForChannelFragment sponsorForChannelFragment;
    /**
     * Image to crop. After the camera is chosen it is a file URI for temp1.jpg; after a gallery
     * pick it is the picked content URI. CropingIMG hands it to the crop app, and cancelling the
     * cropper chooser deletes it.
     */
    private Uri mImageCaptureUri;
    private int mTitleOffset;
    /**
     * Destination the crop app writes into. onCreate points it at temp.jpg in external storage,
     * and onActivityResult decodes it after a successful crop.
     */
    private File outPutFile = null;
    /**
     * Set by onActivityResult once a crop succeeds. httpPost gives it priority over the other
     * requests.
     */
    private boolean isImageUpload;
    private ViewPager viewPager;
    /**
     * Base64 PNG text of the cropped image, built in onActivityResult and sent by postImage as the
     * file part. When it is null or empty, postImage leaves out both the name and file parts.
     */
    private String editedImageStr;
    /**
     * Chooses profile picture or cover image for the whole pick, crop and upload path. selectImage
     * sets it, and onActivityResult, getStringFromBitmap, postImage and httpPost read it.
     */
    private boolean isProfile;
    private boolean isUnfriend;
    private FavPlayerFragment favFragment;
    /**
     * Id of the profile being shown. onCreate reads it from the extras before checkIntent copies
     * it into the fragment argument bundles, and every request body built here sends it.
     */
    public String profileId;
    public String timeLineId;

    /**
     * Static so other classes can reach this screen's header. onDestroy clears it only while it
     * still points at this instance's view, because a newer instance may have replaced it.
     */
    public static RelativeLayout headerLayout;

    /**
     * Turns the intent extras into profile-kind flags, header button visibility, tab titles and
     * fragments, then wires the pager, indicator and buttons. The extras are checked in a fixed
     * order and each block resets the other flags, so a later extra wins. Example: with
     * isMyProfile=true and isBrand=true, the brand block first reads isMyProfile to show the
     * own-brand buttons, then clears it, so the tabs follow the brand branch. It relies on
     * onCreate having bound mPager and the header buttons first.
     */
    private void checkIntent() {
        // Own-profile entry: the about page becomes editable, the cover edit button is shown and
        // the follow/add row is hidden. The friend and sponsor-request fragments are created only
        // here, because only the own-profile layouts place them.
        if (getIntent().hasExtra("isMyProfile")) {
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

            // Both fragments share one argument bundle holding profileId. The own player, team and
            // nonprofit/journalist layouts place sponsorRequestFragment at page 0, so those
            // layouts depend on this extra having been present.
            friendFragment = new FriendFragment();
            sponsorRequestFragment = new SponsorRequestFragment();
            Bundle bundle = new Bundle();
            bundle.putString("profileId", profileId);
            friendFragment.setArguments(bundle);
            sponsorRequestFragment.setArguments(bundle);

            findViewById(R.id.editProfile).setVisibility(View.GONE);
            findViewById(R.id.editCover).setVisibility(View.VISIBLE);
            findViewById(R.id.followaddLayout).setVisibility(View.GONE);


            // Opens the editor that matches the loaded profile's userType, compared
            // case-insensitively. Any non-empty type other than the six named ones falls through
            // to the channel editor, and a null or empty type does nothing. It reads the static
            // profile, so it needs a completed profile fetch.
            findViewById(R.id.editCover).setOnClickListener(new OnClickListener() {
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

            // Starts the pick, crop and upload path with isProfile true, so the result replaces
            // the profile picture rather than the cover.
            findViewById(R.id.editProfile).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImage(true);
                }
            });

        } else {
            // Without the extra, the about page is read-only and the static isFromMyProfile is
            // reset, since that static starts out true.
            isFromMyProfile = false;
            isAboutEditable = false;
        }
        // Created for every profile kind. The own-profile branch below gives it an
        // isFromMyProfile=true argument bundle.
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
            // isMyProfile still holds the value from the isMyProfile extra here. A brand opened as
            // the user's own shows the avatar and both info rows and hides add and chat, while
            // another brand hides the avatar and rows and shows only chat. isMyProfile is then
            // cleared so the tab selection takes the brand branch.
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

        // The press, nonprofit, fan, player and team blocks each reset every other kind flag and
        // set the header buttons. Add is shown only for fan and player, and the player branch
        // further down narrows that by the signed-in type. Chat is shown for press, fan, player
        // and team and hidden for nonprofit.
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

        // The mutual-friends fragment is created for every kind, with its own bundle carrying
        // profileId.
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
        if (getIntent().hasExtra("isFromPlayer")) {
            isPLayerProfile = getIntent().getExtras().getBoolean("isFromPlayer", false);
            // Player and team extras also read subProfileType, keeping "1" when that extra is
            // absent.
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
            isNonProfit =
                    false;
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

        // Title array and offscreen limit are chosen from here. For the own profile the branch
        // depends on the stored type of the signed-in user, because the profile data has not been
        // fetched yet. Each setOffscreenPageLimit equals its title count, so the pager keeps every
        // created page alive instead of destroying distant ones.
        if (isMyProfile) {
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isFromMyProfile", true);
            favFragment.setArguments(bundle1);
            // Condition for user profile
            if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("user")) {
                tabs =
                        new String[]{getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.friends_text),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.fav_text),
                                getResources().getString(R.string.activities)};
                // Own fan layout: timeline 0, about 1, friends 2, albums 3, favourites 4,
                // activities 5. The adapter builds the same order because, for a user-type viewer
                // on a profile that is not a player or team, it adds no sponsor or news page.
                mPager.setOffscreenPageLimit(6);

                // Sets the shared static TempStorage flags before the activities fragment is
                // created on this path.
                TempStorage.isFan = true;
                TempStorage.isMyProfile = true;
                activitiesProfileFragment = new ActivitiesProfileFragment();

            }

            // Condition for Nonprofit profile
            else if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("nonprofit") || AppPreference.getInstance(this)
                    .getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")) {
                // Own nonprofit or journalist profile. isMyProfile is cleared and
                // isMyProfilePressNonProfit set, which sends the adapter and page listener down
                // the press/nonprofit path, with sponsor requests at page 0 and people at page 5.
                // peopleFragment and sponsorForChannelFragment share one bundle with
                // isFromMyProfile=true.
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();

                Bundle bun = new Bundle();
                bun.putString("profileId", profileId);
                bun.putBoolean("isFromMyProfile", true);
                peopleFragment.setArguments(bun);

                sponsorForChannelFragment.setArguments(bun);
                tabs =
                        new String[]{getResources().getString(R.string.sponsors_text),
                                getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.mutual_text),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(6);
                isMyProfilePlayer = false;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = true;
                isMyProfile = false;
            }
            // Condition for my Team profile
            else if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("team")) {
                // Own team: seven titles, namely sponsors, timeline, news, about, friends, albums
                // and favourites. isMyProfile stays true and isMyProfileTeam is set, so the
                // adapter adds sponsorRequestFragment first, news third for a team-type viewer,
                // and friends rather than mutual friends.
                tabs =
                        new String[]{getResources().getString(R.string.sponsors_text),
                                getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.news_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.friends_text),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.fav_text)};
                mPager.setOffscreenPageLimit(7);
                isMyProfilePlayer = false;
                isMyProfileTeam = true;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;
            }
            // Condition for my Player profile
            else if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("player")) {
                // Own player: eight titles. With a player signed-in type, the adapter yields
                // sponsor requests, timeline, news, about, friends, albums, favourites and
                // activities, matching this order one to one.
                tabs =
                        new String[]{getResources().getString(R.string.sponsors_text),
                                getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.news_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.friends_text),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.fav_text),
                                getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(8);
                isMyProfilePlayer = true;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;

                TempStorage.isFan = false;
                TempStorage.isMyProfile = true;
                activitiesProfileFragment = new ActivitiesProfileFragment();

            }
            // Condition for any other profile
            else {
                // Any other stored type keeps isMyProfile true with five titles. The adapter then
                // builds timeline, about, friends, albums and favourites, since no player or team
                // flag is set to add news or activities.
                TempStorage.isMyProfile = false;
                tabs =
                        new String[]{getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.friends_text),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.fav_text)};
                mPager.setOffscreenPageLimit(5);
            }
            // Change title of Actionbar for my profile
            addBackButton(getResources().getString(R.string.my_profile));
        } else {
            // Viewing someone else's profile starts with the generic title. The brand, press and
            // nonprofit branches replace it below, and httpAfterPost later replaces it with the
            // alias, full name or username once data arrives.
            addBackButton(getResources().getString(R.string.profile));

            // Fan profile: mutual friends take index 2 instead of friends. For a user-type viewer
            // the adapter list starts timeline, about, mutual, albums, favourites, activities,
            // matching these six titles.
            if (isFanProfile) {
                TempStorage.isFan = true;
                TempStorage.profileActivityId = profileId;
                activitiesProfileFragment = new ActivitiesProfileFragment();
                tabs =
                        new String[]{getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.mutual_text),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.fav_text),
                                getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(6);
            } else if (isPLayerProfile) {
                teamFragmentForProfile = new TeamFragmentForProfile();
                activitiesProfileFragment = new ActivitiesProfileFragment();

                // Add is shown only when the signed-in user is a player, overriding the VISIBLE
                // set by the isFromPlayer block above.
                if (AppPreference.getInstance(mActivity).getString(
                        SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                    findViewById(R.id.add).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.add).setVisibility(View.GONE);
                }

                sponsorFragment = new SponsorFragment();
                // Subtype "4" shows four tabs, served by the adapter as sponsor, news, mutual and
                // about. Any other value shows nine, which for a user-type viewer the adapter
                // fills as sponsor, timeline, news, about, mutual, team, albums, favourites and
                // activities.
                if (SubProfileType.equalsIgnoreCase("4")) {
                    tabs = new String[]{
                            getResources().getString(R.string.contact_text),
                            getResources().getString(R.string.news_text),
                            getResources().getString(R.string.mutual_text),
                            getResources().getString(R.string.about_text)};
                    mPager.setOffscreenPageLimit(4);
                } else {
                    tabs = new String[]{
                            getResources().getString(R.string.contact_text),
                            getResources().getString(R.string.timeline_text),
                            getResources().getString(R.string.news_text),
                            getResources().getString(R.string.about_text),
                            getResources().getString(R.string.mutual_text),
                            getResources().getString(R.string.teams),
                            getResources().getString(R.string.albums_text),
                            getResources().getString(R.string.fav_text),
                            getResources().getString(R.string.activities)
                    };
                    mPager.setOffscreenPageLimit(9);
                }
            } else if (isTeam) {
                // Teams reuse TeamFragmentForProfile for the players tab. The page listener passes
                // getPlayers rather than getTeam, with false as the last argument.
                teamFragmentForProfile = new TeamFragmentForProfile();
                sponsorFragment = new SponsorFragment();

                try {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        tabs = new String[]{
                                getResources().getString(R.string.contact_text),
                                getResources().getString(R.string.news_text),
                                getResources().getString(R.string.mutual_text),
                                getResources().getString(R.string.about_text)};
                        mPager.setOffscreenPageLimit(4);
                    } else {
                        tabs = new String[]{
                                getResources().getString(R.string.contact_text),
                                getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.news_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.mutual_text),
                                getResources().getString(R.string.players),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.fav_text)
                        };
                        mPager.setOffscreenPageLimit(8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (isBrand) {

                // Brand pages in order: timeline, about, albums, sponsored
                // (sponsorFragmentForBrand), channel, activities; MyPageAdapter and getItem use
                // this same order. sponsorFragment is also created so httpAfterPost can pass it
                // the sponsor list.
                channelFragment = new ChannelBrandProfileFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("profileId", profileId);
                channelFragment.setArguments(bundle1);
                TempStorage.isFan = false;
                TempStorage.profileActivityId = profileId;
                activitiesProfileFragment = new ActivitiesProfileFragment();
                sponsorFragment = new SponsorFragment();
                tabs =
                        new String[]{getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.sponsored),
                                getResources().getString(R.string.channel),
                                getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(6);

                // Runs after the generic profile title set at the top of this else branch, so the
                // brand title is the one that remains.
                addBackButton(getResources().getString(R.string.brand_text));
            } else if (isPress) {
                // Press profiles get six titles. People sits at index 5 here, where onPageSelected
                // refreshes people.
                peopleFragment = new PeopleFragment();
                sponsorFragment = new SponsorFragment();
                Bundle bun = new Bundle();
                bun.putString("profileId", profileId);
                bun.putBoolean("isFromMyProfile", false);
                peopleFragment.setArguments(bun);
                tabs =
                        new String[]{getResources().getString(R.string.contact_text),
                                getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.mutual_text),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(6);
                addBackButton(getResources().getString(R.string.press));
            } else if (isNonProfit) {
                // Viewed nonprofit: getItem places sponsorForChannelFragment at page 0 and people
                // at page 5. Both fragments share one bundle with isFromMyProfile=false.
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                Bundle bun = new Bundle();
                bun.putString("profileId", profileId);
                bun.putBoolean("isFromMyProfile", false);
                peopleFragment.setArguments(bun);
                sponsorForChannelFragment.setArguments(bun);
                tabs =
                        new String[]{getResources().getString(R.string.sponsors_text),
                                getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.mutual_text),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(6);
                addBackButton(getResources().getString(R.string.non_profit));
            }

        }

        // Album, timeline and news fragments are created for every kind, each with its own
        // profileId bundle. setFragNListeners later replaces the album and timeline instances but
        // not news.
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
            // Chat rules when the signed-in user is a fan: chatting with another fan needs an
            // accepted friendship, otherwise a toast explains it. For any other target type, a
            // stored PACKAGE_ID of "0" shows a toast, and any other value shows a dialog whose OK
            // opens a group chat with the profile's group id. Other viewers may chat with players
            // as well as fans under the friendship rule. setFragNListeners later replaces this
            // listener.
            chat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePageBrandTemp.this, "Profile", "clicked on chat button", AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(),
                                ""), 1);

                        if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(),
                                "").equalsIgnoreCase("user")) {
                            if (profile.getData().getUserType().equalsIgnoreCase("user")) {
                                if (profile.getData().getIsFriendBy()) {
                                    Intent intent = new Intent(activity, ChatActivity.class);
                                    intent.putExtra("iMaGeUrL", profile.getData().getThumbnail_url());
                                    intent.putExtra("name", profile.getData().getFullName());
                                    intent.putExtra("recipientid", profileId);

                                    startActivity(intent);
                                } else {
                                    Toast.makeText(activity,
                                            getResources().getString(R.string.please_add)
                                                    + " " + profile.getData().getFullName() + " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                if (AppPreference.getInstance(activity)
                                        .getString(SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase(
                                                "0")) {
                                    Toast.makeText(activity,
                                            activity.getResources()
                                                    .getString(
                                                            R.string
                                                                    .stardard_user_chat_msg), Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    new AlertDialog.Builder(activity)
                                            .setIcon(R.drawable.star_icon)
                                            .setTitle(getResources().getString(R.string.premium_plan))
                                            .setMessage(getResources().getString(R.string.premium_feature_text))
                                            .setNeutralButton(getResources().getString(R.string.ok),
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent =
                                                                    new Intent(activity, ChatSplitGroupActivity.class);
                                                            intent.putExtra("name", profile.getData().getFullName());
                                                            intent.putExtra("recipientid", profile.getData()
                                                                    .getGroupId());
                                                            startActivity(intent);

                                                        }
                                                    }).show();
                                }
                            }

                        } else {
                            if (profile.getData().getUserType().equalsIgnoreCase("player")
                                    || profile.getData().getUserType().equalsIgnoreCase("user")) {
                                if (profile.getData().getIsFriendBy()) {
                                    Intent intent = new Intent(activity, ChatActivity.class);
                                    intent.putExtra("iMaGeUrL", profile.getData().getThumbnail_url());
                                    intent.putExtra("name", profile.getData().getFullName());
                                    intent.putExtra("recipientid", profileId);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(activity,
                                            getResources().getString(R.string.please_add)
                                                    + " " + profile.getData().getFullName() + " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (AppPreference.getInstance(activity)
                                        .getString(SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase("0")) {
                                    Toast.makeText(activity,
                                            activity.getResources()
                                                    .getString(
                                                            R.string
                                                                    .stardard_user_chat_msg), Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    new AlertDialog.Builder(activity)
                                            .setIcon(R.drawable.star_icon)
                                            .setTitle(getResources().getString(R.string.premium_plan))
                                            .setMessage(getResources().getString(R.string.premium_feature_text))
                                            .setNeutralButton(getResources().getString(R.string.ok),
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent =
                                                                    new Intent(activity, ChatSplitGroupActivity.class);
                                                            intent.putExtra("name", profile.getData().getFullName());
                                                            intent.putExtra("recipientid", profile.getData()
                                                                    .getGroupId());
                                                            startActivity(intent);

                                                        }
                                                    }).show();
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

        // Sends a follow through AsynkTaskAddFollow(false). The same endpoint's reply decides
        // whether the icon and counter move to followed or back, see onPostExecute.
        follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageBrandTemp.this, "Profile", "clicked on follow button", AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(),
                        ""), 1);
                new AsynkTaskAddFollow(false).execute();
            }
        });
        // Not yet friends sends a friend request. Already friends asks for confirmation, then sets
        // isUnfriend and calls fetchData again so httpPost sends the unfriend request.
        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!profile.getData().getIsFriendBy()) {
                    AnalyticsTrackers.trackApplicationEvent(ProfilePageBrandTemp.this, "Profile", "clicked on follow button", "Ok ...", 1);
                    new AsynkTaskAddFollow(true).execute();
                } else {
                    new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(getResources().getString(R.string.unfriend))
                            .setMessage(getResources().getString(R.string.sure_to_unfriend))
                            .setPositiveButton(getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            AnalyticsTrackers.trackApplicationEvent(ProfilePageBrandTemp.this, "Profile", "clicked on add friend button", "", 1);

                                            isUnfriend = true;
                                            isImageUpload = false;

                                            APIAccess.fetchData(ProfilePageBrandTemp.this, activity, activity);

                                        }

                                    }).setNegativeButton(getResources().getString(R.string.no), null).show();
                }
            }
        });

        // After confirmation, isUserBlock routes the next fetchData to the block request, and
        // httpAfterPost finishes the activity once that reply is non-empty.
        blockUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        isUserBlock = true;

                                        APIAccess.fetchData(ProfilePageBrandTemp.this, activity, activity);

                                    }
                                }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });

        // The adapter is built only after every fragment the chosen layout needs exists, because
        // the MyPageAdapter constructor copies the fragment references into its list.
        aboutFragment = new AboutFragment();
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        indicater.setViewPager(mPager);
        adapter.notifyDataSetChanged();
        // Set on the indicator, which forwards the pager's page events here. Each branch refreshes
        // the fragment at the selected index, so its cases must follow the order of tabs and
        // MyPageAdapter; an index without a case, such as 4 for a brand, refreshes nothing. The
        // branch is the first matching flag among player, team, own player, own fan or team, fan,
        // brand, press or own nonprofit, then nonprofit.
        indicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int prevPage = 0;
            int curPage = 0;

            private void scrollToTab(int tabIndex, int positionOffset) {
                final int tabStripChildCount = indicater.getChildCount();
                if ((tabStripChildCount == 0) || (tabIndex < 0) || (tabIndex >= tabStripChildCount)) {
                    return;
                }

                View selectedChild = indicater.getChildAt(tabIndex);
                if (selectedChild != null) {
                    int targetScrollX = selectedChild.getLeft() + positionOffset;

                    if (tabIndex > 0 || positionOffset > 0) {
                        targetScrollX -= mTitleOffset;
                    }
                    indicater.scrollTo(targetScrollX, 0);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int curPage) {
                // Selecting page 0 also sets the indicator's current item to 0.
                if (curPage == 0) {
                    indicater.setCurrentItem(0);
                }
                if (isPLayerProfile) {
                    // Short player layout: 0 sponsors from getPlayerSponsors, 1 news, 2 mutual
                    // friends, 3 about. Exceptions in the guarded cases, including those from a
                    // profile that has not loaded yet, are printed and ignored.
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (curPage == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(
                                            profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (curPage == 1) {
                            newsFragment.reset(false, true);
                        } else if (curPage == 2) {
                            try {

                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (curPage == 3) {

                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    } else {
                        // Full player layout: 0 sponsors, 1 timeline, 2 news, 3 about, 4 mutual
                        // friends, 5 team from getTeam, 6 albums, 7 favourites list, 8 activities.
                        // The viewed layouts reset timeline and news with true as the second
                        // argument.
                        if (curPage == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(
                                            profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (curPage == 1) {
                            timelineFragment.reset(false, true);
                        } else if (curPage == 2) {
                            try {
                                newsFragment.reset(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (curPage == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (curPage == 4) {
                            try {

                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (curPage == 5) {
                            try {
                                if (profile.getData().getTeam() != null) {
                                    teamFragmentForProfile.setValue(profile.getData().getTeam(), isPLayerProfile, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (curPage == 6) {
                            AlbumFragment.reset(activity);
                        } else if (curPage == 7) {

                            try {
                                if (profile.getData().getFavouratePlayer() != null) {
                                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (curPage == 8) {

                            try {
                                activitiesProfileFragment.showData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else if (isTeam) {
                    // Team layouts mirror the player ones, except that index 5 passes the players
                    // list and false to the team fragment and there is no activities page.
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (curPage == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(
                                            profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (curPage == 1) {
                            newsFragment.reset(false, true);
                        } else if (curPage == 2) {
                            try {

                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (curPage == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        if (curPage == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(
                                            profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (curPage == 1) {
                            timelineFragment.reset(false, true);
                        } else if (curPage == 2) {
                            try {
                                newsFragment.reset(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (curPage == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (curPage == 4) {
                            try {

                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else if (curPage == 5) {
                            try {
                                if (profile.getData().getPlayers() != null) {
                                    teamFragmentForProfile.setValue(profile.getData().getPlayers(), isPLayerProfile,
                                            false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (curPage == 6) {
                            AlbumFragment.reset(activity);
                        } else if (curPage == 7) {
                            try {

                                if (profile.getData().getFavouratePlayer() != null) {
                                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else if (isMyProfilePlayer) {
                    // Own player: page 0 is the sponsor-request list created on the isMyProfile
                    // path. Timeline and news are reset with false as the second argument, and
                    // favourites receive the whole profile rather than a list.
                    if (curPage == 0) {
                        sponsorRequestFragment.reset(activity);
                    } else if (curPage == 1) {
                        timelineFragment.reset(false, false);
                    } else if (curPage == 2) {
                        try {
                            newsFragment.reset(false, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (curPage == 3) {
                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (curPage == 4) {
                        try {
                            friendFragment.reset(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (curPage == 5) {
                        AlbumFragment.reset(activity);
                    } else if (curPage == 6) {
                        try {
                            favFragment.setView(profile, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (curPage == 7) {
                        try {
                            activitiesProfileFragment.showData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (isMyProfile || isMyProfileTeam) {

                    // isMyProfile is still true for an own team, so isMyProfileTeam separates that
                    // seven-page layout from the own fan and other own layouts below.
                    if (isMyProfileTeam) {
                        if (curPage == 0) {

                            sponsorRequestFragment.reset(activity);
                        } else if (curPage == 1) {
                            timelineFragment.reset(false, false);
                        } else if (curPage == 2) {
                            try {
                                newsFragment.reset(false, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (curPage == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (curPage == 4) {
                            try {
                                friendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (curPage == 5) {
                            AlbumFragment.reset(activity);
                        } else if (curPage == 6) {
                            try {
                                favFragment.setView(profile, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Own fan and other own layouts: timeline, about, friends, albums,
                        // favourites. Index 5 does work only when the stored type is nonprofit or
                        // journalist, and then pushes the sponsor list into
                        // sponsorForChannelFragment.
                        if (curPage == 0) {
                            timelineFragment.reset(false, false);
                        } else if (curPage == 1) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (curPage == 2) {
                            try {
                                friendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (curPage == 3) {
                            AlbumFragment.reset(activity);
                        } else if (curPage == 4) {

                            try {
                                favFragment.setView(profile, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (curPage == 5) {

                            if (AppPreference.getInstance(activity).getString(
                                    SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase(
                                    "nonprofit") || AppPreference
                                    .getInstance(activity)
                                    .getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase(
                                            "journalist")) {

                                try {
                                    if (profile.getData().getPlayerSponsors() != null) {

                                        sponsorForChannelFragment.setView(
                                                profile.getData().getPlayerSponsors(), activity);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                } else if (isFanProfile) {
                    // Fan profile: timeline, about, mutual friends, albums and favourites; index 5
                    // (activities) has no case.
                    if (curPage == 0) {
                        timelineFragment.reset(false, false);
                    } else if (curPage == 1) {

                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (curPage == 2) {
                        try {
                            commonFriendFragment.reset(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (curPage == 3) {
                        AlbumFragment.reset(activity);
                    } else if (curPage == 4) {
                        try {
                            favFragment.setView(profile, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (isBrand) {
                    // Brand: index 3 fills the brand sponsor fragment with the favourites list,
                    // which httpAfterPost has replaced with the parseForBrands result. Index 4
                    // (channel) has no case, and 5 shows activities.
                    if (curPage == 0) {
                        timelineFragment.reset(false, false);

                    } else if (curPage == 1) {

                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (curPage == 2) {
                        AlbumFragment.reset(activity);
                    } else if (curPage == 3) {
                        sponsorFragmentForBrand
                                .setView(profile.getData().getFavouratePlayer(), activity, true);
                    } else if (curPage == 5) {
                        activitiesProfileFragment.showData();
                    }

                } else if (isPress || isMyProfilePressNonProfit) {
                    // Page 0 is sponsor requests for an own nonprofit or journalist profile and
                    // the viewed sponsor list for press. Index 5 resets the people list.
                    if (curPage == 0) {
                        try {
                            if (isMyProfilePressNonProfit) {
                                sponsorRequestFragment.reset(activity);
                            } else {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(
                                            profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (curPage == 1) {
                        timelineFragment.reset(false, false);
                    } else if (curPage == 2) {
                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (curPage == 3) {
                        try {
                            commonFriendFragment.reset(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (curPage == 4) {
                        AlbumFragment.reset(activity);
                    } else if (curPage == 5) {
                        peopleFragment.reset(activity);
                    }
                } else if (isNonProfit || isMyProfilePressNonProfit) {
                    // Reached only for a viewed nonprofit, since the branch above already takes
                    // isMyProfilePressNonProfit. Page 0 gets the sponsor list through
                    // sponsorForChannelFragment.
                    if (curPage == 0) {
                        try {
                            if (isMyProfilePressNonProfit) {
                                sponsorRequestFragment.reset(activity);
                            } else {
                                if (profile.getData().getPlayerSponsors() != null) {

                                    sponsorForChannelFragment.setView(
                                            profile.getData().getPlayerSponsors(), activity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (curPage == 1) {
                        timelineFragment.reset(false, false);
                    } else if (curPage == 2) {
                        try {
                            if (profile.getData() != null) {
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (curPage == 3) {
                        try {
                            commonFriendFragment.reset(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (curPage == 4) {
                        AlbumFragment.reset(activity);
                    } else if (curPage == 5) {
                        peopleFragment.reset(activity);
                    }
                }

                // The parameter shadows the listener's field, hence this.curPage. The previous
                // value moves into prevPage first.
                prevPage = this.curPage;
                this.curPage = curPage;
                // Restyles every tab after each selection. The indicator's first child is taken to
                // be the LinearLayout of tab TextViews, so both casts fail if that layout changes.
                // Each tab is single-line, wraps its content, has a 1 pixel right margin and the
                // shared tab font and size; the selected one gets the deep orange background with
                // white text and the rest gray with black.
                LinearLayout mTabsLinearLayout = (LinearLayout) indicater.getChildAt(0);

                for (int i = 0; i < mTabsLinearLayout.getChildCount(); ++i) {
                    TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.setMargins(0, 0, 1, 0);
                    tv.setLayoutParams(param);
                    tv.setLines(1);
                    if (i == curPage) {
                        tv.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UtilityMethods.TAB_FONT_SIZE);

                        tv.setBackgroundColor(getResources().getColor(R.color.deep_orange));
                        tv.setTextColor(Color.WHITE);
                    } else {
                        tv.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UtilityMethods.TAB_FONT_SIZE);

                        tv.setBackgroundColor(getResources().getColor(R.color.gray));
                        tv.setTextColor(Color.BLACK);
                    }
                    mTabsLinearLayout.getChildAt(i).setLayoutParams(param);

                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

        // Same styling applied once at setup with tab 0 as selected, because the listener only
        // runs on a page change.
        LinearLayout mTabsLinearLayout = (LinearLayout) indicater.getChildAt(0);

        for (int i = 0; i < mTabsLinearLayout.getChildCount(); ++i) {
            TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv.getLayoutParams();
            param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            param.setMargins(0, 0, 1, 0);
            tv.setLayoutParams(param);
            tv.setLines(1);
            if (i == 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UtilityMethods.TAB_FONT_SIZE);
                tv.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                tv.setBackgroundColor(getResources().getColor(R.color.deep_orange));
                tv.setTextColor(Color.WHITE);
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UtilityMethods.TAB_FONT_SIZE);
                tv.setTypeface(UtilityMethods.getHelvaticaFont(mActivity));
                tv.setBackgroundColor(getResources().getColor(R.color.gray));
                tv.setTextColor(Color.BLACK);
            }
            mTabsLinearLayout.getChildAt(i).setLayoutParams(param);
        }

        // Opened from a notification on the own profile, the pager jumps to page 2 after one
        // second through mLongPressed. That page is friends in the own fan and other own layouts
        // and news in the own team and player layouts.
        if (isMyProfile && getIntent().hasExtra("fromNotification"))
            handler.postDelayed(mLongPressed, 1000);
    }

    /**
     * Binds views, reads profileId and runs checkIntent before the first profile fetch, then
     * setFragNListeners and the scrollable header. The view fields must be assigned before
     * checkIntent, which configures mPager and sets listeners on chat, follow, add and blockUser.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_new);

        // Both fields hold this instance for the listeners, dialogs and inner classes below.
        activity = this;
        context = this;
        mTitleOffset = (int) getResources().getDimension(R.dimen.margin_40);
        // Crop output goes to temp.jpg in external storage, a different file from the camera's
        // temp1.jpg set in selectImage.
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Bundle bundle = getIntent().getExtras();
        // Precondition: the intent carries extras, since getExtras returns null otherwise and
        // getString would throw. A missing profileId key gives null, which the bundles and request
        // bodies then carry.
        profileId = bundle.getString("profileId");

        headerLayout = (RelativeLayout) findViewById(R.id.profileHeaderLayout);

        deleteComment = (Button) findViewById(R.id.delete);
        editComment = (Button) findViewById(R.id.edit);
        cancel = (Button) findViewById(R.id.cancel);
        // deleteComment routes by isFromAlbum like the dialog popups. editComment always edits the
        // favourite, and every button first hides the popup.
        deleteComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidePopUp();
                if (isFromAlbum) {
                    AlbumFragment.deleteAlbum();
                } else {
                    favFragment.delete();
                }
            }
        });
        editComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidePopUp();
                favFragment.edit();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
        // Order matters: checkIntent builds tabs and fragments; fetchData then sends the profile
        // request, since no upload, unfriend or block flag is set yet. setFragNListeners
        // afterwards replaces several fragments and the button listeners from checkIntent.
        checkIntent();
        APIAccess.fetchData(this, activity, activity);
        setFragNListeners();

        header = findViewById(R.id.header);
        tabsInc = (TabPageIndicator) findViewById(R.id.indicator1);
        // The scrollable layout lets the tab strip be dragged and, through the delegate below,
        // asks the current page's fragment whether it can still scroll in the given direction.
        ScrollableLayout mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        mScrollableLayout.setDraggableView(tabsInc);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // A second adapter is built here after setFragNListeners, so its list holds the newer
        // album, timeline and about instances, the same ones the page listener reaches through the
        // fields.
        adapter = new ProfilePageBrandTemp.MyPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabsInc.setViewPager(viewPager);
        adapter.notifyDataSetChanged();
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return adapter.canScrollVertically(viewPager.getCurrentItem(), direction);
            }
        });

        // y runs from 0 to maxY while the header collapses; past that, the tabs move down by the
        // overshoot, and the header always moves at half the scroll distance. Example: maxY 300
        // and y 360 give a tab offset of 60 and a header offset of 180. y / 2 is integer division,
        // so y 5 gives 2.
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                float tabsTransitionY = 0f;
                if (y < maxY) {
                    // scrolling within header
                } else {
                    tabsTransitionY = y - maxY;
                }
                tabsInc.setTranslationY(tabsTransitionY);

                header.setTranslationY(y / 2);
            }
        });

    }

    /**
     * Runs after checkIntent. It replaces the album, timeline and about fragments and the chat,
     * follow, add and blockUser listeners set there, and adds listeners for the avatar and the
     * follower and following counters. The add and avatar listeners return early while no profile
     * has loaded.
     */
    private void setFragNListeners() {
        AlbumFragment = new AlbumFragment();
        timelineFragment = new TimelineFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("profileId", profileId);
        timelineFragment.setArguments(bundle1);

        indicater = (TabPageIndicator) findViewById(R.id.indicator1);
        try {
            // Chat now goes through UtilityMethods.openChatSession with the static profile,
            // replacing the rules set in checkIntent.
            chat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilityMethods.openChatSession(context, activity, profile);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageBrandTemp.this, "Profile", "clicked on follow button", AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(),
                        ""), 1);
                new AsynkTaskAddFollow(false).execute();
            }
        });

        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (profile == null) {
                    return;
                }
                if (!profile.getData().getIsFriendBy()) {
                    AnalyticsTrackers.trackApplicationEvent(ProfilePageBrandTemp.this, "Profile", "clicked on follow button", "Ok ...", 1);
                    new AsynkTaskAddFollow(true).execute();
                } else {
                    new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(getResources().getString(R.string.unfriend))
                            .setMessage(getResources().getString(R.string.sure_to_unfriend))
                            .setPositiveButton(getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            isUnfriend = true;
                                            isImageUpload = false;
                                            AnalyticsTrackers.trackApplicationEvent(ProfilePageBrandTemp.this, "Profile", "clicked on add friend button", AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(),
                                                    ""), 1);
                                            APIAccess.fetchData(ProfilePageBrandTemp.this, activity, activity);

                                        }

                                    }).setNegativeButton(getResources().getString(R.string.no), null).show();
                }
            }
        });

        profileImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (profile == null) {
                    return;
                }
                // Opens the full-size avatar screen; a null original avatar URL is sent as an
                // empty string.
                String url = profile.getData().getOrignal_avatar_url() != null ? profile.getData()
                        .getOrignal_avatar_url() : "";
                Intent intent = new Intent(ProfilePageBrandTemp.this, ProfileImageActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);

            }
        });

        blockUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        AnalyticsTrackers.trackApplicationEvent(ProfilePageBrandTemp.this, "Profile", "clicked on block button", AppPreference.getInstance(context).getString(SharedPreferenceKey.USERTYPE.toString(),
                                                ""), 1);

                                        isUserBlock = true;

                                        APIAccess.fetchData(ProfilePageBrandTemp.this, activity, activity);

                                    }
                                }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });
        // Each counter icon opens its list screen for this profileId. The matching text views
        // forward by performClick, so each pair shares one handler.
        btnFollowers.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FollowersListActivity.class);
                i.putExtra("profileId", profileId);
                startActivity(i);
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
                Intent i = new Intent(context, FollowingsListActivity.class);
                i.putExtra("profileId", profileId);
                startActivity(i);
            }
        });

        following.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFollowings.performClick();
            }
        });

        aboutFragment = new AboutFragment();
    }

    /**
     * Created with the activity, so it posts to the thread that constructs it, which for an
     * activity is the main thread.
     */
    final Handler handler = new Handler();
    /**
     * Selects pager page 2 when run. checkIntent posts it with a one-second delay for notification
     * launches.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            mPager.setCurrentItem(2);
        }
    };

    /**
     * Builds the profile-fetch body: signed-in userId, requestType android, the shown profileId,
     * and lid from the stored app language. A failure while building is only logged, leaving
     * reqEntity unchanged or partly built.
     */
    public void postData() {
        try {
            if (isMyProfile) {
                StringBody ownerIdBody = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestTypeBody = new StringBody("android");
                StringBody profileIdBody = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", ownerIdBody);
                reqEntity.addPart("requestType", requestTypeBody);
                reqEntity.addPart("profileId", profileIdBody);
            } else {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestTypeBody = new StringBody("android");
                StringBody profileIdBody = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestTypeBody);
                reqEntity.addPart("profileId", profileIdBody);
            }
            reqEntity.addPart("lid",
                    new StringBody(AppPreference.getInstance(this).getAppLanguage()));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Three steps of the image path. A camera result crops the temp1.jpg URI set in selectImage, a
     * gallery result crops the picked URI, and a crop result decodes temp.jpg, shows it in the
     * profile or cover view, stores its Base64 text and calls fetchData, which uploads because
     * isImageUpload is now set. Results that are not RESULT_OK do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            CropingIMG();
        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == Activity.RESULT_OK) {

            try {
                // A null result intent throws here and is caught, so nothing is cropped.
                mImageCaptureUri = data.getData();

                Log.d(TAG, "Gallery Image URI : " + mImageCaptureUri);
                CropingIMG();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == MediaUtils.REQUEST_IMAGE_CROPPING_CODE && resultCode == Activity.RESULT_OK) {
            isImageUpload = true;
            try {
                if (outPutFile.exists()) {
                    Bitmap photo = MediaUtils.decodeFile(outPutFile);

                    // When decoding returns null, getStringFromBitmap encodes whatever the target
                    // view currently shows instead.
                    editedImageStr = getStringFromBitmap(photo);
                    if (isProfile) {
                        profileImg.setImageBitmap(photo);
                        // The new profile picture is capped at dim_60 in both dimensions; the
                        // cover view gets the bitmap without limits.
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

    // For block user
    private boolean isUserBlock = false;

    /**
     * Block body: the shown profile goes in friendId, together with the signed-in userId and
     * requestType. It carries no language part.
     */
    private void blockUserParam() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
            StringBody requestTypeBody = new StringBody("android");
            StringBody profileIdBody = new StringBody(profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("friendId", profileIdBody);
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestTypeBody);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    // For unfriend user
    public void value() {
        // Unfriend body: the same userId, requestType and profileId parts as postData, without
        // lid.
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
            StringBody requestTypeBody = new StringBody("android");
            StringBody profileIdBody = new StringBody(profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestTypeBody);
            reqEntity.addPart("profileId", profileIdBody);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Sends exactly one request per call, and each branch rebuilds reqEntity right before
     * openConnection reads it. Profile pictures and cover images go to separate endpoints chosen
     * by isProfile.
     */
    @Override
    public String httpPost() {
        String response;
        // isImageUpload is checked first, so while it stays set every fetchData call uploads the
        // image again instead of running the other requests. The unfriend confirmation and the
        // upload response clear it.
        if (isImageUpload) {
            postImage();
            if (isProfile) {
                response = APIAccess.openConnection("https://api.example/api/updateprofileimage", reqEntity, context);
            } else {
                response = APIAccess.openConnection("https://api.example/api/updatecoverimage", reqEntity, context);
            }
        } else if (isUnfriend) {
            value();
            response = APIAccess.openConnection("https://api.example/api/deletefriend", reqEntity, context);
        } else if (isUserBlock) {
            blockUserParam();
            response = APIAccess.openConnection("https://api.example/api/blockuser", reqEntity, context);
        } else {
            postData();
            response = APIAccess.openConnection("https://api.example/api/getuserprofile", reqEntity, context);
        }
        return response;
    }

    /**
     * An empty reply changes nothing and returns "". Otherwise the flags are checked in the order
     * unfriend, block, upload, profile. Unfriend resets the add icon and fetches the profile
     * again, block closes the screen, and upload only clears its flag. A profile reply returns
     * null once every step has run, or "" when parsing, the follow flag or the friend icons fail.
     */
    @Override
    public String httpAfterPost(String response) {
        Log.d("MyProfile", "" + response);
        if (!TextUtils.isEmpty(response)) {
            if (isUnfriend) {
                add.setImageResource(R.drawable.add_user_ico);

                isUnfriend = false;
                APIAccess.fetchData(ProfilePageBrandTemp.this, activity, activity);

            } else if (isUserBlock) {
                isUnfriend = false;

                finish();

            } else if (isImageUpload) {
                isImageUpload = false;
            } else {
                Gson gson = new Gson();
                try {
                    // Gson fills the static profile and ownProfile. For the own profile the
                    // application's cached copy and saved data are updated too. A parse failure is
                    // logged and returns "" before any view changes.
                    profile = gson.fromJson(response, Profile.class);
                    ownProfile = profile;
                    if (isMyProfile) {
                        ZenmemexApplication.mProfileData = profile;
                        UtilityMethods.saveMyProfileData(profile.getData(), context);
                    }
                    // The chat sponsor from the data is stored in the application for every
                    // profile kind.
                    ZenmemexApplication.mSelectedChatSponsor = profile.getData().getChatSponsor();
                } catch (Exception e) {
                    Log.i("Profile", e.getMessage());
                    return "";
                }

                // code to find whether following or not
                try {
                    // Reads isFollowedBy from the raw JSON data object. The icon is set only when
                    // it is true, and a missing key or a value not convertible to boolean makes
                    // getBoolean throw, which returns "" and skips every later step.
                    JSONObject obj = new JSONObject(response);
                    boolean isFollowing = obj.getJSONObject("data").getBoolean("isFollowedBy");
                    if (isFollowing)
                        follow.setImageResource(R.drawable.followed);

                } catch (Exception e) {
                    return "";
                }

                // For brands, the favourite list is replaced with ZenmemexParse.parseForBrands. It
                // is parsed again at the end of this method, after parsePlayer may have
                // overwritten it.
                try {
                    if (isBrand) {
                        profile.getData().setFavouratePlayer(ZenmemexParse.parseForBrands(response));
                        sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "err" + e);
                }

                // favFragment receives the whole profile for every kind. Team and player views
                // then set it again from the favourites list when that list is present.
                try {
                    favFragment.setView(profile, activity);
                } catch (Exception e) {
                    Log.e(TAG, "err" + e);
                }

                if (isTeam || isPLayerProfile) {
                    try {
                        if (profile.getData().getFavouratePlayer() != null) {
                            favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "err" + e);
                    }
                }
                // Friend state: friends get the unfriend and green chat icons, others the white
                // chat icon, and a pending request overrides the add icon with request_sent. An
                // exception here returns "" and skips the title, sponsor, timeline, team and
                // header updates.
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

                // Title fallback for other people's profiles: alias, then full name, then
                // username, each used only when non-null and non-empty. With all three empty, the
                // title stays as checkIntent set it.
                try {
                    if (!isMyProfile) {

                        if (profile.getData().getAlias() != null
                                && !profile.getData().getAlias().isEmpty())
                            addBackButton(profile.getData().getAlias());
                        else if (profile.getData().getFullName() != null
                                && !profile.getData().getFullName().isEmpty())
                            addBackButton(profile.getData().getFullName());
                        else if (profile.getData().getUsername() != null
                                && !profile.getData().getUsername().isEmpty())
                            addBackButton(profile.getData().getUsername());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "err" + e);
                }

                // sponsorFragment is created only in the viewed player, team, brand and press
                // branches; for other kinds this call fails and the catch logs it.
                try {
                    if (profile.getData().getPlayerSponsors() != null) {
                        sponsorFragment.setView(
                                profile.getData().getPlayerSponsors(), profileId, profile);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "err" + e);
                }

                // Starts the timeline load for profileId on every profile reply, including the one
                // fetched again after an unfriend.
                try {
                    if (profile.getData() != null) {
                        timelineFragment.loadRecordsForProfile(profileId);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "err" + e);
                }

                // Players get their team list and every other kind the players list, with
                // isPLayerProfile passed through. teamFragmentForProfile exists only for viewed
                // players and teams, so other kinds end in the logged catch.
                try {
                    if (profile.getData() != null) {
                        if (isPLayerProfile) {
                            teamFragmentForProfile.setValue(profile.getData().getTeam(), isPLayerProfile, true);
                        } else {
                            teamFragmentForProfile.setValue(profile.getData().getPlayers(), isPLayerProfile, false);

                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "err" + e);
                }

                // Header images and the own-profile about page are refreshed before the counters.
                setProfileData(profile);
                if (profile.getData() != null) {

                    // Each counter is overwritten only with a non-empty value, so an empty field
                    // leaves the previous text in place.
                    if (!TextUtils.isEmpty(profile.getData().getFollowers())) {
                        follower.setText(profile.getData().getFollowers());
                    }
                    if (!TextUtils.isEmpty(profile.getData().getFollowings())) {
                        following.setText(profile.getData().getFollowings());
                    }
                    if (!TextUtils.isEmpty(profile.getData().getActive())) {
                        activities.setText(profile.getData().getActive());
                    }

                    // When viewing someone else's profile, or a fan profile, the favourites come
                    // from ZenmemexParse.parsePlayer rather than from the Gson model.
                    if (!isMyProfile || isFanProfile)
                        profile.getData().setFavouratePlayer(ZenmemexParse.parsePlayer(response));

                    // Fan profiles push the list that parsePlayer just produced into favFragment;
                    // exceptions here are ignored.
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
                return null;
            }
        }
        return "";
    }

    /**
     * Puts this instance's profile back into the static field, which another instance may have
     * replaced while this one was in the background. When the shared isProfileRefresh flag is set
     * it redraws the header and clears the flag, so later resumes skip the redraw.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ownProfile != null)
            profile = ownProfile;
        if (ZenmemexApplication.isProfileRefresh) {
            ZenmemexApplication.isProfileRefresh = false;
            setProfileData(profile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares references, so the static field is cleared only if it still holds the header
        // view of this instance.
        if (headerLayout == findViewById(R.id.profileHeaderLayout)) {
            headerLayout = null;
        }
    }

    /*
     * Set profile data on profile header
     */

    public void setProfileData(Profile profile) {
        // Fills the header: a type badge, mood and flag icons, cover and avatar, then the about
        // page for own profiles. Everything up to the avatar shares one try, so an exception at
        // any step, such as a null gender on a player, skips the remaining images. The about step
        // has its own try.
        try {
            // Badge from user type, gender and playerType "1" to "4". Example: a player whose
            // gender is not "male" with playerType "3" gets player_women_type_3. Teams ignore
            // gender, and any other type or playerType keeps the star.
            int profileIcon = R.drawable.star;
            if (profile.getData().getUserType().equalsIgnoreCase("player")) {
                if (profile.getData().getGender().equalsIgnoreCase("male")) {
                    if (profile.getData().getPlayerType().equalsIgnoreCase("1"))
                        profileIcon = R.drawable.player_type_1;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("2"))
                        profileIcon = R.drawable.player_type_2;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("3"))
                        profileIcon = R.drawable.player_type_3;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("4"))
                        profileIcon = R.drawable.player_type_4;
                } else {
                    if (profile.getData().getPlayerType().equalsIgnoreCase("1"))
                        profileIcon = R.drawable.player_women_type_1;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("2"))
                        profileIcon = R.drawable.player_women_type_2;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("3"))
                        profileIcon = R.drawable.player_women_type_3;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("4"))
                        profileIcon = R.drawable.player_women_type_4;
                }
            } else if (profile.getData().getUserType().equalsIgnoreCase("user")) {
                if (profile.getData().getGender().equalsIgnoreCase("male")) {
                    if (profile.getData().getPlayerType().equalsIgnoreCase("1"))
                        profileIcon = R.drawable.fan_type_1;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("2"))
                        profileIcon = R.drawable.fan_type_2;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("3"))
                        profileIcon = R.drawable.fan_type_3;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("4"))
                        profileIcon = R.drawable.fan_type_4;
                } else {
                    if (profile.getData().getPlayerType().equalsIgnoreCase("1"))
                        profileIcon = R.drawable.fan_women_type_1;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("2"))
                        profileIcon = R.drawable.fan_women_type_2;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("3"))
                        profileIcon = R.drawable.fan_women_type_3;
                    else if (profile.getData().getPlayerType().equalsIgnoreCase("4"))
                        profileIcon = R.drawable.fan_women_type_4;
                }
            } else if (profile.getData().getUserType().equalsIgnoreCase("team")) {
                if (profile.getData().getPlayerType().equalsIgnoreCase("1"))
                    profileIcon = R.drawable.team_type_1;
                else if (profile.getData().getPlayerType().equalsIgnoreCase("2"))
                    profileIcon = R.drawable.team_type_2;
                else if (profile.getData().getPlayerType().equalsIgnoreCase("3"))
                    profileIcon = R.drawable.team_type_3;
                else if (profile.getData().getPlayerType().equalsIgnoreCase("4"))
                    profileIcon = R.drawable.team_type_4;
            }
            // The badge request loads a fixed address rather than profile data, with profileIcon
            // as both placeholder and error image, cropped and rounded to 50 by 50.
            Glide.with(getApplicationContext())
                    .load("http://google.co.in/")
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(50)))
                    .placeholder(profileIcon)
                    .error(profileIcon)
                    .override(50, 50)
                    .into(((ImageView) findViewById(R.id.profile_type)));

            // Mood and flag icons load only when a URL is present, and the flag also needs it
            // non-empty. Both cache every version on disk, skip the memory cache, and fall back to
            // the smile and flag drawables.
            if (profile.getData().getMoodUrl() != null) {
                Glide.with(getApplicationContext())
                        .load(profile.getData().getMoodUrl())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.smile_icon)
                        .placeholder(R.drawable.smile_icon)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(moodImage);
                Log.e(getClass().getSimpleName(), "mood : " + profile.getData().getMoodUrl());
            }

            if (profile.getData().getFlag() != null && !profile.getData().getFlag().isEmpty()) {
                Glide.with(getApplicationContext())
                        .load(profile.getData().getFlag())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.flag)
                        .placeholder(R.drawable.flag)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(flagImage);
                Log.e(getClass().getSimpleName(), "Flag : " + profile.getData().getFlag());
            }

            // The cover loads only for a non-null URL, center-cropped, with placeholder_list as
            // placeholder and error image.
            if (profile.getData().getActual_cover_url() != null) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                Glide.with(getApplicationContext())
                        .load(profile.getData().getActual_cover_url())
                        .error(R.drawable.placeholder_list)
                        .placeholder(R.drawable.placeholder_list)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(coverImg);
                Log.e(getClass().getSimpleName(), "imageurl : " + profile.getData().getActual_cover_url());
            }

            float cornerRadius = getResources().getDimension(R.dimen.margin_60);
            // Avatar loads as a 200 by 200 image with rounded corners of 300, falling back to
            // profile_iconn.
            if (profile.getData().getOrignal_avatar_url() != null) {
                Glide.with(getApplicationContext())
                        .load(profile.getData().getOrignal_avatar_url())
                        .placeholder(R.drawable.profile_iconn)
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(300)))
                        .error(R.drawable.profile_iconn)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(200, 200)
                        .into(profileImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (aboutFragment != null) {
                // The about page is refreshed here only under one of the own-profile flags or the
                // static isFromMyProfile, with isMyProfile as its editable flag. isMyProfile is
                // false for an own nonprofit or journalist profile.
                if (isMyProfile || isMyProfileTeam | isMyProfilePlayer || isMyProfilePressNonProfit || isFromMyProfile) {

                    aboutFragment.setView(profile.getData(), isMyProfile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a friend request (isAdd true) or a follow toggle (false) off the main thread, with a
     * progress bar shown from onPreExecute until onPostExecute. The body is built in
     * doInBackground into the activity's reqEntity, the same field httpPost uses.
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
        protected Void doInBackground(Void... params) {
            if (isAdd) {
                addData();
                response = APIAccess.openConnection("https://api.example/api/addfriend", reqEntity, context);
            } else {
                value();
                response = APIAccess.openConnection("https://api.example/api/addfollower", reqEntity, context);

            }

            return null;
        }

        /**
         * Follow body: the shown profile goes in followingId. Inside this class, the call in
         * doInBackground resolves to this method, not to the activity's unfriend builder of the
         * same name.
         */
        public void value() {
            try {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestTypeBody = new StringBody("android");
                StringBody profileIdBody = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("followingId", profileIdBody);
                reqEntity.addPart("requestType", requestTypeBody);
            } catch (Exception e) {
                Log.e(TAG, "err" + e);
            }
        }

        /**
         * Friend-request body: the shown profile goes in friendId.
         */
        private void addData() {
            try {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestTypeBody = new StringBody("android");
                StringBody profileIdBody = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestTypeBody);
                reqEntity.addPart("friendId", profileIdBody);
            } catch (Exception e) {
                Log.e(TAG, "err" + e);
            }
        }

        /**
         * Parses the reply into GenericWrapper and acts only on responseCode "200". An empty reply
         * leaves the icons as they were.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            dismissProgressBar();
            if (isAdd) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    GenericWrapper wrapper = gson.fromJson(response, GenericWrapper.class);

                    // Non-null data means the request now stands, shown as request_sent; null data
                    // puts the add icon back.
                    if (wrapper.getResponseCode().equalsIgnoreCase("200")) {

                        if (wrapper.getData() != null)
                            add.setImageResource(R.drawable.request_sent);
                        else
                            add.setImageResource(R.drawable.add_user_ico);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    GenericWrapper wrapper = gson.fromJson(response, GenericWrapper.class);

                    if (wrapper.getResponseCode().equalsIgnoreCase("200")) {

                        // Non-null data means now following: icon followed and counter plus one.
                        // Null data means unfollowed: follow icon and minus one. The counter text
                        // must be a plain integer: "12" becomes "13" or "11", and other text makes
                        // Integer.valueOf throw.
                        if (wrapper.getData() != null) {
                            follow.setImageResource(R.drawable.followed);
                            int noOfFollower = Integer.valueOf(follower.getText().toString()) + 1;
                            follower.setText(noOfFollower + "");
                        } else {
                            follow.setImageResource(R.drawable.follow);
                            int noOfFollower = Integer.valueOf(follower.getText().toString()) - 1;
                            follower.setText(noOfFollower + "");
                        }
                    }
                }
            }
        }
    }

    /**
     * Header views bound in onCreate before checkIntent and setFragNListeners attach listeners to
     * them.
     */
    public ImageView add, follow, chat, flagImage, moodImage, btnFollowers, btnFollowings, blockUser;
    public TextView follower, following, activities;
    private Button deleteComment, editComment, cancel;

    private TabPageIndicator tabsInc;

    private View header;
    /**
     * Popup container that hidePopUp animates away.
     */
    private FrameLayout popUp;

    /**
     * Supplies the pages in the same order as tabs. The constructor copies fragment references
     * into a list, so it must run after checkIntent has created every fragment the layout needs.
     * getItem answers brand, press and nonprofit positions directly from the fields and uses the
     * list for the rest. getCount comes from tabs, so the list must hold at least tabs.length
     * entries.
     */
    private class MyPageAdapter extends FragmentPagerAdapterExt implements IconPagerAdapter {
        private List<Fragment> fragments;

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
            // Brand list in tab order. The album fragment receives profileId here rather than
            // through arguments.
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

                    // Press and own nonprofit list. getItem serves every position of these
                    // six-title layouts from the fields.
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


            }

            else if (isNonProfit || isMyProfilePressNonProfit) {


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


            } else if (SubProfileType.equalsIgnoreCase("4")) {
                // Subtype "4" list matches the four titles: contact (sponsor), news, mutual,
                // about.
                fragments = new ArrayList<Fragment>();
                fragments.add(sponsorFragment);
                fragments.add(newsFragment);
                fragments.add(commonFriendFragment);
                fragments.add(aboutFragment);
            } else {
                // General layout, assembled in tab order: sponsor page for viewed non-fan
                // profiles, sponsor requests for own team or player, timeline, news, about,
                // friends or mutual friends, team list for players and teams, albums, favourites,
                // then activities. Example: own player with a player signed-in type gives sponsor
                // requests, timeline, news, about, friends, albums, favourites, activities, the
                // eight titles from checkIntent.
                fragments = new ArrayList<Fragment>();
                if (!isMyProfile && !isFanProfile) {
                    fragments.add(sponsorFragment);
                }

                if (isMyProfileTeam)
                    fragments.add(sponsorRequestFragment);
                if (isMyProfilePlayer)
                    fragments.add(sponsorRequestFragment);

                fragments.add(timelineFragment);

                // News rule by signed-in type: fans see news only on viewed players and teams;
                // player, team and any other type also see it on their own player or team profile;
                // journalists and nonprofits only on viewed players and teams.
                if (AppPreference.getInstance(activity).getString(
                        SharedPreferenceKey.USERTYPE.toString(), "")
                        .equalsIgnoreCase("user")) {
                    if (isTeam || isPLayerProfile) {
                        fragments.add(newsFragment);
                    }
                } else if (AppPreference.getInstance(activity)
                        .getString(SharedPreferenceKey.USERTYPE.toString(),
                                "").equalsIgnoreCase("player")) {
                    if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                        fragments.add(newsFragment);
                    }
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist") || AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")) {
                    if (isPLayerProfile || isTeam) {
                        fragments.add(newsFragment);
                    }
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
                    if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                        fragments.add(newsFragment);
                    }
                } else {
                    if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                        fragments.add(newsFragment);
                    }
                }
                fragments.add(aboutFragment);

                // The own profile shows the friend list, every other profile the mutual-friends
                // list.
                if (isMyProfile)
                    fragments.add(friendFragment);
                else
                    fragments.add(commonFriendFragment);

                if (isPLayerProfile)
                    fragments.add(teamFragmentForProfile);
                if (isTeam)
                    fragments.add(teamFragmentForProfile);

                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);
                fragments.add(favFragment);

                // Fan profiles get activities here. A fan signed-in type appends activities for
                // every profile, and other types append it only for viewed players or, for a
                // player, their own profile. Only the first tabs.length entries are ever
                // requested.
                if (isFanProfile) {
                    fragments.add(activitiesProfileFragment);
                }

                if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                    if (isPLayerProfile) {
                        fragments.add(activitiesProfileFragment);
                    } else {
                        fragments.add(activitiesProfileFragment);
                    }
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {

                    if (isMyProfilePlayer || isPLayerProfile) {
                        fragments.add(activitiesProfileFragment);
                    }
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist") || AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")) {
                    if (isPLayerProfile) {
                        fragments.add(activitiesProfileFragment);
                    }
                } else if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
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

        /**
         * Brand positions 0 to 5 come straight from the fields in tab order, then press or own
         * nonprofit, then viewed nonprofit positions. Page 0 is sponsor requests for the own
         * profile, sponsorFragment for press and sponsorForChannelFragment for a viewed nonprofit.
         * The fields are read at call time, so replaced fragments are returned from then on. Other
         * layouts index the constructor's list.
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
            return fragments.get(position);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        /**
         * Every page fragment must extend BaseFragment, or this cast throws. The scrollable
         * layout's delegate calls it with the pager's current position.
         */
        public boolean canScrollVertically(int position, int direction) {
            BaseFragment currentFragment = (BaseFragment) getItem(position);
            return currentFragment.canScrollVertically(direction);
        }

        /**
         * After the base class has handled the fragment, the page object is also removed from
         * mPager as a View.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            mPager.removeView((View) object);
        }

        /**
         * Returns 0 for every tab, so the indicator shows titles without icons.
         */
        @Override
        public int getIconResId(int index) {
            return 0;
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        Log.d("Robin", "onTabReselected");

    }

    /**
     * Moves the pager to the tab's position; the reselect and unselect callbacks only log.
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
     * Sets both the static profile and this instance's copy, so onResume puts back the same
     * object.
     */
    public void setProfileValue(Profile profile) {
        this.profile = profile;
        ownProfile = profile;

    }

    /**
     * Records isProfile, then offers camera or gallery by comparing the chosen item's text with
     * the same string resources. The camera writes to temp1.jpg through EXTRA_OUTPUT, so
     * onActivityResult crops mImageCaptureUri without reading the result intent.
     */
    private void selectImage(boolean isProfile) {
        this.isProfile = isProfile;
        final CharSequence[] items = {
                getResources().getString(R.string.camera), getResources().getString(R.string.gallery)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.camera))) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
                    mImageCaptureUri = Uri.fromFile(f);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    startActivityForResult(intent, MediaUtils.REQUEST_IMAGE_CAPTURE);
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    Intent pickPhoto =
                            new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, MediaUtils.REQUEST_IMAGE_GALLERY);
                }
            }
        });
        builder.show();
    }

    /**
     * Encodes as PNG, then Base64 with Base64.DEFAULT, which inserts line breaks; the quality
     * value of 100 has no effect on the lossless PNG format. With a null bitmap it encodes what
     * the profile or cover view currently shows, which must be a BitmapDrawable for the cast to
     * succeed.
     */
    private String getStringFromBitmap(Bitmap bmp) {
        String encodedImage = "";
        if (bmp != null) {
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            encodedImage = android.util.Base64.encodeToString(b, Base64.DEFAULT);
        } else {
            if (isProfile) {
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                Bitmap bitmapp = ((BitmapDrawable) profileImg.getDrawable()).getBitmap();
                bitmapp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                encodedImage = android.util.Base64.encodeToString(b, Base64.DEFAULT);
            } else {
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                Bitmap bitmapp = ((BitmapDrawable) coverImg.getDrawable()).getBitmap();
                bitmapp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                encodedImage = android.util.Base64.encodeToString(b, Base64.DEFAULT);
            }
        }
        return encodedImage;
    }

    /**
     * Upload body: userId and requestType always, plus the name and file parts when editedImageStr
     * is non-empty. Example: user id 42 uploading a cover sends name "42_cover.png" and the Base64
     * text as a plain string part.
     */
    public void postImage() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(mActivity).getUserID());
            StringBody requestTypeBody = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestTypeBody);

            if (!TextUtils.isEmpty(editedImageStr)) {
                String imageName =
                        isProfile ? AppPreference.getInstance(mActivity).getUserID() + "_profile.png"
                                : AppPreference.getInstance(mActivity).getUserID() + "_cover.png";
                StringBody body;
                body = new StringBody(editedImageStr);

                reqEntity.addPart("name", new StringBody(imageName));
                reqEntity.addPart("file", body);
            }
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Finds activities that handle the generic crop action. With none it shows a toast and stops,
     * with one it starts it directly, and with several it offers a chooser. Every request asks for
     * a scaled 1:1 crop of 512 by 512 written to outPutFile, and the result arrives with
     * REQUEST_IMAGE_CROPPING_CODE.
     */
    private void CropingIMG() {
        final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            Toast.makeText(this, getResources().getString(R.string.toast_can_not_cropping_app),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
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
                // Each option copies the base intent and pins it to one resolved activity, with
                // that app's label and icon for CroppingOptionAdapter.
                for (ResolveInfo res : list) {
                    final CropingOption co = new CropingOption();
                    co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);
                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName,
                            res.activityInfo.name));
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
                // On cancel, the source image at mImageCaptureUri is deleted through the content
                // resolver and the field is cleared.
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
     * Bottom sheet with delete and cancel for an album. isFromAlbum is set true, so delete reaches
     * deleteAlbum; both choices are tracked as analytics events before dismissing.
     */
    public void showPopUp(boolean fromAlbum) {
        isFromAlbum = true;
        ArrayList<ListItem> list = new ArrayList<>();


        list.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        list.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));

        com.zenmemex.adapters.SimpleAdapter adapter = new com.zenmemex.adapters.SimpleAdapter(this, list);
        int padding = (int) getResources().getDimension(R.dimen.margin_8);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0:

                                if (isFromAlbum) {
                                    AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album", "Ok", 0);
                                    AlbumFragment.deleteAlbum();
                                } else
                                    favFragment.delete();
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
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding(padding, padding, padding, padding)
                .create();
        dialog.show();
    }


    /**
     * Favourite menu with delete, edit and cancel. isFromAlbum is set false, so delete reaches
     * favFragment, and edit always edits the favourite.
     */
    public void showPopUp() {
        isFromAlbum = false;
        ArrayList<ListItem> list = new ArrayList<>();
        list.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        list.add(new ListItem(R.drawable.edit_icon, getString(R.string.edit_text), ""));
        list.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));

        com.zenmemex.adapters.SimpleAdapter adapter = new com.zenmemex.adapters.SimpleAdapter(this, list);
        int padding = (int) getResources().getDimension(R.dimen.margin_8);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(adapter)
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

                            case 1: {
                                favFragment.edit();
                                dialog.dismiss();

                            }
                            break;
                            case 2:

                                dialog.dismiss();
                                break;
                            default:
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
     * Hides popUp with the base activity's slide-down animation. The delete, edit and cancel
     * buttons bound in onCreate call it first.
     */
    public void hidePopUp() {
        animateHideButtomDownView(popUp);
    }

    /**
     * Finishes the activity directly rather than using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
