// Stand-in for Firebase Auth's UserProfileChangeRequest (firebase-auth is not served): the profile change a user asks for.
package com.google.firebase.auth;

public class UserProfileChangeRequest {
}
