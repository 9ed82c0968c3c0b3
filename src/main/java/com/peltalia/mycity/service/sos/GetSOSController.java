package com.peltalia.mycity.service.sos;

import android.content.Context;

import com.peltalia.mycity.viewmodel.GetSOSCallback;

/** Loads the city's SOS numbers (CitizenService.getSOSNumbers) for GetSOSCallback. */
public class GetSOSController {
    private final Context mContext;

    public GetSOSController(Context mContext) {
        this.mContext = mContext;
    }

    public void getSOSNumbers(GetSOSCallback callback) {
    }
}
