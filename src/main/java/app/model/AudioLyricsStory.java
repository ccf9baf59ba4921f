/*
 * Wraps a response that bundles a result status with lists of audio items, lyrics and stories,
 * each read by Gson from its own key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class AudioLyricsStory {

    @SerializedName("FormResult")
    public FormResult formResult;
    /**
     * Each list stays null, not empty, when its key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("lstAudio")
    public List<AudioItem> audioList = null;
    @SerializedName("lstLyrics")
    public List<LyricList> lyricsList = null;
    @SerializedName("lstStory")
    public List<StoryListItem> storyList = null;

    @Override
    public String toString() {
        return "AudioLyricsStory{" +
                "formResult=" + formResult +
                ", lstAudio=" + audioList +
                ", lstLyrics=" + lyricsList +
                ", lstStory=" + storyList +
                ", menuOpen=" + false +
                '}';
    }
}
