/*
 * Loads the module's records through DynamicRecyclerviewActivity.loadContents and receives them as
 * the DynamicRecyclerCallback. onSuccess rebuilds contacts from each record's data object, sorts
 * the list by SectionItem's natural order and shows one row per contact. Because the rows come
 * from the sorted list, a tap's position selects the same contact to dial.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.SectionItem;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The city's contacts (home tile uiType 47): each record's Name, Designation and PhoneNumber, sorted by name;
 * a tap dials the number.
 */
public class DynamicCityContactsActivity extends BaseAppActivity implements DynamicRecyclerCallback {
    private final List<SectionItem> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);
        DynamicRecyclerviewActivity.showTitle(this, DynamicRecyclerviewActivity.module(getIntent()).getTitle());
        DynamicRecyclerviewActivity.loadContents(this, DynamicRecyclerviewActivity.module(getIntent()).getId(), this);
        ((ListView) findViewById(R.id.module_list)).setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contacts.get(position).getPhoneNumber()))));
    }

    @Override
    public void onSuccess(JSONArray jsonArray, String moduleType) {
        // Cleared first, so a repeated callback does not duplicate contacts.
        contacts.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            // A record without a data object is skipped, and missing fields become "" through
            // optString.
            JSONObject data = jsonArray.optJSONObject(i).optJSONObject("data");
            if (data != null) {
                contacts.add(new SectionItem(data.optString("Name"), data.optString("PhoneNumber"), data.optString("Designation")));
            }
        }
        Collections.sort(contacts);
        List<String[]> rows = new ArrayList<>();
        for (SectionItem contact : contacts) {
            // For example, Name "Ward Office", Designation "Clerk" and PhoneNumber "100" give the
            // row ["Ward Office", "Clerk\n100"].
            rows.add(new String[]{contact.getChildItem(), contact.getDesignation() + "\n" + contact.getPhoneNumber()});
        }
        DynamicRecyclerviewActivity.showRows(this, rows);
    }

    @Override
    public void onFailure(String message) {
        DynamicRecyclerviewActivity.showMessage(this, message);
    }
}
