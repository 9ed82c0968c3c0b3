/*
 * Supplies a Retrofit GoogleMapsInterface bound to the maps base URL, or to the mycity.server host
 * when that property is set. getInstance keeps one shared repository object. getGoogle takes the
 * unbuilt builder from getUnsafeOkHttpClient, which checks certificates with the platform's
 * default trust store and sets long timeouts. It then adds a logging interceptor and builds the
 * service, making a new client and service on every call.
 */
package com.peltalia.mycity.utils;

import android.content.Context;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleMapsRepository {
    /**
     * Public and assignable, so other code can replace or clear the instance that getInstance
     * hands out; it is created on the first getInstance call.
     */
    public static GoogleMapsRepository jGurugramSmartSolutionsRepository;

    public static GoogleMapsRepository getInstance() {
        if (jGurugramSmartSolutionsRepository == null) {
            jGurugramSmartSolutionsRepository = new GoogleMapsRepository();
        }

        return jGurugramSmartSolutionsRepository;
    }


    public GoogleMapsInterface getGoogle(Context context) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // The builder comes back unbuilt so that the logging interceptor can be added before
        // build; a setup failure surfaces here as a RuntimeException.
        OkHttpClient.Builder okHttpClient = getUnsafeOkHttpClient();
        interceptor.setLevel(BuildConfig.SHOW_LOG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        okHttpClient.addInterceptor(interceptor);

        GoogleMapsInterface service = new Retrofit.Builder()
                .baseUrl(BuildConfig.serverUrl(BuildConfig.GOOGLE_MAPS_BASE_URL))
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GoogleMapsInterface.class);

        return service;
    }


    public OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            // Use the platform's default trust manager to validate certificate chains
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // This assumes the first default trust manager is an X509TrustManager; otherwise the
            // cast fails and is wrapped below.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            // Read, connect and write each allow up to 500 seconds.
            builder.readTimeout(500, TimeUnit.SECONDS).connectTimeout(500, TimeUnit.SECONDS).writeTimeout(500, TimeUnit.SECONDS);
            return builder;
        } catch (Exception e) {
            // Checked key store and TLS exceptions are rethrown unchecked, so getGoogle never
            // receives a null builder.
            throw new RuntimeException(e);
        }
    }
}
