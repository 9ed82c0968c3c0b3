package responsecache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The app's cache of server answers by key. */
public final class ResponseCache {
    private static final ResponseCache INSTANCE = new ResponseCache();
    private final Map<String, Object> entries = new HashMap<>();

    private ResponseCache() {
    }

    public static ResponseCache getInstance() {
        return INSTANCE;
    }

    /** The answer kept under key, or null. */
    public Object get(String key, Context context) {
        return entries.get(key);
    }
}
