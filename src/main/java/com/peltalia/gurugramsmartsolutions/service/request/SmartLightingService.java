/*
 * Retrofit interface with two calls: a form-encoded POST that sends username and password fields
 * and parses a list of lamp status records, and a GET to a caller-supplied URL that returns live
 * bus data.
 */
package com.peltalia.gurugramsmartsolutions.service.request;

import java.util.List;

import bus.LiveBusData;

import ccms.lamp.ElectricianLampStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SmartLightingService {
    @FormUrlEncoded
    @POST("/gurugram/api/?=")
    Call<List<ElectricianLampStatus>> getLightingResponse(@Field("username") String username, @Field("password") String password);

    @GET
    Call<LiveBusData> getLiveBus(@Url String url);
}
