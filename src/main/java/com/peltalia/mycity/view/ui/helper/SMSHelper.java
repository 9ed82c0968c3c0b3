/*
 * Has one static entry point. Without SEND_SMS it only requests the permission and returns, so the
 * caller must call it again after the grant. With the permission it builds the emergency text from
 * the last known location and sends it to each number.
 */
package com.peltalia.mycity.view.ui.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.telephony.SmsManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.peltalia.mycity.R;
import com.peltalia.mycity.mylocation.MyLocationUsingLocationAPI;
import com.peltalia.mycity.utils.Utilities;

/** Sends the user's location by SMS to the given comma-separated numbers, asking for the SMS permission first. */
public final class SMSHelper {
    /** The SMS request code that home's onRequestPermissionsResult answers. */
    public static final int PERMISSIONS_SMS_REQUEST_CODE = 3;

    private SMSHelper() {
    }

    public static void calculateAddressAndSendSMS(Activity activity, String userId, String phoneNumbers) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Nothing is sent on this call, and no send is queued.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, PERMISSIONS_SMS_REQUEST_CODE);
            return;
        }
        Location location = MyLocationUsingLocationAPI.getLastLocation(activity);
        // Without a last location the text uses the unknown-location string. Otherwise it uses the
        // address followed by the coordinates, for example "Main Road (12.9, 77.6)".
        String place = location == null ? activity.getString(R.string.location_unknown)
                : Utilities.getAddressString(activity, location.getLatitude(), location.getLongitude())
                + " (" + location.getLatitude() + ", " + location.getLongitude() + ")";
        String message = activity.getString(R.string.emergency_sms, userId, place);
        // An empty list such as "" splits into one blank entry, which is skipped, so nothing is
        // sent. For "111, ,222" only "111" and "222" are sent.
        for (String number : phoneNumbers.split(",")) {
            if (!number.trim().isEmpty()) {
                // divideMessage splits a long text into parts, so a message longer than one SMS
                // still goes out as a multipart message.
                SmsManager.getDefault().sendMultipartTextMessage(number.trim(), null, SmsManager.getDefault().divideMessage(message), null, null);
            }
        }
    }
}
