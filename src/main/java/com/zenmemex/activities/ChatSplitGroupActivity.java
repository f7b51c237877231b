package com.zenmemex.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.utils.UtilityMethods;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.io.UnsupportedEncodingException;

/**
 * Hosted chat: the group chat a player, team, brand or journalist holds for their fans.
 * "recipientid" is the host's group id and "frndid", when given, the host's user id. The chat
 * sponsor the caller left in ZenmemexApplication.mSelectedChatSponsor is shown above the messages
 * and opens its profile.
 */
public class ChatSplitGroupActivity extends ChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SponsorsFavoriteData sponsor = ZenmemexApplication.mSelectedChatSponsor;
        if (sponsor != null) {
            View sponsorLayout = findViewById(R.id.chatSponsorLayout);
            sponsorLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.chatSponsorName)).setText("Sponsored by " + sponsor.getFullName());
            Glide.with(mContext).load(sponsor.getThumbnail_url())
                    .apply(RequestOptions.circleCropTransform().error(R.drawable.profile_iconn))
                    .into((ImageView) findViewById(R.id.chatSponsorImage));
            sponsorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilityMethods.openProfile(mContext, sponsor.getUserId(), sponsor.getUserType(), sponsor.getPlayerType());
                }
            });
        }
    }

    @Override
    protected int getChatLayoutId() {
        return R.layout.activity_chat_split_group;
    }

    @Override
    protected boolean isGroupChat() {
        return true;
    }

    @Override
    protected void addChatParts(MultipartEntity entity) throws UnsupportedEncodingException {
        super.addChatParts(entity);
        String hostId = getIntent().getStringExtra("frndid");
        if (!TextUtils.isEmpty(hostId)) {
            entity.addPart("friendId", new StringBody(hostId));
        }
    }
}
