/*
 * Gson target for a shlok meaning reply: a form result plus meaning and translation lists. A list
 * whose key is missing from the JSON stays null rather than empty.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ShlokMeaningResponse {

    @SerializedName("FormResult")
    public FormResult formResult;

    @SerializedName("lstMeaning")
    public List<MeaningList> meanings = null;

    @SerializedName("lstTranslation")
    public List<TranslationList> translations = null;

    @Override
    public String toString() {
        return "ShlokMeaningModel{" +
                "formResult=" + formResult +
                ", lstMeaning=" + meanings +
                ", lstTranslation=" + translations +
                '}';
    }
}
