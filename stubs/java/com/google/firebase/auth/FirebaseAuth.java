// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served): the device is signed in as one user with its own id.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString());

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }
}
