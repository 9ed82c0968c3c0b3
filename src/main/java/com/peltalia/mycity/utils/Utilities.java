package com.peltalia.mycity.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.peltalia.mycity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: toasts, the network check with its retry view, date and
 * time texts, reverse geocoding and distances.
 */
public final class Utilities {

    private static final String TAG = "Utilities";
    /** Server timestamps, e.g. 2022-01-03T13:36:02.316Z, always in UTC. */
    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    /** The created time of a movement pass, e.g. 2020-05-02 10:15:00. */
    private static final String PASS_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_FORMAT = "dd MMM yyyy hh:mm a";

    /** Called by the retry view that isOnline(Context, ViewGroup, RetryListener) shows offline. */
    public interface RetryListener {
        void retry();
    }

    private Utilities() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Offline, puts the retry view at the top of layout and returns false; its button removes the
     * view and calls listener.retry(). A retry view left from an earlier check is removed first.
     */
    public static boolean isOnline(Context context, ViewGroup layout, RetryListener listener) {
        View old = layout.findViewById(R.id.retry_layout);
        if (old != null) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        if (isOnline(context)) {
            return true;
        }
        View retryView = LayoutInflater.from(context).inflate(R.layout.layout_retry, layout, false);
        retryView.findViewById(R.id.retry_button).setOnClickListener(v -> {
            layout.removeView(retryView);
            listener.retry();
        });
        layout.addView(retryView, 0);
        return false;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static SimpleDateFormat format(String pattern, boolean utc) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format;
    }

    /** A server (UTC) timestamp read with inFormat and written in local time with outFormat; "" if unreadable. */
    public static String getDateinDesiredFormat(String inFormat, String outFormat, String date) {
        try {
            return format(outFormat, false).format(format(inFormat, true).parse(date));
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return "";
        }
    }

    /** Millis of a server timestamp such as 2022-01-03T13:36:02.316Z. */
    public static long getDateAsLong(String date) throws ParseException {
        return format(ISO_FORMAT, true).parse(date).getTime();
    }

    /** Millis of date read with pattern, in UTC when utc is set, else in local time; 0 if unreadable. */
    public static long getMillisFromDateFormat(String date, String pattern, boolean utc) {
        try {
            return format(pattern, utc).parse(date).getTime();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return 0;
        }
    }

    public static String getDate(long millis, String pattern, boolean utc) {
        return format(pattern, utc).format(new Date(millis));
    }

    /** date re-written from fromFormat to toFormat, both in UTC when utc is set; "" if unreadable. */
    public static String getTime(String date, String fromFormat, String toFormat, boolean utc) {
        try {
            return format(toFormat, utc).format(format(fromFormat, utc).parse(date));
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return "";
        }
    }

    /** A picked date dd/MM/yyyy as MMM dd, yyyy, e.g. 05/09/2023 gives Sep 05, 2023. */
    public static String getFormattedMonthDate(String date) {
        return getTime(date, "dd/MM/yyyy", "MMM dd, yyyy", false);
    }

    /** A pass's created time (yyyy-MM-dd HH:mm:ss) for display. */
    public static String getFormattedDate(String created) {
        return getTime(created, PASS_FORMAT, DISPLAY_FORMAT, false);
    }

    /** A pass's created time plus the given number of days, for display. */
    public static String getFormattedDateAfterAdding(String created, int days) {
        long millis = getMillisFromDateFormat(created, PASS_FORMAT, false);
        if (millis == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getDate(calendar.getTimeInMillis(), DISPLAY_FORMAT, false);
    }

    /** "5 minutes ago", "2 days ago", ... */
    public static String getTimeAgo(long millis, Context context) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** The time since a server timestamp, as getTimeAgo; the text itself if it is no timestamp. */
    public static String getRelativeTimeSpan(Context context, String timestamp) {
        try {
            return getTimeAgo(getDateAsLong(timestamp), context);
        } catch (Exception e) {
            return timestamp == null ? "" : timestamp;
        }
    }

    public static String getHoursString(Context context, int hours) {
        return context.getResources().getQuantityString(R.plurals.hours_count, hours, hours);
    }

    public static String getMinutesString(Context context, int minutes) {
        return context.getResources().getQuantityString(R.plurals.minutes_count, minutes, minutes);
    }

    /** Distance between two points in km, e.g. "1.25 km". */
    public static String distance(double lat1, double lon1, double lat2, double lon2) {
        float[] metres = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, metres);
        return String.format(Locale.ENGLISH, "%.2f km", metres[0] / 1000);
    }

    private static Address getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }

    /** The full address line of a point; "" when the geocoder finds none. */
    public static String getCompleteAddressString(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        return address == null || address.getAddressLine(0) == null ? "" : address.getAddressLine(0);
    }

    /** The short address of a point: its sub-locality and locality; "" when none is found. */
    public static String getAddressString(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address.getSubLocality(), address.getLocality()}) {
            if (part != null) {
                text.append(text.length() > 0 ? ", " : "").append(part);
            }
        }
        return text.toString();
    }

    public static String getPincodeString(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        return address == null || address.getPostalCode() == null ? "" : address.getPostalCode();
    }
}
