package com.peltalia.mycity.viewmodel;

import org.json.JSONArray;

/** Answer of DynamicRecyclerViewController: the records of a module (contents or schema) and the request's type. */
public interface DynamicRecyclerCallback {
    void onSuccess(JSONArray jsonArray, String moduleType);

    void onFailure(String message);
}
