/*
 * Shows environmental sensor stations on a map or in a list, split into nine reading tabs: AQI,
 * PM2.5, PM10, humidity, temperature, wind, ozone, noise and rainfall. Averages and station counts
 * appear above them. onMapReady starts the request. onEnvironmentDataLoaded hands the stations to
 * displayStations, which fills a full and a displayed list per tab, writes the summary texts and
 * draws the AQI tab. Tab taps, search edits and selectCategory all redraw through
 * updateCategoryViews, which clears the map, colours a badge per reading, adds markers and
 * rebuilds the list adapter. selectedCategory, numbered 1 to 9, ties the legend popup, marker
 * sheet and adapter to the open tab.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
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

import adapters.ReadingsAdapter;

import listeners.ApiResponseListener;

import network.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import environment.EnvironmentItem;

import org.json.JSONObject;

import fleet.FleetListItem;

import util.DateUtils;
import helpers.IconRenderer;
import helpers.StationMarkerView;

import app.model.tracking.TrackingResponse;
import app.model.tracking.VehicleStats;
import ccms.lamp.CcmsSummary;
import ccms.lamp.ElectricianLampStatus;
import bins.BinItem;
import routes.RouteItem;
import bus.LiveBusData;
import gis.GisNetworkData;
import fleet.LocationItem;
import fleet.SensorItem;
import cleaning.CleaningVehicleItem;
import complaints.ComplaintDetails2;
import alerts.AlertItem;

/**
 * Acts as its own map-ready callback, legend click listener, API result listener and marker-click
 * listener. All of those events land on the methods below and share this instance's fields. The
 * activity also inherits toolbar, browser and location helpers from BaseActivity.
 */
public class EnvironmentActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener, ApiResponseListener, GoogleMap.OnMarkerClickListener {
    /**
     * Summary and tab views bound in initUI. The Average views show per-reading means written by
     * displayStations, and the three count views show total, online and offline stations. Each Tab
     * view is a tappable header; updateCategoryViews swaps its background and text colour between
     * the selected and unselected look.
     */
    protected TextView aqiAverage, totalCountValue, offlineCountValue, onlineCountValue, aqiTab, emptyView, headerTitle;
    protected TextView humidityAverage, temperatureAverage, windSpeedAverage, pm25Average, pm10Average, pm25Tab, pm10Tab;
    protected TextView ozoneAverage, noiseAverage, humidityTab, temperatureTab, windTab, tabOzone, tabNoise;
    /**
     * Checked means map mode and unchecked means list mode. Its listener keeps listMode as the
     * inverse of this state and swaps the map container with the list scroll view.
     */
    protected CheckBox mapListToggle;
    /**
     * Visible only while the search box holds text; tapping it empties the box, which makes the
     * watcher restore every station.
     */
    protected ImageView clearSearchButton;
    private PeltaliaLetterSpacingSpanTextView titleView;
    private ImageView legendButton;
    /**
     * Root view of the map fragment, kept so onMapReady can find one of the map's own controls
     * inside it and move it.
     */
    private View mapView;
    private TextView aqiNormsButton;
    private TextView grapButton;
    /**
     * Pixel size of the default display, filled by setDimensions in onCreate before any view is
     * bound.
     */
    protected int screenHeight, screenWidth;
    protected EditText searchInput;

    /**
     * Open tab, numbered in the updateCategoryViews flag order: 1 AQI, 2 PM2.5, 3 PM10, 4
     * humidity, 5 temperature, 6 wind, 7 ozone, 8 noise, 9 rainfall. It starts at 1 to match the
     * AQI tab drawn after a load, and it is set only inside updateCategoryViews. It is read by the
     * search redraw, the list adapter, the legend popup (as selectedCategory - 1) and the station
     * sheet. A value outside 1 to 9 leaves every tab unselected and shows no legend.
     */
    private int selectedCategory = 1;

    protected GoogleMap googleMap;
    protected RecyclerView stationList;
    /**
     * Replaced by a new adapter on every showStationList call rather than updated in place.
     */
    private ReadingsAdapter stationAdapter;
    /**
     * True while the list is showing. showStationList updates the list and empty-view visibility
     * only in this mode. In map mode the toggle listener makes that choice when the user switches
     * over, using currentStations.
     */
    private boolean listMode = false;
    /**
     * Holds the station list and the empty view. It is visible only in list mode, and the map
     * container is visible only in map mode.
     */
    protected ScrollView listScrollView;
    /**
     * Running totals for the averages, added to in displayStations. A reading is summed only when
     * it parses as a number. A station whose value fails to parse is still listed under that tab
     * but adds nothing here. The matching Count field counts only parsed values, so each average
     * is sum divided by parsed count.
     */
    private double aqiSum, pm10Sum, pm25Sum, ozoneSum, noiseSum, temperatureSum, humiditySum, windSpeedSum;
    private int aqiCount, pm10Count, pm25Count, ozoneCount, noiseCount, temperatureCount, humidityCount, windCount;
    /**
     * Copy of the list most recently passed to showStationList. The map/list toggle reads it on
     * switching to list mode to choose between the RecyclerView and the empty view, because
     * showStationList skips that choice while the map is showing.
     */
    private ArrayList<EnvironmentItem> currentStations;

    // complete and search-filtered station lists per category
    private ArrayList<EnvironmentItem> allAqiStations, allPm25Stations, allPm10Stations, allHumidityStations, allTemperatureStations, allWindStations, allOzoneStations, allNoiseStations;
    /**
     * Each displayed list holds the stations of its full list that match the search, in the same
     * order; with no search it holds all of them. updateCategoryViews draws markers and the list
     * only from these displayed lists.
     */
    private ArrayList<EnvironmentItem> displayedAqiStations, displayedPm25Stations, displayedPm10Stations, displayedHumidityStations, displayedTemperatureStations, displayedWindStations, displayedOzoneStations, displayedNoiseStations;

    protected LinearLayout mapContainer;
    protected GoogleMapUtils mapUtils;
    protected RelativeLayout filterLayout;
    /**
     * Rainfall follows the same sum, count, list and view pattern as the eight readings above, and
     * its tab is category 9.
     */
    private double rainfallSum;
    private int rainfallCount;
    private ArrayList<EnvironmentItem> allRainfallStations;
    private ArrayList<EnvironmentItem> displayedRainfallStations;
    protected TextView rainfallAverage;
    protected TextView tabRainfall;

