package com.zenmemex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;

/**
 * Shown once a player has logged in: reminds the player that fans wait in the player's chat group.
 * Either choice leaves home behind it; "chat now" opens the group chat as the chat screen's
 * initiate-chat button does.
 */
public class PlayerChatReminderActivity extends BaseActivityLight {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_chat_reminder);
        setTitle(getResources().getString(R.string.player_chat_reminder_title));

        findViewById(R.id.reminder_chat_now_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupId = AppPreference.getInstance(mActivity).getString(AppPreference.SharedPreferenceKey.GROUPID.toString(), "");
                ZenmemexApplication.ChatUserType = groupId;
                Intent chat = new Intent(mActivity, ChatSplitGroupActivity.class);
                chat.putExtra("frndid", AppPreference.getInstance(mActivity).getUserID());
                chat.putExtra("name", AppPreference.getInstance(mActivity).getUserName());
                chat.putExtra("recipientid", groupId);
                startActivities(new Intent[]{new Intent(mActivity, HomeActivity.class), chat});
                finish();
            }
        });
        findViewById(R.id.reminder_later_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, HomeActivity.class));
                finish();
            }
        });
    }
}
