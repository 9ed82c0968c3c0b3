package com.peltalia.mycity.cfog.interactor;

import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The cFog requests, asked of the connector by discoveryType. */
public interface CFogAppConfigService {

    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<PondResponse> getAllPonds(@Path("tenantId") String tenantId, @Body JsonElement request);
}
