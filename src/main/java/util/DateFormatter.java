package util;

/** Formats the date-range dialogs' times. */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(long millis, String pattern) {
        return DateUtils.formatMillis(millis, pattern);
    }
}
