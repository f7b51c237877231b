/*
 * Exercises chat through the app's screens in three scenarios. The first is a one-to-one
 * conversation started from a friend row. The second is a group built with the create screen and
 * the friend picker. The third is a player's fan group reached after the login reminder. Members
 * log in and out in turn, and the backend's stored groups, account notices and recorded calls show
 * what the app sent. The static helpers open a chat screen from a recorded intent and wait for its
 * message count, send a message and wait until it appears, find the Chats list, and replay a push
 * through GCMPushReceiverService.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenmemex.R;
import com.zenmemex.activities.ChatActivity;
import com.zenmemex.activities.ChatGroupActivity;
import com.zenmemex.activities.CommonFriendListActivity;
import com.zenmemex.activities.CreateChatGroupActivity;
import com.zenmemex.activities.ChatSplitGroupActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.PlayerChatReminderActivity;
import com.zenmemex.fragments.ConversationFragment;
import com.zenmemex.gcm.GCMPushReceiverService;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.Accounts;
import standin.Backend;
import standin.Chat;
import standin.StandInRunner;

/** Chat: a message from a friend row, seen in the other's conversation list, answered, the answer pushed back. */
@RunWith(StandInRunner.class)
public class ChatJobTest {

    @Test
    public void friendsWriteAndTheAnswerArrivesByPush() throws Exception {
        Accounts.User anna = Users.member("anna", "user");
        Accounts.User ben = Users.member("ben", "user");
        anna.friends.add(ben.id);
        ben.friends.add(anna.id);

        HomeActivity home = Users.logIn(anna);
        // btn1 on an approved friend's row starts a chat with that friend, and the new chat is
        // expected to hold 0 messages.
        Users.row(ConnectionsJobTest.people(home, "approvedFriendFragment"), 0).findViewById(R.id.btn1).performClick();
        // annasChat stays in use after Anna logs out, because the push at the end must update this
        // same screen.
        Activity annasChat = open(shadowOf(home).getNextStartedActivity(), 0);
        write(annasChat, "See you at the match?");
        Users.logOut(home);

        home = Users.logIn(ben);
        Users.drawer(home, HomeActivity.CHAT, -1);
        ListView conversations = conversations(home);
        assertTrue(Users.texts(Users.row(conversations, 0)).contains(anna.get("fullName")));
        Users.row(conversations, 0).findViewById(R.id.relativeChat).performClick();
        // Opening with a count of 1 waits until Anna's message has loaded into Ben's chat.
        Activity bensChat = open(shadowOf(home).getNextStartedActivity(), 1);
        assertTrue(Users.texts(Users.row(messages(bensChat), 0)).contains("See you at the match?"));
        write(bensChat, "Sure, at eight");
        // Ben's send must leave a "sent_message" notice as Anna's newest one; the push below
        // replays exactly that notice.
        assertEquals("sent_message", anna.notices.get(anna.notices.size() - 1).type);
        Users.logOut(home);

        Users.logIn(anna);
        // The push carries the notice's type and linkId. Handling it must reload Anna's still-open
        // chat, taking it from 1 message to 2.
        push(anna.notices.get(anna.notices.size() - 1), "Ben sent you a message");
        AppHost.waitFor(() -> messages(annasChat).getAdapter().getCount() == 2);
        assertTrue(Users.texts(Users.row(messages(annasChat), 1)).contains("Sure, at eight"));
    }

    @Test
    public void aGroupOfTwoFriendsIsMadeAndAMemberReadsItsMessage() throws Exception {
        Accounts.User anna = Users.member("anna", "user");
        Accounts.User ben = Users.member("ben", "user");
        Accounts.User cleo = Users.member("cleo", "user");
        for (Accounts.User friend : new Accounts.User[] {ben, cleo}) {
            anna.friends.add(friend.id);
            friend.friends.add(anna.id);
        }

        HomeActivity home = Users.logIn(anna);
        Users.drawer(home, HomeActivity.CHAT, -1);
        home.mAddGrp.performClick();
        Activity create = Robolectric.buildActivity(CreateChatGroupActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Users.settled();
        create.findViewById(R.id.btn_create_grp).performClick();
        // Pressing create before any member is picked must refuse, and the exact toast text is
        // checked.
        assertEquals("Please Select Friend To Add !!", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.members_button).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(CommonFriendListActivity.class, pick).setup().get();
        picker.findViewById(R.id.chkAll).performClick();
        picker.findViewById(R.id.btn_proceed).performClick();
        // Robolectric does not deliver results between activities. The picker's result code and
        // intent are passed back to the create screen with the intent it was started by.
        shadowOf(create).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) create.findViewById(R.id.new_group_name)).setText("Sunday team");
        RegistrationJobTest.pickProfilePicture(create, R.id.group_avatar);
        create.findViewById(R.id.btn_create_grp).performClick();
        AppHost.waitFor(create::isFinishing);
        // The new group is found in the backend's chat store by its creator's id.
        Chat.Group group = Backend.shared().area(Chat.class).groups.values().stream()
                .filter(g -> g.createdBy.equals(anna.id)).findFirst().get();
        // Members are expected with the creator first, then the picked friends: anna, ben, cleo.
        assertEquals(Arrays.asList(anna.id, ben.id, cleo.id), new ArrayList<>(group.members));
        // The picked picture must be stored as a web address.
        assertTrue(group.image.startsWith("http"));

