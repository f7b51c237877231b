/*
 * Logs in users of different roles and opens profile pages. It reads their tab strips, fragments,
 * lists and headers and checks them against the shared Backend's Accounts and Profiles and its
 * recorded calls. ProfilePage keeps the shown profile in a static field, so opened waits for a new
 * getuserprofile call and then for that field to name the page's own user. Later checks make sure
 * that another page's answer, a refresh or a back step does not leave the wrong user in that
 * field. AppHost.settle also runs after every test.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.PlayerChatReminderActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.fragments.CommonFriendFragment;
import com.zenmemex.fragments.EventFragment;
import com.zenmemex.fragments.MyFavoritesFragment;
import com.zenmemex.fragments.NewsFragment;
import com.zenmemex.fragments.SponsorFragment;
import com.zenmemex.fragments.TimelineFragment;
import com.zenmemex.host.AppHost;
import com.zenmemex.utils.UtilityMethods;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import standin.Accounts;
import standin.Backend;
import standin.Profiles;
import standin.StandInRunner;

/** Profiles: the own page from the action bar, another user's page, their headers, tabs and lists. */
@RunWith(StandInRunner.class)
public class ProfileJobTest {

    private final Accounts accounts = Backend.shared().area(Accounts.class);

    @After
    public void settleRequests() throws Exception {
        // @After runs whether the test passed or failed, so every test ends with AppHost.settle.
        AppHost.settle();
    }


