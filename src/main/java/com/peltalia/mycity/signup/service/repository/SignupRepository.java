/*
 * Provides one cached SignupService proxy backed by a cached Retrofit instance whose client stamps
 * every request with an origin header. getApiRequest builds the proxy on first use via
 * getRetrofit. The client adds the header first and logging second, so logged requests already
 * carry it; it also allows both modern TLS and cleartext connections and uses 100 second connect,
 * read and write timeouts. State lives in static fields separate from CFOGRepository's, so the two
 * repositories build separate clients.
 */
package com.peltalia.mycity.signup.service.repository;

import android.content.Context;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SignupRepository {

  public static Retrofit jRetrofit = null;
  public static SignupService jApiRequestService = null;

  /**
   * Returns the same proxy on every later call; only the first call's context is used to build the
   * client.
   */
  public static SignupService getApiRequest(Context context){

    if (jApiRequestService == null) {
      jApiRequestService = getRetrofit(context).create(SignupService.class);
    }

    return jApiRequestService;
  }

  private static OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
    try {
      TokenAuthenticator tokenAuthenticator = new TokenAuthenticator(context);

      HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
      logging.setLevel(BuildConfig.SHOW_LOG? HttpLoggingInterceptor.Level.BODY:HttpLoggingInterceptor.Level.NONE);
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      OkHttpClient client = builder.addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
          // Origin header is the portal URL without its trailing slash
          return chain.proceed(
                  chain.request().newBuilder().addHeader("origin", "https://dashboard.citizenhome.example/".substring(0,37)).build());
        }
      }).addInterceptor(logging).connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)).connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).writeTimeout(100, TimeUnit.SECONDS).build();

      return client;
    } catch (Exception ee) {
      return null;
    }

  }

  /**
   * A build failure is printed and leaves jRetrofit null, so this returns null and the next call
   * retries.
   */
  public static Retrofit getRetrofit(Context context){

    if (jRetrofit == null) {
      try {
        jRetrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.serverUrl("https://dashboard.citizenhome.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClientWithTrustAllHosts(context)).build();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return jRetrofit;
  }

}
