/*
 * Gson target for a reply with IsDeviceExist and ErrorMessage keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FcmTokenResponse {

    /**
     * IsDeviceExist is kept as a String, so callers test its text rather than a boolean value.
     */
    @SerializedName("IsDeviceExist")
    public String isDeviceExist;

    @SerializedName("ErrorMessage")
    public String errorMessage;

    @Override
    public String toString() {
        return "FcmTokenResponse{" +
                "IsDeviceExist='" + isDeviceExist + '\'' +
                ", ErrorMessage='" + errorMessage + '\'' +
                '}';
    }
}
