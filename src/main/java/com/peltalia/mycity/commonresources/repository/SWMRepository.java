/*
 * Builds a Retrofit proxy for SWMService whose base URL is BuildConfig.serverUrl applied to the
 * default address, with Gson turning JSON bodies into the model classes.
 */
package com.peltalia.mycity.commonresources.repository;

import android.content.Context;

import com.peltalia.mycity.utils.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The client of the SWM complaint service. */
public final class SWMRepository {
    private static final String BASE_URL = "https://swm.city-portal.example/";

    private SWMRepository() {
    }

    /**
     * Each call builds a fresh Retrofit instance and service proxy; the context argument is not
     * read.
     */
    public static SWMService getSWMClient(Context context) {
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.serverUrl(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(SWMService.class);
    }
}
