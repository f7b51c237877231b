/*
 * Runs one Smack TCP session for the saved account. connect() builds the connection from
 * preferences, registers this object as connection listener along with an incoming-chat listener
 * and a receiver for outgoing messages, then connects, logs in, waits for the roster and rewrites
 * the contacts table. Sent and received messages both pass through ChatMessagesModel; received
 * ones are also rebroadcast within this app. The listener callbacks write the connection and login
 * state into ChatConnectionService's static fields. disconnect() undoes connect(): it unregisters
 * the receiver and closes the connection.
 */
package com.zenmemex.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenmemex.xmpp.model.ChatMessage;
import com.zenmemex.xmpp.model.ChatMessagesModel;
import com.zenmemex.xmpp.model.Contact;
import com.zenmemex.xmpp.persistence.DatabaseBackEnd;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

import java.io.IOException;
import java.util.Locale;

/**
 * The XMPP connection of the logged in user, run by ChatConnectionService on its thread. It logs
 * in with the jid and password XMPPMainActivity saved, sends what the chat screen broadcasts
 * ("zenmemex.me.rooster.sendmessage": b_body, b_to), stores every message and broadcasts the
 * received ones ("zenmemex.me.rooster.newmessage": b_from, b_body).
 */
public class ChatConnection implements ConnectionListener {

    private static final String TAG = "ChatConnection";

    /**
     * The application context, not the given one, is kept so the receiver is registered and
     * unregistered on the same long-lived context.
     */
    private final Context mApplicationContext;
    /**
     * Null until connect() runs; disconnect() checks for that. Each connect() replaces it with a
     * new connection.
     */
    private XMPPTCPConnection mConnection;
    /**
     * Non-null only while registered. connect() registers it only when null, so repeated connects
     * never register it twice.
     */
    private BroadcastReceiver uiThreadMessageReceiver; // Receives the messages the UI sends.

    public enum ConnectionState {
        OFFLINE, ONLINE
    }

    public enum LoggedInState {
        LOGGED_IN, LOGGED_OUT
    }

    public ChatConnection(Context context) {
        Log.d(TAG, "ChatConnection Constructor called.");
        mApplicationContext = context.getApplicationContext();
    }

