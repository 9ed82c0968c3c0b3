// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served): one in-memory tree per process, with listeners called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Keys are not checked; Firebase throws DatabaseException for a path holding '.', '#', '$',
     * '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String key : DatabaseReference.keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return DataSnapshot.copy(node);
    }

    /** Writes each value (null removes) at its path under base, then tells the listeners whose data changed. */
    synchronized void write(String base, Map<String, Object> values) {
        List<Object> before = new ArrayList<>();
        for (Object[] listener : listeners) {
            before.add(get((String) listener[0]));
        }
        // Overlapping paths are applied in the map's order, the later one winning, whereas
        // Firebase's updateChildren rejects a path that is an ancestor of another.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            put(DatabaseReference.keys(base + "/" + entry.getKey()), DataSnapshot.toTree(entry.getValue()));
        }
        for (int i = 0; i < listeners.size(); i++) {
            String path = (String) listeners.get(i)[0];
            Object after = get(path);
            if (!Objects.equals(before.get(i), after)) {
                notify(path, listeners.get(i)[1], before.get(i), after);
            }
        }
    }

    synchronized void listen(String path, Object listener, boolean keep) {
        if (keep) {
            listeners.add(new Object[]{path, listener});
        }
        notify(path, listener, null, get(path));
    }

    synchronized void unlisten(Object listener) {
        listeners.removeIf(entry -> entry[1] == listener);
    }

    private void put(List<String> keys, Object value) {
        if (keys.isEmpty()) {
            root.clear();
            // A value that is not a map just empties the root, unlike Firebase, which stores a
            // plain value at the root.
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        TreeMap<String, Object> node = root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            parents.add(node);
            Object child = node.get(key);
            if (!(child instanceof TreeMap)) {
                if (value == null) {
                    return;
                }
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (TreeMap<String, Object>) child;
        }
        String last = keys.get(keys.size() - 1);
        if (value != null) {
            node.put(last, value);
            return;
        }
        node.remove(last);
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(keys.get(i));
            node = parents.get(i);
        }
    }

    private static void notify(String path, Object listener, Object before, Object after) {
        Handler main = new Handler(Looper.getMainLooper());
        if (listener instanceof ValueEventListener) {
            main.post(() -> ((ValueEventListener) listener).onDataChange(new DataSnapshot(path, after)));
            return;
        }
        ChildEventListener children = (ChildEventListener) listener;
        TreeMap<String, Object> old = before instanceof TreeMap ? (TreeMap<String, Object>) before : new TreeMap<>();
        TreeMap<String, Object> now = after instanceof TreeMap ? (TreeMap<String, Object>) after : new TreeMap<>();
        for (Map.Entry<String, Object> entry : now.entrySet()) {
            DataSnapshot child = new DataSnapshot(path + "/" + entry.getKey(), entry.getValue());
            String previous = now.lowerKey(entry.getKey());
            if (!old.containsKey(entry.getKey())) {
                main.post(() -> children.onChildAdded(child, previous));
            } else if (!old.get(entry.getKey()).equals(entry.getValue())) {
                main.post(() -> children.onChildChanged(child, previous));
            }
        }
        for (Map.Entry<String, Object> entry : old.entrySet()) {
            if (!now.containsKey(entry.getKey())) {
                main.post(() -> children.onChildRemoved(new DataSnapshot(path + "/" + entry.getKey(), entry.getValue())));
            }
        }
    }
}
