/*
 * Displays tracked vehicles and cleaning-vehicle sites as markers on a map or as a list, with a
 * text search and a detail bottom sheet for each marker. After the map is ready, onMapReady sets
 * it up and calls loadDashboardData, which starts three fetches. Their results come back through
 * the ApiResponseListener callbacks: onTrackingDataLoaded fills allVehicles and vehicles and draws
 * vehicle markers, onSwmKpiLoaded fills the summary text views, and onCleaningVehiclesLoaded
 * stores sites without drawing them. The search watcher copies matches from the full lists into
 * the shown lists and redraws, choosing vehicles or sites by vehicleMode, which the options menu
 * switches. Each marker's tag holds its record, and onMarkerClick uses that tag to pick the bottom
 * sheet to open.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peltalia.customviews.MapWrapperLayout;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.GoogleMapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MiscIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import adapters.RideDetailsAdapter;

import listeners.ApiResponseListener;

import network.ApiClient;

import bins.BinItem;
import routes.RouteItem;
import environment.EnvironmentItem;
import bus.LiveBusData;
import gis.GisNetworkData;
import ccms.lamp.CcmsSummary;
import ccms.lamp.ElectricianLampStatus;
import fleet.FleetListItem;
import fleet.LocationItem;
import fleet.SensorItem;
import cleaning.CleaningVehicleItem;
import complaints.ComplaintDetails2;
import alerts.AlertItem;
import util.DateUtils;

import app.model.tracking.TrackingResponse;
import app.model.tracking.VehicleStats;
import app.model.tracking.VehicleTrackingRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Of the API callbacks below, only the tracking, KPI, cleaning-vehicle and error results change
 * anything here. The rest are left empty or only log.
 */
public class SWMActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        ApiResponseListener {

    /**
     * Root view of the map fragment, kept so that onMapReady can look inside it for one of the
     * map's built-in controls.
     */
    private View mapFragmentView;

    /**
     * Stays null until onMapReady runs. The vehicle drawing path calls clear() and addMarker() on
     * it without a null check, so data must only be drawn after the map is ready.
     */
    protected GoogleMap googleMap;
    protected GoogleMapUtils mapUtils;
    /**
     * Visible in map mode and gone in list mode. onMapReady passes it the map and a 59 dp offset
     * converted to pixels.
     */
    protected MapWrapperLayout mapWrapper;

    /**
     * Of these, only the tons, vehicle-count and last-updated views are written, all in
     * onSwmKpiLoaded.
     */
    protected TextView
            headerView,
            subHeaderView,
            wetTonsView,
            dryTonsView,
            totalVehiclesView,
            totalTonsView,
            activeVehiclesView,
            idleVehiclesView,
            lastUpdatedView,
            maintenanceVehiclesView,
            standbyVehiclesView,
            summaryView;

    /**
     * Each text change runs the filter for the current mode. Setting it to an empty string resets
     * the shown list to the full list and redraws it.
     */
    protected EditText searchEditText;
    protected TextView emptyStateView;

    protected LinearLayout listContainer;
    protected RecyclerView listRecyclerView;

    /**
     * Checked shows the map and the legend button. Unchecked shows the list container instead.
     */
    protected CheckBox modeCheckBox;
    private ImageView legendButton;
    protected ImageView clearSearchButton;
    private ImageView optionsButton;
    private PeltaliaLetterSpacingSpanTextView titleTextView;

    /**
     * Replaced by a new adapter on each non-empty vehicle draw, so the list always shows the last
     * list that was drawn.
     */
    private RideDetailsAdapter adapter;
    /**
     * Chooses which lists the search filters. True searches vehicles, false searches sites. Only
     * the options menu changes it.
     */
    boolean vehicleMode = true;
   /**
    * allVehicles holds the whole last tracking response. vehicles holds the subset currently
    * shown. Both are cleared together when a new response arrives.
    */
   ArrayList<VehicleTrackingRecord> vehicles, allVehicles;
    /**
     * allSites holds the whole cleaning-vehicle response. filteredSites holds the search matches,
     * or all sites when the search is empty.
     */
    ArrayList<CleaningVehicleItem> filteredSites, allSites;


    int loadingCount = 0;
    int errorCount = 0;
    int retryCount = 0;

    int pageCount = 0;
    int itemCount = 0;
    String idleState= "Idle";
    /**
     * Compared to the record status ignoring case, so "RUNNING" and "running" both match.
     */
    String runningStatus= "Running";


