package requests;

import com.google.gson.annotations.SerializedName;

/** The headers of a data-set request. */
public class RequestHeaders {
    @SerializedName("Content-Type")
    private String contentType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
