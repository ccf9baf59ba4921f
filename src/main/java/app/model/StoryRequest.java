/*
 * Request body carrying the four ids that select stories: subcategory, category, language and
 * audio. Gson writes each under its snake_case key, and toString shows the same names.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StoryRequest {

    @SerializedName("subcategory_id")
    public String subcategoryId;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("language_id")
    public String languageId;
    @SerializedName("audio_id")
    public String audioId;

    @Override
    public String toString() {
        return "StoryRequest{" +
                "subcategory_id = '" + subcategoryId + '\'' +
                ",category_id = '" + categoryId + '\'' +
                ",language_id = '" + languageId + '\'' +
                ",audio_id = '" + audioId + '\'' +
                "}";
    }
}
