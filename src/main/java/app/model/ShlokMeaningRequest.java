/*
 * Request body with a single field, which Gson writes under the key shlokid.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ShlokMeaningRequest {

    @SerializedName("shlokid")
    public String shlokId;

    @Override
    public String toString() {
        return "ShlokMeaningListRequest{" +
                "shlokId='" + shlokId + '\'' +
                '}';
    }
}