    /**
     * Wires the screen in a fixed order: layout, screen size, toolbar, view binding, map request,
     * list allocation, then listeners. The views must be bound before any listener is attached.
     * The lists must exist before the listeners too, because setChecked and the search watcher
     * below can fire at once and touch them. Loading station data waits for onMapReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, since every findViewById there reads from it.
        setContentView(LayoutIds.activityEnvironment);
        setDimensions();
        // The notification icon is requested only for a logged-in user, and then only when the
        // build flag allows it. The emergency-call flag is passed as built, and the last argument
        // tells the toolbar which screen it is on.
        setToolBar(true, false, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromenvironment");
        initUI();
        // getMapAsync calls onMapReady once the map exists, and that is where data loading starts.
        // If the fragment is not found, no map callback arrives and nothing is requested. The
        // fragment's view is stored so onMapReady can reposition a control inside it.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.mapFragment);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            mapView = mapFragment.getView();
        }
        mapUtils = new GoogleMapUtils();

        // Every list is created empty here and afterwards only cleared and refilled, never
        // reassigned. The references used by the watcher, displayStations and updateCategoryViews
        // therefore stay valid for the whole activity.
        displayedAqiStations = new ArrayList<EnvironmentItem>();
        displayedPm25Stations = new ArrayList<EnvironmentItem>();
        displayedPm10Stations = new ArrayList<EnvironmentItem>();
        displayedHumidityStations = new ArrayList<EnvironmentItem>();
        displayedTemperatureStations = new ArrayList<EnvironmentItem>();
        displayedWindStations = new ArrayList<EnvironmentItem>();
        displayedOzoneStations = new ArrayList<EnvironmentItem>();
        displayedNoiseStations = new ArrayList<EnvironmentItem>();
        displayedRainfallStations = new ArrayList<EnvironmentItem>();

        allAqiStations = new ArrayList<EnvironmentItem>();
        allPm25Stations = new ArrayList<EnvironmentItem>();
        allPm10Stations = new ArrayList<EnvironmentItem>();
        allHumidityStations = new ArrayList<EnvironmentItem>();
        allTemperatureStations = new ArrayList<EnvironmentItem>();
        allWindStations = new ArrayList<EnvironmentItem>();
        allOzoneStations = new ArrayList<EnvironmentItem>();
        allNoiseStations = new ArrayList<EnvironmentItem>();
        allRainfallStations = new ArrayList<EnvironmentItem>();
        currentStations = new ArrayList<EnvironmentItem>();
        // A vertical LinearLayoutManager is set once here; showStationList only swaps adapters on
        // top of it.
        stationList.setLayoutManager(new LinearLayoutManager(this));

        // Map mode shows the map and the legend button. List mode hides both and shows the scroll
        // view holding the station list.
        mapListToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    listMode = false;
                    mapContainer.setVisibility(View.VISIBLE);
                    listScrollView.setVisibility(View.GONE);
                    legendButton.setVisibility(View.VISIBLE);
                } else {
                    listMode = true;
                    mapContainer.setVisibility(View.GONE);
                    listScrollView.setVisibility(View.VISIBLE);
                    legendButton.setVisibility(View.GONE);
                    // Visibility here comes from currentStations rather than the adapter, because
                    // showStationList leaves these two views alone while the map is showing. For a
                    // tab with no stations, the empty view appears instead of the list.
                    stationList.setVisibility(currentStations.isEmpty() ? View.GONE : View.VISIBLE);
                    emptyView.setVisibility(currentStations.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Both document buttons hand a fixed address to navigateTOBrowser. Neither depends on the
        // selected tab or on loaded data.
        aqiNormsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTOBrowser("https://dashboard.portal.example/afs/1.0.0/containers/helper/download/portal.example/CITIZEN/AQI_norms_.pdf");
            }
        });
        grapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTOBrowser("https://dashboard.portal.example/afs/1.0.0/containers/helper/download/portal.example/CITIZEN/grap.pdf");
            }
        });
        // Each tab first clears the search box. When the box held text, that fires the watcher,
        // which refills every displayed list from its full list and redraws the old tab through
        // selectCategory. The updateCategoryViews call then draws the new tab. For example, with a
        // station name typed on the AQI tab, tapping PM10 redraws AQI with all stations and then
        // draws PM10 with all stations.
        tabNoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                // Flags run AQI, PM2.5, PM10, humidity, temperature, wind, ozone, noise, rainfall.
                // Here the eighth flag selects noise and sets selectedCategory to 8.
                updateCategoryViews(false, false, false, false, false, false, false, true, false);
            }
        });
        tabOzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                updateCategoryViews(false, false, false, false, false, false, true, false, false);
            }
        });
        windTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                updateCategoryViews(false, false, false, false, false, true, false, false, false);
            }
        });
        temperatureTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                updateCategoryViews(false, false, false, false, true, false, false, false, false);
            }
        });
        humidityTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                updateCategoryViews(false, false, false, true, false, false, false, false, false);
            }
        });
        pm10Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                updateCategoryViews(false, false, true, false, false, false, false, false, false);
            }
        });
        pm25Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                updateCategoryViews(false, true, false, false, false, false, false, false, false);
            }
        });
        aqiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                // AQI is the first flag, the same tab that displayStations draws after every
                // non-empty load.
                updateCategoryViews(true, false, false, false, false, false, false, false, false);
            }
        });
        tabRainfall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                updateCategoryViews(false, false, false, false, false, false, false, false, true);
            }
        });

        // Checking the box after its listener is attached means that, if the layout starts it
        // unchecked, the listener runs now and puts the screen into map mode. If it already starts
        // checked, no change event fires, and listMode keeps its default of false, which is the
        // same mode.
        mapListToggle.setChecked(true);

        searchInput.addTextChangedListener(new TextWatcher() {
            // Runs on every edit, including setText("") from the tab and clear buttons. It
            // rebuilds all nine displayed lists, not only the open tab's, then redraws the open
            // tab and sets the clear button's visibility. Typing one character therefore redraws
            // every marker of the current tab.
            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // Filtering applies only when the text has at least one non-space character. Text
                // made only of spaces takes the else branch and shows every station. The query is
                // trimmed inside filterStations, so "  sec " matches the same stations as "sec".
                if (text != null && text.toString().length() > 0 && text.toString().trim() != null && text.toString().trim().length() > 0) {
                    // googleMap stays null until onMapReady; once set, the map is cleared here
                    // and redrawn through selectCategory.
                    if (googleMap != null) {
                        googleMap.clear();
                    }
                    // filterStations only appends, so each displayed list must be emptied first or
                    // earlier matches would be listed twice.
                    displayedAqiStations.clear();
                    displayedPm25Stations.clear();
                    displayedPm10Stations.clear();
                    displayedHumidityStations.clear();
                    displayedTemperatureStations.clear();
                    displayedWindStations.clear();
                    displayedOzoneStations.clear();
                    displayedNoiseStations.clear();
                    displayedRainfallStations.clear();

                    // Each category is filtered separately from its own full list. A station
                    // present in several categories is tested once per list and lands in each
                    // displayed list where its name or address matches.
                    filterStations(text, allAqiStations, displayedAqiStations);
                    filterStations(text, allPm25Stations, displayedPm25Stations);
                    filterStations(text, allPm10Stations, displayedPm10Stations);
                    filterStations(text, allHumidityStations, displayedHumidityStations);
                    filterStations(text, allTemperatureStations, displayedTemperatureStations);
                    filterStations(text, allWindStations, displayedWindStations);
                    filterStations(text, allOzoneStations, displayedOzoneStations);
                    filterStations(text, allNoiseStations, displayedNoiseStations);
                    filterStations(text, allRainfallStations, displayedRainfallStations);

                } else {
                    if (googleMap != null) {
                        googleMap.clear();
                    }
                    // No usable query, so each displayed list is emptied and refilled with its
                    // whole full list, which undoes any earlier filter.
                    displayedAqiStations.clear();
                    displayedPm25Stations.clear();
                    displayedPm10Stations.clear();
                    displayedHumidityStations.clear();
                    displayedTemperatureStations.clear();
                    displayedWindStations.clear();
                    displayedOzoneStations.clear();
                    displayedNoiseStations.clear();
                    displayedRainfallStations.clear();

                    displayedAqiStations.addAll(allAqiStations);
                    displayedPm25Stations.addAll(allPm25Stations);
                    displayedPm10Stations.addAll(allPm10Stations);
                    displayedHumidityStations.addAll(allHumidityStations);
                    displayedTemperatureStations.addAll(allTemperatureStations);
                    displayedWindStations.addAll(allWindStations);
                    displayedOzoneStations.addAll(allOzoneStations);
                    displayedNoiseStations.addAll(allNoiseStations);
                    displayedRainfallStations.addAll(allRainfallStations);
                }
                // Redraws the open tab from the refreshed displayed lists; updateCategoryViews
                // clears the map again before adding markers. Before any data has arrived all
                // lists are empty, so an edit then only shows that tab's no-data toast.
                selectCategory(selectedCategory);
                // The clear button follows the raw text, so it also appears for text made only of
                // spaces, even though such text does not filter.
                if (text != null && text.toString().length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);

                } else {
                    clearSearchButton.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing through setText lets the watcher restore the full lists, redraw the tab and
        // hide this button in one path.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        // Leaves the search field unfocused when the screen first appears.
        searchInput.clearFocus();
    }

    /**
     * Appends to the second list every station of the first whose name or address contains the
     * query, ignoring case and the query's outer spaces; the station text itself is not trimmed.
     * Order is kept and nothing is removed, so the caller empties the target first. For example,
     * the query " Park " matches a station named "City Park Road" or one whose address holds
     * "park". A station with null name and null address never matches. Lowercasing uses the
     * default locale.
     */
    private void filterStations(CharSequence text, ArrayList<EnvironmentItem> aqiStations, ArrayList<EnvironmentItem> displayedAqiStations) {

        for (int i = 0; i < aqiStations.size(); i++) {
            if ((aqiStations.get(i).getName() != null && aqiStations.get(i).getName().toString() != null && aqiStations.get(i).getName().toString().toLowerCase().contains(text.toString().trim().toLowerCase())) || (aqiStations.get(i).getAddress() != null && aqiStations.get(i).getAddress().toString() != null && aqiStations.get(i).getAddress().toString().toLowerCase().contains(text.toString().trim().toLowerCase()))) {
                displayedAqiStations.add(aqiStations.get(i));
            }

        }
    }

