// Stand-in for the YouTube Android Player API (a video player, not rebuilt here): it plays nothing,
// but reports to its caller the states that a player goes through.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Succeeds with any key; with none, initialisation fails. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_KEY);
        } else {
            listener.onInitializationSuccess(this, new Player(), false);
        }
    }

    private static class Player implements YouTubePlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private PlayerStateChangeListener listener;
        private String cuedVideo;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        /** Reports loading and loaded for the id, or an error for none, after the caller's code has run. */
        @Override
        public void cueVideo(final String videoId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    if (videoId == null || videoId.isEmpty()) {
                        listener.onError(ErrorReason.NOT_PLAYABLE);
                    } else {
                        cuedVideo = videoId;
                        listener.onLoading();
                        listener.onLoaded(videoId);
                    }
                }
            });
        }

        @Override
        public void play() {
            if (cuedVideo != null && listener != null) {
                listener.onVideoStarted();
            }
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }
    }
}
