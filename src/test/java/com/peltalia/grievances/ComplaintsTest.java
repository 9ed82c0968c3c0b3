/*
 * Drives the citizen complaints screens end to end under Robolectric, against a CityServer seeded
 * with tasks, history entries and feedback for user u1001. Each test enters through the home
 * screen's Complaints tile via dashboard(). A click's started intent is turned into the next
 * screen with open(), and results a child screen would return are delivered by hand with
 * receiveResult. Checks read the views or what the server stored, through query and collection. A
 * new server is started for every test, so writes made by one test never reach the next.
 */
package com.peltalia.grievances;

import static com.peltalia.mycity.home.HomeTiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.peltalia.grievances.activities.ComplaintDetails;
import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.grievances.activities.ImageFullScreenActivity;
import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.grievances.activities.SelectComplaintSpinnerItemsActivity;
import com.peltalia.mycity.R;
import com.peltalia.mycity.home.HomeTiles;
import com.peltalia.mycity.utils.helper.AppPreferences;

import cityserver.CityServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {
    /**
     * Robolectric's application, used for preferences, permissions, the cache directory and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CityServer city;

    @Before
    public void signIn() throws Exception {
        // A fresh server for each test, so the counts asserted below always start from the seeded
        // data; its URL is set as a property here, before any screen is built.
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
        HomeTiles.signIn(city, "u1001", "token-u1001");
        AppPreferences preferences = new AppPreferences();
        // This first name is the author expected on a message sent from the history screen.
        preferences.setUDFirstName(app, "Asha");
        preferences.setUDRole(app, "CITIZEN");
        // Granted up front for the camera, gallery and location paths these tests take, including
        // the GPS fix used by reportScreen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        // Cleared before the server stops, so the next test's signIn sets the URL of its own
        // server.
        System.clearProperty("mycity.server");
        city.stop();
    }

    /** The dashboard as home's complaints tile (uiType 5) opens it for a signed-in user. */
    private ComplaintsDashboardActivity dashboard() throws InterruptedException {
        Activity home = HomeTiles.openHome();
        HomeTiles.tap(home, "Complaints");
        ComplaintsDashboardActivity dashboard = (ComplaintsDashboardActivity) HomeTiles.nextScreen(home);
        // Returns only after the first load has filled the list, so callers can read rows straight
        // away.
        waitFor(() -> rows(dashboard).getAdapter().getItemCount() > 0);
        return dashboard;
    }

    private static RecyclerView rows(Activity dashboard) {
        RecyclerView list = dashboard.findViewById(R.id.issues_list);
        // Measured and laid out by hand on every fetch, so rows added since the last layout get
        // view holders too; the 6000-pixel height leaves room for all four rows the tests reach.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static View row(Activity dashboard, int position, int id) {
        // Throws a NullPointerException if the position has no bound view holder, for example when
        // it was never laid out.
        return rows(dashboard).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps a row action and opens the screen it starts, as started. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // The class is checked first, so a click that starts the wrong screen fails here rather
        // than as a cast error in the caller.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The same intent is reused, so extras the caller put on it reach the new activity;
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "photo.png");
        // Seven bytes, the length later compared with the copy the server serves back after
        // upload.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return file;
    }

    /** Picks a file from the gallery through the screen's attachment picker. */
    private void attachFromGallery(Activity screen, View attach, File file) throws Exception {
        attach.performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView sources = options.getListView();
        // Position 1 in the source list is the gallery entry, which the next assertion confirms by
        // the ACTION_GET_CONTENT picker it starts.
        sources.performItemClick(sources, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Hands the file's Uri back as if the picker had returned it, matched to the pending
        // request through the started intent.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void myComplaintsListTheSignedInUsersTasksNewestFirst() throws Exception {
        ComplaintsDashboardActivity dashboard = dashboard();
        // Exactly the three seeded tasks of u1001; rows 0 to 2 are checked by position, so their
        // order is part of what is tested.
        assertEquals(3, rows(dashboard).getAdapter().getItemCount());
        assertEquals("Open", text(row(dashboard, 0, R.id.cb_status)));
        assertEquals("MG Road, Ward 4", text(row(dashboard, 0, R.id.tv_loc)));
        assertEquals("Deep pothole near the bus stop", text(row(dashboard, 0, R.id.tv_desc)));
        // The time text is only checked to be non-empty.
        assertFalse(text(row(dashboard, 0, R.id.tv_time)).isEmpty());
        assertEquals("Assigned", text(row(dashboard, 1, R.id.cb_status)));
        assertEquals("Bin emptied and cleaned", text(row(dashboard, 2, R.id.tv_desc)));
    }

    @Test
    public void detailsShowTheComplaintWithItsMediaAndNavigate() throws Exception {
        ComplaintsDashboardActivity dashboard = dashboard();
        row(dashboard, 0, R.id.lyt_details).performClick();
        // Row 0 is the Pothole task, whose description and place carry over to the details screen.
        ComplaintDetails details = open(dashboard, ComplaintDetails.class);
        assertEquals("Pothole", text(details.findViewById(R.id.title_text)));
        assertEquals("Deep pothole near the bus stop", text(details.findViewById(R.id.address_text)));
        assertEquals("SLA - 2 hrs 15 mins", text(details.findViewById(R.id.sla_text)));
        RecyclerView media = details.findViewById(R.id.media_list);
        assertEquals(2, media.getAdapter().getItemCount());
        // The media list is laid out by hand, like rows(), before its first item's image can be
        // clicked.
        media.measure(0, 0);
        media.layout(0, 0, 1080, 400);
        media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.media_image).performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageFullScreenActivity.class.getName(), viewer.getComponent().getClassName());
        details.findViewById(R.id.navigate_button).performClick();
        // The navigation intent carries the task's latitude 12.97 and longitude 77.59, in that
        // order.
        assertEquals("google.navigation:q=12.97,77.59", shadowOf(details).getNextStartedActivity().getData().toString());

        // Row 2's task has no location, so the same button shows a toast instead of starting
        // navigation.
        row(dashboard, 2, R.id.lyt_details).performClick();
        ComplaintDetails withoutPlace = open(dashboard, ComplaintDetails.class);
        withoutPlace.findViewById(R.id.navigate_button).performClick();
        assertEquals("Location not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsAndSendsAMessageAndAnAttachment() throws Exception {
        ComplaintsDashboardActivity dashboard = dashboard();
        row(dashboard, 0, R.id.lyt_comments).performClick();
        ComplaintsCommentsActivity history = open(dashboard, ComplaintsCommentsActivity.class);
        RecyclerView entries = history.findViewById(R.id.comments_list);
        // The history loads after the screen opens, so this waits for the two seeded entries of
        // event e1001, the event behind row 0.
        waitFor(() -> entries.getAdapter().getItemCount() == 2);
        assertEquals("Status changed to open", history.comments.get(0).getText());

        ((EditText) history.findViewById(R.id.message_input)).setText("Please fix it soon");
        // Sending appends a third entry, whose author name Asha comes from the first name stored
        // in signIn.
        history.findViewById(R.id.send_button).performClick();
        waitFor(() -> entries.getAdapter().getItemCount() == 3);
        assertEquals("Asha", history.comments.get(2).getAuthor().getName());

        // An attachment becomes its own entry, the fourth, and its first media item is typed
        // image.
        attachFromGallery(history, history.findViewById(R.id.attach_button), picture());
        waitFor(() -> entries.getAdapter().getItemCount() == 4);
        String url = history.comments.get(3).getMedia().get(0).getUrl();
        assertEquals("image", history.comments.get(3).getMedia().get(0).getType());
        // The URL saved in the entry is fetched from the test server and must return the seven
        // bytes written by picture().
        try (InputStream served = new URL(url).openStream()) {
            assertEquals(7, served.readAllBytes().length);
        }
        // Two seeded entries, plus the message and the attachment, make four stored entries for
        // e1001.
        assertEquals(4, city.query("eventcollaborations", "city.example", "{\"where\":{\"eventId\":\"e1001\"}}").size());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ComplaintsDashboardActivity dashboard = dashboard();
        row(dashboard, 0, R.id.lyt_comments).performClick();
        ComplaintsCommentsActivity history = open(dashboard, ComplaintsCommentsActivity.class);
        EditText input = history.findViewById(R.id.message_input);
        // Whitespace only counts as an empty message.
        input.setText("   ");
        View send = history.findViewById(R.id.send_button);
        assertFalse(send.isEnabled());
        // performClick runs the listener even on a disabled view, so this also checks that the
        // handler itself rejects the input with an error.
        send.performClick();
        assertEquals("Please enter a message to send", input.getError().toString());
        // Still only the two seeded entries, so nothing was sent.
        assertEquals(2, city.query("eventcollaborations", "city.example", "{\"where\":{\"eventId\":\"e1001\"}}").size());
    }

    private PushEventActivity reportScreen(ComplaintsDashboardActivity dashboard) throws Exception {
        // A GPS fix at 12.93, 77.62, timestamped now, is made the last known location before the
        // report screen opens.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.93);
        here.setLongitude(77.62);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        dashboard.findViewById(R.id.report_issue_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        // Built from the intent the dashboard started for a result; the report's own result is
        // later handed to the dashboard by hand.
        PushEventActivity report = Robolectric.buildActivity(PushEventActivity.class, started.intent).setup().get();

        report.findViewById(R.id.ISSUE_SELECTOR).performClick();
        SelectComplaintSpinnerItemsActivity types = open(report, SelectComplaintSpinnerItemsActivity.class);
        ListView list = types.findViewById(R.id.select_items_list);
        // The three complaint types load after the screen opens.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Position 1 of the three types is Pothole, as the selector's text confirms below.
        list.performItemClick(null, 1, 1);
        // The type screen's result code and intent are passed back to the report, matched to its
        // pending request by an intent naming the type screen.
        shadowOf(report).receiveResult(new Intent(report, SelectComplaintSpinnerItemsActivity.class),
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("Pothole", text(report.findViewById(R.id.ISSUE_SELECTOR)));
        return report;
    }

    @Test
    public void reportAnIssuePushesAnEventThatThenShowsInTheList() throws Exception {
        ComplaintsDashboardActivity dashboard = dashboard();
        PushEventActivity report = reportScreen(dashboard);
        SupportMapFragment map = (SupportMapFragment) report.getSupportFragmentManager().findFragmentById(R.id.MAP_FRAGMENT);
        // The camera is moved to 12.95, 77.6, away from the GPS fix, and the stored coordinates
        // below follow the camera.
        map.getMapAsync(m -> m.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(12.95, 77.6), 15)));
        ((EditText) report.findViewById(R.id.DESCRIPTION_INPUT)).setText("Broken slab on the footpath");
        attachFromGallery(report, report.findViewById(R.id.ATTACHMENT_BUTTON), picture());
        report.findViewById(R.id.SUBMIT_BUTTON).performClick();
        // Submitting finishes the report screen once the push is done, which is what this waits
        // for.
        waitFor(report::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());

        // The new task is found by its description text.
        JsonObject task = city.query("tasks", "city.example", "{\"where\":{\"event.eventMessage\":\"Broken slab on the footpath\"}}").get(0);
        assertEquals("u1001", task.getAsJsonObject("event").getAsJsonObject("owner").get("userId").getAsString());
        // Coordinates are stored longitude first, so the camera's 12.95, 77.6 becomes
        // [77.6,12.95].
        assertEquals("[77.6,12.95]", task.getAsJsonObject("address").getAsJsonObject("geoAddress").get("coordinates").toString());
        // Here an attachment is an object whose url points under the server's download path.
        assertTrue(task.getAsJsonArray("attachments").get(0).getAsJsonObject().get("url").getAsString().contains("/afs/1.0.0/containers/data/download/"));

        // The report was built outside the dashboard, so its RESULT_OK is delivered by hand; the
        // reload that follows brings the list to four rows with the new task first.
        shadowOf(dashboard).receiveResult(new Intent(dashboard, PushEventActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> rows(dashboard).getAdapter().getItemCount() == 4);
        assertEquals("Broken slab on the footpath", text(row(dashboard, 0, R.id.tv_desc)));
    }

    @Test
    public void theDescriptionMustBeGivenAndLongerThanNineCharacters() throws Exception {
        PushEventActivity report = reportScreen(dashboard());
        EditText description = report.findViewById(R.id.DESCRIPTION_INPUT);
        report.findViewById(R.id.SUBMIT_BUTTON).performClick();
        // An empty description is rejected before any length check.
        assertEquals("Please enter the Complaints description", description.getError().toString());
        // "Too short" has nine characters, one below the ten required.
        description.setText("Too short");
        report.findViewById(R.id.SUBMIT_BUTTON).performClick();
        assertEquals("Please write at least 10 characters about the Complaints", description.getError().toString());
        assertFalse(report.isFinishing());
        // The screen stays open and the tasks collection keeps its four seeded entries, so nothing
        // was pushed.
        assertEquals(4, city.collection("tasks").size());
    }

    @Test
    public void rateSendsTheChosenRating() throws Exception {
        ComplaintsDashboardActivity dashboard = dashboard();
        row(dashboard, 0, R.id.lyt_refresh).performClick();
        // The rating dialog fills in after it opens, so the wait is for its radio group and not
        // only for some dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.RADIO_GROUP) != null);
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RadioButton) rating.findViewById(R.id.rating_good)).setChecked(true);
        rating.findViewById(R.id.BUTTON_OK).performClick();
        // The feedback collection starts with one seeded entry, so the rating sent here becomes
        // entry 1.
        waitFor(() -> city.collection("feedback").size() == 2);
        JsonObject sent = city.collection("feedback").get(1);
        assertEquals("t1001", sent.get("issueId").getAsString());
        // The good rating is sent as the string 5, tagged with row 0's task t1001 and the
        // signed-in citizen.
        assertEquals("5", sent.get("rating").getAsString());
        assertEquals("u1001", sent.get("citizenId").getAsString());
    }

    @Test
    public void anAlreadyRatedComplaintSaysSo() throws Exception {
        ComplaintsDashboardActivity dashboard = dashboard();
        // Row 2's task already has feedback, so the same action shows a message dialog with no
        // rating choices.
        row(dashboard, 2, R.id.lyt_refresh).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.MESSAGE) != null);
        assertEquals("You have already rated this complaint.", text(ShadowDialog.getLatestDialog().findViewById(R.id.MESSAGE)));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.RADIO_GROUP));
    }

    @Test
    public void withdrawRemovesTheComplaint() throws Exception {
        ComplaintsDashboardActivity dashboard = dashboard();
        row(dashboard, 0, R.id.iv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu listener is called directly with the menu's second item, the withdraw action,
        // and then the confirmation's positive button is pressed.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(dashboard).getAdapter().getItemCount() == 2);
        // The task is gone from the server too.
        assertEquals(0, city.query("tasks", "city.example", "{\"where\":{\"taskId\":\"t1001\"}}").size());
        // Two rows remain, and the former row 1 has moved up to position 0.
        assertEquals("Assigned", text(row(dashboard, 0, R.id.cb_status)));
    }
}
