/*
 * Gives the app a text view type that adds nothing to AppCompatTextView. Its three constructors
 * forward their arguments unchanged, and PeltaliaLetterSpacingSpanTextView builds on it.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's textview, a plain AppCompatTextView.
 */
public class PeltaliaTextView extends AppCompatTextView {

    public PeltaliaTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor for views declared in XML.
     */
    public PeltaliaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeltaliaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
