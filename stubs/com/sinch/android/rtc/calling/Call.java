/*
 * Stand-in for the Sinch SDK's call (com.sinch.android.rtc.calling.Call). A call has two ends, one
 * for the caller and one for the callee, that share the call id: it rings (PROGRESSING) until the
 * callee answers (ESTABLISHED), and either end hangs up both (ENDED). No audio or video flows.
 */
package com.sinch.android.rtc.calling;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class Call {

    private final String mCallId;
    private final String mRemoteUserId;
    private final boolean mIncoming;
    private final boolean mVideo;
    private final List<CallListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mOtherEnd;
    private CallClient mClient;
    private CallState mState = CallState.INITIATING;
    private long mEstablishedAt;
    private long mEndedAt;

    Call(String callId, String remoteUserId, boolean incoming, boolean video) {
        mCallId = callId;
        mRemoteUserId = remoteUserId;
        mIncoming = incoming;
        mVideo = video;
    }

    static void connect(Call caller, Call callee) {
        caller.mOtherEnd = callee;
        callee.mOtherEnd = caller;
    }

    public String getCallId() {
        return mCallId;
    }

    public String getRemoteUserId() {
        return mRemoteUserId;
    }

    public CallState getState() {
        return mState;
    }

    public CallDetails getDetails() {
        int duration = 0;
        if (mEstablishedAt > 0) {
            long end = mEndedAt > 0 ? mEndedAt : SystemClock.elapsedRealtime();
            duration = (int) ((end - mEstablishedAt) / 1000);
        }
        return new CallDetails(duration, mVideo);
    }

    public void addCallListener(CallListener listener) {
        mListeners.add(listener);
    }

    public void removeCallListener(CallListener listener) {
        mListeners.remove(listener);
    }

    /** Only the callee's end of a ringing call can answer it. */
    public void answer() {
        if (!mIncoming || mState != CallState.PROGRESSING) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        for (Call end : new Call[] { this, mOtherEnd }) {
            end.mEstablishedAt = now;
            end.moveTo(CallState.ESTABLISHED);
        }
    }

    public void hangup() {
        if (mState == CallState.ENDED) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        for (Call end : new Call[] { this, mOtherEnd }) {
            end.mEndedAt = now;
            end.moveTo(CallState.ENDED);
            if (end.mClient != null) {
                end.mClient.forget(end);
            }
        }
        CallClient.forgetWaiting(mCallId);
    }

    Call getOtherEnd() {
        return mOtherEnd;
    }

    void setClient(CallClient client) {
        mClient = client;
    }

    void moveTo(final CallState state) {
        mState = state;
        // Posted, so listeners added right after the call is placed or delivered hear it too.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CallListener listener : new ArrayList<>(mListeners)) {
                    if (state == CallState.PROGRESSING) {
                        listener.onCallProgressing(Call.this);
                    } else if (state == CallState.ESTABLISHED) {
                        listener.onCallEstablished(Call.this);
                    } else if (state == CallState.ENDED) {
                        listener.onCallEnded(Call.this);
                    }
                }
            }
        });
    }
}
