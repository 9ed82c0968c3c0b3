/*
 * Shows one report chart on a screen of its own, built from intent extras: a title, a chart type
 * code, a JSON array of rows and an array of x-axis labels. The type code chooses which three JSON
 * keys hold the deaths, recovered and active counts. Each row becomes one stacked bar at its
 * index, coloured red, green and yellow in that order. Any failure while parsing is logged and
 * leaves the chart without data.
 */
package com.peltalia.mycity.graphsreport;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A bar chart row of the report on a screen of its own: "typeOfDataSet" drawn as stacked bars of
 * deaths, recovered and active under "typeOfLables", read with the keys of its "typeOfChart"
 * (102 gender-wise, 103 age-wise, else date-wise).
 */
public class GraphExpandActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_expand);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("typeOfTitle"));
        // A missing extra defaults to 105, which takes the date-wise keys like any code other than
        // 102 and 103.
        int type = getIntent().getIntExtra("typeOfChart", 105);
        String[] keys = type == 102 ? new String[]{"Death_cnt", "Recovered_cnt", "Active_cnt"}
                : type == 103 ? new String[]{"TotalDeath", "Recovered", "Active"}
                : new String[]{"Death", "Discharged", "Active"};
        try {
            // A missing or malformed extra throws here; the catch logs it and no data is set.
            JSONArray rows = new JSONArray(getIntent().getStringExtra("typeOfDataSet"));
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int j = 0; j < rows.length(); j++) {
                // optJSONObject returns null for an element that is not an object, so the next
                // line throws and the catch drops the whole chart.
                JSONObject row = rows.optJSONObject(j);
                // optDouble gives NaN for an absent key, and the stack follows the order of keys.
                // For example, with type 102 the row
                // {"Death_cnt":2,"Recovered_cnt":5,"Active_cnt":3} becomes bar j with the stack
                // [2, 5, 3] and a total of 10.
                entries.add(new BarEntry(j, new float[]{(float) row.optDouble(keys[0]),
                        (float) row.optDouble(keys[1]), (float) row.optDouble(keys[2])}, null));
            }
            BarDataSet set = new BarDataSet(entries, "");
            // Colours and stack labels follow the stack order: deaths red, recovered green, active
            // yellow.
            set.setColors(getResources().getColor(R.color.bg_screen_red), getResources().getColor(R.color.bg_screen_green), getResources().getColor(R.color.bg_screen_yellow));
            set.setStackLabels(new String[]{getString(R.string.deaths), getString(R.string.recovered), getString(R.string.active)});
            BarChart chart = findViewById(R.id.chart);
            chart.getDescription().setEnabled(false);
            // Labels are matched to bars by index, so label i names the bar of row i.
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(getIntent().getStringArrayExtra("typeOfLables")));
            chart.setData(new BarData(set));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
