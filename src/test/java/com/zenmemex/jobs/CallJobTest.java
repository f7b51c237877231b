/*
 * Drives calling end to end through the app's own screens under Robolectric. Members are made and
 * befriended directly in the account records, then a call is placed from a friend's profile page
 * opened from the members search. The first test gives each CallScreenActivity the right user's
 * SinchService interface by swapping the binder Robolectric returns on bind, so the callee's
 * screen uses the callee's client and the caller's screen uses the caller's. It then checks both
 * call logs. The second test checks that a call placed from a resumed profile page goes to that
 * page's friend, even after another profile page was built.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallState;
import com.zenmemex.R;
import com.zenmemex.activities.CallHistoryActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.fragments.IncomingCallFragment;
import com.zenmemex.fragments.OutgoingCallFragment;
import com.zenmemex.host.AppHost;
import com.zenmemex.sinch.CallScreenActivity;
import com.zenmemex.sinch.SinchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import standin.Accounts;
import standin.StandInRunner;

/** Calls: a friend called from his profile answers on his call screen; both histories show the call. */
@RunWith(StandInRunner.class)
public class CallJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFriendCalledFromHisProfileAnswersAndBothHistoriesShowIt() throws Exception {
        // Calls use the microphone, so RECORD_AUDIO is granted on the application's shadow before
        // any screen asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Accounts.User anna = Users.member("anna", "user");
        Accounts.User ben = Users.member("ben", "user");
        // Friendship is written on both sides straight into the account records, so no request
        // flow has to run before calling.
        anna.friends.add(ben.id);
        ben.friends.add(anna.id);
        // Ben's phone: his calling client goes online once his screens are connected to the calling service
        HomeActivity bensPhone = Users.logIn(ben);
        // Ben logs out, but his HomeActivity is kept, because its SinchService interface is later
        // handed to his call screen.
        Users.logOut(bensPhone);

        HomeActivity home = Users.logIn(anna);
        Users.drawer(home, HomeActivity.SEARCH, 0);
        Users.row(ConnectionsJobTest.search(home, ben.get("username")), 0).performClick();
        // Robolectric does not start the next activity itself. The test builds it from the intent
        // the shadow recorded, and every screen opened in these tests is built this way.
        ProfilePageFanTemp profile = Robolectric.buildActivity(ProfilePageFanTemp.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // ProfilePageFanTemp.profile is static and can still hold an earlier page's data. The wait
        // therefore also checks that the loaded user id is Ben's, and not only that the service is
        // connected.
        AppHost.waitFor(() -> profile.getSinchServiceInterface() != null && ProfilePageFanTemp.profile != null
                && ben.id.equals(ProfilePageFanTemp.profile.getData().getUserId()));
        profile.findViewById(R.id.call).performClick();
        // The call button shows a chooser dialog, and item 0 is the choice this test takes to
        // place the call.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The profile starts CallScreenActivity with the new call's id in CALL_ID. That id lets
        // the test fetch the Call from Anna's client and watch its state.
        Intent placed = shadowOf(profile).getNextStartedActivity();
        Activity annasScreen = Robolectric.buildActivity(CallScreenActivity.class, placed).setup().get();
        Call call = profile.getSinchServiceInterface().getCall(placed.getStringExtra("CALL_ID"));

        // The wait returns the intent the callee's calling service started when the call reached
        // Ben.
        Intent ringing = ringing();
        ComponentName calling = new ComponentName(app, SinchService.class);
        // Robolectric hands out one registered binder per component on bindService. Pointing
        // SinchService at Ben's interface while his screen is set up binds that screen to his
        // client.
        shadowOf(app).setComponentNameAndServiceForBindService(calling, bensPhone.getSinchServiceInterface());
        Activity bensScreen = Robolectric.buildActivity(CallScreenActivity.class, ringing).setup().get();
        // The binder is switched back to Anna's interface, so screens built after this point bind
        // to her client.
        shadowOf(app).setComponentNameAndServiceForBindService(calling, home.getSinchServiceInterface());
        Users.settled();
        bensScreen.findViewById(R.id.answerButton).performClick();
        // The state is read on Anna's side of the call, so reaching ESTABLISHED shows that Ben's
        // answer got through to the caller.
        AppHost.waitFor(() -> call.getState() == CallState.ESTABLISHED);
        annasScreen.findViewById(R.id.hangupButton).performClick();
        // Hanging up on Anna's screen must end the call for both; the wait holds until both call
        // screens are finishing.
        AppHost.waitFor(() -> bensScreen.isFinishing() && annasScreen.isFinishing());

        // The outgoing log on the Chats page must name Ben. The incoming log in
        // CallHistoryActivity, opened from the search button, must name Anna.
        Users.drawer(home, HomeActivity.CHAT, -1);
        AppHost.waitFor(() -> Users.find(Users.shown(home), OutgoingCallFragment.class, null) != null);
        assertTrue(shows(Users.find(Users.shown(home), OutgoingCallFragment.class, null).getView(), ben));
        home.mSearch.performClick();
        CallHistoryActivity history = Robolectric.buildActivity(CallHistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(shows(history.getSupportFragmentManager().getFragments().stream()
                .filter(IncomingCallFragment.class::isInstance).findFirst().get().getView(), anna));
    }

    /**
     * Ben's page is stopped, then Cleo's page is built and destroyed, leaving her data in the
     * static ProfilePageFanTemp.profile. Ben's page is then brought back, and its call must still
     * go to Ben.
     */
    @Test
    public void backOnTheFirstOfTwoProfilesTheCallGoesToThatFriend() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Accounts.User anna = Users.member("anna", "user");
        Accounts.User ben = Users.member("ben", "user");
        Accounts.User cleo = Users.member("cleo", "user");
        for (Accounts.User friend : new Accounts.User[] {ben, cleo}) {
            anna.friends.add(friend.id);
            friend.friends.add(anna.id);
        }
        HomeActivity home = Users.logIn(anna);
        Users.drawer(home, HomeActivity.SEARCH, 0);
        ActivityController<ProfilePageFanTemp> bens = profile(home, ben);
        bens.pause().stop();
        profile(home, cleo).pause().stop().destroy();
        // restart then resume replays the lifecycle a back press gives, putting Ben's page in
        // front again.
        bens.restart().resume();
        AppHost.settle();

        bens.get().findViewById(R.id.call).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent placed = shadowOf(bens.get()).getNextStartedActivity();
        // The test expects the Sinch call's remote user id to be the callee's username.
        assertEquals(ben.get("username"),
                bens.get().getSinchServiceInterface().getCall(placed.getStringExtra("CALL_ID")).getRemoteUserId());
    }

