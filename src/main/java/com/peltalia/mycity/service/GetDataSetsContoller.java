/*
 * Requests dataset records for one discovery type from a remote service and passes the outcome to
 * a DataSetsResponseCallback. getDatasetData builds a JSON body and gets a header map from
 * RequestSigner for that body. It then enqueues the call with this object as the Retrofit
 * callback, so onResponse or onFailure later reports through the stored callback.
 */
package com.peltalia.mycity.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.repository.DatasetsRepository;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.DataSetsResponseCallback;

import app.resources.ApiConstants;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.RequestSigner;

public class GetDataSetsContoller implements Callback<ResponseBody> {
    private DataSetsResponseCallback mApiCallback;
    private Context mContext;
    RequestSigner signer;

    public GetDataSetsContoller(Context mContext) {
        this.mContext = mContext;
        signer=new RequestSigner();
    }

    /**
     * The callback is stored before the request is sent, and each call replaces it. When one
     * instance has two requests in flight, both results go to the callback passed last.
     */
    public void getDatasetData(DataSetsResponseCallback mApiCallback, String discoveryType) {
        this.mApiCallback = mApiCallback;

        try {
            JSONObject paramObject = new JSONObject();

            paramObject.put("discoveryType", discoveryType);
            paramObject.put("flag", ApiConstants.FLAG);
            JSONObject data=new JSONObject();
            paramObject.put("data", data);
            // The headers are computed from paramObject as it stands here, so every body field is
            // put before this call.
            HashMap<String, String> headers = signer.signRequest(paramObject);
            Gson gson = new Gson();
            // The body is reparsed from its string form into a Gson JsonElement, so the sent body
            // holds the same discoveryType, flag and empty data fields.
            JsonElement data1 = gson.fromJson(paramObject.toString(), JsonElement.class);

            DatasetsRepository datasetsRepository = new DatasetsRepository();
            datasetsRepository.getCitizenService(mContext, "https://dashboard.civicportal.example/")
                    .smartCKC2APIs("tenant.example",data1,headers.get("X-QNT-REQINIT"),headers.get("X-QNT-SIGNATURE"))
                    .enqueue(this);
        } catch (Exception e) {
            // Any exception while building or enqueuing is only printed, and the callback is not
            // called in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A failed response with no error body reaches neither callback method.
        if (response.isSuccessful()) {
            mApiCallback.onSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                e.printStackTrace();
                mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
