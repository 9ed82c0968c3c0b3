package com.peltalia.mycity.service.model.response;

/** The panic raised by POST citizen/1.0.0/users/{tenantId}/panic, with the chat group opened for it. */
public class UsersPanicResponse {
    private String panicId;
    private String groupId;
    private String userId;
    private String created;
    private String lastUpdated;

    public String getPanicId() { return panicId; }
    public String getGroupId() { return groupId; }
    public String getUserId() { return userId; }
    public String getCreated() { return created; }
    public String getLastUpdated() { return lastUpdated; }
}
