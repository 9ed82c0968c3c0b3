/*
 * Fetches the comment history of an issue and hands it to a CommentsListener, newest-last order
 * reversed. The instance is itself the Retrofit callback. fetchExecutionLog stores the listener in
 * a field that onResponse and onFailure read later, so a second fetch on the same instance before
 * the first answers sends both results to the newer listener. The context is fixed at construction
 * and is used both to build the client and to load the generic error text.
 */
package app.api.requests;

import android.content.Context;

import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import comment.Comment;
import app.resources.StringIds;
import network.ApiClient;
import listeners.CommentsListener;

public class ExecutionLogFetcher implements Callback<List<Comment>> {

    private CommentsListener listener;
    private Context context;
    private AppPreferences preferences = new AppPreferences();



    public ExecutionLogFetcher(Context context) {
        this.context = context;
    }

    public void fetchExecutionLog(CommentsListener listener, String issueId)
    {
        this.listener = listener;

        Call<List<Comment>> call = ApiClient.getClient(context).getExecutionLog("city.example",issueId);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<List<Comment>> call, Throwable t) {
        listener.onFailure(context.getString(StringIds.genericError));
    }

    @Override
    public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
        if(response.isSuccessful())
        {
            ArrayList<Comment> commentsList= new ArrayList<>();
            // Copying into a new ArrayList lets the order be reversed without touching the
            // response body; server order [a, b, c] reaches the listener as [c, b, a]. addAll
            // requires a non-null body.
            commentsList.addAll(response.body());
            Collections.reverse(commentsList);
            listener.onSuccess(commentsList);
        }
        else
        {
            // When a failed response has no error body, neither listener method is called, so the
            // caller gets no answer for that response.
            if(response.errorBody() !=null)
            {
                try {
                    String message = ServiceHelper.handleServiceError(response.errorBody().string());
                    listener.onFailure(message);
                }
                catch (Exception e)
                {
                    // Any failure while reading or parsing the error body is logged under this tag
                    // before the generic message is sent.
                    Logger.error("GetTaskHistory", e.getMessage());
                    listener.onFailure(context.getString(StringIds.genericError));
                }
            }
        }
    }
}
