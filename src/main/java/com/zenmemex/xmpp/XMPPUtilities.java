package com.zenmemex.xmpp;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Helpers of the XMPP client.
 */
public class XMPPUtilities {

    /**
     * Whether a service of this app with the given class is running.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
