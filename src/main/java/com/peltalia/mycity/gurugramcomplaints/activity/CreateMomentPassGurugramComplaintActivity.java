package com.peltalia.mycity.gurugramcomplaints.activity;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.adapter.MovementIssueRecyclerMediaAdapter;

/**
 * Applies for a movement pass: the complaint form with the pass's categories, where the
 * sub-category is the purpose, the media the applicant's photo, and the description the vehicle
 * number, then "$$" and the reason when one is given (as the pass screens read it).
 */
public class CreateMomentPassGurugramComplaintActivity extends CreateGurugramComplaintActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_create_moment_pass;
    }

    @Override
    protected String getType() {
        return "pass";
    }

    @Override
    protected RecyclerView.Adapter<?> createMediaAdapter() {
        return new MovementIssueRecyclerMediaAdapter(this, mediaDataList);
    }

    @Override
    protected String getDescription() {
        String vehicle = ((EditText) findViewById(R.id.etVehicleNumber)).getText().toString().trim();
        String reason = ((EditText) findViewById(R.id.etReason)).getText().toString().trim();
        return reason.isEmpty() ? vehicle : vehicle + "$$" + reason;
    }

    /** type is the media grid's type; this form has one grid. */
    public void removeMedia(int position, int type) {
        removeMedia(position);
    }
}
