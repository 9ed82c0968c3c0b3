/*
 * Builds the Retrofit client for RefreshTokenService against the panel server, or against the host
 * set by the mycity.server property. getCitizenService asks getOkHttpClientWithTrustAllHosts for
 * an OkHttp client and then creates the service proxy. That client checks certificates with the
 * platform's default trust store, adds an origin header to every request and logs bodies only when
 * SHOW_LOG is set. Failures are printed, and the last built service, possibly null, is returned.
 */
package com.peltalia.mycity.tokenauthenticator.service.repository;

import android.content.Context;

import com.peltalia.mycity.utils.BuildConfig;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RefreshTokenRepository {

    /**
     * Holds the service from the most recent successful call; each success overwrites it, and a
     * failed build leaves it unchanged.
     */
    private static RefreshTokenService jCitizenService;

    /**
     * Rebuilds the Retrofit instance and client on every call rather than reusing jCitizenService;
     * context is passed along, but the client setup never reads it.
     */
    public static RefreshTokenService getCitizenService(Context context) {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.serverUrl("https://panel.regionalservice.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context))
                    .build();
            jCitizenService = retrofit.create(RefreshTokenService.class);
        } catch (Exception e) {
            // If the helper returned null, Retrofit's client(null) throws and lands here, so the
            // caller gets the previous service or null and must check for it.
            e.printStackTrace();
        }
        return jCitizenService;
    }

    private static OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        // Use the platform's default trust manager to validate certificate chains
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trusted certificates.
        trustManagerFactory.init((KeyStore) null);
        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // In the BuildConfig shown, SHOW_LOG equals ENABLE_ENCRYPTION, which is false, so the
            // level is NONE and nothing is logged.
            interceptor.setLevel(BuildConfig.SHOW_LOG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // trustManagers[0] must be an X509TrustManager, or the ClassCastException is caught
            // below and becomes a null return; MODERN_TLS plus CLEARTEXT lets the client reach
            // both https and plain http base URLs.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                    .addInterceptor(new Interceptor() {
                        // The origin header always carries the fixed panel host, even when
                        // mycity.server redirects the base URL.
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            // Origin header is the base URL without its trailing slash
                            Response originalResponse = chain.proceed(chain.request().newBuilder().addHeader("origin", "" + "https://panel.regionalservice.example/".substring(0, 37)).build());
                            return originalResponse;
                        }
                    }).addInterceptor(interceptor).connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
            // Connect, read and write may each take up to 100 seconds before the call fails.
            builder.connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in the TLS or builder setup, so callers get null rather
        // than an exception.
        return null;
    }


}
