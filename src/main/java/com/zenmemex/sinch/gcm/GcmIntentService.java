/*
 * Handles messages delivered through a wakeful broadcast. A Sinch push intent is kept in mIntent
 * while the service binds to SinchService, and when the binding arrives the payload is relayed to
 * it and the wakeful intent is released. Any other intent is released at once. The intent has to
 * be stored before binding because the payload is only used later, in the asynchronous
 * onServiceConnected callback.
 */
package com.zenmemex.sinch.gcm;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.sinch.android.rtc.NotificationResult;
import com.sinch.android.rtc.SinchHelpers;
import com.zenmemex.sinch.SinchService;

public class GcmIntentService extends IntentService implements ServiceConnection {

    private static final String TAG = "GcmIntentService";

    /**
     * Push intent waiting between onHandleIntent and onServiceConnected. It is null when nothing
     * is pending, and then a connection callback returns without doing anything.
     */
    private Intent mIntent;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent() called with: " + "intent = [" + intent + "]");
        if (SinchHelpers.isSinchPushIntent(intent)) {
            mIntent = intent;
            connectToService();
        } else {
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void connectToService() {
        Log.d(TAG, "connectToService() called with: " + "");
        Intent intent = new Intent(GcmIntentService.this, SinchService.class);
        // Binding through the application context ties the connection to the app rather than to
        // this IntentService, which stops itself after onHandleIntent returns.
        getApplicationContext().bindService(intent, this, BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        Log.d(TAG, "onServiceConnected() called with: " + "componentName = [" + componentName + "], iBinder = [" + iBinder + "]");
        if (mIntent == null) {
            return;
        }

        try {
            if (SinchHelpers.isSinchPushIntent(mIntent)) {
                // The binder handed back by SinchService is expected to be its
                // SinchServiceInterface. A binder of any other type throws here and ends up in the
                // catch below.
                SinchService.SinchServiceInterface s = (SinchService.SinchServiceInterface) iBinder;
                if (s != null) {
                    NotificationResult result = s.relayRemotePushNotificationPayload(mIntent);
                    Log.d("GCMIntentService", result.getDisplayName() + " Valid : " + result.isValid() +
                            "\nCall = " + result.isCall() +
                            "\nCall ID : " + result.getCallResult().getCallId() +
                            "\nCall Remote ID : " + result.getCallResult().getRemoteUserId());
                }
            }
            // Runs only after the relay, so the wake lock held for this intent lasts until Sinch
            // has the payload.
            GcmBroadcastReceiver.completeWakefulIntent(mIntent);
            mIntent = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
