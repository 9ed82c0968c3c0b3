/*
 * Loads and lists the complaints of one pond, in the same way CFOGAdvisoriesActivity loads
 * advisories. It also holds the pieces both screens share: the connector TENANT, getDataRequest,
 * which builds the JSON request body, and errorMessage, which turns a refused response into text.
 * onCreate checks connectivity and posts the request for the "pondId" extra. The callback then
 * either sets a ComplaintsAdapter on the list or shows one message.
 */
package com.peltalia.grievances.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltalia.mycity.cfog.BuildConfig;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import app.grievances.adapters.ComplaintsAdapter;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import complaints.Complaint;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A pond's complaints (extras "title" and "pondId"), from the platform's incidents dataset: each row opens its
 * details or its advisories.
 */
public class CFOGComplaintsActivity extends BaseActivity {
    /** The tenant of the pond-incident connector. */
    static final String TENANT = "municipal.example";
    private TextView messageView;
    private RecyclerView complaintsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cfog_list);
        setToolBar(true, false, false, false, false, null);
        setTitle(getIntent().getStringExtra("title"));
        messageView = findViewById(ViewIds.cfog_list_message);
        complaintsList = findViewById(ViewIds.cfog_list);
        complaintsList.setLayoutManager(new LinearLayoutManager(this));
        // Offline, the screen shows the message and sends nothing. There is no retry here.
        if (!Utilities.isOnline(this)) {
            showMessage(getString(StringIds.please_check_internet_connection));
            return;
        }
        // The request body asks the incidents dataset for entries whose "pondId" matches the
        // extra.
        ApiClient.getService(this).getCFOGComplaints(TENANT, getDataRequest(BuildConfig.PLATFORM_GET_INCIDENTS,
                "pondId", getIntent().getStringExtra("pondId"))).enqueue(new Callback<List<Complaint>>() {
            @Override
            public void onResponse(Call<List<Complaint>> call, Response<List<Complaint>> response) {
                if (!response.isSuccessful()) {
                    showMessage(errorMessage(CFOGComplaintsActivity.this, response));
                } else if (response.body() == null || response.body().isEmpty()) {
                    showMessage(getString(StringIds.no_pond_complaints));
                } else {
                    complaintsList.setAdapter(new ComplaintsAdapter(CFOGComplaintsActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<Complaint>> call, Throwable t) {
                // Any transport or parsing failure shows only the generic message.
                showMessage(getString(StringIds.some_thing_went_wrong));
            }
        });
    }

    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /** A connector get-data request of a dataset for one field's value. */
    static JsonElement getDataRequest(String discoveryType, String key, String value) {
        // Example: discoveryType D, key "pondId" and value "42" give
        // {"discoveryType":"D","flag":false,"data":{"pondId":"42"}}. With Gson, a null value is
        // written as JSON null.
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        JsonObject request = new JsonObject();
        request.addProperty("discoveryType", discoveryType);
        request.addProperty("flag", false);
        request.add("data", data);
        return request;
    }

    /** The server's reason for a refused request, or the generic message. */
    static String errorMessage(BaseActivity activity, Response<?> response) {
        try {
            // errorBody() can be null and string() can throw IOException. Both cases, and anything
            // ServiceHelper throws, fall through to the catch. string() reads the body, so it can
            // be called only once per response.
            return ServiceHelper.handleServiceError(response.errorBody().string());
        } catch (Exception e) {
            // This generic text is the fallback for any failure while reading or parsing the
            // error.
            return activity.getString(StringIds.some_thing_went_wrong);
        }
    }
}
