package com.peltalia.mycity.commonresources.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** Keeps objects of one type as JSON under a key, so that they can be read back offline. */
public class CacheHelper<T> {
    private final SharedPreferences preferences;
    private final Class<T> type;
    private final Gson gson = new Gson();

    public CacheHelper(Context context, Class<T> type) {
        this.preferences = context.getSharedPreferences("com.peltalia.mycity.cache", Context.MODE_PRIVATE);
        this.type = type;
    }

    public void putObject(String key, T object) {
        preferences.edit().putString(key, gson.toJson(object)).apply();
    }

    /** The object stored under key, or null. */
    public T getObject(String key) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }
}
