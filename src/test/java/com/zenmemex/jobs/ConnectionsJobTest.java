/*
 * Covers friend connections through the app's screens. It tests requests sent from search and from
 * the About tab with a note, accepting a request on the Incoming page, the Connections search box,
 * the paged members and followings lists, and a brand's request that waits for a yes. Relations
 * are set straight on the account records (friends, asked, following). Results are checked there
 * and in the backend's recorded calls, whose parameters are read by name. The search and people
 * helpers are also used by the call and chat tests and return a list only once its awaited rows
 * have loaded.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zenmemex.R;
import com.zenmemex.activities.AddPeopleActivity;
import com.zenmemex.activities.FollowingsListActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.fragments.AboutFragment;
import com.zenmemex.fragments.FanFragment;
import com.zenmemex.fragments.FriendFragment;
import com.zenmemex.fragments.MyFriendFragment;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.Accounts;
import standin.Backend;
import standin.Call;
import standin.StandInRunner;

import java.util.ArrayList;
import java.util.List;

/** Connections: friend requests from search, answered under Incoming, friends under Approved. */
@RunWith(StandInRunner.class)
public class ConnectionsJobTest {

    @Test
    public void aRequestFromSearchAcceptedUnderIncomingMakesBothFriends() throws Exception {
        Accounts.User anna = Users.member("anna", "user");
        Accounts.User ben = Users.member("ben", "user");

        HomeActivity home = Users.logIn(anna);
        Users.drawer(home, HomeActivity.SEARCH, 0);
        ListView found = search(home, ben.get("username"));
        // btn1 on a row for someone who is not yet a friend opens the note dialog for a request.
        Users.row(found, 0).findViewById(R.id.btn1).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.dialog_addfriend_notes_edit_text)).setText("We met at the match");
        note.findViewById(R.id.addFriendOKBtn).performClick();
        // asked holds the ids Anna has requested, so Ben's id appearing there means the request
        // reached the backend.
        AppHost.waitFor(() -> anna.asked.contains(ben.id));
        Users.logOut(home);

        home = Users.logIn(ben);
        ListView incoming = people(home, "incomingFriendFragment");
        assertEquals(anna.get("fullName"), Users.text(incoming, 0, R.id.textView1));
        Users.row(incoming, 0).findViewById(R.id.btn1).performClick();
        Users.answer(R.id.dlg_btnSubmit);
        // Accepting is awaited through Ben now following Anna; both then count as friends and
        // Anna's pending request is cleared.
        AppHost.waitFor(() -> ben.following.contains(anna.id));
        assertTrue(anna.friends.contains(ben.id) && anna.asked.isEmpty());
        assertEquals(anna.get("fullName"), Users.text(people(home, "approvedFriendFragment"), 0, R.id.textView1));
        Users.logOut(home);

        home = Users.logIn(anna);
        // After logging back in, Anna's Approved page must list Ben too.
        assertEquals(ben.get("fullName"), Users.text(people(home, "approvedFriendFragment"), 0, R.id.textView1));
    }

    @Test
    public void aRequestFromTheAboutTabOfHisPageCarriesTheNote() throws Exception {
        Accounts.User anna = Users.member("anna", "user");
        Accounts.User ben = Users.member("ben", "user");
        HomeActivity home = Users.logIn(anna);
        Users.drawer(home, HomeActivity.SEARCH, 0);
        ProfilePageFanTemp page = CallJobTest.profile(home, ben).get();
        Users.settled();

        // The About tab of the friend's profile page has its own add-friend button, which opens
        // the same note dialog.
        ProfileJobTest.tab(page, AboutFragment.class).findViewById(R.id.about_add_friend_btn).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.dialog_addfriend_notes_edit_text)).setText("Same stand at the derby");
        note.findViewById(R.id.addFriendOKBtn).performClick();
        AppHost.waitFor(() -> anna.asked.contains(ben.id));
        // The recorded /api/addfriend call must carry the typed note as its message parameter.
        assertTrue(Backend.shared().calls.stream().anyMatch(call -> call.path.equals("/api/addfriend")
                && call.get("message").equals("Same stand at the derby")));
    }

    @Test
    public void friendsAreFoundInTheSearchBoxPeopleListedOnceAndARequestWithdrawnFromItsRow() throws Exception {
        Accounts.User anna = Users.member("anna", "user");
        Accounts.User ben = Users.member("ben", "user");
        Accounts.User cleo = Users.member("cleo", "user");
        anna.friends.add(ben.id);
        ben.friends.add(anna.id);
        anna.asked.add(cleo.id);
        // The count of ordinary members in the account store bounds what the first page of the
        // add-people list can show.
        long members = Backend.shared().area(Accounts.class).users.values().stream()
                .filter(user -> user.get("userType").equals("user")).count();

        HomeActivity home = Users.logIn(anna);
        Users.drawer(home, HomeActivity.CONNECTIONS, -1);
        Users.settled();
        MyFriendFragment connections = (MyFriendFragment) Users.shown(home);
        ((EditText) connections.getView().findViewById(R.id.editSearch)).setText("ben");
        // the friends list over the pager (the pages hold lists of the same id)
        ListView found = (ListView) ((ViewGroup) connections.getView().findViewById(R.id.viewPager).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(ben.get("fullName"), Users.text(found, 0, R.id.textView1));
        connections.getView().findViewById(R.id.btnCancel).performClick();
        assertEquals(View.GONE, found.getVisibility());

        // The index of the next recorded call is taken before the add-people screen opens, so only
        // its calls are checked below.
        int asked = Backend.shared().calls.size();
        home.mSearch.performClick();
        Activity addPeople = Robolectric.buildActivity(AddPeopleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView fans = ((FanFragment) ((AddPeopleActivity) addPeople).getSupportFragmentManager().getFragments().stream()
                .filter(FanFragment.class::isInstance).findFirst().get()).getView().findViewById(R.id.searchList);
        AppHost.waitFor(() -> Users.rows(fans) > 0);
        Users.settled();
        // The first page shows at most 10 members: with 4 members it shows 4, and with 25 it shows
        // 10.
        assertEquals(Math.min(members, 10), Users.rows(fans));
        // each list request says whose list and which users: none goes before the page is there
        List<Call> calls = new ArrayList<>(Backend.shared().calls);
        // Every /api/searchuser call after that index must name Anna as userId; a call made before
        // the page is ready would fail this.
        assertTrue(calls.subList(asked, calls.size()).stream()
                .filter(call -> call.path.equals("/api/searchuser")).allMatch(call -> call.get("userId").equals(anna.id)));

        Users.drawer(home, HomeActivity.SEARCH, 0);
        ListView requested = search(home, cleo.get("username"));
        // btn1 on the row of someone Anna already asked withdraws the request after the confirm
        // dialog, emptying asked.
        Users.row(requested, 0).findViewById(R.id.btn1).performClick();
        Users.answer(R.id.dlg_btnSubmit);
        AppHost.waitFor(() -> anna.asked.isEmpty());
    }

    @Test
    public void afterAnUnfollowTheFollowingsListGoesOnToItsNextPage() throws Exception {
        Accounts.User anna = Users.member("anna", "user");
        // Anna follows 11 players, one more than the first page of 10 rows holds.
        for (int i = 0; i < 11; i++) {
            anna.following.add(Users.member("star", "player").id);
        }
        HomeActivity home = Users.logIn(anna);
        FollowingsListActivity followings = Robolectric.buildActivity(FollowingsListActivity.class,
                new Intent(home, FollowingsListActivity.class).putExtra("profileId", anna.id)).setup().get();
        ListView list = followings.findViewById(R.id.listFollowingList);
        AppHost.waitFor(() -> Users.rows(list) == 10);
        Users.settled();
        // Unfollowing the first row leaves 9 rows on the page.
        Users.row(list, 0).findViewById(R.id.btnUnFollow).performClick();
        AppHost.waitFor(() -> Users.rows(list) == 9);
        Users.settled();

        // Scrolling to the end must load the next page, so the newest call is /api/followings with
        // pno "2", while Anna now follows 11 - 1 = 10.
        Users.toEnd(list);
        Users.settled();
        Call last = Backend.shared().calls.get(Backend.shared().calls.size() - 1);
        assertEquals("/api/followings", last.path);
        assertEquals("2", last.get("pno"));
        assertEquals(10, anna.following.size());
    }

    @Test
    public void aBrandsFriendRequestGoesOnceOnYes() throws Exception {
        // A brand account is added directly, with a nanoTime suffix keeping its username distinct
        // from earlier ones.
        Accounts.User brand = Backend.shared().area(Accounts.class).add("brand" + System.nanoTime(), Users.PASSWORD, "brand");
        Accounts.User fan = Users.member("fan", "user");
        HomeActivity home = Users.logIn(brand);
        Users.drawer(home, HomeActivity.SEARCH, 0);
        Users.row(search(home, fan.get("username")), 0).findViewById(R.id.btn1).performClick();
        Users.settled();
        // Pressing btn1 alone sends nothing for a brand; the request waits for the alert dialog's
        // positive button.
        assertTrue(brand.asked.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> brand.asked.contains(fan.id));
        Users.settled();
        assertTrue(brand.asked.contains(fan.id));
    }

    /** Members search: the name typed, and the list once its rows came. */
    static ListView search(HomeActivity home, String text) throws Exception {
        FanFragment members = Users.find(Users.shown(home), FanFragment.class, null);
        ListView list = members.getView().findViewById(R.id.searchList);
        // The list's first page has to arrive before typing, so the typed search is not overtaken
        // by that first load.
        AppHost.waitFor(() -> list.getAdapter() != null); // the members' first page
        ((EditText) members.getView().findViewById(R.id.editSearch)).setText(text);
        Users.later(1100);
        // the answer to the typed search: the one member it finds
        AppHost.waitFor(() -> searched(text) && Users.rows(list) == 1);
        return list;
    }

    /**
     * Scans every recorded backend call for a search parameter equal to the text.
     */
    private static boolean searched(String text) {
        for (standin.Call call : Backend.shared().calls) {
            if (call.get("search").equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** Drawer Connections, People, and that page's list once it has rows. */
    static ListView people(HomeActivity home, String page) throws Exception {
        Users.drawer(home, HomeActivity.CONNECTIONS, -1);
        // The page name picks which FriendFragment to wait for, such as incomingFriendFragment or
        // approvedFriendFragment.
        AppHost.waitFor(() -> Users.find(Users.shown(home), FriendFragment.class, page) != null);
        ListView list = Users.find(Users.shown(home), FriendFragment.class, page).getView().findViewById(R.id.searchList);
        AppHost.waitFor(() -> Users.rows(list) > 0);
        return list;
    }
}
