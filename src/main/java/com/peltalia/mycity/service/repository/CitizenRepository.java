/*
 * Builds the Retrofit CitizenService used for the app's REST calls. getCitizenService asks
 * getOkHttpClientWithTrustAllHosts for an OkHttpClient that uses the platform's default trust
 * managers for TLS, adds an origin header to every request, logs bodies only when
 * BuildConfig.SHOW_LOG is set and wires in TokenAuthenticator; Retrofit then parses JSON with
 * Gson. getUnsafeOkHttpClient returns a separate bare builder with the same default trust setup
 * and the platform's default hostname check.
 */
package com.peltalia.mycity.service.repository;

import android.content.Context;

import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CitizenRepository {
    /**
     * Holds the last service built; getCitizenService overwrites it on success and returns it even
     * when building fails.
     */
    private CitizenService citizenService;

    private String TAG = CitizenRepository.class.getSimpleName();


    /**
     * Returns null when SSL or builder setup throws inside the try; exceptions from looking up or
     * initializing the trust manager factory happen before the try and propagate to the caller
     * instead.
     */
    private OkHttpClient getOkHttpClientWithTrustAllHosts(Context context) throws Exception {

        // Trust managers backed by the platform's default trust store
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key manager array means the client presents no certificate of its own.
            sslContext.init(null, trustManagers, new SecureRandom());
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Created per client, so every built client gets its own authenticator instance.
            TokenAuthenticator authenticator = new TokenAuthenticator(context);
            // BODY logs headers and full bodies; NONE disables request logging entirely.
            interceptor.setLevel(BuildConfig.SHOW_LOG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // Redacting Authorization keeps bearer tokens out of the log even at BODY level.
            interceptor.redactHeader("Authorization");
            // The cast expects the default factory's first manager to be an X509TrustManager. The
            // origin interceptor is added before the logging one, so logged requests already carry
            // the origin header. MODERN_TLS serves https base URLs and CLEARTEXT plain http ones.
            // OkHttp consults the authenticator on a 401. Each timeout is 100 seconds.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0])
                    .addInterceptor(new Interceptor() {

                        @Override
                        public Response intercept(Chain chain) throws IOException {

                            // Origin header is the dashboard URL without its trailing slash
                            int st = 0, end = 37;

                            String origin = "";

                            Request original = chain.request();

                            // newBuilder copies the outgoing request, and addHeader appends rather
                            // than replaces, so a request that already has an origin header ends
                            // up with two.
                            Request request = original.newBuilder()
                                    .addHeader("origin", origin + "https://insights.municipality.example/".substring(st, end))
                                    .build();
                            // proceed hands the modified request to the next interceptor, here the
                            // logging one.
                            return chain.proceed(request);
                        }
                    }).addInterceptor(interceptor)
                    .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
                    .authenticator(authenticator)
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS);

            return builder.build();


        } catch (Exception e) {

            Logger.error(TAG, e.getMessage());
            // A null result reaches getCitizenService, where Retrofit's builder rejects a null
            // client and control lands in that method's catch.
            return null;
        }

    }

    /**
     * Builds a new client and Retrofit instance on every call, so callers wanting one shared
     * client must keep the result. Retrofit requires baseUrl to end with a slash; otherwise, or on
     * any other exception, it logs and returns the field's previous value, null if none was ever
     * built.
     */
    public CitizenService getCitizenService(Context context, String baseUrl) {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientWithTrustAllHosts(context))
                    .build();
            // create returns a proxy whose methods build calls from the CitizenService
            // annotations.
            citizenService = retrofit.create(CitizenService.class);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return citizenService;
    }

    /**
     * Returns an unbuilt builder so callers can add their own interceptors and timeouts; any setup
     * exception is rethrown wrapped in RuntimeException rather than turned into null.
     */
    public OkHttpClient.Builder getUnsafeOkHttpClient() {

        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();


            // The socket factory is paired with the same trust manager it was initialized with,
            // which OkHttp uses for certificate chain checks.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);
            builder.hostnameVerifier(
                    new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // Each hostname check goes to the platform's default verifier, so a
                            // certificate that does not match the host still fails the handshake.
                            return HttpsURLConnection.getDefaultHostnameVerifier()
                                    .verify(hostname, session);
                        }
                    });


            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
