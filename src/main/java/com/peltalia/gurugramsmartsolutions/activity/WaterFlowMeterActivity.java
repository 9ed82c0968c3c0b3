/*
 * Shows water flow meter stations on a map and in a searchable list, and lets the user download
 * one station's readings as a PDF. Loading starts in onMapReady, so the map exists before results
 * reach onWaterFlowLoaded, which fills the full and filtered station lists and draws markers and
 * counters. Search rebuilds the filtered list and markers from the full list. Tapping a marker
 * opens a details sheet; its download option opens a date range dialog whose helper listeners lead
 * to buildReport, savePdf and a delayed PDF viewer launch.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PdfConverter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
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

import resources.R;

import adapters.StationAdapter;

import network.ApiClient;
import listeners.ApiResponseListener;

import alerts.AlertItem;
import alert.StationItem;
import bins.BinItem;
import bus.LiveBusData;
import ccms.lamp.CcmsSummary;
import gis.GisNetworkData;
import cleaning.CleaningVehicleItem;
import complaints.ComplaintDetails2;
import environment.EnvironmentItem;
import app.model.tracking.VehicleStats;
import fleet.FleetListItem;
import fleet.LocationItem;
import fleet.SensorItem;
import routes.RouteItem;
import app.model.tracking.TrackingResponse;
import waterflow.WaterFlowMeterData;
import util.DateFormatter;
import util.DateUtils;

import ccms.lamp.ElectricianLampStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves as the ApiResponseListener for the station list request; of its many callbacks, only
 * onWaterFlowLoaded and onError act on what they receive.
 */
public class WaterFlowMeterActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, ApiResponseListener {

    private ImageView infoButton;
    /**
     * Stations currently shown in the list and on the map; a subset of allStations while a search
     * is active.
     */
    ArrayList<StationItem> filteredStations;

    /**
     * Every station from the last response; each search filters from this list, not from the
     * previous result.
     */
    ArrayList<StationItem> allStations;
    protected CheckBox viewToggle;
    private PeltaliaLetterSpacingSpanTextView titleText;
    protected RecyclerView stationList;
    private ScrollView listScrollView;
    private RelativeLayout mapContainer;
    protected GoogleMap googleMap;
    private View mapFragmentView;
    protected MapWrapperLayout mapWrapper;
    protected EditText searchInput;
    protected TextView statusText;
    private TextView flowCountView;
    private TextView otherCountView;
    private TextView totalCountView;
    private TextView averageFlowView;
    /**
     * Counters filled by refreshMarkersAndTotals; search does not change them.
     */
    private int flowStationCount;
    private int otherStationCount;
    private int totalStationCount;
    private StationAdapter stationAdapter;
    protected GoogleMapUtils mapUtils;
    protected ImageView clearSearchButton;
    /**
     * Set once storage access is granted; the download option in the details sheet checks it
     * before opening the date dialog.
     */
    public boolean hasStoragePermission = false;


