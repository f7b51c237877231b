/*
 * Declares one callback, callActivity, taking an index and a position.
 */
package com.zenmemex.activities;

public interface CallActivity {

    void callActivity(int index,int position);
}
