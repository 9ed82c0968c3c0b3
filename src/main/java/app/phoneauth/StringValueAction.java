/*
 * Action that delivers one string to the queued callbacks via sendString; PhoneAuthStub posts it
 * with the new verification id from onTokenRefreshed.
 */
package app.phoneauth;

import app.auth.ApiCallbacks;

final class StringValueAction implements Action {
    private final String stringValue;

    StringValueAction(final PhoneAuthStub stub, String str) {
        this.stringValue = str;
    }

    @Override
    public final void apply(ApiCallbacks callbacks, Object... args) {
        callbacks.sendString(this.stringValue);
    }
}
