package com.peltalia.mycity.mylocation.pushlocationservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Sends the device's location with the access token of its intent (extra "accesstoken"); the alarm starts it. */
public class LocationIntervalService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
