/*
 * Waits for the map fragment before requesting the module's contents, so the map object is set
 * whenever a response arrives. The response is a typed list of areas. Each area's first coordinate
 * ring is drawn as a polygon and its title becomes a list row. An unsuccessful or empty answer
 * ends in the same failure message as a failed call.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.view.model.geopolygon.GeoPolyGonModuleResponse;
import com.peltalia.mycity.view.ui.BaseAppActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A module's geo-fenced areas (home tile uiType 37): each record's polygon on the map, their titles below. */
public class DynamicGeoFencingMapViewActivity extends BaseAppActivity implements OnMapReadyCallback, Callback<List<GeoPolyGonModuleResponse>> {
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_map);
        DynamicRecyclerviewActivity.showTitle(this, DynamicRecyclerviewActivity.module(getIntent()).getTitle());
        // The list is made visible here so the area titles appear below the map.
        findViewById(R.id.module_list).setVisibility(View.VISIBLE);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        DashboardSectionsResponse module = DynamicRecyclerviewActivity.module(getIntent());
        // The contents filter from contentsRequest is sent as its Gson JSON text rather than as a
        // typed body.
        BaseApplication.getInstance().getRestClient().getRecyclerViewGeoJsonTypeJSONData("tenant.example",
                new Gson().toJson(DynamicRecyclerviewActivity.contentsRequest(module.getId()))).enqueue(this);
    }

    @Override
    public void onResponse(Call<List<GeoPolyGonModuleResponse>> call, Response<List<GeoPolyGonModuleResponse>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // A null throwable is passed, which onFailure does not use.
            onFailure(call, null);
            return;
        }
        List<String[]> rows = new ArrayList<>();
        for (GeoPolyGonModuleResponse area : response.body()) {
            PolygonOptions polygon = new PolygonOptions();
            // Only the first ring of the coordinates is drawn; an area without geometry or rings
            // gives an empty polygon that is not added to the map.
            List<List<List<Double>>> rings = area.getData().getGeometry() == null ? null : area.getData().getGeometry().getCoordinates();
            for (List<Double> point : rings == null || rings.isEmpty() ? new ArrayList<List<Double>>() : rings.get(0)) {
                // Each point is read longitude first, so index 1 is the latitude: [77.59, 12.97]
                // becomes LatLng(12.97, 77.59).
                polygon.add(new LatLng(point.get(1), point.get(0)));
            }
            if (!polygon.getPoints().isEmpty()) {
                googleMap.addPolygon(polygon);
                // The camera jumps to each drawn polygon's first point at zoom 12, so the last
                // area with points decides the final view.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(polygon.getPoints().get(0), 12f));
            }
            // A row is added even for an area with no polygon, and its second line is left empty.
            rows.add(new String[]{area.getData().getTitle(), ""});
        }
        DynamicRecyclerviewActivity.showRows(this, rows);
    }

    @Override
    public void onFailure(Call<List<GeoPolyGonModuleResponse>> call, Throwable t) {
        DynamicRecyclerviewActivity.showMessage(this, getString(R.string.some_thing_went_wrong));
    }
}
