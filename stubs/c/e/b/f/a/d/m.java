// Stand-in for the YouTube player library's internal IPlayerStateChangeListener stub (the YouTube app can't be had here): g_2.a_2 handing each call to the app's YouTubePlayer.PlayerStateChangeListener b.
package c.e.b.f.a.d;

import com.google.android.youtube.player.YouTubePlayer;

public final class m extends g_2.a_2 {
    public final YouTubePlayer.PlayerStateChangeListener b;

    public m(YouTubePlayer.PlayerStateChangeListener b) {
        this.b = b;
    }
}
