// Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview, not served): attached to an ImageView, no pinch zoom.
package uk.co.senab.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    /** Fits the image again after its drawable changed; with no zoom kept, a new layout pass. */
    public void update() {
        imageView.requestLayout();
    }
}
