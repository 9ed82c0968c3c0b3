package com.peltalia.mycity.groupchat.model;

/** A group the user was added to. */
public class NewGroupEntity {
    private String newGroupId;

    public void setNewGroupId(String newGroupId) { this.newGroupId = newGroupId; }
}
