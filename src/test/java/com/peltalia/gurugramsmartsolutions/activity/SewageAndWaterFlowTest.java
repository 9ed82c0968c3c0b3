/*
 * Runs the sewage-plant and water-flow-meter screens end to end under Robolectric against a local
 * CityServer, whose address each test publishes through the "mycity.server" system property. Each
 * flow test opens its screen by tapping the home tile and waits for the map markers. It then
 * checks the counters, search filtering and the dialogs a marker opens, and finally reads back the
 * PDF report with PDFBox, including which text is set in bold. The range-check tests build the
 * download listeners directly with hand-set calendars and read the latest toast. Setup and
 * teardown both clear FileProvider's cached roots, so each test's fresh storage folder is resolved
 * anew.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import static com.peltalia.mycity.home.HomeTiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.peltalia.mycity.home.HomeTiles;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import alert.StationItem;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import cityserver.CityServer;
import resources.R;

@RunWith(RobolectricTestRunner.class)
public class SewageAndWaterFlowTest {
    /**
     * The Robolectric application; offline() reaches the shadowed ConnectivityManager through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private CityServer city;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and url() then gives the address that goes
        // into the property.
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
        // As on a device, the public Documents folder lies in external storage (FileProvider's external-path).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Cleared before the test as well as after, because a root cached while an earlier test
        // ran would point at that test's storage directory.
        forgetFileProviderRoots();
        // Both storage permissions are granted up front, so the screens find them already held
        // when they write the report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        forgetFileProviderRoots();
        city.stop();
        // Clearing the property keeps later tests from reaching this stopped server.
        System.clearProperty("mycity.server");
    }

    @Test
    public void sewagePlantsShowCountsSearchFlowsValuesAndWriteTheReadingsReport() throws Exception {
        STPActivity stp = openFromTile(STPActivity.class, "Sewage Plants");
        // The map is set up asynchronously, so await polls until it exists and carries all three
        // plants.
        await(() -> stp.map != null && stp.map.getMarkers().size() == 3);
        // Each plant's icon shows its category, and the three plants here each get a different
        // drawable.
        assertEquals(DrawableIds.markerSecondary, marker(stp.map, "Behrampur STP").getIcon().getResourceId());
        assertEquals(DrawableIds.markerPrimary, marker(stp.map, "Dhanwapur STP").getIcon().getResourceId());
        assertEquals(DrawableIds.markerSpecial, marker(stp.map, "Sector 107 STP").getIcon().getResourceId());
        // texts joins the six counters with single spaces: three plants in total, then the
        // per-category counts.
        assertEquals("3 2 1 1 1 1", texts(stp, ViewIds.totalCount, ViewIds.primaryCount, ViewIds.secondaryCount,
                ViewIds.normsCount, ViewIds.unknownCount, ViewIds.otherCount));

        // "hsvp" matches only Sector 107 STP, so the map is redrawn with that one marker once
        // idle() runs the main looper; the search is cleared afterwards so every marker is back
        // for the next steps.
        stp.searchInput.setText("hsvp");
        idle();
        assertEquals("Sector 107 STP", stp.map.getMarkers().get(0).getTitle());
        assertEquals(1, stp.map.getMarkers().size());
        stp.searchInput.setText("");
        idle();

        stp.map.clickMarker(marker(stp.map, "Behrampur STP"));
        // A marker click opens the dialog listing the plant's flows, and row 1 of that list
        // carries the flow name with its range.
        ListView flows = (ListView) waitForDialog(ViewIds.flowsTitle).findViewById(ViewIds.listView);
        assertEquals("Outlet (0 - 100)", ((TextView) flows.getAdapter().getView(1, null, flows)).getText().toString());
        // Clicking the row's view opens the bottom sheet with that flow's values: three rows, the
        // first being COD at 212.4.
        flows.getAdapter().getView(1, null, flows).performClick();
        Dialog sheet = waitForDialog(ViewIds.bottomSheetDownload);
        ListView values = sheet.findViewById(ViewIds.listView);
        assertEquals("COD (mg/l) 212.4", row(values.getAdapter(), 0));
        assertEquals(3, values.getAdapter().getCount());

        // The sheet's download button opens the date-range dialog, which is titled with the plant
        // name.
        sheet.findViewById(ViewIds.bottomSheetDownload).performClick();
        Dialog range = waitForDialog(ViewIds.dialogDownload);
        assertEquals("Behrampur STP", ((TextView) range.findViewById(ViewIds.dialogTitle)).getText().toString());
        // The listener is taken from the button's shadow so its calendars can be set to a fixed
        // window, 01:00 to 15:00 UTC, before the click runs the download.
        DownloadClickListener download = (DownloadClickListener) shadowOf((View) range.findViewById(ViewIds.dialogDownload)).getOnClickListener();
        download.fromCalendar.setTimeInMillis(Instant.parse("2024-05-14T01:00:00Z").toEpochMilli());
        download.toCalendar.setTimeInMillis(Instant.parse("2024-05-14T15:00:00Z").toEpochMilli());
        range.findViewById(ViewIds.dialogDownload).performClick();

        // The report is written under Documents, in the hidden .mycity folder; waitForReport
        // blocks until exactly one file is there.
        File report = waitForReport(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                ".mycity/city.example/PDF_SMART_SOLUTION"));
        assertTrue(report.getName(), report.getName().startsWith("Sewage Treatment Plant Recordings Area - GMDA Sewage Treatment From Time - "));
        String[] text = pdfText(report);
        // text[0] is the full page text; in the header, the industry name and id are each followed
        // by a newline, while the station id follows straight on.
        assertTrue(text[0], text[0].contains("Industry Name: GMDA Sewage Treatment \nIndustry Id: IND-GMDA-01Station Id: STP-BHD-01"));
        // 02:00 is over the COD, BOD, TSS and pH limits: bold, as received; 06:00 is within them.
        assertTrue(text[1], text[1].contains("264.9 33.0 112.4 9.4 "));
        // A row is the local time followed by the values with two decimals, all joined by " | ";
        // the in-range 06:00 row shows none of its values in the bold text.
        assertTrue(text[0], text[0].contains(local("2024-05-14T06:00:00Z") + " | 221.70 | 26.80 | 71.30 | 7.00 | 94.0 | 4.40"));
        assertFalse(text[1], text[1].contains("221.70"));
        // 10:00 holds only empty readings, "err" and "-": no row.
        assertFalse(text[0], text[0].contains(local("2024-05-14T10:00:00Z")));

        // Idling the main looper for ten seconds runs the posted work, so the viewer Intent has
        // started; its URI path must end with the report's file name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent viewer = shadowOf(stp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getData().getPath(), viewer.getData().getPath().endsWith(report.getName()));
    }

    @Test
    public void sewageRangeChecksRefuseAnEndAfterNowAStartAfterTheEndAndOffline() {
        STPActivity stp = openFromTile(STPActivity.class, "Sewage Plants");
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        // The constructor takes the "to" calendar before the "from" calendar, and both start at
        // the current time.
        DownloadClickListener download = new DownloadClickListener(stp, to, from, stp, "GMDA", "IND-GMDA-01", "STP-BHD-01");
        // Five minutes ahead of now, the end fails the first check.
        to.add(Calendar.MINUTE, 5);
        download.onClick(null);
        assertEquals("To date & time should be before current date & time", ShadowToast.getTextOfLatestToast());
        // The end is now 55 minutes before now, but the start is still now, so the start lies
        // after the end.
        to.add(Calendar.HOUR, -1);
        download.onClick(null);
        assertEquals("From date & time should be before to date & time", ShadowToast.getTextOfLatestToast());
        // Two hours back, the start precedes the end and both are past, so only the missing
        // network is left to refuse the download.
        from.add(Calendar.HOUR, -2);
        offline();
        download.onClick(null);
        assertEquals(stp.getString(StringIds.noInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void waterFlowShowsMetersCountsListSearchSheetAndWritesTheReadingsReport() throws Exception {
        WaterFlowMeterActivity meters = openFromTile(WaterFlowMeterActivity.class, "Water Flow Meters");
        await(() -> meters.googleMap != null && meters.googleMap.getMarkers().size() == 3);
        // Icons tell flowing meters from the others; the header then reads 2 flowing, 1 other, 3
        // in total and an average flow of 300.45.
        assertEquals(R.drawable.flow_icon, marker(meters.googleMap, "Station Name: Basai Booster").getIcon().getResourceId());
        assertEquals(R.drawable.no_flow, marker(meters.googleMap, "Station Name: Sector 51 Reservoir").getIcon().getResourceId());
        assertEquals("2 1 3 300.45", texts(meters, R.id.flow_value_header, R.id.other_value_header, R.id.total_value_header,
                R.id.average_flow_value_header));
        assertEquals(3, meters.stationList.getAdapter().getItemCount());

        // "w-09" narrows both the list and the map to Basai Booster alone.
        meters.searchInput.setText("w-09");
        idle();
        assertEquals(1, meters.stationList.getAdapter().getItemCount());
        assertEquals("Station Name: Basai Booster", meters.googleMap.getMarkers().get(0).getTitle());
        meters.searchInput.setText("");
        idle();

        // A marker click opens the station sheet, whose details text lists the name, device id,
        // ward and zone on separate lines and ends with the last update in local time.
        meters.googleMap.clickMarker(marker(meters.googleMap, "Station Name: Chandu Budhera WTP"));
        Dialog sheet = waitForDialog(R.id.apiTextview);
        String details = ((TextView) sheet.findViewById(R.id.deviceDetailsTextview)).getText().toString();
        assertTrue(details, details.startsWith("Station Name: Chandu Budhera WTP\nDevice ID: WFM-1001\nWard ID: W-14\nZone: North\n"));
        assertTrue(details, details.contains("Last updated: " + local("2024-05-14T09:45:00Z")));

        // The sheet's api text opens the range dialog; the listener's start and end are set to
        // 00:00 and 12:00 UTC before the apply button runs it.
        sheet.findViewById(R.id.apiTextview).performClick();
        Dialog range = waitForDialog(R.id.apply_date_button);
        WaterFlowDownloadClickListener download = (WaterFlowDownloadClickListener) shadowOf((View) range.findViewById(R.id.apply_date_button)).getOnClickListener();
        download.startCalendar.setTimeInMillis(Instant.parse("2024-05-14T00:00:00Z").toEpochMilli());
        download.endCalendar.setTimeInMillis(Instant.parse("2024-05-14T12:00:00Z").toEpochMilli());
        range.findViewById(R.id.apply_date_button).performClick();

        // Unlike the sewage report, this one is written under the external storage root rather
        // than under Documents.
        File report = waitForReport(new File(Environment.getExternalStorageDirectory(), ".mycity/city.example/PDF_SMART_SOLUTION"));
        assertTrue(report.getName(), report.getName().startsWith("Water Flow Meter Recordings Sector - Chandu Budhera WTP From Time - "));
        String text = pdfText(report)[0];
        assertTrue(text, text.contains("Station Name: Chandu Budhera WTP\nGroup: Bulk\nModel: EMF-300, Status: Active"));
        assertTrue(text, text.contains(local("2024-05-14T03:00:00Z") + " | 1610.2 | 395.4 | 401.3"));
        assertFalse(text, text.contains("8421.5"));

        // Five seconds of looper time is enough here for the PDF viewer Intent to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("application/pdf", shadowOf(meters).getNextStartedActivity().getType());
    }

    @Test
    public void waterFlowAverageIsZeroWhenNoMeterIsActive() {
        // Every station in the server's collection is set to Inactive before the screen loads, so
        // the counts read 0 flowing and 3 other, and the average shows 0.00.
        city.collection("WaterFlowMeeter_CKC2.0").forEach(station -> station.addProperty("status", "Inactive"));
        WaterFlowMeterActivity meters = openFromTile(WaterFlowMeterActivity.class, "Water Flow Meters");
        await(() -> meters.googleMap != null && meters.googleMap.getMarkers().size() == 3);
        assertEquals("0 3 3 0.00", texts(meters, R.id.flow_value_header, R.id.other_value_header, R.id.total_value_header,
                R.id.average_flow_value_header));
    }

    @Test
    public void waterFlowRangeChecksRefuseAStationWithoutNameAnEndAfterNowAStartAfterTheEndAndOffline() {
        WaterFlowMeterActivity meters = openFromTile(WaterFlowMeterActivity.class, "Water Flow Meters");
        // A station parsed from a name alone has no details, and pressing download on its sheet
        // gives the "Info not available!!" toast.
        meters.showStationInfoSheet(new Gson().fromJson("{\"name\": \"Well 4\"}", StationItem.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.apiTextview).performClick();
        assertEquals("Info not available!!", ShadowToast.getTextOfLatestToast());

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // As with the sewage listener, the end calendar comes before the start calendar, and the
        // same three refusals follow in turn.
        WaterFlowDownloadClickListener download = new WaterFlowDownloadClickListener(meters, end, start, meters, "Basai Booster", "EMF-200", "Booster", "Active");
        end.add(Calendar.MINUTE, 5);
        download.onClick(null);
        assertEquals(meters.getString(R.string.end_time_in_future), ShadowToast.getTextOfLatestToast());
        end.add(Calendar.HOUR, -1);
        download.onClick(null);
        assertEquals(meters.getString(R.string.start_time_after_end_time), ShadowToast.getTextOfLatestToast());
        start.add(Calendar.HOUR, -2);
        offline();
        download.onClick(null);
        assertEquals(meters.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    /** FileProvider keeps the roots it found in a static map, which outlives each test's storage folder. */
    private static void forgetFileProviderRoots() throws Exception {
        // The field is private and static, which is why access is forced and get(null) is used.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Taps the module's tile on home (uiType 19 or 17) and opens the screen that it starts. */
    private <T extends Activity> T openFromTile(Class<T> screen, String title) {
        // HomeTiles opens the home screen, taps the tile with this title and returns the screen
        // that tap started, which must be of the expected class.
        Activity home = HomeTiles.openHome();
        HomeTiles.tap(home, title);
        Activity opened = HomeTiles.nextScreen(home);
        assertEquals(screen, opened.getClass());
        idle();
        return screen.cast(opened);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest shown dialog that holds the view. */
    private static Dialog waitForDialog(int viewId) {
        // A one-element array lets the lambda hand back the dialog it finds. Dialogs are scanned
        // newest first, and only those still showing and holding the view count, so a dismissed
        // dialog with the same view id is passed over.
        Dialog[] found = new Dialog[1];
        await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static File waitForReport(File folder) {
        // This waits until the folder exists, so listFiles is non-null, and holds exactly one
        // file; any other count keeps the wait going.
        await(() -> folder.listFiles() != null && folder.listFiles().length == 1);
        return folder.listFiles()[0];
    }

    private static Marker marker(GoogleMap map, String title) {
        // If no marker has the title, get() throws NoSuchElementException, and the test fails at
        // that point.
        return map.getMarkers().stream().filter(m -> title.equals(m.getTitle())).findFirst().get();
    }

    private static String texts(Activity activity, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // A space is added only between texts, never before the first one.
            text.append(text.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return text.toString();
    }

    private static String row(ListAdapter adapter, int position) {
        // With a null convertView and parent, the adapter inflates a fresh row for the position.
        View view = adapter.getView(position, null, null);
        return ((TextView) view.findViewById(ViewIds.nameText)).getText() + " " + ((TextView) view.findViewById(ViewIds.valueText)).getText();
    }

    private void offline() {
        // A null active network makes the shadowed ConnectivityManager report the device as
        // offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A UTC time as the reports show it, in the device's time zone. */
    private static String local(String utc) {
        // Uses the reports' own pattern with the default locale and time zone; in a UTC+05:30
        // zone, 06:00Z prints its time as 11:30:00.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(java.util.Date.from(Instant.parse(utc)));
    }

    /** The PDF's text, and the part of it set in a bold font. */
    private static String[] pdfText(File pdf) throws Exception {
        StringBuilder bold = new StringBuilder();
        // Each glyph whose font name contains "Bold" is added to the bold text, and the first
        // plain glyph after a bold run adds one space, so runs come out separated, as in "264.9
        // 33.0 112.4 9.4 ". The super call keeps the normal text output.
        PDFTextStripper stripper = new PDFTextStripper() {
            @Override
            protected void writeString(String text, List<TextPosition> positions) throws java.io.IOException {
                for (TextPosition position : positions) {
                    if (position.getFont().getName().contains("Bold")) {
                        bold.append(position.getUnicode());
                    } else if (bold.length() > 0 && bold.charAt(bold.length() - 1) != ' ') {
                        bold.append(' ');
                    }
                }
                super.writeString(text, positions);
            }
        };
        // getText drives writeString, so the bold buffer is full before it is read;
        // try-with-resources closes the document.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return new String[]{stripper.getText(document), bold.toString()};
        }
    }
}
