/*
 * Feeds data messages straight into MyFirebaseMessagingService.onMessageReceived and inspects what
 * the service leaves in Robolectric's shadows: notifications posted under fixed ids, broadcasts
 * sent from the application, activities started from it, and stored preferences. Foreground and
 * background are faked through the process list the ActivityManager shadow reports. setUp empties
 * that list so each test starts in the background, and foreground() lists the app's own process as
 * foreground. push idles the main looper after each message so posted work finishes before the
 * assertions. Notifications are opened by reading the intents saved in their PendingIntents rather
 * than by tapping them.
 */
package com.peltalia.mycity.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.mycity.cfog.view.ui.cFogSplashActivity;
import com.peltalia.mycity.firebase.ui.SystemWindowAlertActivity;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.AnnouncementsActivity;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.SplashScreenAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each push family through MyFirebaseMessagingService: the tray, the broadcasts, the popup and the token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Prefix shared by the service's broadcast actions; broadcast() adds the family's suffix, such
     * as sos, cms or announcement.
     */
    private static final String ACTION = "com.peltalia.mycity.utils.imphal.com.credetentials.";
    private final Application app = RuntimeEnvironment.getApplication();
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        // Built through Robolectric so the service's onCreate has run before any message arrives.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        background();
    }

    private void background() {
        // An empty process list means the app is not in the foreground, so pushes end up in the
        // tray.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
    }

    private void foreground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // The app's own process at foreground importance makes pushes that have a popup open it
        // instead of posting.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    private void push(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Arguments alternate key and value; an odd count makes the last key read past the array
        // and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
        // Runs work the service posted to the main thread before the test looks at the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification posted(int id) {
        // An id that was never posted gives null here, so the check below fails with a
        // NullPointerException.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        // Every posted notification must use the com.imphal channel and an immutable content
        // PendingIntent.
        assertEquals("com.imphal", notification.getChannelId());
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        return notification;
    }

    private static String text(Notification notification, String key) {
        // String.valueOf turns a missing extra into the text null instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    private static Intent opens(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent();
    }

    private Intent broadcast(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The first broadcast with the full action is returned; none at all fails the test
            // with an AssertionError.
            if (intent.getAction().equals(ACTION + action)) {
                return intent;
            }
        }
        throw new AssertionError("no broadcast " + action);
    }

    @Test
    public void panicInTheBackgroundPostsTheChatNotificationAndInTheForegroundThePopup() {
        // The location array holds longitude then latitude, so [93.94,24.81] gives latitude 24.81.
        push("panicData", "{\"panicId\":\"p7\"}", "location", "[93.94,24.81]", "title", "Panic", "body", "Help at the market");
        // Panic uses notification id 0, which the cancel action below removes again.
        Notification notification = posted(0);
        assertEquals("Panic", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Help at the market", text(notification, Notification.EXTRA_TEXT));
        Intent body = opens(notification.contentIntent);
        assertEquals(ChatBoxAppActivity.class.getName(), body.getComponent().getClassName());
        assertEquals("p7", body.getStringExtra("panicID"));
        assertEquals(24.81, body.getDoubleExtra("latitude", 0), 1e-9);
        // Tapping the body opens the chat without accpetedChat, while the CHAT action sets it to
        // true.
        assertFalse(body.hasExtra("accpetedChat"));
        assertEquals("CHAT", notification.actions[0].title.toString());
        Intent chat = opens(notification.actions[0].actionIntent);
        assertEquals(ChatBoxAppActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("accpetedChat", false));
        // its cancel action dismisses the notification
        Activity cancel = Robolectric.buildActivity(ChatBoxAppActivity.class, opens(notification.actions[1].actionIntent)).setup().get();
        assertTrue(cancel.isFinishing());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));

        foreground();
        push("panicData", "{\"panicId\":\"p8\"}", "location", "[93.94,24.81]", "title", "Panic", "body", "Help at the gate");
        // In the foreground the service starts the popup activity from the application, so the
        // intent is read from the application's shadow.
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemWindowAlertActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Help at the gate", popup.getStringExtra("description"));
        assertEquals(ChatBoxAppActivity.class.getName(), popup.getStringExtra("class"));
        assertEquals("CHAT", popup.getStringExtra("ok_button"));
        assertEquals("p8", popup.getStringExtra("panicID"));
    }

    @Test
    public void taskStatusChangeOpensTheComplaintsWithTheIssueAndBroadcasts() {
        push("type", "TASK_STATUS_CHANGE", "issueId", "i42", "title", "Complaint resolved", "body", "Street light fixed");
        // A task status change is posted under id 4 and opens the complaints dashboard for issue
        // i42.
        Notification notification = posted(4);
        assertEquals("Complaint resolved", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Street light fixed", text(notification, Notification.EXTRA_TEXT));
        Intent intent = opens(notification.contentIntent);
        assertEquals(ComplaintsDashboardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("i42", intent.getStringExtra("issue_id"));
        // broadcast() throws when the broadcast is missing, so the call on its own is the
        // assertion.
        broadcast("grevencies");
    }

    @Test
    public void ordersAndBinPickupsHaveNoScreenSoNothingIsPosted() {
        push("type", "FO_OrderDelivered", "title", "Order delivered", "body", "Your order arrived");
        push("type", "Bin_Pickup_Status_Update", "title", "Bin picked up", "body", "Thank you");
        // Neither type posts a notification or sends a broadcast.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void sosConfigBroadcastsItsModuleAndOpensHome() {
        // The module id is taken from the inner data object: data.data.id gives sos1.
        push("type", "SOSConfigUpdate", "data", "{\"data\":{\"id\":\"sos1\"}}", "title", "Emergency numbers", "body", "Updated");
        assertEquals("sos1", broadcast("sos").getStringExtra("moduleId"));
        Notification notification = posted(0);
        assertEquals("Emergency numbers", text(notification, Notification.EXTRA_TITLE));
        assertEquals(DynamicSectionHomeAppActivity.class.getName(), opens(notification.contentIntent).getComponent().getClassName());
    }

    @Test
    public void announcementBroadcastsThenPostsInTheBackgroundOrShowsThePopupInTheForeground() {
        String data = "{\"title\":\"Water cut\",\"message\":\"No water on Monday\","
                + "\"types\":[{\"categoryType\":\"utility\",\"name\":\"Water\",\"lastUpdated\":\"2024-05-01\"}]}";
        push("type", "Announcement", "data", data, "title", "New announcement", "body", "Water cut");
        // The broadcast's categoryType comes from the first entry of types.
        assertEquals("utility", broadcast("announcement").getStringExtra("categoryType"));
        // Announcements are posted under id 10.
        Notification notification = posted(10);
        assertEquals("New announcement", text(notification, Notification.EXTRA_TITLE));
        Intent intent = opens(notification.contentIntent);
        assertEquals(AnnouncementsActivity.class.getName(), intent.getComponent().getClassName());
        // The description is the data message, and the category is the name of the first type.
        assertEquals("No water on Monday", intent.getStringExtra("description"));
        assertEquals("Water", intent.getStringExtra("category"));

        foreground();
        // The same push in the foreground starts the popup with a VIEW button that leads to the
        // announcements screen.
        push("type", "Announcement", "data", data, "title", "New announcement", "body", "Water cut");
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemWindowAlertActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Water cut", popup.getStringExtra("title"));
        assertEquals(AnnouncementsActivity.class.getName(), popup.getStringExtra("class"));
        assertEquals("VIEW", popup.getStringExtra("ok_button"));
    }

    @Test
    public void moduleUpdateBroadcastsAndOpensTheScreenOfItsUiType() throws Exception {
        // A uiType of 1 leads to DynamicRecyclerviewActivity, and the module's id and parent id
        // are broadcast on cms.
        push("type", "ModuleUpdate", "data", "{\"data\":{\"id\":\"m9\",\"parentModuleId\":\"m1\",\"uiType\":1,\"title\":\"Parks\"}}",
                "title", "Parks updated", "body", "New parks listed");
        Intent cms = broadcast("cms");
        assertEquals("m9", cms.getStringExtra("moduleId"));
        assertEquals("m1", cms.getStringExtra("parentModuleId"));
        Notification notification = posted(0);
        assertEquals("New parks listed", text(notification, Notification.EXTRA_TEXT));
        Intent intent = opens(notification.contentIntent);
        assertEquals(DynamicRecyclerviewActivity.class.getName(), intent.getComponent().getClassName());
        // module(intent) reads back the module the notification's intent carries, with its title
        // Parks.
        assertEquals("Parks", DynamicRecyclerviewActivity.module(intent).getTitle());
    }

    @Test
    public void cmsContentOpensItsDetails() throws Exception {
        push("type", "CmsContentCreate", "data", "{\"data\":{\"moduleId\":\"m9\",\"name\":\"Rose garden\"}}",
                "title", "New place", "body", "Rose garden opened");
        assertEquals("m9", broadcast("cms").getStringExtra("moduleId"));
        Intent intent = opens(posted(0).contentIntent);
        assertEquals(DynamicDetailsViewActivity.class.getName(), intent.getComponent().getClassName());
        // The schemaObjectList extra holds the inner data object as JSON text.
        assertEquals("Rose garden", new JSONObject(intent.getStringExtra("schemaObjectList")).getString("name"));
    }

    @Test
    public void fogAlertsOpenTheFarmOrPondMonitorAndPlainTitlesTheLauncher() {
        // The body is a JSON array; the notification shows its element Soil dry as its text.
        push("type", "AgriFog", "title", "Farm alert", "body", "[\"Soil dry\"]");
        Notification notification = posted(0);
        assertEquals("Soil dry", text(notification, Notification.EXTRA_TEXT));
        Intent intent = opens(notification.contentIntent);
        assertEquals(cFogSplashActivity.class.getName(), intent.getComponent().getClassName());
        // AgriFog opens the pond and farm splash with the type MONITOR_MY_FARM.
        assertEquals("MONITOR_MY_FARM", intent.getStringExtra("type"));

        // A push with no type opens the launcher splash and also reuses id 0.
        push("title", "City news", "body", "Festival on Sunday");
        notification = posted(0);
        assertEquals("Festival on Sunday", text(notification, Notification.EXTRA_TEXT));
        assertEquals(SplashScreenAppActivity.class.getName(), opens(notification.contentIntent).getComponent().getClassName());

        // RemoteMessage reads the gcm.n keys as a notification payload, and its body is posted as
        // well.
        push("gcm.n.e", "1", "gcm.n.title", "Welcome", "gcm.n.body", "Hello citizen");
        assertEquals("Hello citizen", text(posted(0), Notification.EXTRA_TEXT));
    }

    @Test
    public void popupOkStartsItsClassWithTheExtrasAndCancelCloses() {
        // The extras the service gives a popup: a title, a description, the class OK opens, the
        // button label and the ids to forward.
        Intent popup = new Intent(app, SystemWindowAlertActivity.class).putExtra("title", "Panic").putExtra("description", "Help")
                .putExtra("class", ChatBoxAppActivity.class.getName()).putExtra("ok_button", "CHAT").putExtra("panicID", "p7");
        Activity activity = Robolectric.buildActivity(SystemWindowAlertActivity.class, popup).setup().get();
        assertEquals("CHAT", ((android.widget.TextView) activity.findViewById(R.id.ok_button)).getText().toString());
        activity.findViewById(R.id.ok_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatBoxAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p7", started.getStringExtra("panicID"));
        // OK forwards the popup's ids to the target and marks the start with is_from_notification,
        // then finishes the popup.
        assertTrue(started.getBooleanExtra("is_from_notification", false));
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(SystemWindowAlertActivity.class, popup).setup().get();
        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        // Cancel only finishes the popup and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSecondPopupsOkOpensItsOwnClass() {
        Intent first = new Intent(app, SystemWindowAlertActivity.class).putExtra("title", "Panic").putExtra("description", "Help")
                .putExtra("class", ChatBoxAppActivity.class.getName()).putExtra("ok_button", "CHAT");
        org.robolectric.android.controller.ActivityController<SystemWindowAlertActivity> controller =
                Robolectric.buildActivity(SystemWindowAlertActivity.class, first).setup();
        // A second popup arrives while the first is still open; its button and target must replace
        // the first one's.
        controller.newIntent(new Intent(app, SystemWindowAlertActivity.class).putExtra("title", "Water cut")
                .putExtra("description", "Monday").putExtra("class", AnnouncementsActivity.class.getName()).putExtra("ok_button", "VIEW"));
        assertEquals("VIEW", ((TextView) controller.get().findViewById(R.id.ok_button)).getText().toString());
        controller.get().findViewById(R.id.ok_button).performClick();
        assertEquals(AnnouncementsActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsWhatGetsRegistered() {
        // Before any token arrives, the stored id reads none.
        assertEquals("none", new AppPreferences().getGCMID(app));
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", new AppPreferences().getGCMID(app));
    }
}
