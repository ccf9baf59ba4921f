/*
 * One record with category, language, status, ordering and audit fields, filled by Gson from the
 * snake_case and capitalized keys on each field; toString prints all of them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ParentListResult {
    public int id;

    /**
     * These int fields read as 0 when their keys are missing, which can't be told apart from a
     * sent 0.
     */
    @SerializedName("is_category")
    public int isCategory;

    @SerializedName("is_language")
    public int isLanguage;

    @SerializedName("category_status")
    public int categoryStatus;

    @SerializedName("sort_index")
    public int sortIndex;

    @SerializedName("category_languageid")
    public String categoryLanguageid;

    @SerializedName("category_index")
    public int categoryIndex;

    @SerializedName("language_id")
    public String languageId;

    /**
     * Declared as Object, these fields take whatever Gson builds from the JSON: null, a String, a
     * Double for any number, a List for an array or a map for an object. Check the runtime type
     * before casting.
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

    /**
     * Timestamps stay as raw strings and nothing here parses them; SystemDateTimeFormat is carried
     * as a separate string beside them.
     */
    @SerializedName("SystemDateTimeFormat")
    public String systemDateTimeFormat;

    @SerializedName("EntryMode")
    public int entryMode;

    /**
     * fieldCollection is also Object, so a nested JSON object arrives as a generic map, not as a
     * FieldCollection instance.
     */
    @SerializedName("FieldCollection")
    public Object fieldCollection;

    @SerializedName("UpdatedBy")
    public String updatedBy;

    @SerializedName("TableName")
    public String tableName;

    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("parent_id")
    public String parentId;

    @SerializedName("UpdatedDateTime")
    public String updatedDateTime;

    @SerializedName("SystemDateTime")
    public String systemDateTime;

    @SerializedName("CreatedDateTime")
    public String createdDateTime;

    @Override
    public String toString() {
        return "ParentListResult{" +
                "Id=" + id +
                ", isCategory=" + isCategory +
                ", isLanguage=" + isLanguage +
                ", categoryStatus=" + categoryStatus +
                ", sortIndex=" + sortIndex +
                ", categoryLanguageId='" + categoryLanguageid + '\'' +
                ", categoryIndex=" + categoryIndex +
                ", languageId='" + languageId + '\'' +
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
                '}';
    }
}
