/*
 * getRecyclerViewTypeData saves the callback and the type, serializes the request with Gson and
 * enqueues one of two calls. onResponse parses the body and passes the saved type back with it, so
 * the caller can tell contents from schema.
 */
package com.peltalia.mycity.service.viewtypelist;

import android.content.Context;

import com.google.gson.Gson;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import org.json.JSONArray;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a module's records by the request's filter: its contents for type "cmscontent", its form schema for
 * "getschema". The records arrive as a JSONArray through onSuccess with the type; errors through onFailure.
 */
public class DynamicRecyclerViewController implements Callback<ResponseBody> {
    private final Context mContext;
    private DynamicRecyclerCallback mApiCallback;
    private String type;

    public DynamicRecyclerViewController(Context mContext) {
        this.mContext = mContext;
    }

    public void getRecyclerViewTypeData(DynamicRecyclerCallback mApiCallback, DynamicRecyclerRequest request, String type) {
        // Both saved fields are overwritten on each call, so overlapping requests report to the
        // latest callback and type.
        this.mApiCallback = mApiCallback;
        this.type = type;
        // Gson leaves out null fields, so with limit 10, where moduleId m1 and no order, the
        // filter is {"limit":10,"where":{"moduleId":"m1"}}.
        String filter = new Gson().toJson(request);
        // Any type other than getschema, null included, fetches contents.
        if ("getschema".equals(type)) {
            BaseApplication.getInstance().getRestClient().getRecyclerViewTypeSchemaJSONData("tenant.example", filter).enqueue(this);
        } else {
            BaseApplication.getInstance().getRestClient().getRecyclerViewTypeJSONData("tenant.example", filter).enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The try also covers success: a body that is not a JSON array throws JSONException, and
        // the generic message is reported instead.
        try {
            if (response.isSuccessful()) {
                mApiCallback.onSuccess(new JSONArray(response.body().string()), type);
            } else {
                mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            }
        } catch (Exception e) {
            mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }
}
