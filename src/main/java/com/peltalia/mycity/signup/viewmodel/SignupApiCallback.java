/*
 * Receives the result of a signup request: the parsed response, or a message to show.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.SignupUserResponse;

public interface SignupApiCallback {

    void onSignupSuccess(SignupUserResponse response);

    void onSignupFailure(String message);
}
