// Stand-in for Firebase Auth's internal token record (firebase-auth is not served): an access token and its refresh token.
package com.google.android.gms.internal.firebase_auth;

public class zzao {
    private final String accessToken;
    private String refreshToken;

    public zzao(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    /** The refresh token. */
    public String zzap() {
        return refreshToken;
    }

    /** Sets the refresh token. */
    public void zzr(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /** The access token. */
    public String zzaw() {
        return accessToken;
    }
}
