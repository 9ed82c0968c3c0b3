/*
 * Receives remote auth callbacks and turns them into transitions of one shared AuthOperation. Most
 * callbacks assert that operation.state is the single state they belong to, store their payload on
 * the operation and call advance(). If the state is wrong, Preconditions.checkState throws
 * IllegalStateException. Callbacks that belong to state 8 do not advance: they set flags and post
 * an Action to the operation's executor, and a DispatchRunnable then applies it to the first
 * queued callbacks object.
 */
package app.phoneauth;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzav;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.firebase.auth.PhoneAuthCredential;

final class PhoneAuthStub extends PhoneAuthStubBase {
    /**
     * Shared with every DispatchRunnable this stub creates, which read its executor and its queue.
     */
    final AuthOperation operation;

    PhoneAuthStub(final AuthOperation operation) {
        this.operation = operation;
    }

    /**
     * The action runs whenever operation.executor runs it, not inline, so the queue can change in
     * between.
     */
    private final void postAction(Action action) {
        operation.executor.execute(new DispatchRunnable(this, action));
    }

    @Override
    public final void onSessionStarted() throws RemoteException {
        int i = operation.state;
        // The StringBuilder capacity is only a sizing hint; a call arriving in state 3, say,
        // throws IllegalStateException with the message "Unexpected response type 3".
        Preconditions.checkState(i == 5, new StringBuilder(36).append("Unexpected response type ").append(i).toString());
        operation.advance();
    }

    @Override
    public final void onAppVerified(@Nullable zzav appVerification) throws RemoteException {
        int i = operation.state;
        Preconditions.checkState(i == 4, new StringBuilder(36).append("Unexpected response type ").append(i).toString());
        // appVerification may be null and is stored unchecked before the state moves on.
        operation.appVerification = appVerification;
        operation.advance();
    }

    @Override
    public final void onVerificationCompleted(@NonNull Status status, @NonNull PhoneAuthCredential phoneAuthCredential) throws RemoteException {
        if (operation.listener != null) {
            // With a listener, the pending flag is set first and the listener owns the result;
            // without one, the status goes to onFailure whatever its code.
            AuthOperation.setPending(operation, true);
            operation.listener.onVerificationCompleted(status, phoneAuthCredential);
            return;
        }
        onFailure(status);
    }

    @Override
    public final void onSmsRetrieved() throws RemoteException {
        int i = operation.state;
        Preconditions.checkState(i == 6, new StringBuilder(36).append("Unexpected response type ").append(i).toString());
        operation.advance();
    }

    @Override
    public final void onCredentialAvailable(@NonNull PhoneAuthCredential phoneAuthCredential) throws RemoteException {
        int i = operation.state;
        Preconditions.checkState(i == 8, new StringBuilder(36).append("Unexpected response type ").append(i).toString());
        // State stays 8 here, so later state-8 callbacks still pass their checks; retrieving is
        // set true, and onFailure later sets it false.
        AuthOperation.setPending(operation, true);
        operation.retrieving = true;
        postAction(new CredentialCompleteAction(this, phoneAuthCredential));
    }

    @Override
    public final void onRecaptchaReady(@NonNull zzao user) throws RemoteException {
        int i = operation.state;
        // Same check as the other callbacks, but this message has a colon and a capacity of 37.
        Preconditions.checkState(i == 1, new StringBuilder(37).append("Unexpected response type: ").append(i).toString());
        operation.user = user;
        operation.advance();
    }

    @Override
    public final void onSessionInitialized(@NonNull zzao user, @NonNull zzaj sessionInfo) throws RemoteException {
        int i = operation.state;
        Preconditions.checkState(i == 2, new StringBuilder(37).append("Unexpected response type: ").append(i).toString());
        // Overwrites the user stored by onRecaptchaReady in state 1, along with recording the
        // session info.
        operation.user = user;
        operation.sessionInfo = sessionInfo;
        operation.advance();
    }

    @Override
    public final void onTokenStatus(@NonNull zzx tokenStatus) throws RemoteException {
        int i = operation.state;
        Preconditions.checkState(i == 3, new StringBuilder(36).append("Unexpected response type ").append(i).toString());
        operation.tokenStatus = tokenStatus;
        operation.advance();
    }

    @Override
    public final void onFailure(@NonNull Status status) throws RemoteException {
        // In state 8 a failure goes asynchronously to the queued callbacks, like the other state-8
        // events. In any other state it is first reported and then ends the operation with an
        // error, in that order.
        if (operation.state == 8) {
            AuthOperation.setPending(operation, true);
            operation.retrieving = false;
            postAction(new FailureAction(this, status));
            return;
        }
        operation.reportFailure(status);
        operation.completeWithError(status);
    }

    @Override
    public final void onLinkComplete() throws RemoteException {
        int i = operation.state;
        Preconditions.checkState(i == 9, new StringBuilder(36).append("Unexpected response type ").append(i).toString());
        operation.advance();
    }

    @Override
    public final void onPhoneNumberSet(@NonNull String str) throws RemoteException {
        int i = operation.state;
        Preconditions.checkState(i == 7, new StringBuilder(36).append("Unexpected response type ").append(i).toString());
        operation.phoneNumber = str;
        operation.advance();
    }

    @Override
    public final void onVerificationIdReady(@NonNull String str) throws RemoteException {
        int i = operation.state;
        Preconditions.checkState(i == 8, new StringBuilder(36).append("Unexpected response type ").append(i).toString());
        operation.verificationId = str;
        // Unlike onTokenRefreshed, this sets neither pending nor retrieving, and the state stays
        // 8.
        postAction(new ResendTokenAction(this, str));
    }

    @Override
    public final void onTokenRefreshed(@NonNull String str) throws RemoteException {
        int i = operation.state;
        Preconditions.checkState(i == 8, new StringBuilder(36).append("Unexpected response type ").append(i).toString());
        operation.verificationId = str;
        // Records the new verification id before posting it, so the operation and the callbacks
        // see the same value.
        AuthOperation.setPending(operation, true);
        operation.retrieving = true;
        postAction(new StringValueAction(this, str));
    }
}
