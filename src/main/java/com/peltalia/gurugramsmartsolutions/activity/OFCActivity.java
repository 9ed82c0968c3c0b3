/*
 * Shows GIS network items as markers on a Google map, lets the user filter them by object id, and
 * opens a bottom sheet with one item's details and a directions button. onCreate wires the views,
 * asks for the map asynchronously and checks storage permissions. Once the map is ready it sets
 * the camera and controls, runs initializeMapViews, and fetches data under the "GIS-OFCNetwork"
 * key behind a progress dialog. Loaded items are copied into allItems and visibleItems on a
 * handler and drawn as tagged markers; search text rebuilds visibleItems from allItems and redraws
 * them. Of the shared API listener callbacks, only the GIS-loaded and error callbacks do any work
 * here.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import app.resources.StringIds;
import app.resources.ViewIds;

import listeners.ApiResponseListener;

import network.ApiClient;

import alerts.AlertItem;

import bins.BinItem;

import cleaning.CleaningVehicleItem;

import complaints.ComplaintDetails2;

import environment.EnvironmentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import bus.LiveBusData;

import gis.GisItem;
import gis.GisNetworkData;

import routes.RouteItem;

import ccms.lamp.CcmsSummary;
import ccms.lamp.ElectricianLampStatus;

import fleet.FleetListItem;
import fleet.LocationItem;
import fleet.SensorItem;

import app.model.tracking.TrackingResponse;
import app.model.tracking.VehicleStats;

/**
 * Relies on inherited helpers such as setToolBar, getAppPreferences and getCurrentLocation;
 * receives map-ready, marker-tap and API-result callbacks through the three interfaces.
 */
