/*
 * Sends a request to accept a chat group and reports the result to an AcceptChatGroupCallback.
 * createAcceptChatGroup stores the callback and enqueues the call with a bearer token from
 * AppPreferences. The Retrofit methods below then pass the parsed body or an error message to that
 * stored callback.
 */
package com.peltalia.mycity.service.chatmessagesmanagement;

import android.content.Context;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.AcceptChatGroupResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.AcceptChatGroupCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcceptChatGroupController implements Callback<AcceptChatGroupResponse> {
    private com.peltalia.mycity.viewmodel.AcceptChatGroupCallback mAcceptChatApiCallback;
    private Context mContext;
    private AppPreferences appPreferences = new AppPreferences();
    public AcceptChatGroupController(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * group is passed unchanged as the request argument. A second call replaces the stored
     * callback, so earlier pending results are reported to the new one.
     */
    public void createAcceptChatGroup(AcceptChatGroupCallback mAcceptChatApiCallback, String group) {
        this.mAcceptChatApiCallback = mAcceptChatApiCallback;
        BaseApplication.getInstance().getRestClient().acceptChatGroup("Bearer " + appPreferences.getToken(mContext),
                "tenant.example", group).enqueue(this);
    }


    @Override
    public void onFailure(Call<AcceptChatGroupResponse> call, Throwable t) {
        mAcceptChatApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }


    @Override
    public void onResponse(Call<AcceptChatGroupResponse> call, Response<AcceptChatGroupResponse> response) {
        // A failed response with no error body reaches neither callback method.
        if (response.isSuccessful()) {
            mAcceptChatApiCallback.onSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                mAcceptChatApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                // The exception message is logged twice under two tags before the generic message
                // is reported.
                Logger.error("AcceptChaGroupController", e.getMessage());
                Logger.info("AcceptChat", e.getMessage());
                mAcceptChatApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }

}
