package com.peltalia.mycity.mylocation;

import android.app.Activity;
import android.content.Intent;

/** Location updates for a screen: install starts them for the listener, stopRequest ends them. */
public final class MyLocationUsingLocationAPI {
    private MyLocationUsingLocationAPI() {
    }

    public static void install(Activity activity, MyLocationListener listener) {
    }

    public static void stopRequest() {
    }

    /** The answer of a location-settings request that install made. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
