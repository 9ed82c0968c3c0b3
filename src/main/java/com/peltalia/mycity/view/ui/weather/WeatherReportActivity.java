/*
 * Sends the shared contents filter, as JSON text, to the weather forecast endpoint and shows one
 * list row per forecast. Each typed forecast is serialized back to JSON with Gson so the generic
 * row builder can read it. A failed call and an unsuccessful HTTP status both end in one generic
 * message.
 */
package com.peltalia.mycity.view.ui.weather;

import android.os.Bundle;

import com.google.gson.Gson;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.atlantisweather.WeatherResponse;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The weather module's forecasts, newest first (home tile uiType 6, home's weather icon): each one's fields. */
public class WeatherReportActivity extends BaseAppActivity implements Callback<List<WeatherResponse>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);
        DashboardSectionsResponse module = DynamicRecyclerviewActivity.module(getIntent());
        DynamicRecyclerviewActivity.showTitle(this, module.getTitle());
        BaseApplication.getInstance().getRestClient().getWeatherForecast("tenant.example",
                new Gson().toJson(DynamicRecyclerviewActivity.contentsRequest(module.getId()))).enqueue(this);
    }

    @Override
    public void onResponse(Call<List<WeatherResponse>> call, Response<List<WeatherResponse>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // A null throwable is passed, which onFailure does not use.
            onFailure(call, null);
            return;
        }
        List<String[]> rows = new ArrayList<>();
        for (WeatherResponse forecast : response.body()) {
            try {
                // row() reads the data member and its Title from the serialized forecast, so what
                // the row shows depends on how Gson names the fields of WeatherResponse.
                rows.add(DynamicRecyclerviewActivity.row(new JSONObject(new Gson().toJson(forecast))));
            } catch (JSONException e) {
                // A forecast that cannot be re-parsed still gets a blank row, keeping one row per
                // forecast.
                rows.add(new String[]{"", ""});
            }
        }
        DynamicRecyclerviewActivity.showRows(this, rows);
    }

    @Override
    public void onFailure(Call<List<WeatherResponse>> call, Throwable t) {
        DynamicRecyclerviewActivity.showMessage(this, getString(R.string.some_thing_went_wrong));
    }
}
