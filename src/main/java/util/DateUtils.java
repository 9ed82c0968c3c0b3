package util;

import com.peltalia.mycity.utils.Utilities;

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
}
