/*
 * Count block nested in VideoViewCountResponse under pageInfo. totalResults and resultsPerPage are
 * primitive ints that read as 0 when absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PageInfo {

    @SerializedName("totalResults")
    public int totalResults;

    @SerializedName("resultsPerPage")
    public int resultsPerPage;

    @Override
    public String toString() {
        return "PageInfo{" +
                "totalResults = '" + totalResults + '\'' +
                ",resultsPerPage = '" + resultsPerPage + '\'' +
                "}";
    }
}
