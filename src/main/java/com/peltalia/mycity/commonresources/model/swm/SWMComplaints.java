/*
 * One filed complaint as Gson builds it from the service's list response. There are no setters, so
 * only deserialization fills the fields, and Serializable lets a fetched list be stored with Java
 * object streams.
 */
package com.peltalia.mycity.commonresources.model.swm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A waste complaint that a user filed with the SWM complaint service; the date is an ISO time. */
public class SWMComplaints implements Serializable {
    @SerializedName("ComplaintId")
    private String complaintId;
    @SerializedName("ComplaintNo")
    private String complaintNo;
    @SerializedName("CategoryName")
    private String categoryName;
    @SerializedName("Complaint")
    private String complaint;
    /**
     * Kept as the raw ISO time text; nothing here parses it into a date.
     */
    @SerializedName("ComplaintDate")
    private String complaintDate;
    @SerializedName("ImgUrl")
    private String imgUrl;
    @SerializedName("Status")
    private String status;
    /**
     * Boxed, so a complaint without a location stays null instead of reading as 0.0; callers must
     * check for null before unboxing.
     */
    @SerializedName("Lat")
    private Double lat;
    @SerializedName("Lng")
    private Double lng;

    public String getComplaintId() {
        return complaintId;
    }

    public String getComplaintNo() {
        return complaintNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getComplaintDate() {
        return complaintDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStatus() {
        return status;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
