/*
 * Holds the user's details as returned after an update: identity and contact strings, two GeoJSON
 * points, a physical address and emergency contacts. Unlike the details response, it has no
 * consent id or attributes.
 */
package com.peltalia.mycity.service.model.response.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The user's details after PUT citizen/1.0.0/users/{tenantId}/updatedetails. */
public class UpdateProfileUserResponse {
    private String userId;
    private String roleId;
    private String username;
    private String firstname;
    private String lastname;
    private String email;
    private String mobile;
    /**
     * Gson reads the JSON key profilePic into this field; without the annotation it would look for
     * a key spelled like the field and leave the picture null.
     */
    @SerializedName("profilePic")
    private String getProfileUserDetailsRespprofilePic;
    private String address;
    private Location location;
    private PhysicalHomeAddress physicalHomeAddress;
    private GeoHomeAddress geoHomeAddress;
    private List<String> emergencyContacts;

    public String getUserId() { return userId; }
    public String getRoleId() { return roleId; }
    public String getUsername() { return username; }
    public String getFirstname() { return firstname; }
    public String getLastname() { return lastname; }
    public String getEmail() { return email; }
    public String getMobile() { return mobile; }
    /**
     * The getter's name follows the field, so callers ask for the profile picture here.
     */
    public String getGetProfileUserDetailsRespprofilePic() { return getProfileUserDetailsRespprofilePic; }
    public String getAddress() { return address; }
    public Location getLocation() { return location; }
    public PhysicalHomeAddress getPhysicalHomeAddress() { return physicalHomeAddress; }
    public GeoHomeAddress getGeoHomeAddress() { return geoHomeAddress; }
    public List<String> getEmergencyContacts() { return emergencyContacts; }
}
