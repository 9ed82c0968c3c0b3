package com.peltalia.mycity.mylocation;

import android.location.Location;

/** Receives the device's location from MyLocationUsingLocationAPI. */
public interface MyLocationListener {
    void onLocationSuccess(String message, Location location);

    void onLocationFailure(String message);
}
