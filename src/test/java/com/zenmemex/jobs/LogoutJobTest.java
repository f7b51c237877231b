/*
 * Logs a fresh user in, builds home from the started intent, and logs out through the drawer's
 * logout entry and its confirm dialog. It then logs in again on the login screen that logout
 * started. After logout, SessionManager and AppPreference must show no session; after the second
 * login, the user id and the account's push token must be set again.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.LoginActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.host.AppHost;
import com.zenmemex.tools.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;


import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;

/** Home and logout: a logged-in user logs out from the drawer and can log in again. */
@RunWith(StandInRunner.class)
public class LogoutJobTest {

    @Test
    public void userLogsOutFromTheDrawerAndLogsInAgain() throws Exception {
        Accounts.User fan = Backend.shared().area(Accounts.class).add("out" + System.nanoTime(), "Away#2026", "user");
        Activity login = AppHost.launch();
        LoginJobTest.logIn(login, fan.get("username"), "Away#2026");
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        Users.drawer(home, HomeActivity.LOGOUT, -1);
        // The logout waits for this confirm dialog; clicking its submit button is what starts the
        // login screen checked next.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dlg_btnSubmit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(new SessionManager(home).isLoggedIn());
        // An empty string, not null, is what AppPreference must give for the user id once logged
        // out.
        assertEquals("", AppPreference.getInstance(home).getUserID());

        // Clearing the account's token first means the final assertion can only pass if the second
        // login stores it again.
        fan.gcmId = "";
        // The new login screen is built from the intent logout started, not launched from scratch.
        Activity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        AppHost.runServices();
        LoginJobTest.logIn(again, fan.get("username"), "Away#2026");
        AppHost.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(fan.id, AppPreference.getInstance(again).getUserID());
        assertEquals(AppPreference.getInstance(again).getGCMId(), fan.gcmId);
    }
}
