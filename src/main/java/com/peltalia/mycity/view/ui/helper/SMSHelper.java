package com.peltalia.mycity.view.ui.helper;

import android.app.Activity;

/** Sends the user's location by SMS to the given comma-separated numbers. */
public final class SMSHelper {
    private SMSHelper() {
    }

    public static void calculateAddressAndSendSMS(Activity activity, String userId, String phoneNumbers) {
    }
}
