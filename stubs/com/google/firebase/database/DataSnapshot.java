// Stand-in for the Firebase Realtime Database's DataSnapshot (the value at one path, or null).
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
