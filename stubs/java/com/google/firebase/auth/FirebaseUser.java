// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): the signed-in user and the profile set on it.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private String displayName;
    private Uri photoUrl;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return null;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Sets the name and photo given in the request (those it leaves null stay). */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        displayName = request.getDisplayName() != null ? request.getDisplayName() : displayName;
        photoUrl = request.getPhotoUri() != null ? request.getPhotoUri() : photoUrl;
        return Tasks.forResult(null);
    }
}
