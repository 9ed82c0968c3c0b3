package com.peltalia.mycity.groupchat.retrofit.usergroups;

/** The body of the members to add to a chat group, sent as JSON. */
public class GroupMembersBean {
}
