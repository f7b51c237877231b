/*
 * Drives the login screen from a launched app to the activity it starts, checking toasts, the
 * started activity's class and what AppPreference and the Backend's Accounts hold afterwards. Each
 * test adds its own account with a System.nanoTime() suffix on the username, so accounts in the
 * shared Backend do not collide. logIn fills the two fields and clicks the button; it is static
 * and package-visible, and the other job tests call it.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.PlayerChatReminderActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;

/** Start and login: from the launcher's login screen to home, against the backend stand-in. */
@RunWith(StandInRunner.class)
public class LoginJobTest {

    /**
     * Taken from Backend.shared(), so users added here are visible to the app's requests during
     * the test.
     */
    private final Accounts accounts = Backend.shared().area(Accounts.class);

    /**
     * The texts are set before the click because the click is what reads them. It does not wait,
     * so callers follow it with AppHost.waitFor on a toast or on a started activity.
     */
    static void logIn(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.edt_username)).setText(username);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void userLogsInWithHisPasswordOnlyAndReachesHomeWithHisPushToken() throws Exception {
        // The third argument is the role. Here it is "user"; the next test uses "player", and the
        // two roles lead to different screens after login.
        Accounts.User fan = accounts.add("fan" + System.nanoTime(), "Goal#2026x", "user");
        Activity login = AppHost.launch();
        // Read before logging in, so the last assertion can show that the token the app already
        // held is the one stored on the account at login.
        String gcmId = AppPreference.getInstance(login).getGCMId();
        assertFalse(gcmId.isEmpty());

        // Same username, but the password differs in its last character, so the login must be
        // refused with a toast and no started activity.
        logIn(login, fan.get("username"), "Goal#2026y");
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the queued intent; null means the wrong password started
        // nothing.
        assertNull(shadowOf(login).getNextStartedActivity());

        logIn(login, fan.get("username"), "Goal#2026x");
        // peek rather than get, so the intent stays queued for the assertion on the next line.
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(fan.id, AppPreference.getInstance(login).getUserID());
        // fan.gcmId is the account's field after the successful login, compared with the token
        // read before it.
        assertEquals(gcmId, fan.gcmId);
    }

    @Test
    public void playerSeesTheChatReminderBeforeHome() throws Exception {
        Accounts.User player = accounts.add("player" + System.nanoTime(), "Kick#off99", "player");
        Activity login = AppHost.launch();
        logIn(login, player.get("username"), "Kick#off99");
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent reminder = shadowOf(login).getNextStartedActivity();
        assertEquals(PlayerChatReminderActivity.class.getName(), reminder.getComponent().getClassName());

        // The reminder is built from the very intent the login screen started, so it gets the same
        // extras.
        Activity shown = Robolectric.buildActivity(PlayerChatReminderActivity.class, reminder).setup().get();
        shown.findViewById(R.id.reminder_continue_btn).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordTellsWhetherAUserHasThatEmail() throws Exception {
        Accounts.User fan = accounts.add("mail" + System.nanoTime(), "Goal#2026x", "user");
        // The lookup goes by a second email written straight into the account's record, not by the
        // username.
        fan.record.put("secondEmail", fan.get("username") + "@mail.example");
        Activity login = AppHost.launch();

        // Two rounds, the known address first and then an unknown one; each round reopens the
        // dialog from the link.
        for (String email : new String[] {fan.get("secondEmail"), "nobody@mail.example"}) {
            login.findViewById(R.id.forgot_password_txt).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.emailForgetPass)).setText(email);
            dialog.findViewById(R.id.submitForget).performClick();
            // String.valueOf turns a missing toast into "null", so contains cannot throw. Waiting
            // for this round's email in the text keeps the second round from matching the first
            // round's toast.
            AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(email));
        }
        // Only the last toast is compared exactly; the known-email round is checked just by its
        // toast naming the address.
        assertEquals("No user has the email nobody@mail.example", ShadowToast.getTextOfLatestToast());
    }
}
