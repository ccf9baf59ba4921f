/*
 * Holds one thumbnail size as read by Gson: its url plus a width and height, which read 0 when
 * absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ThumbnailMedium {
    @SerializedName("width")
    public int width;
    @SerializedName("url")
    public String url;
    @SerializedName("height")
    public int height;

    @Override
    public String toString() {
        return "Medium{" +
                "width = '" + width + '\'' +
                ",url = '" + url + '\'' +
                ",height = '" + height + '\'' +
                "}";
    }
}
