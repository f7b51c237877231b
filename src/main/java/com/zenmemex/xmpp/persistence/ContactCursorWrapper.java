/*
 * Rebuilds a Contact from the cursor's current row by reading columns by name, mapping the stored
 * subscription text back to its enum, and turning integer flag columns into booleans. Each call
 * reads only the row the cursor is on, so the caller positions it first.
 */
package com.zenmemex.xmpp.persistence;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.zenmemex.xmpp.model.Contact;

public class ContactCursorWrapper extends CursorWrapper {

    public ContactCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    public Contact getContact() {
        String subscriptionType = getString(getColumnIndex("subscriptionType"));
        String contactJid = getString(getColumnIndex("jid"));
        int contactId = getInt(getColumnIndex("contactUniqueId"));
        String imagePath = getString(getColumnIndex("profileImagePath"));
        int pendingFrom = getInt(getColumnIndex("pendingFrom"));
        int pendingTo = getInt(getColumnIndex("pendingTo"));
        int onlineStatus = getInt(getColumnIndex("onlineStatus"));

        // Only the exact strings NONE, FROM, TO and BOTH are recognised, and anything else leaves
        // type null, which is passed to the constructor unchanged.
        Contact.SubscriptionType type = null;
        // recreate enum from string
        if (subscriptionType.equals("NONE")) type = Contact.SubscriptionType.NONE;
        else if (subscriptionType.equals("FROM")) type = Contact.SubscriptionType.FROM;
        else if (subscriptionType.equals("TO")) type = Contact.SubscriptionType.TO;
        else if (subscriptionType.equals("BOTH")) type = Contact.SubscriptionType.BOTH;

        Contact contact = new Contact(contactJid, type);
        contact.setPersistId(contactId);
        contact.setProfileImagePath(imagePath);
        // The flags are stored as integers and any nonzero value counts as true, so 1 gives true
        // and 0 gives false.
        contact.setPendingFrom(pendingFrom != 0);
        contact.setPendingTo(pendingTo != 0);
        contact.setOnlineStatus(onlineStatus != 0);

        return contact;
    }


}
