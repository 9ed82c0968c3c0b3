package com.peltalia.mycity.service.model.news;

import com.google.gson.JsonObject;

/** A news item: one content record of the news module, its fields (Title, Description, ...) in data. */
public class NewsResponse {
    private String id;
    private String moduleId;
    private JsonObject data;
    private String lastUpdated;

    public String getId() { return id; }
    public String getModuleId() { return moduleId; }
    public JsonObject getData() { return data; }
    public String getLastUpdated() { return lastUpdated; }
}
