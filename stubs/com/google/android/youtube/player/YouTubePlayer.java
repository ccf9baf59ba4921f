// Stand-in for the YouTube Android Player API's YouTubePlayer (the YouTube app can't be had here): the interface the stand-in player implements.
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {
    void cueVideo(String videoId);

    void cueVideo(String videoId, int timeMillis);

    void loadVideo(String videoId);

    void loadVideo(String videoId, int timeMillis);

    void cueVideos(List<String> videoIds);

    void loadVideos(List<String> videoIds);

    void play();

    void pause();

    boolean isPlaying();

    void seekToMillis(int milliSeconds);

    void seekRelativeMillis(int milliSeconds);

    int getCurrentTimeMillis();

    int getDurationMillis();

    boolean hasNext();

    boolean hasPrevious();

    void next();

    void previous();

    void setPlayerStyle(PlayerStyle style);

    void setFullscreen(boolean fullscreen);

    void setShowFullscreenButton(boolean show);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void release();

    enum ErrorReason {
        EMBEDDING_DISABLED, BLOCKED_FOR_APP, NOT_PLAYABLE, NETWORK_ERROR, UNAUTHORIZED_OVERLAY,
        PLAYER_VIEW_TOO_SMALL, PLAYER_VIEW_NOT_VISIBLE, EMPTY_PLAYLIST, AUTOPLAY_DISABLED,
        USER_DECLINED_RESTRICTED_CONTENT, USER_DECLINED_HIGH_BITRATE, INTERNAL_ERROR,
        UNEXPECTED_SERVICE_DISCONNECTION, UNKNOWN
    }

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}
