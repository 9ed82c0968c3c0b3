/*
 * Holds the four fields of a token request, which can only be set; VerifyOTPActivity fills them,
 * and Gson's toJsonTree reads the private fields under their own names to build the request body.
 */
package com.peltalia.mycity.tokenauthenticator.service.verifyotp;

/** The body of a token request, sent as JSON. */
public class TokenGenerationRequest {
    private String grantType;
    private String username;
    private String password;
    private String tenantId;

    public void setGrantType(String grantType) { this.grantType = grantType; }
    public void setUsername(String username) { this.username = username; }
    public void setPassword(String password) { this.password = password; }
    public void setTenantId(String tenantId) { this.tenantId = tenantId; }
}
