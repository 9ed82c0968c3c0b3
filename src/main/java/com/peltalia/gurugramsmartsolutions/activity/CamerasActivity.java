/*
 * Shows camera locations as map markers, with a text search over camera ids and a summary panel of
 * counts, switched by a checkbox. onCreate binds the views and listeners and requests the map;
 * onMapReady sets up the map and then calls loadCameras, whose result comes back through
 * onCameraDataLoaded or onError. setCameras fills both the full list allCameras and the working
 * list cameras, then plots markers while counting items by status. The search watcher rebuilds
 * cameras from allCameras and replots it. markersByPosition groups items by marker position, so
 * tapping a marker opens a list dialog, and picking an entry opens a bottom-sheet detail view.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import network.ApiClient;
import listeners.ApiResponseListener;

import adapters.CameraListAdapter;
import alerts.AlertItem;
import bus.LiveBusData;
import ccms.lamp.CcmsSummary;
import ccms.lamp.ElectricianLampStatus;
import cleaning.CleaningVehicleItem;
import complaints.ComplaintDetails2;
import environment.EnvironmentItem;
import gis.GisNetworkData;
import fleet.FleetListItem;
import fleet.LocationItem;
import fleet.SensorItem;
import bins.BinItem;
import routes.RouteItem;
import app.model.tracking.TrackingResponse;
import app.model.tracking.VehicleStats;
import util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Of the ApiResponseListener callbacks, only onCameraDataLoaded and onError do any work here;
 * marker taps come back to onMarkerClick once onMapReady registers this activity.
 */
public class CamerasActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, ApiResponseListener {

    /**
     * Rebuilt on every plot. LatLng compares by coordinate values, so items with identical
     * coordinates share one list. A tap on any marker at that spot then lists all of them.
     */
    private HashMap<LatLng, ArrayList<BinItem>> markersByPosition;
    protected GoogleMap googleMap;
    protected CheckBox toggleCheckBox;
    protected MapWrapperLayout mapWrapper;
    protected EditText searchEditText;
    protected TextView infoText;
    protected ImageView clearSearchButton;
    /**
     * cameras is the subset currently drawn and is changed by the search; allCameras keeps the
     * last loaded result and is the source every search filters from.
     */
    ArrayList<BinItem> cameras;
    ArrayList<BinItem> allCameras;
    protected GoogleMapUtils mapUtils;
    private PeltaliaLetterSpacingSpanTextView titleText;

    private View mapView;
    private ImageView infoButton;
    private RelativeLayout listLayout;
    private ScrollView scrollPanel;
    private TextView totalCountText;
    private TextView primaryCountText;
    private TextView secondaryCountText;
    /**
     * Only plotMarkersWithCounts changes these, by incrementing them once per plotted item.
     */
    private int primaryCount;
    private int secondaryCount;
    /**
     * Holds the most recently built list dialog so that onDialogItemClick can dismiss it.
     */
    private Dialog cameraListDialog;
    /**
     * Becomes true when both storage permissions are already held, or when the first result of the
     * permission request is a grant.
     */
    public boolean permissionGranted = false;

