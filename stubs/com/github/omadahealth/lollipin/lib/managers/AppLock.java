package com.github.omadahealth.lollipin.lib.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zenmemex.appcontroller.AppPreference;

/**
 * Stand-in for Lollipin's AppLock. It counts the app's started activities; when the count rises
 * from none (the app comes to the foreground) and the app's PIN lock is on, it starts the PIN
 * activity over the activity being shown. The PIN lock is on when AppPreference.isPinCodeSet says so.
 */
public class AppLock implements Application.ActivityLifecycleCallbacks {

    private final Class<? extends Activity> pinActivity;
    private int startedActivities;
    private int logoId;

    AppLock(Class<? extends Activity> pinActivity) {
        this.pinActivity = pinActivity;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    /** The drawable the PIN activity shows as its logo. */
    public int getLogoId() {
        return logoId;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean cameToForeground = startedActivities == 0;
        startedActivities++;
        if (cameToForeground && !pinActivity.isInstance(activity)
                && AppPreference.getInstance(activity).isPinCodeSet()) {
            activity.startActivity(new Intent(activity, pinActivity));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
