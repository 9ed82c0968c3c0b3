/*
 * Runs the home screen under Robolectric against a `CityServer` started fresh for each test, whose
 * URL is published through the `mycity.server` property. Most tests build home with `home()`, wait
 * with `waitFor` for its asynchronous loads, and then read views, preferences or the server's
 * collections and request log. The `text` helper flattens a view tree into lines, `pages`
 * instantiates every page of a pager, and `requests` counts log lines, which turns fetches into
 * exact numbers. Sign-in, permissions and the device location are set before home is built,
 * because it reads them as it starts.
 */
package com.peltalia.mycity.home;

import static com.peltalia.mycity.home.HomeTiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.view.ui.LoginActivity;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.weather.WeatherReportActivity;

import app.resources.ViewIds;
import cityserver.CityServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's banners, ticker, slider, footer, SOS numbers, guest push registration, refresh broadcasts and help button. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentTest {
    /**
     * Broadcast actions that make home reload its SOS numbers and its sections.
     */
    private static final String SOS = "com.peltalia.mycity.utils.imphal.com.credetentials.sos";
    private static final String CMS = "com.peltalia.mycity.utils.imphal.com.credetentials.cms";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read and written directly for the SOS contacts, the first name and the push token.
     */
    private final AppPreferences preferences = new AppPreferences();
    private CityServer city;

    @Before
    public void startServer() throws Exception {
        // One server per test, so every collection starts from the seed and the request log starts
        // empty.
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
    }

    @After
    public void stopServer() {
        // Cleared before stopping so the address never reaches another test.
        System.clearProperty("mycity.server");
        city.stop();
    }

    private static DynamicSectionHomeAppActivity home() {
        return Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
    }

    /** The seed user u1001 signed in with a token the server knows. */
    private void signIn() {
        HomeTiles.signIn(city, "u1001", "token-1");
        // The first name shows on home's welcome text.
        preferences.setUDFirstName(app, "Asha");
    }

    /** The phone permission, and the location permission with the device at a known place. */
    private void grantCallAndLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // A fixed position; the help-flow test expects this latitude in the chat intent, and the
        // location test expects it in the data sent to the server.
        location.setLatitude(24.81);
        location.setLongitude(93.94);
        // Stamped with the current time so the simulated fix is recent.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** The texts of a view and its children, one per line. */
    private static String text(View view) {
        // A `TextView` returns its own text even when empty; other views recurse into their
        // children and keep only non-empty texts. For example, children "A", "" and "B" give
        // "A\nB", while a view that is neither a text view nor a group gives "".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = text(((ViewGroup) view).getChildAt(i));
            if (!child.isEmpty()) {
                texts.add(child);
            }
        }
        return String.join("\n", texts);
    }

    private List<String> pages(ViewPager pager) {
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each page is instantiated into a new detached container, so every page is read
            // whether or not the pager has shown it.
            pages.add(text((View) pager.getAdapter().instantiateItem(new FrameLayout(app), i)));
        }
        return pages;
    }

    private long requests(String path) {
        // Counts every log line containing the path, so the tests can assert exactly how many
        // times a list was fetched.
        return city.log.stream().filter(l -> l.contains(path)).count();
    }

    @Test
    public void bannerAndSliderPagesShowTheSeededItems() throws Exception {
        DynamicSectionHomeAppActivity home = home();
        ViewPager banners = home.findViewById(R.id.banner_view_pager);
        ViewPager slider = home.findViewById(R.id.news_view_pager);
        // Both pagers get their adapters only after the server answers.
        waitFor(() -> banners.getAdapter() != null && slider.getAdapter() != null);
        // only records of India or Manipur become banner pages
        assertEquals(List.of("Banners\nManipur\nTitle: Ward clean-up week", "Banners\nIndia\nTitle: Free health camps"),
                pages(banners));
        assertEquals(View.VISIBLE, banners.getVisibility());
        // Three slider pages, with one dot view each in `layoutDots`.
        assertEquals(List.of("The lake front", "The old market", "City park"), pages(slider));
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.layoutDots)).getChildCount());
    }

    @Test
    public void theTickerJoinsTheNewsTitlesAndOpensTheListAsTheWeatherIconOpensTheForecast() throws Exception {
        DynamicSectionHomeAppActivity home = home();
        TextView ticker = home.findViewById(R.id.news_text);
        // The ticker text fills in asynchronously.
        waitFor(() -> ticker.getText().length() > 0);
        assertEquals("Water supply restored in ward 4 || Property tax due on 31 March", ticker.getText().toString());

        ticker.performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicRecyclerviewActivity.class.getName(), list.getComponent().getClassName());
        // The list screen receives the news section as a serializable extra, identified by its
        // seed id.
        assertEquals("dOagKooBGfYcwU1mW4Dy", ((DashboardSectionsResponse) list.getSerializableExtra("DashboardSectionsResponse")).getId());
        // Building the screen from that intent checks that it starts with this extra.
        Robolectric.buildActivity(DynamicRecyclerviewActivity.class, list).setup();

        home.findViewById(R.id.weather_icon).performClick();
        Intent weather = shadowOf(home).getNextStartedActivity();
        assertEquals(WeatherReportActivity.class.getName(), weather.getComponent().getClassName());
        // The forecast screen gets the section whose `uiType` is 6.
        assertEquals(6, ((DashboardSectionsResponse) weather.getSerializableExtra("DashboardSectionsResponse")).getUiType());
        Robolectric.buildActivity(WeatherReportActivity.class, weather).setup();
    }

    @Test
    public void theFooterShowsTheSeededAddressContactsAndLinks() throws Exception {
        DynamicSectionHomeAppActivity home = home();
        ViewGroup contacts = home.findViewById(R.id.phone_and_email_layout);
        ViewGroup social = home.findViewById(R.id.social_media_layout);
        TextView copyright = home.findViewById(R.id.copyright_tv);
        waitFor(() -> contacts.getChildCount() == 2 && social.getChildCount() == 2 && copyright.length() > 0);
        assertEquals("City Municipal Corporation\n1 Civic Centre Road\n795001", text(home.findViewById(R.id.address_text_view)));
        assertEquals("help@city.example\n0385-2450000", text(contacts));
        assertEquals("© 2024 City Municipal Corporation", copyright.getText().toString());

        // The second social link opens its URL with `ACTION_VIEW`.
        social.getChildAt(1).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://posts.social.example/city", browser.getDataString());
    }

    @Test
    public void theCitysSosNumbersAreStored() throws Exception {
        home();
        // "none" is the stored value until the contacts arrive.
        waitFor(() -> !"none".equals(preferences.getSOSContacts(app)));
        JsonArray stored = JsonParser.parseString(preferences.getSOSContacts(app)).getAsJsonArray();
        assertEquals(3, stored.size());
        assertEquals("Police", stored.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("108", stored.get(2).getAsJsonObject().get("phoneNumber").getAsString());
    }

    @Test
    public void eachRefreshBroadcastReloadsItsPartOnceAfterAResume() throws Exception {
        ActivityController<DynamicSectionHomeAppActivity> controller = Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup();
        // Waits for the first fetch, counted exactly once, and for the contacts to be stored.
        waitFor(() -> requests("/sos-configs/") == 1 && !"none".equals(preferences.getSOSContacts(app)));
        // Pauses and resumes home so the broadcast arrives after a resume.
        controller.pause().resume();
        // Removing "Fire" on the server makes the reload visible in the stored contacts.
        city.collection("sosconfigs").removeIf(d -> d.get("name").getAsString().equals("Fire"));
        app.sendBroadcast(new Intent(SOS));
        waitFor(() -> !preferences.getSOSContacts(app).contains("Fire"));
        // One fetch at start and one for the broadcast, so two in all.
        assertEquals(2, requests("/sos-configs/"));

        // The new module is a copy of the first with its own id and title, so it has every field
        // the section list reads.
        JsonObject parks = city.collection("modules").get(0).deepCopy();
        parks.addProperty("id", "m-parks");
        parks.addProperty("title", "Parks");
        city.collection("modules").add(parks);
        app.sendBroadcast(new Intent(CMS));
        ViewGroup sections = controller.get().findViewById(R.id.customOptionLL);
        // Waits for the second modules fetch and for the new title to appear on home.
        waitFor(() -> requests("/modules/") == 2 && text(sections).contains("Parks"));
        assertEquals(2, requests("/modules/"));
    }

    @Test
    public void aGuestsDeviceTokenReachesTheServerAndAFailureShowsItsToast() throws Exception {
        // The token is stored before home is built, and with nobody signed in it is registered
        // under the guest user id.
        preferences.setGCMID(app, "fcm-token-1");
        home();
        waitFor(() -> !city.collection("deviceTokens").isEmpty());
        JsonObject device = city.collection("deviceTokens").get(0);
        assertEquals("GUEST_USER", device.get("userId").getAsString());
        assertEquals("fcm-token-1", device.get("deviceToken").getAsString());

        // Points the next home at an unreachable address so its registration fails and shows the
        // error toast.
        System.setProperty("mycity.server", "http://127.0.0.1:1/");
        home();
        waitFor(() -> app.getString(R.string.some_thing_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the help button, lets the call go ahead and taps "click here" on the notice that follows. */
    private void runTheEmergencyFlow(DynamicSectionHomeAppActivity home) throws Exception {
        home.findViewById(R.id.tv_100help).performClick();
        // The help button is disabled straight after the tap.
        assertFalse(home.findViewById(R.id.tv_100help).isEnabled());
        // Confirming the dialog starts an `ACTION_CALL` to the configured number.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positiveButton).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+910000000000", call.getDataString());
        // Lets the follow-up notice appear before its button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.nextButton).performClick();
    }

    @Test
    public void theHelpButtonsFlowRaisesASignedInUsersPanicAndOpensItsChat() throws Exception {
        signIn();
        grantCallAndLocation();
        DynamicSectionHomeAppActivity home = home();
        assertEquals("Asha\nWelcome to Imphal", text(home.findViewById(R.id.welcome_text)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_notifications).getVisibility());
        runTheEmergencyFlow(home);
        // The panic and the chat start both happen asynchronously, so the test waits for both.
        waitFor(() -> !city.collection("panics").isEmpty() && shadowOf(home).peekNextStartedActivity() != null);
        JsonObject panic = city.collection("panics").get(0);
        assertEquals("u1001", panic.get("userId").getAsString());
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatBoxAppActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the panic's group id and the simulated latitude.
        assertEquals(panic.get("groupId").getAsString(), chat.getStringExtra("groupId"));
        assertEquals(24.81, chat.getDoubleExtra("latitude", 0), 1e-9);
        // The local database maps the group id to the panic id the server stored.
        assertEquals(panic.get("panicId").getAsString(),
                BaseApplication.getInstance().setUpDb().getChatInfo(panic.get("groupId").getAsString()).getPanic_id());
        Robolectric.buildActivity(ChatBoxAppActivity.class, chat).setup();
    }

    @Test
    public void theHelpButtonsFlowAsksAGuestToSignIn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        DynamicSectionHomeAppActivity home = home();
        // A guest sees two single spaces as the welcome text.
        assertEquals(" \n ", text(home.findViewById(R.id.welcome_text)));
        assertEquals(View.GONE, home.findViewById(R.id.toolbar_notifications).getVisibility());
        runTheEmergencyFlow(home);
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.need_signin_access), text(login.findViewById(ViewIds.title)));
        login.findViewById(ViewIds.positiveButton).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("from_smspolice", next.getStringExtra("fromWhere"));
        // A guest's flow ends at the sign-in prompt and raises no panic on the server.
        assertTrue(city.collection("panics").isEmpty());
    }

    @Test
    public void theAlarmsLocationServiceSendsTheDevicesLocationWithTheToken() throws Exception {
        signIn();
        grantCallAndLocation();
        // These static fields are set to null so the repository's client is built again instead of
        // being reused from an earlier test.
        SignupRepository.jRetrofit = null;
        SignupRepository.jApiRequestService = null;
        home();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Home schedules an alarm whose `PendingIntent` wraps the location service intent; the
        // saved intent is read from it.
        Intent service = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(LocationIntervalService.class.getName(), service.getComponent().getClassName());
        // Starts the service directly with flags 0 and start id 1, as the alarm would.
        Robolectric.buildService(LocationIntervalService.class, service).create().startCommand(0, 1);
        waitFor(() -> !city.collection("userInfo").isEmpty());
        JsonObject sent = city.collection("userInfo").get(0);
        assertEquals("u1001", sent.get("userId").getAsString());
        // The sent position carries the simulated latitude, and a longitude is present.
        assertEquals(24.81, sent.get("latitude").getAsDouble(), 1e-9);
        assertNotNull(sent.get("longitude"));
    }
}
