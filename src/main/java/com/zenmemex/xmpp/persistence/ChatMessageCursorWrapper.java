/*
 * Turns the row a database cursor currently points at into a ChatMessage by reading columns by
 * name and mapping the stored type text back to its enum, so callers move the cursor to the wanted
 * row before each call.
 */
package com.zenmemex.xmpp.persistence;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.util.Log;

import com.zenmemex.xmpp.model.ChatMessage;

public class ChatMessageCursorWrapper extends CursorWrapper {

    private static final String TAG = "ChatMessageWrapper";

    public ChatMessageCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    public ChatMessage getChatMessage() {
        String message = getString(getColumnIndex("message"));
        long timeStamp = getLong(getColumnIndex("timeStamp"));
        String type = getString(getColumnIndex("messageType"));
        String fromJid = getString(getColumnIndex("contactJid"));
        int chatMessageId = getInt(getColumnIndex("chatMessageUniqueId"));
        Log.d(TAG, "Got a chat from database with Unique Id: " + chatMessageId);

        ChatMessage.Type messageType = null;

        // The type is matched exactly, so any text other than SENT or RECEIVED leaves messageType
        // null.
        if (type.equals("SENT")) messageType = ChatMessage.Type.SENT;
        else if (type.equals("RECEIVED")) messageType = ChatMessage.Type.RECEIVED;

        // The row id is not a constructor argument, so it is attached to the built message
        // afterwards.
        ChatMessage chatMessage = new ChatMessage(message, timeStamp, messageType, fromJid);

        // set unique persistent id
        chatMessage.setPersistId(chatMessageId);

        Log.d(TAG, "ChatMessageCursor: " + chatMessage.getMessage());

        return chatMessage;
    }


}
