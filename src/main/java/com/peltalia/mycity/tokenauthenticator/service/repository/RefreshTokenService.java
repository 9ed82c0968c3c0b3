package com.peltalia.mycity.tokenauthenticator.service.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Renews the access token (the same endpoint as SignupService.tokenGenerationAPI with a tenant). */
public interface RefreshTokenService {

    @POST("citizen/1.0.0/users/{tenantId}/token")
    Call<TokenGenerationResponse> tokenGenerationAPI(@Path("tenantId") String tenantId, @Body JsonElement body);
}
