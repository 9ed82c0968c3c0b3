/*
 * Tests the waste-complaint screens: the general complaints list, a signed-in user's own
 * complaints, their detail screens, and filing a new complaint with category, description,
 * location and photo. Robolectric does not launch started activities, so each test reads the
 * started intent and builds the next activity from it, handing results back with receiveResult.
 * openCreateWithCategory grants permissions and fixes a GPS location before the create screen
 * opens, then walks through the category picker. The last two tests check what reaches the server
 * collection: one new record after a valid submit, none after invalid ones.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import static com.peltalia.mycity.home.HomeTiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltalia.mycity.home.HomeTiles;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import app.resources.ViewIds;
import cityserver.CityServer;

@RunWith(RobolectricTestRunner.class)
public class SWMComplaintsTest {
    private CityServer city;
    private Application app;

    @Before
    public void startServer() throws Exception {
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
        // Keeps the application for the preferences, permissions, location service and cache
        // directory used below.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        city.stop();
        System.clearProperty("mycity.server");
    }

    /** Home's tile of uiType 59, "Waste Complaints". */
    private SWMComplaintsActivity openComplaintsFromTile() {
        Activity home = HomeTiles.openHome();
        HomeTiles.tap(home, city, 59);
        SWMComplaintsActivity screen = (SWMComplaintsActivity) HomeTiles.nextScreen(home);
        // Waits until the list has rows, since the complaints come from the server after the
        // screen opens.
        await(() -> rows(screen).getAdapter().getItemCount() > 0);
        return screen;
    }

    /** A signed-in, SWM-validated user, and home's tile of uiType 18, "My Waste Complaints", for them. */
    private SWMComplaintsImphalActivity openMyComplaintsFromTile() {
        // The refresh token is added to the sign-in record, alongside the user id and access
        // token.
        HomeTiles.signIn(city, "u1001", "token-u1001").addProperty("refreshToken", "refresh-u1001");
        AppPreferences preferences = new AppPreferences();
        // This number is the source of the user id the server receives: 9876500001 is the same
        // number without the +91 prefix.
        preferences.setUDMobileNumber(app, "+919876500001");
        // Marks the user as validated for waste services before home is opened and the tile is
        // tapped.
        preferences.setSWMUserValidated(app, true);
        Activity home = HomeTiles.openHome();
        HomeTiles.tap(home, city, 18);
        SWMComplaintsImphalActivity screen = (SWMComplaintsImphalActivity) HomeTiles.nextScreen(home);
        await(() -> rows(screen).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static RecyclerView rows(Activity screen) {
        RecyclerView rows = screen.findViewById(ViewIds.complaintsRecycler);
        // An explicit measure and layout make the list create child views each time it is read, so
        // getChildAt returns the current rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 6000);
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // Runs queued main-looper work so a search or input change has taken effect before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theComplaintsListShowsAndSearchesAndACardOpensItsDetails() {
        SWMComplaintsActivity screen = openComplaintsFromTile();

        assertEquals(3, rows(screen).getAdapter().getItemCount());
        View first = rows(screen).getChildAt(0);
        assertEquals("Complaint No : SWM-24-00412", text(first, ViewIds.complaintNumberText));
        assertEquals("Consumer Name : Anita Sharma", text(first, ViewIds.complaintNameText));
        // The general list offers no way to add a complaint.
        assertEquals(View.GONE, screen.findViewById(ViewIds.addComplaintFab).getVisibility());

        // Only one of the three complaints matches this word.
        type(screen, ViewIds.searchInput, "market");
        assertEquals(1, rows(screen).getAdapter().getItemCount());
        assertEquals("Complaint No : SWM-24-00418", text(rows(screen).getChildAt(0), ViewIds.complaintNumberText));
        type(screen, ViewIds.searchInput, "no such thing");
        // A search with no match hides the list and shows an empty message instead of an empty
        // list.
        assertEquals(View.GONE, screen.findViewById(ViewIds.complaintsRecycler).getVisibility());
        assertEquals("No complaint matches your search", text(screen.getWindow().getDecorView(), ViewIds.emptyText));
        screen.findViewById(ViewIds.clearSearchIcon).performClick();
        assertEquals(3, rows(screen).getAdapter().getItemCount());

        rows(screen).getChildAt(2).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SWMComplaintDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Built from the started intent, so the details screen gets the same extras as the tapped
        // card.
        Activity detailsScreen = Robolectric.buildActivity(SWMComplaintDetailsActivity.class, details).setup().get();
        View root = detailsScreen.getWindow().getDecorView();
        assertEquals("SWM COMPLAINTS", text(root, ViewIds.screenTitle));
        assertEquals("Complaint No : SWM-24-00421", text(root, ViewIds.complaintNumberText));
        assertEquals("Category : Dead animal", text(root, ViewIds.categoryText));
        assertEquals("Address : Service road, Sector 45", text(root, ViewIds.addressText));
    }

    @Test
    public void myComplaintsShowNewestFirstSearchAndOpenTheirDetails() {
        SWMComplaintsImphalActivity screen = openMyComplaintsFromTile();

        assertEquals(2, rows(screen).getAdapter().getItemCount());
        // The list is newest first, so complaint c2 comes before c1.
        assertEquals("Complaint Id : c2", text(rows(screen).getChildAt(0), ViewIds.complaintNumberText));
        type(screen, ViewIds.searchInput, "bus stop");
        assertEquals(1, rows(screen).getAdapter().getItemCount());
        assertEquals("Complaint Id : c1", text(rows(screen).getChildAt(0), ViewIds.complaintNumberText));

        rows(screen).getChildAt(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        Activity detailsScreen = Robolectric.buildActivity(SWMComplaintsImphalDetailsActivity.class, details).setup().get();
        View root = detailsScreen.getWindow().getDecorView();
        assertEquals("Overflowing bin", text(root, ViewIds.categoryText));
        assertEquals("Status : Resolved", text(root, ViewIds.statusText));
        root.findViewById(ViewIds.navigateButton).performClick();
        // The details screen's navigate button starts an intent with the complaint's coordinates.
        assertEquals("google.navigation:q=28.4601,77.0301", shadowOf(detailsScreen).getNextStartedActivity().getDataString());
    }

    /** The create screen as "my complaints" opens it, at a known location, with a category picked. */
    private SWMCreateComplaintActivity openCreateWithCategory(SWMComplaintsImphalActivity list, String search) {
        // Location, camera and storage permissions are granted up front so no permission prompt
        // interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.47);
        here.setLongitude(77.03);
        // A current timestamp makes this a fresh last-known fix; latitude 28.47 is what the filed
        // complaint must carry.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        list.findViewById(ViewIds.addComplaintFab).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        SWMCreateComplaintActivity screen = Robolectric.buildActivity(SWMCreateComplaintActivity.class, create).setup().get();
        // Runs queued start-up work, including reading the location, before the category is
        // picked.
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(ViewIds.category_text).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        List<?> categories = (List<?>) pick.getSerializableExtra("itemsList");
        // Waits for the picker's category list to hold four entries before the picker is built
        // from the intent.
        await(() -> categories.size() == 4);
        SWMSelectCategoryActivity picker = Robolectric.buildActivity(SWMSelectCategoryActivity.class, pick).setup().get();
        type(picker, ViewIds.searchText, search);
        RecyclerView options = picker.findViewById(ViewIds.modifiedOn);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 2000);
        // The search must narrow the categories to exactly one, which is then clicked to select
        // it.
        assertEquals(1, options.getAdapter().getItemCount());
        options.getChildAt(0).performClick();
        // Hands the picker's result back to the create screen, as the system would when the picker
        // finishes.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return screen;
    }

    @Test
    public void aNewComplaintWithCategoryDescriptionAndPhotoReachesTheServerAndShowsInMyComplaints() throws Exception {
        SWMComplaintsImphalActivity list = openMyComplaintsFromTile();
        SWMCreateComplaintActivity screen = openCreateWithCategory(list, "overflow");
        assertEquals("Overflowing bin", text(screen.getWindow().getDecorView(), ViewIds.category_text));

        File photo = new File(app.getCacheDir(), "bin.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 16 by 16 JPEG so the upload can later be compared byte for byte.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(ViewIds.attachment_button).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the attachment chooser asks for a file and must start ACTION_GET_CONTENT.
        sources.performItemClick(sources, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Returns the photo's file URI as the picked content, which must add one entry to the
        // media list.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, ((RecyclerView) screen.findViewById(ViewIds.media_list)).getAdapter().getItemCount());
        type(screen, ViewIds.complaint_input, "The bin near the school overflows every evening");
        screen.findViewById(ViewIds.submit_text).performClick();
        // Submit finishes the screen once the upload is done; result code 1000 is what the list
        // screen receives below.
        await(screen::isFinishing);
        assertEquals(1000, shadowOf(screen).getResultCode());

        // The collection held three complaints, so the new one is at index 3.
        JsonObject filed = city.collection("swmComplaints").get(3);
        assertEquals("9876500001", filed.get("UserId").getAsString());
        // Overflowing bin is sent as category id 2.
        assertEquals("2", filed.get("CategoryId").getAsString());
        assertEquals(28.47, filed.get("Lat").getAsDouble(), 1e-9);
        try (java.io.InputStream image = new URL(filed.get("ImgUrl").getAsString()).openStream()) {
            // The image served at ImgUrl must match the photo's bytes exactly.
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(photo.toPath()), image.readAllBytes()));
        }

        // Delivers result code 1000 to the list, which must reload and now show three complaints.
        shadowOf(list).receiveResult(new Intent(app, SWMCreateComplaintActivity.class), 1000, null);
        await(() -> rows(list).getAdapter().getItemCount() == 3);
        View newest = rows(list).getChildAt(0);
        assertEquals("Category : Overflowing bin", text(newest, ViewIds.complaintCategoryText));
        assertEquals("Complaint Name : The bin near the school overflows every evening", text(newest, ViewIds.complaintNameText));
        // The posted time is formatted from the current time, the same way the app formats it.
        assertEquals("Posted : " + Utilities.getTimeAgo(System.currentTimeMillis(), app), text(newest, ViewIds.postedText));
    }

    @Test
    public void aComplaintNeedsACategoryAndADescriptionOfMoreThanNineCharacters() {
        SWMComplaintsImphalActivity list = openMyComplaintsFromTile();
        list.findViewById(ViewIds.addComplaintFab).performClick();
        SWMCreateComplaintActivity bare = Robolectric.buildActivity(SWMCreateComplaintActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        bare.findViewById(ViewIds.submit_text).performClick();
        // Submitting with no category shows a toast before any check on the description.
        assertEquals("Please select the Complaint type", ShadowToast.getTextOfLatestToast());

        SWMCreateComplaintActivity screen = openCreateWithCategory(list, "dead");
        EditText description = screen.findViewById(ViewIds.complaint_input);
        // Only spaces count as empty, so the description is trimmed before it is checked.
        type(screen, ViewIds.complaint_input, "   ");
        screen.findViewById(ViewIds.submit_text).performClick();
        assertEquals("Please enter the Complaint details", String.valueOf(description.getError()));
        type(screen, ViewIds.complaint_input, "  dead dog  ");
        screen.findViewById(ViewIds.submit_text).performClick();
        // "  dead dog  " trims to 8 characters, below the 10 required, even though the raw text
        // has 12.
        assertEquals("Please write at least 10 characters about the Complaint", String.valueOf(description.getError()));
        shadowOf(Looper.getMainLooper()).idle();
        // After the queued work runs, the collection still has its three complaints, so no
        // rejected submit reached the server.
        assertEquals(3, city.collection("swmComplaints").size());
    }
}
