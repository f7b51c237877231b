/*
 * Stand-in for the Sinch SDK's push helpers (com.sinch.android.rtc.SinchHelpers). A push of the
 * stand-in carries the id of the call under the key "sinch", the key GCMPushReceiverService checks.
 */
package com.sinch.android.rtc;

import android.content.Intent;

public final class SinchHelpers {

    static final String PUSH_PAYLOAD_KEY = "sinch";

    private SinchHelpers() {
    }

    public static boolean isSinchPushIntent(Intent intent) {
        return intent != null && intent.hasExtra(PUSH_PAYLOAD_KEY);
    }
}
