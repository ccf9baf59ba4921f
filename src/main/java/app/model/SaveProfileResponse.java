/*
 * Reply to a profile save: ResultMessage is read as a boolean, so an absent key leaves false, and
 * ErrorMessage carries the server's text.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SaveProfileResponse {

    @SerializedName("ErrorMessage")

    public String errorMessage;

    @SerializedName("ResultMessage")
    public boolean resultMessage;


    @Override
    public String toString() {
        return "SaveProfileResponse{" +
                "resultMessage = '" + resultMessage + '\'' +
                ",errorMessage = '" + errorMessage + '\'' +
                "}";
    }
}
