/*
 * Turns an Event into a Gson JSON tree, sends it through the client's pushEvent call with three
 * fixed string arguments, and reports the result to an EventPushListener asynchronously. Each call
 * overwrites the stored context and listener fields. The anonymous callback uses the listener
 * parameter it captured, so overlapping pushes on one instance still report to their own
 * listeners.
 */
package app.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.event.Event;
import push.EventPushResponse;
import network.ApiClient;
import listeners.EventPushListener;

public class EventPusher {

    private EventPushListener listener;

    private Context context;


    public EventPusher() {
    }

    public void pushEvent2(Context context, Event event , EventPushListener listener)
    {
        this.context = context;
        this.listener = listener;

        Gson gson = new Gson();
        JsonElement jsonElement = gson.toJsonTree(event);

        Call<EventPushResponse> call = ApiClient.getClient(context).pushEvent("city.example", "ee", "1.0.0", jsonElement);
        call.enqueue(new Callback<EventPushResponse>() {
            @Override
            public void onResponse(Call<EventPushResponse> call, Response<EventPushResponse> response) {
                // A 2xx status passes the parsed body to onSuccess. Any other status passes only
                // the HTTP reason phrase from response.message(), not the error body.
                if(response.isSuccessful())
                {
                    EventPushResponse pushResponse = response.body();
                    listener.onSuccess(pushResponse);
                }
                else
                {
                    listener.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<EventPushResponse> call, Throwable t) {
                // Network and conversion failures land here. The listener gets the throwable's
                // toString (class name plus message) rather than a localized string.
                listener.onFailure(t.toString());
            }
        });
    }
}
