package com.peltalia.mycity.groupchat.callbacks;

/**
 * Handed to ChatMessageController.sendMessage, which reports nothing back through it.
 */
public interface MessagesCallback {
}
