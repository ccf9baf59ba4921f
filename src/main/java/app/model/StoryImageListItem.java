/*
 * One story image row read by Gson, holding image id, name and path alongside audit fields such as
 * creator, updater and timestamps.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StoryImageListItem {

/**
 * Object-typed, so Gson stores whatever JSON shape appears here, as it does for the other Object
 * fields.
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
 * Primitive int, like isMapping below, so a missing key yields 0.
 */
@SerializedName("EntryMode")
public int entryMode;
@SerializedName("IsMapping")
public int isMapping;
@SerializedName("FieldCollection")
public Object fieldCollection;
@SerializedName("image_name")
public String imageName;
@SerializedName("UpdatedBy")
public String updatedBy;
@SerializedName("TableName")
public String tableName;
@SerializedName("image_path")
public String imagePath;
/**
 * Timestamps are kept as unparsed strings.
 */
@SerializedName("UpdatedDateTime")
public String updatedDateTime;
@SerializedName("image_id")
public String imageId;
@SerializedName("SystemDateTime")
public String systemDateTime;
@SerializedName("CreatedDateTime")
public String createdDateTime;

/**
 * Uses the JSON key spelling for the three image fields but camelCase labels for the rest.
 */
@Override
public String toString() {
return "StoryImageListItem{" +
"createdByName = '" + createdByName + '\'' +
",createdBy = '" + createdBy + '\'' +
",updatedByName = '" + updatedByName + '\'' +
",systemDateTimeFormat = '" + systemDateTimeFormat + '\'' +
",entryMode = '" + entryMode + '\'' +
",isMapping = '" + isMapping + '\'' +
",fieldCollection = '" + fieldCollection + '\'' +
",image_name = '" + imageName + '\'' +
",updatedBy = '" + updatedBy + '\'' +
",tableName = '" + tableName + '\'' +
",image_path = '" + imagePath + '\'' +
",updatedDateTime = '" + updatedDateTime + '\'' +
",image_id = '" + imageId + '\'' +
",systemDateTime = '" + systemDateTime + '\'' +
",createdDateTime = '" + createdDateTime + '\'' +
"}";
}
}
