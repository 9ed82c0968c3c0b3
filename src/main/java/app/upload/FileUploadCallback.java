/*
 * Uploads a local file as a multipart form part and reports the outcome to a ServiceCallback,
 * either as the parsed response or as a readable error string. upload stores the caller's callback
 * and enqueues the call with this object as the Retrofit callback, so onResponse or onFailure
 * later reports to that stored callback. The callback lives in a field, so each instance carries
 * one upload at a time; a second upload replaces the callback the first would report to.
 */
package app.upload;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.peltalia.mycity.utils.helper.ServiceHelper;

import network.ApiClient;
import callbacks.ServiceCallback;
import resources.ResourceIds;
import response.UploadResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileUploadCallback implements Callback<UploadResponse> {

    private ServiceCallback callback;
    private Context context;

    public FileUploadCallback(Context context) {
        this.context = context;
    }

    /**
     * Derives the MIME type from the path's extension through Android's MimeTypeMap. For example,
     * photo.jpg gives image/jpeg, while an unknown or missing extension leaves null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public void upload(String path, String url, String groupkey, String fileName, String tenantId, String authToken,
                       ServiceCallback callback) {
        this.callback = callback;
        File file = new File(path);
        String mimeType = getMimeType(file.getAbsolutePath());
        // A null media type is passed when the extension is unrecognised, so the part is sent
        // without a content type instead of failing.
        RequestBody propertyImage = RequestBody.create(mimeType != null ? MediaType.parse(mimeType) : null, file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), propertyImage);
        // The client is built from the given base URL. The file name, tenant and token travel as
        // separate call arguments beside the part named file.
        Call<UploadResponse> call = ApiClient.getClient(context, url).UploadFile(fileName, tenantId, authToken, fileToUpload);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                String responseBody = response.errorBody().string();
                // Error code 2900 gets a fixed local message, and any other code gets the message
                // ServiceHelper extracts from the body.
                if (ServiceHelper.handleServiceErrorCode(responseBody) != 2900) {
                    callback.onFailure(ServiceHelper.handleServiceError(responseBody));
                } else {
                    callback.onFailure(context.getString(ResourceIds.error2900Message));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(context.getString(ResourceIds.genericError));
            }
        }
    }

    @Override
    public void onFailure(Call<UploadResponse> call, Throwable t) {
        // A throwable without a message cannot be matched against keywords, so it maps straight to
        // the generic error, and the return skips the checks below.
        if (t.getMessage() == null) {
            callback.onFailure(context.getString(ResourceIds.genericError));
            return;
        }
        // Known keywords in the failure message map to a prefixed, readable reason
        if (t.getMessage().toLowerCase().contains(context.getString(ResourceIds.firstFailureKeyword))) {
            callback.onFailure(context.getString(ResourceIds.failurePrefix) + " " + context.getString(ResourceIds.firstFailureReason));
        } else if (t.getMessage().toLowerCase().contains(context.getString(ResourceIds.secondFailureKeyword))) {
            callback.onFailure(context.getString(ResourceIds.failurePrefix) + " " + context.getString(ResourceIds.secondFailureReason));
        } else if (t.getMessage().toLowerCase().contains(context.getString(ResourceIds.thirdFailureKeyword))) {
            callback.onFailure(context.getString(ResourceIds.failurePrefix) + " " + context.getString(ResourceIds.thirdFailureReason));
        } else if (t.getMessage().toLowerCase().contains(context.getString(ResourceIds.fourthFailureKeyword))) {
            callback.onFailure(context.getString(ResourceIds.failurePrefix) + " " + context.getString(ResourceIds.fourthFailureReason));
        } else if (t.getMessage().toLowerCase().contains(context.getString(ResourceIds.fifthFailureKeyword))) {
            callback.onFailure(context.getString(ResourceIds.failurePrefix) + " " + context.getString(ResourceIds.fifthFailureReason));
        } else {
            // The keyword checks run in order, so a message containing several keywords reports
            // only the first match, and no match gives the generic error.
            callback.onFailure(context.getString(ResourceIds.genericError));
        }
    }
}
