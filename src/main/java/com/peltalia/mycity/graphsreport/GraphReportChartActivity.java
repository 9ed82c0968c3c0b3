/*
 * Builds a screen that lists dashboard charts from one signed report request. getChartData chooses
 * where the report JSON comes from: the cached copy when offline, the cache while it is still
 * fresh, or otherwise a network call that falls back to the cache on any failure. parseAPIResponse
 * posts onto the activity's Handler. There it turns each non-empty report array into a ChartItem,
 * using the generate* methods to build the chart data. It appends the items to the shared list and
 * binds that list to the ListView through ChartDataAdapter. The bar and line generators also fill
 * the xEntrys* label fields, which the caller reads right after each generator returns.
 */
package com.peltalia.mycity.graphsreport;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import retrofit2.Callback;
import retrofit2.Response;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.resources.ApiConstants;
import network.ApiClient;
import support.ResponseCache;
import support.RequestSigner;

public class GraphReportChartActivity extends BaseActivity {

    private ListView lv;
    private GraphReportChartActivity mActivity;
    private ScrollView svParent;
    private TextView tvNoData;

    /**
     * Each array holds the axis labels for one chart family and is rebuilt by its generator. Both
     * date-wise generators overwrite xEntrysDate from the same "Date" keys, so the line and bar
     * items end up sharing one array reference.
     */
    private String[] xEntrysDate;
    private String[] xEntrysAge;
    private String[] xEntrysGender;

    /**
     * Holds the chart rows in display order. parseAPIResponse only appends to it, and the adapter
     * reads it directly, so row order is the order in which the sections are parsed.
     */
    ArrayList<ChartItem> list = new ArrayList<ChartItem>();

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that constructs
     * the activity. That is the main thread, so the posted parsing and view updates run there.
     */
    Handler handler = new Handler();

     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         mActivity = this;
         setContentView(R.layout.activity_listview_chart);
         // Sets the toolbar and title before the views are looked up; it does not touch lv or
         // tvNoData.
         initViews();

