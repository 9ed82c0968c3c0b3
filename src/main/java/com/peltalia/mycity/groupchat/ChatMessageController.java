/*
 * Writes chat messages to Firebase Realtime Database. Each message becomes a map of fields, which
 * is stored under the panic node's messages for group chats. For direct chats it is stored twice,
 * under the recipient's received messages and under the sender's sent messages.
 */
package com.peltalia.mycity.groupchat;

import android.text.TextUtils;

import com.peltalia.mycity.groupchat.callbacks.MessagesCallback;
import com.peltalia.mycity.groupchat.model.ChatMessage;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

public class ChatMessageController {

    private void updateChatGroupWithLastUpdated(FirebaseDatabase firebaseDatabase, String groupId) {
        Map<String, Object> data = new HashMap<>();
        // The group's time is stored as a string of the current clock, while each message stores
        // the chat message's own timestamp.
        data.put("time", System.currentTimeMillis() + "");
        DatabaseReference dbRef = firebaseDatabase.getReference("/" + "imphal.com".split("\\.")[0] + "/citizen/panics/" + "/" + groupId);
        dbRef.updateChildren(data);
    }

    public void sendMessage(ChatMessage chatMessage, MessagesCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("sender", chatMessage.getUid());
        // Message text is omitted when null or empty, so such a node has no message key at all.
        if (!TextUtils.isEmpty(chatMessage.getChatMessage())) {
            data.put("message", chatMessage.getChatMessage());
        }
        data.put("messageType", chatMessage.getMessageType());
        data.put("senderName", chatMessage.getSenderName());
        data.put("time", chatMessage.getTimeStamp());
        data.put("isRead", "false");
        data.put("groupId", chatMessage.getGroupId());

        String DB_ROOT_NODE = "imphal.com".split("\\.")[0];
        DatabaseReference dbRef;
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        if (chatMessage.isGroupChat()) {
            updateChatGroupWithLastUpdated(firebaseDatabase, chatMessage.getGroupId());
            // The id is uid_timestamp, so two messages from the same sender with the same
            // timestamp share one node and the second merges into the first.
            data.put("messageId", chatMessage.getUid() + "_" + chatMessage.getTimeStamp());
            dbRef = firebaseDatabase.getReference("/" + DB_ROOT_NODE + "/citizen/panics/" + chatMessage.getGroupId() + "/messages/" + data.get("messageId"));
        } else {
            // Only the first recipient is used: sender "a", recipient "b" and time 100 give the id
            // "a_b_100".
            data.put("messageId", chatMessage.getUid() + "_" + chatMessage.getRecipients().get(0) + "_" + chatMessage.getTimeStamp());
            DatabaseReference dbRefChat = firebaseDatabase.getReference("/" + DB_ROOT_NODE + "/users/" + chatMessage.getRecipients().get(0) + "/messages/recieve/" + data.get("messageId"));
            dbRef = firebaseDatabase.getReference("/" + DB_ROOT_NODE + "/users/" + chatMessage.getUid() + "/messages/sent/" + data.get("messageId"));
            // The recipient's copy is written here; the sender's copy is written through dbRef
            // after the branch.
            dbRefChat.updateChildren(data);
        }

        dbRef.updateChildren(data);
    }
}
