// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (the YouTube app can't be had here): shows nothing; its player reports a video it is told to load as loading, loaded and started, on the main thread.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private final Handler main = new Handler(Looper.getMainLooper());

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final Player player = new Player();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, false);
            }
        });
    }

    /** Plays nothing: a video it is told to load is reported started; none ever ends. */
    private final class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;

        @Override
        public void loadVideo(final String videoId, int timeMillis) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.onLoading();
                        stateListener.onLoaded(videoId);
                        stateListener.onVideoStarted();
                    }
                }
            });
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.stateListener = listener;
        }
    }
}
