/*
 * Reads a story lookup reply: result entries, images, an error message and full story items. Each
 * list is taken from its own key and stays null when absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class StoryResponse {
    /**
     * Elements are Objects, so each arrives as a string, a Double, a list or a map.
     */
    @SerializedName("lstResult")
    public List<Object> results;
    @SerializedName("lstImage")
    public List<StoryImageListItem> images;
    @SerializedName("ErrorMessage")
    public String errorMessage;
    @SerializedName("lstStory")
    public List<StoryItem> stories;

    @Override
    public String toString() {
        return "StoryResponse{" +
                "lstResult = '" + results + '\'' +
                ",lstImage = '" + images + '\'' +
                ",errorMessage = '" + errorMessage + '\'' +
                ",lstStory = '" + stories + '\'' +
                "}";
    }
}
