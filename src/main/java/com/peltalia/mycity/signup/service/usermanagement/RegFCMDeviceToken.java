/*
 * Sends a device token registration request for the fixed tenant and reports the result to a
 * RegFCMTokenApiCallback. createFCMToken saves the callback and a caller-supplied type, then
 * enqueues registerDeviceToken with the bearer token from AppPreferences and the given JSON body.
 * The Retrofit callbacks pass that same type back on success and on every failure, so the caller
 * can tell which registration finished.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;
import com.peltalia.mycity.firebase.service.repository.RegisterFCMTokenRepository;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.viewmodel.RegFCMTokenApiCallback;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegFCMDeviceToken implements Callback<RegistrationTokenResponse> {

  private Context mContext;
  private RegFCMTokenApiCallback mApiCallback;
  private AppPreferences appPreferences = new AppPreferences();
  /**
   * Kept between the request and its response; a second createFCMToken before the first returns
   * overwrites both type and callback, so both responses are tagged with the later type.
   */
  private String type;
  public RegFCMDeviceToken(Context mContext){
    this.mContext = mContext;
  }

  public void createFCMToken(JsonElement jsonElement, String type, RegFCMTokenApiCallback callback){
    this.mApiCallback = callback;
    this.type = type;
    RegisterFCMTokenRepository mFCMTokenRepository = new RegisterFCMTokenRepository();
    mFCMTokenRepository.getRegisterFCMTokenService(mContext).registerDeviceToken("Bearer "+appPreferences.getToken(mContext),
            "imphal.com", jsonElement).enqueue(this);
  }

  @Override
  public void onFailure(Call<RegistrationTokenResponse> call, Throwable t) {

    mApiCallback.onRegFCMFailure(mContext.getString(R.string.some_thing_went_wrong), type);

  }

  @Override
  public void onResponse(Call<RegistrationTokenResponse> call, Response<RegistrationTokenResponse> response) {

    if(response.isSuccessful()){
      mApiCallback.onSuccess(response.body(), type);
    }else{
      ResponseBody errorBody = response.errorBody();
      // A failed response without an error body reports nothing.
      if (errorBody != null) {
        try {
          String errStr = errorBody.string();
          mApiCallback.onRegFCMFailure(ServiceHelper.handleServiceError(errStr), type);
        } catch (Exception e) {
          e.printStackTrace();
          mApiCallback.onRegFCMFailure(mContext.getString(R.string.some_thing_went_wrong), type);
        }
      }
    }

  }
}
