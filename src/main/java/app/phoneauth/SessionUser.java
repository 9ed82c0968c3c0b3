package app.phoneauth;

import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * The signed-in user an operation acts for: the credential and session info it came from, and the
 * access token its remote calls send.
 */
public final class SessionUser {
    final PhoneAuthCredential credential;
    final zzaj sessionInfo;
    String accessToken;

    SessionUser(PhoneAuthCredential credential, zzaj sessionInfo) {
        this.credential = credential;
        this.sessionInfo = sessionInfo;
    }

    /** The access token. */
    public String R() {
        return accessToken;
    }
}
