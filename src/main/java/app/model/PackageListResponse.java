/*
 * Wraps a package list response: a result status plus the list from lstResult, which stays null
 * rather than empty when the key is missing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PackageListResponse {
    @SerializedName("FormResult")
    public FormResult formResult;
    @SerializedName("lstResult")
    public List<ResultList> packages = null;

    @Override
    public String toString() {
        return "PackageListResponse{" +
                "formResult=" + formResult +
                ", lstResult=" + packages +
                '}';
    }
}
