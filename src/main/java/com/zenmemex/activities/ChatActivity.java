package com.zenmemex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmemex.R;
import com.zenmemex.adapters.ChatBoxAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.chatdata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * One-to-one chat with the user whose id comes as "recipientid" ("name" and "iMaGeUrL" fill the
 * action bar). The messages are loaded from the backend and shown by ChatBoxAdapter, the box at
 * the bottom sends a text message, and a message push (MESSAGE_RECEIVED_ACTION) reloads them.
 * ChatGroupActivity and ChatSplitGroupActivity are the same screen over a group.
 */
public class ChatActivity extends BaseActivityLight implements HttpNetworkBase {

    private static final String TAG = ChatActivity.class.getSimpleName();
    protected Context mContext;
    protected String mRecipientId, mChatName;
    protected TextView mActionBarTitle;
    private EditText mMessageEdt;
    private ChatBoxAdapter mChatBoxAdapter;
    private ArrayList<Data> mChatDataList = new ArrayList<>();
    private MultipartEntity reqEntity;
    /**
     * The text being sent, URL-encoded as ChatBoxAdapter decodes it.
     */
    private String mMessageStr;
    /**
     * 0 loads the messages, 1 sends mMessageStr. Set before each fetch, because httpPost and
     * httpAfterPost both branch on it.
     */
    private int urlIndex = 0;
    /**
     * True while a send is awaiting its reply; a push meanwhile sets mReloadPending instead.
     */
    private boolean mSending, mReloadPending;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "New Message Push !");
            if (mSending) {
                mReloadPending = true;
                return;
            }
            loadMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getChatLayoutId());
        mContext = this;
        mRecipientId = getIntent().getStringExtra("recipientid");
        mChatName = getIntent().getStringExtra("name");

        View custom = LayoutInflater.from(mContext).inflate(R.layout.action_bar_chat_user, null);
        custom.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mActionBarTitle = (TextView) custom.findViewById(R.id.tv_title);
        mActionBarTitle.setText(mChatName);
        ImageView chatUserImage = (ImageView) custom.findViewById(R.id.chatUserImage);
        String imageUrl = getIntent().getStringExtra("iMaGeUrL");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(mContext).load(imageUrl)
                    .apply(RequestOptions.circleCropTransform().error(R.drawable.profile_iconn))
                    .into(chatUserImage);
        } else {
            chatUserImage.setVisibility(View.GONE);
        }
        getActionBar().setCustomView(custom);
        getActionBar().setDisplayShowCustomEnabled(true);

        ListView chatListView = (ListView) findViewById(R.id.chatMessagesList);
        mChatBoxAdapter = new ChatBoxAdapter(this, mChatDataList);
        chatListView.setAdapter(mChatBoxAdapter);
        mMessageEdt = (EditText) findViewById(R.id.chatMessageEdt);
        Button sendBtn = (Button) findViewById(R.id.chatSendBtn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        urlIndex = 0;
        APIAccess.fetchData(this, mContext, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mMessageReceiver, new IntentFilter(BaseActivity.MESSAGE_RECEIVED_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mChatBoxAdapter.stopHandler();
        super.onDestroy();
    }

    protected int getChatLayoutId() {
        return R.layout.activity_chat_box;
    }

    /**
     * ChatGroupActivity gets "isGroup" true from the conversation list.
     */
    protected boolean isGroupChat() {
        return getIntent().getBooleanExtra("isGroup", false);
    }

    /**
     * Names the chat in a request: the friend for a one-to-one chat, the group otherwise.
     */
    protected void addChatParts(MultipartEntity entity) throws UnsupportedEncodingException {
        if (isGroupChat()) {
            entity.addPart("groupId", new StringBody(mRecipientId));
        } else {
            entity.addPart("friendId", new StringBody(mRecipientId));
        }
    }

    private void loadMessages() {
        urlIndex = 0;
        APIAccess.fetchDataInBackground(this, mContext);
    }

    private void sendMessage() {
        String text = mMessageEdt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            mMessageStr = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            mMessageStr = text;
        }
        urlIndex = 1;
        mSending = true;
        APIAccess.fetchDataInBackground(this, mContext);
    }

    private void postData() {
        try {
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(mContext).getUserID()));
            addChatParts(reqEntity);
            if (urlIndex == 1) {
                reqEntity.addPart("message", new StringBody(mMessageStr));
            }
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    @Override
    public String httpPost() {
        postData();
        if (urlIndex == 1) {
            if (isGroupChat()) {
                return APIAccess.openConnection("https://chat-server.example/api/sendgroupchat", reqEntity, mContext);
            }
            return APIAccess.openConnection("https://chat-server.example/api/sendchat", reqEntity, mContext);
        }
        if (isGroupChat()) {
            return APIAccess.openConnection("https://chat-server.example/api/getgroupchat", reqEntity, mContext);
        }
        return APIAccess.openConnection("https://chat-server.example/api/getchat", reqEntity, mContext);
    }

    @Override
    public String httpAfterPost(String response) {
        Log.d(TAG, "UrlIndex: " + urlIndex + "\tResponse Str: " + response);
        if (urlIndex == 1) {
            mSending = false;
            if (mReloadPending) {
                // A push came during the send: reload now that the send is answered.
                mReloadPending = false;
                if (TextUtils.isEmpty(response) || ZenmemexParse.jsonStatus(response) != 200) {
                    loadMessages();
                }
            }
        }
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        if (ZenmemexParse.jsonStatus(response) != 200) {
            Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
            return response;
        }
        if (urlIndex == 1) {
            // Sent: empty the box and reload, so the new message shows in its place.
            mMessageEdt.getText().clear();
            loadMessages();
        } else {
            try {
                String messages = new JSONObject(response).getJSONArray("data").toString();
                ArrayList<Data> list = new Gson().fromJson(messages, new TypeToken<ArrayList<Data>>() {
                }.getType());
                mChatDataList.clear();
                mChatDataList.addAll(list);
                // The list's transcript mode scrolls to the newest message.
                mChatBoxAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e(TAG, "Exception:: " + e);
            }
        }
        return response;
    }
}
