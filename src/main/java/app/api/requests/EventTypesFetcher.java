/*
 * Requests event types marked as citizen-related and delivers either the list or an error message
 * to an EventTypesListener. Both fetch methods build the JSON filter string by hand, capped at
 * APIConstants.API_LIMIT and sorted by name ascending. The second method adds a searchafter cursor
 * so the next page starts after a given value. Non-success responses go through readError, which
 * asks ServiceHelper to extract a server message and falls back to the generic error string.
 */
package app.api.requests;

import android.content.Context;

import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.schema.EventDescriptor;
import app.resources.StringIds;
import network.ApiClient;
import listeners.EventTypesListener;

public class EventTypesFetcher {

    private EventTypesListener listener;

    private Context context;

    public EventTypesFetcher() {
    }

    public void fetchEventTypes(Context context, EventTypesListener listener)
    {
        this.context = context;
        this.listener = listener;
        // The filter sends isCitizenRelated as the string "true", not a JSON boolean. The limit is
        // joined in as a bare number: a limit of 20 yields
        // {"where":{"isCitizenRelated":"true"},"limit":20,"order":"name ASC"}.
        String queryString= "{\"where\":{\"isCitizenRelated\":\"true\"},\"limit\":"+ APIConstants.API_LIMIT+",\"order\":\"name ASC\"}";
        Call<List<EventDescriptor>> call = ApiClient.getClient(context).getAllEventTypes("city.example", "ee", "1.0.0", queryString);
        call.enqueue(new Callback<List<EventDescriptor>>() {
            @Override
            public void onResponse(Call<List<EventDescriptor>> call, Response<List<EventDescriptor>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    // readError is static, so it receives the context explicitly for its fallback
                    // message.
                    listener.onFailure(readError(response, context));
                }
            }

            @Override
            public void onFailure(Call<List<EventDescriptor>> call, Throwable t) {
                // The throwable is discarded; the listener only gets the localized generic error
                // text.
                listener.onFailure(context.getString(StringIds.genericError));
            }

        });

    }

    /**
     * Same request as fetchEventTypes, plus a cursor; searchAfter becomes the single element of
     * the searchafter array.
     */
    public void fetchEventTypesAfter(Context context, EventTypesListener listener,String searchAfter)
    {
        this.context = context;
        this.listener = listener;
        // searchAfter is placed between quotes without escaping, so callers must pass a value with
        // no quote or backslash. For example, "Noise" yields ...,"order":"name
        // ASC","searchafter":["Noise"]}. A null value becomes the text "null" inside the quotes.
        String queryString= "{\"where\":{\"isCitizenRelated\":\"true\"},\"limit\":"+ APIConstants.API_LIMIT+",\"order\":\"name ASC\",\"searchafter\":[\""+searchAfter+"\"]}";
        Call<List<EventDescriptor>> call = ApiClient.getClient(context).getAllEventTypes("city.example", "ee", "1.0.0", queryString);
        call.enqueue(new Callback<List<EventDescriptor>>() {
            @Override
            public void onResponse(Call<List<EventDescriptor>> call, Response<List<EventDescriptor>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(readError(response, context));
                }
            }

            @Override
            public void onFailure(Call<List<EventDescriptor>> call, Throwable t) {
                listener.onFailure(context.getString(StringIds.genericError));
            }

        });

    }

    /**
     * Returns the message ServiceHelper extracts from the raw error body. Any exception, including
     * a NullPointerException from a missing error body or an I/O failure while reading it, returns
     * the generic error string instead.
     */
    private static String readError(Response<?> response, Context context) {
        try {
            return ServiceHelper.handleServiceError(response.errorBody().string());
        } catch (Exception e) {
            return context.getString(StringIds.genericError);
        }
    }
}
