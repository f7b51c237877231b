/*
 * Stand-in for the Sinch SDK's CallNotificationResult (com.sinch.android.rtc.calling): the call a
 * relayed push was about.
 */
package com.sinch.android.rtc.calling;

public class CallNotificationResult {

    private final String mCallId;
    private final String mRemoteUserId;

    public CallNotificationResult(String callId, String remoteUserId) {
        mCallId = callId;
        mRemoteUserId = remoteUserId;
    }

    public String getCallId() {
        return mCallId;
    }

    public String getRemoteUserId() {
        return mRemoteUserId;
    }
}
