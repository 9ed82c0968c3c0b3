/*
 * Robolectric tests of the listeners that AtlantisChat registers on FirebaseDatabase. Each test
 * writes directly to database paths, then idles the main looper so queued callbacks run. Callbacks
 * append a word to the events list, which is then compared in order.
 */
package com.peltalia.mycity.groupchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.callbacks.NormalUserLocationCallback;
import com.peltalia.mycity.groupchat.model.LocationCoordinatesEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtlantisChatListenersTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty event list.
     */
    private final List<String> events = new ArrayList<>();

    private static void idle() {
        // Listener callbacks are queued on the main looper, so nothing is recorded until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationListenerHearsWritesAtItsPanicOnly() {
        BaseApplication.getInstance().getAtlantisChat().listerForLocation("p1", new NormalUserLocationCallback() {
            @Override
            public void onUserAdded(LocationCoordinatesEntity entity) {
                events.add("added");
            }

            @Override
            public void onUserUpdated(LocationCoordinatesEntity entity) {
                events.add("updated");
            }
        });
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // The first write under p1 creates user u1 and must give exactly one added event.
        db.getReference("/imphal/citizen/panics/p1/users/normalusers/u1").setValue(Map.of("latitude", 24.5, "longitude", 93.5));
        idle();
        // Together, these three writes must add only one updated event. The p2 write lies outside
        // the listened panic, and the second p1 update writes the same latitude again.
        db.getReference("/imphal/citizen/panics/p1/users/normalusers/u1").updateChildren(Map.of("latitude", 24.6));
        db.getReference("/imphal/citizen/panics/p2/users/normalusers/u1").setValue(Map.of("latitude", 24.5, "longitude", 93.5));
        db.getReference("/imphal/citizen/panics/p1/users/normalusers/u1").updateChildren(Map.of("latitude", 24.6));
        idle();
        assertEquals(List.of("added", "updated"), events);
    }

    @Test
    public void groupListenerHearsTheDefaultGroupTheUserIsAddedTo() {
        AtlantisChat chat = BaseApplication.getInstance().getAtlantisChat();
        chat.listerForGroup("u7", new ChatCallback() {
            @Override
            public void onSuccess(Object result) {
                events.add("group");
            }

            @Override
            public void onFailure(String message) {
            }
        });
        // Idling before the add lets any pending listener setup run first, so the group added
        // afterwards is heard as a change.
        idle();
        // Adding u7 to the default imphal group must reach u7's group listener exactly once.
        chat.addCurrentUserToDefaultGroup("imphal", "u7");
        idle();
        assertEquals(List.of("group"), events);
    }
}
