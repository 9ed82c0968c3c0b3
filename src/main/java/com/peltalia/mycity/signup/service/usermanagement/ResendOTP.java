/*
 * Asks the server to resend a signup OTP for the fixed tenant and reports the result to a
 * ResendOTPCallback. On success the whole Retrofit Response, not just its body, is handed to
 * onResendSuccess. Failures become a message taken from the error body, or a generic string.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.viewmodel.ResendOTPCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResendOTP implements Callback<ResponseBody> {

  private Context mContext;
  private ResendOTPCallback mApiCallback;

  public ResendOTP(Context mContext){
    this.mContext = mContext;
  }

  /**
   * Although it shares the class name, this is a void method, not a constructor, so it must be
   * called on an instance built with the context constructor.
   */
  public void ResendOTP(String auth, JsonElement jsonElement, ResendOTPCallback callback ){
    this.mApiCallback = callback;
    SignupRepository.getApiRequest(mContext).resendOTP(
            "imphal.com",jsonElement).enqueue(this);
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable throwable) {
    mApiCallback.onResendFailure(mContext.getString(R.string.some_thing_went_wrong));
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    if(response.isSuccessful()){
      mApiCallback.onResendSuccess(response);
    }else{
      ResponseBody errorBody = response.errorBody();
      if (errorBody != null) {
        try {
          String errStr = errorBody.string();
          mApiCallback.onResendFailure(ServiceHelper.handleServiceError(errStr));
        } catch (Exception e) {
          e.printStackTrace();
          mApiCallback.onResendFailure(mContext.getString(R.string.some_thing_went_wrong));
        }
      }

    }
  }
}
