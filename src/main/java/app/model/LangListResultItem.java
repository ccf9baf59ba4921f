/*
 * One language row as Gson reads it from JSON, with audit fields (creator, updater, timestamps)
 * beside the language id and name.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LangListResultItem

{

        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives: a map, list,
         * string, number, or null.
         */
        @SerializedName("CreatedByName")
        public Object createdByName;
        @SerializedName("CreatedBy")
        public String createdBy;
        @SerializedName("UpdatedByName")
        public Object updatedByName;
        @SerializedName("SystemDateTimeFormat")
        public String systemDateTimeFormat;
        /**
         * Primitive int, so a missing key leaves 0, indistinguishable from an explicit 0.
         */
        @SerializedName("EntryMode")
        public int entryMode;
        @SerializedName("language_id")
        public String languageId;
        /**
         * Object-typed like the two name fields above, so its runtime type depends on the incoming
         * JSON.
         */
        @SerializedName("FieldCollection")
        public Object fieldCollection;
        @SerializedName("UpdatedBy")
        public String updatedBy;
        @SerializedName("TableName")
        public String tableName;
        /**
         * Timestamps stay as raw strings; nothing here parses them into date types.
         */
        @SerializedName("UpdatedDateTime")
        public String updatedDateTime;
        @SerializedName("language_name")
        public String languageName;
        @SerializedName("SystemDateTime")
        public String systemDateTime;
        @SerializedName("CreatedDateTime")
        public String createdDateTime;
        /**
         * Carries no annotation, so Gson matches the JSON key "entryId" by field name; a missing
         * key leaves 0.
         */
        public int entryId;

        /**
         * Prints entryId under the label "id", not under its field name.
         */
        @Override
        public String toString() {
                return "LangListResultItem{" +
                        "id=" + entryId +
                        ", createdByName=" + createdByName +
                        ", createdBy='" + createdBy + '\'' +
                        ", updatedByName=" + updatedByName +
                        ", systemDateTimeFormat='" + systemDateTimeFormat + '\'' +
                        ", entryMode=" + entryMode +
                        ", languageId='" + languageId + '\'' +
                        ", fieldCollection=" + fieldCollection +
                        ", updatedBy='" + updatedBy + '\'' +
                        ", tableName='" + tableName + '\'' +
                        ", updatedDateTime='" + updatedDateTime + '\'' +
                        ", languageName='" + languageName + '\'' +
                        ", systemDateTime='" + systemDateTime + '\'' +
                        ", createdDateTime='" + createdDateTime + '\'' +
                        '}';
        }
}
