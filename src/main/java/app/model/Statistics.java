/*
 * Count fields for a video, all read by Gson as strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Statistics {

    /**
     * Every count here is a String, so numeric comparison or arithmetic needs parsing first.
     */
    @SerializedName("dislikeCount")
    public String dislikeCount;
    @SerializedName("likeCount")
    public String likeCount;
    @SerializedName("viewCount")
    public String viewCount;
    @SerializedName("favoriteCount")
    public String favoriteCount;
    @SerializedName("commentCount")
    public String commentCount;

    /**
     * Each count is printed between single quotes exactly as received.
     */
    @Override
    public String toString() {
        return "Statistics{" +
                "dislikeCount = '" + dislikeCount + '\'' +
                ",likeCount = '" + likeCount + '\'' +
                ",viewCount = '" + viewCount + '\'' +
                ",favoriteCount = '" + favoriteCount + '\'' +
                ",commentCount = '" + commentCount + '\'' +
                "}";
    }
}
