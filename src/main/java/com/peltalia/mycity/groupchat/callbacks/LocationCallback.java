/*
 * Receives the stored coordinates after LocationController's database write succeeds.
 */
package com.peltalia.mycity.groupchat.callbacks;

import com.peltalia.mycity.groupchat.model.PanicLocationCoordinatesEntity;

public interface LocationCallback {
    void onSuccess(PanicLocationCoordinatesEntity entity);
}
