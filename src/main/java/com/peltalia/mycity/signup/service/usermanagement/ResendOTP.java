package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.viewmodel.ResendOTPCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import okhttp3.d0_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResendOTP implements Callback<d0_2> {

  private Context mContext;
  private ResendOTPCallback mApiCallback;

  public ResendOTP(Context mContext){
    this.mContext = mContext;
  }

  /**
   * A method with the class's name, not a constructor; it needs a constructed instance.
   */
  public void ResendOTP(String auth, JsonElement jsonElement, ResendOTPCallback callback ){
    this.mApiCallback = callback;
    // Tenant id is fixed to "imphal.com"; the request path resolves from the host root.
    SignupRepository.getApiRequest(mContext).resendOTP(
            "imphal.com",jsonElement).enqueue(this);
  }

  @Override
  public void onFailure(Call<d0_2> call, Throwable throwable) {
    // Any transport failure collapses to the generic message; the throwable is not passed on.
    mApiCallback.onResendFailure(mContext.getString(R.string.some_thing_went_wrong));
  }

  @Override
  public void onResponse(Call<d0_2> call, Response<d0_2> response) {
    if(response.isSuccessful()){
      // Hands over the whole Response, not just its body.
      mApiCallback.onResendSuccess(response);
    }else{
      d0_2 errorBody = response.errorBody();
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
