package com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration;

/** The registered device token (nothing of it is read). */
public class CFogDeviceTokenregistrationResponse {
}
