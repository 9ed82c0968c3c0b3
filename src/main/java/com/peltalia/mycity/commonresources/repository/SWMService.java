package com.peltalia.mycity.commonresources.repository;

import com.peltalia.mycity.commonresources.model.swm.SWMCategory;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/** The SWM complaint service: categories, a user's complaints by mobile number, a new complaint with its photo. */
public interface SWMService {
    /** input: the complaint as JSON (Complaint, CategoryId, Lat, Lng, UserId, ImgUrl); image: its photo, or none. */
    @Multipart
    @POST("swm/1.0.0/complaints")
    Call<ResponseBody> createComplaint(@Part("input") RequestBody input, @Part MultipartBody.Part image);

    @GET("swm/1.0.0/categories")
    Call<List<SWMCategory>> getSWMCategories();

    @GET("swm/1.0.0/complaints/{mobile}")
    Call<List<SWMComplaints>> getSWMComplaints(@Path("mobile") String mobile);
}