    /** Logs the user in from the start and answers the home screen (through the player's chat reminder). */
    static HomeActivity home(Accounts.User user) throws Exception {
        Activity login = AppHost.launch();
        // user.password is the password given to accounts.add, so this works for any role.
        LoginJobTest.logIn(login, user.get("username"), user.password);
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // A player's login starts the chat reminder first; its continue button starts home, and
        // that intent replaces the login's.
        if (next.getComponent().getClassName().equals(PlayerChatReminderActivity.class.getName())) {
            Activity reminder = Robolectric.buildActivity(PlayerChatReminderActivity.class, next).setup().get();
            reminder.findViewById(R.id.reminder_continue_btn).performClick();
            next = shadowOf(reminder).getNextStartedActivity();
        }
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** Starts the page the activity opened and waits until its profile is shown. */
    static ProfilePage opened(Activity from) throws Exception {
        // The count of profile calls before the page starts; the wait below needs the page's own
        // request to raise it.
        long asked = profileCalls();
        ProfilePage page = Robolectric.buildActivity(ProfilePage.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // ProfilePage.profile may still hold an earlier page's answer for the same user: wait for this page's own
        AppHost.waitFor(() -> profileCalls() > asked);
        AppHost.settle();
        // Read after AppHost.settle, the static profile must name this page's profileId, not the
        // user of an earlier page.
        AppHost.waitFor(() -> ProfilePage.profile != null && page.profileId.equals(ProfilePage.profile.getData().getUserId()));
        return page;
    }

    private static long profileCalls() {
        // Counts every recorded call whose path is /api/getuserprofile.
        return Backend.shared().calls.stream().filter(call -> call.path.equals("/api/getuserprofile")).count();
    }

    static List<String> tabs(Activity page) {
        // The tab strip is the indicator's first child; each of its children is cast to TextView
        // and read in order, so a non-text child throws.
        ViewGroup strip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.indicator1)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The texts the view and its children show. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first: a view's own text comes before its children's. A TextView has no children
        // here, and a plain ViewGroup adds only its children's texts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The view of the page's tab of that class. */
    static View tab(Activity page, Class<? extends Fragment> tab) {
        // Only the activity's own fragment manager is searched, not child fragments, and the first
        // fragment of the class is returned.
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // AssertionError, so a missing tab fails the test with the tab's class name.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    static ListView tabList(Activity page, Class<? extends Fragment> tab) {
        // Both tab and tabList read lists by the searchList id.
        return (ListView) tab(page, tab).findViewById(R.id.searchList);
    }

    @Test
    public void playerOpensHisOwnPageWithHisPostAndATeamsPageWithItsMutualFriends() throws Exception {
        Accounts.User player = accounts.add("striker" + System.nanoTime(), "Kick#off99", "player");
        Accounts.User team = accounts.add("rovers" + System.nanoTime(), "Team#2026x", "team");
        Accounts.User fan = accounts.add("fan" + System.nanoTime(), "Goal#2026x", "user");
        team.record.put("fullName", "Harbour Rovers");
        // Friendships are added on both sides, player–fan and team–fan, so fan is a friend both
        // the player and the team share.
        for (Accounts.User[] pair : new Accounts.User[][] {{player, fan}, {team, fan}}) {
            pair[0].friends.add(pair[1].id);
            pair[1].friends.add(pair[0].id);
        }
        // The one follower expected on the team's header below.
        fan.following.add(team.id);
        FeedJobTest.posts(player, "Derby day");
        HomeActivity home = home(player);

        home.mProfile.performClick();
        ProfilePage own = opened(home);
        assertEquals(Arrays.asList("About", "Timeline", "Sponsors", "News", "Friends", "Albums", "Show", "Favourites"), tabs(own));
        // Both tabs must show the player's post as the text of their first row.
        for (Class<? extends Fragment> posts : Arrays.asList(TimelineFragment.class, NewsFragment.class)) {
            ListView list = (ListView) tab(own, posts).findViewById(R.id.listfeeds);
            AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // The first row is built through the adapter with no convertView, and its texts are
            // searched; the class name labels a failure.
            assertTrue(posts.getSimpleName(), texts(list.getAdapter().getView(0, null, list)).contains("Derby day"));
        }
        assertEquals(own.getString(R.string.my_profile), ((TextView) own.findViewById(R.id.tv_title)).getText().toString());

        UtilityMethods.openProfile(own, team.id, "team", "1");
        ProfilePage other = opened(own);
        assertEquals(Arrays.asList("About", "Timeline", "Sponsors", "News", "Mutual", "Players", "Albums", "Show", "People"), tabs(other));
        assertEquals("Harbour Rovers", ((TextView) other.findViewById(R.id.tv_title)).getText().toString());
        // The single follower is the fan added above.
        assertEquals("1", ((TextView) other.findViewById(R.id.follower)).getText().toString());
        // he doesn't follow the team: its Follow button shows the follow icon
        TextView follow = tab(other, SponsorFragment.class).findViewById(R.id.followUnFollow);
        // The icon is checked by the resource it was created from: the left compound drawable must
        // come from R.drawable.follow.
        assertEquals(R.drawable.follow, shadowOf(follow.getCompoundDrawables()[0]).getCreatedFromResId());
        ListView mutual = tabList(other, CommonFriendFragment.class);
        // The wait needs more than one row, but only the first row is checked for the fan's
        // username.
        AppHost.waitFor(() -> mutual.getAdapter() != null && mutual.getAdapter().getCount() > 1);
        assertTrue(texts(mutual.getAdapter().getView(0, null, mutual)).contains(fan.get("username")));

        // his own page's timeline and news, refreshed while the team's page is open, stay on his page
        for (Fragment fragment : own.getSupportFragmentManager().getFragments()) {
            // reset(true, false) is called directly on the player's own fragments, and requests
            // are settled before the team page's lists are read.
            if (fragment instanceof TimelineFragment) {
                ((TimelineFragment) fragment).reset(true, false);
            } else if (fragment instanceof NewsFragment) {
                ((NewsFragment) fragment).reset(true, false);
            }
        }
        AppHost.settle();
        for (Class<? extends Fragment> posts : Arrays.asList(TimelineFragment.class, NewsFragment.class)) {
            ListView theirs = (ListView) tab(other, posts).findViewById(R.id.listfeeds);
            // Every row of the team's Timeline and News is checked; a list that has no adapter
            // passes.
            for (int row = 0; theirs.getAdapter() != null && row < theirs.getAdapter().getCount(); row++) {
                assertFalse(posts.getSimpleName(), texts(theirs.getAdapter().getView(row, null, theirs)).contains("Derby day"));
            }
        }
    }

    @Test
    public void anOrganisationOpensFromMutualFriendsAndBackGivesThePageItsOwnProfileAgain() throws Exception {
        Accounts.User player = accounts.add("back" + System.nanoTime(), "Kick#off99", "player");
        Accounts.User team = accounts.add("city" + System.nanoTime(), "Team#2026x", "team");
        Accounts.User club = accounts.add("club" + System.nanoTime(), "Team#2026x", "team");
        // player and team each befriend club, so club is their mutual friend.
        for (Accounts.User[] pair : new Accounts.User[][] {{player, club}, {team, club}}) {
            pair[0].friends.add(pair[1].id);
            pair[1].friends.add(pair[0].id);
        }
        HomeActivity home = home(player);
        home.mProfile.performClick();
        ActivityController<ProfilePage> own = Robolectric.buildActivity(ProfilePage.class, shadowOf(home).getNextStartedActivity()).setup();
        // Waits on the static field rather than calling opened, since own is kept as a controller
        // to be paused and resumed later.
        AppHost.waitFor(() -> ProfilePage.profile != null && player.id.equals(ProfilePage.profile.getData().getUserId()));

        UtilityMethods.openProfile(own.get(), team.id, "team", "1");
        // Paused now, so that its resume below follows a pause.
        own.pause();
        ProfilePage other = opened(own.get());
        ListView mutual = tabList(other, CommonFriendFragment.class);
        AppHost.waitFor(() -> mutual.getAdapter() != null && mutual.getAdapter().getCount() > 1);
        // Clicking the first mutual row starts ProfilePageTeamTemp, whose pager must have at least
        // one page.
        mutual.performItemClick(mutual.getAdapter().getView(0, null, mutual), 0, 0);
        Activity organisation = Robolectric.buildActivity(ProfilePageTeamTemp.class, shadowOf(other).getNextStartedActivity()).setup().get();
        assertTrue(((ViewPager) organisation.findViewById(R.id.pager)).getAdapter().getCount() > 0);

        // Finishing the team page and resuming own is the back step; afterwards the static profile
        // must name the player again.
        other.finish();
        own.resume();
        assertEquals(player.id, ProfilePage.profile.getData().getUserId());
    }

    @Test
    public void theFavouritesSearchFiltersTheShownTab() throws Exception {
        Accounts.User player = accounts.add("keeper" + System.nanoTime(), "Kick#off99", "player");
        // Two project accounts go into the player's favourites in Profiles; the LinkedHashSet
        // keeps their order of insertion.
        for (String name : new String[] {"stadium", "academy"}) {
            Backend.shared().area(Profiles.class).favourites.computeIfAbsent(player.id, id -> new LinkedHashSet<>())
                    .add(accounts.add(name + System.nanoTime(), "Proj#2026x", "project").id);
        }
        HomeActivity home = home(player);
        home.mProfile.performClick();
        ProfilePage own = opened(home);
        ((ViewPager) own.findViewById(R.id.pager)).setCurrentItem(tabs(own).indexOf("Favourites"));
        MyFavoritesFragment favourites = null;
        for (Fragment fragment : own.getSupportFragmentManager().getFragments()) {
            // After the loop, favourites holds the last MyFavoritesFragment found.
            favourites = fragment instanceof MyFavoritesFragment ? (MyFavoritesFragment) fragment : favourites;
        }
        List<Fragment> pages = favourites.getChildFragmentManager().getFragments();
        // The first child page holds the projects list; the wait needs its view and both
        // favourites in the list.
        AppHost.waitFor(() -> !pages.isEmpty() && pages.get(0).getView() != null
                && ((ListView) pages.get(0).getView().findViewById(R.id.my_fav_list)).getCount() == 2);
        ListView projects = (ListView) pages.get(0).getView().findViewById(R.id.my_fav_list);

        ((EditText) favourites.getView().findViewById(R.id.editSearch)).setText("academy");
        // The filter applies at once: of the two names, only the one starting with "academy"
        // matches.
        assertEquals(1, projects.getCount());
    }

    @Test
    public void ownLeaguePageShowsItsAboutTabAndItsEventsSearchSendsTheTypedText() throws Exception {
        Accounts.User league = accounts.add("league" + System.nanoTime(), "Liga#2026x", "leagues");
        // Eleven brand accounts are added, more than the ten rows the events list waits for below,
        // so scrolling to the end has more to ask for.
        for (int i = 0; i < 11; i++) {
            accounts.add("brand" + System.nanoTime(), "Brand#2026x", "brand");
        }
        HomeActivity home = home(league);
        home.mProfile.performClick();
        ProfilePage own = opened(home);
        assertEquals(Arrays.asList("Timeline", "News", "About", "Events", "Albums"), tabs(own));
        ((ViewPager) own.findViewById(R.id.pager)).setCurrentItem(2);
        // A fixed wait of 1500 ms on the wall clock, after which the pager must still be at index
        // 2, the About tab.
        long settled = System.currentTimeMillis() + 1500;
        AppHost.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(2, ((ViewPager) own.findViewById(R.id.pager)).getCurrentItem());

        // the search goes while the events' next page loads: only the search's answer is shown
        ListView events = tabList(own, EventFragment.class);
        AppHost.waitFor(() -> Users.rows(events) == 10);
        Users.settled();
        Users.toEnd(events);
        EditText search = tab(own, EventFragment.class).findViewById(R.id.editSearch);
        search.setText(league.get("username"));
        // IME_ACTION_SEARCH sends the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the Backend has recorded a searchuser call whose search parameter is the
        // league's username.
        AppHost.waitFor(() -> Backend.shared().calls.stream()
                .anyMatch(call -> call.path.equals("/api/searchuser") && call.get("search").equals(league.get("username"))));
        AppHost.settle();
        Users.settled();
        // After settling, the list holds a single row.
        assertEquals(1, Users.rows(events));
    }
}
