/*
 * Sends a feedback payload for an issue and reports the created Feedback or an error message to a
 * FeedbackSendListener. sendFeedback2 converts the payload to a Gson JSON tree, attaches a bearer
 * token from AppPreferences, and enqueues the call with this instance as callback. onResponse and
 * onFailure read the listener field written by that same method, so reusing an instance before the
 * previous answer arrives redirects that answer.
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

import app.resources.StringIds;
import network.ApiClient;
import listeners.FeedbackSendListener;
import feedbackrequest.FeedbackPayload;
import feedback.Feedback;

public class FeedbackSender implements Callback<Feedback> {

    private FeedbackSendListener listener;
    private Context context;
    private AppPreferences preferences = new AppPreferences();


    public FeedbackSender(Context context) {
        this.context = context;
    }

    public void sendFeedback2(String issueId , FeedbackPayload feedbackPayload , FeedbackSendListener listener)
    {
        this.listener = listener;

        Gson gson = new Gson();
        // Gson builds the tree from the payload's fields using its default naming, so the JSON
        // keys follow FeedbackPayload's field names.
        JsonElement jsonElement = gson.toJsonTree(feedbackPayload);

        // The token is read from preferences at send time and prefixed with "Bearer ".
        Call<Feedback> call = ApiClient.getClient(context).sendFeedback("Bearer "+preferences.getToken(context),issueId,jsonElement);
        call.enqueue(this);
    }


    @Override
    public void onFailure(Call<Feedback> call, Throwable t) {
        listener.onFailure(context.getString(StringIds.genericError));
    }

    @Override
    public void onResponse(Call<Feedback> call, Response<Feedback> response) {
        if(response.isSuccessful())
        {
            // The server's Feedback object goes to onFeedbackReceived, not to a generic onSuccess.
            listener.onFeedbackReceived(response.body());
        }
        else
        {
            // Without an error body, a failed response produces no callback to the listener.
            if(response.errorBody() !=null)
            {
                try {
                    String message =  ServiceHelper.handleServiceError(response.errorBody().string());
                    listener.onFailure(message);
                }
                catch (Exception e)
                {
                    // Reading or parsing errors are logged under this tag and replaced with the
                    // generic message.
                    Logger.error("SendFeedback", e.getMessage());
                    listener.onFailure(context.getString(StringIds.genericError));
                }
            }
        }
    }
}
