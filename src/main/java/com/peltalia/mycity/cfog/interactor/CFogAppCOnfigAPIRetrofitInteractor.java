package com.peltalia.mycity.cfog.interactor;

import android.content.Context;

import com.peltalia.mycity.signup.service.repository.CFOGApiInterface;

/** Hands out the pond and farm service; includeTokenAuth adds the token refresh on a 401. */
public class CFogAppCOnfigAPIRetrofitInteractor {

    public CFOGApiInterface getFOAppConfigRetrofit(Context context, boolean includeTokenAuth) {
        return new CFogRetrofitApiInteractor(context, includeTokenAuth).getRetrofit().create(CFOGApiInterface.class);
    }
}
