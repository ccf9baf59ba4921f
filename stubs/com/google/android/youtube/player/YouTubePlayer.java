// Stand-in for the YouTube Android Player API's YouTubePlayer (the YouTube app can't be had here): the interface the stand-in player implements.
package com.google.android.youtube.player;

/**
 * Declares only loadVideo and the state listener; the library's interface also has play, pause,
 * seeking, cueing and release.
 */
public interface YouTubePlayer {
    void loadVideo(String videoId, int timeMillis);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    enum ErrorReason {
        EMBEDDING_DISABLED, BLOCKED_FOR_APP, NOT_PLAYABLE, NETWORK_ERROR, UNAUTHORIZED_OVERLAY,
        PLAYER_VIEW_TOO_SMALL, PLAYER_VIEW_NOT_VISIBLE, EMPTY_PLAYLIST, AUTOPLAY_DISABLED,
        USER_DECLINED_RESTRICTED_CONTENT, USER_DECLINED_HIGH_BITRATE, INTERNAL_ERROR,
        UNEXPECTED_SERVICE_DISCONNECTION, UNKNOWN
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
}
