/*
 * Deferred step that a DispatchRunnable applies to the first callbacks object queued on an
 * operation.
 */
package app.phoneauth;

import app.auth.ApiCallbacks;

interface Action {
    void apply(ApiCallbacks callbacks, Object... args);
}
