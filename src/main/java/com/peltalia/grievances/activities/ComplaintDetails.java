/*
 * Shows one complaint task on a details screen, taken as a serialized Task2 from the launching
 * intent. onCreate reads the extras, initUI binds every view to a field, and populateDetails fills
 * them from the complaint, so the two must run in that order. The same complaint object is also
 * stored as a view tag and passed on, with the map-list flag, to the comments screen. Button taps
 * either start map navigation to the complaint's coordinates or open the comments screen.
 */
package com.peltalia.grievances.activities;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.task.Attachment;
import app.model.task.Task2;

import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MipmapRes;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.grievances.adapters.PushMediaAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are null until initUI runs, and complaint stays null unless the intent carried
 * an "issueId" extra.
 */
public class ComplaintDetails extends BaseActivity{
    private TextView statusLabelView;
    private TextView statusView;
    private TextView commentsButton;
    private TextView commentLabel;
    private PeltaliaTextView addressText;
    private PeltaliaTextView titleText;
    private TextView dateView;
    private TextView headingView;
    private ImageView headerImage;
    private ImageView videoIcon;
    public String issueId;
    private TextView statusCaptionView;
    private Task2 complaint;
    private PeltaliaTextView slaText;
    private TextView mediaHeaderView;
    private RecyclerView mediaRecyclerView;
    private TextView navigateButton;
    private TextView navigateLabel;
    private LinearLayout detailsLayout;
    /**
     * The same extra keys are used for reading in onCreate and for writing in openComments, so the
     * comments screen gets the task and flag under the names this screen was given them.
     */
    private String issueResponseExtraKey = "allissueresponse";
    private String mapListTypeExtraKey = "maplisttype";
    private boolean mapListType;
    private RelativeLayout containerLayout;
    private TextView assigneeView;
    private TextView descriptionView;
    private String title;

    private void initUI() {
        // If no "title" extra is present, the default string resource is used instead.
        title = getIntent().getStringExtra("title")!=null?getIntent().getStringExtra("title"):getString(StringIds.default_title);
        headingView = ((TextView) findViewById(ViewIds.heading_text));
        if (title != null) {
            // The heading is the title, a space and the suffix string, all upper-cased; for
            // example "Potholes" becomes "POTHOLES " followed by the upper-cased suffix.
            headingView.setText(((title + " "+getString(StringIds.title_suffix)).toUpperCase()));
        }
        headerImage = (ImageView) findViewById(ViewIds.header_image);
        dateView = (TextView) findViewById(ViewIds.date_text);
        mediaRecyclerView = (RecyclerView) findViewById(ViewIds.media_list);
        mediaHeaderView = (TextView) findViewById(ViewIds.media_header);
        statusView = (TextView) findViewById(ViewIds.status_text);
        statusCaptionView = (TextView) findViewById(ViewIds.status_caption);
        titleText = (PeltaliaTextView) findViewById(ViewIds.title_text);
        addressText = (PeltaliaTextView) findViewById(ViewIds.address_text);
        slaText = (PeltaliaTextView) findViewById(ViewIds.sla_text);
        videoIcon = (ImageView) findViewById(ViewIds.video_icon);
        detailsLayout = (LinearLayout) findViewById(ViewIds.details_layout);
        commentsButton = (TextView) findViewById(ViewIds.comments_button);
        navigateButton = (TextView) findViewById(ViewIds.navigate_button);
        commentLabel = (TextView) findViewById(ViewIds.comment_label);
        navigateLabel = (TextView) findViewById(ViewIds.navigate_label);
        containerLayout = (RelativeLayout) findViewById(ViewIds.container_layout);
        assigneeView = (TextView) findViewById(ViewIds.assignee_text);
        statusLabelView = (TextView) findViewById(ViewIds.status_label);
        descriptionView = (TextView) findViewById(ViewIds.description_text);
        // Lets long address text scroll inside its own view instead of being cut off.
        addressText.setMovementMethod(new ScrollingMovementMethod());

    }

