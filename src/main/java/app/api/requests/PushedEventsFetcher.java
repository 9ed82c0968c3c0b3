/*
 * Queries pushed events with an optional IssueQuery filter and passes the resulting Task2 list or
 * an error message to an IssuesCallback. The query is converted to a Gson JSON tree and sent with
 * three fixed string arguments. The created call is kept in a field. Error bodies are parsed by
 * ServiceHelper, with the generic error string as fallback.
 */
package app.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.task.Task2;
import app.resources.StringIds;
import network.ApiClient;
import listeners.IssuesCallback;
import query.IssueQuery;

public class PushedEventsFetcher {

    private AppPreferences preferences = new AppPreferences();
    public IssuesCallback listener;
    public Context context;
    /**
     * Holds the most recent call only; each fetch replaces it.
     */
    Call<List<Task2>> call;

    public PushedEventsFetcher() {
    }

    /**
     * eventType must be non-null because equalsIgnoreCase is called on it.
     */
    public void fetchPushedEvents(Context context, IssueQuery query, String eventType,IssuesCallback listener) {

        this.context = context;

        this.listener = listener;

        Gson gson = new Gson();

        // Stays null when no query is given, and that null is passed to the client unchanged.
        JsonElement jsonElement=null;

        if(query!=null)
            jsonElement = gson.toJsonTree(query);


        // the result is not used; every event type is requested with the same service and version
        eventType.equalsIgnoreCase("allissues");

        call = ApiClient.getClient(context).getAllPushedEvents("city.example", "ee", "1.0.0", jsonElement);
        call.enqueue(new Callback<List<Task2>>() {
            @Override
            public void onResponse(Call<List<Task2>> call, Response<List<Task2>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    try {
                        // A missing error body throws inside the try and falls through to the
                        // generic message, so every failed response still reaches the listener.
                        listener.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                    } catch (Exception e) {
                        listener.onFailure(context.getString(StringIds.genericError));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Task2>> call, Throwable t) {
                listener.onFailure(context.getString(StringIds.genericError));
            }

        });

    }
}
