// Stand-in for the Google Maps SDK's Marker: a marker on the stand-in GoogleMap, with its options, tag and info window.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() { return options.getPosition(); }

    public String getTitle() { return options.getTitle(); }

    public String getSnippet() { return options.getSnippet(); }

    public BitmapDescriptor getIcon() { return options.getIcon(); }

    public void setTag(Object tag) { this.tag = tag; }

    public Object getTag() { return tag; }

    /** A marker without a title has no info window to show. */
    public void showInfoWindow() { infoWindowShown = options.getTitle() != null; }

    public void hideInfoWindow() { infoWindowShown = false; }

    public boolean isInfoWindowShown() { return infoWindowShown; }
}
