/*
 * Plain holder of an outgoing message: the sender's uid and name, the text and its kind, the
 * target group or recipients, and a timestamp. Every field has a getter.
 */
package com.peltalia.mycity.groupchat.model;

import java.util.List;

/**
 * A message to send: to a group (groupId) or directly to the first of its recipients.
 */
public class ChatMessage {
    private String uid;
    private String senderName;
    private String chatMessage;
    private String messageType;
    private String groupId;
    private boolean groupChat;
    /**
     * getRecipients hands out this List itself, so changes made through it show in this message.
     */
    private List<String> recipients;
    private long timeStamp;

    public String getUid() { return uid; }
    public String getSenderName() { return senderName; }
    public String getChatMessage() { return chatMessage; }
    public String getMessageType() { return messageType; }
    public String getGroupId() { return groupId; }
    public boolean isGroupChat() { return groupChat; }
    public List<String> getRecipients() { return recipients; }
    public long getTimeStamp() { return timeStamp; }
    public void setUid(String uid) { this.uid = uid; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public void setChatMessage(String chatMessage) { this.chatMessage = chatMessage; }
    public void setMessageType(String messageType) { this.messageType = messageType; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public void setGroupChat(boolean groupChat) { this.groupChat = groupChat; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
}
