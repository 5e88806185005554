package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Firebase Realtime Database location: a path in the in-memory tree of
 * {@link FirebaseDatabase}, split on "/".
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    final String[] path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        this.path = segments.toArray(new String[0]);
    }

    Object read() {
        return database.read(path);
    }

    /**
     * The listener gets the current value now, and again after every change of it.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    /**
     * The listener, if it was added at this path, gets nothing more.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    /**
     * How devices write readings; null removes the node.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
