/*
 * Describes one category or subcategory node as read from JSON: its name, the ids linking it to a
 * parent and a language, flags for status and kind, a sort position and audit fields. Gson fills
 * the annotated fields from their snake_case or PascalCase keys, but id has no annotation.
 * toString lists all fields for logging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ChildListResult {
    public int id;
    /**
     * Primitive int used as a flag, so a missing key and an explicit 0 both read as 0.
     */
    @SerializedName("is_language")
    public int isLanguage;
    @SerializedName("category_status")
    public int categoryStatus;
    /**
     * An int, so rows lacking a sort position all read 0 and tie if sorted on it.
     */
    @SerializedName("sort_index")
    public int sortIndex;
    @SerializedName("is_category")
    public int isCategory;
    /**
     * Object-typed, so Gson may place a string, a Double, a list, a map or null here.
     */
    @SerializedName("CreatedByName")
    public Object createdByName;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("CreatedBy")
    public String createdBy;
    @SerializedName("UpdatedByName")
    public Object updatedByName;
    @SerializedName("subcategory_name")
    public String subcategoryName;
    @SerializedName("SystemDateTimeFormat")
    public String systemDateTimeFormat;
    @SerializedName("EntryMode")
    public int entryMode;
    @SerializedName("FieldCollection")
    public Object fieldCollection;
    @SerializedName("UpdatedBy")
    public String updatedBy;
    @SerializedName("TableName")
    public String tableName;
    @SerializedName("category_id")
    public String categoryId;
    /**
     * Held as a String, so comparing it to categoryId must use equals, not ==, and a missing key
     * leaves null.
     */
    @SerializedName("parent_id")
    public String parentId;
    @SerializedName("UpdatedDateTime")
    public String updatedDateTime;
    @SerializedName("SystemDateTime")
    public String systemDateTime;
    @SerializedName("CreatedDateTime")
    public String createdDateTime;
    @SerializedName("category_languageid")
    public String categoryLanguageid;

    @Override
    public String toString() {
        return "ChildListResult{" +
                "id=" + id +
                ", isLanguage=" + isLanguage +
                ", categoryStatus=" + categoryStatus +
                ", sortIndex=" + sortIndex +
                ", isCategory=" + isCategory +
                ", createdByName=" + createdByName +
                ", categoryName='" + categoryName + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedByName=" + updatedByName +
                ", subcategoryName='" + subcategoryName + '\'' +
                ", systemDateTimeFormat='" + systemDateTimeFormat + '\'' +
                ", entryMode=" + entryMode +
                ", fieldCollection=" + fieldCollection +
                ", updatedBy='" + updatedBy + '\'' +
                ", tableName='" + tableName + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", updatedDateTime='" + updatedDateTime + '\'' +
                ", systemDateTime='" + systemDateTime + '\'' +
                ", createdDateTime='" + createdDateTime + '\'' +
                ", categoryLanguageid='" + categoryLanguageid + '\'' +
                '}';
    }
}
