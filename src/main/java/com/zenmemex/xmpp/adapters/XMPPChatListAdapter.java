/*
 * Supplies the chat list from the shared ChatModel to a RecyclerView, creating a ChatHolder for
 * each row and binding rows by position. It stores the click and long-click listeners that its
 * holders query when a row is touched, so callers set them on the adapter and not on rows.
 * onChatCountChange reloads the list from ChatModel and redraws every row.
 */
package com.zenmemex.xmpp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;
import com.zenmemex.xmpp.model.Chat;
import com.zenmemex.xmpp.model.ChatModel;

import java.util.List;

public class XMPPChatListAdapter extends RecyclerView.Adapter<ChatHolder>{

    private static final String TAG = "XMPPChatListAdapter";

    private List<Chat> chatList;

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * The adapter keeps the list returned here and replaces it only in onChatCountChange.
     */
    public XMPPChatListAdapter(Context context) {
        chatList = ChatModel.getInstance(context).getChats();
        this.mContext = context;
    }

    /**
     * Here jid is the text shown in the row's user view, which bindChat sets to the chat's jid.
     */
    public interface OnItemClickListener {
        void onItemClick(String jid,Chat.ContactType contactType);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(String jid,int persistKey,View view);
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public OnItemLongClickListener getmOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public void setmOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.xmpp_chat_list_item,parent,false);
        // Passing the adapter lets the holder read whichever listeners are set when a row is
        // clicked.
        return new ChatHolder(view,this);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        holder.bindChat(chatList.get(position));
    }

    @Override
    public int getItemCount() {
        // Assumes chatList is non-null.
        return chatList.size();
    }

    /**
     * The list is reloaded only when one is already held. notifyDataSetChanged then rebinds all
     * visible rows, because no specific changed positions are reported.
     */
    public void onChatCountChange(){

        if(chatList != null){
            chatList = ChatModel.getInstance(mContext).getChats();
        }

        notifyDataSetChanged();
        Log.d(TAG,"ChatList Count Changes !!");
    }
}