        Users.drawer(home, HomeActivity.CHAT, -1);
        // Anna's only conversation, the new group, is row 0 and opens with no messages yet.
        Users.row(conversations(home), 0).findViewById(R.id.relativeChat).performClick();
        write(open(shadowOf(home).getNextStartedActivity(), 0), "Kick-off at six");
        Users.logOut(home);

        home = Users.logIn(cleo);
        Users.drawer(home, HomeActivity.CHAT, -1);
        ListView conversations = conversations(home);
        assertTrue(Users.texts(Users.row(conversations, 0)).contains("Sunday team"));
        Users.row(conversations, 0).findViewById(R.id.relativeChat).performClick();
        Activity chat = open(shadowOf(home).getNextStartedActivity(), 1);
        // open() builds whatever ChatActivity subclass the intent names; a group conversation must
        // open ChatGroupActivity.
        assertEquals(ChatGroupActivity.class, chat.getClass());
        assertTrue(Users.texts(Users.row(messages(chat), 0)).contains("Kick-off at six"));
    }

    @Test
    public void aPlayerRemindedAtLoginWritesInHisFanGroupChat() throws Exception {
        Accounts.User player = Users.member("player", "player");
        // hosted(player) gives the player's fan group from the backend chat store; its id is
        // checked against the send below.
        Chat.Group fans = Backend.shared().area(Chat.class).hosted(player);
        Activity login = AppHost.launch();
        LoginJobTest.logIn(login, player.get("username"), Users.PASSWORD);
        // After a player logs in, the next screen started is the chat reminder, built from the
        // login's recorded intent.
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity reminder = Robolectric.buildActivity(PlayerChatReminderActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        reminder.findViewById(R.id.reminder_continue_btn).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(reminder).getNextStartedActivity()).setup().get();

        Users.drawer(home, HomeActivity.CHAT, -1);
        AppHost.waitFor(() -> Users.find(Users.shown(home), ConversationFragment.class, null) != null);
        Users.find(Users.shown(home), ConversationFragment.class, null).getView().findViewById(R.id.initiateGroupChat).performClick();
        Activity chat = open(shadowOf(home).getNextStartedActivity(), 0);
        assertEquals(ChatSplitGroupActivity.class, chat.getClass());
        write(chat, "Thanks for coming");
        assertTrue(Users.texts(Users.row(messages(chat), 0)).contains("Thanks for coming"));
        // The newest recorded backend call, made by the send, must carry the fan group's id as
        // groupId.
        assertEquals(fans.id, Backend.shared().calls.get(Backend.shared().calls.size() - 1).get("groupId"));
    }

    /** The chat screen of that intent, once its messages came. */
    static Activity open(Intent intent, int messages) throws Exception {
        // The class named in the intent is loaded and narrowed with asSubclass, so any
        // ChatActivity subclass opens here. An intent for another kind of screen fails with
        // ClassCastException.
        Activity chat = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(ChatActivity.class), intent).setup().get();
        // The wait needs the exact count: a chat that loads more messages than expected never
        // meets it.
        AppHost.waitFor(() -> messages(chat).getAdapter().getCount() == messages);
        return chat;
    }

    /** Types the message, sends it, and waits for the reload that shows it. */
    static void write(Activity chat, String text) throws Exception {
        AppHost.settle(); // the screen's loads share one index with the send: let them end first
        // The count is read after settling, so the wait below sees only the one row this send
        // adds.
        int before = messages(chat).getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.chatMessageEdt)).setText(text);
        chat.findViewById(R.id.chatSendBtn).performClick();
        AppHost.waitFor(() -> messages(chat).getAdapter().getCount() == before + 1);
    }

    static ListView messages(Activity chat) {
        return chat.findViewById(R.id.chatMessagesList);
    }

    /** The Chats tab's list once it has rows. */
    static ListView conversations(HomeActivity home) throws Exception {
        // The Chats page's fragment may be attached after the drawer switch, so it is waited for
        // before its list is read.
        AppHost.waitFor(() -> Users.find(Users.shown(home), ConversationFragment.class, null) != null);
        ListView list = Users.find(Users.shown(home), ConversationFragment.class, null).getView().findViewById(R.id.listView1);
        AppHost.waitFor(() -> Users.rows(list) > 0);
        return list;
    }

    /** The push the backend sends for a notice, as the device hands it to the app. */
    static void push(Accounts.Notice notice, String alert) {
        Intent push = new Intent();
        push.putExtra("alert", alert);
        push.putExtra("type", notice.type);
        push.putExtra("linkId", notice.linkId);
        // startCommand with flags 0 and start id 1 has the service handle the intent as a single
        // delivered push.
        Robolectric.buildService(GCMPushReceiverService.class, push).create().startCommand(0, 1);
    }
}
