/*
 * Covers the waste-management vehicle locator, reached through home's module tile and then the
 * module's first sub-module tile. The screen shows vehicles as status-coloured markers and as list
 * rows, with a KPI panel, a search over ward, beat and device id, a per-vehicle sheet with
 * navigation, and a site locator picked from the options menu. openFromTile waits for three loads
 * before returning: the four vehicle markers, the KPI total and the site list. Without that wait,
 * tests could read a half-filled screen. The @Before and @After pair share the server, the server
 * property and the default zone, and must stay paired.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import static com.peltalia.mycity.home.HomeTiles.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltalia.mycity.R;
import com.peltalia.mycity.home.HomeTiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.model.tracking.VehicleTrackingRecord;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import cityserver.CityServer;
import cleaning.CleaningVehicleItem;

@RunWith(RobolectricTestRunner.class)
public class SWMActivityTest {
    private CityServer city;
    /**
     * Holds the host's default zone so stopServer can restore it after the tests force
     * Asia/Kolkata.
     */
    private TimeZone zone;

    @Before
    public void startServer() throws Exception {
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
        zone = TimeZone.getDefault();
        // A fixed zone keeps times such as 14-05-2024 15:30:00 identical on any host.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void stopServer() {
        city.stop();
        System.clearProperty("mycity.server");
        TimeZone.setDefault(zone);
    }

    /** Home's "Waste Management" module, then its sub-module tile of uiType 18, "Vehicle Locator". */
    private SWMActivity openFromTile() {
        Activity home = HomeTiles.openHome();
        HomeTiles.tap(home, "Waste Management");
        Activity module = HomeTiles.nextScreen(home);
        RecyclerView tiles = module.findViewById(R.id.module_sub_modules);
        // The sub-module tiles appear only when loaded, so the test waits for the list to become
        // visible before using it.
        HomeTiles.waitFor(() -> tiles.getVisibility() == View.VISIBLE);
        // Creating and binding a holder for position 0 yields the first tile's view without a
        // layout pass, so its main layout can be clicked.
        RecyclerView.ViewHolder tile = tiles.getAdapter().createViewHolder(tiles, 0);
        tiles.getAdapter().bindViewHolder(tile, 0);
        tile.itemView.findViewById(R.id.main_layout).performClick();
        SWMActivity screen = (SWMActivity) HomeTiles.nextScreen(module);
        // All three conditions are needed: markers, the KPI total and the site list each fill in
        // on their own.
        await(() -> screen.googleMap != null && screen.googleMap.getMarkers().size() == 4
                && !text(screen.getWindow().getDecorView(), ViewIds.totalVehiclesText).isEmpty()
                && !screen.allSites.isEmpty());
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> devices(SWMActivity screen) {
        List<String> ids = new ArrayList<>();
        for (Marker marker : screen.googleMap.getMarkers()) {
            // Marker tags are expected to be VehicleTrackingRecord objects; the device ids give
            // the marker order.
            ids.add(((VehicleTrackingRecord) marker.getTag()).getDeviceId());
        }
        return ids;
    }

    private static void search(SWMActivity screen, String query) {
        screen.searchEditText.setText(query);
        // Runs the queued main-looper work so the filter has been applied before markers are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vehiclesShowAsMarkersByStatusAndAsRowsWithTheKpiPanel() {
        SWMActivity screen = openFromTile();
        View root = screen.getWindow().getDecorView();

        assertEquals(List.of("HR55AB1021", "HR55AC3310", "HR55AD0907", "HR55AE4452"), devices(screen));
        List<Integer> icons = new ArrayList<>();
        for (Marker marker : screen.googleMap.getMarkers()) {
            icons.add(marker.getIcon().getResourceId());
        }
        // The icon depends on each vehicle's status and type, so these four vehicles use four
        // different icons.
        assertEquals(List.of(DrawableIds.runningIcon, DrawableIds.notStartedSecondaryIcon, DrawableIds.inactiveIcon,
                DrawableIds.inactiveSecondaryIcon), icons);
        assertEquals("Vehicle: HR55AB1021", screen.googleMap.getMarkers().get(0).getTitle());
        assertEquals("Ward: Ward 12", screen.googleMap.getMarkers().get(0).getSnippet());
        assertEquals("VEHICLE LOCATOR", text(root, ViewIds.titleText));
        assertEquals("14-05-2024 15:30:00", text(root, ViewIds.lastUpdatedText));
        assertEquals("212.5 (In Tons)", text(root, ViewIds.totalTonsText));
        // The KPI panel reports 2 vehicles while the map shows 4 markers, so these figures are not
        // the marker count.
        assertEquals("2", text(root, ViewIds.totalVehiclesText));

        // Unchecking the mode box switches to the list, which must hide the map wrapper.
        screen.modeCheckBox.setChecked(false);
        assertEquals(View.GONE, screen.mapWrapper.getVisibility());
        RecyclerView rows = screen.listRecyclerView;
        // An explicit measure and layout make the RecyclerView create its child views; without
        // them getChildAt returns nothing.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        assertEquals(4, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("Vehicle Id: HR55AB1021", text(first, ViewIds.deviceIdText));
        assertEquals("Speed: 24.0 Kmph", text(first, ViewIds.rideSpeedText));
        assertEquals("Distance Travelled: 18.40 Kms", text(first, ViewIds.rideDistanceText));
        // Row texts carry units and two-decimal distance, for example 18.40 Kms.
        assertEquals("Last Updated: 14-05-2024 09:42:10", text(first, ViewIds.lastTimeText));
    }

    @Test
    public void searchByWardBeatOrDeviceNarrowsTheVehiclesAndClearingBringsThemBack() {
        SWMActivity screen = openFromTile();

        // The lower-case query still matches "Ward 12", so the search ignores case.
        search(screen, "ward 12");
        assertEquals(List.of("HR55AB1021", "HR55AD0907"), devices(screen));
        search(screen, "Beat 2");
        assertEquals(List.of("HR55AE4452"), devices(screen));
        // A fragment from the middle of a device id matches that vehicle, and the list filters
        // with the map down to one row.
        search(screen, "ac33");
        assertEquals(List.of("HR55AC3310"), devices(screen));
        assertEquals(1, screen.listRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.clearSearchButton.getVisibility());

        screen.clearSearchButton.performClick();
        // Runs the queued work from the clear click so all four vehicles are back before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, devices(screen).size());
        assertEquals(View.GONE, screen.clearSearchButton.getVisibility());
    }

    @Test
    public void aVehicleMarkerOpensItsSheetWithNavigate() {
        SWMActivity screen = openFromTile();

        // Marker 1 is HR55AC3310, the not-started vehicle, whose distance shows as 0 Kms.
        screen.googleMap.clickMarker(screen.googleMap.getMarkers().get(1));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(": HR55AC3310", text(sheet, ViewIds.vehicleIdValue));
        assertEquals(": Beat 1", text(sheet, ViewIds.beatValue));
        assertEquals(": Ward 7", text(sheet, ViewIds.wardValue));
        assertEquals(": Compactor", text(sheet, ViewIds.operatorValue));
        assertEquals(": secondary", text(sheet, ViewIds.capacityValue));
        assertEquals(": NOT_STARTED", text(sheet, ViewIds.typeValue));
        assertEquals(": 0 Kms", text(sheet, ViewIds.distanceValue));
        assertEquals(": 14-05-2024 06:05:00", text(sheet, ViewIds.lastCommunicatedValue));

        // Registering Maps for this intent lets the package manager report a handler, as on a
        // device with Maps installed.
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=28.4721,77.0412"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Navigation";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(navigation, maps);
        sheet.findViewById(ViewIds.navigateButton).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("google.navigation:q=28.4721,77.0412", started.getDataString());
        // The started intent must both carry the vehicle's coordinates and be aimed at the Maps
        // package.
        assertEquals("com.google.android.apps.maps", started.getPackage());
    }

    @Test
    public void theSiteLocatorShowsTheSitesSkippingOneWithBadCoordinatesAndASiteOpensItsSheet() {
        // A site inserted first with only one coordinate; the locator must skip it, leaving three
        // sites.
        city.collection("SWM_CleaningVehilces_MobileApp").add(0, new Gson().fromJson(
                "{\"vehicleId\":\"HR55SW0199\",\"toLocation\":\"Nowhere\",\"coordinates\":[77.1]}", JsonObject.class));
        SWMActivity screen = openFromTile();

        screen.findViewById(ViewIds.optionsButton).performClick();
        // Runs queued work so the options popup is ready before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 in the options menu switches to the site locator.
        menu.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sites = new ArrayList<>();
        for (Marker marker : screen.googleMap.getMarkers()) {
            // In site mode the marker tags are CleaningVehicleItem objects instead of vehicle
            // records.
            sites.add(((CleaningVehicleItem) marker.getTag()).getVehicleId());
        }
        assertEquals(List.of("HR55SW0101", "HR55SW0114", "HR55SW0122"), sites);
        // The map or list toggle is hidden in site mode.
        assertEquals(View.GONE, screen.modeCheckBox.getVisibility());

        // The query matches two of the three sites, and the second of them is the site that opens
        // its sheet below.
        search(screen, "bandhwari");
        assertEquals(2, screen.googleMap.getMarkers().size());
        screen.googleMap.clickMarker(screen.googleMap.getMarkers().get(1));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(": HR55SW0122", text(sheet, ViewIds.siteIdValue));
        assertEquals(": Ward 27", text(sheet, ViewIds.wardValue));
        assertEquals(": City Sanitation Co", text(sheet, ViewIds.siteOperatorValue));
        assertEquals(": DLF Phase 3", text(sheet, ViewIds.fromValue));
    }
}
