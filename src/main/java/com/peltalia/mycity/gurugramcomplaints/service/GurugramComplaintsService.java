/*
 * Retrofit interface for the grievance API, where every path starts with version 1.0.0 and a
 * tenant id. create builds an instance with Gson conversion and passes a default base URL through
 * BuildConfig.serverUrl. The lookups (areas, categories by type, sub-categories of a category)
 * need no token, while listing the user's grievances and creating one take an Authorization
 * header.
 */
package com.peltalia.mycity.gurugramcomplaints.service;

import com.peltalia.mycity.gurugramcomplaints.service.response.GetAreaResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetSubCategoryResponse;
import com.peltalia.mycity.utils.BuildConfig;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The city's grievance service: complaints and movement passes (type "complaint" or "pass"). */
public interface GurugramComplaintsService {
    String TENANT = "city.example";

    static GurugramComplaintsService create() {
        // Each call builds a new Retrofit instance. Retrofit requires the base URL to end in "/",
        // or build throws, and the relative paths below are appended after it.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.serverUrl("https://dashboard.city.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GurugramComplaintsService.class);
    }

    /**
     * The token goes into Authorization exactly as given, so the caller must add any scheme
     * prefix. type picks "complaint" or "pass".
     */
    @GET("grievance/1.0.0/{tenantId}/users/{userId}/grievances")
    Call<List<GetComplaintsRaisedByUserResponse>> getComplaintsRaisedByUser(@Header("Authorization") String token,
            @Path("tenantId") String tenantId, @Path("userId") String userId, @Query("type") String type);

    @GET("grievance/1.0.0/{tenantId}/areas")
    Call<List<GetAreaResponse>> getAreas(@Path("tenantId") String tenantId);

    @GET("grievance/1.0.0/{tenantId}/categories")
    Call<List<GetCategoryResponse>> getCategories(@Path("tenantId") String tenantId, @Query("type") String type);

    /**
     * categoryId is a category's getId value, not its name.
     */
    @GET("grievance/1.0.0/{tenantId}/categories/{categoryId}/subcategories")
    Call<List<GetSubCategoryResponse>> getSubCategories(@Path("tenantId") String tenantId, @Path("categoryId") String categoryId);

    /** Answers the stored complaint or pass with its ticket number, status "open" and created time. */
    @POST("grievance/1.0.0/{tenantId}/grievances")
    Call<GetComplaintsRaisedByUserResponse> createComplaint(@Header("Authorization") String token,
            @Path("tenantId") String tenantId, @Body GetComplaintsRaisedByUserResponse complaint);
}
