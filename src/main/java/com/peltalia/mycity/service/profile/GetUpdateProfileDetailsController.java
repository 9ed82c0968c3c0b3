/*
 * Sends the user's edited profile to the server and reports the result to an
 * UpdateProfileUserCallback. getUpdateProfileUserData stores the callback, turns the request into
 * a Gson JSON tree and enqueues a PUT carrying a Bearer token from AppPreferences; Retrofit then
 * calls back into onResponse or onFailure on this object. Both error paths end in a message string
 * for onFailure.
 */
package com.peltalia.mycity.service.profile;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.request.profile.UpdateProfileUserRequest;
import com.peltalia.mycity.service.model.response.profile.UpdateProfileUserResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.UpdateProfileUserCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUpdateProfileDetailsController implements Callback<UpdateProfileUserResponse> {
    private UpdateProfileUserCallback mApiCallback;
    private Context mContext;
    private AppPreferences appPreferences = new AppPreferences();

    public GetUpdateProfileDetailsController(Context mContext) {
        this.mContext = mContext;
    }

    public void getUpdateProfileUserData(UpdateProfileUserCallback mApiCallback, UpdateProfileUserRequest mRequest) {
        // One callback is held per instance; overlapping calls deliver every result to the last
        // one set.
        this.mApiCallback = mApiCallback;
        // toJsonTree keeps the request as a JsonElement that the Gson converter writes as the PUT
        // body; with Gson's default settings null fields of the request are left out.
        JsonElement jElement = new Gson().toJsonTree(mRequest);
        Call<UpdateProfileUserResponse> call = BaseApplication.getInstance().getRestClient().getUpdateProfileUserDetails("Bearer " + appPreferences.getToken(mContext)
                , "imphal.com", jElement);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<UpdateProfileUserResponse> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<UpdateProfileUserResponse> call, Response<UpdateProfileUserResponse> response) {
        // On 2xx the parsed body goes to onSuccess unchanged, even when it is null.
        if (response.isSuccessful()) {
            UpdateProfileUserResponse mResponse = response.body();
            mApiCallback.onSuccess(mResponse);
        } else if (response.errorBody() != null) {
            try {
                // Failure to read the body or to handle the error text is logged and reported with
                // the generic string instead.
                String errorSting = response.errorBody().string();
                mApiCallback.onFailure(ServiceHelper.handleServiceError(errorSting));
            } catch (Exception exception) {
                Logger.error("GetUpdateProfileDetailsController", exception.getMessage());
                mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
