/*
 * Stores and reads chat messages in the "chatMessage" SQLite table, keyed by the partner's JID.
 * One shared instance, made on the first getInstance call, holds the writable database opened at
 * construction. Reads go through queryMessages, whose cursor wrapper turns each row into a
 * ChatMessage, and a successful insert then refreshes the chat's last-message details in
 * ChatModel.
 */
package com.zenmemex.xmpp.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenmemex.xmpp.persistence.ChatMessageCursorWrapper;
import com.zenmemex.xmpp.persistence.DatabaseBackEnd;

import java.util.ArrayList;
import java.util.List;

public class ChatMessagesModel {

    private static final String TAG = "ChatMessagesModel";

    /**
     * Later getInstance calls return this instance whatever Context they pass.
     */
    private static ChatMessagesModel mChatMessagesModel;
    List<ChatMessage> messages;
    private Context mContext;
    private SQLiteDatabase mDatabase;

    public static ChatMessagesModel getInstance(Context aContext) {
        if(mChatMessagesModel == null) {
            mChatMessagesModel = new ChatMessagesModel(aContext);
        }

        return mChatMessagesModel;
    }

    public ChatMessagesModel(Context aContext) {
        mContext = aContext;
        mDatabase = DatabaseBackEnd.getInstance(aContext).getWritableDatabase();
    }

    public List<ChatMessage> getMessages(String aPartnerJid) {

        List<ChatMessage> messages = new ArrayList<ChatMessage>();

        ChatMessageCursorWrapper cursor = queryMessages("contactJid= ?", new String[]{aPartnerJid});

        try
        {
            // On an empty result the cursor is already after the last row, so the loop is skipped
            // and an empty list is returned.
            cursor.moveToFirst();

            while(!cursor.isAfterLast())
            {
                Log.d(TAG, "Got a chat from db : TimeStamp : " + cursor.getChatMessage());
                messages.add(cursor.getChatMessage());
                cursor.moveToNext();
            }
        }
        catch(Exception e)
        {
            // A failure mid-read is only printed, so the caller gets the rows read before it.
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }


        return messages;
    }

    public boolean addMessage(ChatMessage aChatMessage) {

        ContentValues values = aChatMessage.getContentValues();

        long result = mDatabase.insert("chatMessage", null, values);

        // insert returns -1 on failure; ChatModel is then left untouched.
        if(result == -1)
            return false;

        ChatModel.getInstance(mContext).updateLastMessagesDetails(aChatMessage);

        return true;
    }

    public boolean deleteChatMessage(ChatMessage aChatMessage) {
        return deleteChatMessage(aChatMessage.getPersistId());
    }

    public boolean deleteChatMessage(int aChatMessageId) {

        // Succeeds only when exactly one row was removed; zero matches report false.
        if((mDatabase.delete("chatMessage", "chatMessageUniqueId=?" , new String[]{String.valueOf(aChatMessageId)})) == 1)
        {
            Log.d(TAG, "Successfully deleted a chat");
            return true;
        }
        else
        {
            Log.d(TAG, "Unable to delete chat");
            return false;
        }

    }

    private ChatMessageCursorWrapper queryMessages(String whereClause, String[] whereArgs) {

        // Null columns select every field; with no ORDER BY, row order is left to SQLite.
        Cursor cursor = mDatabase.query(
                "chatMessage",
                null, // select all fields
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return new ChatMessageCursorWrapper(cursor);

    }


}
