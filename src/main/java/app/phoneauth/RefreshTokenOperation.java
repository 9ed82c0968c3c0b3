/*
 * Exchanges a refresh token for new tokens through AuthProvider.exchangeRefreshToken. The
 * constructor passes 1 to AuthOperation and rejects a null or empty token through checkNotEmpty.
 * After the remote call, prepareResult reports the user to the delegate together with
 * needsSession, then completes the task with a TokenResult built from zzaw.
 */
package app.phoneauth;

import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.auth.TokenResult;
import app.callback.OperationCallback;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
final class RefreshTokenOperation extends AuthOperation<TokenResult, OperationCallback> {
    @NonNull
    private final String refreshToken;

    public RefreshTokenOperation(@NonNull String str) {
        super(1);
        this.refreshToken = Preconditions.checkNotEmpty(str, "refresh token cannot be null");
    }

    @Override
    public final void callRemote() throws RemoteException {
        this.provider.exchangeRefreshToken(this.refreshToken, this.callback);
    }

    @Override
    public final void prepareResult() {
        // keep the refresh token when the response does not carry one
        if (TextUtils.isEmpty(this.user.zzap())) {
            this.user.zzr(this.refreshToken);
        }
        // Runs after the backfill above, so the delegate sees the user with the original refresh
        // token stored whenever zzap was empty.
        this.delegate.onTokensUpdated(this.user, this.needsSession);
        complete(new TokenResult(this.user.zzaw()));
    }
}
