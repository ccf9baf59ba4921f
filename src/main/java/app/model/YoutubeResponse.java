/*
 * Top-level reply read by Gson: the lstVideo array becomes a list of YoutubeMoreItem and
 * ErrorMessage a string, and either stays null when its key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class YoutubeResponse {

    @SerializedName("lstVideo")
    public List<YoutubeMoreItem> lstVideo;

    @SerializedName("ErrorMessage")
    public String errorMessage;

    @Override
    public String toString() {
        return "YoutubeResponse{" +
                "lstVideo = '" + lstVideo + '\'' +
                ",errorMessage = '" + errorMessage + '\'' +
                "}";
    }
}
