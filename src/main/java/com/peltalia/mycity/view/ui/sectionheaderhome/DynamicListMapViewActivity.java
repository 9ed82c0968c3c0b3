/*
 * Reuses the parent's map screen and, after the parent places the markers, keeps the same records
 * for a list below the map. The list's row order matches the array, so a tapped position indexes
 * straight into the records.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.peltalia.mycity.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** A module's contents on a map and as a list below it (home tiles uiType 4, 40); a row opens its details. */
public class DynamicListMapViewActivity extends DynamicMapViewActivity {
    private JSONArray records = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = findViewById(R.id.module_list);
        list.setVisibility(View.VISIBLE);
        list.setOnItemClickListener((parent, view, position, id) ->
                DynamicRecyclerviewActivity.openDetails(this, module.getTitle(), records.optJSONObject(position)));
    }

    @Override
    public void onSuccess(JSONArray jsonArray, String moduleType) {
        // The parent runs first, so the markers are placed before the rows replace the list.
        super.onSuccess(jsonArray, moduleType);
        // records is replaced, not appended to, so click positions refer to the latest response's
        // rows.
        records = jsonArray;
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            rows.add(DynamicRecyclerviewActivity.row(records.optJSONObject(i)));
        }
        DynamicRecyclerviewActivity.showRows(this, rows);
    }
}
