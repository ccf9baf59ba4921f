/*
 * Descriptive block of a video record, read by Gson, combining text fields, a nested Localized
 * pair, thumbnails and tags.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Snippet {

    @SerializedName("defaultLanguage")
    public String defaultLanguage;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("publishedAt")
    public String publishedAt;
    @SerializedName("defaultAudioLanguage")
    public String defaultAudioLanguage;
    /**
     * Nested object that Gson builds as a Localized instance from the same-named key.
     */
    @SerializedName("localized")
    public Localized localized;
    @SerializedName("description")
    public String description;
    @SerializedName("title")
    public String title;
    /**
     * Nested Thumbnails object; null when the key is absent.
     */
    @SerializedName("thumbnails")
    public Thumbnails thumbnails;
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("channelTitle")
    public String channelTitle;
    /**
     * A JSON array of strings becomes this list; an absent key leaves null, not an empty list.
     */
    @SerializedName("tags")
    public List<String> tags;
    @SerializedName("liveBroadcastContent")
    public String liveBroadcastContent;

    /**
     * Nested objects print through their own toString, placed inside the quoted segments.
     */
    @Override
    public String toString() {
        return "Snippet{" +
                "defaultLanguage = '" + defaultLanguage + '\'' +
                ",publishedAt = '" + publishedAt + '\'' +
                ",defaultAudioLanguage = '" + defaultAudioLanguage + '\'' +
                ",localized = '" + localized + '\'' +
                ",description = '" + description + '\'' +
                ",title = '" + title + '\'' +
                ",thumbnails = '" + thumbnails + '\'' +
                ",channelId = '" + channelId + '\'' +
                ",categoryId = '" + categoryId + '\'' +
                ",channelTitle = '" + channelTitle + '\'' +
                ",tags = '" + tags + '\'' +
                ",liveBroadcastContent = '" + liveBroadcastContent + '\'' +
                "}";
    }
}