         lv = (ListView) findViewById(R.id.listView1);
         tvNoData = (TextView) findViewById(R.id.tvNoData);
         svParent = (ScrollView) findViewById(R.id.svParent);
         // Runs after the lookups because the parse it schedules writes to lv and tvNoData.
         getChartData();
     }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        setToolBar(true, BuildConfig.SHOW_GROUP, false, BuildConfig.SHOW_CALL_EMERGENCY, true, null);
        // The title is set, and stored in preferences under "titleGraph", only when the intent
        // carries a "title" extra. Without it the layout's own title text stays as it is.
        if (getIntent().hasExtra("title")){
            tvTitle.setText(getIntent().getStringExtra("title"));
            setTitle(getIntent().getStringExtra("title"));
            getAppPreferences().setStringValue(mActivity, "titleGraph", getIntent().getStringExtra("title"));
        }
    }

    /**
     * The resource id 0 passed to super is never inflated, because getView hands each row to its
     * ChartItem, which builds or reuses its own view.
     */
    private class ChartDataAdapter extends ArrayAdapter<ChartItem> {

        ChartDataAdapter(Context context, List<ChartItem> objects) {
            super(context, 0, objects);
        }

        @Override
        public int getItemViewType(int position) {
            // return the views type
            ChartItem ci = getItem(position);
            // A null item falls back to view type 0.
            return ci != null ? ci.getItemType() : 0;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every getItemViewType result to lie between 0 and this count minus
            // one. Five ChartItem classes are created in parseAPIResponse: Plain, Pie, Bar,
            // HalfPie and Line.
            return 5; // number of distinct chart item view types
        }

        /**
         * Passing convertView lets the item recycle a row of the same view type instead of
         * building a new one.
         */
        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            //noinspection ConstantConditions
            return getItem(position).getView(position, convertView, getContext());
        }
    }

    /**
     * Makes one stacked bar per age group, with x set to the array index j, so three groups sit at
     * x 0, 1 and 2. Each stack holds deaths, recovered and active in that order. xEntrysAge is
     * filled in the same loop so the caller can label the axis.
     */
    private BarData generateDataBar(JSONArray jsonArray) {

        ArrayList<BarEntry> entries = new ArrayList<>();

        xEntrysAge = new String[jsonArray.length()];
        for (int j = 0; j < jsonArray.length(); j++) {
            JSONObject jsonObject = jsonArray.optJSONObject(j);
            // optDouble returns NaN when the key is missing or not numeric, and that NaN goes
            // straight into the stack.
            float deathPercent = (float) jsonObject.optDouble("TotalDeath");
            float recoveredPercent = (float) jsonObject.optDouble("Recovered");
            float activePercent = (float) jsonObject.optDouble("Active");
            xEntrysAge[j] = jsonObject.optString("agegroup");

            // stacked
            entries.add(new BarEntry(j, new float[]{deathPercent, recoveredPercent, activePercent}, getResources().getDrawable(R.drawable.dot_pond_bad)));
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setDrawIcons(false);
        // Colors are applied by stack index, so red, green and yellow line up with the three
        // values and with the three stack labels on the next line.
        barDataSet.setColors(getResources().getColor(R.color.bg_screen_red),getResources().getColor(R.color.bg_screen_green),getResources().getColor(R.color.bg_screen_yellow));
        barDataSet.setStackLabels(new String[]{getString(R.string.deaths), getString(R.string.recovered), getString(R.string.active)});
        barDataSet.setHighLightAlpha(50);

        ArrayList<com.github.mikephil.charting.interfaces.datasets.IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData d = new BarData(dataSets);
        d.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                return xEntrysAge[(int) value];
            }
        });
        d.setValueTextColor(Color.WHITE);
        // Bars sit at integer x positions, so a width of 0.9 leaves a 0.1 gap between neighbours.
        d.setBarWidth(0.9f);
        return d;
    }

    /**
     * Follows the same pattern as the age chart, but reads the Death, Discharged and Active keys
     * and takes its labels from Date, writing them into xEntrysDate.
     */
    private BarData generateDataBarDateWise(JSONArray jsonArray) {

        ArrayList<BarEntry> entries = new ArrayList<>();

        xEntrysDate = new String[jsonArray.length()];
        for (int j = 0; j < jsonArray.length(); j++) {
            JSONObject jsonObject = jsonArray.optJSONObject(j);
            float deathPercent = (float) jsonObject.optDouble("Death");
            float recoveredPercent = (float) jsonObject.optDouble("Discharged");
            float activePercent = (float) jsonObject.optDouble("Active");
            xEntrysDate[j] = jsonObject.optString("Date");

            // stacked
            entries.add(new BarEntry(j, new float[]{deathPercent, recoveredPercent, activePercent}, getResources().getDrawable(R.drawable.dot_pond_bad)));
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setDrawIcons(false);
        barDataSet.setColors(getResources().getColor(R.color.bg_screen_red),getResources().getColor(R.color.bg_screen_green),getResources().getColor(R.color.bg_screen_yellow));
        barDataSet.setStackLabels(new String[]{getString(R.string.deaths), getString(R.string.recovered), getString(R.string.active)});
        barDataSet.setHighLightAlpha(50);

        ArrayList<com.github.mikephil.charting.interfaces.datasets.IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData d = new BarData(dataSets);
        d.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                return xEntrysDate[(int) value];
            }
        });
        d.setValueTextColor(Color.WHITE);
        d.setBarWidth(0.9f);
        return d;
    }

    /**
     * Builds the gender chart from the *_cnt count keys, using a lighter green and its own icon
     * drawable. Its values are labelled by the library's stacked formatter instead of a label
     * lookup.
     */
    private BarData generateDataBarGender(JSONArray jsonArray) {

        ArrayList<BarEntry> entries = new ArrayList<>();

        xEntrysGender = new String[jsonArray.length()];
        for (int j = 0; j < jsonArray.length(); j++) {
            JSONObject jsonObject = jsonArray.optJSONObject(j);
            float deathPercent = (float) jsonObject.optDouble("Death_cnt");
            float recoveredPercent = (float) jsonObject.optDouble("Recovered_cnt");
            float activePercent = (float) jsonObject.optDouble("Active_cnt");
            xEntrysGender[j] = jsonObject.optString("Gender");

            // stacked
            entries.add(new BarEntry(j, new float[]{deathPercent, recoveredPercent, activePercent}, getResources().getDrawable(R.drawable.dot_corona_gender_bad)));
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setDrawIcons(false);
        barDataSet.setColors(getResources().getColor(R.color.bg_screen_red),getResources().getColor(R.color.bg_screen_light_green),getResources().getColor(R.color.bg_screen_yellow));
        barDataSet.setStackLabels(new String[]{getString(R.string.deaths), getString(R.string.recovered), getString(R.string.active)});
        barDataSet.setHighLightAlpha(50);

        ArrayList<com.github.mikephil.charting.interfaces.datasets.IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData d = new BarData(dataSets);
        // The arguments are drawWholeStack false, an empty suffix and 1 decimal, so each segment
        // shows its own value: a count of 12 prints as "12.0".
        d.setValueFormatter(new StackedValueFormatter(false, "", 1));
        d.setValueTextColor(Color.WHITE);
        d.setBarWidth(0.9f);
        return d;
    }

    /**
     * Each title/value pair becomes one slice. The value is read with optString and parsed by
     * Float.parseFloat, so a missing value becomes "" and throws NumberFormatException. That
     * exception ends parseAPIResponse's runnable before the adapter is set.
     */
    private PieData generateDataHalfPie(JSONArray jsonArray) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        for (int i = 0; i < jsonArray.length(); i++) {
            entries.add(new PieEntry(Float.parseFloat(jsonArray.optJSONObject(i).optString("value")), jsonArray.optJSONObject(i).optString("title")));
        }

        PieDataSet d = new PieDataSet(entries, "");
        // Leaves a gap, in dp, between neighbouring slices.
        d.setSliceSpace(2);
        // The two colors are used in order, first slice then second, and repeat for any further
        // slices.
        d.setColors(getResources().getColor(R.color.bg_screen_green3),getResources().getColor(R.color.bg_screen_green4));
        return new PieData(d);
    }

    /**
     * Builds the same two-slice data as generateDataHalfPie, but in dark reds for the mortality
     * half of HalfPieChartItem.
     */
    private PieData generateDataHalfPieMortality(JSONArray jsonArray) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        for (int i = 0; i < jsonArray.length(); i++) {
            entries.add(new PieEntry(Float.parseFloat(jsonArray.optJSONObject(i).optString("value")), jsonArray.optJSONObject(i).optString("title")));
        }

        PieDataSet d = new PieDataSet(entries, "");
        d.setSliceSpace(2);
        d.setColors(getResources().getColor(R.color.bg_screen_red_dark),getResources().getColor(R.color.bg_screen_red4));
        return new PieData(d);
    }

    /**
     * Builds four cumulative series from one array and indexes every point by its position k, so
     * all four lines share x values 0 to length minus 1. xEntrysDate is refilled here with the
     * same Date strings as in generateDataBarDateWise.
     */
    private LineData generateDataLine(JSONArray jsonArray) {
        //line
        ArrayList<Entry> deathEntries = new ArrayList<>();
        ArrayList<Entry> dischargedEntries = new ArrayList<>();
        ArrayList<Entry> activeEntries = new ArrayList<>();
        ArrayList<Entry> reportedEntries = new ArrayList<>();

        xEntrysDate = new String[jsonArray.length()];
        for (int k = 0; k < jsonArray.length(); k++) {
            JSONObject jsonObject =  jsonArray.optJSONObject(k);

            deathEntries.add(new Entry(k, (float)jsonObject.optDouble("deathcum")));
            dischargedEntries.add(new Entry(k, (float)jsonObject.optDouble("dischargedcum")));
            activeEntries.add(new Entry(k, (float)jsonObject.optDouble("activecum")));
            reportedEntries.add(new Entry(k, (float)jsonObject.optDouble("reportedcum")));
            xEntrysDate[k] = jsonObject.optString("Date");
        }


        // create a dataset and give it a label
        LineDataSet set1 = new LineDataSet(deathEntries, getString(R.string.deaths));
        set1.setLineWidth(2.5f);
        set1.setCircleRadius(4.5f);
        set1.setColor(getResources().getColor(R.color.bg_screen_red_dark));
        set1.setCircleColor(getResources().getColor(R.color.bg_screen_red_dark));
        // Only the deaths line is drawn as a cubic Bezier; the other three keep the dataset's
        // default mode.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setCircleHoleColor(getResources().getColor(R.color.bg_screen_red_dark));
        set1.setFillColor(getResources().getColor(R.color.bg_screen_red_dark));

        LineDataSet set2 = new LineDataSet(dischargedEntries, getString(R.string.recovered));
        set2.setLineWidth(2.5f);
        set2.setCircleRadius(4.5f);
        set2.setColor(getResources().getColor(R.color.bg_screen_light_green));
        set2.setCircleColor(getResources().getColor(R.color.bg_screen_light_green));
        set2.setDrawValues(false);
        set2.setCircleHoleColor(getResources().getColor(R.color.bg_screen_light_green));
        set2.setFillColor(getResources().getColor(R.color.bg_screen_light_green));

        LineDataSet set3 = new LineDataSet(activeEntries, getString(R.string.active));
        set3.setLineWidth(2.5f);
        set3.setCircleRadius(4.5f);
        set3.setColor(getResources().getColor(R.color.bg_screen_light_yello));
        set3.setCircleColor(getResources().getColor(R.color.bg_screen_light_yello));
        set3.setDrawValues(false);
        set3.setCircleHoleColor(getResources().getColor(R.color.bg_screen_light_yello));
        set3.setFillColor(getResources().getColor(R.color.bg_screen_light_yello));

        LineDataSet set4 = new LineDataSet(reportedEntries, getString(R.string.reported));
        set4.setLineWidth(2.5f);
        set4.setCircleRadius(4.5f);
        set4.setColor(getResources().getColor(R.color.bg_screen_blue));
        set4.setCircleColor(getResources().getColor(R.color.bg_screen_blue));
        set4.setDrawValues(false);
        set4.setCircleHoleColor(getResources().getColor(R.color.bg_screen_blue));
        set4.setFillColor(getResources().getColor(R.color.bg_screen_blue));

        // The order of this list sets the dataset indices and the order the legend lists them in:
        // reported, active, recovered, then deaths.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set4);
        dataSets.add(set3);
        dataSets.add(set2);
        dataSets.add(set1);

        return new LineData(dataSets);
    }

    /**
     * Builds a two-color pie in navy and black, used by both the symptoms item and the covidCases
     * placeholder.
     */
    private PieData generateDataPie(JSONArray jsonArray) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < jsonArray.length(); i++) {
            entries.add(new PieEntry(Float.parseFloat(jsonArray.optJSONObject(i).optString("value")), jsonArray.optJSONObject(i).optString("title")));
        }

        PieDataSet d = new PieDataSet(entries, "");
        d.setSliceSpace(2);
        d.setColors(getResources().getColor(R.color.bg_screen_navey),getResources().getColor(R.color.bg_screen_black));
        return new PieData(d);
    }

    private void getChartData(){

        // When offline, the cached report is used whatever its age and the method returns. If
        // there is no cache, nothing is parsed and the list stays unbound.
        if (!Utilities.isOnline(mActivity)) {
            Utilities.showToast(mActivity, getString(R.string.please_check_internet_connection));
            Object data = null;
            // The cache is read only on KitKat and above; on older devices data stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                data = ResponseCache.getInstance().get("GraphReport_Cache", mActivity);
            }

            if (data != null) {
                Logger.error("Res Cache D", "GraphReport=======" + data);
                parseAPIResponse(data.toString());
            }
            return;
        }

        try {
            // serve the cached report while the cache time has not run out
            if (!ResponseCache.getInstance().isExpired(mActivity, "GraphData_Cache_Time")) {
                Object data = null;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    data = ResponseCache.getInstance().get("GraphReport_Cache",mActivity);
                }
                if(data != null){
                    Logger.error("Res Cache D","GraphReport======="+data);
                    parseAPIResponse(data.toString());
                    return;
                }
            }

            // The dialog is shown only on the network path. Each exit below dismisses it: the
            // failure callback, the response callback and the outer catch.
            ProgressDialogUtils.showDialog(mActivity , getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            JSONObject jsonBody = new JSONObject();

            jsonBody.put("discoveryType" , "Dashboard_Report");
            jsonBody.put("flag" , ApiConstants.FLAG);
            jsonBody.put("data" , new JSONObject());

            RequestSigner requestSigner = new RequestSigner();
            // Signs the exact body being sent; the returned map supplies the two header values
            // passed below. The same requestSigner instance is captured by the callback to check
            // the response.
            HashMap<String, String> signature = requestSigner.signRequest(jsonBody);
            // The Retrofit method takes a Gson JsonElement, so the org.json body is serialised to
            // text and parsed again.
            JsonElement mobileJson = new Gson().fromJson(jsonBody.toString(), JsonElement.class);

            retrofit2.Call<ResponseBody> obj =
                    ApiClient.getInstance().getApiService(mActivity).smartCKC2APIs("city-dashboard.example", mobileJson,
                            signature.get("X-QNT-REQINIT"), signature.get("X-QNT-SIGNATURE"));
            // enqueue returns at once; everything after this point happens in the callbacks.
            obj.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    Logger.error("BaseActivity" , t.getMessage());
                    ProgressDialogUtils.dismissDialog();
                    Object data = null;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        data = ResponseCache.getInstance().get("GraphReport_Cache",mActivity);
                    }

                    if(data != null){
                        Logger.error("Res Cache","GraphReport======="+data);
                        parseAPIResponse(data.toString());
                    }
                }

                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        ProgressDialogUtils.dismissDialog();

                        if(response.isSuccessful()){
                            if(response.body() != null) {
                                // A response body can be read only once, so this single string is
                                // used for verification, caching and parsing.
                                String str = response.body().string();
                                Logger.error("Res", "=======" + str);
                                Headers headers = response.headers();
                                // Verification comes before the cache write, so a response that
                                // fails the check leaves the old cache and timestamp untouched,
                                // and nothing new is shown.
                                if (!requestSigner.verifyResponse(headers, str)) {
                                    Logger.error("Res", "======= Hash Not Matched");
                                    ProgressDialogUtils.dismissDialog();
                                    return;
                                }
                                // Saves the time under the key that isExpired reads, so calls
                                // within the expiry window are served from cache. A successful
                                // response with a null body skips all of this.
                                getAppPreferences().setLongValue(mActivity, "GraphData_Cache_Time", System.currentTimeMillis());
                                ResponseCache.getInstance().put(mActivity, "GraphReport_Cache", str);
                                parseAPIResponse(str);
                            }
                        }else{
                            // An HTTP error status falls back to the cached report in the same way
                            // as a transport failure.
                            Object data = null;
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                data = ResponseCache.getInstance().get("GraphReport_Cache",mActivity);
                            }

                            if(data != null){
                                Logger.error("Res Cache","GraphReport======="+data);
                                parseAPIResponse(data.toString());
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from reading or parsing are logged here; the dialog was
                        // already dismissed at the top of this method.
                        Logger.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building or signing the request, such as a JSONException
            // from put, before any call is queued.
            Logger.error("BaseActivity" , e.getMessage());
            ProgressDialogUtils.dismissDialog();
        }
    }

    /**
     * Posts the whole parse to the handler. Each section adds items only when its array exists and
     * is non-empty. The sections run in a fixed order that becomes the row order. Any exception
     * stops the remaining sections and skips the adapter binding, though items already appended
     * stay in the list.
     */
    private void parseAPIResponse(final String resp){
        handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject jResp = new JSONObject(resp);

                    JSONArray jsonArrayStatewiseCovid = getJSONArray(jResp, "covidCases");
                    if (jsonArrayStatewiseCovid != null && jsonArrayStatewiseCovid.length() > 0) {
                        JSONObject jsonObjectStatewiseCovid = jsonArrayStatewiseCovid.optJSONObject(0);
                        JSONArray jsonTempArry0 = new JSONArray();
                        JSONObject jsonTempObj0 = new JSONObject();
                        jsonTempObj0.put("title", "Symptomatic");
                        jsonTempObj0.put("value", "0");
                        jsonTempArry0.put(jsonTempObj0);
                        JSONObject jsonTempObj1 = new JSONObject();
                        jsonTempObj1.put("title", "Asymptomatic");
                        jsonTempObj1.put("value", "0");
                        jsonTempArry0.put(jsonTempObj1);
                        // The placeholder pie has two slices, both "0". The first covidCases
                        // object is passed to the item separately.
                        list.add(new PlainChartItem(generateDataPie(jsonTempArry0),getApplicationContext(), jsonObjectStatewiseCovid));
                    }

                    JSONArray jsonArrayStatewiseSymptoms = getJSONArray(jResp, "covidSymptoms");
                    if (jsonArrayStatewiseSymptoms != null && jsonArrayStatewiseSymptoms.length() > 0) {
                        JSONObject jsonObject = jsonArrayStatewiseSymptoms.optJSONObject(0);
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonTempObj = new JSONObject();
                        jsonTempObj.put("title", "Symptomatic");
                        // Sper and Aper are copied as strings and parsed to floats later by
                        // generateDataPie.
                        jsonTempObj.put("value", jsonObject.optString("Sper"));
                        jsonArray.put(jsonTempObj);
                        JSONObject jsonTempObj1 = new JSONObject();
                        jsonTempObj1.put("title", "Asymptomatic");
                        jsonTempObj1.put("value", jsonObject.optString("Aper"));
                        jsonArray.put(jsonTempObj1);
                        list.add(new PieChartItem(generateDataPie(jsonArray),getApplicationContext(),getString(R.string.symptoms_wise), jsonObject, jsonArray));
                    }

                    JSONArray jsonArrayGenderwiseCovid = getJSONArray(jResp, "genderwisecovid");
                    if (jsonArrayGenderwiseCovid != null && jsonArrayGenderwiseCovid.length() > 0) {
                        BarData barData = generateDataBarGender(jsonArrayGenderwiseCovid);
                        list.add(new BarChartItem(barData, getApplicationContext(), getString(R.string.gender_wise), xEntrysGender, jsonArrayGenderwiseCovid));
                    }

                    JSONArray jsonArrayAgewiseCovid = getJSONArray(jResp, "agewisecovid");
                    if (jsonArrayAgewiseCovid != null && jsonArrayAgewiseCovid.length() > 0) {

                        BarData barData = generateDataBar(jsonArrayAgewiseCovid);
                        list.add(new BarChartItem(barData, getApplicationContext(), getString(R.string.age_wise), xEntrysAge, jsonArrayAgewiseCovid));
                    }

                    JSONArray jsonArrayBBMCovid = getJSONArray(jResp, "bbmcovid");
                    if (jsonArrayBBMCovid != null && jsonArrayBBMCovid.length() > 0) {

                        JSONObject jsonObject = jsonArrayBBMCovid.optJSONObject(0);
                        JSONArray jsonTempArry = new JSONArray();
                        JSONObject jsonTempObj0 = new JSONObject();
                        jsonTempObj0.put("title", "Recovery Rate");
                        // For a recoveryRate of 92.5 the slices are 92.5 and 100 minus 92.5, which
                        // is 7.5, so the two halves always sum to 100. The untitled second slice
                        // fills the remainder.
                        jsonTempObj0.put("value", jsonObject.optDouble("recoveryRate"));
                        jsonTempArry.put(jsonTempObj0);
                        JSONObject jsonTempObj1 = new JSONObject();
                        jsonTempObj1.put("title", "");
                        jsonTempObj1.put("value", 100-jsonObject.optDouble("recoveryRate"));
                        jsonTempArry.put(jsonTempObj1);


                        JSONArray jsonTempArry1 = new JSONArray();
                        JSONObject jsonTempObj2 = new JSONObject();
                        jsonTempObj2.put("title", "Mortality Rate");
                        // fatalRate is stored as a string but its complement is computed with
                        // optDouble. For "1.8" the slices are 1.8 and 98.2.
                        jsonTempObj2.put("value", jsonObject.optString("fatalRate"));
                        jsonTempArry1.put(jsonTempObj2);
                        JSONObject jsonTempObj3 = new JSONObject();
                        jsonTempObj3.put("title", "");
                        jsonTempObj3.put("value", 100-jsonObject.optDouble("fatalRate"));
                        jsonTempArry1.put(jsonTempObj3);

                        // The recovery and mortality half pies are packed into one row together
                        // with the source object.
                        list.add(new HalfPieChartItem(generateDataHalfPie(jsonTempArry), generateDataHalfPieMortality(jsonTempArry1), getApplicationContext(), jsonObject));
                    }

                    JSONArray jsonArrayDatewiseCovidCumulative = getJSONArray(jResp, "datewisecovid");
                    if (jsonArrayDatewiseCovidCumulative != null && jsonArrayDatewiseCovidCumulative.length() > 0) {
                        // The bar data is generated first, but the line item is added to the list
                        // first, so the cumulative chart appears above the date-wise bars.
                        BarData d = generateDataBarDateWise(jsonArrayDatewiseCovidCumulative);
                        LineData lineData = generateDataLine(jsonArrayDatewiseCovidCumulative);
                        // Both items receive xEntrysDate as last written by generateDataLine,
                        // holding the same labels from the same array.
                        list.add(new LineChartItem(lineData, getApplicationContext(), getString(R.string.cumulative_wise), xEntrysDate, jsonArrayDatewiseCovidCumulative));
                        list.add(new BarChartItem(d, getApplicationContext(), getString(R.string.date_wise), xEntrysDate, jsonArrayDatewiseCovidCumulative));
                    }

                    // An empty list shows the no-data text and leaves the ListView without an
                    // adapter.
                    if(list.isEmpty()){
                        tvNoData.setVisibility(View.VISIBLE);
                    }else{
                        tvNoData.setVisibility(View.GONE);
                        // The adapter wraps the live list, built with the application context.
                        ChartDataAdapter cda = new ChartDataAdapter(getApplicationContext(), list);
                        lv.setAdapter(cda);
                    }

                }catch (Exception ex){
                    Logger.logException(ex);
                }

            }
        });
    }
}
