/*
 * Binds each complaint in a list to a card showing its ticket number, category, subcategory,
 * author, description, first image, relative creation time and a coloured status badge.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its views in ViewHolder, then
 * onBindViewHolder fills those views from the item at each position. A tap on a card opens the
 * details screen with that complaint and the adapter's title as extras. The stored Context is also
 * used as the launching Activity, so it must be one.
 */
package com.peltalia.mycity.gurugramcomplaints.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.activity.GurugramComplaintDetailsActivity;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import java.util.List;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Only one view type is produced, so every holder passed to onBindViewHolder is the inner
 * ViewHolder and the casts there always succeed.
 */
public class GurugramComplaintsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference as given, so any change made to this list elsewhere must be followed by a
     * notify call before RecyclerView sees it.
     */
    private List<GetComplaintsRaisedByUserResponse> allIssuesReport;
    private String title;
    private Context context;



    /**
     * The context is later cast to Activity to start the details screen and read its window, so
     * passing an application context would throw a ClassCastException on tap.
     */
    public GurugramComplaintsAdapter(Context context, List<GetComplaintsRaisedByUserResponse> allIssuesReport, String title) {
        this.context = context;
        this.allIssuesReport = allIssuesReport;
        this.title = title;
    }

    public GetComplaintsRaisedByUserResponse getItem(int position) {
        return allIssuesReport.get(position);
    }

    @Override
    public int getItemCount() {
        return allIssuesReport.size();
    }

    /**
     * Ids are just positions, so an item's id changes whenever items are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // getItem does no bounds check; a position outside the list throws, and a null entry
        // leaves the recycled row showing whatever it held before.
        final GetComplaintsRaisedByUserResponse item = getItem(position);
        if (item != null) {
            // Starts at 0 so it always holds a value, but the status switch below overwrites it
            // before it is read.
            int priorityCount = 0;
            ((ViewHolder) holder).issueTicketText.setText(context.getString(R.string.ticket_camelcase) + ": " + item.getTicketNo());
            ((ViewHolder) holder).issueTypeText.setText("" + item.getGrivCate());
            ((ViewHolder) holder).issueDuration.setText("" + item.getGrivSubCate());
            ((ViewHolder) holder).authorNameView.setText(""+item.getUserName());
            ((ViewHolder) holder).descriptionView.setText(""+item.getDescription());
            try {
                // The TextUtils check also treats an empty string as no image, which routes to the
                // placeholder branch.
                if (item.getImage() != null && !TextUtils.isEmpty(item.getImage())) {
                    String imageUrl = item.getImage();;
                    // The field may hold several comma-separated URLs and only the first is shown;
                    // a string with no comma yields a one-element array holding the whole string.
                    String[] imageStrings = imageUrl.split("\\,");
                    if(imageStrings.length > 0) { imageUrl = imageStrings[0]; }
                    imageUrl = imageUrl.replace("\\", "");
                    ((ViewHolder)holder).imageProgress.setVisibility(View.VISIBLE);
                    ((ViewHolder)holder).issueImage.setImageResource(R.mipmap.complaint_placeholder);
                    // The spinner is shown first and hidden by whichever listener callback fires,
                    // so it stays visible only while the request is in flight.
                    Glide.with(context)
                            .load(imageUrl)
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.complaint_placeholder)
                                    .error(R.mipmap.complaint_placeholder)
                                    .dontAnimate()
                                    .centerCrop()
                                    .dontTransform())
                            .listener(new RequestListener<Drawable>() {
                                // Returning false lets Glide still apply the error drawable to the
                                // ImageView after the spinner is hidden.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    ((ViewHolder)holder).imageProgress.setVisibility(View.GONE);
                                    return false;
                                }

                                // Returning false lets Glide place the loaded drawable itself,
                                // since this callback only hides the spinner.
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ((ViewHolder)holder).imageProgress.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(((ViewHolder) holder).issueImage);
                }
                else{
                    // Cancels any load still pending for this reused ImageView, so an image
                    // requested for an earlier item cannot land on a row without an image.
                    Glide.with(context).clear(((ViewHolder) holder).issueImage);
                    ((ViewHolder) holder).imageProgress.setVisibility(View.GONE);
                    ((ViewHolder) holder).issueImage.setImageResource(R.mipmap.complaint_placeholder);
                }
            } catch (Exception e) {
                // Any failure while preparing the image is logged and skipped, so the time, click
                // handler and status below are still bound.
                e.printStackTrace();
            }
            // The creation string is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and the
            // resulting millis feed the time label.
            long millies = Utilities.getMillisFromDateFormat(item.getCreated(), "yyyy-MM-dd HH:mm:ss", false);
            ((ViewHolder) holder).issueTimeTxt.setText(Utilities.getTimeAgo(millies, context));

            ((ViewHolder) holder).issuesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Then overridePendingTransition(0, 0) after the start call turns off the
                    // default window animation, leaving only the shared-element transition where
                    // one is used.
                    Intent intent = new Intent(context, GurugramComplaintDetailsActivity.class);
                    // If a details screen is already in the task, it is brought to the front
                    // instead of a second one being created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("title", title);
                    // The complaint object goes into the intent whole, which compiles only because
                    // the response type is Parcelable or Serializable.
                    intent.putExtra("data", item);
                    // Scene transitions need API 21, so older devices start the screen without the
                    // shared image animation.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        String transitionName = context.getString(R.string.transition_name);
                        // Looks up the image inside the tapped card, so the animation starts from
                        // that row's picture under the shared transition name.
                        View viewStart = v.findViewById(R.id.issue_image);
                        ActivityOptions options =
                                ActivityOptions.makeSceneTransitionAnimation((Activity) context, viewStart, transitionName);
                        ((Activity)context).startActivity(intent, options.toBundle());
                    }
                    else
                    {
                        ((Activity)context).startActivity(intent);
                    }
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });

            if (item.getStatus() != null) {
                ((ViewHolder) holder).issuePriority.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).issuePriority.setText(""+item.getStatus());
                // Lowercasing lets "Open", "OPEN" and "InProgress" match, but a value such as "in
                // progress" with a space falls to the default case.
                String severityString = item.getStatus().toLowerCase();
                switch (severityString){
                    case "open":
                        priorityCount = 2;
                        break;
                    case "inprogress":
                        priorityCount = 0;
                        break;
                    case "closed":
                        priorityCount = 1;
                        break;
                    default:
                        // Unknown status: leave the background unchanged
                        priorityCount = -1;
                        break;
                }
                // Codes map 0 to the in-progress background, 1 to closed and 2 to open, so a
                // status of "Closed" gives 1 and closed_bg; -1 matches no case.
                switch (priorityCount) {
                    case 0:
                        ((ViewHolder) holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.in_progress_bg));
                        break;
                    case 1:
                        ((ViewHolder) holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.closed_bg));
                        break;
                    case 2:
                        ((ViewHolder) holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.open_bg));
                        break;
                }
            }else{
                ((ViewHolder) holder).issuePriority.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's layout params from the parent
        // without adding the view twice.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gurugram_complaints_recycler_row, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's child views once per inflated row, so binding avoids repeated findViewById
     * calls; card_view must be a LinearLayout in the row layout or the cast fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView issueTicketText, issuePriority, issueTypeText, authorNameView, descriptionView, issueDuration, issueTimeTxt;
        public ProgressBar imageProgress;
        public ImageView issueImage;
        public LinearLayout issuesLayout;

        public ViewHolder(View view) {
            super(view);
            this.issueTicketText = (TextView)view.findViewById(R.id.issue_ticket);
            this.imageProgress = (ProgressBar)view.findViewById(R.id.image_progress);
            this.issueTypeText = (TextView)view.findViewById(R.id.issue_type);
            this.issueDuration = (TextView)view.findViewById(R.id.issue_duration);
            this.issueTimeTxt = (TextView)view.findViewById(R.id.issue_time);
            this.authorNameView = (TextView)view.findViewById(R.id.author);
            this.descriptionView = (TextView)view.findViewById(R.id.issue_description);
            this.issueImage = (ImageView)view.findViewById(R.id.issue_image);
            this.issuePriority = (TextView)view.findViewById(R.id.issue_priority);
            this.issuesLayout = (LinearLayout) view.findViewById(R.id.card_view);
        }

    }

}
