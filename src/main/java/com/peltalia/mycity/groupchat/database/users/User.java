/*
 * Account fields filled from the database through a no-argument constructor and setters; only uid
 * and departmentId have getters. UsersRepository drops accounts whose uid is null and matches
 * departmentId against the requested department.
 */
package com.peltalia.mycity.groupchat.database.users;

/** A chat user's account, stored at /frGroups/Accounts/<uid>/. */
public class User {
    private String uid;
    private String displayName;
    private String email;
    private String photoURL;
    private String departmentId;
    private long time;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setEmail(String email) { this.email = email; }
    public void setPhotoURL(String photoURL) { this.photoURL = photoURL; }
    public String getDepartmentId() { return departmentId; }
    public void setDepartmentId(String departmentId) { this.departmentId = departmentId; }
    public void setTime(long time) { this.time = time; }
}
