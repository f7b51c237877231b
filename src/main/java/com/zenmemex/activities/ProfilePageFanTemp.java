/*
 * Shows one profile screen and adapts it to the kind of profile being viewed. checkIntent turns
 * the intent extras and the stored user type into kind flags, a tabs title array and the fragments
 * behind those tabs; MyPageAdapter maps pager positions onto those fragments, and onPageSelected
 * refreshes the page that comes into view. Network work goes through APIAccess.fetchData, which
 * receives this activity as its HttpNetworkBase: httpPost chooses and builds a request from the
 * action flags (image upload, unfriend, block, accept, reject, or a plain profile load), and
 * httpAfterPost reads the answer, parses it into the static profile and updates the header and
 * tabs. Follow and friend requests run in AsynkTaskAddFollow, which reloads the profile when it
 * finishes. The action flags and reqEntity are shared state, so a flag must be set before
 * fetchData is called, and each request body is rebuilt just before it is sent.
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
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
import com.zenmemex.adapters.SimpleAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.CropingOption;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.fragments.AboutFragment;
import com.zenmemex.fragments.ActivitiesProfileFragment;
import com.zenmemex.fragments.AlbumFragment;
import com.zenmemex.fragments.AllMediaFragment;
import com.zenmemex.fragments.BaseFragment;
import com.zenmemex.fragments.ChannelBrandProfileFragment;
import com.zenmemex.fragments.CommonFriendFragment;
import com.zenmemex.fragments.FavPlayerFragment;
import com.zenmemex.fragments.FriendFragment;
import com.zenmemex.fragments.MyFavoritesFragment;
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
 * Profile screen showing the tabs of a fan, player, team, brand, press or non-profit profile.
 */
