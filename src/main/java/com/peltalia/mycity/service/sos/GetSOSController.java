/*
 * Fetches the city's SOS numbers with the stored token and hands the result to a GetSOSCallback.
 * getSOSNumbers saves the callback, builds the filter and enqueues the call. Retrofit then calls
 * onResponse or onFailure, and both report through that saved callback.
 */
package com.peltalia.mycity.service.sos;

import android.content.Context;

import com.google.gson.JsonObject;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.sos.SOSResponse;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.GetSOSCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads the city's SOS numbers (CitizenService.getSOSNumbers) for GetSOSCallback. */
public class GetSOSController implements Callback<List<SOSResponse>> {
    private final Context mContext;
    private GetSOSCallback mApiCallback;

    public GetSOSController(Context mContext) {
        this.mContext = mContext;
    }

    public void getSOSNumbers(GetSOSCallback callback) {
        // Each call replaces the saved callback, so a response still pending from an earlier call
        // reports to the newest one.
        this.mApiCallback = callback;
        // The filter serializes as {"where":{"tenantId":"tenant.example"}} and is sent as a
        // string, together with the tenant id and the bearer token.
        JsonObject where = new JsonObject();
        where.addProperty("tenantId", "tenant.example");
        JsonObject filter = new JsonObject();
        filter.add("where", where);
        BaseApplication.getInstance().getRestClient().getSOSNumbers("tenant.example", filter.toString(),
                "Bearer " + new AppPreferences().getToken(mContext)).enqueue(this);
    }

    @Override
    public void onResponse(Call<List<SOSResponse>> call, Response<List<SOSResponse>> response) {
        if (response.isSuccessful()) {
            mApiCallback.onSuccessSOS(response.body());
            return;
        }
        try {
            // Reading errorBody().string() can throw, and so can parsing it; either case falls
            // back to the generic message.
            mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
        } catch (Exception e) {
            mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
        }
    }

    @Override
    public void onFailure(Call<List<SOSResponse>> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }
}
