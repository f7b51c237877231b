/*
 * Stand-in for the Sinch SDK's internal TokenRefreshCallback
 * (com.sinch.android.rtc.internal.client.gcm), which the project's TokenRefreshTask calls.
 */
package com.sinch.android.rtc.internal.client.gcm;

public interface TokenRefreshCallback {

    void onTokenRefreshNeeded();
}
