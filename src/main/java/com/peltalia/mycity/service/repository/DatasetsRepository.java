/*
 * Builds a new Retrofit client on each call, with Gson conversion and the base URL from
 * BuildConfig.serverUrl, and returns its SmartSolutionServcie proxy.
 */
package com.peltalia.mycity.service.repository;

import android.content.Context;

import com.peltalia.gurugramsmartsolutions.service.request.SmartSolutionServcie;
import com.peltalia.mycity.utils.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The signed connector's service at the host the caller names. */
public class DatasetsRepository {

    public SmartSolutionServcie getCitizenService(Context context, String baseUrl) {
        // Retrofit's baseUrl throws if the URL path does not end in a slash, so serverUrl must
        // return one that does.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.serverUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SmartSolutionServcie.class);
    }
}
