package com.peltalia.mycity.mylocation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.peltalia.mycity.R;

/**
 * Location updates for a screen through Android's LocationManager: install asks for the location permission when it
 * is missing, opens the location settings when every provider is off (their answer comes to onActivityResult), and
 * hands the last known location and every update to the listener until stopRequest.
 */
public final class MyLocationUsingLocationAPI {
    /** The location request code that home's onRequestPermissionsResult answers. */
    public static final int PERMISSIONS_LOCATION_REQUEST_CODE = 5;
    public static final int REQUEST_CHECK_SETTINGS = 1001;
    private static final long INTERVAL_MILLIS = 10000;
    private static Activity activity;
    private static MyLocationListener listener;
    private static final LocationListener UPDATES = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationSuccess(location.getProvider(), location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private MyLocationUsingLocationAPI() {
    }

    public static void install(Activity activity, MyLocationListener listener) {
        stopRequest();
        MyLocationUsingLocationAPI.activity = activity;
        MyLocationUsingLocationAPI.listener = listener;
        if (!isPermitted(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_LOCATION_REQUEST_CODE);
        } else if (!requestUpdates()) {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CHECK_SETTINGS);
        }
    }

    public static void stopRequest() {
        if (activity != null) {
            ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(UPDATES);
        }
        activity = null;
        listener = null;
    }

    /** The answer of a location-settings request that install made. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHECK_SETTINGS && activity != null && !requestUpdates()) {
            listener.onLocationFailure(activity.getString(R.string.location_turned_off));
        }
    }

    /** The newest last known location of the enabled providers, or null without one or without permission. */
    public static Location getLastLocation(Context context) {
        if (!isPermitted(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private static boolean isPermitted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Requests updates from each enabled provider the permission allows; false when there is none. */
    private static boolean requestUpdates() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean requested = false;
        for (String provider : manager.getProviders(true)) {
            try {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    manager.requestLocationUpdates(provider, INTERVAL_MILLIS, 0, UPDATES, Looper.getMainLooper());
                    requested = true;
                }
            } catch (SecurityException e) {
                // a provider that needs the fine permission when only the coarse one is granted
            }
        }
        Location last = getLastLocation(activity);
        if (requested && last != null) {
            listener.onLocationSuccess(last.getProvider(), last);
        }
        return requested;
    }
}
