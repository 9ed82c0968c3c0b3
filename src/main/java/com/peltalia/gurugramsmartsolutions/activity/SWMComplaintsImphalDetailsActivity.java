/*
 * Shows one complaint, passed in as a Serializable "complaint_details" extra: its category,
 * complaint text, relative date, image, status, and a button that starts navigation to its
 * coordinates. initUI looks up the views, and then setData fills them. Each text view is filled
 * only when its value is present, so any missing field keeps the layout's default text.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

public class SWMComplaintsImphalDetailsActivity extends BaseActivity {
    private PeltaliaLetterSpacingSpanTextView titleView;
    private PeltaliaTextView categoryView, dateView, complaintView, statusView;
    private ImageView imageView;
    private TextView navigateButton;
    private SWMComplaints complaint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.swmComplaintDetails);
        setToolBar(true, BuildConfig.SHOW_GROUP, this.getAppPreferences().isUserAlreadyLoggedIn(this.getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY, true, "fromswm");

        initUI();
        setData();
    }

    private void initUI() {
        titleView = findViewById(ViewIds.screenTitle);
        categoryView = findViewById(ViewIds.categoryText);
        complaintView = findViewById(ViewIds.complaintText);
        dateView = findViewById(ViewIds.dateText);
        imageView = findViewById(ViewIds.complaintImage);
        statusView = findViewById(ViewIds.statusText);
        navigateButton = findViewById(ViewIds.navigateButton);
    }

    private void setData() {
        // The extra is required. Without it, complaint is null and the category check below fails.
        complaint = (SWMComplaints) getIntent().getSerializableExtra("complaint_details");
        titleView.setSpacing(10f);
        // The title is changed only when a "title" extra is passed and is shown upper-cased.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }
        if (complaint.getCategoryName() != null) {
            categoryView.setText(complaint.getCategoryName());
        }

        if (complaint.getComplaint() != null) {
            complaintView.setText(getString(StringIds.complaintLabel) + " : " + complaint.getComplaint());
        }

        // Converts the complaint date to relative text. An empty result leaves the date view
        // unchanged.
        String date = Utilities.getRelativeTimeSpan(this, complaint.getComplaintDate());
        if (!TextUtils.isEmpty(date)) {
            dateView.setText(date);
        }

        // Loads only when an image URL is present. The same placeholder drawable is shown while
        // loading and if loading fails.
        if (!TextUtils.isEmpty(complaint.getImgUrl())) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(complaint.getImgUrl());
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            int placeholder = DrawableIds.imagePlaceholder;
            requestBuilder.apply(requestOptions.placeholder(placeholder).error(placeholder).dontAnimate().centerCrop().dontTransform()).into(imageView);
        }

        if (!TextUtils.isEmpty(complaint.getStatus())) {
            statusView.setText(getString(StringIds.statusLabel) + " : " + complaint.getStatus());
        }

        navigateButton.setOnClickListener(v -> {
            // The "" + concatenation turns the latitude and longitude into strings of whatever
            // type they hold before they are passed on.
            navigateToGoogleNavigation(this, "" + complaint.getLat(), "" + complaint.getLng());
        });
    }

}
