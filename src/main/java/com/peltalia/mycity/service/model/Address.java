/*
 * Plain data holder for an address: a type label, a free-text physical address and a GeoLocation,
 * each with a getter and setter, no validation, and all null after the no-argument constructor.
 */
package com.peltalia.mycity.service.model;

import app.model.task.GeoLocation;

public class Address {
    private String type;
    private String physicalAddress;
    private GeoLocation geoAddress;

    public Address() {

    }

    public GeoLocation getGeoAddress() {
        return geoAddress;
    }

    public String getPhysicalAddress() {
        return physicalAddress;
    }

    public String getType() {
        return type;
    }

    public void setGeoAddress(GeoLocation geoAddress) {
        this.geoAddress = geoAddress;
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    public void setType(String type) {
        this.type = type;
    }
}
