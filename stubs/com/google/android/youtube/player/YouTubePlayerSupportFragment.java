// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (the YouTube app can't be had here): shows nothing; its player records what it is told and reports the state callbacks on the main thread.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private Player player;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (player != null) {
            player.release();
        }
        final Player newPlayer = new Player();
        player = newPlayer;
        newPlayer.main.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, newPlayer, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    /** Plays nothing: keeps the queue, index, play state and position it is told, and reports them. */
    private static final class Player implements YouTubePlayer {
        final Handler main = new Handler(Looper.getMainLooper());
        private final List<String> videoIds = new ArrayList<>();
        private int index = -1;
        private boolean playing;
        private boolean started;
        private int positionMillis;
        private long playingSince;
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private boolean fullscreen;
        private boolean showFullscreenButton = true;
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;

        @Override
        public void cueVideo(String videoId) {
            cueVideo(videoId, 0);
        }

        @Override
        public void cueVideo(String videoId, int timeMillis) {
            cue(Collections.singletonList(videoId), timeMillis);
        }

        @Override
        public void loadVideo(String videoId) {
            loadVideo(videoId, 0);
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            cueVideo(videoId, timeMillis);
            play();
        }

        @Override
        public void cueVideos(List<String> ids) {
            cue(ids, 0);
        }

        @Override
        public void loadVideos(List<String> ids) {
            cueVideos(ids);
            play();
        }

        private void cue(List<String> ids, int timeMillis) {
            stopSilently();
            videoIds.clear();
            videoIds.addAll(ids);
            index = videoIds.isEmpty() ? -1 : 0;
            if (index < 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (stateListener != null) stateListener.onError(ErrorReason.EMPTY_PLAYLIST);
                    }
                });
                return;
            }
            select(index, timeMillis);
        }

        private void select(int newIndex, int timeMillis) {
            index = newIndex;
            started = false;
            positionMillis = timeMillis;
            playingSince = SystemClock.uptimeMillis();
            final String videoId = videoIds.get(newIndex);
            post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.onLoading();
                        stateListener.onLoaded(videoId);
                    }
                }
            });
        }

        @Override
        public void play() {
            if (index < 0 || playing) {
                return;
            }
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            final boolean firstStart = !started;
            started = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) playbackListener.onPlaying();
                    if (firstStart && stateListener != null) stateListener.onVideoStarted();
                }
            });
        }

        @Override
        public void pause() {
            if (!playing) {
                return;
            }
            stopSilently();
            post(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) playbackListener.onPaused();
                }
            });
        }

        private void stopSilently() {
            positionMillis = getCurrentTimeMillis();
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void seekToMillis(final int milliSeconds) {
            positionMillis = Math.max(0, milliSeconds);
            playingSince = SystemClock.uptimeMillis();
            final int newPosition = positionMillis;
            post(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) playbackListener.onSeekTo(newPosition);
                }
            });
        }

        @Override
        public void seekRelativeMillis(int milliSeconds) {
            seekToMillis(getCurrentTimeMillis() + milliSeconds);
        }

        @Override
        public int getCurrentTimeMillis() {
            long elapsed = playing ? SystemClock.uptimeMillis() - playingSince : 0;
            return (int) (positionMillis + elapsed);
        }

        /** No video data is ever fetched here, so the length is unknown: 0. */
        @Override
        public int getDurationMillis() {
            return 0;
        }

        @Override
        public boolean hasNext() {
            return index >= 0 && index < videoIds.size() - 1;
        }

        @Override
        public boolean hasPrevious() {
            return index > 0;
        }

        @Override
        public void next() {
            if (hasNext()) {
                boolean wasPlaying = playing;
                stopSilently();
                select(index + 1, 0);
                if (wasPlaying) play();
            }
        }

        @Override
        public void previous() {
            if (hasPrevious()) {
                boolean wasPlaying = playing;
                stopSilently();
                select(index - 1, 0);
                if (wasPlaying) play();
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            this.showFullscreenButton = show;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.playbackListener = listener;
        }

        @Override
        public void release() {
            stopSilently();
            stateListener = null;
            playbackListener = null;
        }

        private void post(Runnable r) {
            main.post(r);
        }
    }
}
