/*
 * Stand-in for the Sinch SDK's video controller (com.sinch.android.rtc.video.VideoController). No
 * camera or video stream exists here: the local and remote views are plain black views.
 */
package com.sinch.android.rtc.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class VideoController {

    private final Context mContext;
    private View mLocalView;
    private View mRemoteView;

    public VideoController(Context context) {
        mContext = context.getApplicationContext();
    }

    public View getLocalView() {
        if (mLocalView == null) {
            mLocalView = blankView();
        }
        return mLocalView;
    }

    public View getRemoteView() {
        if (mRemoteView == null) {
            mRemoteView = blankView();
        }
        return mRemoteView;
    }

    private View blankView() {
        View view = new View(mContext);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }
}
