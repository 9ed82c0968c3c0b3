package com.peltalia.mycity.cfog.entities.cfoglogin;

/** A sign-in: its access token (id) and the signed-in user. */
public class CFogResponse {
    private String id;
    private User user;

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
