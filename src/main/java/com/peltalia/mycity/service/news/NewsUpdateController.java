/*
 * Fetches news items asynchronously and relays the outcome to a NewsUpdateCallback. getUpateNews
 * stores the callback, serializes the request to JSON and enqueues a Retrofit call with this
 * object as its Callback, so Retrofit later invokes onResponse or onFailure, which read that
 * stored callback. The Context is kept only to resolve the generic error string.
 */
package com.peltalia.mycity.service.news;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.news.NewsResponse;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.NewsUpdateCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsUpdateController implements Callback<List<NewsResponse>> {
    private NewsUpdateCallback mApiCallback;
    private Context mContext;

    public NewsUpdateController(Context mContext) {
        this.mContext = mContext;
    }

    public void getUpateNews(NewsUpdateCallback mApiCallback, DynamicRecyclerRequest dynamicRecyclerRequest) {
        // Stored before enqueueing because the result arrives later; a second call before the
        // first finishes replaces it, so both results reach the newer callback.
        this.mApiCallback = mApiCallback;
        Gson gson = new Gson();
        // The whole request object becomes one JSON string sent as the filter query parameter,
        // which Retrofit URL-encodes.
        String jsonInString = gson.toJson(dynamicRecyclerRequest, new TypeToken<DynamicRecyclerRequest>() {
        }.getType());
        Call<List<NewsResponse>> call = BaseApplication.getInstance().getRestClient().getNews("imphal.com", jsonInString);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<List<NewsResponse>> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<List<NewsResponse>> call, Response<List<NewsResponse>> response) {
        if (response.isSuccessful()) {
            // A 2xx body is handed on as parsed, which can be null.
            List<NewsResponse> mResponse = response.body();
            mApiCallback.onSuccess(mResponse);
        } else if (response.errorBody() != null) {
            try {
                // Reading the body can throw IOException; that, or any exception from
                // handleServiceError, falls back to the generic message after logging.
                String errorSting = response.errorBody().string();
                mApiCallback.onFailure(ServiceHelper.handleServiceError(errorSting));

            } catch (Exception exception) {
                Logger.error("NewsUpdateController", exception.getMessage());
                mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
