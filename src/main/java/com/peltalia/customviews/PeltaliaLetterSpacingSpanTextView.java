package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A title text whose letters are set apart; spacing is in hundredths of the text size.
 */
public class PeltaliaLetterSpacingSpanTextView extends PeltaliaTextView {

    public PeltaliaLetterSpacingSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacing(float spacing) {
        setLetterSpacing(spacing / 100f);
    }
}
