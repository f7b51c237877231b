/*
 * Covers the announcements screen opened from the home screen's search button in three flows. The
 * first answers a seeded activity and fills in the participant-details dialog. The second turns
 * pending notifications into GCM pushes whose notifications and list rows lead to the commented
 * post. The third opens an activity from its post in the feed. Users and data come from the shared
 * Backend's Accounts, Activities, Feed and Notifications areas, with sign-in and feed helpers from
 * FeedJobTest and Users. Results are read back from backend records after AppHost.waitFor lets
 * requests finish.
 */
package com.zenmemex.jobs;

import static com.zenmemex.jobs.FeedJobTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.AnnouncementDetails;
import com.zenmemex.activities.AnnouncementsActivity;
import com.zenmemex.activities.CommentClass;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.gcm.GCMPushReceiverService;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.Accounts;
import standin.Activities;
import standin.Backend;
import standin.Feed;
import standin.Notifications;
import standin.StandInRunner;

/** The bell: activities a fan answers, and the notifications (and pushes) of what others did to his posts. */
@RunWith(StandInRunner.class)
public class AnnouncementsJobTest {

    private final Backend backend = Backend.shared();
    private final Accounts accounts = backend.area(Accounts.class);

    /**
     * The home screen's mSearch button starts the announcements screen; its recorded intent is
     * replayed into a real AnnouncementsActivity.
     */
    private static AnnouncementsActivity announcements(HomeActivity home) {
        home.mSearch.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(AnnouncementsActivity.class, intent).setup().get();
    }

    /**
     * Waits until the list's adapter holds exactly count rows, failing after 10 s if it never
     * does.
     */
    private static ListView list(Activity activity, int id, int count) throws Exception {
        ListView list = activity.findViewById(id);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void fanPicksAnAnswerParticipatesInAnActivityAndSendsHisDetails() throws Exception {
        Accounts.User fan = Users.member("fan", "user");
        // The first seeded activity, which the list's first row opens.
        Activities.Activity activity = backend.area(Activities.class).activities.get(0);
        AnnouncementsActivity bell = announcements(FeedJobTest.home(fan).get());
        ListView activities = list(bell, R.id.listViewAnnoucements, 2);

        activities.performItemClick(null, 0, 0);
        // Counted before the details screen starts, so its own country request is the one awaited.
        int before = backend.calls.size();
        Activity details = Robolectric.buildActivity(AnnouncementDetails.class,
                shadowOf(bell).getNextStartedActivity()).setup().get();
        // the screen quietly loads the countries first; an answer sent before that answer is back is taken for it
        AppHost.waitFor(() -> backend.calls.get(backend.calls.size() - 1).path.equals("/api/country")
                && backend.calls.size() > before);
        // Lets the country reply arrive before an answer is sent.
        AppHost.settle();
        TextView answerB = details.findViewById(R.id.textViewAnswerB);
        assertTrue(answerB.isShown());
        assertEquals("B", answerB.getText().toString());
        answerB.performClick();
        details.findViewById(R.id.buttonParticipate).performClick();
        AppHost.waitFor(() -> activity.answers.containsKey(fan.id));

        assertEquals("112", activity.answers.get(fan.id));
        AppHost.waitFor(() -> ((Button) details.findViewById(R.id.buttonParticipate)).getText().toString()
                .equals(details.getString(R.string.already_participated)));
        // The fan is the only participant so far.
        assertEquals("1", ((TextView) details.findViewById(R.id.textViewParticipantCounts)).getText().toString());
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());

        // The edit button makes the name, phone and email fields writable.
        info.findViewById(R.id.edit).performClick();
        ((EditText) info.findViewById(R.id.name)).setText("Fan Keeper");
        ((EditText) info.findViewById(R.id.phone)).setText("+49 170 1234567");
        ((EditText) info.findViewById(R.id.email)).setText("keeper@club.example");
        info.findViewById(R.id.dobpicker).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so it is stored one higher in the birthday read below.
        date.updateDate(1992, 2, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The country list loads asynchronously: the picker is opened again on each pass until its
        // list has rows, then row 1 is chosen.
        AppHost.waitFor(() -> {
            info.findViewById(R.id.spinCountry).performClick();
            ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.selectCountry);
            if (countries == null || countries.getCount() == 0) {
                return false;
            }
            countries.performItemClick(null, 1, 1);
            return true;
        });
        info.findViewById(R.id.done).performClick();
        AppHost.waitFor(() -> !info.isShowing());

        // The five stored fields joined with "|" so one assertion checks them all.
        assertEquals("Fan Keeper|1992-03-02|+49 170 1234567|keeper@club.example|2", String.join("|", fan.get("fullName"),
                fan.get("birthday"), fan.get("phone"), fan.get("email"), fan.get("country")));
        // The full name typed in the dialog leaves first and last name untouched.
        assertEquals("fan Tester", fan.get("first_name") + " " + fan.get("last_name"));
    }

