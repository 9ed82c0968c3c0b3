/*
 * Lists the advisories for one incident. onCreate sets up the shared cfog_list layout. If the
 * device is online, it posts a get-data request built by CFOGComplaintsActivity.getDataRequest for
 * the "incidentId" extra, under the same tenant. The Retrofit callback then either fills the
 * RecyclerView with a NoticeAdapter or shows a single text in messageView: the server's error, the
 * no-advisories text, or a generic failure.
 */
package com.peltalia.grievances.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.cfog.BuildConfig;
import com.peltalia.mycity.utils.Utilities;

import java.util.List;

import advisories.Advisory;
import app.grievances.adapters.NoticeAdapter;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The advisories issued for one pond complaint (extras "title" and "incidentId"). */
public class CFOGAdvisoriesActivity extends BaseActivity {
    private TextView messageView;
    private RecyclerView advisoriesList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cfog_list);
        setToolBar(true, false, false, false, false, null);
        setTitle(getIntent().getStringExtra("title"));
        messageView = findViewById(ViewIds.cfog_list_message);
        advisoriesList = findViewById(ViewIds.cfog_list);
        advisoriesList.setLayoutManager(new LinearLayoutManager(this));
        // When offline, no request is sent. The message is shown, the list stays empty, and
        // nothing on this screen retries.
        if (!Utilities.isOnline(this)) {
            showMessage(getString(StringIds.please_check_internet_connection));
            return;
        }
        // enqueue is asynchronous, so onCreate returns before any result arrives. On Android,
        // Retrofit delivers the callbacks on the main thread, which is why they can touch views
        // directly.
        ApiClient.getService(this).getAdvisories(CFOGComplaintsActivity.TENANT, CFOGComplaintsActivity.getDataRequest(
                BuildConfig.PLATFORM_GET_ADVISORIES, "incidentId", getIntent().getStringExtra("incidentId"))).enqueue(new Callback<List<Advisory>>() {
            @Override
            public void onResponse(Call<List<Advisory>> call, Response<List<Advisory>> response) {
                if (!response.isSuccessful()) {
                    showMessage(CFOGComplaintsActivity.errorMessage(CFOGAdvisoriesActivity.this, response));
                } else if (response.body() == null || response.body().isEmpty()) {
                    showMessage(getString(StringIds.no_advisories));
                } else {
                    advisoriesList.setAdapter(new NoticeAdapter(CFOGAdvisoriesActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<Advisory>> call, Throwable t) {
                // Network and parsing failures end here, so the user sees only the generic text,
                // not the server's reason.
                showMessage(getString(StringIds.some_thing_went_wrong));
            }
        });
    }

    /**
     * Within this class the message view is only ever made visible, never hidden again.
     */
    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }
}
