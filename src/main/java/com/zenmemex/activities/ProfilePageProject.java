/*
 * Shows a project's profile screen: a header with funding figures and action icons above a tab
 * pager of fragments, all filled from a profile reply fetched over HTTP. onCreate binds the views
 * and calls checkIntent, which turns the intent extras into profile-kind flags, tab titles and
 * fragment instances. It then starts a fetch through APIAccess, passing this activity as the
 * HttpNetworkBase. httpPost picks the request from the shared flags isImageUpload, isUnfriend,
 * isUserBlock and urlIndex, with the body held in reqEntity. httpAfterPost parses the reply into
 * the static profile and refreshes the header, list fragments and icons. Each follow, favourite,
 * endorse, block or image action sets its flag before calling fetchData.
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
import com.zenmemex.appcontroller.AppPreference.SharedPreferenceKey;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.CropingOption;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.datamodels.ProjectData;
import com.zenmemex.fragments.AboutProjectFragment;
import com.zenmemex.fragments.ActivitiesProfileFragment;
import com.zenmemex.fragments.AlbumFragment;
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
 * Implements HttpNetworkBase so that APIAccess.fetchData, which receives this activity, can reach
 * httpPost and httpAfterPost below. Implements ActionBar.TabListener so that action bar tab
 * selections move the pager.
 */
public class ProfilePageProject extends BaseActivityLight implements HttpNetworkBase, ActionBar.TabListener {

    private static final String TAG = "ProfilePageProject";

    /**
     * Static, so every instance of this activity shares it. httpAfterPost writes it, and onResume
     * puts this instance's mProfile back into it. Most click handlers and dialogs read
     * profile.getData() from it, so they need a parsed reply first.
     */
    public static ProjectProfile profile;
    /**
     * This instance's own copy of the last accepted reply. It is kept so that onResume can restore
     * the static profile after another instance has overwritten it.
     */
    private ProjectProfile mProfile;

    public TextView follower;
    public TextView mProjectStatement, mProjectStatTitle, mFundingStage, mAmountNeeded, mAmountReceived, mInvestors;
    public TextView mPercentageAchieved;

    public ImageView profileType;
    public ImageView profileImg;
    public FeedImageView coverImg;

    public ImageView add, blockUser, chat, call, flagImage, follow, slideshow, video, invest, donate, details_doc, cover_donate, moodImage;

    private LinearLayout mStatusLayout, mLinearLayout5;

    public String timeLineId;
    public String profileId;
    public AlbumFragment albumFragment;
    private FavPlayerFragment favFragment;
    public VideoFragment videoFragment;
    private ChannelBrandProfileFragment channelFragment;
    private SponsorForChannelFragment sponsorForChannelFragment;
    private SponsorFragment sponsorFragment;

    private FavPlayerFragment sponsorFragmentForBrand;
    private SponsorRequestFragment sponsorRequestFragment;
    private FriendFragment friendFragment;
    private NewsFragment newsFragment;
    private TimelineFragment timelineFragment;
    private AboutProjectFragment aboutFragment;


    private String[] tabs;

    public ImageView btnFollowers;
    boolean isFromAlbum;
    private Button deleteComment, editComment, cancel;


    private FrameLayout popUp;
    private LinearLayout layout_show_contact;

    /**
     * isImageUpload, isUnfriend and isUserBlock are request flags, and httpPost and httpAfterPost
     * test them in that priority order. isImageUpload and isUnfriend are cleared after their reply
     * arrives, while isUserBlock ends the activity. isFollowedBy and isFavourate are only ever set
     * to true by httpAfterPost.
     */
    private boolean isUnfriend = false, isFollowedBy = false,
            isFavourate, isMyProfile, isUserBlock = false, isTeam, isBrand,
            isNonProfit, isFanProfile, isProfile, isImageUpload;

    /**
     * The first four are profile-kind flags that checkIntent sets. isFavourite, isBlocked and
     * isEndorsed track the favourite, block and endorse state used by the urlIndex 3, 4 and 5
     * requests in httpPost.
     */
    private boolean isMyProfilePlayer, isMyProfileTeam, isMyProfilePressNonProfit, isPress, isFavourite, isBlocked, isEndorsed;

    /**
     * Static, so its value is shared across instances. checkIntent sets it to true only for the
     * isMyProfile extra and to false for every other kind.
     */
    public static boolean isFromMyProfile = true;
    private boolean isProject;
    private Dialog mDialog;

    /**
     * Mirrors whether the project-detail overlay is open. The details_doc click flips it, and the
     * overlay's close icon resets it to false, which keeps the toggle in step with mDialog.
     */
    private boolean isDocumentShown = false;
    /**
     * Sub-type read from the intent, defaulting to "1". For player profiles, the value "4" chooses
     * a four-tab set instead of the nine-tab one.
     */
    private String SubProfileType = "1";
    /**
     * Fixed file that the crop activity writes to and that onActivityResult decodes. Each crop
     * overwrites the previous one.
     */
    private File outPutFile = null;
    private boolean isAboutEditable;
    private View header;
    /**
     * Static reference to this activity's header view. onDestroy clears it only while it still
     * points at this instance's view, so a newer instance's reference survives.
     */
    public static RelativeLayout headerLayout;

    private Activity activity;
    private Context context;
    public TabPageIndicator indicater;
    private String userType;
    /**
     * Pixel offset taken from margin_40. scrollToTab subtracts it so that a selected tab is not
     * flush with the left edge of the strip.
     */
    private int mTitleOffset;
    /**
     * Chooses the action in httpPost when no other flag is set: 3 is favourite, 4 is block, 5 is
     * endorse, and any other value is the profile fetch. It keeps its value after a request, so
     * the next fetchData with no flag set takes the same branch again.
     */
    private int urlIndex;
    /**
     * Base64 PNG text of the last cropped image. postImage adds a file part only when this is
     * non-empty.
     */
    private String editedImageStr;
    private TextView mActionBarTitle, mActionBarSubTitle, mActionBarBackLbl;
    private LinearLayout mLinearProfileImageLayout;

    /**
     * Fragments For Description, Contact, Milestones & About
     */
    private ListFragment aboutListFragment, milestonesListFragment, growthListFragment, investmentListFragment, inCommonFragment;
    private CustomSectionalFragment descriptionListFragment, teamListFragment;
    private PeopleListFragment networksListFragment;
    private FiguresListFragment figuresListFragment;
    private ContactFragment contactFragment;
    private EndorseFragment endorseFragment;
    private PeopleFragment peopleFragment;
    private CommonFriendFragment commonFriendFragment;
    private TeamFragmentForProfile teamFragmentForProfile;
    private ActivitiesProfileFragment activitiesProfileFragment;
    /**
     * Page last chosen in the pager. The scroll listener restyles the tabs around it when the
     * header reaches or leaves the top.
     */
    private int currentSelectedTab = 0;
    /**
     * True only while the scrollable layout sits exactly at maxY. tabsViewSetter then uses the
     * white style even when the caller asks for mode 0.
     */
    private boolean isTopReached = false;
    private ViewPager mPager;

    /**
     * Views are bound before checkIntent, because checkIntent changes their visibility and calls
     * setOffscreenPageLimit and setAdapter on mPager. After that the profile is fetched and the
     * pager adapter is built a second time from the fragments that setFragNListeners creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_page_project);
        activity = this;
        context = activity;

        // getDimension returns pixels as a float, and the int cast drops the fraction, so 40.5
        // becomes 40.
        mTitleOffset = (int) getResources().getDimension(R.dimen.margin_40);

        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // The intent must carry extras containing profileId; getExtras() is null when no extras
        // were added, and this call then throws. profileId is read before checkIntent because
        // every fragment bundle built there carries it.
        profileId = getIntent().getExtras().getString("profileId");

        headerLayout = (RelativeLayout) findViewById(R.id.profileHeaderLayout);

        deleteComment = (Button) findViewById(R.id.delete);
        editComment = (Button) findViewById(R.id.edit);
        cancel = (Button) findViewById(R.id.cancel);

        // These list fragments must exist before checkIntent builds the first adapter. The adapter
        // adds the description, networks and milestones fragments to its page list, and
        // httpAfterPost fills the description and milestones lists for projects.
        contactFragment = new ContactFragment();

        milestonesListFragment = new ListFragment();
        aboutListFragment = new ListFragment();
        descriptionListFragment = new CustomSectionalFragment();
        networksListFragment = new PeopleListFragment();
        inCommonFragment = new ListFragment();

        // Delete in the bottom pop-up layout acts on whichever list opened it. With isFromAlbum
        // set it deletes through albumFragment, otherwise through favFragment. The pop-up is
        // hidden first in both cases.
        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                hidePopUp();
                if (isFromAlbum) {
                    albumFragment.deleteAlbum();
                } else {
                    favFragment.delete();
                }
            }
        });

        // Edit always goes to favFragment; albums have only the delete path.
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                hidePopUp();
                favFragment.edit();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                hidePopUp();
            }
        });

        // Frame that hidePopUp animates out of view.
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
        mProjectStatement = (TextView) findViewById(R.id.project_statement);
        mProjectStatTitle = (TextView) findViewById(R.id.project_stat_title);
        mInvestors = (TextView) findViewById(R.id.investors);
        mPercentageAchieved = (TextView) findViewById(R.id.percentageAchieved);
        mFundingStage = (TextView) findViewById(R.id.fundingStage);
        mAmountNeeded = (TextView) findViewById(R.id.amountNeeded);
        mAmountReceived = (TextView) findViewById(R.id.amountReceived);
        profileType = (ImageView) findViewById(R.id.profile_type);
        // The badge drawables are set here so the header shows them straight away. setProfileData
        // later passes the same drawables to Glide as placeholder and error images.
        profileType.setImageDrawable(getResources().getDrawable(R.drawable.heart_emoji));
        moodImage = (ImageView) findViewById(R.id.profile_mood);
        moodImage.setVisibility(View.VISIBLE);
        moodImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_score));
        flagImage = (ImageView) findViewById(R.id.flag);
        flagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_city_flag));
        profileImg = (ImageView) findViewById(R.id.img);
        coverImg = (FeedImageView) findViewById(R.id.coverImg);

        // mPager must be found before checkIntent runs, because checkIntent calls
        // setOffscreenPageLimit and setAdapter on it.
        mPager = (ViewPager) findViewById(R.id.pager);
        mLinearProfileImageLayout = (LinearLayout) findViewById(R.id.ll_profile_img_title_layout);
        mStatusLayout = (LinearLayout) findViewById(R.id.statusLayout);
        mLinearLayout5 = (LinearLayout) findViewById(R.id.linearLayout5);
        layout_show_contact = (LinearLayout) findViewById(R.id.layout_show_contact);
        // Tapping the contact row opens the contact bottom sheet. Its rows read from profile, so
        // the sheet needs a parsed reply.
        layout_show_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUp();
            }
        });
        // A custom action bar view replaces the default title. httpAfterPost fills its title with
        // the alias, full name or username, and its subtitle with the project statement.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View actionBarView = layoutInflater.inflate(R.layout.action_bar_activities_list, null);
        mActionBarTitle = (TextView) actionBarView.findViewById(R.id.tv_title);
        mActionBarSubTitle = (TextView) actionBarView.findViewById(R.id.tv_sub_title);
        mActionBarBackLbl = (TextView) actionBarView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        // The back label calls onBackPressed, which this class overrides to finish the activity
        // directly.
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getActionBar().setCustomView(actionBarView);
        getActionBar().setDisplayShowCustomEnabled(true);
        // checkIntent reads the extras into flags, builds tab titles and fragments, and attaches a
        // first MyPageAdapter. It must run before fetchData, so that the reply finds aboutFragment
        // and timelineFragment in place.
        checkIntent();
        // At this point no action flag is set and urlIndex is still 0, so httpPost takes its last
        // branch and requests the user profile with the postData body.
        APIAccess.fetchData(ProfilePageProject.this, activity, activity);
        // setFragNListeners creates new about, timeline, channel, album and video fragments, and
        // replaces the follow and block listeners that checkIntent attached. The adapter built
        // below is the one that picks up these new instances.
        setFragNListeners();
        header = findViewById(R.id.header);
        // tabsInc and indicater both refer to indicator1, so the second adapter replaces the first
        // on the same pager and indicator.
        tabsInc = (TabPageIndicator) findViewById(R.id.indicator1);
        ScrollableLayout scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        // The tab strip is registered as the draggable view of the scrollable layout holding
        // header, tabs and pager.
        scrollableLayout.setDraggableView(tabsInc);
        this.mPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is rebuilt from the fields as they stand after setFragNListeners. For
        // projects its constructor also rewrites tabs and the offscreen limit.
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(this.adapter);
        tabsInc.setViewPager(mPager);
        adapter.notifyDataSetChanged();
        // Each vertical-scroll query from the layout is answered by the fragment on the current
        // page, through MyPageAdapter.canScrollVertically.
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return adapter.canScrollVertically(mPager.getCurrentItem(), direction);
            }
        });
        scrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            public void onScrollChanged(int y, int oldY, int maxY) {
                // hdiff is how far y goes past maxY, and 0 otherwise. With maxY 400 and y 450 the
                // tab strip moves down 50 px; for any y up to 400 it stays where it is.
                float hdiff = y < maxY ? 0 : y - maxY;

                // Only y exactly equal to maxY counts as reaching the top. The tabs switch to the
                // white style there and to the translucent style otherwise, keeping the current
                // tab highlighted in both.
                if (y == maxY) {
                    isTopReached = true;
                    tabsViewSetter(currentSelectedTab, 1);
                } else {
                    isTopReached = false;
                    tabsViewSetter(currentSelectedTab, 0);
                }

                tabsInc.setTranslationY(hdiff);

                // y / 2 is integer division before the result becomes a float, so the header moves
                // at half the scroll speed in whole pixels; y 301 gives 150.
                header.setTranslationY(y / 2);

            }
        });
    }

    /**
     * Shows the statement, title, figures row and status row only for projects. For other kinds
     * the views keep whatever visibility they already have.
     */
    private void hideShowControls() {
        if (isProject) {

            mProjectStatement.setVisibility(View.VISIBLE);
            mProjectStatTitle.setVisibility(View.VISIBLE);
            mLinearLayout5.setVisibility(View.VISIBLE);
            mStatusLayout.setVisibility(View.VISIBLE);

        } else {
            Log.d(TAG, "No Action On Controls");
        }
    }

