/*
 * Holds one roster entry. ChatConnection.saveContacts fills it and inserts getContentValues as a
 * contacts row; it has setters and getJid, but no getters for the other fields.
 */
package com.zenmemex.xmpp.model;

import android.content.ContentValues;

/**
 * An entry of the user's XMPP roster. The subscription type tells who sees whose presence.
 */
public class Contact {

    public enum SubscriptionType {
        /**
         * The names match Smack's upper-cased roster item types, which is what ChatConnection's
         * valueOf relies on.
         */
        NONE, FROM, TO, BOTH
    }

    private String jid;
    private SubscriptionType subscriptionType;
    /**
     * Never written by getContentValues; the database assigns contactUniqueId.
     */
    private int persistId;
    /**
     * Null unless set, and stored as null; ChatConnection never sets it.
     */
    private String profileImagePath;
    /**
     * ChatConnection sets only pendingTo and onlineStatus, so this is stored as 0 for every roster
     * entry.
     */
    private boolean pendingFrom;
    private boolean pendingTo;
    private boolean onlineStatus;

    public Contact(String jid, SubscriptionType subscriptionType) {
        this.jid = jid;
        this.subscriptionType = subscriptionType;
    }

    public String getJid() {
        return jid;
    }

    public void setPersistId(int persistId) {
        this.persistId = persistId;
    }

    public void setProfileImagePath(String profileImagePath) {
        this.profileImagePath = profileImagePath;
    }

    public void setPendingFrom(boolean pendingFrom) {
        this.pendingFrom = pendingFrom;
    }

    public void setPendingTo(boolean pendingTo) {
        this.pendingTo = pendingTo;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * The columns ContactCursorWrapper reads back; flags are stored as 0 or 1.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("jid", jid);
        values.put("subscriptionType", subscriptionType.name());
        values.put("profileImagePath", profileImagePath);
        values.put("pendingFrom", pendingFrom ? 1 : 0);
        values.put("pendingTo", pendingTo ? 1 : 0);
        values.put("onlineStatus", onlineStatus ? 1 : 0);
        return values;
    }
}
