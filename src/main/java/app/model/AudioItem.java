/*
 * Holds one audio entry as Gson reads it from JSON, together with local-only state: a download
 * path, a store position and favourite flags. Annotated fields map from snake_case JSON keys. The
 * other fields are matched by their Java names or keep their defaults, and toString renders every
 * field for logging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AudioItem {
    /**
     * Has no serialized name, so Gson fills it only from a JSON key spelled exactly id; otherwise
     * it stays 0.
     */
    public int id;
    public String downloadAudioPath;
    @SerializedName("audio_id")
    public String audioId;
    @SerializedName("audio_name")
    public String audioName;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("subcategory_id")
    public String subcategoryId;
    @SerializedName("subcategory_name")
    public String subcategoryName;
    @SerializedName("audio_duration")
    public String audioDuration;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_name")
    public String singerName;
    @SerializedName("audio_languageid")
    public String audioLanguageId;
    @SerializedName("language_name")
    public String languageName;
    /**
     * Boxed rather than int, so a missing key leaves null instead of 0, and callers must check
     * before unboxing.
     */
    @SerializedName("audio_status")
    public Integer audioStatus;
    @SerializedName("audio_description")
    public String audioDescription;
    @SerializedName("files_filename")
    public String filesFilename;
    @SerializedName("file_filepath")
    public String fileFilepath;
    @SerializedName("audio_image")
    public String audioImage;
    @SerializedName("sort_index")
    public Integer sortIndex;
    /** Position in the local store (column store_index); not sent by the server. */
    public int storeIndex;
    /**
     * Starts at 0 because Gson builds the object through the implicit no-arg constructor, so the
     * initializer survives when the JSON has no favourite key. Nothing in this class keeps it in
     * step with isFavourite.
     */
    public Integer favourite = 0;
    public boolean isFavourite;

    @Override
    public String toString() {
        return "AudioList{" +
                "id=" + id +
                ", downloadAudioPath='" + downloadAudioPath + '\'' +
                ", isPlaying=" + false +
                ", audioId='" + audioId + '\'' +
                ", audioName='" + audioName + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", subcategoryId='" + subcategoryId + '\'' +
                ", subcategoryName='" + subcategoryName + '\'' +
                ", audioDuration='" + audioDuration + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", audioLanguageid='" + audioLanguageId + '\'' +
                ", languageName='" + languageName + '\'' +
                ", audioStatus=" + audioStatus +
                ", audioDescription='" + audioDescription + '\'' +
                ", filesFilename='" + filesFilename + '\'' +
                ", fileFilepath='" + fileFilepath + '\'' +
                ", audioImage='" + audioImage + '\'' +
                ", sortIndex=" + sortIndex +
                ", favourite=" + favourite +
                ", isFavourite=" + isFavourite +
                '}';
    }
}