    @Test
    public void othersDoingsReachTheOwnerAsPushesAndNotificationsThatOpenThePost() throws Exception {
        Accounts.User owner = accounts.add("owner" + System.nanoTime(), "Goal#2026x", "user");
        Accounts.User fan = accounts.add("fan" + System.nanoTime(), "Goal#2026x", "user");
        Feed.Post post = FeedJobTest.posts(owner, "Penalty or not?");
        // Two notifications for the owner from the fan: a sent message and a comment on his post.
        accounts.notify(owner.id, fan.id, "sent_message", "7");
        accounts.notify(owner.id, fan.id, "post_comment", post.id);
        HomeActivity home = home(owner).get();

        Application app = RuntimeEnvironment.getApplication();
        // Each pending push becomes an intent to GCMPushReceiverService carrying "from" and the
        // push's keys as extras, started as the system would.
        for (Map<String, String> push : backend.area(Notifications.class).pushes(owner)) {
            Intent message = new Intent(app, GCMPushReceiverService.class).putExtra("from", "zenmemex");
            push.forEach(message::putExtra);
            Robolectric.buildService(GCMPushReceiverService.class, message).create().startCommand(0, 1);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The comment and message notifications are posted under different ids, so both can be
        // read back.
        Notification comment = shadowOf(manager).getNotification(GCMPushReceiverService.OTHER_NOTIFICATION_ID);
        // The content PendingIntent's saved intent carries the notification type and the linked
        // post id.
        Intent opened = shadowOf(comment.contentIntent).getSavedIntent();
        assertEquals("post_comment " + post.id, opened.getStringExtra("type") + " " + opened.getStringExtra("linkId"));
        assertEquals("sent_message", shadowOf(shadowOf(manager).getNotification(GCMPushReceiverService.MESSAGE_NOTIFICATION_ID)
                .contentIntent).getSavedIntent().getStringExtra("type"));

        // A HomeActivity opened with that intent starts the comments screen, which then loads the
        // post's text.
        HomeActivity fromPush = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
        Activity comments = Robolectric.buildActivity(CommentClass.class, shadowOf(fromPush).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> ((TextView) comments.findViewById(R.id.txtpost)).getText().toString().equals("Penalty or not?"));

        AnnouncementsActivity bell = announcements(home);
        // Row 0 must be the comment notification, since its click is expected to start
        // CommentClass with the post id.
        ListView notices = list(bell, R.id.listViewNotifications, 2);
        notices.performItemClick(null, 0, 0);
        Intent post0 = shadowOf(bell).getNextStartedActivity();
        assertEquals(CommentClass.class.getName() + " " + post.id, post0.getComponent().getClassName() + " " + post0.getStringExtra("postid"));
    }

    @Test
    public void anActivityPostInTheFeedOpensThatActivity() throws Exception {
        Accounts.User fan = accounts.add("fan" + System.nanoTime(), "Goal#2026x", "user");
        // The fan follows the owner of the second activity's post, and one other user's answer
        // makes the participant count 1.
        Activities.Activity activity = backend.area(Activities.class).activities.get(1);
        fan.following.add(activity.post.ownerId);
        activity.answers.put(accounts.byName("riverclean").id, "211");
        // Fills the first feed page with PAGE - 1 of the fan's own posts, so the activity post is
        // expected at its last row.
        for (int i = 1; i < Feed.PAGE; i++) {
            backend.area(Feed.class).post(fan.id).text = "Warm-up%20" + i;
        }
        HomeActivity home = home(fan).get();

        FeedJobTest.row(Feed.PAGE - 1).findViewById(R.id.buttonCompetition).performClick();
        Activity details = Robolectric.buildActivity(AnnouncementDetails.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> ((TextView) details.findViewById(R.id.textViewQuestion)).getText().toString()
                .equals("Will you referee a youth match?"));
        assertEquals("1", ((TextView) details.findViewById(R.id.textViewParticipantCounts)).getText().toString());
    }
}
