/*
 * Adds one TextView to the window manager when the service is started and the overlay is allowed,
 * and removes it when the service is destroyed. The widget field both marks that the view was
 * added and holds it for removal.
 */
package com.peltalia.mycity.view.ui.widget;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltalia.mycity.R;

/**
 * The overlay that home starts with every creation: a small SOS widget floating over other apps, whose tap brings the
 * app back to its home. It shows only where the user lets the app draw over other apps, and once.
 */
public class OverlayService extends Service {
    private TextView widget;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The widget check keeps repeated starts from adding a second view. Below API 23 there is
        // no runtime overlay permission, so the view is added without a check.
        if (widget == null && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this))) {
            widget = new TextView(this);
            widget.setText(R.string.toolbar_emergency);
            widget.setTextColor(ContextCompat.getColor(this, R.color.white));
            widget.setBackgroundColor(ContextCompat.getColor(this, R.color.home_help));
            widget.setPadding(24, 16, 24, 16);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
            widget.setOnClickListener(v -> startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
            // API 26 and later require TYPE_APPLICATION_OVERLAY for such windows, and older
            // versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(widget, params);
        }
        // Not sticky: if the system kills the service, it is not restarted until something starts
        // it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Only a view that was actually added is removed.
        if (widget != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(widget);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
