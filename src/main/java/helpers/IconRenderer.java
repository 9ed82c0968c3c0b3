package helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws a view that is in no window, at its own size, into a bitmap for a marker icon. */
public class IconRenderer {

    public Bitmap render(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
