/*
 * Requests a token from the tenant-scoped token endpoint for the fixed tenant and reports it to a
 * TokenApiCallback. generateToken stores the callback and enqueues the call with the caller's JSON
 * body. A 2xx status gives onSuccess with the parsed TokenGenerationResponse, an error body gives
 * onFailure with the text ServiceHelper extracts, and a network error or unreadable error body
 * gives onFailure with a generic string.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;
import com.peltalia.mycity.signup.viewmodel.TokenApiCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenGeneration implements Callback<TokenGenerationResponse> {

  private Context mContext;
  private TokenApiCallback mApiCallback;

  public TokenGeneration(Context mContext){
    this.mContext = mContext;
  }

  public void generateToken(JsonElement jsonElement, TokenApiCallback callback ){
    this.mApiCallback = callback;
    // The two-argument overload is chosen, so the request goes to the tenant path rather than the
    // public token path.
    SignupRepository.getApiRequest(mContext).tokenGenerationAPI(
            "imphal.com",jsonElement).enqueue(this);
  }

  @Override
  public void onFailure(Call<TokenGenerationResponse> call, Throwable t) {

    mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));

  }

  @Override
  public void onResponse(Call<TokenGenerationResponse> call, Response<TokenGenerationResponse> response) {

    if(response.isSuccessful()){
      mApiCallback.onSuccess(response.body());
    }else{
      ResponseBody errorBody = response.errorBody();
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
