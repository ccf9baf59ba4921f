/*
 * Request body that Gson writes as JSON under the keys user_deviceId and user_device_fcmtoken,
 * pairing a device id with its FCM token; under Gson's default settings a null field is left out
 * of the output.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FcmTokenRequest {

    @SerializedName("user_deviceId")
    public String userDeviceId;

    @SerializedName("user_device_fcmtoken")
    public String userDeviceFcmtoken;

    @Override
    public String toString() {
        return "FcmTokenRequest{" +
                "userDeviceId='" + userDeviceId + '\'' +
                ", userDeviceFcmToken='" + userDeviceFcmtoken + '\'' +
                '}';
    }
}
