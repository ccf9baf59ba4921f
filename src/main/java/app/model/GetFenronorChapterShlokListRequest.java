/*
 * Paged list request that Gson writes as JSON. The granthid and chapterid strings pick the data,
 * and PageStart, PageSize and PageNo set the page.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class GetFenronorChapterShlokListRequest {

    /**
     * The paging fields are primitive ints, so Gson writes them every time and sends 0 for any
     * left unset, while null id strings are dropped under Gson's default settings.
     */
    @SerializedName("PageStart")
    public int pageStart;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("PageNo")
    public int pageNo;

    @SerializedName("granthid")
    public String granthid;

    @SerializedName("chapterid")
    public String chapterid;

    @Override
    public String toString() {
        return "GetFenronorChapterShlokListRequest{" +
                "granthid='" + granthid + '\'' +
                ", chapterid='" + chapterid + '\'' +
                ", pageStart=" + pageStart +
                ", pageSize=" + pageSize +
                ", pageNo=" + pageNo +
                '}';
    }
}
