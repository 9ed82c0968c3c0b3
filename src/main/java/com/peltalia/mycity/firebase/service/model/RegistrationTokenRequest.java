/*
 * Write-only holder of a device's push token registration: its six fields have setters but no
 * getters, so only something that reads fields directly, such as reflection-based JSON conversion,
 * can use them.
 */
package com.peltalia.mycity.firebase.service.model;

/** A device's push token registration, sent as JSON. */
public class RegistrationTokenRequest {
    private String deviceId;
    private String deviceToken;
    private String userId;
    private String osType;
    private String appId;
    private String tenantId;

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setDeviceToken(String deviceToken) { this.deviceToken = deviceToken; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setOsType(String osType) { this.osType = osType; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setTenantId(String tenantId) { this.tenantId = tenantId; }
}
