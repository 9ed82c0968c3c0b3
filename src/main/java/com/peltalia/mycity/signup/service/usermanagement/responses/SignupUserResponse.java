package com.peltalia.mycity.signup.service.usermanagement.responses;

/** The answer to a sign-up by mobile: newUser is true for a number without an account. */
public class SignupUserResponse {
    private boolean newUser;

    public boolean isNewUser() { return newUser; }
}
