/*
 * Shows a funding project's profile: a header with cover, avatar, funding figures and action icons
 * above a ViewPager of tab fragments, inside a ScrollableLayout that collapses the header and pins
 * the tabs. onCreate runs checkIntent and setFragNListeners before it builds MyPageAdapter,
 * because the adapter's constructor reads the fragment fields and the isFunding flag they set.
 * Requests go through APIAccess.fetchData with this activity as the callback. httpPost picks one
 * request from isImageUpload, isUnfriend, isUserBlock and urlIndex and fills the shared reqEntity;
 * httpAfterPost parses the reply into the static profile and spreads it across the screen. A new
 * picture goes from camera or gallery to cropping, then to upload through onActivityResult.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.zenmemex.adapters.ProfileContactsAdapter;
import com.zenmemex.adapters.SimpleAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.CropingOption;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.datamodels.ProjectData;
import com.zenmemex.fragments.AboutProjectFragment;
import com.zenmemex.fragments.ActivitiesProfileFragment;
import com.zenmemex.fragments.AlbumFragment;
import com.zenmemex.fragments.AllMediaFragment;
import com.zenmemex.fragments.BaseFragment;
import com.zenmemex.fragments.ChannelBrandProfileFragment;
import com.zenmemex.fragments.CommonFriendFragment;
import com.zenmemex.fragments.ContactFragment;
import com.zenmemex.fragments.CustomSectionalFragment;
import com.zenmemex.fragments.EndorseFragment;
import com.zenmemex.fragments.FavPlayerFragment;
import com.zenmemex.fragments.FiguresListFragment;
import com.zenmemex.fragments.FriendFragment;
import com.zenmemex.fragments.ListFragment;
import com.zenmemex.fragments.NewsFragment;
import com.zenmemex.fragments.PeopleFragment;
import com.zenmemex.fragments.PeopleListFragment;
import com.zenmemex.fragments.SponsorForChannelFragment;
import com.zenmemex.fragments.SponsorFragment;
import com.zenmemex.fragments.SponsorRequestFragment;
import com.zenmemex.fragments.TeamFragmentForProfile;
import com.zenmemex.fragments.TimelineFragment;
import com.zenmemex.fragments.VideoFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.FragmentPagerAdapterExt;
import com.zenmemex.utils.MediaUtils;
import com.zenmemex.utils.TempStorage;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.NameValuePair;
import com.zenmemex.wrapper.companyprofile.ProjectProfile;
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
 * The activity is also the HttpNetworkBase callback for every fetchData call it makes, and an
 * ActionBar.TabListener that forwards tab taps to the pager. Its boolean flags are shared state:
 * click handlers set them, and httpPost and httpAfterPost read them. httpAfterPost clears
 * isImageUpload and isUnfriend, while urlIndex and isUserBlock keep their values from one request
 * to the next.
 */
public class ProfilePageFunding extends BaseActivityLight implements HttpNetworkBase, ActionBar.TabListener {
    /**
     * Static, so every instance of this activity shares it and a newer instance's reply overwrites
     * it; ownProfile keeps this instance's copy and onResume copies it back. Click handlers
     * dereference it without a null check, so taps that read it rely on a profile reply having
     * been parsed first.
     */
    public static ProjectProfile profile;
    /**
     * The last profile this instance parsed or received through setProfileValue; onResume copies
     * it back into the static profile.
     */
    private ProjectProfile ownProfile;
    /**
     * Static reference to the header of the most recent onCreate; onDestroy clears it only while
     * it still belongs to the instance being destroyed.
     */
    public static RelativeLayout headerLayout;
    /**
     * Static and shared across instances. checkIntent sets it true only when the intent has the
     * isMyProfile extra and no later profile-kind extra resets it.
     */
    public static boolean isFromMyProfile = true;
    /**
     * Static. checkIntent sets it from the isFromPlayer extra, and the other profile-kind branches
     * set it false. With none of those extras present it keeps the value an earlier instance left.
     */
    public static boolean isPlayerProfile = false;
    private static final String TAG = "ProfilePageFunding";
    private Activity activity;
    private Context context;
    /**
     * Follower count as text. AsynkTaskAddFollow parses it back to an integer and writes the count
     * plus or minus one, so it must hold a plain number.
     */
    public TextView follower;
    public String profileId;
    /**
     * Header action icons. checkIntent and setFragNListeners show or hide several of them per
     * profile kind, and manageOptionsState sets the invest icon's clickability from the project
     * status.
     */
    public ImageView add, blockUser, profileImg, chat, follow, cover_donate, invest, moodImage, flagImage, details_doc, slideshow, video,
            profileType, donate, call;
    public FeedImageView coverImg;
    public TabPageIndicator indicater;
    public String timeLineId;
    public ImageView btnFollowers;
    private ViewPager mPager;
    private LinearLayout mLinearProfileImageLayout;
    private LinearLayout mStatusLayout;
    private LinearLayout mLinearLayout5;
    /**
     * Header funding views filled by setProfileData; for funding profiles hideShowControls makes
     * the statement, its title and the two status rows visible.
     */
    public TextView mFundingStatement, mFundingStatTitle, mInvestors, mPercentageAchieved, mFundingStage, mAmountNeeded,mAmountReceived;
    /**
     * isFollowedBy and isBlocked are recorded from replies and taps. isProfile is set in
     * selectImage and says whether the picture flow targets the avatar (true) or the cover
     * (false).
     */
    private boolean isFollowedBy, isProfile,isBlocked;
    /**
     * isEndorsed picks the add or remove endorse request in httpPost. isFavourate is only ever set
     * true, from a reply's JSON. isFavourite is flipped before a favourite request and then
     * overwritten from the parsed profile.
     */
    private boolean isEndorsed, isFavourate, isFavourite, isUnfriend;
    /**
     * Chooses the contact-sheet request in httpPost: 3 favourite, 4 block, 5 endorse. Only
     * showPopUp assigns it and nothing resets it. It therefore also governs any later fetchData
     * call made while isImageUpload, isUnfriend and isUserBlock are all false.
     */
    private int urlIndex;
    /**
     * Source image for cropping: the temp1.jpg file URI for a camera shot, or the URI returned by
     * the gallery.
     */
    private Uri mImageCaptureUri;
    /**
     * Base64 PNG text of the last cropped picture; postImage sends it in the upload body.
     */
    private String editedImageStr;
    /**
     * The adapter attached to mPager. onCreate builds two: the first inside checkIntent, then a
     * second that replaces it once setFragNListeners has run.
     */
    private MyPageAdapter adapter;
    private String userType;
    /**
     * Tab titles. getCount returns their number, the MyPageAdapter constructor replaces them for
     * funding profiles, and otherwise they are the ones checkIntent chose.
     */
    private String[] tabs;
    private ContactFragment contactFragment;
    /**
     * List fragments fed from profile data: setMilestonesArray fills milestonesListFragment,
     * setAboutArray fills aboutListFragment and setInCommonArray fills inCommonFragment.
     */
    private ListFragment milestonesListFragment, aboutListFragment, inCommonFragment;
    /**
     * The People tab of the funding layout. checkIntent's funding branch replaces the instance
     * made in onCreate with one whose arguments carry profileId.
     */
    private PeopleListFragment networksListFragment;
    public AlbumFragment albumFragment;
    private ChannelBrandProfileFragment channelFragment;
    public VideoFragment videoFragment;
    public AllMediaFragment allMediaFragment;
    /**
     * descriptionListFragment is the Description tab of the funding layout and gets its single row
     * from setDescriptionArray.
     */
    private CustomSectionalFragment descriptionListFragment, teamListFragment;
    private ListFragment growthListFragment, investmentListFragment;
    private FiguresListFragment figuresListFragment;
    private AboutProjectFragment aboutFragment;
    private EndorseFragment endorseFragment;
    /**
     * Set when the user confirms a block from the header icon. httpPost then sends the block
     * request, and httpAfterPost closes the activity on any non-empty reply.
     */
    private boolean isUserBlock = false;
    /**
     * Tracks whether the project-detail dialog is open; the details_doc icon and the dialog's
     * close button keep it in step.
     */
    private boolean isDocumentShown = false;
    private Dialog mDialog;
    private TimelineFragment timelineFragment;
    private SponsorFragment sponsorFragment;
    private SponsorRequestFragment sponsorRequestFragment;
    private FavPlayerFragment favFragment, sponsorFragmentForBrand;
    private CommonFriendFragment commonFriendFragment;
    private FriendFragment friendFragment;
    /**
     * Set when a cropped picture comes back. httpPost checks it before any other flag, and
     * httpAfterPost clears it.
     */
    private boolean isImageUpload = false;
    /**
     * True only while the scroll position equals its maximum, that is while the header is fully
     * collapsed; tabsViewSetter then keeps the white tab style.
     */
    private boolean isTopReached = false;
    /**
     * Request body shared by the body builders (postData, value, blockUserParam, postImage and the
     * follow task's value and addData). Each one rebuilds it right before the send that reads it.
     */
    private MultipartEntity reqEntity;
    private View header;
    private ActivitiesProfileFragment activitiesProfileFragment;
    private TabPageIndicator tabsInc;
    private SponsorForChannelFragment sponsorForChannelFragment;
    private NewsFragment newsFragment;
    private boolean isTeam, isBrand, isPress, isNonProfit, isFanProfile, isMyProfile, isFunding, isAboutEditable;
    private boolean isMyProfilePlayer = false, isMyProfileTeam = false, isMyProfilePressNonProfit = false;
    private TeamFragmentForProfile teamFragmentForProfile;
    /**
     * Sub-profile type from the intent. It defaults to "1", and for player profiles "4" selects
     * the short four-tab list.
     */
    private String SubProfileType = "1";
    private Button editComment, deleteComment, cancel;
    /**
     * Destination file for the cropped picture. CropingIMG passes it to the crop app, and
     * onActivityResult decodes it.
     */
    private File outPutFile = null;
    private FrameLayout popUp;
    /**
     * Page index last reported by onPageSelected; the scroll listener restyles tabs using this
     * index.
     */
    private int currentSelectedTab = 0;
    private PeopleFragment peopleFragment;
    /**
     * Chooses the delete target for the popup: true deletes through albumFragment, false through
     * favFragment.
     */
    boolean isFromAlbum = false;

    private LinearLayout layout_show_contact;
    private TextView mActionBarTitle;
    private TextView mActionBarSubTitle;
    private TextView mActionBarBackLbl;

    /**
     * margin_40 in pixels, truncated to int; the indicator's scroll helper subtracts it so a
     * selected tab is not flush with the left edge.
     */
    private int mTitleOffset;

