/*
 * Checks the environment screen, which maps monitoring stations and colours each marker by the
 * band its reading falls in for the selected category tab. openFromTile signs the user in before
 * opening the screen from home, then waits for markers. The tests go from the default AQI view
 * through tab switches, the legend popup, the list mode, a station's sheet and a category with no
 * readings. Marker colours are read back from how each icon bitmap was drawn, which badges turns
 * into badge names.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import static com.peltalia.mycity.home.HomeTiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;
import com.peltalia.mycity.home.HomeTiles;
import com.peltalia.mycity.utils.helper.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.resources.ViewIds;
import cityserver.CityServer;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {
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
        // A fixed zone keeps the reported time in the sheet, 14-05-2024 15:00:00, stable on any
        // host.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void stopServer() {
        city.stop();
        System.clearProperty("mycity.server");
        TimeZone.setDefault(zone);
    }

    /** The screen as home's tile of uiType 9 opens it for a signed-in user. */
    private EnvironmentActivity openFromTile() {
        // The tile opens this screen for a signed-in user, so the login flag must be set before
        // home is opened.
        new AppPreferences().setIsUserAlreadyLoggedIn(RuntimeEnvironment.getApplication(), true);
        Activity home = HomeTiles.openHome();
        HomeTiles.tap(home, city, 9);
        EnvironmentActivity screen = (EnvironmentActivity) HomeTiles.nextScreen(home);
        // Waits for the markers because the station data comes from the server after the screen
        // starts.
        await(() -> screen.googleMap != null && !screen.googleMap.getMarkers().isEmpty());
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Each marker's badge as the icon's drawing names it; an offline station's is the grey-tinted badgeHazardous. */
    private static List<String> badges(List<Marker> markers) {
        List<String> badges = new ArrayList<>();
        for (Marker marker : markers) {
            // Robolectric records how a shadow bitmap was produced; the text after the last slash
            // is the drawable's resource name, for example badgeModerate.
            String drawing = shadowOf(marker.getIcon().getBitmap()).getDescription();
            badges.add(drawing.substring(drawing.lastIndexOf('/') + 1));
        }
        return badges;
    }

    private static Marker marker(EnvironmentActivity screen, String title) {
        for (Marker marker : screen.googleMap.getMarkers()) {
            // Stations are found through their snippet, which the screen builds as "Station: "
            // followed by the station name.
            if (marker.getSnippet().equals("Station: " + title)) {
                return marker;
            }
        }
        // Fails loudly, rather than returning null, when no marker carries that station name.
        throw new AssertionError("no marker of " + title);
    }

    @Test
    public void countsAveragesAndAqiMarkersColouredByBand() {
        EnvironmentActivity screen = openFromTile();
        View root = screen.getWindow().getDecorView();

        // The total of 4 splits into 2 online and 2 offline stations.
        assertEquals("4", text(root, ViewIds.totalCount));
        assertEquals("2", text(root, ViewIds.onlineCount));
        assertEquals("2", text(root, ViewIds.offlineCount));
        // An average of 99.75 over four stations means their AQI values sum to 399.
        assertEquals("99.75", text(root, ViewIds.aqiAverage));
        assertEquals("56.67 ug/m3", text(root, ViewIds.pm25Average));
        // No station has a rainfall reading, so the average shows N/A instead of a number.
        assertEquals("N/A", text(root, ViewIds.rainfallAverage));
        assertEquals("AQI: 182.0", screen.googleMap.getMarkers().get(0).getTitle());
        // Both offline stations get badgeHazardous, which badges says is drawn grey-tinted for
        // offline stations.
        assertEquals(List.of("badgeModerate", "badgeSatisfactory", "badgeHazardous", "badgeHazardous"),
                badges(screen.googleMap.getMarkers()));
    }

    @Test
    public void aTabSwitchRecoloursTheMarkersByItsBandsAsItsLegendAndListShow() {
        EnvironmentActivity screen = openFromTile();

        screen.pm25Tab.performClick();
        // Only three markers remain under the PM2.5 tab, against four under AQI, and each is
        // recoloured by the PM2.5 bands.
        assertEquals(List.of("badgePoor", "badgeGood", "badgeHazardous"), badges(screen.googleMap.getMarkers()));

        screen.temperatureTab.performClick();
        assertEquals(List.of("badgePoor", "badgeSatisfactory", "badgeHazardous"), badges(screen.googleMap.getMarkers()));
        screen.findViewById(ViewIds.legendButton).performClick();
        View legend = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The legend labels keep a trailing space, so the expected strings must include it.
        assertEquals("Satisfactory (28-29) ", text(legend, ViewIds.legendSatisfactory));
        assertEquals("Poor (32-34) ", text(legend, ViewIds.legendPoor));

        // Unchecking the toggle moves the screen from the map to the station list before the wind
        // tab is chosen.
        screen.mapListToggle.setChecked(false);
        screen.windTab.performClick();
        RecyclerView list = screen.stationList;
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        // Binding position 1 directly produces the second station's row without laying out the
        // list.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Wind direction: S", text(row.itemView, ViewIds.viewIdWindDirection));
        // Under the wind tab the row shows a direction and hides the level view.
        assertEquals(View.GONE, row.itemView.findViewById(ViewIds.viewIdLevel).getVisibility());
    }

    @Test
    public void aStationsSheetShowsTheTabsReadingAndItsDetails() {
        EnvironmentActivity screen = openFromTile();

        screen.googleMap.clickMarker(marker(screen, "Sector 51"));
        String sheet = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewIds.stationDescription);
        // The sheet lists code, tab reading, name, address, status and reported time, one per
        // line.
        assertEquals("Station code: GGN-51\nAQI: 96.00\nStation name: Sector 51\nAddress: Sector 51, near Mayfield Garden\n"
                + "Status: Online\nReported time: 14-05-2024 15:00:00", sheet);

        // After switching tabs the same station's sheet must show the wind direction in place of
        // the AQI line.
        screen.windTab.performClick();
        screen.googleMap.clickMarker(marker(screen, "Sector 51"));
        sheet = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewIds.stationDescription);
        assertTrue(sheet, sheet.contains("\nWind direction: S\n"));
    }

    @Test
    public void aCategoryWithNoReadingsShowsItsToastAndNoMarkers() {
        EnvironmentActivity screen = openFromTile();

        screen.tabRainfall.performClick();
        // A tab with no readings shows a toast and removes every marker instead of keeping the
        // previous ones.
        assertEquals("No rainfall data", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.googleMap.getMarkers().size());
    }
}
