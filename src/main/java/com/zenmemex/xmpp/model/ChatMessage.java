package com.zenmemex.xmpp.model;

import android.content.ContentValues;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One message exchanged with a contact. contactJid is always the other party, for sent and
 * received messages alike, so the messages of one chat share it.
 */
public class ChatMessage {

    public enum Type {
        SENT, RECEIVED
    }

    private String message;
    private long timeStamp;
    private Type type;
    private String contactJid;
    private int persistId;

    public ChatMessage(String message, long timeStamp, Type type, String contactJid) {
        this.message = message;
        this.timeStamp = timeStamp;
        this.type = type;
        this.contactJid = contactJid;
    }

    public String getMessage() {
        return message;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public Type getType() {
        return type;
    }

    public String getContactJid() {
        return contactJid;
    }

    public int getPersistId() {
        return persistId;
    }

    public void setPersistId(int persistId) {
        this.persistId = persistId;
    }

    public String getFormattedTime() {
        return new SimpleDateFormat("dd MMM, HH:mm", Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * The columns ChatMessageCursorWrapper reads back; the unique id is left to the database.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("message", message);
        values.put("timeStamp", timeStamp);
        values.put("messageType", type.name());
        values.put("contactJid", contactJid);
        return values;
    }
}
