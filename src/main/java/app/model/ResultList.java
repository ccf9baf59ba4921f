/*
 * One flat row type that Gson fills from many list replies: categories, temples, fenronor entries,
 * chapters, shloks, singers, packages, user profiles and PascalCase audit columns all share it. A
 * reply sets only the keys it carries, so in any one instance most fields stay null for object
 * types or 0 and false for primitives. ChapterShlokListResponse holds these rows in its lstResult
 * list. Seven fields carry no @SerializedName, so under Gson's default naming they map to their
 * Java names. The class is Serializable and no field is transient, so every field takes part in
 * Java serialization.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Uses the implicit no-argument constructor, so field defaults are in place before Gson overwrites
 * the keys it finds.
 */
public class ResultList implements Serializable {

    /**
     * Category and parent ids are Strings, so a numeric JSON id is read as its text.
     */
    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("category_languageid")
    public String categoryLanguageid;

    @SerializedName("category_name")
    public String categoryName;

    /**
     * No annotation, so under Gson's default naming the key is shlokDownloadFilePath itself,
     * unlike the snake_case keys around it.
     */
    public String shlokDownloadFilePath;


    /**
     * Integer, not int: an absent is_category stays null, and unboxing it into an int or a boolean
     * test throws NullPointerException.
     */
    @SerializedName("is_category")
    public Integer isCategory;

    @SerializedName("is_language")
    public Integer isLanguage;

    @SerializedName("parent_id")
    public String parentId;

    @SerializedName("sort_index")
    public Integer sortIndex;

    /**
     * shlokIsFavourite as an Integer and isShlokaFavourite as a boolean are separate fields, and
     * nothing in this class keeps them in step.
     */
    public Integer shlokIsFavourite;

    public boolean isShlokaFavourite;

    /**
     * The primitive booleans here and below start false on a new instance, so false cannot tell an
     * absent key from an explicit false.
     */
    public boolean isPurchase;

    @SerializedName("chapter_description")
    public String chapterDescription;
    /**
     * chapter_granthid and, below, fenronor_id are the same wire keys that
     * GetFenronorPrashnottariShlokListRequest sends.
     */
    @SerializedName("chapter_granthid")
    public String chapterGranthid;
    @SerializedName("chapter_id")
    public String chapterId;
    @SerializedName("chapter_name")
    public String chapterName;


    public boolean chapterDownloadStatus;

    @SerializedName("chapter_sortindex")
    public Integer chapterSortindex;
    @SerializedName("chapter_status")
    public Integer chapterStatus;

    @SerializedName("fenronor_description")
    public String fenronorDescription;
    /**
     * GetFenronorListRequest sends a fenronor id under the key granthid instead, so the key name
     * differs between that request and this row.
     */
    @SerializedName("fenronor_id")
    public String fenronorId;
    /**
     * Image height and width are Integers here, while High uses int for the same pair, so a
     * missing size is null here and 0 there.
     */
    @SerializedName("fenronor_imageheight")
    public Integer fenronorImageheight;
    @SerializedName("fenronor_imagename")
    public String fenronorImagename;
    @SerializedName("fenronor_imagenameoriginal")
    public String fenronorImagenameoriginal;
    @SerializedName("fenronor_imagepath")
    public String fenronorImagepath;
    @SerializedName("fenronor_imagewidth")
    public Integer fenronorImagewidth;
    @SerializedName("fenronor_name")
    public String fenronorName;
    @SerializedName("fenronor_sortindex")
    public Integer fenronorSortindex;
    @SerializedName("fenronor_status")
    public Integer fenronorStatus;


    public boolean isShlokDownloaded;

    @SerializedName("language_name")
    public String languageName;


    @SerializedName("package_description")
    public String packageDescription;
    /**
     * The JSON key puts "free" after "fenronor" while the Java name puts it first; keep the
     * annotation when renaming.
     */
    @SerializedName("package_fenronor_freelist")
    public String packageFreeGranthlist;
    /**
     * The granth list is kept as a single String; Gson does not split it, so readers get it
     * exactly as the server wrote it.
     */
    @SerializedName("package_granthlist")
    public String packageGranthlist;
    @SerializedName("package_id")
    public String packageId;
    @SerializedName("package_name")
    public String packageName;
    /**
     * packagePrice is an Integer, so a fractional JSON value such as 9.5 makes Gson throw
     * JsonSyntaxException rather than rounding.
     */
    @SerializedName("package_price")
    public Integer packagePrice;
    @SerializedName("package_productid")
    public String packageProductid;
    @SerializedName("package_status")
    public Integer packageStatus;

