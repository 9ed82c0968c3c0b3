// Stand-in for Firebase Auth's internal token status (firebase-auth is not served): a type the phone-auth callbacks carry.
package com.google.android.gms.internal.firebase_auth;

public class zzx {
}
