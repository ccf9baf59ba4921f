/*
 * Gson target for a response carrying a form result, a list of audio entries and an error message
 * string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class  AudioByCategoryResponse {
    @SerializedName("FormResult")
    public FormResult formResult;
    /**
     * The Java name differs from the JSON key: Gson reads "lstResult" into listResult.
     */
    @SerializedName("lstResult")
    public List<AudioListResult> listResult;
    @SerializedName("ErrorMessage")
    public String errorMessage;


    @Override
    public String toString() {
        return "AudioByCategoryResponse{" +
                "formResult=" + formResult +
                ", listResult=" + listResult +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
