/*
 * A ScrollView whose height is capped at a pixel limit read from the layout's custom attributes.
 * The constructors load the limit, and onMeasure applies it on every measure pass. In the layout
 * editor the attributes are not read, so the limit keeps its field default of 0.
 */
package com.peltalia.gurugramsmartsolutions.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import resources.ResourceIds;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;
    /**
     * Used as a raw pixel count when the attribute is absent, because getDimensionPixelSize
     * returns the given default unchanged, with no dp conversion.
     */
    private final int defaultMaxHeight = 200;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.loadAttributes(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            this.loadAttributes(context, attrs);
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.MAX_HEIGHT_SCROLL_VIEW_STYLEABLE);
            this.maxHeight = a.getDimensionPixelSize(ResourceIds.MAX_HEIGHT_SCROLL_VIEW_MAX_HEIGHT, defaultMaxHeight);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height constraint rather than combining with it, so the view
        // reports at most maxHeight whatever space it was offered. If attrs was null or the view
        // is in edit mode, maxHeight is 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
