/*
 * Answer of an asynchronous chat request: a result object or an error message.
 */
package com.peltalia.mycity.groupchat.callbacks;

public interface ChatCallback {
    void onSuccess(Object result);

    void onFailure(String message);
}