    /**
     * All steps share one outer try, so an exception at any step (for example a null complaint or
     * a background that is not a GradientDrawable) is logged and every later step is skipped,
     * leaving those views with their layout defaults.
     */
    private void populateDetails() {
        try {
            if(complaint.getEvent()!=null){
                titleText.setText(complaint.getEvent().getEventType());

                // The message goes through Html.fromHtml, so any markup in it is rendered rather
                // than shown as raw tags.
                if(complaint.getEvent().getEventMessage()!=null)
                    addressText.setText(Html.fromHtml(complaint.getEvent().getEventMessage()+""));
            }

            if(complaint.getCreated()!=null){
                // The created timestamp is reformatted from the ISO-style pattern into
                // day-month-year with hours and minutes.
                dateView.setText(Html.fromHtml(Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"
                      ,"dd-MM-yyyy HH:mm",complaint.getCreated())+""));
            }
            try {
                // The SLA is in minutes. For example, 135 gives hrs=2 and min=15, so both parts
                // are shown. 120 shows only hours, and 45 shows only minutes. This block has its
                // own catch, so a failure here does not stop the rest of the screen.
                int timeMin=complaint.getSLA();
                int hrs=timeMin/60;
                int min=timeMin%60;
                if(hrs>0){
                    if(min>0){
                        slaText.setText("SLA - "+ Utilities.getHoursString(this,hrs)+" "+Utilities.getMinutesString(this,min));
                    }else {
                        slaText.setText("SLA - "+Utilities.getHoursString(this,hrs));
                    }
                }else{
                    slaText.setText("SLA - "+Utilities.getMinutesString(this,min));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // With an assignee name, the label reads as assignee. Otherwise the label switches to
            // reporter and the value becomes the event type, or "-" when that is missing.
            if(complaint.getData()!=null&&complaint.getData().getAssignee()!=null&&complaint.getData().getAssignee().getName()!=null){
                assigneeView.setText(Html.fromHtml(complaint.getData().getAssignee().getName()+""));
                statusLabelView.setText(getString(StringIds.assignee_label));
            }else{
                assigneeView.setText(Html.fromHtml("-"+""));
                statusLabelView.setText(getString(StringIds.reporter_label));
                if(complaint.getEvent()!=null&&complaint.getEvent().getEventType()!=null)
                    assigneeView.setText(complaint.getEvent().getEventType()+"");
                else
                    assigneeView.setText("-");

            }
            if(complaint.getTaskId()!=null)
                descriptionView.setText(Html.fromHtml(complaint.getTaskId()+""));

            if (complaint.getState() != null) {

                statusView.setText(complaint.getState());

                // The background is reset to the status drawable before it is tinted. The cast
                // below relies on that resource being a GradientDrawable.
                statusView.setBackgroundResource(DrawableIds.status_background);
                GradientDrawable mDrawable = (GradientDrawable) statusView.getBackground();
                // Matching is done on the lower-cased state. "raised", "open", "reopen" and the
                // empty string share the open colour, and "inprogress" and "in-progress" share one
                // colour. Any other state keeps the drawable's own colour.
                switch (complaint.getState().toLowerCase()) {
                    case "assigned":
                        mDrawable.setColor(getResources().getColor(ColorIds.status_assigned));
                        break;
                    case "closed":
                        mDrawable.setColor(getResources().getColor(ColorIds.status_closed));
                        break;
                    case "inprogress":
                        mDrawable.setColor(getResources().getColor(ColorIds.status_in_progress));
                        break;
                    case "raised":
                        mDrawable.setColor(getResources().getColor(ColorIds.status_open));
                        break;
                    case "resolved":
                        mDrawable.setColor(getResources().getColor(ColorIds.status_resolved));
                        break;
                    case "onhold":
                        mDrawable.setColor(getResources().getColor(ColorIds.status_on_hold));
                        break;
                    case "open":
                        mDrawable.setColor(getResources().getColor(ColorIds.status_open));
                        break;
                    case "in-progress":
                        mDrawable.setColor(getResources().getColor(ColorIds.status_in_progress));
                        break;
                    case "reopen":
                        mDrawable.setColor(getResources().getColor(ColorIds.status_open));
                        break;
                    case "":
                        mDrawable.setColor(getResources().getColor(ColorIds.status_open));
                        break;
                    default:
                        break;
                }
            } else {
                // Without a state, both the status caption and the status pill are hidden.
                statusCaptionView.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
            }
            navigateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Double latitude = 0.0d;
                        Double longitude = 0.0d;
                        // When there are no coordinates, a "location unavailable" toast is shown
                        // instead of starting navigation.
                        if(complaint.getAddress()!=null&&complaint.getAddress().getGeoAddress()!=null&&complaint.getAddress().getGeoAddress().getCoordinates()!=null&&complaint.getAddress().getGeoAddress().getCoordinates().size()>0) {
                            if (complaint.getAddress().getGeoAddress() != null) {
                                // Coordinates are stored longitude first, then latitude
                                List<Object> attributeResponse = complaint.getAddress().getGeoAddress().getCoordinates();
                                // A "point" is a flat [longitude, latitude] pair. For example
                                // [77.59, 12.97] gives latitude 12.97 and longitude 77.59.
                                if (complaint.getAddress().getGeoAddress().getType().equalsIgnoreCase("point")) {
                                    longitude =(Double) attributeResponse.get(0);
                                    latitude = (Double) attributeResponse.get(1);
                                }else {
                                    // Any other type is read as polygon rings. Only the first
                                    // point of the first ring is used as the destination.
                                    List<List<List<Double>>> polygonCoordinates = new ArrayList<>();
                                    for(Object o:complaint.getAddress().getGeoAddress().getCoordinates()){
                                        polygonCoordinates.add((List<List<Double>>) o);
                                    }
                                    longitude=(Double)polygonCoordinates.get(0).get(0).get(0);
                                    latitude=(Double)polygonCoordinates.get(0).get(0).get(1);
                                }
                            }
                            // Coordinates are passed as strings built from the Double values,
                            // latitude first.
                            navigateToGoogleNavigation(ComplaintDetails.this, latitude + "", longitude + "");
                        }else{
                            Utilities.showToast(ComplaintDetails.this,getString(StringIds.location_unavailable));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            navigateLabel.setVisibility(View.GONE);
            // The complaint is stored as a tag on all four action views. openComments reads it
            // back from the tapped view, not from the field.
            navigateLabel.setTag(complaint);
            navigateButton.setTag(complaint);
            commentLabel.setTag(complaint);
            commentsButton.setTag(complaint);
            commentsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   ComplaintDetails.this.openComments(v);
                }
            });
            commentLabel.setVisibility(View.GONE);
            // Attachments are laid out three per row.
            mediaRecyclerView.setLayoutManager(new GridLayoutManager(ComplaintDetails.this, 3));
            if (complaint.getAttachments() != null && complaint.getAttachments().size() > 0&&complaint.getAttachments().get(0)!=null) {
                // Only the first attachment drives the header image and the video badge. The
                // adapter below still gets the full list, first item included.
                String url = ((Attachment) complaint.getAttachments().get(0)).getUrl();
                // Relative attachment paths are resolved against the file service
                if (url != null && !url.contains("http"))
                    url = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.portal.example/afs/1.0.0")+url;

                // The placeholder image is shown while loading and also on error. Animation and
                // transformation are turned off, and the image is centre-cropped.
                Glide.with(ComplaintDetails.this).load(url).apply(new RequestOptions().error(MipmapRes.placeholder_image).placeholder(MipmapRes.placeholder_image).centerCrop().dontAnimate().dontTransform()).into(headerImage);
                // The URL is kept as the video icon's tag so it can be read back from the view
                // later.
                videoIcon.setTag(url);
                if (((Attachment) complaint.getAttachments().get(0)).getType().equalsIgnoreCase("video")) {
                    videoIcon.setVisibility(View.VISIBLE);
                } else {
                    videoIcon.setVisibility(View.GONE);
                }
                mediaHeaderView.setVisibility(View.VISIBLE);
                mediaRecyclerView.setAdapter(new PushMediaAdapter(ComplaintDetails.this, complaint.getAttachments()));

            } else {
                // Without a usable first attachment, both the media heading and the grid are
                // hidden.
                mediaHeaderView.setVisibility(View.GONE);
                mediaRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.error("BaseActivity", e.getMessage());
        }
    }

