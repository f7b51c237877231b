/*
 * Drives one XMPP chat end to end: a Smack connection logs in as the contact user_b and queues
 * every message it receives, while the app is logged in as demo_user_a and walked screen by screen
 * from the drawer. Each next screen is built from the intent the previous one recorded, so the
 * steps must run in the order the app starts them, and a consumed intent cannot be shown twice.
 * The chat list controller is paused while the conversation runs and resumed later to check that
 * the list picked up the conversation and its history. Logout is checked through the stored
 * preferences and the stopped service, and a message sent afterwards must fail with a toast and
 * leave the bubbles unchanged.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.XMPPMainActivity;
import com.zenmemex.activities.XMPPUserChatActivity;
import com.zenmemex.host.AppHost;
import com.zenmemex.xmpp.ChatConnection;
import com.zenmemex.xmpp.ChatConnectionService;
import com.zenmemex.xmpp.XMPPChatListActivity;
import com.zenmemex.xmpp.XMPPContactListActivity;

import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;

/** XMPP chat from the drawer, against the local prosody (build/prosody.sh) with a plain Smack client as the contact. */
@RunWith(StandInRunner.class)
public class XmppChatJobTest {

    /**
     * The account added here is what the login screen is given below.
     */
    private final Accounts accounts = Backend.shared().area(Accounts.class);
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void userChatsWithHisRosterContactFromTheDrawerUntilHeLogsOut() throws Exception {
        // The contact: user_b on prosody; connecting fails when prosody is not running.
        XMPPTCPConnection contact = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("xmpp.example").setHost("xmpp.example")
                .setUsernameAndPassword("user_b", "<xmpp-password-2>").build());
        // Connects and logs in before the app starts, so an unreachable server fails the test at
        // once with an exception.
        contact.connect().login();
        // The listener runs on Smack's own thread while the test polls from its thread, hence a
        // thread-safe queue.
        BlockingQueue<Message> toContact = new LinkedBlockingQueue<>();
        ChatManager.getInstanceFor(contact).addIncomingListener((from, message, chat) -> toContact.add(message));

        // demo_user_a chats as user_a@xmpp.example
        accounts.add("demo_user_a", "Chat#2026x", "user");
        Activity login = AppHost.launch();
        LoginJobTest.logIn(login, "demo_user_a", "Chat#2026x");
        // The login answer arrives asynchronously; peek only looks, and getNextStartedActivity
        // then consumes the same intent.
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();

