/*
 * Request body with four id strings that Gson writes under subcategory_id, category_id,
 * language_id and audio_id. toString labels each value with its JSON key rather than the field
 * name. Under Gson's default settings, null ids are left out.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PlayerRequest {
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
        return "PlayerRequest{" +
                "subcategory_id = '" + subcategoryId + '\'' +
                ",category_id = '" + categoryId + '\'' +
                ",language_id = '" + languageId + '\'' +
                ",audio_id = '" + audioId + '\'' +
                "}";
    }
}
