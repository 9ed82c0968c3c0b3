/*
 * Shows drainage routes as map markers. onCreate sets the title and asks the map fragment for its
 * map. Route data is requested only once onMapReady has stored the map, so googleMap is set before
 * onRouteDataLoaded adds any markers. Each route becomes one marker.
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

import java.util.List;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import listeners.ApiResponseListener;
import network.ApiClient;
import routes.RouteItem;

/** The drainage system on a map (home tile uiType 55): a marker a route of "STP-Callback-Data_DrainageSystem", with where it runs and its length. */
public class DrainageActivity extends BaseActivity implements OnMapReadyCallback, ApiResponseListener {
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
        // Fetching waits for the map so that addMarker never runs while googleMap is still null.
        new ApiClient(this).fetchData(this, "STP-Callback-Data_DrainageSystem");
    }

    private void addMarker(double latitude, double longitude, String title, String snippet) {
        LatLng position = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(position).title(title).snippet(snippet));
        // The camera moves on every marker, so it ends centred, at zoom 12, on the last route in
        // the list.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12f));
    }

    @Override
    public void onRouteDataLoaded(Context context, List<RouteItem> routes) {
        // An empty list adds no markers and leaves the camera where it was.
        for (RouteItem route : routes) {
            // Example snippet: from "A" to "B" with a length of 3.5 reads "A - B, 3.5 km".
            addMarker(route.getLatitude(), route.getLongitude(), route.getName(),
                    route.getFromPoint() + " - " + route.getToPoint() + ", " + route.getLengthKm() + " km");
        }
    }

    @Override
    public void onError(Context context, String message) {
        // Errors only raise a toast, and the map stays without markers.
        Utilities.showToast(this, message);
    }

}
