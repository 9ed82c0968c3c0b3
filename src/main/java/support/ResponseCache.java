package support;

import android.content.Context;

import com.peltalia.mycity.utils.helper.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The last parsed answer of each request, kept in memory under the caller's key. Its freshness is
 * the fetch time that the caller stores in AppPreferences under a key of its own.
 */
public class ResponseCache {
    /** How long a fetched answer is served from the cache. */
    public static final long CACHE_TIME = 5 * 60 * 1000L;
    private static ResponseCache instance;
    private final Map<String, Object> entries = new HashMap<>();
    private final AppPreferences preferences = new AppPreferences();

    public static synchronized ResponseCache getInstance() {
        if (instance == null) {
            instance = new ResponseCache();
        }
        return instance;
    }

    /** True when no fetch time is stored under timeKey or it is older than CACHE_TIME. */
    public boolean isExpired(Context context, String timeKey) {
        return System.currentTimeMillis() - preferences.getLongValue(context, timeKey) > CACHE_TIME;
    }

    public synchronized Object get(String key, Context context) {
        return entries.get(key);
    }

    public synchronized void put(Context context, String key, Object value) {
        entries.put(key, value);
    }
}
