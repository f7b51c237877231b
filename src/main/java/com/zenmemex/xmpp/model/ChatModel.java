package com.zenmemex.xmpp.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenmemex.xmpp.persistence.DatabaseBackEnd;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list, kept in the "chats" table. Each chat carries the last message exchanged with its
 * jid; ChatMessagesModel updates it whenever a message is stored.
 */
public class ChatModel {

    private static final String TAG = "ChatModel";

    private static ChatModel mChatModel;
    private SQLiteDatabase mDatabase;

    public static ChatModel getInstance(Context aContext) {
        if (mChatModel == null) {
            mChatModel = new ChatModel(aContext);
        }
        return mChatModel;
    }

    private ChatModel(Context aContext) {
        mDatabase = DatabaseBackEnd.getInstance(aContext).getWritableDatabase();
    }

    /**
     * The chats, the most recent last message first.
     */
    public List<Chat> getChats() {
        List<Chat> chats = new ArrayList<Chat>();
        Cursor cursor = mDatabase.query("chats", null, null, null, null, null,
                "lastMessageTimeStamp DESC");
        try {
            while (cursor.moveToNext()) {
                Chat chat = new Chat(cursor.getString(cursor.getColumnIndex("contactJid")),
                        cursor.getString(cursor.getColumnIndex("lastMessage")),
                        Chat.ContactType.valueOf(cursor.getString(cursor.getColumnIndex("contactType"))),
                        cursor.getLong(cursor.getColumnIndex("lastMessageTimeStamp")),
                        cursor.getLong(cursor.getColumnIndex("unreadCount")));
                chat.setPersistID(cursor.getInt(cursor.getColumnIndex("chatUniqueId")));
                chats.add(chat);
            }
        } finally {
            cursor.close();
        }
        return chats;
    }

    public boolean addChat(Chat aChat) {
        return mDatabase.insert("chats", null, aChat.getContentValues()) != -1;
    }

    public boolean deleteChat(int aChatUniqueId) {
        return mDatabase.delete("chats", "chatUniqueId=?",
                new String[]{String.valueOf(aChatUniqueId)}) == 1;
    }

    /**
     * Shows the message as the last one of its contact's chat. A message from or to a jid that has
     * no chat yet opens a one-to-one chat for it.
     */
    public void updateLastMessagesDetails(ChatMessage aChatMessage) {
        ContentValues values = new ContentValues();
        values.put("lastMessage", aChatMessage.getMessage());
        values.put("lastMessageTimeStamp", aChatMessage.getTimeStamp());
        int updated = mDatabase.update("chats", values, "contactJid=?",
                new String[]{aChatMessage.getContactJid()});
        if (updated == 0) {
            addChat(new Chat(aChatMessage.getContactJid(), aChatMessage.getMessage(),
                    Chat.ContactType.ONE_ON_ONE, aChatMessage.getTimeStamp(), 0L));
        }
        Log.d(TAG, "Last message of " + aChatMessage.getContactJid() + " updated");
    }
}
