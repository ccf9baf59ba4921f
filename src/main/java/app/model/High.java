/*
 * Holds an image URL with its pixel width and height as read by Gson; both sizes are ints, so an
 * absent key leaves 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class High {

    @SerializedName("height")
    public int height;

    @SerializedName("url")
    public String url;

    @SerializedName("width")
    public int width;

    @Override
    public String toString() {
        return "High{" +
                "width = '" + width + '\'' +
                ",url = '" + url + '\'' +
                ",height = '" + height + '\'' +
                "}";
    }
}
