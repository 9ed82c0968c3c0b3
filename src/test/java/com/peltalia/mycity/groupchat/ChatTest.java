/*
 * Each test starts a CityServer and publishes its URL as mycity.server. signIn registers a user id
 * with the server, signs the device in with a token and stores a display name. The emergency-flow
 * helpers drive home's help button through its dialogs and the phone call into ChatBoxAppActivity.
 * They then run the chat listener service that the flow requested, because Robolectric only
 * records service starts. Checks read chat rows by laying out the RecyclerView, and also read the
 * local database, the server's panics collection and posted notifications. Messages from other
 * members are written straight to Firebase.
 */
package com.peltalia.mycity.groupchat;

import static com.peltalia.mycity.home.HomeTiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.db.ChatMessages;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService;
import com.peltalia.mycity.home.HomeTiles;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

import app.resources.ViewIds;
import cityserver.CityServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

/** The emergency chat: opened from home's help button, messages sent and received, and a pushed panic accepted. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Preferences hold the signed-in display name and, in the accept test, the current group chat
     * id.
     */
    private final AppPreferences preferences = new AppPreferences();
    private CityServer city;

    @Before
    public void startServer() throws Exception {
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("mycity.server");
        city.stop();
    }

    /** A user the server knows, signed in on this device with the given token. */
    private void signIn(String userId, String name, String token) {
        // The server-side user record carries only the id; that is enough for the server to know
        // the user.
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        city.collection("users").add(user);
        HomeTiles.signIn(city, userId, token);
        // The stored name is what the chat shows as the sender, checked later as "from Asha" and
        // as the stored sender name.
        preferences.setName(app, name);
    }

    /** The chat listener that home or the chat started, running. */
    private void runTheStartedListener() {
        // Each getNextStartedService call removes an intent from the queue, so other services
        // started earlier are skipped and consumed.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (ListenFirebaseMessagesBackgroundService.class.getName().equals(started.getComponent().getClassName())) {
                // Robolectric does not run started services itself, so the listener is created and
                // given one start command by hand.
                Robolectric.buildService(ListenFirebaseMessagesBackgroundService.class, started).create().startCommand(0, 1);
                return;
            }
        }
        // Failing here means the flow never asked for the listener, rather than letting later
        // message checks time out.
        throw new AssertionError("no chat listener was started");
    }

    /** Home's help button run through (countdown, call, notice) by a signed-in user: the chat it opens, resumed. */
    private ActivityController<ChatBoxAppActivity> chatFromTheEmergencyFlow() throws Exception {
        signIn("u1101", "Asha", "token-1101");
        return chatFromTheEmergencyFlowOn(homeAtAKnownPlace());
    }

    /** Home opened with the phone and location allowed and the device at a known place. */
    private DynamicSectionHomeAppActivity homeAtAKnownPlace() {
        // Granting these permissions up front keeps the call and location steps from stopping at
        // permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(24.81);
        location.setLongitude(93.94);
        // The fix is stamped with the current time so it counts as a recent location; the chat
        // later shows it to five decimals, as 24.81000, 93.94000.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        return Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
    }

    private ActivityController<ChatBoxAppActivity> chatFromTheEmergencyFlowOn(DynamicSectionHomeAppActivity home) throws Exception {
        home.findViewById(R.id.tv_100help).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positiveButton).performClick();
        // The help flow must start an ACTION_CALL activity before it moves on.
        assertEquals(Intent.ACTION_CALL, shadowOf(home).getNextStartedActivity().getAction());
        // Advancing the looper clock by 500 ms lets tasks that the flow posted with a delay run
        // before the next dialog is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.nextButton).performClick();
        // The chat start is awaited because it happens after work that has not yet finished. peek
        // leaves the intent queued for the next line to take.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatBoxAppActivity.class.getName(), chat.getComponent().getClassName());
        // Started activities are only recorded, so the chat is built from the captured intent.
        ActivityController<ChatBoxAppActivity> controller = Robolectric.buildActivity(ChatBoxAppActivity.class, chat).setup();
        runTheStartedListener();
        return controller;
    }

    private static List<String> rows(ChatBoxAppActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_messages);
        // Children exist only after measure and layout. The 5000-pixel height leaves room for
        // every row these tests create.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Each row reads as message text and time text joined by " | "; for others' messages,
            // the time text begins with the sender's name.
            rows.add(((TextView) row.findViewById(R.id.message)).getText() + " | " + ((TextView) row.findViewById(R.id.message_time)).getText());
        }
        return rows;
    }

    /** A message another member's device writes to the group. */
    private static void messageFromAnotherUser(String groupId, String id, String text) {
        // Message time is written in seconds, unlike the millisecond time checked on locally
        // stored messages.
        long seconds = System.currentTimeMillis() / 1000;
        FirebaseDatabase.getInstance().getReference("/imphal/citizen/panics/" + groupId + "/messages/" + id).setValue(Map.of(
                "sender", "u1202", "senderName", "Ravi", "message", text, "messageType", "text", "time", seconds,
                "isRead", "false", "groupId", groupId, "messageId", id));
    }

    @Test
    public void theEmergencyFlowOpensThePanicsChatWhereASentMessageIsStoredAndShown() throws Exception {
        ChatBoxAppActivity chat = chatFromTheEmergencyFlow().get();
        // The help flow created exactly this one panic on the server, and its groupId names the
        // chat.
        String groupId = city.collection("panics").get(0).get("groupId").getAsString();
        assertTrue(((TextView) chat.findViewById(R.id.chat_title)).getText().toString().endsWith("from Asha"));
        assertEquals("Panic location: 24.81000, 93.94000", ((TextView) chat.findViewById(R.id.panic_location)).getText().toString());

        ((EditText) chat.findViewById(R.id.message_input)).setText("Please help, near the market");
        chat.findViewById(R.id.send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending clears the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());
        List<String> rows = rows(chat);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("Please help, near the market | "));
        List<ChatMessages> stored = BaseApplication.getInstance().setUpDb().getChatMessages(groupId);
        assertEquals(1, stored.size());
        assertEquals("u1101", stored.get(0).getSender_id());
        assertEquals("Asha", stored.get(0).getSender_name());
        // The stored time must lie within 5 seconds of now, which also shows it is kept in
        // milliseconds.
        assertTrue(Math.abs(stored.get(0).getLast_updated_time() - System.currentTimeMillis()) < 5000);
        // Sending also updates the chat record's last message, not only the message table.
        assertEquals("Please help, near the market", BaseApplication.getInstance().setUpDb().getChatInfo(groupId).getLast_message());
    }

    @Test
    public void aChatOpenedAfterSigningInOnAnOpenHomeShowsAndStoresASentMessage() throws Exception {
        // Home is opened before sign-in here, so the flow must pick up a user who signed in while
        // home was already open.
        DynamicSectionHomeAppActivity home = homeAtAKnownPlace();
        signIn("u1101", "Asha", "token-1101");
        ChatBoxAppActivity chat = chatFromTheEmergencyFlowOn(home).get();
        String groupId = city.collection("panics").get(0).get("groupId").getAsString();

        ((EditText) chat.findViewById(R.id.message_input)).setText("Please help");
        chat.findViewById(R.id.send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(chat).get(0).startsWith("Please help | "));
        assertEquals("Please help", BaseApplication.getInstance().setUpDb().getChatMessages(groupId).get(0).getMessage());
    }

    @Test
    public void groupsOpensTheNewestStoredChatOrSaysThereIsNone() {
        signIn("u1101", "Asha", "token-1101");
        DynamicSectionHomeAppActivity home = Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
        home.findViewById(R.id.toolbar_groups).performClick();
        // With no stored chats, the groups button only shows a toast and opens nothing.
        assertEquals(app.getString(R.string.no_group_chat), ShadowToast.getTextOfLatestToast());

        // Two chats are stored with update times 1000 and 2000 and different statuses; the
        // expected result shows that the choice goes by newest time.
        for (String[] stored : new String[][]{{"g-older", "1000", "accepted"}, {"g-newer", "2000", "raised"}}) {
            Chats chat = new Chats();
            chat.setGroup_chat_id(stored[0]);
            chat.setLast_updated_time(Long.parseLong(stored[1]));
            chat.setStatus_of_user(stored[2]);
            BaseApplication.getInstance().setUpDb().insertChats(app, chat);
        }
        home.findViewById(R.id.toolbar_groups).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatBoxAppActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("g-newer", opened.getStringExtra("groupId"));
    }

    @Test
    public void anotherUsersMessageShowsInTheOpenChatAndOtherwiseAsANotificationThatOpensIt() throws Exception {
        ActivityController<ChatBoxAppActivity> controller = chatFromTheEmergencyFlow();
        String groupId = city.collection("panics").get(0).get("groupId").getAsString();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // While the chat is resumed, another member's message is shown as a row and posts no
        // notification.
        messageFromAnotherUser(groupId, "u1202_1", "On my way");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(controller.get()).size());
        assertTrue(rows(controller.get()).get(0).startsWith("On my way | Ravi, "));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Once the chat is stopped, the next message goes to the database and a notification,
        // while the stopped screen keeps its one row.
        controller.pause().stop();
        messageFromAnotherUser(groupId, "u1202_2", "Two minutes away");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(controller.get()).size());
        assertEquals(2, BaseApplication.getInstance().setUpDb().getChatMessages(groupId).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Ravi", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two minutes away", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's intent carries the group, the accepted and from-user flags, and the
        // panic latitude the chat needs to reopen.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatBoxAppActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(groupId, open.getStringExtra("groupId"));
        assertTrue(open.getBooleanExtra("isFromUser", false));
        assertTrue(open.getBooleanExtra("accpetedChat", false));
        assertEquals(24.81, open.getDoubleExtra("latitude", 0), 1e-9);
        ChatBoxAppActivity reopened = Robolectric.buildActivity(ChatBoxAppActivity.class, open).setup().get();
        // A chat reopened from the notification loads both messages from the database.
        assertEquals(2, rows(reopened).size());
    }

    /** The CHAT action of a pushed panic (NotificationsHelper.navigateToPanicData's extras). */
    private static Intent chatActionOfAPushedPanic(String panicId) {
        // A pushed panic's chat action carries the panic as JSON and by id, its coordinates,
        // isFromUser false and the accepted flag true.
        return new Intent(RuntimeEnvironment.getApplication(), ChatBoxAppActivity.class).putExtra("panicData", "{\"panicId\":\"" + panicId + "\"}")
                .putExtra("panicID", panicId).putExtra("latitude", 24.5).putExtra("longitude", 93.9)
                .putExtra("isFromUser", false).putExtra("accpetedChat", true);
    }

    @Test
    public void acceptingAPushedPanicJoinsItsGroupAndOpensItsChat() throws Exception {
        signIn("u1301", "Mona", "token-1301");
        // u1301 raises a panic through the server's HTTP endpoint using its bearer token; the JSON
        // reply gives the panicId and groupId.
        Response raised = new OkHttpClient().newCall(new Request.Builder().url(city.url() + "citizen/1.0.0/users/tenant.example/panic")
                .header("Authorization", "Bearer token-1301").post(RequestBody.create("{}", MediaType.get("application/json"))).build()).execute();
        JsonObject panic = com.google.gson.JsonParser.parseString(raised.body().string()).getAsJsonObject();
        String groupId = panic.get("groupId").getAsString();
        // The device then signs in as a second user, u1302, who accepts the panic.
        signIn("u1302", "Ravi", "token-1302");

        ChatBoxAppActivity chat = Robolectric.buildActivity(ChatBoxAppActivity.class, chatActionOfAPushedPanic(panic.get("panicId").getAsString())).setup().get();
        // The accept path stores the chat locally asynchronously, so the test waits until that
        // group exists in the database.
        waitFor(() -> BaseApplication.getInstance().setUpDb().getIfAlreadyExists(groupId));
        runTheStartedListener();
        // Accepting adds only the accepting user to the panic's members on the server; the raiser
        // is not listed.
        assertEquals("[\"u1302\"]", city.collection("panics").get(0).get("members").toString());
        Chats stored = BaseApplication.getInstance().setUpDb().getChatInfo(groupId);
        // The stored chat records the accepted status, the raiser as creator and the panic's
        // latitude from the intent.
        assertEquals("accepted", stored.getStatus_of_user());
        assertEquals("u1301", stored.getCreated_by_user_id());
        assertEquals(24.5, stored.getPanic_latitude(), 1e-9);
        // An accepted chat shows the default chat name as its title instead of "from" a name.
        assertEquals(chat.getString(R.string.chat_default_name), ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        // Accepting makes this group the current chat in preferences.
        assertEquals(groupId, preferences.getCurrentGroupChatId(app));
        messageFromAnotherUser(groupId, "u1202_3", "Thank you");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(chat).get(0).startsWith("Thank you | "));

        // A panic id the server does not know makes the chat show "No panic" plus the id and
        // finish itself.
        ChatBoxAppActivity unknown = Robolectric.buildActivity(ChatBoxAppActivity.class, chatActionOfAPushedPanic("nopanic")).setup().get();
        waitFor(unknown::isFinishing);
        assertEquals("No panic nopanic", ShadowToast.getTextOfLatestToast());
    }
}
