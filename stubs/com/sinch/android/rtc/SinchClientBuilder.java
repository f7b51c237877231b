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
        return new SinchClient(mContext, mUserId);
    }
}
