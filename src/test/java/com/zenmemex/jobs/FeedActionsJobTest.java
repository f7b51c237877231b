/*
 * Runs the actions a user takes on feed posts against the shared backend: liking, commenting with
 * a mention, editing and deleting comments, hiding, reporting, deleting, sharing, and tapping an
 * advert and a sponsor strip. The home, row, posts, menu and text helpers come from FeedJobTest.
 * Each test seeds posts straight into the Feed area, logs a user in and acts on rows by position.
 * It then checks both the screen and the backend's posts, notices and recorded calls. The fields
 * give every test a fresh owner and fan, and open builds the activity a screen last started.
 */
package com.zenmemex.jobs;

import static com.zenmemex.jobs.FeedJobTest.home;
import static com.zenmemex.jobs.FeedJobTest.menu;
import static com.zenmemex.jobs.FeedJobTest.posts;
import static com.zenmemex.jobs.FeedJobTest.row;
import static com.zenmemex.jobs.FeedJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenmemex.R;
import com.zenmemex.activities.CommentClass;
import com.zenmemex.activities.FeedImageViewZoomActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ReactionActivity;
import com.zenmemex.activities.ShareStoryActivity;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;
import standin.Feed;
import standin.StandInRunner;

/** What a user does to a post in the feed: like, comment, share, hide, report, delete; the owner is told. */
@RunWith(StandInRunner.class)
public class FeedActionsJobTest {

    private final Accounts accounts = Backend.shared().area(Accounts.class);
    private final Feed feed = Backend.shared().area(Feed.class);

    /** A post's owner and a fan who is his friend, new for each test. */
    private final Accounts.User owner = accounts.add("owner" + System.nanoTime(), "Goal#2026x", "user");
    private final Accounts.User fan = accounts.add("fan" + System.nanoTime(), "Goal#2026x", "user");

    {
        // Only the fan lists the owner as a friend, which is what these tests rely on to show the
        // owner's posts in the fan's feed.
        fan.friends.add(owner.id);
    }

