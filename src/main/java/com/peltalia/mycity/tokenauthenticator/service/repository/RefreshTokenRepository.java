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

import okhttp3.c0_2;
import okhttp3.j_2;
import okhttp3.u_2;
import okhttp3.x_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the refresh-token service against one fixed base URL. Each call creates a fresh client
 * and a fresh service.
 */
public class RefreshTokenRepository {

    private static RefreshTokenService jCitizenService;

    /**
     * The static field is overwritten only when building succeeds. On failure the exception is
     * printed and the last stored service is returned, which is null before any success.
     */
    public static RefreshTokenService getCitizenService(Context context) {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://panel.regionalservice.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context))
                    .build();
            jCitizenService = retrofit.create(RefreshTokenService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jCitizenService;
    }

    /**
     * Errors while loading the default trust managers propagate to the caller. Errors after that
     * point are printed, and the method then returns null.
     */
    private static x_2 getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        // Use the platform's default trust manager to validate certificate chains
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            s6.a_2 interceptor = new s6.a_2();
            // SHOW_LOG is defined as ENABLE_ENCRYPTION, which is false in this build, so this
            // selects NONE.
            interceptor.c(BuildConfig.SHOW_LOG ? s6.a_2.a_3.BODY : s6.a_2.a_3.NONE);
            x_2.b_2 builder = new x_2.b_2()
                    .h(sslSocketFactory, (X509TrustManager) trustManagers[0])
                    .a(new u_2() {
                        @Override
                        public c0_2 intercept(u_2.a_2 chain) throws IOException {
                            // Origin header is the base URL without its trailing slash
                            c0_2 originalResponse = chain.c(chain.request().g().a("origin", "" + "https://panel.regionalservice.example/".substring(0, 37)).b());
                            return originalResponse;
                        }
                    }).a(interceptor).e(Arrays.asList(j_2.h));
            builder.g(100, TimeUnit.SECONDS)
                    .d(100, TimeUnit.SECONDS)
                    .i(100, TimeUnit.SECONDS);
            x_2 okHttpClient = builder.c();
            return okHttpClient;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
