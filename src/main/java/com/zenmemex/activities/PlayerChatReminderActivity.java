package com.zenmemex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenmemex.R;

/**
 * Shown once a player has logged in: reminds the player that fans can chat in the player's group,
 * which the chat screen's initiate-chat button opens. Continuing leads to home.
 */
public class PlayerChatReminderActivity extends BaseActivityLight {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_chat_reminder);
        setTitle(getResources().getString(R.string.player_chat_reminder_title));

        findViewById(R.id.reminder_continue_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, HomeActivity.class));
                finish();
            }
        });
    }
}
