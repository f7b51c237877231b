/*
 * Runs queued intents on the IntentService worker and, for each one, calls the statically
 * registered TokenRefreshCallback, doing nothing when none is set.
 */
package com.sinch.android.rtc.internal.client.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class TokenRefreshTask extends IntentService {

    private static final String TAG = TokenRefreshTask.class.getSimpleName();

    private static TokenRefreshCallback mTokenRefreshCallback;

    public TokenRefreshTask() {
        super(TAG);
    }

    public static TokenRefreshCallback getTokenRefreshCallback() {
        return mTokenRefreshCallback;
    }

    public static void setTokenRefreshCallback(TokenRefreshCallback callback) {
        mTokenRefreshCallback = callback;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d(TAG, "Handle token refresh intent");
        // Reading the static field once into a local keeps a concurrent
        // setTokenRefreshCallback(null) from causing a null call after the check.
        TokenRefreshCallback callback = mTokenRefreshCallback;
        if(callback != null) {
            callback.onTokenRefreshNeeded();
        }
    }
}
