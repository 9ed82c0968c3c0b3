/*
 * Builds a text view that shows one line and scrolls its text sideways without end. It stays a
 * normal text view until startScroll switches it over.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways (a marquee) once startScroll is called.
 */
public class PeltaliaScrollTextView extends AppCompatTextView {

    public PeltaliaScrollTextView(Context context) {
        super(context);
    }

    public PeltaliaScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScroll() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat forever.
        setMarqueeRepeatLimit(-1);
        // The marquee only animates while the view is selected, so this call is what starts the
        // scroll.
        setSelected(true);
    }
}
