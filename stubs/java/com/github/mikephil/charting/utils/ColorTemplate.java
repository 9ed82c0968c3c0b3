// Stands in for MPAndroidChart's ColorTemplate (the chart library is not served).
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /** A legend entry with this colour shows no colour box (a data set's own label). */
    public static final int COLOR_NONE = 0x00112233;
}
