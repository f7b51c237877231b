/*
 * On an instance ID token refresh, logs the event and starts GCMRegistrationIntentService with an
 * intent that carries no extras.
 */
package com.zenmemex.gcm;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GCMTokenRefreshListenerService extends InstanceIDListenerService {

    public void onTokenRefresh() {

        Log.e("GCMTokenRefreshService", "onTokenRefresh: ");
        Intent intent = new Intent(this, GCMRegistrationIntentService.class);
        startService(intent);
    }

}
