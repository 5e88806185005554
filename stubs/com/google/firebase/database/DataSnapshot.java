package com.google.firebase.database;

/**
 * Stand-in for a Firebase Realtime Database snapshot: the value of a location at one moment.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Null for nothing, a Map for an object, a List for an array, else a Long, Double, String or
     * Boolean.
     */
    public Object getValue() {
        return value;
    }
}
