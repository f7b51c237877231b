/*
 * Shows one chat in a row of the chat list and passes taps on that row to listeners held by the
 * owning XMPPChatListAdapter. The adapter creates the holder with its inflated row and itself,
 * then calls bindChat for each position it shows. The click handlers read the Chat stored by the
 * latest bindChat, so a row must be bound before it can be tapped. Listeners are looked up on the
 * adapter at the moment of the click, so listeners set after the holder was created still take
 * effect.
 */
package com.zenmemex.xmpp.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.xmpp.model.Chat;

class ChatHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ChatHolder";

    private ImageView profileImageView;
    private TextView chatUserTextView;
    private TextView lastMsgTextView;
    private TextView timeStampTextView;

    /**
     * Set by bindChat and read by both click handlers; replaced each time the recycled holder is
     * bound to another position.
     */
    private Chat mChat;

    private XMPPChatListAdapter mXmppChatListAdapter;

    public ChatHolder(final View itemView,XMPPChatListAdapter mXmppChatListAdapter) {
        super(itemView);

        chatUserTextView = (TextView) itemView.findViewById(R.id.xmppChatUserTxtVw);
        lastMsgTextView = (TextView) itemView.findViewById(R.id.xmppChatLastMsg);
        timeStampTextView = (TextView) itemView.findViewById(R.id.xmppChatMsgTimeStamp);
        profileImageView = (ImageView) itemView.findViewById(R.id.xmppChatProfileImgVw);

        this.mXmppChatListAdapter = mXmppChatListAdapter;

        // Passes the text shown in the user view, which bindChat sets to the chat's jid, plus the
        // chat's contact type; with no listener set the tap is only logged.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"Clicked On Chat List Item In Recycler View");
                XMPPChatListAdapter.OnItemClickListener mOnItemClickListener = ChatHolder.this.mXmppChatListAdapter.getmOnItemClickListener();
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(chatUserTextView.getText().toString(),mChat.getContactType());
                }
            }
        });

        // Returns true to consume the long press only when a listener received it; otherwise
        // false, so the view handles it as an unhandled long press.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Log.d(TAG,"LongClicked On Chat List Item In Recycler View");
                if(ChatHolder.this.mXmppChatListAdapter.getmOnItemLongClickListener() != null){
                    ChatHolder.this.mXmppChatListAdapter.getmOnItemLongClickListener().onItemLongClick(mChat.getJid(),mChat.getPersistID(),itemView);
                    return true;
                }

                return false;
            }
        });
    }


    /**
     * Every chat gets the same profile drawable; only the jid, last message and time vary.
     */
    public void bindChat(Chat chat) {
        mChat = chat;
        chatUserTextView.setText(chat.getJid());
        lastMsgTextView.setText(chat.getLastMessage());
        profileImageView.setImageResource(R.drawable.profile_iconn);
        timeStampTextView.setText(chat.getFormattedTime());
    }
}
