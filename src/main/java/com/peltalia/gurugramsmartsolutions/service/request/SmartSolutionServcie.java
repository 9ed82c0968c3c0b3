/*
 * Retrofit interface for the dashboard data calls. Most calls hit the opendata gurugram endpoint:
 * version 2.0 GETs pick a dataset through query parameters, and version 2.1 POSTs send a JSON
 * body. Every opendata call passes its token in the x-access-token header. The other calls fetch
 * garbage collection and complaint details by date range, fetch live bus data or SWM counts from
 * full URLs, and post signed JSON to a tenant-scoped connector endpoint.
 */
package com.peltalia.gurugramsmartsolutions.service.request;

import com.google.gson.JsonElement;

import java.util.List;

import okhttp3.ResponseBody;

import bus.LiveBusData;

import ccms.lamp.ElectricianLampStatus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import stp.StpData;
import app.model.tracking.TrackingResponse;
import alerts.AlertItem;
import waterflow.WaterFlowMeterData;

public interface SmartSolutionServcie {
    /**
     * The domain query selects the dataset, while pageSize and pageNumber page through it. With a
     * response type of Object, Gson hands back generic maps and lists that the caller must walk
     * itself.
     */
    @GET("opendata/2.0/gurugram?")
    Call<Object> getEnvironmentReportData(@Query("domain") String domain,
                                          @Query("pageSize") String number,
                                          @Query("format") String json,
                                          @Query("pageNumber") String pageNumber,
                                          @Query("periodicity") String periodicity,
                                          @Header("x-access-token") String xAccessToken);

    //Smart Lighting Report
    @GET("opendata/2.0/gurugram?")
    Call<Object> getSmartLightingData(@Query("domain") String domain,
                                                      @Query("pageSize") String number,
                                                      @Query("format") String json,
                                                      @Query("pageNumber") String pageNumber,
                                                      @Query("periodicity") String periodicity,
                                                      @Header("x-access-token") String xAccessToken);

    /**
     * Same form-encoded credential POST as in SmartLightingService, parsed into lamp status
     * records.
     */
    @FormUrlEncoded
    @POST("/gurugram/api/?=")
    Call<List<ElectricianLampStatus>> getLightingResponse(@Field("username") String username, @Field("password") String password);
    /**
     * fromDate and toDate are sent as plain strings, so the caller must format them the way the
     * server expects.
     */
    @GET("GGNGarbageCollectionDetails")
    Call<List<Object>> getSWMCollection(@Query("fromDate")String fromDate, @Query("toDate")String toDate);

    @GET("GGNComplainDetails")
    Call<List<Object>> getSWMCComplaints(@Query("fromDate")String fromDate, @Query("toDate")String toDate);

    @GET
    Call<LiveBusData> getLiveBus(@Url String url);

    @GET
    Call<List<Object>> getSWMCount(@Url String url);
    //STP  Report
    @GET("opendata/2.0/gurugram")
    Call<Object> getSTPData(@Query("domain") String domain,
                                          @Query("pageSize") String number,
                                          @Query("format") String json,
                                          @Query("pageNumber") String pageNumber,
                                          @Query("periodicity") String periodicity,
                                          @Header("x-access-token") String xAccessToken);

    /**
     * Report variant: the filter is sent as a JSON body to version 2.1 rather than as query
     * parameters, and the reply is parsed into StpData.
     */
    @POST("opendata/2.1/gurugram")
    Call<StpData> getSTPReportData(@Body JsonElement data,
                                    @Header("x-access-token") String xAccessToken);

    //SWM Report
    @GET("opendata/2.0/gurugram")
    Call<TrackingResponse> getSWMData(@Query("domain") String domain,
                                                      @Query("pageSize") String number,
                                                      @Query("format") String json,
                                                      @Query("pageNumber") String pageNumber,
                                                      @Query("periodicity") String periodicity,
                                                      @Header("x-access-token") String xAccessToken);

    /**
     * Water flow meter listing, parsed into an AlertItem.
     */
    @GET("opendata/2.0/gurugram")
    Call<AlertItem> getWFMData(@Query("domain") String domain,
                                          @Query("pageSize") String number,
                                          @Query("format") String json,
                                          @Query("pageNumber") String pageNumber,
                                          @Query("periodicity") String periodicity,
                                          @Header("x-access-token") String xAccessToken);

    /**
     * Water flow meter report, sent as a JSON body to version 2.1 and parsed into
     * WaterFlowMeterData.
     */
    @POST("opendata/2.1/gurugram")
    Call<WaterFlowMeterData> getWFMReportData(@Body JsonElement data,
                                   @Header("x-access-token") String xAccessToken);

    /**
     * The tenant id fills the path segment, and the request id and signature go in custom headers.
     * The raw ResponseBody is returned unparsed, so the caller must read and close it.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<ResponseBody> smartCKC2APIs(@Path("tenantId") String tenantId, @Body JsonElement gsonObject, @Header("x-qnt-reqinit") String requestId, @Header("x-qnt-signature") String signatureData);
}
