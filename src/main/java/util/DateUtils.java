package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date helpers of the smart-city screens: times as text, and the times their requests send. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The time in millis as text in the given pattern, in the device's time zone. */
    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The time in millis as the connector's UTC ISO date-time, e.g. 2024-05-14T10:00:00.000Z. */
    public static String toIsoDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * Rewrites a date from one pattern to another; fromUtc reads the value as UTC and shows it in
     * the device's time zone. A value that doesn't parse is returned as it is.
     */
    public static String formatDate(String value, String inPattern, String outPattern, boolean fromUtc) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(inPattern, Locale.US);
            if (fromUtc) {
                in.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(in.parse(value));
        } catch (Exception e) {
            return value;
        }
    }
}
