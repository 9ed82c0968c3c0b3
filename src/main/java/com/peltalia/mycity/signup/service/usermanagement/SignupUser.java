/*
 * Creates a tentative mobile signup for the fixed tenant and reports the outcome to a
 * SignupApiCallback. createNewUser stores the callback and enqueues signupAPI with the given JSON
 * body. onResponse passes the parsed body on a 2xx status and otherwise the message ServiceHelper
 * extracts from the error body, while onFailure covers network or conversion errors with a generic
 * string.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupUserResponse;
import com.peltalia.mycity.signup.viewmodel.SignupApiCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupUser implements Callback<SignupUserResponse> {

  private Context mContext;
  private SignupApiCallback mApiCallback;

  public SignupUser(Context mContext){
    this.mContext = mContext;
  }

  public void createNewUser(JsonElement jsonElement, SignupApiCallback callback){
    this.mApiCallback = callback;
    SignupRepository.getApiRequest(mContext).signupAPI(
            "imphal.com",jsonElement).enqueue(this);
  }

  @Override
  public void onFailure(Call<SignupUserResponse> call, Throwable t) {

    mApiCallback.onSignupFailure(mContext.getString(R.string.some_thing_went_wrong));

  }

  @Override
  public void onResponse(Call<SignupUserResponse> call, Response<SignupUserResponse> response) {

    if(response.isSuccessful()){
      mApiCallback.onSignupSuccess(response.body());
    }else{
      ResponseBody errorBody = response.errorBody();
      if (errorBody != null) {
        try {
          String errStr = errorBody.string();
          mApiCallback.onSignupFailure(ServiceHelper.handleServiceError(errStr));
        } catch (Exception e) {
          e.printStackTrace();
          mApiCallback.onSignupFailure(mContext.getString(R.string.some_thing_went_wrong));
        }
      }

    }
  }
}
