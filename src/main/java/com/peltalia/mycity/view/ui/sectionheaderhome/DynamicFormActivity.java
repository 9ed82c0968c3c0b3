/*
 * Builds one text input per schema field when the screen is created, keeping the parsed field
 * definitions and their inputs in two index-aligned lists. A submit tap walks both lists together
 * to validate and collect the values. The values are wrapped with the tenant and module id and
 * posted through the app's REST client with the saved bearer token. The asynchronous callback
 * either closes the screen or shows an error toast and leaves the form open for another try.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.view.ui.BaseAppActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A module's form, built from its schema ("schemajson": format.schema, one field a key, in schema order; file
 * fields are left out); submitting posts the values as a content record of the module ("schemaObjectList"),
 * then closes with RESULT_OK.
 */
public class DynamicFormActivity extends BaseAppActivity {
    private DashboardSectionsResponse module;
    /**
     * schemaFields and inputs are filled in the same loop in onCreate, so index i of one belongs
     * to index i of the other; submit relies on that pairing.
     */
    private final List<JSONObject> schemaFields = new ArrayList<>();
    private final List<EditText> inputs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_form);
        // The module object itself is read from this extra rather than through
        // DynamicRecyclerviewActivity.module, so the caller must put a DashboardSectionsResponse
        // here.
        module = (DashboardSectionsResponse) getIntent().getSerializableExtra("schemaObjectList");
        DynamicRecyclerviewActivity.showTitle(this, module.getTitle());
        try {
            // Only the first element of the schemajson array is read. Any parse error jumps to the
            // toast; fields collected before the error still get inputs, and with none the form
            // has only its submit button.
            JSONObject schema = new JSONArray(getIntent().getStringExtra("schemajson")).getJSONObject(0)
                    .getJSONObject("format").getJSONObject("schema");
            for (Iterator<String> keys = schema.keys(); keys.hasNext(); ) {
                JSONObject field = schema.getJSONObject(keys.next());
                if (!"file".equals(field.optString("type"))) {
                    schemaFields.add(field);
                }
            }
        } catch (Exception e) {
            Utilities.showToast(this, getString(R.string.schema_not_defined_for_this_module));
        }
        // Fields without an order count as 0, and List.sort is stable, so equal orders keep the
        // schema's key order; for example, orders 2, missing and 1 come out as missing, 1, 2.
        schemaFields.sort((a, b) -> Integer.compare(a.optInt("order"), b.optInt("order")));
        LinearLayout form = findViewById(R.id.form_fields);
        for (JSONObject field : schemaFields) {
            EditText input = new EditText(this);
            // The hint falls back to the field's key property when the field has no description.
            input.setHint(field.optString("description", field.optString("key")));
            form.addView(input);
            inputs.add(input);
        }
        findViewById(R.id.form_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        JsonObject data = new JsonObject();
        for (int i = 0; i < inputs.size(); i++) {
            String value = inputs.get(i).getText().toString().trim();
            // The first empty required field gets an error and the whole submit stops, so nothing
            // is sent until every required field has text; values are trimmed first, so spaces
            // alone count as empty.
            if (schemaFields.get(i).optBoolean("required") && TextUtils.isEmpty(value)) {
                inputs.get(i).setError(getString(R.string.form_field_required));
                return;
            }
            // Each value is stored under the field's key property; two fields with the same key
            // leave only the later value.
            data.addProperty(schemaFields.get(i).optString("key"), value);
        }
        JsonObject record = new JsonObject();
        record.addProperty("tenantId", "tenant.example");
        record.addProperty("moduleId", module.getId());
        record.add("data", data);
        BaseApplication.getInstance().getRestClient().postCMSContentData("tenant.example",
                "Bearer " + getAppPreferences().getToken(this), record).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Utilities.showToast(DynamicFormActivity.this, getString(R.string.form_submitted));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    try {
                        // An error body that cannot be read or handled falls through to the
                        // generic message.
                        Utilities.showToast(DynamicFormActivity.this, ServiceHelper.handleServiceError(response.errorBody().string()));
                    } catch (Exception e) {
                        Utilities.showToast(DynamicFormActivity.this, getString(R.string.some_thing_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Utilities.showToast(DynamicFormActivity.this, getString(R.string.some_thing_went_wrong));
            }
        });
    }
}
