/*
 * One chat message as stored in the chat_messages table and passed to chat screens as a
 * Serializable extra. Field names match the column names, and DBOperations copies them one to one
 * in insertChatMessage and getChatMessages.
 */
package com.peltalia.mycity.db;

import java.io.Serializable;

/**
 * A message of a chat kept on the device; broadcast to the open chat screens as the "chatItem" extra.
 */
public class ChatMessages implements Serializable {
    /**
     * Primary key of the messages table: a second insert with the same id is ignored and reported
     * as false.
     */
    private String message_id;
    private String group_chat_id;
    private String message;
    private String message_type;
    private String sender_name;
    private String sender_id;
    /**
     * Stored in an INTEGER column and used to order a chat's messages oldest first.
     */
    private long last_updated_time;
    /**
     * Boxed, but getChatMessages always sets it from the integer column, so any nonzero value
     * reads back as true and 0 reads back as false.
     */
    private Boolean is_read;

    public String getMessage_id() { return message_id; }
    public void setMessage_id(String message_id) { this.message_id = message_id; }
    public String getGroup_chat_id() { return group_chat_id; }
    public void setGroup_chat_id(String group_chat_id) { this.group_chat_id = group_chat_id; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getMessage_type() { return message_type; }
    public void setMessage_type(String message_type) { this.message_type = message_type; }
    public String getSender_name() { return sender_name; }
    public void setSender_name(String sender_name) { this.sender_name = sender_name; }
    public String getSender_id() { return sender_id; }
    public void setSender_id(String sender_id) { this.sender_id = sender_id; }
    public long getLast_updated_time() { return last_updated_time; }
    public void setLast_updated_time(long last_updated_time) { this.last_updated_time = last_updated_time; }
    public Boolean getIs_read() { return is_read; }
    public void setIs_read(Boolean is_read) { this.is_read = is_read; }
}
