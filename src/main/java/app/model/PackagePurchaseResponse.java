/*
 * Reply that nests a FormResult status block and reads the lstResult array into a list of
 * ResultList entries.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PackagePurchaseResponse {

    @SerializedName("FormResult")
    public FormResult formResult;

    /**
     * results keeps its null start value when the reply has no lstResult key.
     */
    @SerializedName("lstResult")
    public List<ResultList> results = null;

    @Override
    public String toString() {
        return "PackagePurchaseResponse{" +
                "formResult=" + formResult +
                ", lstFenronor=" + results +
                '}';
    }
}
