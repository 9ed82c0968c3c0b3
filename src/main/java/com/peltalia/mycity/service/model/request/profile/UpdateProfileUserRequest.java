/*
 * Setters fill a flat set of user fields plus the nested Attributes, PhysicalHomeAddress and
 * GeoHomeAddress. Gson writes each field under its own name, except where SerializedName maps the
 * long field names to username, firstname, lastname, address, profilePic and tenantId. There are
 * no getters.
 */
package com.peltalia.mycity.service.model.request.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Body of PUT citizen/1.0.0/users/{tenantId}/updatedetails; fields left null are not sent. */
public class UpdateProfileUserRequest {
    private String userId;
    private String roleId;
    private String email;
    private String mobile;
    /**
     * The JSON key comes from the annotation, so renaming this field or its setter does not change
     * what is sent, but editing the annotation does.
     */
    @SerializedName("username")
    private String getProfileUserDetailsRespusername;
    @SerializedName("firstname")
    private String getProfileUserDetailsRespfirstname;
    @SerializedName("lastname")
    private String getProfileUserDetailsResplastname;
    @SerializedName("address")
    private String getProfileUserDetailsRespaddress;
    @SerializedName("profilePic")
    private String getProfileUserDetailsRespprofilePic;
    @SerializedName("tenantId")
    private String getProfileUserDetailsResptenantId;
    /**
     * Sent as a JSON array of strings; an empty list still sends [].
     */
    private List<String> emergencyContacts;
    private Attributes attributes;
    private PhysicalHomeAddress physicalHomeAddress;
    /**
     * Coordinate order matters here: [10.5, 20.25] means longitude 10.5 and latitude 20.25.
     */
    private GeoHomeAddress geoHomeAddress;

    public void setUserId(String userId) { this.userId = userId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setEmail(String email) { this.email = email; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    /**
     * The setter names keep the long field prefix, but the value is sent under the key "username".
     */
    public void setGetProfileUserDetailsRespusername(String username) { this.getProfileUserDetailsRespusername = username; }
    public void setGetProfileUserDetailsRespfirstname(String firstname) { this.getProfileUserDetailsRespfirstname = firstname; }
    public void setGetProfileUserDetailsResplastname(String lastname) { this.getProfileUserDetailsResplastname = lastname; }
    public void setGetProfileUserDetailsRespaddress(String address) { this.getProfileUserDetailsRespaddress = address; }
    public void setGetProfileUserDetailsRespprofilePic(String profilePic) { this.getProfileUserDetailsRespprofilePic = profilePic; }
    public void setGetProfileUserDetailsResptenantId(String tenantId) { this.getProfileUserDetailsResptenantId = tenantId; }
    public void setEmergencyContacts(List<String> emergencyContacts) { this.emergencyContacts = emergencyContacts; }
    public void setAttributes(Attributes attributes) { this.attributes = attributes; }
    public void setPhysicalHomeAddress(PhysicalHomeAddress physicalHomeAddress) { this.physicalHomeAddress = physicalHomeAddress; }
    public void setGeoHomeAddress(GeoHomeAddress geoHomeAddress) { this.geoHomeAddress = geoHomeAddress; }
}
