// Stand-in for Firebase Auth's internal app-verification result (firebase-auth is not served): a type the phone-auth callbacks carry.
package com.google.android.gms.internal.firebase_auth;

public class zzav {
}
