/*
 * Stand-in for the Sinch SDK's call client (com.sinch.android.rtc.calling.CallClient). The calling
 * network is an in-memory switch: the clients started in this process are reachable by user id. A
 * call to a reachable user rings at its client at once; a call to any other user waits until a push
 * naming the call is relayed to that user's client (SinchClient.relayRemotePushNotificationPayload).
 */
package com.sinch.android.rtc.calling;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.sinch.android.rtc.MissingPermissionException;
import com.sinch.android.rtc.NotificationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CallClient {

    private static final Map<String, CallClient> sOnline = new HashMap<>();
    // The callee's ends of calls placed to users that were not reachable, by call id.
    private static final Map<String, Call> sWaiting = new HashMap<>();

    private final Context mContext;
    private final String mUserId;
    private final Map<String, Call> mCalls = new HashMap<>();
    private final List<CallClientListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CallClient(Context context, String userId) {
        mContext = context.getApplicationContext();
        mUserId = userId;
    }

    public void addCallClientListener(CallClientListener listener) {
        mListeners.add(listener);
    }

    public Call callUser(String remoteUserId) {
        return place(remoteUserId, false);
    }

    public Call callUserVideo(String remoteUserId) {
        return place(remoteUserId, true);
    }

    /** A call of this client that has not ended, or null. */
    public Call getCall(String callId) {
        return mCalls.get(callId);
    }

    /** Used by SinchClient.start. */
    public void goOnline() {
        synchronized (CallClient.class) {
            sOnline.put(mUserId, this);
        }
    }

    /** Used by SinchClient.terminate. */
    public void goOffline() {
        synchronized (CallClient.class) {
            if (sOnline.get(mUserId) == this) {
                sOnline.remove(mUserId);
            }
        }
        for (Call call : new ArrayList<>(mCalls.values())) {
            call.hangup();
        }
    }

    /** Used by SinchClient.relayRemotePushNotificationPayload; callId is the push's payload. */
    public NotificationResult relayPush(String callId) {
        Call call = mCalls.get(callId);
        if (call == null) {
            synchronized (CallClient.class) {
                Call waiting = sWaiting.get(callId);
                if (waiting != null && mUserId.equals(waiting.getOtherEnd().getRemoteUserId())) {
                    sWaiting.remove(callId);
                    call = waiting;
                }
            }
            if (call != null) {
                ring(call);
            }
        }
        if (call == null) {
            return new NotificationResult(false, null, new CallNotificationResult(callId, null));
        }
        return new NotificationResult(true, call.getRemoteUserId(),
                new CallNotificationResult(callId, call.getRemoteUserId()));
    }

    static void forgetWaiting(String callId) {
        synchronized (CallClient.class) {
            sWaiting.remove(callId);
        }
    }

    void forget(Call call) {
        mCalls.remove(call.getCallId());
    }

    private Call place(String remoteUserId, boolean video) {
        require(Manifest.permission.RECORD_AUDIO);
        if (video) {
            require(Manifest.permission.CAMERA);
        }
        String callId = UUID.randomUUID().toString();
        Call outgoing = new Call(callId, remoteUserId, false, video);
        Call incoming = new Call(callId, mUserId, true, video);
        Call.connect(outgoing, incoming);
        outgoing.setClient(this);
        mCalls.put(callId, outgoing);
        CallClient callee;
        synchronized (CallClient.class) {
            callee = sOnline.get(remoteUserId);
            if (callee == null) {
                sWaiting.put(callId, incoming);
            }
        }
        outgoing.moveTo(CallState.PROGRESSING);
        if (callee != null) {
            callee.ring(incoming);
        }
        return outgoing;
    }

    private void ring(final Call incoming) {
        incoming.setClient(this);
        mCalls.put(incoming.getCallId(), incoming);
        incoming.moveTo(CallState.PROGRESSING);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CallClientListener listener : new ArrayList<>(mListeners)) {
                    listener.onIncomingCall(CallClient.this, incoming);
                }
            }
        });
    }

    private void require(String permission) {
        if (mContext.checkPermission(permission, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            throw new MissingPermissionException(permission);
        }
    }
}
