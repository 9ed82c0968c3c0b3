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
}
