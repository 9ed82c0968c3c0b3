// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served): a path in the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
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

    /** Replaces the value here, then tells the listener the write is done (the in-memory tree never fails one). */
    public void setValue(Object value, CompletionListener listener) {
        setValue(value);
        listener.onComplete(null, this);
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

    /** Stops reporting to a listener added with addChildEventListener. */
    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(listener);
    }

    /** Runs the handler on the data here and, if it succeeds, writes what it set, in one step. */
    public void runTransaction(Transaction.Handler handler) {
        Map<String, Object> writes = new LinkedHashMap<>();
        boolean committed = handler.doTransaction(new MutableData(new DataSnapshot(path, database.get(path)), writes, "")).success;
        if (committed) {
            database.write(path, writes);
        }
        handler.onComplete(null, committed, new DataSnapshot(path, database.get(path)));
    }

    /** Reports the value here once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, false);
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
