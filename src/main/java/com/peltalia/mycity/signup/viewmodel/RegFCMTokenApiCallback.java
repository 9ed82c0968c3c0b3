package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;

/** The answer to a device token registration; type is the one the caller registered with. */
public interface RegFCMTokenApiCallback {

    void onSuccess(RegistrationTokenResponse response, String type);

    void onRegFCMFailure(String message, String type);
}
