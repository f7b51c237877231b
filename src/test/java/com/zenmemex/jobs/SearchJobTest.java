/*
 * Checks the user search lists reached from home: the organizations tab, the add-people screen and
 * a nonprofit list. Tests log in a member through Users, open a tab from the drawer, then wait for
 * the list to fill before asserting. One test compares the organizations list with every company
 * in the shared accounts, filters it by typed text, follows and opens a profile, and cancels. The
 * other seeds more than a page of users of three types and, for each list, cancels while its
 * second page is loading, expecting the first page to stay shown once. lastSearch reads the
 * Backend's recorded calls to see what the app last asked for.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.zenmemex.R;
import com.zenmemex.activities.AddPeopleActivity;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.fragments.CompanyFragment;
import com.zenmemex.fragments.FanFragment;
import com.zenmemex.fragments.PlayerFragment;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.Accounts;
import standin.Backend;
import standin.Call;
import standin.StandInRunner;

/** Search: a tab picked from the drawer lists its type's users once; typed search, follow, the profile. */
@RunWith(StandInRunner.class)
public class SearchJobTest {

    /**
     * The account area of the shared Backend; both tests read and seed users here.
     */
    private final Accounts accounts = Backend.shared().area(Accounts.class);

    @Test
    public void organizationsAreFoundByNameFollowedAndOpened() throws Exception {
        Accounts.User fan = Users.member("finder", "user");
        Accounts.User kitWorks = accounts.byName("kitworks");
        // Counts every company in the store, so the tab's row count can be compared with the full
        // list, not only those this test made.
        long companies = accounts.users.values().stream().filter(u -> u.get("userType").equals("company")).count();

        HomeActivity home = Users.logIn(fan);
        // The drawer is opened on child 0 before child 2, with a wait after each; the
        // organizations tab is then found among the shown fragments.
        Users.drawer(home, HomeActivity.SEARCH, 0);
        Users.later(1100);
        Users.drawer(home, HomeActivity.SEARCH, 2);
        Users.later(1100);
        CompanyFragment organizations = Users.find(Users.shown(home), CompanyFragment.class, null);
        ListView list = organizations.getView().findViewById(R.id.searchList);
        AppHost.waitFor(() -> Users.rows(list) > 0);
        // A further wait after the first rows appear lets any second load land, so an equal count
        // shows the list was not filled twice.
        Users.later(1100);
        assertEquals(companies, Users.rows(list));

        ((EditText) organizations.getView().findViewById(R.id.editSearch)).setText("works");
        Users.later(1100);
        AppHost.waitFor(() -> Users.rows(list) == 1);
        assertEquals("Kit Works", Users.text(list, 0, R.id.textView1));
        Users.row(list, 0).findViewById(R.id.btn1).performClick();
        // The follow button's request is confirmed in the store by the fan's following list
        // gaining Kit Works' id.
        AppHost.waitFor(() -> fan.following.contains(kitWorks.id));
        Users.row(list, 0).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfilePage.class.getName(), profile.getComponent().getClassName());
        // The profile screen is told which user to show through the profileId extra.
        assertEquals(kitWorks.id, profile.getStringExtra("profileId"));

        // Cancel resets the search: the last search call must carry an empty search text but keep
        // the company type.
        organizations.getView().findViewById(R.id.btnSend).performClick();
        AppHost.waitFor(() -> lastSearch().get("search").isEmpty());
        assertEquals("company", lastSearch().get("userType"));
    }

    @Test
    public void aListCancelledWhileItsNextPageLoadsShowsItsFirstPageOnce() throws Exception {
        Accounts.User fan = Users.member("pager", "user");
        // Eleven extra members of each of three types give every list more than one page of ten
        // rows.
        for (String type : new String[] {"user", "player", "nonprofit"}) {
            for (int i = 0; i < 11; i++) {
                Users.member("paged", type);
            }
        }
        HomeActivity home = Users.logIn(fan);
        Users.drawer(home, HomeActivity.SEARCH, 0);
        cancelWhileNextPageLoads(Users.find(Users.shown(home), FanFragment.class, null));

        home.mSearch.performClick();
        AddPeopleActivity addPeople = Robolectric.buildActivity(AddPeopleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        cancelWhileNextPageLoads(addPeople.getSupportFragmentManager().getFragments().stream()
                .filter(PlayerFragment.class::isInstance).findFirst().get());

        FavMyProfileActivity nonProfits = Robolectric.buildActivity(FavMyProfileActivity.class,
                new Intent(home, FavMyProfileActivity.class).putExtra("role", "nonprofit").putExtra("isUpdate", false)).setup().get();
        cancelWhileNextPageLoads(nonProfits.getSupportFragmentManager().findFragmentById(R.id.listFragment));
    }

    /** Once the list shows its first page, scrolls to its end and taps cancel before that next page answers. */
    private static void cancelWhileNextPageLoads(Fragment tab) throws Exception {
        // Waits for exactly ten rows, the first page, before scrolling to the end, which asks for
        // the next page.
        ListView list = tab.getView().findViewById(R.id.searchList);
        AppHost.waitFor(() -> Users.rows(list) == 10);
        Users.settled();
        Users.toEnd(list);
        // Cancel is tapped while that page request is still open; after everything settles the
        // list must still show ten rows, not the first page twice.
        tab.getView().findViewById(R.id.btnSend).performClick();
        AppHost.settle();
        Users.settled();
        assertEquals(10, Users.rows(list));
    }

    /**
     * Scans the recorded calls in order and keeps the last one for /api/searchuser; returns null
     * when no search was made.
     */
    private static Call lastSearch() {
        Call last = null;
        for (Call call : Backend.shared().calls.toArray(new Call[0])) {
            last = call.path.equals("/api/searchuser") ? call : last;
        }
        return last;
    }
}
