/*
 * Renders a citizen's complaint list as swipeable RecyclerView rows and wires each row to the
 * detail, comment, escalate, withdraw, navigation and rating flows. onBindViewHolder fills a row
 * in a fixed order: thumbnail, a status style picked from the task state, posted time, location,
 * description, and then click and swipe listeners. Rating is a two-step network flow: the refresh
 * action stores the chosen position and task id in fields, fetches the user's existing feedback,
 * and onSuccess either reports a prior rating or opens a choice dialog whose answer submitRating
 * sends. One shared openSwipeLayout field keeps at most one row swiped open, and the context must
 * be a ComplaintsDashboardActivity because several paths cast it to that type.
 */
package app.grievances.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import listeners.FeedbackListener;
import listeners.FeedbackSendListener;
import listeners.IssueDeleteListener;
import feedbackrequest.FeedbackPayload;
import app.api.requests.FeedbackFetcher;
import app.api.requests.FeedbackSender;
import app.api.requests.IssueDeleter;
import deletion.IssueDeleteResponse;
import feedback.Feedback;
import app.model.task.Attachment;
import app.model.task.Task2;
import app.ui.dialog.DialogHelper2;
import app.ui.dialog.PositionCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.peltalia.grievances.activities.BaseActivity;
import com.peltalia.grievances.activities.ComplaintDetails;
import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.grievances.activities.IssueListFragment;
import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import ru.rambler.libs.swipe_layout.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback listener interfaces are implemented here, so this adapter itself receives the
 * feedback fetch and feedback send results through onSuccess, onFeedbackReceived and onFailure.
 */
public class ComplaintsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeedbackListener, FeedbackSendListener {

    /**
     * When true, the last index of issues is shown as a loading row instead of a complaint. The
     * footer takes the slot of an existing list entry rather than adding one.
     */
    public boolean showFooter = false;
    /**
     * Captured once from the display metrics in the constructor. Only the width is read later, to
     * size thumbnails.
     */
    private int screenWidth;
    private int screenHeight;
    private AppPreferences preferences=new AppPreferences();

    private Context context;
    private List<Task2> issues;
    private int listMode;
    private String slaLabel="SLA to fix: ";
    /**
     * The row that is currently swiped open, shared by every row's swipe listener. It is null
     * until the first swipe, and starting a swipe on another row resets this one.
     */
    private SwipeLayout openSwipeLayout;
    /**
     * Asked to reload the list after a successful withdrawal.
     */
    private IssueListFragment callback;
    /**
     * Extra key under which the whole Task2 is put into the intents for the details, comments and
     * escalate screens.
     */
    private String issueExtraKey = "allissueresponse";
    private String mapListTypeKey = "maplisttype";
    private boolean mapListType;
    /**
     * Set together with selectedPosition by the refresh click and read in onSuccess when the
     * feedback list arrives. A second refresh click before the reply overwrites both, so the
     * dialog then targets the later row.
     */
    private String currentIssueId;
    private int selectedPosition;
    private boolean allowLike;
    private boolean allowComment;

