// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database is not served): a copy of the data at a path.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public String getKey() {
        List<String> keys = DatabaseReference.keys(path);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** The value as Firebase gives it: a HashMap for an object, Long or Double for a number, String, Boolean or null. */
    public Object getValue() {
        if (!(value instanceof Map)) {
            return value;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            map.put(entry.getKey(), new DataSnapshot(path, entry.getValue()).getValue());
        }
        return map;
    }

    public <T> T getValue(Class<T> type) {
        // Gson maps straight onto the type's fields, private ones too, unlike Firebase, which goes
        // through public fields, getters and setters and honours PropertyName.
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(getValue()), type);
    }

    public DataSnapshot child(String childPath) {
        Object node = value;
        for (String key : DatabaseReference.keys(childPath)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(path + "/" + childPath, node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(path + "/" + entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** The stored form of a value: objects become sorted maps (empty ones vanish), whole numbers Long. */
    static Object toTree(Object value) {
        return value == null ? null : fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement json) {
        // An array is stored as a map keyed "0", "1" and on, so getValue gives a HashMap where
        // Firebase gives a List for such index keys.
        if (json.isJsonObject() || json.isJsonArray()) {
            TreeMap<String, Object> map = new TreeMap<>();
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                    map.put(entry.getKey(), fromJson(entry.getValue()));
                }
            } else {
                JsonArray array = (JsonArray) json;
                for (int i = 0; i < array.size(); i++) {
                    map.put(String.valueOf(i), fromJson(array.get(i)));
                }
            }
            map.values().removeIf(v -> v == null);
            return map.isEmpty() ? null : map;
        }
        if (json.isJsonNull()) {
            return null;
        }
        if (json.getAsJsonPrimitive().isNumber()) {
            BigDecimal number = json.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException e) {
                return number.doubleValue();
            }
        }
        return json.getAsJsonPrimitive().isBoolean() ? (Object) json.getAsBoolean() : json.getAsString();
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            map.put(entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }
}
