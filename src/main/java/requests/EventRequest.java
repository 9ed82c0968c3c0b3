package requests;

/** The connector's data-set request: an HTTP call that the connector makes to an inbound adapter. */
public class EventRequest {
    private boolean base64Encoded;
    private String httpMethod;
    private RequestHeaders headers;
    private String path;
    private IncidentBody body;

    public void setBase64Encoded(boolean base64Encoded) {
        this.base64Encoded = base64Encoded;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setHeaders(RequestHeaders headers) {
        this.headers = headers;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBody(IncidentBody body) {
        this.body = body;
    }
}
