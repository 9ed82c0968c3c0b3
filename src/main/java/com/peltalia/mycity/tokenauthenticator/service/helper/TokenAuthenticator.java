/*
 * OkHttp authenticator that, on the first 401, logs in again with the stored mobile number and
 * password to get a new access token and refresh token, stores both, and retries the request with
 * a Bearer header. If the token call returns no usable tokens, or the first challenge is not a
 * 401, it logs the user out. Logout clears preferences and database tables, broadcasts a
 * session-out action, stops two background services and cancels the location alarm. Once a retry
 * has already happened it returns null, so OkHttp stops instead of looping.
 */
package com.peltalia.mycity.tokenauthenticator.service.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.db.DBOperations;
import com.peltalia.mycity.tokenauthenticator.service.repository.RefreshTokenRepository;
import com.peltalia.mycity.tokenauthenticator.service.verifyotp.TokenGenerationRequest;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import retrofit2.Call;

public class TokenAuthenticator implements Authenticator {

    /**
     * Drives preference, database and broadcast access.
     */
    private Context mContext;
    private AppPreferences appPreferences;

    private DBOperations jDbOperations;
    AlarmManager alarmManager;

    private String TAG = "TokenAuthenticator";

    private Boolean status = false;

    public TokenAuthenticator(Context context) {
        this.mContext = context;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // A count of 1 means no retry has happened yet; any later challenge falls through to null
        // and the call fails.
        if (responseCount(response) == 1) {
            if (response.code() == 401) {
                return refreshToken(response);
            } else {
                navigateToLogin();
            }
        }
        return null;
    }

    /**
     * Walks the priorResponse chain: a first 401 gives 1, and a 401 on the retried request gives
     * 2, because its prior response is the first one.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    /**
     * Blocks while it fetches new tokens; it returns the rebuilt request, or null when the retry
     * should not happen.
     */
    public Request refreshToken(Response response) {
        String token = null;
        try {
            TokenGenerationRequest tokenGenerationRequest = new TokenGenerationRequest();
            tokenGenerationRequest.setGrantType("mobile");
            tokenGenerationRequest.setUsername(getAppPreferences().getUDMobileNumber(mContext));

            String token_password_raw = getAppPreferences().getUDuserPassword(mContext);
            String token_password_encrypted = "";

            // The flag comes from the imported utils BuildConfig.
            if (BuildConfig.ENABLE_ENCRYPTION) {
                try {
                    // NO_WRAP keeps a newline out of the JSON field. Any exception, including one
                    // from a null stored password, falls back to sending the raw value.
                    token_password_encrypted =  Base64.encodeToString(token_password_raw.getBytes("UTF-8"), Base64.NO_WRAP);
                    tokenGenerationRequest.setPassword(token_password_encrypted);
                } catch (Exception ex1) {
                    tokenGenerationRequest.setPassword(token_password_raw);
                }
            } else {
                tokenGenerationRequest.setPassword(token_password_raw);
            }

            tokenGenerationRequest.setTenantId("tenant.example");

            // The request object is sent as a Gson JSON tree rather than as a typed body.
            JsonElement jsonElement = new Gson().toJsonTree(tokenGenerationRequest);


            Call<TokenGenerationResponse> citizenCall = RefreshTokenRepository.getCitizenService(mContext).tokenGenerationAPI("tenant.example", jsonElement);

            // execute() runs on whatever thread OkHttp is calling authenticate on. A network or
            // parse failure goes to the catch below, not to logout.
            retrofit2.Response<TokenGenerationResponse> retrofitResponse = citizenCall.execute();
            TokenGenerationResponse tokenGenerationResponse = retrofitResponse.body();

            // Both tokens are required; if either is missing, the session is treated as lost.
            if (tokenGenerationResponse != null && tokenGenerationResponse.getAccesstoken() != null
                    && tokenGenerationResponse.getRefreshToken() != null) {
                token = tokenGenerationResponse.getAccesstoken();
                getAppPreferences().setToken(mContext, token);
                getAppPreferences().setRefreshToken(mContext, tokenGenerationResponse.getRefreshToken());
                // header() replaces any existing Authorization value. The token is read back from
                // preferences, so it is the value just stored.
                return response.request().newBuilder()
                        .header("Authorization", "Bearer " + getAppPreferences().getToken(mContext))
                        .build();
            } else {
                navigateToLogin();
                return null;
            }
        } catch (Exception e) {
            // Exceptions return null without logging out, so the caller sees the original 401.
            e.printStackTrace();
        }
        return null;
    }

    public AppPreferences getAppPreferences() {
        if (appPreferences == null) {
            appPreferences = new AppPreferences();
        }
        return appPreferences;
    }

    /**
     * Preferences are cleared and tables dropped before the service teardown, so the data is gone
     * even if a later step throws.
     */
    public void navigateToLogin() {
        try {
            getAppPreferences().clearPreferences(mContext.getApplicationContext());
            setUpDb(mContext.getApplicationContext()).clearAllTables();

            // All three branches run the same steps. Inside each try, a failure such as
            // ClassNotFoundException skips the remaining stops and the alarm cancel.
            if (mContext instanceof Activity) {
                try {
                    Intent sessionOutIntent = new Intent("SEESION_OUT");
                    mContext.sendBroadcast(sessionOutIntent);
                    mContext.stopService(new Intent(mContext, Class.forName("com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService")));
                    mContext.stopService(new Intent(mContext, Class.forName("com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService")));
                    Intent locationServiceIntent = new Intent(mContext, Class.forName("com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService"));
                    // AlarmManager.cancel only matches an alarm whose PendingIntent has an equal
                    // intent, so the request code 1212 and the service component must match those
                    // used when the alarm was set.
                    PendingIntent locationServicePendingIntent = PendingIntent.getService(mContext.getApplicationContext(), 1212, locationServiceIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(locationServicePendingIntent);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            } else if (mContext instanceof Service) {
                try {
                    Intent sessionOutIntent = new Intent("SEESION_OUT");
                    mContext.sendBroadcast(sessionOutIntent);
                    mContext.stopService(new Intent(mContext, Class.forName("com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService")));
                    mContext.stopService(new Intent(mContext, Class.forName("com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService")));
                    Intent locationServiceIntent = new Intent(mContext, Class.forName("com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService"));
                    PendingIntent locationServicePendingIntent = PendingIntent.getService(mContext.getApplicationContext(), 1212, locationServiceIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(locationServicePendingIntent);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            } else {
                try {
                    Intent sessionOutIntent = new Intent("SEESION_OUT");
                    mContext.sendBroadcast(sessionOutIntent);
                    mContext.stopService(new Intent(mContext, Class.forName("com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService")));
                    mContext.stopService(new Intent(mContext, Class.forName("com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService")));

                    Intent locationServiceIntent = new Intent(mContext, Class.forName("com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService"));
                    PendingIntent locationServicePendingIntent = PendingIntent.getService(mContext.getApplicationContext(), 1212, locationServiceIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(locationServicePendingIntent);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Created lazily, and setupDB runs only once on the application context, so later calls reuse
     * the same instance.
     */
    public DBOperations setUpDb(Context context) {
        if (jDbOperations == null) {
            jDbOperations = new DBOperations();
            jDbOperations.setupDB(context.getApplicationContext());
        }
        return jDbOperations;
    }
}
