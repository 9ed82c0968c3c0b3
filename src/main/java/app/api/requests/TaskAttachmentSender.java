/*
 * Posts a CommentRequest, converted to a Gson JSON tree, to the task history attachment call and
 * reports the returned Comment or an error message to an AttachmentListener. sendAttachment stores
 * the listener and enqueues this instance as the callback. onResponse and onFailure then read that
 * field, so one request per instance at a time keeps results with the right listener.
 */
package app.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import comment.Comment;
import app.resources.StringIds;
import network.ApiClient;
import listeners.AttachmentListener;
import commentrequest.CommentRequest;

public class TaskAttachmentSender implements Callback<Comment> {

    private AttachmentListener listener;
    private Context context;
    private AppPreferences preferences = new AppPreferences();



    public TaskAttachmentSender(Context context) {
        this.context = context;
    }

    public void sendAttachment(String eventId, CommentRequest commentRequest , AttachmentListener listener)
    {
        this.listener = listener;

        Gson gson = new Gson();
        // The JSON keys come from CommentRequest's field names under Gson's default naming; any
        // attachment data must already be inside the request object.
        JsonElement jsonElement = gson.toJsonTree(commentRequest);

        // Only a fixed string and the serialized request are passed to the client.
        Call<Comment> call = ApiClient.getClient(context).sendAttachmentInTaskHistory("city.example",jsonElement);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<Comment> call, Throwable t) {
        listener.onFailure(context.getString(StringIds.genericError));
    }

    @Override
    public void onResponse(Call<Comment> call, Response<Comment> response) {
        if(response.isSuccessful())
        {
            // The created Comment is forwarded through onAttachmentSent.
            listener.onAttachmentSent(response.body());
        }
        else
        {
            // A failed response without an error body reaches no listener method.
            if(response.errorBody() !=null)
            {
                try {
                    String message = ServiceHelper.handleServiceError(response.errorBody().string());
                    listener.onFailure(message);
                }
                catch (Exception e)
                {
                    // Logged under this tag, then replaced by the generic localized message.
                    Logger.error("SendAttachmentInTaskHistory", e.getMessage());
                    listener.onFailure(context.getString(StringIds.genericError));
                }
            }
        }
    }
}
