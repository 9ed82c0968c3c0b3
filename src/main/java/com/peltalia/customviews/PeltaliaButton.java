/*
 * Gives the app its own button type that adds nothing to AppCompatButton. Each constructor passes
 * its arguments unchanged to the matching superclass constructor.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button, a plain AppCompatButton.
 */
public class PeltaliaButton extends AppCompatButton {

    public PeltaliaButton(Context context) {
        super(context);
    }

    /**
     * This is the constructor that layout inflation calls when the button is declared in XML.
     */
    public PeltaliaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeltaliaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
