/*
 * Loads every stored contact jid once, when the screen is created, sorted by jid. It shows them in
 * a plain list with an empty view, behind a custom action bar with a title and a back label. A tap
 * starts XMPPUserChatActivity for the tapped jid; the list does not refresh if the table changes
 * while the screen is open.
 */
package com.zenmemex.xmpp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.BaseActivityLight;
import com.zenmemex.activities.XMPPUserChatActivity;
import com.zenmemex.xmpp.persistence.ContactCursorWrapper;
import com.zenmemex.xmpp.persistence.DatabaseBackEnd;

import java.util.ArrayList;
import java.util.List;

/*
*   Lists the contacts of the user's roster, as ChatConnection stored them at login. A tap opens
*   the chat with that contact.
* */
public class XMPPContactListActivity extends BaseActivityLight {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmpp_contact_list_activity);

        // Inflated without a parent because the view is handed to the action bar through
        // setCustomView.
        @SuppressLint("InflateParams") View abView = LayoutInflater.from(this).inflate(R.layout.action_bar_activities_list, null);
        ((TextView) abView.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.contact_text));
        View backLbl = abView.findViewById(R.id.tv_back);
        backLbl.setVisibility(View.VISIBLE);
        backLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getActionBar().setCustomView(abView);
        getActionBar().setDisplayShowCustomEnabled(true);

        // The adapter is given this same list, so a tapped position indexes straight into it. It
        // is final so the click listener can read it.
        final List<String> contactJids = new ArrayList<String>();
        ContactCursorWrapper cursor = new ContactCursorWrapper(DatabaseBackEnd.getInstance(this)
                .getReadableDatabase().query("contacts", null, null, null, null, null, "jid"));
        try {
            while (cursor.moveToNext()) {
                contactJids.add(cursor.getContact().getJid());
            }
        } finally {
            cursor.close();
        }

        ListView contactListView = (ListView) findViewById(R.id.xmppContactsListView);
        // Shown when the table is empty, for instance before any login has saved a roster.
        contactListView.setEmptyView(findViewById(android.R.id.empty));
        contactListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, contactJids));
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(XMPPContactListActivity.this, XMPPUserChatActivity.class);
                intent.putExtra("EXTRA_CONTACT_JID", contactJids.get(position));
                // The jid doubles as the display name, since the contacts table has no name
                // column.
                intent.putExtra("EXTRA_CONTACT_NAME", contactJids.get(position));
                startActivity(intent);
            }
        });
    }
}
