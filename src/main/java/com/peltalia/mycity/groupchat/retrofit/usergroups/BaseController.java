package com.peltalia.mycity.groupchat.retrofit.usergroups;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.utils.BuildConfig;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.j_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import s6.HttpLoggingInterceptor;

public class BaseController {

    protected Application application;
    protected ChatCallback chatCallback;


    public Retrofit init() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.c(BuildConfig.SHOW_LOG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().a(interceptor)
                .e(Arrays.asList(j_2.h)).build();


        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://203.0.113.10:5000/api/v1/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }


}
