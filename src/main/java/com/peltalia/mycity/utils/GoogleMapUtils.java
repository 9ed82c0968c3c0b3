package com.peltalia.mycity.utils;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;

/**
 * Map helper of the map screens.
 */
public class GoogleMapUtils {

    /** The map's common settings: zoom buttons on, the map toolbar off. */
    public void initializeMap(GoogleMap map, Activity activity) {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
    }
}
