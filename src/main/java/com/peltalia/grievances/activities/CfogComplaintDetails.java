/*
 * Shows the details of one complaint task that the launching Intent carries as a serialized Task2.
 * onCreate reads the task, its id and a map/list flag. It then calls initUI, which binds the
 * views, sizes the page-dot array and picks between the attachment area and a placeholder.
 * loadComplaintDetails then fills the text fields, SLA, image pager, page dots and status badge,
 * and wires the direction and history buttons. issueDetail, complaintTitle and pageDots are shared
 * by these steps, so initUI must run first. The history buttons carry the task as their view tag,
 * and openComplaintComments reads it from there to start ComplaintsCommentsActivity.
 */
package com.peltalia.grievances.activities;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.grievances.adapters.ImagePagerAdapter;
import app.model.task.Task2;

import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on helpers inherited from BaseActivity, such as setToolBar, getAppPreferences and
 * navigateToGoogleNavigation.
 */
public class CfogComplaintDetails extends BaseActivity {

    private ImageView headerImage;
    private TextView statusBadge;
    private TextView statusLabel;
    private PeltaliaTextView subjectView;
    private PeltaliaTextView reporterView;
    private PeltaliaTextView slaView;
    private ImageView placeholderImage;
    private LinearLayout attachmentsLayout;
    private TextView hiddenTagViewR;
    private TextView hiddenTagViewS;
    private TextView hiddenTagViewV;
    private TextView hiddenTagViewW;
    /**
     * Holds one RadioButton per attachment page, rebuilt in loadComplaintDetails.
     */
    public RadioGroup pageIndicator;
    /**
     * Set from the "issueId" extra only when that extra is present; otherwise it stays null.
     */
    public String issueId;

    private ViewPager imagePager;
    /**
     * Sized in initUI to the attachment count and filled in loadComplaintDetails, so index i is
     * the dot for pager position i.
     */
    public RadioButton[] pageDots;

    private TextView locationView;
    private TextView priorityView;
    private TextView departmentView;
    private TextView subCategoryView;

    private TextView historyLink;
    private TextView directionsButton;
    private TextView historyButton;
    private TextView directionsButtonAlt;

    private RelativeLayout contentLayout;
    private LinearLayout placeholderLayout;

    private TextView titleView;
    /**
     * Comes from the "title" extra or the default string. It is used as given in the pager and
     * history labels, and with a trailing s removed in the toolbar title and the comments Intent.
     */
    private String complaintTitle;
    /**
     * Null unless the Intent has an "issueId" extra and a Task2 stored under issueResponseKey.
     */
    private Task2 issueDetail;
    /**
     * Reused as the extra key when the task is handed on to ComplaintsCommentsActivity.
     */
    private String issueResponseKey = "allissueresponse";

