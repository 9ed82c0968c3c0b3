/*
 * Declares the Retrofit calls of the pond and farm service. Three names are overloaded:
 * getAllPonds, getDiseases and getHistory. Each has one form that posts a JsonElement to the
 * connector's get-data path and one that calls the service's own path. Java picks the form from
 * the argument types at compile time.
 */
package com.peltalia.mycity.signup.service.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.entities.CFogRefreshTokenResponse;
import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration.CFogDeviceTokenregistrationRequest;
import com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration.CFogDeviceTokenregistrationResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The pond and farm service: sign-in and tokens, and the sensor service's own lists (which carry the sign-in token),
 * and the platform's datasets, asked for by discoveryType through the connector of an app (tenantId).
 */
public interface CFOGApiInterface {

    /** credentials: the Base64 of a CFogRequest's JSON. */
    @POST("api/v1/Users/login")
    Call<CFogResponse> loginTask(@Body String credentials);

    /**
     * Sends only the Authorization header, with no body.
     */
    @POST("api/v1/Users/refresh-token")
    Call<CFogRefreshTokenResponse> refreshToken(@Header("Authorization") String token);

    @POST("api/v1/DeviceTokens")
    Call<CFogDeviceTokenregistrationResponse> registerDeviceToken(@Body CFogDeviceTokenregistrationRequest request,
                                                                  @Header("Authorization") String token);

    /**
     * The same get-data path serves three methods. Retrofit parses each reply by the declared
     * return type, so the request body must ask for data of that shape.
     */
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<PondResponse> getAllPonds(@Path("tenantId") String tenantId, @Body JsonElement request);

    /**
     * This form is chosen when the second argument is a String; passing a bare null there is
     * ambiguous and does not compile.
     */
    @GET("api/v1/Ponds")
    Call<PondResponse> getAllPonds(@Query("filter") String filter, @Header("Authorization") String token);

    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<List<CFogDiseasesResponse>> getDiseases(@Path("tenantId") String tenantId, @Body JsonElement request);

    /**
     * Takes no Authorization header, unlike the other service paths here.
     */
    @GET("api/v1/Diseases")
    Call<List<CFogDiseasesResponse>> getDiseases(@Query("appName") String appName, @Query("productType") String productType,
                                                 @Query("pondId") String pondId);

    /**
     * Both getHistory forms take a String first, so only the type of the second argument separates
     * device history from the connector's sensor log.
     */
    @GET("api/v1/Devices/{deviceId}/history")
    Call<List<HistoryEntity>> getHistory(@Path("deviceId") String deviceId, @Header("Authorization") String token);

    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<List<PlatformSensorLog>> getHistory(@Path("tenantId") String tenantId, @Body JsonElement request);
}
