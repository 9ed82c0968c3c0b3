package com.peltalia.mycity.service.sos;

import android.content.Context;

import com.peltalia.mycity.viewmodel.UsersPanicCallback;

/** Raises the signed-in user's panic (CitizenService.getusersPanic) for UsersPanicCallback. */
public class UsersPanicContoller {
    private final Context mContext;

    public UsersPanicContoller(Context mContext) {
        this.mContext = mContext;
    }

    public void createUsersPanic(UsersPanicCallback callback) {
    }
}
