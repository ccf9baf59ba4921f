package app.model;

import java.util.List;

/**
 * Response to saving a subscriber; each field is filled from the JSON key named in its annotation.
 */
public class SaveSubscriberUserResponse {


    @c.e.d.d0.b_2("FormResult")
    public FormResult formResult;
    /**
     * Null unless the server sends this list.
     */
    @c.e.d.d0.b_2("lstFenronor")
    public List<ResultList> granths = null;
    @c.e.d.d0.b_2("objENTPSM")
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
