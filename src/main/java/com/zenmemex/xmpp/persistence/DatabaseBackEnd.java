package com.zenmemex.xmpp.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The XMPP client's SQLite database: the messages (read through ChatMessageCursorWrapper), the
 * roster's contacts (ContactCursorWrapper) and the chat list (ChatModel). One helper serves the
 * whole app.
 */
public class DatabaseBackEnd extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseBackEnd";
    private static final String DATABASE_NAME = "xmpp_chat.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseBackEnd mDatabaseBackEnd;

    /**
     * Holds the application context, so the helper outlives the screen that first asks for it.
     */
    public static synchronized DatabaseBackEnd getInstance(Context aContext) {
        if (mDatabaseBackEnd == null) {
            mDatabaseBackEnd = new DatabaseBackEnd(aContext.getApplicationContext());
        }
        return mDatabaseBackEnd;
    }

    private DatabaseBackEnd(Context aContext) {
        super(aContext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "Creating the XMPP tables");
        // AUTOINCREMENT ids grow with each insert, so a contact's messages read back in the order stored.
        db.execSQL("CREATE TABLE chatMessage ("
                + "chatMessageUniqueId INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "message TEXT, "
                + "timeStamp INTEGER, "
                + "messageType TEXT, "
                + "contactJid TEXT)");
        db.execSQL("CREATE TABLE contacts ("
                + "contactUniqueId INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "jid TEXT UNIQUE, "
                + "subscriptionType TEXT, "
                + "profileImagePath TEXT, "
                + "pendingFrom INTEGER, "
                + "pendingTo INTEGER, "
                + "onlineStatus INTEGER)");
        db.execSQL("CREATE TABLE chats ("
                + "chatUniqueId INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "contactJid TEXT, "
                + "lastMessage TEXT, "
                + "contactType TEXT, "
                + "lastMessageTimeStamp INTEGER, "
                + "unreadCount INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
