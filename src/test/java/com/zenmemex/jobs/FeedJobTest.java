/*
 * Provides the feed helpers the other job tests share, and tests posting, hashtags, editing and
 * paging. Logging in goes through the launch screen, then builds the HomeActivity that login
 * started and waits for the feed fragment's static RecyclerView. Rows are reached by laying that
 * list out at a fixed size until a holder exists at the wanted position. Posts are seeded with
 * spaces URL-encoded, and menu entries are clicked in the first shown list. The tests act through
 * WriteNewPost, a hashtag link and the fragment's load-more, then compare rows with the backend's
 * stories and posts.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.HashTagFeed;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.OpenLinkActivity;
import com.zenmemex.activities.PlaceMapActivity;
import com.zenmemex.activities.WriteNewPost;
import com.zenmemex.fragments.FeedFragmentRecycle;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import standin.Accounts;
import standin.Backend;
import standin.Feed;
import standin.StandInRunner;

/** The feed: what friends posted, and a new post with a photo and a place that the feed then shows. */
@RunWith(StandInRunner.class)
public class FeedJobTest {

    private final Accounts accounts = Backend.shared().area(Accounts.class);
    private final Feed feed = Backend.shared().area(Feed.class);

    /** Logs the user in through the login screen and shows home (the feed), as the started intent asks. */
    static ActivityController<HomeActivity> home(Accounts.User user) throws Exception {
        Activity login = AppHost.launch();
        LoginJobTest.logIn(login, user.get("username"), user.password);
        // Peeking first leaves the started intent queued, so it can be taken on the next line once
        // login has finished.
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Home is built from the intent login started, so any extras login put there reach it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        // feedRecyclerView is static on FeedFragmentRecycle; waiting for it to be non-null means
        // the feed list has been created.
        AppHost.waitFor(() -> FeedFragmentRecycle.feedRecyclerView != null);
        return home;
    }

    /** The feed's row at that position once it is shown. */
    static View row(int position) throws Exception {
        // The one-element array lets the lambda hand the found row out, since a lambda can only
        // capture effectively final locals.
        View[] row = new View[1];
        AppHost.waitFor(() -> {
            RecyclerView list = FeedFragmentRecycle.feedRecyclerView;
            // Without a measure and layout pass the list creates no holders; the 4000-pixel height
            // leaves room for rows past position 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null;
        });
        return row[0];
    }

    /** A post of that user with that text. */
    static Feed.Post posts(Accounts.User user, String text) {
        Feed.Post post = Backend.shared().area(Feed.class).post(user.id);
        // Spaces are stored as %20, so Kick off at 3 is stored as Kick%20off%20at%203, and the
        // rows show it decoded.
        post.text = text.replace(" ", "%20");
        return post;
    }

