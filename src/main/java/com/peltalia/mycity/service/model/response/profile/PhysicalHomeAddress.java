/*
 * Holds a home address as three strings (location, landmark and pincode), readable through getters
 * only.
 */
package com.peltalia.mycity.service.model.response.profile;

public class PhysicalHomeAddress {
    private String location;
    private String landmark;
    private String pincode;

    public String getLocation() { return location; }
    public String getLandmark() { return landmark; }
    public String getPincode() { return pincode; }
}
