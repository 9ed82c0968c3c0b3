// Stand-in for the progress-flower dialog of cc.cloudist.acplibrary (not served): a dialog with a plain spinner.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Context context, int themeColor) {
        super(context);
        ProgressBar spinner = new ProgressBar(context);
        // The theme colour only tints this spinner; in the library it colours the flower's petals.
        spinner.setIndeterminateTintList(ColorStateList.valueOf(themeColor));
        setContentView(spinner);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Only the spinner colour is used; the flower's other settings are accepted and ignored. */
    public static class Builder {
        private final Context context;
        private int themeColor = Color.WHITE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            return this;
        }

        public Builder bgColor(int color) {
            return this;
        }

        public Builder bgAlpha(float alpha) {
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder petalCount(int count) {
            return this;
        }

        public Builder petalThickness(int thickness) {
            return this;
        }

        public Builder petalAlpha(float alpha) {
            return this;
        }

        public Builder bgCornerRadius(float radius) {
            return this;
        }

        public Builder fadeColor(int color) {
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, themeColor);
        }
    }
}