    private static Activity open(Activity from) {
        // Takes the last started intent and builds its activity; a class that cannot be loaded
        // fails the test as an AssertionError.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void fanLikesAFriendsPostAndTheLikesListNamesHim() throws Exception {
        Feed.Post post = posts(owner, "Cup final tonight");
        // The post gets a saved file as its photo before the fan logs in, so the loaded feed
        // already includes it.
        post.photo = Backend.shared().saveFile("cup.png", new byte[] {1});
        ActivityController<HomeActivity> home = home(fan);

        // imageView5 on the first row is the like control; the like count reading 1 shows the
        // response was applied to the row.
        row(0).findViewById(R.id.imageView5).performClick();
        AppHost.waitFor(() -> text(row(0), R.id.likeButton).equals("1"));
        assertTrue(post.likes.contains(fan.id));
        Accounts.Notice notice = owner.notices.get(owner.notices.size() - 1);
        // The owner's newest notice must be a post_like for this post from the fan; joining the
        // three fields gives one comparison.
        assertEquals("post_like " + post.id + " " + fan.id, notice.type + " " + notice.linkId + " " + notice.fromId);

        // Tapping the post text starts the comments screen, which open then builds.
        row(0).findViewById(R.id.txtpost).performClick();
        Activity comments = open(home.get());
        comments.findViewById(R.id.postImg).performClick();
        assertEquals(FeedImageViewZoomActivity.class.getName(),
                shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        // Tapping the like count there starts ReactionActivity, whose list of likers is found as
        // the first shown ListView in its window and must reach exactly one row.
        comments.findViewById(R.id.likeButton).performClick();
        Activity reactions = open(comments);
        assertEquals(ReactionActivity.class, reactions.getClass());
        AppHost.waitFor(() -> {
            ListView likers = FeedJobTest.find(reactions.getWindow().getDecorView(), ListView.class);
            return likers != null && likers.getAdapter() != null && likers.getAdapter().getCount() == 1;
        });
    }

    @Test
    public void fanCommentsMentionsAndEditsHisCommentWhichTheOwnerIsToldOf() throws Exception {
        Feed.Post post = posts(owner, "Who scores first?");
        ActivityController<HomeActivity> home = home(fan);
        row(0).findViewById(R.id.imageView4).performClick();
        CommentClass comments = (CommentClass) open(home.get());

        EditText input = comments.findViewById(R.id.inputMsg);
        // Typing @ and the first six letters of the owner's user name, the word owner plus one
        // digit, triggers the mention lookup; once its suggestion adapter is set, the text is
        // replaced with the comment to send.
        input.setText("Number 9 like @" + owner.get("username").substring(0, 6));
        input.setSelection(input.length());
        AppHost.waitFor(() -> ((android.widget.AutoCompleteTextView) input).getAdapter() != null);
        input.setText("Number 9 for sure");
        comments.findViewById(R.id.btnSend).performClick();
        ListView list = comments.findViewById(R.id.list_view_messages);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The stored comment uses %20 for spaces, while after the edit below it uses + for spaces,
        // so the two checks expect different encodings.
        assertEquals("Number%209%20for%20sure", post.comments.get(0).text);
        assertEquals("post_comment", owner.notices.get(owner.notices.size() - 1).type);

        View comment = list.getAdapter().getView(0, null, list);
        // The arrow on the comment's row shows the edit and delete buttons on the screen; Edit
        // opens an alert whose update button sends the new text.
        comment.findViewById(R.id.arrow_comment).performClick();
        comments.findViewById(R.id.edit).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.edit_comment_update)).setText("Number 10 then");
        edit.findViewById(R.id.btn_update).performClick();
        // The wait lasts until the backend's copy of the comment holds the edited text.
        AppHost.waitFor(() -> post.comments.get(0).text.equals("Number+10+then"));
        // the comment's text and its user's id go over TLS
        assertTrue(Backend.shared().calls.stream().anyMatch(call -> call.path.equals("/api/updatecomment") && call.secure));
    }

    @Test
    public void theOwnerMayDeleteOrBlockOnAFansCommentAndDeletesIt() throws Exception {
        Feed.Post post = posts(owner, "Final whistle");
        post.comments.add(new Feed.Comment("c" + System.nanoTime(), fan.id, "What%20a%20game"));
        ActivityController<HomeActivity> home = home(owner);
        row(0).findViewById(R.id.imageView4).performClick();
        CommentClass comments = (CommentClass) open(home.get());
        ListView list = comments.findViewById(R.id.list_view_messages);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.getAdapter().getView(0, null, list).findViewById(R.id.arrow_comment).performClick();
        // On a fan's comment, the owner's edit button reads Block instead.
        assertEquals(comments.getString(R.string.block), ((Button) comments.findViewById(R.id.edit)).getText().toString());
        comments.findViewById(R.id.delete).performClick();
        // Delete asks for confirmation; the positive button sends it, and the wait needs both the
        // backend comment list and the screen's list to be empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> post.comments.isEmpty() && list.getAdapter().getCount() == 0);
    }

    @Test
    public void fanHidesAndReportsOthersPostsAndDeletesHisOwn() throws Exception {
        Feed.Post reported = posts(owner, "Boots for sale");
        Feed.Post hidden = posts(owner, "Tickets for sale");
        // The fan's own post is seeded last, so the feed shows it at row 0, the hidden post at row
        // 1 and the reported post at row 2.
        Feed.Post own = feed.post(fan.id);
        own.text = "My%20first%20post";
        ActivityController<HomeActivity> home = home(fan);

        row(1).findViewById(R.id.arrow).performClick();
        // On someone else's post, menu entry 1 hides it, so the reported post moves up to row 1.
        menu(home.get(), 1);
        AppHost.waitFor(() -> text(row(1), R.id.txtpost).equals("Boots for sale"));
        assertTrue(hidden.hiddenBy.contains(fan.id));

        row(1).findViewById(R.id.arrow).performClick();
        // Entry 2 opens the report dialog; the first reason is checked and submitted, and the
        // toast must contain the first recorded report value.
        menu(home.get(), 2);
        Dialog report = ShadowDialog.getLatestDialog();
        RadioGroup reasons = report.findViewById(R.id.report_option_list);
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        report.findViewById(R.id.submit_report).performClick();
        AppHost.waitFor(() -> !reported.reports.isEmpty());
        AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(reported.reports.get(0)));

        row(0).findViewById(R.id.arrow).performClick();
        // On his own post, entry 1 deletes it; the row then shows the next post and the backend
        // marks the post deleted.
        menu(home.get(), 1);
        AppHost.waitFor(() -> text(row(0), R.id.txtpost).equals("Boots for sale"));
        assertTrue(own.deleted);
    }

    @Test
    public void fanSharesAFriendsPostWhichThenLeadsHisFeedAsShared() throws Exception {
        Feed.Post post = posts(owner, "Derby day");
        ActivityController<HomeActivity> home = home(fan);

        // imageView6 on the row starts the share screen; after it finishes, pausing and resuming
        // home is expected to bring the shared story to row 0 with its via line showing.
        row(0).findViewById(R.id.imageView6).performClick();
        Activity share = open(home.get());
        assertEquals(ShareStoryActivity.class, share.getClass());
        share.findViewById(R.id.btnShareOurFieldFeed).performClick();
        AppHost.waitFor(share::isFinishing);
        home.pause().resume();
        AppHost.waitFor(() -> row(0).findViewById(R.id.viaLayout).getVisibility() == View.VISIBLE);
        assertEquals(home.get().getString(R.string.shared), text(row(0), R.id.activityVia));
        assertEquals("Derby day", text(row(0), R.id.txtpost));
        assertEquals("post_share " + post.id, owner.notices.get(owner.notices.size() - 1).type + " " + post.id);
    }

    @Test
    public void advertAndSponsorTapsAreCountedAndOpenTheBrand() throws Exception {
        Accounts.User brand = accounts.add("brand" + System.nanoTime(), "Goal#2026x", "brand");
        fan.following.add(brand.id);
        fan.sponsors.add(brand.id);
        Feed.Post advert = posts(brand, "New boots");
        // The fan follows and is sponsored by the brand; the brand's post is made an advert with a
        // photo, and the fan's later own post takes row 0, leaving the advert at row 1.
        advert.postType = "advertise";
        advert.photo = Backend.shared().saveFile("boots.png", new byte[] {1});
        Feed.Post own = feed.post(fan.id);
        own.text = "Sponsored%20by%20boots";
        ActivityController<HomeActivity> home = home(fan);

        // Tapping the advert image must open the brand's profile by id, and the backend must count
        // exactly one ad click.
        row(1).findViewById(R.id.feedImageView).performClick();
        assertEquals(brand.id, shadowOf(home.get()).getNextStartedActivity().getStringExtra("profileId"));
        AppHost.waitFor(() -> advert.adClicks == 1);

        android.support.v7.widget.RecyclerView strip = row(0).findViewById(R.id.sponsorFavoriteLayout);
        // The sponsor strip on row 0 is a nested RecyclerView; measuring and laying it out at 480
        // by 100 on each try lets it bind its items, and the wait is for exactly one sponsor.
        AppHost.waitFor(() -> {
            strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            strip.layout(0, 0, 480, 100);
            return strip.getChildCount() == 1;
        });
        strip.getChildAt(0).findViewById(R.id.img).performClick();
        Intent profile = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(brand.id, profile.getStringExtra("profileId"));
        // The sponsor tap must also send a /api/sponserstats call naming both the brand and the
        // fan.
        AppHost.waitFor(() -> Backend.shared().calls.stream().anyMatch(call -> call.path.equals("/api/sponserstats")
                && call.get("sponserId").equals(brand.id) && call.get("userId").equals(fan.id)));
    }
}
