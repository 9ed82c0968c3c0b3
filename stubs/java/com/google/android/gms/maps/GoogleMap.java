// Stand-in for the Google Maps SDK's GoogleMap (the SDK draws through Play services, absent here): keeps what is put on it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps markers, polygons, camera and listeners; {@link #clickMarker} stands in for a user's tap. */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    /** Takes every marker and polygon off the map. */
    public void clear() {
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
        markers.clear();
        polygons.clear();
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(new CameraPosition(update.target, update.zoom));
    }

    /** Nothing is drawn, so the animation ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
    }

    /**
     * A tap on a marker that is on the map: the click listener first; unless it returns true, the
     * camera centres on the marker and its info window opens (closing any other).
     */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker)
                || (markerClickListener != null && markerClickListener.onMarkerClick(marker))) {
            return;
        }
        setCamera(new CameraPosition(marker.getPosition(), camera.zoom));
        for (Marker other : markers) {
            other.hideInfoWindow();
        }
        marker.showInfoWindow();
    }

    /** A tap on the open info window of a marker. */
    public void clickInfoWindow(Marker marker) {
        if (marker.isInfoWindowShown() && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }
}