    /**
     * Runs once the map exists, and it is the only place loadEnvironmentData is called, so the map
     * field is set before any station data arrives. It enables zoom and my-location controls,
     * registers this class for marker taps, and centres the camera on a fixed point. It then calls
     * initializeMapViews and starts the load. Each marker drawn later moves the camera again.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.setOnMarkerClickListener(this);
        // The start view is a fixed coordinate at zoom 10; it lasts only until addStationMarker
        // moves the camera to each station.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595, 77.0266), 10.0f));
        initializeMapViews();
        // The request starts only after this.googleMap is assigned. displayStations and
        // addStationMarker can then use the map directly when the response comes back.
        loadEnvironmentData();
        // With no info-window click listener, tapping the popup above a marker does nothing;
        // station details come from onMarkerClick instead.
        this.googleMap.setOnInfoWindowClickListener(null);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        // move the my-location button to the bottom right
        View mapButtonParent = mapView.findViewById(Integer.parseInt("1"));
        // The control is found in two steps: first a child of the fragment's view by one id, then
        // a view under that child's parent by another id. If either step finds nothing, mapButton
        // stays null and the control keeps the position the map gave it.
        View mapButton = mapButtonParent == null || mapButtonParent.getParent() == null ? null
                : ((View) mapButtonParent.getParent()).findViewById(Integer.parseInt("2"));
        if (mapButton != null) {
            RelativeLayout.LayoutParams rlp =
                    (RelativeLayout.LayoutParams) mapButton.getLayoutParams();
            // The top rule is removed before the bottom rule is added, since a RelativeLayout
            // child aligned to both edges would be stretched between them. Margins are in pixels:
            // 30 on the right and 330 at the bottom.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rlp.setMargins(0, 0, 30, 330);
        }
    }

    /**
     * Reads the default display's pixel size into screenHeight and screenWidth. onCreate calls it
     * before any view is bound.
     */
    private void setDimensions() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    /**
     * Binds every view field by id, and it must run before onCreate attaches listeners, since
     * those listeners dereference these fields. It also routes legend button taps to onClick and
     * sets the header title.
     */
    private void initUI() {
        aqiNormsButton = (TextView) findViewById(ViewIds.aqiNorms);
        grapButton = (TextView) findViewById(ViewIds.grap);
        mapContainer = (LinearLayout) findViewById(ViewIds.mapContainer);
        stationList = (RecyclerView) findViewById(ViewIds.stationList);
        listScrollView = (ScrollView) findViewById(ViewIds.listScrollView);
        aqiAverage = (TextView) findViewById(ViewIds.aqiAverage);
        pm10Average = (TextView) findViewById(ViewIds.pm10Average);
        pm25Average = (TextView) findViewById(ViewIds.pm25Average);
        ozoneAverage = (TextView) findViewById(ViewIds.ozoneAverage);
        noiseAverage = (TextView) findViewById(ViewIds.noiseAverage);
        windSpeedAverage = (TextView) findViewById(ViewIds.windSpeedAverage);
        humidityAverage = (TextView) findViewById(ViewIds.humidityAverage);
        totalCountValue = (TextView) findViewById(ViewIds.totalCount);
        offlineCountValue = (TextView) findViewById(ViewIds.offlineCount);
        onlineCountValue = (TextView) findViewById(ViewIds.onlineCount);
        temperatureAverage = (TextView) findViewById(ViewIds.temperatureAverage);
        rainfallAverage = (TextView) findViewById(ViewIds.rainfallAverage);
        aqiTab = (TextView) findViewById(ViewIds.aqiTab);
        pm25Tab = (TextView) findViewById(ViewIds.pm25Tab);
        pm10Tab = (TextView) findViewById(ViewIds.pm10Tab);
        clearSearchButton = (ImageView) findViewById(ViewIds.clearSearch);
        emptyView = (TextView) findViewById(ViewIds.emptyView);
        searchInput = (EditText) findViewById(ViewIds.searchInput);
        mapListToggle = (CheckBox) findViewById(ViewIds.mapListToggle);
        filterLayout = (RelativeLayout) findViewById(ViewIds.filterLayout);
        headerTitle = (TextView) findViewById(ViewIds.headerTitle);
        tabOzone = (TextView) findViewById(ViewIds.ozoneTab);
        tabRainfall = (TextView) findViewById(ViewIds.rainfallTab);
        tabNoise = (TextView) findViewById(ViewIds.noiseTab);
        windTab = (TextView) findViewById(ViewIds.windTab);
        temperatureTab = (TextView) findViewById(ViewIds.temperatureTab);
        humidityTab = (TextView) findViewById(ViewIds.humidityTab);
        titleView = (PeltaliaLetterSpacingSpanTextView) findViewById(ViewIds.titleView);
        legendButton = (ImageView) findViewById(ViewIds.legendButton);
        legendButton.setOnClickListener(this);
        // The header text is drawn with a letter spacing of 10 by the custom view.
        titleView.setSpacing(10);
        // The title comes from the launching intent's "title" extra, upper-cased with the default
        // locale. Without that extra, the layout's own header text stays.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }

    /**
     * Requests data only when online. When offline it shows a toast, with no request and no
     * progress dialog. A result arrives in onEnvironmentDataLoaded, and a failure in onError, which
     * closes the dialog.
     */
    private void loadEnvironmentData() {
        if (Utilities.isOnline(EnvironmentActivity.this)) {
            ProgressDialogUtils.showDialog(EnvironmentActivity.this, getResources().getColor(ColorIds.colorPrimary), getResources()
                    .getColor(ColorIds.colorAccent));
            // The activity is both the context and the ApiResponseListener for this request, and
            // the string names the data set to fetch.
            new ApiClient(this).fetchData(EnvironmentActivity.this, "Environment_Mobileapp");

        } else {
            Utilities.showToast(this, getString(StringIds.noInternet));
        }
    }

    /**
     * Hook run from onMapReady. Here it only calls zoomCurrentLocation, which enables the
     * my-location layer when a location and permissions are available.
     */
    protected void initializeMapViews() {
        zoomCurrentLocation();
    }

    /**
     * Turns a category number into the single true flag for updateCategoryViews. Numbers 1 to 9
     * pick AQI through rainfall in flag order. Any other number passes all false, which deselects
     * every tab and clears the map but leaves selectedCategory unchanged. The search watcher uses
     * this to redraw whichever tab is open.
     */
    public void selectCategory(int category) {
        switch (category) {
            case 1:
                updateCategoryViews(true, false, false, false, false, false, false, false, false);
                break;
            case 2:
                updateCategoryViews(false, true, false, false, false, false, false, false, false);
                break;
            case 3:
                updateCategoryViews(false, false, true, false, false, false, false, false, false);
                break;
            case 4:
                updateCategoryViews(false, false, false, true, false, false, false, false, false);
                break;
            case 5:
                updateCategoryViews(false, false, false, false, true, false, false, false, false);
                break;
            case 6:
                updateCategoryViews(false, false, false, false, false, true, false, false, false);
                break;
            case 7:
                updateCategoryViews(false, false, false, false, false, false, true, false, false);
                break;
            case 8:
                updateCategoryViews(false, false, false, false, false, false, false, true, false);
                break;
            case 9:
                updateCategoryViews(false, false, false, false, false, false, false, false, true);
                break;
            // Every flag false: each tab is reset to unselected and the map keeps no markers.
            default:
                updateCategoryViews(false, false, false, false, false, false, false, false, false);
                break;
        }
    }

    /**
     * Redraws the map and the list for one category. The nine flags are in the fixed order AQI,
     * PM2.5, PM10, humidity, temperature, wind, ozone, noise, rainfall, and they set
     * selectedCategory to 1 through 9. Exactly one should be true. All false deselects every tab
     * and leaves the map empty. If several are true, each one draws its markers, and the last one
     * decides the list and selectedCategory. The map is cleared only once onMapReady has set googleMap.
     */
    public void updateCategoryViews(boolean aqiTabSelected, boolean aqiPM25Selected, boolean aqiPM10Selected, boolean humidityTabSelected, boolean temperatureTabSelected, boolean windTabSelected, boolean ozoneTabSelected, boolean noiseTabSelected, boolean rainfallTabSelected) {
        // Clearing first drops markers from the previous tab, because each selected block below
        // only adds.
        if (googleMap != null) {
            googleMap.clear();
        }
        // This does not move the camera. It only sets zoom controls, hides the toolbar and turns
        // the my-location layer on or off, when a location and the map are available.
        zoomCurrentLocation();

        if (aqiTabSelected) {
            selectedCategory = 1;
            aqiTab.setBackgroundResource(DrawableIds.tabSelected);


            // Every displayed AQI station gets a marker. Stations whose status is not Online still
            // appear, with the offline badge.
            for (int k = 0; k < displayedAqiStations.size(); k++) {
                EnvironmentItem envItem = displayedAqiStations.get(k);

                String envColor = "offline";
                // A band is computed only for a station whose status equals "Online", ignoring
                // case, and whose AQI text is non-empty. Everything else, including a null status,
                // keeps the "offline" key.
                if (envItem.getStatus() != null && envItem.getStatus().toString().equalsIgnoreCase("Online") && envItem.getAqi() != null && envItem.getAqi().toString().length() > 0) {
                    try {
                        // A value that does not parse as a double is logged and drawn with the
                        // offline badge instead of stopping the loop.
                        double aqiReading = Double.parseDouble(envItem.getAqi().toString());

                        // AQI bands are up to 50 good, up to 100 satisfactory, up to 200 moderate,
                        // up to 300 poor, up to 400 very poor, and above 400 severe, each upper
                        // bound included. For example, 150 is moderate and 50.5 is satisfactory. A
                        // negative reading matches no band and keeps the offline badge.
                        if (aqiReading >= 0 && aqiReading <= 50) {
                            envColor = "good";

                        } else if (aqiReading > 50 && aqiReading <= 100) {
                            envColor = "satisfactory";

                        } else if (aqiReading > 100 && aqiReading <= 200) {
                            envColor = "moderate";

                        } else if (aqiReading > 200 && aqiReading <= 300) {
                            envColor = "poor";

                        } else if (aqiReading > 300 && aqiReading <= 400) {
                            envColor = "very_poor";

                        } else if (aqiReading > 400) {
                            envColor = "severe";

                        }

                    } catch (Exception e) {
                        Logger.logException(e);
                        envColor = "offline";
                    }

                } else {
                    envColor = "offline";
                }

                // Passes the raw AQI object as the label value, an empty key suffix, a localised
                // prefix with no unit, the band as badge key, and white text.
                addStationMarker(envItem, envItem.getAqi(), "", getString(StringIds.aqi) + ": ", "", envColor, "#FFFFFF");
            }

            // The list is rebuilt after selectedCategory is set to 1, so the new adapter is
            // created with the right category.
            showStationList(displayedAqiStations);
            aqiTab.setTextColor(getResources().getColor(ColorIds.colorSelected));
            // An empty tab still resets the list and clears the map, then tells the user there is
            // no AQI data.
            if (displayedAqiStations == null || displayedAqiStations.isEmpty()) {
                Utilities.showToast(this, getString(StringIds.noAqiData));

            }

        } else {

            // Each unselected tab is reset in every call, so a tab highlighted by an earlier call
            // turns back.
            aqiTab.setBackgroundResource(DrawableIds.tabUnselected);
            aqiTab.setTextColor(getResources().getColor(ColorIds.colorPrimary));
        }

        // PM2.5 bands are up to 30 good, 60 satisfactory, 90 moderate, 120 poor, 250 very poor,
        // and above 250 severe. For example, 75 is moderate and 130 is very poor. Marker titles
        // end in " ug/m3".
        if (aqiPM25Selected) {
            selectedCategory = 2;
            pm25Tab.setBackgroundResource(DrawableIds.tabSelected);

            for (int k = 0; k < displayedPm25Stations.size(); k++) {

                // get Station Item
                EnvironmentItem envItem = displayedPm25Stations.get(k);
                String envColor = "offline";

                if (envItem.getStatus() != null && envItem.getStatus().toString().equalsIgnoreCase("Online") && envItem.getPm25() != null && envItem.getPm25().toString().length() > 0) {
                    try {
                        // get Station value
                        double AQI = Double.parseDouble(envItem.getPm25().toString());
                        // Upper bounds are inclusive, so exactly 30 is good and 30.1 is
                        // satisfactory. Negative readings match no band and stay offline.
                        if (AQI >= 0 && AQI <= 30) {
                            envColor = "good";

                        } else if (AQI > 30 && AQI <= 60) {
                            envColor = "satisfactory";

                        } else if (AQI > 60 && AQI <= 90) {
                            envColor = "moderate";

                        } else if (AQI > 90 && AQI <= 120) {
                            envColor = "poor";

                        } else if (AQI > 120 && AQI <= 250) {
                            envColor = "very_poor";

                        } else if (AQI > 250) {
                            envColor = "severe";

                        }

                    } catch (Exception e) {
                        Logger.logException(e);
                        envColor = "offline";
                    }

                } else {
                    envColor = "offline";
                }

                addStationMarker(envItem, envItem.getPm25(), "", getString(StringIds.pm25) + ": ", " ug/m3", envColor, "#FFFFFF");
            }

            showStationList(displayedPm25Stations);
            pm25Tab.setTextColor(getResources().getColor(ColorIds.colorSelected));
            if (displayedPm25Stations == null || displayedPm25Stations.isEmpty()) {
                Utilities.showToast(this, getString(StringIds.noPm25Data));
            }
        } else {

            pm25Tab.setBackgroundResource(DrawableIds.tabUnselected);
            pm25Tab.setTextColor(getResources().getColor(ColorIds.colorPrimary));
        }
        // PM10 bands are up to 50 good, 100 satisfactory, 250 moderate, 350 poor, 430 very poor,
        // and above 430 severe, the same figures the legend shows for category 3. For example, 300
        // is poor and 431 is severe.
        if (aqiPM10Selected) {
            selectedCategory = 3;
            pm10Tab.setBackgroundResource(DrawableIds.tabSelected);


            for (int k = 0; k < displayedPm10Stations.size(); k++) {
                EnvironmentItem envItem = displayedPm10Stations.get(k);

                String envColor = "offline";
                if (envItem.getStatus() != null && envItem.getStatus().toString().equalsIgnoreCase("Online") && envItem.getPm10() != null && envItem.getPm10().toString().length() > 0) {
                    try {
                        double aqiReading = Double.parseDouble(envItem.getPm10().toString());
                        if (aqiReading >= 0 && aqiReading <= 50) {
                            envColor = "good";

                        } else if (aqiReading > 50 && aqiReading <= 100) {  // valid for satisfactory
                            envColor = "satisfactory";

                        } else if (aqiReading > 100 && aqiReading <= 250) {
                            envColor = "moderate";

                        } else if (aqiReading > 250 && aqiReading <= 350) {
                            envColor = "poor";

                        } else if (aqiReading > 350 && aqiReading <= 430) {
                            envColor = "very_poor";

                        } else if (aqiReading > 430) {
                            envColor = "severe";

                        }

                    } catch (Exception e) {
                        Logger.logException(e);
                        envColor = "offline";
                    }

                } else {
                    envColor = "offline";
                }

                addStationMarker(envItem, envItem.getPm10(), "", getString(StringIds.pm10) + ": ", " ug/m3", envColor, "#FFFFFF");
            }

            showStationList(displayedPm10Stations);
            pm10Tab.setTextColor(getResources().getColor(ColorIds.colorSelected));
            if (displayedPm10Stations == null || displayedPm10Stations.isEmpty()) {
                Utilities.showToast(this, getString(StringIds.noPm10Data));
            }

        } else {
            pm10Tab.setBackgroundResource(DrawableIds.tabUnselected);
            pm10Tab.setTextColor(getResources().getColor(ColorIds.colorPrimary));
        }

        //Humidity changes
        if (humidityTabSelected) {
            // Humidity uses three bands, checked out of numeric order: above 19 up to 60 good, 0
            // to 19 unhealthy, above 60 up to 100 very unhealthy. setAqiBadge draws unhealthy with
            // the very-poor badge and very unhealthy with the severe badge. For example, 15 is
            // unhealthy, 45 is good and 75 is very unhealthy. Readings below 0 or above 100 keep
            // the offline badge.
            selectedCategory = 4;
            humidityTab.setBackgroundResource(DrawableIds.tabSelected);

            for (int k = 0; k < displayedHumidityStations.size(); k++) {

                // get Station Item
                EnvironmentItem envItem = displayedHumidityStations.get(k);
                String envColor = "offline";
                if (envItem.getStatus() != null && envItem.getStatus().toString().equalsIgnoreCase("Online") && envItem.getHumidity() != null && envItem.getHumidity().toString().length() > 0) {
                    try {
                        // get Station value
                        double AQI = Double.parseDouble(envItem.getHumidity().toString());

                        // The good band is tested first; any value over 19 up to 60, such as 19.5,
                        // is good.
                        if (AQI > 19 && AQI <= 60) {
                            envColor = "good";

                        } else if (AQI >= 0 && AQI <= 19) {
                            envColor = "unhealthy";

                        } else if (AQI > 60 && AQI <= 100) {
                            envColor = "very_unhealthy";

                        }

                    } catch (Exception e) {
                        Logger.logException(e);
                        envColor = "offline";
                    }

                } else {
                    envColor = "offline";
                }

                // Humidity marker titles end in "%" with no space before it.
                addStationMarker(envItem, envItem.getHumidity(), "", getString(StringIds.humidity) + ": ", "%", envColor, "#FFFFFF");
            }


            showStationList(displayedHumidityStations);
            humidityTab.setTextColor(getResources().getColor(ColorIds.colorSelected));
            if (displayedHumidityStations == null || displayedHumidityStations.isEmpty()) {
                Utilities.showToast(this, getString(StringIds.noHumidityData));
            }
        } else {

            humidityTab.setBackgroundResource(DrawableIds.tabUnselected);
            humidityTab.setTextColor(getResources().getColor(ColorIds.colorPrimary));
        }


        //Temperature changes
        if (temperatureTabSelected) {
            // A temperature below 0 matches none of the bands below and keeps the offline key. For
            // example, -3 gets the grey badge that offline stations use.
            selectedCategory = 5;
            temperatureTab.setBackgroundResource(DrawableIds.tabSelected);

            for (int k = 0; k < displayedTemperatureStations.size(); k++) {

                // get Station Item
                EnvironmentItem envItem = displayedTemperatureStations.get(k);
                String envColor = "offline";
                if (envItem.getStatus() != null && envItem.getStatus().toString().equalsIgnoreCase("Online") && envItem.getTemperature() != null && envItem.getTemperature().toString().length() > 0) {
                    try {
                        double temperatureReading = Double.parseDouble(envItem.getTemperature().toString());

                        // Temperature bands in degrees Celsius, as the legend's fifth case shows:
                        // 0-27 good, 28-29 satisfactory, 30-31 moderate, 32-34 poor, 35-44 very
                        // poor, 45 and up severe. For example, 33 gets the poor badge.
                        if (temperatureReading >= 0 && temperatureReading <= 27) {
                            envColor = "good";

                        } else if (temperatureReading > 27 && temperatureReading <= 29) {
                            envColor = "satisfactory";

                        } else if (temperatureReading > 29 && temperatureReading <= 31) {
                            envColor = "moderate";

                        } else if (temperatureReading > 31 && temperatureReading <= 34) {
                            envColor = "poor";

                        } else if (temperatureReading > 34 && temperatureReading <= 44) {
                            envColor = "very_poor";

                        } else if (temperatureReading > 44) {
                            envColor = "severe";

                        }

                    } catch (Exception e) {
                        Logger.logException(e);
                        envColor = "offline";
                    }

                } else {
                    envColor = "offline";
                }

                // The unit is the single degree-Celsius character, with no space before it.
                addStationMarker(envItem, envItem.getTemperature(), "", getString(StringIds.temperature) + ": ", "\u2103", envColor, "#FFFFFF");
            }

            showStationList(displayedTemperatureStations);
            temperatureTab.setTextColor(getResources().getColor(ColorIds.colorSelected));
            if (displayedTemperatureStations == null || displayedTemperatureStations.size() == 0) {
                Utilities.showToast(this, getString(StringIds.noTemperatureData));

            }

        } else {

            temperatureTab.setBackgroundResource(DrawableIds.tabUnselected);
            temperatureTab.setTextColor(getResources().getColor(ColorIds.colorPrimary));

        }

        //Wind Speed changes
        if (windTabSelected) {
            // Wind speed has three bands: below 0 unhealthy, 0 to 100 good, above 100 very
            // unhealthy, matching the legend's sixth case. For example, 3.4 is good. This gate
            // also checks the toString results for null before reading their length.
            selectedCategory = 6;
            windTab.setBackgroundResource(DrawableIds.tabSelected);

            for (int k = 0; k < displayedWindStations.size(); k++) {

                // get Station Item
                EnvironmentItem envItem = displayedWindStations.get(k);
                String envColor = "offline";

                if (envItem.getStatus() != null && envItem.getStatus().toString() != null && envItem.getStatus().toString().equalsIgnoreCase("Online") && envItem.getWindSpeed() != null && envItem.getWindSpeed().toString() != null && envItem.getWindSpeed().toString().length() > 0) {

                    try {
                        double windSpeedReading = Double.parseDouble(envItem.getWindSpeed().toString());
                        if (windSpeedReading < 0) {
                            envColor = "unhealthy";

                        } else if (windSpeedReading >= 0 && windSpeedReading <= 100) {
                            envColor = "good";

                        } else if (windSpeedReading > 100) {
                            envColor = "very_unhealthy";

                        }

                    } catch (Exception e) {
                        Logger.logException(e);
                        envColor = "offline";
                    }

                } else {
                    envColor = "offline";
                }

                addStationMarker(envItem, envItem.getWindSpeed(), "", getString(StringIds.windSpeed) + ": ", " m/s", envColor, "#FFFFFF");
            }

            showStationList(displayedWindStations);
            windTab.setTextColor(getResources().getColor(ColorIds.colorSelected));
            if (displayedWindStations == null || displayedWindStations.size() == 0) {
                Utilities.showToast(this, getString(StringIds.noWindData));
            }

        } else {

            windTab.setBackgroundResource(DrawableIds.tabUnselected);
            windTab.setTextColor(getResources().getColor(ColorIds.colorPrimary));
        }

        // Category 7. The gate also rejects a null ozone string. A parse failure here falls back
        // to the offline badge without being logged.
        if (ozoneTabSelected) {
            selectedCategory = 7;

            tabOzone.setBackgroundResource(DrawableIds.tabSelected);

            for (int k = 0; k < displayedOzoneStations.size(); k++) {
                EnvironmentItem envItem = displayedOzoneStations.get(k);

                String envColor = "offline";

                if (envItem.getStatus() != null && envItem.getStatus().toString().equalsIgnoreCase("Online") && envItem.getOzone() != null && envItem.getOzone().toString() != null && envItem.getOzone().toString().length() > 0) {

                    try {
                        double ozoneReading = Double.parseDouble(envItem.getOzone().toString());
                        // Ozone uses the PM10 boundaries and bands, as the legend's seventh case
                        // shows.
                        if (ozoneReading >= 0 && ozoneReading <= 50) {
                            envColor = "good";

                        } else if (ozoneReading > 50 && ozoneReading <= 100) {
                            envColor = "satisfactory";

                        } else if (ozoneReading > 100 && ozoneReading <= 250) {
                            envColor = "moderate";

                        } else if (ozoneReading > 250 && ozoneReading <= 350) {
                            envColor = "poor";

                        } else if (ozoneReading > 350 && ozoneReading <= 430) {
                            envColor = "very_poor";

                        } else if (ozoneReading > 430) {
                            envColor = "severe";

                        }

                    } catch (Exception e) {
                        envColor = "offline";
                    }

                } else {
                    envColor = "offline";
                }

                addStationMarker(envItem, envItem.getOzone(), "", getString(StringIds.ozone) + ": ", " ug/m3", envColor, "#FFFFFF");

            }

            showStationList(displayedOzoneStations);
            tabOzone.setTextColor(getResources().getColor(ColorIds.colorSelected));
            if (displayedOzoneStations == null || displayedOzoneStations.isEmpty()) {
                Utilities.showToast(this, getString(StringIds.noOzoneData));

            }

        } else {
            tabOzone.setBackgroundResource(DrawableIds.tabUnselected);
            tabOzone.setTextColor(getResources().getColor(ColorIds.colorPrimary));
        }

        // Category 8. A parse failure gives the offline badge without a log entry. Since only the
        // 80 dB boundary is tested, a negative reading counts as good.
        if (noiseTabSelected) {
            selectedCategory = 8;
            tabNoise.setBackgroundResource(DrawableIds.tabSelected);


            for (int k = 0; k < displayedNoiseStations.size(); k++) {
                EnvironmentItem envItem = displayedNoiseStations.get(k);

                String envColor = "offline";

                if (envItem.getStatus() != null && envItem.getStatus().toString().equalsIgnoreCase("Online") && envItem.getNoise() != null && envItem.getNoise().toString() != null && envItem.getNoise().toString().length() > 0) {
                    try {

                        double noiseReading = Double.parseDouble(envItem.getNoise().toString());
                        // Noise has two bands: 80 dB or less is good, and anything above 80 is
                        // hazardous, in the legend's severe colour.
                        if (noiseReading <= 80) {
                            envColor = "good";

                        } else if (noiseReading > 80) {
                            envColor = "severe";

                        }

                    } catch (Exception e) {
                        envColor = "offline";
                    }

                } else {
                    envColor = "offline";
                }

                addStationMarker(envItem, envItem.getNoise(), "", getString(StringIds.noise) + ": ", " dB", envColor, "#FFFFFF");

            }

            showStationList(displayedNoiseStations);
            tabNoise.setTextColor(getResources().getColor(ColorIds.colorSelected));
            if (displayedNoiseStations == null || displayedNoiseStations.isEmpty()) {
                Utilities.showToast(this, getString(StringIds.noNoiseData));

            }

        } else {

            tabNoise.setBackgroundResource(DrawableIds.tabUnselected);
            tabNoise.setTextColor(getResources().getColor(ColorIds.colorPrimary));
        }

        // Rainfall has two bands: above 100 good, and 100 or less moderate. For example, 40 is
        // moderate and 120 is good. The marker title ends in " %" with a space, as the average
        // text does.
        if (rainfallTabSelected) {
            selectedCategory = 9;
            tabRainfall.setBackgroundResource(DrawableIds.tabSelected);

            for (int k = 0; k < displayedRainfallStations.size(); k++) {
                EnvironmentItem envItem = displayedRainfallStations.get(k);

                String envColor = "offline";

                if (envItem.getStatus() != null && envItem.getStatus().toString().equalsIgnoreCase("Online") && envItem.getRainfall() != null && envItem.getRainfall().toString().length() > 0) {
                    try {
                        double Rainfall = Double.parseDouble(envItem.getRainfall().toString());
                        if (Rainfall > 100) {
                            envColor = "good";

                        } else if (Rainfall <= 100) {
                            envColor = "moderate";

                        }

                    } catch (Exception e) {
                        Logger.logException(e);
                        envColor = "offline";
                    }

                } else {
                    envColor = "offline";
                }

                addStationMarker(envItem, envItem.getRainfall(), "", getString(StringIds.rainfall) + ": ", " %", envColor, "#FFFFFF");

            }

            showStationList(displayedRainfallStations);
            tabRainfall.setTextColor(getResources().getColor(ColorIds.colorSelected));
            if (displayedRainfallStations == null || displayedRainfallStations.isEmpty()) {
                Utilities.showToast(this, getString(StringIds.noRainfallData));

            }

        } else {

            tabRainfall.setBackgroundResource(DrawableIds.tabUnselected);
            tabRainfall.setTextColor(getResources().getColor(ColorIds.colorPrimary));
        }


    }


    /**
     * Rebuilds every full and displayed list from a fresh response, fills the counts and averages,
     * then draws the AQI tab. The work is posted as a Runnable to a Handler on the calling
     * thread's looper, and it runs after the current callback returns. All lists are cleared
     * first, so a new response replaces the old stations. Search text still in the box is not
     * reapplied, so the displayed lists start unfiltered.
     */
    private void displayStations(final List<EnvironmentItem> sensors) {
        try {
            new Handler().post(new Runnable() {
                public void run() {
                    // The map field must be non-null here; loading starts only from onMapReady,
                    // after that field is assigned.
                    googleMap.clear();

                    displayedAqiStations.clear();
                    displayedPm25Stations.clear();
                    displayedPm10Stations.clear();
                    displayedHumidityStations.clear();
                    displayedTemperatureStations.clear();
                    displayedWindStations.clear();
                    displayedOzoneStations.clear();
                    displayedNoiseStations.clear();
                    displayedRainfallStations.clear();

                    // The full lists are emptied too, so no station from an earlier response
                    // remains in any tab or in later search results.
                    allAqiStations.clear();
                    allPm25Stations.clear();
                    allPm10Stations.clear();
                    allRainfallStations.clear();
                    allHumidityStations.clear();
                    allNoiseStations.clear();
                    allWindStations.clear();
                    allTemperatureStations.clear();
                    allOzoneStations.clear();

                    // A null response is treated as a failure and gets an error toast. An empty
                    // one only shows the no-data toast, leaving every list empty and the summary
                    // texts as they were.
                    if (sensors != null) {
                        if (sensors != null && !sensors.isEmpty()) {
                            // The total counts every station received, including ones without
                            // coordinates that never reach a tab.
                            totalCountValue.setText(String.format("%s", sensors.size()));
                            int onlineCount = 0;
                            int offlineCount = 0;

                            for (int k = 0; k < sensors.size(); k++) {
                                EnvironmentItem envItem = sensors.get(k);
                                // A station counts as online when its status equals the localised
                                // online string, ignoring case. A null or empty status counts as
                                // offline, so online plus offline always equals the total.
                                if (envItem.getStatus() != null && !TextUtils.isEmpty(envItem.getStatus().toString()) && envItem.getStatus().toString().equalsIgnoreCase(getString(StringIds.online))) {
                                    onlineCount++;
                                } else {
                                    offlineCount++;
                                }

                                // Only stations with both coordinates go into the category lists,
                                // since addStationMarker places each listed station on the map.
                                // One station can enter several lists, once for each reading it
                                // reports.
                                if (envItem.getLatitude() != null && envItem.getLongitude() != null) {
                                    // A reading joins its tab when its text is non-null, non-empty
                                    // and not exactly "0". A value such as "0.0" still passes; it
                                    // adds 0 to the sum while counting as one reading. A
                                    // non-numeric value is logged and left out of the average, but
                                    // the station is still listed.
                                    if (envItem.getAqi() != null && envItem.getAqi().toString().length() > 0 && !envItem.getAqi().toString().equalsIgnoreCase("0")) {
                                        try {
                                            aqiSum += Double.parseDouble(envItem.getAqi().toString());
                                            aqiCount++;
                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }
                                        // Each station is added to both lists of a category, so
                                        // the displayed and full lists start identical.
                                        displayedAqiStations.add(envItem);
                                        allAqiStations.add(envItem);
                                    }
                                    if (envItem.getPm25() != null && envItem.getPm25().toString().length() > 0 && !envItem.getPm25().toString().equalsIgnoreCase("0")) {
                                        try {
                                            pm25Sum += Double.parseDouble(envItem.getPm25().toString());
                                            pm25Count++;
                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }
                                        displayedPm25Stations.add(envItem);
                                        allPm25Stations.add(envItem);
                                    }
                                    if (envItem.getPm10() != null && envItem.getPm10().toString().length() > 0 && !envItem.getPm10().toString().equalsIgnoreCase("0")) {
                                        try {
                                            pm10Sum += Double.parseDouble(envItem.getPm10().toString());
                                            pm10Count++;
                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }
                                        displayedPm10Stations.add(envItem);
                                        allPm10Stations.add(envItem);
                                    }
                                    if (envItem.getHumidity() != null && envItem.getHumidity().toString().length() > 0 && !envItem.getHumidity().toString().equalsIgnoreCase("0")) {
                                        try {
                                            humiditySum += Double.parseDouble(envItem.getHumidity().toString());
                                            humidityCount++;
                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }
                                        displayedHumidityStations.add(envItem);
                                        allHumidityStations.add(envItem);

                                    }
                                    if (envItem.getTemperature() != null && envItem.getTemperature().toString().length() > 0 && !envItem.getTemperature().toString().equalsIgnoreCase("0")) {
                                        try {
                                            temperatureSum += Double.parseDouble(envItem.getTemperature().toString());
                                            temperatureCount++;
                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }

                                        displayedTemperatureStations.add(envItem);
                                        allTemperatureStations.add(envItem);
                                    }
                                    // Wind, ozone, noise and rainfall also skip the text "-",
                                    // which the other readings do not check for.
                                    if (envItem.getWindSpeed() != null && envItem.getWindSpeed().toString().length() > 0 && !(envItem.getWindSpeed().toString()).equalsIgnoreCase("0") && !(envItem.getWindSpeed().toString()).equalsIgnoreCase("-")) {
                                        try {
                                            windSpeedSum += Double.parseDouble(envItem.getWindSpeed().toString());
                                            windCount++;

                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }

                                        displayedWindStations.add(envItem);
                                        allWindStations.add(envItem);
                                    }
                                    if (envItem.getOzone() != null && envItem.getOzone().toString().length() > 0 && !(envItem.getOzone().toString()).equalsIgnoreCase("0") && !(envItem.getOzone().toString()).equalsIgnoreCase("-")) {
                                        try {
                                            ozoneSum += Double.parseDouble(envItem.getOzone().toString());
                                            ozoneCount++;

                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }

                                        displayedOzoneStations.add(envItem);
                                        allOzoneStations.add(envItem);
                                    }
                                    if (envItem.getNoise() != null && envItem.getNoise().toString().length() > 0 && !(envItem.getNoise().toString()).equalsIgnoreCase("0") && !(envItem.getNoise().toString()).equalsIgnoreCase("-")) {
                                        try {
                                            noiseSum += Double.parseDouble(envItem.getNoise().toString());
                                            noiseCount++;

                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }

                                        displayedNoiseStations.add(envItem);
                                        allNoiseStations.add(envItem);

                                    }
                                    if (envItem.getRainfall() != null && envItem.getRainfall().toString().length() > 0 && !(envItem.getRainfall().toString()).equalsIgnoreCase("0") && !(envItem.getRainfall().toString()).equalsIgnoreCase("-")) {
                                        try {
                                            rainfallSum += Double.parseDouble(envItem.getRainfall().toString());
                                            rainfallCount++;

                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }

                                        displayedRainfallStations.add(envItem);
                                        allRainfallStations.add(envItem);
                                    }
                                }


                            }
                            onlineCountValue.setText(String.format("%s", onlineCount));

                            offlineCountValue.setText(String.format("%s", offlineCount));

                            // An average is shown only when its sum is positive and at least one
                            // value parsed; otherwise the text is "N/A". For example, AQI readings
                            // 120, 80 and 100 give 300 / 3, shown as "100.00". The AQI average
                            // carries no unit.
                            if (aqiSum > 0 && aqiCount > 0) {
                                aqiAverage.setText(String.format("%.2f", aqiSum / aqiCount));
                            } else {
                                aqiAverage.setText("N/A");
                            }

                            if (pm25Sum > 0 && pm25Count > 0) {

                                // Averages with units first format a two-decimal number in the
                                // default locale, then add the unit. 45.678 shows as "45.68 ug/m3"
                                // in an English locale.
                                pm25Average.setText(String.format("%s ug/m3", String.format(Locale.getDefault(), "%.2f", pm25Sum / pm25Count)));
                            } else {
                                pm25Average.setText("N/A");
                            }

                            if (pm10Sum > 0 && pm10Count > 0) {
                                pm10Average.setText(String.format("%s ug/m3", String.format(Locale.getDefault(), "%.2f", pm10Sum / pm10Count)));

                            } else {
                                pm10Average.setText("N/A");
                            }

                            if (ozoneSum > 0 && ozoneCount > 0) {
                                ozoneAverage.setText(String.format("%s ug/m3", String.format(Locale.getDefault(), "%.2f", ozoneSum / ozoneCount)));

                            } else {
                                ozoneAverage.setText("N/A");
                            }

                            if (noiseSum > 0 && noiseCount > 0) {

                                noiseAverage.setText(String.format("%s dB", String.format(Locale.getDefault(), "%.2f", noiseSum / noiseCount)));
                            } else {
                                noiseAverage.setText("N/A");
                            }

                            if (temperatureSum > 0 && temperatureCount > 0) {
                                temperatureAverage.setText(String.format("%s\u2103", String.format(Locale.getDefault(), "%.2f", temperatureSum / temperatureCount)));

                            } else {
                                temperatureAverage.setText("N/A");
                            }

                            if (humiditySum > 0 && humidityCount > 0) {
                                // The doubled percent sign prints one literal %, so humidity
                                // appears as, for example, "62.50 %".
                                humidityAverage.setText(String.format("%s %%", String.format(Locale.getDefault(), "%.2f", humiditySum / humidityCount)));

                            } else {
                                humidityAverage.setText("N/A");
                            }

                            if (windSpeedSum > 0 && windCount > 0) {
                                windSpeedAverage.setText(String.format("%s m/s", String.format(Locale.getDefault(), "%.2f", windSpeedSum / windCount)));

                            } else {
                                windSpeedAverage.setText("N/A");
                            }

                            if (rainfallSum > 0 && rainfallCount > 0) {
                                rainfallAverage.setText(String.format("%s %%", String.format(Locale.getDefault(), "%.2f", rainfallSum / rainfallCount)));

                            } else {
                                rainfallAverage.setText("N/A");
                            }

                            // After a non-empty load the AQI tab is the one drawn, whatever tab
                            // was open before, and selectedCategory returns to 1.
                            updateCategoryViews(true, false, false, false, false, false, false, false, false);

                        } else {

                            // if list is empty
                            Toast.makeText(EnvironmentActivity.this, getString(StringIds.noData), Toast.LENGTH_LONG).show();

                        }

                        // The dialog is dismissed on both the data path and the empty-list path;
                        // onEnvironmentDataLoaded has already dismissed it once.
                        ProgressDialogUtils.dismissDialog();

                    } else {
                        // A null response closes the dialog and shows the generic error toast
                        // instead of the no-data toast.
                        ProgressDialogUtils.dismissDialog();
                        Toast.makeText(EnvironmentActivity.this, getString(StringIds.errorMessage), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception e) {
            // This catch covers only the post call itself. Exceptions thrown inside run happen
            // later, outside this try block.
            Logger.logException(e);
        }
    }

    /**
     * Runs only when getCurrentLocation returns a location and the map is set. It re-enables zoom
     * controls and hides the map toolbar. It turns the my-location layer on only when both fine
     * and coarse location permissions are granted, and off otherwise. The camera is not moved
     * here.
     */
    @SuppressLint("MissingPermission")
    protected void zoomCurrentLocation() {
        if (getCurrentLocation(getApplicationContext()) != null && googleMap != null) {

            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);

            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            } else {

                googleMap.setMyLocationEnabled(false);
            }
        }

    }

    /**
     * Adds one station marker whose icon is a rendered badge view. Stations lacking either
     * coordinate are skipped. The marker title joins msg, the value and the unit, for example the
     * PM10 prefix, 180 and " ug/m3". The snippet is a station label plus the station name. The
     * station is stored as the marker tag for onMarkerClick.
     */
    private void addStationMarker(EnvironmentItem stationItem, Object value, String key, String msg, String unit, String drawableKey, String textColor) {

        if (stationItem.getLatitude() != null && stationItem.getLongitude() != null) {
            // Coordinates go through toString and Double.parseDouble, so either strings or numbers
            // work. Text that does not parse throws out of this method.
            LatLng latLng = new LatLng(Double.parseDouble("" + stationItem.getLatitude().toString()), Double.parseDouble("" + stationItem.getLongitude().toString()));
            StationMarkerView stationMarkerView = new StationMarkerView().inflate(this);

            // Each caller passes an empty key, so the badge text is the reading's own text.
            setAqiBadge(value.toString() + key, stationMarkerView, drawableKey, textColor);

            BitmapDescriptor markerIcon;
            // The badge view is drawn to a bitmap only when it exists and is marked ready, which
            // setAqiBadge does after filling it. Otherwise the default marker drawable is used.
            if (stationMarkerView != null && stationMarkerView.isReady()) {
                Bitmap bitmap = new IconRenderer().render(stationMarkerView.getView());
                markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);

            } else {

                markerIcon = BitmapDescriptorFactory.fromResource(DrawableIds.markerDefault);
            }

            Marker marker = googleMap.addMarker(new MarkerOptions().
                    position(latLng).
                    snippet(getString(StringIds.stationLabel) + stationItem.getName().toString()).
                    title(msg + value + unit).
                    icon(markerIcon));
            // The tag is what onMarkerClick casts back to EnvironmentItem to open the station
            // sheet.
            marker.setTag(stationItem);
            // The camera moves to each marker as it is added. After a redraw the view is therefore
            // centred at zoom 10 on the last station in the list.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.0f));
        }
    }

    /**
     * Sets the badge background from the band key, sets the value text colour and label, then
     * flags the view ready for rendering. Keys match ignoring case. Any key not listed, including
     * "offline", gets the hazardous drawable tinted grey. If the view is null, an error toast is
     * shown and nothing else happens.
     */
    private void setAqiBadge(String value, StationMarkerView stationMarkerView, String key, String textColor) {


        if (stationMarkerView != null) {

            if (key.equalsIgnoreCase("good")) {
                stationMarkerView.getBadgeLayout().setBackgroundResource(DrawableIds.badgeGood);

            } else if (key.equalsIgnoreCase("satisfactory")) {
                stationMarkerView.getBadgeLayout().setBackgroundResource(DrawableIds.badgeSatisfactory);

            } else if (key.equalsIgnoreCase("moderate")) {
                stationMarkerView.getBadgeLayout().setBackgroundResource(DrawableIds.badgeModerate);

            } else if (key.equalsIgnoreCase("poor")) {
                stationMarkerView.getBadgeLayout().setBackgroundResource(DrawableIds.badgePoor);

            } else if (key.equalsIgnoreCase("very_poor")) {
                stationMarkerView.getBadgeLayout().setBackgroundResource(DrawableIds.badgeVeryPoor);

            } else if (key.equalsIgnoreCase("severe")) {
                stationMarkerView.getBadgeLayout().setBackgroundResource(DrawableIds.badgeSevere);

            } else if (key.equalsIgnoreCase("unhealthy_sensitive_groups")) {
                // Several keys share drawables: unhealthy_sensitive_groups uses the poor badge,
                // unhealthy the very-poor badge and very_unhealthy the severe badge.
                stationMarkerView.getBadgeLayout().setBackgroundResource(DrawableIds.badgePoor);

            } else if (key.equalsIgnoreCase("unhealthy")) {
                stationMarkerView.getBadgeLayout().setBackgroundResource(DrawableIds.badgeVeryPoor);

            } else if (key.equalsIgnoreCase("very_unhealthy")) {
                stationMarkerView.getBadgeLayout().setBackgroundResource(DrawableIds.badgeSevere);

            } else if (key.equalsIgnoreCase("hazardous")) {
                stationMarkerView.getBadgeLayout().setBackgroundResource(DrawableIds.badgeHazardous);

            } else {
                // The drawable is wrapped before tinting so the grey tint applies to the wrapper
                // used as this badge's background.
                Drawable unwrappedDrawable = AppCompatResources.getDrawable(this, DrawableIds.badgeHazardous);

                Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                DrawableCompat.setTint(wrappedDrawable, Color.GRAY);

                stationMarkerView.getBadgeLayout().setBackground(wrappedDrawable);

            }

            // textColor must be a colour string that Color.parseColor accepts; each caller passes
            // "#FFFFFF".
            stationMarkerView.getValueView().setTextColor(Color.parseColor(textColor));

            try {
                // Values with two or more digits after the first dot are rounded to two decimals
                // and padded with spaces: "45.678" becomes " 45.68 ". Shorter decimals and whole
                // numbers keep their text, so "45.6" shows as " 45.6 ". A string that fails to
                // parse, such as "1.2.34", is caught below and shown as received.
                if (value != null && value.contains(".") && value.substring(
                        value.indexOf(".") + 1,
                        value.length()).length() >= 2) {
                    stationMarkerView.getValueView().setText(value != null ? String
                            .format(" %.2f ", Float.parseFloat(value)) : String
                            .format(" %s ", value));
                } else {
                    stationMarkerView.getValueView().setText(
                            value != null ? String.format(" %s ", value)
                                    : String.format(" %s ", value));
                }
            } catch (Exception e) {
                stationMarkerView.getValueView().setText(
                        value != null ? String.format(" %s ", value)
                                : String.format(" %s ", value));
            }
            // Marks the view as filled so addStationMarker renders it instead of the default
            // marker.
            stationMarkerView.setReady(true);

        } else {
            Utilities.showToast(this, getResources().getString(StringIds.errorMessage));

        }

    }

    /**
     * Copies the given list into currentStations, creates a new adapter for it with the current
     * selectedCategory, and in list mode shows either the list or the empty view. The adapter gets
     * the category at construction, so this must run after selectedCategory is updated, as
     * updateCategoryViews does.
     */
    private void showStationList(ArrayList<EnvironmentItem> stationList) {
        currentStations.clear();
        currentStations.addAll(stationList);
        stationAdapter = new ReadingsAdapter(EnvironmentActivity.this, stationList, selectedCategory);
        this.stationList.setAdapter(stationAdapter);
        // In map mode visibility is left alone. The toggle listener sets it from currentStations
        // when the user switches to the list.
        if (listMode) {
            if (!stationList.isEmpty()) {
                this.stationList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                this.stationList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the legend button is handled. A new popup is inflated on each tap and filled for
     * selectedCategory - 1, so case 0 is AQI and case 8 is rainfall. Each case sets band labels
     * and icons, hides rows it does not use, and opens the popup near the button. Tapping outside
     * closes it because it is both outside-touchable and focusable. With selectedCategory outside
     * 1 to 9, no case matches and nothing is shown.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.legendButton) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View customView = layoutInflater.inflate(LayoutIds.legendPopup, null);
                final PopupWindow popupWindow = new PopupWindow(
                        customView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TableRow row1 = (TableRow) customView.findViewById(ViewIds.legendModerateRow);
                TableRow row2 = (TableRow) customView.findViewById(ViewIds.legendPoorRow);
                TableRow row3 = (TableRow) customView.findViewById(ViewIds.legendOfflineRow);

                // The moderate and poor rows start visible; the humidity, wind, noise and rainfall
                // cases hide the rows they do not need.
                row1.setVisibility(View.VISIBLE);
                row2.setVisibility(View.VISIBLE);

                TextView good = (TextView) customView.findViewById(ViewIds.legendGood);
                TextView satisfactory = (TextView) customView.findViewById(ViewIds.legendSatisfactory);
                TextView moderate = (TextView) customView.findViewById(ViewIds.legendModerate);
                TextView poor = (TextView) customView.findViewById(ViewIds.legendPoor);
                TextView veryPoor = (TextView) customView.findViewById(ViewIds.legendVeryPoor);
                TextView severe = (TextView) customView.findViewById(ViewIds.legendSevere);
                TextView offline = (TextView) customView.findViewById(ViewIds.legendOffline);

                // Legend ranges are written as whole numbers, while the marker bands compare
                // doubles with inclusive upper bounds. A reading such as 50.5 therefore falls in
                // satisfactory for AQI.
                switch (selectedCategory-1){
                    case 0:
                        good.setText(String.format("%s (0-50) ", getResources()
                                .getString(StringIds.good)));
                        satisfactory.setText(String.format("%s (51-100) ", getResources()
                                .getString(StringIds.satisfactory)));
                        moderate.setText(String.format("%s (101-200) ", getResources()
                                .getString(StringIds.moderate)));
                        poor.setText(String.format("%s (201-300) ", getResources()
                                .getString(StringIds.poor)));
                        veryPoor.setText(String.format("%s (301-400) ", getResources()
                                .getString(StringIds.veryPoor)));
                        severe.setText(String.format("%s (>400)", getResources()
                                .getString(StringIds.severe)));

                        good.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.good),
                                null, null, null);
                        satisfactory.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.satisfactory),
                                null, null, null);
                        moderate.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.moderate),
                                null, null, null);
                        poor.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.poor),
                                null, null, null);
                        veryPoor.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.veryPoor),
                                null, null, null);
                        severe.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.severe),
                                null, null, null);
                        // The offline row, with its grey icon, is shown for AQI, PM2.5, PM10 and
                        // ozone.
                        row3.setVisibility(View.VISIBLE);
                        offline.setText(getResources().getString(StringIds.offline));
                        offline.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.offline),
                                null, null, null);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        // The y offset lifts the popup by three button heights in cases 0, 1, 2
                        // and 4, and by 1.5 heights in the others. popupWindow.getHeight returns
                        // the WRAP_CONTENT value given to the constructor, not a measured height.
                        popupWindow.showAsDropDown(legendButton, 0, -(int) (3f * legendButton.getHeight()) + popupWindow.getHeight());
                        break;
                    case 1:
                        good.setText(String.format("%s (0-30) ", getResources()
                                .getString(StringIds.good)));
                        satisfactory.setText(String.format("%s (31-60) ", getResources()
                                .getString(StringIds.satisfactory)));
                        moderate.setText(String.format("%s (61-90) ", getResources()
                                .getString(StringIds.moderate)));
                        poor.setText(String.format("%s (91-120) ", getResources()
                                .getString(StringIds.poor)));
                        veryPoor.setText(String.format("%s (121-250) ", getResources()
                                .getString(StringIds.veryPoor)));
                        severe.setText(String.format("%s (>250)", getResources()
                                .getString(StringIds.severe)));

                        good.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.good),
                                null, null, null);
                        satisfactory.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.satisfactory),
                                null, null, null);
                        moderate.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.moderate),
                                null, null, null);
                        poor.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.poor),
                                null, null, null);
                        veryPoor.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.veryPoor),
                                null, null, null);
                        severe.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.severe),
                                null, null, null);
                        row3.setVisibility(View.VISIBLE);
                        offline.setText(getResources().getString(StringIds.offline));
                        offline.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.offline),
                                null, null, null);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(legendButton, 0, -(int) (3f * legendButton.getHeight()) + popupWindow.getHeight());
                        break;
                    case 2:
                        good.setText(String.format("%s (0-50) ", getResources()
                                .getString(StringIds.good)));
                        satisfactory.setText(String.format("%s (51-100) ", getResources()
                                .getString(StringIds.satisfactory)));
                        moderate.setText(String.format("%s (101-250) ", getResources()
                                .getString(StringIds.moderate)));
                        poor.setText(String.format("%s (251-350) ", getResources()
                                .getString(StringIds.poor)));
                        veryPoor.setText(String.format("%s (351-430) ", getResources()
                                .getString(StringIds.veryPoor)));
                        severe.setText(String.format("%s (>430)", getResources()
                                .getString(StringIds.severe)));

                        good.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.good),
                                null, null, null);
                        satisfactory.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.satisfactory),
                                null, null, null);
                        moderate.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.moderate),
                                null, null, null);
                        poor.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.poor),
                                null, null, null);
                        veryPoor.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.veryPoor),
                                null, null, null);
                        severe.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.severe),
                                null, null, null);
                        row3.setVisibility(View.VISIBLE);
                        offline.setText(getResources().getString(StringIds.offline));
                        offline.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.offline),
                                null, null, null);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(legendButton, 0, -(int) (3f * legendButton.getHeight()) + popupWindow.getHeight());
                        break;
                    // Humidity reuses the satisfactory and moderate labels for unhealthy and very
                    // unhealthy, with the very-poor and very-unhealthy icons. It hides the poor
                    // and offline rows.
                    case 3:
                        good.setText(String.format("%s (20-60) ", getResources()
                                .getString(StringIds.good)));
                        satisfactory.setText(String.format("%s (0-19) ", getResources()
                                .getString(StringIds.unhealthy)));
                        moderate.setText(String.format("%s (61-100) ", getResources()
                                .getString(StringIds.veryUnhealthy)));

                        good.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.good),
                                null, null, null);
                        satisfactory.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.veryPoor),
                                null, null, null);
                        moderate.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.veryUnhealthy),
                                null, null, null);

                        row2.setVisibility(View.GONE);
                        row3.setVisibility(View.GONE);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(legendButton, 0, -(int) (1.5f * legendButton.getHeight()) + popupWindow.getHeight());
                        break;
                    // Temperature shows all six bands and hides the offline row.
                    case 4:
                        good.setText(String.format("%s (0-27) ", getResources().getString(StringIds.good)));
                        satisfactory.setText(String.format("%s (28-29) ", getResources().getString(StringIds.satisfactory)));
                        moderate.setText(String.format("%s (30-31) ", getResources().getString(StringIds.moderate)));
                        poor.setText(String.format("%s (32-34) ", getResources().getString(StringIds.poor)));
                        veryPoor.setText(String.format("%s (35-44) ", getResources().getString(StringIds.veryPoor)));
                        severe.setText(String.format("%s (>44) ", getResources().getString(StringIds.severe)));

                        good.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.good),
                                null, null, null);
                        satisfactory.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.satisfactory),
                                null, null, null);
                        moderate.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.moderate),
                                null, null, null);
                        poor.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.poor),
                                null, null, null);
                        veryPoor.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.veryPoor),
                                null, null, null);
                        severe.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.severe),
                                null, null, null);
                        row3.setVisibility(View.GONE);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(legendButton, 0, -(int) (3f * legendButton.getHeight()) + popupWindow.getHeight());
                        break;
                    // Wind uses the same three-label layout as humidity: under 0 unhealthy, 0 to
                    // 100 good, over 100 very unhealthy.
                    case 5:
                        good.setText(String.format("%s (0-100) ", getResources()
                                .getString(StringIds.good)));
                        satisfactory.setText(String.format("%s (<0) ", getResources()
                                .getString(StringIds.unhealthy)));
                        moderate.setText(String.format("%s (>100) ", getResources()
                                .getString(StringIds.veryUnhealthy)));

                        good.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.good),
                                null, null, null);
                        satisfactory.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.veryPoor),
                                null, null, null);
                        moderate.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.veryUnhealthy),
                                null, null, null);
                        row2.setVisibility(View.GONE);
                        row3.setVisibility(View.GONE);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(legendButton, 0, -(int) (1.5f * legendButton.getHeight()) + popupWindow.getHeight());
                        break;
                    // Ozone repeats the PM10 ranges, matching the shared band limits in
                    // updateCategoryViews, and keeps the offline row.
                    case 6:
                        good.setText(String.format("%s (0-50) ", getResources()
                                .getString(StringIds.good)));
                        satisfactory.setText(String.format("%s (51-100) ", getResources()
                                .getString(StringIds.satisfactory)));
                        moderate.setText(String.format("%s (101-250) ", getResources()
                                .getString(StringIds.moderate)));
                        poor.setText(String.format("%s (251-350) ", getResources()
                                .getString(StringIds.poor)));
                        veryPoor.setText(String.format("%s (351-430) ", getResources()
                                .getString(StringIds.veryPoor)));
                        severe.setText(String.format("%s (>430)", getResources()
                                .getString(StringIds.severe)));

                        good.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.good),
                                null, null, null);
                        satisfactory.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.satisfactory),
                                null, null, null);
                        moderate.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.moderate),
                                null, null, null);
                        poor.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.poor),
                                null, null, null);
                        veryPoor.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.veryPoor),
                                null, null, null);
                        severe.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.severe),
                                null, null, null);
                        row3.setVisibility(View.VISIBLE);
                        offline.setText(getResources().getString(StringIds.offline));
                        offline.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.offline),
                                null, null, null);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(legendButton, 0, -(int) (1.5f * legendButton.getHeight()) + popupWindow.getHeight());
                        break;
                    // Noise shows only the good and satisfactory labels, the second relabelled
                    // hazardous with the severe icon. The moderate, poor and offline rows are
                    // hidden.
                    case 7:
                        good.setText(String.format("%s (0-80) ", getResources()
                                .getString(StringIds.good)));
                        satisfactory.setText(String.format("%s (>80) ", getResources()
                                .getString(StringIds.hazardous)));

                        good.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.good),
                                null, null, null);
                        satisfactory.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.severe),
                                null, null, null);
                        row1.setVisibility(View.GONE);
                        row2.setVisibility(View.GONE);
                        row3.setVisibility(View.GONE);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(legendButton, 0, -(int) (1.5f * legendButton.getHeight()) + popupWindow.getHeight());
                        break;
                    // Rainfall relabels the satisfactory text as moderate for 0 to 100 and shows
                    // good above 100. It hides the moderate and poor rows and leaves the offline
                    // row with its layout visibility.
                    case 8:
                        good.setText(String.format("%s (>100) ", getResources()
                                .getString(StringIds.good)));
                        satisfactory.setText(String.format("%s (0-100) ", getResources()
                                .getString(StringIds.moderate)));

                        good.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.good),
                                null, null, null);
                        satisfactory.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(DrawableIds.moderate),
                                null, null, null);
                        row1.setVisibility(View.GONE);
                        row2.setVisibility(View.GONE);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(legendButton, 0, -(int) (1.5f * legendButton.getHeight()) + popupWindow.getHeight());
                        break;
                }
        }

    }

    /**
     * The listener interface requires every callback. This screen acts only on onEnvironmentDataLoaded
     * and onError.
     */
    @Override
    public void onGisNetworkLoaded(Context context, GisNetworkData response) {
    }

    @Override
    public void onTrackingDataLoaded(Context context, TrackingResponse response) {
    }

    @Override
    public void onLiveBusLoaded(Context context, LiveBusData response) {
    }

    /**
     * A failed request only closes the progress dialog. No message is shown, and the map and lists
     * keep whatever they held.
     */
    @Override
    public void onError(Context context, String message) {
        ProgressDialogUtils.dismissDialog();

    }

    @Override
    public void onCameraDataLoaded(Context context, List<BinItem> response) {
    }

    @Override
    public void onRouteDataLoaded(Context context, List<RouteItem> response) {
    }

    @Override
    public void onSensorDataLoaded(Context context, List<SensorItem> response) {
    }

    @Override
    public void onPoiDataLoaded(Context context, JSONObject fleetListItems) {
    }

    @Override
    public void onWaterFlowLoaded(Context context, AlertItem response) {
    }

    /**
     * The dialog is closed here before displayStations posts its work, so the spinner goes away as
     * soon as the response arrives.
     */
    @Override
    public void onEnvironmentDataLoaded(Context context, List<EnvironmentItem> response) {
        ProgressDialogUtils.dismissDialog();
        displayStations(response);
    }

    @Override
    public void onCcmsDataLoaded(Context context, List<ElectricianLampStatus> response) {
    }

    @Override
    public void onSwmKpiLoaded(Context context, VehicleStats response) {
    }

    @Override
    public void onLocationDataLoaded(Context context, List<LocationItem> response, String lat, String lng, String container_id, String namespace) {
    }

    @Override
    public void onComplaintsLoaded(Context context, List<ComplaintDetails2> response) {
    }

    @Override
    public void onLightingKpiLoaded(Context context, CcmsSummary response) {
    }

    @Override
    public void onCleaningVehiclesLoaded(Context context, List<CleaningVehicleItem> beans) {
    }

    @Override
    public void onFleetListLoaded(Context context, List<FleetListItem> fleetListItems) {
    }

    /**
     * Opens the station sheet for a tapped station marker unless its info window is already open,
     * so a second tap while the window shows opens no further sheet. Returning false lets the map
     * also run its default handling, centring on the marker and showing its title and snippet.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!marker.isInfoWindowShown() &&
                marker.getTag() instanceof EnvironmentItem) {
            final EnvironmentItem item = (EnvironmentItem) marker.getTag();
            if (item != null) {
                showStationInfo(item);
            }
        }
        return false;
    }

    /**
     * Builds a multi-line description in a bottom sheet: station code, then the readings for the
     * open tab, then name, address, status and reported time. A field is skipped when null, empty
     * or exactly "0"; the name is checked only for null and empty. tmpStr stays null until the
     * first field, and each step either starts it or appends to it. If nothing qualifies, the
     * description keeps the layout's own text.
     */
    public void showStationInfo(final EnvironmentItem item) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(LayoutIds.stationInfoSheet, null);
        TextView description = (TextView) dialogView.findViewById(ViewIds.stationDescription);
        String tmpStr = null;
        if (item.getStationCode() != null && item.getStationCode().toString().length() > 0 && !item.getStationCode().toString().equalsIgnoreCase("0")) {
            if (tmpStr != null && tmpStr.length() > 0) {
                tmpStr += getString(StringIds.stationCode) + " " + item.getStationCode() + "\n";
            } else {
                tmpStr = getString(StringIds.stationCode) + " " + item.getStationCode() + "\n";
            }
        }
        switch (selectedCategory) {
            case 1:
                // For AQI the value is reformatted to two decimals only when a station code line
                // is already present. For example, "152" becomes "152.00" there but stays "152"
                // when it is the first line. Text that does not parse is appended as received.
                if (item.getAqi() != null && item.getAqi().toString().length() > 0 && !item.getAqi().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        try {
                            tmpStr += String.format(Locale.getDefault(), "%s: %.2f\n", getString(StringIds.aqi), Double.parseDouble(item.getAqi().toString()));
                        } catch (NumberFormatException e) {
                            tmpStr += getString(StringIds.aqi) + ": " + item.getAqi() + "\n";
                        }
                    } else {
                        tmpStr = getString(StringIds.aqi) + ": " + item.getAqi() + "\n";
                    }
                }
                break;
            case 2:
                if (item.getPm25() != null && item.getPm25().toString().length() > 0 && !item.getPm25().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.pm25) + ": " + item.getPm25() + " ug/m3\n";
                    } else {
                        tmpStr = getString(StringIds.pm25) + ": " + item.getPm25() + " ug/m3\n";
                    }
                }
                break;
            case 3:
                if (item.getPm10() != null && item.getPm10().toString().length() > 0 && !item.getPm10().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.pm10) + ": " + item.getPm10() + " ug/m3\n";
                    } else {
                        tmpStr = getString(StringIds.pm10) + ": " + item.getPm10() + " ug/m3\n";
                    }
                }
                break;
            case 4:
                if (item.getHumidity() != null && item.getHumidity().toString().length() > 0 && !item.getHumidity().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.humidity) + ": " + item.getHumidity() + " %\n";
                    } else {
                        tmpStr = getString(StringIds.humidity) + ": " + item.getHumidity() + " %\n";
                    }
                }
                break;
            case 5:
                // Temperature lists the maximum, minimum and current readings, each ending in the
                // degree-Celsius character. Any one of them may be left out.
                if (item.getTemperatureMax() != null && item.getTemperatureMax().toString().length() > 0 && !item.getTemperatureMax().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.temperatureMax) + ": " + item.getTemperatureMax() + "\u2103\n";
                    } else {
                        tmpStr = getString(StringIds.temperatureMax) + ": " + item.getTemperatureMax() + "\u2103\n";
                    }
                }
                if (item.getTemperatureMin() != null && item.getTemperatureMin().toString().length() > 0 && !item.getTemperatureMin().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.temperatureMin) + ": " + item.getTemperatureMin() + "\u2103\n";
                    } else {
                        tmpStr = getString(StringIds.temperatureMin) + ": " + item.getTemperatureMin() + "\u2103\n";
                    }
                }
                if (item.getTemperature() != null && item.getTemperature().toString().length() > 0 && !item.getTemperature().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.currentTemperature) + ": " + item.getTemperature() + "\u2103\n";
                    } else {
                        tmpStr = getString(StringIds.currentTemperature) + ": " + item.getTemperature() + "\u2103\n";
                    }
                }
                break;
            case 6:
                // The first wind line prints getWindSpeed under the maximum-speed label, followed
                // by the minimum speed and the direction.
                if (item.getWindSpeed() != null && item.getWindSpeed().toString().length() > 0 && !item.getWindSpeed().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.windSpeedMax) + ": " + item.getWindSpeed() + " m/s\n";
                    } else {
                        tmpStr = getString(StringIds.windSpeedMax) + ": " + item.getWindSpeed() + " m/s\n";
                    }
                }
                if (item.getWindSpeedMin() != null && item.getWindSpeedMin().toString().length() > 0 && !item.getWindSpeedMin().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.windSpeedMin) + ": " + item.getWindSpeedMin() + " m/s\n";
                    } else {
                        tmpStr = getString(StringIds.windSpeedMin) + ": " + item.getWindSpeedMin() + " m/s\n";
                    }
                }
                if (item.getWindDirection() != null && item.getWindDirection().toString().length() > 0 && !item.getWindDirection().toString().equalsIgnoreCase("0")) {
                    String direction;
                    try {
                        // A direction of 90 becomes "E": (90 + 11.25) / 22.5 = 4.5, index 4.
                        direction = degreesToCompass(Double.parseDouble(item.getWindDirection().toString()));
                    } catch (NumberFormatException e) {
                        direction = item.getWindDirection().toString();
                    }
                    if (tmpStr != null && tmpStr.length() > 0) {
                        // Wind direction is parsed as degrees and turned into a compass point. A
                        // non-numeric value is shown as received.
                        tmpStr += getString(StringIds.windDirection) + ": " + direction + "\n";
                    } else {
                        tmpStr = getString(StringIds.windDirection) + ": " + direction + "\n";

                    }

                }

                break;
            case 7:
                if (item.getOzone() != null && item.getOzone().toString().length() > 0 && !item.getOzone().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.ozone) + ": " + item.getOzone() + " ug/m3\n";
                    } else {
                        tmpStr = getString(StringIds.ozone) + ": " + item.getOzone() + " ug/m3\n";
                    }
                }
                break;

            case 8:
                if (item.getNoise() != null && item.getNoise().toString().length() > 0 && !item.getNoise().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.noise) + ": " + item.getNoise() + " dB\n";
                    } else {
                        tmpStr = getString(StringIds.noise) + ": " + item.getNoise() + " dB\n";
                    }
                }
                break;

            case 9:
                if (item.getRainfall() != null && item.getRainfall().toString().length() > 0 && !item.getRainfall().toString().equalsIgnoreCase("0")) {
                    if (tmpStr != null && tmpStr.length() > 0) {
                        tmpStr += getString(StringIds.rainfall) + ": " + item.getRainfall() + " %\n";
                    } else {
                        tmpStr = getString(StringIds.rainfall) + ": " + item.getRainfall() + " %\n";
                    }
                }
                break;
        }

        if (item.getName() != null && item.getName().toString().length() > 0) {
            if (tmpStr != null && tmpStr.length() > 0) {
                tmpStr += getString(StringIds.stationName) + ": " + item.getName().toString() + "\n";
            } else {
                tmpStr = getString(StringIds.stationName) + ": " + item.getName().toString() + "\n";
            }
        }
        if (item.getAddress() != null && item.getAddress().toString().length() > 0 && !item.getAddress().toString().equalsIgnoreCase("0")) {
            if (tmpStr != null && tmpStr.length() > 0) {
                tmpStr += getString(StringIds.address) + ": " + item.getAddress() + "\n";
            } else {
                tmpStr = getString(StringIds.address) + ": " + item.getAddress() + "\n";
            }
        }
        if (item.getStatus() != null && item.getStatus().toString().length() > 0 && !item.getStatus().toString().equalsIgnoreCase("0")) {
            if (tmpStr != null && tmpStr.length() > 0) {
                tmpStr += getString(StringIds.status) + ": " + item.getStatus() + "\n";
            } else {
                tmpStr = getString(StringIds.status) + ": " + item.getStatus() + "\n";
            }
        }
        // The reported time is converted from the yyyy-MM-dd'T'HH:mm:ss pattern to day-month-year
        // with time, then upper-cased. It adds no newline, so it is the last line when present.
        if (item.getReportedTime() != null && item.getReportedTime().toString().length() > 0 && !item.getReportedTime().toString().equalsIgnoreCase("0")) {
            if (tmpStr != null && tmpStr.length() > 0) {
                tmpStr += getString(StringIds.reportedTime) + ": " + DateUtils.formatDate(item.getReportedTime().toString(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy HH:mm:ss", true).
                        toUpperCase();
            } else {
                tmpStr = getString(StringIds.reportedTime) + ": " + DateUtils.formatDate(item.getReportedTime().toString(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy HH:mm:ss", true).
                        toUpperCase();
            }
        }

        // When no field qualified, tmpStr is null and the description view is left unchanged.
        if (tmpStr != null) {
            description.setText("" + tmpStr);
        }

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Maps a bearing in degrees to one of sixteen compass points, each 22.5 degrees wide and
     * centred on its direction. Inputs above 360 or below -180 return "Unknown", while 360 itself
     * wraps back to "N". For example, 100 gives (100 + 11.25) / 22.5 = 4.94, index 4, "E".
     */
    private String degreesToCompass(double degrees) {
        // A negative bearing from -180 is first turned into its positive equivalent. For example,
        // -45 becomes 315, then (315 + 11.25) / 22.5 = 14.5, index 14, "NW".
        if ((degrees < 0) && (degrees >= -180)) {
            degrees = 360 + degrees;
        }

        // After the shift above, a value still below -180 was out of range to begin with, so both
        // limits test the adjusted bearing.
        if ((degrees > 360) || (degrees < -180)) {
            return "Unknown";
        } else {
            String[] arr = new String[]{"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW", "N"};
            // The modulo keeps the index between 0 and 15. For example, 348.75 gives (360 % 360) /
            // 22.5 = 0, which is "N".
            return arr[(int) (Math.floor(((degrees + 11.25) % 360) / 22.5))];
        }
    }

}
