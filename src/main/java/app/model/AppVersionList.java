/*
 * Holds one app-version record read by Gson, and is Serializable so a whole instance can be
 * written with Java serialization.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersionList implements Serializable {

    @SerializedName("appversionId")
    public String appversionId;

    @SerializedName("appclient")
    public String appclient;

    /**
     * Boxed Double: a response without this key leaves it null, and unboxing that null throws
     * NullPointerException.
     */
    @SerializedName("version")
    public Double version;

    /**
     * Boxed Boolean, so it may be true, false or null when the key is absent.
     */
    @SerializedName("forceupdate")
    public Boolean forceupdate;

    @Override
    public String toString() {
        return "AppVersionList{" +
                "appversionId='" + appversionId + '\'' +
                ", appclient='" + appclient + '\'' +
                ", version=" + version +
                ", forceupdate=" + forceupdate +
                '}';
    }
}
