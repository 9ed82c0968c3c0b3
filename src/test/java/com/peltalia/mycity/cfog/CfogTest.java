/*
 * Drives the pond and farm monitoring screens against a local CityServer, checking both what
 * appears on screen and what the server stored or was asked. Before each test a fresh server is
 * started, the app is pointed at it through the mycity.server property, and user u1001 is signed
 * in with a token the server knows. After each test the server is stopped and the property
 * cleared. Screens open the way a user reaches them: home's tile, a pond or farm card, then a
 * sensor or disease. Each next activity is built from the intent the previous one started.
 * Asynchronous answers are awaited with HomeTiles.await, and the server's request log shows
 * whether a step asked anything.
 */
package com.peltalia.mycity.cfog;

import static com.peltalia.mycity.home.HomeTiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltalia.mycity.cfog.contracts.CFogSensorContracts;
import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.InfoItem;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.cfog.interactor.CFogAppCOnfigAPIRetrofitInteractor;
import com.peltalia.mycity.cfog.interactor.CFogHistoryGraphInteractor;
import com.peltalia.mycity.cfog.view.ui.CFogDiseasesDetailsActivity;
import com.peltalia.mycity.cfog.view.ui.HistoryGraphActivity;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.home.HomeTiles;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import cityserver.CityServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CfogTest {
    /**
     * Started anew for each test in signedInUser and stopped in stopServer; its collections and
     * log are read in the assertions.
     */
    private CityServer city;
    /**
     * Reads and writes the app's stored settings through the application context, the same store
     * the screens use.
     */
    private final AppPreferences preferences = new AppPreferences();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The seed user u1001 (mobile 9876500001) signed in to the app with a token the server knows. */
    @Before
    public void signedInUser() throws Exception {
        city = CityServer.start(0);
        // Points the app's requests at this test's server; stopServer clears it again.
        System.setProperty("mycity.server", city.url());
        HomeTiles.signIn(city, "u1001", "city-token");
        // Stored with the +91 prefix; the first test expects the pond-service phone saved without
        // it.
        preferences.setUDMobileNumber(app, "+919876500001");
    }

    @After
    public void stopServer() {
        city.stop();
        System.clearProperty("mycity.server");
    }

    @Test
    public void theTileSignsInToThePondServiceRegistersTheDeviceAndSignOutEndsOnlyThatSession() throws Exception {
        cFogDashboardActivity dashboard = openFromTile("MONITOR_MY_POND");
        RecyclerView ponds = dashboard.findViewById(R.id.ponds_recycler);
        // Two laid-out rows mean the pond-service sign-in and the pond fetch have both finished.
        await(() -> ponds.getChildCount() == 2);
        assertTrue(preferences.iscFogUserAlreadyLoggedIn(app));
        // The pond token kept on the device must be the id the server issued in cfogTokens.
        assertEquals(city.collection("cfogTokens").get(0).get("id").getAsString(), preferences.getcFogToken(app));
        assertEquals("9876500001", preferences.getcFogPhone(app));
        // Signing in also registers the device with the pond service under its own user id cu1,
        // and a push token for the app id CITIZEN-CFOG under the bare phone number.
        JsonObject device = city.collection("cfogDeviceTokens").get(0);
        assertEquals("cu1", device.get("userId").getAsString());
        assertEquals("android", device.get("platformType").getAsString());
        JsonObject push = city.collection("deviceTokens").get(0);
        assertEquals("CITIZEN-CFOG", push.get("appId").getAsString());
        assertEquals("9876500001", push.get("userId").getAsString());

        dashboard.findViewById(R.id.toolbar_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The first item of the more menu starts sign-out, and the positive button of the
        // confirming dialog carries it out.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(dashboard.isFinishing());
        assertFalse(preferences.iscFogUserAlreadyLoggedIn(app));
        assertEquals("none", preferences.getcFogToken(app));
        // The city sign-in survives: the dashboard finishes and only the pond flag and token
        // (reset to none) are cleared.
        assertTrue(preferences.isUserAlreadyLoggedIn(app));
    }

    @Test
    public void offlineTheDashboardShowsTheConnectionMessageAndAsksNothing() throws Exception {
        Activity home = HomeTiles.openHome();
        // The network is cut after home has opened, so home itself loaded online and only the tile
        // tap happens offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeTiles.tap(home, "My Ponds");
        // home's tile icons still load from the server (Robolectric's sockets ignore the network state): let
        // them land, then only what the dashboard asks is logged
        for (int seen = -1; seen != city.log.size(); Thread.sleep(1000)) {
            // seen starts at -1 so the body runs at least once; each pass records the log size and
            // sleeps a second, and the loop ends once a whole second adds no new entry.
            seen = city.log.size();
        }
        city.log.clear();
        cFogDashboardActivity dashboard = (cFogDashboardActivity) HomeTiles.nextScreen(home);
        assertEquals(app.getString(R.string.please_check_internet_connection),
                ((TextView) dashboard.findViewById(R.id.cfog_message)).getText().toString());
        // An empty log proves the offline dashboard made no request at all.
        assertTrue(city.log.isEmpty());
    }

    @Test
    public void theDashboardListsTheUsersPondsWithAreaHealthAndUpdateAndAPondOpensItsSensors() throws Exception {
        cFogDashboardActivity dashboard = openFromTile("MONITOR_MY_POND");
        RecyclerView ponds = dashboard.findViewById(R.id.ponds_recycler);
        await(() -> ponds.getChildCount() == 2);
        // Rows are expected in this order with the server's last-update timestamps, which are
        // turned into relative ages below.
        String[][] rows = {{"North Pond", "2.5 Acre", "Good", "2024-05-01T06:30:00.000Z"},
                {"South Pond", "1.2 Acre", "Moderate", "2024-05-02T08:00:00.000Z"}};
        // Each health level has its own badge colour: Good uses pond_good and Moderate uses
        // pond_moderate.
        int[] colours = {R.color.pond_good, R.color.pond_moderate};
        for (int i = 0; i < 2; i++) {
            View row = ponds.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.pond_name));
            assertEquals(rows[i][1], text(row, R.id.pond_area));
            assertEquals(rows[i][2], text(row, R.id.pond_health_level));
            assertEquals(app.getColor(colours[i]),
                    ((GradientDrawable) row.findViewById(R.id.pond_health_level).getBackground()).getColor().getDefaultColor());
            // The expected age comes from the same Utilities calls, so the check does not depend
            // on the current time.
            assertEquals(Utilities.getTimeAgo(Utilities.getDateAsLong(rows[i][3]), app), text(row, R.id.pond_last_updated));
            assertEquals(app.getString(R.string.pond_name), text(row, R.id.nameTitleTVID));
        }

        cFogDashboardActivity pond = openPond(dashboard, 0);
        ListView sensors = pond.findViewById(R.id.sensors_list);
        // The first pond has four sensors.
        assertEquals(4, sensors.getAdapter().getCount());
        // Position 1 is the second sensor; its history intent carries the sensor type do, the
        // product type and the device name.
        sensors.performItemClick(null, 1, 1);
        Intent history = shadowOf(pond).getNextStartedActivity();
        assertEquals(HistoryGraphActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("do", history.getStringExtra("sensortype"));
        assertEquals("AquaFog", history.getStringExtra("productType"));
        assertEquals("aq-101", history.getStringExtra("fieldName"));
    }

    @Test
    public void theTileDotGetsTheDashboardsLevelsOnlineAndFromTheCache() throws Exception {
        // the request and cache of DynamicHomeGridAapter.setcFOGDetails for a pond tile
        JsonObject request = JsonParser.parseString("{\"discoveryType\":\"GET_CFOG_PONDS_FARMS_BASED_ON_PHONE_NUMBER\",\"flag\":false,"
                + "\"data\":{\"phoneNumber\":\"9876500001\",\"productType\":\"AquaFog\",\"village\":\"Imphal Citizen App\"}}").getAsJsonObject();
        // The pond list is fetched synchronously with execute(), bypassing the tile, to see the
        // exact body the tile works from.
        Response<PondResponse> response = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(app, true)
                .getAllPonds("city.example", request).execute();
        CacheHelper<PondResponse> cache = new CacheHelper<>(app, PondResponse.class);
        cache.putObject("cfog_pond_countMONITOR_MY_POND", response.body());
        // The same list is checked both as fetched and as read back from the cache, so the cache
        // must keep the health level and the assigned phones.
        for (PondResponse ponds : List.of(response.body(), cache.getObject("cfog_pond_countMONITOR_MY_POND"))) {
            List<String> levels = new ArrayList<>();
            for (Pond pond : ponds.getPonds()) {
                levels.add(pond.getPondHealthLevel() + " " + pond.getAssignedTo().get(0).getPhone());
            }
            // The two ponds store the phone with and without +91, and both come back for the bare
            // number sent in the request.
            assertEquals(List.of("good +919876500001", "medium 9876500001"), levels);
        }
    }

    @Test
    public void a401RefreshesThePondTokenAndAFailedRefreshEndsThePondSession() throws Exception {
        JsonObject expired = new JsonObject();
        expired.addProperty("id", "expired-token");
        expired.addProperty("userId", "cu1");
        // The expiry is one millisecond in the past, so the server holds this token but treats it
        // as expired.
        expired.addProperty("expires", System.currentTimeMillis() - 1);
        city.collection("cfogTokens").add(expired);
        preferences.setIscFogUserAlreadyLoggedIn(app, true);
        preferences.setcFogToken(app, "expired-token");
        // The history call starts with the expired token; its answer arrives through the
        // callbacks, so the list is awaited until it is filled.
        List<Object> answers = deviceHistory();
        await(() -> !answers.isEmpty());
        // The call still succeeds with four readings, and the stored token is replaced by one the
        // server holds.
        assertEquals(4, ((List<?>) answers.get(0)).size());
        assertEquals(city.collection("cfogTokens").get(0).get("id").getAsString(), preferences.getcFogToken(app));
        assertNotEquals("expired-token", preferences.getcFogToken(app));

        // A token the server does not know cannot be refreshed, so the call fails.
        preferences.setcFogToken(app, "unknown-token");
        List<Object> refused = deviceHistory();
        await(() -> !refused.isEmpty());
        assertEquals("Invalid or expired token", refused.get(0));
        // A failed refresh returns the server's message and clears the pond sign-in flag.
        assertFalse(preferences.iscFogUserAlreadyLoggedIn(app));
    }

    @Test
    public void theHistoryGraphShowsTheRangesReadingsAndATappedPointsValueAndBand() throws Exception {
        // Row 0 and sensor 0 lead to a history with three readings in the chosen range.
        HistoryGraphActivity history = openHistory("MONITOR_MY_POND", 0, 0);
        LineChart chart = history.findViewById(R.id.chart1);
        // The chart turns visible and gets its data only after the history answer arrives, so both
        // conditions are awaited.
        await(() -> chart.getVisibility() == View.VISIBLE && chart.getData() != null);
        LineDataSet readings = (LineDataSet) chart.getData().getDataSetByIndex(0);
        assertEquals(3, readings.getEntryCount());
        assertEquals(10.2f, readings.getEntryForIndex(2).getY(), 0.001f);

        // Highlighting the third reading stands in for a tap: the info grid appears, and its
        // second item shows the pH value 10.2 with its unit.
        chart.highlightValue(readings.getEntryForIndex(2).getX(), 0);
        GridView info = history.findViewById(R.id.gridinfo);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(app.getString(R.string.ph), ((InfoItem) info.getAdapter().getItem(1)).getTitle());
        assertEquals("10.2 moles/L", ((InfoItem) info.getAdapter().getItem(1)).getValue());
        // The highlight colour follows the band of the tapped value: red for 10.2, and green for
        // the second reading.
        assertEquals(Color.RED, readings.getHighLightColor());
        chart.highlightValue(readings.getEntryForIndex(1).getX(), 0);
        assertEquals(Color.GREEN, readings.getHighLightColor());
    }

    @Test
    public void okWithAToDateNotAfterTheFromDateIsRefused() throws Exception {
        HistoryGraphActivity history = openHistory("MONITOR_MY_POND", 0, 0);
        LineChart chart = history.findViewById(R.id.chart1);
        await(() -> chart.getVisibility() == View.VISIBLE);
        // The log size is noted here so the check below can prove that OK asked nothing.
        int asked = city.log.size();
        ((TextView) history.findViewById(R.id.from_date_selection_display)).setText("May 10, 2024");
        ((TextView) history.findViewById(R.id.to_date_selection_display)).setText("May 10, 2024");
        // Equal from and to dates count as a to-date not after the from-date, so OK shows the
        // validation toast and sends no request.
        history.findViewById(R.id.ok_button).performClick();
        assertEquals(app.getString(R.string.dates_validation_message), ShadowToast.getTextOfLatestToast());
        assertEquals(asked, city.log.size());
    }

    @Test
    public void aSensorWithNoReadingsInTheRangeSaysSo() throws Exception {
        // Row 1 is the second pond; its first sensor has no readings in the range.
        HistoryGraphActivity history = openHistory("MONITOR_MY_POND", 1, 0);
        // The toast comes only after the empty history answer arrives, so it is awaited before it
        // is read.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.no_chart_data_available), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, history.findViewById(R.id.chart1).getVisibility());
    }

    @Test
    public void aFarmShowsItsRiceDiseasesAndADiseaseItsDetails() throws Exception {
        // The farm tile opens the same dashboard class and list; only the labels and the items
        // differ.
        cFogDashboardActivity farms = openFromTile("MONITOR_MY_FARM");
        RecyclerView list = farms.findViewById(R.id.ponds_recycler);
        await(() -> list.getChildCount() == 1);
        // For a farm, the card's title label is farm_name instead of pond_name.
        assertEquals(app.getString(R.string.farm_name), text(list.getChildAt(0), R.id.nameTitleTVID));
        cFogDashboardActivity farm = openPond(farms, 0);
        ListView diseases = farm.findViewById(R.id.diseases_list);
        // The disease list gets its adapter only after the farm's diseases load, so the adapter is
        // awaited before it is counted.
        await(() -> diseases.getAdapter() != null);
        assertEquals(1, diseases.getAdapter().getCount());
        assertEquals("Rice Blast", diseases.getAdapter().getItem(0));
        diseases.performItemClick(null, 0, 0);
        // Robolectric starts no activity by itself, so the details screen is built from the intent
        // the farm screen started.
        Activity details = Robolectric.buildActivity(CFogDiseasesDetailsActivity.class, shadowOf(farm).getNextStartedActivity()).setup().get();
        assertEquals("Rice Blast", text(details.getWindow().getDecorView(), R.id.descTitleTVID));
        assertEquals("Avoid excess nitrogen and keep the field flooded.", text(details.getWindow().getDecorView(), R.id.recommendationsMsgTVID));
        assertEquals("High humidity and cool nights.", text(details.getWindow().getDecorView(), R.id.factorsMsgTVID));
    }

    /** The screen as home's pond or farm tile (by its description) opens it for a signed-in user. */
    private cFogDashboardActivity openFromTile(String description) {
        Activity home = HomeTiles.openHome();
        // Any description other than MONITOR_MY_POND opens the farm tile.
        HomeTiles.tap(home, description.equals("MONITOR_MY_POND") ? "My Ponds" : "My Farms");
        return (cFogDashboardActivity) HomeTiles.nextScreen(home);
    }

    /** Taps the card of a listed pond and opens the pond's own dashboard. */
    private cFogDashboardActivity openPond(cFogDashboardActivity dashboard, int row) {
        ((RecyclerView) dashboard.findViewById(R.id.ponds_recycler)).getChildAt(row).performClick();
        // The pond's own dashboard is built from the intent the card tap started; the caller must
        // check that the row exists first.
        return Robolectric.buildActivity(cFogDashboardActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /** From the tile to a pond and its sensor's history graph. */
    private HistoryGraphActivity openHistory(String description, int row, int sensor) throws Exception {
        cFogDashboardActivity dashboard = openFromTile(description);
        RecyclerView ponds = dashboard.findViewById(R.id.ponds_recycler);
        // Waits until the asked row is laid out, so getChildAt(row) inside openPond is not null.
        await(() -> ponds.getChildCount() > row);
        cFogDashboardActivity pond = openPond(dashboard, row);
        ((ListView) pond.findViewById(R.id.sensors_list)).performItemClick(null, sensor, sensor);
        // The sensor tap only records an intent, so HistoryGraphActivity is built from it here.
        return Robolectric.buildActivity(HistoryGraphActivity.class, shadowOf(pond).getNextStartedActivity()).setup().get();
    }

    /** A device's readings with the stored pond token; the list, or the failure message. */
    private List<Object> deviceHistory() {
        // Filled asynchronously by whichever callback the interactor calls; it is returned at
        // once, so callers await it becoming non-empty.
        List<Object> answers = new ArrayList<>();
        new CFogHistoryGraphInteractor(new CFogSensorContracts.InteractionOutput() {
            @Override
            public void onHistoryDataSuccess(Context context, List<HistoryEntity> historyEntityList) {
                // Both success callbacks add the list as one entry, so a success shows as a list
                // at index 0.
                answers.add(historyEntityList);
            }

            @Override
            public void onHistoryDataSuccesss(Context context, List<PlatformSensorLog> platformSensorLogs) {
                answers.add(platformSensorLogs);
            }

            @Override
            public void onhistoryDataFailure(String message) {
                // A failure adds the message string instead, which is how the refused case is told
                // apart.
                answers.add(message);
            }
        }).getHistory(app, "aq-101");
        return answers;
    }

    private static String text(View parent, int id) {
        // Assumes the view with this id is a TextView; another view type would throw
        // ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
