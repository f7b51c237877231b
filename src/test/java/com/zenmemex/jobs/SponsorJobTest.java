/*
 * Drives the sponsorship and endorsement screens from start to finish against the shared Backend.
 * Each test creates accounts in its Accounts area and seeds requests through its Sponsors area. It
 * then taps through the real activities and fragments and checks both the Backend's records and
 * what the lists show. Usernames get a System.nanoTime suffix so each run's names differ. Loads
 * are awaited with AppHost.waitFor rather than asserted at once, and rows turns a list's adapter
 * output into strings that can be compared.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.fragments.EndorseFragment;
import com.zenmemex.fragments.FavPlayerFragment;
import com.zenmemex.fragments.FriendSponsorsFragment;
import com.zenmemex.fragments.SponsorRequestFragment;
import com.zenmemex.host.AppHost;
import com.zenmemex.utils.UtilityMethods;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.Accounts;
import standin.Backend;
import standin.Sponsors;
import standin.StandInRunner;

/** Sponsorship and endorsement: a brand's request accepted on the player's own page; a member endorsing a project. */
@RunWith(StandInRunner.class)
public class SponsorJobTest {

    /**
     * Both areas below come from this one Backend.shared() instance, which the other job tests
     * also use.
     */
    private final Backend backend = Backend.shared();
    private final Accounts accounts = backend.area(Accounts.class);
    private final Sponsors sponsors = backend.area(Sponsors.class);

