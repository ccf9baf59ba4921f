/*
 * Holds one record of per-section version numbers that Gson reads from JSON through the snake_case
 * key on each field, and toString prints every field in turn. Because the class is Serializable
 * and every field is a String or an Integer, a whole instance can be passed through standard Java
 * serialization.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ContentVersionList implements Serializable
{@SerializedName("version_id")
public String versionId;
    @SerializedName("version_audio")
public Integer versionAudio;
    @SerializedName("version_category")
public Integer versionCategory;
    @SerializedName("version_temple")
public Integer versionTemple;
    @SerializedName("version_language")
public Integer versionLanguage;
    @SerializedName("version_fenronor")
public Integer versionFenronor;
    @SerializedName("version_chapter")
public Integer versionChapter;
    @SerializedName("version_shloka")
public Integer versionShloka;
    @SerializedName("version_meaning")
public Integer versionMeaning;
    @SerializedName("version_translation")
public Integer versionTranslation;


    @Override
    public String toString() {
        return "ContentVersionList{" +
                "versionId='" + versionId + '\'' +
                ", versionAudio=" + versionAudio +
                ", versionCategory=" + versionCategory +
                ", versionTemple=" + versionTemple +
                ", versionLanguage=" + versionLanguage +
                ", versionFenronor=" + versionFenronor +
                ", versionChapter=" + versionChapter +
                ", versionShloka=" + versionShloka +
                ", versionMeaning=" + versionMeaning +
                ", versionTranslation=" + versionTranslation +
                '}';
    }
}
