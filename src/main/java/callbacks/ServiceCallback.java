package callbacks;

import response.UploadResponse;

/** The outcome of a file upload. */
public interface ServiceCallback {
    void onSuccess(UploadResponse response);

    void onFailure(String errorMessage);
}
