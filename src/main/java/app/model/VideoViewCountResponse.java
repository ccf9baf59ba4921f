/*
 * Gson target whose kind, etag, pageInfo and items keys follow the list-response layout of the
 * YouTube Data API. pageInfo holds the counts and items the per-video entries, and toString wraps
 * each part, including the nested objects' own text, in quotes.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class VideoViewCountResponse {
    @SerializedName("kind")
    public String kind;

    @SerializedName("pageInfo")
    public PageInfo pageInfo;

    @SerializedName("etag")
    public String etag;

    @SerializedName("items")
    public List<VideoItem> items;

    @Override
    public String toString() {
        return "VideoViewCountResponse{" +
                "kind = '" + kind + '\'' +
                ",pageInfo = '" + pageInfo + '\'' +
                ",etag = '" + etag + '\'' +
                ",items = '" + items + '\'' +
                "}";
    }
}
