package com.peltalia.mycity.commonresources.cache;

import android.content.Context;

import com.peltalia.mycity.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the last object stored under each key for offline use: a file in the app's cache folder, written with Java
 * serialization so that a list keeps the types of its items.
 */
public class CacheHelper<T> {
    private static final String TAG = "CacheHelper";
    private final Context context;
    private final Class<T> type;

    public CacheHelper(Context context, Class<T> type) {
        this.context = context.getApplicationContext();
        this.type = type;
    }

    public void putObject(String key, T object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(object);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /** The object last stored under key, or null when there is none. */
    public T getObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return type.cast(in.readObject());
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }

    private File file(String key) {
        return new File(context.getCacheDir(), "cache_" + key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }
}
