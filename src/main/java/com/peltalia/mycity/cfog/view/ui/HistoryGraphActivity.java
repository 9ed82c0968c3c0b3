/*
 * Shows the history of one sensor reading for a pond as a line chart. It fetches the data through
 * a presenter when the device is online and reads the last cached list when it is not. onCreate
 * reads the sensor type, pond id, field name and product type from the intent, and initializeViews
 * binds the toolbar, the date fields and the chart. The presenter answers through showHistoryData
 * or showHistoryDatas, which cache the list and reach showChart. showChart builds its data in
 * generateDataLine from platfromhistoryEntityList and attaches the value-selection and gesture
 * listeners. The date pickers rewrite the range fields, and the OK button checks them and fetches
 * again.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.contracts.CFogSensorContracts;
import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.InfoItem;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;
import com.peltalia.mycity.cfog.presenter.CFogHistoryGraphPresenter;
import com.peltalia.mycity.cfog.utils.Utils;
import com.peltalia.mycity.cfog.view.adapter.GridAdapterInfo;
import com.peltalia.mycity.cfog.view.fragments.HistoryDataSelectionFragment;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import constants.PondSensorLabels;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryGraphActivity extends BaseCFogActivity implements OnChartGestureListener, CFogSensorContracts.View {

    /**
     * Looked up anew by initializeViews, so after a layout swap it points at the chart in the new
     * view tree.
     */
    private LineChart chart;
    /**
     * The first data set built by generateDataLine; the selection listener changes its highlight
     * colour.
     */
    private LineDataSet doLineDataSet;
    /**
     * The LineData last given to the chart; the selection listener walks its data sets for the
     * "pondhistory" type.
     */
    private LineData dataSet;
    /**
     * Taken from the "sensortype" extra; it picks the title, the reading plotted, the unit text
     * and the colour ranges. initializeViews calls equalsIgnoreCase on it, so it must not be null
     * by then.
     */
    private String sensorType = null;
    /**
     * Horizontal scale factor of the latest pinch, written by onChartScale.
     */
    private float mCurrentScale = 0f;
    /**
     * Taken from intent extras; productType also picks the colour scheme and must not be null,
     * since it is compared with equalsIgnoreCase in several places.
     */
    private String pondId, fieldName, productType;
    private String TAG = "HistoryGraphActivity";
    private Toolbar toolbar;
    private Typeface mTf;
    private boolean isPortrait;
    /**
     * Last list delivered to showHistoryData; DoinBackground sorts it in place.
     */
    private List<HistoryEntity> historyEntityList;
    /**
     * Source of every chart entry; filled by showHistoryDatas online or by loadCacheData offline.
     */
    private List<PlatformSensorLog> platfromhistoryEntityList;
    private TextView mFromDateTextView = null;
    private TextView mToDateTextView = null;
    /**
     * The date field whose picker was opened most recently.
     */
    private TextView mCurrentDateTextView;
    /**
     * Display pattern of both date fields: abbreviated month, two-digit day, four-digit year.
     */
    String myFormat = "MMM dd, yyyy";
    /**
     * Refreshed with the wall-clock time on each onResume.
     */
    private long startTime;
    /**
     * Timestamp pattern with milliseconds and a numeric zone offset; used for the string range
     * bounds and for sorting HistoryEntity timestamps.
     */
    String exactTimeFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private TextView okBtnTV;
    /**
     * Range bounds as strings in exactTimeFormat.
     */
    private String mFromDate, mToDate;
    /**
     * Range bounds in epoch milliseconds; these are the values sent to the presenter.
     */
    private long fromTime, toTime;
    private GridView mshowGridinfo;
    /**
     * Stores and returns the fetched lists under string keys, so the chart can be shown offline.
     */
    private CacheHelper<List> mCacheHelper;
    private Dialog progressDialogue;
    private CFogHistoryGraphPresenter presenter;
    /**
     * The chart's left axis, kept by showChart so getMinYAxis can reset its limits.
     */
    private YAxis leftAxis;
    /**
     * Smallest y among the visible entries of the first data set; -1 means no value has been taken
     * yet.
     */
    private float mYMinValue;
    /**
     * Largest visible y, found the same way; -1 means none taken yet.
     */
    private float mYMaxValue;


    /**
     * Masks the size bits of screenLayout and compares the result to LARGE. The size constants
     * rise from small to extra large, so large and extra-large screens both count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Reads the intent extras before initializeViews, because it calls equalsIgnoreCase on
     * productType and sensorType. The presenter and the cache helper are created before either
     * data path runs, because both paths use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        if (getIntent() != null) {
            sensorType = getIntent().getStringExtra("sensortype");
            pondId = getIntent().getStringExtra("pondId");
            fieldName = getIntent().getStringExtra("fieldName");
            productType = getIntent().getStringExtra("productType");

        }
        // Portrait layout first; onConfigurationChanged swaps layouts later.
        setContentView(R.layout.history_graph_layout);

        initializeViews();

        presenter = new CFogHistoryGraphPresenter(this);
        mCacheHelper = new CacheHelper<>(this, List.class);

        // Online: hide the chart and show progress until the presenter answers. Offline: draw the
        // cached list instead.
        if (Utilities.isOnline(HistoryGraphActivity.this)) {
            chart.setVisibility(View.GONE);
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));

            fetchHistoryDataFromServer();
        } else {
            loadCacheData();
        }

    }

    /**
     * setContentView replaces the whole view tree, so initializeViews must bind every view again.
     * It also resets the date fields and both range bounds to the last seven days. The chart is
     * then redrawn from the lists held in fields. If both lists have data, it is built twice.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
            setContentView(R.layout.graph_land);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
            setContentView(R.layout.history_graph_layout);
        }
        initializeViews();
        if (historyEntityList != null && historyEntityList.size() > 0) {
            showGraphDialog(sensorType);
        }
        if (platfromhistoryEntityList != null && platfromhistoryEntityList.size() > 0) {
            showGraphDialog(sensorType);
        }
    }

    /**
     * Binds views, styles and listeners for whichever layout is current. chart is looked up at the
     * end, so nothing here may touch it before that line.
     */
    private void initializeViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mshowGridinfo = (GridView) findViewById(R.id.gridinfo);

        // The product type string selects one of two colour schemes for the toolbar and the status
        // bar.
        if (productType.equalsIgnoreCase("AgriFog")) {
            toolbar.setBackground(getResources().getDrawable(R.drawable.gradient_app_bg));
            setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        } else {
            toolbar.setBackground(getResources().getDrawable(R.drawable.toolbar_app_bg));
            setStatusBarColor(getResources().getColor(R.color.cfog_colorPrimary));
        }

        // Maps the sensor type to a title string ignoring case; types with no match, "pondhistory"
        // among them, leave the title empty.
        String title = "";
        if (sensorType.equalsIgnoreCase("ph")) {
            title = getString(R.string.ph);
        } else if (sensorType.equalsIgnoreCase("do")) {
            title = getString(R.string.dokey);
        } else if (sensorType.equalsIgnoreCase("ammonia")) {
            title = getString(R.string.ammonia);
        } else if (sensorType.equalsIgnoreCase("temperature")) {
            title = getString(R.string.soil_temperature);
        } else if (sensorType.equalsIgnoreCase("Signal Strength")) {
            title = getString(R.string.signal_strength);
        } else if (sensorType.equalsIgnoreCase("Battery")) {
            title = getString(R.string.batery);
        } else if (sensorType.equalsIgnoreCase("Solar")) {
            title = getString(R.string.solar);
        } else if (sensorType.equalsIgnoreCase("Ambient Temperature")) {
            title = getString(R.string.ambient_temp);
        } else if (sensorType.equalsIgnoreCase("humidity")) {
            title = getString(R.string.humidity);
        } else if (sensorType.equalsIgnoreCase("moisture")) {
            title = getString(R.string.soil_moisture);
        } else if (sensorType.equalsIgnoreCase("water level")) {
            title = getString(R.string.standingWaterLevel);
        } else if (sensorType.equalsIgnoreCase("salinity")) {
            title = getString(R.string.salinity);
        } else if (sensorType.equalsIgnoreCase("tds")) {
            title = getString(R.string.tds);
        } else if (sensorType.equalsIgnoreCase("turbidity")) {
            title = getString(R.string.turbidity);
        }

        setTitle(title);

        // The toolbar must become the support action bar before getSupportActionBar can return it
        // to enable the Up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
            isPortrait = false;
        } else {
            isPortrait = true;
        }

        mFromDateTextView = (TextView) findViewById(R.id.from_date_selection_display);
        mToDateTextView = (TextView) findViewById(R.id.to_date_selection_display);
        okBtnTV = findViewById(R.id.ok_button);

        // Default range is the last seven days. The string bounds come from Utils, and the
        // millisecond bounds subtract DateUtils.WEEK_IN_MILLIS (604,800,000 ms) from now; with now
        // at 1,000,000,000,000 the start is 999,395,200,000.
        mFromDate = Utils.getDayBeforeDate(exactTimeFormat, 7);
        mToDate = Utils.getToday(exactTimeFormat);
        fromTime = System.currentTimeMillis() - (DateUtils.WEEK_IN_MILLIS);
        toTime = System.currentTimeMillis();
        // The fields are written in US locale and later parsed in ENGLISH locale; both use the
        // same English month abbreviations.
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        Date oldweek = new Date(System.currentTimeMillis() - (DateUtils.WEEK_IN_MILLIS));
        mFromDateTextView.setText(dateFormat.format(oldweek));
        mToDateTextView.setText(dateFormat.format(new Date()));

        // The backgrounds of both date fields and the OK button must be GradientDrawable
        // instances, or these casts throw ClassCastException.
        if (productType.equalsIgnoreCase("AgriFog")) {
            ((GradientDrawable) mFromDateTextView.getBackground()).setColor(getResources().getColor(R.color.colorPrimaryDark));
            ((GradientDrawable) mToDateTextView.getBackground()).setColor(getResources().getColor(R.color.colorPrimaryDark));
            ((GradientDrawable) okBtnTV.getBackground()).setColor(getResources().getColor(R.color.colorPrimaryDark));

        } else {
            ((GradientDrawable) mFromDateTextView.getBackground()).setColor(getResources().getColor(R.color.cfog_colorPrimary));
            ((GradientDrawable) mToDateTextView.getBackground()).setColor(getResources().getColor(R.color.cfog_colorPrimary));
            ((GradientDrawable) okBtnTV.getBackground()).setColor(getResources().getColor(R.color.cfog_colorPrimary));
        }

        // The From field opens the picker with who = 0, which caps the choice at yesterday.
        mFromDateTextView.setOnClickListener(view -> {
            mCurrentDateTextView = mFromDateTextView;
            showDatePicker(0, mFromDateTextView);
        });

        // The To field opens the picker with who = 1, which caps the choice at the present moment.
        mToDateTextView.setOnClickListener(view -> {
            mCurrentDateTextView = mToDateTextView;
            showDatePicker(1, mToDateTextView);
        });

        // Fetches only when compareDates accepts the range; the fetch uses whatever fromTime and
        // toTime the pickers last set.
        okBtnTV.setOnClickListener(view -> {
            if (!compareDates()) {
                Utilities.showToast(this, getString(R.string.dates_validation_message));
                return;
            }

            chart.setVisibility(View.GONE);
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));

            fetchHistoryDataFromServer();
        });

        // Loads the axis typeface from the app assets; the file must exist there or
        // createFromAsset throws.
        mTf = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");

        Utils.overrideFonts(this, getWindow().getDecorView().findViewById(android.R.id.content));

        chart = findViewById(R.id.chart1);

    }

    /**
     * Hides the info grid so a selection from the previous data does not stay on screen. Then it
     * asks the presenter for the current range.
     */
    private void fetchHistoryDataFromServer() {
        mshowGridinfo.setVisibility(View.GONE);
        // Builds a filter: the "where" key holds an "and" of timestamp >= mFromDate, timestamp <=
        // mToDate and the pond id, and "order" sorts by timestamp descending. A JSON error is only
        // printed.
        JSONObject clause = new JSONObject();
        try {
            JSONObject id = new JSONObject();
            id.put("pondId", pondId);
            JSONObject startDate = new JSONObject();
            startDate.put("gte", mFromDate);
            JSONObject endDate = new JSONObject();
            endDate.put("lte", mToDate);
            JSONObject start = new JSONObject();
            start.put("timestamp", startDate);
            JSONObject end = new JSONObject();
            end.put("timestamp", endDate);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(start);
            jsonArray.put(end);
            jsonArray.put(id);
            JSONObject where = new JSONObject();
            where.put("and", jsonArray);
            clause.put("order", "timestamp DESC");
            clause.put("where", where);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String toShowdate = clause.toString();

        // The millisecond bounds go to the presenter as decimal strings, for example 999395200000.
        // Its answer arrives through showHistoryData, showHistoryDatas or showError.
        presenter.getHistory(this, fieldName, "" + fromTime, "" + toTime,  productType);
    }

    /**
     * Parses both field texts as "MMM dd, yyyy" and returns false only when the To day is not
     * later than the From day. The same day on both gives false. A parse failure is logged and the
     * method returns true.
     */
    private boolean compareDates() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            Date fromDate = format.parse(mFromDateTextView.getText().toString());
            long fromDateInMils = 0, toDateInMils = 0;
            if (fromDate != null) {
                fromDateInMils = fromDate.getTime();
            }
            Date toDate = format.parse(mToDateTextView.getText().toString());
            if (toDate != null) {
                toDateInMils = toDate.getTime();
            }

            if (toDateInMils <= fromDateInMils) {
                return false;
            }

        } catch (ParseException e) {
            Logger.logException(e);
        }

        return true;
    }


    /**
     * Replaces the string bounds; showDatePicker calls it after each pick.
     */
    public void refreshData(String fromDate, String toDate) {
        mFromDate = fromDate;
        mToDate = toDate;
    }

    /**
     * Replaces the millisecond bounds that fetchHistoryDataFromServer sends.
     */
    public void refreshDataiNmillis(long fromDate, long toDate) {
        fromTime = fromDate;
        toTime = toDate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Opens HistoryDataSelectionFragment with the bounds and a type under the keys "fromDate",
     * "toDate" and "type". It uses the framework fragment manager, so the fragment must be a
     * framework dialog fragment.
     */
    public void showEditDialog(String startDate, String endDate, int type) {
        HistoryDataSelectionFragment fragment = new HistoryDataSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fromDate", startDate);
        bundle.putString("toDate", endDate);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        fragment.show(getFragmentManager(), "ialog");
    }


    /**
     * Up finishes the activity. The method returns true for every item, so no selection reaches
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }


    /**
     * Clears the progress dialog first, whatever the outcome. A non-empty list is sorted off the
     * main thread before the chart is drawn, and an empty or null list only shows a toast.
     */
    @Override
    public void showHistoryData(List<HistoryEntity> historyEntityList) {
        ProgressDialogUtils.dismissDialog();
        // The cache is written before the emptiness check, so an empty result is stored too. These
        // entities have a key of their own: loadCacheData reads PlatformSensorLog lists.
        mCacheHelper.putObject("cfog_history_entity_data" + sensorType, historyEntityList);
        // Kept so that onConfigurationChanged can tell whether there is data to redraw.
        this.historyEntityList = historyEntityList;

        if (historyEntityList != null && historyEntityList.size() > 0) {
            new DoinBackground(sensorType).execute();

        } else {
            Toast.makeText(HistoryGraphActivity.this, getString(R.string.no_chart_data_available), Toast.LENGTH_SHORT).show();
            try {

                if (progressDialogue != null && progressDialogue.isShowing()) {

                    progressDialogue.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Unlike showHistoryData, this draws at once on the calling thread, with no sorting step. A
     * null or empty list gives a toast and leaves the chart as it was.
     */
    @Override
    public void showHistoryDatas(List<PlatformSensorLog> platfromhistoryEntityList) {

        ProgressDialogUtils.dismissDialog();

        // Uses the key that loadCacheData reads. There is one cache entry per pond and sensor type,
        // holding the list that arrived last.
        mCacheHelper.putObject("cfog_history_chaet_data" + pondId + sensorType, platfromhistoryEntityList);
        this.platfromhistoryEntityList = platfromhistoryEntityList;

        if (platfromhistoryEntityList != null && platfromhistoryEntityList.size() > 0) {
            // The chart was hidden while the fetch ran, so it must be made visible before drawing.
            chart.setVisibility(View.VISIBLE);
            if (progressDialogue != null && progressDialogue.isShowing()) {

                progressDialogue.dismiss();
            }
            if (this.platfromhistoryEntityList != null && this.platfromhistoryEntityList.size() > 0) {
                showGraphDialog(sensorType);
            }

        } else {
            Toast.makeText(HistoryGraphActivity.this, getString(R.string.no_chart_data_available), Toast.LENGTH_SHORT).show();

            try {

                if (progressDialogue != null && progressDialogue.isShowing()) {

                    progressDialogue.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only clears the progress dialog. A chart hidden before the fetch stays hidden, and no
     * message is shown.
     */
    @Override
    public void showError(String error) {
        ProgressDialogUtils.dismissDialog();
    }

    /**
     * Opens a date picker that starts on the date now shown in the chosen field. Each pick
     * rewrites that field and recomputes both bounds from the texts of both fields. If a field
     * fails to parse, the exception is logged and no dialog appears.
     */
    private void showDatePicker(final int who, TextView variable) {
        try {

            Calendar c = Calendar.getInstance();

            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            Date date;
            if (who == 0) {
                date = format.parse(mFromDateTextView.getText().toString());
            } else {
                date = format.parse(mToDateTextView.getText().toString());
            }
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpDialog = new DatePickerDialog(this, (view1, year1, monthOfYear, dayOfMonth) -> {
                // Pads the day to two digits, so 7 becomes "07". DatePicker months count from
                // zero, so monthOfYear 8 becomes "09" and 11 becomes "12".
                String getTheChosenDay = dayOfMonth >= 10 ? String.valueOf(dayOfMonth) : "0" + dayOfMonth;
                String getTheMonth = monthOfYear > 8 ? String.valueOf(monthOfYear + 1) : "0" + (monthOfYear + 1);
                // compareDates and the two conversions below parse the field as "MMM dd, yyyy", so
                // the formatted text has to come back in that pattern.
                variable.setText(Utilities.getFormattedMonthDate(getTheChosenDay + "/" + getTheMonth + "/" + year1));
                // Both bounds come from both fields, so changing one date keeps the other bound as
                // it is shown.
                refreshDataiNmillis(Utilities.getMillisFromDateFormat(mFromDateTextView.getText().toString(), "MMM dd, yyyy", false), Utilities.getMillisFromDateFormat(mToDateTextView.getText().toString(), "MMM dd, yyyy", false));
                refreshData(Utilities.getTime(mFromDateTextView.getText().toString(), "MMM dd, yyyy", exactTimeFormat, false), Utilities.getTime(mToDateTextView.getText().toString(), "MMM dd, yyyy", exactTimeFormat, false));
            }, year, month, day);
            // The To picker allows dates up to the present moment. The From picker allows dates up
            // to this time yesterday, so the From date cannot be today.
            if (who == 1) {
                Calendar calendar = Calendar.getInstance();

                Date minDate = format.parse(mToDateTextView.getText().toString());
                calendar.setTime(minDate);
                dpDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                dpDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            }
            dpDialog.show();

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    /**
     * When a pan or zoom ends, fits the y axis to the entries now in view. Any exception is
     * printed and the axis keeps its old limits.
     */
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        try {
            getMinYAxis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    /**
     * Only the horizontal factor is kept; the vertical factor is dropped.
     */
    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        mCurrentScale = scaleX;
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    /**
     * An empty or missing cache entry gives a toast and no chart.
     */
    private void loadCacheData() {
        // Offline path: draws from the list last cached for this pond and sensor type and fetches nothing.
        platfromhistoryEntityList = mCacheHelper.getObject("cfog_history_chaet_data" + pondId + sensorType);
        if (platfromhistoryEntityList != null && platfromhistoryEntityList.size() > 0) {
            // The task does nothing in the background, so drawing happens in onPostExecute on the
            // main thread.
            new DoinBackgrounds(sensorType).execute();

        } else {
            Toast.makeText(HistoryGraphActivity.this, getString(R.string.no_chart_data_available), Toast.LENGTH_SHORT).show();
            try {

                if (progressDialogue != null && progressDialogue.isShowing()) {

                    progressDialogue.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sorts historyEntityList in place on a worker thread, then draws on the main thread. Each
     * call to execute needs a new instance.
     */
    class DoinBackground extends AsyncTask<String, Void, Void> {

        /**
         * Copied at construction and passed on to showGraphDialog.
         */
        private String sensorType;

        DoinBackground(String sensorType) {
            this.sensorType = sensorType;
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Orders entries by their timestamps, parsed with exactTimeFormat by Joda-Time and
            // compared as instants, so the oldest entry comes first.
            Collections.sort(historyEntityList, new Comparator<HistoryEntity>() {
                @Override
                public int compare(HistoryEntity data1, final HistoryEntity t1) {
                    int result = 0;
                    try {
                        result = org.joda.time.format.DateTimeFormat.forPattern(exactTimeFormat).parseDateTime(data1.getTimestamp()).
                                compareTo(DateTimeFormat.forPattern(exactTimeFormat).parseDateTime(t1.getTimestamp()));
                        return result;
                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute already runs on the main thread, so runOnUiThread runs the action
            // immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chart.setVisibility(View.VISIBLE);
                    if (progressDialogue != null && progressDialogue.isShowing()) {

                        progressDialogue.dismiss();
                    }
                    if (historyEntityList != null && historyEntityList.size() > 0) {
                        showGraphDialog(sensorType);
                    }
                }
            });

        }
    }

    /**
     * Draws into the current chart field, so after a layout swap it targets the new chart.
     */
    private void showGraphDialog(String sensortype) {
        showChart(chart, sensortype);
    }

    /**
     * Sets up the axes and label formatters, then installs new data from generateDataLine, then
     * attaches listeners. Calling it again replaces the data and formatters.
     */
    private void showChart(LineChart chart, String sensortype) {

        // no description text
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);

        chart.getLegend().setEnabled(false);

        final XAxis xAxis = chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceMin(0);
        xAxis.setSpaceMin(0);
        // Tablets and landscape get 10 labels, other screens 5. The true flag forces that exact
        // count, evenly spaced, instead of rounded positions.
        if (isTablet(this) || (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            xAxis.setLabelCount(10, true);
        } else {
            xAxis.setLabelCount(5, true);
        }
        xAxis.setTextColor(Color.BLACK);
        // Entry x values are epoch milliseconds, so each label is made from a calendar set to that
        // instant in the default time zone.
        xAxis.setValueFormatter(new ValueFormatter() {

            // Kept between calls of this formatter instance, so a label depends on the label
            // formatted before it.
            public int mPreviousDay;
            public int mPreviousHour;
            private SimpleDateFormat mFormat = new SimpleDateFormat("dd MMM HH:mm");

            @Override
            public String getFormattedValue(float value) {
                String date = "";
                int day;
                // Entry x is a float, so the millisecond value has already been rounded to float
                // precision; the cast then drops any fraction.
                long trasformerValue = (long) value;
                try {

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(trasformerValue));
                    int year = cal.get(Calendar.YEAR);
                    int month = 1 + cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    final int hours = cal.get(Calendar.HOUR_OF_DAY);
                    int minutes = cal.get(Calendar.MINUTE);

                    // The limit is 1.08e9 × 0.6 = 648,000,000 ms, which is 180 hours or 7.5 days.
                    // A wider visible range gets "dd/MM" labels. A narrower one labels times.
                    // Example on one day: 10:00, 10:30, 11:00 give "dd/MM 10:00" (if the day
                    // changed), then "", then "11:00".
                    if (chart.getVisibleXRange() > (1.08e+9f * 0.6f)) {
                        date = String.format(Locale.ENGLISH, "%02d/%02d", day, month);
                    } else {
                        // within the same day only the changed hour is labelled
                        if (mPreviousDay == day) {
                            if (mPreviousHour != hours)
                                date = String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes);
                        } else
                            date = String.format(Locale.ENGLISH, "%02d/%02d %02d:%02d", day, month, hours, minutes);
                        mPreviousDay = day;
                        mPreviousHour = hours;
                    }

                } catch (Exception ex) {
                    // Any failure gives an empty label.
                    ex.getMessage();
                }
                return date;
            }
        });

        // Saved in a field so getMinYAxis can change its limits after gestures.
        leftAxis = chart.getAxisLeft();

        leftAxis.setTypeface(mTf);
        leftAxis.setDrawLabels(true);
        // Asks for about 10 labels; false lets the library round their positions.
        leftAxis.setLabelCount(10, false);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // "##.##" shows at most two decimals and drops trailing zeros: 3.456 shows "3.46"
                // and 5.0 shows "5".
                return "" + new DecimalFormat("##.##").format(value);
            }
        });
        leftAxis.setTextColor(Color.BLACK);
        // Tablets get larger axis text and extra margins; the 60 top offset leaves room above the
        // plot.
        if (isTablet(HistoryGraphActivity.this)) {
            xAxis.setTextSize(16f);
            leftAxis.setTextSize(16f);
            chart.setExtraBottomOffset(5f);
            chart.setExtraLeftOffset(5f);
            chart.setExtraTopOffset(60f);
        }

        // The right axis is turned off, so its other settings have no visible effect.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(mTf);
        rightAxis.setEnabled(false);
        rightAxis.setLabelCount(60, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        // generateDataLine also assigns doLineDataSet, and the result is kept in dataSet for the
        // selection listener.
        chart.setData(dataSet = generateDataLine(sensortype));

        // redraw
        chart.animateX(1000);
        chart.setTouchEnabled(true);
        LineData dataSets = chart.getData();
        dataSets.setHighlightEnabled(true);
        chart.setOnChartValueSelectedListener(chartValueSelectedListener);

        chart.setOnChartGestureListener(HistoryGraphActivity.this);

    }

    /**
     * On each tap of a value, builds a list that starts with the time of the tapped x, formatted
     * "MM/dd/yyyy HH:mm:ss" in the default zone. Then it adds the value or values, fills the grid
     * under the chart, and changes the highlight colour by value range.
     */
    OnChartValueSelectedListener chartValueSelectedListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {

            List<InfoItem> infoItems = new ArrayList<>();
            long milliSeconds = (long) h.getX();
            Date resultdate = new Date(milliSeconds);
            DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            InfoItem item_timestamp = new InfoItem(getString(R.string.time_camelcase), sdf.format(resultdate));
            infoItems.add(item_timestamp);
            InfoItem item;
            // generateDataLine orders the data sets DO, pH, temperature, ammonia, so NAMES[0] to
            // NAMES[3] label them in that order. Each set adds only its first entry whose x equals
            // the tapped x, and only the ammonia value is rounded to two decimals.
            if (sensorType != null && sensorType.equalsIgnoreCase("pondhistory")) {
                for (int i = 0; i < dataSet.getDataSetCount(); i++) {
                    ILineDataSet values = dataSet.getDataSets().get(i);
                    for (int j = 0; j < values.getEntryCount(); j++) {
                        if (h.getX() == values.getEntryForIndex(j).getX()) {
                            if (i == 0) {
                                item = new InfoItem(PondSensorLabels.NAMES[0], "" + values.getEntryForIndex(j).getY());
                                infoItems.add(item);
                            } else if (i == 1) {
                                item = new InfoItem(PondSensorLabels.NAMES[1], "" + values.getEntryForIndex(j).getY());
                                infoItems.add(item);
                            } else if (i == 2) {
                                item = new InfoItem(PondSensorLabels.NAMES[2], "" + values.getEntryForIndex(j).getY());
                                infoItems.add(item);
                            } else if (i == 3) {
                                item = new InfoItem(PondSensorLabels.NAMES[3], "" + new DecimalFormat("##.##").format(values.getEntryForIndex(j).getY()));
                                infoItems.add(item);
                            }
                            break;
                        }
                    }
                }
            } else {
                // Adds the unit for each type, for example "do" with y 6.234 gives "6.23 mg/L".
                // Types with no branch, "temperature" among them, use the raw sensor type as label
                // with a "°C" suffix.
                if (sensorType.equalsIgnoreCase("ph")) {
                    item = new InfoItem(getString(R.string.ph), new DecimalFormat("##.##").format(h.getY()) + " moles/L");
                } else if (sensorType.equalsIgnoreCase("do")) {
                    item = new InfoItem(getString(R.string.dokey), new DecimalFormat("##.##").format(h.getY()) + " mg/L");
                } else if (sensorType.equalsIgnoreCase("ammonia")) {
                    item = new InfoItem(getString(R.string.ammonia), new DecimalFormat("##.##").format(h.getY()) + " mg/L");
                } else if (sensorType.equalsIgnoreCase("Signal Strength")) {
                    item = new InfoItem(getString(R.string.signal_strength), new DecimalFormat("##.##").format(h.getY()) + " dBm");
                } else if (sensorType.equalsIgnoreCase("Battery")) {
                    item = new InfoItem(getString(R.string.batery), new DecimalFormat("##.##").format(h.getY()) + " Volts");
                } else if (sensorType.equalsIgnoreCase("Solar")) {
                    item = new InfoItem(getString(R.string.solar), new DecimalFormat("##.##").format(h.getY()) + " Volts");
                } else if (sensorType.equalsIgnoreCase("moisture")) {
                    item = new InfoItem(getString(R.string.soil_moisture), new DecimalFormat("##.##").format(h.getY()) + " %");
                } else if (sensorType.equalsIgnoreCase("humidity")) {
                    item = new InfoItem(getString(R.string.humidity), new DecimalFormat("##.##").format(h.getY()) + " %");
                } else if (sensorType.equalsIgnoreCase("Ambient Temperature")) {
                    item = new InfoItem(getString(R.string.ambient_temp), new DecimalFormat("##.##").format(h.getY()) + "°C");
                } else if (sensorType.equalsIgnoreCase("water level")) {
                    item = new InfoItem(getString(R.string.standingWaterLevel), new DecimalFormat("##.##").format(h.getY()) + " Cm");
                } else if (sensorType.equalsIgnoreCase("salinity")) {
                    item = new InfoItem(getString(R.string.salinity), new DecimalFormat("##.##").format(h.getY()) + " ppt");
                } else if (sensorType.equalsIgnoreCase("tds")) {
                    item = new InfoItem(getString(R.string.tds), new DecimalFormat("##.##").format(h.getY()) + " ppm");
                } else if (sensorType.equalsIgnoreCase("turbidity")) {
                    item = new InfoItem(getString(R.string.turbidity), new DecimalFormat("##.##").format(h.getY()) + " NTU");
                } else {
                    item = new InfoItem(sensorType, new DecimalFormat("##.##").format(h.getY()) + "°C");
                }
                infoItems.add(item);
            }
            if (infoItems.size() > 0) {
                // A new adapter is built for each selection, replacing the previous grid contents.
                GridAdapterInfo adapter = new GridAdapterInfo(HistoryGraphActivity.this, infoItems);
                mshowGridinfo.setAdapter(adapter);
                mshowGridinfo.setVisibility(View.VISIBLE);
            }

            // colour the data set by the range the selected value falls into
            if (doLineDataSet != null) {
                if (sensorType.equalsIgnoreCase("temperature")) {
                    double yVals = h.getY();
                    if (18 < yVals && yVals < 32) {
                        doLineDataSet.setHighLightColor(Color.YELLOW);
                    } else {
                        doLineDataSet.setHighLightColor(Color.RED);
                    }
                } else if (sensorType.equalsIgnoreCase("ph")) {
                    double yVals = h.getY();
                    if (0 < (yVals) && (yVals) < 7) {
                        doLineDataSet.setHighLightColor(Color.YELLOW);
                    } else if (7 <= (yVals) && (yVals) < 10) {
                        doLineDataSet.setHighLightColor(Color.GREEN);
                    } else {
                        doLineDataSet.setHighLightColor(Color.RED);
                    }
                } else if (sensorType.equalsIgnoreCase("do")) {
                    double yVals = h.getY();
                    if (0 < yVals && yVals < 3) {
                        doLineDataSet.setHighLightColor(Color.RED);
                    } else if (3 <= (yVals) && (yVals) < 5) {
                        doLineDataSet.setHighLightColor(Color.YELLOW);
                    } else if (5 <= (yVals) && (yVals) < 10) {
                        doLineDataSet.setHighLightColor(Color.GREEN);
                    } else {
                        doLineDataSet.setHighLightColor(Color.RED);
                    }
                } else if (sensorType.equalsIgnoreCase("ammonia")) {
                    double yVals = h.getY();
                    if (0 < (yVals) && (yVals) < 0.02) {
                        doLineDataSet.setHighLightColor(Color.GREEN);
                    } else {
                        doLineDataSet.setHighLightColor(Color.RED);
                    }
                }
            }

        }

        @Override
        public void onNothingSelected() {

        }
    };

    /**
     * Fits the left axis to the first data set only. It finds the range of entry indexes in view,
     * then its smallest and largest y. The axis minimum is set 0.5 below the smallest, or to
     * exactly 0 when that is 0. The maximum is set 1 above the largest. Example: visible values
     * 2.0, 3.5 and 5.0 give an axis from 1.5 to 6.0.
     */
    private void getMinYAxis() {
        mYMinValue = -1f;
        mYMaxValue = -1f;

        // Starts at the last entry, so the whole tail counts as visible unless the loop finds a
        // right edge.
        int mHighIndex = chart.getLineData().getDataSets().get(0).getEntryCount() - 1;
        int mLowIndex = 0;

        // find the data indexes of the lowest and highest visible x values
        for (int indexData = 0; indexData < chart.getLineData().getDataSets().get(0).getEntryCount(); indexData++) {
            //need to improve this code
            if ((int) (chart.getLowestVisibleX()) >= (int) chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData).getX() && (int) (chart.getLowestVisibleX()) <= (int) chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData + 1).getX()) {
                // Ends as the last entry at or left of the left edge whose next entry lies at or
                // right of it; the x values are compared as truncated ints.
                mLowIndex = indexData;
            }

            if ((int) (chart.getHighestVisibleX()) <= (int) chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData).getX() && (int) (chart.getHighestVisibleX()) >= ((int) chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData - 1).getX() + 1)) {
                // The high index ends as the last entry at or after the right edge whose previous
                // entry lies before it. It starts as the last index and keeps that value if
                // nothing matches.
                mHighIndex = indexData;
            }

        }

        //need to improve to this code
        for (int indexData = mLowIndex; indexData <= mHighIndex; indexData++) {

            // The first non-negative y replaces the -1 marker. After that, any y at or below the
            // current minimum replaces it.
            if (mYMinValue == -1 && chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData).getY() >= 0) {
                mYMinValue = chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData).getY();
            }

            if (mYMinValue >= (chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData).getY())) {
                mYMinValue = chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData).getY();
            }

            // The first positive y replaces the -1 marker, and any larger y replaces it after
            // that.
            if (mYMaxValue == -1 && chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData).getY() > 0) {
                mYMaxValue = chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData).getY();
            }

            if (mYMaxValue < (chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData).getY())) {
                mYMaxValue = chart.getLineData().getDataSets().get(0).getEntryForIndex(indexData).getY();
            }
        }

        // A minimum of exactly 0 keeps the axis from starting below zero; any other minimum gets
        // 0.5 of padding below.
        if (mYMinValue == 0) {
            leftAxis.setAxisMinimum(mYMinValue);
        } else {
            leftAxis.setAxisMinimum(mYMinValue - 0.5f);
        }

        leftAxis.setAxisMaximum(mYMaxValue + 1);
        // Offsets are recomputed and the chart is notified, so the new limits apply on the next
        // draw.
        chart.calculateOffsets();
        chart.notifyDataSetChanged();
    }

    /**
     * Builds the main data set from the selected reading and styles it by product type. For
     * "pondhistory" it also builds pH, temperature and ammonia sets from the same logs. The sets
     * go in the order DO, pH, temperature, ammonia, which the selection listener's label index
     * relies on.
     */
    private LineData generateDataLine(String sensorType) {

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();
        // Adds one entry per log for the selected reading, with the log date from getMils as x and
        // the reading as y. For "pondhistory", DO, pH, temperature and ammonia fill the four
        // lists. Other types that match no branch add no entries.
        for (int i = 0; platfromhistoryEntityList != null && i < platfromhistoryEntityList.size(); i++) {
            // The log's date string becomes the x value through getMils.
            String timestamp = platfromhistoryEntityList.get(i).getDate();

            Entry historyEntity;
            if (sensorType != null && sensorType.equalsIgnoreCase("ph")) {
                historyEntity = new Entry(getMils(timestamp), platfromhistoryEntityList.get(i).getPhvalue());
            } else if (sensorType != null && sensorType.equalsIgnoreCase("do")) {
                historyEntity = new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getDo());
            } else if (sensorType != null && sensorType.equalsIgnoreCase("temperature")) {
                historyEntity = new Entry(getMils(timestamp), platfromhistoryEntityList.get(i).getTemperature());
            } else if (sensorType != null && sensorType.equalsIgnoreCase("ammonia")) {
                historyEntity = new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getAmmonia());
            } else if (sensorType != null && sensorType.equalsIgnoreCase("Ambient Temperature")) {
                historyEntity = new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getAmbientTemperature());
            } else if (sensorType != null && sensorType.equalsIgnoreCase("humidity")) {
                historyEntity = new Entry(getMils(timestamp), platfromhistoryEntityList.get(i).getHumidity());
            } else if (this.sensorType != null && this.sensorType.equalsIgnoreCase("Signal Strength")) {
                historyEntity = new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getSignalStrength());
            } else if (this.sensorType != null && this.sensorType.equalsIgnoreCase("Battery")) {
                historyEntity = new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getBattery());
            } else if (this.sensorType != null && this.sensorType.equalsIgnoreCase("Solar")) {
                historyEntity = new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getSolar());
            } else if (this.sensorType != null && this.sensorType.equalsIgnoreCase("moisture")) {
                historyEntity = new Entry(getMils(timestamp), platfromhistoryEntityList.get(i).getMoisture());
            } else if (this.sensorType != null && this.sensorType.equalsIgnoreCase("water level")) {
                historyEntity = new Entry(getMils(timestamp), platfromhistoryEntityList.get(i).getStandingwaterlevel());
            } else if (this.sensorType != null && this.sensorType.equalsIgnoreCase("salinity")) {
                historyEntity = new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getSalinity());
            } else if (this.sensorType != null && this.sensorType.equalsIgnoreCase("tds")) {
                historyEntity = new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getTds());
            } else if (this.sensorType != null && this.sensorType.equalsIgnoreCase("turbidity")) {
                historyEntity = new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getTurbidity());
            } else if (sensorType != null && sensorType.equalsIgnoreCase("pondhistory")) {
                values1.add(new Entry(getMils(timestamp), platfromhistoryEntityList.get(i).getPhvalue()));
                values2.add(new Entry(getMils(timestamp), platfromhistoryEntityList.get(i).getTemperature()));
                values3.add(new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getAmmonia()));
                historyEntity = new Entry(getMils(timestamp), (float) platfromhistoryEntityList.get(i).getDo());
            } else {
                // A type with no branch adds nothing for this log, leaving an empty data set.
                continue;
            }
            values.add(historyEntity);
        }

        // Only the "pondhistory" set gets a label; other sets get null, and setFormSize(0f) below
        // hides their legend shape.
        if (sensorType != null && sensorType.equalsIgnoreCase("pondhistory")) {
            doLineDataSet = new LineDataSet(values, "DO Levels");
        } else {
            doLineDataSet = new LineDataSet(values, null);
        }

        if (productType.equalsIgnoreCase("AgriFog")) {
            doLineDataSet.setColor(getResources().getColor(R.color.agri_graph_fillcolor));
        } else {
            doLineDataSet.setColor(getResources().getColor(R.color.aqua_graph_fillcolor));
        }
        doLineDataSet.setDrawHorizontalHighlightIndicator(false);
        // The vertical indicator is switched on again further down, and that later call wins, so
        // only the horizontal highlight line stays off.
        doLineDataSet.setDrawVerticalHighlightIndicator(false);
        doLineDataSet.setLineWidth(2.5f);
        doLineDataSet.setDrawCircleHole(false);
        doLineDataSet.setCircleRadius(2.5f);
        doLineDataSet.setHighLightColor(getResources().getColor(R.color.colorAccent));
        if (sensorType != null && !sensorType.equalsIgnoreCase("pondhistory"))
            doLineDataSet.setFormSize(0f);
        // Only the main set draws value text, at size 11; the three extra pond sets keep their
        // values hidden.
        doLineDataSet.setDrawValues(true);
        doLineDataSet.setValueTextSize(11f);
        doLineDataSet.setValueTextColor(Color.BLACK);
        doLineDataSet.setDrawFilled(true);
        if (productType.equalsIgnoreCase("AgriFog")) {
            doLineDataSet.setFillColor(getResources().getColor(R.color.agri_graph_fillcolor));
        } else {
            doLineDataSet.setFillColor(getResources().getColor(R.color.aqua_graph_fillcolor));
        }
        doLineDataSet.setDrawVerticalHighlightIndicator(true);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(doLineDataSet);
        // The extra sets use fixed colours: red for pH, green for temperature, yellow for ammonia.
        // Their circles have radius 4.5, larger than the 2.5 of the main set.
        if (sensorType != null && sensorType.equalsIgnoreCase("pondhistory")) {
            LineDataSet pHLineDataSet = new LineDataSet(values1, "pH Levels");
            pHLineDataSet.setLineWidth(2.5f);
            pHLineDataSet.setColor(Color.RED);
            pHLineDataSet.setDrawCircleHole(false);
            pHLineDataSet.setCircleRadius(4.5f);
            pHLineDataSet.setHighLightColor(getResources().getColor(R.color.colorAccent));
            pHLineDataSet.setDrawValues(false);
            pHLineDataSet.setValueTextColor(Color.BLACK);
            pHLineDataSet.setDrawFilled(true);
            if (productType.equalsIgnoreCase("AgriFog")) {
                pHLineDataSet.setFillColor(getResources().getColor(R.color.agri_graph_fillcolor));
            } else {
                pHLineDataSet.setFillColor(getResources().getColor(R.color.aqua_graph_fillcolor));
            }


            LineDataSet TemparatureLineDataSet = new LineDataSet(values2, "Temperature");
            TemparatureLineDataSet.setColor(Color.GREEN);
            TemparatureLineDataSet.setLineWidth(2.5f);
            TemparatureLineDataSet.setCircleRadius(4.5f);
            TemparatureLineDataSet.setDrawCircleHole(false);
            TemparatureLineDataSet.setHighLightColor(getResources().getColor(R.color.colorAccent));
            TemparatureLineDataSet.setDrawValues(false);
            TemparatureLineDataSet.setValueTextColor(Color.BLACK);
            TemparatureLineDataSet.setDrawFilled(true);
            if (productType.equalsIgnoreCase("AgriFog")) {
                TemparatureLineDataSet.setFillColor(getResources().getColor(R.color.agri_graph_fillcolor));
            } else {
                TemparatureLineDataSet.setFillColor(getResources().getColor(R.color.aqua_graph_fillcolor));
            }

            LineDataSet AmmoniaLineDataSet = new LineDataSet(values3, "Ammonia");
            AmmoniaLineDataSet.setColor(Color.YELLOW);
            AmmoniaLineDataSet.setLineWidth(2.5f);
            AmmoniaLineDataSet.setCircleRadius(4.5f);
            AmmoniaLineDataSet.setDrawCircleHole(false);
            AmmoniaLineDataSet.setHighLightColor(getResources().getColor(R.color.colorAccent));
            AmmoniaLineDataSet.setDrawValues(false);
            AmmoniaLineDataSet.setValueTextColor(Color.BLACK);
            AmmoniaLineDataSet.setDrawFilled(true);
            if (productType.equalsIgnoreCase("AgriFog")) {
                AmmoniaLineDataSet.setFillColor(getResources().getColor(R.color.agri_graph_fillcolor));
            } else {
                AmmoniaLineDataSet.setFillColor(getResources().getColor(R.color.aqua_graph_fillcolor));
            }


            dataSets.add(pHLineDataSet);
            dataSets.add(TemparatureLineDataSet);
            dataSets.add(AmmoniaLineDataSet);
        }

        // The list order fixes the index of each set in LineData.getDataSets().
        return new LineData(dataSets);
    }


    /**
     * Parses the text with pattern "MMM dd" in the zone TimeZone resolves for "IST", matching
     * month names in the default locale. DateFormat.parse reads from the start and may stop before
     * the end, so only the month and day are used. The year is left at the formatter default, the
     * epoch year. A parse failure prints the trace and returns 0.
     */
    private long getMils(String timestam) {
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("MMM dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("IST"));

        long time = 0;
        try {
            Date date1 = dateFormat.parse(timestam);
            time = date1.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    // true when the second timestamp is more than an hour after the first
    private boolean isAdd(String fromTimestamp, String toTimestamp) {
        // Both texts must match the pattern with milliseconds and zone offset; any parse failure
        // returns false. The test is strict, so timestamps exactly 3,600,000 ms apart give false.
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            BaseDateTime from = formatter.parseDateTime(fromTimestamp);
            return formatter.parseDateTime(toTimestamp).getMillis() - from.getMillis() > 3600000L;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does no work in the background; it only delays drawing to onPostExecute, which draws from
     * platfromhistoryEntityList on the main thread.
     */
    class DoinBackgrounds extends AsyncTask<String, Void, Void> {

        /**
         * Copied at construction and passed to showGraphDialog when the task finishes.
         */
        private String sensorType;

        DoinBackgrounds(String sensorType) {
            this.sensorType = sensorType;
        }

        @Override
        protected Void doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the chart again, then draws it only if the cached list still has
                    // entries.
                    chart.setVisibility(View.VISIBLE);
                    if (progressDialogue != null && progressDialogue.isShowing()) {

                        progressDialogue.dismiss();
                    }
                    if (platfromhistoryEntityList != null && platfromhistoryEntityList.size() > 0) {
                        showGraphDialog(sensorType);
                    }
                }
            });

        }
    }
}
