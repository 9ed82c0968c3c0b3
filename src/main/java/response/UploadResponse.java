package response;

/** The file service's answer to an upload: the stored file's path under the service. */
public class UploadResponse {
    private String path;

    public String getPath() {
        return path;
    }
}
