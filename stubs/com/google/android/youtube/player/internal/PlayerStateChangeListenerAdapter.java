// Stand-in for the YouTube player library's internal IPlayerStateChangeListener stub (the YouTube app can't be had here): IPlayerStateChangeListener.Stub handing each call to the app's YouTubePlayer.PlayerStateChangeListener listener.
package com.google.android.youtube.player.internal;

import com.google.android.youtube.player.YouTubePlayer;

public final class PlayerStateChangeListenerAdapter extends IPlayerStateChangeListener.Stub {
    public final YouTubePlayer.PlayerStateChangeListener listener;

    public PlayerStateChangeListenerAdapter(YouTubePlayer.PlayerStateChangeListener listener) {
        this.listener = listener;
    }
}
