package com.peltalia.mycity.commonresources.constants;

/** Shared request constants. */
public final class APIConstants {
    /** Page size of list requests (the filter's limit). */
    public static final int API_LIMIT = 20;

    private APIConstants() {
    }
}
