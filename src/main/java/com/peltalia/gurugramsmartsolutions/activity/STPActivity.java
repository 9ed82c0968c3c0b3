/*
 * Shows sewage treatment plant stations as map markers with type and norms counts, a name search
 * and a per-station PDF report download. onCreate wires the views and asks for the map, and
 * onMapReady starts loading. Results return through the ApiResponseListener callbacks: station
 * lists go to populateStations, and a tapped marker requests location data that opens a bottom
 * sheet. The sheet's download button leads through the date range dialog, DownloadClickListener
 * and DownloadCallback to buildReportHtml, createPdf, getPDFPath and openPdf. apiHelper exists
 * only after loadTimeSeriesData runs, and a callback or error closes the shared progress dialog.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PdfConverter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peltalia.customviews.MapWrapperLayout;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.GoogleMapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import adapters.NameValueAdapter;
import adapters.StopRadioAdapter;

import listeners.ApiResponseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import network.ApiClient;

import org.json.JSONObject;

import fleet.FleetListItem;
import fleet.LocationItem;
import fleet.SensorItem;

import stp.StpData;
import readings.StpReading;

import util.DateFormatter;
import util.DateUtils;

import ccms.lamp.CcmsSummary;
import ccms.lamp.ElectricianLampStatus;

import app.model.tracking.TrackingResponse;
import app.model.tracking.VehicleStats;

import gis.GisNetworkData;
import bus.LiveBusData;
import bins.BinItem;
import routes.RouteItem;
import environment.EnvironmentItem;
import cleaning.CleaningVehicleItem;
import complaints.ComplaintDetails2;
import alerts.AlertItem;

public class STPActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, ApiResponseListener {

    /**
     * Stations currently drawn on the map. The search rebuilds this list from allStations.
     */
    ArrayList<SensorItem> filteredStations;
    /**
     * Every station from the last load. populateStations replaces its contents, and the search
     * only reads it.
     */
    ArrayList<SensorItem> allStations;
    /**
     * Kept as a field so DownloadClickListener can close it after starting a download.
     */
    Dialog dateRangeDialog;
    /**
     * Created in loadTimeSeriesData. onMarkerClick and fetchPropertyValues use it, so they depend
     * on that call having run first.
     */
    ApiClient apiHelper;
    protected GoogleMap map;
    protected MapWrapperLayout mapWrapper;
    protected EditText searchInput;
    protected CheckBox listToggle;
    protected GoogleMapUtils mapUtils;
    protected ImageView clearSearch;
    protected TextView titleView;
    private View mapFragmentView;
    private RelativeLayout panel;
    private ScrollView listScroll;
    private ImageView filterButton;
    private TextView primaryCountView;
    private TextView secondaryCountView;
    private TextView otherCountView;
    private TextView totalCountView;
    private TextView normsCountView;
    private TextView unknownCountView;
    private PeltaliaLetterSpacingSpanTextView titleText;
    private int pageSize = 26;
    /**
     * The type counts are local to updateMarkersAndCounts, but these three tallies are fields and
     * keep their values across its calls.
     */
    private int normsCount;
    private int unknownCount;
    private int flowCountPrimary;
    /**
     * Held so onLocationDataLoaded can close it when a flow's data arrives.
     */
    private Dialog flowsDialog;


    /**
     * Rounds to the nearest pixel: 59 dp at density 1.5 gives 88.5 + 0.5 = 89.
     */
    public static int convertDpToPixel(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void openPdf(Uri path) {
        try {
            // The viewer is launched 10 seconds later on this handler, and only then is the
            // progress dialog closed. The outer catch covers only the scheduling, not the delayed
            // work.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    // The read grant lets the viewer open a FileProvider content URI. If no viewer
                    // is installed, the user gets a toast instead of a crash.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Utilities.showToast(STPActivity.this, getString(StringIds.noPdfViewer));
                    }
                    ProgressDialogUtils.dismissDialog();
                }
            }, 10000);
        } catch (Exception e) {
            ProgressDialogUtils.dismissDialog();
            Logger.logException(e);
        }
    }

    /**
     * Builds a two-table HTML report, a fixed limits table plus one row per usable reading, and
     * passes it to createPdf. With null or empty readings no PDF is made: the progress dialog
     * closes and a no-data toast appears. It receives DownloadCallback's range start as toDate and
     * the end as fromDate, the order in which the file name shows them.
     */
    final void buildReportHtml(Context context, StpData data, String industryName, String industryID, String
            toDate, String fromDate, String stationId) {

        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +

                "<style>\n" +
                "h2 {\n" +
                "  border-bottom: 2px solid ;\n" +
                "}\n" +
                "\n" +
                "table {\n" +
                "  border: 2px solid;\n" +
                "border-collapse: collapse;\n" +
                "}\n" +
                "th {\n" +
                "  border-left: 1px solid;\n" +
                "  border-right: 1px solid;\n" +
                "  border-collapse: collapse;\n" +
                "}\n" +
                "p {\n" +
                "  border-left: 2px solid;\n" +
                "  border-right: 2px solid;\n" +
                "  \n" +
                "}\n" +
                " td{\n" +
                "  border: 1px solid;\n" +
                "  border-collapse: collapse;\n" +
                "}\n" +
                "div {\n" +
                "  border-left: 2px solid;\n" +
                "  border-right: 2px solid;\n" +
                "  border-top: 2px solid;\n" +
                "  border-bottom: 0px solid;\n" +
                "}\n" +
                ".tab {\n" +
                "display:inline-block;\n" +
                "margin-left: 40px;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body style=\"margin: 50px;\">\n" +

                "<div>\n" +
                "<h2 style=\"text-align: center; margin: 0px; padding: 10px;\">Sewage Treatment Plant Readings received at ICCC <br> Lakeside Civic Works Board</h2>\n" +
                "\n" +
                "<h4 style=\"text-align: center; margin: 0px; padding: 10px;\">NGT Standards Interpretation</h4>\n" +
                "</div>\n" +
                "<table width=\"100%\" ID=\"Table1\" style=\"margin: 0px;text-align: center;\">\n" +
                "<tr>\n" +
                "<th width=\"22%\">Parameters</th>\n" +
                "<th width=\"13%\">COD</th>\n" +
                "<th width=\"13%\">BOD</th>\n" +
                "<th width=\"13%\">TSS</th>\n" +
                "<th width=\"13%\">pH</th>\n" +
                "<th width=\"13%\">Flow</th>\n" +
                "<th width=\"13%\">DO</th>\n" +
                "</tr>\n" +
                "<td>NGT Compliance</td>\n" +
                "<td>250</td>\n" +
                "<td>30</td>\n" +
                "<td>100</td>\n" +
                "<td>5.5 - 9.0</td>\n" +
                "<td>N/A</td>\n" +
                "<td>N/A</td>\n" +
                "<tr>\n" +

                "</tr>\n" +

                "<tr>\n" +

                "<td>Non-NGT Compliance</td>\n" +
                "<td>> 50</td>\n" +
                "<td>> 10</td>\n" +
                "<td>> 20</td>\n" +
                "<td>> 9.0</td>\n" +
                "<td>N/A</td>\n" +
                "<td>N/A</td>\n" +
                "</tr>\n" +
                "</table>\n" +
                "\n" +
                "<p style=\"margin: 0px; padding: 10px;\">Industry Name: " + industryName + " <br>Industry Id: " + industryID + "<span class=\"tab\">Station Id: " + stationId + "</span></p>\n" +
                "\n" +
                "<table width=\"100%\" ID=\"Table2\" style=\"margin: 0px;text-align: center;\">\n" +
                "<tr>\n" +
                "<th width=\"22%\">Received On<br>(dd-mm-yyyy hh:mm:ss)</th>\n" +
                "<th width=\"13%\">COD<br>(mg/L)</th>\n" +
                "<th width=\"13%\">BOD<br>(mg/L)</th>\n" +
                "<th width=\"13%\">TSS<br>(mg/L)</th>\n" +
                "<th width=\"13%\">pH<br></th>\n" +
                "<th width=\"13%\">Flow<br>(m3 per hour)</th>\n" +
                "<th width=\"13%\">DO<br>(mg/L)</th>\n" +
                "</tr>\n");

        if(data.getReadings()!=null && !data.getReadings().isEmpty()) {

            List < StpReading > readings = data.getReadings();
            for (int i = 0; i < readings.size(); i++) {

                // Each reading has its own try block, so an exception while testing or writing one
                // reading is logged and the loop moves on to the next.
                StpReading reading = readings.get(i);
                try {
                    // Skip rows in which no reading carries a usable value
                    if (((reading.getCod() != null && !reading.getCod().toString().equalsIgnoreCase("") &&
                            !reading.getCod().toString().equalsIgnoreCase("err") && !reading.getCod().toString().equalsIgnoreCase("-")) ||
                            (reading.getBod() != null && !reading.getBod().toString().equalsIgnoreCase("") &&
                                    !reading.getBod().toString().equalsIgnoreCase("err") && !reading.getBod().toString().equalsIgnoreCase("-")) ||
                            (reading.getTss() != null && !reading.getTss().toString().equalsIgnoreCase("") &&
                                    !reading.getTss().toString().equalsIgnoreCase("err") && !reading.getTss().toString().equalsIgnoreCase("-")) ||
                            (reading.getDo() != null && !reading.getDo().toString().equalsIgnoreCase("") &&
                                    !reading.getDo().toString().equalsIgnoreCase("err") && !reading.getDo().toString().equalsIgnoreCase("-")) ||
                            (reading.getPh() != null && !reading.getPh().toString().equalsIgnoreCase("") &&
                                    !reading.getPh().toString().equalsIgnoreCase("err") && !reading.getPh().toString().equalsIgnoreCase("-")) ||
                            (reading.getFlow() != null && !TextUtils.isEmpty(reading.getFlow().toString()))))
                    {

                    try {
                        html.append("<tr><td>");
                        // The received time is read as a UTC ISO-8601 stamp with milliseconds and
                        // rewritten as dd-MM-yyyy HH:mm:ss. If that throws, the raw value fills
                        // the cell instead.
                        html.append(DateUtils.formatDate(reading.getReceivedOn(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd-MM-yyyy HH:mm:ss",true));
                        html.append("</td>");
                    } catch (Exception e) {
                        Logger.logException(e);
                        html.append("<tr><td>").append(reading.getReceivedOn()).append("</td>");
                    }

                    try {
                        // The value columns follow one rule. A null, empty, err or - value (any
                        // case) gives a blank cell. A value above its limit is written unformatted
                        // in bold. Anything else is rounded to two decimals in the default locale.
                        // The COD, BOD and TSS limits of 250, 30 and 100 match the header table's
                        // NGT Compliance row. For COD, 300 gives <b>300</b> and 12.3 gives 12.30.
                        if ((reading.getCod() != null && !reading.getCod().toString().equalsIgnoreCase("") &&
                                !reading.getCod().toString().equalsIgnoreCase("err") && !reading.getCod().toString().equalsIgnoreCase("-")) &&
                                (Double.parseDouble(reading.getCod().toString()) > 250)) {
                            html.append("<td><b>").append(reading.getCod().toString()).append("</b></td>");
                        } else if (reading.getCod() != null && !reading.getCod().toString().equalsIgnoreCase("") &&
                                !reading.getCod().toString().equalsIgnoreCase("err") && !reading.getCod().toString().equalsIgnoreCase("-")) {
                            html.append("<td>").append(String.format("%.2f", Double.parseDouble(reading.getCod().toString()))).append("</td>");
                        } else html.append("<td>").append(" ").append("</td>");


                        if ((reading.getBod() != null && !reading.getBod().toString().equalsIgnoreCase("") &&
                                !reading.getBod().toString().equalsIgnoreCase("err") && !reading.getBod().toString().equalsIgnoreCase("-")) &&
                                (Double.parseDouble(reading.getBod().toString()) > 30)) {
                            html.append("<td><b>").append(reading.getBod().toString()).append("</b></td>");
                        } else if (reading.getBod() != null && !reading.getBod().toString().equalsIgnoreCase("") &&
                                !reading.getBod().toString().equalsIgnoreCase("err") && !reading.getBod().toString().equalsIgnoreCase("-")) {
                            html.append("<td>").append(String.format("%.2f", Double.parseDouble(reading.getBod().toString()))).append("</td>");
                        } else html.append("<td>").append(" ").append("</td>");


                        if ((reading.getTss() != null && !reading.getTss().toString().equalsIgnoreCase("") &&
                                !reading.getTss().toString().equalsIgnoreCase("err") && !reading.getTss().toString().equalsIgnoreCase("-")) &&
                                (Double.parseDouble(reading.getTss().toString()) > 100)) {
                            html.append("<td><b>").append(reading.getTss().toString()).append("</b></td>");
                        } else if (reading.getTss() != null && !reading.getTss().toString().equalsIgnoreCase("") &&
                                !reading.getTss().toString().equalsIgnoreCase("err") && !reading.getTss().toString().equalsIgnoreCase("-")) {
                            html.append("<td>").append(String.format("%.2f", Double.parseDouble(reading.getTss().toString()))).append("</td>");
                        } else html.append("<td>").append(" ").append("</td>");


                        // pH is bolded only outside the 5.5 to 9 band, so 5.5 and 9.0 themselves
                        // stay plain. For example, 9.2 gives <b>9.2</b> and 7 gives 7.00.
                        if ((reading.getPh() != null && !reading.getPh().toString().equalsIgnoreCase("") &&
                                !reading.getPh().toString().equalsIgnoreCase("err") && !reading.getPh().toString().equalsIgnoreCase("-")) &&
                                ((Double.parseDouble(reading.getPh().toString()) > 9) || (Double.parseDouble(reading.getPh().toString()) < 5.5))) {
                            html.append("<td><b>").append(reading.getPh().toString()).append("</b></td>");
                        } else if (reading.getPh() != null && !reading.getPh().toString().equalsIgnoreCase("") &&
                                !reading.getPh().toString().equalsIgnoreCase("err") && !reading.getPh().toString().equalsIgnoreCase("-")) {
                            html.append("<td>").append(String.format("%.2f", Double.parseDouble(reading.getPh().toString()))).append("</td>");
                        } else html.append("<td>").append(" ").append("</td>");

                        // Flow only needs to be non-empty and is written exactly as received,
                        // without rounding.
                        if (reading.getFlow() != null && !TextUtils.isEmpty(reading.getFlow().toString())) {
                            html.append("<td>").append(reading.getFlow().toString()).append("</td>");
                        } else html.append("<td>").append(" ").append("</td>");

                        // DO is bolded above 100 and otherwise follows the same rounding rule as
                        // the other measured values.
                        if ((reading.getDo() != null && !reading.getDo().toString().equalsIgnoreCase("") &&
                                !reading.getDo().toString().equalsIgnoreCase("err") && !reading.getDo().toString().equalsIgnoreCase("-")) &&
                                (Double.parseDouble(reading.getDo().toString()) > 100)) {
                            html.append("<td><b>").append(reading.getDo().toString()).append("</b></td>");
                        } else if (reading.getDo() != null && !reading.getDo().toString().equalsIgnoreCase("") &&
                                !reading.getDo().toString().equalsIgnoreCase("err") && !reading.getDo().toString().equalsIgnoreCase("-")) {
                            html.append("<td>").append(String.format("%.2f", Double.parseDouble(reading.getDo().toString()))).append("</td>");
                        } else html.append("<td>").append(" ").append("</td>");

                        html.append("</tr>");
                    } catch (Exception exception) {
                        Logger.logException(exception);
                    }
                }

            } catch(Exception e){
                Logger.logException(e);
            }
        }
        // The file name joins the industry name and the range strings in the order received. Path
        // separators in the name become underscores so it stays a single file: a/b becomes a_b,
        // and a null name becomes the text null.
        createPdf(html.append("</table></body></html>").toString(), "Sewage Treatment Plant Recordings Area - " + String.valueOf(industryName).replace(File.separatorChar, '_') + " From Time - " + toDate + " To Time - " + fromDate + ".pdf");
        } else {
            ProgressDialogUtils.dismissDialog();
            Utilities.showToast(context, getString(StringIds.noDataFound));
        }
    }


    /**
     * The work is queued on the handler of the thread that created it. Both lists are emptied even
     * when the new list is null or empty, and the progress dialog closes in every case.
     */
    private void populateStations(List<SensorItem> stations) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                filteredStations.clear();
                allStations.clear();
                if (stations != null && !stations.isEmpty()) {
                    filteredStations.addAll(stations);
                    allStations.addAll(stations);
                    // Only a non-empty result draws markers and refreshes the count views.
                    updateMarkersAndCounts(filteredStations);
                }
                ProgressDialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Draws markers for the search results without touching the count views. A station needs both
     * coordinates as non-empty text, and a parse failure is logged and that station skipped.
     */
    private void addStationMarkers(ArrayList<SensorItem> stations) {

        if(stations!=null && ! stations.isEmpty()) {

            for (SensorItem station : stations) {

                    try {

                        if(station.getLatitude()!=null && station.getLongitude()!=null && !TextUtils.isEmpty(station.getLatitude().toString()) && !TextUtils.isEmpty(station.getLongitude().toString())) {
                            Double lat = Double.parseDouble(station.getLatitude().toString());
                            Double lon = Double.parseDouble(station.getLongitude().toString());

                            LatLng position = new LatLng(lat, lon);
                            BitmapDescriptor icon = null;
                            // A station whose type equals the stationTypeName string (any case)
                            // gets markerPrimary, and any other gets markerSecondary. A non-empty
                            // norms type other than norms or notNorms replaces both with
                            // markerSpecial.
                            if(!TextUtils.isEmpty(station.getStationType()) && station.getStationType().equalsIgnoreCase(getString(StringIds.stationTypeName))){
                                icon = BitmapDescriptorFactory.fromResource(DrawableIds.markerPrimary);
                            } else {
                                icon = BitmapDescriptorFactory.fromResource(DrawableIds.markerSecondary);
                            }
                            if(!TextUtils.isEmpty(station.getNormsType()) && !station.getNormsType().equalsIgnoreCase("norms") && !station.getNormsType().equalsIgnoreCase("notNorms")){
                                icon = BitmapDescriptorFactory.fromResource(DrawableIds.markerSpecial);
                            }
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .position(position)
                                    .title((TextUtils.isEmpty(station.getStationName())?" - ":station.getStationName()))
                                    .snippet(getString(StringIds.stationIdLabel)+": "+station.getStationId())
                                    .icon(icon);

                            Marker marker = map.addMarker(markerOptions);
                            // The station is stored in the marker tag so onMarkerClick can get it
                            // back.
                            marker.setTag(station);
                            // Every marker moves the camera, so the view ends on the last placed
                            // station at zoom 10.
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 10));
                        }

                    } catch (Exception e) {
                        Logger.logException(e);
                    }
            }

        }
    }

    /**
     * Adds one marker per station with coordinates and fills the six count views. Stations that
     * are skipped or fail to parse still count in stations.size(). For example, five stations with
     * one lacking latitude show a total of 5, while the two type counts add up to 4.
     */
    private void updateMarkersAndCounts(ArrayList<SensorItem> stations) {
        if (stations != null && !stations.isEmpty()) {
            int secCount = 0;
            int primaryCount = 0;
            BitmapDescriptor icon;

            for (SensorItem station : stations) {
                try {
                    if (station.getLatitude() == null || station.getLongitude() == null || TextUtils.isEmpty(station.getLatitude().toString()) || TextUtils.isEmpty(station.getLongitude().toString()))
                        continue;

                    Double lat = Double.parseDouble(station.getLatitude().toString());
                    Double lon = Double.parseDouble(station.getLongitude().toString());

                    LatLng position = new LatLng(lat, lon);

                    // A match on stationTypeName raises secCount and uses markerPrimary. Every
                    // other station raises primaryCount and uses markerSecondary.
                    if (!TextUtils.isEmpty(station.getStationType()) && station.getStationType().equalsIgnoreCase(getString(StringIds.stationTypeName))) {
                        secCount++;
                        icon = BitmapDescriptorFactory.fromResource(DrawableIds.markerPrimary);
                    } else {
                        primaryCount++;
                        icon = BitmapDescriptorFactory.fromResource(DrawableIds.markerSecondary);
                    }

                    // A norms value raises normsCount, and notNorms or an empty norms type raises
                    // unknownCount. Any other value raises flowCountPrimary and switches the icon
                    // to markerSpecial.
                    if (!TextUtils.isEmpty(station.getNormsType())) {
                        if (station.getNormsType().equalsIgnoreCase("norms")) {
                            normsCount++;
                        } else if (station.getNormsType().equalsIgnoreCase("notNorms")) {
                            unknownCount++;
                        } else {
                            icon = BitmapDescriptorFactory.fromResource(DrawableIds.markerSpecial);
                            flowCountPrimary++;
                        }
                    } else {
                        unknownCount++;
                    }

                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(position)
                            .title("" + station.getStationName())
                            .snippet(getString(StringIds.stationIdLabel) + ": " + station.getStationId())
                            .icon(icon);

                    Marker marker = map.addMarker(markerOptions);
                    marker.setTag(station);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 10));


                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            // Formatting with the default locale writes the digits in the device's locale.
            unknownCountView.setText(String.format(Locale.getDefault(), "%d", unknownCount));
            normsCountView.setText(String.format(Locale.getDefault(), "%d", normsCount));
            primaryCountView.setText(String.format(Locale.getDefault(), "%d", primaryCount));
            totalCountView.setText(String.format(Locale.getDefault(), "%d", stations.size()));
            secondaryCountView.setText(String.format(Locale.getDefault(), "%d", secCount));
            otherCountView.setText(String.format(Locale.getDefault(), "%d", flowCountPrimary));
        }
    }


    /**
     * Lists one station's name/value pairs in a bottom sheet. Its download button opens the range
     * dialog only once storagePermitted is true. Otherwise it runs the permission check, and the
     * user must tap again after granting. String concatenation turns a null name into the text
     * null.
     */
    private void showStationBottomSheet(List<LocationItem> items,String stationName,String industryName,String industryId,String stationId){
        try {

            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            View sheetView = getLayoutInflater().inflate(LayoutIds.layoutStationBottomSheet, null);
            TextView download = (TextView) sheetView.findViewById(ViewIds.bottomSheetDownload);
            ListView list = (ListView) sheetView.findViewById(ViewIds.listView);
            NameValueAdapter adapter = new NameValueAdapter(this,items);
            list.setAdapter(adapter);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (storagePermitted) {
                        showDateRangeDialog(STPActivity.this,""+industryName,""+stationName,""+industryId,""+stationId);

                    } else {
                        checkStoragePermission();
                    }
                }
            });
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
        } catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * Builds the range dialog and stores it in dateRangeDialog. context must be an Activity,
     * because its window manager supplies the screen width. The dialog is 150 px narrower than the
     * screen.
     */
    private void showDateRangeDialog(Context context,String industryName,String stationName,String industryId,String stationId) {
        dateRangeDialog = new Dialog(context);
        dateRangeDialog.setCanceledOnTouchOutside(true);
        dateRangeDialog.setCancelable(true);
        dateRangeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateRangeDialog.setContentView(LayoutIds.layoutDateRangeDialog);
        TextView comment = (TextView) dateRangeDialog.findViewById(ViewIds.dialogTitle);
        EditText fromDate = (EditText) dateRangeDialog.findViewById(ViewIds.fromDate);
        EditText fromTime = (EditText) dateRangeDialog.findViewById(ViewIds.fromTime);
        EditText toDate = (EditText) dateRangeDialog.findViewById(ViewIds.toDate);
        EditText toTime = (EditText) dateRangeDialog.findViewById(ViewIds.toTime);
        Window window = dateRangeDialog.getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        window.setLayout(metrics.widthPixels - 150, ViewGroup.LayoutParams.WRAP_CONTENT);
        comment.setText("" + stationName);

        // Default range: the last hour up to now
        Calendar now = Calendar.getInstance();
        Calendar from = Calendar.getInstance();
        // The start is 3,600,000 ms before now. Reading now only once keeps the two ends exactly
        // one hour apart.
        from.setTimeInMillis(now.getTimeInMillis() - 60 * 60 * 1000);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(now.getTimeInMillis());

        fromDate.setText(DateFormatter.format(from.getTimeInMillis(), "MM/dd/yyyy"));
        // Times are shown in 12-hour form with upper-cased AM/PM, even though the pickers work in
        // 24-hour values.
        fromTime.setText(DateFormatter.format(from.getTimeInMillis(), "hh:mm:ss aa").toUpperCase());
        toDate.setText(DateFormatter.format(to.getTimeInMillis(), "MM/dd/yyyy"));
        toTime.setText(DateFormatter.format(to.getTimeInMillis(), "hh:mm:ss aa").toUpperCase());

        // Not focusable but clickable: a tap opens a picker instead of the keyboard, so these
        // fields change only through the pickers.
        fromDate.setFocusable(false);
        fromDate.setClickable(true);

        fromTime.setFocusable(false);
        fromTime.setClickable(true);

        toDate.setFocusable(false);
        toDate.setClickable(true);

        toTime.setFocusable(false);
        toTime.setClickable(true);

        // Both start listeners share the from Calendar and both end listeners share to.
        // DownloadClickListener reads the same two objects, so every pick is seen when Download is
        // tapped.
        fromDate.setOnClickListener(new FromDatePickerListener(this, context, from, fromDate));

        toDate.setOnClickListener(new ToDatePickerListener(this, context, to, toDate));

        fromTime.setOnClickListener(new FromTimePickerListener(this, context, from, fromTime));

        toTime.setOnClickListener(new ToTimePickerListener(this, context, to, toTime));

        TextView download = (TextView) dateRangeDialog.findViewById(ViewIds.dialogDownload);
        TextView cancel = (TextView) dateRangeDialog.findViewById(ViewIds.dialogCancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateRangeDialog.dismiss();
            }
        });

        // The end Calendar comes before the start here, matching DownloadClickListener's
        // constructor.
        download.setOnClickListener(new DownloadClickListener(this, to, from, context,  industryName, industryId , stationId));

        dateRangeDialog.show();
    }

    /**
     * Below API 21 a file URI is used. From API 21 on, the file goes through FileProvider, whose
     * authority (package name plus .provider) must match the provider the app declares.
     */
    private void getPDFPath(File filename) {
        Uri path;
        if (Build.VERSION.SDK_INT < 21)
            path = Uri.fromFile(filename);
        else
            path = FileProvider.getUriForFile(this, getPackageName() + ".provider", filename);

        openPdf(path);
    }

    /**
     * Looks up the header views and sets the title from the optional title extra, upper-cased.
     */
    private void initUI() {
        listToggle = (CheckBox) findViewById(ViewIds.listToggle);
        mapWrapper = (MapWrapperLayout) findViewById(ViewIds.mapWrapper);
        searchInput = (EditText) findViewById(ViewIds.searchInput);
        titleView = (TextView) findViewById(ViewIds.titleView);
        clearSearch = (ImageView) findViewById(ViewIds.clearSearch);
        titleText = findViewById(ViewIds.titleText);
        filterButton = (ImageView) findViewById(ViewIds.filterButton);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View popupView = inflater.inflate(LayoutIds.layoutPopupMenu, null);

                final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // The y offset lifts the popup by one and a half button heights, adjusted by the
                // height value the popup was built with.
                popupWindow.showAsDropDown(filterButton, 0, -(int) (1.5 * filterButton.getHeight()) + popupWindow.getHeight());

            }
        });
        titleText.setSpacing(10f);

        if (getIntent() != null && getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            titleText.setText(title.toUpperCase());
        }
    }

    /**
     * Writes the HTML as a PDF into a fixed folder, under public Documents on API 19 and up or
     * under the external storage root before that. It creates the folder when missing and then
     * opens the file. Any exception closes the progress dialog and is logged, and no viewer opens.
     */
    public void createPdf(String html, String filename) {
        try {
            File path;
            if (Build.VERSION.SDK_INT >= 19) {
                path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                        + "/.mycity/city.example/PDF_SMART_SOLUTION/");
            } else {
                path = new File(Environment.getExternalStorageDirectory()
                        + "/.mycity/city.example/PDF_SMART_SOLUTION/");
            }

            if (!path.exists())
                path.mkdirs();
            File file = new File(path, filename);
            PdfConverter.getInstance().convert(this, html, file);
            getPDFPath(file);
        } catch (Exception e) {
            ProgressDialogUtils.dismissDialog();
            Logger.logException(e);
        }
    }


    /**
     * apiHelper is created before the online check, so later requests can use it even if this load
     * was skipped offline. When online, it shows the progress dialog and requests station data,
     * whose results come back through this class's callbacks.
     */
    public void loadTimeSeriesData() {
        apiHelper = new ApiClient(this);
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(ColorIds.progressPrimary), getResources().getColor(ColorIds.progressSecondary));

            apiHelper.fetchData(this, "STPForMultipleFlows-TimeSeries-data");
        } else {
            Utilities.showToast(this, getString(StringIds.noInternet));
        }
    }

    /**
     * i is the tapped row and picks which fleet item's id, device, name, type and status are sent.
     * The progress dialog stays open until a callback closes it.
     */
    public void fetchPropertyValues(int i, ArrayList<FleetListItem> fleetListItems) {
        ProgressDialogUtils.showDialog(this, getResources().getColor(ColorIds.progressPrimary), getResources().getColor(ColorIds.progressSecondary));
        apiHelper.requestPropertyValues(this, "STP-Multipleforflows-PropertyValues-MobileAPI",
                fleetListItems.get(i).getFleetId(), fleetListItems.get(i).getDeviceId(), fleetListItems.get(i).getFleetName(),fleetListItems.get(i).getFleetType(),fleetListItems.get(i).getFleetStatus());
    }

    /**
     * Shows a dialog 85% of the device width listing the flows, and tapping a row requests that
     * flow's property values. It is stored in flowsDialog so that onLocationDataLoaded can close
     * it.
     */
    public void showFlowsDialog(Context context, ArrayList<FleetListItem> fleetItems) {
        flowsDialog = new Dialog(context);
        flowsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        flowsDialog.setCanceledOnTouchOutside(true);
        flowsDialog.setContentView(LayoutIds.layoutFlowsDialog);

        Window w = flowsDialog.getWindow();
        w.setLayout((int) ((getDeviceWidth()) * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);

        TextView title = flowsDialog.findViewById(ViewIds.flowsTitle);
        ListView list = flowsDialog.findViewById(ViewIds.listView);
        StopRadioAdapter adapter = new StopRadioAdapter(this, fleetItems);


        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                fetchPropertyValues(i, fleetItems);
            }
        });
        flowsDialog.show();
    }

    @Override
    public void onGisNetworkLoaded(Context context, GisNetworkData item) {

    }

    @Override
    public void onTrackingDataLoaded(Context context, TrackingResponse item) {

    }

    /**
     * Starts false and becomes true only when checkStoragePermission finds both storage
     * permissions granted, or when a request result grants the first one.
     */
    public boolean storagePermitted = false;

    /**
     * Request code 4 ties this request to the case handled in onRequestPermissionsResult. The
     * grant result arrives there, so this method does not set the flag on the request path.
     */
    public void checkStoragePermission() {

        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            storagePermitted = true;
        } else {
            ActivityCompat.requestPermissions(STPActivity.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 4);
        }
    }

    @Override
    public void onLiveBusLoaded(Context context, LiveBusData item) {

    }

    @Override
    public void onError(Context context, String error) {
        // Only the progress dialog is closed, and no message is shown.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onCameraDataLoaded(Context context, List<BinItem> items) {

    }

    @Override
    public void onRouteDataLoaded(Context context, List<RouteItem> items) {

    }

    @Override
    public void onSensorDataLoaded(Context context, List<SensorItem> items) {
        // Passes the station list to populateStations, which does the work on its handler.
        populateStations(items);
    }

    /**
     * Runs from onMapReady after map is set. Subclasses can override it.
     */
    protected void initializeMapViews() {
        zoomCurrentLocation();
    }

    @Override
    public void onPoiDataLoaded(Context context, JSONObject json) {
    }

    @Override
    public void onWaterFlowLoaded(Context context, AlertItem item) {

    }

    @Override
    public void onEnvironmentDataLoaded(Context context, List<EnvironmentItem> items) {

    }

    @Override
    public void onCcmsDataLoaded(Context context, List<ElectricianLampStatus> items) {

    }

    @Override
    public void onSwmKpiLoaded(Context context, VehicleStats item) {

    }

    @Override
    public void onLocationDataLoaded(Context context, List<LocationItem> items,String industryName,String stationName, String industryId, String stationId) {
        // Closes the progress dialog and any open flows dialog before showing the station's bottom
        // sheet. The bottom sheet takes stationName before industryName, so the arguments are
        // reordered.
        ProgressDialogUtils.dismissDialog();
        if (flowsDialog != null && flowsDialog.isShowing())
            flowsDialog.dismiss();
        showStationBottomSheet(items,stationName,industryName,industryId,stationId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initUI and the findViewById calls. The lists are created
        // before the map is requested so later callbacks find them.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layoutStpActivity);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromstp");

        initUI();

        filteredStations = new ArrayList<>();
        allStations = new ArrayList<>();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.mapFragment);
        // onMapReady runs once the map is ready and starts station loading from there.
        mapFragment.getMapAsync(this);

        otherCountView = (TextView) findViewById(ViewIds.otherCount);
        secondaryCountView = (TextView) findViewById(ViewIds.secondaryCount);
        primaryCountView = (TextView) findViewById(ViewIds.primaryCount);
        totalCountView = (TextView) findViewById(ViewIds.totalCount);
        listScroll = (ScrollView) findViewById(ViewIds.listScroll);
        normsCountView = (TextView) findViewById(ViewIds.normsCount);
        unknownCountView = (TextView) findViewById(ViewIds.unknownCount);
        panel = (RelativeLayout) findViewById(ViewIds.panel);
        mapFragmentView = mapFragment.getView();
        mapUtils = new GoogleMapUtils();


        // Checked shows the panel and filter button and hides the list scroll, and unchecked does
        // the reverse.
        listToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    panel.setVisibility(View.VISIBLE);
                    listScroll.setVisibility(View.GONE);
                    filterButton.setVisibility(View.VISIBLE);
                } else {
                    panel.setVisibility(View.GONE);
                    filterButton.setVisibility(View.GONE);
                    listScroll.setVisibility(View.VISIBLE);
                }
            }
        });

        final Handler handler = new Handler();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@NonNull final CharSequence s, int start, int before, int count) {
                // Filtering is posted to the handler instead of running inside the text callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The query is trimmed and lower-cased, and a station matches when its
                        // industry name or station name contains it, so the query " Plant "
                        // matches West Plant. An empty or whitespace-only query restores all
                        // stations. The map is cleared in both cases before the markers are
                        // redrawn.
                        if (s != null && s.toString().length() > 0 && s.toString().trim() != null && s.toString().trim().length() > 0) {
                            if (map != null) map.clear();
                            filteredStations.clear();
                            for (int i = 0; i < allStations.size(); i++) {
                                if (allStations.get(i).getIndustryName() != null
                                        && allStations.get(i).getIndustryName().length() > 0
                                        && allStations.get(i).getIndustryName().toLowerCase().contains(s.toString().trim().toLowerCase())
                                        || allStations.get(i).getStationName() != null
                                        && allStations.get(i).getStationName().length() > 0
                                        && allStations.get(i).getStationName().toLowerCase().contains(s.toString().trim().toLowerCase())
                                ) {
                                    filteredStations.add(allStations.get(i));
                                }
                            }
                        } else {
                            if (map != null) map.clear();
                            filteredStations.clear();
                            filteredStations.addAll(allStations);
                        }
                        addStationMarkers(filteredStations);
                        // Visibility follows the raw text, so whitespace alone still shows the
                        // clear button.
                        clearSearch.setVisibility(s != null && s.toString().length() > 0? View.VISIBLE : View.GONE);
                    }
                });
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });

        // Set after the listener is attached, so if the box starts unchecked the change shows the
        // panel.
        listToggle.setChecked(true);

        // Checked at start so storagePermitted can already be true when a download is tapped.
        checkStoragePermission();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The wrapper gets a 59 dp offset converted to pixels.
        mapWrapper.init(googleMap, convertDpToPixel(this, 59));
        map.setOnMarkerClickListener(this);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Starts the camera at fixed coordinates and zoom 10 until markers move it.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(28.45950, 77.02660), 10));

        initializeMapViews();

        // Move the map's built-in location button to the bottom of the map
        View zoomControls = mapFragmentView.findViewById(Integer.parseInt("1"));
        // Each lookup is null-checked, so the layout is left unchanged if the views are not found.
        // The params cast expects a RelativeLayout parent.
        View locationButton = zoomControls == null || zoomControls.getParent() == null ? null
                : ((View) zoomControls.getParent()).findViewById(Integer.parseInt("2"));
        if (locationButton != null) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            // Margins are in pixels: 30 on the right and 330 at the bottom.
            params.setMargins(0, 0, 30, 330);
        }

        // Loading starts only here, after map is set, because drawing markers calls map.addMarker.
        loadTimeSeriesData();
    }

    /**
     * Requests location data for a station marker when its info window is not already open and the
     * device is online. Offline taps start no request. Returning false keeps the map's default
     * marker behaviour of centring on the marker and showing its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (!marker.isInfoWindowShown()
                && marker.getTag() instanceof SensorItem) {
            SensorItem item = (SensorItem) marker.getTag();
            if (item != null) {
                if (Utilities.isOnline(this)) {
                    ProgressDialogUtils.showDialog(this, getResources().getColor(ColorIds.progressPrimary), getResources().getColor(ColorIds.progressSecondary));

                    apiHelper.requestLocationData(this,"STPForMultiplrFlow-locationName-mobile",item.getStationId());
                }
            }
        }
        return false;
    }

    /**
     * Only the first permission's result is checked. If it is denied and the system no longer
     * offers a rationale, a toast says so, and a grant sets storagePermitted. Any exception, such
     * as an empty permissions array, is printed and ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String permission = permissions[0];
            switch (requestCode) {
                case 4:
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            boolean showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale) {
                                Utilities.showToast(this, getString(StringIds.permissionDenied));
                            }
                        } else {
                            storagePermitted = true;
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplaintsLoaded(Context context, List<ComplaintDetails2> items) {

    }

    @Override
    public void onLightingKpiLoaded(Context context, CcmsSummary item) {

    }

    @Override
    public void onCleaningVehiclesLoaded(Context context, List<CleaningVehicleItem> items) {

    }

    @Override
    public void onFleetListLoaded(Context context, List<FleetListItem> items) {
        ProgressDialogUtils.dismissDialog();
        // After the progress dialog closes, the items are copied into an ArrayList because
        // showFlowsDialog takes that type.
        ArrayList<FleetListItem> fleetItems = new ArrayList<>(items.size());
        fleetItems.addAll(items);
        showFlowsDialog(context, fleetItems);
    }

    /**
     * Acts only when a current location is known and map is ready. The my-location layer is turned
     * on only when both fine and coarse location are granted, and turned off otherwise.
     */
    @SuppressLint("MissingPermission")
    protected void zoomCurrentLocation() {
        if (getCurrentLocation(getApplicationContext()) != null && map != null) {
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);

            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            } else {
                map.setMyLocationEnabled(false);
            }
        }
    }
}
