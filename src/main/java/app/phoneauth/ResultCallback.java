package app.phoneauth;

import com.google.android.gms.common.api.Status;

/**
 * Settles an operation's task: a null status means success.
 */
interface ResultCallback<R> {
    void complete(R result, Status status);
}
