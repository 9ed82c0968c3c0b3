package com.peltalia.mycity.groupchat.model;

/** A user's location to share in a panic's chat. */
public class LocationMessage {
    private String panicId;
    private String userId;
    private Double latitude;
    private Double longitude;

    public String getPanicId() { return panicId; }
    public String getUserId() { return userId; }
    public Double getLatitude() { return latitude; }
    public Double getLongitude() { return longitude; }
}
