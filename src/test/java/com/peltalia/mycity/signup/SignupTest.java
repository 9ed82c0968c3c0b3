/*
 * Robolectric tests drive the sign-in and sign-up screens against a CityServer that is started
 * fresh for each test, and the app finds that server through the mycity.server system property.
 * Each screen flow begins on LoginActivity through requestOTP, reads the code the server stored
 * with otp(), and types it in with submitOTP. The SMS tests instead hand a PDU built by smsPdu
 * straight to SmsListener. Outcomes are checked in AppPreferences and in the server's JSON
 * collections and request log. Other tests cover renewing an expired token during device
 * registration, through registerDeviceWithExpiredToken, and signing out from the home menu.
 */
package com.peltalia.mycity.signup;

import static com.peltalia.mycity.home.HomeTiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peltalia.mycity.R;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;
import com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService;
import com.peltalia.mycity.home.HomeTiles;
import com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService;
import com.peltalia.mycity.signup.service.receiver.SmsListener;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.RegFCMDeviceToken;
import com.peltalia.mycity.signup.view.ui.LoginActivity;
import com.peltalia.mycity.signup.view.ui.TermsActivity;
import com.peltalia.mycity.signup.view.ui.VerifyOTPActivity;
import com.peltalia.mycity.signup.viewmodel.RegFCMTokenApiCallback;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.BaseAppActivity;

