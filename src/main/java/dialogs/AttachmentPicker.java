/*
 * Builds a source list from the screen's flags, starts the matching system activity with its
 * request code, and later turns that activity's result into a file for the listener. Camera shots
 * go straight into a file the picker created before launch; every other source's content URI is
 * copied into the tenant folder. The caller must pass onActivityResult to handleActivityResult on
 * the same instance, because the camera file lives in this instance's state.
 */
package dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The base screens' attachment picker: a list of the sources the screen allows (camera, gallery, audio, video,
 * document). The chosen source's result reaches handleActivityResult, which hands the listener a file kept in the
 * app's storage under the tenant's folder.
 */
public class AttachmentPicker {
    private static final String TAG = "AttachmentPicker";
    /**
     * The codes are consecutive: handleActivityResult treats 502 through 505 as the range of
     * copied sources, so a new source needs a code inside that range or its own check.
     */
    public static final int CAMERA_REQUEST = 501;
    public static final int GALLERY_REQUEST = 502;
    public static final int AUDIO_REQUEST = 503;
    public static final int VIDEO_REQUEST = 504;
    public static final int DOCUMENT_REQUEST = 505;

    /**
     * The app's external files directory plus tenantId, or the internal files directory when
     * external storage is unavailable; it is created on demand by mkdirs.
     */
    private final File folder;
    /**
     * Set by open before the camera starts and read back on its result; a freshly made picker
     * holds null here, so a camera result reaching it is dropped.
     */
    private File cameraFile;

    public interface AttachmentPickerListener {
        /** data holds the recording's path as "audio_record_path". */
        void onAudio(Intent data);

        void onCamera(File file);

        void onGallery(File file);

        void onVideo(File file, Bitmap thumbnail);
    }

    public AttachmentPicker(Context context, String tenantId) {
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // internal fallback.
        File root = context.getExternalFilesDir(null);
        folder = new File(root != null ? root : context.getFilesDir(), tenantId);
    }

    /** Offers the allowed sources; a video recording stops after videoSeconds. */
    public void showAttachmentOptions(View anchor, Context context, Activity activity, boolean camera, boolean gallery,
                                      boolean audio, boolean video, boolean document, int videoSeconds) {
        // Parallel lists: the dialog's clicked index picks the same index in requests. With only
        // gallery and document shown, labels are [gallery, document], so a click on index 1 opens
        // request 505.
        List<String> labels = new ArrayList<>();
        List<Integer> requests = new ArrayList<>();
        addOption(context, camera, R.string.attach_camera, CAMERA_REQUEST, labels, requests);
        addOption(context, gallery, R.string.attach_gallery, GALLERY_REQUEST, labels, requests);
        addOption(context, audio, R.string.attach_audio, AUDIO_REQUEST, labels, requests);
        addOption(context, video, R.string.attach_video, VIDEO_REQUEST, labels, requests);
        addOption(context, document, R.string.attach_document, DOCUMENT_REQUEST, labels, requests);
        // With every flag false, the dialog still shows, with an empty list.
        new AlertDialog.Builder(context).setTitle(R.string.attach_title)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> open(activity, requests.get(which), video, videoSeconds))
                .show();
    }

    private static void addOption(Context context, boolean shown, int label, int request, List<String> labels, List<Integer> requests) {
        if (shown) {
            labels.add(context.getString(label));
            requests.add(request);
        }
    }

    private void open(Activity activity, int request, boolean video, int videoSeconds) {
        Intent intent;
        if (request == CAMERA_REQUEST) {
            // The folder must exist before the URI is built, so the camera app can write the file.
            folder.mkdirs();
            cameraFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            // The authority is the package name plus ".provider", which must match the
            // FileProvider declared in the manifest; the write grant lets the camera app fill the
            // file.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cameraFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (request == GALLERY_REQUEST) {
            // When video is allowed, the wildcard type is narrowed by EXTRA_MIME_TYPES to images
            // and videos; otherwise only images are offered.
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType(video ? "*/*" : "image/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, video ? new String[]{"image/*", "video/*"} : new String[]{"image/*"});
        } else if (request == AUDIO_REQUEST) {
            intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        } else if (request == VIDEO_REQUEST) {
            // EXTRA_DURATION_LIMIT is in seconds.
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoSeconds);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        }
        // When no installed app handles the intent, the user gets a toast and no request starts.
        try {
            activity.startActivityForResult(intent, request);
        } catch (ActivityNotFoundException e) {
            Utilities.showToast(activity, activity.getString(R.string.attach_no_app));
        }
    }

    /** Hands a picked or recorded attachment to the listener; other results are left alone. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, AttachmentPickerListener listener) {
        // Cancelled or failed results end here with no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera wrote straight to cameraFile, so the result's data intent is not needed.
        if (requestCode == CAMERA_REQUEST && cameraFile != null) {
            listener.onCamera(cameraFile);
            return;
        }
        // A camera result with no cameraFile also ends here, since 501 is below the range; codes
        // from other screens are ignored too.
        if (requestCode < GALLERY_REQUEST || requestCode > DOCUMENT_REQUEST || data == null || data.getData() == null) {
            return;
        }
        // A failed copy is only logged, so the listener hears nothing.
        File file = copy(activity, data.getData());
        if (file == null) {
            return;
        }
        if (requestCode == AUDIO_REQUEST) {
            listener.onAudio(new Intent().putExtra("audio_record_path", file.getAbsolutePath()));
        } else if (requestCode == VIDEO_REQUEST) {
            listener.onVideo(file, ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND));
        } else {
            // Gallery and document picks both reach onGallery.
            listener.onGallery(file);
        }
    }

    /** A copy of the picked content in the tenant's folder, named with the content's own extension. */
    private File copy(Context context, Uri uri) {
        // The extension comes from the resolver's MIME type, falling back to the URI text when the
        // type maps to none.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + "." + extension);
        // Both streams are closed on every path; any failure, including a stream that cannot be
        // opened, is logged and yields null.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }

    /** A small copy of the image, for a thumbnail. */
    public static Bitmap getImageThumbnail(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder keeps every fourth pixel in each direction: a 4000×3000 image decodes to
            // 1000×750, a sixteenth of the memory.
            options.inSampleSize = 4;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }
}
