/*
 * One image size entry with width, height and URL, read by Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Standard {

    /**
     * Primitive ints, so a missing width or height reads as 0.
     */
    @SerializedName("width")
    public int width;
    @SerializedName("url")
    public String url;
    @SerializedName("height")
    public int height;

    @Override
    public String toString() {
        return "Standard{" +
                "width = '" + width + '\'' +
                ",url = '" + url + '\'' +
                ",height = '" + height + '\'' +
                "}";
    }
}
