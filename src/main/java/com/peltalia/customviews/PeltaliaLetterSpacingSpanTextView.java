package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A title text whose letters are spread apart; setSpacing takes hundredths of an em. */
public class PeltaliaLetterSpacingSpanTextView extends AppCompatTextView {

    public PeltaliaLetterSpacingSpanTextView(Context context) {
        super(context);
    }

    public PeltaliaLetterSpacingSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacing(float spacing) {
        setLetterSpacing(spacing / 100f);
    }
}
