/*
 * Drives the real HomeActivity drawer through simulated clicks on its ExpandableListView, in one
 * run on one activity, so each step starts from the state the previous step left. It logs in user
 * 7 and binds SinchService, then checks that entries either swap the fragment in
 * home_content_frame or start the expected activity. It also checks that the share entry carries
 * the referrer and that confirming logout ends the session. The click helpers idle the main looper
 * past the 500 ms routing delay before any assertion.
 */
package com.zenmemex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.fragments.FeedFragmentRecycle;
import com.zenmemex.fragments.MyFriendFragment;
import com.zenmemex.fragments.NewChatFragment;
import com.zenmemex.fragments.SearchFragment;
import com.zenmemex.sinch.SinchService;
import com.zenmemex.tools.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The drawer of the real HomeActivity and BaseActivity: each entry reaches its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityDrawerTest {

    private HomeActivity home;

    @Test
    public void drawerRoutesEachEntryToItsScreen() {
        // User id 7 is what the share step later expects to find as "referrer=7".
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).setUserID("7");
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(true);
        // The host binds BaseActivity to the calling service as the framework would.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SinchService.class),
                Robolectric.buildService(SinchService.class).create().get().onBind(null));
        // setup() runs create, start and resume; idling the looper then attaches the first
        // fragment.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof FeedFragmentRecycle);

        // Entries shown inside home
        group(1);
        assertTrue(shown() instanceof NewChatFragment);
        group(3);
        assertTrue(shown() instanceof MyFriendFragment);
        // Child 3 of group 2 opens Search on tab index 3, which ZenmemexApplication.position
        // records.
        child(2, 3);
        assertTrue(shown() instanceof SearchFragment);
        assertEquals(3, ZenmemexApplication.position);
        // another Search tab, then Feed before the shown Search switches to it
        child(2, 1);
        group(0);
        assertTrue(shown() instanceof FeedFragmentRecycle);

        // Entries that open their own screen, a group clicked twice routes twice
        assertEquals(ProfilePage.class.getName(), started(4).getComponent().getClassName());
        assertEquals(WalletActivity.class.getName(), started(5).getComponent().getClassName());
        assertEquals(WalletActivity.class.getName(), started(5).getComponent().getClassName());
        assertEquals(AnnouncementsActivity.class.getName(), started(6).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), started(7).getComponent().getClassName());
        assertEquals(DocumentVerificationActivity.class.getName(), started(10).getComponent().getClassName());
        child(9, 0);
        assertEquals(CBMarketActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        child(9, 1);
        assertEquals(CBTradeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Tell a friend shares the app's link
        Intent chooser = started(8);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, so the shared text is read
        // from the inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("referrer=7"));

        // Logout asks first; yes ends the session and opens login
        group(11);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // dlg_btnSubmit is the confirm button of the logout dialog; the dialog is taken as the
        // latest one shown after the group 11 click.
        confirm.findViewById(R.id.dlg_btnSubmit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SessionManager(home).isLoggedIn());
        assertTrue(home.isFinishing());
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_content_frame);
    }

    private Intent started(int group) {
        group(group);
        return shadowOf(home).getNextStartedActivity();
    }

    /** A click on a group expands it (or collapses an expanded one); BaseActivity routes 500 ms later. */
    private void group(int group) {
        click(ExpandableListView.getPackedPositionForGroup(group));
    }

    private void child(int group, int child) {
        // A child has a flat list position only while its group is expanded, so the group is
        // expanded first.
        home.mDrawerList.expandGroup(group);
        click(ExpandableListView.getPackedPositionForChild(group, child));
    }

    private void click(long packedPosition) {
        ExpandableListView list = home.mDrawerList;
        // Converting the packed position counts any expanded children above it. For example, with
        // group 9 expanded, group 10's flat row moves down by group 9's child count.
        list.performItemClick(null, list.getFlatListPosition(packedPosition), 0);
        // 600 ms exceeds the 500 ms delay before BaseActivity routes the click, so the route has
        // run before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