public class OFCActivity extends BaseActivity implements
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, ApiResponseListener {
    /**
     * Set to true by checkStoragePermission or by a granted result for request code 4; nothing in
     * this class sets it back to false.
     */
    public boolean permissionGranted = false;
    /**
     * Null until onMapReady runs, so the search path checks it before clearing, and the data fetch
     * is deferred until the map is ready.
     */
    protected GoogleMap googleMap;
    protected EditText searchEditText;
    protected ImageView clearButton;
    protected GoogleMapUtils mapUtils;
    protected TextView headerTextView;
    protected MapWrapperLayout mapWrapper;
    private PeltaliaLetterSpacingSpanTextView titleTextView;
    /**
     * allItems holds every item from the last load; visibleItems is the subset currently drawn,
     * rebuilt from allItems on each search change. Both are created in onCreate.
     */
    ArrayList<GisItem> visibleItems, allItems;
    /**
     * Root view of the map fragment, kept so onMapReady can look up the built-in location button
     * inside it.
     */
    private View mapFragmentView;
    private RelativeLayout containerLayout;

    /**
     * Any exception while filling the sheet, such as null properties or geometry, or fewer than
     * two coordinates, is caught and logged, and no sheet is shown.
     */
    private void showDetailsSheet(final GisItem item) {
        try {
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(OFCActivity.this);
            View sheetView = getLayoutInflater().inflate(LayoutIds.ofcDetailsSheet, null);
            TextView objectIdView = sheetView.findViewById(ViewIds.objectIdText);
            // String concatenation turns a null property into the text "null", so missing values
            // show as ": null" rather than failing.
            objectIdView.setText(": " + item.getProperties().getObjectId());
            TextView companyNameView = sheetView.findViewById(ViewIds.companyNameText);
            companyNameView.setText(": " + item.getProperties().getCompanyName());

            TextView full_address = sheetView.findViewById(ViewIds.fullAddressText);
            full_address.setText(": " + item.getProperties().getFullAddress());

            TextView grampanchayat = sheetView.findViewById(ViewIds.grampanchayatText);
            grampanchayat.setText(": " + item.getProperties().getGrampanchayat());

            TextView department_type = sheetView.findViewById(ViewIds.departmentTypeText);
            department_type.setText(": " + item.getProperties().getDepartmentType());

            TextView installation_agency = sheetView.findViewById(ViewIds.installationAgencyText);
            installation_agency.setText(": " + item.getProperties().getInstallationAgency());

            TextView maintenance_agency = sheetView.findViewById(ViewIds.maintenanceAgencyText);
            maintenance_agency.setText(": " + item.getProperties().getMaintenanceAgency());

            TextView installation_date = sheetView.findViewById(ViewIds.installationDateText);
            installation_date.setText(": " + item.getProperties().getInstallationDate());

            // Coordinates are stored as [longitude, latitude]
            TextView latitude = sheetView.findViewById(ViewIds.latitudeText);
            latitude.setText(": " + String.valueOf(item.getGeometry().getCoordinates().get(1)));

            TextView longitude = sheetView.findViewById(ViewIds.longitudeText);
            longitude.setText(": " + String.valueOf(item.getGeometry().getCoordinates().get(0)));

            TextView easting = sheetView.findViewById(ViewIds.eastingText);
            easting.setText(": " + item.getProperties().getEasting());

            TextView northing = sheetView.findViewById(ViewIds.northingText);
            northing.setText(": " + item.getProperties().getNorthing());

            TextView installation_type = sheetView.findViewById(ViewIds.installationTypeText);
            installation_type.setText(": " + item.getProperties().getInstallationType());

            TextView right_of_way = sheetView.findViewById(ViewIds.rightOfWayText);
            right_of_way.setText(": " + item.getProperties().getRightOfWay());

            TextView dcsl_brother = sheetView.findViewById(ViewIds.dcslBrotherText);
            dcsl_brother.setText(": " + item.getProperties().getDcslBrother());

            TextView directionBtn = sheetView.findViewById(ViewIds.directionButton);
            directionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a navigation URI as "lat,lng", taking index 1 then index 0, so for
                    // coordinates [77.03, 28.46] it becomes "google.navigation:q=28.46,77.03".
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+item.getGeometry().getCoordinates().get(1)+","+item.getGeometry().getCoordinates().get(0));
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // Prefers the Maps app package; if it is not installed, the same URI goes to
                    // any app that can handle it, and if none can, the exception is only printed.
                    if (mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    } else {
                        // Attempt to start an activity that can handle the Intent
                        try {
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            startActivity(mIntent);
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout.
     */
    private void initUI() {
        mapWrapper = findViewById(ViewIds.mapWrapper);
        searchEditText = findViewById(ViewIds.searchEditText);
        headerTextView = findViewById(ViewIds.headerText);
        clearButton = findViewById(ViewIds.clearButton);
        titleTextView = findViewById(ViewIds.titleText);
        titleTextView.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            // The optional "title" extra is upper-cased for display; without it the layout's own
            // title text stays.
            titleTextView.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 59 dp at density 2.0 gives
     * 118.5, which becomes 118, and at density 1.5 gives 89.0, which becomes 89.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The Handler binds to the calling thread's looper, and the list and marker work runs in a
     * later message on that thread.
     */
    private void refreshItems(GisNetworkData gisData) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both lists are emptied before repopulating, so a null or empty result leaves no
                // items to search, and no new markers are drawn.
                visibleItems.clear();
                allItems.clear();
                if (gisData != null && !gisData.getItems().isEmpty()) {
                    List<GisItem> list = gisData.getItems();
                    visibleItems.addAll(list);
                    allItems.addAll(list);
                    addMarkersForList(visibleItems);
                }
                // Dismissed on every path, including null or empty data, so the dialog from
                // fetchOfcData never stays up after a load.
                ProgressDialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Used by the search watcher to redraw visibleItems after the map has been cleared.
     */
    private void addMarkers(ArrayList<GisItem> ArrayItems) {
        if (ArrayItems != null && !ArrayItems.isEmpty()) {
            for (final GisItem item : ArrayItems) {
                try {
                    // An item is drawn only if it has at least two non-null coordinates whose text
                    // form is non-empty; others are skipped without an error.
                    if (item.getGeometry() != null && item.getGeometry().getCoordinates() != null && item.getGeometry().getCoordinates().size() > 1 &&
                            item.getGeometry().getCoordinates().get(0) != null && item.getGeometry().getCoordinates().get(1) != null &&
                            !TextUtils.isEmpty(item.getGeometry().getCoordinates().get(0).toString()) &&
                            !TextUtils.isEmpty(item.getGeometry().getCoordinates().get(1).toString())) {

                        Double latitude = item.getGeometry().getCoordinates().get(1);
                        Double longitude = item.getGeometry().getCoordinates().get(0);
                        LatLng position = new LatLng(latitude, longitude);
                        // The icon is picked by a case-insensitive match on the company name:
                        // "Sterlite", "ATC" or "Indus_Tower_Ltd" get their own drawables, and a
                        // null or other name gets the default marker.
                        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource((item.getProperties() != null && item.getProperties().getCompanyName() != null && item.getProperties().getCompanyName().equalsIgnoreCase("Sterlite")) ?
                                DrawableIds.sterliteMarker : (item.getProperties() != null && item.getProperties().getCompanyName() != null && item.getProperties().getCompanyName().equalsIgnoreCase("ATC")) ?
                                DrawableIds.atcMarker : (item.getProperties() != null && item.getProperties().getCompanyName() != null && item.getProperties().getCompanyName().equalsIgnoreCase("Indus_Tower_Ltd")) ?
                                DrawableIds.indusTowerMarker : DrawableIds.defaultMarker);
                        // Title and snippet read getProperties() with no null check, so an item
                        // without properties throws here and is skipped by the catch before any
                        // marker is added.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(position)
                                .title("Object Id: "+ item.getProperties().getObjectId())
                                .snippet("Company Name: "+ item.getProperties().getCompanyName())
                                .icon(markerIcon);
                        
                        // The item is stored as the marker tag so onMarkerClick can recover it and
                        // open the details sheet.
                        googleMap.addMarker(markerOptions).setTag(item);
                        // The camera is moved once per drawn marker at zoom 10, so after the loop
                        // the view is centred on the last valid item in the list.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                position, 10f));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Same validation, icon choice and tagging as addMarkers; called from refreshItems to draw the
     * full list after each load.
     */
    private void addMarkersForList(ArrayList<GisItem> items) {
        if (items != null && !items.isEmpty()) {
            for (final GisItem item : items) {
                try {
                    if (item.getGeometry() != null && item.getGeometry().getCoordinates() != null && item.getGeometry().getCoordinates().size() > 1 &&
                            item.getGeometry().getCoordinates().get(0) != null && item.getGeometry().getCoordinates().get(1) != null &&
                            !TextUtils.isEmpty(item.getGeometry().getCoordinates().get(0).toString()) &&
                            !TextUtils.isEmpty(item.getGeometry().getCoordinates().get(1).toString())) {

                        Double latitude = item.getGeometry().getCoordinates().get(1);
                        Double longitude = item.getGeometry().getCoordinates().get(0);
                        LatLng position = new LatLng(latitude, longitude);
                        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource((item.getProperties() != null && item.getProperties().getCompanyName() != null && item.getProperties().getCompanyName().equalsIgnoreCase("Sterlite")) ?
                                DrawableIds.sterliteMarker : (item.getProperties() != null && item.getProperties().getCompanyName() != null && item.getProperties().getCompanyName().equalsIgnoreCase("ATC")) ?
                                DrawableIds.atcMarker : (item.getProperties() != null && item.getProperties().getCompanyName() != null && item.getProperties().getCompanyName().equalsIgnoreCase("Indus_Tower_Ltd")) ?
                                DrawableIds.indusTowerMarker : DrawableIds.defaultMarker);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(position)
                                .title("Object Id: "+ item.getProperties().getObjectId())
                                .snippet("Company Name: "+ item.getProperties().getCompanyName())
                                .icon(markerIcon);

                        googleMap.addMarker(markerOptions).setTag(item);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                position, 10f));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    @Override
    public void onGisNetworkLoaded(Context con, GisNetworkData gisData) {
        // Hands the result to refreshItems, which updates the lists and markers and dismisses the
        // progress dialog.
        refreshItems(gisData);
    }

    /**
     * This listener method and the other empty ones are intentionally left empty, because this
     * screen reacts only to onGisNetworkLoaded and onError.
     */
    @Override
    public void onTrackingDataLoaded(Context con, TrackingResponse response) {

    }

    /**
     * Sets the flag only when both read and write storage are already granted; otherwise it
     * requests both together with code 4, which onRequestPermissionsResult checks.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            permissionGranted = true;

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);

        }
    }

    @Override
    public void onLiveBusLoaded(Context con, LiveBusData bus) {

    }

    @Override
    public void onError(Context con, String msg) {
        // Only closes the progress dialog; the lists and markers keep whatever they held before.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onCameraDataLoaded(Context con, List<BinItem> items) {

    }

    @Override
    public void onRouteDataLoaded(Context con, List<RouteItem> items) {

    }

    @Override
    public void onSensorDataLoaded(Context con, List<SensorItem> items) {

    }

    /**
     * This is used to update the UI elements after the GoogleMap initialisation.
     * Child classes can override this method to update them only if required.
     */

    protected void initializeMapViews() {
        // Runs once from onMapReady, after the camera is set to its start position and before the
        // data fetch.
        zoomCurrentLocation();
    }

    @Override
    public void onPoiDataLoaded(Context con, JSONObject result) {

    }

    @Override
    public void onWaterFlowLoaded(Context con, AlertItem item) {

    }

    @Override
    public void onEnvironmentDataLoaded(Context con, List<EnvironmentItem> list) {

    }

    @Override
    public void onCcmsDataLoaded(Context con, List<ElectricianLampStatus> lamps_status) {

    }

    @Override
    public void onSwmKpiLoaded(Context con, VehicleStats result) {

    }

    @Override
    public void onLocationDataLoaded(Context con, List<LocationItem> items, String route, String vehicleType, String vehicleId, String station) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI and the view lookups below.
        setContentView(LayoutIds.activityOfc);
        // The notification option is passed through only when the user is logged in; otherwise
        // false is passed.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromstp");
        initUI();
        // The lists are created here, before the map callback can start a fetch that fills them.
        visibleItems = new ArrayList<>();
        allItems = new ArrayList<>();
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.mapFragment);
        // onMapReady is called later with the map; until then googleMap stays null.
        mapFragment.getMapAsync(this);
        containerLayout = findViewById(ViewIds.containerLayout);
        mapFragmentView = mapFragment.getView();
        mapUtils = new GoogleMapUtils();
        // Created on the main thread, so each posted filter pass runs on the UI thread after the
        // current text change has been dispatched.
        final  Handler handler = new Handler ();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(final CharSequence sequence, int start, int before, int count) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Filter the markers by object id
                        if (sequence != null && sequence.toString().length() > 0 &&
                                sequence.toString().trim() != null && sequence.toString().trim().length() > 0) {
                            // The map is cleared before rebuilding, so only markers for the new
                            // visibleItems remain after addMarkers.
                            if (googleMap != null) googleMap.clear();
                            visibleItems.clear();
                            for (int i = 0; i < allItems.size(); i++) {
                                // Items whose object id is missing or equals 0 never match a search. Matching is
                                // a case-insensitive substring test on the trimmed text.
                                if (allItems.get(i).getProperties() != null && allItems.get(i).getProperties().getObjectId() != null && allItems.get(i).getProperties().getObjectId() != 0L) {
                                    // For example, typing " 12 " trims to "12", which matches
                                    // object ids 12 and 3120 but not 102.
                                    if (allItems.get(i).getProperties().getObjectId().toString().toLowerCase().contains(sequence.toString().trim().toLowerCase()) ) {
                                        visibleItems.add(allItems.get(i));
                                    }
                                }
                            }
                        } else {
                            if (googleMap != null) googleMap.clear();
                            visibleItems.clear();
                            // With no search text, every loaded item is shown again.
                            visibleItems.addAll(allItems);
                        }
                        addMarkers(visibleItems);
                        // Visibility follows the raw, untrimmed text length, so the button shows
                        // for any input, including spaces.
                        clearButton.setVisibility(sequence != null && sequence.toString().length() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which then restores all items and hides
                // this button.
                searchEditText.setText("");
            }
        });
        // Runs at the end of onCreate; the result arrives later through onRequestPermissionsResult
        // when a request is needed.
        checkStoragePermission();

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Passes 59 dp, converted to pixels, as the second argument.
        mapWrapper.init(googleMap, dpToPx(this, 59));
        this.googleMap.setOnMarkerClickListener(this);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // Fixed starting view at zoom 10; addMarkersForList later moves the camera to the loaded
        // items.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595,77.0266), 10.0f));
        initializeMapViews();
        // Move the my-location button to the bottom of the map
        View locationParent = mapFragmentView.findViewById(Integer.parseInt("1"));
        // Each step is null-checked, so if either view is not found the button keeps its default
        // layout.
        View locationButton = locationParent == null || locationParent.getParent() == null ? null
                : ((View) locationParent.getParent()).findViewById(Integer.parseInt("2"));
        if (locationButton != null) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // Clearing the top rule before adding the bottom rule stops the two from conflicting
            // in the RelativeLayout.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // These margins are in pixels, not dp, so the button's offset from the bottom-right
            // corner varies with screen density.
            rlp.setMargins(0, 0, 30, 330);
        }
        // Fetching only after the map is ready means googleMap is non-null when markers are drawn.
        fetchOfcData();
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // The sheet opens only when the marker's info window is not already showing and its tag is
        // a GisItem.
        if (!marker.isInfoWindowShown() && marker.getTag() instanceof GisItem) {
            GisItem item = (GisItem) marker.getTag();
            if (item != null) {
                showDetailsSheet(item);
            }
        }


        // Returning false lets the map also run its default tap behaviour, showing the info window
        // and centring on the marker.
        return false;

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            // Read before the request code check, so an empty array throws here and is caught
            // below with nothing else done.
            String permission = permissions[0];

            if (requestCode == 4) {
                if (grantResults.length > 0) {
                    // Only the first result is checked, so permissionGranted becomes true when the
                    // first requested permission is granted.
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                        // The toast appears only when the system will not show a rationale, such
                        // as after the user chose not to be asked again.
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            Utilities.showToast(this, this.getString(StringIds.storagePermissionDenied));
                        }

                    } else {

                        permissionGranted = true;

                    }
                }

            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }

    }

    @Override
    public void onComplaintsLoaded(Context con, List<ComplaintDetails2> list) {

    }

    @Override
    public void onLightingKpiLoaded(Context con, CcmsSummary summary) {

    }

    @Override
    public void onCleaningVehiclesLoaded(Context con, List<CleaningVehicleItem> items) {

    }

    @Override
    public void onFleetListLoaded(Context con, List<FleetListItem> fleet_list) {

    }

    /**
     * This activity is passed as the listener; both onGisNetworkLoaded and onError dismiss the
     * dialog shown here.
     */
    public void fetchOfcData() {
        ApiClient mApiClient = new ApiClient(this);

        if (Utilities.isOnline(OFCActivity.this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(ColorIds.progressDialogPrimary), getResources().getColor(ColorIds.progressDialogSecondary));
            mApiClient.fetchData(this, "GIS-OFCNetwork");
        } else {
            // Offline, no dialog is shown and no request is made, so the map keeps only its start
            // position and no markers.
            Utilities.showToast(this, this.getString(StringIds.noInternetConnection));
        }
    }

    /**
     * Despite its name, the camera is not moved here; the method only sets the zoom and toolbar
     * controls and switches the my-location layer.
     */
    @SuppressLint("MissingPermission")
    protected void zoomCurrentLocation() {
        // Nothing changes unless a current location is available and the map is ready.
        if (getCurrentLocation(getApplicationContext()) != null) {
            if (googleMap != null) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                // The my-location layer is turned on only when both fine and coarse location are
                // granted; otherwise it is explicitly turned off.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                } else {
                    googleMap.setMyLocationEnabled(false);
                }
            }
        }
    }
}
