package com.zenmemex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * Chat of a group the user made or was added to (the conversation list passes "isGroup" true,
 * "recipientid" and "groupID" with the group's id). Tapping the title opens CreateChatGroupActivity
 * on the group to edit it; a new name comes back as the result's type.
 */
public class ChatGroupActivity extends ChatActivity {

    private static final int EDIT_CHAT_GROUP = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CreateChatGroupActivity.class);
                intent.putExtra("isFromGroup", true);
                intent.putExtra("name", mChatName);
                intent.putExtra("groupID", getIntent().getStringExtra("groupID"));
                startActivityForResult(intent, EDIT_CHAT_GROUP);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_CHAT_GROUP && resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getType())) {
            mChatName = data.getType();
            mActionBarTitle.setText(mChatName);
        }
    }
}