    /**
     * Binds the views through initUI before any listener uses them, creates the lists, and asks
     * for the map asynchronously. The camera fetch starts only from onMapReady, so googleMap is
     * set before any marker is plotted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layoutCameras);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromstp");
        initUI();
        markersByPosition = new HashMap<>();
        cameras = new ArrayList<>();
        allCameras = new ArrayList<>();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.mapFragment);
        mapFragment.getMapAsync(this);
        totalCountText = findViewById(ViewIds.totalCount);
        primaryCountText = findViewById(ViewIds.primaryCount);
        secondaryCountText = findViewById(ViewIds.secondaryCount);
        scrollPanel = findViewById(ViewIds.scrollPanel);
        listLayout = findViewById(ViewIds.listLayout);
        // Kept so that onMapReady can search the map fragment's view hierarchy for a child view.
        mapView = mapFragment.getView();
        mapUtils = new GoogleMapUtils();

        // Checked shows the list layout and the info button and hides the scroll panel; unchecked
        // does the reverse. The two states never show both panels.
        toggleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    listLayout.setVisibility(View.VISIBLE);
                    scrollPanel.setVisibility(View.GONE);
                    infoButton.setVisibility(View.VISIBLE);
                } else {
                    listLayout.setVisibility(View.GONE);
                    infoButton.setVisibility(View.GONE);
                    scrollPanel.setVisibility(View.VISIBLE);
                }
            }
        });

        // Created in onCreate, so it is bound to the main thread's Looper. The filtering below is
        // posted to run after the text-change callback returns.
        final Handler handler = new Handler();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with trimmed search "AB" and camera ids "cab-1" and "x", the lowercased
                // "ab" is found only in "cab-1", so only that item is kept. Text that is only
                // spaces goes to the else branch and restores every camera. The map is cleared
                // first in both branches because plotting only adds markers.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (s != null && s.toString().length() > 0 && s.toString().trim() != null && s.toString().trim().length() > 0) {
                            if (googleMap != null) googleMap.clear();
                            cameras.clear();
                            for (int i = 0; i < allCameras.size(); i++) {
                                if (allCameras.get(i).getCameraId() != null && allCameras.get(i).getCameraId().length() > 0 && allCameras.get(i).getCameraId().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                                    cameras.add(allCameras.get(i));
                                }
                            }
                        } else {
                            if (googleMap != null) googleMap.clear();
                            cameras.clear();
                            cameras.addAll(allCameras);
                        }
                        // plotMarkers does not touch the counts, so the summary panel keeps the
                        // numbers from the last load while searching.
                        plotMarkers(cameras);
                        // The check uses the untrimmed length, so text of only spaces still shows
                        // the clear button even though all cameras are shown.
                        if (s != null && s.toString().length() > 0)
                            clearSearchButton.setVisibility(View.VISIBLE);
                        else
                            clearSearchButton.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which restores the full list and
                // hides this button.
                searchEditText.setText("");
            }
        });

        toggleCheckBox.setChecked(true);
        checkStoragePermission();
    }

    /**
     * Callback for the request started in loadCameras; the list is handed to setCameras as is,
     * including null.
     */
    @Override
    public void onCameraDataLoaded(Context context, List<BinItem> cameras) {
        setCameras(cameras);
    }

