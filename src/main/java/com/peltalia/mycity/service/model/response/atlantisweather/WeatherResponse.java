package com.peltalia.mycity.service.model.response.atlantisweather;

import com.google.gson.JsonObject;

/** A forecast: one content record of the weather module, its fields (Date, Temperature, ...) in data. */
public class WeatherResponse {
    private String id;
    private String moduleId;
    private JsonObject data;
    private String lastUpdated;

    public String getId() { return id; }
    public String getModuleId() { return moduleId; }
    public JsonObject getData() { return data; }
    public String getLastUpdated() { return lastUpdated; }
}
