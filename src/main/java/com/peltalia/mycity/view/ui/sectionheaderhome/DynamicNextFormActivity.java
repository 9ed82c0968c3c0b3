/*
 * Parses the data extra as a JSON array and turns each object into a row. The row's title is the
 * District value, and its text lists every other field, built with the shared fields and showRows
 * helpers.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.os.Bundle;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.BaseAppActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The COVID dashboard's figures (home tile "COVID Dashboard"): one row a district, from the "data" extra. */
public class DynamicNextFormActivity extends BaseAppActivity {
    public static int RESULT_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);
        DynamicRecyclerviewActivity.showTitle(this, DynamicRecyclerviewActivity.module(getIntent()).getTitle());
        List<String[]> rows = new ArrayList<>();
        try {
            JSONArray districts = new JSONArray(getIntent().getStringExtra("data"));
            for (int i = 0; i < districts.length(); i++) {
                StringBuilder text = new StringBuilder();
                for (String[] field : DynamicRecyclerviewActivity.fields(districts.getJSONObject(i))) {
                    if (!field[0].equals("District")) {
                        // Example: {"District":"North","Active":"5","Cured":"9"} gives the title
                        // North and the text "Active: 5", then "Cured: 9" on the next line.
                        text.append(text.length() > 0 ? "\n" : "").append(field[0]).append(": ").append(field[1]);
                    }
                }
                rows.add(new String[]{districts.getJSONObject(i).optString("District"), text.toString()});
            }
        } catch (JSONException e) {
            // On any parse error the partial rows are dropped, so showRows shows no_data_found
            // instead of a cut-off list.
            rows.clear();
        }
        DynamicRecyclerviewActivity.showRows(this, rows);
    }
}
