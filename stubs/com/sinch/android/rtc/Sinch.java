/*
 * Stand-in for the Sinch SDK's entry point (com.sinch.android.rtc.Sinch). The SDK is not served by any
 * registry; this only hands out the stand-in client builder.
 */
package com.sinch.android.rtc;

public final class Sinch {

    private Sinch() {
    }

    public static SinchClientBuilder getSinchClientBuilder() {
        return new SinchClientBuilder();
    }
}
