/*
 * Keeps one database tree in this process's memory and tells each listener after a write whose
 * result changed its watched value; unlike Firebase, which syncs a shared tree over the network,
 * it never calls onCancelled.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database: one tree held in memory in this process. Maps are
 * objects, keys are path segments, and a node with no children is removed, as Firebase does.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Watch> watches = new ArrayList<>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized Object read(String[] path) {
        Object node = root;
        for (int i = 0; i < path.length && node != null; i++) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(path[i]) : null;
        }
        return node;
    }

    synchronized void listen(DatabaseReference reference, ValueEventListener listener) {
        Watch watch = new Watch(reference, listener);
        watches.add(watch);
        // The first value reaches the listener at once, on the calling thread, before
        // addValueEventListener returns; Firebase delivers it later on the main thread. Values
        // after writes are posted to the main thread here too.
        listener.onDataChange(new DataSnapshot(watch.lastValue));
    }

    synchronized void unlisten(DatabaseReference reference, ValueEventListener listener) {
        watches.removeIf(watch -> watch.listener == listener && Arrays.equals(watch.reference.path, reference.path));
    }

    /**
     * Replaces the node at path and tells, on the main thread, every listener whose value changed.
     */
    synchronized void write(String[] path, Object value) {
        root = replace(root, path, 0, normalize(value));
        for (Watch watch : watches) {
            final Object current = watch.reference.read();
            if (!Objects.equals(current, watch.lastValue)) {
                watch.lastValue = current;
                final ValueEventListener listener = watch.listener;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataChange(new DataSnapshot(current));
                    }
                });
            }
        }
    }

    private static class Watch {
        final DatabaseReference reference;
        final ValueEventListener listener;
        Object lastValue;

        Watch(DatabaseReference reference, ValueEventListener listener) {
            this.reference = reference;
            this.listener = listener;
            this.lastValue = reference.read();
        }
    }

    // Nodes are copied on write and never changed afterwards, so a snapshot keeps its value.
    @SuppressWarnings("unchecked")
    private static Object replace(Object node, String[] path, int index, Object value) {
        if (index == path.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = replace(map.get(path[index]), path, index + 1, value);
        if (child == null) {
            map.remove(path[index]);
        } else {
            map.put(path[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    // Gives values the types Firebase reads back: maps, lists, Long for whole numbers, Double else.
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(normalize(item));
            }
            return list.isEmpty() ? null : list;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && !Double.isInfinite(number) ? (Object) (long) number : (Object) number;
        }
        return value;
    }
}
