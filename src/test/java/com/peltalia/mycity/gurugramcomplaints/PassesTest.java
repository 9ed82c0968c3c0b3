/*
 * Runs the movement-pass and complaint screens under Robolectric against a `CityServer` that is
 * started fresh for each test, with user u1001 signed in. Helpers read back what the server holds
 * for that user (`raised`), open a details screen either the way a list row would (`openRow`) or
 * from literal JSON (`openPass`), read a QR bitmap, pick a gallery picture and choose spinner
 * values. The tests check several things: the details and QR text, that the QR is uploaded, that
 * the PDF download waits for storage permission, how each status is worded, and that submitted
 * forms come back from the server. Each test shares three pieces of state: `city`, the
 * `mycity.server` property and FileProvider's static root cache, and the last two are reset in
 * both setup and teardown.
 */
package com.peltalia.mycity.gurugramcomplaints;

import static com.peltalia.mycity.home.HomeTiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peltalia.mycity.gurugramcomplaints.activity.CreateGurugramComplaintActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.CreateMomentPassGurugramComplaintActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.GurugramComplaintDetailsActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.MomentPassComplaintDetailsActivity;
import com.peltalia.mycity.gurugramcomplaints.adapter.GurugramComplaintsAdapter;
import com.peltalia.mycity.gurugramcomplaints.adapter.MomentComplaintsAdapter;
import com.peltalia.mycity.gurugramcomplaints.service.GurugramComplaintsService;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetSubCategoryResponse;
import com.peltalia.mycity.home.HomeTiles;
import com.peltalia.mycity.utils.helper.AppPreferences;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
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
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.resources.ViewIds;
import cityserver.CityServer;

