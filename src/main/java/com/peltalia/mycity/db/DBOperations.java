/*
 * Keeps chats and their messages in a local SQLite file, chats.db, with one table for each, linked
 * by group_chat_id. setupDB opens the database, creating it on first run, and stores the handle in
 * the db field that every other method uses, so any earlier call fails with a
 * NullPointerException. Chats are upserted by group id and messages are inserted once by message
 * id. Reads map cursor rows back to Chats and ChatMessages through the column-name helpers toChat
 * and text.
 */
package com.peltalia.mycity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats and their messages kept on the device, in SQLite. setupDB must run before any other call.
 */
public class DBOperations {
    private static final String CHATS = "chats";
    private static final String MESSAGES = "chat_messages";
    /**
     * Writable handle shared by all methods; null until setupDB has run.
     */
    private SQLiteDatabase db;

    public void setupDB(Context context) {
        // Version 1 with an empty onUpgrade: raising the version without adding migration code
        // would keep the old tables unchanged.
        db = new SQLiteOpenHelper(context, "chats.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                // The tables are created only when the file does not exist yet, so changing these
                // statements has no effect on devices that already have chats.db.
                database.execSQL("CREATE TABLE " + CHATS + " (group_chat_id TEXT PRIMARY KEY, chat_name TEXT,"
                        + " created_by_user_id TEXT, created_by_user_name TEXT, last_updated_time INTEGER,"
                        + " panic_latitude REAL, panic_longitude REAL, panic_id TEXT, status_of_user TEXT, last_message TEXT)");
                // No foreign key links messages to chats, so replacing or deleting a chat row
                // leaves its messages in place.
                database.execSQL("CREATE TABLE " + MESSAGES + " (message_id TEXT PRIMARY KEY, group_chat_id TEXT,"
                        + " message TEXT, message_type TEXT, sender_name TEXT, sender_id TEXT, last_updated_time INTEGER,"
                        + " is_read INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /** Stores the chat, replacing a chat of the same group id. */
    public void insertChats(Context context, Chats chat) {
        ContentValues values = new ContentValues();
        values.put("group_chat_id", chat.getGroup_chat_id());
        values.put("chat_name", chat.getChat_name());
        values.put("created_by_user_id", chat.getCreated_by_user_id());
        values.put("created_by_user_name", chat.getCreated_by_user_name());
        values.put("last_updated_time", chat.getLast_updated_time());
        values.put("panic_latitude", chat.getPanic_latitude());
        values.put("panic_longitude", chat.getPanic_longitude());
        values.put("panic_id", chat.getPanic_id());
        values.put("status_of_user", chat.getStatus_of_user());
        values.put("last_message", chat.getLast_message());
        // CONFLICT_REPLACE deletes the old row and inserts this one, so every column is rewritten,
        // including a last_message the passed chat may hold as null. The context parameter is not
        // read.
        db.insertWithOnConflict(CHATS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The chats in either status, the latest first. */
    public List<Chats> getAllAcceptedChats(String status, String otherStatus) {
        List<Chats> chats = new ArrayList<>();
        // Passing the same value twice lists chats of one status only. Try-with-resources closes
        // the cursor even if mapping a row throws.
        try (Cursor cursor = db.query(CHATS, null, "status_of_user IN (?, ?)", new String[]{status, otherStatus},
                null, null, "last_updated_time DESC")) {
            while (cursor.moveToNext()) {
                chats.add(toChat(cursor));
            }
        }
        return chats;
    }

    public boolean getIfAlreadyExists(String groupChatId) {
        // queryNumEntries runs a COUNT with the id bound as an argument; because group_chat_id is
        // the primary key, the count is 0 or 1.
        return DatabaseUtils.queryNumEntries(db, CHATS, "group_chat_id = ?", new String[]{groupChatId}) > 0;
    }

    public boolean isUserCreatedPanic(String groupChatId, String userId) {
        // True only when the stored chat of this group was created by this user id; false also
        // when the chat is not stored at all.
        return DatabaseUtils.queryNumEntries(db, CHATS, "group_chat_id = ? AND created_by_user_id = ?",
                new String[]{groupChatId, userId}) > 0;
    }

    /** The chat of the group id, or null when there is none. */
    public Chats getChatInfo(String groupChatId) {
        try (Cursor cursor = db.query(CHATS, null, "group_chat_id = ?", new String[]{groupChatId}, null, null, null)) {
            // The primary key lets at most one row match, so moveToFirst lands on the only
            // possible row.
            return cursor.moveToFirst() ? toChat(cursor) : null;
        }
    }

    public void updateLastMessageOfChat(String groupChatId, String message) {
        ContentValues values = new ContentValues();
        values.put("last_message", message);
        // Only last_message changes, so the chat keeps its place in the newest-first list; when
        // the group id is not stored, nothing is updated.
        db.update(CHATS, values, "group_chat_id = ?", new String[]{groupChatId});
    }

    /** Stores a message once: false when a message of the same id is already stored. */
    public boolean insertChatMessage(ChatMessages message) {
        ContentValues values = new ContentValues();
        values.put("message_id", message.getMessage_id());
        values.put("group_chat_id", message.getGroup_chat_id());
        values.put("message", message.getMessage());
        values.put("message_type", message.getMessage_type());
        values.put("sender_name", message.getSender_name());
        values.put("sender_id", message.getSender_id());
        values.put("last_updated_time", message.getLast_updated_time());
        values.put("is_read", message.getIs_read());
        // CONFLICT_IGNORE makes the insert return -1 instead of throwing when the id exists, so a
        // message delivered twice is stored and reported once.
        return db.insertWithOnConflict(MESSAGES, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /** The messages of a chat, oldest first. */
    public List<ChatMessages> getChatMessages(String groupChatId) {
        List<ChatMessages> messages = new ArrayList<>();
        // Sorted ascending by last_updated_time; messages with equal times come back in no
        // guaranteed order.
        try (Cursor cursor = db.query(MESSAGES, null, "group_chat_id = ?", new String[]{groupChatId},
                null, null, "last_updated_time")) {
            while (cursor.moveToNext()) {
                ChatMessages message = new ChatMessages();
                message.setMessage_id(text(cursor, "message_id"));
                message.setGroup_chat_id(text(cursor, "group_chat_id"));
                message.setMessage(text(cursor, "message"));
                message.setMessage_type(text(cursor, "message_type"));
                message.setSender_name(text(cursor, "sender_name"));
                message.setSender_id(text(cursor, "sender_id"));
                message.setLast_updated_time(cursor.getLong(cursor.getColumnIndexOrThrow("last_updated_time")));
                // is_read was stored from a Boolean as 1 or 0, so any nonzero integer reads back
                // as true.
                message.setIs_read(cursor.getInt(cursor.getColumnIndexOrThrow("is_read")) != 0);
                messages.add(message);
            }
        }
        return messages;
    }

    public void clearAllTables() {
        // Messages are deleted before chats as two separate statements, not inside one
        // transaction.
        db.delete(MESSAGES, null, null);
        db.delete(CHATS, null, null);
    }

    private static Chats toChat(Cursor cursor) {
        Chats chat = new Chats();
        chat.setGroup_chat_id(text(cursor, "group_chat_id"));
        chat.setChat_name(text(cursor, "chat_name"));
        chat.setCreated_by_user_id(text(cursor, "created_by_user_id"));
        chat.setCreated_by_user_name(text(cursor, "created_by_user_name"));
        chat.setLast_updated_time(cursor.getLong(cursor.getColumnIndexOrThrow("last_updated_time")));
        int latitude = cursor.getColumnIndexOrThrow("panic_latitude");
        int longitude = cursor.getColumnIndexOrThrow("panic_longitude");
        // getDouble on a NULL column returns 0.0, so isNull keeps a missing panic location as
        // null.
        chat.setPanic_latitude(cursor.isNull(latitude) ? null : cursor.getDouble(latitude));
        chat.setPanic_longitude(cursor.isNull(longitude) ? null : cursor.getDouble(longitude));
        chat.setPanic_id(text(cursor, "panic_id"));
        chat.setStatus_of_user(text(cursor, "status_of_user"));
        chat.setLast_message(text(cursor, "last_message"));
        return chat;
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, instead
        // of handing back -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
