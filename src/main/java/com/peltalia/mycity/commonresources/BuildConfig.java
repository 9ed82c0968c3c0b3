package com.peltalia.mycity.commonresources;

/**
 * Build flags of the common screens: which toolbar actions the screens show.
 */
public final class BuildConfig {
    public static final boolean SHOW_GROUP = true;
    public static final boolean SHOW_NOTIFICATION = true;
    public static final boolean SHOW_CALL_EMERGENCY = true;

    private BuildConfig() {
    }
}
