package com.peltalia.mycity.service.model.response;

public class AcceptChatGroupResponse {
}
