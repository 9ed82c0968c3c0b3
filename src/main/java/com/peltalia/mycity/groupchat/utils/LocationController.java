/*
 * Stores one user's latitude and longitude under a panic in the Realtime Database and echoes them
 * back as a PanicLocationCoordinatesEntity. The two public methods differ only in the branch,
 * normalusers or emergencyusers, that send writes into.
 */
package com.peltalia.mycity.groupchat.utils;

import com.google.firebase.database.FirebaseDatabase;
import com.peltalia.mycity.groupchat.callbacks.LocationCallback;
import com.peltalia.mycity.groupchat.model.LocationMessage;
import com.peltalia.mycity.groupchat.model.PanicLocationCoordinatesEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares a user's location under the panic, where AtlantisChat.listerForLocation (normal users) and
 * listerForPanicLocation (emergency users) read it.
 */
public class LocationController {

    public void sendNormalLocation(LocationMessage locationMessage, LocationCallback callback) {
        send("normalusers", locationMessage, callback);
    }

    public void sendPanicLocation(LocationMessage locationMessage, LocationCallback callback) {
        send("emergencyusers", locationMessage, callback);
    }

    private void send(String users, LocationMessage locationMessage, LocationCallback callback) {
        Map<String, Object> location = new HashMap<>();
        location.put("latitude", locationMessage.getLatitude());
        location.put("longitude", locationMessage.getLongitude());
        PanicLocationCoordinatesEntity entity = new PanicLocationCoordinatesEntity();
        entity.setUserId(locationMessage.getUserId());
        entity.setLatitude(locationMessage.getLatitude());
        entity.setLongitude(locationMessage.getLongitude());
        // The top-level node is the part of the literal host name before its first dot. The write
        // replaces the user's node with just the two coordinates, since the user id is already in
        // the path.
        FirebaseDatabase.getInstance().getReference("/" + "imphal.com".split("\\.")[0] + "/citizen/panics/"
                + locationMessage.getPanicId() + "/users/" + users + "/" + locationMessage.getUserId()).setValue(location, (error, ref) -> {
            // Only a successful write calls back; a failed one reports nothing.
            if (error == null) {
                callback.onSuccess(entity);
            }
        });
    }
}
