/*
 * Gson target for the reply to saving a subscriber user: a form result, a list of result entries
 * and a detail object, each mapped from the JSON key in its annotation.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SaveSubscriberUserResponse {


    @SerializedName("FormResult")
    public FormResult formResult;
    @SerializedName("lstFenronor")
    public List<ResultList> granths = null;
    @SerializedName("objENTPSM")
    public SaveSubscribeUserDetail saveUserDetail;

    @Override
    public String toString() {
        return "SaveSubscriberUserResponse{" +
                "formResult=" + formResult +
                ", lstFenronor=" + granths +
                ", saveSubscribeUserDetail=" + saveUserDetail +
                '}';
    }
}
