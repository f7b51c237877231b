package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.SendMailActivity;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;
import standin.Settings;
import standin.StandInRunner;

/** Send mail: a subject and a message to a profile's address, refused while either is empty. */
@RunWith(StandInRunner.class)
public class SendMailJobTest {

    private final Accounts accounts = Backend.shared().area(Accounts.class);
    private final Settings settings = Backend.shared().area(Settings.class);

    @Test
    public void aMailNeedsSubjectAndMessageAndReachesTheProfilesAddress() throws Exception {
        Accounts.User fan = accounts.add("mailer" + System.nanoTime(), "Goal#2026x", "user");
        Accounts.User coach = accounts.add("coach" + System.nanoTime(), "Goal#2026x", "team");
        coach.record.put("secondEmail", coach.get("username") + "@mail.example");
        HomeActivity home = SettingsJobTest.home(fan, "Goal#2026x");
        // what a profile's Contact tab (ContactFragment, SponsorFragment) starts: the profile's id and address
        Activity mail = SettingsJobTest.open(new Intent(home, SendMailActivity.class)
                .putExtra("profileId", coach.id).putExtra("messageEmail", coach.get("secondEmail")));
        int sent = settings.mails.size();

        ((EditText) mail.findViewById(R.id.edit_subject)).setText("Trial");
        mail.findViewById(R.id.btn_send_mail).performClick();
        assertEquals(mail.getString(R.string.enter_email_content), ShadowToast.getTextOfLatestToast());
        assertFalse(mail.isFinishing());

        ((EditText) mail.findViewById(R.id.edit_message)).setText("Can I join the Friday training?");
        mail.findViewById(R.id.btn_send_mail).performClick();
        AppHost.waitFor(mail::isFinishing);
        assertEquals("Your mail has been sent", ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, settings.mails.size());
        Settings.Mail last = settings.mails.get(sent);
        assertEquals(coach.get("secondEmail"), last.to);
        assertEquals("Trial", last.subject);
        assertEquals("Can I join the Friday training?", last.body);
        assertTrue(fan.id.equals(last.fromId));
    }
}