@RunWith(RobolectricTestRunner.class)
public class PassesTest {
    /**
     * The Robolectric application context, used for intents, preferences, granted permissions and
     * the cache folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CityServer city;

    @Before
    public void signIn() throws Exception {
        // A new server per test, so collections such as `files` and the raised lists start from
        // the seed data every time; `stopServer` stops it.
        city = CityServer.start(0);
        // Set before any screen or service is built, and cleared in `stopServer` so the address
        // never reaches the next test.
        System.setProperty("mycity.server", city.url());
        // Cleared before signing in so that a root cached under an earlier test's storage folder
        // is not reused for this test's downloads.
        forgetFileProviderRoots();
        // The token must match the one `raised` sends as "Bearer token-u1001", or the reads back
        // from the server would not be for this user.
        HomeTiles.signIn(city, "u1001", "token-u1001");
        AppPreferences preferences = new AppPreferences();
        // This number reappears on the pass details, in the QR text and in the raised complaint's
        // user data.
        preferences.setUDMobileNumber(app, "9876500001");
    }

    @After
    public void stopServer() throws Exception {
        // Cleared again so the roots found during this test do not outlive its storage folder.
        forgetFileProviderRoots();
        System.clearProperty("mycity.server");
        city.stop();
    }

    /** FileProvider keeps the roots it found in a static map, which outlives each test's storage folder. */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads the private static field by name; if the field is not there, `getDeclaredField`
        // throws and setup fails before any test runs.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static String text(Activity activity, int id) {
        // Throws `ClassCastException` if the id belongs to a view that is not a `TextView`.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<GetComplaintsRaisedByUserResponse> raised(String type) throws Exception {
        // Calls the service synchronously with `execute()` on the test thread; `type` is "pass" or
        // "complaint", and the decoded body is the list in the server's order.
        return GurugramComplaintsService.create().getComplaintsRaisedByUser("Bearer token-u1001", GurugramComplaintsService.TENANT,
                "u1001", type).execute().body();
    }

    /** Binds the user's row as the list host would and taps it; the screen opens with the intent the row starts. */
    private <T extends Activity> T openRow(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, Activity host, int position, Class<T> screen) {
        // The parent `FrameLayout` is built on `host` so the inflated row has a context; view type
        // 0 is passed because only one row layout is exercised.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, position);
        // The click should start an activity from `host`; `getNextStartedActivity` then consumes
        // that intent.
        row.itemView.findViewById(R.id.card_view).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // Checks the target before building it, so a row that opens the wrong screen fails here
        // with the class names rather than later with a missing view.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // `setup()` takes the screen through create, start and resume with the row's own intent,
        // which is how the extras reach it.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private MomentPassComplaintDetailsActivity openPass(String json) {
        // Gson parses the JSON into the response type, so the screen receives the same object a
        // row would pass, holding only the fields given.
        Intent intent = new Intent(app, MomentPassComplaintDetailsActivity.class).putExtra("title", "Movement Pass")
                .putExtra("data", new Gson().fromJson(json, GetComplaintsRaisedByUserResponse.class));
        return Robolectric.buildActivity(MomentPassComplaintDetailsActivity.class, intent).setup().get();
    }

    private static String decodeQr(ImageView view) throws Exception {
        // Assumes the QR view holds a `BitmapDrawable`; any other drawable fails with a cast
        // error.
        Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies every ARGB pixel row by row; a 300 by 300 code needs 90,000 ints.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing binarises the luminance and decodes it; `decode` throws if no QR is found, so a
        // blank or broken image fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void passDetailsShowTheSeededPassUploadItsQrAndDownloadThePdf() throws Exception {
        List<GetComplaintsRaisedByUserResponse> passes = raised("pass");
        // The seed holds two passes for u1001; the row at position 1 is the one whose details
        // follow.
        assertEquals(2, passes.size());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MomentPassComplaintDetailsActivity pass = openRow(new MomentComplaintsAdapter(host, passes, "Movement Pass"), host, 1,
                MomentPassComplaintDetailsActivity.class);

        assertEquals("MOVEMENT PASS DETAILS", text(pass, R.id.title_tv));
        // Joining the fields with spaces checks them all at once and shows every value in a single
        // failure message.
        assertEquals("1001 Asha Devi 9876500001 HR26AB1234 Delivering medicines to the district hospital 12 MG Road, Sector 14 "
                        + "Medical supplies Approved 02 May 2020 10:15 AM 06 May 2020 10:15 AM",
                String.join(" ", text(pass, R.id.tvTicket), text(pass, R.id.tvName), text(pass, R.id.tvMobile), text(pass, R.id.tvVehicleNumber),
                        text(pass, R.id.tvReason), text(pass, R.id.tvAddress), text(pass, R.id.tvPurpose), text(pass, R.id.tvStatus),
                        text(pass, R.id.tvValidFrom), text(pass, R.id.tvValidTo)));
        assertEquals(View.VISIBLE, pass.findViewById(R.id.btDownload).getVisibility());
        // The QR text is the ticket, name, status and phone as "Key:value" pairs separated by
        // "||".
        assertEquals("TicketNo:1001||Name:Asha Devi||Status:Approved||PhoneNumber:9876500001", decodeQr(pass.findViewById(R.id.ivQR)));
        // Blocks until the server log shows the photo download and until a stored file name ends
        // with "_QR_MP" plus the ticket, which shows the QR was uploaded.
        waitFor(() -> city.log.contains("GET /afs/1.0.0/containers/data/download/pass_photo_u1001.png")
                && city.collection("files").stream().anyMatch(f -> f.get("name").getAsString().endsWith("_QR_MP1001.png")));

        // Without the storage permission, Download asks for it and writes nothing.
        pass.findViewById(R.id.btDownload).performClick();
        // Clicking without permission only records a permission request, with request code 4.
        assertEquals(4, shadowOf(pass).getLastRequestedPermission().requestCode);
        // The folder sits under the Robolectric external storage directory, so each test looks in
        // its own location.
        File folder = new File(Environment.getExternalStorageDirectory(), ".mycity/city.example/PDF_MP");
        assertFalse(new File(folder, "MovementPass_1001.pdf").exists());

        // Both read and write are granted, so the second click goes ahead and writes the file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        pass.findViewById(R.id.btDownload).performClick();
        File pdf = new File(folder, "MovementPass_1001.pdf");
        assertTrue(pdf.exists());
        // PDFBox loads the file and strips its text; try-with-resources closes the document even
        // when an assertion fails.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            String pdfText = new PDFTextStripper().getText(document);
            assertTrue(pdfText, pdfText.contains("Pass Number | 1001"));
            assertTrue(pdfText, pdfText.contains("Vehicle No. | HR26AB1234"));
            assertTrue(pdfText, pdfText.contains("Status | Approved"));
        }
        // Advances the main looper 10 seconds so that a viewer intent posted with a delay gets
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent viewer = shadowOf(pass).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The URI must come from the app's FileProvider authority, which resolves against roots
        // rebuilt for this test because the cache was cleared.
        assertTrue(viewer.getData().toString(), viewer.getData().toString().startsWith("content://com.peltalia.mycity.provider/"));
    }

    @Test
    public void eachStatusShowsItsWordAndOnlyApprovedOnesOfferTheDownload() {
        // Each pair is a raw server status and the word shown for it: two raw values both give
        // "Approved", "Open" and "Closed" get new words, and "InProgress" is shown unchanged.
        String[][] cases = {{"ActionTaken", "Approved"}, {"TakenAction", "Approved"}, {"Open", "Waiting for Approval"},
                {"Closed", "Rejected"}, {"InProgress", "InProgress"}};
        for (String[] status : cases) {
            // Minimal JSON with no validity dates, so the same built screen is checked against
            // every status.
            MomentPassComplaintDetailsActivity pass = openPass("{\"ticketNo\": \"7\", \"userName\": \"Asha Devi\", \"description\": \"HR26CD5678\", "
                    + "\"status\": \"" + status[0] + "\", \"created\": \"2020-05-03 09:00:00\"}");
            assertEquals(status[1], text(pass, R.id.tvStatus));
            // Only "Approved" expects `VISIBLE`; every other case expects `GONE`, and the raw
            // status is the assertion message so a failure names its case.
            int approved = status[1].equals("Approved") ? View.VISIBLE : View.GONE;
            assertEquals(status[0], approved, pass.findViewById(R.id.btDownload).getVisibility());
            assertEquals(status[0], approved, pass.findViewById(R.id.llValidTo).getVisibility());
            // The reason row is hidden in every case for these descriptions.
            assertEquals(View.GONE, pass.findViewById(R.id.llReason).getVisibility());
        }
    }

    @Test
    public void complaintDetailsShowTheSeededComplaint() throws Exception {
        // Reads the seeded complaints, and the row at position 0 is opened.
        List<GetComplaintsRaisedByUserResponse> complaints = raised("complaint");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GurugramComplaintDetailsActivity details = openRow(new GurugramComplaintsAdapter(host, complaints, "Complaint"), host, 0,
                GurugramComplaintDetailsActivity.class);
        assertEquals("COMPLAINT DETAILS", text(details, R.id.title_tv));
        // Every field is joined with spaces, including category, sub-category and area, which
        // appear only on complaints.
        assertEquals("1003 Roads Pothole Sector 14 Asha Devi Deep pothole near the bus stop 12 MG Road, Sector 14 InProgress 01 May 2020 08:30 AM",
                String.join(" ", text(details, R.id.tvTicket), text(details, R.id.tvCategory), text(details, R.id.tvSubCategory),
                        text(details, R.id.tvArea), text(details, R.id.tvName), text(details, R.id.tvDescription), text(details, R.id.tvAddress),
                        text(details, R.id.tvStatus), text(details, R.id.tvCreated)));
    }

    /** Picks a picture from the gallery through the screen's attachment picker. */
    private void attachPicture(Activity screen, String name) throws Exception {
        // Seven bytes that begin like a PNG header; the picker only needs a file URI, not a full
        // image.
        File picture = new File(app.getCacheDir(), name);
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        screen.findViewById(R.id.btAttach).performClick();
        // The picker shows a list dialog of sources, and position 1 is the gallery entry.
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sources.performItemClick(sources, 1, 1);
        // The screen started a gallery pick for a result; that pick is answered with `RESULT_OK`
        // and the file's URI.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Chooses area, category and sub-category (the first of each after the prompt). */
    private static void choose(Activity form, String category, String subCategory) throws Exception {
        Spinner area = form.findViewById(R.id.spArea);
        Spinner categories = form.findViewById(R.id.spCategory);
        Spinner subCategories = form.findViewById(R.id.spSubCategory);
        // Area and category lists load from the server, so selections wait until both adapters
        // exist.
        waitFor(() -> area.getAdapter() != null && categories.getAdapter() != null);
        // Index 1 is the first real entry, since index 0 is the prompt, and `false` selects it
        // without animation.
        area.setSelection(1, false);
        categories.setSelection(1, false);
        // Sub-categories load only after a category is chosen, so the wait needs a count above 1,
        // meaning the prompt plus at least one entry.
        waitFor(() -> subCategories.getAdapter() != null && subCategories.getAdapter().getCount() > 1);
        subCategories.setSelection(1, false);
        // Idling lets the selection listeners run before the selected items are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(category, ((GetCategoryResponse) categories.getSelectedItem()).getCategoryName());
        assertEquals(subCategory, ((GetSubCategoryResponse) subCategories.getSelectedItem()).getSubCategoryName());
    }

    @Test
    public void aComplaintIsRaisedWithItsChoicesAndPictureAndShowsInTheList() throws Exception {
        CreateGurugramComplaintActivity form = Robolectric.buildActivity(CreateGurugramComplaintActivity.class,
                new Intent(app, CreateGurugramComplaintActivity.class).putExtra("title", "Raise a complaint")).setup().get();
        choose(form, "Roads", "Pothole");
        ((EditText) form.findViewById(R.id.etDescription)).setText("Streetlight pole leaning over the road");
        ((EditText) form.findViewById(R.id.etAddress)).setText("Sector 14 market");
        attachPicture(form, "pole.png");
        form.findViewById(R.id.btSubmit).performClick();
        // Submission is asynchronous, so the test waits until the form finishes itself.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The toast names the ticket number the server assigned to the new complaint.
        assertEquals("Submitted: ticket 1005", ShadowToast.getTextOfLatestToast());

        // The test expects the new complaint at index 0 of the list read back.
        GetComplaintsRaisedByUserResponse raised = raised("complaint").get(0);
        assertEquals("1005 Sector 14 Roads Pothole Streetlight pole leaning over the road Sector 14 market open Asha Devi",
                String.join(" ", raised.getTicketNo(), raised.getArea(), raised.getGrivCate(), raised.getGrivSubCate(),
                        raised.getDescription(), raised.getLocation(), raised.getStatus(), raised.getUserName()));
        // The image is one download URL under the server's file path, and it holds no comma, so it
        // is not a joined list of several URLs.
        assertTrue(raised.getImage(), raised.getImage().startsWith(city.url() + "afs/1.0.0/containers/data/download/"));
        assertFalse(raised.getImage(), raised.getImage().contains(","));
    }

    @Test
    public void aPassNeedsItsChoicesKeepsTheConfirmedRemovalAndIsRaisedWithVehicleAndReason() throws Exception {
        // Built with no extras at all.
        CreateMomentPassGurugramComplaintActivity form = Robolectric.buildActivity(CreateMomentPassGurugramComplaintActivity.class).setup().get();
        waitFor(() -> ((Spinner) form.findViewById(R.id.spCategory)).getAdapter() != null);
        // Submitting before any choice is made only shows the validation toast.
        form.findViewById(R.id.btSubmit).performClick();
        assertEquals("Please select the area, category and sub-category", ShadowToast.getTextOfLatestToast());

        choose(form, "Essential Services", "Medical supplies");
        ((EditText) form.findViewById(R.id.etVehicleNumber)).setText("HR26ZZ0001");
        ((EditText) form.findViewById(R.id.etReason)).setText("Carrying oxygen cylinders");
        // Two pictures are attached so that the removal below can be checked.
        attachPicture(form, "photo.png");
        attachPicture(form, "wrong.png");
        RecyclerView media = form.findViewById(R.id.rvMedia);
        // Measuring and laying out the list lets it create view holders; without a layout,
        // `findViewHolderForAdapterPosition` returns null.
        media.measure(0, 0);
        media.layout(0, 0, 1080, 400);
        assertEquals(2, media.getAdapter().getItemCount());
        // Closing a picture asks for confirmation, and only the dialog's positive button removes
        // it.
        media.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.close_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.BUTTON_POSITIVE).performClick();
        assertEquals(1, media.getAdapter().getItemCount());

        // Counts the stored files before submitting; one more afterwards shows that only the
        // remaining picture was uploaded.
        int files = city.collection("files").size();
        form.findViewById(R.id.btSubmit).performClick();
        waitFor(form::isFinishing);
        assertEquals(files + 1, city.collection("files").size());
        GetComplaintsRaisedByUserResponse raised = raised("pass").get(0);
        // The description holds the vehicle number and the reason joined by "$$".
        assertEquals("HR26ZZ0001$$Carrying oxygen cylinders Essential Services Medical supplies open",
                String.join(" ", raised.getDescription(), raised.getGrivCate(), raised.getGrivSubCate(), raised.getStatus()));
    }
}
