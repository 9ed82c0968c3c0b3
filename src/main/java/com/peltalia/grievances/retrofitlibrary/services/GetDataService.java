/*
 * Retrofit declarations for event, task, issue, comment, feedback and file-upload endpoints.
 * Event-engine calls put tenant, microservice name and version into the path, and issue and lookup
 * calls use fixed ire paths. Feedback and upload calls carry an Authorization header. Each method
 * only returns an unexecuted Call, so the caller chooses synchronous execute or asynchronous
 * enqueue and handles the response.
 */
package com.peltalia.grievances.retrofitlibrary.services;

import app.model.task.Task2;

import com.google.gson.JsonElement;

import java.util.List;

import okhttp3.MultipartBody;
import response.UploadResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import deletion.IssueDeleteResponse;

import app.schema.EventDescriptor;

import complaints.Complaint;

import push.EventPushResponse;

import comment.Comment;

import feedback.Feedback;

public interface GetDataService {


    /**
     * The filter string is passed as the filter query value as the caller built it, and Retrofit
     * leaves the parameter out when it is null.
     */
    @GET("t/{tenantId}/{microService}/{microServiceVersion}/eventtypes")
    Call<List<EventDescriptor>> getAllEventTypes(@Path("tenantId") String tenantId,@Path("microService") String microService, @Path("microServiceVersion") String microServiceVersion, @Query("filter") String filterType);

    @POST("t/{tenantId}/{microService}/{microServiceVersion}/events")
    Call<EventPushResponse> pushEvent(@Path("tenantId") String tenantId,@Path("microService") String microService, @Path("microServiceVersion") String microServiceVersion, @Body JsonElement jsonObject);

    /**
     * Unlike the event-type call, the filter here is taken as a JsonElement rather than a string
     * and is sent as the filter query value.
     */
    @GET("t/{tenantId}/{microService}/{microServiceVersion}/tasks")
    Call<List<Task2>> getAllPushedEvents(@Path("tenantId") String tenantId,@Path("microService") String microService, @Path("microServiceVersion") String microServiceVersion, @Query("filter") JsonElement filterType);


    /**
     * The lookups chain together: a department id from this list feeds the event and region
     * lookups, and a region id from the region list feeds the zone lookup.
     */
    @GET("ire/1.0.0/departments/getAllDepartments")
    Call<List<Object>> getDepartments();

    @GET("ire/1.0.0/events/getAllEventTypeByDepartmentId")
    Call<List<Object>> getEventsByDeptId(@Query("departmentId") String deptId);

    /**
     * This path and the zone path below carry no ire/1.0.0 prefix, so they resolve directly under
     * the base URL.
     */
    @GET("Regions/getAllRegionsByDepartmentId")
    Call<List<Object>> getRegionsByDeptId(@Query("departmentId") String deptId);

    @GET("Zones/getAllZonesByRegionId")
    Call<List<Object>> getZonesByRegionId(@Query("regionId") String regionId);

    @GET("ire/1.0.0/Issues/getIssuesByReporterId")
    Call<List<Complaint>> getMyIssues(@Query("reporterId") String reporterId);

    @POST("ire/1.0.0/Issues/list")
    Call<List<Complaint>> getAllIssues(@Body JsonElement jsonElement);

    @GET("ire/1.0.0/Issues/{id}/comments")
    Call<List<Object>> getAllComments(@Path("id") String id);
    /**
     * The execution-log read and the two writes below share one eventcollaborations path from the
     * host root. The read filters by query, and the writes post the entry as JSON.
     */
    @GET("/t/{tenantId}/ee/1.0.0/eventcollaborations")
    Call<List<Comment>> getExecutionLog(@Path("tenantId") String tenantId, @Query("filter") String filterType);
    @POST("/t/{tenantId}/ee/1.0.0/eventcollaborations")
    Call<Comment> sendAttachmentInTaskHistory(@Path("tenantId") String tenantId, @Body JsonElement jsonObject);
    /**
     * This is the same request as sendAttachmentInTaskHistory, and only the JSON body the caller
     * builds tells a message apart from an attachment.
     */
    @POST("/t/{tenantId}/ee/1.0.0/eventcollaborations")
    Call<Comment> sendMessageInTaskHistory(@Path("tenantId") String tenantId, @Body JsonElement jsonElement);

    @POST("ire/1.0.0/Issues/createIssue")
    Call<Object> createIssue(@Body JsonElement jsonElement);

    @POST("ire/1.0.0/ProcessInstances/create")
    Call<Object> createProcessInstance(@Body JsonElement jsonElement);

    @POST("ire/1.0.0/Issues/{id}/comments")
    Call<Object> sendComments(@Path("id") String id, @Body JsonElement jsonElement);

    @POST("ire/1.0.0/Issues/{id}/likes")
    Call<Object> sendLikes(@Path("id") String id, @Body JsonElement jsonElement);

    /**
     * The where clause is sent as a query string next to the JSON body, and this path also has no
     * ire prefix.
     */
    @POST("Issues/upsertWithWhere")
    Call<Object> updateIssue(@Query("where") String whereParam, @Body JsonElement jsonElement);


    @DELETE("ire/1.0.0/Issues/{id}")
    Call<IssueDeleteResponse> deletIssue(@Path("id") String id);


    /**
     * All three TaskFeedback calls send the caller's token as the Authorization header, and
     * sendFeedback addresses the task by its id in the path.
     */
    @GET("citizen/1.0.0/TaskFeedback")
    Call<List<Feedback>> getFeedbackList(@Header("Authorization") String token, @Query("filter") String filter);

    @POST("citizen/1.0.0/TaskFeedback/send/{id}")
    Call<Feedback> sendFeedback(@Header("Authorization") String token, @Path("id") String taskId,@Body JsonElement jsonElement);

    @DELETE("citizen/1.0.0/TaskFeedback/{id}")
    Call<Object> deleteFeedback(@Header("Authorization") String token, @Path("id") String id);

    /**
     * Stores one file (multipart part "file") in the file service's container; the answer holds its path under
     * the service, from which it is downloaded.
     */
    @Multipart
    @POST("{microService}/{microServiceVersion}/containers/data/upload")
    Call<UploadResponse> UploadFile(@Path("microService") String microService, @Path("microServiceVersion") String microServiceVersion, @Header("Authorization") String token, @Part MultipartBody.Part file);
}
