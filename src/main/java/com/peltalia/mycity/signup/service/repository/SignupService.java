/*
 * Declares the Retrofit endpoints used by signup, login, token, consent, user-detail and
 * chat-token calls; Retrofit turns each method into a Call that callers run with enqueue. Relative
 * paths are appended to the base URL of the Retrofit instance that creates the proxy, and
 * {tenantId} segments are filled from the matching @Path argument, such as "imphal.com" in the
 * usermanagement callers. Bodies go through the Gson converter of the shown repositories.
 * Authorization values are sent exactly as given, so callers add the "Bearer " prefix themselves.
 */
package com.peltalia.mycity.signup.service.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.signup.service.firebasetoken.response.FirebaseTokenGenerationResponse;
import com.peltalia.mycity.signup.service.usermanagement.request.LoginUserRequest;
import com.peltalia.mycity.signup.service.usermanagement.responses.LoginUserResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.LoginValidateAuthOTPResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupUserResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupValidateOTPResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.ConsentsResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.UpdateConsentResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SignupService {

  @GET("core/1.0.0/consents")
  Call<List<ConsentsResponse>> getConsentsAPI(@Query("filter")String appTitle,@Header("Authorization")String auth);

  @POST("abstraction/1.0.0/adapters/inbound/UserInfo")
  Call<ResponseBody> sendUserInfo(@Header("Authorization")String auth, @Body JsonElement body);

  @POST("citizen/1.0.0/tentative-users/{tenantId}/signup-mobile")
  Call<SignupUserResponse> signupAPI(@Path("tenantId")String tenantId, @Body JsonElement body);

  @POST("citizen/1.0.0/users/auth-otp/generate")
  Call<LoginUserResponse> loginAPI(@Body JsonElement body);

  /**
   * Same endpoint as the JsonElement overload; the typed request object is serialized to JSON by
   * the converter instead of being built by hand.
   */
  @POST("citizen/1.0.0/users/auth-otp/generate")
  Call<LoginUserResponse> loginAPI(@Body LoginUserRequest body);

  @POST("citizen/1.0.0/tentative-otp/{tenantId}/validate-otp")
  Call<SignupValidateOTPResponse> signupVerifyOTPAPI(@Path("tenantId")String tenantId, @Body JsonElement body);

  @POST("citizen/1.0.0/users/auth-otp/validate")
  Call<LoginValidateAuthOTPResponse> loginValidateAuthOTPAPI(@Body JsonElement body);

  @POST("ds/1.0.0/public/token")
  Call<TokenGenerationResponse> tokenGenerationAPI(@Body JsonElement body);

  /**
   * Unlike the overload above, which posts to a public token path, this one targets a
   * tenant-scoped path.
   */
  @POST("citizen/1.0.0/users/{tenantId}/token")
  Call<TokenGenerationResponse> tokenGenerationAPI(@Path("tenantId")String tenantId,@Body JsonElement body);

  @GET("citizen/1.0.0/users/declineconsent")
  Call<UpdateConsentResponse> declineUserConsentConsentsAPI(@Header("Authorization")String auth);

  @GET("citizen/1.0.0/users/{tenantId}/getdetails")
  Call<UserDetailsResponse> getUserDetails(@Header("Authorization")String auth, @Path("tenantId")String tenantId);

  @PUT("citizen/1.0.0/users/{tenantId}/updatedetails")
  Call<UserDetailsResponse> updateUserConsentConsentsAPI(@Path("tenantId")String tenantId, @Body JsonElement body, @Header("Authorization")String auth);

  @GET("chat/1.0.0/users/{tenantId}/firebase/token")
  Call<FirebaseTokenGenerationResponse> getFirebaseToken(@Header("Authorization")String auth, @Path("tenantId") String tenantId);

  /**
   * The leading slash makes Retrofit resolve this path from the host root, ignoring any path part
   * of the base URL, unlike every other endpoint here.
   */
  @POST("/citizen/1.0.0/tentative-users/{tenantId}/resend-otp")
  Call<ResponseBody> resendOTP(@Path("tenantId")String tenantId, @Body JsonElement body);

}
