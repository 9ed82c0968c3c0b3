/*
 * Raises a panic for the signed-in user and reports the result to a UsersPanicCallback.
 * createUsersPanic saves the callback and enqueues the call with the bearer token and tenant id.
 * Retrofit then calls onResponse or onFailure, and both report through the saved callback.
 */
package com.peltalia.mycity.service.sos;

import android.content.Context;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.UsersPanicResponse;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.UsersPanicCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Raises the signed-in user's panic (CitizenService.getusersPanic) for UsersPanicCallback. */
public class UsersPanicContoller implements Callback<UsersPanicResponse> {
    private final Context mContext;
    private UsersPanicCallback mApiCallback;

    public UsersPanicContoller(Context mContext) {
        this.mContext = mContext;
    }

    public void createUsersPanic(UsersPanicCallback callback) {
        // Replaced on every call, so an earlier request that is still pending reports to the
        // latest callback.
        this.mApiCallback = callback;
        BaseApplication.getInstance().getRestClient().getusersPanic("Bearer " + new AppPreferences().getToken(mContext),
                "tenant.example").enqueue(this);
    }

    @Override
    public void onResponse(Call<UsersPanicResponse> call, Response<UsersPanicResponse> response) {
        if (response.isSuccessful()) {
            // Retrofit treats a 204 or 205 reply as successful with a null body, and that null is
            // passed on as it is.
            mApiCallback.onSuccess(response.body());
            return;
        }
        try {
            // A failure while reading or parsing the error body falls back to the generic message.
            mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
        } catch (Exception e) {
            mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
        }
    }

    @Override
    public void onFailure(Call<UsersPanicResponse> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }
}