    /** Picks that entry of the feed's open post menu (1 hide or delete, 2 report or edit). */
    static void menu(Activity activity, int position) {
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        // The adapter's view for that position is passed to the click along with the position,
        // which also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Depth-first search for the first shown view of that type; a matching view that is not shown
     * is skipped, but its children are still searched, and null comes back when none is found.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void userPostsWithAPhotoAndAPlaceAndTheFeedShowsItAboveHisFriendsPost() throws Exception {
        Accounts.User fan = accounts.add("fan" + System.nanoTime(), "Goal#2026x", "user");
        Accounts.User friend = accounts.add("friend" + System.nanoTime(), "Goal#2026x", "user");
        fan.friends.add(friend.id);
        posts(friend, "Training at six");
        ActivityController<HomeActivity> home = home(fan);
        // The friend's post is the only story, so it starts at row 0.
        assertEquals("Training at six", text(row(0), R.id.txtpost));

        home.get().findViewById(R.id.feedView).performClick();
        Intent writeIntent = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        // The intent home started for result is kept so the writer's result can be delivered back
        // to home later.
        Activity write = Robolectric.buildActivity(WriteNewPost.class, writeIntent).setup().get();
        ((EditText) write.findViewById(R.id.writePostText)).setText("Match day at the stadium");

        write.findViewById(R.id.writePostAddPlace).performClick();
        Intent placeIntent = shadowOf(write).getNextStartedActivityForResult().intent;
        Activity place = Robolectric.buildActivity(Class.forName(placeIntent.getComponent().getClassName())
                .asSubclass(Activity.class), placeIntent).setup().get();
        // In the place picker, the first child of the content root is the name field and the
        // second is the button that sets the result passed back to the writer.
        ViewGroup form = (ViewGroup) ((ViewGroup) place.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Olympiastadion");
        form.getChildAt(1).performClick();
        shadowOf(write).receiveResult(placeIntent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());

        write.findViewById(R.id.writePostAddPhoto).performClick();
        // A real PNG is written to a temp file so the picked photo can be decoded and uploaded.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        write.findViewById(R.id.writePostSend).performClick();
        AppHost.waitFor(write::isFinishing);
        // Only the writer's result code goes back to home, with no data; pausing and resuming home
        // is then expected to show the new post at row 0.
        shadowOf(home.get()).receiveResult(writeIntent, shadowOf(write).getResultCode(), null);
        home.pause().resume();
        AppHost.waitFor(() -> text(row(0), R.id.txtpost).equals("Match day at the stadium"));

        // The last story in the backend is the new post: its place is kept as typed and its photo
        // url starts with Backend.FILES_URL.
        Feed.Post post = feed.stories.get(feed.stories.size() - 1).post;
        assertEquals("Olympiastadion", post.place);
        assertTrue(post.photo.startsWith(Backend.FILES_URL));
        View row = row(0);
        assertEquals("Olympiastadion", text(row, R.id.location));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageLayout).getVisibility());
        assertEquals("Training at six", text(row(1), R.id.txtpost));
        // The friend's post has moved to row 1, and tapping the new post's location starts
        // PlaceMapActivity.
        row.findViewById(R.id.locationLayout).performClick();
        assertEquals(PlaceMapActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHashtagInAPostOpensTheFeedOfThatHashtag() throws Exception {
        Accounts.User fan = accounts.add("fan" + System.nanoTime(), "Goal#2026x", "user");
        Accounts.User stranger = accounts.add("stranger" + System.nanoTime(), "Goal#2026x", "user");
        // Appending the fan's id makes the tag unique to this test; the stranger's tag differs
        // only in case, yet the tag feed below must list both posts.
        feed.post(stranger.id).text = Feed.linkTags("Our%20%23Derby" + fan.id + "%20starts%20at%20eight");
        posts(fan, "").text = Feed.linkTags("Off%20to%20the%20%23derby" + fan.id);
        ActivityController<HomeActivity> home = home(fan);

        TextView post = row(0).findViewById(R.id.txtpost);
        // The row shows %20 and %23 decoded as a space and #.
        assertEquals("Off to the #derby" + fan.id, post.getText().toString());
        ((Spanned) post.getText()).getSpans(0, post.length(), ClickableSpan.class)[0].onClick(post);
        Intent link = shadowOf(home.get()).getNextStartedActivity();
        assertEquals("zenmemex://openhashtag/derby" + fan.id, link.getDataString());

        Activity open = Robolectric.buildActivity(OpenLinkActivity.class, link).setup().get();
        // OpenLinkActivity handles that URI and starts HashTagFeed, whose list must reach two
        // entries, one per tagged post.
        Activity tagFeed = Robolectric.buildActivity(HashTagFeed.class, shadowOf(open).getNextStartedActivity()).setup().get();
        ListView list = tagFeed.findViewById(R.id.listhashtagfeeds);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void userEditsHisPostFromItsMenuAndTheFeedShowsTheNewText() throws Exception {
        Accounts.User fan = accounts.add("fan" + System.nanoTime(), "Goal#2026x", "user");
        Feed.Post post = posts(fan, "Kick off at 3");
        ActivityController<HomeActivity> home = home(fan);

        row(0).findViewById(R.id.arrow).performClick();
        // On one's own post, menu entry 2 starts WriteNewPost filled with the post's current text.
        menu(home.get(), 2);
        Activity edit = Robolectric.buildActivity(WriteNewPost.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        EditText text = edit.findViewById(R.id.writePostText);
        assertEquals("Kick off at 3", text.getText().toString());
        text.setText("Kick off at 4");
        edit.findViewById(R.id.writePostSend).performClick();
        AppHost.waitFor(edit::isFinishing);
        home.pause().resume();
        AppHost.waitFor(() -> text(row(0), R.id.txtpost).equals("Kick off at 4"));
        // The backend keeps the edited text with %20 for each space.
        assertEquals("Kick%20off%20at%204", post.text);
    }

    @Test
    public void scrollingPastTheLastPageLeavesNoLoadingRow() throws Exception {
        Accounts.User fan = accounts.add("fan" + System.nanoTime(), "Goal#2026x", "user");
        posts(fan, "The only post");
        ActivityController<HomeActivity> home = home(fan);
        row(0);

        // The fragment home currently shows is cast to the feed page so load-more can be called on
        // it directly.
        FeedFragmentRecycle feedPage = (FeedFragmentRecycle) Users.shown(home.get());
        // Two load-more calls past the single page, each settled, must leave no loading row, so
        // the adapter still holds just the one post.
        for (int bottom = 0; bottom < 2; bottom++) {
            feedPage.onLoadMore();
            AppHost.settle();
        }
        assertEquals(1, FeedFragmentRecycle.feedRecyclerView.getAdapter().getItemCount());
    }
}
