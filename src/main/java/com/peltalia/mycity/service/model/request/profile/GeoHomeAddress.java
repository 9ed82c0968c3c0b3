package com.peltalia.mycity.service.model.request.profile;

import java.util.List;

/** A GeoJSON point: coordinates are [longitude, latitude]. */
public class GeoHomeAddress {
    private List<Double> coordinates;

    public void setCoordinates(List<Double> coordinates) { this.coordinates = coordinates; }
}
