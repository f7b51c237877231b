/*
 * Tests SafeURLSpan.parseSafeHtml, which turns both anchor tags and bare addresses into
 * SafeURLSpan links, and LinkMovementMethodOverride, which opens a link on a touch-up over it and
 * reports other touches as unhandled. Each tap is judged from the Robolectric application's queue
 * of started activities: a view intent carrying the link's address, or nothing when no activity
 * can take it.
 */
package com.zenmemex.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Comparator;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links in posts and chats: which parts of a text become links, what a tap on them opens. */
@RunWith(RobolectricTestRunner.class)
public class SafeLinksTest {

    @Test
    public void htmlAndBareLinksBecomeSafeSpansThatOpenTheirAddress() {
        Spanned text = SafeURLSpan.parseSafeHtml("Look <a href=\"http://a.example/x\">here</a> and http://b.example/y now");
        // A final copy so the anonymous comparator below can read the spans' positions.
        final Spanned t = text;
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        // getSpans makes no promise of text order, so the links are sorted by start: the anchor
        // "here" first, the bare address second.
        Arrays.sort(links, new Comparator<URLSpan>() {
            @Override
            public int compare(URLSpan a, URLSpan b) {
                return t.getSpanStart(a) - t.getSpanStart(b);
            }
        });
        for (URLSpan link : links) {
            assertTrue(link instanceof SafeURLSpan);
        }
        // The anchor's span covers its visible text, not the address in href.
        assertEquals("here", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("http://a.example/x", links[0].getURL());
        assertEquals("http://b.example/y", links[1].getURL());

        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain View from a real activity gives the click a context; the started intent lands on
        // the application shadow.
        links[1].onClick(new View(activity));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://b.example/y", opened.getDataString());

        // No app can open the link: the tap is ignored instead of throwing.
        shadowOf(app).checkActivities(true);
        links[0].onClick(new View(activity));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void touchOnLinkOpensItAndOtherTouchesGoToTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView post = new TextView(activity);
        post.setText(SafeURLSpan.parseSafeHtml("<a href=\"http://a.example/\">link</a> plain words after the link"));
        // An exact 2000 px width keeps the whole text on one line, so y at half the height falls
        // on that line.
        post.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        post.layout(0, 0, post.getMeasuredWidth(), post.getMeasuredHeight());
        LinkMovementMethodOverride touch = new LinkMovementMethodOverride();
        float y = post.getMeasuredHeight() / 2f;
        // Character 1 lies inside "link" (0 to 3); character 15 lies inside "words", after the
        // link.
        float onLink = post.getLayout().getPrimaryHorizontal(1);
        float onPlain = post.getLayout().getPrimaryHorizontal(15);
        Application app = RuntimeEnvironment.getApplication();

        // A touch-up on plain text returns false, leaving the event to the enclosing row.
        assertFalse(touch.onTouch(post, event(MotionEvent.ACTION_UP, onPlain, y)));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The down over the link is consumed but opens nothing; only the following up opens the
        // address.
        assertTrue(touch.onTouch(post, event(MotionEvent.ACTION_DOWN, onLink, y)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(touch.onTouch(post, event(MotionEvent.ACTION_UP, onLink, y)));
        assertEquals("http://a.example/", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Down time and event time are both now, with no meta state.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
