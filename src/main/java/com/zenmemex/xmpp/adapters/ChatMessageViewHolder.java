/*
 * Shows one chat message's body, time and a fixed profile image in a row of the message list, and
 * reports long presses on that row. XMPPChatMessageAdapter builds the holder with a sent or
 * received layout and calls bindChatMessage for each position. The long-press handler uses the
 * message stored by the latest bind and the listener the adapter holds at the moment of the press.
 */
package com.zenmemex.xmpp.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.xmpp.model.ChatMessage;

class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    private TextView mMessageBody;
    private TextView mMessageTimestamp;
    private ImageView chatUserImage;

    private ChatMessage mChatMessage;

    public ChatMessageViewHolder(final View itemView,final XMPPChatMessageAdapter adapter) {
        super(itemView);

        mMessageBody = (TextView) itemView.findViewById(R.id.xmppChatMsgBody);
        mMessageTimestamp = (TextView) itemView.findViewById(R.id.xmppChatMsgTimeStamp);
        chatUserImage = (ImageView) itemView.findViewById(R.id.xmppChatMsgUserImgVw);

        // Consumes the long press only when the adapter has a listener, passing the bound
        // message's persist id and the row view; otherwise returns false.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.d("ChatMessageViewHolder","LongClicked On Chat List Item In Recycler View");
                XMPPChatMessageAdapter.OnItemLongClickListener onItemLongClickListener = adapter.getOnItemLongClickListener();
                if(onItemLongClickListener != null){
                    onItemLongClickListener.onItemLongClick(mChatMessage.getPersistId(),itemView);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Holders are reused across positions, so mChatMessage is overwritten on every bind to keep
     * long presses tied to the message now on screen.
     */
    public void bindChatMessage(ChatMessage chatMessage){
        mChatMessage = chatMessage;
        mMessageBody.setText(chatMessage.getMessage());
        mMessageTimestamp.setText(chatMessage.getFormattedTime());
        chatUserImage.setImageResource(R.drawable.profile_iconn);
    }
}
