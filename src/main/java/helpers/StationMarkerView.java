package helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * A station's map badge: its reading on a band-coloured background. It is ready once the badge is filled in,
 * and is then drawn into the marker's icon.
 */
public class StationMarkerView {
    private View view;
    private LinearLayout badgeLayout;
    private TextView valueView;
    private boolean ready;

    public StationMarkerView inflate(Context context) {
        view = LayoutInflater.from(context).inflate(LayoutIds.stationMarker, null);
        badgeLayout = view.findViewById(ViewIds.markerBadge);
        valueView = view.findViewById(ViewIds.markerValue);
        return this;
    }

    public View getView() {
        return view;
    }

    public LinearLayout getBadgeLayout() {
        return badgeLayout;
    }

    public TextView getValueView() {
        return valueView;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
