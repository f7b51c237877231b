/*
 * Feeds one contact's messages from ChatMessagesModel into a RecyclerView, choosing a sent or
 * received row layout for each message. The constructor loads the messages for the contact jid.
 * onMessageAdd reloads them, redraws all rows and asks the scroll-down listener to move to the
 * end. setChatMessageList swaps the list directly without redrawing. Long presses on rows travel
 * through ChatMessageViewHolder to the long-click listener stored here.
 */
package com.zenmemex.xmpp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;
import com.zenmemex.xmpp.model.ChatMessage;
import com.zenmemex.xmpp.model.ChatMessagesModel;

import java.util.List;

public class XMPPChatMessageAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {

    private static final String TAG = "XMPPChatMessageAdapter";

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int SENT = 1;
    private static final int RECEIVED = 2;

    private LayoutInflater mLayoutInflator;

    private List<ChatMessage> mChatMessageList;

    private Context mContext;

    private String mContactJid;

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh for the new list to
     * appear.
     */
    public void setChatMessageList(List<ChatMessage> chatMessageList) {
        this.mChatMessageList = chatMessageList;
    }

    private OnInformRecyclerViewToScrollDownListener mOnInformRecyclerViewToScrollDownListener;

    private OnItemLongClickListener onItemLongClickListener;

    public interface OnInformRecyclerViewToScrollDownListener {
        /**
         * itemCount is the list size, one past the last index.
         */
        void onInformRecyclerViewToScrollDown(int itemCount);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int messagePersistKey, View view);
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnInformRecyclerViewToScrollDownListener(OnInformRecyclerViewToScrollDownListener onInformRecyclerViewToScrollDownListener) {
        this.mOnInformRecyclerViewToScrollDownListener = onInformRecyclerViewToScrollDownListener;
    }

    public XMPPChatMessageAdapter(Context mContext, String contactJid){
        mLayoutInflator = LayoutInflater.from(mContext);
        this.mContext = mContext;
        mContactJid = contactJid;

        mChatMessageList = ChatMessagesModel.getInstance(mContext).getMessages(mContactJid);
        Log.d(TAG,"Getting messages for :" + contactJid);
    }


    /**
     * With 5 messages the listener receives 5. A null or empty list skips the call, so the
     * listener never gets 0. The listener must be set before this runs on a non-empty list.
     */
    public void informRecyclerViewToScrollDown() {
        Log.d("RecyclerViewScrollDown",  "ChatMessageList: " + mChatMessageList);
        if(mChatMessageList != null && mChatMessageList.size() > 0) {
            Log.d("RecyclerViewScrollDown","ScrollDown To " +  mChatMessageList.size());
            mOnInformRecyclerViewToScrollDownListener.onInformRecyclerViewToScrollDown(mChatMessageList.size());
        }
    }

    @Override
    public ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the corresponding layout for the viewType
        View view = null;

        // getItemViewType only returns SENT or RECEIVED, so the default sent layout is used only
        // for other codes.
        switch (viewType){

            case SENT:
                view = mLayoutInflator.inflate(R.layout.xmpp_chat_message_sent,parent,false);
                return new ChatMessageViewHolder(view,this);

            case RECEIVED:
                view = mLayoutInflator.inflate(R.layout.xmpp_chat_message_rcvd,parent,false);
                return new ChatMessageViewHolder(view,this);

            default:
                view = mLayoutInflator.inflate(R.layout.xmpp_chat_message_sent,parent,false);
                return new ChatMessageViewHolder(view,this);
        }
    }

    @Override
    public void onBindViewHolder(ChatMessageViewHolder holder, int position) {
        // Called only for positions below getItemCount, so the list is non-null here.
        holder.bindChatMessage(mChatMessageList.get(position));
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows, so no bind or view-type calls are made against it.
        if(mChatMessageList != null){
            return mChatMessageList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Any type other than SENT, including null, gets the received layout.
        ChatMessage.Type type = mChatMessageList.get(position).getType();
        if(type == ChatMessage.Type.SENT){
            return SENT;
        }else {
            return RECEIVED;
        }
    }

    /**
     * The order matters: reload first, then notify, then scroll, so the scroll target includes the
     * new message. For example, going from 3 to 4 messages scrolls with 4.
     */
    public void onMessageAdd(){

        mChatMessageList = ChatMessagesModel.getInstance(mContext).getMessages(mContactJid);

        notifyDataSetChanged();
        informRecyclerViewToScrollDown();
    }
}
