/*
 * Builds a Retrofit client for the chat group API from three parts: a lenient Gson converter, an
 * OkHttp client that logs bodies only when SHOW_LOG is set, and the base URL that
 * BuildConfig.serverUrl returns.
 */
package com.peltalia.mycity.groupchat.retrofit.usergroups;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.utils.BuildConfig;

import java.util.Arrays;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseController {

    /**
     * Protected for subclasses; this class never sets or reads them.
     */
    protected Application application;
    protected ChatCallback chatCallback;


    public Retrofit init() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.SHOW_LOG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Allowing both modern TLS and cleartext lets the client reach http as well as https base
        // URLs.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor)
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)).build();


        // Every call builds a new OkHttp client and a new Retrofit instance.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BuildConfig.serverUrl("https://203.0.113.10:5000/api/v1/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit;
    }


}
