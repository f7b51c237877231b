/*
 * Stand-in for the Sinch SDK's client builder (com.sinch.android.rtc.SinchClientBuilder): a client
 * needs a context and the user id it is reached by.
 */
package com.sinch.android.rtc;

import android.content.Context;

public class SinchClientBuilder {

    private Context mContext;
    private String mUserId;

    SinchClientBuilder() {
    }

    public SinchClientBuilder context(Context context) {
        mContext = context.getApplicationContext();
        return this;
    }

    public SinchClientBuilder userId(String userId) {
        mUserId = userId;
        return this;
    }

    public SinchClient build() {
        if (mContext == null || mUserId == null || mUserId.isEmpty()) {
            throw new IllegalStateException("A Sinch client needs a context and a user id");
        }
        return new SinchClient(mContext, mUserId);
    }
}
