/*
 * Sends a mail from a team's profile page and checks the stored result in the shared Backend. The
 * fan logs in through SettingsJobTest.home, the team's profile opens through UtilityMethods and
 * ProfileJobTest, and the mail button of its Sponsors tab starts the mail screen. A send with only
 * a subject is refused with a toast and the screen stays open; with a message as well the mail is
 * recorded and the screen closes. The mail count taken before sending locates the new mail in
 * settings.mails.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.fragments.SponsorFragment;
import com.zenmemex.host.AppHost;
import com.zenmemex.utils.UtilityMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;
import standin.Settings;
import standin.StandInRunner;

/**
 * Send mail from a team's page (the mail button of its Sponsors tab): a subject and a message to the profile's
 * address, refused while either is empty.
 */
@RunWith(StandInRunner.class)
public class SendMailJobTest {

    private final Accounts accounts = Backend.shared().area(Accounts.class);
    private final Settings settings = Backend.shared().area(Settings.class);

    @Test
    public void aMailNeedsSubjectAndMessageAndReachesTheProfilesAddress() throws Exception {
        Accounts.User fan = accounts.add("mailer" + System.nanoTime(), "Goal#2026x", "user");
        Accounts.User coach = accounts.add("coach" + System.nanoTime(), "Goal#2026x", "team");
        // Gives the team a second email address; the mail is expected to go to this address.
        coach.record.put("secondEmail", coach.get("username") + "@mail.example");
        HomeActivity home = SettingsJobTest.home(fan, "Goal#2026x");
        UtilityMethods.openProfile(home, coach.id, "team", "1");
        ProfilePage page = ProfileJobTest.opened(home);
        ProfileJobTest.tab(page, SponsorFragment.class).findViewById(R.id.sendMail).performClick();
        Activity mail = SettingsJobTest.open(shadowOf(page).getNextStartedActivity());
        // The count before sending is the index the new mail will take in the list.
        int sent = settings.mails.size();
        assertEquals(mail.getString(R.string.send_mail), ((BaseActivity) mail).mActionBarTitle.getText().toString());

        ((EditText) mail.findViewById(R.id.edit_subject)).setText("Trial");
        // With the message still empty, sending is refused with a toast and the mail screen stays
        // open.
        mail.findViewById(R.id.btn_send_mail).performClick();
        assertEquals(mail.getString(R.string.enter_email_content), ShadowToast.getTextOfLatestToast());
        assertFalse(mail.isFinishing());

        ((EditText) mail.findViewById(R.id.edit_message)).setText("Can I join the Friday training?");
        mail.findViewById(R.id.btn_send_mail).performClick();
        // The screen finishes only after the send succeeds, so waiting for that means the mail is
        // stored.
        AppHost.waitFor(mail::isFinishing);
        assertEquals("Your mail has been sent", ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, settings.mails.size());
        Settings.Mail last = settings.mails.get(sent);
        assertEquals(coach.get("secondEmail"), last.to);
        assertEquals("Trial", last.subject);
        assertEquals("Can I join the Friday training?", last.body);
        // The sender recorded with the mail is the logged-in fan.
        assertTrue(fan.id.equals(last.fromId));
    }
}
