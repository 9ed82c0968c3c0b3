/*
 * Requests the module's contents only from onMapReady, so googleMap is set before onSuccess runs.
 * Each located record becomes a marker that carries the record itself as its tag. The info-window
 * listener hands that tag to the details screen. The module and the map are protected so the list
 * variant can reuse them.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A module's contents on a map (home tile uiType 2): a marker at each record's Latitude and Longitude; a tap on
 * its info window opens the record's details.
 */
public class DynamicMapViewActivity extends BaseAppActivity implements OnMapReadyCallback, DynamicRecyclerCallback {
    public static int g;
    protected DashboardSectionsResponse module;
    protected GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_map);
        module = DynamicRecyclerviewActivity.module(getIntent());
        DynamicRecyclerviewActivity.showTitle(this, module.getTitle());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The tag set in onSuccess is the full content record, which openDetails passes on as JSON
        // text.
        googleMap.setOnInfoWindowClickListener(marker ->
                DynamicRecyclerviewActivity.openDetails(this, module.getTitle(), (JSONObject) marker.getTag()));
        DynamicRecyclerviewActivity.loadContents(this, module.getId(), this);
    }

    @Override
    public void onSuccess(JSONArray jsonArray, String moduleType) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject record = jsonArray.optJSONObject(i);
            JSONObject data = record.optJSONObject("data");
            // Records missing either coordinate key are skipped without notice.
            if (data != null && data.has("Latitude") && data.has("Longitude")) {
                LatLng position = new LatLng(data.optDouble("Latitude"), data.optDouble("Longitude"));
                googleMap.addMarker(new MarkerOptions().position(position).title(data.optString("Title"))).setTag(record);
                // Moving the camera for every marker leaves it on the last located record, at zoom
                // 12.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12f));
            }
        }
        // The message depends on the array being empty, not on markers placed, so records that all
        // lack coordinates leave an empty map with no message.
        if (jsonArray.length() == 0) {
            DynamicRecyclerviewActivity.showMessage(this, getString(R.string.no_data_found));
        }
    }

    @Override
    public void onFailure(String message) {
        // The error text from the contents request is shown as it is.
        DynamicRecyclerviewActivity.showMessage(this, message);
    }
}
