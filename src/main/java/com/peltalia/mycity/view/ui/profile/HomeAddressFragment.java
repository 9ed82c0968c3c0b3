/*
 * Keeps the profile's home details in step with ProfileAppActivity. onRefresh copies
 * jPhysicalHomeAddress, jGeoHomeAddress and jAttributes into the views, onLocation fills the
 * address from a picked point, and save sends the text fields together with that point. The three
 * check boxes act on click, each calling a profile update at once, while the text fields are sent
 * only on save. The home point in coordinates is the only value kept between these calls.
 */
package com.peltalia.mycity.view.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.request.profile.GeoHomeAddress;
import com.peltalia.mycity.service.model.request.profile.PhysicalHomeAddress;

import java.util.Arrays;
import java.util.List;

/**
 * The profile's home: the address (filled from the profile on refresh, or from a map pin) saved with its point,
 * and the self-quarantine fencing, consent and track-me flags, each sent as soon as it changes.
 */
public class HomeAddressFragment extends Fragment implements ProfileAppActivity.HomeAddressRefreshListener {
    private EditText location, landmark, pincode;
    private CheckBox fencing, consent, trackMe;
    /** The home's point as [longitude, latitude], or null while none is known. */
    private List<Double> coordinates;
    private ProfileAppActivity profile;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_address, container, false);
        // The host must be ProfileAppActivity, or this cast throws.
        profile = (ProfileAppActivity) requireActivity();
        location = view.findViewById(R.id.home_location);
        landmark = view.findViewById(R.id.home_landmark);
        pincode = view.findViewById(R.id.home_pincode);
        fencing = view.findViewById(R.id.home_fencing);
        consent = view.findViewById(R.id.home_consent);
        trackMe = view.findViewById(R.id.home_track_me);
        view.findViewById(R.id.save_home_address).setOnClickListener(v -> save());
        // Fencing and consent both send both current states. Only the string passed as the third
        // argument differs.
        fencing.setOnClickListener(v -> profile.updateProfile(fencing.isChecked(), consent.isChecked(), getString(R.string.fencing_updated)));
        consent.setOnClickListener(v -> profile.updateProfile(fencing.isChecked(), consent.isChecked(), getString(R.string.consent_updated)));
        // Track-me goes through updateProfiles with its own state alone.
        trackMe.setOnClickListener(v -> profile.updateProfiles(trackMe.isChecked()));
        // The listener is registered before the first onRefresh, which fills the views found
        // above.
        profile.setHomeAddressRefreshListener(this);
        onRefresh();
        return view;
    }

    private void save() {
        PhysicalHomeAddress address = new PhysicalHomeAddress();
        address.setLocation(location.getText().toString().trim());
        address.setLandmark(landmark.getText().toString().trim());
        address.setPincode(pincode.getText().toString().trim());
        // With no known point, the address is still sent and the point is null.
        GeoHomeAddress point = null;
        if (coordinates != null) {
            point = new GeoHomeAddress();
            point.setCoordinates(coordinates);
        }
        // The text fields are trimmed, so whitespace-only input goes out as empty strings.
        profile.updateProfile(address, point);
    }

    @Override
    public void onRefresh() {
        // Each part is applied only when the profile has it, so missing parts leave the views and
        // the point as they were.
        if (profile.jPhysicalHomeAddress != null) {
            location.setText(profile.jPhysicalHomeAddress.getLocation());
            landmark.setText(profile.jPhysicalHomeAddress.getLandmark());
            pincode.setText(profile.jPhysicalHomeAddress.getPincode());
        }
        if (profile.jGeoHomeAddress != null) {
            // A null jGeoHomeAddress keeps the earlier point, such as one set by onLocation.
            coordinates = profile.jGeoHomeAddress.getCoordinates();
        }
        if (profile.jAttributes != null) {
            // Self-quarantine is a string, and only an exact "true" checks the box. Consent and
            // track-me are Booleans, and null leaves them unchecked.
            fencing.setChecked("true".equals(profile.jAttributes.getSelfQuaratine()));
            consent.setChecked(Boolean.TRUE.equals(profile.jAttributes.getProfile()));
            trackMe.setChecked(Boolean.TRUE.equals(profile.jAttributes.getTrackMe()));
        }
    }

    @Override
    public void onLocation(double latitude, double longitude, String address, String pincodeFromLatLog) {
        location.setText(address);
        pincode.setText(pincodeFromLatLog);
        // Stores longitude first, in the same order as GeoJSON. For example, latitude 12.9 and
        // longitude 77.6 give [77.6, 12.9]. Arrays.asList gives a fixed-size list.
        coordinates = Arrays.asList(longitude, latitude);
    }
}
