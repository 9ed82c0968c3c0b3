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

import org.json.JSONObject;

import alerts.AlertItem;
import app.model.tracking.TrackingResponse;
import app.model.tracking.VehicleStats;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import bins.BinItem;
import bus.LiveBusData;
import ccms.lamp.CcmsSummary;
import ccms.lamp.ElectricianLampStatus;
import cleaning.CleaningVehicleItem;
import complaints.ComplaintDetails2;
import environment.EnvironmentItem;
import fleet.FleetListItem;
import fleet.LocationItem;
import fleet.SensorItem;
import gis.GisNetworkData;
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
        new ApiClient(this).fetchData(this, "STP-Callback-Data_DrainageSystem");
    }

    private void addMarker(double latitude, double longitude, String title, String snippet) {
        LatLng position = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(position).title(title).snippet(snippet));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12f));
    }

    @Override
    public void onRouteDataLoaded(Context context, List<RouteItem> routes) {
        for (RouteItem route : routes) {
            addMarker(route.getLatitude(), route.getLongitude(), route.getName(),
                    route.getFromPoint() + " - " + route.getToPoint() + ", " + route.getLengthKm() + " km");
        }
    }

    @Override
    public void onError(Context context, String message) {
        Utilities.showToast(this, message);
    }

    @Override
    public void onTrackingDataLoaded(Context context, TrackingResponse response) {
    }

    @Override
    public void onSwmKpiLoaded(Context context, VehicleStats stats) {
    }

    @Override
    public void onCleaningVehiclesLoaded(Context context, List<CleaningVehicleItem> vehicles) {
    }

    @Override
    public void onEnvironmentDataLoaded(Context context, List<EnvironmentItem> stations) {
    }

    @Override
    public void onSensorDataLoaded(Context context, List<SensorItem> stations) {
    }

    @Override
    public void onWaterFlowLoaded(Context context, AlertItem stations) {
    }

    @Override
    public void onPoiDataLoaded(Context context, JSONObject response) {
    }

    @Override
    public void onCameraDataLoaded(Context context, List<BinItem> cameras) {
    }

    @Override
    public void onCcmsDataLoaded(Context context, List<ElectricianLampStatus> lamps) {
    }

    @Override
    public void onLightingKpiLoaded(Context context, CcmsSummary summary) {
    }

    @Override
    public void onLiveBusLoaded(Context context, LiveBusData data) {
    }

    @Override
    public void onGisNetworkLoaded(Context context, GisNetworkData data) {
    }

    @Override
    public void onComplaintsLoaded(Context context, List<ComplaintDetails2> complaints) {
    }

    @Override
    public void onFleetListLoaded(Context context, List<FleetListItem> flows) {
    }

    @Override
    public void onLocationDataLoaded(Context context, List<LocationItem> values, String brand, String brTitle, String uniqueId, String profileType) {
    }
}
