/*
 * Groups up to five thumbnail variants, each read by Gson from its own key into its own type and
 * left null when that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Thumbnails {
    @SerializedName("standard")
    public Standard standard;
    /**
     * The JSON key is default, a Java keyword, so the field needs a different name plus this
     * annotation.
     */
    @SerializedName("default")
    public Thumbnail defaultThumbnail;
    @SerializedName("high")
    public High high;
    @SerializedName("maxres")
    public Maxres maxres;
    @SerializedName("medium")
    public ThumbnailMedium medium;

    @Override
    public String toString() {
        return "Thumbnails{" +
                "standard = '" + standard + '\'' +
                ",default = '" + defaultThumbnail + '\'' +
                ",high = '" + high + '\'' +
                ",maxres = '" + maxres + '\'' +
                ",medium = '" + medium + '\'' +
                "}";
    }
}
