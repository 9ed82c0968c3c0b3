/*
 * Action that hands one phone credential to the queued callbacks through sendCredential.
 */
package app.phoneauth;

import app.auth.ApiCallbacks;

import com.google.firebase.auth.PhoneAuthCredential;

final class CredentialCompleteAction implements Action {
    /**
     * Set once in the constructor and delivered as is on every apply.
     */
    private final PhoneAuthCredential credential;

    CredentialCompleteAction(final PhoneAuthStub stub, PhoneAuthCredential phoneAuthCredential) {
        this.credential = phoneAuthCredential;
    }

    @Override
    public final void apply(ApiCallbacks callbacks, Object... args) {
        callbacks.sendCredential(this.credential);
    }
}
