/*
 * Holds one notification read by Gson: image, title, id and description come from PascalCase keys.
 * The id field has no annotation and stays 0 unless the JSON uses that exact key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    public int id;
    @SerializedName("NotificationImage")
    public String notificationImage;
    @SerializedName("NotificationTitle")
    public String notificationTitle;
    @SerializedName("NotificationID")
    public String notificationId;
    @SerializedName("Description")
    public String description;

    @Override
    public String toString() {
        return "NotificationModel{" +
                "id=" + id +
                ", NotificationImage='" + notificationImage + '\'' +
                ", NotificationTitle='" + notificationTitle + '\'' +
                ", NotificationID='" + notificationId + '\'' +
                ", Description='" + description + '\'' +
                '}';
    }
}
