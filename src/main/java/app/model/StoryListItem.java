/*
 * Holds a lighter story entry: ids, language, title, text, and type and status codes. It also has
 * an unannotated id that Gson fills only from a plain id key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StoryListItem {
    public int id;
    @SerializedName("story_id")
    public String storyId;
    @SerializedName("story_audioid")
    public String storyAudioid;
    @SerializedName("story_languageid")
    public String storyLanguageid;
    @SerializedName("language_name")
    public String languageName;
    @SerializedName("story_text")
    public String storyText;
    @SerializedName("story_title")
    public String storyTitle;
    /**
     * Boxed, as is storyStatus, so a missing key leaves null, and unboxing into an int without a
     * check would throw NullPointerException.
     */
    @SerializedName("story_type")
    public Integer storyType;
    @SerializedName("story_status")
    public Integer storyStatus;

    @Override
    public String toString() {
        return "StoryList{" +
                "id=" + id +
                ", storyId='" + storyId + '\'' +
                ", storyAudioid='" + storyAudioid + '\'' +
                ", storyLanguageid='" + storyLanguageid + '\'' +
                ", languageName='" + languageName + '\'' +
                ", storyText='" + storyText + '\'' +
                ", storyTitle='" + storyTitle + '\'' +
                ", storyType=" + storyType +
                ", storyStatus=" + storyStatus +
                '}';
    }
}