        Users.drawer(home, HomeActivity.XMPP_CHAT, -1);
        XMPPChatListActivity firstList = (XMPPChatListActivity) show(home);
        // The first chat list finishes at once and starts XMPPMainActivity, which the next show
        // builds from the intent it left.
        assertTrue(firstList.isFinishing());
        XMPPMainActivity main = (XMPPMainActivity) show(firstList);
        // started skips past other recorded service starts to the ChatConnectionService intent;
        // startCommand passes flags 0 and start id 1.
        ServiceController<ChatConnectionService> service =
                Robolectric.buildService(ChatConnectionService.class, started(ChatConnectionService.class))
                        .create().startCommand(0, 1);
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<XMPPChatListActivity> chats = Robolectric.buildActivity(XMPPChatListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // No conversation exists yet, so the adapter holds zero items.
        assertEquals(0, list(chats.get()).getAdapter().getItemCount());

        shadowOf(chats.get()).clickMenuItem(R.id.show_contact_list);
        XMPPContactListActivity contacts = (XMPPContactListActivity) show(chats.get());
        // Paused now and resumed further down, so the list's contents are checked only after the
        // chat took place.
        chats.pause();
        ListView contactList = contacts.findViewById(R.id.xmppContactsListView);
        // Scans the adapter until the item equal to user_b's bare JID; if it is missing, getItem
        // eventually runs past the end and throws.
        int userB = 0;
        while (!"user_b@xmpp.example".equals(contactList.getAdapter().getItem(userB))) {
            userB++;
        }
        shadowOf(contactList).performItemClick(userB);
        XMPPUserChatActivity conversation = (XMPPUserChatActivity) show(contacts);
        send(conversation, "Training at six?");
        // peek reads without removing, so both assertions look at the same first message.
        AppHost.waitFor(() -> !toContact.isEmpty());
        assertEquals("Training at six?", toContact.peek().getBody());
        // The sender's JID carries a resource; asBareJid drops it before comparing.
        assertEquals("user_a@xmpp.example", toContact.peek().getFrom().asBareJid().toString());

        ChatManager.getInstanceFor(contact).chatWith(JidCreate.entityBareFrom("user_a@xmpp.example"))
                .send("See you there");
        AppHost.waitFor(() -> texts(conversation).contains("See you there"));
        // bodies ends every bubble with '|', so two messages read "Training at six?|See you
        // there|".
        assertEquals("Training at six?|See you there|", bodies(conversation));

        // Back on the chat list: the conversation, titled, with its history
        chats.resume();
        // The list refreshes asynchronously after resume, so the test waits for the reply text to
        // appear.
        AppHost.waitFor(() -> texts(chats.get()).contains("See you there"));
        assertTrue(texts(chats.get()).contains("user_b@xmpp.example"));
        list(chats.get()).getChildAt(0).performClick();
        XMPPUserChatActivity reopened = (XMPPUserChatActivity) show(chats.get());
        // The trailing '|' makes this match a TextView whose whole text is the JID, not a longer
        // text containing it.
        assertTrue(texts(reopened).contains("user_b@xmpp.example|"));
        AppHost.waitFor(() -> bodies(reopened).equals("Training at six?|See you there|"));

        // Logout ends the XMPP login: its preferences are gone and the service stops
        Users.drawer(home, HomeActivity.LOGOUT, -1);
        // Logout asks for confirmation; its submit button performs it.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dlg_btnSubmit).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("xmpp_jid"));
        assertEquals(ChatConnectionService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The controller's service is destroyed by hand after the stop request is seen, so its
        // shutdown runs and the state can reach OFFLINE.
        service.destroy();
        AppHost.waitFor(() -> ChatConnectionService.getState() == ChatConnection.ConnectionState.OFFLINE);

        // Offline, a message is not shown as sent
        send(reopened, "Still there?");
        // Runs the main looper so the failure toast gets posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Client not connected to server ,Message not sent!", ShadowToast.getTextOfLatestToast());
        // The failed message adds no bubble: the two earlier bodies stay as they were.
        assertEquals("Training at six?|See you there|", bodies(reopened));
        contact.disconnect();
    }

    /** Builds the activity the given one started. */
    private static Activity show(Activity from) throws Exception {
        // Consumes the next recorded start, then builds and sets up the activity class named in it
        // by reflection.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private Intent started(Class<?> service) {
        // Returns null once no start is left, so a missing service start ends in a
        // NullPointerException on getComponent.
        Intent intent = shadowOf(app).getNextStartedService();
        while (!service.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        return intent;
    }

    private static void send(Activity conversation, String text) {
        ((EditText) conversation.findViewById(R.id.xmppChatMsgInput)).setText(text);
        conversation.findViewById(R.id.xmppChatSendBtn).performClick();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.xmppChatsRecyclerView);
    }

    /** The message bodies of the conversation's bubbles, in order. */
    private static String bodies(Activity conversation) {
        // Only the bubbles currently attached as children are read, in layout order.
        RecyclerView messages = conversation.findViewById(R.id.xmppChatMsgRecyclerView);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < messages.getChildCount(); i++) {
            shown.append(((TextView) messages.getChildAt(i).findViewById(R.id.xmppChatMsgBody)).getText()).append('|');
        }
        return shown.toString();
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(View view) {
        // Buttons and EditTexts are TextViews too, so their texts are collected as well, depth
        // first.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup contributes an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
