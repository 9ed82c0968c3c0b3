/*
 * A home address as plain text (location, landmark and pincode), written only through setters for
 * the profile-update body.
 */
package com.peltalia.mycity.service.model.request.profile;

public class PhysicalHomeAddress {
    private String location;
    private String landmark;
    private String pincode;

    public void setLocation(String location) { this.location = location; }
    public void setLandmark(String landmark) { this.landmark = landmark; }
    public void setPincode(String pincode) { this.pincode = pincode; }
}