    private String mapListTypeKey = "maplisttype";
    /**
     * Not read here except to forward it unchanged to the comments screen.
     */
    private boolean isMapListType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.complaintDetails);
        // The notification icon is requested only when the user is logged in and the build flag
        // allows it; otherwise false is passed.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);

        if (getIntent() != null) {
            // All three values are read only when "issueId" is present, so an Intent without it
            // leaves issueDetail null.
            if (getIntent().hasExtra("issueId")) {
                issueId = getIntent().getExtras().getString("issueId");
                issueDetail = (Task2) getIntent().getSerializableExtra(issueResponseKey);
                // getBoolean yields false when the key is absent.
                isMapListType = getIntent().getExtras().getBoolean(mapListTypeKey);
            }
        }

        // initUI must come first: it finds the views and creates pageDots, and
        // loadComplaintDetails writes into both.
        initUI();
        loadComplaintDetails();

    }

    private void initUI() {

        // Falls back to the default complaint title string when no "title" extra was sent.
        complaintTitle = (getIntent().getStringExtra("title") != null) ? getIntent().getStringExtra("title") : getString(StringIds.defaultComplaintTitle);
        String complaintTitleToUse = complaintTitle;

        if (complaintTitleToUse != null) {
            // Drops one trailing s or S to make the title singular. For example, "Complaints"
            // becomes "Complaint" and is shown upper-cased with the details label after it.
            if (complaintTitleToUse.endsWith("s") || complaintTitleToUse.endsWith("S")) {
                complaintTitleToUse = complaintTitleToUse.substring(0, complaintTitleToUse.length() - 1);
            }
        }

        titleView = (TextView) findViewById(ViewIds.titleText);
        // Guarded on the original title; the singular copy is always non-null when this is true.
        if (complaintTitle != null) {
            titleView.setText((complaintTitleToUse + " " + getString(StringIds.detailsLabel)).toUpperCase());
        }

        headerImage = (ImageView) findViewById(ViewIds.headerImage);
        statusBadge = (TextView) findViewById(ViewIds.statusBadge);
        statusLabel = (TextView) findViewById(ViewIds.statusLabel);
        subjectView = (PeltaliaTextView) findViewById(ViewIds.subjectText);
        reporterView = (PeltaliaTextView) findViewById(ViewIds.reporterText);
        slaView = (PeltaliaTextView) findViewById(ViewIds.slaText);
        placeholderImage = (ImageView) findViewById(ViewIds.placeholderImage);
        attachmentsLayout = (LinearLayout) findViewById(ViewIds.attachmentsLayout);
        imagePager = (ViewPager) findViewById(ViewIds.imagePager);

        historyLink = (TextView) findViewById(ViewIds.historyLink);
        directionsButton = (TextView) findViewById(ViewIds.directionsButton);

        hiddenTagViewS = (TextView) findViewById(ViewIds.hiddenTagViewS);
        hiddenTagViewR = (TextView) findViewById(ViewIds.hiddenTagViewR);

        imagePager = (ViewPager) findViewById(ViewIds.imagePager);
        historyButton = (TextView) findViewById(ViewIds.historyButton);
        directionsButtonAlt = (TextView) findViewById(ViewIds.directionsButtonAlt);
        hiddenTagViewW = (TextView) findViewById(ViewIds.hiddenTagViewW);
        hiddenTagViewV = (TextView) findViewById(ViewIds.hiddenTagViewV);
        pageIndicator = (RadioGroup) findViewById(ViewIds.pageIndicator);

        // One dot for each attachment's page
        pageDots = new RadioButton[issueDetail != null && issueDetail.getAttachments() != null ? issueDetail.getAttachments().size() : 0];

        contentLayout = (RelativeLayout) findViewById(ViewIds.contentLayout);
        placeholderLayout = (LinearLayout) findViewById(ViewIds.placeholderLayout);

        locationView = (TextView) findViewById(ViewIds.locationText);
        priorityView = (TextView) findViewById(ViewIds.priorityText);
        departmentView = (TextView) findViewById(ViewIds.departmentText);
        subCategoryView = (TextView) findViewById(ViewIds.subCategoryText);

        // Lets the reporter text scroll inside its own bounds when it is longer than the view.
        reporterView.setMovementMethod(new ScrollingMovementMethod());

        // Loads only the first attachment's URL into the header, centre-cropped, without animation
        // or transformation.
        if (issueDetail != null && issueDetail.getAttachments() != null && issueDetail.getAttachments().size() > 0 && issueDetail.getAttachments().get(0) != null) {
            Glide.with(CfogComplaintDetails.this)
                    .load(issueDetail.getAttachments().get(0).getUrl())
                    .apply(new RequestOptions().centerCrop().dontAnimate().dontTransform())
                    .into(headerImage);
        }

        // With attachments, the placeholder layout is made INVISIBLE, so it keeps its space.
        // Without attachments, the attachments area is GONE and the placeholder shows.
        if (issueDetail != null && issueDetail.getAttachments() != null && issueDetail.getAttachments().size() > 0) {
            attachmentsLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.INVISIBLE);
            placeholderImage.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            attachmentsLayout.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The whole body sits in one try block, so any exception logs and skips every later step. For
     * example, a null issueDetail fails at the first line and no field is filled.
     */
    private void loadComplaintDetails() {
        try {
            if (issueDetail.getEvent() != null) {
                subjectView.setText(issueDetail.getEvent().getEventType());
                // The label is rendered bold and black through HTML, with the event message
                // appended as plain text.
                if (issueDetail.getEvent().getEventMessage() != null) {
                    reporterView.setText(Html.fromHtml("<font color=#000><b>" + getString(StringIds.reporterLabel) + " : </b></font>" + issueDetail.getEvent().getEventMessage()));
                }
            }

            try {
                // SLA is given in minutes
                int SLA = issueDetail.getSLA();
                // Worked example: SLA 135 gives hr 2 and min 15, so both parts are shown. 120
                // gives hours only, 45 gives minutes only, and 0 gives the minutes string for 0.
                int hr = SLA / 60;
                int min = SLA % 60;

                if (hr > 0) {
                    if (min > 0) {
                        slaView.setText("SLA - " + Utilities.getHoursString(CfogComplaintDetails.this, hr) + " " + Utilities.getMinutesString(CfogComplaintDetails.this, min));
                    } else {
                        slaView.setText("SLA - " + Utilities.getHoursString(CfogComplaintDetails.this, hr));
                    }
                } else {
                    slaView.setText("SLA - " + Utilities.getMinutesString(CfogComplaintDetails.this, min));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clears any earlier dots so that a rebuild never duplicates them.
            pageIndicator.removeAllViews();

            // The pager title uses the unsingularized title plus the details label.
            imagePager.setAdapter(new ImagePagerAdapter(CfogComplaintDetails.this, complaintTitle + " " + getString(StringIds.detailsLabel),issueDetail.getAttachments()));

            // The null check sits in the loop condition, so a null attachment list builds no dots.
            for (int pageCount = 0; issueDetail.getAttachments() != null && pageCount < issueDetail.getAttachments().size(); pageCount++) {
                pageDots[pageCount] = new RadioButton(CfogComplaintDetails.this);
                pageIndicator.addView(pageDots[pageCount]);
                // Dots are not clickable; they only follow the pager and cannot change the page.
                pageDots[pageCount].setClickable(false);
                pageDots[pageCount].setPadding(5, 0, 0, 0);
                pageDots[pageCount].setButtonDrawable(DrawableIds.pageIndicatorDot);
            }
            // With no attachments there is no first dot, so this throws. It is caught here so the
            // fields below are still filled.
            try {
                pageDots[0].setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One attachment hides the indicator, and three show it. A null list falls into the
            // else branch and shows an empty indicator.
            if (issueDetail.getAttachments() != null && issueDetail.getAttachments().size() < 2) {
                pageIndicator.setVisibility(View.GONE);
            } else {
                pageIndicator.setVisibility(View.VISIBLE);
            }

            imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (pageDots != null && pageDots.length > 0) {
                        // Checking a button inside a RadioGroup unchecks its siblings, so only the
                        // current page's dot stays marked.
                        pageDots[position].setChecked(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Each field is written into the view named here, whatever that view's name suggests.
            // The event type goes into departmentView, the pond name into locationView, the
            // creator into priorityView and the task id into subCategoryView.
            if (issueDetail.getEventType() != null) {
                departmentView.setText(Html.fromHtml("<font color=#000><b>" + getString(StringIds.eventTypeLabel) + " : </b></font>" + issueDetail.getEventType()));
            }
            if (issueDetail.getPondName() != null) {
                locationView.setText(Html.fromHtml("<font color=#000><b>" + getString(StringIds.pondNameLabel) + " : </b></font>" + issueDetail.getPondName()));
            }
            if (issueDetail.getCreatedByName() != null) {
                priorityView.setText(Html.fromHtml("<font color=#000><b>" + getString(StringIds.createdByLabel) + " : </b></font>" + issueDetail.getCreatedByName()));
            }
            if (issueDetail.getTaskId() != null) {
                subCategoryView.setText(Html.fromHtml("<font color=#000><b>" + getString(StringIds.taskIdLabel) + " : </b></font>" + issueDetail.getTaskId()));
            }

            if (issueDetail.getState() != null) {
                // The label view holds only the bold prefix; the state text goes into the separate
                // badge.
                statusLabel.setText(Html.fromHtml("<font color=#000><b>" + getString(StringIds.statusLabel) + " : </b></font>"));
                statusBadge.setText(issueDetail.getState().toUpperCase());

                // The badge background is set from the resource before the cast, so the cast needs
                // that drawable to be a GradientDrawable. Otherwise the outer catch ends the
                // method here.
                statusBadge.setBackgroundResource(DrawableIds.statusBadgeBackground);
                GradientDrawable statusBadgeBackgroundView = (GradientDrawable) statusBadge.getBackground();

                // Matching is case-insensitive; "In-Progress" matches "in-progress". A state with
                // no case keeps the drawable's own colour. "close" also swaps the badge text for
                // the closed-status string, while "closed" keeps the raw text.
                switch (issueDetail.getState().toLowerCase()) {
                    case "open":
                        statusBadgeBackgroundView.setColor(getResources().getColor(ColorIds.statusOpen));
                        break;
                    case "raised":
                        statusBadgeBackgroundView.setColor(getResources().getColor(ColorIds.statusOpen));
                        break;
                    case "resolved":
                        statusBadgeBackgroundView.setColor(getResources().getColor(ColorIds.statusResolved));
                        break;
                    case "close":
                        statusBadgeBackgroundView.setColor(getResources().getColor(ColorIds.statusClosed));
                        statusBadge.setText(getString(StringIds.closedStatus).toUpperCase());
                        break;
                    case "assigned":
                        statusBadgeBackgroundView.setColor(getResources().getColor(ColorIds.statusAssigned));
                        break;
                    case "closed":
                        statusBadgeBackgroundView.setColor(getResources().getColor(ColorIds.statusClosed));
                        break;
                    case "reopen":
                        statusBadgeBackgroundView.setColor(getResources().getColor(ColorIds.statusOpen));
                        break;
                    case "onhold":
                        statusBadgeBackgroundView.setColor(getResources().getColor(ColorIds.statusOnHold));
                        break;
                    case "in-progress":
                        statusBadgeBackgroundView.setColor(getResources().getColor(ColorIds.statusInProgress));
                        break;
                    // An empty state gives an empty badge coloured as open.
                    case "":
                        statusBadgeBackgroundView.setColor(getResources().getColor(ColorIds.statusOpen));
                        break;
                }
            } else {
                statusLabel.setVisibility(View.GONE);
                statusBadge.setVisibility(View.GONE);
            }

            // Coordinates are read as longitude first, then latitude. A point [10.0, 20.0] opens
            // navigation at latitude "20.0" and longitude "10.0". Any other geometry type is read
            // as a list of rings, and the first vertex of the first ring is used.
            directionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Double longitude = 0.0;
                        Double latitude = 0.0;

                        if (issueDetail.getAddress() != null && issueDetail.getAddress().getGeoAddress() != null && issueDetail.getAddress().getGeoAddress().getCoordinates() != null && issueDetail.getAddress().getGeoAddress().getCoordinates().size() > 0) {
                            if (issueDetail.getAddress().getGeoAddress() != null) {
                                List coordinates = issueDetail.getAddress().getGeoAddress().getCoordinates();

                                // A null geometry type throws here, and the catch below swallows
                                // it, so nothing happens on tap.
                                if (issueDetail.getAddress().getGeoAddress().getType().equalsIgnoreCase("point")) {
                                    longitude = (Double) coordinates.get(0);
                                    latitude = (Double) coordinates.get(1);
                                } else {
                                    // Copies each ring so that the first one can be read as a list
                                    // of coordinate pairs.
                                    List<List> polygon = new ArrayList<>();

                                    for (List cdd : (List<List>) (List) issueDetail.getAddress().getGeoAddress().getCoordinates()) {
                                        polygon.add(cdd);
                                    }

                                    List<List> coords = polygon.get(0);

                                    latitude = (Double) coords.get(0).get(1);
                                    longitude = (Double) coords.get(0).get(0);
                                }
                            }
                            // Coordinates are passed as strings built by concatenating the Double
                            // values.
                            navigateToGoogleNavigation(CfogComplaintDetails.this, latitude + "", longitude + "");
                        } else {
                            // With no coordinates at all, the user sees a toast and no navigation
                            // starts.
                            Utilities.showToast(CfogComplaintDetails.this, getString(StringIds.locationNotAvailable));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Both direction buttons are shown whether or not coordinates exist; the tap handler
            // decides between navigating and the toast.
            directionsButtonAlt.setVisibility(View.VISIBLE);
            directionsButton.setVisibility(View.VISIBLE);
            // The history labels use the full, unsingularized title.
            historyButton.setText(complaintTitle + " " + getString(StringIds.historyLabel));
            historyLink.setText(complaintTitle + " " + getString(StringIds.historyLabel));

            // Uses the same coordinate rules as directionsButton.
            directionsButtonAlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Double longitude = 0.0;
                        Double latitude = 0.0;

                        if (issueDetail.getAddress() != null && issueDetail.getAddress().getGeoAddress() != null && issueDetail.getAddress().getGeoAddress().getCoordinates() != null && issueDetail.getAddress().getGeoAddress().getCoordinates().size() > 0) {
                            if (issueDetail.getAddress().getGeoAddress() != null) {
                                List coordinates = issueDetail.getAddress().getGeoAddress().getCoordinates();
                                if (issueDetail.getAddress().getGeoAddress().getType().equalsIgnoreCase("point")) {
                                    longitude = (Double) coordinates.get(0);
                                    latitude = (Double) coordinates.get(1);
                                } else {
                                    List<List> polygon = new ArrayList<>();

                                    for (List cdd : (List<List>) (List) issueDetail.getAddress().getGeoAddress().getCoordinates()) {
                                        polygon.add(cdd);
                                    }

                                    List<List> coords = polygon.get(0);

                                    latitude = (Double) coords.get(0).get(1);
                                    longitude = (Double) coords.get(0).get(0);
                                }
                            }
                            navigateToGoogleNavigation(CfogComplaintDetails.this, latitude + "", longitude + "");
                        } else {
                            Utilities.showToast(CfogComplaintDetails.this, getString(StringIds.locationNotAvailable));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            hiddenTagViewR.setVisibility(View.GONE);
            hiddenTagViewV.setVisibility(View.GONE);

            // Each of these views carries the task as its tag. The history click handlers depend
            // on this, because openComplaintComments reads the task from the clicked view.
            hiddenTagViewR.setTag(issueDetail);
            hiddenTagViewV.setTag(issueDetail);
            directionsButton.setTag(issueDetail);
            directionsButtonAlt.setTag(issueDetail);
            hiddenTagViewS.setTag(issueDetail);
            hiddenTagViewW.setTag(issueDetail);
            historyLink.setTag(issueDetail);
            historyButton.setTag(issueDetail);

            historyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openComplaintComments(view);
                }
            });

            historyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openComplaintComments(view);
                }
            });

            // These two tagged views are hidden, like R and V above.
            hiddenTagViewS.setVisibility(View.GONE);
            hiddenTagViewW.setVisibility(View.GONE);


            // The Handler is bound to the thread running onCreate, the UI thread. The header image
            // shows for 500 ms and is then removed from the layout.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    headerImage.clearAnimation();
                    headerImage.setVisibility(View.GONE);
                }
            }, 500);
        } catch (Exception e) {
            // Logged under the tag "BaseActivity"; the exception message can be null.
            Logger.error("BaseActivity", e.getMessage());
        }
    }

    /**
     * Reads the task from the clicked view's tag, so the view must carry a Task2 set in
     * loadComplaintDetails. It applies the same trailing-s rule as initUI and appends the fixed
     * word "History". The Intent passes the task, its id and the map/list flag, and the result is
     * requested with request code 2000.
     */
    private void openComplaintComments(View v) {
        Task2 mIssueDsc = (Task2) v.getTag();
        String complaintTitleToUse = complaintTitle;

        if (complaintTitleToUse != null) {
            if (complaintTitleToUse.endsWith("s") || complaintTitleToUse.endsWith("S")) {
                complaintTitleToUse = complaintTitleToUse.substring(0, complaintTitleToUse.length() - 1);
            }
        }

        Intent intent = new Intent(CfogComplaintDetails.this, ComplaintsCommentsActivity.class);
        intent.putExtra("issueId", mIssueDsc.getTaskId());
        intent.putExtra("issueName", complaintTitleToUse + " " + "History");
        intent.putExtra(issueResponseKey, mIssueDsc);
        intent.putExtra(mapListTypeKey, isMapListType);
        // Brings an already running comments activity to the front instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 2000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a left-to-right slide after the activity finishes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
