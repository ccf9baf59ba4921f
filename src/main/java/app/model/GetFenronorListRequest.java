package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body for a lookup by fenronor; the wire key is "granthid" with no underscore.
 */
public class GetFenronorListRequest {

    @SerializedName("granthid")
    public String fenronorId;

    @Override
    public String toString() {
        return "GetFenronorListRequest{" +
                "granthid='" + fenronorId + '\'' +
                '}';
    }
}
