package com.peltalia.mycity.groupchat.model;

/** Where a user taking part in a panic's chat is. */
public class LocationCoordinatesEntity {
    private String userId;
    private Double latitude;
    private Double longitude;

    public void setUserId(String userId) { this.userId = userId; }
    public void setLatitude(Double latitude) { this.latitude = latitude; }
    public void setLongitude(Double longitude) { this.longitude = longitude; }
}
