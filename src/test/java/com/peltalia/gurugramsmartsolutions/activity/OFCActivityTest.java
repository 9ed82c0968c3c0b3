/*
 * Tests the optical-fibre network object map, which shows one marker per GIS object with an icon
 * chosen by the object's company, a search by object id, and a property sheet with directions. The
 * server collection can be extended before openFromTile so that a test can add an object of its
 * own. openFromTile waits for markers, and the first test relies on the marker order matching the
 * collection order.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import static com.peltalia.mycity.home.HomeTiles.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltalia.mycity.home.HomeTiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import cityserver.CityServer;

@RunWith(RobolectricTestRunner.class)
public class OFCActivityTest {
    private CityServer city;

    @Before
    public void startServer() throws Exception {
        city = CityServer.start(0);
        // Points the app at the local server; this has to be set before the tile is tapped.
        System.setProperty("mycity.server", city.url());
    }

    @After
    public void stopServer() {
        city.stop();
        // Cleared so no later test can reach the stopped server.
        System.clearProperty("mycity.server");
    }

    /** The screen as home's tile of uiType 54 opens it. */
    private OFCActivity openFromTile() {
        Activity home = HomeTiles.openHome();
        HomeTiles.tap(home, city, 54);
        OFCActivity screen = (OFCActivity) HomeTiles.nextScreen(home);
        await(() -> screen.googleMap != null && !screen.googleMap.getMarkers().isEmpty());
        return screen;
    }

    @Test
    public void objectsShowAsMarkersByCompanyAndSearchByObjectIdNarrowsThem() {
        // The added object has a company but no objectId, and its coordinates follow the GeoJSON
        // order of longitude then latitude.
        JsonObject unnumbered = new Gson().fromJson("{\"properties\":{\"companyName\":\"Airtel\"},"
                + "\"geometry\":{\"coordinates\":[77.05,28.45]}}", JsonObject.class);
        // Added before the screen opens so it is part of the first load.
        city.collection("GIS-OFCNetwork").add(unnumbered);
        OFCActivity screen = openFromTile();

        List<Integer> icons = new ArrayList<>();
        for (Marker marker : screen.googleMap.getMarkers()) {
            icons.add(marker.getIcon().getResourceId());
        }
        // Four markers: three company icons, then the added object, whose company name gets the
        // default icon.
        assertEquals(List.of(DrawableIds.sterliteMarker, DrawableIds.atcMarker, DrawableIds.indusTowerMarker,
                DrawableIds.defaultMarker), icons);
        // Title and snippet put labels before the object's id and its company.
        assertEquals("Object Id: 5012", screen.googleMap.getMarkers().get(1).getTitle());
        assertEquals("Company Name: ATC", screen.googleMap.getMarkers().get(1).getSnippet());

        // A search for an object id keeps only the matching marker and shows the clear button.
        screen.searchEditText.setText("5012");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.googleMap.getMarkers().size());
        assertEquals("Object Id: 5012", screen.googleMap.getMarkers().get(0).getTitle());
        assertEquals(View.VISIBLE, screen.clearButton.getVisibility());
    }

    @Test
    public void aMarkerTapShowsTheObjectsPropertiesAndDirections() {
        OFCActivity screen = openFromTile();

        screen.googleMap.clickMarker(screen.googleMap.getMarkers().get(1));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The view ids are in the same order as the expected values below, so the two lists are
        // compared entry by entry.
        int[] ids = {ViewIds.objectIdText, ViewIds.companyNameText, ViewIds.fullAddressText, ViewIds.grampanchayatText,
                ViewIds.departmentTypeText, ViewIds.installationAgencyText, ViewIds.maintenanceAgencyText,
                ViewIds.installationDateText, ViewIds.latitudeText, ViewIds.longitudeText, ViewIds.eastingText,
                ViewIds.northingText, ViewIds.installationTypeText, ViewIds.rightOfWayText, ViewIds.dcslBrotherText};
        List<String> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(((TextView) sheet.findViewById(id)).getText().toString());
        }
        // Every field is shown with a leading colon and space; latitude 28.4175 and longitude
        // 77.1011 are also used in the navigation intent.
        assertEquals(List.of(": 5012", ": ATC", ": Ghata village, Sector 58", ": Ghata", ": MCG", ": ATC Telecom",
                ": ATC Telecom", ": 2020-02-11", ": 28.4175", ": 77.1011", ": 714022.9", ": 3147830.1", ": Tower",
                ": Private land", ": Yes"), shown);

        sheet.findViewById(ViewIds.directionButton).performClick();
        // Directions must start an intent carrying the object's latitude and longitude.
        assertEquals("google.navigation:q=28.4175,77.1011", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
