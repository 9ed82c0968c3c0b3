// Stand-in for Firebase Auth's shaded protobuf MessageLite (firebase-auth is not served): the proto type a wrapper names.
package com.google.android.gms.internal.firebase_auth;

public interface zzgt {
}