public class ProfilePageFanTemp extends BaseActivityLight implements

        HttpNetworkBase, ActionBar.TabListener {

    private static final String TAG = "ProfilePageFanTemp";

    /**
     * This is static and shared by every instance of this screen. It is written by httpAfterPost,
     * setProfileValue and setFragmentData, and the last write wins. onResume restores the copy
     * that this instance last loaded.
     */
    public static Profile profile;

    /**
     * Set together with the static profile in httpAfterPost, setProfileValue and setFragmentData.
     * It stays null until one of them runs, and while it is null onResume leaves the static field
     * as it is.
     */
    private Profile ownProfile;

    /**
     * Static, so its value carries over between instances of this screen. checkIntent leaves it
     * true only when the intent has the isMyProfile extra and none of isBrand, isPress,
     * isNonProfit, isFan, isFromPlayer or isTeam, because every branch for those extras sets it to
     * false. setProfileData reads it when deciding whether to fill the about tab.
     */
    public static boolean isFromMyProfile = true;

    /**
     * Static as well. It is set from the value of the isFromPlayer extra and cleared by the other
     * kind branches in checkIntent. The tab titles, the adapter's fragment list, onPageSelected
     * and the team tab data in httpAfterPost all branch on it.
     */
    public static boolean isPlayerProfile = false;
    /**
     * Header views bound in onCreate. httpAfterPost and setProfileData fill them from the parsed
     * profile, and AsynkTaskAddFollow changes the follow and add icons and the follower count
     * after a request.
     */
    public ImageView profileImg;
    public ImageView blockUser;
    public ImageView follow;
    public ImageView chat;
    public ImageView btnFollowers;
    public ImageView call;
    public ImageView add;
    public ImageView btnFollowings;
    public TextView following;
    public TextView follower;
    public TextView activities;
    public ImageView flagImage;
    public FeedImageView coverImg;
    public ImageView profileTypeImage;
    public ImageView moodImage;
    /**
     * Read from the profileId intent extra in onCreate. It is sent as profileId, friendId or
     * followingId in most request bodies, put into the argument bundles of several fragments, and
     * passed on to the follower and following lists.
     */
    public String profileId;
    public String timeLineId;
    /**
     * The m pager.
     */
    private ViewPager mPager;
    /**
     * One field for each possible tab. checkIntent and setFragNListeners create only the fragments
     * that the chosen profile kind uses, so several stay null for a given screen. Most calls to
     * them from onPageSelected and httpAfterPost sit inside try/catch blocks, so a call on a
     * fragment that was never created only prints a stack trace.
     */
    private AboutFragment aboutFragment;
    private MyFavoritesFragment favFragment;
    private AlbumFragment albumFragment;
    private TimelineFragment timelineFragment;
    private NewsFragment newsFragment;
    private FriendFragment friendFragment;
    private AllMediaFragment allMediaFragment;
    private CommonFriendFragment commonFriendFragment;
    /**
     * Used as the brand's sponsored tab at position 3. httpAfterPost and onPageSelected hand it
     * the favourite-player list that ZenmemexParse.parseForBrands builds from the raw answer.
     */
    private FavPlayerFragment sponsorFragmentForBrand;
    private ChannelBrandProfileFragment channelFragment;
    private SponsorFragment sponsorFragment;
    private SponsorRequestFragment sponsorRequestFragment;
    private TeamFragmentForProfile teamFragmentForProfile;
    private SponsorForChannelFragment sponsorForChannelFragment;
    private ProjectProfilePeopleFragment pppFragment;

    private PeopleFragment peopleFragment;
    private ActivitiesProfileFragment activitiesProfileFragment;

    /**
     * The tabs.
     */
    private String[] tabs;

    /**
     * Profile-kind flags. checkIntent leaves at most one of isBrand, isPress, isNonProfit,
     * isFanProfile, isPlayerProfile and isTeam true, because the branch that sets one of them
     * clears the others. The isMyProfile* flags come from the stored user type. The tab arrays,
     * the adapter and onPageSelected branch on these flags in matching order, so a change in one
     * place has to be carried into the others.
     */
    private boolean isFollowReq, isBrand, isPress, isNonProfit, isFanProfile, isTeam,
            isMyProfile, isMyProfilePlayer, isMyProfileTeam, isMyProfilePressNonProfit;
    /**
     * Read from the subProfileType extra only for player and team profiles, defaulting to "1". The
     * value "4" selects the four-tab layout of sponsors, news, mutual and about in checkIntent, in
     * MyPageAdapter and in onPageSelected.
     */
    private String SubProfileType = "1";
    /**
     * Set by the block confirmation. httpPost then sends the block request, and httpAfterPost
     * finishes this screen on any non-empty answer.
     */
    private boolean isUserBlock = false;
    /**
     * The m image capture uri.
     */
    private Uri mImageCaptureUri;
    /**
     * Where the cropping app is told to write its result. onActivityResult decodes this file after
     * a successful crop, and a later crop overwrites the same file in the external storage root.
     */
    private File outPutFile = null;
    /**
     * True from a successful crop until the upload answer arrives. httpPost tests it before every
     * other action flag, so while it is set a fetchData from this screen takes the upload branch.
     * The unfriend confirmation clears it before fetching so that the unfriend request goes out
     * instead.
     */
    private boolean isImageUpload;
    /**
     * isProfile chooses the profile picture (true) or the cover image (false) for capture,
     * preview, file name and upload endpoint. isAddFriend and isWithdrawFriend tell
     * AsynkTaskAddFollow which icon to show after a friend request. isUnfriend routes httpPost to
     * the delete-friend request and is cleared when its answer arrives. isAboutEditable is passed
     * to the about tab.
     */
    private boolean isWithdrawFriend, isUnfriend, isAboutEditable, isProfile, isAddFriend;
    private MyPageAdapter adapter;
    // -- actionbar
    private TextView mActionBarTitle;
    private TextView mActionBarSubTitle;
    private TextView mActionBarBackLbl;

    private Button deleteComment;
    private Button editComment;
    private Button cancel;
    /**
     * Base64 PNG text of the last cropped image, built in onActivityResult. postImage sends it as
     * the file part. When it is empty, postImage sends only userId and requestType.
     */
    private String editedImageStr;
    private LinearLayout layout_show_action;
    /**
     * Set to true by showPopUp(boolean) and to false by showPopUp(). The delete actions call
     * albumFragment.deleteAlbum only while it is true.
     */
    boolean isFromAlbum;
    private FrameLayout popUp;
    /**
     * 4 selects the accept request and 5 the reject request in httpPost; 0 means neither.
     * acceptRejectFriend sets it, and httpAfterPost resets it to 0 when the answer arrives.
     */
    private int urlIndex;
    /**
     * Shared request body. postData, value, blockUserParam, friendRequestParam, postImage and the
     * task's builders each replace it immediately before the openConnection call that sends it, so
     * the builder has to run first in the same branch.
     */
    private MultipartEntity reqEntity;
    private String strrequestType;
    private TabPageIndicator tabsInc;
    /**
     * Optional message typed in the add-friend dialog. getAddFollowerFriendParam adds it as the
     * message part only when it is neither null nor empty.
     */
    private String addFriendNote;
    public TabPageIndicator indicater;
    /**
     * Pixel offset from margin_40. scrollToTab subtracts it so that a selected tab past the first
     * one stops that far from the left edge instead of flush with it.
     */
    private int mTitleOffset;
    private Activity activity;
    private Context context;
    private View header;
    /**
     * Last position reported to onPageSelected. The scroll listener passes it to tabsViewSetter so
     * that restyling on scroll keeps the selected tab highlighted.
     */
    private int currentSelectedTab = 0;
    /**
     * True while the scroll position equals its maximum, that is while the header is fully
     * scrolled away. In that state tabsViewSetter uses the white style even when it is called with
     * type 0.
     */
    private boolean isTopReached = false;

    /**
     * Binds the views, sets up the custom action bar, runs checkIntent to fix the profile kind and
     * tabs, starts the first profile load, then recreates some fragments in setFragNListeners and
     * attaches the final pager adapter and the scroll handling. checkIntent has to run before any
     * MyPageAdapter is built, because the adapter reads the flags and the tabs array that
     * checkIntent sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_page_fan);

        activity = this;
        context = this;

        // getDimension returns pixels as a float, and the cast drops the fraction.
        mTitleOffset = (int) getResources().getDimension(R.dimen.margin_40);

        // Fixed file name, so every crop replaces the previous output.
        outPutFile = new File(Environment.getExternalStorageDirectory(),
                "temp.jpg");
        // The intent must carry an extras bundle; getExtras() is dereferenced directly here.
        profileId = getIntent().getExtras().getString("profileId");

        deleteComment = (Button) findViewById(R.id.delete);
        editComment = (Button) findViewById(R.id.edit);
        cancel = (Button) findViewById(R.id.cancel);

        // Tapping the action row opens the contact sheet built from the loaded profile (showPopUp
        // without arguments).
        layout_show_action = (LinearLayout) findViewById(R.id.layout_show_action);
        layout_show_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp();
            }
        });

        // Hides the popup first. The album is deleted only when the popup was opened from the
        // album, i.e. while isFromAlbum is true.
        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();

                if (isFromAlbum)
                    albumFragment.deleteAlbum();
            }
        });

        // The edit action only hides the popup.
        editComment.setOnClickListener(new View.OnClickListener() {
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

        popUp = (FrameLayout) findViewById(R.id.popUpLayout);
        add = (ImageView) findViewById(R.id.add);
        blockUser = (ImageView) findViewById(R.id.blockUser);
        follow = (ImageView) findViewById(R.id.follow);
        chat = (ImageView) findViewById(R.id.chat);
        call = (ImageView) findViewById(R.id.call);
        follower = (TextView) findViewById(R.id.follower);
        btnFollowers = (ImageView) findViewById(R.id.btnFollower);
        btnFollowings = (ImageView) findViewById(R.id.btnFollowing);
        following = (TextView) findViewById(R.id.following);
        activities = (TextView) findViewById(R.id.activity);
        profileTypeImage = (ImageView) findViewById(R.id.profile_type);
        profileTypeImage.setVisibility(View.VISIBLE);
        flagImage = (ImageView) findViewById(R.id.flag);
        moodImage = (ImageView) findViewById(R.id.profile_mood);
        profileImg = (ImageView) findViewById(R.id.img);
        coverImg = (FeedImageView) findViewById(R.id.coverImg);
        // pager view
        mPager = (ViewPager) findViewById(R.id.pager);

        LayoutInflater inflator = LayoutInflater.from(this);
        // Inflated without a parent because the action bar adopts it as its custom view.
        // checkIntent fills its title, and httpAfterPost fills its title and subtitle.
        View v = inflator.inflate(R.layout.action_bar_activities_list, null);
        mActionBarTitle = (TextView) v.findViewById(R.id.tv_title);
        mActionBarSubTitle = (TextView) v.findViewById(R.id.tv_sub_title);

        mActionBarBackLbl = (TextView) v.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        // The back label calls onBackPressed, which this class overrides to finish the screen.
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The built-in title and home-as-up are turned off, so the inflated view with its back
        // label and titles is the only header content.
        getActionBar().setCustomView(v);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);

        // Order matters here. setFragNListeners runs after checkIntent, so its chat click listener
        // replaces the one checkIntent installed, and its new album, timeline and about fragments
        // replace the ones checkIntent created. The adapter built further down uses these newer
        // instances.
        checkIntent();

        // First profile load. No action flag is set yet and urlIndex is 0, so httpPost falls
        // through to postData and the get-profile request.
        APIAccess.fetchData(this, activity, activity);

        setFragNListeners();

        // header is moved at half the scroll distance in the scroll listener below; tabsInc is the
        // same indicator1 view that checkIntent stored in indicater.
        header = (View) findViewById(R.id.header);
        tabsInc = (TabPageIndicator) findViewById(R.id.indicator1);
        ScrollableLayout mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        // Registers the tab strip as the view the scrollable layout can be dragged by.
        mScrollableLayout.setDraggableView(tabsInc);
        mScrollableLayout.setBackgroundColor(getResources().getColor(R.color.black_transparent));

        mPager = (ViewPager) findViewById(R.id.pager);
        // A second adapter, replacing the one checkIntent attached to the same pager. It is built
        // from the flags checkIntent set and from the fragments setFragNListeners has just
        // recreated.
        adapter = new MyPageAdapter(getSupportFragmentManager());

        mPager.setAdapter(adapter);
        tabsInc.setViewPager(mPager);

        adapter.notifyDataSetChanged();

        // The layout asks this whether the page on screen can still scroll in the given direction.
        // MyPageAdapter casts that page to BaseFragment, so every tab fragment has to extend
        // BaseFragment.
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {

                Log.d(TAG,"canScrollVertically 0 - Direction: "+direction);
                return adapter.canScrollVertically(mPager.getCurrentItem(), direction);
            }
        });

        // Pins the tabs once the header has scrolled away and switches the tab style. Worked
        // example with maxY 400: at y 250 the tabs stay at offset 0, isTopReached is false, the
        // tabs get the translucent style and the header moves by 125; at y 400 isTopReached is
        // true and the tabs turn white.
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // Any y beyond maxY moves the tab strip down by the excess, so it stays in place
                // while the layout keeps moving.
                float tabsTransitionY = 0f;

                Log.d(TAG, "onScrollChanged - Y: "+y+"\tOldY: "+oldY+"\tMaxY: "+maxY);
                if (y < maxY) {
                    tabsTransitionY = 0;
                } else {
                    tabsTransitionY = y - maxY;
                }

                // Only exact equality with maxY counts as reaching the top; tabsViewSetter is
                // called on every scroll change with the current tab.
                if (y == maxY) {

                    isTopReached = true;

                    tabsViewSetter(currentSelectedTab, 1);
                } else {

                    isTopReached = false;

                    tabsViewSetter(currentSelectedTab, 0);
                }

                tabsInc.setTranslationY(tabsTransitionY);

                // Integer division, so the header moves half as far as the content: y 251 and y
                // 250 both give 125.
                header.setTranslationY(y / 2);
            }
        });
    }

    /**
     * Recreates the album and timeline fragments and installs the click listeners for chat, call,
     * follow, add friend, profile image, block, and the follower and following lists. The
     * listeners read the static profile when they are clicked, not when they are installed, so
     * they act on whatever profile was last parsed or restored.
     */
    private void setFragNListeners() {

        albumFragment = new AlbumFragment();
        timelineFragment = new TimelineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("profileId", profileId);
        timelineFragment.setArguments(bundle);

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

        try {
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCallOption();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Follow uses AsynkTaskAddFollow with isAdd false: it sends the follow request, and its
        // result switches the follow icon and changes the follower count by one.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageFanTemp.this, "Profile", "clicked on follow button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                isFollowReq = true;
                new AsynkTaskAddFollow(false).execute();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the friendship state. A pending request from the other user
                // opens accept/reject. With no request sent and no friendship, the note dialog
                // opens if UtilityMethods.checkValidationValue allows it. An existing friendship
                // asks for confirmation to unfriend, and a pending request from this user asks to
                // withdraw it.
                if (profile.getData().isFriendRequestedBy()) {
                    acceptRejectFriend();
                } else {

                    if (!profile.getData().isFriendRequested()) {

                        if (!profile.getData().isFriendBy()) {

                            if (UtilityMethods.checkValidationValue(context)) {

                                AnalyticsTrackers.trackApplicationEvent(ProfilePageFanTemp.this, "Profile", "clicked on follow button", "Ok ...", 1);

                                // isAddFriend is set right after the dialog is shown but before
                                // its OK button can be pressed, so the task started from that
                                // button sees it when the result arrives.
                                addFriendNotes();
                                isAddFriend = true;
                            } else {
                                Toast.makeText(context, "Complete Your Profile To Send Friend Request", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            UtilityMethods.customActionDialog(activity, new UtilityMethods.ConfirmationClick() {
                                @Override
                                public void onConfirmationClick(boolean yesClick) {

                                    if (yesClick) {
                                        // isImageUpload is cleared because httpPost tests it
                                        // before isUnfriend; a leftover upload flag would
                                        // otherwise send the image again instead of the unfriend
                                        // request.
                                        isUnfriend = true;

                                        isImageUpload = false;

                                        AnalyticsTrackers.trackApplicationEvent(ProfilePageFanTemp.this, "Profile", "clicked on add friend button",
                                                AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);

                                        APIAccess.fetchData(ProfilePageFanTemp.this, activity,
                                                activity);
                                    }
                                }
                            }, "Connection Cancellation", context.getResources().getString(R.string.sure_disconnect_friend),
                                    context.getResources().getString(R.string.no),
                                    context.getResources().getString(R.string.yes));
                        }

                    } else {
                        UtilityMethods.customActionDialog(activity, new UtilityMethods.ConfirmationClick() {
                            @Override
                            public void onConfirmationClick(boolean yesClick) {

                                if (yesClick) {
                                    AnalyticsTrackers.trackApplicationEvent(ProfilePageFanTemp.this, "Profile", "clicked on follow button", "Ok ...", 1);
                                    // A withdrawal sends the same add-friend request as adding.
                                    // onPostExecute tells the two apart by checking isAddFriend
                                    // first and then isWithdrawFriend to pick the icon.
                                    isWithdrawFriend = true;
                                    new AsynkTaskAddFollow(true).execute();
                                }
                            }
                        }, "Connection Cancel Request", context.getResources().getString(R.string.sure_withdraw_friend), context.getResources().getString(R.string.no),
                                context.getResources().getString(R.string.yes));
                    }
                }
            }
        });

        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing original avatar URL is passed on as an empty string, not null.
                String url = profile.getData().getOrignal_avatar_url() != null
                        ? profile.getData().getOrignal_avatar_url() : "";
                Intent i = new Intent(ProfilePageFanTemp.this, ProfileImageActivity.class);
                i.putExtra("url", url);
                startActivity(i);
            }
        });

        blockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation; the negative button has no listener and only closes the
                // dialog.
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsTrackers.trackApplicationEvent(ProfilePageFanTemp.this, "Profile", "clicked on block button",
                                        AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                                // With isUserBlock set, httpPost sends the block request and
                                // httpAfterPost finishes the screen once a non-empty answer comes
                                // back.
                                isUserBlock = true;
                                APIAccess.fetchData(ProfilePageFanTemp.this, activity, activity);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), null)
                        .show();
            }
        });

        btnFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FollowersListActivity.class);
                i.putExtra("profileId", profileId);
                startActivity(i);
            }
        });

        // The count labels forward taps to their buttons with performClick, so both routes share
        // one handler that opens the list for profileId.
        follower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFollowers.performClick();
            }
        });

        btnFollowings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FollowingsListActivity.class);
                i.putExtra("profileId", profileId);
                startActivity(i);
            }
        });

        following.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFollowings.performClick();
            }
        });

        // Replaces the about fragment that checkIntent created; the adapter built next in onCreate
        // uses this instance.
        aboutFragment = new AboutFragment();
    }

    /**
     * Restyles every tab TextView inside the indicator's first child, the tab strip layout. Type 0
     * with the header not collapsed gives white text on the translucent background; any other call
     * gives black text on white. The tab at selectedPosition is bold and gets the bordered
     * background. Example: tabsViewSetter(2, 0) with isTopReached false makes tab 2 bold white
     * with the white bottom border and the other tabs regular white.
     */
    private void tabsViewSetter(int selectedPosition, int type) {

        // -- setting tabs
        LinearLayout tabLinearLayout_ = (LinearLayout) indicater.getChildAt(0);
        // Each child of the strip is cast to TextView and its params to LinearLayout.LayoutParams,
        // so the indicator's tab views have to keep that shape.
        for (int i = 0; i < tabLinearLayout_.getChildCount(); i++) {
            TextView myTextView = (TextView) tabLinearLayout_.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myTextView
                    .getLayoutParams();
            // Wrap-content width, no margins and a single line keep the tab labels from spreading
            // or wrapping.
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.setMargins(0, 0, 0, 0);
            myTextView.setLayoutParams(layoutParams);
            myTextView.setLines(1);
            // isTopReached overrides type 0, so a page change made while the header is collapsed
            // keeps the white style.
            if (type == 0 && !isTopReached) {

                indicater.setBackgroundColor(getResources().getColor(R.color.black_transparent));
                if (i == selectedPosition) {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    myTextView
                            .setBackground(getResources().getDrawable(R.drawable.textview_bottom_white_border_bg_transparent));
                    myTextView.setTextColor(Color.WHITE);
                    myTextView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    myTextView
                            .setBackground(getResources().getDrawable(R.drawable.textview_bottom_transparent_border_bg_transparent));
                    myTextView.setTextColor(Color.WHITE);
                    myTextView.setTypeface(Typeface.DEFAULT);
                }
            } else {

                Log.d(TAG, "Case 2");
                indicater.setBackgroundColor(getResources().getColor(R.color.white));

                if (i == selectedPosition) {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    myTextView
                            .setBackground(getResources().getDrawable(R.drawable.textview_bottom_black_border_bg_white));
                    myTextView.setTextColor(Color.BLACK);
                    myTextView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    myTextView
                            .setBackground(getResources().getDrawable(R.drawable.textview_bottom_white_border_bg_white));
                    myTextView.setTextColor(Color.BLACK);
                    myTextView.setTypeface(Typeface.DEFAULT);
                }
            }

            tabLinearLayout_.getChildAt(i).setLayoutParams(layoutParams);
        }
    }

    /**
     * Decides the profile kind in three passes over the intent: isMyProfile, then one of isBrand,
     * isPress or isNonProfit, then one of isFan, isFromPlayer or isTeam. A later pass clears flags
     * set by an earlier one, so the last matching extra decides. It then picks the tab titles,
     * creates the fragments for that kind, sets the offscreen page limit to the tab count,
     * installs a chat listener and attaches a first adapter. mPager and mActionBarTitle must
     * already be bound.
     */
    private void checkIntent() {

        // The flag takes the value of the extra, while isAboutEditable and isFromMyProfile are set
        // to true merely because the extra is present.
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
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isNonProfit = false;
            isFanProfile = false;

            // The friend list and sponsor request fragments share one arguments bundle holding
            // profileId.
            Bundle bundle1 = new Bundle();
            bundle1.putString("profileId", profileId);
            sponsorRequestFragment = new SponsorRequestFragment();
            friendFragment = new FriendFragment();
            friendFragment.setArguments(bundle1);
            sponsorRequestFragment.setArguments(bundle1);

            // On the own profile the cover edit control is shown and the follow/add row is hidden.
            findViewById(R.id.editProfile).setVisibility(View.GONE);
            findViewById(R.id.editCover).setVisibility(View.VISIBLE);
            findViewById(R.id.followaddLayout).setVisibility(View.GONE);
            findViewById(R.id.editCover).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The editor is chosen from the user type of the loaded profile, compared
                    // without case. A null or empty type does nothing, and any type not listed
                    // opens the channel editor.
                    String type = profile.getData().getUserType();
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equalsIgnoreCase(
                                "user")) {
                            startActivity(new Intent(
                                    activity,
                                    EditFanProfile.class));
                        } else if (type.equalsIgnoreCase(
                                "player")) {
                            startActivity(new Intent(
                                    activity,
                                    EditPlayerProfile.class));
                        } else if (type.equalsIgnoreCase(
                                "team")) {
                            startActivity(new Intent(
                                    activity,
                                    EditTeamProfile.class));
                        } else if (type.equalsIgnoreCase(
                                "brand")) {
                            startActivity(new Intent(
                                    activity,
                                    EditBrandProfile.class));
                        } else if (type.equalsIgnoreCase(
                                "nonprofit")) {
                            startActivity(new Intent(
                                    activity,
                                    EditNonProfitProfile.class));
                        } else if (type.equalsIgnoreCase(
                                "leagues")) {
                            startActivity(new Intent(
                                    activity,
                                    EditLeaguesProfile.class));
                        } else {
                            startActivity(new Intent(
                                    activity,
                                    EditChannelProfile.class));
                        }
                    }
                }
            });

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

        // favFragment is created for every kind with profileId; the own-profile branch below
        // replaces its arguments.
        favFragment = new MyFavoritesFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("profileId", profileId);
        favFragment.setArguments(bundle1);

        // Brand, press and non-profit are tested with else-if, so only the first of these extras
        // present is used; each branch sets which header buttons (image, add, chat, linearLayout4)
        // are visible.
        if (getIntent().hasExtra("isBrand")) {

            isBrand = getIntent().getExtras().getBoolean("isBrand", false);

            isFromMyProfile = false;
            isTeam = false;
            isPlayerProfile = false;
            isFanProfile = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;
            isNonProfit = false;
            isMyProfile = false;

            // The brand's sponsored-tab fragment is created only in this branch.
            sponsorFragmentForBrand = new FavPlayerFragment();
            if (isMyProfile) {
                findViewById(R.id.img).setVisibility(View.VISIBLE);
                findViewById(R.id.add).setVisibility(View.GONE);
                findViewById(R.id.chat).setVisibility(View.GONE);
                findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.img).setVisibility(View.GONE);
                findViewById(R.id.add).setVisibility(View.GONE);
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
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;

            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.GONE);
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
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;


            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.GONE);
            findViewById(R.id.chat).setVisibility(View.GONE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);

        }

        // Second group of kinds. Each branch here clears isBrand, isPress and isNonProfit as well,
        // so these extras take precedence over the first group.
        if (getIntent().hasExtra("isFan")) {

            isFanProfile = getIntent().getExtras().getBoolean("isFan", false);

            isBrand = false;

            isFromMyProfile = false;
            isMyProfile = false;
            isTeam = false;
            isPlayerProfile = false;
            isNonProfit = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isPress = false;

            findViewById(R.id.img).setVisibility(View.VISIBLE);
            findViewById(R.id.add).setVisibility(View.VISIBLE);
            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);

        } else if (getIntent().hasExtra("isFromPlayer")) {
            // subProfileType is read only for players and teams; other kinds keep the default "1".
            isPlayerProfile = getIntent().getExtras().getBoolean("isFromPlayer",
                    false);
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

        } else if (getIntent().hasExtra("isTeam")) {
            isTeam = getIntent().getExtras().getBoolean("isTeam", false);
            SubProfileType = getIntent().getExtras().getString("subProfileType", "1");
            isBrand = false;

            isFromMyProfile = false;
            isMyProfile = false;
            isPlayerProfile = false;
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

        }

        // The mutual friends fragment is created for every kind with its own profileId bundle.
        commonFriendFragment = new CommonFriendFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("profileId", profileId);
        commonFriendFragment.setArguments(bundle2);

        if (isMyProfile) {

            // for pagging tabs
            bundle2 = new Bundle();
            // favFragment's arguments become a bundle holding only isFromMyProfile.
            bundle2.putBoolean("isFromMyProfile", true);
            bundle1.putString("profileId", profileId);
            favFragment.setArguments(bundle2);

            // For the own profile the tabs follow the stored USERTYPE preference, not the intent.
            // A "user" gets six titles: about, timeline, friends, albums, favourites and
            // activities.
            if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {

                tabs = new String[]{getResources().getString(R.string.about_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text), getString(R.string.activities)};
                // With the limit equal to the tab count, every page stays attached once it has
                // been created instead of being destroyed when swiped away.
                mPager.setOffscreenPageLimit(tabs.length);

                // Shared flags and ids kept in TempStorage for code outside this class.
                TempStorage.isFan = true;
                TempStorage.isMyProfile = true;

                activitiesProfileFragment = new ActivitiesProfileFragment();

            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit") || AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist") || AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")) {
                // for pagging tabs
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                bundle2 = new Bundle();
                bundle2.putString("profileId", profileId);
                bundle2.putBoolean("isFromMyProfile", true);
                peopleFragment.setArguments(bundle2);
                sponsorForChannelFragment.setArguments(bundle2);
                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(tabs.length);

                // For an own non-profit or journalist profile isMyProfile is cleared and
                // isMyProfilePressNonProfit set. The adapter, getItem and onPageSelected then take
                // their press/non-profit branches, which put sponsorRequestFragment at position 0.
                // The title below is still set to my_profile because this code is already inside
                // the isMyProfile block.
                isMyProfilePlayer = false;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = true;
                isMyProfile = false;

            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
                // An own team profile gets seven titles and isMyProfileTeam.
                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text)};
                mPager.setOffscreenPageLimit(tabs.length);

                isMyProfilePlayer = false;
                isMyProfileTeam = true;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;

            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                // An own player profile gets eight titles, the activities fragment and
                // isMyProfilePlayer.
                tabs = new String[]{
                        getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text), getString(R.string.activities)};
                mPager.setOffscreenPageLimit(tabs.length);

                isMyProfilePlayer = true;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;

                TempStorage.isFan = false;
                TempStorage.isMyProfile = true;

                activitiesProfileFragment = new ActivitiesProfileFragment();

            } else {

                // Any other stored type gets the five basic titles and clears
                // TempStorage.isMyProfile.
                TempStorage.isMyProfile = false;

                tabs = new String[]{getResources().getString(R.string.about_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text),
                };
                mPager.setOffscreenPageLimit(tabs.length);
            }
            // Every own-profile kind gets the my_profile title; httpAfterPost does not overwrite
            // it while isMyProfile is true.
            mActionBarTitle.setText(getResources().getString(R.string.my_profile));

        } else {

            if (isFanProfile) {

                // Viewing a fan: seven titles including show and activities, and the activities
                // fragment reads the viewed id from TempStorage.profileActivityId.
                activitiesProfileFragment = new ActivitiesProfileFragment();

                tabs = new String[]{
                        getResources().getString(R.string.about_text),
                        getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.show_text),
                        getResources().getString(R.string.fav_text), getString(R.string.activities)};
                mPager.setOffscreenPageLimit(tabs.length);

                TempStorage.isFan = true;
                TempStorage.profileActivityId = profileId;

            } else {

                if (isPlayerProfile) {
                    teamFragmentForProfile = new TeamFragmentForProfile();

                    activitiesProfileFragment = new ActivitiesProfileFragment();

                    // mActivity comes from the base activity. The add-friend button is shown on a
                    // player's profile only when the viewer's stored type is player.
                    if (AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                        findViewById(R.id.add).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.add).setVisibility(View.GONE);
                    }

                    sponsorFragment = new SponsorFragment();

                    // Sub-profile "4" gets four tab titles: sponsors, news, mutual and about.
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        // for pagging tabs
                        tabs = new String[]{getResources().getString(R.string.sponsors_text),
                                getResources().getString(R.string.news_text),
                                getResources().getString(R.string.mutual_text),
                                getResources().getString(R.string.about_text)};
                        mPager.setOffscreenPageLimit(tabs.length);
                    } else {
                        // A player that is not sub-profile "4" gets eight titles, including teams
                        // and activities.
                        tabs = new String[]{
                                getResources().getString(R.string.news_text),
                                getResources().getString(R.string.about_text),
                                getResources().getString(R.string.timeline_text),
                                getResources().getString(R.string.mutual_text),
                                getResources().getString(R.string.teams),
                                getResources().getString(R.string.albums_text),
                                getResources().getString(R.string.fav_text),
                                getString(R.string.activities)};
                        mPager.setOffscreenPageLimit(tabs.length);
                    }
                } else {

                    if (isTeam) {
                        teamFragmentForProfile = new TeamFragmentForProfile();
                        sponsorFragment = new SponsorFragment();

                        try {
                            if (SubProfileType.equalsIgnoreCase("4")) {
                                // for pagging tabs
                                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                                        getResources().getString(R.string.news_text),
                                        getResources().getString(R.string.mutual_text),
                                        getResources().getString(R.string.about_text)};
                                mPager.setOffscreenPageLimit(tabs.length);
                            } else {
                                tabs = new String[]{
                                        getResources().getString(R.string.news_text),
                                        getResources().getString(R.string.about_text),
                                        getResources().getString(R.string.timeline_text),
                                        getResources().getString(R.string.mutual_text),
                                        getResources().getString(R.string.players),
                                        getResources().getString(R.string.albums_text),
                                        getResources().getString(R.string.fav_text)};
                                mPager.setOffscreenPageLimit(tabs.length);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (isBrand) {
                            // The channel tab of a brand gets its own profileId bundle, and the
                            // brand kind sets the brand_text title.
                            channelFragment = new ChannelBrandProfileFragment();
                            bundle1 = new Bundle();
                            bundle1.putString("profileId", profileId);
                            channelFragment.setArguments(bundle1);

                            TempStorage.isFan = false;
                            TempStorage.profileActivityId = profileId;

                            activitiesProfileFragment = new ActivitiesProfileFragment();
                            sponsorFragment = new SponsorFragment();

                            tabs = new String[]{
                                    getResources().getString(R.string.about_text),
                                    getResources().getString(R.string.timeline_text),
                                    getResources().getString(R.string.albums_text),
                                    getResources().getString(R.string.sponsored),
                                    getResources().getString(R.string.channel),
                                    getString(R.string.activities)};
                            mPager.setOffscreenPageLimit(tabs.length);

                            mActionBarTitle
                                    .setText(getResources().getString(R.string.brand_text));
                        } else {
                            if (isPress) {
                                // Press and non-profit fragments are given isFromMyProfile false
                                // in their arguments, marking them as someone else's profile.
                                peopleFragment = new PeopleFragment();
                                sponsorFragment = new SponsorFragment();
                                bundle1 = new Bundle();
                                bundle1.putString("profileId", profileId);
                                bundle1.putBoolean("isFromMyProfile", false);
                                peopleFragment.setArguments(bundle1);
                                tabs = new String[]{
                                        getResources().getString(R.string.sponsors_text),
                                        getResources().getString(R.string.about_text),
                                        getResources().getString(R.string.timeline_text),
                                        getResources().getString(R.string.mutual_text),
                                        getResources().getString(R.string.albums_text),
                                        getResources().getString(R.string.people)};
                                mPager.setOffscreenPageLimit(tabs.length);

                                mActionBarTitle
                                        .setText(getResources().getString(R.string.press));
                            } else {
                                if (isNonProfit) {
                                    peopleFragment = new PeopleFragment();
                                    sponsorForChannelFragment = new SponsorForChannelFragment();
                                    bundle1 = new Bundle();
                                    bundle1.putString("profileId", profileId);
                                    bundle1.putBoolean("isFromMyProfile", false);
                                    peopleFragment.setArguments(bundle1);
                                    sponsorForChannelFragment.setArguments(bundle1);
                                    tabs = new String[]{
                                            getResources().getString(R.string.sponsors_text),
                                            getResources().getString(R.string.about_text),
                                            getResources().getString(R.string.timeline_text),
                                            getResources().getString(R.string.mutual_text),
                                            getResources().getString(R.string.albums_text),
                                            getResources().getString(R.string.people)};
                                    mPager.setOffscreenPageLimit(tabs.length);

                                    mActionBarTitle
                                            .setText(getResources().getString(R.string.non_profit_text));

                                }
                            }
                        }
                    }
                }

            }

        }

        // These fragments are created for every kind, after the kind-specific ones;
        // setFragNListeners later replaces about, timeline and album again.
        aboutFragment = new AboutFragment();
        timelineFragment = new TimelineFragment();
        allMediaFragment = new AllMediaFragment();
        albumFragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("profileId", profileId);
        timelineFragment.setArguments(bundle);
        newsFragment = new NewsFragment();
        bundle = new Bundle();
        bundle.putString("profileId", profileId);
        newsFragment.setArguments(bundle);

        // indicater and onCreate's tabsInc are the same indicator1 view.
        indicater = (TabPageIndicator) findViewById(R.id.indicator1);

        try {

            // Chat rules. A viewer whose stored type is user can chat with a user profile only
            // when they are friends (getIsFriendBy). Other viewers get the same friend check for
            // player and user profiles. For any other target type, a stored PACKAGE_ID of "0"
            // shows the standard-user message, and any other value shows the premium dialog whose
            // OK opens the group chat.
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePageFanTemp.this,
                                "Profile", "clicked on chat button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1f);

                        // getUserType is dereferenced for the comparison; a null type throws and
                        // is caught by the surrounding try.
                        if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                            if (profile.getData().getUserType()
                                    .equalsIgnoreCase("user")) {
                                if (!profile.getData().getIsFriendBy()) {

                                    Toast.makeText(activity,
                                            getResources().getString(R.string.please_add) + " " + profile.getData().getFullName()
                                                    + " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    Intent i = new Intent(ProfilePageFanTemp.this, ChatActivity.class);
                                    i.putExtra("iMaGeUrL", profile.getData().getThumbnail_url());
                                    i.putExtra("name", profile.getData().getFullName());
                                    i.putExtra("recipientid", profileId);
                                    startActivity(i);
                                }

                            } else {

                                if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase("0")) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.stardard_user_chat_msg), Toast.LENGTH_SHORT).show();
                                } else {
                                    new android.app.AlertDialog.Builder(ProfilePageFanTemp.this)
                                            .setIcon(R.drawable.star_icon)
                                            .setTitle(getResources().getString(R.string.premium_plan))
                                            .setMessage(getResources().getString(R.string.premium_feature_text))
                                            .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent i = new Intent(ProfilePageFanTemp.this, ChatSplitGroupActivity.class);
                                                    i.putExtra("frndid", profile.getData().getUserId());
                                                    i.putExtra("name", profile.getData().getFullName());
                                                    i.putExtra("recipientid", profile.getData().getGroupId());
                                                    startActivity(i);
                                                }
                                            }).show();
                                }
                            }
                        } else {
                            if (profile.getData().getUserType()
                                    .equalsIgnoreCase("player") || profile.getData().getUserType()
                                    .equalsIgnoreCase("user")) {
                                if (!profile.getData().getIsFriendBy()) {

                                    Toast.makeText(activity,
                                            getResources().getString(R.string.please_add) + " " + profile.getData().getFullName()
                                                    + " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    Intent i = new Intent(ProfilePageFanTemp.this,
                                            ChatActivity.class);
                                    i.putExtra("iMaGeUrL", profile.getData().getThumbnail_url());
                                    i.putExtra("name", profile.getData().getFullName());
                                    i.putExtra("recipientid", profileId);
                                    startActivity(i);
                                }

                            } else {

                                if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase("0")) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.stardard_user_chat_msg), Toast.LENGTH_SHORT).show();
                                } else {
                                    new android.app.AlertDialog.Builder(ProfilePageFanTemp.this)
                                            .setIcon(R.drawable.star_icon)
                                            .setTitle(getResources().getString(R.string.premium_plan))
                                            .setMessage(getResources().getString(R.string.premium_feature_text))
                                            .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent i = new Intent(ProfilePageFanTemp.this,
                                                            ChatSplitGroupActivity.class);
                                                    i.putExtra("name", profile.getData().getFullName());
                                                    i.putExtra("recipientid", profile.getData().getGroupId());
                                                    startActivity(i);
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

        // First adapter on this pager; onCreate attaches another one later.
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        indicater.setViewPager(mPager);
        adapter.notifyDataSetChanged();
        // On a page change, refreshes the fragment for the new position, branching on the same
        // kind flags as the adapter, then records the position and restyles the tabs. Positions a
        // branch does not list only get the restyle at the end.
        indicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // curPage feeds currentSelectedTab; prevPage keeps the position before it.
            private int prevPage = 0, curPage = 0;

            @Override
            public void onPageSelected(int pos) {
                Log.d(TAG, "onPageSelected Position: " + pos);

                if (pos == 0) {
                    indicater.setCurrentItem(0);
                }

                // Player and team views pass true as the second reset argument of the timeline and
                // news fragments; own, fan, brand and press views pass false.
                if (isPlayerProfile) {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (pos == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 1) {
                            // Sub-profile "4" pages: position 0 sponsors, 1 news, 2 mutual
                            // friends, 3 about.
                            newsFragment.reset(false, true);
                        } else if (pos == 2) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 3) {

                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        if (pos == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 1) {
                            timelineFragment.reset(false, true);
                        } else if (pos == 2) {
                            try {
                                newsFragment.reset(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 4) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 5) {
                            try {
                                if (profile.getData().getTeam() != null) {
                                    teamFragmentForProfile.setValue(profile.getData().getTeam(), isPlayerProfile, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 6) {
                            albumFragment.reset(activity);
                        } else if (pos == 7) {
                            try {
                                profile.getData().getFavouratePlayer();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 8) {
                            try {
                                activitiesProfileFragment.showData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (isTeam) {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (pos == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 1) {
                            newsFragment.reset(false, true);
                        } else if (pos == 2) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (pos == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null) {
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 1) {
                            timelineFragment.reset(false, true);
                        } else if (pos == 2) {
                            try {
                                newsFragment.reset(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 3) {
                            try {
                                if (profile.getData() != null) {
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 4) {
                            try {
                                commonFriendFragment.reset(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 5) {
                            try {
                                if (profile.getData().getPlayers() != null) {
                                    teamFragmentForProfile.setValue(profile.getData().getPlayers(), isPlayerProfile, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pos == 6) {
                            albumFragment.reset(activity);
                        } else if (pos == 7) {
                            try {
                                profile.getData().getFavouratePlayer();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Own-profile branches. isMyProfilePlayer and isMyProfileTeam are split out
                    // first, and the plain own profile comes last.
                    if (isMyProfile || isMyProfilePlayer) {
                        if (isMyProfilePlayer) {
                            if (pos == 0) {
                                sponsorRequestFragment.reset(activity);
                            } else if (pos == 1) {
                                timelineFragment.reset(false, false);
                            } else if (pos == 2) {
                                try {
                                    newsFragment.reset(false, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (pos == 3) {
                                try {
                                    if (profile.getData() != null) {
                                        aboutFragment.setView(profile.getData(), isAboutEditable);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (pos == 4) {
                                try {
                                    friendFragment.reset(activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (pos == 5) {
                                albumFragment.reset(activity);
                            } else if (pos == 7) {
                                try {
                                    activitiesProfileFragment.showData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (isMyProfileTeam) {
                                if (pos == 0) {
                                    sponsorRequestFragment.reset(activity);
                                } else if (pos == 1) {
                                    timelineFragment.reset(false, false);
                                } else if (pos == 2) {
                                    try {
                                        newsFragment.reset(false, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (pos == 3) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(profile.getData(), isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (pos == 4) {
                                    try {
                                        friendFragment.reset(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (pos == 5) {
                                    albumFragment.reset(activity);
                                }
                            } else {
                                // Plain own profile: position 0 fills the about tab from the
                                // loaded data, 1 timeline, 2 friends, 3 albums. Position 5
                                // refreshes the channel sponsors only when the stored type is
                                // nonprofit or journalist.
                                if (pos == 1) {
                                    timelineFragment.reset(false, false);
                                } else if (pos == 0) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(profile.getData(), isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (pos == 2) {
                                    try {
                                        friendFragment.reset(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (pos == 3) {
                                    albumFragment.reset(activity);
                                } else if (pos == 5) {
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
                    } else {
                        if (isFanProfile) {
                            if (pos == 0) {
                                try {
                                    if (profile.getData() != null) {
                                        aboutFragment.setView(profile.getData(), isAboutEditable);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (pos == 1) {
                                timelineFragment.reset(false, false);
                            } else if (pos == 2) {
                                try {
                                    commonFriendFragment.reset(activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (pos == 3) {
                                albumFragment.reset(activity);
                            } else if (pos == 4) {
                                try {
                                    allMediaFragment.reset(activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            if (isBrand) {
                                if (pos == 0) {
                                    try {
                                        if (profile.getData() != null) {
                                            aboutFragment.setView(profile.getData(), isAboutEditable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (pos == 1) {
                                    timelineFragment.reset(false, false);
                                } else if (pos == 2) {
                                    albumFragment.reset(activity);
                                } else if (pos == 3) {
                                    sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                                } else if (pos == 5) {
                                    activitiesProfileFragment.showData();
                                }
                            } else {
                                // This branch also matches isMyProfilePressNonProfit, where
                                // position 0 refreshes the sponsor request list instead of the
                                // sponsors.
                                if (isPress || isMyProfilePressNonProfit) {
                                    if (pos == 0) {
                                        try {
                                            if (isMyProfilePressNonProfit) {
                                                sponsorRequestFragment.reset(activity);
                                            } else if (profile.getData().getPlayerSponsors() != null) {
                                                sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (pos == 1) {
                                        try {
                                            if (profile.getData() != null) {
                                                aboutFragment.setView(profile.getData(), isAboutEditable);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (pos == 2) {
                                        timelineFragment.reset(false, false);
                                    } else if (pos == 3) {
                                        try {
                                            commonFriendFragment.reset(activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (pos == 4) {
                                        albumFragment.reset(activity);
                                    } else if (pos == 5) {
                                        peopleFragment.reset(activity);
                                    }
                                } else if (isNonProfit || isMyProfilePressNonProfit) {
                                    // The press branch above already takes
                                    // isMyProfilePressNonProfit, so this branch runs only for
                                    // non-profit profiles viewed by someone else.
                                    if (pos == 0) {
                                        try {
                                            if (isMyProfilePressNonProfit) {
                                                sponsorRequestFragment.reset(activity);
                                            } else if (profile.getData().getPlayerSponsors() != null) {
                                                sponsorForChannelFragment.setView(profile.getData().getPlayerSponsors(), activity);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (pos == 1) {
                                        try {
                                            if (profile.getData() != null) {
                                                aboutFragment.setView(profile.getData(), isAboutEditable);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (pos == 2) {
                                        timelineFragment.reset(false, false);
                                    } else if (pos == 3) {
                                        try {
                                            commonFriendFragment.reset(activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (pos == 4) {
                                        albumFragment.reset(activity);
                                    } else if (pos == 5) {
                                        peopleFragment.reset(activity);
                                    }
                                }
                            }
                        }
                    }
                }

                // currentSelectedTab lets the scroll listener keep highlighting this tab when it
                // restyles the strip.
                prevPage = curPage;
                curPage = pos;

                currentSelectedTab = curPage;

                // Type 0 asks for the translucent style; tabsViewSetter still uses white while the
                // header is collapsed.
                tabsViewSetter(pos, 0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            // Scrolls the indicator so that the tab at tabIndex starts mTitleOffset pixels from
            // the left. Example: a child at left 300, positionOffset 0, tabIndex 2 and
            // mTitleOffset 40 give scrollTo(260, 0). Index 0 with offset 0 scrolls to the child's
            // left edge itself, and an out-of-range index returns without scrolling.
            private void scrollToTab(int tabIndex, int positionOffset) {
                final int tabStripChildCount = indicater.getChildCount();
                if ((tabStripChildCount == 0) || (tabIndex < 0) || (tabIndex >= tabStripChildCount)) {
                    return;
                }

                View selectedChild = indicater.getChildAt(tabIndex);
                if (selectedChild != null) {
                    int targetScrollX = selectedChild.getLeft() + positionOffset;

                    // The title offset is skipped only for the first tab with no offset, so that
                    // tab can sit against the left edge.
                    if (tabIndex > 0 || positionOffset > 0) {
                        // If we're not at the first child and are mid-scroll, make sure we obey
                        // the offset
                        targetScrollX -= mTitleOffset;
                    }

                    indicater.scrollTo(targetScrollX, 0);
                }
            }
        });
        // Initial style with tab 0 selected.
        tabsViewSetter(0, 0);

        // When the own profile is opened from a notification, the pager moves to position 2 one
        // second later through handler and mLongPressed.
        if (isMyProfile) {
            if (getIntent().hasExtra("fromNotification")) {
                handler.postDelayed(mLongPressed, 1000);
            }
        }
    }

    /**
     * Posted by checkIntent for notification launches; moves the pager to position 2.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            mPager.setCurrentItem(2);
        }
    };

    /**
     * Field initialisers run when the activity is constructed, so this handler posts to the main
     * thread's looper.
     */
    final Handler handler = new Handler();

    /**
     * Select call option.
     */
    // showing call options code // call selector
    private void selectCallOption() {

        // The tapped item is identified by comparing its label with the voice and video strings
        // rather than by index.
        final CharSequence[] items = { getResources().getString(R.string.voice),
                getResources().getString(R.string.video) };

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
     * Voice call button clicked.
     */
    private void voiceCallButtonClicked() {

        // A call is placed only to a friend whose callstatus is 1 and whose username is not empty.
        // Otherwise a toast explains why, or, for an empty username, the method returns silently.
        if (!profile.getData().getIsFriendBy()) {

            Toast.makeText(activity,
                    getResources().getString(R.string.please_add) + " " + profile.getData().getFullName()
                            + " " + getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (profile.getData().getCallstatus() == 1) {
                String userName = profile.getData().getUsername().toString();
                if (userName.isEmpty()) {
                    return;
                }

                try {
                    // The call goes through the base activity's service interface. A null Call
                    // means the service has not started, so the method logs and returns without
                    // opening a screen.
                    final Call call = ((BaseActivityLight) activity).getSinchServiceInterface().callUser(userName);

                    if (call == null) {
                        // Service failed for some reason, abort
                        Log.d("Service failed",
                                "Service is not started. Try stopping the service and starting it again before "
                                        + "placing a call.");
                        return;
                    }

                    String callId = call.getCallId();

                    Intent callScreen = new Intent(activity, CallScreenActivity.class);
                    callScreen.putExtra("CALL_ID", callId);
                    callScreen.putExtra("PROFILE_DATA", profile.getData());
                    callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());

                    startActivity(callScreen);

                } catch (MissingPermissionException e) {
                    // When the service reports a missing permission, that single permission is
                    // requested with request code 0 and no call screen is opened.
                    ActivityCompat.requestPermissions(activity, new String[] { e.getRequiredPermission() }, 0);
                }
            } else {

                Toast.makeText(activity, getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Video call button clicked.
     */
    private void videoCallButtonClicked() {

        // Same flow as the voice call but with a null check on the profile data first,
        // callUserVideo and VideoCallScreenActivity. The call screen gets the call id, the profile
        // data and the Outgoing type.
        if (profile.getData() != null) {

            if (!profile.getData().getIsFriendBy()) {

                Toast.makeText(activity,
                        getResources().getString(R.string.please_add) + " " + profile.getData().getFullName()
                                + " " + getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT)
                        .show();
            } else {

                if (profile.getData().getCallstatus() == 1) {
                    String userName = profile.getData().getUsername().toString();
                    if (userName.isEmpty()) {
                        return;
                    }

                    try {
                        final Call call = ((BaseActivityLight) activity).getSinchServiceInterface().callUserVideo(userName);

                        if (call == null) {
                            // Service failed for some reason, abort
                            Log.d("Service failed",
                                    "Service is not started. Try stopping the service and starting it again before "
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
                        ActivityCompat.requestPermissions(activity, new String[] { e.getRequiredPermission() }, 0);
                    }
                } else {

                    Toast.makeText(activity, getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Post data.
     */
    public void postData() {
        // Builds the get-profile body: userId from preferences, requestType "android", profileId,
        // and lid with the app language. Both branches of isMyProfile build the same three parts.
        strrequestType = "android";
        try {

            StringBody strLid;
            if (isMyProfile) {

                StringBody speUserId = new StringBody(
                        AppPreference.getInstance(activity).getUserID());

                StringBody requestType = new StringBody(strrequestType);
                StringBody strProfileId = new StringBody(profileId);

                reqEntity = new MultipartEntity();

                reqEntity.addPart("userId", speUserId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("profileId", strProfileId);

            } else {

                StringBody speUserId = new StringBody(
                        AppPreference.getInstance(activity).getUserID());

                StringBody requestType = new StringBody(strrequestType);
                StringBody strProfileId = new StringBody(profileId);

                reqEntity = new MultipartEntity();

                reqEntity.addPart("userId", speUserId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("profileId", strProfileId);

            }

            // lid is added after either branch, so every profile request carries the app language.
            strLid = new StringBody(AppPreference.getInstance(this)
                    .getAppLanguage());
            reqEntity.addPart("lid", strLid);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Camera and gallery results go to the cropper, and only a successful crop leads to an upload.
     * A gallery pick replaces mImageCaptureUri with the picked URI; a camera result reuses the URI
     * set in selectImage. Cancelled results do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            CropingIMG();
        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
            try {
                // A null intent throws here and is caught, so the cropper does not open.
                mImageCaptureUri = intent.getData();
                System.out.println("Gallery Image URI : " + mImageCaptureUri);
                CropingIMG();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Separate if rather than else-if; the request codes differ, so at most one branch runs
        // per result.
        if (requestCode == MediaUtils.REQUEST_IMAGE_CROPPING_CODE && resultCode == RESULT_OK) {

            // Set before the file is checked, so the fetchData at the end takes the upload branch
            // even when no cropped file exists, and postImage then sends whatever editedImageStr
            // already holds.
            isImageUpload = true;

            try {
                if (outPutFile.exists()) {

                    Bitmap photo = MediaUtils.decodeFile(outPutFile);

                    editedImageStr = getStringFromBitmap(photo);

                    // The preview is shown at once, before the upload answer arrives.
                    if (isProfile) {
                        profileImg.setImageBitmap(photo);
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
     * Block user.
     */
    private void blockUserParam() {
        // Block body: friendId is the viewed profileId, userId is the signed-in user, and
        // requestType is "android".
        try {

            StringBody blockId;

            StringBody requestType = new StringBody("android");

            StringBody SUserId = new StringBody(
                    AppPreference.getInstance(activity).getUserID());

            blockId = new StringBody(profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("friendId", blockId);
            reqEntity.addPart("userId", SUserId);
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Value.
     */
    public void value() {
        // Unfriend body sent by httpPost: userId, requestType and friendId set to profileId.
        try {
            StringBody strFriendId;

            StringBody requestType = new StringBody("android");

            StringBody speUserId = new StringBody(
                    AppPreference.getInstance(activity).getUserID());

            strFriendId = new StringBody(profileId);

            Log.d(TAG, "UserId: " + AppPreference.getInstance(activity).getUserID() + "\tFriendId: " + strFriendId);

            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", speUserId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("friendId", strFriendId);


        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }

    }

    /**
     * Accept reject friend.
     */
    private void friendRequestParam() {

        // The accept and reject requests share this body; httpPost picks the endpoint from
        // urlIndex.
        try {
            StringBody requestType = new StringBody("android");

            StringBody SUserId = new StringBody(
                    AppPreference.getInstance(activity).getUserID());

            StringBody SfriendId = new StringBody(profileId);


            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", SUserId);
            reqEntity.addPart("friendId", SfriendId);
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }

    }

    /**
     * Gets the adds the follower friend param.
     *
     * @return the adds the follower friend param
     */
    public MultipartEntity getAddFollowerFriendParam(boolean isFriend) {

        // Builds and returns its own entity, leaving the shared reqEntity field untouched.
        // isFriend chooses the friendId part or the followingId part, both set to the loaded
        // profile's user id, so a profile must be loaded first.
        MultipartEntity reqEntity = new MultipartEntity();

        try {

            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(this).getUserID()));

            if (isFriend) {
                reqEntity.addPart("friendId", new StringBody(profile.getData().getUserId()));
            } else {
                reqEntity.addPart("followingId", new StringBody(profile.getData().getUserId()));
            }

            // The message part is added only for a non-null, non-empty note.
            if (addFriendNote != null && !addFriendNote.equalsIgnoreCase("")) {
                Log.d(TAG, "Friend Note: " + addFriendNote);
                reqEntity.addPart("message", new StringBody(addFriendNote));
            }

            reqEntity.addPart("requestType", new StringBody("android"));

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }

        return reqEntity;
    }

    /**
     * Picks the request from the action flags in a fixed order: image upload, unfriend, block,
     * accept (urlIndex 4), reject (urlIndex 5), otherwise the profile load. Each branch builds
     * reqEntity right before sending it. Example: after an unfriend confirmation isImageUpload is
     * false and isUnfriend true, so value() builds userId, requestType and friendId and the
     * delete-friend request is sent.
     */
    @Override
    public String httpPost() {
        String response = "";
        // isProfile, set in selectImage, chooses between the profile image and cover image
        // endpoints.
        if (isImageUpload) {
            postImage();
            if (isProfile) {
                response = APIAccess.openConnection("https://app.example/api/updateprofileimage", reqEntity, context);
            } else {
                response = APIAccess.openConnection("https://app.example/api/updatecoverimage", reqEntity, context);
            }
        } else if (isUnfriend) {
            value();
            response = APIAccess.openConnection("https://app.example/api/deletefriend", reqEntity, context);
        } else if (isUserBlock) {
            blockUserParam();
            response = APIAccess.openConnection("https://app.example/api/blockuser", reqEntity, context);
        } else if (urlIndex == 4) {
            friendRequestParam();
            response = APIAccess.openConnection("https://app.example/api/acceptfriend",
                    reqEntity, context);
        } else if (urlIndex == 5) {
            friendRequestParam();
            response = APIAccess.openConnection("https://app.example/api/rejectfriend",
                    reqEntity, context);
        } else {
            postData();
            response = APIAccess.openConnection("https://app.example/api/getuserprofile",
                    reqEntity, context);
        }

        return response;
    }

    /**
     * Handles the answer to whatever httpPost sent, using the same flags. A block finishes the
     * screen, an upload answer is ignored, and accept, reject or unfriend answers reload the
     * profile on success. Any other answer is parsed as a Profile and drives the header, the
     * follow and friend icons and the tab fragments.
     */
    @Override
    public String httpAfterPost(String result) {

        Log.d(TAG, "" + result);

        // An empty answer returns before any flag is reset, so the next fetchData sends the same
        // kind of request again.
        if (TextUtils.isEmpty(result)) {
            return "";
        }

        // A block answer ends the screen; isUnfriend is cleared first.
        if (isUserBlock) {
            isUnfriend = false;
            finish();

            return "";
        }

        // Upload responses are not parsed. isImageUpload is cleared so the next fetchData from this
        // screen takes its own branch of httpPost.
        if (isImageUpload) {
            isImageUpload = false;
            return "";
        }

        // Accept, reject and unfriend answers are read only for their response code. isUnfriend
        // and urlIndex are cleared on any answer, and on "200" the profile is fetched again so the
        // buttons match the new state.
        if (urlIndex == 4 || urlIndex == 5 || isUnfriend) {
            Log.d(TAG, "Accept/Reject Response !!");
            Gson gson1 = new Gson();
            GenericWrapper response = gson1.fromJson(result,
                    GenericWrapper.class);
            ImageView addFriendBtn = (ImageView) activity.findViewById(R.id.add);
            if (isUnfriend) {
                isUnfriend = false;
            }
            this.urlIndex = 0;
            // Any other response code, or a null parse, leaves the screen as it is, apart from the
            // flags already cleared.
            if (response != null && "200".equalsIgnoreCase(response.getResponseCode())) {
                APIAccess.fetchData(this, activity, activity);
            }
            return null;
        }
        Gson gson = new Gson();

        try {
            // profile is static, so this parse replaces the profile seen by every instance of this
            // screen, including instances further down the back stack until they resume.
            profile = gson.fromJson(result, Profile.class);
            // Keeps this instance's copy so onResume can restore it after another instance
            // overwrites the static field.
            ownProfile = profile;

            // The own profile is also stored in the application-wide holder and saved through
            // UtilityMethods.
            if (isMyProfile) {
                ZenmemexApplication.mProfileData = profile;
                UtilityMethods.saveMyProfileData(profile.getData(), context);
            }

            // A fan profile's about tab is filled as soon as the answer is parsed, without waiting
            // for a page change.
            if (isFanProfile) {
                if (aboutFragment != null) {
                    aboutFragment.setView(profile.getData(), isAboutEditable);
                }
            }

            try {
                // A failure to read the chat sponsor is ignored and does not stop the rest of the
                // update.
                ZenmemexApplication.mSelectedChatSponsor = profile.getData().getChatSponsor();
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return "";
        }

        // The follow and friend icons come from the raw JSON data object rather than the parsed
        // Profile. getBoolean throws on a missing key, and the catch then returns before the
        // title, fragments and counters are updated. Example: isFriendBy false, isFriendRequested
        // false and isFriendRequestedBy true give the request-sent icon.
        try {
            JSONObject check = new JSONObject(result);
            // A false isFollowedBy leaves the follow icon as it was.
            if (check.getJSONObject("data").getBoolean("isFollowedBy")) {
                follow.setImageResource(R.drawable.ic_unfollow_white);
            }

            JSONObject check2 = new JSONObject(result);

            if (check2.getJSONObject("data").getBoolean("isFriendBy")) {
                add.setImageResource(R.drawable.ic_remove_friend_white);
                isUnfriend = false;
            } else if (check2.getJSONObject("data").getBoolean("isFriendRequested") || check2.getJSONObject("data").getBoolean("isFriendRequestedBy")) {
                add.setImageResource(R.drawable.ic_request_sent_white);
            } else {
                add.setImageResource(R.drawable.ic_add_friend_white);
            }
        } catch (Exception e) {
            return "";
        }

        try {
            // For a brand, the favourite list is replaced by the parseForBrands result and pushed
            // into the sponsored tab.
            if (isBrand) {
                profile.getData().setFavouratePlayer(ZenmemexParse
                        .parseForBrands(result));
                sponsorFragmentForBrand.setView(
                        profile.getData().getFavouratePlayer(), activity,
                        true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isTeam || isPlayerProfile) {
            try {
                profile.getData().getFavouratePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {

            // For other people's profiles the title prefers a non-empty alias, then a non-empty
            // full name, then a non-empty username. If all are empty, the title keeps its earlier
            // text.
            if (!isMyProfile) {

                if (profile.getData().getAlias() != null && !profile.getData().getAlias().isEmpty()) {
                    mActionBarTitle.setText(profile.getData().getAlias());
                } else if (profile.getData().getFullName() != null && !profile.getData().getFullName().isEmpty()) {
                    mActionBarTitle.setText(profile.getData().getFullName());
                } else if (profile.getData().getUsername() != null && !profile.getData().getUsername().isEmpty()) {
                    mActionBarTitle.setText(profile.getData().getUsername());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The subtitle shows the profile status and is made visible only after an answer is
            // parsed.
            mActionBarSubTitle.setText(profile.getData().getProfileStatus());
            mActionBarSubTitle.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sponsor fragment exists only for some kinds; for the others this call throws and is
        // caught.
        try {
            if (profile.getData().getPlayerSponsors() != null) {
                sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (profile.getData() != null) {
                // The timeline loads records for profileId whenever the answer has data.
                timelineFragment.loadRecordsForProfile(profileId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (profile.getData() != null) {
                // Runs only when getTeam() is non-null; a player profile then gets its team list,
                // and any other kind gets getPlayers().
                if (profile.getData().getTeam() != null) {
                    if (isPlayerProfile) {
                        teamFragmentForProfile.setValue(profile.getData()
                                .getTeam(), isPlayerProfile, true);
                    } else {
                        teamFragmentForProfile.setValue(profile.getData()
                                .getPlayers(), isPlayerProfile, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The header images are set even when data is null; setProfileData catches the resulting
        // exception itself.
        setProfileData(profile);

        if (profile.getData() != null) {

            // Counters change only for non-empty values, so earlier text stays otherwise.
            // AsynkTaskAddFollow later reads the follower label as an integer.
            if (!TextUtils.isEmpty(profile.getData().getFollowers())) {
                follower.setText(profile.getData().getFollowers());
            }
            if (!TextUtils.isEmpty(profile.getData().getFollowings())) {
                following.setText(profile.getData().getFollowings());
            }
            if (!TextUtils.isEmpty(profile.getData().getActive())) {
                activities.setText(profile.getData().getActive());
            }

            // The favourite-player list from parsePlayer is stored for profiles other than the own
            // one, and for fans.
            if (!isMyProfile || isFanProfile)
                profile.getData().setFavouratePlayer(
                        ZenmemexParse.parsePlayer(result));

            if (isFanProfile) {
                try {
                    profile.getData().getFavouratePlayer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Repeats the brand parse from above, so for a brand the sponsored tab is set twice
            // per answer.
            try {
                if (isBrand) {
                    profile.getData().setFavouratePlayer(ZenmemexParse
                            .parseForBrands(result));
                    sponsorFragmentForBrand.setView(
                            profile.getData().getFavouratePlayer(), activity,
                            true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Restores this instance's profile into the static field, then redraws the header once if the
     * application-wide isProfileRefresh flag was set; the flag is cleared here so the redraw
     * happens only once.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (ownProfile != null) {
            profile = ownProfile;
        }


        if (ZenmemexApplication.isProfileRefresh) {
            ZenmemexApplication.isProfileRefresh = false;
            setProfileData(profile);
        }
    }

    /**
     * Sets the profile data.
     *
     * @param profile the new profile data
     */
    public void setProfileData(Profile profile) {

        // Loads the header images with Glide: a type icon from user type, gender and player type;
        // then mood, flag, cover and avatar when their URLs are present; then the about tab for
        // own-profile kinds and brands. All image loading shares one try, so an exception such as
        // a null gender skips every later image.
        try {
            // set the profile icon
            int id = R.drawable.star;
            Log.d(TAG, "ProfileSubType: " + R.drawable.star + "\tGender: " + profile.getData().getGender());

            // Icon choice example: player, "male", type "3" gives player_type_3; user, any gender
            // other than "male", type "4" gives fan_women_type_3; team, type "4" gives
            // team_type_4. Types not listed, such as brand or leagues, keep the star icon.
            if (profile.getData().getUserType().equalsIgnoreCase("player")) {
                if (profile.getData().getGender()
                        .equalsIgnoreCase("male")) {
                    if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("1")) {
                        id = R.drawable.player_type_1;
                    } else if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("2")) {
                        id = R.drawable.player_type_2;
                    } else if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("3")) {
                        id = R.drawable.player_type_3;
                    } else if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("4")) {
                        id = R.drawable.player_type_4;
                    }
                } else {
                    if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("1")) {
                        id = R.drawable.player_women_type_1;
                    } else if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("2")) {
                        id = R.drawable.player_women_type_2;
                    } else if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("3")) {
                        id = R.drawable.player_women_type_3;
                    } else if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("4")) {
                        id = R.drawable.player_women_type_4;
                    }

                }

            } else if (profile.getData().getUserType()
                    .equalsIgnoreCase("user")) {

                // For users, player types "3" and "4" share the third fan icon.
                if (profile.getData().getGender()
                        .equalsIgnoreCase("male")) {
                    if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("1")) {
                        id = R.drawable.fan_type_1;
                    } else if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("2")) {
                        id = R.drawable.fan_type_2;
                    } else if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("3") || profile.getData().getPlayerType()
                            .equalsIgnoreCase("4")) {
                        id = R.drawable.fan_type_3;
                    }
                } else {
                    if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("1")) {
                        id = R.drawable.fan_women_type_1;
                    } else if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("2")) {
                        id = R.drawable.fan_women_type_2;
                    } else if (profile.getData().getPlayerType()
                            .equalsIgnoreCase("3") || profile.getData().getPlayerType()
                            .equalsIgnoreCase("4")) {
                        id = R.drawable.fan_women_type_3;
                    }

                }

            } else if (profile.getData().getUserType()
                    .equalsIgnoreCase("team")) {

                // Team icons do not depend on gender.
                if (profile.getData().getPlayerType()
                        .equalsIgnoreCase("1")) {
                    id = R.drawable.team_type_1;
                } else if (profile.getData().getPlayerType()
                        .equalsIgnoreCase("2")) {
                    id = R.drawable.team_type_2;
                } else if (profile.getData().getPlayerType()
                        .equalsIgnoreCase("3")) {
                    id = R.drawable.team_type_3;
                }
                // A separate if after the else-if chain; "4" fails the earlier tests, so the
                // result is the same as a fourth else-if.
                if (profile.getData().getPlayerType()
                        .equalsIgnoreCase("4")) {
                    id = R.drawable.team_type_4;
                }


            }
            // The chosen id is given as both placeholder and error image, so it is what appears
            // while this fixed request loads and if it fails; the result is 50 by 50 with rounded
            // corners.
            Glide.with(getApplicationContext())
                    .load("http://google.co.in/")
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(50)))
                    .placeholder(id)
                    .error(id)
                    .override(50, 50)
                    .into((ImageView) findViewById(R.id.profile_type));

            Log.d(TAG, "Mood : " + profile.getData().getMoodUrl());

            // A null mood URL skips the load and leaves the previous image. The memory cache is
            // skipped while disk caching stays on.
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

            }

            Log.d(TAG, "Flag : " + profile.getData().getFlag());
            // The flag needs a non-null, non-empty URL; otherwise the previous image stays.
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
            }


            Log.d(TAG, "Cover Url: " + profile.getData().getActual_cover_url());

            // The cover is centre-cropped into the cover view with the list placeholder while
            // loading or on error.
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

            }

            Log.d(TAG, "Avatar Image URL : " + profile.getData().getOrignal_avatar_url());

            // The avatar is loaded at 200 by 200 with a 300 corner radius, and the default profile
            // icon stands in while loading and on error.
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
            // For own-profile kinds, brands or isFromMyProfile, the about tab is filled with
            // editability taken from isMyProfile rather than isAboutEditable.
            if (aboutFragment != null) {
                if (isMyProfile || isMyProfileTeam | isMyProfilePlayer || isMyProfilePressNonProfit || isFromMyProfile || isBrand) {
                    aboutFragment.setView(profile.getData(), isMyProfile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        Log.d(TAG, "onTabReselected");
    }

    /**
     * Moves the pager to the action-bar tab's position; the reselect and unselect callbacks only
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
     * The Class AsynkTaskAddFollow.
     */
    public class AsynkTaskAddFollow extends AsyncTask<Void, Void, Void> {

        /**
         * isAdd true sends the add-friend request (also used to withdraw one); false sends the
         * follow request. response holds the raw reply text for onPostExecute.
         */
        private boolean isAdd = false;
        private String response = "";

        public AsynkTaskAddFollow(boolean isAdd) {
            super();
            this.isAdd = isAdd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The base activity's progress dialog stays up until onPostExecute dismisses it.
            showProgressBar(getResources().getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The body is built and sent in the background thread; reqEntity is the activity's
            // shared field.
            if (isAdd) {
                addData();
                response = APIAccess.openConnection("https://app.example/api/addfriend",
                        reqEntity, context);
            } else {
                value();
                response = APIAccess.openConnection("https://app.example/api/addfollower",
                        reqEntity, context);
            }

            return null;
        }

        /**
         * Value.
         */
        public void value() {

            try {

                StringBody strFollowerId;

                StringBody requestType = new StringBody("android");

                StringBody speUserId = new StringBody(
                        AppPreference.getInstance(activity).getUserID());

                // This inner value() shadows the activity's one and sends followingId instead of
                // friendId; it is the one doInBackground calls.
                strFollowerId = new StringBody(profileId);

                reqEntity = new MultipartEntity();

                reqEntity.addPart("userId", speUserId);
                reqEntity.addPart("followingId", strFollowerId);
                reqEntity.addPart("requestType", requestType);


            } catch (Exception e) {
                Log.e(TAG, "err" + e);
            }

        }

        /**
         * Friend body: userId, requestType and friendId set to profileId; no note is included
         * here.
         */
        private void addData() {
            try {

                StringBody strFriendId;

                StringBody requestType = new StringBody("android");

                StringBody speUserId = new StringBody(
                        AppPreference.getInstance(activity).getUserID());

                strFriendId = new StringBody(profileId);

                reqEntity = new MultipartEntity();

                reqEntity.addPart("userId", speUserId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("friendId", strFriendId);


            } catch (Exception e) {
                Log.e(TAG, "err" + e);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            dismissProgressBar();

            // Friend reply: on code "200" with data present, the icon shows request sent when
            // isAddFriend is set or add friend when isWithdrawFriend is set, and that flag is
            // cleared. Other replies leave the icon alone.
            if (isAdd) {

                if (!TextUtils.isEmpty(this.response)) {
                    Gson gson = new Gson();
                    GenericWrapper response = gson.fromJson(this.response,
                            GenericWrapper.class);
                    if (response.getResponseCode().equalsIgnoreCase("200")) {

                        if (response.getData() != null && isAddFriend) {
                            add.setImageResource(R.drawable.ic_request_sent_white);
                            isAddFriend = false;
                        } else if (response.getData() != null && isWithdrawFriend) {
                            add.setImageResource(R.drawable.ic_add_friend_white);
                            isWithdrawFriend = false;
                        } else {
                            Log.d(TAG, "Invalid Request/Response!!");
                        }
                    }
                }

            } else {

                if (!TextUtils.isEmpty(this.response)) {
                    Gson gson = new Gson();

                    GenericWrapper response = gson.fromJson(this.response,
                            GenericWrapper.class);

                    // Follow reply on code "200": data present means now following, so the icon
                    // changes and the count goes up; null data means unfollowed and the count goes
                    // down. Example: "12" becomes "13" or "11". The label has to hold a plain
                    // integer for Integer.valueOf.
                    if (response.getResponseCode().equalsIgnoreCase("200")) {
                        if (response.getData() != null) {
                            follow.setImageResource(R.drawable.icon_unfollow_white);
                            follower.setText(""
                                    + (Integer.valueOf(follower.getText().toString()) + 1));
                        } else {
                            follow.setImageResource(R.drawable.icon_followed);
                            follower.setText(""
                                    + (Integer.valueOf(follower.getText().toString()) - 1));
                        }
                    }
                }

            }

            // The reload runs whatever the reply was. With no action flag set, httpPost sends the
            // profile request.
            APIAccess.fetchData(ProfilePageFanTemp.this, context, (Activity) context);

        }
    }


    /**
     * The Class MyPageAdapter.
     */
    private class MyPageAdapter extends FragmentPagerAdapterExt implements IconPagerAdapter {

        /**
         * The fragments.
         */
        private List<Fragment> fragments;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPager.removeView((View) object);
        }

        /**
         * Lets the scrollable layout ask the current page whether it can scroll further. getItem
         * returns the stored fragment instances, so this reaches the live page.
         */
        public boolean canScrollVertically(int position, int direction) {

            Log.d(TAG, "canScrollVertically - Position: " + position + "\tDirection: " + direction);
            return ((BaseFragment)getItem(position)).canScrollVertically(direction);
        }

        /**
         * Instantiates a new my page adapter.
         *
         * @param fm the fm
         */
        public MyPageAdapter(FragmentManager fm) {
            // Reads the kind flags and USERTYPE as they stand at construction, so it has to be
            // built after checkIntent. onCreate builds the instance that stays, after
            // setFragNListeners has recreated the shared fragments.
            super(fm);

            // Brand list of six in tab order: about, timeline, album, sponsored, channel,
            // activities.
            if (isBrand) {
                fragments = new ArrayList<Fragment>();
                fragments.add(aboutFragment);
                fragments.add(timelineFragment);
                albumFragment.setProfileId(profileId);
                fragments.add(albumFragment);
                fragments.add(sponsorFragmentForBrand);
                fragments.add(channelFragment);
                fragments.add(activitiesProfileFragment);
            } else {
                // getItem answers positions 0 to 5 for these kinds itself, so this list is used
                // only beyond position 5.
                if (isPress || isMyProfilePressNonProfit) {
                    fragments = new ArrayList<Fragment>();
                    if (isMyProfilePressNonProfit) {
                        fragments.add(sponsorRequestFragment);
                    } else {
                        fragments.add(sponsorFragment);
                    }
                    fragments.add(aboutFragment);
                    fragments.add(timelineFragment);
                    albumFragment.setProfileId(profileId);
                    fragments.add(albumFragment);
                    fragments.add(peopleFragment);
                } else {
                    // Reached only by non-profit profiles viewed by others, because the branch
                    // above takes isMyProfilePressNonProfit.
                    if (isNonProfit || isMyProfilePressNonProfit) {
                        fragments = new ArrayList<Fragment>();
                        if (isMyProfilePressNonProfit) {
                            fragments.add(sponsorRequestFragment);
                        } else {
                            fragments.add(sponsorFragment);
                        }
                        fragments.add(aboutFragment);
                        fragments.add(timelineFragment);
                        albumFragment.setProfileId(profileId);
                        fragments.add(albumFragment);
                        fragments.add(peopleFragment);
                    } else {
                        // Four entries for sub-profile "4", matching the four titles: sponsors,
                        // news, mutual, about.
                        if (SubProfileType.equalsIgnoreCase("4")) {
                            fragments = new ArrayList<Fragment>();
                            fragments.add(sponsorFragment);
                            fragments.add(newsFragment);
                            fragments.add(commonFriendFragment);
                            fragments.add(aboutFragment);
                        } else {
                            // General list. Example for an own team profile with stored type
                            // "team": sponsorRequest, news, about, timeline, friends, albums,
                            // favourites, which is seven entries matching its seven titles.
                            // Example for an own "user" profile: about, timeline, friends, albums,
                            // favourites, activities.
                            fragments = new ArrayList<Fragment>();
                            // Sponsors lead the list only for other people's profiles that are not
                            // fans.
                            if (!isMyProfile && !isFanProfile) {
                                fragments.add(sponsorFragment);
                            }
                            if (isMyProfileTeam) {
                                fragments.add(sponsorRequestFragment);
                            }
                            if (isMyProfilePlayer) {
                                fragments.add(sponsorRequestFragment);
                            }
                            // Whether news is added depends on the viewer's stored type and the
                            // viewed kind.
                            if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                                if (isTeam || isPlayerProfile) {
                                    fragments.add(newsFragment);
                                }
                            } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                                if (isMyProfilePlayer) {
                                    fragments.add(newsFragment);
                                } else if (isPlayerProfile) {
                                    fragments.add(newsFragment);
                                } else if (isTeam) {
                                    fragments.add(newsFragment);
                                } else if (isMyProfileTeam) {
                                    fragments.add(newsFragment);
                                }
                            } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")) {
                                if (isPlayerProfile) {
                                    fragments.add(newsFragment);
                                } else if (isTeam) {
                                    fragments.add(newsFragment);
                                }
                            } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")) {
                                if (isPlayerProfile) {
                                    fragments.add(newsFragment);
                                } else if (isTeam) {
                                    fragments.add(newsFragment);
                                }
                            } else {
                                if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
                                    if (isMyProfilePlayer) {
                                        fragments.add(newsFragment);
                                    } else if (isPlayerProfile) {
                                        fragments.add(newsFragment);
                                    } else if (isTeam) {
                                        fragments.add(newsFragment);
                                    } else if (isMyProfileTeam) {
                                        fragments.add(newsFragment);
                                    }
                                } else {
                                    if (isMyProfilePlayer) {
                                        fragments.add(newsFragment);
                                    } else if (isPlayerProfile) {
                                        fragments.add(newsFragment);
                                    } else if (isTeam) {
                                        fragments.add(newsFragment);
                                    } else if (isMyProfileTeam) {
                                        fragments.add(newsFragment);
                                    }
                                }
                            }
                            // About and timeline follow whatever sponsor and news entries were
                            // added.
                            fragments.add(aboutFragment);
                            fragments.add(timelineFragment);
                            // The own profile shows the full friend list; other profiles show
                            // mutual friends.
                            if (isMyProfile) {
                                fragments.add(friendFragment);
                            } else
                                fragments.add(commonFriendFragment);
                            if (isPlayerProfile)
                                fragments.add(teamFragmentForProfile);
                            if (isTeam) {
                                fragments.add(teamFragmentForProfile);
                            }
                            albumFragment.setProfileId(profileId);
                            fragments.add(albumFragment);
                            // Fans also get the all-media tab after albums.
                            if (isFanProfile) {
                                allMediaFragment.setProfileId(profileId);
                                fragments.add(allMediaFragment);
                            }
                            fragments.add(favFragment);

                            if (isFanProfile) {
                                fragments.add(activitiesProfileFragment);
                            }

                            // Whether activities is added at the end depends on the stored type
                            // and the kind.
                            if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                                if (isPlayerProfile) {
                                    fragments.add(activitiesProfileFragment);
                                } else {
                                    fragments.add(activitiesProfileFragment);
                                }
                            } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                                if (isMyProfilePlayer) {
                                    fragments.add(activitiesProfileFragment);
                                } else if (isPlayerProfile) {
                                    fragments.add(activitiesProfileFragment);
                                }
                            } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")) {
                                if (isPlayerProfile) {
                                    fragments.add(activitiesProfileFragment);
                                }
                            } else if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")) {
                                if (isPlayerProfile) {
                                    fragments.add(activitiesProfileFragment);
                                }
                            } else {
                                if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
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
                }
            }
        }

        /**
         * Returns the same fragment objects on every call. Brand, press and non-profit positions
         * are answered from the tables below; other kinds, and positions outside those tables,
         * come from the list built in the constructor.
         */
        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "getItem - Arg0: " + position);

            // The brand table matches the constructor's brand list position for position.
            if (isBrand) {
                if (position == 0)
                    return aboutFragment;
                else if (position == 1)
                    return timelineFragment;
                else if (position == 2)
                    return albumFragment;
                else if (position == 3)
                    return sponsorFragmentForBrand;
                else if (position == 4)
                    return channelFragment;
                else if (position == 5)
                    return activitiesProfileFragment;
            } else {
                // The press table also answers position 3 with the mutual friends fragment.
                if (isPress || isMyProfilePressNonProfit) {
                    if (position == 0) {
                        if (isMyProfilePressNonProfit) {
                            return sponsorRequestFragment;
                        } else {
                            return sponsorFragment;
                        }
                    } else if (position == 1) {
                        return aboutFragment;
                    } else if (position == 2) {
                        return timelineFragment;
                    } else if (position == 3) {
                        return commonFriendFragment;
                    } else if (position == 4) {
                        return albumFragment;
                    } else if (position == 5) {
                        return peopleFragment;
                    }
                } else {
                    // Reached only by non-profit profiles viewed by others; position 0 there is
                    // the channel sponsors fragment.
                    if (isNonProfit || isMyProfilePressNonProfit) {
                        if (position == 0) {
                            if (isMyProfilePressNonProfit) {
                                return sponsorRequestFragment;
                            } else {
                                return sponsorForChannelFragment;
                            }
                        } else if (position == 1) {
                            return aboutFragment;
                        } else if (position == 2) {
                            return timelineFragment;
                        } else if (position == 3) {
                            return commonFriendFragment;
                        } else if (position == 4) {
                            return albumFragment;
                        } else if (position == 5) {
                            return peopleFragment;
                        }
                    }
                }
            }

            // The list has to hold at least getCount() entries, or this throws for the last
            // positions.
            return fragments.get(position);
        }

        /**
         * Titles and page count both come from tabs, so the fragment order has to follow it.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        /**
         * Returns 0 for each index, so no tab gets an icon resource.
         */
        @Override
        public int getIconResId(int index) {
            return 0;
        }
    }

    /**
     * Sets the value.
     *
     * @param profile the new value
     */
    public void setProfileValue(Profile profile) {
        // Writes the static profile and this instance's own copy.
        ProfilePageFanTemp.profile = profile;
        ownProfile = profile;
    }

    /**
     * Adds the friend notes.
     */
    private void addFriendNotes() {
        // Shows the note dialog. The counter reads the current length over 150, e.g. "12/150"
        // after twelve characters, but the length is not limited here. OK stores a non-empty note
        // and starts the friend request; cancel only closes. Exceptions are swallowed.
        try {
            final Dialog dialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.add_friend_req_notes, null);
            dialog.setContentView(dialogView);
            dialog.show();
            final EditText addFriendNotesTxt = (EditText) dialogView.findViewById(R.id.dialog_addfriend_notes_edit_text);
            final TextView notesTextCount = (TextView) dialogView.findViewById(R.id.notes_text_count);
            addFriendNotesTxt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    notesTextCount.setText(String.valueOf(s.length()) + "/150");
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            Button addFriendNoteBtn = (Button) dialogView.findViewById(R.id.addFriendOKBtn);
            Button cancelOkBtn = (Button) dialogView.findViewById(R.id.addFriendCancelBtn);
            addFriendNoteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text keeps any note stored earlier.
                    if (!addFriendNotesTxt.getText().toString().isEmpty()) {
                        addFriendNote = addFriendNotesTxt.getText().toString();
                    }
                    dialog.dismiss();
                    // AsynkTaskAddFollow(true) sends the add-friend request; isAddFriend is
                    // already set by the caller.
                    new AsynkTaskAddFollow(true).execute();
                }
            });
            cancelOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Accept reject friend.
     */
    private void acceptRejectFriend() {
        // Reuses the note layout as an accept/reject prompt with a disabled field showing the
        // question and no counter.
        try {
            final Dialog dialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.add_friend_req_notes, null);
            dialog.setContentView(dialogView);
            dialog.show();
            TextView frndReqTitle = (TextView) dialogView.findViewById(R.id.add_friend_req_title);
            frndReqTitle.setText("Friend Request");
            final EditText addFriendNotesTxt = (EditText) dialogView.findViewById(R.id.dialog_addfriend_notes_edit_text);
            addFriendNotesTxt.setEnabled(false);
            addFriendNotesTxt.setTextColor(getResources().getColor(R.color.trans_black));
            addFriendNotesTxt.setText(getResources().getString(R.string.friend_req_accept_reject_msg_txt));
            final TextView notesTextCount = (TextView) dialogView.findViewById(R.id.notes_text_count);
            notesTextCount.setVisibility(View.GONE);
            Button acceptFriendBtn = (Button) dialogView.findViewById(R.id.addFriendOKBtn);
            // The OK button is relabelled "NO" and rejects (urlIndex 5); the cancel button is
            // relabelled "YES" and accepts (urlIndex 4).
            acceptFriendBtn.setText("NO");
            Button rejectFriendBtn = (Button) dialogView.findViewById(R.id.addFriendCancelBtn);
            rejectFriendBtn.setText("YES");
            acceptFriendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // urlIndex is set before fetchData because httpPost reads it to choose the
                    // request.
                    urlIndex = 5;
                    APIAccess.fetchData(ProfilePageFanTemp.this, context, (Activity) context);
                }
            });
            rejectFriendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    urlIndex = 4;
                    APIAccess.fetchData(ProfilePageFanTemp.this, context, (Activity) context);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Select image.
     *
     * @param isProfile the is profile
     */
    private void selectImage(boolean isProfile) {

        // isProfile is stored before the picker opens, because the crop result and httpPost read
        // it later.
        this.isProfile = isProfile;

        final CharSequence[] items = { getResources().getString(R.string.camera),
                getResources().getString(R.string.gallery)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals(getResources().getString(R.string.camera))) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to temp1.jpg in the external storage root, and its URI is
                    // kept for the cropper.
                    File file = new File(Environment.getExternalStorageDirectory(),
                            "temp1.jpg");
                    mImageCaptureUri = Uri.fromFile(file);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

                    startActivityForResult(intent,
                            MediaUtils.REQUEST_IMAGE_CAPTURE);
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {

                    // A gallery pick returns its URI in the result intent, which onActivityResult
                    // stores.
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
     * Encodes the given bitmap, or the current profile or cover image when it is null, as a Base64 PNG string.
     *
     * @param bm The bitmap.
     * @return The converted String.
     */
    private String getStringFromBitmap(Bitmap bm) {

        // Base64.DEFAULT wraps its output into lines; PNG is lossless, so the quality value 100
        // does not affect it.
        if (bm != null) {
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);

        }

        // With no bitmap given, the drawable currently shown in the chosen view must be a
        // BitmapDrawable, or the cast throws.
        if (isProfile) {

            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            Bitmap bitmap = ((BitmapDrawable) profileImg.getDrawable()).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);

        } else {

            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            Bitmap bitmap = ((BitmapDrawable) coverImg.getDrawable()).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);
        }


    }

    /**
     * Post image.
     */
    public void postImage() {
        try {

            // Upload body: userId and requestType, plus name and file when an encoded image
            // exists.
            StringBody speUserId = new StringBody(AppPreference.getInstance(mActivity).getUserID());

            StringBody requestType = new StringBody("android");

            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", speUserId);
            reqEntity.addPart("requestType", requestType);

            if (!TextUtils.isEmpty(editedImageStr)) {
                String imageName = "";

                // Example: user id 42 gives "42_profile.png" for the profile image and
                // "42_cover.png" for the cover.
                if (isProfile) {
                    imageName = AppPreference.getInstance(mActivity).getUserID() + "_profile.png";
                } else {
                    imageName = AppPreference.getInstance(mActivity).getUserID() + "_cover.png";
                }

                final StringBody b = new StringBody(editedImageStr);
                reqEntity.addPart("name", new StringBody(imageName));

                reqEntity.addPart("file", b);
            }

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Starts a cropping app for the captured or picked image.
     */
    private void CropingIMG() {

        // Looks for apps that handle the crop action. None gives a toast; one is launched
        // directly; several are offered in a chooser.
        final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = this.getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();

        if (size == 0) {
            Toast.makeText(this, getResources().getString(R.string.toast_can_not_cropping_app), Toast.LENGTH_SHORT).show();

            return;
        } else {
            intent.setData(mImageCaptureUri);

            // Requests a 512 by 512 square crop, scaled, written to outPutFile, which
            // onActivityResult then decodes.
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));

            // With exactly one handler, the intent is addressed to that activity and started
            // without a chooser.
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);

                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                startActivityForResult(i, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
            } else {
                // Each option gets a copy of the crop intent aimed at its own activity, plus the
                // app's label and icon.
                for (ResolveInfo res : list) {
                    final CropingOption co = new CropingOption();
                    co.title = this.getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = this.getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);
                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }

                CroppingOptionAdapter adapter = new CroppingOptionAdapter(getApplicationContext(), cropOptions);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.select_cropping_app));
                // The chooser cannot be cancelled by touching outside it; the cancel listener
                // below cleans up if it is cancelled another way.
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

                        // Deletes the resource at mImageCaptureUri and clears the field so a later
                        // result does not reuse it.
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
     * Bottom sheet with delete and cancel. Delete calls albumFragment.deleteAlbum while
     * isFromAlbum holds, and both rows record an analytics event and close the sheet.
     */
    public void showPopUp(boolean isFromAlbum) {

        this.isFromAlbum = true;

        final ArrayList<ListItem> listItems = new ArrayList<>();

        listItems.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        listItems.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));

        SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItems);

        int extraSpace = (int) getResources().getDimension(R.dimen.margin_8);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(listItemAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0:
                                if (ProfilePageFanTemp.this.isFromAlbum) {

                                    AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album", "Ok", 0);

                                    albumFragment.deleteAlbum();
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
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding(extraSpace, extraSpace, extraSpace, extraSpace)
                .create();

        dialog.show();
    }

    /**
     * Contact sheet built from the loaded profile: row 0 is add, withdraw or remove friend; row 1
     * call; row 2 follow or unfollow; row 3 chat, only for friends. Returns without showing
     * anything when no profile has been loaded.
     */
    public void showPopUp() {

        this.isFromAlbum = false;

        final ArrayList<ProfileContactListItems> listItems = new ArrayList<>();

        if (profile == null) {
            return;
        }

        Log.d(TAG, "showPopUp - isFriend: " + profile.getData().isFriendBy() + "\tisFriendRequested: " + profile.getData().isFriendRequestedBy());

        // Not a friend and no request sent gives add; not a friend with a request sent gives
        // withdraw; a friend gives remove.
        if (!profile.getData().isFriendBy()) {

            if (!profile.getData().isFriendRequested()) {
                listItems.add(new ProfileContactListItems(R.drawable.ic_add_friend, getString(R.string.add_as_friend), getString(R.string.add_friend_desc), "", false));
            } else {
                listItems.add(new ProfileContactListItems(R.drawable.ic_request_sent, getString(R.string.withdraw_friend_request), getString(R.string.withdraw_friend_desc), "", false));
            }
        } else {
            listItems.add(new ProfileContactListItems(R.drawable.ic_remove_friend, getString(R.string.remove_as_friend), getString(R.string.remove_friend_desc), "", false));
        }

        listItems.add(new ProfileContactListItems(R.drawable.ic_call_user, getString(R.string.viop_call), getString(R.string.voip_call_desc), "", false));

        if (!profile.getData().isFollowedBy()) {
            listItems.add(new ProfileContactListItems(R.drawable.ic_follow, getString(R.string.follow_text), getString(R.string.follow_text_desc), "", false));
        } else {
            listItems.add(new ProfileContactListItems(R.drawable.ic_unfollow, getString(R.string.un_follow_text), getString(R.string.unfollow_text_desc), "", false));
        }

        // The chat row exists only for friends, so position 3 in the click handler can be reached
        // only then.
        if (profile.getData().isFriendBy()) {
            listItems.add(new ProfileContactListItems(R.drawable.ic_message, getString(R.string.one_one_chat), getString(R.string.one_one_chat_desc), "", false));
        }

        ProfileContactsAdapter listItemAdapter = new ProfileContactsAdapter(this, listItems);

        int extraSpace = (int) getResources().getDimension(R.dimen.margin_8);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(listItemAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Positions match the row order built above. Row 0 repeats the add
                        // button's friendship logic, including accept/reject when the other user
                        // sent the request.
                        switch (position) {
                            case 0:
                                if (profile.getData().isFriendRequestedBy()) {
                                    acceptRejectFriend();
                                } else {

                                    if (!profile.getData().isFriendRequested()) {

                                        if (!profile.getData().isFriendBy()) {

                                            if (UtilityMethods.checkValidationValue(context)) {

                                                AnalyticsTrackers.trackApplicationEvent(ProfilePageFanTemp.this, "Profile", "clicked on follow button", "Ok ...", 1);

                                                addFriendNotes();
                                                isAddFriend = true;
                                            } else {
                                                Toast.makeText(context, "Complete Your Profile To Send Friend Request", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {

                                            UtilityMethods.customActionDialog(activity, new UtilityMethods.ConfirmationClick() {
                                                @Override
                                                public void onConfirmationClick(boolean yesClick) {

                                                    if (yesClick) {
                                                        isUnfriend = true;

                                                        isImageUpload = false;

                                                        AnalyticsTrackers.trackApplicationEvent(ProfilePageFanTemp.this, "Profile", "clicked on add friend button",
                                                                AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);

                                                        APIAccess.fetchData(ProfilePageFanTemp.this, activity,
                                                                activity);
                                                    }
                                                }
                                            }, "Connection Cancellation", context.getResources().getString(R.string.sure_disconnect_friend),
                                                    context.getResources().getString(R.string.no),
                                                    context.getResources().getString(R.string.yes));
                                        }

                                    } else {
                                        UtilityMethods.customActionDialog(activity, new UtilityMethods.ConfirmationClick() {
                                            @Override
                                            public void onConfirmationClick(boolean yesClick) {

                                                if (yesClick) {
                                                    AnalyticsTrackers.trackApplicationEvent(ProfilePageFanTemp.this, "Profile", "clicked on follow button", "Ok ...", 1);
                                                    isWithdrawFriend = true;
                                                    new AsynkTaskAddFollow(true).execute();
                                                }
                                            }
                                        }, "Connection Cancel Request", context.getResources().getString(R.string.sure_withdraw_friend), context.getResources().getString(R.string.no),
                                                context.getResources().getString(R.string.yes));
                                    }
                                }

                                dialog.dismiss();
                                break;
                            // Call opens the same voice/video chooser as the call button.
                            case 1:
                                selectCallOption();
                                dialog.dismiss();
                                break;
                            // Follow and unfollow both send the follow request; its reply decides
                            // which icon and count to show.
                            case 2:
                                AnalyticsTrackers.trackApplicationEvent(ProfilePageFanTemp.this, "Profile", "clicked on follow button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                                isFollowReq = true;
                                new AsynkTaskAddFollow(false).execute();
                                dialog.dismiss();
                                break;
                            // Chat opens ChatActivity with the profile's user id as recipient.
                            case 3:
                                chatButtonClicked();
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding(extraSpace, extraSpace, extraSpace, extraSpace)
                .create();

        dialog.show();
    }

    private void chatButtonClicked() {

        // Friends open a one-to-one chat; others get a toast asking to add the person first.
        if (profile.getData().getIsFriendBy()) {
            Intent i = new Intent(ProfilePageFanTemp.this,
                    ChatActivity.class);
            i.putExtra("name", profile.getData().getFullName());
            i.putExtra("recipientid", profile.getData().getUserId());
            startActivity(i);
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_add) + " " + profile.getData().getFullName()
                    + " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides popUp with the base activity's slide-down animation.
     */
    public void hidePopUp() {

        animateHideButtomDownView(popUp);
    }

    /**
     * Finishes directly rather than deferring to the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * set fragment data
     *
     * @param block data from fragment
     */
    public void setFragmentData(Profile block) {
        // Called with profile data from a fragment; updates both the static profile and this
        // instance's copy, so onResume restores it.
        Log.d(TAG, "Fragment ProfileData:: " + block.toString());
        profile = block;
        ownProfile = block;
        Log.d(TAG, "Parent Activity Profile Data:: " + profile.toString());
    }

    /**
     * Stacks a borderColor layer over a bgColor layer and insets the top layer by the given
     * amounts, so bgColor shows only in those margins. Example: insets (0, 0, 0, 2) give a 2-pixel
     * bgColor strip along the bottom with borderColor above it.
     */
    protected LayerDrawable getBorders(int borderColor, int bgColor, int left, int top, int right, int bottom) {
        ColorDrawable bgDrawable = new ColorDrawable(
                bgColor);
        ColorDrawable borderDrawable = new ColorDrawable(
                borderColor);
        Drawable[] drawARS = new Drawable[]{
                bgDrawable, borderDrawable
        };
        LayerDrawable ld = new LayerDrawable(drawARS);
        // Layer index 1 is the borderColor drawable, the second entry in the array.
        ld.setLayerInset(1, left, top, right, bottom);

        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setColor(borderColor);

        return ld;
    }


}