    /** The friend's profile page opened from the search, once his profile is in. */
    static ActivityController<ProfilePageFanTemp> profile(HomeActivity home, Accounts.User friend) throws Exception {
        ListView found = ConnectionsJobTest.search(home, friend.get("username"));
        // The wait is for the row to show the friend's full name, not just for a row to exist, so
        // the click lands on a filled-in row.
        AppHost.waitFor(() -> Users.texts(Users.row(found, 0)).contains(friend.get("fullName")));
        Users.row(found, 0).performClick();
        // setup() runs create through resume. Returning the controller lets callers drive later
        // lifecycle steps such as pause, stop or destroy.
        ActivityController<ProfilePageFanTemp> page = Robolectric.buildActivity(ProfilePageFanTemp.class,
                shadowOf(home).getNextStartedActivity()).setup();
        AppHost.waitFor(() -> page.get().getSinchServiceInterface() != null && ProfilePageFanTemp.profile != null
                && friend.id.equals(ProfilePageFanTemp.profile.getData().getUserId()));
        return page;
    }

    /** The incoming call screen the callee's calling service opened. */
    private Intent ringing() throws Exception {
        // A one-slot array, because the lambda below cannot assign a local variable.
        Intent[] ringing = new Intent[1];
        AppHost.waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so every poll drains the
            // queue and throws away intents that are not the incoming screen.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                // The last intent with CALL_TYPE "Incoming" wins; when a pass finds none, the one
                // found earlier is kept.
                ringing[0] = "Incoming".equals(started.getStringExtra("CALL_TYPE")) ? started : ringing[0];
            }
            return ringing[0] != null;
        });
        return ringing[0];
    }

    /** Whether the call log list in that view has a row naming the user. */
    private static boolean shows(android.view.View page, Accounts.User user) {
        ListView list = page.findViewById(R.id.listCallLogs);
        for (int i = 0; i < Users.rows(list); i++) {
            // Both sides are lowercased in Locale.ROOT, so a row reading "BEN_7" still matches the
            // username "ben_7" whatever the device locale.
            if (Users.texts(Users.row(list, i)).toLowerCase(Locale.ROOT).contains(user.get("username").toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
