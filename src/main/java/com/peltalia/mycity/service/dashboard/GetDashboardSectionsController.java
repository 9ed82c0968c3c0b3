/*
 * Loads dashboard section definitions for the tenant and reports them to a
 * DashboardSectionsCallback. Each of the three request methods fills a DashboardSectionWhere with
 * tenant, a two-entry platform list and a module level. It wraps that in a
 * DashboardSectionsRequest that includes category and orders by lastUpdated descending, serializes
 * it with Gson and enqueues it with this object as the Retrofit callback. The methods differ only
 * in module level ("main", "sub", "dependentForm") and in whether a parent module id is set.
 */
package com.peltalia.mycity.service.dashboard;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.request.DashboardSectionWhere;
import com.peltalia.mycity.service.model.request.DashboardSectionsRequest;
import com.peltalia.mycity.service.model.request.PlatformType;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.DashboardSectionsCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDashboardSectionsController implements Callback<List<DashboardSectionsResponse>> {
    private DashboardSectionsCallback mApiCallback;
    private Context mContext;

    public GetDashboardSectionsController(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Top-level sections: no parent id is set and the level is "main". The callback stored here
     * replaces any earlier one.
     */
    public void getDashboardSections(DashboardSectionsCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        DashboardSectionWhere where = new DashboardSectionWhere();
        where.setTenantId("tenant.example");

        PlatformType platformType = new PlatformType();
        ArrayList<String> inq = new ArrayList<>();
        inq.add("Mobile");
        inq.add("Mobile & Web");
        platformType.setInq(inq);
        where.setPlatformType(platformType);

        where.setModuleLevel("main");
        DashboardSectionsRequest request = new DashboardSectionsRequest();
        request.setInclude("category");
        request.setOrder("lastUpdated DESC");
        request.setWhere(where);
        // The TypeToken supplies the declared request type to Gson, and the whole request becomes
        // one JSON string passed with the tenant name.
        String dashboardRequestBody = new Gson().toJson(request, new TypeToken<DashboardSectionsRequest>() {
        }.getType());
        BaseApplication.getInstance().getRestClient().getDashboardSections("tenant.example", dashboardRequestBody).enqueue(this);
    }

    /**
     * Sub-sections under one parent: parentModuleId is copied into the filter and the level is
     * "sub". If it is null, a default Gson instance leaves that field out of the JSON.
     */
    public void getDashboardSections(DashboardSectionsCallback mApiCallback, String parentModuleId) {
        this.mApiCallback = mApiCallback;
        DashboardSectionWhere where = new DashboardSectionWhere();
        where.setTenantId("tenant.example");
        where.setParentModuleId(parentModuleId);

        PlatformType platformType = new PlatformType();
        ArrayList<String> inq = new ArrayList<>();
        inq.add("Mobile");
        inq.add("Mobile & Web");
        platformType.setInq(inq);
        where.setPlatformType(platformType);

        where.setModuleLevel("sub");
        DashboardSectionsRequest request = new DashboardSectionsRequest();
        request.setInclude("category");
        request.setOrder("lastUpdated DESC");
        request.setWhere(where);
        String dashboardRequestBody = new Gson().toJson(request, new TypeToken<DashboardSectionsRequest>() {
        }.getType());
        BaseApplication.getInstance().getRestClient().getDashboardSections("tenant.example", dashboardRequestBody).enqueue(this);
    }

    /**
     * Builds the same filter as the sub-section overload except that the level is "dependentForm".
     * The filter-building steps are repeated in all three methods, so a change to the shared
     * fields must be made in each.
     */
    public void getDashboardSectionsDependantForm(DashboardSectionsCallback mApiCallback, String parentModuleId) {
        this.mApiCallback = mApiCallback;
        DashboardSectionWhere where = new DashboardSectionWhere();
        where.setTenantId("tenant.example");
        where.setParentModuleId(parentModuleId);

        PlatformType platformType = new PlatformType();
        ArrayList<String> inq = new ArrayList<>();
        inq.add("Mobile");
        inq.add("Mobile & Web");
        platformType.setInq(inq);
        where.setPlatformType(platformType);

        where.setModuleLevel("dependentForm");
        DashboardSectionsRequest request = new DashboardSectionsRequest();
        request.setInclude("category");
        request.setOrder("lastUpdated DESC");
        request.setWhere(where);
        String dashboardRequestBody = new Gson().toJson(request, new TypeToken<DashboardSectionsRequest>() {
        }.getType());
        BaseApplication.getInstance().getRestClient().getDashboardSections("tenant.example", dashboardRequestBody).enqueue(this);
    }

    @Override
    public void onFailure(Call<List<DashboardSectionsResponse>> call, Throwable t) {
        // Network-level failures report the app's generic string through onSectionFailure rather
        // than onSuccess.
        mApiCallback.onSectionFailure(mContext.getString(R.string.some_thing_went_wrong));
    }


    @Override
    public void onResponse(Call<List<DashboardSectionsResponse>> call, Response<List<DashboardSectionsResponse>> response) {
        // Success goes to onSuccess, while both failure paths use onSectionFailure. A failed
        // response with no error body calls neither.
        if (response.isSuccessful()) {
            mApiCallback.onSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                mApiCallback.onSectionFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                // A throw while reading or parsing the error body is logged under the class name,
                // and the generic message is reported instead.
                Logger.error("GetDashboardSectionsController", e.getMessage());
                mApiCallback.onSectionFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
