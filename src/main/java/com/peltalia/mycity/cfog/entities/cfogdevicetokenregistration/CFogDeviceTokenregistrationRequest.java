/*
 * Write-only: it is filled through its two setters and has no getters to read the token or
 * platform back.
 */
package com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration;

/** A device's push token for the signed-in user. */
public class CFogDeviceTokenregistrationRequest {
    private String deviceToken;
    private String platformType;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
