/*
 * Holds one row of the chats table. ChatModel builds it from a cursor and writes it back through
 * getContentValues, and it sets persistID only on chats read from the database.
 */
package com.zenmemex.xmpp.model;

import android.content.ContentValues;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the chat list: the contact (or group) jid and the last message exchanged there.
 */
public class Chat {

    public enum ContactType {
        ONE_ON_ONE, GROUP
    }

    private String jid;
    private String lastMessage;
    private ContactType contactType;
    private long lastMessageTimeStamp;
    private long unreadCount;
    /**
     * Zero until setPersistID is called. getContentValues leaves it out, so the database assigns
     * chatUniqueId on insert.
     */
    private int persistID;

    public Chat(String jid, String lastMessage, ContactType contactType, long lastMessageTimeStamp,
                long unreadCount) {
        this.jid = jid;
        this.lastMessage = lastMessage;
        this.contactType = contactType;
        this.lastMessageTimeStamp = lastMessageTimeStamp;
        this.unreadCount = unreadCount;
    }

    public String getJid() {
        return jid;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public ContactType getContactType() {
        return contactType;
    }

    public int getPersistID() {
        return persistID;
    }

    public void setPersistID(int persistID) {
        this.persistID = persistID;
    }

    /**
     * The result depends on the device time zone and language; in UTC with an English locale, a
     * timestamp of 0 gives "01 Jan, 00:00".
     */
    public String getFormattedTime() {
        return new SimpleDateFormat("dd MMM, HH:mm", Locale.getDefault())
                .format(new Date(lastMessageTimeStamp));
    }

    /**
     * The columns ChatModel reads back; the unique id is left to the database.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("contactJid", jid);
        values.put("lastMessage", lastMessage);
        // Stored by enum name, because ChatModel reads it back with valueOf. Renaming a constant
        // would break rows already stored.
        values.put("contactType", contactType.name());
        values.put("lastMessageTimeStamp", lastMessageTimeStamp);
        values.put("unreadCount", unreadCount);
        return values;
    }
}
