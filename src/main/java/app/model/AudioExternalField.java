/*
 * Describes one audio item and its playback context, with Gson binding each annotated field to its
 * JSON key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudioExternalField {

    @SerializedName("audioFilePath")
    public String audioFilePath;
    @SerializedName("audioId")
    public String audioId;
    @SerializedName("audioName")
    public String audioName;
    @SerializedName("audioPlayerType")
    public String audioPlayerType;
    /**
     * Boxed Integer, so an absent key gives null rather than a position of 0.
     */
    @SerializedName("shlokPosition")
    public Integer shlokPosition;
    @SerializedName("imagePath")
    public String imagePath;
    @SerializedName("singerName")
    public String singerName;
    @SerializedName("description")
    public String description;
    /**
     * Unannotated, so Gson's default naming uses the field name itself, shlokListData, as the JSON
     * key.
     */
    public List<ResultList> shlokListData;

    /**
     * Every field, including the nested list, is concatenated into a single line.
     */
    @Override
    public String toString() {
        return "AudioExternalField{" +
                "audioFilePath='" + audioFilePath + '\'' +
                ", audioId='" + audioId + '\'' +
                ", audioName='" + audioName + '\'' +
                ", audioPlayerType='" + audioPlayerType + '\'' +
                ", shlokPosition=" + shlokPosition +
                ", imagePath='" + imagePath + '\'' +
                ", singerName='" + singerName + '\'' +
                ", description='" + description + '\'' +
                ", shlokListData=" + shlokListData +
                '}';
    }
}
