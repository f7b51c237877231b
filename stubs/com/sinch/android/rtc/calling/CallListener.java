/*
 * Stand-in for the Sinch SDK's call listener (com.sinch.android.rtc.calling.CallListener). Its
 * methods run on the main thread.
 */
package com.sinch.android.rtc.calling;

public interface CallListener {

    void onCallProgressing(Call call);

    void onCallEstablished(Call call);

    void onCallEnded(Call call);
}
