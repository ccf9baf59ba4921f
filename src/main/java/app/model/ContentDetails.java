/*
 * Gson fills these fields from the JSON keys named in @SerializedName. A String field whose key is
 * absent stays null. toString lists every field in a quoted key = 'value' form, printing null
 * values as the text null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A video's contentDetails block; licensedContent defaults to false when its key is absent.
 */
public class ContentDetails {

    @SerializedName("duration")
    public String duration;
    @SerializedName("dimension")
    public String dimension;
    @SerializedName("definition")
    public String definition;
    @SerializedName("caption")
    public String caption;
    @SerializedName("licensedContent")
    public boolean licensedContent;
    @SerializedName("projection")
    public String projection;

    /**
     * The boolean is quoted like the strings, so the output reads licensedContent = 'false' rather
     * than a bare value.
     */
    @Override
    public String toString() {
        return "ContentDetails{" +
                "duration = '" + duration + '\'' +
                ",dimension = '" + dimension + '\'' +
                ",definition = '" + definition + '\'' +
                ",caption = '" + caption + '\'' +
                ",licensedContent = '" + licensedContent + '\'' +
                ",projection = '" + projection + '\'' +
                "}";
    }
}
