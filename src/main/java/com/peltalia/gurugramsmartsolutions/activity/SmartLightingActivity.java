/*
 * Shows street lights on a Google map and in a list, with a search box that filters both, a set of
 * lighting KPI text views, and a bottom sheet of details for a tapped marker. onCreate builds the
 * views and asks for the map, and initUI requests the KPI summary, which onLightingKpiLoaded
 * writes into those views. Once onMapReady hands over the map, the lamp list is requested;
 * onCcmsDataLoaded passes it to setLights, which fills allLights and displayedLights on the main
 * handler before plotLights draws markers and the list. Typing reposts filterTask with a 500 ms
 * delay, and it rebuilds displayedLights from allLights and redraws through showMarkers. Each
 * marker carries its lamp object as its tag, so onMarkerClick can open showLightSheet.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import adapters.DetailAdapter;

import listeners.ApiResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import network.ApiClient;

import org.json.JSONObject;

import ccms.lamp.CcmsSummary;
import ccms.lamp.ElectricianLampStatus;
import ccms.lamp.LampZoneStatus;

import fleet.FleetListItem;

import app.model.tracking.TrackingResponse;
import app.model.tracking.VehicleStats;
import bins.BinItem;
import routes.RouteItem;
import environment.EnvironmentItem;
import bus.LiveBusData;
import gis.GisNetworkData;
import fleet.LocationItem;
import fleet.SensorItem;
import cleaning.CleaningVehicleItem;
import complaints.ComplaintDetails2;
import alerts.AlertItem;
import util.DateUtils;

public class SmartLightingActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, ApiResponseListener {
    protected GoogleMap map;
    private View mapView;
    protected TextView statusView, zoneView, locationView, dimmingView, ratedPowerView, powerView, lightsView, codeView, timeView;
    protected RelativeLayout mapPanel;
    protected CheckBox toggleCheckBox;
    protected RecyclerView listView;
    protected LinearLayout listContainer;
    protected EditText searchEdit;
    protected TextView emptyView;
    protected ImageView clearButton;
    protected GoogleMapUtils mapUtils;
    /**
     * Created with the activity on the main thread, so work posted to it, such as setLights and
     * filterTask, runs on the UI thread, one task at a time.
     */
    private final Handler handler = new Handler();
    /**
     * allLights holds every lamp from the last load and is the filter's source; displayedLights is
     * the subset now shown on the map and in the list. Both are created in onCreate after initUI
     * and refilled by setLights.
     */
    ArrayList<ElectricianLampStatus> displayedLights, allLights;
    private DetailAdapter listAdapter;
    private SmartLightingActivity activity;
    private TextView lightNameView, lightIdView, totalPowerView;
    private PeltaliaLetterSpacingSpanTextView titleText;
    /**
     * Raw, untrimmed text of the search box, written by onTextChanged and read by filterTask only
     * when the delayed task runs.
     */
    private String searchQuery;
    private ImageView legendButton;

    /**
     * Debounced search: it rebuilds displayedLights from allLights and redraws everything. It runs
     * 500 ms after the last keystroke, so typing "abc" quickly filters once, for "abc".
     */
    private final Runnable filterTask = new Runnable() {
        @Override
        public void run() {
            // Before onMapReady there is no map to redraw, so the search is dropped and the clear
            // button is not updated either.
            if (map == null) {
                return;
            }
            // Only a query with characters left after trimming filters; a whitespace-only query
            // such as "  " falls to the else branch and shows every light.
            if (searchQuery != null && searchQuery.length() > 0 && searchQuery.trim() != null && searchQuery.trim().length() > 0) {
                // Markers are removed first because showMarkers only adds markers and never clears
                // old ones.
                map.clear();
                displayedLights.clear();

                for (int i = 0; i < allLights.size(); i++) {
                    // Case-insensitive substring match on location, name, relay status or area,
                    // with null fields skipped. For example, query " On " becomes "on", which
                    // matches relay status "ON" and also any name containing "on".
                    if (allLights.get(i).getLocation() != null && allLights.get(i).getLocation().toLowerCase().contains(searchQuery.trim().toLowerCase()) ||
                            allLights.get(i).getName() != null && allLights.get(i).getName().toLowerCase().contains(searchQuery.trim().toLowerCase()) ||
                            allLights.get(i).getRelayStatus() != null && allLights.get(i).getRelayStatus().toLowerCase().contains(searchQuery.trim().toLowerCase()) ||
                            allLights.get(i).getArea() != null && allLights.get(i).getArea().toLowerCase().contains(searchQuery.trim().toLowerCase())
                    ) {
                        displayedLights.add(allLights.get(i));
                    }
                }
                showMarkers(displayedLights, displayedLights.size() + "");

            } else {
                // An empty query restores the full set from allLights.
                map.clear();
                displayedLights.clear();
                displayedLights.addAll(allLights);
                showMarkers(displayedLights, displayedLights.size() + "");


            }
            // Uses the untrimmed text, so a whitespace-only query shows the clear button while all
            // lights are listed.
            if (searchQuery != null && searchQuery.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The progress dialog appears only when online. It is dismissed by setLights or
     * onError.
     */
    private void loadRealTimeData() {
        ApiClient apiClient = new ApiClient(SmartLightingActivity.this);
        if (Utilities.isOnline(SmartLightingActivity.this)) {
            ProgressDialogUtils.showDialog(activity, getResources().getColor(ColorIds.progressPrimary), getResources().getColor(ColorIds.progressSecondary));
            // This activity is passed in, and it implements ApiResponseListener; the lamp list
            // comes back through onCcmsDataLoaded, and failures come back through onError.
            apiClient.fetchData(SmartLightingActivity.this, "CCMSRelaTime");
        } else {
            Utilities.showToast(activity, getString(StringIds.noInternet));
        }
    }

    /**
     * Called from initUI. No progress dialog is shown, so nothing here needs dismissing;
     * onLightingKpiLoaded is the callback that fills the KPI views.
     */
    private void loadKpiData() {
        ApiClient apiClient = new ApiClient(SmartLightingActivity.this);
        if (Utilities.isOnline(SmartLightingActivity.this)) {
            apiClient.fetchData(SmartLightingActivity.this, "mobile_api_lighting_kpi");
        } else {
            Utilities.showToast(activity, getString(StringIds.noInternet));
        }
    }

    /**
     * Redraws markers and the list for the filtered lamps. The caller must already have cleared
     * the map.
     */
    private void showMarkers(ArrayList<ElectricianLampStatus> filtered, String filteredMarkers) {
        if (filtered != null && filtered.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new adapter wraps the same list object passed in, which for filterTask is
            // displayedLights.
            listAdapter = new DetailAdapter(activity, filtered);
            listView.setAdapter(listAdapter);
            for (int i = 0; i < filtered.size(); i++) {
                // Coordinates are joined with "" and parsed, so a null or non-numeric latitude or
                // longitude throws NumberFormatException, and nothing here catches it, unlike in
                // plotLights.
                LatLng latLng = new LatLng(Double.parseDouble(filtered.get(i).getLatitude() + ""), Double.parseDouble(filtered.get(i).getLongitude() + ""));
                // The icon follows the same order as plotLights.
                String status = filtered.get(i).getCommunicationStatus();
                String relaystatus = filtered.get(i).getRelayStatus();
                // Icon rule: a non-empty communication status equal to NCOM, ignoring case, gives
                // the no-comm icon; any other non-empty status gives the on icon when relay is
                // "on", and the off icon otherwise; an empty status always gives off. For example,
                // status "COM" with relay "ON" gives lightOn, and status "" with relay "ON" gives
                // lightOff.
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(!TextUtils.isEmpty(status) ? status.equalsIgnoreCase("NCOM") ? DrawableIds.lightNoComm : (!TextUtils.isEmpty(relaystatus) && relaystatus.equalsIgnoreCase("on") ? DrawableIds.lightOn : DrawableIds.lightOff) : DrawableIds.lightOff);
                // The lamp is stored as the marker tag so onMarkerClick can open its sheet; the
                // snippet shows location here, while plotLights shows load.
                map.addMarker(new MarkerOptions().position(latLng).title(getString(StringIds.nameLabel) + ": " + filtered.get(i).getName())
                        .snippet(getString(StringIds.locationLabel) + ": " + filtered.get(i).getLocation()).icon(icon)).setTag(filtered.get(i));
                // The camera jumps to each marker in turn, so it ends centred on the last lamp at
                // zoom 10.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));

            }
        } else {
            // With no match, the list is hidden and the empty text is shown.
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the markers and list after a load. It works like showMarkers except that the snippet
     * shows load, and any exception, such as an unparsable coordinate, is logged and stops
     * plotting the remaining lamps.
     */
    private void plotLights(ArrayList<ElectricianLampStatus> lampStatuses, String markersCount) {
        try {
            if (lampStatuses != null && !lampStatuses.isEmpty()) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                listAdapter = new DetailAdapter(activity, lampStatuses);
                listView.setAdapter(listAdapter);
                for (int i = 0; i < lampStatuses.size(); i++) {

                    LatLng latLng = new LatLng(Double.parseDouble(lampStatuses.get(i).getLatitude() + ""), Double.parseDouble(lampStatuses.get(i).getLongitude() + ""));
                    String status = lampStatuses.get(i).getCommunicationStatus();
                    String relaystatus = lampStatuses.get(i).getRelayStatus();


                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(!TextUtils.isEmpty(status) ? status.equalsIgnoreCase("NCOM") ? DrawableIds.lightNoComm : (!TextUtils.isEmpty(relaystatus) && relaystatus.equalsIgnoreCase("on") ? DrawableIds.lightOn : DrawableIds.lightOff) : DrawableIds.lightOff);
                    // The load gets "kW" with no space, so a load of "1.5" reads "1.5kW", while
                    // the detail sheets use " kW".
                    map.addMarker(new MarkerOptions().position(latLng).title(
                            getString(StringIds.nameLabel) + ": " + lampStatuses.get(i).getName()).snippet(
                            getString(StringIds.loadLabel) + ": " + lampStatuses.get(i).getLoad() + "kW")
                            .icon(icon)).setTag(lampStatuses.get(i)
                    );
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }

    /**
     * Posting to the handler moves the work to the UI thread, where filterTask also reads these
     * lists, so the two never run at the same time.
     */
    private void setLights(final List<ElectricianLampStatus> lights) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both lists are emptied even for a null or empty result, but the markers and
                // adapter are left as they were, because plotLights is then skipped.
                displayedLights.clear();
                allLights.clear();
                if (lights != null && !lights.isEmpty()) {
                    for (int i = 0; i < lights.size(); i++) {
                        ElectricianLampStatus light = lights.get(i);
                        // Each light gets a fixed provider name before it is stored. The same
                        // object goes into both lists, so a change to one entry shows in both.
                        light.setProviderName("Schnell Energy");
                        displayedLights.add(light);
                        allLights.add(light);
                    }
                    // Plots displayedLights, which at this point holds the same lamps as
                    // allLights.
                    plotLights(displayedLights, lights.size() + "");
                }
                // Runs whether or not any lights came back, so the dialog never stays up after a
                // response reaches here.
                ProgressDialogUtils.dismissDialog();
            }
        });

    }

    /**
     * Must run after setContentView, because every lookup searches the activity layout.
     */
    private void initUI() {
        toggleCheckBox = findViewById(ViewIds.lightingToggle);
        listView = findViewById(ViewIds.lightList);
        mapPanel = findViewById(ViewIds.mapPanel);
        searchEdit = findViewById(ViewIds.searchEdit);
        emptyView = findViewById(ViewIds.emptyText);
        clearButton = findViewById(ViewIds.clearSearch);

        statusView = findViewById(ViewIds.statusValue);
        zoneView = findViewById(ViewIds.zoneValue);

        listContainer = findViewById(ViewIds.listContainer);

        lightsView = findViewById(ViewIds.lightsValue);
        codeView = findViewById(ViewIds.codeValue);
        lightNameView = findViewById(ViewIds.lightNameValue);
        lightIdView = findViewById(ViewIds.lightIdValue);
        timeView = findViewById(ViewIds.timeValue);
        powerView = findViewById(ViewIds.powerValue);

        ratedPowerView = findViewById(ViewIds.ratedPowerValue);
        totalPowerView = findViewById(ViewIds.totalPowerValue);
        locationView = findViewById(ViewIds.locationValue);
        dimmingView = findViewById(ViewIds.dimmingValue);
        titleText = findViewById(ViewIds.titleText);
        legendButton = findViewById(ViewIds.legendButton);

        legendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = (LayoutInflater) SmartLightingActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View popupView = inflater.inflate(LayoutIds.legendPopup, null);
                int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                // A new popup is built on each tap, and setting it outside-touchable and focusable
                // lets a touch outside close it. The vertical offset uses getHeight, which returns
                // the WRAP_CONTENT value -2, so a 100 px button gives -150 + -2 = -152.
                final PopupWindow popupWindow = new PopupWindow(popupView, width, height);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // Show anchored to button
                popupWindow
                        .showAsDropDown(legendButton, 0, -(int) (legendButton.getHeight() * 1.5f) + popupWindow.getHeight());
            }

        });
        // Requested before the map is ready, so the KPI views fill whether or not the lamp list
        // ever loads.
        loadKpiData();
        titleText.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            // The title extra is upper-cased in the default locale; with no "title" extra the
            // layout's own text stays.
            titleText.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }



    /**
     * Fills a fresh bottom sheet from the light-detail layout for a zone. The local variable names
     * do not match the ids they read, so follow the ViewIds to see which row each value goes to.
     */
    public void showSummarySheet(final LampZoneStatus zone) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View layout = getLayoutInflater().inflate(LayoutIds.lightDetailSheet, null);

        TextView partnerText = layout.findViewById(ViewIds.detailName);
        TextView zoneNameUnitIdText = layout.findViewById(ViewIds.detailUnitId);
        TextView electricianText = layout.findViewById(ViewIds.detailLocation);
        TextView phoneText = layout.findViewById(ViewIds.detailCode);

        TextView complaintsReportedText = layout.findViewById(ViewIds.detailOffCount);
        TextView complaintsResolvedText = layout.findViewById(ViewIds.detailFaultyCount);
        TextView complaintsUnassignedText = layout.findViewById(ViewIds.statusValue);

        TextView reportedSubCategoryText = layout.findViewById(ViewIds.detailOnCount);
        TextView resolvedCategoryText = layout.findViewById(ViewIds.detailCapacity);

        TextView resolvedSubCategoryText = layout.findViewById(ViewIds.detailLastUpdated);

        TextView unassignedCategoryText = layout.findViewById(ViewIds.ratedPowerValue);
        TextView avgCapacity = layout.findViewById(ViewIds.detailRelayStatus);
        TextView distanceFromEssLabelText = layout.findViewById(ViewIds.detailArea);
        TextView navigateText = layout.findViewById(ViewIds.detailNavigate);

        partnerText.setText(": " + zone.getName());
        electricianText.setText(String.format(": %s", TextUtils.isEmpty(zone.getLocation()) ? "N/A" : zone.getLocation()));
        phoneText.setText(": " + zone.getCode());
        reportedSubCategoryText.setText(": " + zone.getOnCount());
        complaintsReportedText.setText(": " + zone.getOffCount());
        complaintsResolvedText.setText(": " + zone.getFaultyCount());
        // The input pattern includes a zone offset (Z), unlike the pattern in showLightSheet, so
        // zone timestamps must carry an offset to format.
        resolvedSubCategoryText.setText(": " + DateUtils.formatDate(zone.getLastUpdated(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd-MM-yyyy HH:mm:ss", true));
        resolvedCategoryText.setText(": " + zone.getCapacity() + " kW");
        unassignedCategoryText.setText(": " + zone.getLoad() + " kW");
        avgCapacity.setText(": " + zone.getRelayStatus());
        distanceFromEssLabelText.setText(": " + zone.getArea());
        // The total is on + off + faulty, so counts "12", "3" and "1" show ": 16". Each count must
        // be an integer string; Integer.parseInt throws on null or other text, and nothing here
        // catches it.
        complaintsUnassignedText.setText(": " + (Integer.parseInt(zone.getOnCount()) + Integer.parseInt(zone.getOffCount()) + Integer.parseInt(zone.getFaultyCount())));

        navigateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the Google Maps app first; if it cannot resolve the intent, a plain VIEW
                // intent lets any handler take it, and if none exists the
                // ActivityNotFoundException is only printed.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + zone.getLatitude() + "," + zone.getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {


                    try {

                        Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        startActivity(unrestrictedIntent);

                    } catch (ActivityNotFoundException innerEx) {

                        innerEx.printStackTrace();

                    }

                }

            }
        });
        navigateText.setVisibility(View.GONE);
        dialog.setContentView(layout);
        dialog.show();
    }
    /**
     * Uses the same layout as showSummarySheet but fills it from one lamp, with extra rows for
     * communication status, voltage and current.
     */
    public void showLightSheet(final ElectricianLampStatus light) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View layout = getLayoutInflater().inflate(LayoutIds.lightDetailSheet, null);

        TextView partnerText = layout.findViewById(ViewIds.detailName);
        TextView zoneNameUnitIdText = layout.findViewById(ViewIds.detailUnitId);
        TextView electricianText = layout.findViewById(ViewIds.detailLocation);
        TextView phoneText = layout.findViewById(ViewIds.detailCode);

        TextView complaintsReportedText = layout.findViewById(ViewIds.detailOffCount);
        TextView complaintsResolvedText = layout.findViewById(ViewIds.detailFaultyCount);
        TextView complaintsUnassignedText = layout.findViewById(ViewIds.statusValue);

        TextView reportedSubCategoryText = layout.findViewById(ViewIds.detailOnCount);
        TextView resolvedCategoryText = layout.findViewById(ViewIds.detailCapacity);

        TextView resolvedSubCategoryText = layout.findViewById(ViewIds.detailLastUpdated);

        TextView unassignedCategoryText = layout.findViewById(ViewIds.ratedPowerValue);
        TextView avgCapacity = layout.findViewById(ViewIds.detailRelayStatus);
        TextView distanceFromEssLabelText = layout.findViewById(ViewIds.detailCommunicationStatus);
        TextView electricianStatusText = layout.findViewById(ViewIds.detailArea);
        TextView electricianNameText = layout.findViewById(ViewIds.detailVoltage);
        TextView electricianPhoneText = layout.findViewById(ViewIds.detailCurrent);
        TextView navigateText = layout.findViewById(ViewIds.detailNavigate);

        LinearLayout partnerLayout = layout.findViewById(ViewIds.detailNameRow);
        LinearLayout zoneNameLayout = layout.findViewById(ViewIds.detailLocationRow);
        LinearLayout electricianLayout = layout.findViewById(ViewIds.detailCodeRow);
        LinearLayout phoneLayout = layout.findViewById(ViewIds.detailOffCountRow);
        LinearLayout reportedLayout = layout.findViewById(ViewIds.detailOnCountRow);
        LinearLayout resolvedLayout = layout.findViewById(ViewIds.detailUnitIdRow);
        LinearLayout unassignedLayout = layout.findViewById(ViewIds.detailFaultyCountRow);
        LinearLayout avgLayout = layout.findViewById(ViewIds.detailTotalRow);
        LinearLayout distanceFromEssLayout = layout.findViewById(ViewIds.detailCapacityRow);
        LinearLayout resolvedSubCategoryLayout = layout.findViewById(ViewIds.detailLastUpdatedRow);
        LinearLayout avgResolvedLayout = layout.findViewById(ViewIds.detailRelayStatusRow);
        LinearLayout avgResolutionTimeLayout = layout.findViewById(ViewIds.detailCommunicationStatusRow);
        LinearLayout avgResolutionTimeCatLayout = layout.findViewById(ViewIds.detailAreaRow);
        LinearLayout rcaResolvedLayout = layout.findViewById(ViewIds.detailVoltageRow);
        LinearLayout lastHRLayout = layout.findViewById(ViewIds.detailCurrentRow);
        LinearLayout distanceFromEssCatLayout = layout.findViewById(ViewIds.detailLoadRow);

        partnerText.setText(": " + light.getName());
        electricianText.setText(String.format(": %s", TextUtils.isEmpty(light.getLocation()) ? "N/A" : light.getLocation()));
        phoneText.setText(": " + light.getCode());
        reportedSubCategoryText.setText(": " + light.getOnCount());
        complaintsReportedText.setText(": " + light.getOffCount());
        complaintsResolvedText.setText(": " + light.getFaultyCount());
        // This pattern stops at milliseconds with no zone offset, unlike the zone sheet.
        resolvedSubCategoryText.setText(": " + DateUtils.formatDate(light.getLastUpdated(), "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd-MM-yyyy HH:mm:ss", true));
        resolvedCategoryText.setText(": " + light.getCapacity() + " kW");
        unassignedCategoryText.setText(": " + light.getLoad() + " kW");
        avgCapacity.setText(": " + light.getRelayStatus());
        electricianStatusText.setText(": " + light.getArea());
        distanceFromEssLabelText.setText(": " + light.getCommunicationStatus());
        // Same total rule as the zone sheet, for example "5", "2" and "0" show ": 7". Non-integer
        // counts throw and are not caught.
        complaintsUnassignedText.setText(": " + (Integer.parseInt(light.getOnCount()) + Integer.parseInt(light.getOffCount()) + Integer.parseInt(light.getFaultyCount())));
        electricianNameText.setText(": " + light.getVoltage());
        electricianPhoneText.setText(": " + light.getCurrent());

        navigateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fallback as the zone sheet: the Maps app if it resolves, then any handler,
                // and otherwise the error is printed.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + light.getLatitude() + "," + light.getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {


                    try {

                        Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        startActivity(unrestrictedIntent);

                    } catch (ActivityNotFoundException innerEx) {

                        innerEx.printStackTrace();

                    }

                }

            }
        });
        navigateText.setVisibility(View.GONE);
        dialog.setContentView(layout);
        dialog.show();
    }
    /**
     * ApiResponseListener callbacks with empty bodies ignore their data; of those shown, only
     * onCcmsDataLoaded, onLightingKpiLoaded and onError act.
     */
    @Override
    public void onGisNetworkLoaded(Context context, GisNetworkData lights) {

    }

    @Override
    public void onTrackingDataLoaded(Context context, TrackingResponse data) {

    }

    @Override
    public void onLiveBusLoaded(Context context, LiveBusData data) {

    }

    /**
     * The error text is ignored; dismissing here clears the dialog loadRealTimeData showed.
     */
    @Override
    public void onError(Context context, String error) {
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onCameraDataLoaded(Context context, List<BinItem> data) {

    }

    @Override
    public void onRouteDataLoaded(Context context, List<RouteItem> data) {

    }

    @Override
    public void onSensorDataLoaded(Context context, List<SensorItem> data) {

    }

    /**
     * Needs both map and mapUtils set; onMapReady calls it right after storing the map.
     */
    protected void initializeMapViews() {
        mapUtils.initializeMap(map, this);
        zoomCurrentLocation();
    }

    @Override
    public void onPoiDataLoaded(Context context, JSONObject json) {

    }

    @Override
    public void onWaterFlowLoaded(Context context, AlertItem data) {

    }

    @Override
    public void onEnvironmentDataLoaded(Context context, List<EnvironmentItem> data) {

    }

    @Override
    public void onCcmsDataLoaded(Context context, List<ElectricianLampStatus> data) {
        // Hands the lamp list to setLights, which moves the work onto the UI thread.
        setLights(data);
    }

    @Override
    public void onSwmKpiLoaded(Context context, VehicleStats vehicle) {

    }

    @Override
    public void onLocationDataLoaded(Context context, List<LocationItem> list, String title, String titleZoom, String target, String date) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before initUI looks up views, and the lists
        // must exist before any load or search touches them.
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(LayoutIds.activitySmartLighting);
        // The notification icon is shown only when the user is logged in and the build flag allows
        // it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? (BuildConfig.SHOW_NOTIFICATION) : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromsmartlighting");

        initUI();
        displayedLights = new ArrayList<>();
        allLights = new ArrayList<>();
        // If the fragment is missing, onMapReady never runs, so no lamps load and filterTask
        // always returns early.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(ViewIds.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            mapView = mapFragment.getView();
        }
        // initializeMapViews relies on mapUtils, which is assigned here.
        mapUtils = new GoogleMapUtils();
        listView.setLayoutManager(new LinearLayoutManager(activity));
        toggleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means map mode: the map panel and legend are shown, and the list and its
                // container are hidden. Unchecked reverses all four.
                if (isChecked) {
                    mapPanel.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    legendButton.setVisibility(View.VISIBLE);
                } else {
                    mapPanel.setVisibility(View.GONE);
                    legendButton.setVisibility(View.GONE);
                    listContainer.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Set after the listener is attached, so that when the box starts unchecked the listener
        // switches to map mode; a CheckBox fires only when its state changes.
        toggleCheckBox.setChecked(true);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Each change stores the text, cancels any pending filter and reposts it, so
                    // only the last change within 500 ms runs.
                    searchQuery = s.toString();
                    handler.removeCallbacks(filterTask);
                    handler.postDelayed(filterTask, 500);
                }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending filter is cancelled, but setText("") fires onTextChanged again,
                // which reposts filterTask with an empty query, so all lights return after 500 ms.
                handler.removeCallbacks(filterTask);
                searchEdit.setText("");
            }
        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // Starts at a fixed centre at zoom 10 until markers move the camera.
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595, 77.0266), 10));
        this.map.setOnMarkerClickListener(this);
        initializeMapViews();
        // The lamp list is requested only here, so the map exists by the time setLights plots.
        loadRealTimeData();
        // Looks up a view by id 1 inside the map view, then a sibling with id 2 in its parent; if
        // either is missing, the layout change below is skipped.
        View locationParent = mapView.findViewById(Integer.parseInt("1"));
        View locationButton = locationParent == null || locationParent.getParent() == null ? null
                : ((View) locationParent.getParent()).findViewById(Integer.parseInt("2"));
        if (locationButton != null) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // position on right bottom
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rlp.setMargins(0, 0, 30, 330);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Nothing happens while the marker's info window is already open. Markers added here carry
        // ElectricianLampStatus tags, so the light sheet is the branch that opens.
        if (!marker.isInfoWindowShown()) {
            if (marker.getTag() instanceof LampZoneStatus) {
                LampZoneStatus zone = (LampZoneStatus) marker.getTag();
                if (zone != null) {
                    showSummarySheet(zone);
                }
            } else if (marker.getTag() instanceof ElectricianLampStatus) {
                ElectricianLampStatus light = (ElectricianLampStatus) marker.getTag();
                if (light != null) {
                    showLightSheet(light);
                }
            }
        }

        // Returning false keeps the map's default marker behaviour, so the info window opens and
        // the camera moves as well as the sheet.
        return false;
    }

    @Override
    public void onComplaintsLoaded(Context context, List<ComplaintDetails2> list) {

    }

    @Override
    public void onLightingKpiLoaded(Context context, CcmsSummary summary) {

        // The timestamp pattern has no zone offset, like showLightSheet's.
        timeView.setText(String.format("%s", DateUtils.formatDate(summary.getLastUpdated(), "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd-MM-yyyy HH:mm:ss", true)));
        codeView.setText(summary.getCode());
        lightIdView.setText(summary.getLightId());
        lightNameView.setText(summary.getLightName());
        statusView.setText(summary.getStatus());
        zoneView.setText(summary.getZone());
        locationView.setText(summary.getLocation());
        dimmingView.setText(summary.getDimming());
        // Power strings are parsed and shown with two decimals in the default locale, so "12.3456"
        // shows "12.35 kW" where the locale uses a dot. Null or non-numeric values throw
        // NumberFormatException.
        powerView.setText(String.format(Locale.getDefault(), "%.2f kW", Double.parseDouble(summary.getPower())));
        ratedPowerView.setText(String.format(Locale.getDefault(), "%.2f kW", Double.parseDouble(summary.getRatedPower())));
        totalPowerView.setText(String.format(Locale.getDefault(), "%.2f kW", Double.parseDouble(summary.getTotalPower())));
        lightsView.setText(summary.getLights());
    }

    @Override
    public void onCleaningVehiclesLoaded(Context context, List<CleaningVehicleItem> list) {

    }

    @Override
    public void onFleetListLoaded(Context context, List<FleetListItem> list) {

    }
    @SuppressLint("MissingPermission")
    protected void zoomCurrentLocation() {
        // Runs only when a current location is known and the map exists; otherwise the zoom
        // controls and my-location layer stay at their defaults.
        if (getCurrentLocation(getApplicationContext()) != null && map != null) {
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);
            // The my-location layer is enabled only when both fine and coarse location are
            // granted, and it is turned off otherwise.
            map.setMyLocationEnabled(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        }

    }
}
