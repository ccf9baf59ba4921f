/*
 * Holds a localized title and description pair that Gson reads from JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Localized {

    @SerializedName("description")
    public String description;
    @SerializedName("title")
    public String title;

    @Override
    public String toString() {
        return "Localized{" +
                "description = '" + description + '\'' +
                ",title = '" + title + '\'' +
                "}";
    }
}
