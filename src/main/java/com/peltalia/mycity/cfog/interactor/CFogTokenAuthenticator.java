/*
 * OkHttp authenticator that answers a 401 by fetching a new token synchronously with the stored
 * one, saving it, and retrying the original request with it as the Authorization header. It gives
 * up once a response chain holds two responses. If the refresh returns no token, the stored CFOG
 * preferences are cleared and null is returned, so OkHttp passes the 401 to the caller.
 * callCFOGLogin holds a separate synchronous re-login built from the stored phone number.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.CFogRefreshTokenResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogRequest;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.commonresources.constants.CFOGConstants;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

/**
 * authenticate runs on the thread executing the failed call, so the blocking execute() calls
 * inside it hold that thread until the refresh finishes.
 */
public class CFogTokenAuthenticator implements Authenticator {

    private String TAG = "TokenAuthenticator";

    private AppPreferences appPreferences;

    private Boolean status = false;
    private Context mContext;

    public CFogTokenAuthenticator(Context context){
        mContext = context;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        // Example: the first 401 has no prior response, so the count is 1 and a refresh is tried.
        // If the retried request also returns 401, its priorResponse is the first one, so the
        // count is 2 and null stops the loop.
        if (responseCount(response) >= 2) {
            // If both the original call and the call with refreshed token failed,
            // it will probably keep failing, so don't try again.
            return null;
        }

        // Any status other than 401 returns null, and OkHttp hands that response to the caller
        // unchanged.
        if(response.code()== 401){
            return  refreshToken(response);
        }


        return null;
    }

    /**
     * Call CFOG Login API With Token
     */
    private Request callCFOGLogin(Response response) throws IOException {
        // Example: a stored "+911234567890" becomes "1234567890". Because startsWith has already
        // matched, replaceFirst removes the leading prefix.
        String cFOGUsername = getAppPreferences().getPhoneNum(mContext);
        if(cFOGUsername.startsWith("+91")) {
            cFOGUsername= cFOGUsername.replaceFirst("\\+(91)", "");
        }
        // The password is derived rather than stored: the trimmed number, an "@", and the suffix
        // constant.
        String cFOGPassword = cFOGUsername + "@" + new CFOGConstants().cFOGSuffix;
       if(Utilities.isOnline(mContext)) {
           Gson gson = new Gson();
           JsonElement innerObject = null;
           CFogRequest cFogRequest = new CFogRequest();
           cFogRequest.setMobile(cFOGUsername);
           cFogRequest.setPassword(cFOGPassword);
           innerObject = gson.toJsonTree(cFogRequest);
           String cFogRequeststr = innerObject.toString();
            try {
                cFogRequeststr = Base64.encodeToString(cFogRequeststr.getBytes("UTF-8"), Base64.NO_WRAP);
            }catch (Exception e){

            }

           retrofit2.Call<CFogResponse> call = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(mContext, false).loginTask(cFogRequeststr);
           CFogResponse cFogResponse = call.execute().body();
           if (cFogResponse!=null && cFogResponse.getId()!=null) {
               getAppPreferences().setcFogToken(mContext, cFogResponse.getId());
               // The retried request keeps its original headers; the new id is only written to
               // preferences.
               return response.request().newBuilder().build();
           }
       }

        else
       {
           Utilities.showToast(mContext,mContext.getString(R.string.please_check_internet_connection));
           return null;
       }

        return null;
    }



    /**
     * It clears the CFOG preferences
     */
    private void navigateToLogin() {
        try {
            // Any exception while clearing is ignored, so the caller continues and returns null
            // either way.
            getAppPreferences().clearCfogPreferences(mContext.getApplicationContext());
        } catch (Exception e) {

        }
    }




    /**
     * Counts this response plus every earlier response linked through priorResponse.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }


    public AppPreferences getAppPreferences() {
        if (appPreferences == null) {
            appPreferences = new AppPreferences();
        }
        return appPreferences;
    }


    /**
     * Sends the stored token to the refresh endpoint. A non-null refresh token is saved and placed
     * in the Authorization header exactly as returned, with no "Bearer " prefix. Any exception
     * returns null without clearing preferences.
     */
    public Request refreshToken(Response response) {
            Request request = null;
        try {
            Call<CFogRefreshTokenResponse> call = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(mContext, false).refreshToken(getAppPreferences().getcFogToken(mContext.getApplicationContext()));

            CFogRefreshTokenResponse cFogRefreshTokenResponse = call.execute().body();
            if (cFogRefreshTokenResponse!=null && cFogRefreshTokenResponse.getRefreshToken()!=null
                    &&cFogRefreshTokenResponse.getRefreshToken()!=null) {
                getAppPreferences().setcFogToken(mContext, cFogRefreshTokenResponse.getRefreshToken());
                request = response.request().newBuilder()
                        .header("Authorization", cFogRefreshTokenResponse.getRefreshToken())
                        .build();
            }
            else {
                // A missing body or token means the session cannot be renewed, so the CFOG
                // preferences are cleared before giving up.
                navigateToLogin();
                return null;
            }
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return request;
    }
}
