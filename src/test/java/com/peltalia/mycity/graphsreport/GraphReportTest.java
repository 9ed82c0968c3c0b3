/*
 * Robolectric tests of GraphReportChartActivity against a CityServer that is started before each
 * test and stopped after it. Each test opens the screen by its class, waits until the list view
 * has an adapter, and then inspects rows. To inspect a row, it builds the view through the
 * adapter, finds an MPAndroidChart chart in it, and reads data-set entries or formats pie slices
 * as "label value". The offline test opens the screen twice, the second time with no active
 * network, and checks how many report requests the server logged.
 */
package com.peltalia.mycity.graphsreport;

import static com.peltalia.mycity.home.HomeTiles.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;
import com.peltalia.mycity.R;

import cityserver.CityServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GraphReportTest {
    private CityServer city;

    @Before
    public void startServer() throws Exception {
        // The server is created fresh per test, so its collections and request log start from the
        // same seeded state in every test.
        city = CityServer.start(0);
        // The server's address is published under the mycity.server property, so code reading that
        // property reaches this test's server; stopServer clears it again.
        System.setProperty("mycity.server", city.url());
    }

    @After
    public void stopServer() {
        city.stop();
        System.clearProperty("mycity.server");
    }

    @Test
    public void theReportShowsARowPerSectionWithTheSeededValues() {
        ListView list = open().findViewById(R.id.listView1);
        // The list is filled after the activity is set up rather than during setup, so every test
        // first blocks until the adapter appears.
        await(() -> list.getAdapter() != null);

        ListAdapter rows = list.getAdapter();
        // Seven rows, positions 0 to 6, are checked below: counts, a pie, gender bars, further
        // bars, two rate pies, a line chart and date-wise bars.
        assertEquals(7, rows.getCount());
        // Row 0 carries no chart; its counts text joins four labelled totals with newlines.
        String counts = ((TextView) row(list, 0).findViewById(R.id.tvCounts)).getText().toString();
        assertEquals("Reported: 1240\nActive: 312\nRecovered: 890\nDeaths: 38", counts);
        // Row 1's pie slices are percentages, and 64.5 + 35.5 = 100.
        assertEquals(List.of("Symptomatic 64.5", "Asymptomatic 35.5"), slices(chart(list, 1, R.id.chart)));
        Chart<?> gender = chart(list, 2, R.id.chart);
        // The first bar entry of data set 0 holds three stacked values, compared with zero
        // tolerance, and the legend below must name the stacks in the same order.
        assertArrayEquals(new float[]{22, 510, 180}, ((BarEntry) entry(gender, 0, 0)).getYVals(), 0f);
        List<String> legend = new ArrayList<>();
        for (LegendEntry e : gender.getLegend().getEntries()) {
            legend.add(e.label);
        }
        assertEquals(List.of("Male", "Female", "Other"), legend);
        // Row 3 is read at entry index 3 rather than index 0.
        assertArrayEquals(new float[]{20, 90, 37}, ((BarEntry) entry(chart(list, 3, R.id.chart), 0, 3)).getYVals(), 0f);
        // Row 4 holds two pies, chart and chart1. Each pie's second slice has an empty label, so
        // slices yields a leading space. Each pair sums to 100: 71.8 + 28.2 and 3.1 + 96.9.
        assertEquals(List.of("Recovery Rate 71.8", " 28.2"), slices(chart(list, 4, R.id.chart)));
        assertEquals(List.of("Mortality Rate 3.1", " 96.9"), slices(chart(list, 4, R.id.chart1)));
        Chart<?> line = chart(list, 5, R.id.chart);
        // The line chart's entry at index 3 equals the Reported total shown in row 0.
        assertEquals(1240f, entry(line, 0, 3).getY(), 0f);
        // The x-axis formatter turns the entry position 3f into a day-month-year string, so x
        // values are indexes into a list of dates rather than times.
        assertEquals("14-05-2024", line.getXAxis().getValueFormatter().getFormattedValue(3f));
        // Entry 1 of the date-wise bars is the second of the five values checked in the next test.
        assertArrayEquals(new float[]{1, 30, 18}, ((BarEntry) entry(chart(list, 6, R.id.chart), 0, 1)).getYVals(), 0f);
    }

    @Test
    public void theDateWiseRowOfAReportWithFiveDatesHoldsTheFiveDates() {
        ListView list = open().findViewById(R.id.listView1);
        await(() -> list.getAdapter() != null);

        // Row 6 is read by looping over its whole first data set, so the assertion also fixes the
        // entry count at five.
        Chart<?> dates = chart(list, 6, R.id.chart);
        List<String> bars = new ArrayList<>();
        for (int i = 0; i < dates.getData().getDataSetByIndex(0).getEntryCount(); i++) {
            // Arrays.toString prints float stacks with a trailing ".0", for example [1.0, 35.0,
            // 20.0].
            bars.add(Arrays.toString(((BarEntry) entry(dates, 0, i)).getYVals()));
        }
        assertEquals(List.of("[1.0, 35.0, 20.0]", "[1.0, 30.0, 18.0]", "[0.0, 40.0, 25.0]", "[2.0, 40.0, 22.0]",
                "[1.0, 25.0, 16.0]"), bars);
    }

    @Test
    public void offlineTheCachedReportIsShown() {
        // The first, online open is made only so the report gets fetched while the network is up.
        ListView online = open().findViewById(R.id.listView1);
        await(() -> online.getAdapter() != null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the second open sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        ListView offline = open().findViewById(R.id.listView1);
        await(() -> offline.getAdapter() != null);

        // The offline open still shows a toast asking the user to check the connection, alongside
        // the rows.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_check_internet_connection), ShadowToast.getTextOfLatestToast());
        // The offline screen still builds all seven rows and the same pie values that the online
        // open produced.
        assertEquals(7, offline.getAdapter().getCount());
        assertEquals(List.of("Recovery Rate 71.8", " 28.2"), slices(chart(offline, 4, R.id.chart)));
        // Only one get-data request appears in the server log across both opens, so the offline
        // rows came from what the first open kept.
        assertEquals(1, city.log.stream().filter(line -> line.contains("get-data")).count());
    }

    @Test
    public void aReportWithNoSectionShowsTheNoDataText() {
        // The report collection is emptied and given one empty JSON object, giving a report
        // document with no sections.
        city.collection("Dashboard_Report").clear();
        city.collection("Dashboard_Report").add(new JsonObject());
        GraphReportChartActivity screen = open();
        View noData = screen.findViewById(R.id.tvNoData);
        // The no-data text turns visible asynchronously, so the test waits on it rather than on
        // the adapter.
        await(() -> noData.getVisibility() == View.VISIBLE);

        // With no sections, no adapter is ever set on the list.
        assertEquals(null, ((ListView) screen.findViewById(R.id.listView1)).getAdapter());
    }

    /** The screen as nothing in the app starts it yet: by its class, with a title. */
    private GraphReportChartActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphReportChartActivity.class).putExtra("title", "COVID Report");
        return Robolectric.buildActivity(GraphReportChartActivity.class, intent).setup().get();
    }

    private static View row(ListView list, int position) {
        // A null convertView asks the adapter to build a new view each call, so the two chart
        // lookups on row 4 use separate row views.
        return list.getAdapter().getView(position, null, list);
    }

    private static Chart<?> chart(ListView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    private static Entry entry(Chart<?> chart, int set, int index) {
        // The cast to ChartData<?> lets data sets be fetched by index from the chart's
        // wildcard-typed data.
        return ((ChartData<?>) chart.getData()).getDataSetByIndex(set).getEntryForIndex(index);
    }

    private static List<String> slices(Chart<?> pie) {
        List<String> slices = new ArrayList<>();
        for (int i = 0; i < pie.getData().getDataSetByIndex(0).getEntryCount(); i++) {
            PieEntry e = (PieEntry) entry(pie, 0, i);
            // Each slice reads as its label, a space, then the float value, for example
            // "Symptomatic 64.5".
            slices.add(e.getLabel() + " " + e.getValue());
        }
        return slices;
    }
}
