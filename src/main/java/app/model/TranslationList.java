/*
 * Record read by Gson with string ids for itself, its shlok and its language, a smt_description
 * string, and two boxed Integer values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TranslationList
{public int id;

    @SerializedName("smt_id")
public String smtId;

    @SerializedName("smt_shlokid")
public String smtShlokid;

    @SerializedName("smt_languageid")
public String smtLanguageid;

    @SerializedName("smt_description")
public String smtDescription;

    /**
     * smtStatus and shlokIsfree are boxed, so each is null when its key is missing, and unboxing
     * it then throws.
     */
    @SerializedName("smt_status")
public Integer smtStatus;

    @SerializedName("shlok_isfree")
public Integer shlokIsfree;

    @Override
    public String toString() {
        return "TranslationList{" +
                "id=" + id +
                ", smtId='" + smtId + '\'' +
                ", smtShlokid='" + smtShlokid + '\'' +
                ", smtLanguageid='" + smtLanguageid + '\'' +
                ", smtDescription='" + smtDescription + '\'' +
                ", smtStatus=" + smtStatus +
                ", shlokIsFree=" + shlokIsfree +
                '}';
    }
}
