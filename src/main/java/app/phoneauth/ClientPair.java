/*
 * Immutable holder of a primary and a secondary GoogleApi sharing one options type, plus the
 * Filter that judges calls for them.
 */
package app.phoneauth;

import com.google.android.gms.common.api.GoogleApi;

final class ClientPair<O extends ApiOptionsBase> {
    public final GoogleApi<O> primaryApi;
    public final GoogleApi<O> secondaryApi;
    public final Filter filter;

    public ClientPair(GoogleApi<O> primaryApi, GoogleApi<O> secondaryApi, Filter filter) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
        this.filter = filter;
    }
}
