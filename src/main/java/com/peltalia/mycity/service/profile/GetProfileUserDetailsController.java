/*
 * Loads the signed-in user's profile details and reports them to a ProfileUserDetailsCallback.
 * getProfileUserData saves the callback, builds a Bearer Authorization value from the token in
 * AppPreferences and enqueues the Retrofit call with this object as the Callback; Retrofit then
 * calls onResponse or onFailure, which use the saved callback. Errors go to
 * onProfileUserDetialsFailure and results to onSuccess.
 */
package com.peltalia.mycity.service.profile;

import android.content.Context;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.profile.GetProfileUserDetailsResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.ProfileUserDetailsCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProfileUserDetailsController implements Callback<GetProfileUserDetailsResponse> {
    private ProfileUserDetailsCallback mApiCallback;
    private Context mContext;
    private AppPreferences appPreferences=new AppPreferences();

    public GetProfileUserDetailsController(Context mContext) {
        this.mContext = mContext;
    }

    public void getProfileUserData(ProfileUserDetailsCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        // The token is read on every call, so a newly stored token is picked up; the second
        // argument fills the tenantId path segment.
        Call<GetProfileUserDetailsResponse> call = BaseApplication.getInstance().getRestClient().getProfileUserDetails("Bearer " + appPreferences.getToken(mContext)
                , "imphal.com");
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<GetProfileUserDetailsResponse> call, Throwable t) {
        // Transport failures such as no network or a timeout surface only as the generic string;
        // the Throwable is dropped.
        mApiCallback.onProfileUserDetialsFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<GetProfileUserDetailsResponse> call, Response<GetProfileUserDetailsResponse> response) {
        if (response.isSuccessful()) {
            GetProfileUserDetailsResponse mResponse = response.body();
            mApiCallback.onSuccess(mResponse);
        } else if (response.errorBody() != null) {
            try {
                // An IOException while reading the body, or an exception from handleServiceError,
                // is logged and replaced by the generic message.
                String errorSting = response.errorBody().string();
                mApiCallback.onProfileUserDetialsFailure(ServiceHelper.handleServiceError(errorSting));

            } catch (Exception exception) {
                Logger.error("GetProfileUserDetailsController", exception.getMessage());
                mApiCallback.onProfileUserDetialsFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
