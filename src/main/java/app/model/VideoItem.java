/*
 * Gson target for one video entry: string identifiers plus nested content details, snippet, status
 * and statistics objects, each mapped from the JSON key in its annotation. toString wraps every
 * value in single quotes, so a null nested object prints as 'null' and a filled one prints through
 * its own toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VideoItem {

    @SerializedName("kind")
    public String kind;

    @SerializedName("etag")
    public String etag;

    @SerializedName("contentDetails")
    public ContentDetails contentDetails;

    @SerializedName("id")
    public String id;

    @SerializedName("snippet")
    public Snippet snippet;

    @SerializedName("status")
    public Status status;

    @SerializedName("statistics")
    public Statistics statistics;

    @Override
    public String toString() {
        return "ItemsItem{" +
                "snippet = '" + snippet + '\'' +
                ",kind = '" + kind + '\'' +
                ",etag = '" + etag + '\'' +
                ",id = '" + id + '\'' +
                ",contentDetails = '" + contentDetails + '\'' +
                ",status = '" + status + '\'' +
                ",statistics = '" + statistics + '\'' +
                "}";
    }
}
