/*
 * Gson shape of one package subscription record: its id, subscribing user id, package id, status,
 * and purchase status as both a number and a name, plus the PascalCase audit columns shared with
 * ResultList. Wrapper types leave absent keys null, so callers must check them before unboxing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SaveSubscribeUserDetail {

    @SerializedName("CreatedBy")
    public String createdBy;

    /**
     * CreatedByName, UpdatedByName and FieldCollection are Object, so Gson accepts any JSON shape
     * there; a JSON object arrives as a map and a number as a Double.
     */
    @SerializedName("CreatedByName")
    public Object createdByName;

    @SerializedName("CreatedDateTime")
    public String createdDateTime;

    @SerializedName("EntryMode")
    public Integer entryMode;

    @SerializedName("FieldCollection")
    public Object fieldCollection;

    @SerializedName("SystemDateTime")
    public String systemDateTime;

    @SerializedName("SystemDateTimeFormat")
    public String systemDateTimeFormat;

    @SerializedName("TableName")
    public String tableName;

    @SerializedName("UpdatedBy")
    public String updatedBy;

    @SerializedName("UpdatedByName")
    public Object updatedByName;

    @SerializedName("UpdatedDateTime")
    public String updatedDateTime;

    @SerializedName("packsub_id")
    public String packsubId;

    @SerializedName("packsub_packageid")
    public String packsubPackageid;

    /**
     * packsub_purchasestatus holds a number while packsub_purchasestatusname holds text for it;
     * nothing here checks that the two agree.
     */
    @SerializedName("packsub_purchasestatus")
    public Integer packsubPurchasestatus;

    @SerializedName("packsub_purchasestatusname")
    public String packsubPurchasestatusname;

    @SerializedName("packsub_subuserid")
    public String packsubSubuserid;

    @SerializedName("packsub_status")
    public Integer packsubStatus;

    /**
     * Strings print quoted and Object or Integer fields bare, so a null status shows as
     * packsubStatus=null.
     */
    @Override
    public String toString() {
        return "SaveSubscribeUserDetail{" +
                "fieldCollection=" + fieldCollection +
                ", packsubId='" + packsubId + '\'' +
                ", packsubSubuserid='" + packsubSubuserid + '\'' +
                ", packsubPackageid='" + packsubPackageid + '\'' +
                ", packsubStatus=" + packsubStatus +
                ", packsubPurchasestatus=" + packsubPurchasestatus +
                ", packsubPurchasestatusname='" + packsubPurchasestatusname + '\'' +
                ", systemDateTime='" + systemDateTime + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", createdByName=" + createdByName +
                ", createdDateTime='" + createdDateTime + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", updatedByName=" + updatedByName +
                ", updatedDateTime='" + updatedDateTime + '\'' +
                ", tableName='" + tableName + '\'' +
                ", systemDateTimeFormat='" + systemDateTimeFormat + '\'' +
                ", entryMode=" + entryMode +
                '}';
    }
}
