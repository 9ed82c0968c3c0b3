package com.peltalia.mycity.cfog.entities.cfoglogin;

/** Sign-in credentials; the user is named by e-mail or by mobile number. */
public class CFogRequest {
    private String email;
    private String mobile;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