    /**
     * The context is cast to Activity here to read display metrics, so passing any other Context
     * throws at construction. Binding and clicks later cast it to ComplaintsDashboardActivity,
     * which narrows the requirement further.
     */
    public ComplaintsAdapter2(Context context, List<Task2> comaplintsList, int showMode, IssueListFragment issueListFragment,
                              boolean maplisttype, boolean allowlike, boolean allowcomment) {
        this.issues = comaplintsList;
        this.context = context;
        this.listMode = showMode;
        this.callback = issueListFragment;
        this.mapListType = maplisttype;
        this.allowLike = allowlike;
        this.allowComment = allowcomment;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
    }
    /**
     * Styles a row for the in-progress state: the SLA prefix and colon are set and the SLA row is
     * hidden. The catch branch would show the row with a zero-hour string. The status button gets
     * the ready-to-assign text on green, rating is hidden, only right swipe is enabled and the
     * refresh action is hidden.
     */
    private void applyInProgressStyle(ComplaintViewHolder holder) {
        holder.slaText.setText(slaLabel + "");
        holder.slaColon.setText(":");

        try {
            holder.slaLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            holder.slaLayout.setVisibility(View.VISIBLE);
            holder.hoursText.setText(Utilities.getHoursString(context,(int)0) + "");
            e.printStackTrace();
        }

        holder.statusButton.setText(context.getString(R.string.status_readtoassign));
        holder.statusButton.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.smartassist_rounded_rectangle_green));
        holder.statusButton.setTextColor(context.getResources().getColor(R.color.smartassist_white));

        // INVISIBLE, unlike GONE, keeps the rating group's space, so these rows keep the same
        // layout slot that resolved and closed rows fill with the rating group.
        holder.ratingGroup.setVisibility(View.INVISIBLE);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * On-hold rows show the reopen label on the brown background, with rating, SLA and refresh
     * hidden and only right swipe enabled.
     */
    private void applyOnHoldStyle(ComplaintViewHolder holder) {
        holder.slaLayout.setVisibility(View.GONE);
        holder.statusButton.setText(context.getString(R.string.status_reopen));
        holder.statusButton.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.smartassist_rounded_rectangle_brown));
        holder.statusButton.setTextColor(context.getResources().getColor(R.color.smartassist_white));

        holder.ratingGroup.setVisibility(View.INVISIBLE);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Open style, which is also the fallback for null or unrecognised states through
     * applyStatusStyle.
     */
    private void applyOpenStyle(ComplaintViewHolder holder) {
        holder.slaLayout.setVisibility(View.GONE);
        holder.statusButton.setText(context.getString(R.string.status_open));
        holder.statusButton.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.smartassist_rounded_rectangle_brown));
        holder.statusButton.setTextColor(context.getResources().getColor(R.color.smartassist_white));

        holder.ratingGroup.setVisibility(View.INVISIBLE);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Resolved rows and closed rows are the only states that make the rating group visible. Like
     * every other state, they hide the refresh action.
     */
    private void applyResolvedStyle(ComplaintViewHolder holder) {
        holder.ratingGroup.setVisibility(View.VISIBLE);
        holder.slaLayout.setVisibility(View.GONE);
        holder.statusButton.setText(context.getString(R.string.status_resolved));
        holder.statusButton.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.smartassist_rounded_rectangle_orange));
        holder.statusButton.setTextColor(context.getResources().getColor(R.color.smartassist_white));

        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Re-enables the details and refresh layouts before any network work, so the disable done by
     * the refresh click lasts only until this call. When offline nothing else happens and no
     * message is shown. When online it shows the progress dialog and requests feedback, with this
     * adapter as the listener.
     */
    private void loadCitizenComplaints(ComplaintViewHolder holder) {
        holder.detailsLayout.setEnabled(true);
        holder.refreshLayout.setEnabled(true);
        if (Utilities.isOnline(context)) {
            ProgressDialogUtils.showDialog(context, context.getResources().getColor(R.color.smartassist_white), context.getResources().getColor(R.color.smartassist_colorPrimary));
            // Example: a user id of u42 gives {"where":{"citizenId":"u42"}}. The id is inserted as
            // is, without escaping.
            String filter = "{\"where\":{\"citizenId\":\"" + preferences.getUDuserID(context) + "\"}}";
            new FeedbackFetcher(context).fetchFeedback(ComplaintsAdapter2.this, filter);
        }
    }

    /**
     * Builds a feedback payload for the task and sends it under the current user id. The reply
     * arrives in onFeedbackReceived or onFailure. When offline, nothing is sent and no message
     * appears.
     */
    private void submitRating(Task2 currentIssue, String rating) {
        if (Utilities.isOnline(context)) {
            ProgressDialogUtils.showDialog(context, context.getResources().getColor(R.color.smartassist_white), context.getResources().getColor(R.color.smartassist_colorPrimary));
            FeedbackPayload feedback = new FeedbackPayload();
            feedback.setHost("city.example");
            feedback.setAssignedTo(currentIssue.getAssignedTo());
            feedback.setTaskId(currentIssue.getTaskId());

            // Maps the chosen label to a score by comparing it with the three rating strings. Good
            // gives 5, average gives 3, bad gives 1, and any other text keeps the starting value
            // of 1.
            int ratings = 1;
            if (context.getResources().getString(R.string.smartassist_rate_good).equals(rating)) {
                ratings = 5;
            } else if (context.getResources().getString(R.string.smartassist_rate_average).equals(rating)) {
                ratings = 3;
            } else if (context.getResources().getString(R.string.smartassist_rate_bad).equals(rating)) {
                ratings = 1;
            }
            feedback.setRating(String.valueOf(ratings));
            // The comment carries the selected label text itself, for example the good string,
            // alongside its numeric rating.
            feedback.setComment(rating);
            feedback.setAssignedTo(currentIssue.getAssignedTo());
            new FeedbackSender(context).sendFeedback2(preferences.getUDuserID(context), feedback, ComplaintsAdapter2.this);
        }
    }

    /**
     * Deletes the task on the server behind a progress dialog. Both callbacks dismiss the dialog
     * first.
     */
    private void withdrawIssue(Task2 currentIssue) {
        if (Utilities.isOnline(context)) {
            ProgressDialogUtils.showDialog(context, context.getResources().getColor(R.color.smartassist_white), context.getResources().getColor(R.color.smartassist_colorPrimary));
            new IssueDeleter().deleteIssue(context, currentIssue.getTaskId(), new IssueDeleteListener() {
                @Override
                public void onSuccess(IssueDeleteResponse response) {
                    ProgressDialogUtils.dismissDialog();
                    // Only a non-null response counts as success and triggers the fragment's list
                    // refresh. A null response gets the same apology toast as a failure.
                    if (response != null) {
                        callback.refreshList();
                    } else {
                        Utilities.showToast(context, context.getString(R.string.smartassist_sorry_problem));
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    ProgressDialogUtils.dismissDialog();
                    Utilities.showToast(context, context.getString(R.string.smartassist_sorry_problem));
                }
            });
        } else {
            // Offline case: no request is made, only a network error toast is shown.
            Utilities.showToast(context, context.getString(R.string.smartassist_network_error));
        }
    }

    /**
     * Looks up every child view once per inflated row so binding can style them directly.
     * videoIcon is private but still reachable from the enclosing adapter.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ProgressBar loadingBar;
        public TextView descriptionText;
        public TextView relativeTimeText;
        public TextView authorText;
        public TextView locationText;
        public ImageView issueImage;
        public ImageView moreButton;
        public TextView navigateText;
        public TextView statusButton;
        public LinearLayout detailsLayout;
        public LinearLayout ratingLayout;
        public RadioGroup ratingGroup;
        public LinearLayout refreshLayout;
        private ImageView videoIcon;
        public SwipeLayout swipeLayout;
        public LinearLayout commentsLayout;
        public LinearLayout navigateLayout;
        public TextView labelColon;
        public TextView statusLabel;
        public LinearLayout descriptionLayout;
        public TextView postedColon;
        public TextView postedLabel;
        public LinearLayout infoLayout;
        public TextView slaColon;
        public TextView slaText;
        public LinearLayout slaLayout;
        public TextView authorColon;
        public TextView authorLabel;
        public LinearLayout authorLayout;
        public TextView descriptionColon;
        public TextView descriptionLabel;
        public LinearLayout locationLayout;
        public TextView hoursText;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            loadingBar = itemView.findViewById(R.id.progress_bar);
            descriptionText = itemView.findViewById(R.id.tv_desc);
            hoursText = itemView.findViewById(R.id.tv_hours);
            relativeTimeText = itemView.findViewById(R.id.tv_time);
            authorText = itemView.findViewById(R.id.tv_author);
            locationText = itemView.findViewById(R.id.tv_loc);
            issueImage = itemView.findViewById(R.id.iv_issue);
            moreButton = itemView.findViewById(R.id.iv_more);
            navigateText = itemView.findViewById(R.id.iv_navigate);
            statusButton = itemView.findViewById(R.id.cb_status);
            detailsLayout = itemView.findViewById(R.id.lyt_details);
            ratingLayout = itemView.findViewById(R.id.lyt_rating);
            ratingGroup = itemView.findViewById(R.id.rg_rating);
            refreshLayout = itemView.findViewById(R.id.lyt_refresh);
            swipeLayout = itemView.findViewById(R.id.swipe_lay);
            videoIcon = itemView.findViewById(R.id.iv_video);
            commentsLayout = itemView.findViewById(R.id.lyt_comments);
            navigateLayout = itemView.findViewById(R.id.lyt_navigate);
            labelColon = itemView.findViewById(R.id.tv_label_colon);
            statusLabel = itemView.findViewById(R.id.tv_label);
            descriptionLayout = itemView.findViewById(R.id.lyt_desc);
            postedColon = itemView.findViewById(R.id.tv_posted_colon);
            postedLabel = itemView.findViewById(R.id.tv_posted_label);
            infoLayout = itemView.findViewById(R.id.lyt_info);
            slaColon = itemView.findViewById(R.id.tv_sla_colon);
            slaText = itemView.findViewById(R.id.tv_sla);
            slaLayout = itemView.findViewById(R.id.lyt_sla);
            authorColon = itemView.findViewById(R.id.tv_auth_colon);
            authorLabel = itemView.findViewById(R.id.tv_auth_label);
            authorLayout = itemView.findViewById(R.id.lyt_auth);
            descriptionColon = itemView.findViewById(R.id.tv_desc_colon);
            descriptionLabel = itemView.findViewById(R.id.tv_desc_label);
            locationLayout = itemView.findViewById(R.id.lyt_loc);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry in issues, including the one shown as the footer when showFooter is
        // set.
        return this.issues.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 inflates the loading row and type 1 a complaint row. The loading row appears only
        // for the last position while showFooter is true.
        return showFooter && isPositionFooter(position) ? 0 : 1;
    }

    private boolean isPositionFooter(int position) {
        // With 10 issues, only position 9 is the footer.
        return position == issues.size() - 1;
    }

    /**
     * Lets callers close whichever row was last swiped open. It does nothing if no swipe has
     * happened yet.
     */
    public void hideSwipe() {
        if (openSwipeLayout != null)
            openSwipeLayout.reset();
    }

    /**
     * Only complaint rows are bound, and loading rows keep their inflated content. Every view
     * touched here is reset on each bind, because recycled holders carry the previous item's
     * state.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder pholder, int position) {
        if (pholder instanceof ComplaintViewHolder) {

            final Task2 complaint = getIssue(position);
            final ComplaintViewHolder holder = (ComplaintViewHolder) pholder;


            // Thumbnail size scales with screen width. On a 1080-pixel-wide screen it is 180 wide
            // and 154 high (1080/6 and 1080/7, truncated).
            holder.issueImage.getLayoutParams().height = screenWidth / 7;
            holder.issueImage.getLayoutParams().width = screenWidth / 6;

            // Any exception while resolving or loading the image is printed, and binding continues
            // with the status and text below.
            try {
                RequestOptions options = new RequestOptions();

                // Only the first attachment is used, and it needs a non-null, non-empty URL to
                // load. Otherwise the else branch shows the loader icon.
                if (complaint.getAttachments() != null && complaint.getAttachments().size()>0
                        && complaint.getAttachments().get(0)!=null
                        && ((Attachment) complaint.getAttachments().get(0)).getUrl() != null
                        && !((Attachment) complaint.getAttachments().get(0)).getUrl().isEmpty()) {
                    if (((Attachment) complaint.getAttachments().get(0)).getUrl() != null) {
                        holder.loadingBar.setVisibility(View.VISIBLE);
                        String shortBackground = ((Attachment) complaint.getAttachments().get(0)).getUrl();

                        // relative attachment paths are served from the dashboard
                        String base_url = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.city.example/afs/1.0.0");
                        // A URL without "http" is treated as relative and prefixed with the server
                        // base. For example, /files/a.jpg becomes that base followed by
                        // /files/a.jpg.
                        if(shortBackground!=null && !shortBackground.contains("http")){
                            shortBackground= base_url + shortBackground;
                        }

                        try {
                            RequestBuilder<Drawable> builder = Glide.with(context)
                                    .load(shortBackground);

                                    // The same loader icon serves as both placeholder and error
                                    // image.
                                    builder.apply(options.error(R.mipmap.ic_loader).placeholder(R.mipmap.ic_loader)
                                    .centerCrop().dontAnimate().dontTransform())
                                    .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The drawable has to be set here because returning true stops
                                    // Glide from placing it in the view.
                                    holder.issueImage.setImageDrawable(drawable);
                                    holder.loadingBar.setVisibility(View.GONE);
                                    return true;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On failure only the spinner is hidden, and the view keeps
                                    // what was shown before the result.
                                    holder.loadingBar.setVisibility(View.GONE);
                                    return true;
                                }
                            }).into(holder.issueImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The tag keeps the fully resolved URL, after any prefixing, on the video
                        // icon.
                        holder.videoIcon.setTag(shortBackground);
                        // The video icon is shown only when the first attachment's type equals
                        // video, ignoring case.
                        if (((Attachment) complaint.getAttachments().get(0)).getType().equalsIgnoreCase("video"))
                            holder.videoIcon.setVisibility(View.VISIBLE);
                        else {
                            holder.videoIcon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.issueImage.setImageDrawable(context.getResources().
                                getDrawable(R.mipmap.ic_loader));
                        holder.videoIcon.setVisibility(View.GONE);
                    }
                } else {
                    // Cancels any image request still pending for this recycled view so an earlier
                    // item's picture cannot arrive on this row.
                    Glide.with(context).clear(holder.issueImage);
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.issueImage.setImageDrawable(context.getResources().
                            getDrawable(R.mipmap.ic_loader));
                    holder.videoIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Status styling runs before the text fields below, which then overwrite shared labels
            // such as the author row visibility.
            applyStatusStyle(holder, complaint);
            bindPostedTime(context, holder, complaint.getCreated());

            // The location row is shown whenever the event has a location. setTextOrHide then
            // hides only the text itself if that location is empty.
            if (complaint.getEvent() != null && complaint.getEvent().getLocation() != null) {
                holder.locationLayout.setVisibility(View.VISIBLE);
                setTextOrHide(holder.locationText, complaint.getEvent().getLocation());
            }else{
                holder.locationLayout.setVisibility(View.GONE);
            }

            // The author text is filled from assignedBy when present. The row's final visibility
            // is decided a few steps later.
            if (complaint.getAssignedBy()!= null) {
                holder.authorLayout.setVisibility(View.VISIBLE);
                holder.authorLabel.setText("Author");
                setTextOrHide(holder.authorText, complaint.getAssignedBy());
            }else{
                holder.authorLayout.setVisibility(View.VISIBLE);
            }
            // Listeners are rebound on every bind so their closures capture this row's current
            // complaint and position, not those of a recycled predecessor.
            bindActions(holder, complaint, position);

            holder.moreButton.setVisibility(View.VISIBLE);
            // Runs after the assignedBy branch, so the author row ends up hidden for every item.
            holder.authorLayout.setVisibility(View.GONE);

            holder.descriptionColon.setText(": ");
            holder.labelColon.setText(": ");
            holder.authorColon.setText(": ");

            // Description precedence: acknowledgement text with its own label first, then the
            // event message under the description label, and "-" when neither exists.
            if (complaint.getData()!=null &&
                    complaint.getData().getAcknowledgement()!=null &&
                    complaint.getData().getAcknowledgement().getText()!=null) {
                holder.statusLabel.setText(context.getString(R.string.smartassist_acknowledgement_text));
                holder.descriptionText.setText(""+complaint.getData().getAcknowledgement().getText());
            } else {
                holder.statusLabel.setText(context.getString(R.string.smartassist_description));
                if (complaint.getEvent()!=null && complaint.getEvent().getEventMessage() !=null){
                    holder.descriptionText.setText(""+complaint.getEvent().getEventMessage());
                }else{
                    holder.descriptionText.setText("-");
                }
            }

            holder.descriptionLabel.setText("Description");
            holder.authorLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.slaLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.infoLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.descriptionLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.locationLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.ratingLayout.setVisibility(View.GONE);

            // This cast requires the context to be a ComplaintsDashboardActivity. A trailing s or
            // S is stripped, for example Complaints becomes Complaint.
            String title = ((ComplaintsDashboardActivity)context).title;
            if (title != null && (title.endsWith("s") || title.endsWith("S"))) {
                title = title.substring(0, title.length() - 1);
            }

            holder.titleText.setText(context.getString(R.string.smartassist_issue));
            // The swipe listener enforces that at most one row is open at a time, using the shared
            // openSwipeLayout field.
            holder.swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onBeginSwipe(SwipeLayout swipeLayout, boolean b) {
                    // The first swipe only records the row. A swipe on a different row resets the
                    // recorded one before taking its place.
                    if (openSwipeLayout == null) openSwipeLayout = swipeLayout;
                    if (openSwipeLayout != swipeLayout) {
                        openSwipeLayout.reset();
                        openSwipeLayout = swipeLayout;
                    }
                }

                @Override
                public void onSwipeClampReached(SwipeLayout swipeLayout, boolean b) {

                }

                @Override
                public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean b) {

                }

                @Override
                public void onRightStickyEdge(SwipeLayout swipeLayout, boolean b) {

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only 0 or 1. Any other type falls through to return null.
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.smartassist_recycler_loader, parent, false);
                return new LoadingViewHolder(v1);
            case 1:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.smartassist_list_mycomplaints, parent, false);
                return new ComplaintViewHolder(v);
        }
        return null;
    }

    /**
     * Holds the footer spinner. onBindViewHolder never binds it.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    @Override
    public void onFeedbackReceived(Feedback response) {
        ProgressDialogUtils.dismissDialog();
        if (response == null)
            DialogHelper2.showTimedMessage(context, context.getResources().getString(R.string.smartassist_failure));
    }

    @Override
    public void onFailure(String errorMessage) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(context, errorMessage);
    }

    @Override
    public void onSuccess(List<Feedback> response) {
        ProgressDialogUtils.dismissDialog();
        if (response != null) {
            PositionCallback positionCallback;
            // An empty list and a non-empty list without a match both end in the same rating
            // dialog. Each branch builds an identical callback.
            if (response.size() != 0) {
                boolean alreadyRated = false;
                for (Feedback responseFeedback : response) {
                    // Matching compares the feedback's issue id against the stored task id, which
                    // the refresh click copied from getTaskId.
                    if (responseFeedback.getIssueId().equals(currentIssueId)) {
                        alreadyRated = true;
                        DialogHelper2.showTimedMessage(context, context.getResources().getString(R.string.smartassist_feedback_already));
                        break;
                    }
                }
                if (alreadyRated) return;
                // The callback is bound to selectedPosition when it is created. When the user
                // chooses, the issue is read again at that position and the chosen label goes to
                // submitRating as the rating text.
                positionCallback = new PositionCallback(selectedPosition) {
                    @Override
                    public void onYes(int position, String interactionId) {
                        Task2 currentIssue = getIssue(position);
                        submitRating(currentIssue, interactionId);
                    }
                };
            } else {
                positionCallback = new PositionCallback(selectedPosition) {
                    @Override
                    public void onYes(int position, String interactionId) {
                        Task2 currentIssue = getIssue(position);
                        submitRating(currentIssue, interactionId);
                    }
                };

            }
            DialogHelper2.showSelectionDialog(context, positionCallback);
        }
    }

    /**
     * A thin wrapper over List.get, so a stale position, such as one shifted after a refresh,
     * throws IndexOutOfBoundsException.
     */
    public Task2 getIssue(int position) {
        return this.issues.get(position);
    }

    /**
     * Chooses the row style from the task state. A null state gets the open style.
     */
    private void applyStatusStyle(ComplaintViewHolder holder, Task2 complaint) {
        if (complaint.getState()!= null) {
            // The state is lowercased before matching, so InProgress and IN-PROGRESS both reach
            // the in-progress style. Any state not listed below falls to default together with the
            // open cases.
            switch (complaint.getState().toLowerCase()) {
                case "open":
                case "":
                case "ReOpen":
                case "raised":
                default:
                    applyOpenStyle(holder);
                    break;
                case "inprogress":
                case "in-progress":
                    applyInProgressStyle(holder);
                    break;
                case "closed":
                    applyClosedStyle(holder);
                    break;
                case "assigned":
                    applyAssignedStyle(holder);
                    break;
                case "resolved":
                    applyResolvedStyle(holder);
                    break;
                case "onhold":
                    applyOnHoldStyle(holder);
                    break;
            }
        } else {
            applyOpenStyle(holder);
        }
    }

    /**
     * Assigned rows get the assigned label on brown, with rating, SLA and refresh hidden and only
     * right swipe enabled.
     */
    private void applyAssignedStyle(ComplaintViewHolder holder) {

        holder.slaLayout.setVisibility(View.GONE);
        holder.statusButton.setText(context.getString(R.string.status_assigned));
        holder.statusButton.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.smartassist_rounded_rectangle_brown));
        holder.statusButton.setTextColor(context.getResources().getColor(R.color.smartassist_white));

        holder.ratingGroup.setVisibility(View.INVISIBLE);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Closed rows match resolved ones except for the label text. Both show the rating group on an
     * orange button.
     */
    private void applyClosedStyle(ComplaintViewHolder holder) {

        holder.ratingGroup.setVisibility(View.VISIBLE);
        holder.slaLayout.setVisibility(View.GONE);
        holder.statusButton.setText(context.getString(R.string.statuscombo_closed));
        holder.statusButton.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.smartassist_rounded_rectangle_orange));
        holder.statusButton.setTextColor(context.getResources().getColor(R.color.smartassist_white));

        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Tags the four actionable views with the complaint. The comments, details and more listeners
     * read it back from the clicked view, while the navigate and refresh listeners use the
     * captured parameter.
     */
    private void setupClickListeners(final ComplaintViewHolder holder, final Task2 complaint, final int position) {
        holder.moreButton.setTag(complaint);
        holder.detailsLayout.setTag(complaint);
        holder.commentsLayout.setTag(complaint);
        holder.refreshLayout.setTag(complaint);

        // Opens turn-by-turn navigation to the complaint's coordinates after closing the swipe
        // state of this row and of the shared open row.
        holder.navigateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.swipeLayout != null)
                    holder.swipeLayout.reset();
                if (openSwipeLayout != null)
                    openSwipeLayout.reset();
                String lat = "", lon ="";

                // Every link from the complaint down to the coordinates list must be non-null.
                // Otherwise a location-not-available toast is shown.
                if(complaint!=null&&complaint.getAddress()!=null&&complaint.getAddress().getGeoAddress()!=null&&
                        complaint.getAddress().getGeoAddress().getCoordinates()!=null) {
                    List<Object> coordinatesList = complaint.getAddress().getGeoAddress().getCoordinates();
                    // For a point, coordinates are longitude then latitude. For example, [10.5,
                    // 20.25] gives lat 20.25 and lon 10.5.
                    if(complaint.getAddress().getGeoAddress().getType().equalsIgnoreCase("point")){
                        lat = ""+(Double) coordinatesList.get(1);
                        lon = ""+(Double) coordinatesList.get(0);
                    }else {
                        // For any other geometry type, each element is cast to a list and the
                        // first is taken as a list of positions. Its first position supplies the
                        // coordinates, so [[[10.5, 20.25], ...]] also gives lat 20.25 and lon
                        // 10.5.
                        List<Object> coordinateList = new ArrayList<>();
                        for (Object coordinate : complaint.getAddress().getGeoAddress().getCoordinates()) {
                            coordinateList.add((List<?>) coordinate);
                        }
                        List<List<Double>> coordinates = (List<List<Double>>) coordinateList.get(0);
                        lat = ""+coordinates.get(0).get(1);
                        lon = ""+coordinates.get(0).get(0);
                    }
                    ((BaseActivity) context).navigateToGoogleNavigation(context, lat, lon);
                }else {
                    Utilities.showToast(context, context.getString(R.string.smartassist_location_not_available));
                }
            }
        });

        // Same coordinate extraction and navigation as the navigate text, attached to the
        // enclosing layout so the whole area responds.
        holder.navigateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.swipeLayout != null)
                    holder.swipeLayout.reset();
                if (openSwipeLayout != null)
                    openSwipeLayout.reset();
                String lat = "", lon ="";

                if(complaint!=null&&complaint.getAddress()!=null&&complaint.getAddress().getGeoAddress()!=null &&
                        complaint.getAddress().getGeoAddress().getCoordinates()!=null) {
                    List<Object> coordinatesList = complaint.getAddress().getGeoAddress().getCoordinates();
                    if(complaint.getAddress().getGeoAddress().getType().equalsIgnoreCase("point")){
                        lat = ""+(Double) coordinatesList.get(1);
                        lon = ""+(Double) coordinatesList.get(0);
                    }else {
                        List<Object> coordinateList = new ArrayList<>();
                        for (Object coordinate : complaint.getAddress().getGeoAddress().getCoordinates()) {
                            coordinateList.add((List<?>) coordinate);
                        }
                        List<List<Double>> coordinates = (List<List<Double>>) coordinateList.get(0);
                        lat = ""+coordinates.get(0).get(1);
                        lon = ""+coordinates.get(0).get(0);
                    }
                    ((BaseActivity) context).navigateToGoogleNavigation(context, lat, lon);
                }else {
                    Utilities.showToast(context, context.getString(R.string.smartassist_location_not_available));
                }
            }
        });

        holder.detailsLayout.setClickable(true);
        holder.refreshLayout.setClickable(true);
        holder.commentsLayout.setClickable(true);
        holder.navigateLayout.setClickable(true);

        // Opens the comments screen for the tagged complaint. The launching activity receives the
        // result under request code 2000.
        holder.commentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.swipeLayout != null)
                    holder.swipeLayout.reset();
                if (openSwipeLayout != null)
                    openSwipeLayout.reset();
                Task2 complaint = (Task2) v.getTag();
                // The stripped title computed here is not put into the intent. The extras carry
                // the issue string instead.
                String title = ((ComplaintsDashboardActivity)context).title;
                if (title != null && (title.endsWith("s") || title.endsWith("S"))) {
                    title = title.substring(0, title.length() - 1);
                }

                Intent intent = new Intent(context, ComplaintsCommentsActivity.class);
                intent.putExtra(issueExtraKey, complaint);
                intent.putExtra("issueName", context.getString(R.string.smartassist_issue));
                intent.putExtra("issueId", complaint.getTaskId());
                ((Activity) context).startActivityForResult(intent, 2000);
                ((Activity) context).overridePendingTransition(0, 0);
            }
        });

        // Opens the complaint details screen with request code 3000, passing the list-type flag
        // and the like and comment permissions taken from the constructor.
        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    // Both layouts are disabled while the launch runs and re-enabled right after
                    // startActivityForResult returns, because it does not block.
                    holder.detailsLayout.setEnabled(false);
                    holder.refreshLayout.setEnabled(false);
                    if (holder.swipeLayout != null)
                        holder.swipeLayout.reset();
                    if (openSwipeLayout != null)
                        openSwipeLayout.reset();
                    Task2 complaint = (Task2) v.getTag();
                    Intent intent = new Intent(context, ComplaintDetails.class);
                    intent.putExtra(issueExtraKey, complaint);
                    intent.putExtra("issueId", complaint.getTaskId());
                    String title = ((ComplaintsDashboardActivity)context).title;
                    // The details screen gets the singular title. For example, Issues becomes
                    // Issue, and a null title is passed as null.
                    if (title != null && (title.endsWith("s") || title.endsWith("S"))) {
                        title = title.substring(0, title.length() - 1);
                    }
                    intent.putExtra("title", title);
                    intent.putExtra(mapListTypeKey, mapListType);
                    intent.putExtra("showLike", allowLike);
                    intent.putExtra("showComment", allowComment);
                    ((Activity) context).startActivityForResult(intent, 3000);
                    ((Activity) context).overridePendingTransition(0, 0);
                    holder.detailsLayout.setEnabled(true);
                    holder.refreshLayout.setEnabled(true);
                }
            }
        });

        // Starts the rating flow. It records which row and task are being rated, then fetches
        // existing feedback whose result arrives in onSuccess.
        holder.refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.detailsLayout.setEnabled(false);
                holder.refreshLayout.setEnabled(false);
                if (holder.swipeLayout != null)
                    holder.swipeLayout.reset();
                if (openSwipeLayout != null)
                    openSwipeLayout.reset();
                // Uses the position captured at bind time, which is accurate only until the list
                // changes without a rebind.
                selectedPosition = position;
                currentIssueId = complaint.getTaskId();
                loadCitizenComplaints(holder);
            }
        });
        // Shows a popup with escalate and withdraw options for the tagged complaint.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Task2 complaint = (Task2) v.getTag();
                PopupMenu menu = new PopupMenu(context, v);
                menu.getMenuInflater().inflate(R.menu.submenu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        menu.dismiss();
                        // The clicked item is recognised by comparing its title with the escalate
                        // string. Every other item leads to the withdraw confirmation, and
                        // escalation uses request code 1000.
                        if (item.getTitle().toString().equalsIgnoreCase(context.getString(R.string.smartassist_escalate))) {
                            Intent i = new Intent(context, PushEventActivity.class);
                            i.putExtra("issueId", complaint.getTaskId());
                            i.putExtra(issueExtraKey, complaint);
                            ((ComplaintsDashboardActivity) context).startActivityForResult(i, 1000);
                        } else {
                            // The confirmation carries the bind-time position, and withdrawIssue
                            // acts on whatever issue sits at that index when the user confirms.
                            DialogHelper2.showInfoDialog(context, context.getString(R.string.smartassist_confirm), context.getString(R.string.smartassist_sure_withdraw), new PositionCallback(position) {
                                @Override
                                public void onYes(int position) {
                                    Task2 currentIssue = getIssue(position);
                                    withdrawIssue(currentIssue);

                                }
                            });

                        }
                        return true;
                    }
                });

                // The first menu item is hidden for closed and in-progress tasks, ignoring case,
                // and shown for a null state or any other value.
                if (complaint.getState() == null || (!complaint.getState().equalsIgnoreCase("closed") &&
                        !complaint.getState().equalsIgnoreCase("in-progress") &&
                        !complaint.getState().equalsIgnoreCase("inprogress"))) {
                    menu.getMenu().getItem(0).setVisible(true);
                } else {
                    menu.getMenu().getItem(0).setVisible(false);
                }
                menu.show();

            }
        });
    }
    /**
     * Single entry point from binding into listener setup.
     */
    private void bindActions(ComplaintViewHolder holder, Task2 complaint, int position) {
        setupClickListeners(holder, complaint, position);
    }

    /**
     * Fills the posted row with a relative time computed by the utility from the creation
     * timestamp string.
     */
    private void bindPostedTime(Context mContext, ComplaintViewHolder holder, String timeStampStr) {
        String relativeTime = Utilities.getRelativeTimeSpan(mContext,timeStampStr);
        String colon=":";

        holder.postedLabel.setText("Posted");

        holder.postedColon.setText(colon);
        holder.relativeTimeText.setText(relativeTime+"");
    }

    /**
     * Null and empty values both hide the text view. Any other value makes it visible with that
     * text, undoing a hide left by a recycled row.
     */
    private void setTextOrHide(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
