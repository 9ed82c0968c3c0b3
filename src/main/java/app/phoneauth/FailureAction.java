/*
 * Action that turns a Status into an exception through ExceptionFactory and delivers it through
 * sendFailure; PhoneAuthStub posts it only while the operation is in state 8.
 */
package app.phoneauth;

import app.auth.ApiCallbacks;

import com.google.android.gms.common.api.Status;

final class FailureAction implements Action {
    private final Status status;

    FailureAction(final PhoneAuthStub stub, Status status) {
        this.status = status;
    }

    @Override
    public final void apply(ApiCallbacks callbacks, Object... args) {
        callbacks.sendFailure(ExceptionFactory.fromStatus(this.status));
    }
}
