/*
 * Plays a single YouTube video whose id comes from the "video" extra, with the "title" extra shown
 * as a caption. onCreate reads the extras first and then initializes the player view with the key
 * from Constants. The extras must be read in that order, because the initialization callback reads
 * the video field. On success the video is cued, and a state listener starts playback once it has
 * loaded. The same listener closes the screen when the video ends or fails. If initialization
 * fails, the library's error dialog is shown.
 */
package com.miremex.neworiyanewspaper.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.miremex.neworiyanewspaper.Other.Constants;
import com.miremex.neworiyanewspaper.R;

public class YoutubeLiveActivity extends YouTubeBaseActivity {
    private YouTubePlayerView playerView;
    private YouTubePlayer player;
    /**
     * Set only when there is a launching intent; it is read later, inside the initialization
     * callback.
     */
    private String video;
    private TextView news_video_activity_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_live);
        playerView = findViewById(R.id.player);
        news_video_activity_title = findViewById(R.id.news_video_title);
        if (getIntent() != null) {
            video = getIntent().getStringExtra("video");
            news_video_activity_title.setText(getIntent().getStringExtra("title"));
        }
        setUpYoutubePlayer();
    }

    private void setUpYoutubePlayer() {
        playerView.initialize(Constants.YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                player = youTubePlayer;
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // cueVideo prepares the video without playing it. Playback starts in onLoaded
                // below.
                youTubePlayer.cueVideo(video);
                player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onLoaded(String s) {
                        player.play();
                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onVideoEnded() {
                        // Ending and errors both close the screen rather than leaving an idle
                        // player.
                        YoutubeLiveActivity.this.finish();
                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {
                        YoutubeLiveActivity.this.finish();
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // Request code 1 is passed to the error dialog.
                youTubeInitializationResult.getErrorDialog(YoutubeLiveActivity.this, 1).show();
            }
        });
    }

    /**
     * The View parameter matches the signature required for a layout onClick handler.
     */
    public void closeVideo(View v) {
        finish();
    }
}
