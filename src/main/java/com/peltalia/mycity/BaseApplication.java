/*
 * An application class that registers itself as a process-wide singleton in onCreate, sets
 * StrictMode policies, starts the chat component and installs a security provider through Play
 * services. It then creates shared objects lazily and caches them: the parsed asset configuration,
 * REST service objects and the database helper. Other code reaches these through getInstance(),
 * which returns null until onCreate has run. Only the two service getters are synchronized; the
 * configuration and database getters are not.
 */
package com.peltalia.mycity;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.peltalia.mycity.commonresources.helper.AssetsHelper;
import com.peltalia.mycity.db.DBOperations;
import com.peltalia.mycity.firebase.service.repository.RegisterFCMTokenRepository;
import com.peltalia.mycity.firebase.service.repository.RegisterFCMTokenService;
import com.peltalia.mycity.groupchat.AtlantisChat;
import com.peltalia.mycity.service.repository.CitizenRepository;
import com.peltalia.mycity.service.repository.CitizenService;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class BaseApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate and kept for the life of the process.
     */
    private static BaseApplication instance;
    /**
     * Set to true in onCreate and never set back to false by any code here.
     */
    private boolean isAppOpened;
    private RegisterFCMTokenRepository registerFCMrestClient;
    private CitizenRepository restClient;

    private JSONObject configuration;

    public static BaseApplication getInstance() {
        return instance;
    }

    private DBOperations jDbOperations;
    private AtlantisChat atlantisChat;

    private void setAtlantisChat() {
        atlantisChat = new AtlantisChat();
        atlantisChat.init(this);
    }

    private static void setInstance(BaseApplication instance1) {
        instance = instance1;
    }

    private void setStrictMode() {
        try {
            if (Build.VERSION.SDK_INT >= 18) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

                builder.detectFileUriExposure();

                StrictMode.setVmPolicy(builder.build());

                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build());
            }
        } catch (Exception e) {
            Logger.error("BaseApplication", e.getMessage());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded during application
        // startup.
        MultiDex.install(this);
    }

    public AtlantisChat getAtlantisChat() {
        return atlantisChat;
    }

    public JSONObject getBaseConfiguartion() {
        // If parsing fails, the exception is only printed and configuration stays null. That null
        // is returned, and the next call retries the asset read and parse.
        if (configuration == null) {
            String configJson = AssetsHelper.getBasicConfigInfo(getApplicationContext());
            try {
                configuration = new JSONObject(configJson);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return configuration;
    }

    public synchronized RegisterFCMTokenService getFCMClient() {
        if (registerFCMrestClient == null) {
            registerFCMrestClient = new RegisterFCMTokenRepository();
        }
        // The repository object is created once. The service is requested from it on every call,
        // so whether the service itself is reused depends on CitizenRepository.
        RegisterFCMTokenService service = registerFCMrestClient.getRegisterFCMTokenService(getApplicationContext());
        return service;
    }

    public synchronized CitizenService getRestClient() {

        // This repository is shared with getRestClientCovid. Both getters use the same repository
        // and differ only in the URL passed to serverUrl.
        if (restClient == null) {
            restClient = new CitizenRepository();
        }
        CitizenService service = restClient.getCitizenService(getApplicationContext(), BuildConfig.serverUrl("https://dashboard.city-portal.example/"));
        return service;
    }

    public synchronized CitizenService getRestClientCovid() {

        if (restClient == null) {
            restClient = new CitizenRepository();
        }
        CitizenService service = restClient.getCitizenService(getApplicationContext(), BuildConfig.serverUrl("https://services.city-portal.example/"));
        return service;
    }

    public boolean isAppOpened() {
        return isAppOpened;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.isAppOpened = true; // announce that app is running
        MultiDex.install(this);
        // Registered before the remaining setup steps, so getInstance() returns this object while
        // they run.
        setInstance(this);
        setStrictMode();
        setAtlantisChat();
        try {
            // A repairable or missing Play services error is only printed, and startup continues
            // without the provider update.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext;
            // The context uses the default key and trust managers because of the three nulls.
            // Neither the context nor the engine is stored or made the default.
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException
                | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

    }

    /**
     * It should return the DB Object to access the database.
     *
     * @return the DBOperations Object
     */
    public DBOperations setUpDb() {
        // Created and set up on first call, then the same DBOperations is returned on every later
        // call.
        if (jDbOperations == null) {
            jDbOperations = new DBOperations();
            jDbOperations.setupDB(getApplicationContext());
        }
        return jDbOperations;
    }
}