    /**
     * Builds the screen in a fixed order: views and popup buttons, then checkIntent to read the
     * profile kind and create fragments, then a first profile fetch, then setFragNListeners, then
     * the pager adapter and scroll behaviour. The adapter comes last because its constructor reads
     * the fragment fields and isFunding that the earlier steps assign.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_funding);
        activity = this;
        this.context = this;
        mTitleOffset = (int) getResources().getDimension(R.dimen.margin_40);
        // Crop output sits in the external storage root under a name distinct from the camera's
        // temp1.jpg, so the crop step reads one file and writes another.
        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // The launching intent must carry extras, since getExtras() is dereferenced directly.
        // profileId then goes into every request body and fragment argument built below.
        profileId = getIntent().getExtras().getString("profileId");
        // Stored in the static field so code outside this instance can reach the header; onDestroy
        // releases it.
        headerLayout = (RelativeLayout) findViewById(R.id.profileHeaderLayout);
        deleteComment = (Button) findViewById(R.id.delete);
        editComment = (Button) findViewById(R.id.edit);
        cancel = (Button) findViewById(R.id.cancel);
        // Created before checkIntent, which replaces some of them (networksListFragment for
        // funding profiles) and creates the rest of the fragments.
        contactFragment = new ContactFragment();
        milestonesListFragment = new ListFragment();
        aboutListFragment = new ListFragment();
        descriptionListFragment = new CustomSectionalFragment();
        networksListFragment = new PeopleListFragment();
        inCommonFragment = new ListFragment();

        // Popup delete: closes the panel first, then deletes through albumFragment if the popup
        // was opened for an album, otherwise through favFragment.
        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
                if (isFromAlbum)
                    albumFragment.deleteAlbum();
                else
                    favFragment.delete();
            }
        });
        // Edit always goes to favFragment, whichever path opened the popup.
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
        // The sliding panel holding the edit, delete and cancel buttons; hidePopUp animates it
        // away.
        popUp = (FrameLayout) findViewById(R.id.popUpLayout);
        add = (ImageView) findViewById(R.id.add);
        blockUser = (ImageView) findViewById(R.id.blockUser);
        follow = (ImageView) findViewById(R.id.follow);
        details_doc = (ImageView) findViewById(R.id.details_doc);
        cover_donate = (ImageView) findViewById(R.id.cover_donate);
        chat = (ImageView) findViewById(R.id.chat);
        invest = (ImageView) findViewById(R.id.invest);
        donate = (ImageView) findViewById(R.id.donate);
        slideshow = (ImageView) findViewById(R.id.slideshow);
        video = (ImageView) findViewById(R.id.video);
        follower = (TextView) findViewById(R.id.follower);
        mFundingStatement = (TextView) findViewById(R.id.project_statement);
        mFundingStatTitle = (TextView) findViewById(R.id.project_stat_title);
        mInvestors = (TextView) findViewById(R.id.investors);
        mPercentageAchieved = (TextView) findViewById(R.id.percentageAchieved);
        mFundingStage = (TextView) findViewById(R.id.fundingStage);
        mAmountNeeded = (TextView) findViewById(R.id.amountNeeded);
        mAmountReceived = (TextView) findViewById(R.id.amountReceived);
        profileType = (ImageView) findViewById(R.id.profile_type);
        // Default badge drawables. setProfileData later loads these three views through Glide with
        // the same drawables as placeholder and error images, so the defaults stay visible when a
        // load fails.
        profileType.setImageDrawable(getResources().getDrawable(R.drawable.heart_emoji));
        moodImage = (ImageView) findViewById(R.id.profile_mood);
        moodImage.setVisibility(View.VISIBLE);
        moodImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_score));
        flagImage = (ImageView) findViewById(R.id.flag);
        flagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_city_flag));
        profileImg = (ImageView) findViewById(R.id.img);
        coverImg = (FeedImageView) findViewById(R.id.coverImg);
        mPager = (ViewPager) findViewById(R.id.pager);
        mLinearProfileImageLayout = (LinearLayout) findViewById(R.id.ll_profile_img_title_layout);
        mStatusLayout = (LinearLayout) findViewById(R.id.statusLayout);
        mLinearLayout5 = (LinearLayout) findViewById(R.id.linearLayout5);

        // Tapping the contact row opens the contact action sheet built by the no-argument
        // showPopUp.
        layout_show_contact = (LinearLayout) findViewById(R.id.layout_show_contact);
        layout_show_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp();
            }
        });

        // Custom action-bar view holding the back label, title and subtitle; httpAfterPost writes
        // the profile name and project statement into the last two.
        View cstView = LayoutInflater.from(this).inflate(R.layout.action_bar_activities_list, null);
        mActionBarTitle = (TextView) cstView.findViewById(R.id.tv_title);
        mActionBarSubTitle = (TextView) cstView.findViewById(R.id.tv_sub_title);
        mActionBarBackLbl = (TextView) cstView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        // The back label goes through onBackPressed, which finishes the activity, so the label and
        // the system back key behave the same.
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getActionBar().setCustomView(cstView);
        getActionBar().setDisplayShowCustomEnabled(true);

        // Must come before setFragNListeners and the adapter: it decides isFunding, the tab titles
        // and the fragment instances they use.
        checkIntent();
        // call api for other details
        APIAccess.fetchData(ProfilePageFunding.this, activity, activity);
        // Runs after checkIntent. The follow and block listeners and the about, timeline, channel,
        // album, media and video fragments created here replace the ones checkIntent made.
        setFragNListeners();

        header = findViewById(R.id.header);
        tabsInc = (TabPageIndicator) findViewById(R.id.indicator1);
        // A drag that starts on the tab strip moves the whole scrollable layout, not just the
        // strip.
        ScrollableLayout mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        mScrollableLayout.setDraggableView(tabsInc);
        mPager = (ViewPager) findViewById(R.id.pager);
        // Second adapter, built from the fragment fields as they stand after setFragNListeners; it
        // replaces the one checkIntent attached.
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        tabsInc.setViewPager(mPager);
        adapter.notifyDataSetChanged();

        // The layout hands vertical scrolling to the current page only when that page's fragment
        // reports it can scroll in that direction; the adapter casts the page to BaseFragment to
        // ask.
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return adapter.canScrollVertically(mPager.getCurrentItem(), direction);
            }
        });

        // Runs on every scroll step: it moves the tab strip and header and restyles the tabs for
        // the collapsed or expanded state, using currentSelectedTab to know which tab is bold.
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                final float tabsTranslationY;
                // Below maxY the tab strip moves with the layout. Past maxY it is pushed down by
                // the overshoot so it stays pinned: with maxY 400 and y 450 the strip shifts 50
                // px.
                if (y < maxY) {
                    tabsTranslationY = 0F;
                } else {
                    tabsTranslationY = y - maxY;
                }
                // Only the exact maximum counts as reached. y 400 with maxY 400 applies the white
                // style (mode 1); y 450 is treated as not reached and applies the translucent
                // style.
                if (y == maxY) {
                    isTopReached = true;
                    tabsViewSetter(currentSelectedTab, 1);
                } else {
                    isTopReached = false;
                    tabsViewSetter(currentSelectedTab, 0);
                }
                tabsInc.setTranslationY(tabsTranslationY);
                // Integer division moves the header by half the scroll distance for a parallax
                // effect, so y 301 shifts it 150 px.
                header.setTranslationY(y / 2);
            }
        });
    }

    /**
     * Shows the four funding header views only for funding profiles. For other kinds it logs and
     * leaves their visibility as the layout set it.
     */
    private void hideShowControls() {
        if (isFunding) {
            mFundingStatement.setVisibility(View.VISIBLE);
            mFundingStatTitle.setVisibility(View.VISIBLE);
            mLinearLayout5.setVisibility(View.VISIBLE);
            mStatusLayout.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "No Action On Controls");
        }
    }

    /**
     * Creates the about, timeline, channel, album, all-media and video fragments and wires the
     * header icons. The timeline and channel fragments share one Bundle instance holding
     * profileId.
     */
    private void setFragNListeners() {
        aboutFragment = new AboutProjectFragment();
        timelineFragment = new TimelineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("profileId", profileId);
        timelineFragment.setArguments(bundle);
        channelFragment = new ChannelBrandProfileFragment();
        channelFragment.setArguments(bundle);
        albumFragment = new AlbumFragment();
        allMediaFragment = new AllMediaFragment();
        videoFragment = new VideoFragment();
        indicater = (TabPageIndicator) findViewById(R.id.indicator1);

        // Logs the tap with the viewer's stored user type, then sends a follow toggle through
        // AsynkTaskAddFollow(false). This replaces the untracked follow listener set earlier in
        // checkIntent.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageFunding.this, "Profile",
                        "clicked on follow button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                new AsynkTaskAddFollow(false).execute();
            }
        });
        // Flips isDocumentShown, swaps the icon and lets showProjectDetail open or close the
        // dialog. Both branches read the static profile, so it must already be loaded.
        details_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDocumentShown) {
                    isDocumentShown = true;
                    details_doc.setImageDrawable(getResources().getDrawable(R.drawable.ic_document_cancel));
                    showProjectDetail(profile.getData().getProject(), profile.getData().getProjectDescription(),
                            profile.getData().getProjectStatement(), profile.getData().getHomeCountryName(), isDocumentShown);
                } else {
                    isDocumentShown = false;
                    details_doc.setImageDrawable(getResources().getDrawable(R.drawable.ic_document_white));
                    showProjectDetail(profile.getData().getProject(), profile.getData().getProjectDescription(),
                            profile.getData().getProjectStatement(), profile.getData().getHomeCountryName(), isDocumentShown);
                }

            }
        });

        // Opens the donation screen for the project's user id, the same destination as the donate
        // icon and the contact sheet's donate row.
        cover_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DonationActivity.class);
                intent.putExtra("profileId", profile.getData().getUserId());
                mActivity.startActivity(intent);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Runs after checkIntent, so the add icon ends up hidden even where checkIntent made it
        // visible.
        add.setVisibility(View.GONE);

        // Opens the full-size avatar screen with the original avatar URL, or an empty string when
        // the profile has none.
        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageUrl = "";
                if (profile.getData().getOrignal_avatar_url() != null) {
                    imageUrl = profile.getData().getOrignal_avatar_url();
                }
                Intent i = new Intent(ProfilePageFunding.this, ProfileImageActivity.class);
                i.putExtra("url", imageUrl);
                startActivity(i);
            }
        });
        // Asks for confirmation, then logs the tap and sets isUserBlock before fetching. The later
        // httpAfterPost closes the activity on a non-empty reply.
        blockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsTrackers.trackApplicationEvent(ProfilePageFunding.this, "Profile",
                                        "clicked on block button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                                // In httpPost isUserBlock comes after isImageUpload and
                                // isUnfriend, so a pending upload or unfriend is sent instead of
                                // the block.
                                isUserBlock = true;
                                APIAccess.fetchData(ProfilePageFunding.this, activity, activity);
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null).show();

            }
        });
        mInvestors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    final Handler handler = new Handler();
    /**
     * checkIntent posts this with a one-second delay when an own profile is opened from a
     * notification. It then selects the third page, which in the adapter's order is
     * commonFriendFragment.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            mPager.setCurrentItem(2);
        }
    };

    /**
     * @param currentTab index of the selected tab
     * @param mode       which user scrolling mode are using, 0 for normal scrolling, 1 for at the header scrolling.
     */
    private void tabsViewSetter(int currentTab, int mode) {
        // Assumes the indicator's first child is a LinearLayout whose children are all TextViews,
        // one per tab; the casts fail otherwise. Each pass resets every tab to wrap-content width,
        // no margins and a single line before styling it.
        LinearLayout tabLayout = ((LinearLayout) indicater.getChildAt(0));
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.setMargins(0, 0, 0, 0);
            tab.setLayoutParams(layoutParams);
            tab.setLines(1);
            // The translucent dark style needs both mode 0 and isTopReached false. onPageSelected
            // always passes mode 0, so after a swipe to tab 3 with the header collapsed, tab 3 is
            // drawn bold black on white.
            if (mode == 0 && !isTopReached) {
                indicater.setBackgroundColor(getResources().getColor(R.color.black_transparent));
                if (i == currentTab) {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    tab.setBackground(getResources().getDrawable(R.drawable.textview_bottom_white_border_bg_transparent));
                    tab.setTextColor(Color.WHITE);
                    tab.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    tab.setBackground(getResources().getDrawable(R.drawable.textview_bottom_transparent_border_bg_transparent));
                    tab.setTextColor(Color.WHITE);
                    tab.setTypeface(Typeface.DEFAULT);
                }
            } else {
                indicater.setBackgroundColor(getResources().getColor(R.color.white));
                if (i == currentTab) {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    tab.setBackground(getResources().getDrawable(R.drawable.textview_bottom_black_border_bg_white));
                    tab.setTextColor(Color.BLACK);
                    tab.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    tab.setBackground(getResources().getDrawable(R.drawable.textview_bottom_white_border_bg_white));
                    tab.setTextColor(Color.BLACK);
                    tab.setTypeface(Typeface.DEFAULT);
                }
            }
            tabLayout.getChildAt(i).setLayoutParams(layoutParams);
        }
    }

    /**
     * Turns intent extras into profile-kind flags, header visibility, tab titles and fragments. It
     * works in three stages: the isMyProfile extra, then a chain over isBrand, isPress and
     * isNonProfit, then a chain over isFan, isFromPlayer, isTeam and isFunding. In each chain the
     * first extra present wins and clears the other kinds, so a later stage can undo an earlier
     * one. With both isBrand and isFunding, isBrand ends false. It finishes by building an adapter
     * that onCreate later replaces.
     */
    private void checkIntent() {
        // The key's presence chooses this branch. isAboutEditable and isFromMyProfile become true
        // even when the extra holds false; only isMyProfile takes the extra's value.
        if (this.getIntent().hasExtra("isMyProfile")) {
            isAboutEditable = true;
            ProfilePageFunding.isFromMyProfile = true;
            isMyProfile = this.getIntent().getExtras().getBoolean("isMyProfile", false);
            isTeam = false;
            isPlayerProfile = false;
            isBrand = false;
            isPress = false;
            isMyProfilePlayer = false;
            isMyProfileTeam = false;
            isMyProfilePressNonProfit = false;
            isNonProfit = false;
            isFanProfile = false;
            friendFragment = new FriendFragment();
            sponsorRequestFragment = new SponsorRequestFragment();
            Bundle args = new Bundle();
            args.putString("profileId", profileId);
            friendFragment.setArguments(args);
            sponsorRequestFragment.setArguments(args);
            // Own profile: the cover edit control shows, and the avatar edit button and the
            // follow/add row hide.
            findViewById(R.id.editProfile).setVisibility(View.GONE);
            findViewById(R.id.editCover).setVisibility(View.VISIBLE);
            findViewById(R.id.followaddLayout).setVisibility(View.GONE);
            // Opens the editor that matches the loaded profile's user type; reads the static
            // profile, so it needs a parsed reply.
            findViewById(R.id.editCover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String usertype = profile.getData().getUserType();
                    // A null or empty user type opens nothing. Any type other than the six named
                    // below opens the channel editor.
                    if (!TextUtils.isEmpty(usertype)) {
                        if (usertype.equalsIgnoreCase("user")) {
                            startActivity(new Intent(activity, EditFanProfile.class));
                        } else if (usertype.equalsIgnoreCase("player")) {
                            startActivity(new Intent(activity, EditPlayerProfile.class));
                        } else if (usertype.equalsIgnoreCase("team")) {
                            startActivity(new Intent(activity, EditTeamProfile.class));
                        } else if (usertype.equalsIgnoreCase("brand")) {
                            startActivity(new Intent(activity, EditBrandProfile.class));
                        } else if (usertype.equalsIgnoreCase("nonprofit")) {
                            startActivity(new Intent(activity, EditNonProfitProfile.class));
                        } else if (usertype.equalsIgnoreCase("leagues")) {
                            startActivity(new Intent(activity, EditLeaguesProfile.class));
                        } else {
                            startActivity(new Intent(activity, EditChannelProfile.class));
                        }
                    }

                }
            });

            // Would start the avatar picture flow (selectImage(true)), but the button was hidden
            // just above.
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
        // Created for every profile kind, so the popup's delete and edit buttons always have a
        // target.
        favFragment = new FavPlayerFragment();

        // First chain: brand, press or non-profit. Only the first extra present here applies, and
        // it resets the other kinds.
        if (this.getIntent().hasExtra("isBrand")) {

            // for other userProfiles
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
            // isMyProfile still holds the value from the isMyProfile extra here. It picks the
            // visibility set and is then forced to false.
            if (isMyProfile) {
                findViewById(R.id.img).setVisibility(View.VISIBLE);
                findViewById(R.id.add).setVisibility(View.GONE);
                findViewById(R.id.chat).setVisibility(View.GONE);
                findViewById(R.id.slideshow).setVisibility(View.GONE);
                findViewById(R.id.video).setVisibility(View.GONE);
                findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.img).setVisibility(View.GONE);
                findViewById(R.id.add).setVisibility(View.GONE);
                findViewById(R.id.chat).setVisibility(View.VISIBLE);
                findViewById(R.id.slideshow).setVisibility(View.VISIBLE);
                findViewById(R.id.video).setVisibility(View.VISIBLE);
                findViewById(R.id.profileTypeLinearLayout).setVisibility(View.GONE);
                findViewById(R.id.linearLayout5).setVisibility(View.GONE);
            }
            isMyProfile = false;
            sponsorFragmentForBrand = new FavPlayerFragment();
        } else if (this.getIntent().hasExtra("isPress")) {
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
            findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        } else if (this.getIntent().hasExtra("isNonProfit")) {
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
            findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }

        // Initialize the in common fragment with profile id
        commonFriendFragment = new CommonFriendFragment();
        Bundle args = new Bundle();
        args.putString("profileId", profileId);
        commonFriendFragment.setArguments(args);

        // Second chain, independent of the first: fan, player, team or funding. Each branch forces
        // isMyProfile false and clears the other kinds, so it overrides any first-chain result.
        if (this.getIntent().hasExtra("isFan")) {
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
            findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        } else if (this.getIntent().hasExtra("isFromPlayer")) {
            isPlayerProfile = getIntent().getExtras().getBoolean("isFromPlayer", false);
            // Missing sub-profile type defaults to "1", which later selects the full player tab
            // list.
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
            findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);

        } else if (this.getIntent().hasExtra("isTeam")) {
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
            findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
        } else if (this.getIntent().hasExtra("isFunding")) {
            // Funding profiles show the avatar, chat, slideshow, video and profile-type row and
            // hide add. isFunding later makes the adapter build the eleven-tab layout.
            isFunding = getIntent().getExtras().getBoolean("isFunding", false);
            SubProfileType = getIntent().getExtras().getString("subProfileType", "1");
            isTeam = false;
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
            findViewById(R.id.slideshow).setVisibility(View.VISIBLE);
            findViewById(R.id.video).setVisibility(View.VISIBLE);
            findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
        }

        // isMyProfile is true here only if the extra was true and no later extra reset it. The
        // viewer's stored user type then picks the titles: six for user, six for nonprofit or
        // journalist, seven for team, eight for player, five otherwise. The adapter replaces these
        // titles when isFunding is set.
        if (isMyProfile) {
            Bundle args1 = new Bundle();
            args1.putBoolean("isFromMyProfile", true);
            favFragment.setArguments(args1);
            if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("user")) {
                tabs = new String[]{this.getResources().getString(R.string.timeline_text).toString(),
                        this.getResources().getString(R.string.about_text).toString(),
                        this.getResources().getString(R.string.friends_text).toString(),
                        this.getResources().getString(R.string.albums_text).toString(),
                        this.getResources().getString(R.string.fav_text).toString(),
                        this.getResources().getString(R.string.activities)};
                // An offscreen limit equal to the tab count keeps every created page's fragment
                // alive instead of rebuilding it on swipes.
                mPager.setOffscreenPageLimit(tabs.length);
                TempStorage.isFan = true;
                TempStorage.isMyProfile = true;
                activitiesProfileFragment = new ActivitiesProfileFragment();
            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("nonprofit")
                    || AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("journalist")) {
                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                Bundle args2 = new Bundle();
                args2.putString("profileId", profileId);
                args2.putBoolean("isFromMyProfile", true);
                peopleFragment.setArguments(args2);
                sponsorForChannelFragment.setArguments(args2);
                tabs = new String[]{this.getResources().getString(R.string.sponsors_text).toString(),
                        this.getResources().getString(R.string.timeline_text).toString(),
                        this.getResources().getString(R.string.about_text).toString(),
                        this.getResources().getString(R.string.mutual_text).toString(),
                        this.getResources().getString(R.string.albums_text).toString(),
                        this.getResources().getString(R.string.people).toString()};
                mPager.setOffscreenPageLimit(tabs.length);
                isMyProfilePlayer = false;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = true;
                // This owner path turns isMyProfile off after choosing tabs, so the notification
                // jump is skipped and httpAfterPost sets the action-bar title as it does for a
                // visitor.
                isMyProfile = false;
            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")
                    .equalsIgnoreCase("team")) {
                tabs = new String[]{this.getResources().getString(R.string.sponsors_text).toString(),
                        this.getResources().getString(R.string.timeline_text).toString(),
                        this.getResources().getString(R.string.news_text).toString(),
                        this.getResources().getString(R.string.about_text).toString(),
                        this.getResources().getString(R.string.friends_text).toString(),
                        this.getResources().getString(R.string.albums_text).toString(),
                        this.getResources().getString(R.string.fav_text).toString()};
                mPager.setOffscreenPageLimit(tabs.length);
                isMyProfilePlayer = false;
                isMyProfileTeam = true;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;
            } else if (AppPreference.getInstance(this).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                tabs = new String[]{this.getResources().getString(R.string.sponsors_text).toString(),
                        this.getResources().getString(R.string.timeline_text).toString(),
                        this.getResources().getString(R.string.news_text).toString(),
                        this.getResources().getString(R.string.about_text).toString(),
                        this.getResources().getString(R.string.friends_text).toString(),
                        this.getResources().getString(R.string.albums_text).toString(),
                        this.getResources().getString(R.string.fav_text).toString(),
                        this.getResources().getString(R.string.activities)};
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
                tabs = new String[]{this.getResources().getString(R.string.timeline_text).toString(),
                        this.getResources().getString(R.string.about_text).toString(),
                        this.getResources().getString(R.string.friends_text).toString(),
                        this.getResources().getString(R.string.albums_text).toString(),
                        this.getResources().getString(R.string.fav_text).toString()};
                mPager.setOffscreenPageLimit(tabs.length);
            }
        } else if (isFanProfile) {
            // Fan profiles record TempStorage.isFan and the viewed profile id before creating the
            // activities fragment.
            TempStorage.isFan = true;
            TempStorage.profileActivityId = this.profileId;
            activitiesProfileFragment = new ActivitiesProfileFragment();
            tabs = new String[]{this.getResources().getString(R.string.timeline_text).toString(),
                    this.getResources().getString(R.string.about_text).toString(),
                    this.getResources().getString(R.string.mutual_text).toString(),
                    this.getResources().getString(R.string.albums_text).toString(),
                    this.getResources().getString(R.string.fav_text).toString(),
                    this.getResources().getString(R.string.activities)};
            mPager.setOffscreenPageLimit(tabs.length);
        } else if (isPlayerProfile) {
            teamFragmentForProfile = new TeamFragmentForProfile();
            activitiesProfileFragment = new ActivitiesProfileFragment();
            // The add icon depends on the viewer, not the viewed profile: only a viewer whose
            // stored type is player sees it.
            if (AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").
                    equalsIgnoreCase("player")) {
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.add).setVisibility(View.GONE);
            }
            sponsorFragment = new SponsorFragment();
            // Sub-profile type "4" gets four tabs; any other value, including the default "1",
            // gets nine.
            if (SubProfileType.equalsIgnoreCase("4")) {
                tabs = new String[]{this.getResources().getString(R.string.contact_text).toString(),
                        this.getResources().getString(R.string.news_text).toString(),
                        this.getResources().getString(R.string.mutual_text).toString(),
                        this.getResources().getString(R.string.about_text).toString()};
                mPager.setOffscreenPageLimit(tabs.length);
            } else {
                tabs = new String[]{this.getResources().getString(R.string.contact_text).toString(),
                        this.getResources().getString(R.string.timeline_text).toString(),
                        this.getResources().getString(R.string.news_text).toString(),
                        this.getResources().getString(R.string.about_text).toString(),
                        this.getResources().getString(R.string.mutual_text).toString(),
                        this.getResources().getString(R.string.teams).toString(),
                        this.getResources().getString(R.string.albums_text).toString(),
                        this.getResources().getString(R.string.fav_text).toString(),
                        this.getResources().getString(R.string.activities)};
                mPager.setOffscreenPageLimit(tabs.length);
            }

        } else if (isTeam) {
            teamFragmentForProfile = new TeamFragmentForProfile();
            sponsorFragment = new SponsorFragment();
            // Any exception while reading the title resources is printed, and tabs keeps its
            // earlier value.
            try {
                tabs = new String[]{this.getResources().getString(R.string.contact_text).toString(),
                        this.getResources().getString(R.string.news_text).toString(),
                        this.getResources().getString(R.string.mutual_text).toString(),
                        this.getResources().getString(R.string.about_text).toString()};
                mPager.setOffscreenPageLimit(tabs.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isBrand) {
            // Brand profiles get a fresh channel fragment carrying profileId and record
            // TempStorage.isFan false and the viewed profile id.
            channelFragment = new ChannelBrandProfileFragment();
            Bundle args1 = new Bundle();
            args1.putString("profileId", profileId);
            channelFragment.setArguments(args1);
            TempStorage.isFan = false;
            TempStorage.profileActivityId = this.profileId;
            activitiesProfileFragment = new ActivitiesProfileFragment();
            sponsorFragment = new SponsorFragment();
            tabs = new String[]{this.getResources().getString(R.string.timeline_text).toString(),
                    this.getResources().getString(R.string.about_text).toString(),
                    this.getResources().getString(R.string.albums_text).toString(),
                    this.getResources().getString(R.string.sponsored).toString(),
                    this.getResources().getString(R.string.channel).toString(),
                    this.getResources().getString(R.string.activities)};
            mPager.setOffscreenPageLimit(tabs.length);
        } else if (isPress) {
            peopleFragment = new PeopleFragment();
            sponsorFragment = new SponsorFragment();
            Bundle args2 = new Bundle();
            args2.putString("profileId", profileId);
            args2.putBoolean("isFromMyProfile", false);
            peopleFragment.setArguments(args2);
            tabs = new String[]{this.getResources().getString(R.string.contact_text).toString(),
                    this.getResources().getString(R.string.timeline_text).toString(),
                    this.getResources().getString(R.string.about_text).toString(),
                    this.getResources().getString(R.string.mutual_text).toString(),
                    this.getResources().getString(R.string.albums_text).toString(),
                    this.getResources().getString(R.string.people).toString()};
            mPager.setOffscreenPageLimit(tabs.length);
        } else if (isNonProfit) {
            peopleFragment = new PeopleFragment();
            sponsorForChannelFragment = new SponsorForChannelFragment();
            Bundle args2 = new Bundle();
            args2.putString("profileId", profileId);
            args2.putBoolean("isFromMyProfile", false);
            peopleFragment.setArguments(args2);
            sponsorForChannelFragment.setArguments(args2);
            tabs = new String[]{this.getResources().getString(R.string.sponsors_text).toString(),
                    this.getResources().getString(R.string.timeline_text).toString(),
                    this.getResources().getString(R.string.about_text).toString(),
                    this.getResources().getString(R.string.mutual_text).toString(),
                    this.getResources().getString(R.string.albums_text).toString(),
                    this.getResources().getString(R.string.people).toString()};
            mPager.setOffscreenPageLimit(tabs.length);
        } else if (isFunding) {
            // Funding profiles swap in a People list with profileId and isFromMyProfile false, and
            // a new video fragment; setFragNListeners later replaces that video fragment again.
            Log.d(TAG, "isFunding:: " + isFunding);
            networksListFragment = new PeopleListFragment();
            videoFragment = new VideoFragment();
            Bundle args2 = new Bundle();
            args2.putString("profileId", profileId);
            args2.putBoolean("isFromMyProfile", false);
            networksListFragment.setArguments(args2);
        }

        // The endorser list is told the profile kind is "project" along with profileId.
        Bundle bundle1 = new Bundle();
        bundle1.putString("userType", "project");
        bundle1.putString("profileId", profileId);

        endorseFragment = new EndorseFragment();
        endorseFragment.setArguments(bundle1);
        albumFragment = new AlbumFragment();
        allMediaFragment = new AllMediaFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("profileId", profileId);
        timelineFragment = new TimelineFragment();
        timelineFragment.setArguments(bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putString("profileId", profileId);
        newsFragment = new NewsFragment();
        newsFragment.setArguments(bundle3);
        indicater = (TabPageIndicator) findViewById(R.id.indicator1);
        // Chat routing, with every failure printed and swallowed, including a profile that has not
        // loaded yet.
        try {
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePageFunding.this, "Profile",
                                "clicked on chat button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                        // A viewer of type user chats with frndid set. A player viewing a player,
                        // or any viewer looking at a user profile, gets no action. Everyone else
                        // falls to the package check below.
                        if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")
                                .equalsIgnoreCase("user")) {
                            Intent i = new Intent(activity, ChatSplitGroupActivity.class);
                            i.putExtra("frndid", profile.getData().getUserId());
                            i.putExtra("name", profile.getData().getFullName());
                            i.putExtra("recipientid", profile.getData().getGroupId());
                            startActivity(i);
                        } else if ((AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")
                                .equalsIgnoreCase("player") && profile.getData().getUserType().equalsIgnoreCase("player"))
                                || profile.getData().getUserType().equalsIgnoreCase("user")) {
                            // do nothing
                        } else {
                            // A stored PACKAGE_ID of "0" blocks chat with a toast. Any other
                            // value, including an empty one, opens the chat without the frndid
                            // extra.
                            if (AppPreference.getInstance(activity).getString(AppPreference.SharedPreferenceKey.PACKAGE_ID.toString(), "")
                                    .equalsIgnoreCase("0")) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.stardard_user_chat_msg),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Intent i = new Intent(activity, ChatSplitGroupActivity.class);
                                i.putExtra("name", profile.getData().getFullName());
                                i.putExtra("recipientid", profile.getData().getGroupId());
                                startActivity(i);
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
        // Replaced later in onCreate by the tracked follow listener from setFragNListeners.
        follow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageFunding.this, "Profile",
                        "clicked on follow button", AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                new AsynkTaskAddFollow(false).execute();
            }
        });
        // Replaced later in onCreate by the listener from setFragNListeners, which also logs the
        // tap.
        blockUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isUserBlock = true;
                                APIAccess.fetchData(ProfilePageFunding.this, activity, activity);
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });

        // Opens the investment screen for the project's user id. manageOptionsState later turns
        // off clickability for statuses other than Exploring or Open, after this listener has made
        // the view clickable.
        invest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, InvestmentActivity.class);
                intent.putExtra("profileId", profile.getData().getUserId());
                mActivity.startActivity(intent);
            }
        });

        // Same destination as the cover donate icon: the donation screen for the project's user
        // id.
        donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DonationActivity.class);
                intent.putExtra("profileId", profile.getData().getUserId());
                mActivity.startActivity(intent);
            }
        });

        // Opens the first album only when albumFragment has already loaded at least one; otherwise
        // it shows a toast.
        slideshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumFragment.mAlbum != null && albumFragment.mAlbum.getData() != null &&
                        albumFragment.mAlbum.getData().size() > 0) {

                    Intent intent = new Intent(mActivity, AlbumPhotosActivity.class);
                    intent.putExtra("albumId", albumFragment.mAlbum.getData().get(0).getAlbumId());
                    intent.putExtra("albumName", albumFragment.mAlbum.getData().get(0).getAlbumName());
                    intent.putExtra("profileId", profileId);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "No Album Found !!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Plays the first video only when videoFragment has already loaded at least one; otherwise
        // it shows a toast.
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoFragment.mVideo != null && videoFragment.mVideo.getData() != null &&
                        videoFragment.mVideo.getData().size() > 0) {
                    Toast.makeText(context, "Video Found !!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mActivity, VideoViewActivity.class);
                    intent.putExtra("videoId", videoFragment.mVideo.getData().get(0).getVideoId());
                    intent.putExtra("videoName", videoFragment.mVideo.getData().get(0).getVideoName());
                    intent.putExtra("videoUrl", videoFragment.mVideo.getData().get(0).getVideoUrl());
                    intent.putExtra("profileId", profileId);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "No Video Found !!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // aboutFragment is recreated just before this adapter so page 0 gets a fresh instance;
        // setFragNListeners then makes yet another for the adapter that replaces this one.
        aboutFragment = new AboutProjectFragment();
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        indicater.setViewPager(mPager);
        adapter.notifyDataSetChanged();

        // Tracks the selected page so the tab styling and the scroll listener follow swipes and
        // tab taps.
        indicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public int prevPage = 0, curPage = 0;

            private void scrollToTab(int tabIndex, int positionOffset) {
                final int tabStripChildCount = indicater.getChildCount();
                if ((tabStripChildCount == 0) || (tabIndex < 0) || (tabIndex >= tabStripChildCount)) {
                    return;
                }

                View selectedChild = indicater.getChildAt(tabIndex);
                if (selectedChild != null) {
                    int scrollAmount = selectedChild.getLeft() + positionOffset;

                    if (tabIndex > 0 || positionOffset > 0) {
                        // If we're not at the first child and are mid-scroll,
                        // make sure we obey the offset
                        scrollAmount -= mTitleOffset;
                    }

                    indicater.scrollTo(scrollAmount, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the first page also reselects index 0 on the indicator before
                // restyling.
                if (position == 0)
                    indicater.setCurrentItem(0);
                prevPage = curPage;
                curPage = position;
                // Stored for the scroll listener, which restyles tabs by this index whenever the
                // header moves.
                currentSelectedTab = curPage;
                tabsViewSetter(position, 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Initial styling: first tab selected, header expanded.
        tabsViewSetter(0, 0);

        // Only an own profile opened from a notification jumps to the third page, one second after
        // setup.
        if (isMyProfile && getIntent().hasExtra("fromNotification")) {
            handler.postDelayed(mLongPressed, 1000);
        }
    }

    /**
     * Body of the profile request: the viewer's id, requestType android, the viewed profileId and
     * lid, the stored app language. Both isMyProfile branches add the same three parts. If a
     * StringBody fails before the new entity is assigned, reqEntity still holds the previous
     * request's body, and that is what gets sent.
     */
    public void postData() {
        try {
            if (isMyProfile) {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody playerId = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("profileId", playerId);
            } else {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody playerId = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("profileId", playerId);
            }
            StringBody lid = new StringBody(AppPreference.getInstance(this).getAppLanguage());
            reqEntity.addPart("lid", lid);
        } catch (Exception e) {
            Log.d(TAG, "err" + e);
        }
    }

    // Image Cropping//
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // if the result is capturing Image from camera
        if (requestCode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // crop the image
            CropingIMG();
        }
        // if the result is capturing Image from gallery
        else if (requestCode == MediaUtils.REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {
            // A result without a data intent throws here; the exception is only printed and no
            // crop starts.
            try {
                // get the Uri for the captured image
                mImageCaptureUri = data.getData();
                Log.d(TAG, "Gallery Image URI : " + mImageCaptureUri);

                // crop the image
                CropingIMG();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == MediaUtils.REQUEST_IMAGE_CROPPING_CODE && resultCode == RESULT_OK) {
            // From here an upload is always attempted. isImageUpload is set first, and fetchData
            // runs even when the crop file is missing or decoding fails; editedImageStr then keeps
            // its earlier value and postImage builds from that.
            isImageUpload = true;
            try {
                // The crop app was told to write to outPutFile. The decoded bitmap goes straight
                // into the avatar or cover view chosen by isProfile, before the upload reply
                // arrives.
                if (outPutFile.exists()) {
                    Bitmap photo = MediaUtils.decodeFile(outPutFile);
                    // Convert to Base64 string
                    editedImageStr = getStringFromBitmap(photo);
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
            APIAccess.fetchData(ProfilePageFunding.this, activity, activity);
        }
    }

    /**
     * Block body for the isUserBlock path, with friendId as the viewed profile and userId as the
     * viewer, written into the shared reqEntity.
     */
    private void blockUserParam() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
            StringBody requestType = new StringBody("android");
            StringBody friendId = new StringBody(profileId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("friendId", friendId);
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.d(TAG, "err" + e);
        }
    }

    /**
     * Same three block parts, but in a fresh entity that is returned for the urlIndex 4 path,
     * leaving reqEntity untouched. A failing part is logged and the entity goes out with the parts
     * added so far.
     */
    private MultipartEntity blockUser() {
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("userId", new StringBody(AppPreference.getInstance(this).getUserID()));
            entity.addPart("friendId", new StringBody(profileId));
            entity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.d(TAG, "err" + e);
        }
        return entity;
    }

    /**
     * Unfriend body: userId, requestType android and profileId, written into reqEntity.
     * AsynkTaskAddFollow has its own value() that builds a follow body instead.
     */
    public void value() {

        try {
            StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
            StringBody requestType = new StringBody("android");
            StringBody playerId = new StringBody(profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("profileId", playerId);
        } catch (Exception e) {
            Log.d(TAG, "err" + e);
        }
    }

    /**
     * Favourite body. type comes from the loaded profile's user type; if profile or its data is
     * null, the exception is logged and the entity goes out without type and requestType.
     */
    private MultipartEntity getFavouriteProjectParam() {
        MultipartEntity entity = new MultipartEntity();
        try {
            String userId = AppPreference.getInstance(this).getUserID();
            entity.addPart("userId", new StringBody(userId));
            entity.addPart("playerId", new StringBody(profileId));
            entity.addPart("type", new StringBody(profile.getData().getUserType()));
            entity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.d(TAG, "Error: " + e);
        }
        return entity;
    }

    /**
     * Endorse body naming the viewed profile as projectId and the viewer as memberId; used both to
     * add and to remove the endorsement.
     */
    private MultipartEntity endorseProjectParam() {
        MultipartEntity entity = new MultipartEntity();
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(this).getUserID());
            StringBody requestType = new StringBody("android");
            entity.addPart("projectId", new StringBody(profileId));
            entity.addPart("memberId", userId);
            entity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.d(TAG, "Error: " + e);
        }
        return entity;
    }


    /**
     * Chooses one request by checking flags in a fixed priority: image upload, unfriend, block,
     * then urlIndex 3 (favourite), 5 (endorse) and 4 (contact-sheet block), otherwise the profile
     * fetch. The first match wins, so a pending upload is sent even after the user taps block.
     * Each body builder runs just before the send that reads it.
     */
    @Override
    public String httpPost() {

        if (isImageUpload) {

            // Must run before the send: it rebuilds reqEntity with the Base64 image, and isProfile
            // then picks the avatar or cover upload endpoint.
            postImage();

            if (isProfile) {
                return APIAccess.openConnection("https://api.example/api/updateprofileimage", reqEntity, context);
            } else {
                return APIAccess.openConnection("https://api.example/api/updatecoverimage", reqEntity, context);
            }
        } else if (isUnfriend) {
            // value() writes the unfriend body into reqEntity immediately before the send reads
            // it.
            value();
            return APIAccess.openConnection("https://api.example/api/deletefriend", reqEntity, context);
        } else if (isUserBlock) {
            blockUserParam();
            return APIAccess.openConnection("https://api.example/api/blockuser", reqEntity, context);
        } else if (urlIndex == 3) {// Favourite
            // Flipped before the request, whatever it returns; httpAfterPost then resets it from
            // profile.getData().isFavourate().
            isFavourite = !isFavourite; //TOGGLING
            return APIAccess.openConnection("https://api.example/api/addfavourateplayer", getFavouriteProjectParam(), context);
        } else if (urlIndex == 5) {// Endorse
            // isEndorsed chooses the endpoint and flips once the call answers 200. True sends the
            // remove request and becomes false; false sends the add request and becomes true. The
            // reply's isEndorsed field can switch it back on in httpAfterPost, but it can never
            // switch it off.
            if (isEndorsed) {
                String answer = APIAccess.openConnection("https://api.example/api/Removeendores", endorseProjectParam(), context);
                if (ZenmemexParse.jsonStatus(answer) == 200)
                    isEndorsed = false;
                return answer;
            } else {
                String answer = APIAccess.openConnection("https://api.example/api/AddProjectendorse", endorseProjectParam(), context);
                if (ZenmemexParse.jsonStatus(answer) == 200)
                    isEndorsed = true;
                return answer;
            }
        } else if(urlIndex == 4) { // Block the user
            // Flipped on every send and never set from the reply.
            isBlocked = !isBlocked;
            return APIAccess.openConnection("https://api.example/api/blockuser", blockUser(), context);
        }else {
            // Default path: postData refreshes reqEntity with the profile-fetch body.
            postData();
            return APIAccess.openConnection("https://api.example/api/getuserprofile", reqEntity, context);
        }
    }

    /**
     * Handles the reply to whatever httpPost sent. Empty replies and the unfriend, block and
     * upload paths return early. Everything else is parsed as a profile and spread to the about
     * fragment, the funding lists, the follow icon, the timeline, the titles and the header.
     * Returns null after a full update and an empty string after an early exit or a parse failure.
     */
    @Override
    public String httpAfterPost(String result) {
        Log.d(TAG,"Response Str: "+ result );
        // An empty reply only clears isImageUpload; isUnfriend, isUserBlock and urlIndex keep
        // their values for the next call.
        if (TextUtils.isEmpty(result)) {
            isImageUpload = false;
            return "";
        } else if (isUnfriend) {
            add.setImageResource(R.drawable.add_user_ico);
            isUnfriend = false;
            return "";
        } else if (isUserBlock) {
            isUnfriend = false;
            finish();
            return "";
        } else if (isImageUpload) {
            isImageUpload = false;
            return "";
        }

        Gson gson = new Gson();
        try {
            ProjectProfile parsed = gson.fromJson(result, ProjectProfile.class);
            // A favourite, block or endorse reply (urlIndex 3, 4, 5) replaces the profile only
            // when it carries the viewed profile's data; the block reply and a refusal have none.
            if ((urlIndex != 3 && urlIndex != 4 && urlIndex != 5) || parsed.getData() != null) {
                profile = parsed;
                ownProfile = profile;
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            return "";
        }
        // The endorse reply is read a second time as a generic wrapper just to show its message.
        if (urlIndex == 5) { // Endorse
            try {
                GenericWrapper wrapper = gson.fromJson(result, GenericWrapper.class);
                // Only response code "200" shows the server message; other codes stay silent,
                // although httpPost has already set isEndorsed from the reply's status.
                if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                    Log.i(TAG, " Response:" + wrapper.getResponseMessage());
                    UtilityMethods.showToast(context, wrapper.getResponseMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The about tab is refreshed from the data before the funding lists and header.
        if (profile.getData() != null)
            aboutFragment.setView(profile.getData(), false);

        // Only funding profiles rebuild the Description and Milestones lists; both read the static
        // profile just assigned.
        if (isFunding) {
            setDescriptionArray();
            setMilestonesArray();
        }
        // getBoolean throws when a key is missing or not a boolean, and the catch returns early,
        // skipping the timeline load, titles and setProfileData below. Flags are only ever set
        // true here, so a reply with isFollowedBy false leaves the follow icon and flag as they
        // were.
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getJSONObject("data").getBoolean("isFollowedBy")) {
                follow.setImageResource(R.drawable.ic_unfollow);
                isFollowedBy = true;
            }
            if (obj.getJSONObject("data").getBoolean("isFavourate"))
                isFavourate = true;
            if (obj.getJSONObject("data").getBoolean("isEndorsed"))
                isEndorsed = true;
        } catch (Exception e) {
            return "";
        }

        // Loads the timeline for this profileId only when the reply carried data; any failure is
        // ignored.
        try {
            if (profile.getData() != null)
                timelineFragment.loadRecordsForProfile(profileId);
        } catch (Exception e) {
        }

        // isFavourite follows the profile's isFavourate value, correcting the optimistic flip made
        // in httpPost.
        if (profile.getData().isFavourate())
            isFavourite = true;
        else
            isFavourite = false;

        try {
            // Visitors see the alias, else the full name, else the username. With an empty alias
            // and the full name "Solar Grid", the title becomes "Solar Grid". An own profile keeps
            // its current title.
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
            mActionBarSubTitle.setText(profile.getData().getProjectStatement());
            mActionBarSubTitle.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The header is redrawn last. The invest icon is updated only when a status is present, so
        // a missing status leaves its last state.
        setProfileData(profile);
        if (profile.getData().getStatus() != null)
            manageOptionsState();
        return null;
    }

    /**
     * Puts this instance's profile back into the static field, which another instance may have
     * overwritten in the meantime. When the application flag asks for a refresh, it clears the
     * flag and redraws the header, so only the first screen to resume redraws.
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

    /**
     * Pushes a parsed profile into the header: funding texts, received and needed amounts,
     * follower and investor counts, badges, cover, avatar, and slideshow and video icons. Numbers
     * arrive as strings and are parsed outside any try block, so a non-numeric value throws out of
     * this method to its caller.
     */
    public void setProfileData(ProjectProfile profile) {
        Log.d(TAG, "setProfileData()");
        userType = profile.getData().getUserType();
        Log.d(TAG, "UserType: " + userType);
        mFundingStatement.setText(profile.getData().getProjectTitle());
        mFundingStatTitle.setText(profile.getData().getStattitle());
        // An empty status leaves the stage text unchanged, so it can still show a previously
        // loaded value.
        if(!TextUtils.isEmpty(profile.getData().getStatus()))
            mFundingStage.setText(profile.getData().getStatus());

        // Amount received is reserved plus current raise: "2500" and "7500" give 10000, shown as
        // "USD", a line break and the formatted 10000. An empty part counts as 0.
        Long currentRaise = 0L, reserved = 0L, fundReserved, totalRequiredFund = 0L;
        if (!TextUtils.isEmpty(profile.getData().getReserved()))
            reserved = Long.valueOf(profile.getData().getReserved());

        //Setting Available Amount
        if (!TextUtils.isEmpty(profile.getData().getCurrentRaise())) {
            currentRaise = Long.valueOf(profile.getData().getCurrentRaise());
            fundReserved = reserved + currentRaise;
        } else {
            fundReserved = reserved;
        }
        String amountReceived = String.valueOf(fundReserved);
        Log.d(TAG, "AmountReceived:: " + amountReceived);

        // The label is written only when at least one of the two parts is present; with both empty
        // it keeps the layout's text.
        if (!TextUtils.isEmpty(profile.getData().getReserved()) ||
                !TextUtils.isEmpty(profile.getData().getCurrentRaise())) {
            Log.d(TAG, "Formatted Amount Received:  "
                    + UtilityMethods.format(Long.parseLong(amountReceived)));
            mAmountReceived.setText("USD" + "\n" + UtilityMethods.format(
                    Long.parseLong(amountReceived)));
        }

        //Setting Required Amount
        if (!TextUtils.isEmpty(profile.getData().getTotalReqFunding()))
            totalRequiredFund = Long.parseLong(profile.getData().getTotalReqFunding());

        // totalRequiredFund ends as total required funding plus max raise and is only logged; the
        // Amount Needed label shows max raise alone. With total 50000 and max 20000, the log shows
        // 70000 and the label the formatted 20000.
        Long maxReq;
        if (!TextUtils.isEmpty(profile.getData().getMaxRaise())) {
            maxReq = Long.parseLong(profile.getData().getMaxRaise());
            totalRequiredFund += maxReq;
        }
        String requiredAmount = String.valueOf(totalRequiredFund);

        Log.d(TAG, "AmountNeeded:: " + requiredAmount);

        if (!TextUtils.isEmpty(profile.getData().getMaxRaise())) {
            Log.d(TAG, "Formatted Amount Needed:  "
                    + UtilityMethods.format(Long.parseLong(profile.getData().getMaxRaise())));
            mAmountNeeded.setText("USD" +"\n"+ UtilityMethods.format(Long.parseLong(profile.getData().getMaxRaise())));
        }

        // The follower text is what AsynkTaskAddFollow later parses as an integer when a follow
        // toggles.
        follower.setText(profile.getData().getFollowers());

        // Setting Investor's Count

        Long reservations = 0L, newInvestors = 0L;
        String totalInvestors;
        // reservations is parsed untrimmed, while newInvestors is trimmed first. 3 reservations
        // and 4 new investors show 7; a sum of 0, including both missing, shows a dash.
        if(profile.getData().getReservations() != null && !profile.getData().getReservations().equalsIgnoreCase(""))
            reservations = Long.valueOf(profile.getData().getReservations());
        if(profile.getData().getNewInvestors() != null && !profile.getData().getNewInvestors().
                trim().equalsIgnoreCase(""))
            newInvestors = Long.valueOf(profile.getData().getNewInvestors().trim());
        Long totalInvestorsNum = reservations+newInvestors;
        totalInvestors = String.valueOf(totalInvestorsNum);
        Log.d(TAG, "Investors:: " + totalInvestors);
        if(totalInvestors.equalsIgnoreCase("0"))
            mInvestors.setText("-");
        else
            mInvestors.setText(totalInvestors);
        // The three badges load one fixed address through Glide with 50 px rounded corners and a
        // 50 x 50 size; their placeholder and error images are the onCreate defaults, so a failed
        // load shows those.
        try {
            Glide.with(getApplicationContext()).load("http://google.co.in/")
            .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(50)))
                    .placeholder(R.drawable.heart_emoji).error(R.drawable.heart_emoji).override(50,50).into(profileType);
            Glide.with(getApplicationContext()).load("http://google.co.in/")
            .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(50))).error(R.drawable.ic_score)
                    .placeholder(R.drawable.ic_score).override(50,50).
                    diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(moodImage);
            Glide.with(getApplicationContext()).load("http://google.co.in/")
            .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(50))).error(R.drawable.ic_city_flag)
                    .placeholder(R.drawable.ic_city_flag).override(50,50).
                    diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(flagImage);

            // The cover is loaded center-cropped with every variant kept in the disk cache; with
            // no cover URL the view keeps its current image.
            if (profile.getData().getActual_cover_url() != null) {
                // Screen metrics
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                Glide.with(getApplicationContext()).load(profile.getData().getActual_cover_url())
                        .apply(new RequestOptions().centerCrop())
                        .error(R.drawable.placeholder_list)
                        .placeholder(R.drawable.placeholder_list).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(coverImg);
                Log.d(TAG, "imageurl : " + profile.getData().getActual_cover_url());
            }
            // The avatar is loaded at 200 x 200 with a 300 px corner radius, which draws it as a
            // circle, and falls back to the generic profile icon.
            if (profile.getData().getOrignal_avatar_url() != null) {
                Glide.with(getApplicationContext()).load(profile.getData().getOrignal_avatar_url())
                        .placeholder(R.drawable.profile_iconn).
                        apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                        .error(R.drawable.profile_iconn)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(200,200).into(profileImg);
            }

            // An icon is white once its fragment holds at least one album or video and grey
            // otherwise; coverPageAlbumUpdate and coverPageVideoUpdate apply the same rule when
            // called later.
            if (albumFragment.mAlbum != null && albumFragment.mAlbum.getData() != null && albumFragment.mAlbum.getData().size() > 0) {
                slideshow.setImageResource(R.drawable.icon_photo_slideshow_white);
            } else {
                slideshow.setImageResource(R.drawable.icon_photo_slideshow_grey);
            }
            if (videoFragment.mVideo != null && videoFragment.mVideo.getData() != null && videoFragment.mVideo.getData().size() > 0) {
                video.setImageResource(R.drawable.icon_video_play_button_white);
            } else {
                video.setImageResource(R.drawable.icon_video_play_button_grey);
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
     * Moves the pager to the tapped action-bar tab; a failure is printed and ignored.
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
     * Serves pages from a fragment list filled in the constructor, with titles from tabs. getCount
     * uses tabs.length while getItem indexes the list, so the title array must not be longer than
     * the list: eleven entries with isFunding, seven otherwise.
     */
    private class MyPageAdapter extends FragmentPagerAdapterExt implements IconPagerAdapter {
        private List<Fragment> fragments = new ArrayList<Fragment>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPager.removeView((View) object);
        }

        /**
         * Every page must extend BaseFragment, because the page is cast before it is asked; the
         * scroll delegate in onCreate calls this for the current page.
         */
        public boolean canScrollVertically(int position, int direction) {
            BaseFragment baseFragment = (BaseFragment) getItem(position);
            return baseFragment.canScrollVertically(direction);
        }

        /**
         * Reads the activity's fragment fields and isFunding, so the activity must create them
         * first; albumFragment, allMediaFragment and, for funding, videoFragment must be non-null
         * for the setProfileId calls. For funding the pages are about, timeline, in-common,
         * channel, description, people, endorsers, albums, show (all media), milestones and
         * videos.
         */
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
            // first tab as profile details and edit options.
            fragments.add(aboutFragment);
            // second tab as timeLine
            fragments.add(timelineFragment);
            // incommon fragment
            fragments.add(commonFriendFragment);
            if (isFunding) {
                fragments.add(channelFragment);
                fragments.add(descriptionListFragment);
            }
            fragments.add(networksListFragment);
            fragments.add(endorseFragment);
            albumFragment.setProfileId(profileId);
            fragments.add(albumFragment);
            allMediaFragment.setProfileId(profileId);
            fragments.add(allMediaFragment);
            if (isFunding) {
                tabs = new String[]{getResources().getString(R.string.about_txt_cmp).toString(),
                        getResources().getString(R.string.timeline_text).toString(),
                        getResources().getString(R.string.incommon_txt_cmp).toString(),
                        getResources().getString(R.string.channel).toString(),
                        getResources().getString(R.string.description_txt_cmp).toString(),
                        getResources().getString(R.string.people_txt_cmp).toString(),
                        getResources().getString(R.string.endorser_txt_cmp).toString(),
                        getResources().getString(R.string.albums_txt_cmp).toString(),
                        getResources().getString(R.string.show_text).toString(),
                        getResources().getString(R.string.milestones_txt_cmp).toString(),
                        getResources().getString(R.string.videos_txt_cmp).toString()};

                fragments.add(milestonesListFragment);
                Log.d(TAG, "Setting Profile Id & Adding In Fragment !!");
                videoFragment.setProfileId(profileId);
                fragments.add(videoFragment);
            } else
                Log.d(TAG, "Invalid UserType");

            // Needs tabs to be non-null here; for non-funding profiles it still holds the titles
            // checkIntent chose.
            mPager.setOffscreenPageLimit(tabs.length);
        }

        /**
         * Positions 0 and 1 read the aboutFragment and timelineFragment fields directly rather
         * than the list. Reassigning those fields after the adapter is built therefore changes
         * these two pages, while the other pages stay as listed.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return aboutFragment;
            } else if (position == 1) {
                return timelineFragment;
            } else {
                return fragments.get(position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];

        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public int getIconResId(int index) {
            return 0;
        }
    }

    /**
     * Sets the shared static profile and this instance's copy together, so onResume restores the
     * same value.
     */
    public void setProfileValue(ProjectProfile profile) {
        this.profile = profile;
        ownProfile = profile;
    }

    /**
     * Records whether the picture is for the avatar (true) or the cover (false), then offers
     * camera or gallery; both choices return through onActivityResult into CropingIMG. The tapped
     * item is matched against the localized labels, so the two strings must differ.
     */
    private void selectImage(final boolean isProfileImage) {
        this.isProfile = isProfileImage;
        final CharSequence[] items = {getResources().getString(R.string.camera), getResources().getString(R.string.gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.camera))) {
                    // use standard intent to capture an image
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full-size shot to this file, and the stored URI is
                    // what CropingIMG later hands to the crop app.
                    File f = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
                    mImageCaptureUri = Uri.fromFile(f);
                    // we will handle the returned data in onActivityResult
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    startActivityForResult(captureIntent, MediaUtils.REQUEST_IMAGE_CAPTURE);
                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, MediaUtils.REQUEST_IMAGE_GALLERY);
                }
            }
        });
        builder.show();
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect, and Base64.DEFAULT breaks the
     * output into lines; postImage sends this text. With a null photo it encodes whatever the
     * avatar or cover view shows, which requires that view to hold a BitmapDrawable.
     */
    private String getStringFromBitmap(Bitmap photo) {
        String encodedImage = "";
        if (photo != null) {
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

        } else {
            if (isProfile) {
                BitmapDrawable drawable = (BitmapDrawable) profileImg.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            } else {
                BitmapDrawable drawable = (BitmapDrawable) coverImg.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            }

        }

        return encodedImage;

    }

    /**
     * Upload body: userId and requestType always, plus the name userId_profile.png or
     * userId_cover.png and the image text when editedImageStr is non-empty. With no image text
     * only the two identity parts go out.
     */
    public void postImage() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(mActivity).getUserID());
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            if (!TextUtils.isEmpty(editedImageStr)) {
                String name;
                if (isProfile) {
                    name = AppPreference.getInstance(mActivity).getUserID() + "_profile" + ".png";
                } else {
                    name = AppPreference.getInstance(mActivity).getUserID() + "_cover" + ".png";
                }

                // The image travels as Base64 text in a string part named file, not as a binary
                // file part.
                StringBody imageContent = new StringBody(editedImageStr);

                StringBody imageName = new StringBody(name);
                reqEntity.addPart("name", imageName);
                reqEntity.addPart("file", imageContent);
            }
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    private void CropingIMG() {
        final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            Toast.makeText(this, getResources().getString(R.string.toast_can_not_cropping_app), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else {
            intent.setData(mImageCaptureUri);
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));
            // One match is launched directly by explicit component; several matches produce a
            // chooser listing each app's label and icon.
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
            } else {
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
                // Cancelling the chooser deletes the source image through the content resolver and
                // forgets its URI.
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
     * Bottom sheet with Delete and Cancel rows. It sets isFromAlbum true whatever the argument, so
     * Delete goes to albumFragment.deleteAlbum; the no-argument showPopUp clears the flag for its
     * own use.
     */
    public void showPopUp(boolean isFromAlbum) {
        this.isFromAlbum = true;
        ArrayList<ListItem> itemList = new ArrayList<ListItem>();
        itemList.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        itemList.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));
        SimpleAdapter adapter = new SimpleAdapter(this, itemList);
        int margin = (int) getResources().getDimension(R.dimen.margin_8);

        final DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new ListHolder()).setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0:
                                if (ProfilePageFunding.this.isFromAlbum) {
                                    AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album",
                                            "Ok", 0);
                                    albumFragment.deleteAlbum();
                                } else
                                    favFragment.delete();
                                dialog.dismiss();
                                break;

                            // Cancel only logs the choice and closes the sheet.
                            case 1:
                                AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album",
                                        "Cancel", 0);
                                dialog.dismiss();
                                break;

                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                }).setGravity(Gravity.BOTTOM).setExpanded(false).setCancelable(true)
                .setPadding(margin, margin, margin, margin).create();
        dialog.show();
    }


    /**
     * Closes the open dialog when isShow is false and one exists. Every other case, including
     * isShow false with no dialog, builds and shows a new full-screen translucent dialog with the
     * four texts. The back key cannot cancel it, so the close image is what closes it, restoring
     * the icon and isDocumentShown.
     */
    private void showProjectDetail(String title, String desc, String statement, String location, boolean isShow) {

        if (!isShow & mDialog != null) {
            mDialog.dismiss();
            mDialog = null;

            details_doc.setImageDrawable(getResources().getDrawable(R.drawable.ic_document_white));
        } else {
            mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.dialog_transparent);
            TextView txt_heading = (TextView) mDialog.findViewById(R.id.dlg_transparent_heading_txt);
            TextView txt_desc = (TextView) mDialog.findViewById(R.id.dlg_transparent_desc_txt);
            TextView txt_stmnt = (TextView) mDialog.findViewById(R.id.dlg_transparent_stmnt_txt);
            TextView txt_location = (TextView) mDialog.findViewById(R.id.dlg_transparent_city_txt);
            ImageView closeImg = (ImageView) mDialog.findViewById(R.id.close_img);

            txt_heading.setText(title);
            txt_desc.setText(desc);
            txt_stmnt.setText(statement);
            txt_location.setText(location);

            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    mDialog = null;
                    details_doc.setImageDrawable(getResources().getDrawable(R.drawable.ic_document_white));
                    isDocumentShown = false;
                }
            });
            mDialog.show();
        }


    }

    /**
     * Contact sheet for the viewed project. Row 0 is a header with alias, industry and avatar,
     * followed by donate, chat, mail, favourite, endorse, share, report and block. Network rows
     * set urlIndex and call fetchData, so httpPost chooses the request from the index: favourite
     * 3, endorse 5, block 4.
     */
    private void showPopUp() {
        isFromAlbum = false;
        ArrayList<ProfileContactListItems> itemList = new ArrayList<ProfileContactListItems>();
        itemList.add(new ProfileContactListItems(R.drawable.profile_iconn, profile.getData().getAlias(),
                profile.getData().getIndustry(), profile.getData().getAvatar_url(), true));
        itemList.add(new ProfileContactListItems(R.drawable.ic_donate, getString(R.string.donate_cnt_txt), getString(R.string.donate_desc),"",false));
        itemList.add(new ProfileContactListItems(R.drawable.ic_message, getString(R.string.hosted_chat_text), getString(R.string.hosted_txt_desc),"",false));
        itemList.add(new ProfileContactListItems(R.drawable.ic_mail, getString(R.string.send_mail), getString(R.string.send_mail_desc),"",false));
        itemList.add(new ProfileContactListItems(R.drawable.like, getString(R.string.add_to_fav), getString(R.string.add_to_fav_desc),"",false));
        itemList.add(new ProfileContactListItems(R.drawable.ic_endorse, getString(R.string.endorse_txt), getString(R.string.endorse_txt_desc),"",false));
        itemList.add(new ProfileContactListItems(R.drawable.ic_share, getString(R.string.share), getString(R.string.share_desc),"",false));
        itemList.add(new ProfileContactListItems(R.drawable.ic_report, getString(R.string.report_txt), getString(R.string.report_txt_desc),"",false));
        itemList.add(new ProfileContactListItems(R.drawable.ic_block, getString(R.string.block_connection_cnt_txt), getString(R.string.block_desc),"",false));

        ProfileContactsAdapter adapter = new ProfileContactsAdapter(this,itemList);
        int margin = (int) getResources().getDimension(R.dimen.margin_8);

        final DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new ListHolder()).setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The header row, position 0, has no case and leaves the sheet open.
                        switch (position) {
                            case 1:
                                Intent i1 = new Intent(mActivity, DonationActivity.class);
                                i1.putExtra("profileId", profile.getData().getUserId());
                                startActivity(i1);
                                dialog.dismiss();
                                break;
                            case 2:
                                Intent i = new Intent(mActivity, ChatSplitGroupActivity.class);
                                i.putExtra("frndid", profile.getData().getUserId());
                                i.putExtra("name", profile.getData().getFullName());
                                i.putExtra("recipientid", profile.getData().getGroupId());
                                startActivity(i);
                                dialog.dismiss();
                                break;
                            case 3:
                                Intent intent = new Intent(mActivity, SendMailActivity.class);
                                intent.putExtra("profileId", profile.getData().getUserId());
                                intent.putExtra("messageEmail", getMessageEmail(profile));
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                            case 4:
                                // Without a connection only an error dialog appears, and urlIndex
                                // keeps its old value.
                                if (!UtilityMethods.isInternetConnected(mActivity)) {
                                    UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                            getResources().getString(R.string.network_error_msg));
                                } else {
                                    urlIndex = 3;
                                    APIAccess.fetchData(ProfilePageFunding.this, mActivity, mActivity);
                                }
                                dialog.dismiss();
                                break;
                            case 5:
                                if (!UtilityMethods.isInternetConnected(mActivity)) {
                                    UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                            getResources().getString(R.string.network_error_msg));
                                } else {
                                    urlIndex = 5;
                                    APIAccess.fetchData(ProfilePageFunding.this, mActivity, mActivity);
                                }
                                dialog.dismiss();
                                break;
                            // Share falls through to report, so both show the not-available toast.
                            case 6:

                            case 7:
                                Toast.makeText(mActivity, "Option Not Available!!!", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                break;
                            case 8:
                                if (!UtilityMethods.isInternetConnected(mActivity)) {
                                    UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                            getResources().getString(R.string.network_error_msg));
                                } else {
                                    urlIndex = 4;
                                    APIAccess.fetchData(ProfilePageFunding.this, mActivity, mActivity);
                                }
                                dialog.dismiss();
                                break;
                        }
                    }
                }).setGravity(Gravity.BOTTOM).setExpanded(false).setCancelable(true)
                .setPadding(margin, margin, margin, margin).create();
        dialog.show();
    }
    /**
     * Returns the message email, else the second email, else an empty string for the mail screen.
     */
    private String getMessageEmail(ProjectProfile profile) {
        if (!TextUtils.isEmpty(profile.getData().getMessageEmail())) {
            return profile.getData().getMessageEmail();
        } else if (!TextUtils.isEmpty(profile.getData().getSecondEmail())) {
            return profile.getData().getSecondEmail();
        } else {
            return "";
        }
    }

    /**
     * Hands the popup panel to the base class's slide-down animation.
     */
    public void hidePopUp() {
        animateHideButtomDownView(popUp);
    }

    /**
     * Called when the video list changes so the header icon matches what the video fragment holds.
     */
    public void coverPageVideoUpdate() {
        Log.d(TAG, "coverPageVideoUpdate ()");
        if (videoFragment.mVideo != null && videoFragment.mVideo.getData() != null && videoFragment.mVideo.getData().size() > 0) {
            video.setImageResource(R.drawable.icon_video_play_button_white);
        } else {
            video.setImageResource(R.drawable.icon_video_play_button_grey);
        }
    }

    public void coverPageAlbumUpdate() {
        Log.d(TAG, "coverPageAlbumUpdate ()");
        if (albumFragment.mAlbum != null && albumFragment.mAlbum.getData() != null && albumFragment.mAlbum.getData().size() > 0) {
            slideshow.setImageResource(R.drawable.icon_photo_slideshow_white);
        } else {
            slideshow.setImageResource(R.drawable.icon_photo_slideshow_grey);
        }
    }

    /**
     * Finishes directly, skipping the default back handling, so the system back key and the
     * action-bar back label act the same.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Clears the static header only if it still belongs to this activity; another instance's
     * onCreate may already have replaced it, and a static view would keep this destroyed activity
     * reachable.
     */
    @Override
    protected void onDestroy() {
        if (headerLayout != null && headerLayout.getContext() == this) {
            headerLayout = null;
        }
        super.onDestroy();
    }

    /**
     * Sends a follow (isAdd false) or add-friend (isAdd true) request on AsyncTask's background
     * thread and updates the icons in onPostExecute. The body goes into the activity's shared
     * reqEntity, which other request builders also overwrite.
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
        protected Void doInBackground(Void... voids) {
            // The response string is kept in a field so onPostExecute can read it on the UI
            // thread.
            if (isAdd) {
                addData();
                response = APIAccess.openConnection("https://api.example/api/addfriend",
                        reqEntity, context);
            } else {
                value();
                response = APIAccess.openConnection("https://api.example/api/addfollower", reqEntity,
                        context);
            }
            return null;
        }

        /**
         * Follow body naming the viewed profile as followingId. It shadows the activity's value(),
         * which builds the unfriend body.
         */
        public void value() {// for follow

            Log.d(TAG, "Following ID: " + profileId);

            try {

                reqEntity = new MultipartEntity();
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                reqEntity.addPart("userId", userId);
                StringBody followingId = new StringBody(profileId);
                StringBody requestType = new StringBody("android");
                reqEntity.addPart("followingId", followingId);
                reqEntity.addPart("requestType", requestType);

            } catch (Exception e) {
                System.out.println("err" + e);
            }
        }

        /**
         * Add-friend body with the viewed profile as friendId.
         */
        private void addData() {// for add friend
            try {
                StringBody userId = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody friendId = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userId);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("friendId", friendId);
            } catch (Exception e) {
                System.out.println("err" + e);
            }
        }

        /**
         * Hides the progress bar before any parsing. Only a response code of "200" changes the
         * icons; other codes leave the screen unchanged.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressBar();
            if (isAdd) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    // Gson throws here on the UI thread if the reply is not valid JSON; an empty
                    // reply skips the update.
                    GenericWrapper wrapper = gson.fromJson(response, GenericWrapper.class);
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
                    Gson gson = new Gson();
                    GenericWrapper wrapper = gson.fromJson(response, GenericWrapper.class);
                    if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                        // Non-null data means the viewer now follows the profile: unfollow icon
                        // and the count plus one, so "12" becomes "13". Null data means the follow
                        // was removed, and the count drops by one.
                        if (wrapper.getData() != null) {
                            follow.setImageResource(R.drawable.ic_unfollow);
                            follower.setText("" + (Integer.valueOf(follower.getText().toString()) + 1));
                        } else {
                            follow.setImageResource(R.drawable.ic_follow);
                            follower.setText("" + (Integer.valueOf(follower.getText().toString()) - 1));
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the single Summary row for the Description tab from the project description, or "-"
     * when it is empty. Line index 0 is passed for the multi-line card title; with no profile or
     * data the fragment still receives an empty list.
     */
    private ArrayList<NameValuePair> setDescriptionArray() {
        ArrayList<NameValuePair> array = new ArrayList<>();

        if (profile != null) {
            if (profile.getData() != null) {
                NameValuePair value = new NameValuePair();
                value.key = "Summary :";
                if (!TextUtils.isEmpty(profile.getData().getProjectDescription())) {
                    value.value = profile.getData().getProjectDescription();
                } else {
                    value.value = "-";
                }

                array.add(value);
            }
        }

        final ArrayList<Integer> theseLineNumbers = new ArrayList<>();//To Handle the set multiline Card Title
        theseLineNumbers.add(0);
        descriptionListFragment.setAdapter(array, theseLineNumbers);

        return array;
    }

    /**
     * Project detail rows for aboutListFragment, each showing "-" when empty. Holder Name joins
     * the full name and company id with a comma. Each of the five channel rows takes its label
     * from pcN plus ": ", or "Project Channel N: ", and its value from pcNN, or "N.A.". Example:
     * pc2 empty and pc22 "weekly" give "Project Channel 2: " and "weekly".
     */
    private ArrayList<ProjectData> setAboutArray() {

        ArrayList<ProjectData> projectArray = new ArrayList<>();

        // List for About Project Details In Profile Page
        if (profile != null) {
            if (profile.getData() != null) {
                NameValuePair value = new NameValuePair();
                value.key = "Project Name :";
                if (!TextUtils.isEmpty(profile.getData().getProject())) {
                    value.value = profile.getData().getProject();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Project Title :";
                value.key = "Project Title :";
                if (!TextUtils.isEmpty(profile.getData().getProjectTitle())) {
                    value.value = profile.getData().getProjectTitle();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Statement :";
                if (!TextUtils.isEmpty(profile.getData().getProjectStatement())) {
                    value.value = profile.getData().getProjectStatement();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Industry :";
                if (!TextUtils.isEmpty(profile.getData().getIndustry())) {
                    value.value = profile.getData().getIndustry();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Funding Stage :";
                if (!TextUtils.isEmpty(profile.getData().getFundingStage())) {
                    value.value = profile.getData().getFundingStage();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Product Stage :";
                if (!TextUtils.isEmpty(profile.getData().getProductStage())) {
                    value.value = profile.getData().getProductStage();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Revenue Stage :";
                if (!TextUtils.isEmpty(profile.getData().getRevenueStage())) {
                    value.value = profile.getData().getRevenueStage();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Holder Name:";
                if (!TextUtils.isEmpty(profile.getData().getFullName())) {
                    value.value = (profile.getData().getFullName() + "," + profile.getData().getCompanyId());
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Country :";
                if (!TextUtils.isEmpty(profile.getData().getHomeCountryName())) {
                    value.value = profile.getData().getHomeCountryName();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Project Website :";
                if (!TextUtils.isEmpty(profile.getData().getProjectWebsite())) {
                    value.value = profile.getData().getProjectWebsite();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "WhitePaper :";
                if (!TextUtils.isEmpty(profile.getData().getWhitepaper())) {
                    value.value = profile.getData().getWhitepaper();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "MVP Product :";
                if (!TextUtils.isEmpty(profile.getData().getMvpProduct())) {
                    value.value = profile.getData().getMvpProduct();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getPc1())) {
                    value.key = profile.getData().getPc1() + ": ";
                } else {
                    value.key = "Project Channel 1: ";
                }
                if (!TextUtils.isEmpty(profile.getData().getPc11())) {
                    value.value = profile.getData().getPc11();
                } else {
                    value.value = "N.A.";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getPc2())) {
                    value.key = profile.getData().getPc2() + ": ";
                } else {
                    value.key = "Project Channel 2: ";
                }
                if (!TextUtils.isEmpty(profile.getData().getPc22())) {
                    value.value = profile.getData().getPc22();
                } else {
                    value.value = "N.A.";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getPc3())) {
                    value.key = profile.getData().getPc3() + ": ";
                } else {
                    value.key = "Project Channel 3: ";
                }
                if (!TextUtils.isEmpty(profile.getData().getPc33())) {
                    value.value = profile.getData().getPc33();
                } else {
                    value.value = "N.A.";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getPc4())) {
                    value.key = profile.getData().getPc4() + ": ";
                } else {
                    value.key = "Project Channel 4: ";
                }
                if (!TextUtils.isEmpty(profile.getData().getPc44())) {
                    value.value = profile.getData().getPc44();
                } else {
                    value.value = "N.A.";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getPc5())) {
                    value.key = profile.getData().getPc5() + ": ";
                } else {
                    value.key = "Project Channel 5: ";
                }
                if (!TextUtils.isEmpty(profile.getData().getPc55())) {
                    value.value = profile.getData().getPc55();
                } else {
                    value.value = "N.A.";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));
            }

        }

        aboutListFragment.setAdapter(projectArray);

        return projectArray;
    }

    /**
     * Single Team Experience row, "N.A." when empty, handed to teamListFragment with line index 6
     * for the multi-line card title.
     */
    private ArrayList<NameValuePair> setTeamArray() {
        ArrayList<NameValuePair> arrayObj = new ArrayList<>();
        if (profile != null) {
            if (profile.getData() != null) {
                NameValuePair value = new NameValuePair();
                value.key = "Team Experience :";
                if (!TextUtils.isEmpty(profile.getData().getExperience())) {
                    value.value = profile.getData().getExperience();
                } else {
                    value.value = "N.A.";
                }

                arrayObj.add(value);
            }
        }

        final ArrayList<Integer> theseLineNumbers = new ArrayList<>();//To Handle the set multiline Card Title
        theseLineNumbers.add(6);
        teamListFragment.setAdapter(arrayObj, theseLineNumbers);

        return arrayObj;

    }

    /**
     * A single Status row whose value comes from the milestones field, or "-".
     */
    private ArrayList<ProjectData> setInCommonArray() {

        ArrayList<ProjectData> projectArray = new ArrayList<>();

        if (profile != null) {
            if (profile.getData() != null) {
                NameValuePair value = new NameValuePair();
                value.key = "Status :";
                if (!TextUtils.isEmpty(profile.getData().getMilestones())) {
                    value.value = profile.getData().getMilestones();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

            }

        }

        inCommonFragment.setAdapter(projectArray);

        return projectArray;
    }

    /**
     * Growth rows for growthListFragment, split into MARKET and SCALE-UP sections. Section
     * headings are type 0 with a null value; each field row is type 1 and shows "-" when empty.
     */
    private ArrayList<ProjectData> setGrowthArray() {

        ArrayList<ProjectData> projectArray = new ArrayList<>();

        if (profile != null) {
            if (profile.getData() != null) {

                projectArray.add(new ProjectData("MARKET", null, 0));
                NameValuePair value = new NameValuePair();
                value.key = "Opportunity :";
                if (!TextUtils.isEmpty(profile.getData().getOpportunity())) {
                    value.value = profile.getData().getOpportunity();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Market size :";
                if (!TextUtils.isEmpty(profile.getData().getMarketSize())) {
                    // Market size must be a whole number string; anything else makes
                    // Long.parseLong throw out of this method.
                    value.value = UtilityMethods.format(Long.parseLong(profile.getData().getMarketSize()));
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Competitors :";
                if (!TextUtils.isEmpty(profile.getData().getCompetitors())) {
                    value.value = profile.getData().getCompetitors();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));


                projectArray.add(new ProjectData("SCALE-UP", null, 0));
                value = new NameValuePair();
                value.key = "Geo Focus :";
                if (!TextUtils.isEmpty(profile.getData().getGeoFocus())) {
                    value.value = profile.getData().getGeoFocus();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));


                value = new NameValuePair();
                value.key = "Geo Focus Launch :";
                if (!TextUtils.isEmpty(profile.getData().getGeoFocusLaunch())) {
                    value.value = profile.getData().getGeoFocusLaunch();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));


                value = new NameValuePair();
                value.key = "Geo Focus Growth :";
                if (!TextUtils.isEmpty(profile.getData().getGeoFocusGrowth())) {
                    value.value = profile.getData().getGeoFocusGrowth();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));


                value = new NameValuePair();
                value.key = "Geo Focus Final :";
                if (!TextUtils.isEmpty(profile.getData().getGeoFocusFinal())) {
                    value.value = profile.getData().getGeoFocusFinal();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));


                value = new NameValuePair();
                value.key = "Growth Strategy :";
                if (!TextUtils.isEmpty(profile.getData().getGrowthStrategy())) {
                    value.value = profile.getData().getGrowthStrategy();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));


                value = new NameValuePair();
                value.key = "Initial Growth :";
                if (!TextUtils.isEmpty(profile.getData().getInitialGrowth())) {
                    value.value = profile.getData().getInitialGrowth();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));


                value = new NameValuePair();
                value.key = "Boosted Growth :";
                if (!TextUtils.isEmpty(profile.getData().getBoostedGrowth())) {
                    value.value = profile.getData().getBoostedGrowth();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));


                value = new NameValuePair();
                value.key = "Long-term Growth :";
                if (!TextUtils.isEmpty(profile.getData().getLongTermGrowth())) {
                    value.value = profile.getData().getLongTermGrowth();
                } else {
                    value.value = "-";
                }
                projectArray.add(new ProjectData(value.key, value.value, 1));

            }

        }

        growthListFragment.setAdapter(projectArray);
        return projectArray;
    }

    /**
     * Figures rows for figuresListFragment after a type 0 header row. Most rows read "x (A),y
     * (E)", with each side formatted by UtilityMethods.format and "N.A." for a missing side; for
     * example users "1500" and five-year users empty give format(1500) + " (A),N.A.". All numeric
     * strings must parse as longs.
     */
    private ArrayList<ProjectData> setFigureArray() {
        NameValuePair value = null;

        ArrayList<ProjectData> projectArray = new ArrayList<>();

        if (profile != null) {
            if (profile.getData() != null) {
                projectArray.add(new ProjectData("USD*", "CURRENT,2023", 0));

                value = new NameValuePair();
                value.key = "Users :";
                if (!TextUtils.isEmpty(profile.getData().getUsers())) {
                    if (!TextUtils.isEmpty(profile.getData().getFiveYearUsers()))
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getUsers())) + " (A),"
                                + UtilityMethods.format(Long.parseLong(profile.getData().getFiveYearUsers())) + " (E)";
                    else
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getUsers())) + " (A),"
                                + "N.A.";
                } else
                    value.value = "N.A.";
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Customers :";
                if (!TextUtils.isEmpty(profile.getData().getCustomers())) {
                    if (!TextUtils.isEmpty(profile.getData().getUsercustomers()))
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getCustomers())) + " (A),"
                                + UtilityMethods.format(Long.parseLong(profile.getData().getUsercustomers())) + " (E)";
                    else
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getCustomers()))
                                + " (A)," + "N.A.";
                } else
                    value.value = "N.A.,N.A.";
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Partners :";
                // Partners shows the number of partner entries with the raw userpartners value; an
                // empty or null array gives "N.A.,N.A.".
                if (profile.getData().getPartners() != null && profile.getData().getPartners().length > 0) {
                    value.value = profile.getData().getPartners().length + " (A)," + profile.getData().getUserpartners()
                            + " (E)";
                } else
                    value.value = "N.A.,N.A.";
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Languages :";
                if (!TextUtils.isEmpty(profile.getData().getLanguages())) {
                    if (!TextUtils.isEmpty(profile.getData().getUserlanguages()))
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getLanguages()))
                                + " (A)," + UtilityMethods.format(Long.parseLong(profile.getData().getUserlanguages()))
                                + " (E)";
                    else
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getLanguages()))
                                + " (A)," + "N.A.";
                } else
                    value.value = "N.A.,N.A.";
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Countries :";
                if (!TextUtils.isEmpty(profile.getData().getCountries())) {
                    if (!TextUtils.isEmpty(profile.getData().getUsercountries()))
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getCountries())) + " (A),"
                                + UtilityMethods.format(Long.parseLong(profile.getData().getUsercountries())) + " (E)";
                    else
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getCountries())) + " (A),"
                                + "N.A.";
                } else
                    value.value = "N.A.,N.A.";
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Y2D Revenues :";
                if (!TextUtils.isEmpty(profile.getData().getY2dRevenues())) {
                    if (!TextUtils.isEmpty(profile.getData().getFiveYearRevenues()))
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getY2dRevenues())) + " (A),"
                                + UtilityMethods.format(Long.parseLong(profile.getData().getFiveYearRevenues())) + " (E)";
                    else
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getY2dRevenues())) + " (A),"
                                + "N.A.";
                } else
                    value.value = "N.A.,N.A.";
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "CY Est. Revenues :";
                if (!TextUtils.isEmpty(profile.getData().getCyestRevenues())) {
                    if (!TextUtils.isEmpty(profile.getData().getFiveYearEbitda()))
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getCyestRevenues()))
                                + " (E)," + UtilityMethods.format(Long.parseLong(profile.getData().getFiveYearEbitda()))
                                + " (E)";
                    else
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getCyestRevenues()))
                                + " (E)," + "N.A.";
                } else
                    value.value = "N.A.,N.A.";
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Tot req. Funding :";
                if (!TextUtils.isEmpty(profile.getData().getTotalReqFunding())) {

                    if (!TextUtils.isEmpty(profile.getData().getFiveYearValuation()))
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getTotalReqFunding()))
                                + " (E)," + UtilityMethods.format(Long.parseLong(profile.getData().getFiveYearValuation()))
                                + " (E)";
                    else
                        value.value = UtilityMethods.format(Long.parseLong(profile.getData().getTotalReqFunding()))
                                + " (E)," + "N.A.";
                } else
                    value.value = "N.A.,N.A.";
                projectArray.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Est. max dilution :";
                if (!TextUtils.isEmpty(profile.getData().getEstMaxDilution())) {
                    value.value = profile.getData().getEstMaxDilution() + " (A)," + "N.A.";
                } else
                    value.value = "N.A.,N.A.";
                projectArray.add(new ProjectData(value.key, value.value, 1));
            }
        }
        figuresListFragment.setAdapter(projectArray);
        return projectArray;
    }

    /**
     * Investment rows for investmentListFragment in two sections. Money fields are formatted and
     * suffixed " USD", runways get " months", and missing values show "N.A."; the list ends with
     * an empty key-value row.
     */
    private ArrayList<ProjectData> setInvestmentArray() {

        ArrayList<ProjectData> array = new ArrayList<>();
        NameValuePair value;

        if (profile != null) {
            if (profile.getData() != null) {
                array.add(new ProjectData("EARLIER INVESTMENTS", null, 0));

                value = new NameValuePair();
                value.key = "Earlier raise :";
                if (!TextUtils.isEmpty(profile.getData().getEarlierRaise())) {
                    value.value = UtilityMethods.format(Long.parseLong(profile.getData().getEarlierRaise())) + " USD";
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Early investors :";
                if (!TextUtils.isEmpty(profile.getData().getEarlyInvestors())) {
                    value.value = profile.getData().getEarlyInvestors();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                array.add(new ProjectData("CURRENT INVESTMENT", null, 0));

                value = new NameValuePair();
                value.key = "Fund Raising Type :";
                if (!TextUtils.isEmpty(profile.getData().getFundRaisingType())) {
                    value.value = profile.getData().getFundRaisingType();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Current valuation :";
                if (!TextUtils.isEmpty(profile.getData().getCurrentValuation())) {
                    value.value = UtilityMethods
                            .format(Long.parseLong(profile.getData().getCurrentValuation())) + " USD";
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Min investment :";
                if (!TextUtils.isEmpty(profile.getData().getMinInvestment())) {
                    value.value = UtilityMethods
                            .format(Long.parseLong(profile.getData().getMinInvestment())) + " USD";
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Min raise :";
                if (!TextUtils.isEmpty(profile.getData().getMinRaise())) {
                    value.value = UtilityMethods.format(Long.parseLong(profile.getData().getMinRaise())) + " USD";
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Max raise :";
                if (!TextUtils.isEmpty(profile.getData().getMaxRaise())) {
                    value.value = UtilityMethods.format(Long.parseLong(profile.getData().getMaxRaise())) + " USD";
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Use of funds :";
                if (!TextUtils.isEmpty(profile.getData().getUseOfFunds())) {
                    value.value = profile.getData().getUseOfFunds();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Achievables :";
                if (!TextUtils.isEmpty(profile.getData().getAchievables())) {
                    value.value = profile.getData().getAchievables();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Min runway :";
                if (!TextUtils.isEmpty(profile.getData().getMinRunway())) {
                    value.value = profile.getData().getMinRunway() + " months";
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Max runway :";
                if (!TextUtils.isEmpty(profile.getData().getMaxRunway())) {
                    value.value = profile.getData().getMaxRunway() + " months";
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Expected user with funds :";
                if (!TextUtils.isEmpty(profile.getData().getExpectedUser())) {
                    value.value = UtilityMethods
                            .format(Long.parseLong(profile.getData().getExpectedUser()));
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Expected revenue with funds :";
                if (!TextUtils.isEmpty(profile.getData().getExpectedRevenues())) {
                    value.value = profile.getData().getExpectedRevenues();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Expected EBITDA with funds :";
                if (!TextUtils.isEmpty(profile.getData().getExpectedEbitda())) {
                    value.value = UtilityMethods
                            .format(Long.parseLong(profile.getData().getExpectedEbitda()));
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Current raise :";
                if (!TextUtils.isEmpty(profile.getData().getCurrentRaise())) {
                    value.value = UtilityMethods
                            .format(Long.parseLong(profile.getData().getCurrentRaise()));
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "New investors :";
                if (!TextUtils.isEmpty(profile.getData().getNewInvestors())) {
                    value.value = profile.getData().getNewInvestors();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Reserved :";
                if (!TextUtils.isEmpty(profile.getData().getReserved())) {
                    value.value = UtilityMethods.format(Long.parseLong(profile.getData().getReserved()));
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Reservations :";
                if (!TextUtils.isEmpty(profile.getData().getReservations())) {
                    value.value = profile.getData().getReservations();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Funding Start :";
                if (!TextUtils.isEmpty(profile.getData().getFundingStart())) {
                    value.value = profile.getData().getFundingStart();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Raise closes :";
                if (!TextUtils.isEmpty(profile.getData().getRaiseCloses())) {
                    value.value = profile.getData().getRaiseCloses();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));


                value = new NameValuePair();
                value.key = "Raising type :";
                if (!TextUtils.isEmpty(profile.getData().getRaisingType())) {
                    value.value = profile.getData().getRaisingType();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Accepted :";
                if (!TextUtils.isEmpty(profile.getData().getAccepted())) {
                    value.value = profile.getData().getAccepted();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Status :";
                if (!TextUtils.isEmpty(profile.getData().getStatus())) {
                    value.value = profile.getData().getStatus();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "KYC Restrictions :";
                if (!TextUtils.isEmpty(profile.getData().getKycrestrictions())) {
                    value.value = profile.getData().getKycrestrictions();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Currency Restrictions :";
                if (!TextUtils.isEmpty(profile.getData().getCurrencyRestrictions())) {
                    value.value = profile.getData().getCurrencyRestrictions();
                } else {
                    value.value = "N.A.";
                }

                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Country Restrictions :";
                if (!TextUtils.isEmpty(profile.getData().getCountryRestrictions())) {
                    value.value = profile.getData().getCountryRestrictions();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "Invest :";
                if (!TextUtils.isEmpty(profile.getData().getInvest())) {
                    value.value = profile.getData().getInvest();
                } else {
                    value.value = "-";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                value.key = "";
                value.value = "";
                array.add(new ProjectData(value.key, value.value, 1));
            }
        }

        // Runs outside the null checks above, so profile and its data must be present when this
        // method is called.
        UtilityMethods.setUserId(profile.getData().getUserId());
        investmentListFragment.setAdapter(array);
        return array;
    }

    /**
     * Ten milestone rows for the Milestones tab. Each key is dN, or "Milestone N :", and each
     * value is mN, or "N.A.". Example: d3 empty and m3 "Beta" give "Milestone 3 :" and "Beta".
     */
    private ArrayList<ProjectData> setMilestonesArray() {
        ArrayList<ProjectData> array = new ArrayList<>();
        NameValuePair value;

        if (profile != null) {
            if (profile.getData() != null) {
                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD1())) {
                    value.key = profile.getData().getD1();
                } else {
                    value.key = "Milestone 1 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM1())) {
                    value.value = profile.getData().getM1();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD2())) {
                    value.key = profile.getData().getD2();
                } else {
                    value.key = "Milestone 2 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM2())) {
                    value.value = profile.getData().getM2();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD3())) {
                    value.key = profile.getData().getD3();
                } else {
                    value.key = "Milestone 3 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM3())) {
                    value.value = profile.getData().getM3();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD4())) {
                    value.key = profile.getData().getD4();
                } else {
                    value.key = "Milestone 4 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM4())) {
                    value.value = profile.getData().getM4();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD5())) {
                    value.key = profile.getData().getD5();
                } else {
                    value.key = "Milestone 5 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM5())) {
                    value.value = profile.getData().getM5();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD6())) {
                    value.key = profile.getData().getD6();
                } else {
                    value.key = "Milestone 6 :";
                }

                if (!TextUtils.isEmpty(profile.getData().getM6())) {
                    value.value = profile.getData().getM6();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD7())) {
                    value.key = profile.getData().getD7();
                } else {
                    value.key = "Milestone 7 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM7())) {
                    value.value = profile.getData().getM7();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD8())) {
                    value.key = profile.getData().getD8();
                } else {
                    value.key = "Milestone 8 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM8())) {
                    value.value = profile.getData().getM8();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD9())) {
                    value.key = profile.getData().getD9();
                } else {
                    value.key = "Milestone 9 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM9())) {
                    value.value = profile.getData().getM9();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

                value = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD10())) {
                    value.key = profile.getData().getD10();
                } else {
                    value.key = "Milestone 10 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM10())) {
                    value.value = profile.getData().getM10();
                } else {
                    value.value = "N.A.";
                }
                array.add(new ProjectData(value.key, value.value, 1));

            }
        }
        milestonesListFragment.setAdapter(array);
        return array;
    }

    /**
     * Enables the invest icon in white only for a status of Exploring or Open, in any letter case;
     * every other status greys it and makes it unclickable. The caller checks that the status is
     * non-null first.
     */
    private void manageOptionsState() {
        Log.d("ProfileProject", "Project Status:: " + profile.getData().getStatus());
        if (profile.getData().getStatus().equalsIgnoreCase("Exploring") ||
                profile.getData().getStatus().equalsIgnoreCase("Open")) {
            invest.setClickable(true);
            invest.setImageResource(R.drawable.icon_invest_new_white);
        } else {
            invest.setClickable(false);
            invest.setImageResource(R.drawable.icon_invest_new_grey);
        }
    }
}
