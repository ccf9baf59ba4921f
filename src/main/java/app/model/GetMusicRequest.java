/*
 * Request body for one page of music by category and subcategory for a device; PageNo, PageSize
 * and PageStart are ints, so Gson always writes them, as 0 when unset, while null Strings are left
 * out by default.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class GetMusicRequest {


    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("PageNo")

    public int pageNo;

    @SerializedName("PageSize")
    public int pageSize;

    @SerializedName("PageStart")
    public int pageStart;

    @SerializedName("subcategory_id")
    public String subcategoryId;

    @SerializedName("device_id")
    public String deviceId;

    /**
     * Labels follow the wire keys, and deviceId is not part of the text.
     */
    @Override
    public String toString() {
        return "GetMusicRequest{" +
                "subcategory_id = '" + subcategoryId + '\'' +
                ",category_id = '" + categoryId + '\'' +
                ",pageStart = '" + pageStart + '\'' +
                ",pageSize = '" + pageSize + '\'' +
                ",pageNo = '" + pageNo + '\'' +
                "}";
    }
}