    /**
     * Runs after checkIntent and replaces the about, timeline, channel, album and video fragments
     * that checkIntent made. The follow and blockUser listeners set here override those from
     * checkIntent, so these versions, which also log analytics on block, are the ones that fire.
     */
    private void setFragNListeners() {

        aboutFragment = new AboutProjectFragment();
        timelineFragment = new TimelineFragment();

        // A single bundle carrying profileId is handed to both the timeline fragment and the
        // channel fragment.
        Bundle timelineParameter = new Bundle();
        timelineParameter.putString("profileId", profileId);
        timelineFragment.setArguments(timelineParameter);

        channelFragment = new ChannelBrandProfileFragment();
        channelFragment.setArguments(timelineParameter);

        albumFragment = new AlbumFragment();
        videoFragment = new VideoFragment();

        indicater = (TabPageIndicator) findViewById(R.id.indicator1);

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Logs the tap along with the viewer's user type from preferences, which is empty
                // when unset. It then runs the task with isAdd false, which posts a follow toggle
                // rather than a friend request.
                AnalyticsTrackers.trackApplicationEvent(ProfilePageProject.this, "Profile", "clicked on follow button", (AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")), (float) 1.0);
                new AsynkTaskAddFollow(false).execute();
            }
        });

        details_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the detail overlay. The flag flips first, then showProjectDetail opens a
                // dialog when the flag is true or dismisses the open one when it is false. The
                // icon switches between the cancel and document drawables to match. It reads
                // profile, so it needs a parsed reply.
                if (!isDocumentShown) {
                    isDocumentShown = true;
                    details_doc.setImageDrawable(getResources().getDrawable(R.drawable.ic_document_cancel));
                    showProjectDetail(profile.getData().getProject(), profile.getData().getProjectDescription(), profile.getData().getProjectStatement(), profile.getData().getHomeCountryName(),
                            isDocumentShown);
                } else {
                    isDocumentShown = false;
                    details_doc.setImageDrawable(getResources().getDrawable(R.drawable.ic_document_white));
                    showProjectDetail(profile.getData().getProject(), profile.getData().getProjectDescription(), profile.getData().getProjectStatement(),
                            profile.getData().getHomeCountryName(), isDocumentShown);
                }
            }
        });

        cover_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Donation is opened for the profile's user id from the reply, not for the
                // profileId taken from the intent.
                Intent byplayersIntent = new Intent(mActivity, DonationActivity.class);
                byplayersIntent.putExtra("profileId", profile.getData().getUserId());
                mActivity.startActivity(byplayersIntent);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // This runs after checkIntent, so add stays hidden and inert even for the fan and player
        // kinds that checkIntent makes it visible for.
        add.setVisibility(View.GONE);

        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the original avatar address to the full-screen viewer, or an empty string
                // when the profile has none.
                String imageurl = "";
                if (profile.getData().getOrignal_avatar_url() != null) {
                    imageurl = profile.getData().getOrignal_avatar_url();
                } else {
                    imageurl = "";
                }
                Intent i = new Intent(ProfilePageProject.this, ProfileImageActivity.class);

                i.putExtra("url", imageurl);
                startActivity(i);
            }
        });


        blockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming sets isUserBlock and fetches. httpPost then sends the block request
                // ahead of any urlIndex action, and httpAfterPost finishes this activity on a
                // non-empty reply. Choosing no closes the dialog with no request.
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsTrackers.trackApplicationEvent(ProfilePageProject.this, "Profile", "clicked on block button", (AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")), (float) 1.0);
                                isUserBlock = true;
                                APIAccess.fetchData(ProfilePageProject.this, activity, activity);
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });

        // Clicks on the investors count are taken but have no effect.
        mInvestors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Restyles every tab in the indicator's first child, which must be a LinearLayout of TextViews
     * or the casts throw. Each tab gets wrap-content width, no margins and one line. Mode 0 with
     * the header not at the top gives a translucent black strip with white text; any other case
     * gives a white strip with black text. The tab at position is bold and has its own
     * bottom-border drawable.
     */
    private void tabsViewSetter(int position, int mode) {

        LinearLayout mLinearLayout = (LinearLayout) indicater.getChildAt(0);

        for (int k = 0; k < mLinearLayout.getChildCount(); k++) {
            TextView tv = (TextView) mLinearLayout.getChildAt(k);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.setMargins(0, 0, 0, 0);
            tv.setLayoutParams(params);
            tv.setLines(1);

            // isTopReached overrides mode. onPageSelected always passes 0, yet the tabs stay white
            // while the header is collapsed at maxY.
            if (mode == 0 && !isTopReached) {
                indicater.setBackgroundColor(getResources().getColor(R.color.black_transparent));
                if (k == position) {


                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    tv.setBackground(getResources().getDrawable(R.drawable.textview_bottom_white_border_bg_transparent));
                    tv.setTextColor(Color.WHITE);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);

                } else {

                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    tv.setBackground(getResources().getDrawable(R.drawable.textview_bottom_transparent_border_bg_transparent));
                    tv.setTextColor(Color.WHITE);
                    tv.setTypeface(Typeface.DEFAULT);
                }


            } else {


                indicater.setBackgroundColor(getResources().getColor(R.color.white));
                if (k == position) {


                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    tv.setBackground(getResources().getDrawable(R.drawable.textview_bottom_black_border_bg_white));
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);

                } else {

                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, UtilityMethods.TAB_FONT_SIZE);
                    tv.setBackground(getResources().getDrawable(R.drawable.textview_bottom_white_border_bg_white));
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(Typeface.DEFAULT);

                }


            }

            mLinearLayout.getChildAt(k).setLayoutParams(params);
        }
    }

    private MyPageAdapter adapter;
    private TabPageIndicator tabsInc;

    /**
     * Keeps the page fragments in a list built once in the constructor from the activity's fields,
     * while titles and page count come from tabs. For projects both hold ten entries in the same
     * order.
     */
    private class MyPageAdapter extends FragmentPagerAdapterExt implements IconPagerAdapter {

        private List<Fragment> fragments = new ArrayList<Fragment>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPager.removeView((View) object);
        }

        /**
         * getItem must return a BaseFragment for every page, otherwise the cast throws as soon as
         * the scrollable layout asks. The list built in the constructor answers for pages 2 and
         * up; pages 0 and 1 answer from the current fields.
         */
        public boolean canScrollVertically(final int page, final int direction) {

            BaseFragment currentFragment = (BaseFragment) getItem(page);

            return currentFragment.canScrollVertically(direction);

        }

        /**
         * The order of adds here defines page positions. For projects it is about, timeline,
         * common friends, channel, description, networks, endorse, album, milestones and videos,
         * matching the ten titles below one for one. The fields must already hold these instances,
         * which is why checkIntent and onCreate create them before constructing the adapter.
         */
        public MyPageAdapter(FragmentManager fm) {
            super(fm);

            fragments.add(aboutFragment);

            fragments.add(timelineFragment);
            fragments.add(commonFriendFragment);


            if (isProject) {
                fragments.add(channelFragment);
                fragments.add(descriptionListFragment);
            }
            fragments.add(networksListFragment);


            fragments.add(endorseFragment);

            // The album fragment gets profileId before it is added, so its page loads this
            // profile's albums.
            albumFragment.setProfileId(profileId);
            fragments.add(albumFragment);

            if (isProject) {
                // For projects the titles are set here, overwriting whatever checkIntent chose.
                // Index 7 is Albums for albumFragment and index 9 is Videos for videoFragment;
                // reordering either array breaks that match.
                tabs = new String[]{getResources().getString(R.string.about_txt_cmp), getResources().getString(R.string.timeline_text), getResources().getString(R.string.incommon_txt_cmp), getResources().getString(R.string.channel), getResources().getString(R.string.description_txt_cmp), getResources().getString(R.string.people_txt_cmp), getResources().getString(R.string.endorser_txt_cmp), getResources().getString(R.string.albums_txt_cmp), getResources().getString(R.string.milestones_txt_cmp), getResources().getString(R.string.videos_txt_cmp)};
                fragments.add(milestonesListFragment);
                Log.d(TAG, "Setting Profile Id & Adding In Fragment !!");
                videoFragment.setProfileId(profileId);
                fragments.add(videoFragment);
            } else {
                Log.d(TAG, "Invalid UserType");
            }
            // Keeping every page alive means each fragment is created once and is not destroyed
            // while swiping. tabs must be non-null by this point.
            mPager.setOffscreenPageLimit(tabs.length);

        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return (aboutFragment);

            if (position == 1)
                return (timelineFragment);

            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and page count both come from tabs, so tabs.length decides how many pages the
            // pager shows.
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
     * Used only from checkIntent: for own-profile launches that carry fromNotification, it
     * switches the pager to page 2 one second later.
     */
    final Handler handler = new Handler();
    Runnable mLongPressed = new Runnable() {
        public void run() {
            mPager.setCurrentItem(2);
        }
    };

    /**
     * Request body shared by every parameter builder. value, postData, postImage, blockUserParam
     * and the follow task's builders each replace it, and the request that runs next sends
     * whatever was built last.
     */
    private MultipartEntity reqEntity;
    /**
     * Static, so the flag is shared across instances; checkIntent sets it from the isFromPlayer
     * extra and clears it for every other kind.
     */
    public static boolean isPlayerProfile;

    /**
     * Extras are read in a fixed order, and each later kind resets the other kind flags, so
     * isProject, checked last, wins over anything set earlier. The first true flag among own
     * profile, fan, player, team, brand, press, non-profit and project then picks the tab titles
     * and the extra fragments. The project branch leaves tabs for the MyPageAdapter constructor to
     * fill.
     */
    private void checkIntent() {

        // The isMyProfile extra makes the profile editable. Edit-cover is shown, the follow/add
        // row is hidden, and the friend and sponsor-request fragments receive profileId.
        if (getIntent().hasExtra("isMyProfile")) {
            isAboutEditable = true;
            isFromMyProfile = true;
            isMyProfile = getIntent().getExtras().getBoolean("isMyProfile", false);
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
            Bundle bundle = new Bundle();
            bundle.putString("profileId", profileId);
            friendFragment.setArguments(bundle);
            sponsorRequestFragment.setArguments(bundle);

            findViewById(R.id.editProfile).setVisibility(View.GONE);
            findViewById(R.id.editCover).setVisibility(View.VISIBLE);
            findViewById(R.id.followaddLayout).setVisibility(View.GONE);
            findViewById(R.id.editCover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chooses the editor by the loaded profile's user type, compared
                    // case-insensitively. An empty type does nothing, and any unmatched type, such
                    // as "project", opens the channel editor. It needs profile to be parsed
                    // already.
                    String usertype = profile.getData().getUserType();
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

            findViewById(R.id.editProfile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the camera-or-gallery choice with isProfile true, so the cropped
                    // image later replaces the avatar and is uploaded as the profile image.
                    ProfilePageProject.this.selectImage(true);
                }
            });
        } else {
            isFromMyProfile = false;
            isAboutEditable = false;
        }

        // Created for every kind, because the pop-up's delete and edit buttons call into it.
        favFragment = new FavPlayerFragment();

        // Brand, press and non-profit form one exclusive group. For a brand, the isMyProfile value
        // read above decides which action icons show, and isMyProfile is then forced to false.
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
            findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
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
            findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        }

        // For Common Friends fragment

        commonFriendFragment = new CommonFriendFragment();
        // Created for every kind, because the pager adapter always adds it at position 2.
        Bundle bundle = new Bundle();
        bundle.putString("profileId", profileId);
        commonFriendFragment.setArguments(bundle);

        // Fan, player and team form a second exclusive group, checked after the first. One of them
        // can therefore override a brand, press or non-profit flag set above.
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
            findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayout5).setVisibility(View.VISIBLE);
        } else if (getIntent().hasExtra("isFromPlayer")) {
            isPlayerProfile = getIntent().getExtras().getBoolean("isFromPlayer", false);
            // Players and teams read subProfileType with default "1"; "4" later selects the short
            // tab set.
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
            findViewById(R.id.profileTypeLinearLayout).setVisibility(View.VISIBLE);
        }

        // Checked on its own rather than inside the chains above, and it clears every other kind
        // flag, so a project extra always wins. It also shows the slideshow and video icons.
        if (getIntent().hasExtra("isProject")) {
            isProject = getIntent().getExtras().getBoolean("isProject", false);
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

        // Own-profile tab titles depend on the viewer's user type stored in preferences, not on
        // the profile being shown. Nonprofit and journalist viewers get isMyProfile set to false
        // and the press/non-profit own-profile flag set instead.
        if (isMyProfile) {

            Bundle bdl = new Bundle();
            bdl.putBoolean("isFromMyProfile", true);
            favFragment.setArguments(bdl);

            if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                tabs = new String[]{getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text), getResources().getString(R.string.activities)};

                mPager.setOffscreenPageLimit(tabs.length);

                // TempStorage is static storage outside this activity. The own-profile branches
                // set its isFan and isMyProfile flags, and the fan and brand branches below set
                // isFan and profileActivityId.
                TempStorage.isFan = true;
                TempStorage.isMyProfile = true;
                activitiesProfileFragment = new ActivitiesProfileFragment();

            } else if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("nonprofit") || AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")) {


                peopleFragment = new PeopleFragment();
                sponsorForChannelFragment = new SponsorForChannelFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("profileId", profileId);
                bundle1.putBoolean("isFromMyProfile", true);
                peopleFragment.setArguments(bundle1);
                sponsorForChannelFragment.setArguments(bundle1);

                tabs = new String[]{getResources().getString(R.string.sponsors_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.albums_text), getResources().getString(R.string.people)};
                mPager.setOffscreenPageLimit(tabs.length);
                isMyProfilePlayer = false;
                isMyProfileTeam = false;
                isMyProfilePressNonProfit = true;
                isMyProfile = false;
            } else if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")) {
                tabs = new String[]{getResources().getString(R.string.sponsors_text), getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.news_text), getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text)};

                mPager.setOffscreenPageLimit(tabs.length);

                isMyProfilePlayer = false;
                isMyProfileTeam = true;
                isMyProfilePressNonProfit = false;
                isMyProfile = true;
            } else if (AppPreference.getInstance(this).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                tabs = new String[]{getResources().getString(R.string.sponsors_text), getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.news_text), getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text), getResources().getString(R.string.activities)};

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
                tabs = new String[]{getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.friends_text),
                        getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text)};

                mPager.setOffscreenPageLimit(tabs.length);

            }
        } else if (isFanProfile) {
            TempStorage.isFan = true;
            TempStorage.profileActivityId = profileId;
            activitiesProfileFragment = new ActivitiesProfileFragment();
            tabs = new String[]{getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text),
                    getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text), getResources().getString(R.string.activities)};

            mPager.setOffscreenPageLimit(tabs.length);

        } else if (isPlayerProfile) {
            teamFragmentForProfile = new TeamFragmentForProfile();
            activitiesProfileFragment = new ActivitiesProfileFragment();


            // The add icon shows on a player profile only when the viewer is also a player.
            if (AppPreference.getInstance(ProfilePageProject.this.mActivity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")) {
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.add).setVisibility(View.GONE);
            }

            sponsorFragment = new SponsorFragment();

            // SubProfileType "4" gives four tabs: Contact, News, Mutual and About. Any other value
            // gives the nine-tab set that includes Timeline, Teams, Albums, Favourites and
            // Activities.
            if (SubProfileType.equalsIgnoreCase("4")) {
                tabs = new String[]{getResources().getString(R.string.contact_text), getResources().getString(R.string.news_text), getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.about_text)};

                mPager.setOffscreenPageLimit(tabs.length);
            } else {

                tabs = new String[]{getResources().getString(R.string.contact_text), getResources().getString(R.string.timeline_text),
                        getResources().getString(R.string.news_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.teams), getResources().getString(R.string.albums_text), getResources().getString(R.string.fav_text), getResources().getString(R.string.activities)};

                mPager.setOffscreenPageLimit(tabs.length);
            }

        } else if (isTeam) {
            teamFragmentForProfile = new TeamFragmentForProfile();
            sponsorFragment = new SponsorFragment();
            try {
                tabs = new String[]{getResources().getString(R.string.contact_text), getResources().getString(R.string.news_text), getResources().getString(R.string.mutual_text),
                        getResources().getString(R.string.about_text)};

                mPager.setOffscreenPageLimit(tabs.length);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (isBrand) {
            channelFragment = new ChannelBrandProfileFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("profileId", profileId);
            channelFragment.setArguments(bundle1);
            TempStorage.isFan = false;
            TempStorage.profileActivityId = profileId;
            activitiesProfileFragment = new ActivitiesProfileFragment();
            sponsorFragment = new SponsorFragment();


            tabs = new String[]{getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.albums_text),
                    getResources().getString(R.string.sponsored), getResources().getString(R.string.channel), getResources().getString(R.string.activities)};

            mPager.setOffscreenPageLimit(tabs.length);

        } else if (isPress) {
            peopleFragment = new PeopleFragment();
            sponsorFragment = new SponsorFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("profileId", profileId);
            bundle1.putBoolean("isFromMyProfile", false);
            peopleFragment.setArguments(bundle1);

            tabs = new String[]{getResources().getString(R.string.contact_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text),
                    getResources().getString(R.string.albums_text), getResources().getString(R.string.people)};

            mPager.setOffscreenPageLimit(tabs.length);

        } else if (isNonProfit) {
            peopleFragment = new PeopleFragment();
            sponsorForChannelFragment = new SponsorForChannelFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("profileId", profileId);
            bundle1.putBoolean("isFromMyProfile", false);
            peopleFragment.setArguments(bundle1);
            sponsorForChannelFragment.setArguments(bundle1);

            tabs = new String[]{getResources().getString(R.string.sponsors_text), getResources().getString(R.string.timeline_text), getResources().getString(R.string.about_text), getResources().getString(R.string.mutual_text),
                    getResources().getString(R.string.albums_text), getResources().getString(R.string.people)};

            mPager.setOffscreenPageLimit(tabs.length);

        } else if (isProject) {
            Log.d(TAG, "isProject:: " + isProject);
            networksListFragment = new PeopleListFragment();
            videoFragment = new VideoFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("profileId", profileId);
            bundle1.putBoolean("isFromMyProfile", false);
            networksListFragment.setArguments(bundle1);
        }

        // The endorse fragment gets userType "project" and profileId for every kind. The album,
        // timeline and news fragments below are likewise created whatever the kind.
        Bundle bundle2 = new Bundle();
        bundle2.putString("userType", "project");
        bundle2.putString("profileId", profileId);
        endorseFragment = new EndorseFragment();
        endorseFragment.setArguments(bundle2);

        albumFragment = new AlbumFragment();
        Bundle timelineParameter = new Bundle();
        timelineParameter.putString("profileId", profileId);
        timelineFragment = new TimelineFragment();
        timelineFragment.setArguments(timelineParameter);

        Bundle newsParameter = new Bundle();
        newsParameter.putString("profileId", profileId);
        newsFragment = new NewsFragment();
        newsFragment.setArguments(newsParameter);

        indicater = (TabPageIndicator) findViewById(R.id.indicator1);
        try {
            // With a "user" viewer, chat opens straight to the profile's group with frndid, name
            // and recipientid. Otherwise the profile must not be a user, and viewer and profile
            // must not both be players. In that case a PACKAGE_ID of "0" only shows a toast, and
            // any other package opens chat without frndid. A player viewer on a player profile
            // matches neither branch, so nothing happens.
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        AnalyticsTrackers.trackApplicationEvent(ProfilePageProject.this, "Profile", "clicked on chat button", (AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")), (float) 1.0);

                        if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user")) {
                            Intent startChatting = new Intent(activity, ChatSplitGroupActivity.class);
                            startChatting.putExtra("frndid", profile.getData().getUserId());
                            startChatting.putExtra("name", profile.getData().getFullName());
                            startChatting.putExtra("recipientid", profile.getData().getGroupId());
                            startActivity(startChatting);
                        } else if ((!AppPreference.getInstance(activity).getString(SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")
                                || !profile.getData().getUserType().equalsIgnoreCase("player"))
                                && !profile.getData().getUserType().equalsIgnoreCase("user")) {
                            if (AppPreference.getInstance(activity).getString(SharedPreferenceKey.PACKAGE_ID.toString(), "").equalsIgnoreCase("0")) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.stardard_user_chat_msg), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent startChatting = new Intent(activity, ChatSplitGroupActivity.class);
                                startChatting.putExtra("name", profile.getData().getFullName());
                                startChatting.putExtra("recipientid", profile.getData().getGroupId());
                                startActivity(startChatting);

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
        // Replaced by the listener that setFragNListeners attaches, since that method runs after
        // this one.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AnalyticsTrackers.trackApplicationEvent(ProfilePageProject.this, "Profile", "clicked on follow button", (AppPreference.getInstance(context).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "")), (float) 1.0);
                new AsynkTaskAddFollow(false).execute();
            }
        });

        // Also replaced in setFragNListeners. The version that fires there adds analytics tracking
        // before the same block request.
        blockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.title_ourfield))
                        .setMessage(getResources().getString(R.string.sure_to_block_user))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isUserBlock = true;
                                APIAccess.fetchData(ProfilePageProject.this, activity, activity);

                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });

        // Opens investment for the profile's user id. manageOptionsState later makes this icon
        // unclickable unless the status is Exploring or Open.
        invest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent investIntent = new Intent(mActivity, InvestmentActivity.class);
                investIntent.putExtra("profileId", profile.getData().getUserId());
                mActivity.startActivity(investIntent);
            }
        });

        donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent donationIntent = new Intent(mActivity, DonationActivity.class);
                donationIntent.putExtra("profileId", profile.getData().getUserId());
                mActivity.startActivity(donationIntent);
            }
        });

        // Opens the first album in albumFragment's loaded list, passing its id, its name and
        // profileId. With no album loaded yet it only shows a toast.
        slideshow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (albumFragment.mAlbum != null && albumFragment.mAlbum.getData() != null && albumFragment.mAlbum.getData().size() > 0) {
                    Intent mIntent = new Intent(mActivity, AlbumPhotosActivity.class);
                    mIntent.putExtra("albumId", albumFragment.mAlbum.getData().get(0).getAlbumId());
                    mIntent.putExtra("albumName", albumFragment.mAlbum.getData().get(0).getAlbumName());
                    mIntent.putExtra("profileId", profileId);
                    startActivity(mIntent);
                } else {
                    Toast.makeText(context, "No Album Found !!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the first video in videoFragment's loaded list, after a toast, passing its id,
        // name and address. With no video loaded it only shows the "No Video Found" toast.
        video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (videoFragment.mVideo != null && videoFragment.mVideo.getData() != null && videoFragment.mVideo.getData().size() > 0) {
                    Toast.makeText(context, "Video Found !!", Toast.LENGTH_SHORT).show();

                    Intent mIntent = new Intent(mActivity, VideoViewActivity.class);
                    mIntent.putExtra("videoId", videoFragment.mVideo.getData().get(0).getVideoId());
                    mIntent.putExtra("videoName", videoFragment.mVideo.getData().get(0).getVideoName());
                    mIntent.putExtra("videoUrl", videoFragment.mVideo.getData().get(0).getVideoUrl());
                    mIntent.putExtra("profileId", profileId);
                    startActivity(mIntent);
                } else {
                    Toast.makeText(context, "No Video Found !!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // aboutFragment is recreated right before the adapter, because the constructor adds it as
        // page 0.
        aboutFragment = new AboutProjectFragment();
        adapter = new MyPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        indicater.setViewPager(mPager);
        adapter.notifyDataSetChanged();

        // Keeps currentSelectedTab in step with the pager and restyles the tabs whenever a page is
        // selected.
        indicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public int prevPage = 0;
            public int curPage = 0;

            @Override
            public void onPageSelected(int position) {
                // Selecting page 0 also sets the indicator's current item to 0 explicitly.
                if (position == 0) {
                    indicater.setCurrentItem(0);
                }
                prevPage = curPage;
                curPage = position;
                // The scroll listener in onCreate reads this value to keep highlighting the same
                // tab when the header moves.
                currentSelectedTab = curPage;
                tabsViewSetter(position, 0);
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Scrolls the indicator so the chosen tab starts mTitleOffset pixels from the left
            // edge; the first tab with no offset sits at its own left edge. For a tab at left 300
            // px with offset 0, index 2 and mTitleOffset 40, it scrolls to 260.
            private void scrollToTab(int tabIndex, int positionOffset) {
                final int tabCount = indicater.getChildCount();
                final int childRectLeft;
                final int currentScrollX;

                // An empty indicator or an out-of-range index returns without scrolling.
                if (tabCount == 0 || tabIndex < 0 || tabIndex >= tabCount) {
                    return;
                }

                View selectedChild = indicater.getChildAt(tabIndex);
                if (selectedChild == null) {
                    return;
                }
                int extraOffset = (positionOffset);
                childRectLeft = selectedChild.getLeft() + extraOffset;
                // Only index 0 with a zero offset skips the title offset; tab 0 at left 0 scrolls
                // to 0.
                currentScrollX = (tabIndex > 0 || positionOffset > 0) ? childRectLeft - mTitleOffset : childRectLeft;
                indicater.scrollTo(currentScrollX, 0);
            }
        });

        // Applies the first styling with page 0 selected, before any page selection or scroll
        // event has occurred.
        tabsViewSetter(0, 0);

        // Own profile opened from a notification: the delayed Runnable moves to page 2 one second
        // later.
        if (isMyProfile) {
            if (getIntent().hasExtra("fromNotification")) {
                handler.postDelayed(mLongPressed, 1000);
            }
        }
    }


    /**
     * Builds the profile-fetch body: userId from preferences, requestType "android", the shown
     * profileId, and the app language as lid. Both branches add the same three parts. If a
     * StringBody throws, the error is printed and reqEntity may still hold an earlier body.
     */
    public void postData() {

        String userID = "";

        try {
            if (isMyProfile) {

                userID = AppPreference.getInstance(activity).getUserID();

                StringBody appUserId = new StringBody(userID);
                StringBody apprequestType = new StringBody("android");
                StringBody appProfileId = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", appUserId);
                reqEntity.addPart("requestType", apprequestType);
                reqEntity.addPart("profileId", appProfileId);
            } else {

                userID = AppPreference.getInstance(activity).getUserID();

                StringBody appUserId = new StringBody(userID);
                StringBody apprequestType = new StringBody("android");
                StringBody appProfileId = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", appUserId);
                reqEntity.addPart("requestType", apprequestType);
                reqEntity.addPart("profileId", appProfileId);
            }

            StringBody lId = new StringBody(AppPreference.getInstance(this).getAppLanguage());
            reqEntity.addPart("lid", lId);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Source image for cropping: either the camera file temp1.jpg set in selectImage, or the
     * gallery result's data URI.
     */
    private Uri mImageCaptureUri;

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {

        if (requestcode == MediaUtils.REQUEST_IMAGE_CAPTURE && resultcode == Activity.RESULT_OK) {
            CropingIMG();

        } else if (requestcode == MediaUtils.REQUEST_IMAGE_GALLERY && resultcode == Activity.RESULT_OK) {
            try {
                // A null intent makes getData throw; the catch only prints the error, and no crop
                // starts.
                mImageCaptureUri = intent.getData();
                Log.d(TAG, "Gallery Image URI : " + mImageCaptureUri);
                CropingIMG();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (requestcode == MediaUtils.REQUEST_IMAGE_CROPPING_CODE && resultcode == Activity.RESULT_OK) {
            // isImageUpload is set even when outPutFile is missing. editedImageStr then keeps its
            // previous value, and postImage adds the image parts only if that value is non-empty.
            isImageUpload = true;
            try {
                if (outPutFile.exists()) {
                    Bitmap bitmap = MediaUtils.decodeFile(outPutFile);
                    // The decoded bitmap is kept as Base64 text for postImage to send as the file
                    // part.
                    editedImageStr = getStringFromBitmap(bitmap);
                    if (isProfile) {
                        profileImg.setImageBitmap(bitmap);

                        // The avatar preview is capped at the dim_60 size; the cover preview is
                        // set without a cap.
                        profileImg.setMaxHeight((int) getResources().getDimension(R.dimen.dim_60));
                        profileImg.setMaxWidth((int) getResources().getDimension(R.dimen.dim_60));
                    } else {
                        coverImg.setImageBitmap(bitmap);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With isImageUpload set, httpPost sends the image instead of any other request, and
            // httpAfterPost clears the flag on a non-empty reply.
            APIAccess.fetchData(ProfilePageProject.this, activity, activity);
        }
    }

    /**
     * Body for the isUserBlock branch: friendId is the shown profileId, userId is the viewer. It
     * writes into reqEntity.
     */
    private void blockUserParam() {
        String userID = "";

        try {

            userID = AppPreference.getInstance(activity).getUserID();

            StringBody appBlockId = new StringBody(profileId);
            StringBody appUserId = new StringBody(userID);
            StringBody apprequestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("friendId", appBlockId);
            reqEntity.addPart("userId", appUserId);
            reqEntity.addPart("requestType", apprequestType);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Builds a fresh body instead of writing reqEntity. It is used by the urlIndex 4 branch, and
     * its three parts match those of blockUserParam.
     */
    private MultipartEntity blockUser() {
        MultipartEntity createEntity = new MultipartEntity();

        try {
            createEntity.addPart("userId", new StringBody(AppPreference.getInstance(this).getUserID()));
            createEntity.addPart("friendId", new StringBody(profileId));
            createEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return createEntity;
    }

    /**
     * Body for the unfriend branch: userId, requestType and profileId, written into reqEntity. The
     * follow task has its own value() with followingId, and calls inside the task resolve to that
     * one instead.
     */
    public void value() {
        String userID = "";

        try {

            userID = AppPreference.getInstance(activity).getUserID();
            StringBody appProfileId = new StringBody(profileId);
            StringBody appUserId = new StringBody(userID);
            StringBody apprequestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", appUserId);
            reqEntity.addPart("requestType", apprequestType);
            reqEntity.addPart("profileId", appProfileId);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * isProfile is saved here and read much later by onActivityResult, getStringFromBitmap,
     * postImage and httpPost, so it decides both the preview target and the upload endpoint.
     * Dialog items are matched by their localized text.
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
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(Environment.getExternalStorageDirectory(),
                            "temp1.jpg");
                    // The camera writes to temp1.jpg through EXTRA_OUTPUT, and CropingIMG later
                    // uses the same URI as the crop source.
                    mImageCaptureUri = Uri.fromFile(file);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

                    startActivityForResult(intent, MediaUtils.REQUEST_IMAGE_CAPTURE);

                } else if (items[item].equals(getResources().getString(R.string.gallery))) {
                    // The gallery result arrives with REQUEST_IMAGE_GALLERY, and onActivityResult
                    // takes its data URI as the crop source.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, MediaUtils.REQUEST_IMAGE_GALLERY);
                }
            }
        });

        builder.show();
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 100 is ignored. Base64 DEFAULT flags
     * wrap the text into lines. A null bitmap falls back to the drawable currently shown in
     * profileImg or coverImg, chosen by isProfile, and that drawable must be a BitmapDrawable or
     * the cast throws.
     */
    private String getStringFromBitmap(Bitmap bitmapPicture) {
        final int COMPRESSION_QUALITY = 100;
        String encodedImage;
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        if (bitmapPicture != null) {
            bitmapPicture.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
                    byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } else {

            // Fallback branch: it re-encodes whatever image the preview view holds now.
            if (isProfile) {
                byte[] imgBytes = null;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ((BitmapDrawable) profileImg.getDrawable()).getBitmap().compress(
                        Bitmap.CompressFormat.PNG, 100, stream);
                imgBytes = stream.toByteArray();
                encodedImage = Base64.encodeToString(imgBytes, Base64.DEFAULT);
            } else {
                byte[] imgBytes = null;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ((BitmapDrawable) coverImg.getDrawable()).getBitmap().compress(
                        Bitmap.CompressFormat.PNG, 100, stream);
                imgBytes = stream.toByteArray();
                encodedImage = Base64.encodeToString(imgBytes, Base64.DEFAULT);
            }
        }
        return encodedImage;
    }

    /**
     * The file name is the viewer's user id plus a suffix: user 42 gives "42_profile.png" when
     * isProfile is true and "42_cover.png" otherwise. The name and file parts are added only when
     * editedImageStr is non-empty; the userId and requestType parts are always present.
     */
    public void postImage() {

        String userID = "";

        try {
            userID = AppPreference.getInstance(mActivity).getUserID();
            StringBody appUserId = new StringBody(userID);
            StringBody requestType = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", appUserId);
            reqEntity.addPart("requestType", requestType);

            // With no cropped image, the upload body carries only userId and requestType.
            if (!TextUtils.isEmpty(editedImageStr)) {
                String imageName = "";
                if (isProfile) {
                    imageName = AppPreference.getInstance(mActivity).getUserID() + "_profile.png";
                } else {
                    imageName = AppPreference.getInstance(mActivity).getUserID() + "_cover.png";
                }

                StringBody imgBody = new StringBody(editedImageStr);
                StringBody name = new StringBody(imageName);

                reqEntity.addPart("name", name);

                reqEntity.addPart("file", imgBody);
            }

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Looks up activities for the crop action with an image type. With none found it shows a toast
     * and stops; with one it starts it directly through an explicit component; with several it
     * offers a chooser listing each app's label and icon. Every crop intent asks for a 512 by 512
     * output at aspect 1:1, scaled and written to outPutFile, under REQUEST_IMAGE_CROPPING_CODE.
     */
    private void CropingIMG() {
        final ArrayList<CropingOption> cropOptions = new ArrayList<CropingOption>();

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                0);
        int size = list.size();
        if (size == 0) {
            Toast.makeText(this,
                    getResources().getString(R.string.toast_can_not_cropping_app), Toast.LENGTH_SHORT).show();
        } else {

            // The lookup above ran on action and type alone; the source URI is attached to the
            // intent only after it.
            intent.setData(mImageCaptureUri);
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);

            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPutFile));

            // A single handler skips the chooser; the copied intent gets that handler's package
            // and activity name.
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = (list.get(0));
                i.setComponent(new ComponentName(res.activityInfo.packageName,
                        res.activityInfo.name));
                startActivityForResult(i, MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
            } else {
                // Each option gets its own copy of the crop intent pinned to one app, so the
                // chosen row can be started directly.
                for (final ResolveInfo res : list) {
                    final CropingOption co = new CropingOption();
                    co.title = getPackageManager().getApplicationLabel(
                            res.activityInfo.applicationInfo);
                    co.icon = getPackageManager().getApplicationIcon(
                            res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);
                    co.appIntent
                            .setComponent(new ComponentName(res.activityInfo.packageName,
                                    res.activityInfo.name));
                    cropOptions.add(co);
                }
                CroppingOptionAdapter adapter = new CroppingOptionAdapter(
                        getApplicationContext(), cropOptions);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.select_cropping_app));
                // Back and outside taps do not close the chooser, so the user must pick an app.
                builder.setCancelable(false);
                builder.setAdapter(adapter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                startActivityForResult(
                                        cropOptions.get(item).appIntent,
                                        MediaUtils.REQUEST_IMAGE_CROPPING_CODE);
                            }
                        });

                // If the chooser is cancelled, the source image is deleted through the content
                // resolver and mImageCaptureUri is cleared.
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
     * Chooses exactly one request by priority: image upload, then unfriend, then block, then
     * urlIndex 3, 5 or 4, and otherwise the profile fetch. Each branch builds its body first,
     * either into reqEntity or as a fresh entity, and returns the raw response string for
     * httpAfterPost.
     */
    @Override
    public String httpPost() {

        String stringResponse = "";

        if (isImageUpload) {
            postImage();
            // isProfile, saved by selectImage, decides between the profile-image and cover-image
            // endpoints.
            if (isProfile) {
                stringResponse = APIAccess
                        .openConnection(
                                "http://api.example/api/updateprofileimage",
                                reqEntity, context);
            } else {
                stringResponse = APIAccess
                        .openConnection(
                                "http://api.example/api/updatecoverimage",
                                reqEntity, context);
            }
        } else if (isUnfriend) {
            value();
            stringResponse = APIAccess.openConnection(
                    "http://api.example/api/deletefriend", reqEntity, context);
        } else if (isUserBlock) {
            blockUserParam();
            stringResponse = APIAccess.openConnection(
                    "http://api.example/api/blockuser", reqEntity, context);
        } else {

            if (urlIndex == 3) {
                // isFavourite flips before the request whatever the reply is. httpAfterPost later
                // resets it from the profile data whenever a reply carries data.
                isFavourite = !isFavourite;
                stringResponse = APIAccess.openConnection("http://api.example/api/addfavourateplayer", getFavouriteProjectParam(), context);
            } else if (urlIndex == 5) {
                // isEndorsed flips only when ZenmemexParse.jsonStatus reports 200. A refused call
                // leaves it unchanged, so the next tap attempts the same action again.
                if (isEndorsed) {
                    stringResponse = APIAccess.openConnection("http://api.example/api/Removeendores", endorseProjectParam(), context);
                    if (ZenmemexParse.jsonStatus(stringResponse) == 200)
                        isEndorsed = false;
                } else {
                    stringResponse = APIAccess.openConnection("http://api.example/api/AddProjectendorse", endorseProjectParam(), context);
                    if (ZenmemexParse.jsonStatus(stringResponse) == 200)
                        isEndorsed = true;
                }
            } else if (urlIndex == 4) {
                // isBlocked flips before the request, independent of the server's answer.
                isBlocked = !isBlocked;
                stringResponse = APIAccess.openConnection("http://api.example/api/blockuser", blockUser(), context);
            } else {
                // Default fetch: postData rebuilds reqEntity with userId, profileId and language
                // before the profile request.
                postData();
                stringResponse = APIAccess.openConnection(
                        "http://api.example/api/getuserprofile", reqEntity, context);
            }

        }
        return stringResponse;
    }

    /**
     * A null or empty response changes nothing. The three flag branches return early: unfriend
     * resets the add icon, block finishes the activity, and image upload clears its flag.
     * Otherwise the reply is parsed as a ProjectProfile, stored in profile and mProfile, and used
     * to refresh the about fragment, project lists, follow state, title and header. Early exits
     * return an empty string; the full path returns null.
     */
    @Override
    public String httpAfterPost(String response) {
        Log.d(TAG, "Response Str: " + response);

        // A null or empty reply leaves every request flag as it was, so an upload or block with no
        // answer is sent again on the next fetchData.
        if (TextUtils.isEmpty(response)) {
            return "";
        }

        if (isUnfriend) {
            add.setImageResource(R.drawable.add_user_ico);
            isUnfriend = false;
            return "";
        } else if (isUserBlock) {
            // isUserBlock stays set, but the activity closes, so no further request is made from
            // it.
            isUnfriend = false;
            finish();
            return "";
        } else if (isImageUpload) {
            isImageUpload = false;
            return "";
        } else {
            Gson gson = new Gson();

            ProjectProfile parsed;
            try {
                // A reply that Gson cannot map to ProjectProfile is logged and dropped before any
                // field changes.
                parsed = gson.fromJson(response, ProjectProfile.class);
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
                return "";
            }

            // For an endorse reply, a second parse as GenericWrapper shows the server message as a
            // toast when the code is "200".
            if (urlIndex == 5) {
                try {
                    GenericWrapper genericWrapper = gson.fromJson(response, GenericWrapper.class);

                    if (genericWrapper.getResponseCode().equalsIgnoreCase("200")) {
                        Log.i(TAG, " Response:" + genericWrapper.getResponseMessage());
                        UtilityMethods.showToast(context, genericWrapper.getResponseMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A favourite, block or endorse reply (urlIndex 3, 4, 5) replaces the profile only
            // when it carries the project's data; the block reply and a refusal have none.
            if ((urlIndex == 3 || urlIndex == 4 || urlIndex == 5) && parsed.getData() == null) {
                return "";
            }
            // Both the shared static field and this instance's copy take the new reply, so
            // onResume can restore it later.
            profile = parsed;
            mProfile = parsed;

            // The about page is filled with editable set to false, whoever the viewer is.
            if (profile.getData() != null)
                aboutFragment.setView(profile.getData(), false);

            // Only the description and milestones lists are rebuilt from the reply; both are pages
            // in the project adapter.
            if (isProject) {
                setDescriptionArray();
                setMilestonesArray();
            }

            try {
                // isFollowedBy, isFavourate and isEndorsed are set to true here and never back to
                // false. getBoolean throws when a key is missing or not a boolean, and the method
                // then returns before the timeline, title and header are filled. For example, a
                // reply lacking isEndorsed still sets the follow icon but shows no funding
                // figures.
                JSONObject jsonObjectAllData = new JSONObject(response);
                JSONObject jsonObjectData = jsonObjectAllData.getJSONObject("data");

                if (jsonObjectData.getBoolean("isFollowedBy")) {
                    follow.setImageResource(R.drawable.ic_unfollow);
                    isFollowedBy = true;
                }

                if (jsonObjectData.getBoolean("isFavourate")) {
                    isFavourate = true;
                }

                if (jsonObjectData.getBoolean("isEndorsed")) {
                    isEndorsed = true;
                }

            } catch (Exception e) {
                return "";
            }

            try {
                if (profile.getData() != null) {
                    // The timeline loads records for the intent's profileId only once a reply with
                    // data has arrived.
                    timelineFragment.loadRecordsForProfile(profileId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // isFavourite is taken from the reply, replacing the value toggled in httpPost with
            // the server's state.
            if (profile.getData().isFavourate()) {
                isFavourite = true;
            } else {
                isFavourite = false;
            }

            try {
                // On other people's profiles the title uses the alias, then the full name, then
                // the username, taking the first non-empty one. On one's own profile the title is
                // left unchanged.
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
                // The subtitle shows the project statement; a failure here is printed and skips
                // only these two calls.
                mActionBarSubTitle.setText(profile.getData().getProjectStatement());
                mActionBarSubTitle.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // setProfileData requires profile.getData() to be non-null, as do the favourite check
            // above and the status check below.
            setProfileData(profile);

            // manageOptionsState compares the status with equalsIgnoreCase, so it runs only when a
            // status is present.
            if (profile.getData().getStatus() != null) {
                manageOptionsState();
            }
        }
        // The full path returns null, while every early exit above returns an empty string.
        return null;
    }


    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference; it is cleared only
        // while it still points at this activity's view.
        if (headerLayout == findViewById(R.id.profileHeaderLayout)) {
            headerLayout = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Another instance may have replaced the static profile while this one was paused; this
        // instance's last reply is put back.
        if (mProfile != null) {
            profile = mProfile;
        }

        // The application-wide flag is cleared before the redraw, so the header refreshes once per
        // request. This path passes profile to setProfileData, which needs it non-null.
        if (ZenmemexApplication.isProfileRefresh) {
            ZenmemexApplication.isProfileRefresh = false;
            setProfileData(profile);
        }
    }

    /**
     * Fills the header from the profile: statement, title, funding stage, amounts received and
     * needed, followers and investors, then the badge, cover and avatar images and the album and
     * video icon states. The numeric strings parsed before the try block must be plain integers;
     * any other text throws NumberFormatException out of this method.
     */
    public void setProfileData(ProjectProfile profile) {
        Log.d(TAG, "setProfileData()");
        // userType is stored in the field but the labels below do not depend on it.
        userType = profile.getData().getUserType();
        Log.d(TAG, "UserType: " + userType);
        mProjectStatement.setText(profile.getData().getProjectTitle());
        mProjectStatTitle.setText(profile.getData().getStattitle());
        // An empty status leaves the funding stage label with its earlier text.
        if (!TextUtils.isEmpty(profile.getData().getStatus())) {
            mFundingStage.setText(profile.getData().getStatus());
        }
        // Received is reserved plus current raise, each counting 0 when empty. Reserved "1500"
        // with current raise "2500" gives 4000, shown as "USD", a line break, then
        // UtilityMethods.format(4000).
        Long amountReceived = Long.valueOf(0);
        if (!TextUtils.isEmpty(profile.getData().getReserved())) {
            amountReceived = Long.valueOf(profile.getData().getReserved());
        }
        amountReceived = !TextUtils.isEmpty(profile.getData().getCurrentRaise()) ?
                amountReceived + Long.valueOf(profile.getData().getCurrentRaise()) : amountReceived;
        Log.d(TAG, "AmountReceived:: " + amountReceived);
        // The label changes only when at least one part is present; with both empty it keeps its
        // earlier text.
        if (!TextUtils.isEmpty(profile.getData().getReserved()) || !TextUtils.isEmpty(profile.getData().getCurrentRaise())) {
            Log.d(TAG, "Formatted Amount Received:  " + UtilityMethods.format(Long.parseLong(String.valueOf(amountReceived))));
            mAmountReceived.setText("USD\n" + UtilityMethods.format(Long.parseLong(String.valueOf(amountReceived))));
        }
        // Needed is total required funding plus max raise, each counting 0 when empty. Total
        // "100000" with an empty max raise gives 100000.
        Long amountNeeded = Long.valueOf(0);
        if (!TextUtils.isEmpty(profile.getData().getTotalReqFunding())) {
            amountNeeded = Long.parseLong(profile.getData().getTotalReqFunding());
        }
        amountNeeded = !TextUtils.isEmpty(profile.getData().getMaxRaise()) ?
                amountNeeded + Long.parseLong(profile.getData().getMaxRaise()) : amountNeeded;
        Log.d(TAG, "AmountNeeded:: " + amountNeeded);
        if (!TextUtils.isEmpty(profile.getData().getTotalReqFunding()) || !TextUtils.isEmpty(profile.getData().getMaxRaise())) {
            Log.d(TAG, "Formatted Amount Needed:  " + UtilityMethods.format(Long.parseLong(String.valueOf(amountNeeded))));
            mAmountNeeded.setText("USD\n" + UtilityMethods.format(Long.parseLong(String.valueOf(amountNeeded))));
        }

        follower.setText(profile.getData().getFollowers());
        // Investors is reservations plus trimmed new investors, each counting 0 when empty or
        // null. Reservations "3" with new investors " 2 " gives 5.
        Long investors = Long.valueOf(0);
        if (profile.getData().getReservations() != null && !profile.getData().getReservations().equalsIgnoreCase("")) {
            investors = Long.valueOf(profile.getData().getReservations());
        }
        investors = (profile.getData().getNewInvestors() != null
                && !profile.getData().getNewInvestors().trim().equalsIgnoreCase("")) ? investors +
                Long.valueOf(profile.getData().getNewInvestors().trim()) : investors;
        Log.d(TAG, "Investors:: " + investors);
        // A total of 0 is shown as "-" instead of a number.
        if (investors.toString().equalsIgnoreCase("0")) {
            mInvestors.setText("-");
        } else {
            mInvestors.setText(String.valueOf(investors));
        }
        // The three badge loads use a fixed source, are center-cropped with rounded corners and
        // sized 50 by 50. Their placeholder and error drawables are the same ones onCreate sets,
        // so a failed load leaves each badge as it was.
        try {

            (Glide.with(getApplicationContext())
                    .load("http://google.co.in/")
                    .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(50)))
                    .placeholder(R.drawable.heart_emoji))
                    .error(R.drawable.heart_emoji)
                    .override(50, 50)
                    .into(profileType);

            Glide.with(getApplicationContext())
                    .load("http://google.co.in/")
                    .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(50)))
                    .error(R.drawable.ic_score)
                    .placeholder(R.drawable.ic_score)
                    .override(50, 50)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(moodImage);

            Glide.with(getApplicationContext())
                    .load("http://google.co.in/")
                    .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(50)))
                    .error(R.drawable.ic_city_flag)
                    .placeholder(R.drawable.ic_city_flag)
                    .override(50, 50)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(flagImage);

            // The cover is loaded only when the reply has a cover address. It is center-cropped
            // into coverImg, with placeholder_list shown while loading or on failure.
            if (profile.getData().getActual_cover_url() != null) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                Glide.with(getApplicationContext()).load(profile.getData().getActual_cover_url())
                        .error(R.drawable.placeholder_list)
                        .placeholder(R.drawable.placeholder_list)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(coverImg);

                Log.d(TAG, "imageurl : " + profile.getData().getActual_cover_url());
            }

            // The avatar is cropped to 200 by 200 with corner radius 300, and profile_iconn shows
            // while loading or on error. AUTOMATIC lets Glide choose what to cache.
            if (profile.getData().getOrignal_avatar_url() != null) {
                Glide.with(getApplicationContext()).load(profile.getData().getOrignal_avatar_url())
                        .placeholder(R.drawable.profile_iconn)
                        .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(300)))
                        .error(R.drawable.profile_iconn)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(200, 200)
                        .into(profileImg);

            }

            // Icons reflect what albumFragment and videoFragment already hold at this moment.
            // coverPageAlbumUpdate and coverPageVideoUpdate apply the same test later.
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
            // A failure anywhere in the image section is only printed; the text fields set above
            // keep their values.
            e.printStackTrace();
        }

    }

    @Override
    public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
        Log.d(TAG, "onTabReselected");
    }

    /**
     * Moves the pager to the position of the action bar tab that was selected.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction trans) {
        Log.d(TAG, "onTabSelected");
        try {
            int position = tab.getPosition();
            mPager.setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
        Log.d(TAG, "onTabUnselected");

    }

    /**
     * playerId carries the shown profileId and type carries the profile's user type, so profile
     * must already be parsed. If reading it throws, the error is logged and the partly built
     * entity is still returned.
     */
    private MultipartEntity getFavouriteProjectParam() {
        MultipartEntity createEntity = new MultipartEntity();
        try {
            String userID = AppPreference.getInstance(this).getUserID();
            createEntity.addPart("userId", new StringBody(userID));
            createEntity.addPart("playerId", new StringBody(profileId));
            createEntity.addPart("type", new StringBody(profile.getData().getUserType()));
            createEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.d(TAG, "Error: " + e);
        }

        return createEntity;
    }

    /**
     * Endorse body: projectId is the shown profileId and memberId is the viewer's user id.
     */
    private MultipartEntity endorseProjectParam() {
        MultipartEntity createEntity = new MultipartEntity();
        try {
            StringBody userID = new StringBody(AppPreference.getInstance(this).getUserID());
            StringBody requestType = new StringBody("android");
            createEntity.addPart("projectId", new StringBody(profileId));
            createEntity.addPart("memberId", userID);
            createEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.d(TAG, "Error: " + e);
        }

        return createEntity;
    }

    /**
     * Off the main thread, sends a friend request when isAdd is true and a follow toggle
     * otherwise, with a progress bar shown in between. Every call in this class passes false.
     * onPostExecute reads the reply: data present means the action is now on, and absent means it
     * was undone.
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
            // The progress bar shows before the request and is dismissed first thing in
            // onPostExecute.
            showProgressBar(getResources().getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The body builders write the activity's shared reqEntity from the background thread,
            // right before the request reads it.
            if (isAdd) {
                addData();
                response = APIAccess.openConnection("http://api.example/api/addfriend", reqEntity, context);
            } else {
                // Resolves to the task's own value(), which sends followingId, not the activity's
                // value() with profileId.
                value();
                response = APIAccess.openConnection("http://api.example/api/addfollower", reqEntity, context);
            }

            return null;
        }

        /**
         * Follow body: userId is the viewer and followingId is the shown profileId.
         */
        public void value() {

            Log.d(TAG, "Following ID: " + profileId);

            try {

                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(activity).getUserID()));
                reqEntity.addPart("followingId", new StringBody(profileId));
                reqEntity.addPart("requestType", new StringBody("android"));
            } catch (Exception e) {
                System.out.println("err" + e);
            }
        }

        /**
         * Friend-request body: friendId is the shown profileId.
         */
        private void addData() {

            try {
                StringBody userID = new StringBody(AppPreference.getInstance(activity).getUserID());
                StringBody requestType = new StringBody("android");
                StringBody playerId = new StringBody(profileId);
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", userID);
                reqEntity.addPart("requestType", requestType);
                reqEntity.addPart("friendId", playerId);
            } catch (Exception e) {
                System.out.println("err" + e);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressBar();

            // For friend requests, a "200" reply with data shows the request-sent icon, and one
            // without data restores the add icon.
            if (isAdd) {
                if (!TextUtils.isEmpty(response)) {
                    GenericWrapper wrapper = new Gson().fromJson(response,
                            GenericWrapper.class);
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

                    // A "200" reply with data means the viewer now follows: the unfollow icon
                    // shows and the count goes up by one. Without data it means unfollowed: the
                    // follow icon shows and the count goes down by one. Other codes change
                    // nothing.
                    if (wrapper.getResponseCode().equalsIgnoreCase("200")) {

                        if (wrapper.getData() != null) {
                            follow.setImageResource(R.drawable.ic_unfollow);
                            updateFollowerCount(1);
                        } else {
                            follow.setImageResource(R.drawable.ic_follow);
                            updateFollowerCount(-1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adjusts the shown count in place instead of refetching: "12" with +1 becomes "13". A label
     * that is not a plain integer, such as an empty one, is logged and left unchanged.
     */
    private void updateFollowerCount(int delta) {
        try {
            follower.setText(String.valueOf(Integer.parseInt(follower.getText().toString().trim()) + delta));
        } catch (NumberFormatException e) {
            Log.d(TAG, "Follower count not numeric: " + e);
        }
    }

    /**
     * Sets isFromAlbum to true before building a two-row bottom sheet, delete and cancel, so
     * delete goes to albumFragment.deleteAlbum(). Both rows log an analytics event except when
     * delete takes the favFragment path, and both close the sheet.
     */
    public void showPopUp(boolean isFromAlbum) {
        this.isFromAlbum = true;
        ArrayList<ListItem> listItems = new ArrayList<>();
        listItems.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        listItems.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));

        final SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems);
        int dimension = (int) getResources().getDimension(R.dimen.margin_8);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(simpleAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0:
                                if (ProfilePageProject.this.isFromAlbum) {
                                    AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album", "Ok", (float) 0);
                                    albumFragment.deleteAlbum();
                                } else {
                                    favFragment.delete();
                                }
                                dialog.dismiss();
                                break;

                            case 1:
                                // Cancel is logged under the same "delete album" action with the
                                // label "Cancel".
                                AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "delete album", "Cancel", (float) 0);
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
                .setPadding(dimension, dimension, dimension, dimension).create();
        dialog.show();
    }

    /**
     * Hides the layout-based pop-up; the DialogPlus sheets close themselves through dismiss.
     */
    public void hidePopUp() {
        animateHideButtomDownView(popUp);
    }

    /**
     * Finishes directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Opens or closes a full-screen translucent detail overlay. With isDocumentShown false and a
     * dialog open, it dismisses that dialog. In every other case, including a close request with
     * no dialog open, it builds a new overlay showing heading, description, statement and city.
     */
    private void showProjectDetail(String mHeading, String mDesc, String mStmnt, String mCity, boolean isDocumentShown) {
        if (!isDocumentShown & mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            details_doc.setImageDrawable(getResources().getDrawable(R.drawable.ic_document_white));
        } else {
            mDialog = new Dialog(activity,
                    android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The overlay ignores back, so its close icon is the only way out.
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.dialog_transparent);

            TextView mTxtHeading = (TextView) mDialog.findViewById(R.id.dlg_transparent_heading_txt);
            mTxtHeading.setText(mHeading);

            TextView mTxtDesc = (TextView) mDialog.findViewById(R.id.dlg_transparent_desc_txt);
            mTxtDesc.setText(mDesc);

            TextView mTxtStmnt = (TextView) mDialog.findViewById(R.id.dlg_transparent_stmnt_txt);
            mTxtStmnt.setText(mStmnt);

            TextView mTxtCity = (TextView) mDialog.findViewById(R.id.dlg_transparent_city_txt);
            mTxtCity.setText(mCity);

            ImageView mCloseImg = (ImageView) mDialog.findViewById(R.id.close_img);
            // Closing also resets the outer flag and the details_doc icon, so the next tap on
            // details_doc opens the overlay again.
            mCloseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    mDialog = null;
                    details_doc.setImageDrawable(getResources().getDrawable(R.drawable.ic_document_white));
                    ProfilePageProject.this.isDocumentShown = false;
                }
            });

            mDialog.show();
        }
    }

    /**
     * Builds the contact sheet from the loaded profile. The switch handles positions 1 to 8 by
     * their place in this list, so inserting or reordering rows shifts the actions. Position 0,
     * the profile row, has no case, so tapping it leaves the sheet open.
     */
    private void showPopUp() {

        isFromAlbum = false;
        ArrayList<ProfileContactListItems> listItems = new ArrayList<ProfileContactListItems>();
        // The profile row shows alias, industry and avatar, and is the only row built with true as
        // its last argument.
        listItems.add(new ProfileContactListItems(R.drawable.profile_iconn, profile.getData().getAlias(), profile.getData().getIndustry(), profile.getData().getAvatar_url(), true));
        listItems.add(new ProfileContactListItems(R.drawable.ic_donate, getString(R.string.donate_cnt_txt), getString(R.string.donate_desc), "", false));
        listItems.add(new ProfileContactListItems(R.drawable.ic_message, getString(R.string.hosted_chat_text), getString(R.string.hosted_txt_desc), "", false));
        listItems.add(new ProfileContactListItems(R.drawable.ic_mail, getString(R.string.send_mail), getString(R.string.send_mail_desc), "", false));
        listItems.add(new ProfileContactListItems(R.drawable.like, getString(R.string.add_to_fav), getString(R.string.add_to_fav_desc), "", false));
        listItems.add(new ProfileContactListItems(R.drawable.ic_endorse, getString(R.string.endorse_txt), getString(R.string.endorse_txt_desc), "", false));
        listItems.add(new ProfileContactListItems(R.drawable.ic_share, getString(R.string.share), getString(R.string.share_desc), "", false));
        listItems.add(new ProfileContactListItems(R.drawable.ic_report, getString(R.string.report_txt), getString(R.string.report_txt_desc), "", false));
        listItems.add(new ProfileContactListItems(R.drawable.ic_block, getString(R.string.block_connection_cnt_txt), getString(R.string.block_desc), "", false));

        final ProfileContactsAdapter simpleAdapter = new ProfileContactsAdapter(this, listItems);
        int dimension = (int) getResources().getDimension(R.dimen.margin_8);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(simpleAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {

                            case 1:
                                Intent donationIntent = new Intent(mActivity, DonationActivity.class);
                                donationIntent.putExtra("profileId", profile.getData().getUserId());
                                startActivity(donationIntent);
                                dialog.dismiss();
                                break;

                            case 2:
                                Intent startChatting = new Intent(mActivity, ChatSplitGroupActivity.class);
                                startChatting.putExtra("frndid", profile.getData().getUserId());
                                startChatting.putExtra("name", profile.getData().getFullName());
                                startChatting.putExtra("recipientid", profile.getData().getGroupId());
                                startActivity(startChatting);
                                dialog.dismiss();

                                break;

                            // Favourite: urlIndex 3 and a fetch happen only when online; otherwise
                            // a network-error dialog shows. The sheet closes either way.
                            case 4:
                                if (!UtilityMethods.isInternetConnected(mActivity)) {
                                    UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
                                } else {
                                    urlIndex = 3;
                                    APIAccess.fetchData(ProfilePageProject.this, mActivity, mActivity);
                                }

                                dialog.dismiss();

                                break;

                            case 3:
                                Intent sendMailIntent = new Intent(mActivity, SendMailActivity.class);
                                sendMailIntent.putExtra("profileId", profile.getData().getUserId());
                                sendMailIntent.putExtra("messageEmail", getMessageEmail(profile));
                                startActivity(sendMailIntent);

                                dialog.dismiss();

                                break;

                            // Endorse: urlIndex 5 makes httpPost choose add or remove from
                            // isEndorsed. Offline, only the network dialog shows.
                            case 5:
                                if (!UtilityMethods.isInternetConnected(mActivity)) {
                                    UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
                                } else {
                                    urlIndex = 5;
                                    APIAccess.fetchData(ProfilePageProject.this, mActivity, mActivity);
                                }

                                dialog.dismiss();
                                break;

                            // Share and report rows only show a toast.
                            case 6:
                            case 7:
                                Toast.makeText(mActivity, "Option Not Available!!!", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                break;

                            // Unlike the blockUser icon, this path asks for no confirmation and
                            // keeps the activity open, because it uses urlIndex 4 instead of
                            // isUserBlock.
                            case 8:
                                if (!UtilityMethods.isInternetConnected(mActivity)) {
                                    UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
                                } else {
                                    urlIndex = 4;
                                    APIAccess.fetchData(ProfilePageProject.this, mActivity, mActivity);
                                }

                                dialog.dismiss();

                                break;
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding(dimension, dimension, dimension, dimension).create();
        dialog.show();
    }

    /**
     * Uses messageEmail first, falls back to secondEmail, and returns an empty string when both
     * are empty or null.
     */
    private String getMessageEmail(ProjectProfile profile) {

        return TextUtils.isEmpty(profile.getData().getMessageEmail()) ? ((TextUtils.isEmpty(profile.getData().getSecondEmail())) ? "" : profile.getData().getSecondEmail()) : profile.getData().getMessageEmail();
    }

    /**
     * Gives one Summary row from the project description, "-" when empty, and hands it to
     * descriptionListFragment with header identifier 0. With no profile data the fragment gets an
     * empty list with the same identifier.
     */
    private ArrayList<NameValuePair> setDescriptionArray() {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

        NameValuePair pair = null;

        if (profile != null) {
            if (profile.getData() != null) {

                pair = new NameValuePair();
                pair.key = "Summary :";
                if (!TextUtils.isEmpty(profile.getData().getProjectDescription())) {
                    pair.value = profile.getData().getProjectDescription();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(pair);
            }
        }

        ArrayList<Integer> headerIdentifiers = new ArrayList<>();
        headerIdentifiers.add(0);
        descriptionListFragment.setAdapter(nameValuePairs, headerIdentifiers);

        return nameValuePairs;
    }

    /**
     * Builds seventeen label/value rows of type 1 in display order. Most fall back to "-", while
     * the five channel rows fall back to "N.A.". A missing profile gives an empty list, which is
     * still passed to aboutListFragment.
     */
    private ArrayList<ProjectData> setAboutArray() {

        ArrayList<ProjectData> nameValuePairs = new ArrayList<>();

        NameValuePair pair = null;

        if (profile != null) {
            if (profile.getData() != null) {

                pair = new NameValuePair();
                pair.key = "Project Name :";
                if (!TextUtils.isEmpty(profile.getData().getProject())) {
                    pair.value = profile.getData().getProject();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                NameValuePair pair1 = new NameValuePair();
                pair1.key = "Project Title :";
                if (!TextUtils.isEmpty(profile.getData().getProjectTitle())) {
                    pair1.value = profile.getData().getProjectTitle();
                } else {
                    pair1.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair1.key, pair1.value, 1));

                pair = new NameValuePair();
                pair.key = "Statement :";
                if (!TextUtils.isEmpty(profile.getData().getProjectStatement())) {
                    pair.value = profile.getData().getProjectStatement();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Industry :";
                if (!TextUtils.isEmpty(profile.getData().getIndustry())) {
                    pair.value = profile.getData().getIndustry();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Funding Stage :";
                if (!TextUtils.isEmpty(profile.getData().getFundingStage())) {
                    pair.value = profile.getData().getFundingStage();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Product Stage :";
                if (!TextUtils.isEmpty(profile.getData().getProductStage())) {
                    pair.value = profile.getData().getProductStage();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Revenue Stage :";
                if (!TextUtils.isEmpty(profile.getData().getRevenueStage())) {
                    pair.value = profile.getData().getRevenueStage();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Holder Name:";
                if (!TextUtils.isEmpty(profile.getData().getFullName())) {
                    // The holder row joins full name and company id with a comma: name "A" with id
                    // 17 gives "A,17". With no full name it shows "-".
                    pair.value = profile.getData().getFullName() + "," + profile.getData().getCompanyId();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Country :";
                if (!TextUtils.isEmpty(profile.getData().getHomeCountryName())) {
                    pair.value = profile.getData().getHomeCountryName();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Project Website :";
                if (!TextUtils.isEmpty(profile.getData().getProjectWebsite())) {
                    pair.value = profile.getData().getProjectWebsite();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "WhitePaper :";
                if (!TextUtils.isEmpty(profile.getData().getWhitepaper())) {
                    pair.value = profile.getData().getWhitepaper();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "MVP Product :";
                if (!TextUtils.isEmpty(profile.getData().getMvpProduct())) {
                    pair.value = profile.getData().getMvpProduct();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                // The channel label is pc1 plus ": " when pc1 is set, otherwise a numbered
                // default; its value comes from pc11. Channels 2 to 5 repeat this pattern with
                // their own fields.
                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getPc1())) {
                    pair.key = profile.getData().getPc1() + ": ";
                } else {
                    pair.key = "Project Channel 1: ";
                }
                if (!TextUtils.isEmpty(profile.getData().getPc11())) {
                    pair.value = profile.getData().getPc11();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getPc2())) {
                    pair.key = profile.getData().getPc2() + ": ";
                } else {
                    pair.key = "Project Channel 2: ";
                }
                if (!TextUtils.isEmpty(profile.getData().getPc22())) {
                    pair.value = profile.getData().getPc22();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getPc3())) {
                    pair.key = profile.getData().getPc3() + ": ";
                } else {
                    pair.key = "Project Channel 3: ";
                }
                if (!TextUtils.isEmpty(profile.getData().getPc33())) {
                    pair.value = profile.getData().getPc33();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getPc4())) {
                    pair.key = profile.getData().getPc4() + ": ";
                } else {
                    pair.key = "Project Channel 4: ";
                }
                if (!TextUtils.isEmpty(profile.getData().getPc44())) {
                    pair.value = profile.getData().getPc44();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getPc5())) {
                    pair.key = profile.getData().getPc5() + ": ";
                } else {
                    pair.key = "Project Channel 5: ";
                }
                if (!TextUtils.isEmpty(profile.getData().getPc55())) {
                    pair.value = profile.getData().getPc55();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));
            }
        }

        aboutListFragment.setAdapter(nameValuePairs);

        return nameValuePairs;
    }

    /**
     * Gives one Team Experience row, "N.A." when empty, with header identifier 6. It hands the row
     * to teamListFragment, which must be assigned before this runs.
     */
    private ArrayList<NameValuePair> setTeamArray() {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

        if (profile != null) {
            if (profile.getData() != null) {

                NameValuePair pair = new NameValuePair();
                pair.key = "Team Experience :";
                if (!TextUtils.isEmpty(profile.getData().getExperience())) {
                    pair.value = profile.getData().getExperience();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(pair);
            }
        }

        ArrayList<Integer> headerIdentifiers = new ArrayList<>();
        headerIdentifiers.add(6);

        teamListFragment.setAdapter(nameValuePairs, headerIdentifiers);

        return nameValuePairs;
    }

    /**
     * Gives a single Status row, filled from the milestones field, for inCommonFragment.
     */
    private ArrayList<ProjectData> setInCommonArray() {

        ArrayList<ProjectData> nameValuePairs = new ArrayList<>();

        NameValuePair pair;

        if (profile != null) {
            if (profile.getData() != null) {

                pair = new NameValuePair();
                pair.key = "Status :";
                if (!TextUtils.isEmpty(profile.getData().getMilestones())) {
                    pair.value = profile.getData().getMilestones();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));
            }
        }

        inCommonFragment.setAdapter(nameValuePairs);

        return nameValuePairs;
    }

    /**
     * Builds two sections, MARKET and then SCALE-UP, each opened by a type 0 heading row with a
     * null value and followed by type 1 rows, thirteen entries in all. Text values show as given
     * or "-".
     */
    private ArrayList<ProjectData> setGrowthArray() {

        ArrayList<ProjectData> nameValuePairs = new ArrayList<>();

        NameValuePair pair = null;

        if (profile != null) {
            if (profile.getData() != null) {

                nameValuePairs.add(new ProjectData("MARKET", null, 0));

                pair = new NameValuePair();
                pair.key = "Opportunity :";
                if (!TextUtils.isEmpty(profile.getData().getOpportunity())) {
                    pair.value = profile.getData().getOpportunity();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Market size :";
                if (!TextUtils.isEmpty(profile.getData().getMarketSize())) {
                    // Market size is parsed as a long before formatting, so a non-integer value
                    // throws out of this method.
                    pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getMarketSize()));
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Competitors :";
                if (!TextUtils.isEmpty(profile.getData().getCompetitors())) {
                    pair.value = profile.getData().getCompetitors();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                nameValuePairs.add(new ProjectData("SCALE-UP", null, 0));

                pair = new NameValuePair();
                pair.key = "Geo Focus :";
                if (!TextUtils.isEmpty(profile.getData().getGeoFocus())) {
                    pair.value = profile.getData().getGeoFocus();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Geo Focus Launch :";
                if (!TextUtils.isEmpty(profile.getData().getGeoFocusLaunch())) {
                    pair.value = profile.getData().getGeoFocusLaunch();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Geo Focus Growth :";
                if (!TextUtils.isEmpty(profile.getData().getGeoFocusGrowth())) {
                    pair.value = profile.getData().getGeoFocusGrowth();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Geo Focus Final :";
                if (!TextUtils.isEmpty(profile.getData().getGeoFocusFinal())) {
                    pair.value = profile.getData().getGeoFocusFinal();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Growth Strategy :";
                if (!TextUtils.isEmpty(profile.getData().getGrowthStrategy())) {
                    pair.value = profile.getData().getGrowthStrategy();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Initial Growth :";
                if (!TextUtils.isEmpty(profile.getData().getInitialGrowth())) {
                    pair.value = profile.getData().getInitialGrowth();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Boosted Growth :";
                if (!TextUtils.isEmpty(profile.getData().getBoostedGrowth())) {
                    pair.value = profile.getData().getBoostedGrowth();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Long-term Growth :";
                if (!TextUtils.isEmpty(profile.getData().getLongTermGrowth())) {
                    pair.value = profile.getData().getLongTermGrowth();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));
            }
        }

        growthListFragment.setAdapter(nameValuePairs);

        return nameValuePairs;
    }

    /**
     * Starts with a type 0 heading row, then builds rows whose value pairs an actual figure tagged
     * (A) with an estimate tagged (E), separated by a comma, using N.A. for a missing side. Users
     * "1200" with five-year users "5000" give format(1200) + " (A)," + format(5000) + " (E)".
     * Every numeric field goes through Long.parseLong and must be an integer string.
     */
    private ArrayList<ProjectData> setFigureArray() {

        ArrayList<ProjectData> nameValuePairs = new ArrayList<>();

        NameValuePair pair;

        if (profile != null) {
            if (profile.getData() != null) {

                nameValuePairs.add(new ProjectData("USD*", "CURRENT,2023", 0));

                pair = new NameValuePair();
                pair.key = "Users :";
                if (!TextUtils.isEmpty(profile.getData().getUsers())) {
                    if (!TextUtils.isEmpty(profile.getData().getFiveYearUsers())) {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getUsers())) + " (A)," + UtilityMethods.format(Long.parseLong(profile.getData().getFiveYearUsers())) + " (E)";
                    } else {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getUsers())) + " (A)," + "N.A.";
                    }
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Customers :";
                if (!TextUtils.isEmpty(profile.getData().getCustomers())) {
                    if (!TextUtils.isEmpty(profile.getData().getUsercustomers())) {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getCustomers()))
                                + " (A)," + UtilityMethods.format(Long.parseLong(profile.getData().getUsercustomers())) + " (E)";
                    } else {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getCustomers()))
                                + " (A)," + "N.A.";
                    }
                } else {
                    pair.value = "N.A.,N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Partners :";
                // Partners counts the partner array entries and appends the userpartners text as
                // is: three partners with "10" give "3 (A),10 (E)".
                if (profile.getData().getPartners() != null && profile.getData().getPartners().length > 0) {
                    pair.value = profile.getData().getPartners().length
                            + " (A)," + profile.getData().getUserpartners() + " (E)";
                } else {
                    pair.value = "N.A." + "," + "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Languages :";
                if (!TextUtils.isEmpty(profile.getData().getLanguages())) {
                    if (!TextUtils.isEmpty(profile.getData().getUserlanguages())) {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getLanguages()))
                                + " (A)," + UtilityMethods.format(Long.parseLong(profile.getData().getUserlanguages())) + " (E)";
                    } else {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getLanguages()))
                                + " (A)," + "N.A.";
                    }
                } else {
                    pair.value = "N.A.,N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Countries :";
                if (!TextUtils.isEmpty(profile.getData().getCountries())) {
                    if (!TextUtils.isEmpty(profile.getData().getUsercountries())) {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getCountries()))
                                + " (A)," + UtilityMethods.format(Long.parseLong(profile.getData().getUsercountries())) + " (E)";
                    } else {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getCountries()))
                                + " (A)," + "N.A.";
                    }
                } else {
                    pair.value = "N.A.,N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Y2D Revenues :";
                if (!TextUtils.isEmpty(profile.getData().getY2dRevenues())) {
                    if (!TextUtils.isEmpty(profile.getData().getFiveYearRevenues())) {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getY2dRevenues()))
                                + " (A)," + UtilityMethods.format(Long.parseLong(profile.getData().getFiveYearRevenues())) + " (E)";
                    } else {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getY2dRevenues()))
                                + " (A)," + "N.A.";
                    }
                } else {
                    pair.value = "N.A.,N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "CY Est. Revenues :";
                // Both halves of this row are tagged (E): the current-year revenue estimate and
                // the five-year EBITDA field.
                if (!TextUtils.isEmpty(profile.getData().getCyestRevenues())) {
                    if (!TextUtils.isEmpty(profile.getData().getFiveYearEbitda())) {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getCyestRevenues()))
                                + " (E)," + UtilityMethods.format(Long.parseLong(profile.getData().getFiveYearEbitda())) + " (E)";
                    } else {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getCyestRevenues()))
                                + " (E)," + "N.A.";
                    }
                } else {
                    pair.value = "N.A.,N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Tot req. Funding :";
                if (!TextUtils.isEmpty(profile.getData().getTotalReqFunding())) {
                    if (!TextUtils.isEmpty(profile.getData().getFiveYearValuation())) {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getTotalReqFunding()))
                                + " (E)," + UtilityMethods.format(Long.parseLong(profile.getData().getFiveYearValuation())) + " (E)";
                    } else {
                        pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getTotalReqFunding()))
                                + " (E)," + "N.A.";
                    }
                } else {
                    pair.value = "N.A.,N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                // Dilution is shown as given, never formatted, and its second half is always N.A.
                pair.key = "Est. max dilution :";
                if (!TextUtils.isEmpty(profile.getData().getEstMaxDilution())) {
                    pair.value = profile.getData().getEstMaxDilution() + " (A)," + "N.A.";
                } else {
                    pair.value = "N.A." + "," + "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));
            }
        }
        figuresListFragment.setAdapter(nameValuePairs);

        return nameValuePairs;
    }

    /**
     * Builds two sections, EARLIER INVESTMENTS and CURRENT INVESTMENT, each headed by a type 0 row
     * and followed by label/value rows. Missing values show "N.A.", except Invest, which shows
     * "-".
     */
    private ArrayList<ProjectData> setInvestmentArray() {

        ArrayList<ProjectData> nameValuePairs = new ArrayList<>();

        NameValuePair pair = null;

        if (profile != null) {
            if (profile.getData() != null) {

                nameValuePairs.add(new ProjectData("EARLIER INVESTMENTS", null, 0));

                pair = new NameValuePair();
                pair.key = "Earlier raise :";
                if (!TextUtils.isEmpty(profile.getData().getEarlierRaise())) {
                    // Money fields are parsed as longs, formatted, and suffixed with " USD", so an
                    // earlier raise of "250000" becomes format(250000) + " USD".
                    pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getEarlierRaise())) + " USD";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Early investors :";
                if (!TextUtils.isEmpty(profile.getData().getEarlyInvestors())) {
                    pair.value = profile.getData().getEarlyInvestors();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                nameValuePairs.add(new ProjectData("CURRENT INVESTMENT", null, 0));

                pair = new NameValuePair();
                pair.key = "Fund Raising Type :";
                if (!TextUtils.isEmpty(profile.getData().getFundRaisingType())) {
                    pair.value = profile.getData().getFundRaisingType();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Current valuation :";
                if (!TextUtils.isEmpty(profile.getData().getCurrentValuation())) {
                    pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getCurrentValuation())) + " USD";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Min investment :";
                if (!TextUtils.isEmpty(profile.getData().getMinInvestment())) {
                    pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getMinInvestment())) + " USD";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Min raise :";
                if (!TextUtils.isEmpty(profile.getData().getMinRaise())) {
                    pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getMinRaise())) + " USD";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Max raise :";
                if (!TextUtils.isEmpty(profile.getData().getMaxRaise())) {
                    pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getMaxRaise())) + " USD";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Use of funds :";
                if (!TextUtils.isEmpty(profile.getData().getUseOfFunds())) {
                    pair.value = profile.getData().getUseOfFunds();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Achievables :";
                if (!TextUtils.isEmpty(profile.getData().getAchievables())) {
                    pair.value = profile.getData().getAchievables();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Min runway :";
                if (!TextUtils.isEmpty(profile.getData().getMinRunway())) {
                    // Runway values are shown as given, followed by " months".
                    pair.value = profile.getData().getMinRunway() + " months";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Max runway :";
                if (!TextUtils.isEmpty(profile.getData().getMaxRunway())) {
                    pair.value = profile.getData().getMaxRunway() + " months";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Expected user with funds :";
                if (!TextUtils.isEmpty(profile.getData().getExpectedUser())) {
                    pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getExpectedUser()));
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Expected revenue with funds :";
                if (!TextUtils.isEmpty(profile.getData().getExpectedRevenues())) {
                    pair.value = profile.getData().getExpectedRevenues();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Expected EBITDA with funds :";
                if (!TextUtils.isEmpty(profile.getData().getExpectedEbitda())) {
                    pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getExpectedEbitda()));
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Current raise :";
                if (!TextUtils.isEmpty(profile.getData().getCurrentRaise())) {
                    pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getCurrentRaise()));
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "New investors :";
                if (!TextUtils.isEmpty(profile.getData().getNewInvestors())) {
                    pair.value = profile.getData().getNewInvestors();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Reserved :";
                if (!TextUtils.isEmpty(profile.getData().getReserved())) {
                    pair.value = UtilityMethods.format(Long.parseLong(profile.getData().getReserved()));
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Reservations :";
                if (!TextUtils.isEmpty(profile.getData().getReservations())) {
                    pair.value = profile.getData().getReservations();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Funding Start :";
                if (!TextUtils.isEmpty(profile.getData().getFundingStart())) {
                    pair.value = profile.getData().getFundingStart();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Raise closes :";
                if (!TextUtils.isEmpty(profile.getData().getRaiseCloses())) {
                    pair.value = profile.getData().getRaiseCloses();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Raising type :";
                if (!TextUtils.isEmpty(profile.getData().getRaisingType())) {
                    pair.value = profile.getData().getRaisingType();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Accepted :";
                if (!TextUtils.isEmpty(profile.getData().getAccepted())) {
                    pair.value = profile.getData().getAccepted();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Status :";
                if (!TextUtils.isEmpty(profile.getData().getStatus())) {
                    pair.value = profile.getData().getStatus();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "KYC Restrictions :";
                if (!TextUtils.isEmpty(profile.getData().getKycrestrictions())) {
                    pair.value = profile.getData().getKycrestrictions();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Currency Restrictions :";
                if (!TextUtils.isEmpty(profile.getData().getCurrencyRestrictions())) {
                    pair.value = profile.getData().getCurrencyRestrictions();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Country Restrictions :";
                if (!TextUtils.isEmpty(profile.getData().getCountryRestrictions())) {
                    pair.value = profile.getData().getCountryRestrictions();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                pair.key = "Invest :";
                if (!TextUtils.isEmpty(profile.getData().getInvest())) {
                    pair.value = profile.getData().getInvest();
                } else {
                    pair.value = "-";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                // A final row with an empty key and value closes the list.
                pair = new NameValuePair();
                pair.key = "";
                pair.value = "";
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));
            }
        }

        // This runs outside the null checks above, so profile and its data must be present when it
        // is reached.
        UtilityMethods.setUserId(profile.getData().getUserId());

        investmentListFragment.setAdapter(nameValuePairs);

        return nameValuePairs;
    }

    /**
     * Builds ten rows. Each label is the dN field or "Milestone N :", and each value is the mN
     * field or "N.A.". Milestone 3 with no d3 and m3 "Beta" becomes "Milestone 3 :" paired with
     * "Beta".
     */
    private ArrayList<ProjectData> setMilestonesArray() {

        ArrayList<ProjectData> nameValuePairs = new ArrayList<>();

        NameValuePair pair = null;

        if (profile != null) {
            if (profile.getData() != null) {

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD1())) {
                    pair.key = profile.getData().getD1();
                } else {
                    pair.key = "Milestone 1 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM1())) {
                    pair.value = profile.getData().getM1();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD2())) {
                    pair.key = profile.getData().getD2();
                } else {
                    pair.key = "Milestone 2 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM2())) {
                    pair.value = profile.getData().getM2();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD3())) {
                    pair.key = profile.getData().getD3();
                } else {
                    pair.key = "Milestone 3 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM3())) {
                    pair.value = profile.getData().getM3();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD4())) {
                    pair.key = profile.getData().getD4();
                } else {
                    pair.key = "Milestone 4 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM4())) {
                    pair.value = profile.getData().getM4();
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD5())) {
                    pair.key = profile.getData().getD5();
                } else {
                    pair.key = "Milestone 5 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM5())) {
                    pair.value = profile.getData().getM5() + "";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD6())) {
                    pair.key = profile.getData().getD6();
                } else {
                    pair.key = "Milestone 6 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM6())) {
                    pair.value = profile.getData().getM6() + "";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD7())) {
                    pair.key = profile.getData().getD7();
                } else {
                    pair.key = "Milestone 7 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM7())) {
                    pair.value = profile.getData().getM7() + "";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD8())) {
                    pair.key = profile.getData().getD8();
                } else {
                    pair.key = "Milestone 8 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM8())) {
                    pair.value = profile.getData().getM8() + "";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD9())) {
                    pair.key = profile.getData().getD9();
                } else {
                    pair.key = "Milestone 9 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM9())) {
                    pair.value = profile.getData().getM9() + "";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));

                pair = new NameValuePair();
                if (!TextUtils.isEmpty(profile.getData().getD10())) {
                    pair.key = profile.getData().getD10();
                } else {
                    pair.key = "Milestone 10 :";
                }
                if (!TextUtils.isEmpty(profile.getData().getM10())) {
                    pair.value = profile.getData().getM10() + "";
                } else {
                    pair.value = "N.A.";
                }
                nameValuePairs.add(new ProjectData(pair.key, pair.value, 1));
            }
        }

        milestonesListFragment.setAdapter(nameValuePairs);

        return nameValuePairs;
    }

    /**
     * Invest is enabled with the white icon only when the status is Exploring or Open, compared
     * case-insensitively; any other status disables clicks and greys the icon. The caller must
     * ensure the status is non-null. Because this runs after the listener was attached,
     * setClickable(false) keeps taps from reaching that listener.
     */
    private void manageOptionsState() {
        Log.d("ProfileProject", "Project Status:: " + profile.getData().getStatus());
        if (profile.getData().getStatus().equalsIgnoreCase("Exploring") || profile.getData().getStatus().equalsIgnoreCase("Open")) {
            invest.setClickable(true);
            invest.setImageResource(R.drawable.icon_invest_new_white);
        } else {
            invest.setClickable(false);
            invest.setImageResource(R.drawable.icon_invest_new_grey);
        }
    }

    /**
     * Applies the same test as setProfileData to the video icon: white when videoFragment holds at
     * least one video, grey otherwise.
     */
    public void coverPageVideoUpdate() {
        Log.d(TAG, "coverPageVideoUpdate ()");
        if (videoFragment.mVideo != null && videoFragment.mVideo.getData() != null && videoFragment.mVideo.getData().size() > 0) {
            video.setImageResource(R.drawable.icon_video_play_button_white);
        } else {
            video.setImageResource(R.drawable.icon_video_play_button_grey);
        }
    }

    /**
     * Applies the same test as setProfileData to the slideshow icon: white when albumFragment
     * holds at least one album, grey otherwise.
     */
    public void coverPageAlbumUpdate() {
        Log.d(TAG, "coverPageAlbumUpdate ()");
        if (albumFragment.mAlbum != null && albumFragment.mAlbum.getData() != null && albumFragment.mAlbum.getData().size() > 0) {
            slideshow.setImageResource(R.drawable.icon_photo_slideshow_white);
        } else {
            slideshow.setImageResource(R.drawable.icon_photo_slideshow_grey);
        }
    }
}
