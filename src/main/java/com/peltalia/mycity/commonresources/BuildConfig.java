package com.peltalia.mycity.commonresources;

/** The app's feature switches. */
public final class BuildConfig {
    public static final boolean SHOW_GROUP = true;
    public static final boolean SHOW_NOTIFICATION = true;
    public static final boolean SHOW_CALL_EMERGENCY = true;

    private BuildConfig() {
    }
}
