package com.peltalia.mycity.cfog.entities;

/** The answer to a token refresh: the new token. */
public class CFogRefreshTokenResponse {
    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }
}
