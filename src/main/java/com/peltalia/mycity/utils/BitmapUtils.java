/*
 * Decodes an image from a content Uri in three passes over freshly opened streams: first the
 * bounds only, to choose a power-of-two sample size, then the sampled pixels, then the EXIF
 * orientation. Only the 90, 180 and 270 degree orientations lead to a rotated copy; every other
 * orientation returns the decoded bitmap as it is.
 */
package com.peltalia.mycity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** Pictures for display: scaled down to a bounded size and turned upright as the camera recorded them. */
public final class BitmapUtils {
    private static final int MAX_SIZE = 1024;

    private BitmapUtils() {
    }

    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Each pass opens its own stream, because the earlier decode has already read through the
        // one before it.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Doubles until the larger side divided by the sample is at most MAX_SIZE. For a 4000x3000
        // image: 4000 at 1, 2000 at 2, 1000 at 4, so the image decodes at about 1000x750. If the
        // bounds decode failed, the sides are -1 and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        int orientation;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        // A failed decode gives null, which is returned without the rotation step.
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotates the whole bitmap with filtering; for 90 or 270 degrees, the width and height of
        // the result are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
