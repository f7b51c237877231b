/*
 * Chat list screen. onCreate sets a custom action bar and then reads the "xmpp_logged_in"
 * preference. If the flag is false, it opens XMPPMainActivity and finishes; otherwise it starts
 * ChatConnectionService when that service is not running. Rows come from XMPPChatListAdapter,
 * which refreshes through onChatCountChange on resume and after each add or delete that ChatModel
 * reports as done. A tap opens the chat screen for that JID, and a long press offers a popup whose
 * delete item removes the chat by its unique id.
 */
package com.zenmemex.xmpp;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmemex.R;
import com.zenmemex.activities.BaseActivityLight;
import com.zenmemex.activities.XMPPMainActivity;
import com.zenmemex.activities.XMPPUserChatActivity;
import com.zenmemex.xmpp.adapters.XMPPChatListAdapter;
import com.zenmemex.xmpp.model.Chat;
import com.zenmemex.xmpp.model.ChatModel;

/*
*   Class to show all 1:1 and Group Chat's
*
* */
public class XMPPChatListActivity extends BaseActivityLight implements XMPPChatListAdapter.OnItemClickListener,XMPPChatListAdapter.OnItemLongClickListener {
    private static final String TAG = "XMPPChatListActivity";
    private Context mContext = null;
    private XMPPChatListAdapter xmppChatListAdapter;

    private TextView mActionBarTitle;
    private TextView mActionBarBackLbl;
    private RecyclerView xmppChatsRecyclerView;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmpp_chat_list_activity);
        mContext = this;
        LayoutInflater inflator = LayoutInflater.from(mContext);
        // Inflated with no parent because the view is handed to the action bar as its custom view.
        @SuppressLint("InflateParams") View abView = inflator.inflate(R.layout.action_bar_activities_list, null);

        mActionBarTitle = (TextView) abView.findViewById(R.id.tv_title);
        mActionBarTitle.setText(getResources().getString(R.string.xmpp_chat_list_text));

        mActionBarBackLbl = (TextView) abView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);

        getActionBar().setCustomView(abView);
        getActionBar().setDisplayShowCustomEnabled(true);
        // Adding back button
        addBackButton("");
        // The same preference key that ChatConnectionService checks before stopping itself after a
        // failed connect.
        boolean logState = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                getBoolean("xmpp_logged_in",false);
        Log.d(TAG,"Logged in state : " + logState);
        if(!logState) {
            // Go to XMPP Main Activity
            Intent intent = new Intent(mContext,XMPPMainActivity.class);
            startActivity(intent);
            // finish does not return early, so the list setup below still runs on this path.
            finish();
        }else {
            // Starts the service only when it is not running; a repeat start would reach
            // onStartCommand, and start() ignores that while the service is active.
            if (!XMPPUtilities.isServiceRunning(ChatConnectionService.class,getApplicationContext())) {
                Log.d(TAG,"Service is not running, starting it...");
                Intent intent = new Intent(this,ChatConnectionService.class);
                startService(intent);
            }else {
                Log.d(TAG,"The service is already running !!");
            }
        }
        xmppChatsRecyclerView = (RecyclerView)findViewById(R.id.xmppChatsRecyclerView);
        xmppChatsRecyclerView.setLayoutManager(new LinearLayoutManager(this.getBaseContext()));

        // Uses the application context, so the adapter does not hold this activity.
        xmppChatListAdapter = new XMPPChatListAdapter(this.getApplicationContext());
        xmppChatListAdapter.setmOnItemClickListener(this);
        xmppChatListAdapter.setmOnItemLongClickListener(this);
        xmppChatsRecyclerView.setAdapter(xmppChatListAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so chats changed on other screens show up on return.
        xmppChatListAdapter.onChatCountChange();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.xmpp_chat_list_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == R.id.show_contact_list) {
            Intent intent = new Intent(XMPPChatListActivity.this, XMPPContactListActivity.class);
            startActivity(intent);
        }else if (item.getItemId() == R.id.add_chat) {
            // Add a test chat
            Chat chat = new Chat("user1@chat.example","Last Message",Chat.ContactType.ONE_ON_ONE,881861261L,10L); // For 1:1 Chat.
            if (ChatModel.getInstance(getApplicationContext()).addChat(chat)) {
                xmppChatListAdapter.onChatCountChange();
                Log.d(TAG,"Chat Added Successfully !!");
            } else {
                Log.d(TAG,"Unable To Add Chat !!");
            }
        }
        // Defers to the superclass, so items not handled here still get default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(String jidIDOfChat,Chat.ContactType chatType) {
        // The chat view reads "EXTRA_CONTACT_JID"; "chat_type" travels as a Serializable extra.
        Intent intent = new Intent(this,XMPPUserChatActivity.class);
        intent.putExtra("EXTRA_CONTACT_JID",jidIDOfChat);
        // The JID is also sent as the display name.
        intent.putExtra("EXTRA_CONTACT_NAME",jidIDOfChat);
        intent.putExtra("chat_type",chatType);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(String JidID,final int chatUniqueId,View view) {
        // The popup is anchored to the long-pressed row view and centered on it.
        PopupMenu popup = new PopupMenu(this, view, Gravity.CENTER);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.xmpp_chat_list_popup_menu, popup.getMenu());
        // Implement this listener when you want to handle menu item clicks.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Log.d(TAG, "MenuItem: " + item.getItemId());
                if (item.getItemId() == R.id.delete_chat) {
                    // The list refreshes and a toast appears only when ChatModel reports the
                    // delete succeeded; a failed delete shows nothing.
                    if (ChatModel.getInstance(getApplicationContext()).deleteChat(chatUniqueId)) {
                        xmppChatListAdapter.onChatCountChange();
                        Toast.makeText(XMPPChatListActivity.this,"Chat deleted successfully",Toast.LENGTH_SHORT).show();
                    }
                }
                // Returns true for every item, which marks the click as handled even for items
                // other than delete.
                return true;
            }
        });
        popup.show();
    }
}
