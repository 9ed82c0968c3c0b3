package com.peltalia.mycity.firebase.service.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Registers a device's push token (a RegistrationTokenRequest) for a user or a guest. */
public interface RegisterFCMTokenService {

    @POST("citizen/1.0.0/device-tokens/{tenantId}")
    Call<RegistrationTokenResponse> registerDeviceToken(@Header("Authorization") String auth, @Path("tenantId") String tenantId, @Body JsonElement request);
}
