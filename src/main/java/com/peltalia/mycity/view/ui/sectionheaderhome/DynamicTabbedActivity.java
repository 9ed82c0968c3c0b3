/*
 * Loads the module's contents, adds one clickable tab view per record and then selects the first.
 * select restyles every tab and shows the chosen record's data fields through the shared list.
 * Each field becomes a row, with its key as the title and its value as the text.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import org.json.JSONArray;

/** A module's contents as tabs (home tile uiType 44): a tab a record, by its Title; the chosen one's fields below. */
public class DynamicTabbedActivity extends BaseAppActivity implements DynamicRecyclerCallback {
    private JSONArray records = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_tabbed);
        DynamicRecyclerviewActivity.showTitle(this, DynamicRecyclerviewActivity.module(getIntent()).getTitle());
        DynamicRecyclerviewActivity.loadContents(this, DynamicRecyclerviewActivity.module(getIntent()).getId(), this);
    }

    /** Marks the tab at position chosen and shows its record. */
    private void select(int position) {
        LinearLayout tabs = findViewById(R.id.module_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // Every tab is restyled on each call, so only the chosen tab shows the primary
            // background and white text.
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? ContextCompat.getColor(this, R.color.colorPrimary) : Color.TRANSPARENT);
            tab.setTextColor(i == position ? Color.WHITE : ContextCompat.getColor(this, R.color.colorPrimary));
        }
        // position must index an existing record; a record without data yields no fields, so
        // showRows shows no_data_found.
        DynamicRecyclerviewActivity.showRows(this, DynamicRecyclerviewActivity.fields(records.optJSONObject(position).optJSONObject("data")));
    }

    @Override
    public void onSuccess(JSONArray jsonArray, String moduleType) {
        records = jsonArray;
        LinearLayout tabs = findViewById(R.id.module_tabs);
        for (int i = 0; i < records.length(); i++) {
            TextView tab = new TextView(this);
            // The tab label is the record's Title taken through row(), and is empty when the
            // record has none.
            tab.setText(DynamicRecyclerviewActivity.row(records.optJSONObject(i))[0]);
            // These padding values are in pixels.
            tab.setPadding(32, 24, 32, 24);
            // A copy of the index is captured because the lambda needs an effectively final value.
            int position = i;
            tab.setOnClickListener(v -> select(position));
            tabs.addView(tab);
        }
        // With no records, no tab is selected and the no_data_found message appears instead.
        if (records.length() > 0) {
            select(0);
        } else {
            DynamicRecyclerviewActivity.showMessage(this, getString(R.string.no_data_found));
        }
    }

    @Override
    public void onFailure(String message) {
        DynamicRecyclerviewActivity.showMessage(this, message);
    }
}
