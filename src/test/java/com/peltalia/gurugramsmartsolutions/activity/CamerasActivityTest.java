/*
 * Exercises the CCTV camera map screen end to end under Robolectric, opening it from the home
 * screen's tile against a local CityServer. The tests check what the map markers, counters, search
 * box, marker dialogs and navigation intent show. Each test gets a fresh screen from openFromTile,
 * which returns only once markers are on the map, so every assertion reads loaded data. The
 * @Before and @After pair share the server, the mycity.server system property and the default time
 * zone, and must stay paired so that no test inherits another's server or zone.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import static com.peltalia.mycity.home.HomeTiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.peltalia.mycity.home.HomeTiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import bins.BinItem;
import cityserver.CityServer;

@RunWith(RobolectricTestRunner.class)
public class CamerasActivityTest {
    private CityServer city;
    /**
     * Keeps the host's default zone so stopServer can put it back after the tests force
     * Asia/Kolkata.
     */
    private TimeZone zone;

    @Before
    public void startServer() throws Exception {
        city = CityServer.start(0);
        // Points the app at the local server; this has to happen before any screen is opened.
        System.setProperty("mycity.server", city.url());
        zone = TimeZone.getDefault();
        // A fixed zone makes the formatted times asserted below, such as 15:10:00, come out the
        // same on any host.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void stopServer() {
        city.stop();
        // Cleared so a later test class cannot reach a server that has already been stopped.
        System.clearProperty("mycity.server");
        TimeZone.setDefault(zone);
    }

    /** The screen as home's CCTV Cameras tile (uiType 53) opens it. */
    private CamerasActivity openFromTile() {
        Activity home = HomeTiles.openHome();
        HomeTiles.tap(home, "CCTV Cameras");
        CamerasActivity screen = (CamerasActivity) HomeTiles.nextScreen(home);
        // Markers appear only after the camera data is loaded, so reading them earlier would see
        // an empty map.
        await(() -> screen.googleMap != null && !screen.googleMap.getMarkers().isEmpty());
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> ids(List<Marker> markers) {
        List<String> ids = new ArrayList<>();
        for (Marker marker : markers) {
            // Each marker's tag is expected to be the BinItem it was drawn from, and its camera id
            // gives the marker order; a tag of another type fails the cast.
            ids.add(((BinItem) marker.getTag()).getCameraId());
        }
        return ids;
    }

    @Test
    public void camerasShowAsPrimaryAndSecondaryMarkersWithTheirCounts() {
        CamerasActivity screen = openFromTile();

        List<Marker> markers = screen.googleMap.getMarkers();
        assertEquals(List.of("CAM-IFFCO-01", "CAM-IFFCO-02", "CAM-HUDA-01", "CAM-HUDA-02"), ids(markers));
        // The first marker must carry the primary icon and the second the secondary one; with the
        // counters below, 4 in total is 3 primary plus 1 secondary.
        assertEquals(DrawableIds.markerIconPrimary, markers.get(0).getIcon().getResourceId());
        assertEquals(DrawableIds.markerIconSecondary, markers.get(1).getIcon().getResourceId());
        assertEquals("4", text(screen.getWindow().getDecorView(), ViewIds.totalCount));
        assertEquals("3", text(screen.getWindow().getDecorView(), ViewIds.primaryCount));
        assertEquals("1", text(screen.getWindow().getDecorView(), ViewIds.secondaryCount));
        assertEquals("CCTV CAMERAS", text(screen.getWindow().getDecorView(), ViewIds.titleText));
    }

    @Test
    public void searchByCameraIdNarrowsTheMarkersAndClearingBringsThemBack() {
        CamerasActivity screen = openFromTile();

        // The surrounding spaces and lower case check that the query is trimmed and matched
        // without regard to case against ids such as CAM-HUDA-01.
        screen.searchEditText.setText(" huda ");
        // Runs the main-looper work the text change queued, so the markers are filtered before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("CAM-HUDA-01", "CAM-HUDA-02"), ids(screen.googleMap.getMarkers()));
        assertEquals(View.VISIBLE, screen.clearSearchButton.getVisibility());

        // Clearing has to restore all four markers and hide the clear button again.
        screen.clearSearchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, screen.googleMap.getMarkers().size());
        assertEquals(View.GONE, screen.clearSearchButton.getVisibility());
    }

    @Test
    public void aMarkerTapListsTheCamerasThereAndAPickedOneOpensItsSheetWithNavigate() {
        CamerasActivity screen = openFromTile();

        // Tapping a marker opens a dialog listing every camera at that location; here two cameras
        // share the first marker's spot.
        screen.googleMap.clickMarker(screen.googleMap.getMarkers().get(0));
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Camera's In Location", text(list, ViewIds.headerTitle));
        ListView rows = list.findViewById(ViewIds.itemsList);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is the second camera, and its label joins the location name with the camera's
        // status.
        TextView second = (TextView) rows.getAdapter().getView(1, null, rows);
        assertEquals("IFFCO Chowk South (Status: Secondary)", second.getText().toString());

        second.performClick();
        // The list dialog is the second newest shown; picking a row must close it before the
        // camera sheet opens.
        assertTrue(!ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2).isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(": CAM-IFFCO-02", text(sheet, ViewIds.cameraId));
        assertEquals(": 14-05-2024 15:10:00", text(sheet, ViewIds.updateTime));
        assertEquals(": Secondary", text(sheet, ViewIds.status));

        // Registering Maps for this exact intent makes the package manager report a handler for
        // it, as on a device with Maps installed.
        Intent navigation = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("google.navigation:q=28.4722,77.0724"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Navigation";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(navigation, maps);
        sheet.findViewById(ViewIds.navigate).performClick();
        // The navigate button must start an intent whose data carries the camera's latitude and
        // longitude.
        assertEquals("google.navigation:q=28.4722,77.0724", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
