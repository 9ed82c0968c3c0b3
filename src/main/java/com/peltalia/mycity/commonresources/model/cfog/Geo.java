package com.peltalia.mycity.commonresources.model.cfog;

import java.io.Serializable;
import java.util.List;

/** A pond's outline (polygon rings of [longitude, latitude] points) and its health level. */
public class Geo implements Serializable {
    private List<List<List<Double>>> coordinates;
    private String pondHealthLevel;

    public List<List<List<Double>>> getCoordinates() {
        return coordinates;
    }

    public String getPondHealthLevel() {
        return pondHealthLevel;
    }
}
