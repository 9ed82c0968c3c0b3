package com.peltalia.mycity.utils;

import android.content.Context;

/** Converts sizes between units. */
public final class TextSizeConverter {
    private TextSizeConverter() {
    }

    /** dp in pixels on this device. */
    public static float convertDpToPixel(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
