package com.peltalia.mycity.cfog.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates for the history range and the pond screens' font. */
public class Utils {

    /** The time the given number of days ago, in format. */
    public static String getDayBeforeDate(String format, int days) {
        return new SimpleDateFormat(format, Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    public static String getToday(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    /** Sets the Roboto-Light font on every text of view and its children. */
    public static void overrideFonts(Context context, View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                overrideFonts(context, ((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf"));
        }
    }
}
