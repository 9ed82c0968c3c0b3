/*
 * Applies a UserProfileChangeRequest remotely through AuthProvider.updateProfile, passing
 * needsSession.R() along with the request and the callback. The constructor passes 2 to
 * AuthOperation and rejects a null request.
 */
package app.phoneauth;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.callback.OperationCallback;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.auth.UserProfileChangeRequest;

@VisibleForTesting
final class UpdateProfileOperation extends AuthOperation<Void, OperationCallback> {
    @NonNull
    private final UserProfileChangeRequest request;

    public UpdateProfileOperation(UserProfileChangeRequest userProfileChangeRequest) {
        super(2);
        this.request = Preconditions.checkNotNull(userProfileChangeRequest, "request cannot be null");
    }

    @Override
    public final void callRemote() throws RemoteException {
        this.provider.updateProfile(this.needsSession.R(), this.request, this.callback);
    }

    @Override
    public final void prepareResult() {
        // Reports the user and a user rebuilt by TokenRequestFactory.createUser from credential
        // and sessionInfo, then completes with null, since the result type is Void.
        this.delegate.onTokensUpdated(this.user, TokenRequestFactory.createUser(this.credential, this.sessionInfo));
        complete(null);
    }
}
