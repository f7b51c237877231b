/*
 * Shows a profile screen whose tabs, header buttons and requests depend on the kind of profile
 * opened and on the viewer's own user type stored in AppPreference. onCreate runs checkIntent to
 * turn the launch extras into flags, tab titles and page fragments, starts the profile request
 * through APIAccess.fetchData, and then calls setFragNListeners before installing the final pager
 * adapter. The one-shot flags isImageUpload, isUnfriend and isUserBlock, set before each fetchData
 * call, switch httpPost and httpAfterPost between uploading an image, unfriending, blocking and
 * fetching the profile. AsynkTaskAddFollow sends friend and follow requests separately and updates
 * the header icons itself. New avatar or cover images pass from a camera or gallery pick, through
 * an external crop activity, to a Base64 upload.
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
 * Profile screen for fans, players, teams, brands, press and non-profit users
 */
public class ProfilePagePlayerTemp extends BaseActivityLight implements HttpNetworkBase, ActionBar.TabListener {
    private static final String TAG = "ProfilePagePlayerTemp";

    /**
     * Pager adapter. onCreate assigns it a second time after checkIntent built a first one, so the
     * later instance backs viewPager and answers the scroll delegate's canScrollVertically
     * question.
     */
    private MyPageAdapter adapter;
    /**
     * Both this field and context point at this activity; the anonymous listeners below use them
     * where they would otherwise have to write ProfilePagePlayerTemp.this.
     */
    private Activity activity;
    private Context context;
    private int mTitleOffset;
    private ChannelBrandProfileFragment channelFragment;
    private AboutFragment aboutFragment;
    private TimelineFragment timelineFragment;
    private NewsFragment newsFragment;
    private FriendFragment friendFragment;
    private FavPlayerFragment favFragment;
    private TeamFragmentForProfile teamFragmentForProfile;
    /**
     * Sub-type read from the subProfileType extra by the player and team blocks of checkIntent.
     * The value "4" switches both the tab titles and the adapter's fragment list to the four-page
     * layout; the default "1" and any other value keep the full layout.
     */
    private String SubProfileType = "1";
    /**
     * Static, so every instance of this screen shares it. Opening another profile replaces the
     * value, and onResume puts back this screen's own copy from ownProfile.
     */
    public static Profile profile;
    /**
     * This screen's own copy of its last parsed profile, kept apart from the static field so that
     * onResume can put it back after another profile screen has overwritten the shared value.
     */
    private Profile ownProfile;
    /**
     * Multipart body shared by every request builder in this class and in AsynkTaskAddFollow. Each
     * builder replaces it immediately before its openConnection call, so a builder must always run
     * right before the call that sends its body, never earlier.
     */
    private MultipartEntity reqEntity;
    /**
     * Always set to "android" before it is sent as the requestType part.
     */
    String strrequestType;
    /**
     * Id of the profile on screen, read from the profileId extra. It goes into every request body
     * and into the arguments of the timeline, news, friend, mutual-friend, people and album
     * fragments.
     */
    public String profileId;
    public String timeLineId;
    /**
     * Profile-kind flags set in checkIntent, where later extras reset most of the flags set by
     * earlier ones. The adapter constructor, getItem, onPageSelected and httpAfterPost each branch
     * on these in their own order, so changing one flag's meaning requires checking all four.
     * isUnfriend is different: it is a one-shot request switch read by httpPost and httpAfterPost.
     */
    private boolean isFanProfile, isUnfriend, isBrand = false, isMyProfile, isTeam, isMyProfilePlayer, isMyProfileTeam,
            isNonProfit, isMyProfilePressNonProfit, isPress;
    /**
     * Buttons inside the in-layout popUp; each click hides the popUp before acting.
     */
    private Button cancel, deleteComment, editComment;
    /**
     * Static, like isFromMyProfile below, so the value set by the most recently created profile
     * screen is what any other reader sees, even after this screen is gone.
     */
    public static boolean isPLayerProfile;
    public static boolean isFromMyProfile = true;
    /**
     * Passed to AboutFragment.setView as its editable flag in onPageSelected; it is true only when
     * the isMyProfile extra was present at launch.
     */
    private boolean isAboutEditable;
    /**
     * Set when a crop result arrives. While it is true, httpPost sends the image upload instead of
     * any other request and httpAfterPost returns without parsing. Only the unfriend confirmation
     * clears it.
     */
    private boolean isImageUpload;
    /**
     * Chosen in selectImage. It decides which view shows the cropped preview, which file name
     * postImage sends, which update endpoint httpPost calls, and which view getStringFromBitmap
     * falls back to.
     */
    private boolean isProfile;
    /**
     * Set by the showPopUp overloads, true for the album sheet and false for the favourites sheet,
     * and read by every delete action to choose between deleting an album and deleting a
     * favourites entry.
     */
    boolean isFromAlbum;
    /**
     * Switches httpPost to the block request. httpAfterPost then finishes the screen, so the flag
     * is never read again afterwards.
     */
    private boolean isUserBlock = false;
    /**
     * Base64 PNG text of the last cropped image, built in onActivityResult and sent as the file
     * part by postImage.
     */
    private String editedImageStr;
    /**
     * A second FavPlayerFragment used as the brand's sponsored page, separate from favFragment so
     * the two lists can differ.
     */
    private FavPlayerFragment sponsorFragmentForBrand;
    private SponsorFragment sponsorFragment;
    private CommonFriendFragment commonFriendFragment;
    /**
     * Sponsor list for non-profit layouts; getItem returns it as page 0 for a viewed non-profit
     * profile.
     */
    private SponsorForChannelFragment sponsorForChannelFragment;
    private SponsorRequestFragment sponsorRequestFragment;
    /**
     * People page, the sixth tab in both the press and non-profit layouts.
     */
    private PeopleFragment peopleFragment;
    /**
     * Named like its class. Where a name could be either a variable or a type, Java takes the
     * variable, so the AlbumFragment.reset and AlbumFragment.deleteAlbum calls act on this field.
     * The expression new AlbumFragment() still names the type.
     */
    private com.zenmemex.fragments.AlbumFragment AlbumFragment;
    /**
     * Source image for cropping: the camera output file set in selectImage, or the gallery content
     * URI stored in onActivityResult.
     */
    private Uri mImageCaptureUri;
    /**
     * File the crop activity writes into. onActivityResult decodes it once cropping reports
     * success.
     */
    private File outPutFile = null;

    /**
     * Builds the screen in an order the later steps need. The views are looked up first, because
     * checkIntent sets their visibility and listeners. The profile request starts next, and
     * setFragNListeners then creates fresh fragments before the final adapter is built. getExtras
     * returns null when the launching intent has no extras, so the profileId extra is required.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_new);
        activity = this;
        context = this;
        mTitleOffset = (int) getResources().getDimension(R.dimen.margin_40);

        // The crop result goes to temp.jpg at the external storage root. The camera writes
        // temp1.jpg, so cropping never overwrites its own source file.
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        profileId = getIntent().getExtras().getString("profileId");
        // headerLayout is static, so this assignment replaces whatever an earlier profile screen
        // stored there; onDestroy clears it only while it still holds this screen's view.
        headerLayout = (RelativeLayout) findViewById(R.id.profileHeaderLayout);
        deleteComment = (Button) findViewById(R.id.delete);
        editComment = (Button) findViewById(R.id.edit);
        cancel = (Button) findViewById(R.id.cancel);
        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popUp is hidden first, then the delete goes to the album or to the
                // favourites entry, depending on which showPopUp overload last set isFromAlbum.
                hidePopUp();
                if (isFromAlbum)
                    AlbumFragment.deleteAlbum();
                else
                    favFragment.delete();
            }
        });
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
                // Edit always acts on the favourites list, whatever isFromAlbum holds.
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
        // checkIntent has to run before fetchData. The flags it sets decide which body httpPost
        // builds, and httpAfterPost feeds the fragments it creates.
        checkIntent();
        // Starts the first fetch. isImageUpload, isUnfriend and isUserBlock are all still false
        // here, so httpPost falls through to the profile request built by postData.
        APIAccess.fetchData(this, activity, activity);
        // Runs after checkIntent and creates fresh album, timeline and about fragments, which the
        // adapter built just below receives.
        setFragNListeners();

        header = findViewById(R.id.header);
        tabsInc = (TabPageIndicator) findViewById(R.id.indicator1);
        ScrollableLayout mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);

        // Lets a drag that starts on the tab strip also move the collapsing header.
        mScrollableLayout.setDraggableView(tabsInc);

        // viewPager and mPager are looked up from the same pager id, so setting this adapter
        // replaces the one checkIntent installed on that view.
        viewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new MyPageAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        tabsInc.setViewPager(viewPager);
        adapter.notifyDataSetChanged();

        // The header collapses or expands only while the visible page cannot itself scroll in that
        // direction; the adapter forwards the question to that page's BaseFragment.
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {

            @Override
            public boolean canScrollVertically(int direction) {
                return adapter.canScrollVertically(viewPager.getCurrentItem(), direction);
            }
        });

        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // Keeps the tabs pinned once the header has fully collapsed. While y stays below
                // maxY, the tabs move with the layout; past it, they shift down by the overshoot.
                // Example: y = 300 and maxY = 200 give a tabs offset of 100, and y = 150 gives 0.
                float tabsTranslationY = 0;
                if (y >= maxY) {
                    tabsTranslationY = y - maxY;
                }
                tabsInc.setTranslationY(tabsTranslationY);
                // Parallax effect: the header moves at half the scroll distance using integer
                // division, so y = 101 translates it by 50 and y = 300 by 150.
                header.setTranslationY(y / 2);
            }
        });
    }

    public ImageView follow;
    public TextView follower, following, activities;
    public ImageView chat, btnFollowers, btnFollowings, flagImage, moodImage, profileImg;
    private ViewPager mPager;
    public FeedImageView coverImg;
    private FrameLayout popUp;
    /**
     * Static, so it outlives this instance and can be reached without an activity reference;
     * onDestroy clears it only when it still refers to this screen's header.
     */
    public static RelativeLayout headerLayout;
    private View header;
    private TabPageIndicator tabsInc;
    private ViewPager viewPager;

