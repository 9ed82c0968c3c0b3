package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;

import java.util.List;

/** Answer of GetDashboardSectionsController: the city's modules, or the error text. */
public interface DashboardSectionsCallback {
    void onSuccess(List<DashboardSectionsResponse> dashboardSectionsResponseList);

    void onSectionFailure(String message);
}
