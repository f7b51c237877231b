package org.piwik.sdk;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Piwik SDK's Tracker. It records each tracked event or screen view, with its
 * parameters in the order given, in the log; nothing is sent over the network.
 */
public class Tracker {

    private static final String TAG = "PiwikTracker";

    void track(Map<String, String> params) {
        Log.i(TAG, "track " + params);
    }
}