    /**
     * Creates the album and timeline fragments and sets the header click listeners
     */
    private void setFragNListeners() {
        // These replace the album and timeline fragments that checkIntent created. Only the
        // timeline gets the profileId argument here; the album receives its id through
        // setProfileId in the adapter constructor.
        AlbumFragment = new com.zenmemex.fragments.AlbumFragment();
        timelineFragment = new TimelineFragment();
        Bundle extras = new Bundle();
        extras.putString("profileId", profileId);
        timelineFragment.setArguments(extras);
        indicater = (TabPageIndicator) findViewById(R.id.indicator1);
        // The try block guards only the listener registration. At click time the static profile is
        // passed, which holds whatever profile was parsed last until this screen's own request
        // completes.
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
                AnalyticsTrackers.trackApplicationEvent(ProfilePagePlayerTemp.this, "Profile", "clicked on follow button",
                        AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                // false selects the follow request. onPostExecute then flips the follow icon and
                // adjusts the follower count from the response.
                new AsynkTaskAddFollow(false).execute();

            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // getIsFriendBy decides the action. If the viewer is not yet a friend, a friend
                // request is sent; if already a friend, the viewer is asked to confirm an
                // unfriend. The profile must have loaded before the click, because getData is read
                // directly.
                if (!profile.getData().getIsFriendBy()) {
                    AnalyticsTrackers.trackApplicationEvent(ProfilePagePlayerTemp.this, "Profile", "clicked on follow button",
                            "Ok ...", 1);
                    new AsynkTaskAddFollow(true).execute();

                } else
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(getResources().getString(R.string.unfriend))
                            .setMessage(getResources().getString(R.string.sure_to_unfriend))
                            .setPositiveButton(getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            //Unfriend
                                            isUnfriend = true;
                                            // isImageUpload is cleared because httpPost tests it
                                            // before isUnfriend. A leftover upload flag would send
                                            // the last image again instead of the unfriend
                                            // request.
                                            isImageUpload = false;
                                            AnalyticsTrackers.trackApplicationEvent(ProfilePagePlayerTemp.this, "Profile", "clicked on add friend button",
                                                    AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                                            // After the unfriend response, httpAfterPost resets
                                            // the flag and fetches the profile again, so the
                                            // header shows the new friendship state.
                                            APIAccess.fetchData(ProfilePagePlayerTemp.this, activity, activity);
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.no), null)
                            .show();
            }
        });

        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing original avatar URL is passed on as an empty string, so
                // ProfileImageActivity always receives the url extra.
                String imageURL = profile.getData().getOrignal_avatar_url() != null ? profile.getData().getOrignal_avatar_url() : "";
                Intent i = new Intent(ProfilePagePlayerTemp.this, ProfileImageActivity.class);
                i.putExtra("url", imageURL);
                startActivity(i);
            }
        });

        blockUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Block User
                                        AnalyticsTrackers.trackApplicationEvent(ProfilePagePlayerTemp.this, "Profile", "clicked on block button",
                                                AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                                        // httpPost tests isImageUpload and isUnfriend before this
                                        // flag, so the block request goes out only when neither is
                                        // set. A non-empty response then finishes the screen in
                                        // httpAfterPost.
                                        isUserBlock = true;
                                        APIAccess.fetchData(ProfilePagePlayerTemp.this, activity, activity);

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
        // The count label and the icon open the same list through performClick, so the list launch
        // is defined in one listener only.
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


        // Replaces the about fragment from checkIntent; setProfileData and onPageSelected reach
        // the new instance through the field.
        aboutFragment = new AboutFragment();
    }

    public ImageView add, blockUser;

    /**
     * Same indicator view as tabsInc in onCreate; both are looked up from indicator1.
     */
    public TabPageIndicator indicater;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    final Handler handler = new Handler();
    /**
     * Posted by checkIntent with a one-second delay when an own profile is opened from a
     * notification. It selects the third page, which is Friends in a fan's own tab list and News
     * in an own player or team tab list.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {

            mPager.setCurrentItem(2);
        }
    };

    /**
     * Reads the intent extras and sets up the tabs, fragments and listeners for the profile type
     */
    private void checkIntent() {

        // Extras are tested in a fixed order: isMyProfile, isBrand, isPress, isNonProfit, isFan,
        // isFromPlayer, isTeam. Each block resets most of the other kind flags, so when several
        // extras are present the last one tested largely decides the layout. Example: isMyProfile
        // plus isFan ends with isMyProfile false, isFanProfile true and the viewed-fan tab list.
        if (getIntent().hasExtra("isMyProfile")) {
            isAboutEditable = true;
            // isFromMyProfile is static, and any later kind extra resets it to false.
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
            // The friend list and the sponsor requests exist only on own profiles. Elsewhere these
            // fields stay null, and the adapter adds them only under own-profile flags.
            friendFragment = new FriendFragment();
            sponsorRequestFragment = new SponsorRequestFragment();
            Bundle extras = new Bundle();
            extras.putString("profileId", profileId);
            friendFragment.setArguments(extras);
            sponsorRequestFragment.setArguments(extras);

            // On one's own profile, the avatar button is hidden, the cover button opens the
            // matching edit screen, and the follow and add row is hidden.
            findViewById(R.id.editProfile).setVisibility(View.GONE);
            findViewById(R.id.editCover).setVisibility(View.VISIBLE);
            findViewById(R.id.followaddLayout).setVisibility(View.GONE);

            findViewById(R.id.editCover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Picks the edit activity from the loaded profile's user type. Any other
                    // non-empty type opens EditChannelProfile. TextUtils.isEmpty treats null like
                    // an empty string, so a missing type opens nothing.
                    String mType = profile.getData().getUserType();
                    if (!TextUtils.isEmpty(mType)) {
                        if (mType.equalsIgnoreCase("user")) {
                            startActivity(new Intent(activity, EditFanProfile.class));
                        } else if (mType.equalsIgnoreCase("player")) {
                            startActivity(new Intent(activity, EditPlayerProfile.class));
                        } else if (mType.equalsIgnoreCase("team")) {
                            startActivity(new Intent(activity, EditTeamProfile.class));
                        } else if (mType.equalsIgnoreCase("brand")) {
                            startActivity(new Intent(activity, EditBrandProfile.class));
                        } else if (mType.equalsIgnoreCase("nonprofit")) {
                            startActivity(new Intent(activity, EditNonProfitProfile.class));
                        } else if (mType.equalsIgnoreCase("leagues")) {
                            startActivity(new Intent(activity, EditLeaguesProfile.class));
                        } else {
                            startActivity(new Intent(activity, EditChannelProfile.class));
                        }
                    }

                }
            });

            findViewById(R.id.editProfile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // true directs the result to the avatar: the preview appears in profileImg,
                    // the file name ends in _profile.png, and the profile-image endpoint is used.
                    selectImage(true);
                }
            });

        } else {
            isFromMyProfile = false;
            isAboutEditable = false;
        }
        // Created for every kind of profile, because the adapter's full layout adds it and
        // httpAfterPost calls setView on it whatever the layout.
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
            // isMyProfile still holds the value of the isMyProfile extra at this point. A brand
            // opened as one's own shows the avatar and counters; otherwise only chat shows.
            // isMyProfile is then cleared so the brand tab list is chosen below.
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
            // Brand-only favourites fragment for the sponsored page; httpAfterPost fills it from
            // parseForBrands.
            sponsorFragmentForBrand = new FavPlayerFragment();
        }
        // Press profiles show the avatar, chat and counter rows, but no add button.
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
        // Non-profit profiles show the avatar and counters, but hide both add and chat.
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

        // Mutual-friends page used by the viewed-profile layouts. It is created before the later
        // extras are checked, so it exists whichever kind ends up chosen.
        commonFriendFragment = new CommonFriendFragment();
        Bundle extras2 = new Bundle();
        extras2.putString("profileId", profileId);
        commonFriendFragment.setArguments(extras2);

        // Fan profiles show add and chat; what the add button then does depends on getIsFriendBy.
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
        // Player profiles also read subProfileType, where "4" later selects the four-tab layout.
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
        // Teams read subProfileType like players do, but keep the add button hidden.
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
        // On one's own profile, the tab list follows the viewer's stored user type rather than the
        // extras. In every branch of this method, the offscreen page limit equals the number of
        // tabs, so all pages stay alive and keep their state while the user switches between them.
        if (isMyProfile) {
            // Tells the favourites fragment that it lists the viewer's own entries.
            Bundle extras1 = new Bundle();
            extras1.putBoolean("isFromMyProfile", true);
            favFragment.setArguments(extras1);
            if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                tabs = new String[]{getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text), getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text), getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(6);
                // TempStorage fields are static, so these values stay after this screen closes and
                // are replaced by the next profile opened.
                TempStorage.isFan = true;
                TempStorage.isMyProfile = true;
                activitiesProfileFragment = new ActivitiesProfileFragment();


            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("nonprofit") || AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("journalist")) {
                // Non-profit and journalist accounts get the press-style layout. isMyProfile is
                // cleared and isMyProfilePressNonProfit set, which sends the adapter, getItem and
                // onPageSelected down their press branches. Because isMyProfile is now false,
                // httpAfterPost does not save the result as the viewer's own data, and it retitles
                // the screen with the profile's name.
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                Bundle extras = new Bundle();
                extras.putString("profileId", profileId);
                extras.putBoolean("isFromMyProfile", true);
                peopleFragment.setArguments(extras);
                sponsorForChannelFragment.setArguments(extras);

                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text), getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(6);
                isMyProfilePlayer = false;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = true;
                isMyProfile = false;
            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("team")) {
                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text), getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text), getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text)};
                mPager.setOffscreenPageLimit(7);
                isMyProfilePlayer = false;
                isMyProfileTeam = true;
                isMyProfilePressNonProfit = false;
                // Own team and player profiles keep isMyProfile true, so httpAfterPost saves the
                // parsed result as the viewer's own data.
                isMyProfile = true;


            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text), getResources().getString(R.string.news_text),
                        getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text), getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text), getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(8);
                isMyProfilePlayer = true;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;
                TempStorage.isFan = false;
                TempStorage.isMyProfile = true;
                activitiesProfileFragment = new ActivitiesProfileFragment();
            } else {
                // Any other account type gets the five basic tabs and no activities fragment.
                TempStorage.isMyProfile = false;
                tabs = new String[]{getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text), getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text)};
                mPager.setOffscreenPageLimit(5);

            }

            // Sets the title. For other people's profiles, httpAfterPost later replaces it with
            // the alias, the full name or the username.
            addBackButton(getResources().getString(R.string.my_profile));
        } else {
            addBackButton(getResources().getString(R.string.profile));
            if (isFanProfile) {
                TempStorage.isFan = true;
                // Of the viewed layouts, only the fan and brand branches record profileActivityId
                // in TempStorage.
                TempStorage.profileActivityId = profileId;
                activitiesProfileFragment = new ActivitiesProfileFragment();

                tabs = new String[]{getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.fav_text), getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(6);
            } else if (isPLayerProfile) {
                teamFragmentForProfile = new TeamFragmentForProfile();
                activitiesProfileFragment = new ActivitiesProfileFragment();
                // Only viewers whose own type is player see the add button on a player profile.
                if (AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player"))
                    findViewById(R.id.add).setVisibility(View.VISIBLE);
                else
                    findViewById(R.id.add).setVisibility(View.GONE);
                sponsorFragment = new SponsorFragment();
                // Sub-type "4" gives contact, news, mutual and about only; the adapter builds the
                // matching four fragments in the same order.
                if (SubProfileType.equalsIgnoreCase("4")) {
                    tabs = new String[]{getResources().getString(R.string.contact_text),
                            getResources().getString(R.string.news_text),
                            getResources().getString(R.string.mutual_text), getResources().getString(R.string.about_text)};
                    mPager.setOffscreenPageLimit(4);
                } else {
                    tabs = new String[]{getResources().getString(R.string.contact_text),
                            getResources().getString(R.string.timeline_text), getResources().getString(R.string.news_text),
                            getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.teams),
                            getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text), getResources().getString(R.string.activities)};
                    mPager.setOffscreenPageLimit(9);
                }
            } else if (isTeam) {
                teamFragmentForProfile = new TeamFragmentForProfile();
                sponsorFragment = new SponsorFragment();
                try {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        tabs = new String[]{getResources().getString(R.string.contact_text),
                                getResources().getString(R.string.news_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.about_text)};
                        mPager.setOffscreenPageLimit(4);
                    } else {
                        tabs = new String[]{getResources().getString(R.string.contact_text),
                                getResources().getString(R.string.timeline_text), getResources().getString(R.string.news_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text), getResources().getString(R.string.players),
                                getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text)};
                        mPager.setOffscreenPageLimit(8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isBrand) {

                channelFragment = new ChannelBrandProfileFragment();
                Bundle extras = new Bundle();
                extras.putString("profileId", profileId);
                channelFragment.setArguments(extras);

                TempStorage.isFan = false;
                TempStorage.profileActivityId = profileId;
                activitiesProfileFragment = new ActivitiesProfileFragment();
                sponsorFragment = new SponsorFragment();
                // Brand pages in order: timeline, about, albums, sponsored, channel, activities.
                // getItem returns them by index in exactly this order.
                tabs = new String[]{getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.about_text), getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.sponsored), getResources().getString(R.string.channel), getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(6);
                // Overrides the generic profile title set above in this branch.
                addBackButton(getResources().getString(R.string.brand_text));
            } else if (isPress) {

                peopleFragment = new PeopleFragment();
                sponsorFragment = new SponsorFragment();
                Bundle extras3 = new Bundle();
                extras3.putString("profileId", profileId);
                extras3.putBoolean("isFromMyProfile", false);
                peopleFragment.setArguments(extras3);

                tabs = new String[]{getResources().getString(R.string.contact_text),
                        getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text),
                        getResources().getString(R.string.mutual_text), getResources().getString(R.string.albums_text),
                        getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(6);
                // Press layout: contact, timeline, about, mutual, albums, people. getItem's press
                // branch maps these indices one to one.
                addBackButton(getResources().getString(R.string.press));
            } else if (isNonProfit) {
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                Bundle extras3 = new Bundle();
                extras3.putString("profileId", profileId);
                extras3.putBoolean("isFromMyProfile", false);
                peopleFragment.setArguments(extras3);
                sponsorForChannelFragment.setArguments(extras3);

                tabs = new String[]{getResources().getString(R.string.sponsors_text),
                        getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text), getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(6);
                addBackButton(getResources().getString(R.string.non_profit));
            }
        }
        // From here on, the code runs for every kind of profile. The album, timeline and news
        // fragments are created, and the timeline and news fragments receive the profileId
        // argument.
        AlbumFragment = new AlbumFragment();
        timelineFragment = new TimelineFragment();
        Bundle extras1 = new Bundle();
        extras1.putString("profileId", profileId);
        timelineFragment.setArguments(extras1);
        newsFragment = new NewsFragment();
        Bundle extras4 = new Bundle();
        extras4.putString("profileId", profileId);
        newsFragment.setArguments(extras4);
        indicater = (TabPageIndicator) findViewById(R.id.indicator1);
        try {
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePagePlayerTemp.this, "Profile", "clicked on chat button",
                                AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                        // A fan viewer may chat directly only with fan profiles that are friends.
                        // Any other profile type goes through the package check below.
                        if (AppPreference.getInstance(activity).getString(
                                AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                            if (profile.getData().getUserType().equalsIgnoreCase("user")) {

                                if (profile.getData().getIsFriendBy()) {
                                    Intent ca = new Intent(activity,
                                            ChatActivity.class);
                                    ca.putExtra("iMaGeUrL", profile.getData()
                                            .getThumbnail_url());
                                    ca.putExtra("name", profile.getData()
                                            .getFullName());
                                    ca.putExtra("recipientid", profileId);
                                    startActivity(ca);
                                } else {
                                    Toast.makeText(
                                            activity,
                                            getResources().getString(
                                                    R.string.please_add)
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
                                // A stored PACKAGE_ID of "0" only shows a notice. Any other value
                                // shows a premium dialog whose OK button opens the group chat,
                                // keyed by the profile's group id and user id.
                                if (AppPreference.getInstance(activity).getString(
                                        AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase("0")) {
                                    Toast.makeText(
                                            activity,
                                            activity.getResources().getString(R.string.stardard_user_chat_msg),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    new AlertDialog.Builder(activity)
                                            .setIcon(R.drawable.star_icon)
                                            .setTitle(getResources().getString(R.string.premium_plan))
                                            .setMessage(getResources().getString(R.string.premium_feature_text))
                                            .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent ca = new Intent(activity,
                                                            ChatSplitGroupActivity.class);
                                                    ca.putExtra("frndid", profile.getData()
                                                            .getUserId());
                                                    ca.putExtra("name", profile.getData()
                                                            .getFullName());

                                                    ca.putExtra("recipientid", profile.getData()
                                                            .getGroupId());
                                                    startActivity(ca);
                                                }
                                            })
                                            .show();
                                }
                            }

                        } else {
                            // Non-fan viewers may chat directly with friends who are players or
                            // fans; other profile types go through the same package check.
                            if (profile.getData().getUserType().equalsIgnoreCase("player")
                                    || profile.getData().getUserType().equalsIgnoreCase("user")) {
                                if (profile.getData().getIsFriendBy()) {
                                    Intent ca = new Intent(activity,
                                            ChatActivity.class);
                                    ca.putExtra("iMaGeUrL", profile.getData()
                                            .getThumbnail_url());
                                    ca.putExtra("name", profile.getData()
                                            .getFullName());
                                    ca.putExtra("recipientid", profileId);
                                    startActivity(ca);
                                } else {
                                    Toast.makeText(
                                            activity,
                                            getResources().getString(
                                                    R.string.please_add)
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
                                if (AppPreference.getInstance(activity).getString(
                                        AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase("0")) {
                                    Toast.makeText(
                                            activity,
                                            activity
                                                    .getResources()
                                                    .getString(
                                                            R.string.stardard_user_chat_msg),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    new AlertDialog.Builder(activity)
                                            .setIcon(R.drawable.star_icon)
                                            .setTitle(getResources().getString(R.string.premium_plan))
                                            .setMessage(getResources().getString(R.string.premium_feature_text))
                                            .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent ca = new Intent(activity,
                                                            ChatSplitGroupActivity.class);
                                                    ca.putExtra("name", profile.getData()
                                                            .getFullName());

                                                    ca.putExtra("recipientid", profile.getData()
                                                            .getGroupId());

                                                    ca.putExtra("frndid", profile.getData()
                                                            .getUserId());
                                                    startActivity(ca);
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

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePagePlayerTemp.this, "Profile", "clicked on follow button",
                        AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                new AsynkTaskAddFollow(false).execute();

            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!profile.getData().getIsFriendBy()) {
                    AnalyticsTrackers.trackApplicationEvent(ProfilePagePlayerTemp.this, "Profile", "clicked on follow button",
                            "Ok ...", 1);
                    new AsynkTaskAddFollow(true).execute();

                } else
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(getResources().getString(R.string.unfriend))
                            .setMessage(getResources().getString(R.string.sure_to_unfriend))
                            .setPositiveButton(getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            //Unfriend
                                            AnalyticsTrackers.trackApplicationEvent(ProfilePagePlayerTemp.this, "Profile", "clicked on add friend button", "", 1);
                                            isUnfriend = true;
                                            isImageUpload = false;
                                            APIAccess.fetchData(ProfilePagePlayerTemp.this, activity, activity);
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.no), null)
                            .show();
            }
        });

        blockUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Block User
                                        isUserBlock = true;
                                        APIAccess.fetchData(ProfilePagePlayerTemp.this, activity, activity);

                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.no), null)
                        .show();


            }
        });

        aboutFragment = new AboutFragment();

        // Builds a first adapter from the fragments created so far; onCreate later installs
        // another one on the same pager view.
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        indicater.setViewPager(mPager);
        adapter.notifyDataSetChanged();
        // Refreshes the selected page's data, then restyles the tab strip. The branch order and
        // indices must match the fragment order the adapter builds for the same flags. Most calls
        // sit in their own try block, so a page whose fragment or data is missing only logs the
        // exception, and the other pages still work.
        indicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public int prevPage = 0;
            public int curPage = 0;

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    indicater.setCurrentItem(0);
                }
                // Full player layout: 0 sponsors, 1 timeline, 2 news, 3 about, 4 mutual, 5 team, 6
                // albums, 7 favourites, 8 activities, matching the nine titles set for players.
                if (isPLayerProfile) {
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (position == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null)
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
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
                                if (profile.getData() != null)
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (position == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null)
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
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
                                if (profile.getData() != null)
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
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
                                if (profile.getData().getTeam() != null)
                                    teamFragmentForProfile.setValue(profile.getData().getTeam(), isPLayerProfile, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 6) {
                            AlbumFragment.reset(activity);
                        } else if (position == 7) {
                            try {
                                if (profile.getData().getFavouratePlayer() != null)
                                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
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
                    // The team layout matches the player one, except that page 5 lists the team's
                    // players and there is no activities page.
                    if (SubProfileType.equalsIgnoreCase("4")) {
                        if (position == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null)
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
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
                                if (profile.getData() != null)
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (position == 0) {
                            try {
                                if (profile.getData().getPlayerSponsors() != null)
                                    sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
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
                                if (profile.getData() != null)
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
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
                                if (profile.getData().getPlayers() != null)
                                    teamFragmentForProfile.setValue(profile.getData().getPlayers(), isPLayerProfile, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (position == 6) {
                            AlbumFragment.reset(activity);
                        } else if (position == 7) {
                            try {
                                if (profile.getData().getFavouratePlayer() != null)
                                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (isMyProfile || isMyProfilePlayer) {
                    // Own player profile. Page 0 is sponsor requests, and the timeline and news
                    // refreshes pass false as their second argument, where viewing someone else's
                    // player or team passes true.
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
                                if (profile.getData() != null)
                                    aboutFragment.setView(profile.getData(), isAboutEditable);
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
                        // Own team profile: the same pages as an own player, without activities.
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
                                    if (profile.getData() != null)
                                        aboutFragment.setView(profile.getData(), isAboutEditable);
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
                            // Own fan and other own layouts: timeline, about, friends, albums,
                            // favourites. Page 5 refreshes the sponsor list only when the viewer's
                            // stored type is nonprofit or journalist.
                            if (position == 0) {
                                timelineFragment.reset(false, false);
                            } else if (position == 1) {
                                try {
                                    if (profile.getData() != null)
                                        aboutFragment.setView(profile.getData(), isAboutEditable);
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
                                if (AppPreference.getInstance(activity).getString(
                                        AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit") || AppPreference.getInstance(activity).getString(
                                        AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")) {
                                    try {
                                        if (profile.getData().getPlayerSponsors() != null)
                                            sponsorForChannelFragment.setView(profile.getData().getPlayerSponsors(), activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }
                } else if (isFanProfile) {
                    // Viewed fan profile: timeline, about, mutual, albums, favourites. The
                    // activities page at 5 has no branch here.
                    if (position == 0) {
                        timelineFragment.reset(false, false);
                    } else if (position == 1) {
                        try {
                            if (profile.getData() != null)
                                aboutFragment.setView(profile.getData(), isAboutEditable);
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
                    // Viewed brand: the sponsored page at 3 gets the brand's favourites list; the
                    // channel page at 4 has no branch here.
                    if (position == 0) {
                        timelineFragment.reset(false, false);
                    } else if (position == 1) {
                        try {
                            if (profile.getData() != null)
                                aboutFragment.setView(profile.getData(), isAboutEditable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 2) {
                        AlbumFragment.reset(activity);
                    } else if (position == 3) {
                        try {
                            sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 5) {
                        activitiesProfileFragment.showData();
                    }
                } else if (isPress || isMyProfilePressNonProfit) {
                    if (position == 0) {

                        try {
                            if (isMyProfilePressNonProfit) {
                                sponsorRequestFragment.reset(activity);
                            } else if (profile.getData().getPlayerSponsors() != null)
                                sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 1) {
                        timelineFragment.reset(false, false);
                    } else if (position == 2) {
                        try {
                            if (profile.getData() != null)
                                aboutFragment.setView(profile.getData(), isAboutEditable);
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
                            } else if (profile.getData().getPlayerSponsors() != null)
                                sponsorForChannelFragment.setView(profile.getData().getPlayerSponsors(), activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 1) {
                        timelineFragment.reset(false, false);
                    } else if (position == 2) {
                        try {
                            if (profile.getData() != null)
                                aboutFragment.setView(profile.getData(), isAboutEditable);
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
                LinearLayout tabStrip;

                // The indicator's first child is the strip that holds one TextView per tab. Each
                // tab is restyled on every selection: the width wraps the text, a 1 px right
                // margin separates the tabs, and the selected tab gets a black background with
                // white text while the rest get gray with black text.
                tabStrip = (LinearLayout) indicater.getChildAt(0);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    TextView tv = (TextView) tabStrip.getChildAt(i);
                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    mParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mParams.setMargins(0, 0, 1, 0);
                    tv.setLayoutParams(mParams);
                    tv.setLines(1);
                    if (i == position) {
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
                    tabStrip.getChildAt(i).setLayoutParams(mParams);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Applies the same styling once at setup, with tab 0 marked as selected, so the strip is
        // styled before any page change.
        LinearLayout tabStrip = (LinearLayout) indicater.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tv = (TextView) tabStrip.getChildAt(i);
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            mParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            mParams.setMargins(0, 0, 1, 0);
            tv.setLayoutParams(mParams);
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
            tabStrip.getChildAt(i).setLayoutParams(mParams);
        }
        // Only own profiles opened with the fromNotification extra jump to the third tab, after a
        // one-second delay through mLongPressed.
        if (isMyProfile && getIntent().hasExtra("fromNotification")) {
            handler.postDelayed(mLongPressed, 1000);
        }
    }

    /**
     * Tab titles chosen in checkIntent. getCount returns its length, so it decides how many pages
     * the pager asks for.
     */
    private String[] tabs;
    /**
     * Created only for the layouts that show an activities page; otherwise it stays null.
     */
    private ActivitiesProfileFragment activitiesProfileFragment;

    /**
     * Fragment adapter
     */
    private class MyPageAdapter extends FragmentPagerAdapterExt implements IconPagerAdapter {
        /**
         * Page fragments in tab order. getCount uses tabs.length, so wherever getItem falls back
         * to this list, the list must match the titles in length and order for the same flags, or
         * get throws IndexOutOfBoundsException.
         */
        private List<Fragment> fragments;

        /**
         * Reads the fragment fields at construction time, so every fragment the chosen layout uses
         * must exist before the adapter is created. The album fragment receives its profile id
         * here, whichever layout is chosen.
         */
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
            if (isBrand) {
                fragments = new ArrayList<>();
                fragments.add(timelineFragment);
                fragments.add(aboutFragment);
                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);
                fragments.add(sponsorFragmentForBrand);
                fragments.add(channelFragment);
                fragments.add(activitiesProfileFragment);


            } else if (isPress || isMyProfilePressNonProfit) {
                // Own non-profit and journalist profiles also land here, because
                // isMyProfilePressNonProfit is tested together with isPress.
                fragments = new ArrayList<>();

                if (isMyProfilePressNonProfit)
                    fragments.add(sponsorRequestFragment);
                else
                    fragments.add(sponsorFragment);

                fragments.add(timelineFragment);

                fragments.add(aboutFragment);

                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);

                fragments.add(peopleFragment);

            } else if (isNonProfit || isMyProfilePressNonProfit) {
                fragments = new ArrayList<>();

                if (isMyProfilePressNonProfit)
                    fragments.add(sponsorRequestFragment);
                else
                    fragments.add(sponsorFragment);

                fragments.add(timelineFragment);

                fragments.add(aboutFragment);

                AlbumFragment.setProfileId(profileId);
                fragments.add(AlbumFragment);

                fragments.add(peopleFragment);
            } else {
                // SubProfileType stays "1" unless a player or team extra supplied another value,
                // so only those profiles can take the four-page layout.
                if (SubProfileType.equalsIgnoreCase("4")) {
                    fragments = new ArrayList<>();
                    fragments.add(sponsorFragment);
                    fragments.add(newsFragment);
                    fragments.add(commonFriendFragment);
                    fragments.add(aboutFragment);
                } else {

                    // Full layout, assembled by conditions. Worked example, a fan viewer opening a
                    // player profile: sponsors, timeline, news, about, mutual, teams, albums,
                    // favourites, activities. That is nine entries, matching the nine player
                    // titles.
                    fragments = new ArrayList<>();
                    // Other people's non-fan profiles start with the sponsor list; own team and
                    // player profiles start with sponsor requests instead.
                    if (!isMyProfile && !isFanProfile)
                        fragments.add(sponsorFragment);

                    if (isMyProfileTeam)
                        fragments.add(sponsorRequestFragment);

                    if (isMyProfilePlayer)
                        fragments.add(sponsorRequestFragment);

                    fragments.add(timelineFragment);


                    // The news page is added depending on the viewer's stored type. Fans and
                    // non-profit or journalist viewers see it on player and team profiles only;
                    // players, teams and other types also see it on their own player or team
                    // profile.
                    if (AppPreference.getInstance(activity).getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                        if (isTeam || isPLayerProfile) {
                            fragments.add(newsFragment);
                        }

                    } else if (AppPreference.getInstance(activity).getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                        if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                            fragments.add(newsFragment);
                        }

                    } else if (AppPreference.getInstance(activity).getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist") || AppPreference.getInstance(activity).getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")) {
                        if (isPLayerProfile || isTeam) {
                            fragments.add(newsFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
                        if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                            fragments.add(newsFragment);
                        }
                    } else {
                        if (isMyProfilePlayer || isPLayerProfile || isTeam || isMyProfileTeam) {
                            fragments.add(newsFragment);
                        }
                    }

                    fragments.add(aboutFragment);
                    // Own profiles list friends; other profiles list the friends the two users
                    // have in common.
                    if (isMyProfile)
                        fragments.add(friendFragment);
                    else
                        fragments.add(commonFriendFragment);

                    if (isPLayerProfile)
                        fragments.add(teamFragmentForProfile);
                    if (isTeam)
                        fragments.add(teamFragmentForProfile);

                    // Every full layout ends with albums and then favourites, before any
                    // activities page.
                    AlbumFragment.setProfileId(profileId);
                    fragments.add(AlbumFragment);
                    fragments.add(favFragment);

                    if (isFanProfile) {
                        fragments.add(activitiesProfileFragment);
                    }

                    // Activities page: fan viewers always get one here; other viewer types get it
                    // only on player profiles, and players also on their own profile.
                    if (AppPreference.getInstance(activity).getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                        if (isPLayerProfile)
                            fragments.add(activitiesProfileFragment);
                        else
                            fragments.add(activitiesProfileFragment);
                    } else if (AppPreference.getInstance(activity).getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                        if (isMyProfilePlayer || isPLayerProfile) {
                            fragments.add(activitiesProfileFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist") || AppPreference.getInstance(activity).getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit")) {
                        if (isPLayerProfile) {
                            fragments.add(activitiesProfileFragment);
                        }
                    } else if (AppPreference.getInstance(activity).getString(
                            AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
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

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPager.removeView((View) object);
        }

        /**
         * Asks the fragment on the current page. Every page has to be a BaseFragment for this cast
         * to succeed.
         */
        public boolean canScrollVertically(int currentPage, int direction) {
            return ((BaseFragment) getItem(currentPage)).canScrollVertically(direction);
        }

        /**
         * Brand and press or non-profit layouts are answered directly by index. Every other
         * layout, and any index those branches do not cover, falls through to the fragments list.
         */
        @Override
        public Fragment getItem(int index) {
            if (isBrand) {
                if (index == 0) {
                    return timelineFragment;
                } else if (index == 1) {
                    return aboutFragment;
                } else if (index == 2) {
                    return AlbumFragment;
                } else if (index == 3) {
                    return sponsorFragmentForBrand;
                } else if (index == 4) {
                    return channelFragment;
                } else if (index == 5) {
                    return activitiesProfileFragment;
                }
            }
            // For indices 0 to 5, these branches decide what the pager shows in the press layout,
            // returning the mutual-friends fragment at 3 and people at 5, without consulting the
            // list built in the constructor.
            if (isPress || isMyProfilePressNonProfit) {
                if (index == 0) {

                    if (isMyProfilePressNonProfit)
                        return sponsorRequestFragment;
                    else
                        return sponsorFragment;
                } else if (index == 1) {
                    return timelineFragment;
                } else if (index == 2) {
                    return aboutFragment;
                } else if (index == 3) {
                    return commonFriendFragment;
                } else if (index == 4) {
                    return AlbumFragment;
                } else if (index == 5) {
                    return peopleFragment;
                }
            }
            // A viewed non-profit profile gets its sponsor list at index 0; the rest follows the
            // press mapping.
            if (isNonProfit || isMyProfilePressNonProfit) {
                if (index == 0) {
                    if (isMyProfilePressNonProfit)
                        return sponsorRequestFragment;
                    else
                        return sponsorForChannelFragment;
                } else if (index == 1) {
                    return timelineFragment;
                } else if (index == 2) {
                    return aboutFragment;
                } else if (index == 3) {
                    return commonFriendFragment;
                } else if (index == 4) {
                    return AlbumFragment;
                } else if (index == 5) {
                    return peopleFragment;
                }
            }
            // Fallback for the full and four-page layouts, and for any index beyond the explicit
            // branches.
            return fragments.get(index);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabs must be set by checkIntent before the pager asks for titles or the page count.
            return tabs[position];
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public int getIconResId(int index) {
            // 0 means the tab has no icon.
            return 0;
        }
    }

    /**
     * For creating values required for post method
     */
    public void postData() {
        // Builds the getuserprofile body: userId from preferences, requestType "android", the
        // viewed profileId, and lid with the app language. If a StringBody cannot be built, the
        // error is printed, and reqEntity keeps the previous builder's value or lacks the later
        // parts.
        strrequestType = "android";
        try {

            if (isMyProfile) {
                StringBody user_id = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody request = new StringBody(strrequestType);
                StringBody prof_id = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", user_id);
                reqEntity.addPart("requestType", request);
                reqEntity.addPart("profileId", prof_id);
            } else {
                StringBody user_id = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody request = new StringBody(strrequestType);
                StringBody prof_id = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", user_id);
                reqEntity.addPart("requestType", request);
                reqEntity.addPart("profileId", prof_id);
            }
            // lid carries the app language setting stored in preferences.
            StringBody lid = new StringBody(AppPreference.getInstance(ProfilePagePlayerTemp.this).getAppLanguage());
            reqEntity.addPart("lid", lid);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    public void showPopUp(boolean flag) {

        // Setting isFromAlbum first also points the in-layout delete button at the album.
        isFromAlbum = true;

        // Album action sheet with two rows, delete and cancel, shown as a bottom DialogPlus list.
        ArrayList<ListItem> list = new ArrayList<>();
        list.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        list.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));

        SimpleAdapter simpleAdapter = new SimpleAdapter(this, list);
        int padding = (int) getResources().getDimension(R.dimen.margin_8);
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(simpleAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Positions follow the list order: 0 deletes and 1 cancels. Both dismiss
                        // the sheet, and the analytics label records which one was chosen.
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
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding(padding, padding, padding, padding)
                .create()
                .show();
    }

    public void showPopUp() {

        // isFromAlbum is cleared so that a delete acts on the favourites entry.
        isFromAlbum = false;

        // Favourites action sheet with three rows: delete, edit and cancel.
        ArrayList<ListItem> list = new ArrayList<>();
        list.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        list.add(new ListItem(R.drawable.edit_icon, getString(R.string.edit_text), ""));
        list.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));

        SimpleAdapter simpleAdapter = new SimpleAdapter(this, list);
        int padding = (int) getResources().getDimension(R.dimen.margin_8);
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(simpleAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // 0 deletes, 1 edits the favourites entry, and 2 only dismisses the sheet.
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
                .create()
                .show();
    }

    public void hidePopUp() {
        // Hides the in-layout popUp through the inherited bottom-slide animation.
        animateHideButtomDownView(popUp);
    }

    @Override
    public void onBackPressed() {
        // Finishes the screen directly instead of using the inherited back handling.
        finish();
    }

    /**
     * For creating values required for post method
     */
    private void blockUserParam() {

        // Body for the block request. The viewed profile is sent as friendId, together with userId
        // and requestType.
        try {

            StringBody user_id = new StringBody(AppPreference.getInstance(activity).getUserID());
            StringBody request = new StringBody("android");
            StringBody prof_id = new StringBody(profileId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("friendId", prof_id);
            reqEntity.addPart("userId", user_id);
            reqEntity.addPart("requestType", request);
        } catch (Exception e) {
            System.out.println("err" + e);
        }

    }

    public void value() {
        // Body for the delete-friend request: userId, requestType "android" and profileId.
        // AsynkTaskAddFollow declares its own value() that sends followingId, and calls inside the
        // task resolve to that one.
        try {

            StringBody user_id = new StringBody(AppPreference.getInstance(activity).getUserID());
            StringBody request = new StringBody("android");
            StringBody prof_id = new StringBody(profileId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user_id);
            reqEntity.addPart("requestType", request);
            reqEntity.addPart("profileId", prof_id);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Network handling
     */
    @Override
    public String httpPost() {
        // Chooses one request by testing the flags in a fixed order: image upload, then unfriend,
        // then block, otherwise the profile fetch. Each path builds reqEntity immediately before
        // APIAccess.openConnection sends it, and the response text is returned.
        String response = "";
        if (isImageUpload) {
            postImage();
            // isProfile picks the avatar or the cover endpoint, matching the file name postImage
            // chose.
            if (isProfile)
                response = APIAccess.openConnection("https://backend.example/api/updateprofileimage", reqEntity, context);
            else
                response = APIAccess.openConnection("https://backend.example/api/updatecoverimage", reqEntity, context);
        } else if (isUnfriend) {
            value();
            response = APIAccess.openConnection("https://backend.example/api/deletefriend",
                    reqEntity, context);
        } else if (isUserBlock) {
            blockUserParam();
            response = APIAccess.openConnection("https://backend.example/api/blockuser",
                    reqEntity, context);
        } else {
            postData();
            response = APIAccess.openConnection("https://backend.example/api/getuserprofile",
                    reqEntity, context);
        }
        return response;
    }

    /**
     * Network handling
     */
    @Override
    public String httpAfterPost(String jsonString) {
        // Handles a response according to the same flags. Unfriend resets the add icon and fetches
        // again, block closes the screen, and an upload stops here. Only the profile fetch reaches
        // the parsing below.
        Log.d("MyProfile", "" + jsonString);
        // An empty or null response returns at once, and the request flags stay as they were.
        if (TextUtils.isEmpty(jsonString))
            return "";
        if (isUnfriend) {
            add.setImageResource(R.drawable.add_user_ico);
            isUnfriend = false;
            // isUnfriend is already false here and isImageUpload was cleared at confirmation, so
            // this fetch is the profile request that refreshes the header.
            APIAccess.fetchData(this, activity, activity);
            return "";
        } else if (isUserBlock) {
            isUnfriend = false;
            finish();
            return "";
        } else if (isImageUpload) {
            return "";
        }
        Gson gson = new Gson();
        try {
            // Gson fills both the shared static profile and this screen's ownProfile. A parse
            // failure logs and returns before any view is touched.
            profile = gson.fromJson(jsonString,
                    Profile.class);
            ownProfile = profile;
            // Own profiles are stored on the application object and saved as the viewer's profile
            // data.
            if (isMyProfile) {
                ZenmemexApplication.mProfileData = profile;
                UtilityMethods.saveMyProfileData(profile.getData(), context);
            }
            // The profile's chat sponsor goes into an application-wide field on every successful
            // parse, whether or not the profile is one's own.
            ZenmemexApplication.mSelectedChatSponsor = profile.getData().getChatSponsor();
        } catch (Exception e1) {
            Log.i("Profile", e1.getMessage());
            return "";
        }


        try {
            // Reads data.isFollowedBy directly from the raw JSON. A missing key throws, and the
            // catch returns early, skipping every later step, including setProfileData and the
            // counters.
            JSONObject jsonObject =
                    new JSONObject(jsonString);
            jsonObject = jsonObject.getJSONObject("data");
            if (jsonObject.getBoolean("isFollowedBy"))
                follow.setImageResource(R.drawable.followed);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            // Brand favourites come from a separate parse of the same JSON and fill the sponsored
            // page.
            if (isBrand) {
                profile.getData().setFavouratePlayer(ZenmemexParse.parseForBrands(jsonString));
                sponsorFragmentForBrand.setView(profile.getData().getFavouratePlayer(), activity, true);
            }
        } catch (Exception e) {
        }

        try {
            // favFragment always receives the whole profile first. Team and player profiles then
            // receive their favourite-player list, and fans receive it after the reparse further
            // down.
            favFragment.setView(profile, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isTeam || isPLayerProfile) {
            try {
                if (profile.getData().getFavouratePlayer() != null)
                    favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Icon state: a friend shows the unfriend icon and a green chat icon, otherwise chat
            // is white. A pending request is checked last, so it sets the add icon to
            // request_sent.
            if (profile.getData().getIsFriendBy()) {
                add.setImageResource(R.drawable.unfriend);
                chat.setImageResource(R.drawable.chat_green);
            } else
                chat.setImageResource(R.drawable.chat_white);
            if (profile.getData().getIsFriendRequested()) {
                add.setImageResource(R.drawable.request_sent);

            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            if (!isMyProfile) {

                // Title preference: the alias, then the full name, then the username; the first
                // one that is neither null nor empty wins. Own profiles keep their My Profile
                // title.
                if (profile.getData().getAlias() != null && !profile.getData().getAlias().isEmpty()) {
                    addBackButton(profile.getData().getAlias());
                } else if (profile.getData().getFullName() != null && !profile.getData().getFullName().isEmpty()) {
                    addBackButton(profile.getData().getFullName());
                } else if (profile.getData().getUsername() != null && !profile.getData().getUsername().isEmpty()) {
                    addBackButton(profile.getData().getUsername());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The public sponsor list comes from getPlayerSponsors and goes to sponsorFragment in
            // the layouts that create it.
            if (profile.getData().getPlayerSponsors() != null)
                sponsorFragment.setView(profile.getData().getPlayerSponsors(), profileId, profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The timeline loads this profile's records once the parsed profile has data.
            if (profile.getData() != null)
                timelineFragment.loadRecordsForProfile(profileId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (profile.getData() != null) {
                // Players show their team and the other profile kinds show their players.
                // teamFragmentForProfile is created only for player and team profiles, and this
                // try block keeps the rest of the method running for the other kinds.
                if (isPLayerProfile)
                    teamFragmentForProfile.setValue(profile.getData().getTeam(), isPLayerProfile, true);
                else
                    teamFragmentForProfile.setValue(profile.getData().getPlayers(), isPLayerProfile, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Draws the badge, mood, flag, cover and avatar before the counters are filled.
        setProfileData(profile);

        if (profile.getData() != null) {
            // Each counter changes only for a non-empty value, so otherwise the previous text
            // stays.
            if (!TextUtils.isEmpty(profile.getData().getFollowers()))
                follower.setText(profile.getData().getFollowers());

            if (!TextUtils.isEmpty(profile.getData().getFollowings()))
                following.setText(profile.getData().getFollowings());

            if (!TextUtils.isEmpty(profile.getData().getActive()))
                activities.setText(profile.getData().getActive());

            // Viewed profiles get their favourite players from parsePlayer on the raw JSON; own
            // profiles keep what Gson parsed.
            if (!isMyProfile || isFanProfile) {

                profile.getData().setFavouratePlayer(ZenmemexParse.parsePlayer(jsonString));

            }
            if (isFanProfile) {
                try {
                    if (profile.getData().getFavouratePlayer() != null)
                        favFragment.setView(profile.getData().getFavouratePlayer(), activity, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                if (isBrand) {
                    profile.getData().setFavouratePlayer(ZenmemexParse.parseForBrands(jsonString));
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
        // Compares references. headerLayout is static, so it is cleared only while it still points
        // at this screen's header, not at one that a newer profile screen stored.
        if (headerLayout == findViewById(R.id.profileHeaderLayout)) {
            headerLayout = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts this screen's profile back into the static field, which another profile screen may
        // have replaced while this one was in the background.
        if (ownProfile != null)
            profile = ownProfile;
        // The application-wide refresh flag is reset before the redraw, so only the first screen
        // resumed after it was set draws the header again.
        if (ZenmemexApplication.isProfileRefresh) {
            ZenmemexApplication.isProfileRefresh = false;
            setProfileData(profile);
        }
    }

    /**
     * Draws the header from profile1: type badge, mood, flag, cover and avatar, then the about
     * page on own profiles. All image steps share one try block, so a null value, such as a
     * missing gender on a player or fan, stops the remaining images for that call.
     */
    public void setProfileData(Profile profile1) {
        try {
            // The badge drawable comes from the user type, the gender and the player type. Star is
            // the default for any other user type or for a player type outside "1" to "4", and any
            // gender other than "male" uses the women set. Example: a player with gender "female"
            // and player type "3" gets player_women_type_3; a team ignores the gender.
            int resourceID = R.drawable.star;
            if (profile1.getData().getUserType().equalsIgnoreCase("player")) {
                if (profile1.getData().getGender().equalsIgnoreCase("male")) {
                    if (profile1.getData().getPlayerType().equalsIgnoreCase("1")) {
                        resourceID = R.drawable.player_type_1;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("2")) {
                        resourceID = R.drawable.player_type_2;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("3")) {
                        resourceID = R.drawable.player_type_3;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("4")) {
                        resourceID = R.drawable.player_type_4;
                    }
                } else {
                    if (profile1.getData().getPlayerType().equalsIgnoreCase("1")) {
                        resourceID = R.drawable.player_women_type_1;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("2")) {
                        resourceID = R.drawable.player_women_type_2;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("3")) {
                        resourceID = R.drawable.player_women_type_3;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("4")) {
                        resourceID = R.drawable.player_women_type_4;
                    }
                }

            } else if (profile1.getData().getUserType().equalsIgnoreCase("user")) {
                if (profile1.getData().getGender().equalsIgnoreCase("male")) {
                    if (profile1.getData().getPlayerType().equalsIgnoreCase("1")) {
                        resourceID = R.drawable.fan_type_1;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("2")) {
                        resourceID = R.drawable.fan_type_2;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("3")) {
                        resourceID = R.drawable.fan_type_3;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("4")) {
                        resourceID = R.drawable.fan_type_4;
                    }
                } else {
                    if (profile1.getData().getPlayerType().equalsIgnoreCase("1")) {
                        resourceID = R.drawable.fan_women_type_1;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("2")) {
                        resourceID = R.drawable.fan_women_type_2;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("3")) {
                        resourceID = R.drawable.fan_women_type_3;
                    } else if (profile1.getData().getPlayerType().equalsIgnoreCase("4")) {
                        resourceID = R.drawable.fan_women_type_4;
                    }
                }
            } else if (profile1.getData().getUserType().equalsIgnoreCase("team")) {
                if (profile1.getData().getPlayerType().equalsIgnoreCase("1")) {
                    resourceID = R.drawable.team_type_1;
                } else if (profile1.getData().getPlayerType().equalsIgnoreCase("2")) {
                    resourceID = R.drawable.team_type_2;
                } else if (profile1.getData().getPlayerType().equalsIgnoreCase("3")) {
                    resourceID = R.drawable.team_type_3;
                } else if (profile1.getData().getPlayerType().equalsIgnoreCase("4")) {
                    resourceID = R.drawable.team_type_4;
                }
            }
            // The badge drawable is both the placeholder and the error image, so it is what the
            // view shows while the load runs and if it fails. The result is center-cropped,
            // rounded and sized to 50 by 50.
            Glide
                    .with(getApplicationContext())
                    .load("http://google.co.in/")
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                    .placeholder(resourceID)
                    .error(resourceID)
                    .override(50, 50)
                    .into((ImageView) findViewById(R.id.profile_type));

            // The mood and flag icons skip the memory cache but keep the disk cache, so each load
            // reads from disk or the network rather than reusing an in-memory copy. The flag also
            // needs a non-empty value.
            if (profile1.getData().getMoodUrl() != null) {
                Glide
                        .with(getApplicationContext())
                        .load(profile1.getData().getMoodUrl())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.smile_icon)
                        .placeholder(R.drawable.smile_icon)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(moodImage);
                Log.e(getClass().getSimpleName(), "mood : " + profile1.getData().getMoodUrl());
            }
            if (profile1.getData().getFlag() != null && !profile1.getData().getFlag().isEmpty()) {
                Glide
                        .with(getApplicationContext())
                        .load(profile1.getData().getFlag())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.flag)
                        .placeholder(R.drawable.flag)
                        .override(50, 50)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(flagImage);
                Log.e(getClass().getSimpleName(), "Flag : " + profile1.getData().getFlag());
            }


            // The cover fills coverImg with a center crop, showing placeholder_list while loading
            // or on error.
            if (profile1.getData().getActual_cover_url() != null) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                Glide
                        .with(getApplicationContext())
                        .load(profile1.getData().getActual_cover_url())
                        .error(R.drawable.placeholder_list)
                        .placeholder(R.drawable.placeholder_list)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(coverImg);

                Log.e(getClass().getSimpleName(), "imageurl : " + profile1.getData().getActual_cover_url());

            }

            getResources().getDimension(R.dimen.margin_60);
            // The avatar is rounded with a radius larger than half of its 200 px target size, so
            // it comes out fully rounded, with profile_iconn shown while loading or on error.
            if (profile1.getData().getOrignal_avatar_url() != null) {
                Glide
                        .with(getApplicationContext())
                        .load(profile1.getData().getOrignal_avatar_url())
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
            // The about page is refreshed here only on own profiles, or while the static
            // isFromMyProfile is set, with isMyProfile as the editable flag. Viewed profiles fill
            // it when the about tab is selected.
            if (aboutFragment != null && (isMyProfile || isMyProfileTeam | isMyProfilePlayer || isMyProfilePressNonProfit || isFromMyProfile))
                aboutFragment.setView(profile1.getData(), isMyProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
        Log.d("Robin", "onTabReselected");
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab,
                              FragmentTransaction ft) {
        Log.d("Robin", "onTabSelected");
        try {
            // Keeps the pager in step with an ActionBar tab selection, by position.
            mPager.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
        Log.d("Robin", "onTabUnselected");

    }

    /**
     * Lets other code set the profile shown. Both copies are updated, so onResume restores this
     * value rather than an older parse.
     */
    public void setProfileValue(Profile profile1) {
        profile = profile1;
        ownProfile = profile1;
    }

    /**
     * Records which image is being changed, then offers camera or gallery. The choice is found by
     * comparing the tapped item's text with the same string resources.
     */
    private void selectImage(boolean isProfile) {
        this.isProfile = isProfile;
        final CharSequence[] items = {getResources().getString(R.string.camera), getResources().getString(R.string.gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.camera))) {
                    Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full-size photo to temp1.jpg through EXTRA_OUTPUT;
                    // mImageCaptureUri keeps that file for the crop step.
                    File f = new File(android.os.Environment.getExternalStorageDirectory(), "temp1.jpg");
                    mImageCaptureUri = Uri.fromFile(f);
                    intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    startActivityForResult(intentCapture, MediaUtils.REQUEST_IMAGE_CAPTURE);
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    // The gallery pick returns a content URI in the result data, which
                    // onActivityResult stores for cropping.
                    Intent ifGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(ifGallery, MediaUtils.REQUEST_IMAGE_GALLERY);
                }
            }

        });
        builder.show();
    }

    /**
     * Three results chain together. A successful camera or gallery result starts cropping; a
     * successful crop result decodes outPutFile, encodes it, shows it in the avatar or cover view
     * and sends it through fetchData. Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            CropingIMG();
        } else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
            try {
                // The picked content URI replaces mImageCaptureUri, so cropping reads the gallery
                // image instead of the camera file.
                mImageCaptureUri = data.getData();
                System.out.println("Gallery Image URI : " + mImageCaptureUri);
                CropingIMG();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == MediaUtils.REQUEST_IMAGE_CROPPING_CODE && resultCode == RESULT_OK) {
            // Set before decoding, so httpPost sends the upload even when the crop file is
            // missing. In that case editedImageStr keeps its previous value, and postImage sends
            // the file part only if that value is non-empty.
            isImageUpload = true;
            try {
                if (outPutFile.exists()) {
                    // MediaUtils.decodeFile gives the bitmap used for both the preview and the
                    // upload text.
                    Bitmap photo = MediaUtils.decodeFile(outPutFile);
                    editedImageStr = getStringFromBitmap(photo);
                    if (isProfile) {
                        profileImg.setImageBitmap(photo);
                        profileImg.setMaxHeight((int) getResources().getDimension(
                                R.dimen.dim_60));
                        profileImg.setMaxWidth((int) getResources().getDimension(
                                R.dimen.dim_60));
                    } else {
                        coverImg.setImageBitmap(photo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Starts the upload: httpPost sees isImageUpload and builds the body with postImage.
            APIAccess.fetchData(this, activity, activity);
        }
    }

    /**
     * Returns the bitmap as PNG bytes encoded in Base64. PNG is lossless, so the quality value of
     * 100 has no effect. A null bitmap falls back to the image already in the avatar or cover
     * view, which must then hold a BitmapDrawable for the cast to work. Base64.DEFAULT inserts
     * line breaks into the encoded text.
     */
    private String getStringFromBitmap(Bitmap bitmapPicture) {
        String encodedImage = "";
        if (bitmapPicture != null) {
            final int COMPRESSION_QUALITY = 100;
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            bitmapPicture.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } else if (isProfile) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Bitmap bm = ((BitmapDrawable) profileImg.getDrawable()).getBitmap();
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] b = bos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Bitmap bm = ((BitmapDrawable) coverImg.getDrawable()).getBitmap();
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] b = bos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        }
        return encodedImage;
    }

    /**
     * Body for the image upload: userId, requestType and, when an encoded image exists, a name
     * part plus the Base64 text as a plain string part named file. Example: user id 42 with
     * isProfile true sends the name 42_profile.png. Without an image, only the first two parts are
     * sent.
     */
    public void postImage() {
        try {
            StringBody user_id = new StringBody(AppPreference.getInstance(mActivity).getUserID());
            StringBody request = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user_id);
            reqEntity.addPart("requestType", request);
            if (!TextUtils.isEmpty(editedImageStr)) {
                String mStr;
                if (isProfile) {
                    mStr = AppPreference.getInstance(mActivity).getUserID() + "_profile.png";
                } else {
                    mStr = AppPreference.getInstance(mActivity).getUserID() + "_cover.png";
                }
                StringBody mStringBody = new StringBody(editedImageStr);
                reqEntity.addPart("name", new StringBody(mStr));
                reqEntity.addPart("file",
                        mStringBody);
            }
        } catch (Exception e) {
            System.out.println("err" + e);
        }

    }

    /**
     * Sends mImageCaptureUri to an installed crop activity and asks for a square 512 by 512 result
     * written to outPutFile. With no crop activity it shows a toast and stops; with exactly one it
     * launches it directly; with several it lists each app's label and icon and starts the chosen
     * one for REQUEST_IMAGE_CROPPING_CODE.
     */
    private void CropingIMG() {
        final ArrayList<CropingOption> cropOptions = new ArrayList<>();
        int size = 0;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        // Which crop activities exist depends on the installed apps, so the package manager is
        // queried before anything is launched.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        size = list.size();
        if (size == 0) {
            Toast.makeText(this, getResources().getString(R.string.toast_can_not_cropping_app), Toast.LENGTH_SHORT).show();
            return;
        } else {
            intent.setData(mImageCaptureUri);
            // outputX and outputY fix the size at 512 pixels, aspectX and aspectY of 1 keep the
            // selection square, and scale lets the crop activity resize it.
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));
            if (size == 1) {
                // The copy gets an explicit component, so the single crop activity opens without a
                // chooser.
                Intent croppingIntent = new Intent(intent);
                ResolveInfo res = list.get(0);
                croppingIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(croppingIntent, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);

            } else {
                for (ResolveInfo res : list) {
                    final CropingOption option = new CropingOption();
                    option.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    option.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    // Each option holds its own copy of the base intent with an explicit
                    // component, so the chosen row starts exactly that app.
                    option.appIntent = new Intent(intent);
                    option.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(option);
                }
                CroppingOptionAdapter adapter = new CroppingOptionAdapter(getApplicationContext(), cropOptions);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.select_cropping_app));
                builder.setCancelable(false);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        startActivityForResult(cropOptions.get(position).appIntent, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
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
     * Background task for sending a friend request or toggling a follow
     */
    public class AsynkTaskAddFollow extends AsyncTask<Void, Void, Void> {

        /**
         * true sends a friend request and false a follow toggle; the button that starts the task
         * chooses which.
         */
        private boolean isAdd = false;
        /**
         * Response text set in doInBackground and read in onPostExecute, which runs on the UI
         * thread after it.
         */
        private String response = "";

        public AsynkTaskAddFollow(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress indicator covers the request until onPostExecute dismisses it.
            showProgressBar(getResources().getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds the body and sends it on the background thread. Both builders below write the
            // activity's shared reqEntity field.
            if (isAdd) {
                addData();
                response = APIAccess.openConnection("https://backend.example/api/addfriend", reqEntity, context);
            } else {
                value();
                response = APIAccess.openConnection("https://backend.example/api/addfollower", reqEntity, context);
            }
            return null;
        }

        /**
         * Follow body: userId, the viewed profile as followingId, and requestType. It shadows the
         * activity's value(), so the call in doInBackground uses this one.
         */
        public void value() {
            strrequestType = "android";
            try {

                StringBody user_id = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody request = new StringBody(strrequestType);
                StringBody prof_id = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", user_id);
                reqEntity.addPart("followingId", prof_id);
                reqEntity.addPart("requestType", request);

            } catch (Exception e) {
                Log.e(TAG, "err" + e);
            }
        }

        /**
         * Friend-request body, with the viewed profile sent as friendId.
         */
        private void addData() {
            strrequestType = "android";
            try {

                StringBody user_id = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody request = new StringBody(strrequestType);
                StringBody prof_id = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", user_id);
                reqEntity.addPart("requestType", request);
                reqEntity.addPart("friendId", prof_id);

            } catch (Exception e) {
                System.out.println("err" + e);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressBar();
            // Only a responseCode of "200" changes the UI. For a friend request, data present
            // means a request now stands (request_sent), and data absent resets the icon to
            // add_user_ico. An empty response changes nothing.
            if (isAdd) {
                if (!TextUtils.isEmpty(response)) {
                    GenericWrapper mGenericWrapper = new Gson().fromJson(response, GenericWrapper.class);
                    if (mGenericWrapper.getResponseCode().equalsIgnoreCase("200")) {
                        if (mGenericWrapper.getData() != null) {
                            add.setImageResource(R.drawable.request_sent);
                        } else {
                            add.setImageResource(R.drawable.add_user_ico);
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(response)) {
                    GenericWrapper mGenericWrapper = new Gson().fromJson(response, GenericWrapper.class);
                    if (mGenericWrapper.getResponseCode().equalsIgnoreCase("200")) {
                        // For a follow, data present means the viewer now follows: the icon
                        // switches and the count goes up by one. Data absent means unfollowed, and
                        // the count goes down by one. Example: a label of "12" becomes "13" or
                        // "11".
                        if (mGenericWrapper.getData() != null) {
                            follow.setImageResource(R.drawable.ic_unfollow);
                            // The label must hold a plain integer, because Integer.valueOf throws
                            // NumberFormatException otherwise.
                            follower.setText(Integer.valueOf(follower.getText().toString()) + 1 + "");
                        } else {
                            follow.setImageResource(R.drawable.ic_follow);
                            follower.setText(Integer.valueOf(follower.getText().toString()) - 1 + "");
                        }
                    }
                }
            }


        }
    }


}
