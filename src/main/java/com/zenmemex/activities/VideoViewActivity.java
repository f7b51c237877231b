/*
 * Plays a video from a URL passed in the intent and titles the screen with its name. The progress
 * bar shows until the player is prepared or fails. Playback starts from the prepared listener,
 * with a media controller anchored to the video for pausing and seeking.
 */
package com.zenmemex.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.zenmemex.R;
import com.zenmemex.utils.AnalyticsTrackers;

/**
 * Plays one of a profile's videos. The callers pass "videoUrl" (played), "videoName" (the title),
 * and "videoId" and "profileId", which this screen does not need.
 */
public class VideoViewActivity extends BaseActivityLight {

    private VideoView mVideoView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        String videoName = getIntent().getStringExtra("videoName");
        // A missing name falls back to the generic video title.
        addBackButton(videoName != null ? videoName : getResources().getString(R.string.video));
        AnalyticsTrackers.trackScreen(this, "video_view_screen", "video opened..");

        mVideoView = (VideoView) findViewById(R.id.videoView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressVideo);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controller's bar over the video view.
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        // Playback can only start once the source is prepared, so start is called here rather than
        // after setting the URI.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressBar.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(VideoViewActivity.this, getResources().getString(R.string.video_file_error_msg), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        String videoUrl = getIntent().getStringExtra("videoUrl");
        // A null URL leaves the view without a source, so neither listener fires and the progress
        // bar stays visible.
        if (videoUrl != null) {
            mVideoView.setVideoURI(Uri.parse(videoUrl));
        }
    }
}
