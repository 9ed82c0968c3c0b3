package app.phoneauth;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of the callbacks, through which the remote service answers.
 */
abstract class PhoneAuthStubBase extends Binder implements PhoneAuthCallbacks {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