import app.resources.ViewIds;
import cityserver.CityServer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    /**
     * The number of the server's seed account, so LoginActivity sends it to verification; a number
     * without an account, as in the sign-up test, goes to the terms screen instead.
     */
    private static final String MOBILE = "9876500001";
    private CityServer city;
    /**
     * Reads and writes the same stored values the app uses, which is how the tests check login
     * state.
     */
    private final AppPreferences preferences = new AppPreferences();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // A new server for each test, with collections holding only its seed data.
        city = CityServer.start(0);
        System.setProperty("mycity.server", city.url());
        // The repository keeps its Retrofit client and service in static fields, and those fields
        // outlive a single test; clearing them means no client made for an earlier test's server
        // address is carried over.
        SignupRepository.jRetrofit = null;
        SignupRepository.jApiRequestService = null;
        // The SMS tests feed messages to SmsListener, and this grant lets them run without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
    }

    @After
    public void stopServer() {
        city.stop();
        // Cleared so that no test can reach a server that has already been stopped.
        System.clearProperty("mycity.server");
    }

    @Test
    public void signInWithTheIssuedOTPSetsLoggedInAndOpensTheContinuation() throws Exception {
        // The host screen shows the login dialog. The intent passed to it names the class and
        // title to open once sign-in is done.
        Activity tile = Robolectric.buildActivity(BaseAppActivity.class).setup().get();
        ((BaseAppActivity) tile).showLoginDialog("dynamicCOntent",
                new Intent().putExtra("className", BaseAppActivity.class.getName()).putExtra("title", "Air quality"));
        // The positive button starts LoginActivity carrying the continuation extras, and
        // requestOTP picks that intent up from the host.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        VerifyOTPActivity verify = requestOTP(shadowOf(tile).getNextStartedActivity(), MOBILE, VerifyOTPActivity.class);

        submitOTP(verify, otp(MOBILE));
        // The screen finishes only after the server has accepted the code, so the checks below see
        // the saved login.
        await(verify::isFinishing);
        assertTrue(preferences.isUserAlreadyLoggedIn(app));
        // The tokens collection starts empty, so entry 0 is the token issued by this sign-in.
        assertEquals(city.collection("tokens").get(0).get("accesstoken").getAsString(), preferences.getToken(app));
        // These are the seed account's values, copied from the server's reply into preferences.
        assertEquals("u1001", preferences.getUDuserID(app));
        assertEquals("Asha", preferences.getUDFirstName(app));
        assertEquals(MOBILE, preferences.getUDMobileNumber(app));
        // The continuation from the dialog is started with its extras intact, which proves the
        // intent passed through both screens.
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(BaseAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Air quality", next.getStringExtra("title"));
    }

    @Test
    public void aWrongOTPShowsTheErrorAndStays() throws Exception {
        VerifyOTPActivity verify = requestOTP(new Intent(), MOBILE, VerifyOTPActivity.class);
        // Picks a six-digit code that is certain to differ from the issued one, whatever that code
        // happens to be.
        submitOTP(verify, otp(MOBILE).equals("000000") ? "111111" : "000000");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        assertFalse(preferences.isUserAlreadyLoggedIn(app));
    }

    @Test
    public void theOTPSmsDeliveredToSmsListenerFillsTheOTPField() throws Exception {
        VerifyOTPActivity verify = requestOTP(new Intent(), MOBILE, VerifyOTPActivity.class);
        // Built the way the platform delivers an incoming SMS: a 3gpp format extra and a pdus
        // array holding one raw PDU.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
                .putExtra("pdus", new Object[]{smsPdu("IQNTLA", "Your one time password to sign in is: " + otp(MOBILE))});
        new SmsListener().onReceive(app, sms);
        // Runs the main looper forward 20 ms, so anything the listener posted, including delayed
        // work, runs before the field is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(otp(MOBILE), ((EditText) verify.findViewById(R.id.verify_otp_code)).getText().toString());
    }

    @Test
    public void aShortSmsFromTheOTPSenderLeavesTheTypedOTP() throws Exception {
        VerifyOTPActivity verify = requestOTP(new Intent(), MOBILE, VerifyOTPActivity.class);
        EditText code = verify.findViewById(R.id.verify_otp_code);
        code.setText("1234");
        // Comes from the same sender but carries no code, so the field must keep what was typed.
        new SmsListener().onReceive(app, new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
                .putExtra("pdus", new Object[]{smsPdu("IQNTLA", "Welcome")}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("1234", code.getText().toString());
    }

    @Test
    public void aNewNumberSignsUpThroughTheConsents() throws Exception {
        // This number has no account, so sending it leads to the terms screen rather than to
        // verification.
        TermsActivity terms = requestOTP(new Intent(), "9000011111", TermsActivity.class);
        RecyclerView consents = terms.findViewById(R.id.terms_recycler);
        // The consents load asynchronously; the test goes on once both rows are bound.
        await(() -> consents.getChildCount() == 2);
        // Tapping agree before ticking the boxes must only show the toast and keep the screen
        // open.
        terms.findViewById(R.id.terms_agree).performClick();
        assertEquals(terms.getString(R.string.accept_all_consents), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            consents.getChildAt(i).findViewById(R.id.terms_cond_check_box).performClick();
        }
        terms.findViewById(R.id.terms_agree).performClick();
        await(terms::isFinishing);
        // The terms screen passes the number on to verification, where the new account is created
        // once the code is accepted.
        VerifyOTPActivity verify = Robolectric.buildActivity(VerifyOTPActivity.class,
                shadowOf(terms).getNextStartedActivity()).setup().get();
        submitOTP(verify, otp("9000011111"));
        await(verify::isFinishing);
        assertTrue(preferences.isUserAlreadyLoggedIn(app));
        assertEquals("9000011111", preferences.getUDMobileNumber(app));
        // Entry 0 is the seed account, so entry 1 is the account this sign-up added.
        JsonObject user = city.collection("users").get(1);
        assertEquals(preferences.getUDuserID(app), user.get("userId").getAsString());
        // The consents are stored in the order the rows were shown.
        assertEquals("[\"Terms of use\",\"Privacy policy\"]", user.get("consents").toString());
        // The empty login intent carried no continuation, so verification opens nothing more.
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void resendIssuesANewOTP() throws Exception {
        VerifyOTPActivity verify = requestOTP(new Intent(), MOBILE, VerifyOTPActivity.class);
        // Read before resending, because otp() reads the server's collection at the moment it is
        // called.
        String first = otp(MOBILE);
        verify.findViewById(R.id.verify_otp_resend).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(verify.getString(R.string.otp_resent), ShadowToast.getTextOfLatestToast());
        // otp() takes the first record for the number. The two values can differ only if that
        // record now holds the new code.
        assertNotEquals(first, otp(MOBILE));
    }

    @Test
    public void a401RefreshesTheTokenOnceAndTheCallGoesThrough() throws Exception {
        List<String> answers = registerDeviceWithExpiredToken("pw-1");
        await(() -> !answers.isEmpty());
        assertEquals(List.of("ok CITIZEN"), answers);
        // Exactly one refresh request was sent, so the retry after a 401 does not loop.
        assertEquals(1, city.log.stream().filter(l -> l.startsWith("POST /citizen/1.0.0/users/tenant.example/token")).count());
        // Entry 0 is the expired token the helper added, so entry 1 is the refreshed token, and
        // that is the one now saved.
        assertEquals(city.collection("tokens").get(1).get("accesstoken").getAsString(), preferences.getToken(app));
        // The registration went through with the new token and was stored under the seed user.
        assertEquals("u1001", city.collection("deviceTokens").get(0).get("userId").getAsString());
        assertTrue(preferences.isUserAlreadyLoggedIn(app));
    }

    @Test
    public void aFailedRefreshSignsTheUserOut() throws Exception {
        // Differs from the server-side password the helper sets, so the refresh is refused.
        List<String> answers = registerDeviceWithExpiredToken("not-the-password");
        await(() -> !answers.isEmpty());
        assertEquals(List.of("failed Invalid or expired token"), answers);
        assertFalse(preferences.isUserAlreadyLoggedIn(app));
        assertEquals("none", preferences.getToken(app));
        // No registration was stored, so the failed refresh stopped the call instead of sending it
        // again.
        assertTrue(city.collection("deviceTokens").isEmpty());
    }

    @Test
    public void signingOutFromTheMenuCancelsTheLocationAlarmAndStopsTheServices() throws Exception {
        HomeTiles.signIn(city, "u1001", "token-1");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.81);
        here.setLongitude(93.94);
        // A known position, so the home screen can schedule its location alarm. The assertion
        // below checks the alarm exists before sign-out.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Activity home = HomeTiles.openHome();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        home.findViewById(R.id.toolbar_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric does not dispatch a tap on a popup item, so the test calls the listener with
        // the first item directly.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // Confirms the sign-out dialog; the cancelled alarm, login state and stopped services are
        // checked after it.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positiveButton).performClick();

        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertFalse(preferences.isUserAlreadyLoggedIn(app));
        List<String> stopped = new ArrayList<>();
        // Drains the shadow's queue in the order the services were stopped, and the assertion
        // below checks that order.
        for (Intent service; (service = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(service.getComponent().getClassName());
        }
        assertEquals(List.of(LocationIntervalService.class.getName(), ListenFirebaseMessagesBackgroundService.class.getName()), stopped);
    }

    /** The seed user signed in with an access token that has expired and the given stored password. */
    private List<String> registerDeviceWithExpiredToken(String storedPassword) {
        // The server-side password is always pw-1, so only the storedPassword argument decides
        // whether a refresh can succeed.
        city.collection("users").get(0).addProperty("password", "pw-1");
        JsonObject expired = new JsonObject();
        expired.addProperty("accesstoken", "expired-token");
        expired.addProperty("userId", "u1001");
        // Expired 1 ms ago, so the server treats expired-token as invalid from the first call.
        expired.addProperty("expires", System.currentTimeMillis() - 1);
        city.collection("tokens").add(expired);
        preferences.setIsUserAlreadyLoggedIn(app, true);
        preferences.setToken(app, "expired-token");
        preferences.setUDMobileNumber(app, MOBILE);
        preferences.setUDUserPassword(app, storedPassword);
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", "device-1");
        device.addProperty("userId", "u1001");
        List<String> answers = new ArrayList<>();
        // The callbacks run later, so callers must wait until the returned list is non-empty. Each
        // outcome adds one string: "ok " plus the type, or "failed " plus the message.
        new RegFCMDeviceToken(app).createFCMToken(device, "CITIZEN", new RegFCMTokenApiCallback() {
            @Override
            public void onSuccess(RegistrationTokenResponse response, String type) {
                answers.add("ok " + type);
            }

            @Override
            public void onRegFCMFailure(String message, String type) {
                answers.add("failed " + message);
            }
        });
        return answers;
    }

    /** Sends the mobile number from the sign-in screen started by intent; returns the screen it goes on to. */
    private <T extends Activity> T requestOTP(Intent intent, String mobile, Class<T> nextScreen) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
        login.findViewById(R.id.login_send_otp).performClick();
        // The login screen finishes only after the server replies, so the started intent is read
        // after this wait.
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Fails at once if the flow went to a screen other than the one expected, for example
        // terms instead of verification.
        assertEquals(nextScreen.getName(), next.getComponent().getClassName());
        // The next screen is built from the exact intent login started, so its extras, such as the
        // number, carry over.
        return Robolectric.buildActivity(nextScreen, next).setup().get();
    }

    private static void submitOTP(VerifyOTPActivity verify, String otp) {
        ((EditText) verify.findViewById(R.id.verify_otp_code)).setText(otp);
        // The click sends the code to the server; callers wait for the result themselves.
        verify.findViewById(R.id.verify_otp_submit).performClick();
    }

    /** The OTP the server issued last to mobile. */
    private String otp(String mobile) {
        // Takes the first stored record for the number. get() throws NoSuchElementException if the
        // server holds no code for it.
        return city.collection("otps").stream().filter(o -> mobile.equals(o.get("mobile").getAsString()))
                .findFirst().get().get("otp").getAsString();
    }

    /** An SMS-DELIVER PDU from an alphanumeric sender, with the text in UCS-2. */
    private static byte[] smsPdu(String sender, String text) {
        // Packs 7 bits per character. Six characters give (42+7)/8 = 6 bytes.
        byte[] address = new byte[(sender.length() * 7 + 7) / 8];
        for (int i = 0; i < sender.length(); i++) {
            int bit = i * 7;
            // The byte cast keeps the low 8 bits. For i = 1, bit is 7, so only the character's
            // lowest bit lands at the top of byte 0.
            address[bit / 8] |= (byte) (sender.charAt(i) << (bit % 8));
            // A character starting at bit offset o fills bits o to o+6, so it spills into the next
            // byte when o exceeds 1. At i = 1 the remaining 6 bits shift right by 1 into byte 1.
            if (bit % 8 > 1) {
                address[bit / 8 + 1] |= (byte) (sender.charAt(i) >> (8 - bit % 8));
            }
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The address length is counted in semi-octets, twice the packed byte count: 6 bytes give
        // 12.
        pdu.write(new byte[]{0x00, 0x04, (byte) (address.length * 2), (byte) 0xD0}, 0, 4);
        pdu.write(address, 0, address.length);
        // The last byte is the user-data length in bytes. The OTP text has 44 characters, so it is
        // 88, while "Welcome" gives 14. The cast keeps only the low 8 bits of longer bodies.
        pdu.write(new byte[]{0x00, 0x08, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) body.length}, 0, 10);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
