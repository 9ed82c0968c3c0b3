package com.peltalia.mycity.view.ui.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The overlay that home starts with every creation. */
public class OverlayService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
