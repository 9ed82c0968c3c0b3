package com.peltalia.mycity.commonresources.constants;

/** The pond and farm service's password of a user is the user's mobile number, "@" and this suffix. */
public class CFOGConstants {
    public final String cFOGSuffix = "cfog";
}
