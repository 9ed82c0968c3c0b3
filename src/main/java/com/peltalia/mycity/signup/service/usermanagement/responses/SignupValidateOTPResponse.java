package com.peltalia.mycity.signup.service.usermanagement.responses;

/** A checked OTP: the user's ids and the password that the token requests send with the mobile number. */
public class SignupValidateOTPResponse {
    private String userId;
    private String roleId;
    private String password;

    public String getUserId() { return userId; }
    public String getRoleId() { return roleId; }
    public String getPassword() { return password; }
}
