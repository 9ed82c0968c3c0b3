// Stand-in for Firebase Auth's internal session info (firebase-auth is not served): the account a phone sign-in answers with.
package com.google.android.gms.internal.firebase_auth;

public class zzaj {
}
