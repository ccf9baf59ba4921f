package app.model;

/**
 * Request body carrying the shlok id, serialized under the key given in the annotation.
 */
public class ShlokMeaningRequest {

    @c.e.d.d0.b_2("shlokid")
    public String shlokId;

    @Override
    public String toString() {
        return "ShlokMeaningListRequest{" +
                "shlokId='" + shlokId + '\'' +
                '}';
    }
}
