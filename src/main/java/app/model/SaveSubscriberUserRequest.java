/*
 * Request body registering a subscriber for a package by device and email, with extra detail text
 * and a numeric purchase status; under Gson's default settings any null field, the Integer
 * included, is left out.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SaveSubscriberUserRequest {

    /**
     * The package key uses the subpack_ prefix while the rest use subuser_.
     */
    @SerializedName("subpack_packageid")
    public String subpackPackageid;

    @SerializedName("subuser_deviceid")
    public String subuserDeviceid;

    @SerializedName("subuser_email")
    public String subuserEmail;

    @SerializedName("subuser_extradetail")
    public String subuserExtradetail;

    @SerializedName("subuser_purchasestatus")
    public Integer subuserPurchasestatus;

    @Override
    public String toString() {
        return "SaveSubscriberUserRequest{" +
                "subpackPackageid='" + subpackPackageid + '\'' +
                ", subuserDeviceid='" + subuserDeviceid + '\'' +
                ", subuserEmail='" + subuserEmail + '\'' +
                ", subuserExtradetail='" + subuserExtradetail + '\'' +
                ", subuserPurchasestatus=" + subuserPurchasestatus +
                '}';
    }
}
