/*
 * Loads the feedback entries of an issue, authenticated with a bearer token read from
 * AppPreferences, and forwards the list or an error message to a FeedbackListener. The listener
 * lives in a field that fetchFeedback sets and the callbacks read, so one instance should serve
 * one request at a time.
 */
package app.api.requests;

import android.content.Context;

import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.resources.StringIds;
import network.ApiClient;
import listeners.FeedbackListener;
import feedback.Feedback;

public class FeedbackFetcher implements Callback<List<Feedback>> {

    private FeedbackListener listener;
    private AppPreferences preferences = new AppPreferences();

    private Context context;

    public FeedbackFetcher(Context context) {
        this.context = context;
    }

    public void fetchFeedback(FeedbackListener listener, String issueId)
    {
        this.listener = listener;

        // The first argument is "Bearer " followed by the stored token; token abc123 gives "Bearer
        // abc123". The token is read fresh on every fetch.
        Call<List<Feedback>> call =  ApiClient.getClient(context).getFeedbackList("Bearer "+preferences.getToken(context), issueId);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<List<Feedback>> call, Throwable t) {
        listener.onFailure(context.getString(StringIds.genericError));
    }

    @Override
    public void onResponse(Call<List<Feedback>> call, Response<List<Feedback>> response) {
        if(response.isSuccessful())
        {
            // The body is passed on as received, with no copy and no reordering, unlike the
            // execution log.
            listener.onSuccess(response.body());
        }
        else
        {
            // A failed response without an error body triggers no listener call at all.
            if(response.errorBody() !=null)
            {
                try {
                    String message =  ServiceHelper.handleServiceError(response.errorBody().string());
                    listener.onFailure(message);
                }
                catch (Exception e)
                {
                    Logger.error("GetFeedback", e.getMessage());
                    listener.onFailure(context.getString(StringIds.genericError));
                }
            }
        }
    }
}
