/*
 * Delivers the server's answer to an event push, or the error.
 */
package listeners;

import push.EventPushResponse;

public interface EventPushListener {
    void onSuccess(EventPushResponse response);

    void onFailure(String errorMessage);
}
