/*
 * Callback pair reporting the outcome of a resend-OTP request.
 */
package com.peltalia.mycity.signup.viewmodel;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ResendOTPCallback {

    void onResendSuccess(Response<ResponseBody> response);

    void onResendFailure(String throwable);

}
