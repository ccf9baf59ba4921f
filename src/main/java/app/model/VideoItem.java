package app.model;

/**
 * One video entry; the annotation strings must match the server's JSON keys exactly, and any
 * missing key leaves its field null.
 */
public class VideoItem {

    @c.e.d.d0.b_2("kind")
    public String kind;

    @c.e.d.d0.b_2("etag")
    public String etag;

    @c.e.d.d0.b_2("contentDetails")
    public ContentDetails contentDetails;

    @c.e.d.d0.b_2("id")
    public String id;

    @c.e.d.d0.b_2("snippet")
    public Snippet snippet;

    @c.e.d.d0.b_2("status")
    public Status2 status;

    @c.e.d.d0.b_2("statistics")
    public Statistics statistics;

    /**
     * Output is for logging only; nothing parses it back.
     */
    @Override
    public String toString() {
        return "ItemsItem{" +
                "snippet = '" + snippet + '\'' +
                ",kind = '" + kind + '\'' +
                ",etag = '" + etag + '\'' +
                ",id = '" + id + '\'' +
                ",contentDetails = '" + contentDetails + '\'' +
                ",status = '" + status + '\'' +
                ",statistics = '" + statistics + '\'' +
                "}";
    }
}
