package response;

import java.util.List;

/**
 * The file service's answer to an upload: the stored file's path under the service, and the
 * stored files with their full URLs.
 */
public class UploadResponse {
    private String path;
    private List<StoredFile> files;

    public String getPath() {
        return path;
    }

    public List<StoredFile> getFiles() {
        return files;
    }

    public static class StoredFile {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
