package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.profile.GetProfileUserDetailsResponse;

/** Answer of GetProfileUserDetailsController: the user's details, or the error text. */
public interface ProfileUserDetailsCallback {
    void onSuccess(GetProfileUserDetailsResponse response);

    void onProfileUserDetialsFailure(String message);
}