    @SerializedName("shlok_chapterid")
    public String shlokChapterid;
    @SerializedName("shlok_description")
    public String shlokDescription;
    /**
     * Duration is kept as text, so Gson applies no unit or number format to it.
     */
    @SerializedName("shlok_fileduration")
    public String shlokFileduration;
    @SerializedName("shlok_filename")
    public String shlokFilename;
    @SerializedName("shlok_filenameoriginal")
    public String shlokFilenameoriginal;
    @SerializedName("shlok_filepath")
    public String shlokFilepath;
    /**
     * File size is an Integer, so a value above 2,147,483,647 cannot be read and makes Gson throw.
     */
    @SerializedName("shlok_filesize")
    public Integer shlokFilesize;
    @SerializedName("shlok_granthid")
    public String shlokGranthid;
    @SerializedName("shlok_id")
    public String shlokId;

    /**
     * shlok_isfree is numeric, not a boolean; a JSON true or false under this key fails to parse.
     */
    @SerializedName("shlok_isfree")
    public Integer shlokIsfree;

    @SerializedName("shlok_languageid")
    public String shlokLanguageid;
    @SerializedName("shlok_name")
    public String shlokName;
    @SerializedName("shlok_singerid")
    public String shlokSingerid;
    @SerializedName("shlok_sortindex")
    public Integer shlokSortindex;
    @SerializedName("shlok_status")
    public Integer shlokStatus;

    @SerializedName("singer_description")
    public String singerDescription;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_image")
    public String singerImage;
    @SerializedName("singer_name")
    public String singerName;
    /**
     * These PascalCase audit keys match the ones in SaveProfileRequest and
     * SaveSubscribeUserDetail.
     */
    @SerializedName("CreatedBy")
    public String createdBy;
    /**
     * Declared as Object, so Gson accepts any JSON here: a string stays a String, a number becomes
     * a Double, an object a map and an array a list.
     */
    @SerializedName("CreatedByName")
    public Object createdByName;
    @SerializedName("CreatedDateTime")
    public String createdDateTime;
    @SerializedName("EntryMode")
    public Integer entryMode;
    /**
     * SaveProfileRequest types this key as FieldCollection, but here a JSON object arrives as a
     * generic map, not that type.
     */
    @SerializedName("FieldCollection")
    public Object fieldCollection;
    @SerializedName("SystemDateTime")
    public String systemDateTime;
    @SerializedName("SystemDateTimeFormat")
    public String systemDateTimeFormat;
    @SerializedName("TableName")
    public String tableName;

    @SerializedName("temple_categoryid")
    public String templeCategoryid;
    @SerializedName("temple_description")
    public String templeDescription;
    @SerializedName("temple_detail")
    public String templeDetail;
    @SerializedName("temple_history")
    public String templeHistory;
    @SerializedName("temple_id")
    public String templeId;
    @SerializedName("temple_imageheight")
    public Integer templeImageheight;
    @SerializedName("temple_imagewidth")
    public Integer templeImagewidth;
    @SerializedName("temple_index")
    public Integer templeIndex;
    @SerializedName("temple_mainimage")
    public String templeMainimage;
    @SerializedName("temple_name")
    public String templeName;
    @SerializedName("temple_shortdescription")
    public String templeShortdescription;
    @SerializedName("UpdatedBy")
    public String updatedBy;
    @SerializedName("UpdatedByName")
    public Object updatedByName;
    @SerializedName("UpdatedDateTime")
    public String updatedDateTime;
    /**
     * No annotation, so its key is id; as an int it reads 0 when absent, and toString prints it
     * first.
     */
    public int id;
    @SerializedName("userprofile_id")
    public String userprofileId;
    @SerializedName("user_contact")
    public String userContact;
    @SerializedName("user_deviceId")
    public String userDeviceId;
    @SerializedName("user_device_fcmtoken")
    public String userDeviceFcmtoken;
    /**
     * Read here as an Integer although SaveProfileRequest writes user_devicetype as a String; a
     * quoted number still parses into this Integer, but non-numeric text throws.
     */
    @SerializedName("user_devicetype")
    public Integer userDevicetype;
    @SerializedName("user_email")
    public String userEmail;
    @SerializedName("user_name")
    public String userName;

