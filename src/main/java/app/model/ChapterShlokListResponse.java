/*
 * Gson target for a reply holding an error message and a list of ResultList rows; lstResult stays
 * null, not empty, when the key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ChapterShlokListResponse {
    @SerializedName("ErrorMessage")

    public String errorMessage;

    @SerializedName("lstResult")
    public List<ResultList> lstResult = null;

    @Override
    public String toString() {
        return "ChapterShlokListResponse{" +
                "lstResult=" + lstResult +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
