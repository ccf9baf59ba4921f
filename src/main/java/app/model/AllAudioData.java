/*
 * Gson fills these public fields from one JSON object, matching each key named in @SerializedName,
 * and toString joins them all into one line.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllAudioData {

@SerializedName("FormResult")
public FormResult formResult;
@SerializedName("lstLanguage")
public List<LangListResultItem> lstLanguage;
@SerializedName("lstCategory")
public List<ParentListResult> lstCategory;
@SerializedName("lstPopular")
public List<AudioListResult> lstPopular;

/**
 * Nested lists print through each element's own toString, and a key absent from the JSON leaves
 * its field null.
 */
@Override
public String toString() {
return "AllAudioData{" +
"formResult=" + formResult +
", lstLanguage=" + lstLanguage +
", lstCategory=" + lstCategory +
", lstPopular=" + lstPopular +
'}';
}
}
