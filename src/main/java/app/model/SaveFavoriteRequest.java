/*
 * Request body for saving a favourite, keyed by device, audio item, category and subcategory plus
 * a favourite id; all five are Strings, so any left null is dropped by default Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SaveFavoriteRequest {

    @SerializedName("favorite_audioid")

    public String favoriteAudioid;

    @SerializedName("favorite_categoryid")
    public String favoriteCategoryid;

    @SerializedName("favorite_deviceid")
    public String favoriteDeviceid;

    @SerializedName("favorite_id")
    public String favoriteId;

    @SerializedName("favorite_subcategoryid")
    public String favoriteSubcategoryid;

    /**
     * Labels use the wire keys, so the logged text can be matched field by field against the JSON
     * sent.
     */
    @Override
    public String toString() {
        return "SaveFavoriteRequest{" +
                "favorite_deviceid = '" + favoriteDeviceid + '\'' +
                ",favorite_id = '" + favoriteId + '\'' +
                ",favorite_audioid = '" + favoriteAudioid + '\'' +
                ",favorite_categoryid = '" + favoriteCategoryid + '\'' +
                ",favorite_subcategoryid = '" + favoriteSubcategoryid + '\'' +
                "}";
    }
}
