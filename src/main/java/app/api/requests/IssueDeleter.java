/*
 * Deletes an issue by its event id through the client and reports the outcome to an
 * IssueDeleteListener. The anonymous callback captures the listener parameter, so concurrent
 * deletions on one instance each answer their own listener, even though the fields keep only the
 * latest values.
 */
package app.api.requests;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;
import listeners.IssueDeleteListener;
import deletion.IssueDeleteResponse;

public class IssueDeleter {

    private IssueDeleteListener listener;
    private Context context;


    public IssueDeleter() {
    }

    public void deleteIssue(Context context, String eventId , IssueDeleteListener listener)
    {

        this.context = context;
        this.listener = listener;

        // Only the id is sent: no token and no fixed service arguments.
        Call<IssueDeleteResponse> call = ApiClient.getClient(context).deletIssue(eventId);
        call.enqueue(new Callback<IssueDeleteResponse>() {
            @Override
            public void onResponse(Call<IssueDeleteResponse> call, Response<IssueDeleteResponse> response) {
                if(response.isSuccessful())
                {
                    IssueDeleteResponse deleteResponse = response.body();
                    listener.onSuccess(deleteResponse);
                }
                else
                {
                    // Non-2xx statuses report the HTTP reason phrase, not the parsed error body.
                    listener.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<IssueDeleteResponse> call, Throwable t) {
                // Transport failures report the throwable's toString.
                listener.onFailure(t.toString());
            }
        });
    }
}
