/*
 * Width, height and URL of one image size, read by Gson from JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Maxres {

    /**
     * Primitive ints default to 0 when the key is absent.
     */
    @SerializedName("width")
    public int width;
    @SerializedName("url")
    public String url;
    @SerializedName("height")
    public int height;

    @Override
    public String toString() {
        return "Maxres{" +
                "width = '" + width + '\'' +
                ",url = '" + url + '\'' +
                ",height = '" + height + '\'' +
                "}";
    }
}
