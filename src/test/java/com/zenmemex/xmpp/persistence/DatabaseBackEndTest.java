/*
 * Fills the XMPP store through the application-wide ChatMessagesModel with four messages to two
 * contacts, at increasing timestamps. Reading back per contact must keep insertion order, type and
 * timestamp, with persist ids rising in that order. ChatModel is then read from the same store:
 * one chat per contact with its last message, the latest first. Deleting a message through the
 * model removes it from that contact's list.
 */
package com.zenmemex.xmpp.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.zenmemex.xmpp.model.Chat;
import com.zenmemex.xmpp.model.ChatMessage;
import com.zenmemex.xmpp.model.ChatMessagesModel;
import com.zenmemex.xmpp.model.ChatModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The store behind the XMPP chat: messages per contact in order, and the chat list they update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseBackEndTest {

    /**
     * Used both as a message's contact and as the chat's JID.
     */
    private static final String ANNA = "anna@xmpp.example";
    private static final String BEN = "ben@xmpp.example";

    @Test
    public void messagesReadBackPerContactInOrderAndUpdateTheChatList() {
        Context context = RuntimeEnvironment.getApplication();
        ChatMessagesModel model = ChatMessagesModel.getInstance(context);

        // addMessage reports whether the insert succeeded; timestamps run 1000, 2000, 3000, 4000
        // ms.
        assertTrue(model.addMessage(new ChatMessage("hi anna", 1000L, ChatMessage.Type.SENT, ANNA)));
        assertTrue(model.addMessage(new ChatMessage("hi from ben", 2000L, ChatMessage.Type.RECEIVED, BEN)));
        assertTrue(model.addMessage(new ChatMessage("hello", 3000L, ChatMessage.Type.RECEIVED, ANNA)));
        assertTrue(model.addMessage(new ChatMessage("bye", 4000L, ChatMessage.Type.SENT, ANNA)));

        List<ChatMessage> anna = model.getMessages(ANNA);
        assertEquals(3, anna.size());
        assertEquals("hi anna", anna.get(0).getMessage());
        assertEquals(ChatMessage.Type.SENT, anna.get(0).getType());
        assertEquals("hello", anna.get(1).getMessage());
        assertEquals(ChatMessage.Type.RECEIVED, anna.get(1).getType());
        assertEquals(3000L, anna.get(1).getTimeStamp());
        assertEquals("bye", anna.get(2).getMessage());
        // Persist ids grow with insertion order.
        assertTrue(anna.get(0).getPersistId() < anna.get(2).getPersistId());
        assertEquals(1, model.getMessages(BEN).size());
        // An unknown contact gives an empty list, not null.
        assertEquals(0, model.getMessages("nobody@xmpp.example").size());

        // One chat per contact, carrying its last message, the latest chat first.
        List<Chat> chats = ChatModel.getInstance(context).getChats();
        // Four messages make two chats, one per contact.
        assertEquals(2, chats.size());
        // Anna's last message at 4000 is later than Ben's at 2000, so her chat comes first.
        assertEquals(ANNA, chats.get(0).getJid());
        assertEquals("bye", chats.get(0).getLastMessage());
        assertEquals(BEN, chats.get(1).getJid());

        assertTrue(model.deleteChatMessage(anna.get(0)));
        // With "hi anna" deleted, "hello" is now her first message.
        assertEquals("hello", model.getMessages(ANNA).get(0).getMessage());
    }
}
