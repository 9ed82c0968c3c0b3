/*
 * Binds a list of complaint or pass responses into RecyclerView rows. Each row shows the pass
 * number, user name, category and sub-category, a trimmed description, the first image URL loaded
 * through Glide, and a status badge with a message that depends on the status. The list given to
 * the constructor is kept by reference and read by position, and getItems returns that same list.
 * Tapping a row opens MomentPassComplaintDetailsActivity with the row's response and the adapter's
 * title, so the context must be an Activity, since it is cast to one on click.
 */
package com.peltalia.mycity.gurugramcomplaints.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.activity.MomentPassComplaintDetailsActivity;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.engine.GlideException;

public class MomentComplaintsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so getItemCount, getItem and getItems all see later changes to the
     * caller's list.
     */
    private List<GetComplaintsRaisedByUserResponse> allIssuesReport;
    private Context context;
    /**
     * Not shown in the row; it is only passed to the detail screen as the "title" extra.
     */
    private String title ;

    public MomentComplaintsAdapter(Context context, List<GetComplaintsRaisedByUserResponse> allIssuesReport, String title) {
        this.context = context;
        this.allIssuesReport = allIssuesReport;
        this.title = title;
    }

    public GetComplaintsRaisedByUserResponse getItem(int i) {
        return allIssuesReport.get(i);
    }

    @Override
    public int getItemCount() {
        return allIssuesReport.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change when items are inserted or removed ahead of a
        // row.
        return i;
    }
    public List<GetComplaintsRaisedByUserResponse> getItems() {
        return allIssuesReport;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        final GetComplaintsRaisedByUserResponse issues = getItem(i);

        // A null entry resets none of the row's views, so a recycled row keeps what it showed
        // before.
        if(issues != null){
            ((ViewHolder) holder).issueTicketText.setText(String.format("Pass Number: %s",issues.getTicketNo()));
            ((ViewHolder) holder).issueTypeText.setText(String.format("%s",issues.getUserName()));
            ((ViewHolder) holder).issueDuration.setText(String.format("%s",issues.getGrivCate()));
            ((ViewHolder) holder).authorNameView.setText(String.format("%s",issues.getGrivSubCate()));

            // TextUtils.isEmpty covers both null and "", and those clear the text so a recycled
            // row drops its old description; for "abc$$x", split on '$' gives ["abc", "", "x"] and
            // "abc" is shown.
            if(!TextUtils.isEmpty(issues.getDescription())){
                // A description containing "$$" carries extra data; only the part before the first '$' is shown
                if(!issues.getDescription().contains("$$")){
                    ((ViewHolder) holder).descriptionView.setText(String.format("%s",issues.getDescription()));
                }else{
                    ((ViewHolder) holder).descriptionView.setText(String.format("%s",issues.getDescription().split("\\$")[0]));

                }
            } else {
                ((ViewHolder) holder).descriptionView.setText("");
            }

            ((ViewHolder) holder).authorNameView.setVisibility(View.VISIBLE);

            // Any exception while setting up the image request is only logged, and the status and
            // click binding below still run.
            try {
                if(issues.getImage()!=null){
                    String client_images = issues.getImage();
                    // The image field may hold several comma-separated URLs, and only the first is
                    // loaded, so "a.jpg,b.jpg" loads "a.jpg".
                    String[] imageArr = client_images.split("\\,");
                    String finalLink = "";
                    // split returns an empty array only when the string holds nothing but commas,
                    // such as ",,", and in that case the raw string is used as the link.
                    if(imageArr.length>0){
                        finalLink = imageArr[0];
                    }else {
                        finalLink = client_images;
                    }

                    ((ViewHolder) holder).imageProgress.setVisibility(View.VISIBLE);
                    // The progress bar made visible just above is hidden by the listener on both
                    // success and failure.
                    Glide.with(context)
                            .load(finalLink)
                            .apply(new RequestOptions()
                                    .error(R.mipmap.complaint_placeholder)
                                    .placeholder(R.mipmap.complaint_placeholder)
                                    .centerCrop()
                                    .dontAnimate().dontTransform())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                    ((ViewHolder)holder).imageProgress.setVisibility(View.GONE);
                                    // Returning true marks the failure as handled, so Glide does
                                    // not pass it on to the target; the placeholder set at the
                                    // start of the request stays in the view.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    ((ViewHolder)holder).issueImage.setImageDrawable(resource);
                                    ((ViewHolder)holder).imageProgress.setVisibility(View.GONE);
                                    // Returning true stops Glide from setting the drawable on the
                                    // target, which is why the listener sets it on issueImage
                                    // itself.
                                    return true;
                                }
                            })
                            .into(((ViewHolder)holder).issueImage);
                } else {
                    // With no image, any pending load for this recycled view is cancelled and its
                    // drawable cleared, so an image from an earlier row cannot arrive here.
                    Glide.with(context).clear(((ViewHolder)holder).issueImage);
                    ((ViewHolder)holder).issueImage.setImageDrawable(null);
                    ((ViewHolder)holder).imageProgress.setVisibility(View.GONE);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

            Utilities.getMillisFromDateFormat(issues.getCreated(),"yyyy-MM-dd HH:mm:ss",false);
            ((ViewHolder) holder).issuesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MomentPassComplaintDetailsActivity.class);
                    // REORDER_TO_FRONT brings an existing instance of the detail screen to the
                    // front instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("title",title);
                    // The response goes in as an extra, so its type must be Serializable or
                    // Parcelable for this putExtra overload to compile.
                    intent.putExtra("data",issues);

                    // On Lollipop and later, this row's issue_image is shared with the detail
                    // screen under the transition name; older versions start the screen without
                    // it.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        String transitionName = context.getString(R.string.transition_name);
                        View issueImageView = v.findViewById(R.id.issue_image);
                        ActivityOptions options = ActivityOptions.
                                makeSceneTransitionAnimation((Activity) context, issueImageView, transitionName);
                        ((Activity) context).startActivity(intent, options.toBundle());
                    } else {
                        ((Activity) context).startActivity(intent);
                    }
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });

            // A null status hides the badge and clears the status text, so recycled rows do not
            // keep an old status.
            if(issues.getStatus()!=null){
                ((ViewHolder)holder).issuePriority.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).issuePriority.setText(String.format("%s",issues.getStatus()));
                ((ViewHolder) holder).issueTimeTxt.setText(String.format("%s",issues.getStatus()));
                // Matching is done on the lower-cased status. Any other value keeps the raw status
                // text and whatever background the recycled badge already had.
                switch (issues.getStatus().toLowerCase()){
                    case "inprogress":
                        ((ViewHolder)holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.in_progress_bg));
                        break;
                    case "open":
                        ((ViewHolder) holder).issueTimeTxt.setText(String.format("%s","Waiting for Approval"));
                        ((ViewHolder)holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.on_hold_bg));
                        break;

                    // Both spellings count as approved. The text shows a validity range from the
                    // created date to the date that Utilities.getFormattedDateAfterAdding returns
                    // for the created date and 4.
                    case "takenaction":
                    case "actiontaken":
                        ((ViewHolder) holder).issueTimeTxt.setText(String.format("%s\n%s: %s\n%s: %s","Approved",context.getString(R.string.valid_from),Utilities.getFormattedDate(issues.getCreated()),context.getString(R.string.valid_to),Utilities.getFormattedDateAfterAdding(issues.getCreated(),4)));
                        ((ViewHolder)holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.closed_bg));
                        break;

                    // Closed shows as "Rejected" on the open_bg background.
                    case "closed":
                        ((ViewHolder)holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.open_bg));
                        ((ViewHolder) holder).issueTimeTxt.setText(String.format("%s","Rejected"));
                        break;
                }
            }
            else {
                ((ViewHolder)holder).issuePriority.setVisibility(View.GONE);
                ((ViewHolder) holder).issueTimeTxt.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself while the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gurugram_movement_recycler_row, viewGroup, false);
        return new ViewHolder(view);
    }


    /**
     * Looks up the row's child views once per inflated row so that binding does no repeated
     * searches; issuesLayout is the card_view container that takes the row click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView issueTicketText;
        public ProgressBar imageProgress;
        public TextView issueTypeText;
        public TextView issueDuration;
        public TextView issueTimeTxt;
        public TextView authorNameView;
        public TextView descriptionView;
        public ImageView issueImage;
        public TextView issuePriority;
        public LinearLayout issuesLayout;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            issueTicketText = (TextView) itemLayoutView.findViewById(R.id.issue_ticket);
            imageProgress = (ProgressBar) itemLayoutView.findViewById(R.id.image_progress);
            issueTypeText = (TextView) itemLayoutView.findViewById(R.id.issue_type);
            issueDuration = (TextView) itemLayoutView.findViewById(R.id.issue_duration);
            issueTimeTxt = (TextView) itemLayoutView.findViewById(R.id.issue_time);
            authorNameView = (TextView) itemLayoutView.findViewById(R.id.author);
            descriptionView = (TextView) itemLayoutView.findViewById(R.id.issue_description);
            issueImage = (ImageView) itemLayoutView.findViewById(R.id.issue_image);
            issuePriority = (TextView) itemLayoutView.findViewById(R.id.issue_priority);
            issuesLayout = (LinearLayout) itemLayoutView.findViewById(R.id.card_view);
        }
    }
}
