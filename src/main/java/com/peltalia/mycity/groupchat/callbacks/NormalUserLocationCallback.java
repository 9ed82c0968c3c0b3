/*
 * Reports a user's coordinates, separately for a newly added user and an updated one.
 */
package com.peltalia.mycity.groupchat.callbacks;

import com.peltalia.mycity.groupchat.model.LocationCoordinatesEntity;

public interface NormalUserLocationCallback {
    void onUserAdded(LocationCoordinatesEntity entity);

    void onUserUpdated(LocationCoordinatesEntity entity);
}
