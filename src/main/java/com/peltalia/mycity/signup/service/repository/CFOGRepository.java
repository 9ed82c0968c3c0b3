/*
 * Builds one Retrofit instance and the two service proxies created from it, and caches all three
 * in static fields so every caller of these methods shares the same HTTP client. getApiRequest and
 * getCFOGClient each create their proxy on first use through getRetrofit. getRetrofit lazily
 * builds Retrofit with a Gson converter and an OkHttp client that logs bodies only when SHOW_LOG
 * is set and waits up to 100 seconds to connect, read or write.
 */
package com.peltalia.mycity.signup.service.repository;

import android.content.Context;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

public class CFOGRepository {

  public static Retrofit jRetrofit = null;
  public static SignupService jApiRequestService = null;
  public static CFOGApiInterface cfogApiInterface = null;

  public static SignupService getApiRequest(Context context){

    if (jApiRequestService == null) {
      jApiRequestService = getRetrofit(context).create(SignupService.class);
    }

    return jApiRequestService;
  }

  public static CFOGApiInterface getCFOGClient(Context context){

    if (cfogApiInterface == null) {
      cfogApiInterface = getRetrofit(context).create(CFOGApiInterface.class);
    }

    return cfogApiInterface;
  }


  /**
   * Any exception while building the client yields null instead of propagating.
   */
  private static OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
    try {
      TokenAuthenticator tokenAuthenticator = new TokenAuthenticator(context);

      HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
      logging.setLevel(BuildConfig.SHOW_LOG? HttpLoggingInterceptor.Level.BODY:HttpLoggingInterceptor.Level.NONE);
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      OkHttpClient client = builder.addInterceptor(logging).connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).writeTimeout(100, TimeUnit.SECONDS).build();

      return client;
    } catch (Exception ee) {
      return null;
    }

  }

  /**
   * If building fails the exception is only printed and jRetrofit stays null, so this call returns
   * null and the next call tries again.
   */
  public static Retrofit getRetrofit(Context context){

    if (jRetrofit == null) {
      try {
        jRetrofit = new Retrofit.Builder()
                .baseUrl(com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.citypanel.example/api/v1/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClientWithTrustAllHosts(context)).build();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return jRetrofit;
  }

}
