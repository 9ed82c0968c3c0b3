// Stand-in for the Google Maps SDK's SupportMapFragment (the SDK draws through Play services, absent here): a plain view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands its one GoogleMap to each getMapAsync callback, posted on the main looper once the
 * fragment is attached and has its view. That view is a blank map area over a control layer
 * holding views 1 (zoom controls) and 2 (my-location button, RelativeLayout params), which the
 * screens look up by id.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            handler.post(() -> callback.onMapReady(map));
        } else {
            pending.add(callback);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) {
            handler.post(() -> callback.onMapReady(map));
        }
        pending.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout mapArea = new FrameLayout(context);
        mapArea.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        RelativeLayout controls = new RelativeLayout(context);
        View zoomControls = new View(context);
        zoomControls.setId(1);
        RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(1, 1);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        controls.addView(zoomControls, zoomParams);
        View locationButton = new View(context);
        locationButton.setId(2);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(1, 1);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        controls.addView(locationButton, buttonParams);
        mapArea.addView(controls, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mapArea;
    }
}
