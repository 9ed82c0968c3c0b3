/*
 * Adapts an AuthOperation into a PhoneTaskCall that the Play services client executes. doExecute
 * must come first: it stores the TaskCompletionSource, fetches the AuthProvider from the client
 * and starts the operation's remote call. complete later settles that task. The constructor links
 * the operation back to this call through callOperation, so the two objects reference each other.
 */
package app.phoneauth;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;

final class ProviderCallOperation<ResultT, CallbackT> extends PhoneTaskCall implements ResultCallback<ResultT> {
    private final String id;
    private AuthOperation<ResultT, CallbackT> operation;
    private TaskCompletionSource<ResultT> completion;

    public ProviderCallOperation(AuthOperation<ResultT, CallbackT> operation, String str) {
        this.operation = operation;
        // Lets the operation find this call, so that its result can reach complete.
        operation.callOperation = this;
        this.id = str;
    }

    @Override
    public final void complete(ResultT resultT, Status status) {
        try {
            // If complete arrives before doExecute, this throws NullPointerException with this
            // message, and sneakyThrow rethrows it unwrapped.
            Preconditions.checkNotNull(this.completion, "doExecute must be called before onComplete");
            // A non-null status means failure even when resultT is set; only a null status sets
            // the result.
            if (status != null) {
                PhoneAuthCredential phoneAuthCredential = this.operation.pendingCredential;
                if (phoneAuthCredential != null) {
                    // A clone of the pending credential goes into the exception, and the field is
                    // then cleared, so a second failure yields a plain status exception.
                    this.completion.setException(ExceptionFactory.fromStatusAndCredential(status, (PhoneAuthCredential) phoneAuthCredential.clone()));
                    this.operation.pendingCredential = null;
                    return;
                } else {
                    this.completion.setException(ExceptionFactory.fromStatus(status));
                    return;
                }
            }
            this.completion.setResult(resultT);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw lets any Throwable, checked or not, leave this
            // method unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    final String getId() {
        return this.id;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        this.completion = taskCompletionSource;
        // The cast requires the client to implement AuthClient; getFirebaseApi may throw
        // DeadObjectException, which is a RemoteException.
        this.operation.provider = ((AuthClient) anyClient).getFirebaseApi();
        this.operation.callRemote();
    }

    // rethrows any exception, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
