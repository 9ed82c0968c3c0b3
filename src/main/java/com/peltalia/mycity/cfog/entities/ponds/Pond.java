package com.peltalia.mycity.cfog.entities.ponds;

import com.peltalia.mycity.commonresources.model.cfog.Geo;

import java.io.Serializable;
import java.util.List;

/**
 * A pond (AquaFog, its sensors on device deviceId) or a farm (AgriFog, its sensors by fieldName), with its health
 * level (good, medium or bad), its outline and the people it is assigned to.
 */
public class Pond implements Serializable {
    private String id;
    private String pondName;
    private String pondArea;
    private String pondHealthLevel;
    private String lastUpdated;
    private String productType;
    private String fieldName;
    private String deviceId;
    private List<String> sensors;
    private List<AssignedTo> assignedTo;
    private Geo geo;

    public String getId() {
        return id;
    }

    public String getPondName() {
        return pondName;
    }

    public String getPondArea() {
        return pondArea;
    }

    public String getPondHealthLevel() {
        return pondHealthLevel;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getProductType() {
        return productType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getSensors() {
        return sensors;
    }

    public List<AssignedTo> getAssignedTo() {
        return assignedTo;
    }

    /** The pond's outline on the map, with its health level. */
    public Geo getGeo() {
        return geo;
    }

    public static class AssignedTo implements Serializable {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
