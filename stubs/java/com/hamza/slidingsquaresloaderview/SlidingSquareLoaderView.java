// Stand-in for the sliding-squares loader library (not served): a plain view that keeps its settings and draws nothing.
package com.hamza.slidingsquaresloaderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SlidingSquareLoaderView extends View {
    public SlidingSquareLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
    }

    public void setDelay(int delay) {
    }

    public void setColor(int color) {
    }

    public void start() {
    }

    public void stop() {
    }
}
