/*
 * Two ways of filling an ImageView while a ProgressBar spins. updateImage hands a URL to Glide and
 * hides the bar from its listener. ImageDownloader grabs a video frame with MediaMetadataRetriever
 * on a background thread and sets it on the UI thread in onPostExecute. Either way, the bar ends
 * hidden whether or not a picture arrives.
 */
package com.peltalia.mycity.groupchat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peltalia.mycity.utils.Logger;

import java.util.HashMap;

/** Loads a media item's picture into a view, hiding the view's progress bar once it is done. */
public class ImageUtils {

    /** Shows the image at url; folder names the kind of media (such as "images") for the log. */
    public void updateImage(Context context, String url, String folder, ImageView imageView, ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Logger.error("ImageUtils", folder + ": " + url);
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its default handling, such as an error
                // placeholder. The same holds on success, where Glide then puts the drawable into
                // the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    /** Shows a frame of the video at the given URL. */
    public static class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;
        private final ProgressBar progressBar;

        public ImageDownloader(ImageView imageView, ProgressBar progressBar) {
            this.imageView = imageView;
            this.progressBar = progressBar;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Only the first argument is read. Calling execute() with no URL throws here, is
                // caught below, and leaves a null result.
                retriever.setDataSource(urls[0], new HashMap<>());
                return retriever.getFrameAtTime();
            } catch (Exception e) {
                Logger.error("ImageDownloader", e.getMessage());
                return null;
            } finally {
                // Release runs in the finally block, so the retriever is freed on success and
                // failure alike.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing was opened
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap frame) {
            // A null frame leaves whatever the view already showed.
            if (frame != null) {
                imageView.setImageBitmap(frame);
            }
            progressBar.setVisibility(View.GONE);
        }
    }
}
