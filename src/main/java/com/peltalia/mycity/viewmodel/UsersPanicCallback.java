package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.UsersPanicResponse;

/** Answer of UsersPanicContoller: the raised panic, or the error text. */
public interface UsersPanicCallback {
    void onSuccess(UsersPanicResponse usersPanicResponse);

    void onFailure(String message);
}
