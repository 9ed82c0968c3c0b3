/*
 * Retrofit interface listing the REST endpoints the app calls, each method returning a Call that
 * callers run with execute or enqueue. Paths hold a tenant segment filled from the tenantId
 * argument, authenticated calls take the full Authorization header value as a String argument, and
 * bodies are either Gson JsonElement trees or request objects serialized by the Gson converter.
 * Raw ResponseBody results leave parsing to the caller; typed results are parsed by Gson.
 */
package com.peltalia.mycity.service.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.service.feedback.AppFeedbackRequest;
import com.peltalia.mycity.service.feedback.AppFeedbackResponse;
import com.peltalia.mycity.service.model.news.NewsResponse;
import com.peltalia.mycity.service.model.response.AcceptChatGroupResponse;
import com.peltalia.mycity.service.model.response.AnnouncementsResponse;
import com.peltalia.mycity.service.model.response.UsersPanicResponse;
import com.peltalia.mycity.service.model.response.WaterFillingStationsResponse;
import com.peltalia.mycity.service.model.response.atlantisweather.WeatherResponse;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.model.response.panics.PanicsResponse;
import com.peltalia.mycity.service.model.response.profile.GetProfileUserDetailsResponse;
import com.peltalia.mycity.service.model.response.profile.UpdateProfileUserResponse;
import com.peltalia.mycity.service.model.response.saviours.SavioursResponse;
import com.peltalia.mycity.service.model.response.sos.SOSResponse;
import com.peltalia.mycity.service.model.response.viewtypelist.DynamicRecyclerViewResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;
import com.peltalia.mycity.view.model.DashboardCounts;
import com.peltalia.mycity.view.model.geopolygon.GeoPolyGonModuleResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CitizenService {

    /**
     * The JsonElement is sent as the body unchanged; the raw ResponseBody must be read and closed
     * by the caller.
     */
    @POST("cms/1.0.0/cms-contents/{tenantId}")
    Call<ResponseBody> postCMSContentData(@Path("tenantId") String tenantId, @Header("Authorization") String auth, @Body JsonElement request);

    /**
     * Retrofit omits a query parameter whose value is null, so passing a null filter here calls
     * the same URL as the one-argument overload below.
     */
    @GET("cms/1.0.0/modules/{tenantId}")
    Call<List<DashboardSectionsResponse>> getDashboardSections(@Path("tenantId") String tenantId, @Query("filter") String filter);

    @GET("cms/1.0.0/modules/{tenantId}")
    Call<List<DashboardSectionsResponse>> getDashboardSections(@Path("tenantId") String tenantId);

    /**
     * Both connector endpoints are POSTs; despite its name getAdapterDataset sends its query as a
     * JSON body.
     */
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<ResponseBody> getAdapterDataset(@Path("tenantId") String tenantId, @Header("Authorization") String auth, @Body JsonElement request);

    @POST("citizen/1.0.0/connector/{tenantId}/data-set")
    Call<ResponseBody> pushAdapter(@Path("tenantId") String tenantId, @Header("Authorization") String auth, @Body JsonElement request);

    /**
     * The header comes before the tenant id here, unlike getDashboardSections; swapping the
     * arguments puts the token into the URL path.
     */
    @GET("citizen/1.0.0/users/{tenantId}/getdetails")
    Call<GetProfileUserDetailsResponse> getProfileUserDetails(@Header("Authorization") String auth, @Path("tenantId") String tenantId);

    /**
     * Callers build the JsonElement themselves, as GetUpdateProfileDetailsController does with
     * Gson.toJsonTree.
     */
    @PUT("citizen/1.0.0/users/{tenantId}/updatedetails")
    Call<UpdateProfileUserResponse> getUpdateProfileUserDetails(@Header("Authorization") String auth, @Path("tenantId") String tenantId, @Body JsonElement request);

    /**
     * Takes neither a tenant segment nor an Authorization header; the body alone carries the
     * request.
     */
    @POST("ds/1.0.0/public/token")
    Call<TokenGenerationResponse> tokenGenerationAPI(@Body JsonElement request);

    /**
     * The two getAnnouncements overloads differ by transport: this GET sends the filter as a query
     * string, the next POSTs a JSON body to a notifications path, and both parse into the same
     * response list.
     */
    @GET("cms/1.0.0/announcements/{tenantId}")
    Call<List<AnnouncementsResponse>> getAnnouncements(@Header("Authorization") String auth, @Path("tenantId") String tenantId, @Query("filter") String filter);

    @POST("citizen/1.0.0/notifications/{tenantId}/getannouncements")
    Call<List<AnnouncementsResponse>> getAnnouncements(@Header("Authorization") String auth, @Path("tenantId") String tenantId, @Body JsonElement request);

    @GET("citizen/1.0.0/saviours/{tenantId}/list")
    Call<List<SavioursResponse>> getSaviours(@Header("Authorization") String auth, @Path("tenantId") String tenantId, @Query("filter") String filter);

    /**
     * Five methods share exactly this GET path and differ only in how the result is parsed: typed
     * rows here, raw text, geo polygons, news and weather; the filter decides which content comes
     * back.
     */
    @GET("cms/1.0.0/cms-contents/{tenantId}")
    Call<List<DynamicRecyclerViewResponse>> getRecyclerViewTypeData(@Path("tenantId") String tenantId, @Query("filter") String filter);

    @GET("cms/1.0.0/cms-contents/{tenantId}")
    Call<ResponseBody> getRecyclerViewTypeJSONData(@Path("tenantId") String tenantId, @Query("filter") String filter);

    /**
     * Same tenant-scoped pattern on the schemas path, returned raw for the caller to parse.
     */
    @GET("cms/1.0.0/schemas/{tenantId}")
    Call<ResponseBody> getRecyclerViewTypeSchemaJSONData(@Path("tenantId") String tenantId, @Query("filter") String filter);

    @GET("cms/1.0.0/cms-contents/{tenantId}")
    Call<List<GeoPolyGonModuleResponse>> getRecyclerViewGeoJsonTypeJSONData(@Path("tenantId") String tenantId, @Query("filter") String filter);

    @GET("citizen/1.0.0/panics/{tenantId}/list")
    Call<List<PanicsResponse>> getPanics(@Header("Authorization") String auth, @Path("tenantId") String tenantId, @Query("filter") String filter);

    /**
     * NewsUpdateController passes a Gson-serialized request object as the filter.
     */
    @GET("cms/1.0.0/cms-contents/{tenantId}")
    Call<List<NewsResponse>> getNews(@Path("tenantId") String tenantId, @Query("filter") String filter);

    /**
     * The feedback methods take the Authorization header last; the PUT also needs the record id as
     * a second path segment.
     */
    @GET("citizen/1.0.0/feedback/{tenantId}")
    Call<List<AppFeedbackResponse>> getFeedback(@Path("tenantId") String tenantId, @Query("filter") String filter, @Header("Authorization") String authToken);

    @POST("citizen/1.0.0/feedback/{tenantId}")
    Call<AppFeedbackResponse> postFeedback(@Path("tenantId") String tenantId, @Body AppFeedbackRequest request, @Header("Authorization") String authToken);

    @PUT("citizen/1.0.0/feedback/{tenantId}/{id}")
    Call<AppFeedbackResponse> updateFeedback(@Path("tenantId") String tenantId, @Path("id") String id, @Body AppFeedbackRequest request, @Header("Authorization") String authToken);


    @GET("t/{tenantid}/ee/1.0.0/entity")
    Call<List<WaterFillingStationsResponse>> getWaterFillingStations(@Path("tenantid") String tenantId, @Header("Authorization") String auth, @Query("filter") String filter);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, so a base URL
     * ending in /api/ loses /api for this call only.
     */
    @GET("/cms/1.0.0/cms-contents/{tenantId}")
    Call<List<DashboardCounts>> getDashboardCount(@Path("tenantId") String tenantId, @Query("filter") String filter);

    /**
     * With a Void result Retrofit discards any body, so success is read from the status code
     * alone; id comes before tenantId here and in putCMSContentData.
     */
    @DELETE("cms/1.0.0/cms-contents/{tenantId}/{id}")
    Call<Void> deleteCMSContentData(@Path("id") String id, @Path("tenantId") String tenantId, @Header("Authorization") String authorization);

    /**
     * Header last again, after the filter.
     */
    @GET("citizen/1.0.0/sos-configs/{tenantId}")
    Call<List<SOSResponse>> getSOSNumbers(@Path("tenantId") String tenantId, @Query("filter") String filter, @Header("Authorization") String auth);


    /**
     * Sends the JsonElement body to one content record chosen by id; the raw ResponseBody must be
     * closed by the caller.
     */
    @PUT("cms/1.0.0/cms-contents/{tenantId}/{id}")
    Call<ResponseBody> putCMSContentData(@Path("id") String id, @Path("tenantId") String tenantId, @Header("Authorization") String authorization, @Body JsonElement request);

    @GET("cms/1.0.0/cms-contents/{tenantId}")
    Call<List<WeatherResponse>> getWeatherForecast(@Path("tenantId") String tenantId, @Query("filter") String filter);

    /**
     * POST with no body; only the token and tenant segment accompany the request.
     */
    @POST("citizen/1.0.0/users/{tenantId}/panic")
    Call<UsersPanicResponse> getusersPanic(@Header("Authorization") String authorization, @Path("tenantId") String tenantId);


    /**
     * panicId fills the last path segment, and like getusersPanic the call sends no body.
     */
    @POST("citizen/1.0.0/users/{tenantId}/acceptchatgroup/{panicId}")
    Call<AcceptChatGroupResponse> acceptChatGroup(@Header("Authorization") String authorization, @Path("tenantId") String tenantId, @Path("panicId") String panicId);

}
