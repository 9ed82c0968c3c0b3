/*
 * Shows a searchable list of complaints that ApiClient fetches under the "SWM-Complaintsdetails"
 * key and returns through the ApiResponseListener callback onComplaintsLoaded. onCreate builds the
 * views in initUI, and initViews then sets up the title, search box and clear button and starts
 * the first load. allComplaints holds the last full result, and filteredComplaints is the list the
 * adapter was built on, so it is only ever cleared and refilled in place, followed by
 * notifyDataSetChanged. Typing rebuilds filteredComplaints from allComplaints, and a result code
 * of 1000 from a started activity reloads. Of the other listener callbacks, only onError has a
 * body, and it just dismisses the progress dialog.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.resources.ColorIds;
import app.resources.ViewIds;
import app.resources.StringIds;
import app.resources.LayoutIds;

import adapters.SwmComplaintListAdapter;

import listeners.ApiResponseListener;

import network.ApiClient;

import ccms.lamp.CcmsSummary;
import ccms.lamp.ElectricianLampStatus;

import app.model.tracking.TrackingResponse;
import app.model.tracking.VehicleStats;

import bins.BinItem;
import routes.RouteItem;
import environment.EnvironmentItem;
import bus.LiveBusData;
import gis.GisNetworkData;
import fleet.LocationItem;
import fleet.FleetListItem;
import fleet.SensorItem;
import cleaning.CleaningVehicleItem;
import complaints.ComplaintDetails2;
import alerts.AlertItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SWMComplaintsActivity extends BaseActivity implements ApiResponseListener {
    private RecyclerView recyclerView;
    private PeltaliaLetterSpacingSpanTextView titleView;
    private SwmComplaintListAdapter adapter;
    private LinearLayout listContainer;
    private ImageView clearButton;
    private EditText searchInput;
    private TextView emptyView;
    private FloatingActionButton addButton;
    /**
     * The adapter is created on this exact instance, so it must never be reassigned. Changing it
     * in place is what the adapter sees.
     */
    private List<ComplaintDetails2> filteredComplaints = new ArrayList<>();
    /**
     * Holds the full set from the last non-empty response and is the source every search filters
     * from.
     */
    private List<ComplaintDetails2> allComplaints = new ArrayList<>();
    /**
     * Used in the empty-list message. It defaults to the complaints string and is replaced by the
     * "title" extra when one is passed.
     */
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.swmComplaints);
        // Notifications are offered only to a logged-in user. Otherwise false is passed whatever
        // the build flag says.
        setToolBar(true, BuildConfig.SHOW_GROUP, this.getAppPreferences().isUserAlreadyLoggedIn(this.getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY, true, "fromswm");

        // initUI must run first, because initViews reads the view fields it assigns and then
        // triggers the load.
        initUI();
        initViews();
    }

    /**
     * When offline, only a toast is shown and the lists stay unchanged. When online, the progress
     * dialog opened here is closed by onComplaintsLoaded or onError.
     */
    private void loadComplaints() {
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(ColorIds.progressDialogColor), getResources().getColor(ColorIds.progressDialogAccent));

            // The request is asynchronous, and the result comes back to this activity through the
            // listener callbacks below.
            new ApiClient(this).fetchData(this,"SWM-Complaintsdetails");
        } else {
            Utilities.showToast(this, getString(StringIds.noInternet));
        }
    }

    private void initUI() {
        recyclerView = findViewById(ViewIds.complaintsRecycler);
        titleView = findViewById(ViewIds.screenTitle);
        listContainer = findViewById(ViewIds.listContainer);
        clearButton = findViewById(ViewIds.clearSearchIcon);
        searchInput = findViewById(ViewIds.searchInput);
        emptyView = findViewById(ViewIds.emptyText);
        addButton = findViewById(ViewIds.addComplaintFab);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new SwmComplaintListAdapter(this, this.filteredComplaints);
        // The add button starts hidden, and this class makes no call that shows it again.
        addButton.hide();
        recyclerView.setAdapter(this.adapter);

        // Opens the create screen with request code 100. onActivityResult ignores the request code
        // and reloads only on result code 1000.
        addButton.setOnClickListener(v -> {
            Intent intent = new Intent(SWMComplaintsActivity.this, SWMCreateComplaintActivity.class);
            intent.putExtra("title", getString(StringIds.createComplaint));
            startActivityForResult(intent, 100);

        });

    }

    private void initViews() {
        title = getString(StringIds.complaints);
        titleView.setSpacing(10f);
        // The extra is upper-cased only for display, so title keeps its original case for the
        // empty message.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        // The message is built as prefix, space, title, space, suffix. A title of "Garbage" gives
        // "<prefix> Garbage <suffix>".
        if (title != null)
            emptyView.setText(getString(StringIds.emptyPrefix) + " " + title + " " + getString(StringIds.emptySuffix));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared first so each text change rebuilds the list from scratch instead of
                // appending to the previous matches.
                filteredComplaints.clear();
                // A query of only spaces counts as empty and shows everything. A non-blank query
                // is matched untrimmed, so " 12" only matches text containing a space followed by
                // 12.
                if (s != null && s.toString() != null && s.toString().trim() != null && s.toString().trim().length() > 0) {
                    emptyView.setText(getString(StringIds.noSearchResults));
                    for (ComplaintDetails2 item : allComplaints) {
                        // An item matches if any of four fields contains the query, ignoring case.
                        // Null fields are skipped, and null items never match. For example, "road"
                        // matches an address of "MG Road".
                        if (item != null &&
                                ((item.getComplaintNo() != null && (item.getComplaintNo().toLowerCase().contains(s.toString().toLowerCase()))) ||
                                        ((item.getCategoryName() != null && (item.getCategoryName().toLowerCase().contains(s.toString().toLowerCase())))) ||
                                        ((item.getComplaint() != null && (item.getComplaint().toLowerCase().contains(s.toString().toLowerCase())))) ||
                                        ((item.getAddress() != null && (item.getAddress().toLowerCase().contains(s.toString().toLowerCase())))))
                        ) {
                            filteredComplaints.add(item);
                        }
                    }
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    // An empty query restores the full list and puts back the default empty
                    // message in place of the no-results text.
                    filteredComplaints.addAll(allComplaints);
                    emptyView.setText(getString(StringIds.emptyPrefix) + " " + title + " " + getString(StringIds.emptySuffix));
                    clearButton.setVisibility(View.GONE);
                }

                // With zero matches the recycler is hidden rather than notified, so rows from the
                // previous filter are never visible.
                if (filteredComplaints != null && filteredComplaints.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting "" fires onTextChanged, which restores the full list and hides this button
        // again.
        clearButton.setOnClickListener(v -> searchInput.setText(""));

        // Loading starts only after the watcher is attached.
        loadComplaints();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity started from here that returns 1000 causes a reload, whatever its request
        // code.
        if (resultCode == 1000) {
            loadComplaints();
        }
    }

    @Override
    public void onCameraDataLoaded(Context context, List<BinItem> binItems) {

    }

    @Override
    public void onError(Context context, String errorMessage) {
        // Only the dialog is closed. The list stays as it was, and no message is shown.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onRouteDataLoaded(Context context, List<RouteItem> routeItems) {

    }

    @Override
    public void onSensorDataLoaded(Context context, List<SensorItem> sensorItems) {

    }

    @Override
    public void onComplaintsLoaded(Context context, List<ComplaintDetails2> complaintItems) {
        ProgressDialogUtils.dismissDialog();
        // A non-empty result replaces both lists. The text in the search box is not applied again,
        // so the full list shows even while a query is typed.
        if (complaintItems != null && complaintItems.size() > 0) {
            filteredComplaints.clear();
            allComplaints.clear();
            filteredComplaints.addAll(complaintItems);
            allComplaints.addAll(complaintItems);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            // A null or empty result leaves allComplaints untouched but hides the whole list
            // container, with the empty text left as last set.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPoiDataLoaded(Context context, JSONObject jsonObject) {

    }

    @Override
    public void onGisNetworkLoaded(Context context, GisNetworkData gisNetworkData) {

    }

    @Override
    public void onWaterFlowLoaded(Context context, AlertItem alertItem) {

    }

    @Override
    public void onCleaningVehiclesLoaded(Context context, List<CleaningVehicleItem> cleaningVehicleItems) {

    }

    @Override
    public void onFleetListLoaded(Context context, List<FleetListItem> list) {

    }

    @Override
    public void onEnvironmentDataLoaded(Context context, List<EnvironmentItem> list) {

    }

    @Override
    public void onCcmsDataLoaded(Context context, List<ElectricianLampStatus> list) {

    }

    @Override
    public void onLightingKpiLoaded(Context context, CcmsSummary ccmsSummary) {

    }

    @Override
    public void onTrackingDataLoaded(Context context, TrackingResponse trackingResponse) {

    }

    @Override
    public void onSwmKpiLoaded(Context context, VehicleStats vehicleStats) {

    }

    @Override
    public void onLiveBusLoaded(Context context, LiveBusData liveBusData) {

    }

    @Override
    public void onLocationDataLoaded(Context context, List<LocationItem> locationItems, String petrol, String diesel, String waterLevel, String solar) {

    }
}
