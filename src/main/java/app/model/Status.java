/*
 * Publication and licensing flags for a video, bound by Gson to JSON keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("license")
    public String license;
    @SerializedName("privacyStatus")
    public String privacyStatus;
    @SerializedName("uploadStatus")
    public String uploadStatus;
    /**
     * Primitive boolean, as is embeddable, so an absent key reads as false.
     */
    @SerializedName("publicStatsViewable")
    public boolean publicStatsViewable;
    @SerializedName("embeddable")
    public boolean embeddable;

    /**
     * Prints the two booleans inside quotes too, like the string fields.
     */
    @Override
    public String toString() {
        return "Status{" +
                "license = '" + license + '\'' +
                ",privacyStatus = '" + privacyStatus + '\'' +
                ",uploadStatus = '" + uploadStatus + '\'' +
                ",publicStatsViewable = '" + publicStatsViewable + '\'' +
                ",embeddable = '" + embeddable + '\'' +
                "}";
    }
}
