package app.listener;

import app.model.AudioLyricsStory;

/**
 * Told that a song's favourite mark was switched, given the song and its position.
 */
public interface SongFavouriteListener {
    void onSongFavouriteChanged(AudioLyricsStory story, int position);

}
