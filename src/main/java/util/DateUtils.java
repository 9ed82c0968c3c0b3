package util;

import com.peltalia.mycity.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts of the smart-city screens.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * value re-written from inFormat to outFormat; with toLocal set, value is a UTC time shown in the
     * device's zone. "" if unreadable.
     */
    public static String formatDate(String value, String inFormat, String outFormat, boolean toLocal) {
        return toLocal ? Utilities.getDateinDesiredFormat(inFormat, outFormat, value) : Utilities.getTime(value, inFormat, outFormat, false);
    }

    /** The time in millis as text in the given pattern, in the device's time zone. */
    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /** The time in millis as the connector's UTC ISO date-time, e.g. 2024-05-14T10:00:00.000Z. */
    public static String toIsoDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
