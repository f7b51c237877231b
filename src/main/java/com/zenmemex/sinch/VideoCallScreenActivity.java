package com.zenmemex.sinch;

import android.view.View;
import android.view.ViewGroup;

import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.video.VideoController;
import com.zenmemex.R;

/**
 * The call screen of a video call: the same controls, and once the call is answered the remote
 * video fills the screen with the local preview in a corner.
 */
public class VideoCallScreenActivity extends CallScreenActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_video_call_screen;
    }

    @Override
    public void onCallEstablished(Call call) {
        super.onCallEstablished(call);
        VideoController videoController = mSinchServiceInterface == null ? null
                : mSinchServiceInterface.getVideoController();
        if (videoController != null) {
            show(videoController.getLocalView(), (ViewGroup) findViewById(R.id.localVideo));
            show(videoController.getRemoteView(), (ViewGroup) findViewById(R.id.remoteVideo));
        }
    }

    @Override
    public void onCallEnded(Call call) {
        ((ViewGroup) findViewById(R.id.localVideo)).removeAllViews();
        ((ViewGroup) findViewById(R.id.remoteVideo)).removeAllViews();
        super.onCallEnded(call);
    }

    private void show(View video, ViewGroup container) {
        if (video.getParent() != null) {
            ((ViewGroup) video.getParent()).removeView(video);
        }
        container.addView(video);
    }
}
