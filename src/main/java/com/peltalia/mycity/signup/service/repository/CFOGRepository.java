package com.peltalia.mycity.signup.service.repository;

import android.content.Context;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;

import java.util.concurrent.TimeUnit;

import okhttp3.x_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import s6.a_2;

/**
 * Lazily builds one shared Retrofit and its service proxies; the context matters only on the first
 * call.
 */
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


  private static x_2 getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
    try {
      TokenAuthenticator tokenAuthenticator = new TokenAuthenticator(context);

      a_2 logging = new a_2();
      // SHOW_LOG here comes from the commonresources BuildConfig, not the utils one that
      // SignupRepository reads.
      logging.c(BuildConfig.SHOW_LOG? a_2.a_3.BODY:a_2.a_3.NONE);
      x_2.b_2 builder = new x_2.b_2();
      x_2 client = builder.a(logging).g(100, TimeUnit.SECONDS).d(100, TimeUnit.SECONDS).i(100, TimeUnit.SECONDS).c();

      return client;
    } catch (Exception ee) {
      return null;
    }

  }

  /**
   * Both services share this instance. If building throws, null is returned and the next call
   * tries again.
   */
  public static Retrofit getRetrofit(Context context){

    if (jRetrofit == null) {
      try {
        // Endpoint paths with a leading slash resolve from the host root and skip api/v1/.
        jRetrofit = new Retrofit.Builder()
                .baseUrl("https://dashboard.citypanel.example/api/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClientWithTrustAllHosts(context)).build();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return jRetrofit;
  }

}