    /**
     * Expects a view whose tag holds a Task2, as set in populateDetails.
     */
    private void openComments(View v) {
        Task2 complaint = (Task2) v.getTag();
        String issueName = title;
        if (issueName != null && (issueName.endsWith("s") || issueName.endsWith("S"))) {
            issueName.substring(0, issueName.length() - 1);
        }
        // The comments screen gets the task id, a fixed issue-name string, the full task and the
        // map-list flag under the shared keys.
        Intent intent = new Intent(this, ComplaintsCommentsActivity.class);
        intent.putExtra("issueId", complaint.getTaskId());
        intent.putExtra("issueName", getString(StringIds.issue_name));
        intent.putExtra(issueResponseExtraKey, complaint);
        intent.putExtra(mapListTypeExtraKey, mapListType);
        // If the comments activity is already in the task, it is brought to the front instead of a
        // new copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Started with request code 2000 so that a result can be matched to this call.
        startActivityForResult(intent, 2000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-left/slide-right animation replaces the default exit transition after the
        // activity finishes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_complaint_details);
        // The notification button is shown only when the user is logged in and the build flag
        // allows it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);

        // The complaint and the map-list flag are read only when "issueId" is present.
        if (getIntent() != null && getIntent().hasExtra("issueId")) {
            issueId = getIntent().getExtras().getString("issueId");
            complaint = (Task2) getIntent().getSerializableExtra(issueResponseExtraKey);
            mapListType = getIntent().getExtras().getBoolean(mapListTypeExtraKey);
        }
        // initUI must come before populateDetails, which writes into the views that initUI looks
        // up.
        initUI();
        populateDetails();

    }
}