    /**
     * The work is posted through a new Handler bound to the calling thread's Looper. Both lists
     * are always cleared. A null or empty input therefore leaves them empty and plots nothing, but
     * any markers already on the map stay. The progress dialog is dismissed in every case.
     */
    private void setCameras(final List<BinItem> cameras) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                CamerasActivity.this.cameras.clear();
                allCameras.clear();
                if (cameras != null && !cameras.isEmpty()) {
                    // Both lists receive the same items. Later searches rebuild only cameras, so
                    // allCameras keeps the full set.
                    CamerasActivity.this.cameras.addAll(cameras);
                    allCameras.addAll(cameras);
                    plotMarkersWithCounts(CamerasActivity.this.cameras);
                }
                ProgressDialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Only items whose latitude and longitude are non-null with non-empty text are drawn. They are
     * parsed as doubles, and a parse or map failure is logged and skips that item only. The camera
     * is moved to each marker in turn at zoom 10, so the view ends centred on the last one
     * plotted.
     */
    private void plotMarkers(ArrayList<BinItem> cameras) {
        markersByPosition.clear();
        if (cameras != null && !cameras.isEmpty()) {
            for (BinItem cameraItem : cameras) {
                try {
                    if (cameraItem.getLatitude() != null && cameraItem.getLongitude() != null && !TextUtils.isEmpty(cameraItem.getLatitude().toString()) && !TextUtils.isEmpty(cameraItem.getLongitude().toString())) {
                        Double latitude = Double.parseDouble(cameraItem.getLatitude().toString());
                        Double longitude = Double.parseDouble(cameraItem.getLongitude().toString());
                        LatLng latLng = new LatLng(latitude, longitude);
                        // A status equal to the primary status string, ignoring case, gets the
                        // primary icon. Every other status, including empty, gets the secondary
                        // icon.
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource((!TextUtils.isEmpty(cameraItem.getStatus()) && cameraItem.getStatus().equalsIgnoreCase(getString(StringIds.primaryStatus))) ? DrawableIds.markerIconPrimary : ((!TextUtils.isEmpty(cameraItem.getStatus()) && cameraItem.getStatus().equalsIgnoreCase(getString(StringIds.secondaryStatus))) ? DrawableIds.markerIconSecondary : DrawableIds.markerIconSecondary));
                        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(icon);
                        ArrayList<BinItem> itemsList;
                        // Example: two items both at latitude "28.1" and longitude "77.2" produce
                        // equal LatLng keys, so the second lookup finds the first item's list and
                        // the key maps to both items.
                        if (markersByPosition.containsKey(latLng)) {
                            itemsList = markersByPosition.get(latLng);
                            if (itemsList == null) {
                                itemsList = new ArrayList<>();
                            }
                            itemsList.add(cameraItem);
                        } else {
                            itemsList = new ArrayList<>();
                            itemsList.add(cameraItem);
                        }
                        markersByPosition.put(latLng, itemsList);
                        // The marker is tagged with the item, but onMarkerClick finds items by
                        // position through markersByPosition, not by this tag.
                        googleMap.addMarker(markerOptions).setTag(cameraItem);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Same plotting and grouping as plotMarkers, but the counters are also bumped by status. A
     * status that is not primary counts as secondary, even when it is empty. Example: statuses
     * "primary", "secondary" and null give primary 1 and secondary 2.
     */
    private void plotMarkersWithCounts(ArrayList<BinItem> cameras) {
        markersByPosition.clear();
        if (cameras != null && !cameras.isEmpty()) {
            for (BinItem cameraItem : cameras) {
                try {
                    if (cameraItem.getLatitude() != null && cameraItem.getLongitude() != null && !TextUtils.isEmpty(cameraItem.getLatitude().toString()) && !TextUtils.isEmpty(cameraItem.getLongitude().toString())) {
                        double latitude = Double.parseDouble(cameraItem.getLatitude().toString());
                        double longitude = Double.parseDouble(cameraItem.getLongitude().toString());
                        LatLng latLng = new LatLng(latitude, longitude);
                        BitmapDescriptor icon = null;
                        if (!TextUtils.isEmpty(cameraItem.getStatus()) && cameraItem.getStatus().equalsIgnoreCase(getString(StringIds.primaryStatus))) {
                            icon = BitmapDescriptorFactory.fromResource(DrawableIds.markerIconPrimary);
                            primaryCount++;
                        } else if (!TextUtils.isEmpty(cameraItem.getStatus()) && cameraItem.getStatus().equalsIgnoreCase(getString(StringIds.secondaryStatus))) {
                            icon = BitmapDescriptorFactory.fromResource(DrawableIds.markerIconSecondary);
                            secondaryCount++;
                        } else {
                            icon = BitmapDescriptorFactory.fromResource(DrawableIds.markerIconSecondary);
                            secondaryCount++;
                        }
                        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(icon);
                        googleMap.addMarker(markerOptions).setTag(cameraItem);
                        ArrayList<BinItem> itemsList;
                        if (markersByPosition.containsKey(latLng)) {
                            itemsList = markersByPosition.get(latLng);
                            if (itemsList == null) {
                                itemsList = new ArrayList<>();
                            }
                            itemsList.add(cameraItem);
                        } else {
                            itemsList = new ArrayList<>();
                            itemsList.add(cameraItem);
                        }
                        markersByPosition.put(latLng, itemsList);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            // The total is the size of the whole list, including items skipped for missing
            // coordinates or parse errors, so it can exceed primary plus secondary. None of the
            // three labels are updated when the list is null or empty.
            totalCountText.setText(String.format(Locale.getDefault(), "%d", cameras.size()));
            secondaryCountText.setText(String.format(Locale.getDefault(), "%d", secondaryCount));
            primaryCountText.setText(String.format(Locale.getDefault(), "%d", primaryCount));
        }
    }


    /**
     * Adds 0.5 before the int cast to round to the nearest pixel. Example: 59 dp at density 1.5
     * gives 88.5 + 0.5 = 89 px.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    /**
     * Returning false keeps the map's default marker-click handling in addition to the dialog. A
     * position with no recorded items opens nothing.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        ArrayList<BinItem> itemsList = markersByPosition.get(marker.getPosition());
        if (itemsList != null && itemsList.size() > 0) {
            showCameraListDialog(this, itemsList);
        }
        return false;
    }

    /**
     * Builds a bottom sheet for one item, prefixing each value with ": ". A missing id shows ": -"
     * and an empty status shows " - ". The update time is reformatted from the ISO-style pattern
     * with milliseconds and a literal Z to day-month-year with time. Any exception while building
     * is logged and no sheet is shown.
     */
    private void showCameraDetails(final BinItem cameraItem) {
        try {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            LayoutInflater layoutInflaterAndroid = getLayoutInflater();
            View promptView = layoutInflaterAndroid.inflate(LayoutIds.layoutCameraDetails, null);
            TextView cameraIdText = promptView.findViewById(ViewIds.cameraId);
            TextView updateTimeText = promptView.findViewById(ViewIds.updateTime);
            // Despite its variable name, this view is filled with the item's status.
            TextView leastCapacityLocationText = promptView.findViewById(ViewIds.status);
            TextView navigateDirectionText = promptView.findViewById(ViewIds.navigate);
            cameraIdText.setText(cameraItem.getCameraId() != null && !TextUtils.isEmpty(cameraItem.getCameraId().toString()) ? (": " + cameraItem.getCameraId()) : ": -");
            updateTimeText.setText(String.format(": %s", DateUtils.formatDate(cameraItem.getUpdateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy HH:mm:ss", true)));
            leastCapacityLocationText.setText(String.format(": %s", TextUtils.isEmpty(cameraItem.getStatus()) ? " - " : cameraItem.getStatus()));
            navigateDirectionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraItem.getLatitude() != null && cameraItem.getLongitude() != null) {
                        // The navigation URI is built from the raw latitude and longitude strings
                        // joined by a comma. The intent is restricted to the named package and
                        // started only if an activity resolves it; otherwise the tap does nothing.
                        Uri locationUri = Uri.parse("google.navigation:q=" + cameraItem.getLatitude().toString() + "," + cameraItem.getLongitude().toString());
                        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, locationUri);
                        navigationIntent.setPackage("com.google.android.apps.maps");
                        if (navigationIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(navigationIntent);
                        }
                    }
                }
            });
            bottomSheetDialog.setContentView(promptView);
            bottomSheetDialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Called from onMapReady after the map has been stored, so zoomCurrentLocation sees a non-null
     * googleMap.
     */
    protected void initializeMapViews() {
        zoomCurrentLocation();
    }

    /**
     * Does not move the camera. When getCurrentLocation returns a location and the map exists, it
     * enables the zoom controls and turns the my-location layer on only if both the fine and
     * coarse location permissions are held. The lint suppression covers setMyLocationEnabled,
     * which is guarded by the explicit permission check.
     */
    @SuppressLint("MissingPermission")
    protected void zoomCurrentLocation() {
        LatLng currentLocation = getCurrentLocation(getApplicationContext());
        if (currentLocation != null)
            if (googleMap != null) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    googleMap.setMyLocationEnabled(true);
                else
                    googleMap.setMyLocationEnabled(false);
            }
    }

    /**
     * Empty: this screen only acts on camera data and errors among the listener callbacks.
     */
    @Override
    public void onWaterFlowLoaded(Context context, AlertItem alertItem) {

    }

    @Override
    public void onRouteDataLoaded(Context context, List<RouteItem> routeList) {

    }

    @Override
    public void onComplaintsLoaded(Context context, List<ComplaintDetails2> noiseComplaintsList) {

    }

    @Override
    public void onFleetListLoaded(Context context, List<FleetListItem> fleetListItems) {

    }

    @Override
    public void onPoiDataLoaded(Context context, JSONObject completeObj) {

    }

    @Override
    public void onEnvironmentDataLoaded(Context context, List<EnvironmentItem> environmentItemList) {

    }

    @Override
    public void onLiveBusLoaded(Context context, LiveBusData liverouteData) {

    }

    @Override
    public void onCcmsDataLoaded(Context context, List<ElectricianLampStatus> lampStatuses) {

    }

    @Override
    public void onLocationDataLoaded(Context context, List<LocationItem> hotspotsList, String envTypeAQI, String envTypeWaterMeters, String envTypeStreetLights, String envTypeTrees) {

    }

    @Override
    public void onCleaningVehiclesLoaded(Context context, List<CleaningVehicleItem> list) {

    }

    @Override
    public void onSwmKpiLoaded(Context context, VehicleStats liveGPSTrackingModel) {

    }


    @Override
    public void onSensorDataLoaded(Context context, List<SensorItem> wasteBinData) {

    }

    /**
     * Only the progress dialog is dismissed. No message is shown, and the lists and markers stay
     * as they were.
     */
    @Override
    public void onError(Context context, String msg) {
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onGisNetworkLoaded(Context context, GisNetworkData gisNetworkData) {

    }

    @Override
    public void onLightingKpiLoaded(Context context, CcmsSummary ccmsSummary) {

    }

    @Override
    public void onTrackingDataLoaded(Context context, TrackingResponse trackingResponse) {

    }

    /**
     * When online, it shows the progress dialog with the two configured colours and requests the
     * data under the given key. The dialog is closed later by setCameras or onError. When offline,
     * it only shows a toast and loads nothing.
     */
    public void loadCameras() {
        ApiClient apiClient = new ApiClient(this);
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(ColorIds.progressPrimary), getResources().getColor(ColorIds.progressSecondary));
            apiClient.fetchData(this, "CameraIP-Data_new");
        } else
            Utilities.showToast(this, getString(StringIds.noInternetConnection));
    }

    /**
     * Must run before the listeners in onCreate are attached, since they use the views bound here.
     */
    private void initUI() {
        toggleCheckBox = findViewById(ViewIds.toggleCheckBox);
        mapWrapper = findViewById(ViewIds.mapWrapper);
        searchEditText = findViewById(ViewIds.searchEditText);
        infoText = findViewById(ViewIds.infoText);
        clearSearchButton = findViewById(ViewIds.clearSearch);
        titleText = findViewById(ViewIds.titleText);
        infoButton = findViewById(ViewIds.infoButton);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popup = layoutInflater.inflate(LayoutIds.layoutCameraPopup, null);
                final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Making the popup outside-touchable and focusable lets a touch outside it dismiss
                // it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // getHeight returns the height passed to the constructor, which here is
                // WRAP_CONTENT. Example: for a 40 px button, ix is 60 and the y offset is -60 plus
                // that constant, placing the popup above the button's bottom edge rather than
                // below it.
                int ix = (int) (infoButton.getHeight() * 1.5f);
                popupWindow.showAsDropDown(infoButton, 0, -ix + popupWindow.getHeight());
            }
        });
        titleText.setSpacing(10.0f);
        // The title is replaced only when the launching intent carries a "title" extra, and it is
        // upper-cased with the default locale.
        if (CamerasActivity.this.getIntent() != null && CamerasActivity.this.getIntent().hasExtra("title")) {
            titleText.setText(CamerasActivity.this.getIntent().getStringExtra("title").toUpperCase());
        }
    }

    /**
     * Shows details for the item at position, which must be a valid index into list, and then
     * closes the current list dialog if it is showing.
     */
    public void onDialogItemClick(int position, ArrayList<BinItem> list) {
        showCameraDetails(list.get(position));
        if (cameraListDialog != null && cameraListDialog.isShowing()) {
            cameraListDialog.dismiss();
        }
    }

    /**
     * Each call builds a new dialog and replaces the field, so only the latest one is tracked. The
     * width is 85% of getDeviceWidth(), for example 1080 px gives 918 px. Picking a row opens that
     * item's details and then dismisses this dialog.
     */
    public void showCameraListDialog(final Context context, final ArrayList<BinItem> items) {
        cameraListDialog = new Dialog(context);
        cameraListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cameraListDialog.setCanceledOnTouchOutside(true);
        cameraListDialog.setContentView(LayoutIds.layoutCameraListDialog);
        cameraListDialog.getWindow().setLayout((int) (getDeviceWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView headerTitle = (TextView) cameraListDialog.findViewById(ViewIds.headerTitle);
        final ListView itemsListView = (ListView) cameraListDialog.findViewById(ViewIds.itemsList);
        CameraListAdapter cameraListAdapter = new CameraListAdapter(CamerasActivity.this, items);
        itemsListView.setAdapter(cameraListAdapter);
        headerTitle.setText("Camera's In Location");
        itemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCameraDetails(items.get(position));
                cameraListDialog.dismiss();
            }
        });
        cameraListDialog.show();
    }

    /**
     * Both storage permissions must already be held for the flag to be set right away. Otherwise
     * both are requested together with request code 4, and the answer arrives later in
     * onRequestPermissionsResult, which matches that code.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }

    /**
     * Only the first grant result decides the outcome. On denial, the toast appears only when no
     * rationale should be shown, meaning further requests would not prompt; a denial that still
     * allows a rationale is ignored. permissions[0] is read before any check, so an empty array
     * throws and ends in the catch. The API level annotation matches
     * shouldShowRequestPermissionRationale on Activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String permission = permissions[0];
            if (requestCode == 4) {
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            Utilities.showToast(CamerasActivity.this, getString(StringIds.permissionDenied));
                        }

                    } else {
                        permissionGranted = true; //granted
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the map, initialises the wrapper with an offset of 59 dp converted to pixels,
     * registers marker clicks and sets the UI controls. It then centres on fixed coordinates at
     * zoom 10 before the cameras load. loadCameras runs last, so markers are always plotted on a
     * ready map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        mapWrapper.init(googleMap, dpToPx(CamerasActivity.this, 59));
        googleMap.setOnMarkerClickListener(this);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        LatLng currentLocation = new LatLng(28.45950, 77.02660);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 10f));
        initializeMapViews();
        // Get the button view
        View locationParent = mapView.findViewById(Integer.parseInt("1"));
        View locationButton = locationParent == null || locationParent.getParent() == null ? null
                : ((View) locationParent.getParent()).findViewById(Integer.parseInt("2"));
        if (locationButton != null) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // position on right bottom
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // These margins are raw pixels, unlike the dp conversion used for the wrapper above,
            // so their on-screen size varies with density.
            rlp.setMargins(0, 0, 30, 330);
        }
        loadCameras();
    }
}
