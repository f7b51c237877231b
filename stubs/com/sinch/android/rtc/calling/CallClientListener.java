/*
 * Stand-in for the Sinch SDK's CallClientListener (com.sinch.android.rtc.calling): told on the main
 * thread of each call that rings at this client.
 */
package com.sinch.android.rtc.calling;

public interface CallClientListener {

    void onIncomingCall(CallClient callClient, Call incomingCall);
}
