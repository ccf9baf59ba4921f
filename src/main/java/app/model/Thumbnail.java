package app.model;

/**
 * Thumbnail image entry; width and height stay 0 when absent from the JSON.
 */
public class Thumbnail {

    @c.e.d.d0.b_2("width")
    public int width;

    @c.e.d.d0.b_2("url")
    public String url;

    @c.e.d.d0.b_2("height")
    public int height;

    @Override
    public String toString() {
        return "JsonMemberDefault{" +
                "width = '" + width + '\'' +
                ",url = '" + url + '\'' +
                ",height = '" + height + '\'' +
                "}";
    }
}
