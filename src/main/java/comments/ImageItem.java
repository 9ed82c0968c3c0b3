package comments;

/** One media item of a history entry. */
public class ImageItem {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
