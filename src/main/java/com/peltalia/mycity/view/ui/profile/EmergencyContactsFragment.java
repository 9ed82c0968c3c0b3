/*
 * Edits a working copy of the profile's emergency numbers. onRefresh replaces contacts with
 * ProfileAppActivity.jEmergencyContacts, adding and tapping change only that copy, and save passes
 * a new list to updateProfile. Discard is left to the profile's dialog. The fragment registers
 * itself as the profile's refresh listener, so later refreshes overwrite the copy.
 */
package com.peltalia.mycity.view.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.peltalia.mycity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's emergency contacts page: the contacts, a number to add (a tap on a contact removes it), save
 * (ProfileAppActivity.updateProfile) and discard. The profile's contacts fill it again on each refresh.
 */
public class EmergencyContactsFragment extends Fragment implements ProfileAppActivity.EmergencyContactsRefreshListener {
    /**
     * newInstance stores the section number under this key in the fragment's arguments.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private final List<String> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProfileAppActivity profile;

    public static EmergencyContactsFragment newInstance(int sectionNumber) {
        EmergencyContactsFragment fragment = new EmergencyContactsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emergency_contacts, container, false);
        // The host must be ProfileAppActivity; in any other activity this cast throws.
        profile = (ProfileAppActivity) requireActivity();
        // The adapter wraps contacts itself, so every change to the list needs
        // notifyDataSetChanged to show.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, contacts);
        ListView list = view.findViewById(R.id.emergency_contacts_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> {
            // Removes the number at once, with no prompt, and only from the local copy until it is
            // saved.
            contacts.remove(position);
            adapter.notifyDataSetChanged();
        });
        EditText input = view.findViewById(R.id.emergency_contact_input);
        view.findViewById(R.id.add_emergency_contact).setOnClickListener(v -> {
            String number = input.getText().toString().trim();
            // Blank input is ignored. Duplicates and any other text are added as typed.
            if (!number.isEmpty()) {
                contacts.add(number);
                adapter.notifyDataSetChanged();
                input.setText("");
            }
        });
        // Passes a copy, so edits made after saving do not change the list that was handed over.
        view.findViewById(R.id.save_emergency_contacts).setOnClickListener(v -> profile.updateProfile(new ArrayList<>(contacts)));
        view.findViewById(R.id.discard_emergency_contacts).setOnClickListener(v -> profile.showDiscardDialogue());
        // Registers before the first onRefresh, which needs the adapter created above.
        profile.setEmergencyContactsRefreshListener(this);
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        // Replaces the whole list, so a refresh drops any unsaved adds or removals.
        contacts.clear();
        contacts.addAll(profile.jEmergencyContacts);
        adapter.notifyDataSetChanged();
    }
}
