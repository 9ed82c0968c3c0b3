/*
 * CFogDashboardPresenter implements InteractionOutput and runs loginTask when the user is not yet
 * signed in; loginSuccess keeps the token and phone and goes on to fetch the ponds.
 */
package com.peltalia.mycity.cfog.contracts;

import android.content.Context;

import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;

/** Sign-in to the pond and farm service. */
public interface CFogLoginContracts {

    interface Interactor {
        void loginTask(Context context, String userId, String password);
    }

    interface InteractionOutput {
        void loginSuccess(Context context, CFogResponse cFogResponse);

        void loginFailure(String message);
    }
}
