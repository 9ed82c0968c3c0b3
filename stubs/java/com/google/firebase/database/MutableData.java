// Stand-in for Firebase Realtime Database's MutableData (firebase-database is not served): the data at a path while a transaction runs; what is set is written when it succeeds.
package com.google.firebase.database;

import java.util.Map;

public class MutableData {
    private final DataSnapshot data;
    private final Map<String, Object> writes;
    private final String path;

    MutableData(DataSnapshot data, Map<String, Object> writes, String path) {
        this.data = data;
        this.writes = writes;
        this.path = path;
    }

    public MutableData child(String childPath) {
        return new MutableData(data.child(childPath), writes, path + "/" + childPath);
    }

    public Object getValue() {
        return data.getValue();
    }

    public void setValue(Object value) {
        writes.put(path, value);
    }
}
