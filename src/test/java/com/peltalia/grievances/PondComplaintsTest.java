/*
 * Drives the pond monitoring screens under Robolectric, against a CityServer whose seeded pond
 * list shows two ponds. pond() opens the pond list and then one pond's dashboard. From there
 * incidents() and report() follow the intent each button starts, and open() builds that screen
 * from it. Checks cover what the screens show, what a submitted report stores in the
 * incidents_mobile collection, what reached the server's request log, and the outline drawn on the
 * report's map.
 */
package com.peltalia.grievances;

import static com.peltalia.mycity.home.HomeTiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.peltalia.grievances.activities.CFOGAdvisoriesActivity;
import com.peltalia.grievances.activities.CFOGComplaintsActivity;
import com.peltalia.grievances.activities.CFOGPushEventActivity;
import com.peltalia.grievances.activities.CfogComplaintDetails;
import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.mycity.R;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;
import com.peltalia.mycity.home.HomeTiles;
import com.peltalia.mycity.utils.helper.AppPreferences;

import cityserver.CityServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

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

/** A pond's incidents, their details, history and advisories, and reporting one, from the pond's dashboard. */
@RunWith(RobolectricTestRunner.class)
public class PondComplaintsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CityServer city;

    @Before
    public void signIn() throws Exception {
        // A fresh server for each test, so each starts from the seeded collections, and the
        // incident added by the report test is gone by the next.
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
        HomeTiles.signIn(city, "u1001", "token-u1001");
        AppPreferences preferences = new AppPreferences();
        preferences.setUDFirstName(app, "Asha");
        // Stored with the +91 prefix; the submitted incident's phoneNumber is expected without it,
        // as 9876500001.
        preferences.setUDMobileNumber(app, "+919876500001");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        System.clearProperty("mycity.server");
        city.stop();
    }

    @Test
    public void aPondsIncidentsShowStatusAndPlaceAndOpenDetailsWithAllPagesHistoryAndAdvisories() throws Exception {
        // Pond row 0 is North Pond, which has two incidents.
        CFOGComplaintsActivity incidents = incidents(pond(0));
        RecyclerView rows = rows(incidents, 2);
        assertEquals("Fish gasping at the surface", text(rows, 0, R.id.COMPLAINT_TITLE));
        assertEquals("In progress", text(rows, 0, R.id.STATUS_TEXT));
        assertEquals("North Pond, Imphal East", text(rows, 0, R.id.LOCATION_TEXT));
        assertEquals("Resolved", text(rows, 1, R.id.STATUS_TEXT));

        row(rows, 0, R.id.DETAILS_LAYOUT).performClick();
        CfogComplaintDetails details = open(incidents, CfogComplaintDetails.class);
        assertEquals("INCIDENT DETAILS", ((TextView) details.findViewById(R.id.titleText)).getText().toString());
        // The details page shows five images, with one indicator button per page.
        assertEquals(5, ((ViewPager) details.findViewById(R.id.imagePager)).getAdapter().getCount());
        assertEquals(5, ((RadioGroup) details.findViewById(R.id.pageIndicator)).getChildCount());
        // The same status reads In progress in the list and IN-PROGRESS as a badge here.
        assertEquals("IN-PROGRESS", ((TextView) details.findViewById(R.id.statusBadge)).getText().toString());
        assertEquals("Pond : North Pond", ((TextView) details.findViewById(R.id.locationText)).getText().toString());

        details.findViewById(R.id.historyButton).performClick();
        ComplaintsCommentsActivity history = open(details, ComplaintsCommentsActivity.class);
        // The complaints flow's history screen is reused, and it receives Incident History as its
        // issueName extra.
        assertEquals("Incident History", history.getIntent().getStringExtra("issueName"));
        RecyclerView entries = history.findViewById(R.id.comments_list);
        // The adapter may not exist until the history loads, so the wait checks for null first.
        waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 2);
        assertEquals("Status changed to in-progress", history.comments.get(0).getText());

        // The incidents screen is still alive, so its row can be clicked again after the details
        // and history screens were opened from it.
        row(rows, 0, R.id.ADVISORY_LAYOUT).performClick();
        CFOGAdvisoriesActivity advisories = open(incidents, CFOGAdvisoriesActivity.class);
        // The advisories screen uses the same cfog_list id, so rows() serves both screens.
        RecyclerView notices = rows(advisories, 2);
        assertEquals("Run the aerators through the night and cut the feed by half for two days.",
                text(notices, 0, R.id.NOTICE_DESCRIPTION));
    }

    @Test
    public void anIncidentReportedWithAPhotoIsStoredForThePondAndShowsInItsIncidents() throws Exception {
        cFogDashboardActivity pond = pond(0);
        CFOGPushEventActivity report = report(pond);
        ((EditText) report.findViewById(R.id.titleEditText)).setText("Feed not eaten");
        ((EditText) report.findViewById(R.id.descriptionEditText)).setText("The fish left most of the morning feed.");
        attachPhoto(report);
        report.findViewById(R.id.submitButton).performClick();
        waitFor(report::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        // The toast is read after the screen finishes, so it is the submit's confirmation.
        assertEquals("Your incident has been submitted", ShadowToast.getTextOfLatestToast());

        List<JsonObject> stored = city.collection("incidents_mobile");
        // The newest stored incident is the last one in the collection.
        JsonObject incident = stored.get(stored.size() - 1);
        // Pond row 0 is stored as pondId p1 and pondName North Pond, together with the signed-in
        // user's id and number.
        assertEquals("p1", incident.get("pondId").getAsString());
        assertEquals("North Pond", incident.get("pondName").getAsString());
        assertEquals("9876500001", incident.get("phoneNumber").getAsString());
        assertEquals("u1001", incident.get("userId").getAsString());
        assertEquals("AquaFog", incident.get("type").getAsString());
        // Here attachments hold the URL string itself, and the served file must have the seven
        // bytes written by attachPhoto.
        try (InputStream photo = new URL(incident.getAsJsonArray("attachments").get(0).getAsString()).openStream()) {
            assertEquals(7, photo.readAllBytes().length);
        }

        // A new incidents screen from the same pond dashboard shows three rows, with the new
        // incident added at position 2 and marked Open.
        RecyclerView rows = rows(incidents(pond), 3);
        assertEquals("Feed not eaten", text(rows, 2, R.id.COMPLAINT_TITLE));
        assertEquals("Open", text(rows, 2, R.id.STATUS_TEXT));
    }

    @Test
    public void aReportNeedsATitleTenCharactersOfDescriptionAndAPhotoAndOfflineSendsNothing() throws Exception {
        CFOGPushEventActivity report = report(pond(0));
        EditText title = report.findViewById(R.id.titleEditText);
        EditText description = report.findViewById(R.id.descriptionEditText);
        View submit = report.findViewById(R.id.submitButton);
        // Each submit reports one error, in a fixed order: title, empty description, description
        // under ten characters ("Not eaten" has nine), then a missing image as a toast.
        submit.performClick();
        assertEquals("Please enter the incident title", title.getError().toString());
        title.setText("Feed not eaten");
        submit.performClick();
        assertEquals("Please enter the incident description", description.getError().toString());
        description.setText("Not eaten");
        submit.performClick();
        assertEquals("Please write at least 10 characters about the incident", description.getError().toString());
        description.setText("The fish left most of the morning feed.");
        submit.performClick();
        assertEquals("Please attach an image", ShadowToast.getTextOfLatestToast());

        attachPhoto(report);
        // Clearing the active network makes the device look offline before an otherwise valid
        // submit.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit.performClick();
        // Runs any work posted to the main looper, so a queued send would have happened before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(report.isFinishing());
        // Still the four seeded incidents.
        assertEquals(4, city.collection("incidents_mobile").size());
        // No request line holds either path fragment, so neither an upload nor a data-set call
        // reached the server.
        assertTrue(city.log.stream().noneMatch(line -> line.contains("/afs/") || line.contains("data-set")));
    }

    @Test
    public void theReportsMapOutlinesAMediumPondInTheModerateColour() throws Exception {
        // Pond row 1 is the one whose outline is drawn in the moderate colour.
        CFOGPushEventActivity report = report(pond(1));
        SupportMapFragment fragment = (SupportMapFragment) report.getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        // A one-element array holds the map because the callback can only write into an
        // effectively final variable.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && !map[0].getPolygons().isEmpty());
        assertEquals(app.getColor(R.color.healthModerate), map[0].getPolygons().get(0).getStrokeColor());
    }

    @Test
    public void aPondWithNoOutlineOpensItsReportsMap() throws Exception {
        cFogDashboardActivity pond = pond(0);
        pond.findViewById(R.id.pond_report).performClick();
        Intent started = shadowOf(pond).getNextStartedActivity();
        // Removing the geo_details extra before the screen is built gives it no outline data,
        // which is why open() is not used here.
        started.removeExtra("geo_details");
        CFOGPushEventActivity report = Robolectric.buildActivity(CFOGPushEventActivity.class, started).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) report.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        // The screen still gets a map and stays open.
        assertFalse(report.isFinishing());
    }

    /** The pond tile's dashboard, then the dashboard of the pond in the given row. */
    private cFogDashboardActivity pond(int row) throws Exception {
        // MONITOR_MY_POND selects the pond list; the same activity class also serves a single
        // pond's dashboard, which the row click starts.
        Intent tile = new Intent(app, cFogDashboardActivity.class).putExtra("type", "MONITOR_MY_POND")
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        cFogDashboardActivity ponds = Robolectric.buildActivity(cFogDashboardActivity.class, tile).setup().get();
        RecyclerView list = ponds.findViewById(R.id.ponds_recycler);
        // getChildAt picks by child index, which matches the row only because both ponds are laid
        // out as children.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(row).performClick();
        return open(ponds, cFogDashboardActivity.class);
    }

    private CFOGComplaintsActivity incidents(cFogDashboardActivity pond) {
        pond.findViewById(R.id.pond_complaints).performClick();
        return open(pond, CFOGComplaintsActivity.class);
    }

    private CFOGPushEventActivity report(cFogDashboardActivity pond) {
        pond.findViewById(R.id.pond_report).performClick();
        return open(pond, CFOGPushEventActivity.class);
    }

    /** A photo picked from the gallery through the report's attachment picker. */
    private void attachPhoto(CFOGPushEventActivity report) throws Exception {
        File file = new File(app.getCacheDir(), "pond.png");
        // Seven bytes, the length later compared with the served copy.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        report.findViewById(R.id.attachButton).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the source dialog is the gallery entry, as in the complaints tests, though
        // this helper does not check the picker's action.
        sources.performItemClick(sources, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // The class is checked first, so a click that starts the wrong screen fails here rather
        // than as a cast error.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The screen's list once it holds the given number of rows, laid out. */
    private static RecyclerView rows(Activity screen, int count) throws Exception {
        RecyclerView list = screen.findViewById(R.id.cfog_list);
        // Waits until the adapter exists and holds exactly count items, so a partial load does not
        // pass.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Laid out by hand so that findViewHolderForAdapterPosition finds holders for every row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static View row(RecyclerView rows, int position, int id) {
        // Throws a NullPointerException if the position has no bound holder.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position, id)).getText().toString();
    }
}
