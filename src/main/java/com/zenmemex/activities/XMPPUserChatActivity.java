/*
 * Shows one conversation. It loads the stored messages for the contact JID passed in the launching
 * intent. Typed text is sent by broadcasting it to the chat connection service, but only while the
 * service reports ONLINE. Incoming messages arrive by broadcast and are added only when they come
 * from that same JID. The receiver is created and registered in onResume and unregistered in
 * onPause, so messages that arrive while the screen is paused are not shown here.
 */
package com.zenmemex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenmemex.R;
import com.zenmemex.xmpp.ChatConnection;
import com.zenmemex.xmpp.ChatConnectionService;
import com.zenmemex.xmpp.model.ChatMessage;
import com.zenmemex.xmpp.model.ChatMessagesModel;
import com.zenmemex.xmpp.ui.ChatView;

public class XMPPUserChatActivity extends BaseActivityLight {

  private static final String TAG = "XMPPUserChatActivity";

  private ChatView mChatView;

  private BroadcastReceiver mBroadcastReceiver;

  private String contactJid;
  private String contactUserName;
  private String contactName;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_xmpp_user_chat);

    mChatView = (ChatView) findViewById(R.id.rooster_chat_view);
    mChatView.setOnSentMessageListener(new ChatView.OnSentMessageListener() {
      // Returns true once the text has been handed off as a broadcast; when the service is not
      // ONLINE it shows a toast and returns false instead.
      @Override public boolean sendMessage(ChatMessage chatMessage) {
        // perform actual message sending
        if (ChatConnectionService.getState().equals(ChatConnection.ConnectionState.ONLINE)) {

          Log.d(TAG, "Client is connected to the server, Sending Message: " +
                  mChatView.getTypedMessage());
          Intent intent = new Intent("zenmemex.me.rooster.sendmessage");
          intent.putExtra("b_body",
                  mChatView.getTypedMessage());
          intent.putExtra("b_to", contactJid);
          // Limits delivery of the send broadcast to receivers inside this app's package.
          intent.setPackage(getPackageName());

          sendBroadcast(intent);
        } else {
          // tell the user the client is not connected at the moment
          Toast.makeText(getApplicationContext(),
                  "Client not connected to server ,Message not sent!",
                  Toast.LENGTH_LONG).show();
          return false;
        }

        return true;
      }
  });

    Intent chatIntent = getIntent();
    contactJid = chatIntent.getStringExtra("EXTRA_CONTACT_JID");
    contactUserName = chatIntent.getStringExtra("EXTRA_CONTACT_USERNAME");
    contactName = chatIntent.getStringExtra("EXTRA_CONTACT_NAME");
    setTitle(contactName);
    // History for this contact is read once here; anything newer arrives through the receiver
    // registered in onResume.
    for (ChatMessage stored : ChatMessagesModel.getInstance(this).getMessages(contactJid)) {
      mChatView.addMessage(stored);
    }
  }

  @Override protected void onPause() {
    super.onPause();

    unregisterReceiver(mBroadcastReceiver);
  }

  @Override protected void onResume() {
    super.onResume();

    // A fresh receiver is built on every resume, so each onPause unregisters exactly the one
    // registered by the matching onResume.
    mBroadcastReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context ctx, Intent intent) {
        final String action = intent.getAction();
        switch (action) {
          case "zenmemex.me.rooster.newmessage":
            String from = intent.getStringExtra("b_from");
            String message = intent.getStringExtra("b_body");
            Log.d(TAG, "Contact JID: " + contactJid + "\tFrom Id: " + from + "\tMessage: " + message);
            // Messages from another JID, or with no sender, are only logged. For example, from
            // "a@x" while contactJid is "b@x" is skipped and not added to the view.
            if (from != null && from.equals(contactJid)) {
              ChatMessage chatMessage =
                  new ChatMessage(message, System.currentTimeMillis(), ChatMessage.Type.RECEIVED, from);

              mChatView.addMessage(chatMessage);
            } else {
              Log.d(TAG, "Got a message from jid :" + from);
            }
            break;
          default:
            break;
        }
      }
    };

    IntentFilter filter = new IntentFilter();
    filter.addAction("zenmemex.me.rooster.newmessage");
    // On API 33 and above the overload taking a flag is used, and RECEIVER_NOT_EXPORTED keeps
    // broadcasts from other apps from reaching this receiver.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(mBroadcastReceiver, filter);
    }
  }
}
