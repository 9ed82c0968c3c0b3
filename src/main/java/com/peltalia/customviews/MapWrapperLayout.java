package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;

/**
 * The layout around a map fragment; it keeps the map and the bottom offset of the map's markers
 * (in pixels) that the screen gives it.
 */
public class MapWrapperLayout extends RelativeLayout {
    private GoogleMap map;
    private int bottomOffsetPixels;

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(GoogleMap map, int bottomOffsetPixels) {
        this.map = map;
        this.bottomOffsetPixels = bottomOffsetPixels;
    }
}
