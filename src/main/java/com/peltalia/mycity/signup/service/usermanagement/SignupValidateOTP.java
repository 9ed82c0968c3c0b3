/*
 * Checks a signup OTP with the server for the fixed tenant and reports the verdict to a
 * SignupVerifyOTPCallback. ValidateSignupOTP stores the callback and enqueues signupVerifyOTPAPI
 * with the caller's JSON body. Retrofit then calls onResponse or onFailure, which turn a 2xx
 * status into onSignupverifyOTPSuccess with the parsed body and anything else into
 * onSignupVerifyOTPFailure with a message.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupValidateOTPResponse;
import com.peltalia.mycity.signup.viewmodel.SignupVerifyOTPCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupValidateOTP implements Callback<SignupValidateOTPResponse> {

  private Context mContext;
  private SignupVerifyOTPCallback mApiCallback;

  public SignupValidateOTP(Context mContext){
    this.mContext = mContext;
  }

  public void ValidateSignupOTP(JsonElement jsonElement, SignupVerifyOTPCallback callback){
    // The callback field is replaced on each call, so overlapping requests report to the latest
    // callback.
    this.mApiCallback = callback;
    SignupRepository.getApiRequest(mContext).signupVerifyOTPAPI(
            "imphal.com",jsonElement).enqueue(this);
  }

  @Override
  public void onFailure(Call<SignupValidateOTPResponse> call, Throwable t) {

    mApiCallback.onSignupVerifyOTPFailure(mContext.getString(R.string.some_thing_went_wrong));

  }

  @Override
  public void onResponse(Call<SignupValidateOTPResponse> call, Response<SignupValidateOTPResponse> response) {

    if(response.isSuccessful()){
      mApiCallback.onSignupverifyOTPSuccess(response.body());
    }else{
      ResponseBody errorBody = response.errorBody();
      // A non-2xx response with no error body calls neither callback method.
      if (errorBody != null) {
        try {
          String errStr = errorBody.string();
          mApiCallback.onSignupVerifyOTPFailure(ServiceHelper.handleServiceError(errStr));
        } catch (Exception e) {
          e.printStackTrace();
          mApiCallback.onSignupVerifyOTPFailure(mContext.getString(R.string.some_thing_went_wrong));
        }
      }

    }
  }
}
