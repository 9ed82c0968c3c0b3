// Stand-in for the Google Maps SDK's Polygon: a polygon on the stand-in GoogleMap, with its points and stroke colour.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private int strokeColor = Color.BLACK;

    public Polygon(PolygonOptions options) {
        points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() { return points; }

    public void setStrokeColor(int color) { strokeColor = color; }

    public int getStrokeColor() { return strokeColor; }
}
