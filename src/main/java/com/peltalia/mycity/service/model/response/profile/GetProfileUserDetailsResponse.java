/*
 * Holds the signed-in user's profile as read from the server: identity and contact strings, a
 * consent id, two GeoJSON points, a physical address, emergency contacts and attributes. It has
 * getters only, so callers can read the values but never change them.
 */
package com.peltalia.mycity.service.model.response.profile;

import com.peltalia.mycity.service.model.request.profile.Attributes;

import java.util.List;

/** The signed-in user's details (GET citizen/1.0.0/users/{tenantId}/getdetails). */
public class GetProfileUserDetailsResponse {
    private String userId;
    private String roleId;
    private String username;
    private String firstname;
    private String lastname;
    private String email;
    private String mobile;
    private String profilePic;
    private String address;
    private String consentId;
    /**
     * Location and GeoHomeAddress both store [longitude, latitude], so the latitude is at index 1
     * of coordinates, not at index 0.
     */
    private Location location;
    private PhysicalHomeAddress physicalHomeAddress;
    private GeoHomeAddress geoHomeAddress;
    private List<String> emergencyContacts;
    /**
     * Typed with the profile request's Attributes class, so changing that class also changes what
     * this response parses.
     */
    private Attributes attributes;

    public String getUserId() { return userId; }
    public String getRoleId() { return roleId; }
    public String getUsername() { return username; }
    public String getFirstname() { return firstname; }
    public String getLastname() { return lastname; }
    public String getEmail() { return email; }
    public String getMobile() { return mobile; }
    public String getProfilePic() { return profilePic; }
    public String getAddress() { return address; }
    public String getConsentId() { return consentId; }
    public Location getLocation() { return location; }
    public PhysicalHomeAddress getPhysicalHomeAddress() { return physicalHomeAddress; }
    public GeoHomeAddress getGeoHomeAddress() { return geoHomeAddress; }
    public List<String> getEmergencyContacts() { return emergencyContacts; }
    public Attributes getAttributes() { return attributes; }
}
