package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.profile.UpdateProfileUserResponse;

/** Answer of GetUpdateProfileDetailsController: the updated details, or the error text. */
public interface UpdateProfileUserCallback {
    void onSuccess(UpdateProfileUserResponse response);

    void onFailure(String message);
}