    /**
     * Connects to the server of the saved jid's domain and logs in. A refused password is told to
     * the UI as "uiunauthenticated"; any other failure is thrown to the service.
     */
    public void connect() throws IOException, XMPPException, SmackException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mApplicationContext);
        // The saved value must be a bare jid such as user@host. Its domain serves as both the XMPP
        // domain and the host dialed, and its local part is the user name.
        EntityBareJid jid = JidCreate.entityBareFrom(prefs.getString("xmpp_jid", null));
        String password = prefs.getString("xmpp_password", null);
        Log.d(TAG, "Connecting to server " + jid.getDomain());

        XMPPTCPConnectionConfiguration conf = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(jid.asDomainBareJid())
                .setHost(jid.getDomain().toString())
                .setUsernameAndPassword(jid.getLocalpart(), password)
                .build();

        mConnection = new XMPPTCPConnection(conf);
        // Both listeners are added before connecting, so authenticated() and the first incoming
        // messages are not missed.
        mConnection.addConnectionListener(this);
        ChatManager.getInstanceFor(mConnection).addIncomingListener(new IncomingChatMessageListener() {
            @Override
            public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
                onMessageReceived(from.toString(), message.getBody());
            }
        });
        // Taken before login so that, once logged in, it can be checked and, if not loaded yet,
        // reloaded and waited for.
        Roster roster = Roster.getInstanceFor(mConnection);
        // Set before login, so a message sent as soon as the UI hears "uiauthenticated" goes out.
        if (uiThreadMessageReceiver == null) {
            setupUiThreadBroadCastMessageReceiver();
        }

        try {
            mConnection.connect();
            try {
                // A SASL error means the server refused the credentials. The method then returns
                // normally instead of throwing, skips saveContacts, and leaves the send receiver
                // registered.
                mConnection.login();
            } catch (SASLErrorException e) {
                Log.d(TAG, "Login refused: " + e.getMessage());
                mConnection.disconnect();
                sendUiBroadcast(new Intent("zenmemex.me.rooster.uiunauthenticated"));
                return;
            }
            if (!roster.isLoaded()) {
                // Blocks until the roster arrives, so saveContacts sees its entries and presences.
                roster.reloadAndWait();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and rethrows as IOException, because connect() does not
            // declare InterruptedException.
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while connecting", e);
        }
        saveContacts(roster);
    }

    public void disconnect() {
        Log.d(TAG, "Disconnecting from server");
        // Unregistering first stops UI sends from reaching a closing connection. Resetting to null
        // lets a later connect() register again.
        if (uiThreadMessageReceiver != null) {
            mApplicationContext.unregisterReceiver(uiThreadMessageReceiver);
            uiThreadMessageReceiver = null;
        }
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    private void setupUiThreadBroadCastMessageReceiver() {
        uiThreadMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("zenmemex.me.rooster.sendmessage".equals(intent.getAction())) {
                    // Called on the receiver's thread. The message is stored only after send()
                    // returns, so a failed send is logged and never stored.
                    sendMessage(intent.getStringExtra("b_body"), intent.getStringExtra("b_to"));
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("zenmemex.me.rooster.sendmessage");
        // RECEIVER_NOT_EXPORTED exists from API 33 (TIRAMISU), so older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mApplicationContext.registerReceiver(uiThreadMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mApplicationContext.registerReceiver(uiThreadMessageReceiver, filter);
        }
    }

    private void sendMessage(String body, String toJid) {
        Log.d(TAG, "Sending message to :" + toJid);
        try {
            ChatManager.getInstanceFor(mConnection).chatWith(JidCreate.entityBareFrom(toJid)).send(body);
            // For a sent message, contactJid is the recipient, so it joins that contact's chat.
            ChatMessagesModel.getInstance(mApplicationContext).addMessage(
                    new ChatMessage(body, System.currentTimeMillis(), ChatMessage.Type.SENT, toJid));
        } catch (IOException | SmackException.NotConnectedException | InterruptedException e) {
            Log.e(TAG, "Message to " + toJid + " not sent: " + e);
        }
    }

    private void onMessageReceived(String fromJid, String body) {
        Log.d(TAG, "Message from " + fromJid);
        // Stored before broadcasting, so a screen reacting to newmessage can already read it from
        // the database.
        ChatMessagesModel.getInstance(mApplicationContext).addMessage(
                new ChatMessage(body, System.currentTimeMillis(), ChatMessage.Type.RECEIVED, fromJid));
        Intent intent = new Intent("zenmemex.me.rooster.newmessage");
        intent.putExtra("b_from", fromJid);
        intent.putExtra("b_body", body);
        sendUiBroadcast(intent);
    }

    /**
     * Replaces the stored contacts with the roster's entries, read by XMPPContactListActivity.
     */
    private void saveContacts(Roster roster) {
        SQLiteDatabase db = DatabaseBackEnd.getInstance(mApplicationContext).getWritableDatabase();
        // All rows are cleared first because jid is UNIQUE. Re-inserting the same roster would
        // otherwise fail for every existing jid.
        db.delete("contacts", null, null);
        for (RosterEntry entry : roster.getEntries()) {
            // Entries of type remove are skipped; Contact.SubscriptionType has no REMOVE constant,
            // so valueOf would throw on them. Other types map by upper-cased name, e.g. both
            // becomes BOTH. Locale.US keeps the upper-casing independent of the device language.
            if (entry.getType() == RosterPacket.ItemType.remove) {
                continue;
            }
            Contact contact = new Contact(entry.getJid().toString(),
                    Contact.SubscriptionType.valueOf(entry.getType().name().toUpperCase(Locale.US)));
            contact.setPendingTo(entry.isSubscriptionPending());
            // Presence is captured once at login; nothing in this class updates the stored flag
            // afterwards.
            contact.setOnlineStatus(roster.getPresence(entry.getJid()).isAvailable());
            db.insert("contacts", null, contact.getContentValues());
        }
    }

    /**
     * Limited to this package, so only this app receives it.
     */
    private void sendUiBroadcast(Intent intent) {
        intent.setPackage(mApplicationContext.getPackageName());
        mApplicationContext.sendBroadcast(intent);
    }

    @Override
    public void connected(XMPPConnection connection) {
        Log.d(TAG, "Connected Successfully");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.d(TAG, "Authenticated Successfully");
        // Fires during login(), so the UI hears uiauthenticated before the roster wait and
        // saveContacts finish, and the contacts table may still hold the previous roster.
        ChatConnectionService.sConnectionState = ConnectionState.ONLINE;
        ChatConnectionService.sLoggedInState = LoggedInState.LOGGED_IN;
        sendUiBroadcast(new Intent("zenmemex.me.rooster.uiauthenticated"));
    }

    @Override
    public void connectionClosed() {
        Log.d(TAG, "Connectionclosed()");
        // Also reached after a refused login, since that path calls disconnect().
        ChatConnectionService.sConnectionState = ConnectionState.OFFLINE;
        ChatConnectionService.sLoggedInState = LoggedInState.LOGGED_OUT;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.d(TAG, "ConnectionClosedOnError, error " + e.toString());
        ChatConnectionService.sConnectionState = ConnectionState.OFFLINE;
        ChatConnectionService.sLoggedInState = LoggedInState.LOGGED_OUT;
    }

    /**
     * The reconnection callbacks only log. The state stays as connectionClosedOnError left it
     * until authenticated() fires again.
     */
    @Override
    public void reconnectionSuccessful() {
        Log.d(TAG, "ReconnectionSuccessful()");
    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.d(TAG, "ReconnectingIn() " + seconds);
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.d(TAG, "ReconnectionFailed()");
    }
}
