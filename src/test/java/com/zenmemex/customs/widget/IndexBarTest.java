/*
 * Tests StringMatcher's first-letter match and IndexableListView's index bar, which turns a touch
 * near the right edge into a section from its y position and scrolls to the adapter's position for
 * that section. The Friends adapter gives sections "#ABC" and finds each section's first name with
 * StringMatcher, so the jump target depends on both. After every touch the list is measured and
 * laid out again, so getFirstVisiblePosition shows the scroll.
 */
package com.zenmemex.customs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.zenmemex.utils.StringMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The friends list's index bar: which names fall under a letter, and jumping to them. */
@RunWith(RobolectricTestRunner.class)
public class IndexBarTest {

    @Test
    public void namesMatchTheirFirstLetterIgnoringCase() {
        // Case is ignored in both directions: "alice" matches "A", "Bob" matches "b", and digits
        // match themselves.
        assertTrue(StringMatcher.match("alice", "A"));
        assertTrue(StringMatcher.match("Bob", "b"));
        assertTrue(StringMatcher.match("7even", "7"));
        assertFalse(StringMatcher.match("Carol", "A"));
        // Empty and null names give false rather than throwing.
        assertFalse(StringMatcher.match("", "A"));
        assertFalse(StringMatcher.match(null, "A"));
    }

    @Test
    public void touchingALetterOnTheBarScrollsToItsFirstName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexableListView list = new IndexableListView(activity);
        List<String> names = new ArrayList<>();
        // 60 names: a0 to a19 at positions 0 to 19, b at 20 to 39, c at 40 to 59.
        for (String letter : new String[]{"a", "b", "c"}) {
            for (int i = 0; i < 20; i++) names.add(letter + i);
        }
        list.setAdapter(new Friends(activity, names));
        list.setFastScrollEnabled(true);
        layout(list);

        // A touch away from the bar doesn't jump.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 350));
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 350));
        layout(list);
        assertEquals(0, list.getFirstVisiblePosition());

        // Four sections (# A B C), 100 px each: y 350 on the bar is "C", whose first name is at 40.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 475, 350));
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 475, 350));
        layout(list);
        assertEquals(40, list.getFirstVisiblePosition());
    }

    /**
     * A fixed 480 by 400 px size is what makes each of the four sections 100 px tall.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** Sections # A B C, matched with StringMatcher like the friends adapter does. */
    private static class Friends extends ArrayAdapter<String> implements SectionIndexer {
        /**
         * Indexed by section number, so its order must match getSections.
         */
        private static final String SECTIONS = "#ABC";

        Friends(Activity activity, List<String> names) {
            super(activity, android.R.layout.simple_list_item_1, names);
        }

        @Override
        public Object[] getSections() {
            return new String[]{"#", "A", "B", "C"};
        }

        @Override
        public int getPositionForSection(int section) {
            // Returns the first name that matches the section's letter. For section 3, "C", the
            // scan reaches c0 at 40; a section that matches nothing falls back to 0.
            for (int i = 0; i < getCount(); i++) {
                if (StringMatcher.match(getItem(i), String.valueOf(SECTIONS.charAt(section)))) return i;
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // The test only jumps from a section to a position, so the reverse lookup is fixed at
            // the first section.
            return 0;
        }
    }
}
