package com.peltalia.mycity.service.model.response;

/** An announcement of the city to its citizens (all of them, or the users in userIds). */
public class AnnouncementsResponse {
    private String id;
    private String title;
    private String description;
    private String lastUpdated;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getLastUpdated() { return lastUpdated; }
}
