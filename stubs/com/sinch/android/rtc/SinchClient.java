/*
 * Stand-in for the Sinch SDK's client (com.sinch.android.rtc.SinchClient). There is no Sinch cloud
 * here: a started client is reachable by its user id through the in-memory switch of CallClient,
 * within this process.
 */
package com.sinch.android.rtc;

import android.content.Context;
import android.content.Intent;

import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.video.VideoController;

public class SinchClient {

    private final String mUserId;
    private final CallClient mCallClient;
    private final VideoController mVideoController;

    SinchClient(Context context, String userId) {
        mUserId = userId;
        mCallClient = new CallClient(context, userId);
        mVideoController = new VideoController(context);
    }

    /** Makes this user reachable: calls placed to its user id ring here from now on. */
    public void start() {
        mCallClient.goOnline();
    }

    /** Hangs up this client's calls and makes the user unreachable. */
    public void terminate() {
        mCallClient.goOffline();
    }

    public String getLocalUserId() {
        return mUserId;
    }

    public CallClient getCallClient() {
        return mCallClient;
    }

    public VideoController getVideoController() {
        return mVideoController;
    }

    /**
     * Delivers the call a push names (see SinchHelpers) to this client. The result is valid when the
     * call is still waiting for this user or already rings here.
     */
    public NotificationResult relayRemotePushNotificationPayload(Intent intent) {
        return mCallClient.relayPush(intent.getStringExtra(SinchHelpers.PUSH_PAYLOAD_KEY));
    }
}