    /**
     * Rebuilds the list adapter and every map marker from result. Each vehicle becomes a marker
     * whose icon depends on its status and on whether its type is "secondary". The record is
     * stored on the marker so that a click can open its details.
     */
    private void showVehicleMarkers(ArrayList<VehicleTrackingRecord> result){
        int r, r2;
        String status;
        double latitude, longitude;
        BitmapDescriptor markerIcon;

        // A null or empty result changes nothing, so the adapter and the markers from the previous
        // call stay on screen.
        if(result==null || result.isEmpty()){

        }else{
            adapter = new RideDetailsAdapter(this, result);
            listRecyclerView.setAdapter(adapter);

            // Removes all markers before redrawing, so the map shows only this result.
            googleMap.clear();
            for (VehicleTrackingRecord vehicle : result) {
                try{
                    latitude = vehicle.getLatitude();
                    longitude = vehicle.getLongitude();
                    LatLng vehiclePosition = new LatLng(latitude, longitude);
                    r = DrawableIds.defaultMarkerIcon;
                    BitmapDescriptor iconPlan = BitmapDescriptorFactory.fromResource(r);
                    status = vehicle.getStatus();
                    // Icons are picked by status, then by type. For example, status "running" with
                    // type "Secondary" gives runningSecondaryIcon, and "NOT_STARTED" with an empty
                    // type gives notStartedIcon. A null status skips every named case and lands in
                    // the final else.
                    if(status!=null && status.equalsIgnoreCase(runningStatus)){
                        if(!TextUtils.isEmpty(vehicle.getType()) && vehicle.getType().toLowerCase().equalsIgnoreCase("secondary")){
                            r = DrawableIds.runningSecondaryIcon;
                        }else{
                            r = DrawableIds.runningIcon;
                        }
                    }else if(status!=null && status.equalsIgnoreCase("NOT_STARTED")){
                        if(!TextUtils.isEmpty(vehicle.getType()) && vehicle.getType().toLowerCase().equalsIgnoreCase("secondary")){
                            r = DrawableIds.notStartedSecondaryIcon;
                        }else{
                            r = DrawableIds.notStartedIcon;
                        }
                    }else if(status!=null && status.equalsIgnoreCase("DNR")){
                        if(!TextUtils.isEmpty(vehicle.getType()) && vehicle.getType().toLowerCase().equalsIgnoreCase("secondary")){
                            r2 = DrawableIds.inactiveSecondaryIcon;
                        }else{
                            r2 = DrawableIds.inactiveIcon;
                        }
                        // DNR, Maintenance and Stand by all end on the same pair of inactive
                        // icons. They differ only in the status text shown in the details sheet.
                        r=r2;
                    }else if(status!=null && status.equalsIgnoreCase("Maintenance")){
                        if(!TextUtils.isEmpty(vehicle.getType()) && vehicle.getType().toLowerCase().equalsIgnoreCase("secondary")){
                            r2 = DrawableIds.inactiveSecondaryIcon;
                        }else{
                            r2 = DrawableIds.inactiveIcon;
                        }
                        r=r2;
                    }else if(status!=null && status.equalsIgnoreCase("Stand by")){
                        if(!TextUtils.isEmpty(vehicle.getType()) && vehicle.getType().toLowerCase().equalsIgnoreCase("secondary")){
                            r2 = DrawableIds.inactiveSecondaryIcon;
                        }else{
                            r2 = DrawableIds.inactiveIcon;
                        }
                        r=r2;
                    }else{
                        // Any other status uses defaultMarkerIcon for secondary vehicles and
                        // otherMarkerIcon for the rest.
                        if(!TextUtils.isEmpty(vehicle.getType()) && vehicle.getType().toLowerCase().equalsIgnoreCase("secondary")){
                            r = DrawableIds.defaultMarkerIcon;
                        }else{
                            r = DrawableIds.otherMarkerIcon;
                        }
                    }
                    markerIcon = BitmapDescriptorFactory.fromResource(r);

                    vehicle.setStatus(status);

                    // The title and snippet are shown in the marker's info window and are built
                    // from the device id and ward name, which print as "null" when missing.
                    MarkerOptions options = new MarkerOptions()
                            .position(vehiclePosition)
                            .title(getString(StringIds.vehicleLabel) + ": " + vehicle.getDeviceId())
                            .snippet(getString(StringIds.wardLabel) + ": " + vehicle.getWardName())
                            .icon(markerIcon);
                    Marker marker = googleMap.addMarker(options);

                    // onMarkerClick reads this tag back to tell a vehicle marker from a site
                    // marker.
                    marker.setTag(vehicle);

                    // Runs for every vehicle, so the camera ends centred on the last vehicle
                    // drawn, at zoom 10.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(vehiclePosition, 10));
                }catch (Exception e){
                    // A failure on one record, such as a null latitude that cannot be unboxed, is
                    // logged and skipped. The loop then goes on to the next vehicle.
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Fills a bottom sheet with one vehicle's fields. Each value gets a ": " prefix, and a missing
     * value falls back to "-" or zero. The sheet's navigate button hands the vehicle position to a
     * navigation app.
     */
    private void showVehicleDetails(final VehicleTrackingRecord vehicle){
        try{
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            View layout = getLayoutInflater().inflate(LayoutIds.vehicleDetailsSheet, null);
            TextView vehicleIDTextView = layout.findViewById(ViewIds.vehicleIdValue);
            TextView speedTextView = layout.findViewById(ViewIds.speedValue);
            TextView beatTextView = layout.findViewById(ViewIds.beatValue);
            TextView wardTextView = layout.findViewById(ViewIds.wardValue);
            TextView operatorTextView = layout.findViewById(ViewIds.operatorValue);
            TextView distanceCoveredTextView = layout.findViewById(ViewIds.distanceValue);
            TextView typeTextView = layout.findViewById(ViewIds.typeValue);
            TextView lastCommunicatedTimeTextView = layout.findViewById(ViewIds.lastCommunicatedValue);
            TextView notesTextView = layout.findViewById(ViewIds.notesValue);
            TextView capacityTextView = layout.findViewById(ViewIds.capacityValue);
            TextView navigateTextView = layout.findViewById(ViewIds.navigateButton);


            // Each field below follows the same rule: a null value, or an empty one where checked,
            // is shown as a placeholder instead of the text "null".
            if(vehicle.getDeviceId() != null){
                vehicleIDTextView.setText(String.format(": %s",vehicle.getDeviceId()));
            }else{
                vehicleIDTextView.setText(": -");
            }

            // A missing speed prints as ":  0  Kmph", with the spaces of the " 0 " argument kept.
            if(vehicle.getSpeed() != null && !TextUtils.isEmpty((vehicle.getSpeed()).toString())){
                speedTextView.setText(String.format(": %s Kmph", vehicle.getSpeed().toString()));
            }else{
                speedTextView.setText(String.format(": %s Kmph"," 0 "));
            }

            // equalsIgnoreCase("") is true only for the empty string, so this check is the same as
            // an emptiness check.
            if(vehicle.getBeatName() != null && !vehicle.getBeatName().equalsIgnoreCase("")){
                beatTextView.setText(String.format(": %s", vehicle.getBeatName()));
            }else{
                beatTextView.setText(": -");
            }

            if(vehicle.getWardName() != null && !vehicle.getWardName().equalsIgnoreCase("")){
                wardTextView.setText(String.format(": %s", vehicle.getWardName()));
            }else{
                wardTextView.setText(": -");
            }

            if(vehicle.getVehicleType() != null){
                operatorTextView.setText(String.format(": %s", vehicle.getVehicleType()));
            }else{
                operatorTextView.setText(String.format(": %s", " - "));
            }

            try {
                // Only a distance that parses to more than zero is shown with two decimals. For
                // example, 12.345 shows as ": 12.35 Kms", and 0 or a negative value shows as ": 0
                // Kms".
                if(vehicle.getDistance() != null && !vehicle.getDistance().toString().equals("") && Double.parseDouble(vehicle.getDistance().toString()) > 0){
                    double distanceKm = Double.parseDouble(vehicle.getDistance().toString());
                    distanceCoveredTextView.setText(String.format(Locale.getDefault(), ": %.2f Kms", distanceKm));
                }else{
                    distanceCoveredTextView.setText(": 0 Kms");
                }

            } catch (Exception e) {
                // A distance string that is not a number throws NumberFormatException from
                // parseDouble, and ends here with the same zero text.
                e.printStackTrace();
                distanceCoveredTextView.setText(": 0 Kms");
            }

            if(vehicle.getType() != null){
                capacityTextView.setText(String.format(": %s", vehicle.getType()));
            }else {
                capacityTextView.setText(String.format(": %s", "-"));
            }

            if(vehicle.getStatus() != null){
                typeTextView.setText(String.format(": %s", vehicle.getStatus()));
            }else {
                typeTextView.setText(String.format(": %s", "-"));
            }

            // Converts a timestamp in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' pattern into dd-MM-yyyy
            // HH:mm:ss. For example, 2020-01-05T10:20:30.000Z is read as 05-01-2020 and the time
            // 10:20:30, before any further handling by DateUtils.
            if(vehicle.getLastLocationTime() != null){
                lastCommunicatedTimeTextView.setText(String.format(": %s",DateUtils.formatDate(vehicle.getLastLocationTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy HH:mm:ss", false)));
            }else {
                lastCommunicatedTimeTextView.setText(String.format(": %s", "-"));
            }

            // The notes row always shows the same resource string, whatever the vehicle.
            notesTextView.setText(String.format(": %s", getString(StringIds.vehicleNotes)));

            navigateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation starts only when both coordinates are present. Otherwise the
                    // click does nothing.
                    if(vehicle.getLatitude()!=null && vehicle.getLongitude()!=null){
                        Uri navigationIntentUri = Uri.parse("google.navigation:q=" + vehicle.getLatitude() + "," + vehicle.getLongitude());//creating intent with latlng
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                        // Limits the intent to the package named here, so that app handles the
                        // navigation URI when it is installed.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        // resolveActivity returns null when no installed activity in that package
                        // can take the intent.
                        if (mapIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(mapIntent);
                        }else{
                            // Falls back to the same URI without a package, so any app that
                            // handles it can open it. If none can, the ActivityNotFoundException
                            // is caught and only printed.
                            try {
                                Uri uri = Uri.parse("google.navigation:q=" + vehicle.getLatitude() + "," + vehicle.getLongitude());
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(i);
                            } catch(ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            // The sheet shows only after its content is set. A failure while building it is logged
            // and no sheet appears.
            bottomSheetDialog.setContentView(layout);
            bottomSheetDialog.show();
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * Same layout logic as showVehicleDetails, but for a cleaning-vehicle site. It shows from/to
     * locations, the operator and the capacity, and takes its navigation target from the
     * coordinates list.
     */
    private void showSiteDetails(final CleaningVehicleItem site){
        try{
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            View layout = getLayoutInflater().inflate(LayoutIds.siteDetailsSheet, null);
            TextView siteIDTextView = layout.findViewById(ViewIds.siteIdValue);
            TextView speedTextView = layout.findViewById(ViewIds.speedValue);
            TextView fromTextView = layout.findViewById(ViewIds.fromValue);
            TextView toTextView = layout.findViewById(ViewIds.toValue);
            TextView wardTextView = layout.findViewById(ViewIds.wardValue);
            TextView distanceCoveredTextView = layout.findViewById(ViewIds.siteDistanceValue);
            TextView typeTextView = layout.findViewById(ViewIds.typeValue);
            TextView lastCommunicatedTimeTextView = layout.findViewById(ViewIds.lastCommunicatedValue);
            TextView notesTextView = layout.findViewById(ViewIds.notesValue);
            TextView capacityTextView = layout.findViewById(ViewIds.siteCapacityValue);
            TextView operatorTextView = layout.findViewById(ViewIds.siteOperatorValue);
            TextView navigateTextView = layout.findViewById(ViewIds.navigateButton);

            if(site.getVehicleId() != null){
                siteIDTextView.setText(String.format(": %s",site.getVehicleId()));
            }else{
                siteIDTextView.setText(": -");
            }

            // Speed is treated the same way as for vehicles: a null or empty value shows as zero
            // Kmph.
            if(site.getSpeed() != null && !TextUtils.isEmpty((site.getSpeed()).toString())){
                speedTextView.setText(String.format(": %s Kmph", site.getSpeed().toString()));
            }else{
                speedTextView.setText(String.format(": %s Kmph"," 0 "));
            }

            if(site.getFromLocation() != null && !site.getFromLocation().equalsIgnoreCase("")){
                fromTextView.setText(String.format(": %s", site.getFromLocation()));
            }else{
                fromTextView.setText(": -");
            }

            if(site.getToLocation() != null && !site.getToLocation().equalsIgnoreCase("")){
                toTextView.setText(String.format(": %s", site.getToLocation()));
            }else{
                toTextView.setText(": -");
            }

            if(site.getWardName() != null){
                wardTextView.setText(String.format(": %s", site.getWardName()));
            }else{
                wardTextView.setText(String.format(": %s", " - "));
            }

            if(site.getOperatorName() != null){
                operatorTextView.setText(String.format(": %s", site.getOperatorName()));
            }else{
                operatorTextView.setText(String.format(": %s", " - "));
            }

            // Unlike the vehicle sheet, distance is printed as given, with no parsing or rounding.
            if(site.getDistance() != null){
                distanceCoveredTextView.setText(String.format(": %s",site.getDistance()));
            }else {
                distanceCoveredTextView.setText(String.format(": %s", " - "));
            }

            if(site.getCapacity() != null){
                capacityTextView.setText(String.format(": %s",site.getCapacity()));
            }else {
                capacityTextView.setText(String.format(": %s", "-"));
            }

            if(site.getStatus() != null){
                typeTextView.setText(String.format(": %s", site.getStatus()));
            }else {
                typeTextView.setText(String.format(": %s", "-"));
            }

            // The date conversion matches the vehicle sheet, including the same final false
            // argument.
            if(site.getLastUpdated() != null){
                lastCommunicatedTimeTextView.setText(String.format(": %s",DateUtils.formatDate(site.getLastUpdated(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy HH:mm:ss", false)));
            }else {
                lastCommunicatedTimeTextView.setText(String.format(": %s", "-"));
            }

            notesTextView.setText(String.format(": %s", getString(StringIds.vehicleNotes)));

            navigateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Coordinates are stored longitude first, so index 1 is used as the latitude
                    // and index 0 as the longitude in the navigation URI.
                    if(site.getCoordinates()!=null && site.getCoordinates().get(1)!=null && site.getCoordinates().get(0)!=null){
                        Uri navigationIntentUri = Uri.parse("google.navigation:q=" + site.getCoordinates().get(1)+ "," + site.getCoordinates().get(0));//creating intent with latlng
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(mapIntent);
                        }else{
                            try {
                                Uri uri = Uri.parse("google.navigation:q=" + site.getCoordinates().get(1)+ "," + site.getCoordinates().get(0));
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(i);
                            } catch(ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            bottomSheetDialog.setContentView(layout);
            bottomSheetDialog.show();
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * Binds every view field from the layout, so it has to run after setContentView and before any
     * listener or draw touches these fields. It also wires the legend popup and applies the title
     * passed in the launch intent.
     */
    private void initUI(){
        headerView = findViewById(ViewIds.headerText);
        subHeaderView = findViewById(ViewIds.subHeaderText);
        totalTonsView = findViewById(ViewIds.totalTonsText);
        wetTonsView = findViewById(ViewIds.wetTonsText);
        dryTonsView = findViewById(ViewIds.dryTonsText);
        lastUpdatedView = findViewById(ViewIds.lastUpdatedText);
        modeCheckBox = findViewById(ViewIds.modeCheckBox);
        listRecyclerView = findViewById(ViewIds.listRecyclerView);
        mapWrapper = findViewById(ViewIds.mapWrapper);
        standbyVehiclesView = findViewById(ViewIds.standbyVehiclesText);
        maintenanceVehiclesView = findViewById(ViewIds.maintenanceVehiclesText);
        idleVehiclesView = findViewById(ViewIds.idleVehiclesText);
        activeVehiclesView = findViewById(ViewIds.activeVehiclesText);
        totalVehiclesView = findViewById(ViewIds.totalVehiclesText);
        summaryView = findViewById(ViewIds.summaryText);
        listContainer = findViewById(ViewIds.listContainer);
        clearSearchButton = findViewById(ViewIds.clearSearchButton);
        optionsButton = findViewById(ViewIds.optionsButton);
        searchEditText = findViewById(ViewIds.searchEditText);
        emptyStateView = findViewById(ViewIds.emptyStateText);
        titleTextView = findViewById(ViewIds.titleText);

        legendButton = findViewById(ViewIds.legendButton);
        // Each tap inflates a new popup from the legend layout and places it relative to the
        // legend button.
        legendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initialize a new instance of LayoutInflater service
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflate the custom layout/view
                View customView = inflater.inflate(LayoutIds.legendPopup,null);
                // Initialize a new instance of popup window
                final PopupWindow mPopupWindow = new PopupWindow(
                        customView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // With outside touches and focus both enabled, a touch outside the popup or the
                // back key dismisses it.
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                // Show the popup above the legend button
                mPopupWindow.showAsDropDown(legendButton, 0, -(int) (legendButton.getHeight() * 5f) + mPopupWindow.getHeight());
            }
        });

        // The title's letter spacing is set before its text is assigned from the intent.
        titleTextView.setSpacing(10);
        // The title is replaced only when the launch intent has a "title" extra. It is shown in
        // upper case, so "Vehicle Tracker" becomes "VEHICLE TRACKER".
        if(getIntent()!=null && getIntent().hasExtra("title")){
            titleTextView.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }

    /**
     * Converts density-independent pixels to whole screen pixels using the display density,
     * rounding to the nearest pixel.
     */
    public static int dpToPx(Context context, float valueInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds instead of truncating. For 59 dp at density 1.5,
        // 88.5 + 0.5 gives 89. At density 2.75, 162.25 + 0.5 is 162.75, which truncates to 162.
        return (int) (valueInDp * displayMetrics.density + 0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySwm);
        // The notification flag from the build config is passed through only when the user is
        // already logged in. Otherwise false is passed.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())? BuildConfig.SHOW_NOTIFICATION:false, BuildConfig.SHOW_CALL_EMERGENCY,true,"fromswm");

        // Needs the layout set by the previous line, because it looks up views by id.
        initUI();

        // All four lists are created before the map request, because the response callbacks and
        // the search watcher clear and fill them but never create them.
        vehicles = new ArrayList<>();
        allVehicles = new ArrayList<>();

        filteredSites = new ArrayList<>();
        allSites = new ArrayList<>();

        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.mapFragment));
        // onMapReady is called later with the map. Data loading starts there, so markers are never
        // drawn before googleMap is set.
        mapFragment.getMapAsync(this);
        // Saved now so that onMapReady can search the fragment's view tree.
        mapFragmentView = mapFragment.getView();
        mapUtils = new GoogleMapUtils();

        // Switches between the map and list layouts. The legend is shown only with the map.
        modeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mapWrapper.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                    legendButton.setVisibility(View.VISIBLE);
                }else{
                    mapWrapper.setVisibility(View.GONE);
                    legendButton.setVisibility(View.GONE);
                    listContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // Created on the main thread in onCreate, so the posts below run later on the main thread.
        final Handler handler = new Handler();

        // The list needs a layout manager before showVehicleMarkers sets an adapter, or it shows
        // nothing.
        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Defers the filtering until after the text change has been applied. The work then
                // runs as a separate main-thread task.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(vehicleMode){
                            // Filtering starts only once the trimmed text has at least three
                            // characters. For example, typing "ab" or " ab " leaves the shown list
                            // as it was, while "war" filters.
                            if (s != null && s.toString().length() > 0 && s.toString().trim().length() > 2) {
                                // Search text that is a substring of this fixed string brings back
                                // every vehicle instead of filtering. For example, "eco" and
                                // "green" both do.
                                String searchValue = "ecogreen";
                                /* Vehicles */
                                if(searchValue.contains(s.toString().trim().toLowerCase())){
                                    // Redraws only when the shown list is not already complete,
                                    // which avoids clearing and redrawing identical markers.
                                    if(vehicles.size() != allVehicles.size()){
                                        vehicles.clear();
                                        vehicles.addAll(allVehicles);
                                        showVehicleMarkers(allVehicles);
                                    }
                                    // Returning here also skips the clear-button visibility update
                                    // at the end of run().
                                    return;
                                }else{
                                    // A match is a case-insensitive substring of the ward name,
                                    // beat name or device id. For example, "ctor 5" matches ward
                                    // "Sector 5". Empty fields are skipped.
                                    vehicles.clear();
                                    for(int i = 0; i < allVehicles.size();i++){
                                        VehicleTrackingRecord vehicle = allVehicles.get(i);
                                        if((!TextUtils.isEmpty(vehicle.getWardName()) && vehicle.getWardName().toLowerCase().contains(s.toString().trim().toLowerCase())) || searchValue.contains(s.toString().trim().toLowerCase())||
                                                (!TextUtils.isEmpty((vehicle.getBeatName())) && vehicle.getBeatName().toLowerCase().contains(s.toString().trim().toLowerCase())) || searchValue.contains(s.toString().trim().toLowerCase()) ||
                                                (!TextUtils.isEmpty((vehicle.getDeviceId())) && vehicle.getDeviceId().toLowerCase().contains(s.toString().trim().toLowerCase()))){
                                            vehicles.add(vehicle);
                                        }
                                    }
                                    // Draws the filtered list. If nothing matched, the empty list
                                    // leaves the previous markers and adapter in place.
                                    showVehicleMarkers(vehicles);
                                }
                            }else if (TextUtils.isEmpty(s)) {
                                // Empty text restores and redraws every vehicle. This also happens
                                // when the mode switches, because the menu sets the text to "".
                                vehicles.clear();
                                vehicles.addAll(allVehicles);
                                showVehicleMarkers(allVehicles);
                            }

                            /* Site */
                        }else {
                            // Sites use the same three-character threshold. They match on the
                            // destination location or the vehicle id.
                            if (s != null && s.toString().length() > 0 && s.toString().trim().length() > 2) {
                                filteredSites.clear();
                                for(int i = 0; i < allSites.size();i++){
                                    CleaningVehicleItem site = allSites.get(i);
                                    if((!TextUtils.isEmpty(site.getToLocation()) && site.getToLocation().toLowerCase().contains(s.toString().trim().toLowerCase()))
                                            ||
                                            (!TextUtils.isEmpty(site.getVehicleId()) && site.getVehicleId().toLowerCase().contains(s.toString().trim().toLowerCase()))){
                                        filteredSites.add(site);
                                    }
                                }
                                // showSiteMarkers clears the map even when no site matched, so an
                                // unmatched search leaves the map empty.
                                showSiteMarkers(filteredSites);
                            }else if (TextUtils.isEmpty(s)) {
                                // Empty text redraws all stored sites. This is how site markers
                                // first appear after the menu switches to site mode.
                                filteredSites.clear();
                                filteredSites.addAll(allSites);
                                showSiteMarkers(filteredSites);
                            }
                        }

                        // The clear button shows for any non-empty text, including texts too short
                        // to filter.
                        if(s!=null && s.toString().length()>0){
                            clearSearchButton.setVisibility(View.VISIBLE);
                        }else{
                            clearSearchButton.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text runs the search watcher, which restores the full list for the
                // current mode.
                searchEditText.setText("");
            }
        });


        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(view);
            }
        });

        // Set after the listener is attached, so a change to checked runs it and starts the screen
        // in map mode.
        modeCheckBox.setChecked(true);
    }

    /**
     * Replaces both vehicle lists with the response data and draws them. A null response leaves
     * the lists as they were, and the progress dialog is dismissed either way.
     */
    private void handleVehicleResponse(final TrackingResponse tracking){
        try{
            // The Handler posts to the looper of the calling thread. If that thread has no looper,
            // the constructor throws and the outer catch logs it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try{
                        if(tracking != null){
                            // Both lists are emptied before the new data goes in, so a response
                            // with no data leaves them empty. The old markers stay, because
                            // showVehicleMarkers is not called in that case.
                            vehicles.clear();
                            allVehicles.clear();

                            List<VehicleTrackingRecord> result = tracking.getData();

                            if(result==null || result.isEmpty()){

                            }else{
                                vehicles.addAll(result);
                                allVehicles.addAll(result);
                                showVehicleMarkers(vehicles);
                            }
                        }
                        // Dismissed whether or not the response had data. The catch below also
                        // dismisses it, so a drawing failure does not leave the dialog up.
                        ProgressDialogUtils.dismissDialog();
                    }catch (Exception e){
                        ProgressDialogUtils.dismissDialog();
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            Logger.logException(e);
        }
    }

    private void showSiteMarkers(List<CleaningVehicleItem> result){
        // Unlike the vehicle path, this checks the map for null. If it is null, each addMarker
        // call inside the loop throws, and that site is logged and skipped.
        if (googleMap != null) googleMap.clear();
            for (CleaningVehicleItem site : result) {
                // Coordinates are stored longitude first: index 1 is latitude and index 0 is
                // longitude. A site without two Double entries is logged and skipped, and the rest
                // are still drawn.
                try {
                double latitude = site.getCoordinates().get(1);
                double longitude = site.getCoordinates().get(0);
                LatLng sitePosition = new LatLng(latitude, longitude);
                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(DrawableIds.siteMarkerIcon);

                MarkerOptions options = new MarkerOptions()
                        .position(sitePosition)
                        .title(getString(StringIds.siteVehicleLabel) + " " + site.getVehicleId())
                        .snippet(getString(StringIds.locationLabel) + " " + site.getToLocation())
                        .icon(markerIcon);
                // Each marker stores its site as its tag, which onMarkerClick uses to open the
                // site sheet.
                Marker marker = googleMap.addMarker(options);

                marker.setTag(site);

                // Like the vehicle path, the camera ends on the last site drawn, at zoom 10.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sitePosition, 10));
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
    }

    @Override
    public void onGisNetworkLoaded(Context context, GisNetworkData config) {

    }

    @Override
    public void onTrackingDataLoaded(Context context, TrackingResponse result) {
        // Hands the tracking result to handleVehicleResponse, which replaces the vehicle lists and
        // redraws.
        handleVehicleResponse(result);
    }

    @Override
    public void onLiveBusLoaded(Context context, LiveBusData result) {
    }

    @Override
    public void onError(Context context, String error) {
        Logger.info("SWMRES","rror======="+error);
        // Any error dismisses the shared progress dialog, even though the other fetches may still
        // be pending.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onCameraDataLoaded(Context context, List<BinItem> result) {

    }

    @Override
    public void onRouteDataLoaded(Context context, List<RouteItem> result) {

    }

    @Override
    public void onSensorDataLoaded(Context context, List<SensorItem> result) {

    }

    @Override
    public void onEnvironmentDataLoaded(Context context, List<EnvironmentItem> result) {
        Logger.info("SWMRES","env======="+result);
    }

    @Override
    public void onPoiDataLoaded(Context context, JSONObject response) {}

    /**
     * Only stores the sites. Nothing is drawn until the site search watcher runs, for example when
     * the mode switches to sites. A null or empty result leaves both site lists empty.
     */
    @Override
    public void onCleaningVehiclesLoaded(Context context, List<CleaningVehicleItem> result) {
        filteredSites.clear();
        allSites.clear();

        if(result!=null && result.size() > 0){
            filteredSites.addAll(result);
            allSites.addAll(result);
        }
    }

    @Override
    public void onWaterFlowLoaded(Context context, AlertItem alerts) {}

    @Override
    public void onLightingKpiLoaded(Context context, CcmsSummary summary) {}

    @Override
    public void onCcmsDataLoaded(Context context, List<ElectricianLampStatus> result) {

    }

    /**
     * Writes the KPI summary into the header text views. summary must not be null, because its
     * getters are called directly.
     */
    @Override
    public void onSwmKpiLoaded(Context context, VehicleStats summary) {
        // Uses the same timestamp patterns as the detail sheets, but passes true as the final
        // argument.
        lastUpdatedView.setText(String.format("%s", DateUtils.formatDate(summary.getEndtime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy HH:mm:ss", true)));
        dryTonsView.setText(""+summary.getKhattaPoint());
        wetTonsView.setText(summary.getMrfPointWeight()+ " (In Tons)");
        totalTonsView.setText(summary.getNetWeight()+ " (In Tons)");
        // The %d format needs integer-typed getter values. Locale.getDefault() picks how the
        // digits are written.
        totalVehiclesView.setText(String.format(Locale.getDefault(), "%d", summary.getPrimaryTypecategory()));
        activeVehiclesView.setText(String.format(Locale.getDefault(), "%d", summary.getSecondaryTypecategory()));
        idleVehiclesView.setText(String.format(Locale.getDefault(), "%d", summary.getRunningmaintainStatus()));
        maintenanceVehiclesView.setText(String.format(Locale.getDefault(), "%d", summary.getStoppedStatus()));
        standbyVehiclesView.setText(String.format(Locale.getDefault(), "%d", summary.getNotstartedStatus()));
    }

    @Override
    public void onFleetListLoaded(Context context, List<FleetListItem> result) {}

    @Override
    public void onComplaintsLoaded(Context context, List<ComplaintDetails2> result) {}

    @Override
    public void onLocationDataLoaded(Context context, List<LocationItem> feedback, String complaintName, String adviceLink, String groundRealityHindi, String groundRealityEnglish) {}

    /**
     * Keeps the map, sets up its controls and default camera, moves a built-in control to the
     * bottom, and then starts loading data. Loading waits until this point so that googleMap is
     * set before the callbacks draw.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Gives the wrapper the map and a 59 dp offset in pixels, computed for this screen's
        // density.
        mapWrapper.init(map, dpToPx(this, 59));
        // Every marker click is sent to onMarkerClick.
        map.setOnMarkerClickListener(this);

        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);

        // Starts the camera at a fixed position at zoom 10 until the first data draw moves it.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595, 77.0266), 10));
        // May turn on the my-location layer when permissions allow.
        initializeMapViews();

        // Moves one of the map's built-in controls to the bottom edge
        View controlParent = mapFragmentView.findViewById(Integer.parseInt("1"));
        // Looks up a view by a fixed id inside the fragment, then a sibling by another fixed id.
        // If either lookup fails, the layout is left unchanged.
        View zoomControls = controlParent == null || controlParent.getParent() == null ? null
                : ((View) controlParent.getParent()).findViewById(Integer.parseInt("2"));
        if (zoomControls != null) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) zoomControls.getLayoutParams();
            // A rule value of 0 removes the top alignment, so the bottom alignment added next
            // decides the vertical position.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Right margin of 30 px and bottom margin of 330 px, in raw pixels rather than dp.
            rlp.setMargins(0, 0, 30, 330);
        }

        // Called last, after the map and the vehicle lists are ready to receive results.
        loadDashboardData();
    }

    /**
     * Kept as a hook for setting up the map. Here it only calls zoomCurrentLocation.
     */
    protected void initializeMapViews(){
        zoomCurrentLocation();
    }

    /**
     * Opens the vehicle or site sheet according to the marker's tag type. A tag of any other type
     * opens nothing.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // The sheet opens only when the marker's info window is not already showing, so a second
        // tap on an open marker does not open another sheet.
        if (!marker.isInfoWindowShown()) {
            if(marker.getTag() instanceof VehicleTrackingRecord){
                VehicleTrackingRecord vehicle = (VehicleTrackingRecord) marker.getTag();
                if(vehicle!=null){
                    showVehicleDetails(vehicle);
                }
            }else if(marker.getTag() instanceof CleaningVehicleItem){
                CleaningVehicleItem cleaningVehicleItem = (CleaningVehicleItem) marker.getTag();
                if(cleaningVehicleItem!=null){
                    showSiteDetails(cleaningVehicleItem);
                }
            }
        }
        // Returning false keeps the map's default click handling, which shows the info window and
        // centres the marker.
        return false;
    }

    /**
     * Shows the locator menu, which switches between vehicle search and site search. Each choice
     * resets the search text and hint.
     */
    public void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(SWMActivity.this, view);

        // The menu's items come from this menu resource. The click handler compares item ids to
        // liveLocatorItem and siteLocatorItem.
        popupMenu.getMenuInflater().inflate(MiscIds.locatorMenu, popupMenu.getMenu());

        Menu menu = popupMenu.getMenu();

        menu.findItem(ViewIds.liveLocatorItem);
        menu.findItem(ViewIds.siteLocatorItem);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The click handler uses popupMenu directly, which works because the local
                // variable is effectively final.
                popupMenu.dismiss();
                // Vehicle mode shows the legend and the map/list toggle again but does not change
                // the toggle's checked state.
                if(item.getItemId() == ViewIds.liveLocatorItem){
                    legendButton.setVisibility(View.VISIBLE);
                    modeCheckBox.setVisibility(View.VISIBLE);
                    vehicleMode = true;
                    clearSearchButton.setVisibility(View.GONE);
                    // Clearing the text runs the watcher in vehicle mode, which restores and
                    // redraws every vehicle.
                    searchEditText.setText("");
                    searchEditText.setHint(getString(StringIds.searchVehicleHint));
                }else if(item.getItemId() == ViewIds.siteLocatorItem){
                    // Site mode switches to the map view, then hides the legend and the map/list
                    // toggle.
                    modeCheckBox.setChecked(true);
                    legendButton.setVisibility(View.GONE);
                    modeCheckBox.setVisibility(View.GONE);
                    // Set before the text is cleared, so the watcher runs in site mode and draws
                    // all stored sites.
                    vehicleMode = false;
                    clearSearchButton.setVisibility(View.GONE);
                    searchEditText.setText("");
                    searchEditText.setHint("Search With Vehicle ID/Location");
                }
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Starts three fetches whose results arrive through this activity's listener callbacks. When
     * offline, it only shows a toast and nothing loads.
     */
    public void loadDashboardData() {
        ApiClient apiClient = new ApiClient(SWMActivity.this);
        if (Utilities.isOnline(SWMActivity.this)) {
            // The progress dialog uses colours from resources. The first result callback or error
            // to dismiss it closes it.
            ProgressDialogUtils.showDialog(SWMActivity.this, getResources().getColor(ColorIds.progressColor), getResources().getColor(ColorIds.progressBackgroundColor));

            // The three keys select the tracking data, the KPI summary and the cleaning-vehicle
            // sites. They lead to onTrackingDataLoaded, onSwmKpiLoaded and
            // onCleaningVehiclesLoaded.
            apiClient.fetchData(SWMActivity.this, "SWMVehicles-Timeseries-MobileTeam");
            apiClient.fetchData(SWMActivity.this,"Mobile_SWM_KPI");
            apiClient.fetchData(SWMActivity.this,"SWM_CleaningVehilces_MobileApp");
        } else {
            Utilities.showToast(SWMActivity.this, getString(StringIds.noInternetMessage));
        }
    }

    /**
     * Turns the my-location layer on or off, depending on permissions. The SuppressLint annotation
     * silences the lint permission check, because the permissions are checked in code.
     */
    @SuppressLint("MissingPermission")
    protected void zoomCurrentLocation() {
        // Does nothing unless a current location is available and the map is already set.
        if (getCurrentLocation(getApplicationContext()) != null) {
            if (googleMap != null) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                // The layer is enabled only when both fine and coarse location are granted. If
                // either is missing, it is switched off.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                } else {
                    googleMap.setMyLocationEnabled(false);
                }
            }
        }
    }
}
