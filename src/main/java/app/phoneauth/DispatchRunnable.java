/*
 * Runnable that PhoneAuthStub posts to the operation's executor so that an Action reaches the head
 * of the operation's callbacks queue.
 */
package app.phoneauth;

import app.auth.ApiCallbacks;

final class DispatchRunnable implements Runnable {
    private final Action action;
    private final PhoneAuthStub owner;

    DispatchRunnable(final PhoneAuthStub phoneAuthStub, Action action) {
        this.owner = phoneAuthStub;
        this.action = action;
    }

    @Override
    public final void run() {
        // Holding the queue's lock keeps the emptiness check and get(0) consistent; if the queue
        // is empty, the action is dropped without notice.
        synchronized (owner.operation.queue) {
            if (!owner.operation.queue.isEmpty()) {
                action.apply((ApiCallbacks) owner.operation.queue.get(0));
            }
        }
    }
}
