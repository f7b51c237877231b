/*
 * Records one call's type, media type, caller and receiver IDs, duration and timestamp, each set
 * separately through setters. The nested enums list the allowed values, but the fields are plain
 * strings, so a caller converts; for example, CallType.Missed.name() gives "Missed".
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class CallHistory {

    private String mCallType;
    private String mCallMediaType;
    private String mCallerUserId;
    private String mReceiverUserId;
    /**
     * An int that starts at 0; this class does not fix its unit.
     */
    private int mCallDuration;
    /**
     * Kept as a string, so no date parsing or ordering happens here.
     */
    private String mTimeStamp;

    public String getmCallType() {
        return mCallType;
    }

    public String getmCallMediaType() {
        return mCallMediaType;
    }

    public void setmCallMediaType(String mCallMediaType) {
        this.mCallMediaType = mCallMediaType;
    }

    public void setmCallType(String mCallType) {
        this.mCallType = mCallType;
    }

    public String getmCallerUserId() {
        return mCallerUserId;
    }

    public void setmCallerUserId(String mCallerUserId) {
        this.mCallerUserId = mCallerUserId;
    }

    public String getmReceiverUserId() {
        return mReceiverUserId;
    }

    public void setmReceiverUserId(String mReceiverUserId) {
        this.mReceiverUserId = mReceiverUserId;
    }

    public int getmCallDuration() {
        return mCallDuration;
    }

    public void setmCallDuration(int mCallDuration) {
        this.mCallDuration = mCallDuration;
    }

    public String getmTimeStamp() {
        return mTimeStamp;
    }

    public void setmTimeStamp(String mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    @Override
    public String toString() {
        // Prints type, caller, receiver, duration and timestamp, with the last two unquoted; a
        // fresh object shows mCallDuration=0, mTimeStamp=null.
        return "CallHistory{" +
                "mCallType='" + mCallType + '\'' +
                ", mCallerUserId='" + mCallerUserId + '\'' +
                ", mReceiverUserId='" + mReceiverUserId + '\'' +
                ", mCallDuration=" + mCallDuration +
                ", mTimeStamp=" + mTimeStamp +
                '}';
    }


    public enum CallMediaType {
        Audio, Video
    }

    public enum CallType {
        Incoming, Outgoing, Missed
    }
}
