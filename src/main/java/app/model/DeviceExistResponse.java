/*
 * Gson target for the reply to a device-existence check. Each field is filled from the JSON key in
 * its annotation, and toString prints every field for logging. Implementing Serializable lets the
 * object go through Java serialization, which also needs the list elements and the result object
 * to be serializable.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class DeviceExistResponse implements Serializable {

    @SerializedName("lstAppversion")
    public List<AppVersionList> appVersions = null;
    @SerializedName("lstContentVersion")
    public List<ContentVersionList> contentVersions = null;
    @SerializedName("lstResult")
    public ResultList result;
    @SerializedName("IsDeviceExist")
    public boolean isDeviceExist;
    @SerializedName("ErrorMessage")
    public String errorMessage;

    @Override
    public String toString() {
        return "IsDeviceExistResponse{" +
                "lstAppversion=" + appVersions +
                ", lstContentVersion=" + contentVersions +
                ", lstResult=" + result +
                ", isDeviceExist=" + isDeviceExist +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
