/*
 * Stand-in for the Sinch SDK's CallDetails (com.sinch.android.rtc.calling): what a call was, read
 * when asked.
 */
package com.sinch.android.rtc.calling;

public class CallDetails {

    private final int mDuration;
    private final boolean mVideoOffered;

    CallDetails(int duration, boolean videoOffered) {
        mDuration = duration;
        mVideoOffered = videoOffered;
    }

    /** Seconds since the call was answered (until it ended), 0 if it never was. */
    public int getDuration() {
        return mDuration;
    }

    public boolean isVideoOffered() {
        return mVideoOffered;
    }
}
