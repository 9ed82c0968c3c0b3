// Stand-in for the Google Maps SDK's UiSettings: keeps which map controls are switched on (nothing draws them).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls;
    private boolean mapToolbar = true;
    private boolean myLocationButton = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControls; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }

    public boolean isMapToolbarEnabled() { return mapToolbar; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
}
