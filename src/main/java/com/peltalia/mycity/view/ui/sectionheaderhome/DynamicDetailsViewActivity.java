/*
 * Either parses the passed record, or fetches the module's records and takes the first one. It
 * then shows the record's data object as rows through DynamicRecyclerviewActivity.fields. A record
 * that cannot be parsed or has no data object reaches fields as null.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.os.Bundle;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A content record's fields: the record in "schemaObjectList" (a list's item, a push message), or else the
 * newest record of the module in "moduleId" (home tiles uiType 14, 42).
 */
public class DynamicDetailsViewActivity extends BaseAppActivity implements DynamicRecyclerCallback {
    public static int g;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);
        DynamicRecyclerviewActivity.showTitle(this, getIntent().getStringExtra("title"));
        if (getIntent().hasExtra("schemaObjectList")) {
            try {
                show(new JSONObject(getIntent().getStringExtra("schemaObjectList")));
            } catch (JSONException e) {
                // A record string that cannot be parsed shows fields(null) and does not fall back
                // to fetching.
                show(null);
            }
        } else {
            DynamicRecyclerviewActivity.loadContents(this, getIntent().getStringExtra("moduleId"), this);
        }
    }

    private void show(JSONObject record) {
        // Only the record's data object is shown, not its id or other top-level keys.
        DynamicRecyclerviewActivity.showRows(this, DynamicRecyclerviewActivity.fields(record == null ? null : record.optJSONObject("data")));
    }

    @Override
    public void onSuccess(JSONArray jsonArray, String moduleType) {
        // Only the first record is used, and an empty array gives null here, which reaches fields
        // as null.
        show(jsonArray.optJSONObject(0));
    }

    @Override
    public void onFailure(String message) {
        DynamicRecyclerviewActivity.showMessage(this, message);
    }
}
