/*
 * Request body for saving a user profile: name, email, contact, device id, device type, FCM token
 * and profile id, plus the PascalCase audit keys that ResultList also reads. Under Gson's default
 * settings null Strings are left out of the JSON. ResultList reads these same snake_case user keys
 * back in a list reply.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SaveProfileRequest {

    @SerializedName("CreatedBy")

    public String createdBy;

    @SerializedName("CreatedByName")
    public String createdByName;

    @SerializedName("CreatedDateTime")
    public String createdDateTime;
    /**
     * entryMode is an int, so it is always written and is 0 when unset, unlike the Integer
     * entryMode in ResultList, which stays null when absent.
     */
    @SerializedName("EntryMode")
    public int entryMode;

    @SerializedName("FieldCollection")
    public FieldCollection fieldCollection;
    @SerializedName("SystemDateTime")
    public String systemDateTime;
    @SerializedName("SystemDateTimeFormat")
    public String systemDateTimeFormat;

    @SerializedName("TableName")
    public String tableName;

    @SerializedName("UpdatedBy")
    public String updatedBy;

    @SerializedName("UpdatedByName")
    public String updatedByName;

    @SerializedName("UpdatedDateTime")
    public String updatedDateTime;
    @SerializedName("user_contact")
    public String userContact;
    @SerializedName("user_deviceId")
    public String userDeviceId;
    @SerializedName("user_device_fcmtoken")
    public String userDeviceFcmToken;
    /**
     * user_devicetype goes out as a String here but ResultList reads it as an Integer; a value
     * such as "2" survives that round trip, text that is not a number does not.
     */
    @SerializedName("user_devicetype")
    public String userDeviceType;
    @SerializedName("user_email")
    public String userEmail;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("userprofile_id")
    public String userprofileId;

    /**
     * Prints all eighteen fields, String values quoted even when null; fieldCollection appears
     * through its own toString.
     */
    @Override
    public String toString() {
        return "SaveProfileRequest{" +
                "createdByName='" + createdByName + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedByName='" + updatedByName + '\'' +
                ", userDeviceId='" + userDeviceId + '\'' +
                ", userName='" + userName + '\'' +
                ", systemDateTimeFormat='" + systemDateTimeFormat + '\'' +
                ", entryMode=" + entryMode +
                ", userContact='" + userContact + '\'' +
                ", fieldCollection=" + fieldCollection +
                ", updatedBy='" + updatedBy + '\'' +
                ", tableName='" + tableName + '\'' +
                ", userprofileId='" + userprofileId + '\'' +
                ", updatedDateTime='" + updatedDateTime + '\'' +
                ", systemDateTime='" + systemDateTime + '\'' +
                ", createdDateTime='" + createdDateTime + '\'' +
                ", userDeviceType='" + userDeviceType + '\'' +
                ", userDeviceFcmToken='" + userDeviceFcmToken + '\'' +
                '}';
    }
}
