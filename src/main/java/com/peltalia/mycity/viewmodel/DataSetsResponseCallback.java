package com.peltalia.mycity.viewmodel;

import okhttp3.ResponseBody;

/** The answer of GetDataSetsContoller: the dataset's raw body, or the error message. */
public interface DataSetsResponseCallback {

    void onSuccess(ResponseBody body);

    void onFailure(String error);
}
