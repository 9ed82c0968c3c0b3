/*
 * Each start reads the newest last known location through getLastLocation, which returns null
 * without permission or a fix. It then posts latitude and longitude as JSON with a bearer token
 * and stops itself with its own startId when the call answers or fails. With no intent or no
 * location it stops at once.
 */
package com.peltalia.mycity.mylocation.pushlocationservices;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.peltalia.mycity.mylocation.MyLocationUsingLocationAPI;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the device's last known location with the access token of its intent (extra "accesstoken") to the user-info
 * adapter (SignupService.sendUserInfo); home's alarm starts it every two minutes. It stops once the answer is in.
 */
public class LocationIntervalService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Location location = MyLocationUsingLocationAPI.getLastLocation(this);
        if (intent == null || location == null) {
            // stopSelf(startId) stops the service only if no newer start has arrived, so an
            // overlapping run keeps it alive until that run's own answer.
            stopSelf(startId);
            // With START_NOT_STICKY the system does not recreate the service after its process
            // dies; only a new explicit start runs it again.
            return START_NOT_STICKY;
        }
        JsonObject body = new JsonObject();
        body.addProperty("latitude", location.getLatitude());
        body.addProperty("longitude", location.getLongitude());
        // A missing token extra still sends a header, "Bearer null".
        SignupRepository.getApiRequest(this).sendUserInfo("Bearer " + intent.getStringExtra(DynamicSectionHomeAppActivity.ACCESSTOKEN), body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Any HTTP status, success or error, ends the run; the response body is
                        // not read.
                        stopSelf(startId);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        stopSelf(startId);
                    }
                });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to the service; it only runs through starts.
        return null;
    }
}
