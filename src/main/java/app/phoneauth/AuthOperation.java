package app.phoneauth;

import android.os.RemoteException;

import app.auth.ApiCallbacks;
import app.callback.OperationCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzav;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.firebase.auth.PhoneAuthCredential;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One remote auth call. The service answers through {@link #callback}, which checks the answer
 * against {@link #state}, stores it here and calls {@link #advance()}; the operation then builds
 * its result and settles the task through {@link #callOperation}.
 */
abstract class AuthOperation<ResultT, CallbackT> {
    /** The answer this operation waits for. */
    final int state;
    final PhoneAuthCallbacks callback = new PhoneAuthStub(this);
    /** The app's callbacks; queued results go to the first. */
    final List<ApiCallbacks> queue = new ArrayList<>();
    Executor executor;
    PhoneAuthListener listener;
    AuthProvider provider;
    ResultCallback<ResultT> callOperation;
    OperationCallback delegate;
    SessionUser needsSession;
    PhoneAuthCredential credential;
    PhoneAuthCredential pendingCredential;
    zzao user;
    zzaj sessionInfo;
    zzav appVerification;
    zzx tokenStatus;
    String phoneNumber;
    String verificationId;
    boolean pending;
    boolean retrieving;

    AuthOperation(int state) {
        this.state = state;
    }

    static void setPending(AuthOperation<?, ?> operation, boolean pending) {
        operation.pending = pending;
    }

    abstract void callRemote() throws RemoteException;

    /** Builds the result from the stored answer and completes. */
    abstract void prepareResult();

    final void advance() {
        prepareResult();
    }

    final void reportFailure(Status status) {
        delegate.onFailure(status);
    }

    final void complete(ResultT result) {
        callOperation.complete(result, null);
    }

    final void completeWithError(Status status) {
        callOperation.complete(null, status);
    }
}
