// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served): a path in the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = String.join("/", keys(path));
    }

    /** The keys of a path; empty segments ("a//b", a leading or trailing slash) are skipped. */
    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** Replaces the value here; an object is stored as its Gson tree, null removes it. */
    public void setValue(Object value) {
        database.write(path, Collections.singletonMap("", value));
    }

    /** Writes each value at its (relative) path in one step, leaving the other children as they are. */
    public void updateChildren(Map<String, Object> values) {
        database.write(path, values);
    }

    /** Reports the children there now as added, then each child added, changed or removed. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener, true);
        return listener;
    }

    /** Reports the value here once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, false);
    }
}
