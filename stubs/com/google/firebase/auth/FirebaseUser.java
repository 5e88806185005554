package com.google.firebase.auth;

/**
 * Stand-in for a Firebase Auth account, known by its id.
 */
public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
