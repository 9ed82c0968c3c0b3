package payloads;

/** One uploaded file attached to a history entry. */
public class CommentAttachment {
    private String type;
    private String url;

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
