// Stand-in for the Google Maps SDK's BitmapDescriptor: a marker icon that keeps what it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable the icon was made from, 0 for a bitmap icon. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap the icon was made from, null for a resource icon. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
