/*
 * Robolectric tests of the profile screen, which is reached from home's toolbar overflow menu
 * against a fresh CityServer. Setup signs in u1001, seeds cached preferences with the first name
 * "Cached" and a mobile number, and grants the camera and storage permissions. profile() waits
 * until the server's first name "Asha" replaces the cached one, so later assertions see loaded
 * data. Tests compare the record returned by user() with what the screen shows and check that each
 * save writes back to that record. The offline test calls fromHome directly so it can see the
 * cached state.
 */
package com.peltalia.mycity.profile;

import static com.peltalia.mycity.home.HomeTiles.nextScreen;
import static com.peltalia.mycity.home.HomeTiles.openHome;
import static com.peltalia.mycity.home.HomeTiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.peltalia.mycity.R;
import com.peltalia.mycity.home.HomeTiles;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.profile.ProfileAppActivity;

import cityserver.CityServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = new AppPreferences();
    private CityServer city;

    @Before
    public void signIn() throws Exception {
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
        // Adds a server-known token record for u1001 and stores the signed-in flag, the token and
        // the user id in preferences.
        HomeTiles.signIn(city, "u1001", "token-u1001");
        // "Cached" is distinct from the server's "Asha", so a test can tell whether the screen
        // shows preferences or loaded data; the offline test relies on this.
        preferences.setUDFirstName(app, "Cached");
        preferences.setUDMobileNumber(app, "9876500001");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        System.clearProperty("mycity.server");
        city.stop();
    }

    private JsonObject user() {
        // Reads the first record of the server's users collection, which these tests treat as the
        // signed-in user's record.
        return city.collection("users").get(0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Home's toolbar overflow, its Profile entry (after Logout for a signed-in user), and the screen it starts. */
    private static ProfileAppActivity fromHome(Activity home) {
        // Item 1 must be Profile because Logout sits before it for a signed-in user. Its click
        // listener is called through the shadow, since a popup item offers no view to click.
        home.findViewById(R.id.toolbar_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Profile", menu.getMenu().getItem(1).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        return (ProfileAppActivity) nextScreen(home);
    }

    /** The profile once the server's details are shown. */
    private ProfileAppActivity profile() {
        ProfileAppActivity profile = fromHome(openHome());
        waitFor(() -> "Asha".equals(text(profile, R.id.name)));
        return profile;
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online));
    }

    @Test
    public void showsTheSignedInUsersDetailsFromTheServer() {
        ProfileAppActivity profile = profile();
        // The mobile is shown as "+91" followed by two groups of five digits.
        assertEquals("+91 98765 00001", text(profile, R.id.user_mobile));
        assertEquals("asha.devi@example.com", text(profile, R.id.user_email));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.email_layout).getVisibility());
        ListView contacts = profile.findViewById(R.id.emergency_contacts_list);
        waitFor(() -> contacts.getAdapter().getCount() == 1);
        assertEquals("9876500009", contacts.getAdapter().getItem(0));
        // Loading the profile must also store the server's last name and address in preferences.
        assertEquals("Devi", preferences.getUDLastName(app));
        assertEquals("12 MG Road", preferences.getUDAddress(app));
    }

    @Test
    public void updatesAreStoredAndShownAgainAfterAReload() {
        ProfileAppActivity profile = profile();
        // Simulates a result from the location picker with request code 1 and the pin's latitude
        // and longitude as extras.
        shadowOf(profile).callOnActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra("pin_latuitude", 24.81).putExtra("pin_longitude", 93.94));
        ((EditText) profile.findViewById(R.id.home_location)).setText("Thangal Bazar");
        ((EditText) profile.findViewById(R.id.home_landmark)).setText("Near the post office");
        ((EditText) profile.findViewById(R.id.home_pincode)).setText("795001");
        profile.findViewById(R.id.save_home_address).performClick();
        waitFor(() -> "Address updated successfully!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject home = user().getAsJsonObject("physicalHomeAddress");
        assertEquals("Near the post office", home.get("landmark").getAsString());
        // Coordinate 0 is 93.94, the picked longitude, so the stored point lists longitude before
        // latitude, as in GeoJSON.
        assertEquals(93.94, user().getAsJsonObject("geoHomeAddress").getAsJsonArray("coordinates").get(0).getAsDouble(), 0);
        // Saving the address must leave the user's other fields, such as lastname, unchanged.
        assertEquals("Devi", user().get("lastname").getAsString());

        ((EditText) profile.findViewById(R.id.emergency_contact_input)).setText("9876500010");
        profile.findViewById(R.id.add_emergency_contact).performClick();
        // Adding a number only extends the local list; the save sends the whole list, so the
        // server then holds two contacts: the existing one plus the new one.
        profile.findViewById(R.id.save_emergency_contacts).performClick();
        waitFor(() -> "Emergency contacts updated Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, user().getAsJsonArray("emergencyContacts").size());
        profile.findViewById(R.id.home_fencing).performClick();
        waitFor(() -> "Geo-fencing updated successfully!".equals(ShadowToast.getTextOfLatestToast()));
        profile.findViewById(R.id.home_track_me).performClick();
        waitFor(() -> "Track Me details updated Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // Ticking fencing stores selfQuaratine as the string "true", while trackMe is stored as a
        // boolean.
        assertEquals("true", user().getAsJsonObject("attributes").get("selfQuaratine").getAsString());
        assertTrue(user().getAsJsonObject("attributes").get("trackMe").getAsBoolean());

        // A second profile built from a new home must show the saved values, which proves they
        // were loaded back from the server.
        ProfileAppActivity reloaded = profile();
        assertEquals("Thangal Bazar", text(reloaded, R.id.home_location));
        assertEquals("795001", text(reloaded, R.id.home_pincode));
        ListView contacts = reloaded.findViewById(R.id.emergency_contacts_list);
        waitFor(() -> contacts.getAdapter().getCount() == 2);
    }

    @Test
    public void theStoredFlagsShowTickedAndATapChangesOnlyItsOwn() {
        JsonObject flags = new JsonObject();
        flags.addProperty("selfQuaratine", "true");
        flags.addProperty("trackMe", true);
        // The flags are stored before the profile opens. Consent must show unticked because the
        // attributes hold no profile key.
        user().add("attributes", flags);
        ProfileAppActivity profile = profile();
        CheckBox fencing = profile.findViewById(R.id.home_fencing);
        CheckBox consent = profile.findViewById(R.id.home_consent);
        waitFor(fencing::isChecked);
        assertFalse(consent.isChecked());
        assertTrue(((CheckBox) profile.findViewById(R.id.home_track_me)).isChecked());

        consent.performClick();
        waitFor(() -> app.getString(R.string.consent_updated).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = user().getAsJsonObject("attributes");
        // Ticking consent writes profile as true and must keep the other two flags as they were.
        assertEquals("true", stored.get("selfQuaratine").getAsString());
        assertTrue(stored.get("profile").getAsBoolean());
        assertTrue(stored.get("trackMe").getAsBoolean());
    }

    @Test
    public void aNewPictureIsUploadedAndItsPathSaved() throws Exception {
        ProfileAppActivity profile = profile();
        File picture = new File(app.getCacheDir(), "me.png");
        // The picture is a seven-byte file in the cache directory; only its length is checked
        // after download.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        profile.findViewById(R.id.img_btn_profile_edit).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the source dialog starts a picker for result, and receiveResult answers it
        // with the file's URI.
        sources.performItemClick(sources, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> "Profile picture updated successfully!".equals(ShadowToast.getTextOfLatestToast()));
        String path = user().get("profilePic").getAsString();
        // The saved path is a download URL under the server's container. Preferences must hold the
        // same path, and fetching it must return the seven uploaded bytes.
        assertTrue(path, path.startsWith(city.url() + "afs/1.0.0/containers/data/download/"));
        assertEquals(path, preferences.getUDProfilePic(app));
        try (InputStream served = new URL(path).openStream()) {
            assertEquals(7, served.readAllBytes().length);
        }
    }

    @Test
    public void offlineShowsTheCachedDetailsAndTheRetryView() {
        Activity home = openHome();
        // Home is opened while online, and the network goes offline only before the profile is
        // opened. The profile then shows the cached name and the retry view.
        setOnline(false);
        ProfileAppActivity profile = fromHome(home);
        assertEquals("Cached", text(profile, R.id.name));
        assertNotNull(profile.findViewById(R.id.retry_layout));
        setOnline(true);
        profile.findViewById(R.id.retry_button).performClick();
        // After going online, retrying removes the retry view and loads the server's name.
        assertNull(profile.findViewById(R.id.retry_layout));
        waitFor(() -> "Asha".equals(text(profile, R.id.name)));
    }
}
