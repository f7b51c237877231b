package com.zenmemex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.fragments.FeedFragmentRecycle;
import com.zenmemex.fragments.MyFriendFragment;
import com.zenmemex.fragments.NewChatFragment;
import com.zenmemex.fragments.SearchFragment;
import com.zenmemex.tools.SessionManager;
import com.zenmemex.utils.Constants;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.xmpp.ChatConnectionService;
import com.zenmemex.xmpp.XMPPChatListActivity;

/**
 * The home screen with the navigation drawer. It holds the feed, chat, search and connections
 * fragments and opens the other drawer entries as their own screens. BaseActivity hands each
 * drawer selection (group, child) to it through ZenmemexApplication.callActivity.
 */
public class HomeActivity extends BaseActivity implements CallActivity {

    private static final String TAG = HomeActivity.class.getSimpleName();

    /** Drawer groups, in the order of R.array.nav_drawer_array. */
    public static final int FEED = 0, CHAT = 1, SEARCH = 2, CONNECTIONS = 3, PROFILE = 4, WALLET = 5,
            NOTIFICATIONS = 6, SETTINGS = 7, TELL_A_FRIEND = 8, MARKET_TRADE = 9,
            DOCUMENT_VERIFICATION = 10, LOGOUT = 11, USER_GUIDE = 12, XMPP_CHAT = 13;

    /** The user guide group's children, in the order of R.array.user_guide_item. */
    private static final Class<?>[] USER_GUIDE_SCREENS = {UGFirstStepActivity.class, UGSymbolsActivity.class,
            UGFeedbackChannelActivity.class, UGUserHelpdeskActivity.class, UGChannelsGroupActivity.class,
            UGChatCallsActivity.class, UGProfileCategoriesActivity.class};

    /** True when home is opened right after the profile details were uploaded; the feed reads it. */
    public boolean isRegistrationAdded;

    /** The drawer group whose fragment is shown, so the action bar icons know what they stand for. */
    private int currentGroup = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        init();
        ZenmemexApplication.callActivity = this;

        mDrawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callActivity(FEED, 0);
            }
        });
        mProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callActivity(PROFILE, 0);
            }
        });
        // One slot shows the notifications bell on the feed, the call log on chat and the add
        // friend icon on connections.
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentGroup == FEED) {
                    startActivity(new Intent(HomeActivity.this, AnnouncementsActivity.class));
                } else if (currentGroup == CHAT) {
                    startActivity(new Intent(HomeActivity.this, CallHistoryActivity.class));
                } else if (currentGroup == CONNECTIONS) {
                    startActivity(new Intent(HomeActivity.this, AddPeopleActivity.class));
                }
            }
        });
        mAddGrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, CreateChatGroupActivity.class));
            }
        });

        if (savedInstanceState != null) {
            // Recreated: show the group that was shown instead of acting on the intent again.
            callActivity(savedInstanceState.getInt("currentGroup", FEED), ZenmemexApplication.position);
        } else {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentGroup", currentGroup);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Pushes and the notification list reopen this screen with CLEAR_TOP | SINGLE_TOP.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notifications screen clears the counter; the feed's bell shows the count left.
        if (currentGroup == FEED) {
            showNotificationCounter();
        }
    }

    /**
     * Reads the extras the callers put: UploadDetailsActivity's isRegistrationAdded (the feed reads
     * it) and a notification's SOURCE, type and linkId (GCMPushReceiverService,
     * AnnouncementsActivity). Without a notification the feed is shown.
     */
    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            callActivity(FEED, 0);
            return;
        }
        Log.d(TAG, "Extras: " + extras);
        isRegistrationAdded = extras.getBoolean("isRegistrationAdded", false);

        String type = extras.getString("type");
        if ("notification".equalsIgnoreCase(extras.getString("SOURCE")) && !TextUtils.isEmpty(type)) {
            String linkId = extras.getString("linkId");
            if (type.equalsIgnoreCase(Constants.NotificationType.Friend_request.toString())) {
                // The connections screen opens on the received requests.
                MyFriendFragment.incomingNotificationFlag = true;
                callActivity(CONNECTIONS, 0);
            } else if (type.equalsIgnoreCase(Constants.NotificationType.sent_message.toString())) {
                callActivity(CHAT, 0);
            } else if (!TextUtils.isEmpty(linkId)
                    && (type.equalsIgnoreCase(Constants.NotificationType.post_comment.toString())
                    || type.equalsIgnoreCase(Constants.NotificationType.post_like.toString())
                    || type.equalsIgnoreCase(Constants.NotificationType.post_share.toString())
                    || type.equalsIgnoreCase(Constants.NotificationType.add_post.toString()))) {
                callActivity(FEED, 0);
                Intent post = new Intent(this, CommentClass.class);
                post.putExtra("postid", linkId);
                post.putExtra("isFromNotification", true);
                startActivity(post);
            } else {
                callActivity(FEED, 0);
                startActivity(new Intent(this, AnnouncementsActivity.class));
            }
        } else {
            callActivity(FEED, 0);
        }
    }

    /**
     * Routes a drawer entry: groups are the entries of R.array.nav_drawer_array, the child is the
     * search tab (R.array.search_item) or market/trade (R.array.market_trade_item).
     */
    @Override
    public void callActivity(int index, int position) {
        Log.d(TAG, "callActivity: group " + index + ", child " + position);
        // A group without children stays expanded after its click; collapse it so the next click
        // routes again.
        if (mDrawerList != null && listAdapter != null && index < listAdapter.getGroupCount()
                && listAdapter.getChildrenCount(index) == 0) {
            mDrawerList.collapseGroup(index);
        }
        switch (index) {
            case FEED:
                showFragment(FEED, new FeedFragmentRecycle());
                showFeedIcon();
                hideAddGrpIcon();
                setTitle(getResources().getString(R.string.feed));
                break;
            case CHAT:
                showFragment(CHAT, new NewChatFragment());
                break;
            case SEARCH:
                // SearchFragment opens on ZenmemexApplication.position; a shown one switches tab.
                ZenmemexApplication.position = position;
                if (currentGroup == SEARCH && ZenmemexApplication.callFragmentFromDrawer != null) {
                    ZenmemexApplication.callFragmentFromDrawer.callFragment(position);
                } else {
                    showFragment(SEARCH, new SearchFragment());
                }
                break;
            case CONNECTIONS:
                showFragment(CONNECTIONS, new MyFriendFragment());
                break;
            case PROFILE:
                UtilityMethods.openMyProfile(this);
                break;
            case WALLET:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case NOTIFICATIONS:
                startActivity(new Intent(this, AnnouncementsActivity.class));
                break;
            case SETTINGS:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case TELL_A_FRIEND:
                inviteFriend();
                break;
            case MARKET_TRADE:
                if (position == 0) {
                    startActivity(new Intent(this, CBMarketActivity.class));
                } else {
                    startActivity(new Intent(this, CBTradeActivity.class));
                }
                break;
            case DOCUMENT_VERIFICATION:
                startActivity(new Intent(this, DocumentVerificationActivity.class));
                break;
            case LOGOUT:
                logout();
                break;
            case USER_GUIDE:
                startActivity(new Intent(this, USER_GUIDE_SCREENS[position]));
                break;
            case XMPP_CHAT:
                startActivity(new Intent(this, XMPPChatListActivity.class));
                break;
            default:
                break;
        }
    }

    private void showFragment(int group, Fragment fragment) {
        currentGroup = group;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_content_frame, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Tell a friend: shares the app's link (the stored short URL, or the referral link).
     */
    public void inviteFriend() {
        UtilityMethods.shareApp(this);
    }

    /**
     * Asks first; on yes the session and the stored user data are cleared and login opens.
     */
    private void logout() {
        UtilityMethods.customActionDialog(this, new UtilityMethods.ConfirmationClick() {
            @Override
            public void onConfirmationClick(boolean yesClick) {
                if (yesClick) {
                    new SessionManager(HomeActivity.this).setLogin(false);
                    AppPreference.getInstance(HomeActivity.this).clearPreferences();
                    AppPreference.getInstance(HomeActivity.this).clearBadgeCounter(HomeActivity.this);
                    PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().clear().commit();
                    stopService(new Intent(HomeActivity.this, ChatConnectionService.class));
                    ZenmemexApplication.mProfileData = null;
                    Intent login = new Intent(HomeActivity.this, LoginActivity.class);
                    login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(login);
                    finish();
                }
            }
        }, getResources().getString(R.string.logout_title), getResources().getString(R.string.sure_to_logout),
                getResources().getString(R.string.no), getResources().getString(R.string.yes));
    }

    @Override
    protected void onDestroy() {
        if (ZenmemexApplication.callActivity == this) {
            ZenmemexApplication.callActivity = null;
        }
        super.onDestroy();
    }
}
