package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.fragments.FanFragment;
import com.zenmemex.fragments.FriendFragment;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import standin.Accounts;
import standin.StandInRunner;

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
        Users.row(found, 0).findViewById(R.id.btn1).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.dialog_addfriend_notes_edit_text)).setText("We met at the match");
        note.findViewById(R.id.addFriendOKBtn).performClick();
        AppHost.waitFor(() -> anna.asked.contains(ben.id));
        Users.logOut(home);

        home = Users.logIn(ben);
        ListView incoming = people(home, "incomingFriendFragment");
        assertEquals(anna.get("fullName"), Users.text(incoming, 0, R.id.textView1));
        Users.row(incoming, 0).findViewById(R.id.btn1).performClick();
        Users.answer(R.id.dlg_btnSubmit);
        AppHost.waitFor(() -> ben.following.contains(anna.id));
        assertTrue(anna.friends.contains(ben.id) && anna.asked.isEmpty());
        assertEquals(anna.get("fullName"), Users.text(people(home, "approvedFriendFragment"), 0, R.id.textView1));
        Users.logOut(home);

        home = Users.logIn(anna);
        assertEquals(ben.get("fullName"), Users.text(people(home, "approvedFriendFragment"), 0, R.id.textView1));
    }

    /** Members search: the name typed, and the list once its rows came. */
    static ListView search(HomeActivity home, String text) throws Exception {
        FanFragment members = Users.find(Users.shown(home), FanFragment.class, null);
        ((EditText) members.getView().findViewById(R.id.editSearch)).setText(text);
        Users.later(1100);
        ListView list = members.getView().findViewById(R.id.searchList);
        AppHost.waitFor(() -> Users.rows(list) > 0);
        return list;
    }

    /** Drawer Connections, People, and that page's list once it has rows. */
    static ListView people(HomeActivity home, String page) throws Exception {
        Users.drawer(home, HomeActivity.CONNECTIONS, -1);
        AppHost.waitFor(() -> Users.find(Users.shown(home), FriendFragment.class, page) != null);
        ListView list = Users.find(Users.shown(home), FriendFragment.class, page).getView().findViewById(R.id.searchList);
        AppHost.waitFor(() -> Users.rows(list) > 0);
        return list;
    }
}
