package com.peltalia.mycity.groupchat.retrofit.usergroups;

/** The body of a new chat group, sent as JSON. */
public class CreateGroupBean {
}
