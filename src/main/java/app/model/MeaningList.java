/*
 * One meaning text for a shlok in a given language, bound by Gson from JSON keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class MeaningList {

    /**
     * No annotation, so Gson uses "entryId" as its key; absent, it stays 0.
     */
    public int entryId;
    @SerializedName("smm_id")
    public String smmId;
    @SerializedName("smm_shlokid")
    public String smmShlokid;
    @SerializedName("smm_languageid")
    public String smmLanguageid;
    @SerializedName("smm_description")
    public String smmDescription;
    @SerializedName("smm_status")
    public Integer smmStatus;
    /**
     * Boxed Integer, so it is null rather than 0 when the response omits it.
     */
    @SerializedName("shlok_isfree")
    public Integer shlokIsFree;

    @Override
    public String toString() {
        return "MeaningList{" +
                "id=" + entryId +
                ", smmId='" + smmId + '\'' +
                ", smmShlokid='" + smmShlokid + '\'' +
                ", smmLanguageid='" + smmLanguageid + '\'' +
                ", smmDescription='" + smmDescription + '\'' +
                ", smmStatus=" + smmStatus +
                ", shlokIsFree=" + shlokIsFree +
                '}';
    }
}
