package com.peltalia.mycity.cfog.interactor;

import android.content.Context;

import com.peltalia.mycity.utils.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the client of the cFog requests. */
public class CFogAppCOnfigAPIRetrofitInteractor {

    public CFogAppConfigService getFOAppConfigRetrofit(Context context, boolean includeTokenAuth) {
        return new Retrofit.Builder().baseUrl(BuildConfig.serverUrl("https://dashboard.example/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(CFogAppConfigService.class);
    }
}
