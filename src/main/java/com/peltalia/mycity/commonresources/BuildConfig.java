package com.peltalia.mycity.commonresources;

/**
 * Build flags of the common resources: the toolbar's group, emergency-call and notification actions and its
 * overflow button are shown, and bodies are logged as in the utils build.
 */
public final class BuildConfig {
    public static final boolean SHOW_GROUP = true;
    public static final boolean SHOW_CALL_EMERGENCY = true;
    public static final boolean SHOW_NOTIFICATION = true;
    public static final boolean SHOW_OVER_FLOW_BUTTON = true;
    public static final Boolean SHOW_LOG = com.peltalia.mycity.utils.BuildConfig.SHOW_LOG;
}
