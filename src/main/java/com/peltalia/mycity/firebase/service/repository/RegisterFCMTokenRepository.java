/*
 * Builds a Retrofit client for the token-registration service interface.
 * getRegisterFCMTokenService assembles Retrofit with Gson conversion over an OkHttp client from
 * the static helper. That client checks TLS against the platform trust store, adds an origin
 * header and optional body logging, allows both TLS and cleartext connections, sets 100-second
 * timeouts and installs the app's token authenticator. Failures in either step are caught: the
 * helper returns null, and the service getter logs the message and returns whatever the field
 * already held.
 */
package com.peltalia.mycity.firebase.service.repository;

import android.content.Context;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterFCMTokenRepository {
    private RegisterFCMTokenService registerFCMTokenService;

    /**
     * Any exception during setup is printed and the method returns null instead of throwing; one
     * example is the first trust manager not being an X509TrustManager.
     */
    private static OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {
        try {
            // validate server certificates against the platform's default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory overload needs the matching trust manager as well as the
            // factory, so the first one from the default factory is passed alongside it.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());

            TokenAuthenticator authenticator = new TokenAuthenticator(context);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(BuildConfig.SHOW_LOG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(sc.getSocketFactory(), trustManager)
                    .addInterceptor(chain -> {
                        return chain.proceed(chain.request().newBuilder()
                                .addHeader("origin", "https://portal.townservices01.example/".substring(0, 37)).build());
                    }).addInterceptor(loggingInterceptor).connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
            builder.connectTimeout(100, TimeUnit.SECONDS);
            builder.readTimeout(100, TimeUnit.SECONDS);
            builder.writeTimeout(100, TimeUnit.SECONDS);
           // OkHttp hands 401 responses to this authenticator.
           builder.authenticator(authenticator);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a new Retrofit instance on every call and stores the created service in the field. If
     * anything throws, only the message is logged, and the field keeps what an earlier successful
     * call stored, which is null on the first call.
     */
    public RegisterFCMTokenService getRegisterFCMTokenService(Context context) {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.serverUrl("https://portal.townservices01.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context))
                    .build();
            registerFCMTokenService = retrofit.create(RegisterFCMTokenService.class);
        }
        catch (Exception e){
            Logger.error("RegisterFCMToken",e.getMessage());
        }
        return registerFCMTokenService;
    }
}
