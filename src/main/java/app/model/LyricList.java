/*
 * One lyric or story text entry tied to an audio id and language, filled by Gson from JSON keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LyricList {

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
     * Boxed Integer, as is the status below, so either is null when its key is absent.
     */
    @SerializedName("story_type")
    public Integer storyType;
    @SerializedName("story_status")
    public Integer storyStatus;
    /**
     * Unannotated int, so Gson looks for the key "entryId" and leaves 0 if it is missing.
     */
    public  int entryId;

    /**
     * Labels entryId as "id" in the printed form.
     */
    @Override
    public String toString() {
        return "LyricList{" +
                "id=" + entryId +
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
