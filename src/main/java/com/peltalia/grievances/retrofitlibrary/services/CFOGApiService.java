/*
 * Retrofit declarations for grievance, complaint and advisory calls in two styles. Tenant-scoped
 * connector paths post a JSON body, while api/v1 paths pass an authorization header and query
 * parameters. Overloaded names such as createGrievance and getAdvisories pick the style by their
 * parameter types.
 */
package com.peltalia.grievances.retrofitlibrary.services;

import com.google.gson.JsonElement;

import java.util.List;

import advisories.Advisory;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import complaints.Complaint;

public interface CFOGApiService {

    @POST("citizen/1.0.0/connector/{tenantId}/data-set")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<ResponseBody> createGrievance(@Header("Authorization")String token,@Path("tenantId") String tenantId, @Body JsonElement jsonElement);


    @POST("api/v1/incidents/create-incident-through-farmer")
    Call<ResponseBody> createGrievance(@Header("authorization") String token, @Body RequestBody body);

    /**
     * A leading slash makes Retrofit resolve this path from the host root, not under the base
     * URL's path, and the advisories GET below does the same.
     */
    @GET("/api/v1/Incidents/get-incidents")
    Call<List<Object>> getCFOGComplaints(@Header("authorization") String token, @Query("userId") String userId);



    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<List<Complaint>> getCFOGComplaints(@Path("tenantId")String tenantId,@Body JsonElement jsonElement);

    /**
     * This uses the same path as the complaint query above, and only the JSON body and the
     * expected element type differ.
     */
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<List<Advisory>> getAdvisories(@Path("tenantId")String tenantId,@Body JsonElement jsonElement);

    @GET("/api/v1/Advisories")
    Call<List<Object>> getAdvisories(@Header("authorization") String token, @Query("filter") String filter);
}
