/*
 * One video entry read by Gson, held by YoutubeResponse in its lstVideo list, with a link, names,
 * ids and two int flags. As a Serializable class with only String and int fields, it can be passed
 * whole through standard Java serialization.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class YoutubeMoreItem implements Serializable {

    @SerializedName("youtube_link")
    public String youtubeLink;

    @SerializedName("audio_name")
    public String audioName;

    @SerializedName("youtube_is_hinduvani")
    public int youtubeIsOwnChannel;

    /**
     * Both flags are primitive ints, so a missing key reads as 0.
     */
    @SerializedName("youtube_is_active")
    public int youtubeIsActive;

    @SerializedName("youtube_singer_name")
    public String youtubeSingerName;

    @SerializedName("youtube_audioid")
    public String youtubeAudioid;

    @SerializedName("youtube_singer_id")
    public String youtubeSingerId;

    @SerializedName("youtube_id")
    public String youtubeId;

    @Override
    public String toString() {
        return "YoutubeMoreItem{" +
                "youtubeLink='" + youtubeLink + '\'' +
                ", audioName='" + audioName + '\'' +
                ", youtubeIsActive=" + youtubeIsActive +
                ", youtubeIsAcme=" + youtubeIsOwnChannel +
                ", youtubeSingerName='" + youtubeSingerName + '\'' +
                ", youtubeAudioid='" + youtubeAudioid + '\'' +
                ", youtubeId='" + youtubeId + '\'' +
                ", viewers='" + null + '\'' +
                '}';
    }
}
