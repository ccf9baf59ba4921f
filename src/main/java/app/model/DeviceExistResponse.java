package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response to the device-exist call; the annotations map each field to its JSON key, so renaming a
 * field is safe but changing a key string breaks parsing.
 */
public class DeviceExistResponse implements Serializable {

    /**
     * Stays null when the key is absent from the JSON.
     */
    @c.e.d.d0.b_2("lstAppversion")
    public List<AppVersionList> appVersions = null;
    @c.e.d.d0.b_2("lstContentVersion")
    public List<ContentVersionList> contentVersions = null;
    @c.e.d.d0.b_2("lstResult")
    public ResultList result;
    @c.e.d.d0.b_2("IsDeviceExist")
    public boolean isDeviceExist;
    @c.e.d.d0.b_2("ErrorMessage")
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
