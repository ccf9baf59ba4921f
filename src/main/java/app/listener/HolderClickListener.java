package app.listener;

import app.model.AudioLyricsStory;

/**
 * Click callback for a story row, passing the story and its position.
 */
public interface HolderClickListener {
    void onHolderClick(AudioLyricsStory story, int position);

}
