package com.peltalia.mycity.utils;

import android.content.Context;

/** Mobile numbers for display. */
public final class PhoneNumberUtils {

    private PhoneNumberUtils() {
    }

    /** An Indian mobile number (with or without +91) in the international format, e.g. +91 98765 00001. */
    public static String phoneNumberFormat(Context context, String number) {
        if (number == null) {
            return null;
        }
        String formatted = android.telephony.PhoneNumberUtils.formatNumber(number.startsWith("+") ? number : "+91" + number, "IN");
        return formatted == null ? number : formatted;
    }
}
