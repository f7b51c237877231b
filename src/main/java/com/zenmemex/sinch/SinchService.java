package com.zenmemex.sinch;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.sinch.android.rtc.NotificationResult;
import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.calling.CallClientListener;
import com.sinch.android.rtc.calling.CallListener;
import com.sinch.android.rtc.video.VideoController;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.storage.DatabaseHelper;

/**
 * Holds the Sinch client of the logged-in user, reached by the username others call. Activities bind
 * it and use its binder, a SinchServiceInterface, to place calls and to relay pushes; every call
 * that ends is written to the call history.
 */
public class SinchService extends Service {

    private static final String TAG = SinchService.class.getSimpleName();

    private final SinchServiceInterface mSinchServiceInterface = new SinchServiceInterface();
    private SinchClient mSinchClient;

    @Override
    public IBinder onBind(Intent intent) {
        startClientIfNeeded();
        return mSinchServiceInterface;
    }

    @Override
    public void onDestroy() {
        if (mSinchClient != null) {
            mSinchClient.terminate();
            mSinchClient = null;
        }
        super.onDestroy();
    }

    /**
     * Starts the client for the user logged in now; returns false when nobody is logged in. A client
     * left from a user who logged out is terminated.
     */
    private boolean startClientIfNeeded() {
        String userName = AppPreference.getInstance(this).getUserName();
        if (mSinchClient != null && !mSinchClient.getLocalUserId().equals(userName)) {
            mSinchClient.terminate();
            mSinchClient = null;
        }
        if (userName.isEmpty()) {
            return false;
        }
        if (mSinchClient == null) {
            Log.d(TAG, "Starting SinchClient for " + userName);
            mSinchClient = Sinch.getSinchClientBuilder().context(this).userId(userName).build();
            mSinchClient.getCallClient().addCallClientListener(new SinchCallClientListener());
            mSinchClient.start();
        }
        return true;
    }

    private Call logWhenEnded(Call call, boolean incoming) {
        call.addCallListener(new CallLogListener(incoming));
        return call;
    }

    public class SinchServiceInterface extends Binder {

        /** Starts the client for the user logged in now, so that others can call him. */
        public void startClient() {
            startClientIfNeeded();
        }

        /** Returns null when no user is logged in, so no client runs. */
        public Call callUser(String userId) {
            if (!startClientIfNeeded()) {
                return null;
            }
            return logWhenEnded(mSinchClient.getCallClient().callUser(userId), false);
        }

        public Call callUserVideo(String userId) {
            if (!startClientIfNeeded()) {
                return null;
            }
            return logWhenEnded(mSinchClient.getCallClient().callUserVideo(userId), false);
        }

        public Call getCall(String callId) {
            return mSinchClient == null ? null : mSinchClient.getCallClient().getCall(callId);
        }

        public VideoController getVideoController() {
            return mSinchClient == null ? null : mSinchClient.getVideoController();
        }

        public NotificationResult relayRemotePushNotificationPayload(Intent intent) {
            if (!startClientIfNeeded()) {
                Log.e(TAG, "No user is logged in, so the push can't be relayed");
                return null;
            }
            return mSinchClient.relayRemotePushNotificationPayload(intent);
        }
    }

    /**
     * Opens the call screen of a call that rings here, the video one for a video call.
     */
    private class SinchCallClientListener implements CallClientListener {

        @Override
        public void onIncomingCall(CallClient callClient, Call call) {
            Log.d(TAG, "Incoming call " + call.getCallId() + " from " + call.getRemoteUserId());
            logWhenEnded(call, true);
            Intent intent = new Intent(SinchService.this, call.getDetails().isVideoOffered()
                    ? VideoCallScreenActivity.class : CallScreenActivity.class);
            intent.putExtra("CALL_ID", call.getCallId());
            intent.putExtra("CALL_TYPE", CallHistory.CallType.Incoming.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Writes an ended call to the call history: outgoing, incoming once answered, else missed.
     */
    private class CallLogListener implements CallListener {

        private final boolean mIncoming;
        private boolean mAnswered;

        CallLogListener(boolean incoming) {
            mIncoming = incoming;
        }

        @Override
        public void onCallProgressing(Call call) {
        }

        @Override
        public void onCallEstablished(Call call) {
            mAnswered = true;
        }

        @Override
        public void onCallEnded(Call call) {
            CallHistory.CallType type = !mIncoming ? CallHistory.CallType.Outgoing
                    : mAnswered ? CallHistory.CallType.Incoming : CallHistory.CallType.Missed;
            CallHistory callHistory = new CallHistory();
            callHistory.setmCallType(type.toString());
            callHistory.setmCallMediaType((call.getDetails().isVideoOffered()
                    ? CallHistory.CallMediaType.Video : CallHistory.CallMediaType.Audio).toString());
            // The call history list names each entry by mCallerUserId, so it holds the other party.
            callHistory.setmCallerUserId(call.getRemoteUserId());
            callHistory.setmReceiverUserId(AppPreference.getInstance(SinchService.this).getUserName());
            callHistory.setmCallDuration(call.getDetails().getDuration());
            DatabaseHelper databaseHelper = new DatabaseHelper(SinchService.this);
            databaseHelper.createCallLogs(callHistory);
            databaseHelper.closeDB();
        }
    }
}
