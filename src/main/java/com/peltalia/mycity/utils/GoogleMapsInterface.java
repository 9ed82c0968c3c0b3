package com.peltalia.mycity.utils;

/**
 * Retrofit service for the Google Maps web API that GoogleMapsRepository creates; no call is
 * declared yet.
 */
public interface GoogleMapsInterface {
}
