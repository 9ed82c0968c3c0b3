package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.AcceptChatGroupResponse;

/** Answer of AcceptChatGroupController: the panic whose chat group the user joined, or the error text. */
public interface AcceptChatGroupCallback {
    void onSuccess(AcceptChatGroupResponse acceptChatGroupResponse);

    void onFailure(String message);
}
