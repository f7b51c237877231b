package com.github.omadahealth.lollipin.lib.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Stand-in for Lollipin's LockManager: enableAppLock installs the app's AppLock, which shows the
 * given PIN activity each time the app comes to the foreground while a PIN is set.
 */
public class LockManager {

    private static LockManager sInstance;

    private AppLock appLock;

    public static synchronized LockManager getInstance() {
        if (sInstance == null) {
            sInstance = new LockManager();
        }
        return sInstance;
    }

    public void enableAppLock(Context context, Class<? extends Activity> pinActivity) {
        appLock = new AppLock(pinActivity);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(appLock);
    }

    public AppLock getAppLock() {
        return appLock;
    }
}
