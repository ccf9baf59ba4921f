/*
 * Gson maps a JSON object holding a form result and five lists into these public fields, each
 * bound to the key in its @SerializedName; toString prints them all.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllFenronorData {

@SerializedName("FormResult")
public FormResult formResult;
/**
 * This and the next two lists share the ResultList type, so only their JSON keys tell them apart.
 */
@SerializedName("lstFenronor")
public List<ResultList> lstFenronor;
@SerializedName("lstChapter")
public List<ResultList> lstChapter;
@SerializedName("lstShlok")
public List<ResultList> lstShlok;
@SerializedName("lstMeaning")
public List<MeaningList> lstMeaning;
@SerializedName("lstTranslation")
public List<TranslationList> lstTranslation;

@Override
public String toString() {
return "AllFenronorData{" +
"formResult=" + formResult +
", lstFenronor=" + lstFenronor +
", lstChapter=" + lstChapter +
", lstShlok=" + lstShlok +
", lstMeaning=" + lstMeaning +
", lstTranslation=" + lstTranslation +
'}';
}
}
