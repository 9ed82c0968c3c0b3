/*
 * Play services client that hands back the AuthProvider used for remote auth calls.
 */
package app.phoneauth;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Api;

public interface AuthClient extends Api.Client {
    /**
     * ProviderCallOperation casts its client to this type and calls this once per execution.
     */
    AuthProvider getFirebaseApi() throws DeadObjectException;
}
