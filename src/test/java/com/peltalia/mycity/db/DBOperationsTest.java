/*
 * Checks DBOperations' storage of chats and their messages on a database set up for each test in
 * the application context. Before each test three chats are inserted: g1 raised at time 1, g2
 * accepted at time 2 and g3 closed at time 3. All three are created by u1 and have only a panic
 * latitude set. The tests read these chats back by status, id and creator, then add messages,
 * update the last message and clear every table.
 */
package com.peltalia.mycity.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBOperationsTest {
    /**
     * JUnit makes a new test object per test, so each test gets its own DBOperations on a database
     * set up in setUp.
     */
    private final DBOperations db = new DBOperations();

    @Before
    public void setUp() {
        // setupDB must run before any insert or query on this instance.
        db.setupDB(RuntimeEnvironment.getApplication());
        chat("g1", "raised", 1);
        chat("g2", "accepted", 2);
        chat("g3", "closed", 3);
    }

    private void chat(String id, String status, long time) {
        Chats chat = new Chats();
        chat.setGroup_chat_id(id);
        chat.setCreated_by_user_id("u1");
        chat.setStatus_of_user(status);
        chat.setLast_updated_time(time);
        chat.setPanic_latitude(24.8);
        db.insertChats(RuntimeEnvironment.getApplication(), chat);
    }

    private boolean message(String id, String chat, long time) {
        ChatMessages message = new ChatMessages();
        message.setMessage_id(id);
        message.setGroup_chat_id(chat);
        message.setMessage("text " + id);
        message.setLast_updated_time(time);
        message.setIs_read(true);
        // Returns whether the row was inserted; a message id already stored gives false.
        return db.insertChatMessage(message);
    }

    @Test
    public void chatsAreFoundByGroupStatusAndCreator() {
        List<String> ids = new ArrayList<>();
        for (Chats chat : db.getAllAcceptedChats("raised", "accepted")) {
            ids.add(chat.getGroup_chat_id());
        }
        // Only the raised and accepted chats are returned, latest update first: g2 at time 2 comes
        // before g1 at time 1.
        assertEquals(List.of("g2", "g1"), ids);
        assertTrue(db.getIfAlreadyExists("g3"));
        assertFalse(db.getIfAlreadyExists("g4"));
        assertTrue(db.isUserCreatedPanic("g1", "u1"));
        assertFalse(db.isUserCreatedPanic("g1", "u2"));
        assertEquals(24.8, db.getChatInfo("g1").getPanic_latitude(), 0);
        // A longitude never set reads back as null, not 0.
        assertNull(db.getChatInfo("g1").getPanic_longitude());
        // An unknown chat id gives null rather than an empty chat.
        assertNull(db.getChatInfo("g4"));
    }

    @Test
    public void messagesAreStoredOnceAndReadPerChat() {
        assertTrue(message("m2", "g1", 20));
        // Messages are inserted out of order and read back by ascending time: m1 at 10 comes
        // before m2 at 20, and m3 of chat g2 is left out.
        assertTrue(message("m1", "g1", 10));
        assertTrue(message("m3", "g2", 5));
        // Inserting m1 again is refused.
        assertFalse(message("m1", "g1", 10));
        List<String> ids = new ArrayList<>();
        for (ChatMessages message : db.getChatMessages("g1")) {
            ids.add(message.getMessage_id());
        }
        assertEquals(List.of("m1", "m2"), ids);
        assertTrue(db.getChatMessages("g1").get(0).getIs_read());

        db.updateLastMessageOfChat("g1", "text m2");
        assertEquals("text m2", db.getChatInfo("g1").getLast_message());
        // Clearing the tables removes messages and chats alike.
        db.clearAllTables();
        assertTrue(db.getChatMessages("g1").isEmpty());
        assertFalse(db.getIfAlreadyExists("g1"));
    }
}
