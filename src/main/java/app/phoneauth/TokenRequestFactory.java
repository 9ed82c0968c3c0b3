package app.phoneauth;

import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Builds the user that a session answer describes.
 */
final class TokenRequestFactory {
    static SessionUser createUser(PhoneAuthCredential credential, zzaj sessionInfo) {
        return new SessionUser(credential, sessionInfo);
    }
}
