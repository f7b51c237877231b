package com.zenmemex.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;

/**
 * Gets this install's GCM registration token and keeps it as the GCM id, which the backend sends
 * pushes to. Started again by GCMTokenRefreshListenerService when the token changes.
 */
public class GCMRegistrationIntentService extends IntentService {

    private static final String TAG = "GCMRegistrationService";

    public GCMRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.d(TAG, "GCM Registration Token: " + token);
            AppPreference.getInstance(this).setGCMId(token);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get the registration token", e);
        }
    }
}
