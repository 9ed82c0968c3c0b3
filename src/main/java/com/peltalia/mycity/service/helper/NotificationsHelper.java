/*
 * Forwards an incoming intent that carries a "panicData" extra to ChatBoxAppActivity, copying
 * every extra of that intent onto the launch. The two-argument constructor and setData run the
 * same check and launch, so the empty constructor followed by setData has the same effect later.
 */
package com.peltalia.mycity.service.helper;

import android.content.Context;
import android.content.Intent;

import com.peltalia.mycity.view.ui.ChatBoxAppActivity;

public class NotificationsHelper {

    public NotificationsHelper(Context context, Intent extraIntent) {
        // All three conditions must hold; an intent with no extras or without the panicData key
        // launches nothing.
        if (extraIntent != null && extraIntent.getExtras() != null && extraIntent.hasExtra("panicData")) {
            showNotificationForPanicData(context, extraIntent);
        }
    }

    public NotificationsHelper() {

    }

    public void setData(Context context, Intent extraIntent) {
        if (extraIntent != null && extraIntent.getExtras() != null && extraIntent.hasExtra("panicData")) {
            showNotificationForPanicData(context, extraIntent);
        }
    }

    public void showNotificationForPanicData(Context mContext, Intent extraIntent) {
        Intent intent = new Intent(mContext, ChatBoxAppActivity.class);
        intent.putExtras(extraIntent.getExtras());
        // REORDER_TO_FRONT brings an already running ChatBoxAppActivity forward instead of
        // stacking a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mContext.startActivity(intent);
    }
}
