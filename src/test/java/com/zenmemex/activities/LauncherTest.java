/*
 * Checks that the manifest's launcher intent opens the login screen, with its username, password
 * and login views, and starts nothing further when no session is saved. After a session flag is
 * written through SessionManager, the same launch must go straight on to HomeActivity. Both phases
 * share launch(), so the flag has to be set between the two calls.
 */
package com.zenmemex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenmemex.R;
import com.zenmemex.tools.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: the launcher intent reaches the login screen, or home when a session is saved. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Builds whichever activity the launcher intent names instead of a fixed class, so the test
     * follows the manifest. setup() takes it through create, start and resume.
     */
    private Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Runs work posted to the main looper, so an activity start posted from onCreate is
        // recorded before the caller reads it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void launcherShowsLoginOrGoesHomeWithASavedSession() throws Exception {
        Activity login = launch();
        assertEquals(LoginActivity.class, login.getClass());
        assertNotNull(login.findViewById(R.id.edt_username));
        assertNotNull(login.findViewById(R.id.edt_password));
        assertNotNull(login.findViewById(R.id.btn_login));
        // With no saved session the login screen is the end of the start: it forwards nowhere.
        assertNull(shadowOf(login).getNextStartedActivity());

        // The flag is saved before the second launch, so the launcher activity built there reads a
        // logged-in session.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(true);
        // Only the first activity started by the second launcher instance is checked; the launcher
        // itself may be any class.
        Intent next = shadowOf(launch()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
