package com.zenmemex.xmpp.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenmemex.R;
import com.zenmemex.xmpp.adapters.XMPPChatMessageAdapter;
import com.zenmemex.xmpp.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation screen part: the messages added to it above a text field and a send button.
 * The send button hands the typed message to the OnSentMessageListener, and shows it once the
 * listener accepts it.
 */
public class ChatView extends LinearLayout {

    public interface OnSentMessageListener {
        boolean sendMessage(ChatMessage chatMessage);
    }

    private final List<ChatMessage> mMessages = new ArrayList<ChatMessage>();
    private final XMPPChatMessageAdapter mAdapter;
    private final RecyclerView mRecyclerView;
    private final EditText mInputEditText;
    private OnSentMessageListener mOnSentMessageListener;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.xmpp_chat_view, this, true);

        mRecyclerView = (RecyclerView) findViewById(R.id.xmppChatMsgRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The view is tied to no contact: the adapter starts from the (empty) rows of no jid and
        // then shows this view's own list.
        mAdapter = new XMPPChatMessageAdapter(context, "");
        mAdapter.setChatMessageList(mMessages);
        mAdapter.setOnInformRecyclerViewToScrollDownListener(
                new XMPPChatMessageAdapter.OnInformRecyclerViewToScrollDownListener() {
                    @Override
                    public void onInformRecyclerViewToScrollDown(int itemCount) {
                        mRecyclerView.scrollToPosition(itemCount - 1);
                    }
                });
        mRecyclerView.setAdapter(mAdapter);

        mInputEditText = (EditText) findViewById(R.id.xmppChatMsgInput);
        findViewById(R.id.xmppChatSendBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(getTypedMessage()) || mOnSentMessageListener == null) {
                    return;
                }
                ChatMessage chatMessage = new ChatMessage(getTypedMessage(),
                        System.currentTimeMillis(), ChatMessage.Type.SENT, null);
                // The listener reads the typed text, so the field is cleared only afterwards.
                if (mOnSentMessageListener.sendMessage(chatMessage)) {
                    addMessage(chatMessage);
                    mInputEditText.setText("");
                }
            }
        });
    }

    public void setOnSentMessageListener(OnSentMessageListener onSentMessageListener) {
        mOnSentMessageListener = onSentMessageListener;
    }

    public String getTypedMessage() {
        return mInputEditText.getText().toString();
    }

    public void addMessage(ChatMessage chatMessage) {
        mMessages.add(chatMessage);
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        mAdapter.informRecyclerViewToScrollDown();
    }
}
