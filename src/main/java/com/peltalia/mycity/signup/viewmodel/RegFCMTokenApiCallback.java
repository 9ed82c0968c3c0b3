package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;

/** Answer of RegFCMDeviceToken.createFCMToken, with the type the caller gave. */
public interface RegFCMTokenApiCallback {

    void onSuccess(RegistrationTokenResponse response, String type);

    void onRegFCMFailure(String error, String type);

}
