package com.peltalia.mycity.signup.service.usermanagement.responses;

/** An access token and the refresh token that renews it. */
public class TokenGenerationResponse {
    private String accesstoken;
    private String refreshToken;

    public String getAccesstoken() { return accesstoken; }
    public String getRefreshToken() { return refreshToken; }
}
