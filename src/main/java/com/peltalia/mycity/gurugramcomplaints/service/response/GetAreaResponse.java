package com.peltalia.mycity.gurugramcomplaints.service.response;

/** An area of the city, as the complaint and pass forms list them. */
public class GetAreaResponse {
    private String areaName;

    public GetAreaResponse(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
