package com.peltalia.mycity.service.model.response.profile;

import java.util.List;

/** A GeoJSON point: coordinates are [longitude, latitude]. */
public class Location {
    private List<Double> coordinates;

    public List<Double> getCoordinates() { return coordinates; }
}
