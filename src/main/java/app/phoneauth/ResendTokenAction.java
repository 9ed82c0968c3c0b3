/*
 * Action that passes a verification id, with a token from
 * PhoneAuthProvider.ForceResendingToken.b(), to sendResendToken; PhoneAuthStub posts it from
 * onVerificationIdReady.
 */
package app.phoneauth;

import app.auth.ApiCallbacks;

import com.google.firebase.auth.PhoneAuthProvider;

final class ResendTokenAction implements Action {
    private final String token;

    ResendTokenAction(final PhoneAuthStub stub, String str) {
        this.token = str;
    }

    @Override
    public final void apply(ApiCallbacks callbacks, Object... args) {
        callbacks.sendResendToken(this.token, PhoneAuthProvider.ForceResendingToken.b());
    }
}
