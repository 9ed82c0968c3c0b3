/*
 * Builds one Retrofit instance for the service base URL with a Gson converter and an OkHttp
 * client. The client validates certificates with the platform's default trust managers, speaks
 * HTTP/1.1 only, uses 300-second timeouts, and logs bodies when BuildConfig.SHOW_LOG is set. The
 * constructor builds the instance once and getRetrofit hands it out. includeTokenAuth decides
 * whether CFogTokenAuthenticator is attached so that 401 responses trigger a token refresh.
 * getUnsafeOkHttpClient separately returns an unfinished builder with the same trust setup and the
 * platform hostname verifier.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;

import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This is a process class involves tasks pertaining to network requests towards the services
 */
public class CFogRetrofitApiInteractor {
    /**
     * Created once in the constructor; every getRetrofit call returns this same instance.
     */
    private Retrofit mRetrofit;
    private Context mContext;
    /**
     * Stored for reference; the client is already built from the constructor argument, so changing
     * this field later has no effect on it.
     */
    private boolean includeTokenAuth;
    private String TAG = CFogRetrofitApiInteractor.class.getSimpleName();
    /**
     * Constructor to initialize the network API configuration instance
     *
     * @param context : Activity/Fragment Context
     */
    CFogRetrofitApiInteractor(Context context, boolean includeTokenAuth) {
        this.mContext = context;
        this.includeTokenAuth = includeTokenAuth;
        // If client creation fails, the exception is logged in getRetrofitBuilder and build() runs
        // on whatever the builder holds at that point.
        mRetrofit = getRetrofitBuilder(context, includeTokenAuth).build();
    }

    /**
     * return the Base url of the services
     *
     * @param context : Context
     * @return : String Base Url
     */
    private String getBaseUrl(Context context) {
        return BuildConfig.serverUrl("https://dashboard.example/");

    }

    /**
     * Certificates are checked against the system store. The cast of trustManagers[0] assumes the
     * first default trust manager is an X509TrustManager; otherwise the ClassCastException is
     * caught and null is returned.
     */
    private OkHttpClient getOkHttpClientWithTrustAllHosts(final Context mContext, boolean includeTokenAuth) throws Exception {

        // Platform default trust managers, so server certificates are validated
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore selects the platform's default CA certificates.
        trustManagerFactory.init((KeyStore) null);
        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            CFogTokenAuthenticator tokenAuthenticator = new CFogTokenAuthenticator(mContext);
            OkHttpClient client;
            // BODY logs full request and response bodies; NONE turns logging off entirely.
            logging.setLevel(BuildConfig.SHOW_LOG? HttpLoggingInterceptor.Level.BODY: HttpLoggingInterceptor.Level.NONE);
            // The two builders differ only in the authenticator, so only clients built with
            // includeTokenAuth react to 401 responses by calling CFogTokenAuthenticator.
            if(includeTokenAuth) {
                client = new OkHttpClient.Builder()
                        .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0])
                        .addInterceptor(logging) /*for interceptors*/
                        .protocols(Arrays.asList(Protocol.HTTP_1_1))
                        .authenticator(tokenAuthenticator)
                        .connectTimeout(300, TimeUnit.SECONDS)
                        .writeTimeout(300, TimeUnit.SECONDS)
                        .readTimeout(300, TimeUnit.SECONDS)
                        .build();
            }
            else
            {
                client = new OkHttpClient.Builder()
                        .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0])
                        .addInterceptor(logging) /*for interceptors*/
                        .protocols(Arrays.asList(Protocol.HTTP_1_1))
                        .connectTimeout(300, TimeUnit.SECONDS)
                        .writeTimeout(300, TimeUnit.SECONDS)
                        .readTimeout(300, TimeUnit.SECONDS)
                        .build();
            }
            return client;

        } catch (final Exception e) {
            Logger.error(TAG, e.getMessage());

        }
        // Reached only when setup inside the try throws; the caller then passes null to Retrofit's
        // client().
        return null;
    }

    /**
     * Configure and get the builder instance
     *
     * @param context : Context
     * @return Retrofit Builder instance
     */
    private Retrofit.Builder getRetrofitBuilder(Context context, boolean includeTokenAuth) {
        // Overwrites the context already stored by the constructor with the same value.
        this.mContext = context;
        Retrofit.Builder builder = new Retrofit.Builder();
        try {
            builder.baseUrl(getBaseUrl(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context, includeTokenAuth));
        } catch (final Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return builder;
    }


    /**
     * Return the retrofit builder instance
     *
     * @return Retrofit : For processing api requests
     */
    Retrofit getRetrofit() {

        return mRetrofit;
    }

    /**
     * Builds an OkHttp client builder whose hostname check uses the platform default verifier
     *
     * @return : Ok Http Client
     */
    public OkHttpClient.Builder getUnsafeOkHttpClient() {
        // The caller must finish configuring and call build(). Unlike the method above, a setup
        // failure here is rethrown as a RuntimeException rather than turned into null.
        OkHttpClient.Builder builder = null;
        try {
            // Platform default trust managers, so server certificates are validated
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Delegates each check to the platform default verifier, so hostname matching
                    // behaves as it does for HttpsURLConnection.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return builder;
    }

}
