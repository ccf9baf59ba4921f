/*
 * Holds one story in the full server form: its id, title and text, links to an audio item and a
 * language, type and status codes, and audit fields. Gson fills every field from its annotated
 * key, and there is no local id field. toString dumps the fields for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StoryItem {
    /**
     * Object-typed, as are updatedByName, fieldCollection and slockTitle, so Gson stores a string,
     * a Double, a list, a map or null here; test the runtime type before casting.
     */
    @SerializedName("CreatedByName")
    public Object createdByName;
    @SerializedName("story_id")
    public String storyId;
    @SerializedName("story_audioid")
    public String storyAudioid;
    /**
     * Plain String, unlike AudioListResult, which reads the same story_text key into an Object.
     */
    @SerializedName("story_text")
    public String storyText;
    @SerializedName("story_title")
    public String storyTitle;
    @SerializedName("CreatedDateTime")
    public String createdDateTime;
    /**
     * Primitive, like storyType and entryMode, so a missing key reads as 0; StoryListItem uses
     * Integer for the same keys and keeps null instead.
     */
    @SerializedName("story_status")
    public int storyStatus;
    @SerializedName("story_languageid")
    public String storyLanguageid;
    @SerializedName("story_type")
    public int storyType;
    @SerializedName("CreatedBy")
    public String createdBy;
    /**
     * A separate key from story_languageid. Both are read independently, and nothing here checks
     * that they agree.
     */
    @SerializedName("lang_id")
    public String langId;
    @SerializedName("UpdatedByName")
    public Object updatedByName;
    @SerializedName("slock_id")
    public String slockId;
    @SerializedName("SystemDateTime")
    public String systemDateTime;
    @SerializedName("SystemDateTimeFormat")
    public String systemDateTimeFormat;
    @SerializedName("EntryMode")
    public int entryMode;
    @SerializedName("FieldCollection")
    public Object fieldCollection;
    @SerializedName("slock_title")
    public Object slockTitle;
    @SerializedName("UpdatedBy")
    public String updatedBy;
    @SerializedName("TableName")
    public String tableName;
    @SerializedName("UpdatedDateTime")
    public String updatedDateTime;
    @SerializedName("language_name")
    public String languageName;

    @Override
    public String toString() {
        return "StoryItemList{" +
                "id=" + 0 +
                ", createdByName=" + createdByName +
                ", storyText='" + storyText + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedByName=" + updatedByName +
                ", storyId='" + storyId + '\'' +
                ", langId='" + langId + '\'' +
                ", systemDateTimeFormat='" + systemDateTimeFormat + '\'' +
                ", entryMode=" + entryMode +
                ", slockId='" + slockId + '\'' +
                ", fieldCollection=" + fieldCollection +
                ", storyType=" + storyType +
                ", storyAudioid='" + storyAudioid + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", tableName='" + tableName + '\'' +
                ", slockTitle=" + slockTitle +
                ", storyTitle='" + storyTitle + '\'' +
                ", storyStatus=" + storyStatus +
                ", updatedDateTime='" + updatedDateTime + '\'' +
                ", storyLanguageid='" + storyLanguageid + '\'' +
                ", languageName='" + languageName + '\'' +
                ", systemDateTime='" + systemDateTime + '\'' +
                ", createdDateTime='" + createdDateTime + '\'' +
                '}';
    }
}
