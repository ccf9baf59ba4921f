package app.model;

import java.util.List;

/**
 * Meaning and translation lists for one shlok; each list stays null when its key is missing.
 */
public class ShlokMeaningResponse {

    @c.e.d.d0.b_2("FormResult")
    public FormResult formResult;

    @c.e.d.d0.b_2("lstMeaning")
    public List<MeaningList> meanings = null;

    @c.e.d.d0.b_2("lstTranslation")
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
