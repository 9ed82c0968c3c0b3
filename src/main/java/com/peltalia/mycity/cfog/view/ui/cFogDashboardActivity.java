/*
 * One screen in two modes, chosen by the "pond" extra. Without it, onCreate asks
 * CFogDashboardPresenter for the ponds or farms, which may sign in first, and showPonds fills the
 * recycler. With it, onCreate lists the pond's sensors and wires the complaint and report buttons
 * at once, while the diseases arrive later through showDiseases. productType, derived from "type",
 * picks the titles, the messages and the ids sent on to the next screens. showError serves every
 * failure and also the empty list.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.contracts.CFogDashboardContracts;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.presenter.CFogDashboardPresenter;
import com.peltalia.mycity.cfog.view.adapter.PondsRecyclerviewAdapter;
import com.peltalia.grievances.activities.CFOGComplaintsActivity;
import com.peltalia.grievances.activities.CFOGPushEventActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's farms (extra "type" MONITOR_MY_FARM) or ponds (MONITOR_MY_POND). With the extra "pond" it is that
 * pond's own dashboard: its sensors, each opening its history graph, its diseases, each opening its details, its
 * complaints (incidents), and the report of a new one.
 */
public class cFogDashboardActivity extends BaseCFogActivity implements CFogDashboardContracts.View {

    public CFogDashboardPresenter cFogDashboardPresenter;
    private String type;
    private String productType;
    private Pond pond;
    private TextView messageTV;
    private RecyclerView pondsRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_fog_dashboard);
        type = getIntent().getStringExtra("type");
        // Any other type, a missing one included, means ponds: type null gives AquaFog.
        productType = "MONITOR_MY_FARM".equalsIgnoreCase(type) ? "AgriFog" : "AquaFog";
        // Set when CFogDashboardPresenter.navigateToDashboard reopened this screen; it copies this
        // screen's extras too, so type, and with it productType, carry over.
        pond = (Pond) getIntent().getSerializableExtra("pond");
        // Must follow setContentView, as it looks up the layout's toolbar; "from_cfog" tags the
        // screen for the overflow sign-in.
        setToolBar(true, false, false, false, true, "from_cfog");
        messageTV = findViewById(R.id.cfog_message);
        pondsRecyclerView = findViewById(R.id.ponds_recycler);
        // Created before the branch because both modes send their requests through it.
        cFogDashboardPresenter = new CFogDashboardPresenter(this);

        if (pond == null) {
            setTitle("AgriFog".equals(productType) ? R.string.my_farms : R.string.my_ponds);
            pondsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            cFogDashboardPresenter.getAllPonds(this, productType);
        } else {
            setTitle(pond.getPondName());
            // getAllPonds is not called in this mode, so the recycler stays empty and is hidden in
            // favour of pond_layout.
            pondsRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.pond_layout).setVisibility(View.VISIBLE);
            ListView sensorsList = findViewById(R.id.sensors_list);
            // The same list backs the adapter and the click listener below, so a tapped position
            // indexes the sensor shown.
            List<String> sensors = pond.getSensors() != null ? pond.getSensors() : new ArrayList<>();
            sensorsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sensors));
            // AgriFog readings are kept by the farm's field name, AquaFog readings by the pond's device id
            sensorsList.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, HistoryGraphActivity.class)
                    .putExtra("sensortype", sensors.get(position))
                    .putExtra("productType", productType)
                    .putExtra("pondId", pond.getId())
                    .putExtra("fieldName", "AgriFog".equals(productType) ? pond.getFieldName() : pond.getDeviceId())));
            // Farms ask for "rice" diseases, and ponds for AquaFog ones.
            cFogDashboardPresenter.getDiseases(this, pond.getId(), "AgriFog".equals(productType) ? "rice" : productType);
            findViewById(R.id.pond_complaints).setOnClickListener(v -> startActivity(new Intent(this, CFOGComplaintsActivity.class)
                    .putExtra("title", getString(R.string.pond_incidents))
                    .putExtra("pondId", pond.getId())));
            // phoneNo is the phone saved at the pond-service sign-in in
            // CFogDashboardPresenter.loginSuccess.
            findViewById(R.id.pond_report).setOnClickListener(v -> startActivity(new Intent(this, CFOGPushEventActivity.class)
                    .putExtra("title", getString(R.string.pond_incidents))
                    .putExtra("pondId", pond.getId())
                    .putExtra("pondName", pond.getPondName())
                    .putExtra("type", productType)
                    .putExtra("phoneNo", getAppPreferences().getcFogPhone(this))
                    .putExtra("colorCode", getColor(R.color.cfog_colorPrimary))
                    .putExtra("geo_details", pond.getGeo())));
        }
    }

    @Override
    public void showPonds(List<Pond> ponds) {
        // An empty list shows the no-farms or no-ponds message, and a non-empty one hides an
        // earlier error. The adapter is set either way, replacing any previous rows.
        if (ponds.isEmpty()) {
            showError(getString("AgriFog".equals(productType) ? R.string.no_farms_found : R.string.no_ponds_found));
        } else {
            messageTV.setVisibility(View.GONE);
        }
        pondsRecyclerView.setAdapter(new PondsRecyclerviewAdapter(this, type, ponds));
    }

    @Override
    public void showDiseases(List<CFogDiseasesResponse> diseases) {
        // Titles keep the order of diseases, so a tapped position maps back to its disease; the
        // presenter replaces a null list with an empty one before calling here.
        List<String> titles = new ArrayList<>();
        for (CFogDiseasesResponse disease : diseases) {
            titles.add(disease.getTitle());
        }
        ListView diseasesList = findViewById(R.id.diseases_list);
        diseasesList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        diseasesList.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, CFogDiseasesDetailsActivity.class)
                .putExtra("disease_details", diseases.get(position))
                .putExtra("productType", productType)));
    }

    @Override
    public void showError(String message) {
        // Only showPonds hides the message again, after a non-empty list; in pond mode it stays
        // once shown.
        messageTV.setText(message);
        messageTV.setVisibility(View.VISIBLE);
    }
}
