package app.phoneauth;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Turns a failed call's status into the exception its task or callbacks get.
 */
final class ExceptionFactory {
    static Exception fromStatus(Status status) {
        return new ApiException(status);
    }

    static Exception fromStatusAndCredential(Status status, PhoneAuthCredential credential) {
        return new CredentialException(status, credential);
    }

    /** A failure that hands back the credential, which can still be used. */
    static final class CredentialException extends ApiException {
        final PhoneAuthCredential credential;

        CredentialException(Status status, PhoneAuthCredential credential) {
            super(status);
            this.credential = credential;
        }
    }
}
