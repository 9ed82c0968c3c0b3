/*
 * Fetches the signed-in user's details for the fixed tenant and reports the outcome to a
 * UserDetailsCallback. getUserData stores the callback and enqueues the call through the shared
 * SignupService, sending the saved token as a bearer header. Retrofit then calls back onResponse
 * or onFailure, which map the result to success with the parsed body or to failure with a message.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.repository.SignupService;
import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;
import com.peltalia.mycity.signup.viewmodel.UserDetailsCallback;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserDetails implements Callback<UserDetailsResponse> {

  private Context mContext;
  private UserDetailsCallback mApiCallback;
  private AppPreferences appPreferences = new AppPreferences();

  public GetUserDetails(Context mContext){
    this.mContext = mContext;
  }

  /**
   * The callback is a field, so a second request made before the first returns makes both
   * responses report to the newer callback.
   */
  public void getUserData(UserDetailsCallback callback){
    this.mApiCallback = callback;
    
    SignupService service = SignupRepository.getApiRequest(mContext);
    service.getUserDetails("Bearer "+appPreferences.getToken(mContext), "imphal.com").enqueue(this);
  }


  @Override
  public void onFailure(Call<UserDetailsResponse> call, Throwable t) {

    mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));

  }

  @Override
  public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response) {

    if(response.isSuccessful()){
      mApiCallback.onSuccess(response.body());
    }else{
      ResponseBody errorBody = response.errorBody();
      // With no error body neither onSuccess nor onFailure is called.
      if (errorBody != null) {
        try {
          String errStr = errorBody.string();
          mApiCallback.onFailure(ServiceHelper.handleServiceError(errStr));
        } catch (Exception e) {
          e.printStackTrace();
          mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
        }
      }
    }

  }
}
