/*
 * Its onFailure has the same signature as the one in TokenApiCallback, so a class implementing
 * both shares one method.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;

public interface UserDetailsCallback {

    void onSuccess(UserDetailsResponse response);

    void onFailure(String message);
}
