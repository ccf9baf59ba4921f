/*
 * Gson target for a language-list response: a list of LangListResultItem rows plus an error
 * message string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageListResponse {
    @SerializedName("lstResult")
    public List<LangListResultItem> lstResult;
    @SerializedName("ErrorMessage")
    public String errorMessage;

    @Override
    public String toString() {
        return "LanguageListResponse{" +
                "lstResult = '" + lstResult + '\'' +
                ",errorMessage = '" + errorMessage + '\'' +
                "}";
    }
}
