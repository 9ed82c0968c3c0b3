/*
 * Reads the launching intent's title and serialized complaint, sets up the toolbar and heading,
 * then copies each complaint field into its own TextView through setText, with the first image URL
 * loaded by Glide. Without a "data" extra it stops after the heading and leaves the layout's
 * default texts in place.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.utils.Utilities;

/**
 * A complaint raised by the user, as GurugramComplaintsAdapter opens it (extras "title" and "data"):
 * its first picture, ticket, category, sub-category, area, reporter, description, location, status
 * and created time.
 */
public class GurugramComplaintDetailsActivity extends BaseGurugramComplaintsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurugram_complaint_details);
        // The notification icon is enabled only when the user is logged in and the build also
        // turns notifications on.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())
                && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromcomplaintsdetails");

        String title = getIntent().getStringExtra("title");
        PeltaliaLetterSpacingSpanTextView titleView = findViewById(R.id.title_tv);
        titleView.setSpacing(10f);
        // The whole heading is upper-cased: the title "Pass" gives "PASS " followed by the
        // upper-cased details string, and a missing title falls back to the grievance-details
        // string.
        titleView.setText((title != null ? title + " " + getString(R.string.details) : getString(R.string.grievance_details)).toUpperCase());

        GetComplaintsRaisedByUserResponse item = (GetComplaintsRaisedByUserResponse) getIntent().getSerializableExtra("data");
        if (item == null) {
            return;
        }
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            // Only the first comma-separated URL is shown, with every backslash removed, so
            // "a\/b.jpg,c.jpg" loads "a/b.jpg". The placeholder covers both loading and a failed
            // load.
            Glide.with(this).load(item.getImage().split(",")[0].replace("\\", ""))
                    .apply(new RequestOptions().placeholder(R.mipmap.complaint_placeholder).error(R.mipmap.complaint_placeholder).centerCrop())
                    .into((ImageView) findViewById(R.id.issue_image));
        }
        setText(R.id.tvTicket, item.getTicketNo());
        setText(R.id.tvCategory, item.getGrivCate());
        setText(R.id.tvSubCategory, item.getGrivSubCate());
        setText(R.id.tvArea, item.getArea());
        setText(R.id.tvName, item.getUserName());
        setText(R.id.tvDescription, item.getDescription());
        setText(R.id.tvAddress, item.getLocation());
        setText(R.id.tvStatus, item.getStatus());
        setText(R.id.tvCreated, Utilities.getFormattedDate(item.getCreated()));
    }

    /**
     * A null field shows "-" so no row is left blank, but an empty string is shown as it is.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text != null ? text : "-");
    }
}
