/*
 * Displays one serialized ComplaintDetails2 as labelled rows. onCreate configures the toolbar,
 * then spaces and upper-cases the title. It passes each field through show, which writes "Label :
 * value" into that field's view.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.Utilities;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import complaints.ComplaintDetails2;

/** One complaint of the SWM complaints list ("complaint_details"), under the "title" the card gives. */
public class SWMComplaintDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.swmComplaintInfo);
        // Notifications appear only for a signed-in user, and only when the build enables them.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY, true, "fromswm");
        PeltaliaLetterSpacingSpanTextView titleView = findViewById(ViewIds.screenTitle);
        // A spacing of 10 becomes letter spacing 0.1 em, through setSpacing's division by 100.
        titleView.setSpacing(10f);
        // The title is set only when the extra is present. Otherwise the layout's own text stays.
        if (getIntent().hasExtra("title")) {
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }
        // Precondition: the "complaint_details" extra holds a ComplaintDetails2. It is read
        // without a null check.
        ComplaintDetails2 complaint = (ComplaintDetails2) getIntent().getSerializableExtra("complaint_details");
        show(ViewIds.complaintNumberText, StringIds.complaintNoLabel, complaint.getComplaintNo());
        show(ViewIds.complaintTypeText, StringIds.complaintTypeLabel, complaint.getComplaintType());
        show(ViewIds.categoryText, StringIds.categoryLabel, complaint.getCategoryName());
        show(ViewIds.complaintText, StringIds.complaintLabel, complaint.getComplaint());
        show(ViewIds.consumerNameText, StringIds.consumerNameLabel, complaint.getConsumerName());
        show(ViewIds.addressText, StringIds.addressLabel, complaint.getAddress());
        // The date is shown as relative time rather than as the raw value.
        show(ViewIds.dateText, StringIds.postedLabel, Utilities.getRelativeTimeSpan(this, complaint.getComplaintDate()));
    }

    /**
     * Null or empty values print as a dash, so a missing address reads "<address label> : -".
     */
    private void show(int view, int label, String value) {
        ((TextView) findViewById(view)).setText(getString(label) + " : " + (value == null || value.isEmpty() ? "-" : value));
    }
}
