/*
 * Holds the signed-in user's basic details (ids, names, contact strings, picture and address) with
 * getters only. It has no fields for location, home address, emergency contacts or attributes.
 */
package com.peltalia.mycity.signup.service.usermanagement.responses.userdetails;

/** The signed-in user's details (GET citizen/1.0.0/users/{tenantId}/getdetails). */
public class UserDetailsResponse {
    private String userId;
    private String roleId;
    private String username;
    private String firstname;
    private String lastname;
    private String email;
    private String mobile;
    private String profilePic;
    private String address;

    public String getUserId() { return userId; }
    public String getRoleId() { return roleId; }
    public String getUsername() { return username; }
    public String getFirstname() { return firstname; }
    public String getLastname() { return lastname; }
    public String getEmail() { return email; }
    public String getMobile() { return mobile; }
    public String getProfilePic() { return profilePic; }
    public String getAddress() { return address; }
}
