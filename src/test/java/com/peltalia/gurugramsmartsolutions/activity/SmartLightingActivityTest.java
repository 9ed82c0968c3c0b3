/*
 * Checks the Smart Lighting screen against a local CityServer, with the default time zone pinned
 * to Asia/Kolkata so timestamps come out the same on every machine; the zone is restored after
 * each test. open() starts the activity directly and waits until the map has markers and the
 * total-power KPI has text. The tests then read the KPI texts, the markers' tags, icons and
 * snippets, list rows bound by hand, search results after 500 ms of looper time, and the detail
 * sheets that a marker or a list row opens.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import static com.peltalia.mycity.home.HomeTiles.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import ccms.lamp.ElectricianLampStatus;
import cityserver.CityServer;

@RunWith(RobolectricTestRunner.class)
public class SmartLightingActivityTest {
    private CityServer city;
    private TimeZone zone;

    @Before
    public void startServer() throws Exception {
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
        // The default time zone is shared by the whole JVM, so the old one is kept here for
        // stopServer to put back.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void stopServer() {
        city.stop();
        System.clearProperty("mycity.server");
        TimeZone.setDefault(zone);
    }

    /** Nothing in the app routes here: the screen is started by its class with a title, as its siblings are. */
    private SmartLightingActivity open() {
        // The screen is started with the title extra and a reorder-to-front flag; setup() takes it
        // through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartLightingActivity.class)
                .putExtra("title", "Smart Lighting").addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SmartLightingActivity screen = Robolectric.buildActivity(SmartLightingActivity.class, intent).setup().get();
        // All three must hold before the tests read anything: the map exists, it has markers, and
        // the total-power KPI is filled in.
        await(() -> screen.map != null && !screen.map.getMarkers().isEmpty() && text(screen.getWindow().getDecorView(), ViewIds.totalPowerValue).length() > 0);
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> names(List<Marker> markers) {
        List<String> names = new ArrayList<>();
        for (Marker marker : markers) {
            // Every marker's tag holds the lamp status it was drawn from; a marker with any other
            // tag would fail this cast.
            names.add(((ElectricianLampStatus) marker.getTag()).getName());
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // The holder is created with view type 0 and bound by hand, so any position can be read
        // whether or not the list has laid it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void search(SmartLightingActivity screen, String query) {
        screen.searchEdit.setText(query);
        // Advances the main looper by 500 ms, so work posted by the text change within that time
        // runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void kpisAndLampsShowAsOnOffAndNoCommunicationMarkersAndAsTheList() {
        SmartLightingActivity screen = open();
        View root = screen.getWindow().getDecorView();

        // The "Smart Lighting" title extra shows in upper case.
        assertEquals("SMART LIGHTING", text(root, ViewIds.titleText));
        assertEquals("3", text(root, ViewIds.codeValue));
        assertEquals("121", text(root, ViewIds.zoneValue));
        // Power values show with two decimals and a " kW" suffix; the time shows in Kolkata time
        // as dd-MM-yyyy HH:mm:ss.
        assertEquals("4.60 kW", text(root, ViewIds.powerValue));
        assertEquals("4.80 kW", text(root, ViewIds.totalPowerValue));
        assertEquals("14-05-2024 15:11:00", text(root, ViewIds.timeValue));

        List<Marker> markers = screen.map.getMarkers();
        assertEquals(List.of("CCMS-0112", "CCMS-0208", "CCMS-0315"), names(markers));
        // Markers follow the data's order, and the three lamps cover all three icons: on, off and
        // no communication.
        assertEquals(DrawableIds.lightOn, markers.get(0).getIcon().getResourceId());
        assertEquals(DrawableIds.lightOff, markers.get(1).getIcon().getResourceId());
        assertEquals(DrawableIds.lightNoComm, markers.get(2).getIcon().getResourceId());
        assertEquals("Load: 4.8kW", markers.get(0).getSnippet());

        // Unchecking the toggle shows the list container and the list, which hold all three lamps.
        screen.toggleCheckBox.setChecked(false);
        assertEquals(View.VISIBLE, screen.listContainer.getVisibility());
        assertEquals(View.VISIBLE, screen.listView.getVisibility());
        assertEquals(3, screen.listView.getAdapter().getItemCount());
        assertEquals("Total lamps: 36", text(row(screen.listView, 1), ViewIds.viewIdTotalLamps));
    }

    @Test
    public void searchNarrowsTheMarkersAndTheListAndShowsTheEmptyText() {
        SmartLightingActivity screen = open();
        screen.toggleCheckBox.setChecked(false);

        // The padded, lower-case query still matches CCMS-0315, and once a query is entered the
        // clear button is visible.
        search(screen, " ward 31 ");
        assertEquals(List.of("CCMS-0315"), names(screen.map.getMarkers()));
        assertEquals(1, screen.listView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.clearButton.getVisibility());

        // With no match, the map has no markers and the empty text is shown.
        search(screen, "no such road");
        assertEquals(0, screen.map.getMarkers().size());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());

        // Clearing restores all three markers and hides the empty text once the looper has
        // advanced.
        screen.clearButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, screen.map.getMarkers().size());
        assertEquals(View.GONE, screen.emptyView.getVisibility());
    }

    @Test
    public void aMarkerOpensItsLampSheetAndAListRowItsZoneSheet() {
        SmartLightingActivity screen = open();

        // The sheet opened from a marker shows every field after a ": " prefix, and each field is
        // read by its view id.
        screen.map.clickMarker(screen.map.getMarkers().get(0));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(": CCMS-0112", text(sheet, ViewIds.detailName));
        assertEquals(": Zone 1", text(sheet, ViewIds.detailCode));
        assertEquals(": 41", text(sheet, ViewIds.statusValue));
        assertEquals(": 4.6 kW", text(sheet, ViewIds.detailCapacity));
        assertEquals(": COM", text(sheet, ViewIds.detailCommunicationStatus));
        assertEquals(": Ward 12", text(sheet, ViewIds.detailArea));
        assertEquals(": Rakesh Kumar", text(sheet, ViewIds.detailVoltage));
        assertEquals(": 14-05-2024 15:11:00", text(sheet, ViewIds.detailLastUpdated));

        screen.toggleCheckBox.setChecked(false);
        // A list row bound by row() still carries its click handler; row 1 opens the zone sheet
        // for CCMS-0208, whose relay shows OFF.
        row(screen.listView, 1).performClick();
        View zoneSheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(": CCMS-0208", text(zoneSheet, ViewIds.detailName));
        assertEquals(": Zone 2", text(zoneSheet, ViewIds.detailCode));
        assertEquals(": 36", text(zoneSheet, ViewIds.statusValue));
        assertEquals(": OFF", text(zoneSheet, ViewIds.detailRelayStatus));
        assertEquals(": 14-05-2024 15:10:00", text(zoneSheet, ViewIds.detailLastUpdated));
    }
}
