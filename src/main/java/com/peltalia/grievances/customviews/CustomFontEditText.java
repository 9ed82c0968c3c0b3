/*
 * Edit text field that, when built from layout attributes, reads a font file name from a custom
 * styleable attribute and sets the typeface loaded from the app's assets. Both constructors call
 * the superclass first and then the same initialisation, so the custom font replaces whatever
 * typeface the base view applied.
 */
package com.peltalia.grievances.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import attrs.CustomFontAttrs;

public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    // Applies the font named by the custom attribute, loaded from the assets' "font/" folder.
    private void init(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, CustomFontAttrs.ATTRS);
            String typefaceAssetPath = typedArray.getString(CustomFontAttrs.FONT_FAMILY);
            if (typefaceAssetPath != null) {
                try {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/" + typefaceAssetPath);
                    setTypeface(typeface);
                } catch (Exception e) {
                    // A missing or unreadable asset only prints the stack trace, and the view
                    // keeps its earlier typeface.
                    e.printStackTrace();
                }
            }
            typedArray.recycle();
        }
    }


}
