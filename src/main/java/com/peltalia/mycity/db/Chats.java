/*
 * One row of the chats table, tying a group chat to a panic by its id and the place where it was
 * raised. Field names match the column names, and DBOperations maps them both ways, so a new field
 * needs a column, a put in insertChats and a read in toChat. Unlike ChatMessages it is not
 * Serializable, so it cannot be sent as a Serializable extra.
 */
package com.peltalia.mycity.db;

/**
 * A chat kept on the device: a panic's group chat, its creator, where the panic was raised and the chat's last
 * message.
 */
public class Chats {
    /**
     * Primary key: storing a chat with an existing group id replaces the whole row.
     */
    private String group_chat_id;
    private String chat_name;
    private String created_by_user_id;
    private String created_by_user_name;
    /**
     * Sorts the chat list newest first in getAllAcceptedChats.
     */
    private long last_updated_time;
    /**
     * Boxed, so a chat without a panic location round-trips as null; toChat checks isNull before
     * reading the column.
     */
    private Double panic_latitude;
    private Double panic_longitude;
    private String panic_id;
    /**
     * Compared against the two status values passed when chats are listed.
     */
    private String status_of_user;
    /**
     * Overwritten by updateLastMessageOfChat without touching last_updated_time, so a new last
     * message does not move the chat in the list order.
     */
    private String last_message;

    public String getGroup_chat_id() { return group_chat_id; }
    public void setGroup_chat_id(String group_chat_id) { this.group_chat_id = group_chat_id; }
    public String getChat_name() { return chat_name; }
    public void setChat_name(String chat_name) { this.chat_name = chat_name; }
    public String getCreated_by_user_id() { return created_by_user_id; }
    public void setCreated_by_user_id(String created_by_user_id) { this.created_by_user_id = created_by_user_id; }
    public String getCreated_by_user_name() { return created_by_user_name; }
    public void setCreated_by_user_name(String created_by_user_name) { this.created_by_user_name = created_by_user_name; }
    public long getLast_updated_time() { return last_updated_time; }
    public void setLast_updated_time(long last_updated_time) { this.last_updated_time = last_updated_time; }
    public Double getPanic_latitude() { return panic_latitude; }
    public void setPanic_latitude(Double panic_latitude) { this.panic_latitude = panic_latitude; }
    public Double getPanic_longitude() { return panic_longitude; }
    public void setPanic_longitude(Double panic_longitude) { this.panic_longitude = panic_longitude; }
    public String getPanic_id() { return panic_id; }
    public void setPanic_id(String panic_id) { this.panic_id = panic_id; }
    public String getStatus_of_user() { return status_of_user; }
    public void setStatus_of_user(String status_of_user) { this.status_of_user = status_of_user; }
    public String getLast_message() { return last_message; }
    public void setLast_message(String last_message) { this.last_message = last_message; }
}
