/*
 * Checks that app links resolve through the package manager's intent filters to OpenLinkActivity,
 * which starts the matching screen and finishes. tap resolves a link and opens that router. The
 * test then reads the intent the router started: HashTagFeed for a hashtag, and ProfilePage with
 * its extras for a profile. asked scans the Backend's recorded calls for the feed's first request.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zenmemex.activities.HashTagFeed;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.OpenLinkActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Accounts;
import standin.Backend;
import standin.Call;
import standin.StandInRunner;

/** Links in posts (zenmemex://openhashtag/..., zenmemex://openProfile/...) open the app's own screens. */
@RunWith(StandInRunner.class)
public class OpenLinkJobTest {

    /** A tapped link as Android hands it on: resolved through the manifest's intent filters. */
    private static Activity tap(Activity from, String link) throws Exception {
        // CATEGORY_BROWSABLE is added because a tapped link carries it, so only filters that
        // accept browser links can match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo resolved = from.getPackageManager().resolveActivity(view, 0);
        assertEquals(OpenLinkActivity.class.getName(), resolved.activityInfo.name);
        // The resolved class is set as the component, so the intent opens exactly the activity the
        // filters chose.
        Activity router = SettingsJobTest.open(view.setComponent(new ComponentName(from, resolved.activityInfo.name)));
        // The router must already be finishing once started; the caller reads the screen it
        // started from the returned activity.
        assertTrue(router.isFinishing());
        return router;
    }

    @Test
    public void aHashtagLinkOpensItsFeedAndAProfileLinkTheProfile() throws Exception {
        Accounts accounts = Backend.shared().area(Accounts.class);
        Accounts.User fan = accounts.add("tags" + System.nanoTime(), "Goal#2026x", "user");
        Accounts.User striker = accounts.add("striker" + System.nanoTime(), "Goal#2026x", "player");
        HomeActivity home = SettingsJobTest.home(fan, "Goal#2026x");

        Intent feed = shadowOf(tap(home, "zenmemex://openhashtag/derby")).getNextStartedActivity();
        assertEquals(HashTagFeed.class.getName(), feed.getComponent().getClassName());
        SettingsJobTest.open(feed);
        // The feed's request only shows in the Backend's recorded calls, so the wait is on those
        // calls rather than on a view.
        AppHost.waitFor(() -> asked("derby", fan.id));

        Intent profile = shadowOf(tap(home, "zenmemex://openProfile/player/" + striker.id)).getNextStartedActivity();
        assertEquals(ProfilePage.class.getName(), profile.getComponent().getClassName());
        // The profile id is the last path segment of the link, and the player role in the path
        // sets isFromPlayer.
        assertEquals(striker.id, profile.getStringExtra("profileId"));
        assertTrue(profile.getBooleanExtra("isFromPlayer", false));
    }

    /** Whether the hashtag feed asked the backend for the posts with that tag, for that user. */
    private static boolean asked(String hashtag, String userId) {
        // Iterates while holding the calls list's own lock, so additions made under that lock
        // cannot interleave with the loop.
        synchronized (Backend.shared().calls) {
            for (Call call : Backend.shared().calls) {
                // pageno "1" limits the match to the first page asked for this tag and this user.
                if (call.path.equals("/api/hashtag") && call.get("hashtag").equals(hashtag) && call.get("userId").equals(userId)
                        && call.get("pageno").equals("1")) {
                    return true;
                }
            }
        }
        // false while no recorded call matches, which keeps waitFor polling.
        return false;
    }
}
