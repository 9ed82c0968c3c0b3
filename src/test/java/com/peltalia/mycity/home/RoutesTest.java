/*
 * Robolectric tests that reach each module screen the way a user does. Each test opens home
 * against a fresh CityServer with HomeTiles.openHome, taps a tile by its title, and builds the
 * activity that home started with nextScreen. It then reads that screen's list, title, map, tabs
 * or form. The rows, title, map and markers helpers read what a screen shows, and opens chains
 * tap, nextScreen and a class-name check, so one test can walk many tiles from the same home.
 * Tests that need a signed-in citizen call signIn before openHome.
 */
package com.peltalia.mycity.home;

import static com.peltalia.mycity.home.HomeTiles.nextScreen;
import static com.peltalia.mycity.home.HomeTiles.openHome;
import static com.peltalia.mycity.home.HomeTiles.tap;
import static com.peltalia.mycity.home.HomeTiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.mycity.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.view.ui.LoginActivity;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;

import cityserver.CityServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ResponseCache;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    private CityServer city;
    /**
     * JUnit creates a new instance for each test, so these fields are fresh in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = new AppPreferences();

    @Before
    public void startServer() throws Exception {
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
        // Both SignupRepository statics are reset to null, so no value left by an earlier test
        // carries into this one.
        SignupRepository.jRetrofit = null;
        SignupRepository.jApiRequestService = null;
    }

    @After
    public void stopServer() {
        System.clearProperty("mycity.server");
        city.stop();
    }

    /** A signed-in citizen u1001, with a token the server knows. */
    private void signIn() {
        // Adds a token record to the server's tokens collection and stores the signed-in flag, the
        // token and the user id in preferences.
        HomeTiles.signIn(city, "u1001", "routes-token");
    }

    /** The rows a screen's list shows, as "title|text". */
    private static List<String> rows(Activity screen) {
        // Each adapter item is read as a Map with title and text keys. For example, a row with
        // title "Ambulance" and text "Emergency\n108" gives "Ambulance|Emergency\n108".
        ListView list = screen.findViewById(R.id.module_list);
        List<String> rows = new ArrayList<>();
        // Before the screen sets an adapter this yields an empty list rather than failing, so
        // waitFor can poll on the row count while data is still loading.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
            rows.add(row.get("title") + "|" + row.get("text"));
        }
        return rows;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.module_title)).getText().toString();
    }

    private static GoogleMap map(Activity screen) {
        // getMapAsync hands the map over through a callback, so a one-element array carries it out
        // of the lambda. Idling the main looper delivers the callback, and null is returned if it
        // has not run.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.mapFragment))
                .getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static List<String> markers(GoogleMap map) {
        // Titles come back in the map's marker order, so list comparisons also check that order.
        return map.getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList());
    }

    @Test
    public void aPublicListModuleShowsItsItemsAndATapOpensTheDetails() {
        Activity home = openHome();
        tap(home, "City Notices");
        Activity list = nextScreen(home);
        assertEquals(DynamicRecyclerviewActivity.class, list.getClass());
        // Items arrive asynchronously, so the test waits for both rows before comparing them.
        waitFor(() -> rows(list).size() == 2);
        assertEquals(List.of("Water supply cut|Description: Ward 4, Tuesday 10-14 h", "Property tax due|Description: Pay by 31 March"), rows(list));

        ListView items = list.findViewById(R.id.module_list);
        // Clicks position 1, the second item, so the details screen must show "Property tax due"
        // rather than the first notice. The details rows are that item's fields, labelled.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 0);
        Activity details = nextScreen(list);
        assertEquals(DynamicDetailsViewActivity.class, details.getClass());
        assertEquals("City Notices", title(details));
        assertEquals(List.of("Title|Property tax due", "Description|Pay by 31 March"), rows(details));
    }

    @Test
    public void aModulesSubModulesShowAsTilesThatOpenTheirScreens() {
        Activity home = openHome();
        tap(home, "City Notices");
        Activity list = nextScreen(home);
        RecyclerView tiles = list.findViewById(R.id.module_sub_modules);
        // The sub-module strip stays hidden until its data is loaded, so its visibility is the
        // signal to wait on.
        waitFor(() -> tiles.getVisibility() == View.VISIBLE);
        assertEquals(1, tiles.getAdapter().getItemCount());
        // A holder is created with view type 0 and bound at position 0 directly through the
        // adapter, which yields a bound tile without any layout pass.
        RecyclerView.ViewHolder tile = tiles.getAdapter().createViewHolder(tiles, 0);
        tiles.getAdapter().bindViewHolder(tile, 0);
        assertEquals("Notice Archive", ((TextView) tile.itemView.findViewById(R.id.texts)).getText().toString());

        tile.itemView.findViewById(R.id.main_layout).performClick();
        Activity archive = nextScreen(list);
        waitFor(() -> rows(archive).size() == 1);
        assertEquals("Notice Archive", title(archive));
        assertEquals("Road closure lifted|Description: Main road open again", rows(archive).get(0));
    }

    @Test
    public void aGatedTileShowsAGuestTheLoginDialogAndSigningInLandsOnTheTilesScreen() {
        // RECEIVE_SMS is granted up front, so the login and OTP screens already hold that
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        Activity home = openHome();
        tap(home, "Message Displays");
        // For a guest the gated tile starts no activity and shows a dialog instead; its positive
        // button leads to LoginActivity.
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        Activity login = nextScreen(home);
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.login_mobile)).setText("9876500001");
        login.findViewById(R.id.login_send_otp).performClick();
        Activity verify = nextScreen(login);
        // The OTP is taken from the server's otps record for the entered mobile, so the test
        // enters exactly what the server issued.
        String otp = city.collection("otps").stream().filter(o -> o.get("mobile").getAsString().equals("9876500001"))
                .findFirst().get().get("otp").getAsString();
        ((EditText) verify.findViewById(R.id.verify_otp_code)).setText(otp);
        verify.findViewById(R.id.verify_otp_submit).performClick();

        // After verification the app must land on the tapped tile's screen rather than on home,
        // and the user must be stored as signed in.
        Activity screen = nextScreen(verify);
        assertTrue(preferences.isUserAlreadyLoggedIn(app));
        assertEquals("com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalVMDActivity", screen.getClass().getName());
        assertEquals("Message Displays", title(screen));
    }

    @Test
    public void aSchemaTileOpensTheFormWhoseSubmissionReachesTheServer() {
        // A signed-in user is needed because the stored submission must carry userId u1001.
        signIn();
        Activity home = openHome();
        tap(home, "Street Light Request");
        Activity form = nextScreen(home);
        assertEquals(DynamicFormActivity.class, form.getClass());
        LinearLayout fields = form.findViewById(R.id.form_fields);
        // The schema yields two fields; the first is an EditText whose hint is its label.
        assertEquals(2, fields.getChildCount());
        EditText location = (EditText) fields.getChildAt(0);
        assertEquals("Location", location.getHint().toString());

        form.findViewById(R.id.form_submit).performClick();
        // Submitting with Location empty sets the required-field error on it.
        assertEquals(form.getString(R.string.form_field_required), location.getError().toString());
        location.setText("Pole 17, Ward 4");
        ((EditText) fields.getChildAt(1)).setText("Dark since Monday");
        form.findViewById(R.id.form_submit).performClick();
        // A successful submission finishes the form with RESULT_OK. The posted record is then
        // found in cmscontents by moduleId, with its data keyed by the field labels.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject posted = city.collection("cmscontents").stream()
                .filter(c -> c.get("moduleId").getAsString().equals("r-streetlight")).findFirst().get();
        assertEquals("u1001", posted.get("userId").getAsString());
        assertEquals("Pole 17, Ward 4", posted.getAsJsonObject("data").get("Location").getAsString());
        assertEquals("Dark since Monday", posted.getAsJsonObject("data").get("Details").getAsString());
    }

    @Test
    public void aTileWithNoSchemaShowsItsMessage() {
        Activity home = openHome();
        tap(home, "Ward Survey");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A tile whose module has no schema shows this toast and starts no screen.
        assertEquals(home.getString(R.string.schema_not_defined_for_this_module), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    /** Opens the tile's screen from home and checks what it shows once loaded. */
    private void opens(Activity home, String tile, String screen, Consumer<Activity> shows) {
        tap(home, tile);
        Activity opened = nextScreen(home);
        // The tile title is the assertion message, so a failure names the tile. Classes are
        // compared by name, so the test needs no import for each activity.
        assertEquals(tile, screen, opened.getClass().getName());
        // nextScreen consumes home's started intent, so the next opens call on the same home sees
        // only the intent from its own tap.
        shows.accept(opened);
    }

    @Test
    public void eachListAndPageScreenOpensFromItsTile() {
        // Seeds the response cache under covid_dashboard_count with West first and Haryana second.
        // The expected rows put Haryana first, so the dashboard's row order differs from the
        // cached order.
        ResponseCache.getInstance().put(app, "covid_dashboard_count",
                "[{\"District\":\"West\",\"Active\":\"12\"},{\"District\":\"Haryana\",\"Active\":\"40\"}]");
        Activity home = openHome();
        String ui = "com.peltalia.mycity.view.ui.";
        opens(home, "About the City", ui + "sectionheaderhome.DynamicDetailsViewActivity", s -> {
            waitFor(() -> rows(s).size() == 3);
            assertTrue(rows(s).contains("Population|1.2 million"));
        });
        opens(home, "Helplines", ui + "sectionheaderhome.DynamicCityContactsActivity", s -> {
            waitFor(() -> rows(s).size() == 2);
            assertEquals(List.of("Ambulance|Emergency\n108", "Women Helpline|Control room\n1091"), rows(s));
        });
        opens(home, "Schemes", ui + "sectionheaderhome.DynamicTabbedActivity", s -> {
            LinearLayout tabs = s.findViewById(R.id.module_tabs);
            waitFor(() -> tabs.getChildCount() == 2);
            // The second tab's title is checked, while the rows start with the first tab's
            // content. Clicking that tab replaces the rows with its own content.
            assertEquals("Rain Water Harvesting", ((TextView) tabs.getChildAt(1)).getText().toString());
            assertEquals(List.of("Title|Solar Rooftop", "Subsidy|40%"), rows(s));
            tabs.getChildAt(1).performClick();
            assertEquals("Subsidy|25%", rows(s).get(1));
        });
        opens(home, "City News", ui + "news.NewsUpdatesActivity", s -> {
            waitFor(() -> rows(s).size() == 2);
            assertEquals("New bus routes|Description: Six routes start Monday", rows(s).get(0));
        });
        opens(home, "Weather", ui + "weather.WeatherReportActivity", s -> {
            waitFor(() -> rows(s).size() == 2);
            assertEquals("Today|Temperature: 24 C\nHumidity: 60%", rows(s).get(0));
        });
        opens(home, "Announcements", ui + "AnnouncementsActivity", s -> {
            waitFor(() -> rows(s).size() == 2);
            assertEquals("Holiday on Friday|Offices stay closed\n2024-03-02T10:00:00.000Z", rows(s).get(0));
        });
        opens(home, "Digital Library", ui + "ComingSoonActivity", s -> {
            // This screen loads nothing, so it is checked at once without waiting.
            assertEquals("Digital Library", title(s));
            assertEquals(s.getString(R.string.coming_soon), ((TextView) s.findViewById(R.id.module_message)).getText().toString());
        });
        opens(home, "Citizen Portal", ui + "sectionheaderhome.DynamicWebViewAppActivity",
                s -> assertEquals("https://portal.city.example/", shadowOf((WebView) s.findViewById(R.id.web_view)).getLastLoadedUrl()));
        opens(home, "COVID Dashboard", ui + "sectionheaderhome.DynamicNextFormActivity",
                s -> assertEquals(List.of("Haryana|Active: 40", "West|Active: 12"), rows(s)));
    }

    @Test
    public void eachMapScreenOpensFromItsTile() {
        Activity home = openHome();
        String ui = "com.peltalia.mycity.view.ui.sectionheaderhome.";
        opens(home, "Parks", ui + "DynamicMapViewActivity", s -> {
            waitFor(() -> map(s).getMarkers().size() == 2);
            assertEquals(List.of("Lake Park", "Hill Garden"), markers(map(s)));
            // The info window is shown before it is clicked. Clicking the second marker's window
            // must start the details screen.
            map(s).getMarkers().get(1).showInfoWindow();
            map(s).clickInfoWindow(map(s).getMarkers().get(1));
            assertEquals(DynamicDetailsViewActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        });
        opens(home, "Hospitals", ui + "DynamicListMapViewActivity", s -> {
            waitFor(() -> rows(s).size() == 2);
            assertEquals(List.of("District Hospital", "Children's Clinic"), markers(map(s)));
            // This screen shows markers and rows for the same places, and each row's text lists
            // the place's latitude, longitude and beds.
            assertEquals("District Hospital|Latitude: 24.81\nLongitude: 93.94\nBeds: 300", rows(s).get(0));
        });
        opens(home, "Restricted Zones", ui + "DynamicGeoFencingMapViewActivity", s -> {
            waitFor(() -> rows(s).size() == 2);
            assertEquals(2, map(s).getPolygons().size());
            assertEquals(4, map(s).getPolygons().get(0).getPoints().size());
            // Each zone is drawn as a polygon, the first with four points; the zone rows have
            // empty text, hence the trailing bar.
            assertEquals(List.of("Market Zone|", "River Zone|"), rows(s));
        });
        String smart = "com.peltalia.gurugramsmartsolutions.activity.";
        opens(home, "Places", smart + "POIActivity", s -> {
            waitFor(() -> map(s).getMarkers().size() == 2);
            assertEquals("Hospital, Sector 10, Gurugram", map(s).getMarkers().get(0).getSnippet());
        });
        opens(home, "Drainage", smart + "DrainageActivity", s -> {
            waitFor(() -> map(s).getMarkers().size() == 2);
            assertEquals(List.of("Badshahpur drain", "Leg 2 storm drain"), markers(map(s)));
            assertEquals("Sector 58 - Najafgarh drain, 11.2 km", map(s).getMarkers().get(0).getSnippet());
        });
    }

    @Test
    public void theSmartCityTilesOpenTheirScreens() {
        signIn();
        Activity home = openHome();
        tap(home, "Air Quality");
        // Air Quality and CCTV are checked only through the intent that home started, including
        // its title extra, and no activity is built. getNextStartedActivity consumes that intent,
        // so the CCTV check sees only its own.
        Intent aqi = shadowOf(home).getNextStartedActivity();
        assertEquals(EnvironmentActivity.class.getName(), aqi.getComponent().getClassName());
        assertEquals("Air Quality", aqi.getStringExtra("title"));
        tap(home, "CCTV");
        Intent cctv = shadowOf(home).getNextStartedActivity();
        assertEquals(CamerasActivity.class.getName(), cctv.getComponent().getClassName());
        assertEquals("CCTV", cctv.getStringExtra("title"));
        String imphal = "com.peltalia.mycity.imphal.imphalsmartsolutions.ui.Imphal";
        // Each pair is a tile title and the name part of its activity class: the class name is the
        // prefix, then that part, then "Activity", e.g. "WiFi".
        for (String[] tile : new String[][]{{"Message Displays", "VMD"}, {"Emergency Call Boxes", "ECB"}, {"Public Address", "PAA"},
                {"Traffic Signals", "ATCS"}, {"City Wi-Fi", "WiFi"}}) {
            opens(home, tile[0], imphal + tile[1] + "Activity", s -> assertEquals(tile[0], title(s)));
        }
    }

    @Test
    public void theToolbarsNotificationsShowTheCitizensOwnAnnouncements() {
        signIn();
        Activity home = openHome();
        // The toolbar's notifications button opens a screen that lists only the signed-in
        // citizen's own announcements, here a single row.
        home.findViewById(R.id.toolbar_notifications).performClick();
        Activity notifications = nextScreen(home);
        assertEquals("com.peltalia.mycity.view.ui.NotificationsAppActivity", notifications.getClass().getName());
        waitFor(() -> rows(notifications).size() == 1);
        assertEquals("Your ward meeting|Sunday 11 h\n2024-03-01T10:00:00.000Z", rows(notifications).get(0));
    }
}
