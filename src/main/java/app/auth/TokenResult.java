package app.auth;

/**
 * The result of a token refresh: the new access token.
 */
public final class TokenResult {
    private final String token;

    public TokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
