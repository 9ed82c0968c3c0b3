package app.callback;

import app.phoneauth.SessionUser;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzao;

/**
 * The owner of the signed-in session: it keeps the tokens an auth operation brings back and learns
 * of its failures.
 */
public interface OperationCallback {
    void onTokensUpdated(zzao tokens, SessionUser user);

    void onFailure(Status status);
}
