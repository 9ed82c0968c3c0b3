package com.peltalia.mycity.signup.service.repository;

import android.content.Context;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.c0_2;
import okhttp3.j_2;
import okhttp3.u_2;
import okhttp3.x_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Same lazy pattern as CFOGRepository, but a separate Retrofit with its own base URL and client.
 */
public class SignupRepository {

  public static Retrofit jRetrofit = null;
  public static SignupService jApiRequestService = null;

  public static SignupService getApiRequest(Context context){

    if (jApiRequestService == null) {
      jApiRequestService = getRetrofit(context).create(SignupService.class);
    }

    return jApiRequestService;
  }

  private static x_2 getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
    try {
      TokenAuthenticator tokenAuthenticator = new TokenAuthenticator(context);

      s6.a_2 logging = new s6.a_2();
      logging.c(BuildConfig.SHOW_LOG? s6.a_2.a_3.BODY:s6.a_2.a_3.NONE);
      x_2.b_2 builder = new x_2.b_2();
      // The literal has 38 characters, so end index 37 cuts exactly the final slash; recount if
      // the host changes.
      x_2 client = builder.a(new u_2() {
        @Override
        public c0_2 intercept(u_2.a_2 chain) throws IOException {
          // Origin header is the portal URL without its trailing slash
          return chain.c(
                  chain.request().g().a("origin", "https://dashboard.citizenhome.example/".substring(0,37)).b());
        }
      }).a(logging).e(Arrays.asList(j_2.h)).g(100, TimeUnit.SECONDS).d(100, TimeUnit.SECONDS).i(100, TimeUnit.SECONDS).c();

      return client;
    } catch (Exception ee) {
      return null;
    }

  }

  /**
   * Null until a build succeeds; a failed build leaves it null so the next call retries.
   */
  public static Retrofit getRetrofit(Context context){

    if (jRetrofit == null) {
      try {
        // Retrofit rejects a base URL without a trailing slash; relative service paths are
        // appended to it.
        jRetrofit = new Retrofit.Builder()
                .baseUrl("https://dashboard.citizenhome.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClientWithTrustAllHosts(context)).build();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return jRetrofit;
  }

}