    /**
     * Prints every field on one line; String values are wrapped in quotes even when null, so a
     * missing name shows as shlokName='null' while a missing Integer shows as shlokIsfree=null,
     * and Object fields print through their own toString.
     */
    @Override
    public String toString() {
        return "ResultList{" +
                "id=" + id +
                ", fieldCollection=" + fieldCollection +
                ", userprofileId='" + userprofileId + '\'' +
                ", userName='" + userName + '\'' +
                ", userContact='" + userContact + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userDeviceId='" + userDeviceId + '\'' +
                ", userDeviceFcmtoken='" + userDeviceFcmtoken + '\'' +
                ", userDevicetype=" + userDevicetype +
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
                ", categoryId='" + categoryId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", isCategory=" + isCategory +
                ", sortIndex=" + sortIndex +
                ", categoryLanguageid='" + categoryLanguageid + '\'' +
                ", isLanguage=" + isLanguage +
                ", templeId='" + templeId + '\'' +
                ", templeName='" + templeName + '\'' +
                ", templeDetail='" + templeDetail + '\'' +
                ", templeHistory='" + templeHistory + '\'' +
                ", templeMainimage='" + templeMainimage + '\'' +
                ", templeShortdescription='" + templeShortdescription + '\'' +
                ", templeDescription='" + templeDescription + '\'' +
                ", templeCategoryid='" + templeCategoryid + '\'' +
                ", templeIndex=" + templeIndex +
                ", templeImageheight=" + templeImageheight +
                ", templeImagewidth=" + templeImagewidth +
                ", fenronorId='" + fenronorId + '\'' +
                ", fenronorName='" + fenronorName + '\'' +
                ", fenronorImagenameoriginal='" + fenronorImagenameoriginal + '\'' +
                ", fenronorImagename='" + fenronorImagename + '\'' +
                ", fenronorImagepath='" + fenronorImagepath + '\'' +
                ", fenronorImageheight=" + fenronorImageheight +
                ", fenronorImagewidth=" + fenronorImagewidth +
                ", fenronorDescription='" + fenronorDescription + '\'' +
                ", fenronorSortindex=" + fenronorSortindex +
                ", fenronorStatus=" + fenronorStatus +
                ", chapterDownloadStatus=" + chapterDownloadStatus +
                ", chapterId='" + chapterId + '\'' +
                ", chapterGranthid='" + chapterGranthid + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", chapterDescription='" + chapterDescription + '\'' +
                ", chapterStatus=" + chapterStatus +
                ", chapterSortindex=" + chapterSortindex +
                ", shlokId='" + shlokId + '\'' +
                ", shlokGranthid='" + shlokGranthid + '\'' +
                ", shlokChapterid='" + shlokChapterid + '\'' +
                ", shlokSingerid='" + shlokSingerid + '\'' +
                ", shlokLanguageid='" + shlokLanguageid + '\'' +
                ", shlokName='" + shlokName + '\'' +
                ", shlokDescription='" + shlokDescription + '\'' +
                ", shlokFilenameoriginal='" + shlokFilenameoriginal + '\'' +
                ", shlokFilename='" + shlokFilename + '\'' +
                ", shlokFilepath='" + shlokFilepath + '\'' +
                ", shlokFilesize=" + shlokFilesize +
                ", shlokFileduration='" + shlokFileduration + '\'' +
                ", shlokStatus=" + shlokStatus +
                ", shlokIsfree=" + shlokIsfree +
                ", shlokSortindex=" + shlokSortindex +
                ", languageName='" + languageName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", shlokDownloadFilePath='" + shlokDownloadFilePath + '\'' +
                ", shlokIsFavourite=" + shlokIsFavourite +
                ", isShlokaFavourite=" + isShlokaFavourite +
                ", packageId='" + packageId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", packagePrice=" + packagePrice +
                ", packageStatus=" + packageStatus +
                ", packageProductid='" + packageProductid + '\'' +
                ", packageGranthlist='" + packageGranthlist + '\'' +
                ", packageFreeGranthlist='" + packageFreeGranthlist + '\'' +
                ", singerDescription='" + singerDescription + '\'' +
                ", singerImage='" + singerImage + '\'' +
                ", singerId='" + singerId + '\'' +
                ", packageDescription='" + packageDescription + '\'' +
                ", isPurchase=" + isPurchase +
                ", isShlokDownloaded=" + isShlokDownloaded +
                '}';
    }
}
