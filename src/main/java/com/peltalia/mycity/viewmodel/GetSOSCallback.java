package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.sos.SOSResponse;

import java.util.List;

/** Answer of GetSOSController: the city's SOS numbers. */
public interface GetSOSCallback {
    void onSuccessSOS(List<SOSResponse> sosResponseList);

    void onFailure(String message);
}