    /** The texts of the list's rows, each row's texts joined by "|". */
    static List<String> rows(ListView list) {
        // The loop condition checks the adapter on every pass, so a list with no adapter gives an
        // empty list instead of throwing. Passing a null convertView to getView makes the adapter
        // build a new row view on each call rather than recycle one.
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(String.join("|", ProfileJobTest.texts(adapter.getView(i, null, list))));
        }
        return rows;
    }

    /**
     * JUnit runs this after each test, whether it passed or failed, so AppHost.settle is called
     * before the next test begins.
     */
    @After
    public void settleRequests() throws Exception {
        AppHost.settle();
    }

    @Test
    public void playerAcceptsABrandsRequestAndTheBrandShowsAmongHisSponsors() throws Exception {
        // fullName is set so the accepted sponsor row can be matched by "Kick Sports" further
        // down.
        Accounts.User brand = accounts.add("kicks" + System.nanoTime(), "Brand#2026x", "brand");
        brand.record.put("fullName", "Kick Sports");
        Accounts.User player = accounts.add("winger" + System.nanoTime(), "Kick#off99", "player");
        // Seeds a pending request from the brand to the player before he logs in, so it is already
        // there when his profile first loads.
        sponsors.request(brand, player);
        HomeActivity home = ProfileJobTest.home(player);
        home.mProfile.performClick();
        // The profile button opens the player's own page, and its SponsorRequestFragment tab is
        // the list under test.
        ListView requests = ProfileJobTest.tabList(ProfileJobTest.opened(home), SponsorRequestFragment.class);
        AppHost.waitFor(() -> rows(requests).toString().contains(brand.get("username")));
        List<String> shown = rows(requests);
        // Row 0 is a header whose only text is the sponsor_request string, so removing the "|"
        // joiners leaves exactly that text.
        assertEquals(home.getString(R.string.sponsor_request), shown.get(0).replace("|", ""));

        // Row 1 is the brand's request, and btn1 in it accepts.
        requests.getAdapter().getView(1, null, requests).findViewById(R.id.btn1).performClick();
        // Waits for both effects: the Backend lists the brand among the player's sponsors, and the
        // list reloads with the sponsors_text header.
        AppHost.waitFor(() -> player.sponsors.contains(brand.id) && rows(requests).toString().contains(home.getString(R.string.sponsors_text)));
        assertTrue(player.sponsorRequests.isEmpty());
        // After acceptance the same tab shows the sponsors section, with its header in row 0 and
        // the brand, by full name, in row 1.
        assertEquals(home.getString(R.string.sponsors_text), rows(requests).get(0).replace("|", ""));
        assertTrue(rows(requests).get(1).contains("Kick Sports"));

        // the brand's page lists him on its Sponsored tab
        UtilityMethods.openProfile(home, brand.id, "brand", "");
        ProfilePage page = ProfileJobTest.opened(home);
        // Index 5 is the sixth tab. The next line taps that tab's view inside the indicator's
        // first child, which shows the FavPlayerFragment holding the sponsored players.
        assertEquals("Sponsored", ProfileJobTest.tabs(page).get(5));
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.indicator1)).getChildAt(0)).getChildAt(5).performClick();
        GridView sponsored = ProfileJobTest.tab(page, FavPlayerFragment.class).findViewById(R.id.photogridview);
        // Exactly one item is expected because the brand was created fresh in this test.
        AppHost.waitFor(() -> sponsored.getAdapter() != null && sponsored.getAdapter().getCount() == 1);
        assertTrue(ProfileJobTest.texts(sponsored.getAdapter().getView(0, null, sponsored)).contains(player.get("username")));
    }

    @Test
    public void aSponsorRequestInConnectionsOpensTheBrandsPage() throws Exception {
        Accounts.User brand = accounts.add("boots" + System.nanoTime(), "Brand#2026x", "brand");
        Accounts.User player = accounts.add("back" + System.nanoTime(), "Kick#off99", "player");
        sponsors.request(brand, player);
        HomeActivity home = ProfileJobTest.home(player);
        // Idling the main looper lets the Connections fragment transactions commit, so their child
        // fragments exist to be searched.
        home.callActivity(HomeActivity.CONNECTIONS, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView requests = null;
        // Looks through the child fragments of every top-level fragment. The ternary keeps the
        // last FriendSponsorsFragment found, and if there is none, requests stays null.
        for (Fragment connections : home.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : connections.getChildFragmentManager().getFragments()) {
                requests = tab instanceof FriendSponsorsFragment ? (ListView) tab.getView().findViewById(R.id.searchList) : requests;
            }
        }
        // An effectively final copy is needed because the lambda below cannot capture requests,
        // which the loop reassigns.
        ListView shown = requests;
        AppHost.waitFor(() -> rows(shown).toString().contains(brand.get("username")));

        // Row 1 is the brand's request, and tapping the row itself, not a button, starts the
        // brand's profile.
        shown.getAdapter().getView(1, null, shown).performClick();
        // Robolectric records the started intent without launching it, so the test checks the
        // intent's target class and its profileId extra.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfilePageBrandTemp.class.getName(), opened.getComponent().getClassName());
        assertEquals(brand.id, opened.getStringExtra("profileId"));
    }

    @Test
    public void memberEndorsesAProjectAndShowsAmongItsEndorsers() throws Exception {
        Accounts.User member = accounts.add("helper" + System.nanoTime(), "Help#2026x", "user");
        // riverclean is an existing project account looked up by name. If it were absent, byName
        // would return null and project.id would throw.
        Accounts.User project = accounts.byName("riverclean");
        HomeActivity home = ProfileJobTest.home(member);

        UtilityMethods.openProfile(home, project.id, "project", "");
        // openProfile only starts an intent, so the project page is built from that intent and
        // taken through setup here.
        Activity page = Robolectric.buildActivity(ProfilePageProject.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The title shows "River Clean-up" once the project's details have loaded.
        AppHost.waitFor(() -> "River Clean-up".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        // This opens a dialog whose list (dialogplus_list) sits in the page's decor view. Clicking
        // item 5 of that list endorses the project, as the wait below confirms.
        page.findViewById(R.id.layout_show_contact).performClick();
        ((ListView) page.getWindow().getDecorView().findViewById(R.id.dialogplus_list)).performItemClick(null, 5, 5);
        AppHost.waitFor(() -> sponsors.endorsers(project.id).contains(member.id));

        // A second page is built so its endorsers tab loads after the endorsement has been stored.
        UtilityMethods.openProfile(home, project.id, "project", "");
        Activity again = Robolectric.buildActivity(ProfilePageProject.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView endorsers = ProfileJobTest.tabList(again, EndorseFragment.class);
        // The rows are joined into one string so the username matches wherever it appears in the
        // list.
        AppHost.waitFor(() -> String.join("", rows(endorsers)).contains(member.get("username")));
    }
}
