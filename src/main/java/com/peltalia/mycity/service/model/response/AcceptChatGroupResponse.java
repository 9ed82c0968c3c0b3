package com.peltalia.mycity.service.model.response;

/** The panic whose chat group the user joined through POST citizen/1.0.0/users/{tenantId}/acceptchatgroup/{panicId}. */
public class AcceptChatGroupResponse {
    private String panicId;
    private String groupId;
    private String userId;
    private String lastUpdated;

    public String getPanicId() { return panicId; }
    public String getGroupId() { return groupId; }
    public String getUserId() { return userId; }
    public String getLastUpdated() { return lastUpdated; }
}
