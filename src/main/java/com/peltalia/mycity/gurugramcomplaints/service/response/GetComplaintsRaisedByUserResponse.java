/*
 * Gson maps JSON keys to these fields by name, and Serializable lets the details screen receive
 * the object as its "data" extra. A create request sets type, area, category, sub-category,
 * description, image and location. ticketNo, userName, status and created have only getters, so
 * their values come from server answers.
 */
package com.peltalia.mycity.gurugramcomplaints.service.response;

import java.io.Serializable;

/**
 * A complaint or movement pass raised by the user; also the body that creates one. A pass keeps
 * the vehicle number in the description, then "$$" and the reason; image holds comma-separated URLs.
 */
public class GetComplaintsRaisedByUserResponse implements Serializable {
    private String ticketNo;
    /**
     * type has a setter but no getter, so it is only sent, never read back here.
     */
    private String type;
    private String userName;
    private String area;
    private String grivCate;
    private String grivSubCate;
    private String description;
    /**
     * Split on "," to get the separate URLs; the details screen takes only the first.
     */
    private String image;
    private String location;
    private String status;
    /** e.g. 2020-05-02 10:15:00 */
    private String created;

    public String getTicketNo() {
        return ticketNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGrivCate() {
        return grivCate;
    }

    public void setGrivCate(String grivCate) {
        this.grivCate = grivCate;
    }

    public String getGrivSubCate() {
        return grivSubCate;
    }

    public void setGrivSubCate(String grivSubCate) {
        this.grivSubCate = grivSubCate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }

    public void setType(String type) {
        this.type = type;
    }
}
