/*
 * Gson target for a thumbnail entry with width, height and url. If the width or height key is
 * missing, that int stays at zero.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Thumbnail {

    @SerializedName("width")
    public int width;

    @SerializedName("url")
    public String url;

    @SerializedName("height")
    public int height;

    @Override
    public String toString() {
        return "JsonMemberDefault{" +
                "width = '" + width + '\'' +
                ",url = '" + url + '\'' +
                ",height = '" + height + '\'' +
                "}";
    }
}
