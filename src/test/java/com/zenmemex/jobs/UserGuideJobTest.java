/*
 * Checks every child of the drawer's User guide group. Each child opens its guide screen, whose
 * subtitle is compared with the expected string. The content is then checked as a loaded image for
 * the first four children and as non-empty header and description texts for the rest. It also
 * confirms that the guide group sits beside Logout and that expanding the group starts no screen.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;

/** The user guide: a drawer group after Logout whose children open the guide's seven screens. */
@RunWith(StandInRunner.class)
public class UserGuideJobTest {

    @Test
    public void eachChildOfTheUserGuideGroupOpensItsScreenWithItsTextsOrImages() throws Exception {
        Accounts.User fan = Backend.shared().area(Accounts.class).add("guide" + System.nanoTime(), "Goal#2026x", "user");
        HomeActivity home = SettingsJobTest.home(fan, "Goal#2026x");
        // Group labels are read by index from the drawer adapter, so these constants must match
        // the order of the groups.
        assertEquals("User guide", home.listAdapter.getGroup(HomeActivity.USER_GUIDE));
        assertEquals("Logout", home.listAdapter.getGroup(HomeActivity.LOGOUT));
        // expanding the group only shows its children
        assertNull(SettingsJobTest.drawer(home, HomeActivity.USER_GUIDE, -1));

        // One subtitle per child, in drawer order; children 1 and 2 share the symbols subtitle.
        // The array's length, 7, is also the expected child count.
        int[] subtitles = {R.string.first_steps, R.string.symbols, R.string.symbols, R.string.user_helpdesk,
                R.string.channels_and_groups, R.string.chat_and_calls, R.string.profile_categories};
        assertEquals(subtitles.length, home.listAdapter.getChildrenCount(HomeActivity.USER_GUIDE));
        for (int child = 0; child < subtitles.length; child++) {
            Activity guide = SettingsJobTest.open(SettingsJobTest.drawer(home, HomeActivity.USER_GUIDE, child));
            assertEquals(guide.getString(subtitles[child]),
                    ((TextView) guide.findViewById(R.id.tv_subtitle)).getText().toString());
            // Child 0's first image has the id user_guide_img_3 and every other child's has
            // user_guide_sym_1. It is only asserted on for children 0 to 3.
            ImageView firstImage = (ImageView) guide.findViewById(child == 0 ? R.id.user_guide_img_3 : R.id.user_guide_sym_1);
            if (child < 4) {
                assertNotNull(firstImage.getDrawable());
            } else {
                // Children 4 to 6 are text screens, so their first header and description must not
                // be empty.
                assertFalse(((TextView) guide.findViewById(R.id.header_1)).getText().toString().isEmpty());
                assertFalse(((TextView) guide.findViewById(R.id.desc_1)).getText().toString().isEmpty());
            }
            if (child == 5) {
                // the group calls header has its own description, not the group chat's
                assertEquals(guide.getString(R.string.group_calls_details),
                        ((TextView) guide.findViewById(R.id.desc_6)).getText().toString());
            }
        }
    }
}
