/*
 * Shows points of interest as map markers. onCreate sets the title and asks the fragment for its
 * map. onMapReady stores the map and only then requests the POI data, so the map is ready when
 * onPoiDataLoaded walks the "data" array. Each place becomes one marker, titled with its name.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import listeners.ApiResponseListener;
import network.ApiClient;

/** Points of interest on a map (home tile uiType 52): a marker a place of "POI_CKC2.0", with its category and address. */
public class POIActivity extends BaseActivity implements OnMapReadyCallback, ApiResponseListener {
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_module_map);
        ((TextView) findViewById(ViewIds.module_title)).setText(getIntent().getStringExtra("title"));
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.mapFragment)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The request waits for the map so that addMarker always has a googleMap to draw on.
        new ApiClient(this).fetchData(this, "POI_CKC2.0");
    }

    private void addMarker(double latitude, double longitude, String title, String snippet) {
        LatLng position = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(position).title(title).snippet(snippet));
        // Every marker moves the camera, so it ends at zoom 12 on the last place in the array.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12f));
    }

    @Override
    public void onPoiDataLoaded(Context context, JSONObject response) {
        // optJSONArray returns null when "data" is missing or not an array, and the loop condition
        // then adds nothing.
        JSONArray places = response.optJSONArray("data");
        for (int i = 0; places != null && i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            // optString gives an empty string for a missing field, so a place with no category
            // gets the snippet ", " followed by its address.
            addMarker(place.optDouble("latitude"), place.optDouble("longitude"), place.optString("name"),
                    place.optString("category") + ", " + place.optString("address"));
        }
    }

    @Override
    public void onError(Context context, String message) {
        // A failed load shows a toast and leaves the map empty.
        Utilities.showToast(this, message);
    }

}
