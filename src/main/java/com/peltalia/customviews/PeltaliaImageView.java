/*
 * Gives the app an image view type that adds nothing to AppCompatImageView. Both constructors only
 * forward to the superclass.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's imageview, a plain AppCompatImageView.
 */
public class PeltaliaImageView extends AppCompatImageView {

    public PeltaliaImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor for XML-declared views.
     */
    public PeltaliaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
