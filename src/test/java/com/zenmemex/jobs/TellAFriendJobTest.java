/*
 * Covers both ends of inviting friends: the share sheet that Tell a friend opens from the drawer,
 * and an install-referrer broadcast whose referrer id is saved with the next account that signs
 * up. The first test sets shortUrl on the account and inspects the chooser intent. The second
 * sends the broadcast to the login screen's package, walks through welcome and sign-up, and reads
 * the referral from the new Accounts record.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;

/** Tell a friend shares the user's link; the install referrer it leads to goes with the next sign-up. */
@RunWith(StandInRunner.class)
public class TellAFriendJobTest {

    private final Accounts accounts = Backend.shared().area(Accounts.class);

    @Test
    public void tellAFriendSharesTheShortUrlOfTheLogin() throws Exception {
        Accounts.User fan = accounts.add("share" + System.nanoTime(), "Goal#2026x", "user");
        // The shared text is expected to end with this value, so it is set on the record before
        // login.
        fan.record.put("shortUrl", "http://app.example/s/" + fan.id);
        HomeActivity home = SettingsJobTest.home(fan, "Goal#2026x");
        // SettingsJobTest.drawer returns the started intent here: a chooser that wraps the
        // ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = SettingsJobTest.drawer(home, HomeActivity.TELL_A_FRIEND, -1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(": http://app.example/s/" + fan.id));
    }

    @Test
    public void theInstallReferrerGoesWithTheNextSignUp() throws Exception {
        Accounts.User friend = accounts.add("friend" + System.nanoTime(), "Goal#2026x", "user");
        Activity login = AppHost.launch();
        // setPackage limits the broadcast to the app's own receivers, and the referrer extra
        // carries the friend's id.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(login.getPackageName()).putExtra("referrer", friend.id));
        // Idling delivers the broadcast before the sign-up flow starts.
        shadowOf(Looper.getMainLooper()).idle();

        login.findViewById(R.id.login_signup_txt).performClick();
        Activity welcome = SettingsJobTest.open(shadowOf(login).getNextStartedActivity());
        // selectOthers picks the account type before GetStarted opens the sign-up screen.
        welcome.findViewById(R.id.selectOthers).performClick();
        welcome.findViewById(R.id.GetStarted).performClick();
        Activity signUp = SettingsJobTest.open(shadowOf(welcome).getNextStartedActivity());
        String username = "newfan" + System.nanoTime();
        ((EditText) signUp.findViewById(R.id.generalDesc)).setText("Here for the derbies");
        ((EditText) signUp.findViewById(R.id.screen_edt)).setText(username);
        ((EditText) signUp.findViewById(R.id.password_edt)).setText("Goal#2026x");
        ((CheckBox) signUp.findViewById(R.id.check_box_agreement)).setChecked(true);
        signUp.findViewById(R.id.register_btn).performClick();
        // Registration finishes asynchronously, and the username appearing in Accounts marks it
        // done.
        AppHost.waitFor(() -> accounts.byName(username) != null);
        assertEquals(friend.id, accounts.byName(username).referral);
    }
}
