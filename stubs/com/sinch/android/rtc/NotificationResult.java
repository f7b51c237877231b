/*
 * Stand-in for the Sinch SDK's push relay result (com.sinch.android.rtc.NotificationResult).
 */
package com.sinch.android.rtc;

import com.sinch.android.rtc.calling.CallNotificationResult;

public class NotificationResult {

    private final boolean mValid;
    private final String mDisplayName;
    private final CallNotificationResult mCallResult;

    public NotificationResult(boolean valid, String displayName, CallNotificationResult callResult) {
        mValid = valid;
        mDisplayName = displayName;
        mCallResult = callResult;
    }

    /** The caller's name; the stand-in knows callers by user id only. */
    public String getDisplayName() {
        return mDisplayName;
    }

    public boolean isValid() {
        return mValid;
    }

    /** Every push of the stand-in is about a call, so a valid push is a call. */
    public boolean isCall() {
        return mValid;
    }

    public CallNotificationResult getCallResult() {
        return mCallResult;
    }
}
