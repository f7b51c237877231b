/*
 * Stand-in for the Sinch SDK's call states (com.sinch.android.rtc.calling.CallState).
 * PROGRESSING is a call that rings.
 */
package com.sinch.android.rtc.calling;

public enum CallState {
    INITIATING, PROGRESSING, ESTABLISHED, ENDED
}