    /**
     * The dialog currently open for picking a download range; WaterFlowDownloadClickListener
     * dismisses it after sending the request.
     */
    Dialog dateRangeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_flow_activity_layout);

        final boolean showMenu;
        final boolean showNotification;

        showMenu = BuildConfig.SHOW_GROUP;
        // Notifications are offered only to logged-in users, and then only if the build flag
        // allows them.
        if (getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())) {
            showNotification = BuildConfig.SHOW_NOTIFICATION;
        } else {
            showNotification = false;
        }

        boolean showEmergency = BuildConfig.SHOW_CALL_EMERGENCY;
        setToolBar(true, showMenu, showNotification, showEmergency, true, "fromwfm");
        initUI();
        averageFlowView = findViewById(R.id.average_flow_value_header);
        flowCountView = findViewById(R.id.flow_value_header);
        otherCountView = findViewById(R.id.other_value_header);
        totalCountView = findViewById(R.id.total_value_header);
        listScrollView = findViewById(R.id.listscrollview);
        mapContainer = findViewById(R.id.mapLayout);
        filteredStations = new ArrayList<>();
        allStations = new ArrayList<>();

        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment);
        // Map setup and the first data load happen in onMapReady when this async call completes.
        mapFragment.getMapAsync(this);
        mapFragmentView = mapFragment.getView();

        mapUtils = new GoogleMapUtils();
        viewToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked shows the map and the info button; unchecked hides both and shows the
                // list instead.
                if (isChecked) {
                    mapContainer.setVisibility(View.VISIBLE);
                    listScrollView.setVisibility(View.GONE);
                    infoButton.setVisibility(View.VISIBLE);
                } else {
                    mapContainer.setVisibility(View.GONE);
                    infoButton.setVisibility(View.GONE);
                    listScrollView.setVisibility(View.VISIBLE);

                }
            }
        });

        // Created on the main thread, so posted search work runs there after the text callback has
        // returned.
        final Handler handler = new Handler();

        stationList.setLayoutManager(new LinearLayoutManager(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A query made only of spaces counts as empty and shows all stations.
                        if (s != null && s.toString().length() > 0 && s.toString().trim().length() > 0) {
                            // Old markers are removed first because showMarkers only adds markers.
                            if (googleMap != null) googleMap.clear();
                            filteredStations.clear();
                            // Fields are tried in the order name, location, device ID, device
                            // code, zone, and the else-if chain adds each station at most once
                            // even when several fields match. The query is trimmed and both sides
                            // lower-cased, so "  ab " finds a station named "LAB-1".
                            for (int i = 0; i < allStations.size(); i++) {
                                if (allStations.get(i).getName() != null && allStations.get(i).getName().length() > 0
                                        && allStations.get(i).getName().toLowerCase()
                                        .contains(s.toString().trim().toLowerCase())) {
                                    filteredStations.add(allStations.get(i));
                                } else if (allStations.get(i).getLocation() != null && allStations.get(i).getLocation().length() > 0
                                        && allStations.get(i).getLocation().toLowerCase()
                                        .contains(s.toString().trim().toLowerCase())) {
                                    filteredStations.add(allStations.get(i));
                                } else if (allStations.get(i).getDeviceId() != null && allStations.get(i).getDeviceId().length() > 0
                                        && allStations.get(i).getDeviceId().toLowerCase()
                                        .contains(s.toString().trim().toLowerCase())) {
                                    filteredStations.add(allStations.get(i));
                                } else if (allStations.get(i).getDeviceCode() != null && allStations.get(i).getDeviceCode().length() > 0
                                        && allStations.get(i).getDeviceCode().toLowerCase()
                                        .contains(s.toString().trim().toLowerCase())) {
                                    filteredStations.add(allStations.get(i));
                                } else if (allStations.get(i).getZone() != null && allStations.get(i).getZone().length() > 0
                                        && allStations.get(i).getZone().toLowerCase()
                                        .contains(s.toString().trim().toLowerCase())) {
                                    filteredStations.add(allStations.get(i));
                                }
                            }
                        } else {
                            if (googleMap != null) googleMap.clear();
                            filteredStations.clear();
                            filteredStations.addAll(allStations);
                        }
                        showMarkers(filteredStations);
                        // This tests the raw text, so the clear button stays visible for a query
                        // of spaces only.
                        if (s != null && s.toString().length() > 0) {
                            clearSearchButton.setVisibility(View.VISIBLE);
                        } else {
                            clearSearchButton.setVisibility(View.GONE);

                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchInput.setHint("Search with Station Name/Device ID");
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which restores the full list and
                // markers.
                searchInput.setText("");
            }
        });

        // Called after the listener is attached, so if the box starts unchecked this runs the
        // listener and shows the map view.
        viewToggle.setChecked(true);
        // Asks for storage access up front so the PDF download can work later without another
        // prompt.
        checkStoragePermission();
        statusText.setText(getResources().getString(R.string.default_message_text));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The 59 dp value is turned into pixels by dpToPx for the wrapper's setup.
        mapWrapper.init(googleMap, dpToPx(this, 59));
        // Marker taps go to onMarkerClick in this class.
        googleMap.setOnMarkerClickListener(this);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Initial camera centre and zoom before stations load; drawing markers moves the camera
        // again.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595, 77.0266), 10f));
        initializeMapViews();

        // Move a built-in map control from the top to the bottom of the map
        View controlParent = mapFragmentView.findViewById(Integer.parseInt("1"));
        // If either view in the lookup chain is missing, control stays null and the layout is left
        // unchanged.
        View control = controlParent == null || controlParent.getParent() == null ? null
                : ((View) controlParent.getParent()).findViewById(Integer.parseInt("2"));
        if (control != null) {
            RelativeLayout.LayoutParams zoomControls = (RelativeLayout.LayoutParams) control.getLayoutParams();
            // A rule value of 0 removes the top alignment and -1 is RelativeLayout.TRUE, so the
            // control is pinned to the bottom with a 30 px right margin and a 330 px bottom
            // margin.
            zoomControls.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            zoomControls.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            zoomControls.setMargins(0, 0, 30, 330);
        }

        // Loading starts here, after googleMap is assigned, so the response handler has a map to
        // add markers to.
        loadWaterFlowData();

    }


    private void initUI() {
        viewToggle = (CheckBox) findViewById(R.id.map_view_toggle);
        stationList = findViewById(R.id.cleaning_vehicle_list);
        mapWrapper = findViewById(R.id.cleaning_map_frame);
        searchInput = findViewById(R.id.cleaning_vehicle_search);
        statusText = findViewById(R.id.cleaning_status_text);
        clearSearchButton = findViewById(R.id.clearSearchButton);
        titleText = findViewById(R.id.title_text);

        infoButton = findViewById(R.id.info_imageview);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater)
                        getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.custom_map_imageview_layout, null);
                PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                // Closes the popup window when touch outside.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // Show anchored to button
                popupWindow.showAsDropDown(infoButton, 0, -(int) (infoButton.getHeight() * 1.5f) + (popupWindow.getHeight()));
            }
        });

        titleText.setSpacing(10);

        // The title extra is optional; without it the layout's own title text stays.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            titleText.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }

    /**
     * Runs once the map is ready, because zoomCurrentLocation uses googleMap directly.
     */
    protected void initializeMapViews() {
        zoomCurrentLocation();

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The sheet opens only when the marker's info window is not already showing, and only for
        // markers tagged with a StationItem, which both marker-drawing methods set.
        if (!marker.isInfoWindowShown()) {
            if (marker.getTag() instanceof StationItem) {
                StationItem tag = (StationItem) marker.getTag();
                if (tag != null) {
                    showStationInfoSheet(tag);
                }
            }
        }
        // Returning false lets the map also run its default marker behaviour, centring on the
        // marker and showing the info window with its title and snippet.
        return false;
    }

    /**
     * Builds a bottom sheet describing one station, with one line per available field, a navigate
     * button and a download option.
     */
    public void showStationInfoSheet(final StationItem item) {
        try {
            final BottomSheetDialog bs = new BottomSheetDialog(this);
            View view = getLayoutInflater().inflate(R.layout.layout_station_info, null);
            TextView infoText = view.findViewById(R.id.deviceDetailsTextview);
            TextView cancelButton = view.findViewById(R.id.navigateTextview);
            TextView deviceApiView = view.findViewById(R.id.apiTextview);
            // result stays null until the first field is added, and each later field is appended
            // after a null or empty check. If every field is missing, the text view gets null and
            // shows nothing.
            String result = null;

            if (item.getName() != null && item.getName().length() > 0) {
                result = getString(R.string.station_name_text) + " " + item.getName() + "\n";
            }

            if (item.getDeviceId() != null && item.getDeviceId().length() > 0) {
                if (result != null && result.length() != 0) {
                    result += getString(R.string.device_id_text) + " " + item.getDeviceId() + "\n";
                } else {
                    result = getString(R.string.device_id_text) + " " + item.getDeviceId() + "\n";
                }
            }

            if (item.getDeviceCode() != null && !TextUtils.isEmpty(item.getDeviceCode())) {
                if (result != null && result.length() != 0) {
                    result += getString(R.string.ward_id_text) + " " + item.getDeviceCode() + "\n";
                } else {
                    result = getString(R.string.ward_id_text) + " " + item.getDeviceCode() + "\n";
                }
            }
            if (item.getZone() != null && item.getZone().length() > 0) {
                if (result != null && result.length() != 0) {
                    result += getString(R.string.zone_text) + " " + item.getZone() + "\n";
                } else {
                    result = getString(R.string.zone_text) + " " + item.getZone() + "\n";
                }
            }

            if (item.getSector() != null && item.getSector().length() > 0) {
                if (result != null && result.length() != 0) {
                    result += getString(R.string.sector_text) + " " + item.getSector() + "\n";
                } else {
                    result = getString(R.string.sector_text) + " " + item.getSector() + "\n";
                }
            }

            if (item.getFlow() != null && item.getFlow().length() > 0) {
                if (result != null && result.length() != 0) {
                    result += getString(R.string.flow_text) + " " + item.getFlow() + "\n";
                } else {
                    result = getString(R.string.flow_text) + " " + item.getFlow() + "\n";
                }
            }


            if (item.getStatus() != null && item.getStatus().length() > 0) {
                if (result != null && result.length() != 0) {
                    result += getString(R.string.status_text) + " " + item.getStatus() + "\n";
                } else {
                    result = getString(R.string.status_text) + " " + item.getStatus() + "\n";
                }
            }


            // Unlike the other fields, location only needs to be non-null, so an empty string
            // still adds an address line with nothing after the label.
            if (item.getLocation() != null) {
                if (result != null && result.length() != 0) {
                    result += getString(R.string.address_text) + " " + item.getLocation() + "\n";
                } else {
                    result = getString(R.string.address_text) + " " + item.getLocation() + "\n";
                }
            }


            if (item.getLastUpdated() != null && item.getLastUpdated().length() > 0) {
                if (result != null && result.length() != 0) {
                    // The timestamp is parsed with the ISO pattern ending in a literal Z and shown
                    // as dd-MM-yyyy HH:mm:ss.
                    result += getString(R.string.last_updated) + ": " + DateUtils.formatDate(item.getLastUpdated(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy HH:mm:ss", true) + "\n";
                } else {
                    result = getString(R.string.last_updated) + ": " + DateUtils.formatDate(item.getLastUpdated(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy HH:mm:ss", true) + "\n";
                }
            }

            infoText.setText(result);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Build the navigation intent for Google Maps
                    Uri location = Uri.parse("google.navigation:q=" + item.getLatitude() + "," + item.getLongitude());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
                    // Pinning the package aims the intent at Google Maps; resolveActivity returns
                    // null when it is not installed, and the generic view intent is tried instead.
                    mapIntent.setPackage("com.google.android.apps.maps");

                    // Fall back to any viewer if Google Maps is not available
                    if (mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    } else {
                        try {
                            Intent mapsIntent = new Intent(Intent.ACTION_VIEW, location);
                            startActivity(mapsIntent);
                        } catch (ActivityNotFoundException ex) {
                            // If no app handles the fallback either, the exception is only printed
                            // and the user sees nothing.
                            ex.printStackTrace();
                        }
                    }
                }
            });

            deviceApiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Without permission this asks again instead of opening the dialog, so the
                        // user must tap once more after granting.
                        if (hasStoragePermission) {
                            if (item.getStationName() != null && item.getStationName().length() > 0 && !item.getStationName().contains(",")) {
                                // Both branches pass the same station fields. Here a missing group
                                // becomes an empty string, while the comma branch formats null as
                                // "null", which buildReport prints as " - ".
                                showDateRangeDialog(WaterFlowMeterActivity.this, "" + item.getDeviceCode(), item.getId(), "" + item.getStationName(), "" + item.getStatus(), "" + item.getModel(), !TextUtils.isEmpty(item.getGroup()) ? item.getGroup() : "");
                            } else if (item.getStationName() != null && item.getStationName().length() > 0 && item.getStationName().contains(",")) {
                                showDateRangeDialog(WaterFlowMeterActivity.this, String.format("%s", item.getDeviceCode()), item.getId(), String.format("%s", item.getStationName()), String.format("%s", item.getStatus()), String.format("%s", item.getModel()), String.format("%s", item.getGroup()));
                            } else {
                                // A null or empty station name stops the download.
                                Utilities.showToast(WaterFlowMeterActivity.this, "Info not available!!");
                            }
                        } else {
                            checkStoragePermission();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            bs.setContentView(view);
            bs.show();
        } catch (
                Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Turns downloaded readings into an HTML report and saves it as a PDF. The header lists
     * station, group, model and status, and each reading gives one table row. With no readings it
     * closes the progress dialog and shows a no-data toast instead of writing a file.
     */
    final void buildReport(Context context, WaterFlowMeterData data, String stationName, String stationModel, String startDate, String endDate, String groupName, String status) {
        StringBuilder builder = new StringBuilder();
        builder.append("<!DOCTYPE html><html><head><style>div {border: 2px solid;padding: 10px;}table,th,td {border: 2px solid;border-collapse: collapse;}</style></head><body style=\"margin: 50px;\">");
        builder.append("<div>");
        builder.append("<h2 style=\"text-align: center;\">Water Flow Meter Readings received at ICCC <br> Sample Civic Agency</h2>");
        builder.append("<p>Station Name: ");
        builder.append(stationName);
        builder.append("</p>");
        builder.append("<p>Group: ");
        // The group arrives as the text "null" when the details sheet formatted a null group, and
        // that is shown as a dash.
        builder.append(groupName.equalsIgnoreCase("null") ? " - " : groupName);
        builder.append("</p>");
        builder.append("<p>Model: ");
        builder.append(stationModel);
        builder.append(", Status: ");
        builder.append(status);
        builder.append("</p>");
        builder.append("</div>");
        builder.append("<table width=\"100%\" ID=\"Table2\" style=\"margin: 0px;text-align: center;\">");
        builder.append("<tr><th>Last Updated On<br>(dd-mm-yyyy hh:mm:ss)</th><th>Day Flow Total<br>(m3)</th><th>Total Flow<br>(m3/h)</th><th>Instantaneous Flow</th>");
        builder.append("</tr>");

        if (data != null && data.getReadings() != null && !data.getReadings().isEmpty()) {
            for (int i = 0; i < data.getReadings().size(); i++) {
                builder.append("<tr><td>");
                // Each reading time is converted with the same ISO-to-dd-MM-yyyy HH:mm:ss rule
                // used in the details sheet.
                builder.append(DateUtils.formatDate(data.getReadings().get(i).getUpdatedOn(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy HH:mm:ss", true));
                builder.append("</td>");
                // A null value still writes an empty cell, so every row keeps four columns under
                // the four headers.
                if (data.getReadings().get(i).getDayFlowTotal() != null) {
                    builder.append("<td>");
                    builder.append(data.getReadings().get(i).getDayFlowTotal().toString());
                    builder.append("</td>");
                } else {
                    builder.append("<td>");
                    builder.append("");
                    builder.append("</td>");
                }
                if (data.getReadings().get(i).getTotalFlowRate() != null) {
                    builder.append("<td>");
                    builder.append(data.getReadings().get(i).getTotalFlowRate().toString());
                    builder.append("</td>");
                } else {
                    builder.append("<td>");
                    builder.append("");
                    builder.append("</td>");
                }
                if (data.getReadings().get(i).getInstantaneousFlow() != null) {
                    builder.append("<td>");
                    builder.append(data.getReadings().get(i).getInstantaneousFlow());
                    builder.append("</td></tr>");
                } else {
                    builder.append("<td>");
                    builder.append("");
                    builder.append("</td></tr>");
                }
            }

            builder.append("</table>");
            builder.append("</body></html>");
            // Path separators in the station name become underscores so the name cannot create a
            // subfolder, turning "A/B" into "A_B". The two timestamps are the yyyyMMddHHmmss
            // strings from the download click.
            savePdf(builder.toString(), "Water Flow Meter Recordings Sector - " + String.valueOf(stationName).replace(File.separatorChar, '_') + " From Time - " + startDate + " To Time - " + endDate + ".pdf");
        } else {
            ProgressDialogUtils.dismissDialog();
            Toast.makeText(context, getString(R.string.no_data_available), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Writes the HTML as a PDF into a fixed folder on external storage, creating the folder when
     * needed, then hands the file on to be opened. Any failure closes the progress dialog and is
     * logged.
     */
    public void savePdf(String html, final String fileName) {
        try {
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/.mycity/city.example/PDF_SMART_SOLUTION/");
            if (!file.exists()) {
                file.mkdirs();
            }
            final File pdfFile = new File(file, fileName);

            PdfConverter.getInstance().convert(WaterFlowMeterActivity.this, html, pdfFile);
            // The viewer launch is set up as soon as convert returns; the launch itself is
            // delayed.
            getPDFPath(pdfFile);
        } catch (Exception e) {
            ProgressDialogUtils.dismissDialog();
            Logger.logException(e);
        }
    }

    /**
     * Picks the URI form for the file: a plain file URI below API 21, otherwise a FileProvider URI
     * whose authority is the package name plus ".provider", which has to match the provider the
     * app declares.
     */
    private void getPDFPath(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT < 21) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        }
        openPdfViewer(uri);
    }

    private void openPdfViewer(final Uri uri) {
        try {

            // The viewer starts 5000 ms later, and the progress dialog stays visible until then
            // whether or not a viewer is found.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    // The read-grant flag lets the chosen viewer open a FileProvider content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Utilities.showToast(WaterFlowMeterActivity.this, getString(R.string.no_pdf_viewer_found));
                    }
                    ProgressDialogUtils.dismissDialog();
                }
            }, 5000);


        } catch (Exception e) {
            ProgressDialogUtils.dismissDialog();
            Logger.logException(e);
        }
    }


    /**
     * Opens the range dialog for one station, defaulting to the last hour, and wires each of the
     * four fields to a picker. startCalendar and endCalendar are the only copies of the range: the
     * picker listeners change them and the download listener reads them, so all must get the same
     * objects.
     */
    private void showDateRangeDialog(Context context, final String deviceCode, final int deviceId,
                                     final String stationName, final String status, final String model, final String group) {
        dateRangeDialog = new Dialog(context);
        dateRangeDialog.setCanceledOnTouchOutside(true);
        dateRangeDialog.setCancelable(true);
        dateRangeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateRangeDialog.setContentView(R.layout.date_range_dialog_layout);
        final TextView dialogTitle = dateRangeDialog.findViewById(R.id.dialog_title_text_view);
        final EditText startDateTextView = (EditText) dateRangeDialog.findViewById(R.id.start_date_text_view);
        final EditText startTimeTextView = (EditText) dateRangeDialog.findViewById(R.id.start_time_text_view);
        final EditText endDateTextView = (EditText) dateRangeDialog.findViewById(R.id.end_date_text_view);
        final EditText endTimeTextView = (EditText) dateRangeDialog.findViewById(R.id.end_time_text_view);

        Window window = dateRangeDialog.getWindow();
        // The context is cast to Activity just below, so callers must pass an activity.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog is 150 px narrower than the screen, so a 1080 px wide screen gives a 930 px
        // dialog.
        window.setLayout(displayMetrics.widthPixels - 150, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogTitle.setText("" + stationName);

        Calendar present = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        // 60 * 60 * 1000 ms is one hour, so the default range ends now and starts an hour earlier.
        startCalendar.setTimeInMillis(present.getTimeInMillis() - 60 * 60 * 1000);

        final Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(present.getTimeInMillis());
        startDateTextView.setText(DateFormatter.format(startCalendar.getTimeInMillis(), "MM/dd/yyyy"));
        startTimeTextView.setText(DateFormatter.format(startCalendar.getTimeInMillis(), "hh:mm:ss aa").toUpperCase());
        endDateTextView.setText(DateFormatter.format(endCalendar.getTimeInMillis(), "MM/dd/yyyy"));
        endTimeTextView.setText(DateFormatter.format(endCalendar.getTimeInMillis(), "hh:mm:ss aa").toUpperCase());


        // The fields are not focusable, so a tap opens a picker instead of the keyboard.
        startDateTextView.setFocusable(false);
        startDateTextView.setClickable(true);
        startTimeTextView.setFocusable(false);
        startTimeTextView.setClickable(true);
        endDateTextView.setFocusable(false);
        endDateTextView.setClickable(true);
        endTimeTextView.setFocusable(false);
        endTimeTextView.setClickable(true);

        startDateTextView.setOnClickListener(new StartDateClickListener(this, context, startCalendar, startDateTextView));
        endDateTextView.setOnClickListener(new EndDateClickListener(this, context, endCalendar, endDateTextView));
        startTimeTextView.setOnClickListener(new StartTimeClickListener(this, context, startCalendar, startTimeTextView));
        endTimeTextView.setOnClickListener(new EndTimeClickListener(this, context, endCalendar, endTimeTextView));

        final TextView downloadButton = (TextView) dateRangeDialog.findViewById(R.id.apply_date_button);
        final TextView closeButton = (TextView) dateRangeDialog.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeDialog.dismiss();
            }
        });

        // The download listener keeps the station name, model, group and status for the report
        // header.
        downloadButton.setOnClickListener(new WaterFlowDownloadClickListener(this, endCalendar, startCalendar, context, stationName, model, group, status));
        dateRangeDialog.show();
    }

    /**
     * Requests the station list when online, with this activity as listener; results arrive in
     * onWaterFlowLoaded or onError, and both paths close the progress dialog.
     */
    public void loadWaterFlowData() {
        if (Utilities.isOnline(this)) {
            int color1 = getResources().getColor(R.color.white);
            int color2 = getResources().getColor(R.color.accent_blue);
            ProgressDialogUtils.showDialog(this, color1, color2);
            ApiClient apiClient = new ApiClient(this);
            apiClient.fetchData(this, "WaterFlowMeeter_CKC2.0");
        } else {
            Utilities.showToast(this, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Used by search: rebuilds the list adapter and map markers, but leaves the counters alone. An
     * empty list empties the station list and adds no markers.
     */
    private void showMarkers(ArrayList<StationItem> stations) {
        // A null list leaves the map and list unchanged. Each station is drawn in its own try, so
        // one bad entry skips only that marker.
        if (stations != null) {
            stationAdapter = new StationAdapter(this, stations);
            stationList.setAdapter(stationAdapter);
            for (StationItem station : stations) {
                try {
                    // Coordinates go through toString and parseDouble, so a value that does not
                    // parse throws and that station is skipped.
                    double dlatitude = Double.parseDouble(station.getLatitude().toString());
                    double dlongitude = Double.parseDouble(station.getLongitude().toString());
                    LatLng pos = new LatLng(dlatitude, dlongitude);
                    BitmapDescriptor bitmap = null;
                    // A status equal to the inactive string, ignoring case, gets the no-flow icon;
                    // any other status counts as active.
                    if (station.getStatus().equalsIgnoreCase(getString(R.string.status_inactive))) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.no_flow);
                        station.setStatusLabel(getString(R.string.status_inactive));
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.flow_icon);
                        station.setStatusLabel(getString(R.string.status_active));
                    }
                    MarkerOptions markerOptions = new MarkerOptions().position(pos).
                            title(getString(R.string.station_name_text) + " " + station.getName())
                            .snippet(getString(R.string.device_id_text) + " " + station.getDeviceId())
                            .icon(bitmap);
                    googleMap.addMarker(markerOptions).setTag(station);
                    // The camera moves to each marker in turn, so it ends on the last station at
                    // zoom 10.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 10f));
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Fills the list and map from a fresh response and updates the counters and average flow. The
     * whole body is in one try, so an exception at any station stops the rest, including the
     * counter updates.
     */
    private void refreshMarkersAndTotals(ArrayList<StationItem> stations) {
        try {
            // An empty list changes nothing: the adapter, markers and counters keep their earlier
            // values.
            if (stations != null && !stations.isEmpty()) {
                stationAdapter = new StationAdapter(this, stations);
                stationList.setAdapter(stationAdapter);
                double totalFlow = 0;
                for (StationItem station : stations) {
                    double dlatitude = Double.parseDouble(station.getLatitude().toString());
                    double dlongitude = Double.parseDouble(station.getLongitude().toString());
                    LatLng pos = new LatLng(dlatitude, dlongitude);
                    BitmapDescriptor bitmap = null;
                    if (station.getStatus().equalsIgnoreCase(getString(R.string.status_inactive))) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.no_flow);
                        station.setStatusLabel(getString(R.string.status_inactive));
                        // Inactive stations count as other; active ones count as flow and add
                        // their flow to totalFlow when it parses.
                        otherStationCount++;
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.flow_icon);
                        station.setStatusLabel(getString(R.string.status_active));
                        flowStationCount++;
                        if (!TextUtils.isEmpty(station.getFlow())) {
                            try {
                                // A flow that fails to parse is left out of the sum, but the
                                // station still counts in the divisor below.
                                totalFlow += Double.parseDouble(station.getFlow());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    MarkerOptions markerOptions = new MarkerOptions().position(pos).
                            title(getString(R.string.station_name_text) + " " + station.getName())
                            .snippet(getString(R.string.device_id_text) + " " + station.getDeviceId())
                            .icon(bitmap);
                    googleMap.addMarker(markerOptions).setTag(station);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 10f));
                }
                totalStationCount = flowStationCount + otherStationCount;
                // Total minus other equals flowStationCount, so this shows the number of active
                // stations.
                flowCountView.setText(String.format(Locale.getDefault(), "%d", totalStationCount - otherStationCount));
                otherCountView.setText(String.format(Locale.getDefault(), "%d", otherStationCount));
                totalCountView.setText(String.format(Locale.getDefault(), "%d", totalStationCount));
                Logger.error("Insta flow ====", "" + totalFlow);
                // This averages over every active station, including ones without a flow value.
                // For flows 2.0, 4.0 and one empty flow, the result is 6.0 / 3 = 2.00; with no active
                // station it is 0.00.
                averageFlowView.setText(String.format(Locale.getDefault(), "%.2f", (flowStationCount > 0 ? totalFlow / flowStationCount : 0)));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onTrackingDataLoaded(Context context, TrackingResponse response) {

    }

    @Override
    public void onGisNetworkLoaded(Context context, GisNetworkData gisNetworkData) {

    }

    @Override
    public void onLiveBusLoaded(Context context, LiveBusData data) {

    }

    @Override
    public void onError(Context context, String message) {
        // Only closes the progress dialog; a failed station load shows no message.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onComplaintsLoaded(Context context, List<ComplaintDetails2> trendsList) {

    }

    @Override
    public void onCameraDataLoaded(Context context, List<BinItem> binAlertsList) {

    }

    @Override
    public void onPoiDataLoaded(Context context, JSONObject details) {

    }

    @Override
    public void onSensorDataLoaded(Context context, List<SensorItem> items) {

    }

    @Override
    public void onRouteDataLoaded(Context context, List<RouteItem> routeItems) {

    }

    @Override
    public void onWaterFlowLoaded(Context context, AlertItem response) {
        // All work is passed to applyStationData, which runs it on a later pass of the main loop.
        applyStationData(response);
    }

    @Override
    public void onEnvironmentDataLoaded(Context context, List<EnvironmentItem> environmentItems) {

    }

    @Override
    public void onFleetListLoaded(Context context, List<FleetListItem> summaryItems) {

    }

    @Override
    public void onLocationDataLoaded(Context context, List<LocationItem> locationItems, String totalViolation, String totalDistance,
                               String vehicleMaxSpeed, String currentSpeed) {

    }

    @Override
    public void onCcmsDataLoaded(Context context, List<ElectricianLampStatus> items) {

    }

    @Override
    public void onSwmKpiLoaded(Context context, VehicleStats statsData) {

    }

    @Override
    public void onCleaningVehiclesLoaded(Context context, List<CleaningVehicleItem> cleaningVehicleItems) {

    }

    @Override
    public void onLightingKpiLoaded(Context context, CcmsSummary complaintSummary) {

    }

    /**
     * Sets hasStoragePermission only when both read and write are already granted; otherwise asks
     * for both with request code 4, which onRequestPermissionsResult checks for.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            hasStoragePermission = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Read before the request code check, so an empty array throws and is caught below.
            String finalPermission = permissions[0];
            if (requestCode == 4 && grantResults.length > 0) {
                // Only the first result is examined, so the flag follows the write permission, the
                // first one requested.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, the toast appears only when
                    // shouldShowRequestPermissionRationale is false, meaning the system will not
                    // show the prompt again.
                    if (!shouldShowRequestPermissionRationale(finalPermission)) {
                        Utilities.showToast(this, getString(R.string.storage_permission_denied));
                    }
                } else {
                    hasStoragePermission = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    protected void zoomCurrentLocation() {
        // The my-location layer is turned on only when a current location is available.
        if (getCurrentLocation(getApplicationContext()) != null) {
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.setMyLocationEnabled(true);
        }
    }

    private void applyStationData(AlertItem response) {
        try {
            // A Handler made with no looper argument uses the calling thread's looper, so the
            // lists change on a later pass of that thread, and run always closes the progress
            // dialog.
            new android.os.Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (response != null) {
                        // Both lists are cleared before the stations are checked, so a response
                        // with none leaves them empty while the old markers and counters stay.
                        filteredStations.clear();
                        allStations.clear();
                        if (response.getStations() != null && !response.getStations().isEmpty()) {
                            filteredStations.addAll(response.getStations());
                            allStations.addAll(response.getStations());
                            // filteredStations is drawn, and at this point it matches allStations.
                            refreshMarkersAndTotals(filteredStations);
                        }
                    }
                    ProgressDialogUtils.dismissDialog();
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
            ProgressDialogUtils.dismissDialog();
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 59 dp at density 1.5 is 88.5 +
        // 0.5, giving 89 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
