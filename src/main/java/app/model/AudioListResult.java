/*
 * Carries one audio record in the fuller server form. Besides the catalogue links to category,
 * subcategory, singer and language, it has audit fields such as creator, update times and entry
 * mode. Gson maps each annotated field from its JSON key, while id and downloadId keep their
 * defaults unless the JSON uses those exact names. The class is Serializable so it can pass
 * through Java serialization, and toString dumps the fields for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AudioListResult implements Serializable {
    /**
     * Typed as Object, like the other loosely typed fields here, so Gson stores whatever JSON it
     * meets: a string, a Double for any number, a list, a map or null. Callers must test the
     * runtime type before casting.
     */
    @SerializedName("CreatedByName")
    public Object createdByName;
    @SerializedName("subcategory_id")
    public String subcategoryId;
    @SerializedName("subcategory_name")
    public String subcategoryName;
    @SerializedName("audio_id")
    public String audioId;
    @SerializedName("UpdatedBy")
    public String updatedBy;
    @SerializedName("audio_languageid")
    public String audioLanguageId;
    @SerializedName("EntryMode")
    public int entryMode;
    @SerializedName("audio_name")
    public String audioName;
    @SerializedName("CreatedDateTime")
    public String createdDateTime;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("CreatedBy")
    public String createdBy;
    @SerializedName("audio_duration")
    public String audioDuration;
    @SerializedName("story_text")
    public Object storyText;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("files_filename")
    public String filesFilename;
    @SerializedName("singer_description")
    public Object singerDescription;
    @SerializedName("str_subcategory_id")
    public Object strSubcategoryId;
    /**
     * Kept as an int, so an absent key reads as 0, the same as a value sent as 0, and the two
     * cases cannot be told apart.
     */
    @SerializedName("is_favorite")
    public int isFavorite;
    @SerializedName("FieldCollection")
    public Object fieldCollection;
    @SerializedName("UpdatedDateTime")
    public String updatedDateTime;
    @SerializedName("str_category_id")
    public Object strCategoryId;
    @SerializedName("story_title")
    public Object storyTitle;
    /**
     * Primitive, like entryMode and audioStatus, so a missing key gives 0 rather than null.
     */
    @SerializedName("file_type")
    public int fileType;
    @SerializedName("UpdatedByName")
    public Object updatedByName;
    @SerializedName("file_filepath")
    public String fileFilepath;
    @SerializedName("audio_status")
    public int audioStatus;
    @SerializedName("story_languageid")
    public String storyLanguageId;
    @SerializedName("TableName")
    public String tableName;
    @SerializedName("language_name")
    public String languageName;
    @SerializedName("SystemDateTime")
    public String systemDateTime;
    @SerializedName("SystemDateTimeFormat")
    public String systemDateTimeFormat;
    @SerializedName("audio_description")
    public Object audioDescription;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_name")
    public String singerName;
    @SerializedName("audio_image")
    public String audioImage;
    /**
     * Unannotated, and 0 unless the JSON has a plain id key.
     */
    public int id;
    /**
     * Not mapped from any annotated key: Gson sets it only if the JSON carries a key spelled
     * downloadId, and otherwise it holds 0 until other code assigns it.
     */
    public int downloadId;

    /**
     * Builds the text by plain concatenation, so null strings print as null and Object fields
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "AudioListResult{" +
                "id=" + id +
                ", createdByName=" + createdByName +
                ", audioName='" + audioName + '\'' +
                ", audioDuration='" + audioDuration + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", strSubcategoryId=" + strSubcategoryId +
                ", singerName='" + singerName + '\'' +
                ", subcategoryName='" + subcategoryName + '\'' +
                ", systemDateTimeFormat='" + systemDateTimeFormat + '\'' +
                ", entryMode=" + entryMode +
                ", audioImage='" + audioImage + '\'' +
                ", audioStatus=" + audioStatus +
                ", audioId='" + audioId + '\'' +
                ", filesFilename='" + filesFilename + '\'' +
                ", strCategoryId=" + strCategoryId +
                ", subcategoryId='" + subcategoryId + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", fileType=" + fileType +
                ", singerDescription=" + singerDescription +
                ", systemDateTime='" + systemDateTime + '\'' +
                ", storyText=" + storyText +
                ", createdBy='" + createdBy + '\'' +
                ", fileFilepath='" + fileFilepath + '\'' +
                ", updatedByName=" + updatedByName +
                ", fieldCollection=" + fieldCollection +
                ", singerId='" + singerId + '\'' +
                ", tableName='" + tableName + '\'' +
                ", audioDescription=" + audioDescription +
                ", storyTitle=" + storyTitle +
                ", updatedDateTime='" + updatedDateTime + '\'' +
                ", storyLanguageid='" + storyLanguageId + '\'' +
                ", languageName='" + languageName + '\'' +
                ", createdDateTime='" + createdDateTime + '\'' +
                ", is_favorite=" + isFavorite +
                ", audioLanguageId='" + audioLanguageId + '\'' +
                ", menuOpen=" + false +
                ", downloadStatus=" + false +
                ", downloadId=" + downloadId +
                '}';
    }
}
