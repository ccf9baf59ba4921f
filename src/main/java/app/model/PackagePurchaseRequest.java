/*
 * Request body with a device id and an email under the subuser_deviceid and subuser_email keys;
 * under Gson's default settings a null field is dropped instead of written as null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PackagePurchaseRequest {

    @SerializedName("subuser_deviceid")
    public String subuserDeviceid;

    @SerializedName("subuser_email")
    public String subuserEmail;

    @Override
    public String toString() {
        return "PackagePurchaseRequest{" +
                "subuserDeviceid='" + subuserDeviceid + '\'' +
                ", subuserEmail='" + subuserEmail + '\'' +
                '}';
    }
}
