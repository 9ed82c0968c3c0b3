package app.auth;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

/**
 * What a phone verification reports to the app: the credential, a failure, the code sent (with its
 * resend token) and the end of automatic retrieval.
 */
public interface ApiCallbacks {
    void sendCredential(PhoneAuthCredential credential);

    void sendFailure(Exception e);

    void sendResendToken(String verificationId, PhoneAuthProvider.ForceResendingToken token);

    void sendString(String verificationId);
}
